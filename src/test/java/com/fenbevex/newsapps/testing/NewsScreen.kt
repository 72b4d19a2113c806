/*
 * Helpers the start and story tests share to run NewsTabsActivity, and what it opens, under
 * Robolectric. launch seeds the app's preferences and sets up the launcher. started, startedOf and
 * follow read the intents Robolectric records and build the next activity from them, so navigation
 * proceeds one screen at a time. Compose screens are read and worked through semantics nodes from
 * Screen.nodes, Android views through Screen.views, and analytics through private tracker fields
 * reached by reflection. framesFollowTheClock belongs before a launch and settle after each test.
 */
package com.fenbevex.newsapps.testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.google.android.gms.analytics.Tracker
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Starts the launcher and drives the news tab, the article reader and what they open. */
object NewsScreen {

    /** The app's shared preferences (ApplicationModule.providesSharedPreferences). */
    fun prefs(): SharedPreferences {
        val app = RuntimeEnvironment.getApplication()
        // The default preferences file name: the package name followed by _preferences.
        return app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /** Starts NewsTabsActivity, as a returning user who has seen the notes unless told otherwise. */
    fun launch(onboarded: Boolean = true, notesSeen: Boolean = true): ActivityController<NewsTabsActivity> {
        // Writes only the keys asked for; a false flag leaves any stored value alone, such as one
        // saved earlier in the same test.
        prefs().edit().apply {
            if (onboarded) putBoolean(NewsTabsActivity.HAS_ONBOARDED_KEY, true)
            if (notesSeen) putString("whats_new_seen_set", "3.0")
        }.commit()
        // setup takes the activity through create, start, resume and visible before returning.
        return Robolectric.buildActivity(NewsTabsActivity::class.java).setup()
    }

    /**
     * Runs what the main looper still holds. Compose's UI dispatcher is shared by every test of
     * the JVM: work it has scheduled but not run when a test ends (the looper is then cleared) keeps
     * it from ever dispatching again, so later tests would see no recomposition.
     */
    fun settle() {
        // Moves the paused looper's clock forward 200 ms and runs whatever falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /**
     * Runs Choreographer frames only as the test's clock moves ([Screen.waitFor] moves it).
     * Otherwise each frame moves the clock itself, and a spinner (an endless Compose animation)
     * on screen keeps Robolectric's idle(), and so ActivityController.setup(), from ever ending.
     */
    fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    /** Waits until the activity shows [text]; fails with what it shows otherwise. */
    fun waitForText(activity: Activity, text: String, timeoutMs: Long = 20_000) {
        // On timeout the error lists every text the activity shows.
        check(Screen.waitFor(timeoutMs) { text in Screen.texts(activity) }) { "no '$text' in ${Screen.texts(activity)}" }
    }

    /** The intents started since last asked, oldest first (Robolectric keeps one list for the app). */
    fun started(activity: Activity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /** The intent of the activity of [type] that [activity] started (waiting for it). */
    fun startedOf(activity: Activity, type: Class<out Activity>): Intent {
        // Each started() call consumes the intents it returns, so intents drained in earlier polls
        // are kept here. The last one of the wanted type wins.
        val seen = mutableListOf<Intent>()
        var intent: Intent? = null
        check(Screen.waitFor { seen += started(activity); intent = seen.lastOrNull { it.component?.className == type.name }; intent != null }) {
            "${activity.javaClass.simpleName} did not start ${type.simpleName} but $seen"
        }
        // Not null here: check passed only once intent was set.
        return intent!!
    }

    /** The activity of [type] that [activity] started (waiting for it), started in turn. */
    fun <T : Activity> follow(activity: Activity, type: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(type, startedOf(activity, type)).setup()

    /** Taps the story titled [title] in the news tab and opens the reader it starts. */
    fun openStory(launcher: NewsTabsActivity, title: String): ArticleListActivity3 {
        // Waiting first makes sure the title is on screen before the click.
        waitForText(launcher, title)
        check(Screen.click(launcher, title)) { "no story '$title'" }
        // Built from the intent the click recorded; the reader must then show the same title.
        val reader = follow(launcher, ArticleListActivity3::class.java).get()
        waitForText(reader, title)
        return reader
    }

    /** The Compose texts the window shows now: pages a pager keeps beside the shown one are left out. */
    fun shownTexts(activity: Activity): List<String> {
        // A node is kept only if it overlaps the window horizontally (right > 0 and left < width).
        // With a 400-pixel window, a node from 0 to 400 is kept, while nodes from 400 to 800 or
        // from -400 to 0 are dropped.
        val width = activity.window.decorView.width
        return Screen.nodes(activity.window.decorView).filter { it.boundsInWindow.right > 0f && it.boundsInWindow.left < width }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /** The HTML the article web views under [activity] were given. */
    fun webTexts(activity: Activity): List<String> =
        Screen.views(activity).filterIsInstance<WebView>().mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /** Clicks the Android view showing [text] (or the nearest clickable one holding it). */
    fun clickView(activity: Activity, text: String) {
        // Matches a TextView's whole text exactly; the first one in Screen.views order wins.
        var view: View? = Screen.views(activity).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
        checkNotNull(view) { "no view '$text'" }
        // Climbs to the first ancestor with a click listener. The safe cast ends the climb at a
        // parent that is not a View, such as the view root.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "'$text' is not clickable" }.performClick()
    }

    /** Taps the section tab titled [title] (its title is a TextView drawn inside the Compose tab). */
    fun clickSection(activity: Activity, title: String) {
        // Tab titles are shown in capitals, so the title is uppercased before comparing: "News"
        // matches "NEWS".
        val label = Screen.views(activity).filterIsInstance<TextView>().first { it.text.toString() == title.uppercase() }
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        // The label's center in window coordinates: its top-left location plus half its width and
        // height.
        val center = androidx.compose.ui.geometry.Offset(at[0] + label.width / 2f, at[1] + label.height / 2f)
        // Of the clickable nodes that cover that point, the one with the smallest area is taken:
        // the tab itself, not a larger container around it.
        val tab = Screen.nodes(activity.window.decorView).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.contains(center) }
            .minBy { it.size.width * it.size.height }
        tab.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Whether the control labelled [label] takes clicks now. (A disabled Compose control keeps its
     * click action in the semantics, so [Screen.click] would still run it.)
     */
    fun isEnabled(activity: Activity, label: String): Boolean {
        // Finds the first node whose Text holds the label, then climbs to the clickable node that
        // holds it.
        var node = Screen.nodes(activity.window.decorView).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // A missing node or a missing clickable ancestor also counts as not enabled.
        return node != null && node.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    /** Pages the first pager of [activity] forward, as a swipe to the next page does. */
    fun swipeToNext(activity: Activity) {
        // Invokes the pager's PageRight semantics action instead of performing a gesture.
        val pager = Screen.nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.PageRight) != null }
        checkNotNull(pager) { "no pager" }.config[SemanticsActions.PageRight].action!!.invoke()
    }

    /** Scrolls the first list of [activity] to its last row. */
    fun scrollToEnd(activity: Activity) {
        val list = Screen.nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        // CollectionInfo gives the row count; the last row is index rowCount - 1, e.g. 10 rows
        // scroll to index 9.
        val info = checkNotNull(list) { "no list" }.config[SemanticsProperties.CollectionInfo]
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(info.rowCount - 1)
    }

    /**
     * The Google Analytics tracker the app's analytics service sends to now. A remote
     * configuration replaces it, so callers keep the ones they saw before and read [hits] of all.
     */
    fun tracker(): Tracker {
        // Walks the private fields manager, service and tracker by reflection. getDeclaredField
        // throws if a name is not declared on that exact class.
        val analytics = NewsApplication.get().analytics
        val manager = field(analytics, "manager")
        val service = field(manager!!, "service")
        return field(service!!, "tracker") as Tracker
    }

    /**
     * distinct stops a tracker seen twice from having its hits counted twice; the hits are joined
     * in the order of the trackers given.
     */
    fun hits(trackers: Collection<Tracker>): List<Map<String, String>> = trackers.distinct().flatMap { it.sentHits }

    /** The one hit of [category] / [action]; fails if there is none or more than one. */
    fun oneHit(hits: List<Map<String, String>>, category: String, action: String): Map<String, String> {
        // Matches on the category and action keys of each hit map.
        val found = hits.filter { it["category"] == category && it["action"] == action }
        assertEquals("hits '$category' / '$action' in $hits", 1, found.size)
        return found.single()
    }

    /**
     * Reads a field declared on the target's own class, not on a superclass, after making it
     * accessible.
     */
    private fun field(target: Any, name: String): Any? =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(target)
}
