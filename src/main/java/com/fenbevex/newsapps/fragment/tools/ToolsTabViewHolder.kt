/*
 * Shows the Tools tab for a news tabs screen and turns taps in the tools list into navigation,
 * sign-out, preference changes and analytics events. The holder gets its view models from the
 * activity it wraps, and View() renders them with Compose. ToolsListView receives this holder as
 * its delegate, so its clicks come back through onClickButtonTool, onClickTextTool and
 * onSegmentedToolChoice. Shared mutable states link the two sides: the sign-out loading flag
 * drives the loading dialog, and landscapeState drives the side margin. Tools are requested on
 * every resume() and again when View first enters composition.
 */
package com.fenbevex.newsapps.fragment.tools

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.fragment.newstabs.ActiveTab
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.TextTool
import com.fenbevex.newsapps.model.tools.ToolItem
import com.fenbevex.newsapps.model.tools.ToolsSection
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.feedback.EmailFeedback
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.LoadingDialog
import com.fenbevex.newsapps.view.base.ToolbarView
import com.fenbevex.newsapps.view.base.dismissLoadingDialog
import com.fenbevex.newsapps.view.base.showLoadingDialog
import com.fenbevex.newsapps.view.tools.ToolsListView
import com.fenbevex.newsapps.view.tools.delegate.ToolsViewDelegate
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.fenbevex.newsapps.viewmodel.tools.ToolsViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

class ToolsTabViewHolder(val activity: BaseActivity) : ToolsViewDelegate, ActiveTab {

    /**
     * View models from activity.viewModels() are scoped to the activity, so any code asking the
     * same activity for the same type gets the same instance.
     */
    private val viewModel: ToolsViewModel by activity.viewModels()
    private val storiesViewModel: NewsViewModel by activity.viewModels()
    internal val weatherViewModel: WeatherViewModel by activity.viewModels()
    /**
     * Set to true by scrollToTop() and handed to ToolsListView, which observes it.
     */
    private var scrollToTopState = mutableStateOf(false)
    private val showLoadingDialogState = mutableStateOf(false)
    private val alertDialogState = AlertDialogState()
    /**
     * Read once at construction, so the holder's tablet or phone layout choice stays fixed for its
     * lifetime.
     */
    private val isTablet = Utils.isTablet(activity)
    private val landscapeState = mutableStateOf(Utils.isLandscape(activity))

    /**
     * The activity is the lifecycle owner, so changes are delivered only while it is active; true
     * shows the loading dialog and false dismisses it.
     */
    init {
        viewModel.signOutLoading.observe(activity) { loading ->
            if (loading)
                showLoadingDialog(showLoadingDialogState)
            else
                dismissLoadingDialog(showLoadingDialogState)
        }
    }

    override fun resume() {
        super.resume()
        // Reloads the tool list every time the tab resumes.
        viewModel.getTools()
    }

    override fun configurationChanged(newConfig: Configuration) {
        // Orientation is read from the activity rather than from newConfig.
        val isLandscape = Utils.isLandscape(activity)

        // Only tablets track rotation here; on a phone landscapeState keeps its old value until
        // show() runs.
        if (isTablet) {
            landscapeState.value = isLandscape
        }
    }

    @Suppress("SameReturnValue")
    override fun show() {
        // Unlike configurationChanged, this refreshes the orientation for phones as well as
        // tablets.
        landscapeState.value = Utils.isLandscape(activity)
    }

    override fun onClickButtonTool(buttonTool: ButtonTool) {
        // There are two dispatch stages: first by the attached news item or custom tool, then by
        // title. The title check below runs in every case, so one tap can open a link and also
        // trigger a title action.
        buttonTool.newsItem?.let { newsItem ->
            if (newsItem.itemType == "link") {
                newsItem.getLink()?.let { link ->
                    activity.openWebViewWithUrl(link)
                }
            }
        }?: run {
           // This custom-tool branch is the fallback for a button that has no newsItem.
           buttonTool.customTool?.let { tool ->
                if (tool.itemType == "internal-link") {
                    // The title match ignores case, so "School Closings" or "CLOSINGS" both go to
                    // the closings deep link, but only when closings are enabled in the
                    // configuration. This branch requires the activity to be a NewsTabsActivity.
                    if (tool.title.contains("closings", true) && activity.configuration.closings.enabled) {
                        (activity as NewsTabsActivity).openDeepLink("/closings")
                    } else {
                        activity.openWebViewWithUrl(tool.link)
                    }
                }
            }
        }
        // Titles are compared with the titles of the ToolItem templates; a title that matches none
        // of them does nothing here. On sign-out, onUserSettings runs only when the callback's
        // error is null.
        when (buttonTool.title) {
            (ToolItem.SIGN_IN.tool as ButtonTool).title -> activity.openSignIn()
            (ToolItem.CREATE_ACCOUNT.tool as ButtonTool).title -> activity.openCreateAccount()
            (ToolItem.MANAGE_ACCOUNT.tool as ButtonTool).title -> activity.openManageAccount()
            (ToolItem.BOOKMARKS.tool as ButtonTool).title -> activity.openBookmarks()
            (ToolItem.SIGN_OUT.tool as ButtonTool).title -> viewModel.signOut { e ->
                if (e == null) {
                    (activity as NewsTabsActivity).onUserSettings()
                }
            }
            (ToolItem.PUSH_NOTIFICATIONS.tool as ButtonTool).title -> activity.openPushNotificationSettings()
        }
    }

