/*
 * Sets up and drives the launcher activity for tests of the tools tab. It seeds preferences,
 * starts NewsTabsActivity, waits for the news tab, and tracks started activities so that closeAll
 * can destroy them when the test ends. Other helpers put back state that outlives a test's
 * application: settings rows, push tags, and AppCompat's static list of activity delegates.
 * register and signIn reach the user hub through result, which pumps the main looper. A test calls
 * startLauncher, then openTools, then reads with isOn or Screen, and ends with closeAll.
 */
package com.fenbevex.newsapps.testing

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.appcompat.app.AppCompatDelegate
import java.lang.ref.WeakReference
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.model.tools.SegmentedTool
import com.fenbevex.newsapps.model.tools.ToolItem
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.urbanairship.UAirship
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Starts the launcher and drives the tools tab, push settings and their stored state. */
object ToolsScreen {

    /** The set name of the stand-in server's "what's new" notes (stubs/server/data/whats-new.json). */
    const val WHATS_NEW_SET = "3.0"

    /** The app's shared preferences (ApplicationModule.providesSharedPreferences). */
    fun prefs(): SharedPreferences {
        val app = RuntimeEnvironment.getApplication()
        // The name packageName + "_preferences" is the file that PreferenceManager's default
        // preferences use.
        return app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /**
     * Starts NewsTabsActivity as a returning user (onboarded, notes seen, unless told otherwise)
     * and waits until the splash is gone.
     */
    fun startLauncher(onboarded: Boolean = true, notesSeen: Boolean = true): ActivityController<NewsTabsActivity> {
        // Only sets keys. A false argument leaves the key as it already was.
        prefs().edit().apply {
            if (onboarded) putBoolean(NewsTabsActivity.HAS_ONBOARDED_KEY, true)
            if (notesSeen) putString("whats_new_seen_set", WHATS_NEW_SET)
        }.commit()
        val controller = track(Robolectric.buildActivity(NewsTabsActivity::class.java).setup())
        // Either tab title counts as the news tab having loaded.
        check(Screen.waitFor(20_000) { "TOP NEWS" in Screen.texts(controller.get()) || "MOST RECENT" in Screen.texts(controller.get()) }) {
            "the news tab did not load: ${Screen.texts(controller.get())}"
        }
        // The splash stays at least 1.5 s.
        Screen.waitFor(2_000) { false }
        return controller
    }

    /**
     * Holds controllers of this test and, until the next track call prunes them, of earlier ones.
     * An entry is this test's when its activity's application is the current Robolectric
     * application.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /** Remembers an activity this test started, for [closeAll]. */
    fun <T : ActivityController<*>> track(controller: T): T = controller.also {
        // Those of earlier tests (that did not close them) are not this test's to close.
        started.removeAll { it.get().application !== RuntimeEnvironment.getApplication() }
        started += it
    }

    /**
     * Destroys the activities this test started and left open, as the system would, so that none
     * of them outlives the test (AppCompat keeps every live activity for its night mode changes).
     */
    fun closeAll() {
        // Skips activities that the test already destroyed or that belong to an earlier
        // application.
        started.filter { it.get().application === RuntimeEnvironment.getApplication() && !it.get().isDestroyed }
            .forEach { it.pause().stop().destroy() }
        // Cleared whole, so the next test starts with an empty list.
        started.clear()
    }

    /**
     * AppCompat recreates every live activity when the night mode changes, earlier tests' ones
     * too, whose windows Robolectric has already cut from the main looper: forget those.
     */
    fun forgetEarlierActivities() {
        val app = RuntimeEnvironment.getApplication()
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
        // AppCompatDelegate's private static lock and delegate list, read by reflection. The
        // removal runs while holding that lock.
        val lock = field(AppCompatDelegate::class.java, "sActivityDelegatesLock").get(null)!!
        synchronized(lock) {
            @Suppress("UNCHECKED_CAST")
            val delegates = field(AppCompatDelegate::class.java, "sActivityDelegates").get(null) as MutableCollection<WeakReference<AppCompatDelegate>>
            // Drops references already cleared, and delegates whose context belongs to another
            // application. mContext is looked up on the delegate's concrete class only.
            delegates.removeAll { ref ->
                val delegate = ref.get() ?: return@removeAll true
                (field(delegate.javaClass, "mContext").get(delegate) as Context).applicationContext !== app
            }
        }
    }

    /** Opens the tools tab and waits for its list. */
    fun openTools(activity: NewsTabsActivity) {
        // check throws when no node labelled Tools has a clickable ancestor.
        check(Screen.click(activity, "Tools"))
        check(Screen.waitFor { "Info" in Screen.texts(activity) }) { "no tools list: ${Screen.texts(activity)}" }
    }

    /** Whether the choice labelled [label] is the selected one, or the switch labelled so is on. */
    fun isOn(activity: android.app.Activity, label: String): Boolean {
        // Matches by content description only, not by text. The first match with either property
        // answers, and Selected wins on a node that has both.
        val on = Screen.nodes(activity.window.decorView)
            .filter { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .firstNotNullOfOrNull {
                // ToggleableState.Off and Indeterminate both read as not on.
                it.config.getOrNull(SemanticsProperties.Selected)
                    ?: it.config.getOrNull(SemanticsProperties.ToggleableState)?.let { state -> state == ToggleableState.On }
            }
        // Throws when no match carries either property, naming the texts on screen.
        return checkNotNull(on) { "no choice or switch '$label' in ${Screen.texts(activity)}" }
    }

    /**
     * The tools' settings rows are shared objects that outlive each test's application: put back
     * the choices a fresh install shows.
     */
    fun resetChoices() {
        (ToolItem.HOME_SCREEN_DEFAULT_TAB.tool as SegmentedTool).value = "Top News"
        (ToolItem.DAY_NIGHT_MODE.tool as SegmentedTool).value = "System"
        (ToolItem.WATCH_AUTOPLAY.tool as SegmentedTool).value = "Wi-Fi Only"
    }

    /** The stand-in push channel outlives each test's application: no tags, notifications off. */
    fun resetPushChannel() {
        val airship = UAirship.shared()
        // Removes every tag the channel holds now, in one edit.
        airship.channel.editTags().removeTags(airship.channel.tags).apply()
        airship.pushManager.userNotificationsEnabled = false
    }

    const val PASSWORD = "Passw0rd!"

    /** Registers a new user on the stand-in server through the app's user hub manager. */
    fun register(email: String) {
        val manager = BaseViewModel().userhubManager
        // register's success passes nothing on, so its callback is wrapped to hand Unit to result.
        result<Unit> { s, e -> manager.register(email, PASSWORD, { s(Unit) }, e) }
    }

    /** Signs a registered user in as the sign-in screen does: the session, then its user. */
    fun signIn(email: String) {
        val manager = BaseViewModel().userhubManager
        // The session from login feeds getUser. Each runs to its answer through result before the
        // next line starts.
        val session = result<UserhubSession> { s, e -> manager.login(email, PASSWORD, s, e) }
        result<Unit> { s, e -> manager.getUser(session, { s(Unit) }, e) }
    }
}
