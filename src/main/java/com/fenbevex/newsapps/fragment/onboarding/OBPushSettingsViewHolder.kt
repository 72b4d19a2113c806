/*
 * Runs the onboarding push-notification step. A push settings view model, scoped to the onboarding
 * activity, supplies the tag list, which is copied into Compose state and shown by View. Every
 * PushTagItem tag received is added to the selected set, so all tags start selected. Each
 * permission result from the view model stores the enabled flag and submits the step. View
 * registers the holder as configuration delegate on first composition and unregisters it on
 * dispose.
 */
package com.fenbevex.newsapps.fragment.onboarding

import android.content.res.Configuration
import android.os.Build
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.activity.onboarding.PushNotificationPermissionHandler
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.base.toggle
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.pushsettings.OnboardingPushSettingsView
import com.fenbevex.newsapps.view.onboarding.pushsettings.delegate.OBPushSettingsViewDelegate
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel

class OBPushSettingsViewHolder(val activity: OnBoardingActivity) : ConfigurationDelegate, PushNotificationPermissionHandler, BaseActivity.ConfigurationChangedListener {

    /**
     * Resolved through activity.viewModels(), so the instance lives in the activity's
     * ViewModelStore; it is first created by the init block below.
     */
    val viewModel: PushSettingsViewModel by activity.viewModels()
    private var pushItems: List<PushItem>? = null
    /**
     * Grows across every pushTags emission: repeated tags collapse, and tags from earlier lists
     * stay. The same instance is passed to the view.
     */
    private var selectedPushTags = mutableSetOf<String>()
    private val pushItemsState = mutableStateOf<List<PushItem>>(emptyList())
    private val newsConfigurationState = mutableStateOf(NewsAppConfiguration.configuration)
    // Flipped on tablet rotation so the effect keyed on it runs again
    private val landscapeToggleState = mutableStateOf(Utils.isLandscape(activity))

    init {
        // Set first, so permission requests from the view model reach showPermissionDialog.
        viewModel.setPushNotificationPermissionHandler(this)

        // Fires on every result. Only a grant passes the selected tags to updateTags, with an
        // empty second set. The enabled flag is stored and the step submitted either way.
        viewModel.pushPermissionGranted.observe(activity) {
            if (it) {
                viewModel.updateTags(selectedPushTags, setOf())
            }

            viewModel.setPushNotificationsEnabled(it)
            activity.onPushSettingsSubmit()
        }

        setupPushSettings()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Phones ignore configuration changes. On tablets, flipping the toggle restarts the effect
        // keyed on it in View.
        if (!activity.isTablet()) return
        landscapeToggleState.toggle()
    }

    override fun onConfigurationUpdate(configuration: NewsConfiguration) {
        newsConfigurationState.value = configuration
    }

    override fun showPermissionDialog() {
        // Android 13 (API 33) and later need the runtime POST_NOTIFICATIONS permission, requested
        // with code 2. Older versions have none, so the result is set to granted directly, which
        // runs the observer in init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 2)
        } else {
            viewModel.pushPermissionGranted.value = true
        }
    }

    private fun setupPushSettings() {
        viewModel.pushTags.observe(activity) {
            pushItems = it

            for (pushItem in this.pushItems!!) {
                // For example, a list with tags a and b plus one non-tag item leaves {a, b}
                // selected.
                if (pushItem is PushTagItem) {
                    selectedPushTags.add(pushItem.tag)
                }
            }

            pushItemsState.value = pushItems!!
        }

        pushItemsState?.value = emptyList()
    }

    @Composable
    fun View() {
        // Reading both states here makes View recompose when the tag list or the configuration
        // changes.
        val itemsState = pushItemsState.value
        val newsConfiguration = newsConfigurationState.value

        OnboardingPushSettingsView(
            newsConfiguration = newsConfiguration,
            delegate = activity as OBPushSettingsViewDelegate,
            pushItems = itemsState,
            selectedPushTags = selectedPushTags,
            pushNotificationsEnabled = true,
            pushEnabledOverride = false,
            permissionDenied = false)

        LaunchedEffect(landscapeToggleState.value) {
        }

        // Keyed on Unit, so it runs once per entry into composition. It is paired with the
        // unregister in the DisposableEffect below.
        LaunchedEffect(Unit) {
            activity.registerConfigurationDelegate(this@OBPushSettingsViewHolder)
        }

        DisposableEffect(Unit) {
            onDispose {
                activity.unregisterConfigurationDelegate(this@OBPushSettingsViewHolder)
            }
        }
    }
}
