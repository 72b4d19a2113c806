/*
 * Declares the push-settings operations, each of which reports through callbacks rather than a
 * return value.
 */
package com.fenbevex.newsapps.repository.push

import com.fenbevex.newsapps.model.push.PushItem

/**
 * The push topics offered by the station and which of them this device's push channel has
 * subscribed to, plus the user's switch for push notifications.
 */
interface PushSettingsRepository {
    /**
     * Lists every offered topic as a tag item whose status tells whether the channel carries it.
     * With [checkEnabled], every status is false while notifications are switched off.
     */
    suspend fun allTags(checkEnabled: Boolean, success: (List<PushItem>) -> Unit, error: (Throwable) -> Unit)

    /**
     * In PushSettingsRepositoryImpl, a failure with error left null calls neither callback.
     */
    suspend fun addTags(tags: Set<String>, success: (List<PushItem>) -> Unit, error: ((Throwable) -> Unit)? = null)

    suspend fun removeTags(tags: Set<String>, success: (List<PushItem>) -> Unit, error: ((Throwable) -> Unit)? = null)

    /**
     * success is the only callback; no failure path is offered.
     */
    suspend fun setNotificationsEnabled(enabled: Boolean, success: () -> Unit)

    fun areNotificationsEnabled(): Boolean
}