    override fun onClickTextTool(textTool: TextTool) {
        // The PERSONAL_INFO branch evaluates to Unit, so tapping it has no effect from this
        // handler.
        when (textTool.title) {
            (ToolItem.FAQ.tool as TextTool).title -> activity.openFaq()
            (ToolItem.CONTACT_SUPPORT.tool as TextTool).title -> EmailFeedback.Factory.openEmailFeedback(activity)
            (ToolItem.PRIVACY_POLICY.tool as TextTool).title -> activity.openPrivacyPolicy()
            (ToolItem.TERMS_OF_USE.tool as TextTool).title -> activity.openTermsOfUse()
            (ToolItem.PERSONAL_INFO.tool as TextTool).title -> Unit
            (ToolItem.DELETE_USER.tool as TextTool).title -> activity.openDeleteAccount()
        }
    }

    override fun onSegmentedToolChoice(toolItem: ToolItem, choice: String) {
        val analytics = activity.analytics
        // Sections other than the three handled here are ignored.
        when(toolItem.section) {
            ToolsSection.THEME -> {
                (activity as NewsTabsActivity).setSwitchedDayNightMode(true)
                // The night mode preference is updated for any choice string. Analytics below is
                // logged only for the three known labels.
                activity.themePreferenceRepo.updateNightMode(choice)
                // Both sides are lowercased, so the match ignores case; for example "DARK" or
                // "dark" logs THEME_DARK.
                when (choice.lowercase()) {
                    "System".lowercase() -> analytics.log(Analytic.THEME_SYSTEM)
                    "Dark".lowercase() -> analytics.log(Analytic.THEME_DARK)
                    "Light".lowercase() -> analytics.log(Analytic.THEME_LIGHT)
                }
            }
            ToolsSection.HOME_SCREEN -> {
                // The tab order changes before the analytics check, so an unrecognised choice is
                // still applied but not logged.
                storiesViewModel.updateTabOrderFromPreference(choice)
                when (choice.lowercase()) {
                    "Top News".lowercase() -> analytics.log(Analytic.PREFERENCE_TOP_NEWS)
                    "Most Recent".lowercase() -> analytics.log(
                        Analytic.PREFERENCE_MOST_RECENT)
                }
            }
            ToolsSection.WATCH_AUTOPLAY ->  {
                // For autoplay this handler only logs the choice; it stores no setting.
                when (choice.lowercase()) {
                    "Always".lowercase() -> analytics.log(Analytic.MOBILE_AUTOPLAY_ALWAYS_ON)
                    "Wi-Fi Only".lowercase() -> analytics.log(Analytic.MOBILE_AUTOPLAY_WIFI_ONLY)
                    "Never".lowercase() -> analytics.log(Analytic.MOBILE_AUTOPLAY_OFF)
                }
            }
            else -> { /* do nothing */
            }
        }
    }

    @Suppress("SameReturnValue")
    override fun scrollToTop() {
        super.scrollToTop()
        // ToolsListView reads this flag to scroll its list back to the top.
        scrollToTopState.value = true
    }

    override fun onSendAccessibilityEvent(text: String) {
        activity.sendAccessibilityEvent(text)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun View() {

        val scale = Utils.isLargeDisplayScale(activity)
        // Values are plain numbers, used by ToolsListView as spacing and side margin.
        val itemSpacing = if (isTablet) 25 else 20
        // Side margin depends on tablet, orientation and display scale
        val screenWidthMargin = when {
            // Worked cases: a phone gets 0, a tablet in landscape gets 280 (or 100 at a large
            // display scale), and a tablet in portrait gets 50 (or 20 at a large scale).
            isTablet.not() -> 0
            landscapeState.value -> if (scale) 100 else 280
            scale.not() -> 50
            else -> 20
        }
        // With enterAlways, the bar collapses as the list scrolls down and comes back as soon as
        // the user scrolls up.
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
        val showEmptyState = remember { mutableStateOf(true) }

        // This Box is drawn before the Scaffold, so it sits underneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_primary))
        ) {
            if (showEmptyState.value) {
                EmptyStateView(modifier = Modifier.align(Alignment.Center))
            }
        }

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            backgroundColor = Color.Transparent,
            topBar = {
                val topAppBarHeight = with(LocalDensity.current) { 80.dp.toPx() }
                SideEffect {
                    // The offset limit is set to minus the full bar height on every successful
                    // composition, so the height passed below ranges from topAppBarHeight down to
                    // 0dp as the list scrolls.
                    scrollBehavior.state.heightOffsetLimit = -topAppBarHeight
                }
                with(LocalDensity.current) {
                    // heightOffset runs from 0 down to the limit set above, so the height shrinks
                    // from 80dp to 0dp; for example, an offset of -30dp gives a 50dp toolbar.
                    ToolbarView(title = "Tools",
                        height = (topAppBarHeight + scrollBehavior.state.heightOffset).toDp(),
                        weatherViewModel = weatherViewModel,
                        scope = Scope.VIDEO_SEARCH)
                }
            }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .background(colorResource(R.color.color_primary))
            ) {
                // The init observer on signOutLoading toggles this dialog.
                LoadingDialog(showDialog = showLoadingDialogState)
                // This holder is passed as the delegate, so the list's taps come back to the
                // onClick and onSegmentedToolChoice methods above.
                ToolsListView(
                    toolsDelegate = this@ToolsTabViewHolder,
                    itemSpacing = itemSpacing,
                    screenWidthMargin = screenWidthMargin,
                    scrollToTopState = scrollToTopState,
                    alertDialogState = alertDialogState
                )
            }
        }

        // The Unit key makes this run once each time View enters composition, in addition to the
        // request made in resume().
        LaunchedEffect(Unit) {
            viewModel.getTools()
        }

        BackHandler {
            // Back sends the whole task to the background instead of finishing the activity. With
            // false as the argument, this has an effect only when the activity is the root of its
            // task.
            activity.moveTaskToBack(false)
        }
    }
}
