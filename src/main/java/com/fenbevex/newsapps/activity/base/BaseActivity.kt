/*
 * Gives every news screen a common base: dependency injection, night-mode switching, navigation
 * shortcuts, sharing, accessibility announcements and fragment lookup. onCreate injects the fields
 * and registers one activity-result launcher; launchIntent and newResultIntent pair up through
 * that launcher so a started screen's OK result reaches the callback stored under its class name.
 * onResume starts observing the theme preference and notifies lifecycle listeners, and onPause
 * undoes the observer and the push-listener binding. Subclasses and their fragments register
 * listener objects for article position, resume, configuration and theme events, and each set is
 * notified in its own callback.
 */
package com.fenbevex.newsapps.activity.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.webkit.WebView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity
import com.fenbevex.newsapps.activity.feedviewer.NewsFeedActivity
import com.fenbevex.newsapps.activity.login.UserhubActivity
import com.fenbevex.newsapps.activity.loginprompt.LoginPromptActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTab
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.push.PushSettingsActivity2
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.activity.webview.NewsAppWebActivity
import com.fenbevex.newsapps.activity.webview.WebViewActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.dagger.DiComponent
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyer
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyerImpl
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService
import com.fenbevex.newsapps.store.aggregate.NewsStore
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import com.fenbevex.newsapps.utils.deeplink.StoryDeepLinker

import java.util.HashMap
import java.util.LinkedHashSet
import java.util.LinkedList

import javax.inject.Inject

