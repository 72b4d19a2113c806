/*
 * Builds the topic list by matching the segments service's topics against the Urban Airship
 * channel's tags. Adding or removing tags goes through runner objects that fill an item list and
 * an error holder instead of throwing, and report turns those two out-values into at most one
 * callback. The notification switch is read and written straight on the Urban Airship push
 * manager.
 */
package com.fenbevex.newsapps.repository.push

import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.service.push.PushSegmentsService
import com.urbanairship.UAirship
import kotlin.jvm.internal.Ref

/**
 * Topics come from the push segments service; subscriptions are the tags of the Urban Airship
 * channel.
 */
class PushSettingsRepositoryImpl(private val service: PushSegmentsService) : PushSettingsRepository {

    override suspend fun allTags(
        checkEnabled: Boolean,
        success: (List<PushItem>) -> Unit,
        error: (Throwable) -> Unit
    ) {
        service.pushSegments(
            { segments ->
                try {
                    // With checkEnabled false, enabled is true and each status follows the channel
                    // tags alone; with it true and notifications off, every status is false.
                    val enabled = !checkEnabled || areNotificationsEnabled()
                    val channelTags = UAirship.shared().channel.tags
                    val items: List<PushItem> = segments.map { segment ->
                        PushTagItem(segment.tag, segment.displayName, enabled && channelTags.contains(segment.tag))
                    }
                    // success runs inside the try, so an exception it throws is also passed to
                    // error.
                    success(items)
                } catch (e: Throwable) {
                    error(e)
                }
            },
            error
        )
    }

    override suspend fun addTags(
        tags: Set<String>,
        success: (List<PushItem>) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        val items = mutableListOf<PushItem>()
        val err = Ref.ObjectRef<Throwable?>()
        // toMutableSet gives the runner its own copy, so the caller's set is never changed.
        AddTagsRunner(tags.toMutableSet(), items, err).run()
        report(items, err, success, error)
    }

    override suspend fun removeTags(
        tags: Set<String>,
        success: (List<PushItem>) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        val items = mutableListOf<PushItem>()
        val err = Ref.ObjectRef<Throwable?>()
        RemoveTagsRunner(tags.toMutableSet(), items, err).run()
        report(items, err, success, error)
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean, success: () -> Unit) {
        UAirship.shared().pushManager.userNotificationsEnabled = enabled
        success()
    }

    override fun areNotificationsEnabled(): Boolean =
        UAirship.shared().pushManager.userNotificationsEnabled

    /**
     * The runners hand failures back through [err] instead of throwing.
     */
    private fun report(
        items: List<PushItem>,
        err: Ref.ObjectRef<Throwable?>,
        success: (List<PushItem>) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        val failure = err.element
        if (failure != null) {
            // With error null, a failure calls neither callback.
            error?.invoke(failure)
        } else {
            success(items)
        }
    }
}
