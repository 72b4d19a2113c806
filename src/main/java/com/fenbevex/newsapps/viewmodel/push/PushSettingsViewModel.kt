package com.fenbevex.newsapps.viewmodel.push

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.activity.onboarding.PushNotificationPermissionHandler
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.repository.push.PushSettingsRepository
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Exposes push tag state and notification permission state as LiveData. The permission dialog goes
 * through a handler set from outside.
 */
class PushSettingsViewModel : BaseViewModel() {
    private var pushNotificationPermissionHandler: PushNotificationPermissionHandler? = null

    fun setPushNotificationPermissionHandler(handler: PushNotificationPermissionHandler) {
        pushNotificationPermissionHandler = handler
    }

    val pushTags = MutableLiveData<List<PushItem>>()
    var pushPermissionGranted = MutableLiveData<Boolean>()
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    val startPermissionCheckPolling = MutableLiveData<Boolean>()

    /**
     * The checkEnabled of the last load, which [reload] repeats.
     */
    private var lastCheckEnabled = true

    fun getPushTags(checkEnabled: Boolean = true) {
        lastCheckEnabled = checkEnabled
        // postValue here because this may be called off the main thread. The callbacks below set
        // values directly.
        loadingState.postValue(true)
        errorState.postValue(false)
        viewModelScope.launch {
            pushSettingsRepository.allTags(
                checkEnabled,
                { pushItems ->
                    pushTags.value = pushItems
                    loadingState.value = false
                    // A successful load with no tags also counts as an error state, so the screen
                    // never shows an empty list as success.
                    if (pushTags.value.isNullOrEmpty()) {
                        errorState.value = true
                    }
                },
                {
                    // Clears any old list so stale tags are not shown beside the error.
                    pushTags.value = emptyList()
                    error.value = it
                    Log.i("Error", it.toString())
                    loadingState.value = false
                    errorState.value = true
                }
            )
        }
    }

    /**
     * Removal runs first and addition starts only in its callback. A tag in both sets therefore
     * ends up added.
     */
    fun updateTags(addTags: Set<String>, removeTags: Set<String>) {
        viewModelScope.launch {
            // Once the old tags are removed, the new ones are added
            pushSettingsRepository.removeTags(removeTags, {
                viewModelScope.launch {
                    pushSettingsRepository.addTags(addTags, {})
                }
            })
        }
    }

    /**
     * Loads the tags again the way they were last loaded (the reload button of the error panel).
     */
    fun reload() {
        getPushTags(lastCheckEnabled)
    }

    /**
     * Makes [tags] the channel's subscriptions among the loaded tags (the others are removed) and
     * turns notifications on when any is chosen, off otherwise. With tags chosen, Android's
     * notification permission is asked for through the handler, whose answer is reported back.
     */
    fun subscribe(tags: Set<String>) {
        val unsubscribe = pushTags.value.orEmpty()
            .filterIsInstance<PushTagItem>()
            .map { it.tag }
            .filterNot { tags.contains(it) }
            .toSet()
        updateTags(tags.toSet(), unsubscribe)
        setPushNotificationsEnabled(tags.isNotEmpty())
        if (tags.isNotEmpty()) {
            showPushNotificationPermissionDialog()
        }
    }

    fun setPushNotificationsEnabled(enabled: Boolean, updatePushTags: Boolean = false) {
        viewModelScope.launch {
            // With updatePushTags true, tags reload only after the enabled flag has been stored,
            // so the list reflects the new state.
            pushSettingsRepository.setNotificationsEnabled(enabled, {
                if (updatePushTags) {
                    getPushTags()
                }
            })
        }
    }

    fun isPushNotificationEnabled(): Boolean {
        return pushSettingsRepository.areNotificationsEnabled()
    }

    fun showPushNotificationPermissionDialog() {
        // Does nothing until a handler has been set.
        pushNotificationPermissionHandler?.showPermissionDialog()
    }

    // Update the status of push notification permission
    fun pushNotificationPermissionGranted() {
        pushPermissionGranted.value = true
    }

    fun pushNotificationPermissionDenied() {
        pushPermissionGranted.value = false
    }
}