open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Result-intent extra holding the returning activity's class name; launchIntent's callback
         * map is keyed by the same value.
         */
        const val EXTRA_ACTIVITY_NAME = "activity_name"
    }

    protected val diComponent: DiComponent = DiComponentProvider.get()

    @Inject
    lateinit var remoteConfiguration: RemoteConfigurationManager

    @Inject
    lateinit var config: NewsConfiguration

    @Inject
    lateinit var userhubManager: IUserhubManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var themePreferenceRepo: ThemePreferenceRepository

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    @Inject
    lateinit var storyDeepLinker: StoryDeepLinker

    @Inject
    lateinit var store: NewsStore

    @Inject
    lateinit var configUpdateService: ConfigUpdateService

    @Inject
    lateinit var userHubManager: IUserhubManager

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Runtime simple name, so a subclass reports its own name rather than BaseActivity.
     */
    val name: String
        get() = this::class.java.simpleName

    /**
     * Prefers the remote configuration once it reports an update and otherwise falls back to the
     * injected one; every URL opener below reads through this.
     */
    val configuration: NewsConfiguration
        get() {
            return if (remoteConfiguration.hasUpdated())
                remoteConfiguration.remoteConfiguration
            else
                config
        }

    fun isTablet() = Utils.isTablet(this)

    open fun isLandscape(): Boolean = Utils.isLandscape(this)

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Maps a target activity's fully qualified class name to a one-shot callback for its OK
     * result.
     */
    private val pendingActivityResults = HashMap<String, ((ActivityResult) -> Unit)>()

    val videoPlayerDestroyer: NewsVideoPlayerDestroyer = NewsVideoPlayerDestroyerImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must follow super.onCreate and come before any injected field is used,
        // including isDevn's neighbours and onResume.
        DiComponentProvider.get().inject(this)

        // Turns on WebView remote debugging only when the station call letters equal "devn",
        // ignoring case.
        if (isDevn()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Hands a successful result to the callback registered for the activity that returned it
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // remove both fetches and deletes the callback, so each launch is answered at most
                // once; results without the extra, or with a name that has no entry, are dropped.
                result.data?.getStringExtra(EXTRA_ACTIVITY_NAME)
                    ?.let { pendingActivityResults.remove(it) }
                    ?.invoke(result)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (application as NewsApplication).airshipReady?.airshipListener?.setActivity(this)

        // Observed from onResume and removed in onPause, so each resume adds one observer instead
        // of stacking them. Before Android Q, "System" falls back to battery-saver based night
        // mode. An unrecognised value leaves the mode as it is, but theme listeners are still
        // notified.
        themePreferenceRepo.getNightModeLive().observe(this) {
            when (it) {
                "Dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                "Light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                "System" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
                else -> {}
            }
            themePreferenceListeners.forEach { l ->
                l.onThemeChanged(isLightMode())
            }
        }

        lifecycleListeners.forEach { l -> l.onResume() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up/home button closes this screen rather than navigating to a parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        themePreferenceRepo.getNightModeLive().removeObservers(this)
        (application as NewsApplication).airshipReady?.airshipListener?.setActivity(null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationChangedListeners.forEach { l ->
            l.onConfigurationChanged(newConfig)
        }
    }

    override fun onDestroy() {
        // Players are released before super.onDestroy so they go away while the activity is still
        // intact.
        videoPlayerDestroyer.destroyAllRemaining()

        super.onDestroy()
    }

    fun hideSystemUI() {
        // Hides the status and navigation bars together, as one system-bars group.
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
    }

    fun showSystemUI() {
        WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    fun lockDevicePortrait(value: Boolean) {
        // Tablets keep whatever orientation they have; the call is a no-op there.
        if (isTablet()) {
            return
        }
        if (value) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            // Unlocking also clears the not-touchable window flag and returns orientation to the
            // user's choice.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    fun openTermsOfUse() {
        openExternalLink(configuration.urls.termsOfUse)
    }

    fun openPrivacyPolicy() {
        openExternalLink(configuration.urls.privacyPolicy)
    }

    fun openFaq() {
        openWebViewWithUrl(configuration.urls.faq)
    }

    fun openManageAccount() {
        openWebViewWithUrl(configuration.urls.manageAccount)
    }

    fun openDeleteAccount() {
        openWebViewWithUrl(configuration.urls.deleteAccount)
    }

    protected fun openLoginActivity() {
        startActivity(Intent(this, UserhubActivity::class.java))
    }

    fun openForgotPasswordPage() {
        val url = configuration.urls.forgotPassword
        val intent = Intent(this, NewsAppWebActivity::class.java)
        intent.putExtra(WebViewActivity.URL, url)
        startActivity(intent)
    }

    private fun loginWithAction(action: Int) {
        loginUsingBundleWithAction(action)
    }

    /**
     * The action number is passed to UserhubActivity as the "action" extra; adding Bundle.EMPTY
     * adds no extras.
     */
    private fun loginUsingBundleWithAction(action: Int) {
        val intent = Intent(this, UserhubActivity::class.java)
        intent.putExtra("action", action)
        intent.putExtras(Bundle.EMPTY)
        startActivity(intent)
    }

    fun openBookmarks() {
        startActivity(Intent(this, BookmarksActivity::class.java))
    }

    fun openPushNotificationSettings() {
        startActivity(Intent(this, PushSettingsActivity2::class.java))
    }

    fun openCreateAccount() {
        loginWithAction(2)
    }

    fun openSignIn() {
        loginWithAction(0)
    }

    fun openVideoItem(item: NewsItem, query: String, sort: Sort) {
        startActivity(ContinuousVideoPlaybackActivity.playSearchVideos(this, query, sort, item.streamUrl))
    }

    fun openLeadVideoItem(leadItem: LeadItem, newsItem: NewsItem3) {
        startActivity(ContinuousVideoPlaybackActivity.playLeadVideo(this, newsItem, leadItem))
    }

    /**
     * item must be non-null; a null throws NullPointerException at the !! before any activity
     * starts.
     */
    fun openSingleVideoItem(item: NewsItem?) {
        startActivity(ContinuousVideoPlaybackActivity.playSingleVideo(this, item!!))
    }

    /**
     * Only a NewsTabsActivity can switch to the watch tab; any other subclass ignores the call.
     */
    fun openWatchTab() {
        (this as? NewsTabsActivity)?.navigate(NewsTab.WATCH)
    }

    /**
     * Null or empty links are ignored silently; anything else is handed to the system as an
     * ACTION_VIEW on the parsed URI.
     */
    fun openExternalLink(link: String?) {
        if (!TextUtils.isEmpty(link)) {
            val url = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, url)
            startActivity(intent)
        }
    }

    fun openFeed(title: String?, link: String?) {
        val intent = Intent(this, NewsFeedActivity::class.java)
        intent.putExtra("TITLE", title)
        intent.putExtra("URL", link)
        startActivity(intent)
    }

    fun openLoginPromptActivity() {
        startActivity(Intent(this, LoginPromptActivity::class.java))
        analytics.log(Analytic.NAVIGATION_SIGN_IN_TO_BOOKMARKS)
    }

    fun openWebViewWithUrl(url: String?) {
        val intent = Intent(this, NewsAppWebActivity::class.java)
        intent.putExtra(WebViewActivity.URL, url)
        startActivity(intent)
    }

    /**
     * Always shares the feed's item at position 0; analytics are logged only when that item exists
     * and a share chooser was started.
     */
    protected fun shareItemAtPosition(feed: NewsFeed3?) {
        if (null == feed) {
            return
        }
        val item = feed.getNewsItemAtPosition(0) ?: return
        shareItem(item)

        analytics.log(Analytic.NAVIGATION_SHARE_ARTICLE)
        analytics.log(Analytic.SHARE_ARTICLE)
    }

    private fun shareItem(item: NewsItem3) {
        val intent = shareIntentForItem3(item)
        startActivity(Intent.createChooser(intent, getString(R.string.share_story)))
    }

    /**
     * Plain-text ACTION_SEND intent with the title as subject and "title - link" as body.
     */
    private fun shareIntentForItem3(item: NewsItem3): Intent {
        val sharingIntent = Intent()
        sharingIntent.type = "text/plain"
        sharingIntent.action = Intent.ACTION_SEND
        val title = item.title
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, contentStringForTitleAndLink(title, item.itemLink()))
        return sharingIntent
    }

    private fun isDevn(): Boolean = NewsAppConfiguration.getConfiguration().stationDetails.callLetters.equals("devn", ignoreCase = true)

    /**
     * Joins with " - " only when both parts are present: ("Headline", "L") gives "Headline - L",
     * (null, "L") gives "L", ("Headline", null) gives "Headline", and (null, null) gives an empty
     * string.
     */
    private fun contentStringForTitleAndLink(title: String?, link: String?): String {
        var content = title ?: ""
        if (link != null) {
            if (content.isNotEmpty()) {
                content += " - "
            }
            content += link
        }
        return content
    }

    /**
     * Does nothing when accessibility is off. From Android R the event is built with its
     * constructor; older versions take one from the pool with obtain().
     */
    fun sendAccessibilityEvent(text: String) {
        if (!isAccessibilityEnabled()) {
            return
        }

        val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AccessibilityEvent()
        } else {
            AccessibilityEvent.obtain()
        }

        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        event.className = javaClass.name
        event.packageName = packageName
        event.text.add(text)
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        accessibilityManager.sendAccessibilityEvent(event)
    }

    fun isAccessibilityEnabled(): Boolean {
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled
    }

    fun loggedIn(): Boolean {
        // A session counts as logged in when its token is non-empty.
        return userHubManager.getCurrentSession().token.isNotEmpty()
    }

    fun showError(title: String, error: Throwable?) {
        // Shown for a long duration on the window's decor view, using the error text and
        // background colors.
        val snackBar = Snackbar.make(window.decorView, title, Snackbar.LENGTH_LONG)
        snackBar.setTextColor(ContextCompat.getColor(this, R.color.error_snackbar_text_color))
        snackBar.setBackgroundTint(ContextCompat.getColor(this, R.color.error_snackbar_color))
        snackBar.show()
    }

    /**
     * A LinkedList, so unlike the sets below the same listener added twice is notified twice.
     */
    protected val articleListStateListeners = LinkedList<ArticleListStateListener>()

    fun addArticleListStateListener(listener: ArticleListStateListener) {
        articleListStateListeners.add(listener)
    }

    fun removeArticleListStateListener(listener: ArticleListStateListener) {
        articleListStateListeners.remove(listener)
    }

    /**
     * Insertion-ordered set: duplicate adds are ignored and listeners run in registration order on
     * every onResume.
     */
    private val lifecycleListeners = LinkedHashSet<LifecycleListener>()

    fun addLifecycleListener(listener: LifecycleListener) {
        lifecycleListeners.add(listener)
    }

    fun removeLifecycleListener(listener: LifecycleListener) {
        lifecycleListeners.remove(listener)
    }

    private val configurationChangedListeners = LinkedHashSet<ConfigurationChangedListener>()

    fun addConfigurationChangedListener(listener: ConfigurationChangedListener) {
        configurationChangedListeners.add(listener)
    }

    fun removeConfigurationChangedListener(listener: ConfigurationChangedListener) {
        configurationChangedListeners.remove(listener)
    }

    private val themePreferenceListeners = LinkedHashSet<ThemePreferenceListener>()

    fun addThemePreferenceListener(listener: ThemePreferenceListener) {
        themePreferenceListeners.add(listener)
    }

    fun removeThemePreferenceListener(listener: ThemePreferenceListener) {
        themePreferenceListeners.remove(listener)
    }

    fun startArticleListActivity(intent: Intent, newsItem3: NewsItem3, source: String) {
        // A "top stories" source logs the homepage event in addition to the newsfeed event, which
        // every call logs.
        if (source == "top stories") {
            analytics.log(Analytic.ARTICLE_OPEN_FROM_HOMEPAGE, newsItem3)
        }

        analytics.log(Analytic.ARTICLE_OPEN_FROM_NEWSFEED, newsItem3)

        launchIntent(intent) { result ->
            val pos = result.data?.getIntExtra("pos", -1) ?: -1
            if (pos >= 0) {
                articleListStateListeners.forEach { l ->
                    l.onArticleListPos(pos)
                }
            }
        }
    }

    fun setBarColorsForFullscreen(isFullscreen: Boolean) {
        // Fullscreen paints the background, status bar and navigation bar opaque black; otherwise
        // they return to the theme's primary colors.
        if (!isFullscreen) {
            window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary))
            window.statusBarColor = ContextCompat.getColor(this, R.color.color_primary_alt)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.color_primary)
        } else {
            window.decorView.setBackgroundColor(0xff000000.toInt())
            window.statusBarColor = 0xff000000.toInt()
            window.navigationBarColor = 0xff000000.toInt()
        }
    }

    /**
     * The key is the intent's explicit component class name; a second launch of the same target
     * before it returns replaces the earlier callback. The started activity must finish with
     * RESULT_OK and an intent from newResultIntent for the callback to run.
     */
    fun launchIntent(intent: Intent, onResult: ((ActivityResult) -> Unit)) {
        pendingActivityResults[intent.component?.className ?: ""] = onResult
        activityResultLauncher.launch(intent)
    }


    /**
     * A returning screen sets this as its result so its fully qualified class name matches the key
     * launchIntent stored, e.g. Intent(this, BookmarksActivity::class.java) on one side and
     * BookmarksActivity's javaClass.name on the other.
     */
    fun newResultIntent(): Intent {
        val intent = Intent()
        intent.putExtra(EXTRA_ACTIVITY_NAME, javaClass.name)
        return intent
    }


    interface ArticleListStateListener {
        fun onArticleListPos(pos: Int)
    }

    interface LifecycleListener {
        fun onResume()
    }

    interface ConfigurationChangedListener {
        fun onConfigurationChanged(newConfig: Configuration)
    }

    interface ThemePreferenceListener {
        fun onThemeChanged(isLightMode: Boolean)
    }

    fun notifyAccessibilityWindowStateChange() {
        window.decorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
    }

    /**
     * Removing the listener before calling onward means a layout triggered by the callback itself
     * does not reach it again.
     */
    fun onInitialGlobalLayout(view: View, onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        // Forwards only the first layout pass, then unregisters itself
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onGlobalLayoutListener.onGlobalLayout()
            }
        })
    }


    /**
     * Collects fragments depth-first in insertion order, so each top-level fragment is followed by
     * all its descendants before the next one; the first instance of T in that order is returned,
     * and IllegalStateException is thrown when none exists.
     */
    inline fun <reified T> getFragment(): T {
        val allFragments: MutableSet<Fragment> = LinkedHashSet()

        for (fragment in supportFragmentManager.fragments) {
            allFragments.add(fragment)
            stepFindFragments(fragment, allFragments)
        }

        for (fragment in allFragments) {
            if (fragment is T) {
                return fragment as T
            }
        }
        throw IllegalStateException("Fragment not found in context!")
    }

    /**
     * Public because the public inline getFragment calls it, and Kotlin does not let a public
     * inline function call private members; the set skips fragments already collected.
     */
    fun stepFindFragments(fragment: Fragment, allFragments: MutableSet<Fragment>) {
        for (child in fragment.childFragmentManager.fragments) {
            allFragments.add(child)
            stepFindFragments(child, allFragments)
        }
    }

}
