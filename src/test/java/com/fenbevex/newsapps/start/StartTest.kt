package com.fenbevex.newsapps.start

import android.app.Activity
import android.content.Intent
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.activity.store.DbErrorActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.testing.NewsScreen
import com.fenbevex.newsapps.testing.NewsScreen.follow
import com.fenbevex.newsapps.testing.NewsScreen.launch
import com.fenbevex.newsapps.testing.NewsScreen.started
import com.fenbevex.newsapps.testing.NewsScreen.waitForText
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start: Application, launcher, its tabs, first-run pages, analytics, database notice. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        StandInServer.start()
        // Must come before any launch, since an endless spinner would otherwise keep setup() from
        // returning.
        NewsScreen.framesFollowTheClock()
    }

    @After
    fun settle() = NewsScreen.settle()

    @Test
    fun startsThroughTheApplicationIntoTheLauncherWhoseTabsSwitch() {
        val launcher = launch().get()
        // The launcher runs under the Application object that NewsApplication.get() returns.
        assertSame(NewsApplication.get(), launcher.application)
        waitForText(launcher, "TOP NEWS")
        // Each tab is checked by a text it shows. News comes last, so switching back to the first
        // tab is checked too.
        for ((tab, shows) in listOf("Watch" to "Latest Videos", "Weather" to "TODAY", "Tools" to "Account", "News" to "TOP NEWS")) {
            assertTrue(Screen.click(launcher, tab))
            waitForText(launcher, shows)
        }
    }

    @Test
    fun aFirstRunOpensOnboardingInsteadOfTheNotesAndALaterOneDoesNot() {
        // Neither preference is preset, as on a first install.
        val first = launch(onboarded = false, notesSeen = false).get()
        NewsScreen.startedOf(first, OnBoardingActivity::class.java)
        // The release notes of the version just installed count as seen, not shown.
        assertTrue(Screen.waitFor { NewsScreen.prefs().getString("whats_new_seen_set", null) == "3.0" })
        assertFalse("What's New in Version 7.2.2.1" in Screen.texts(first))
        // OnBoardingActivity's result once onboarding is complete (BaseActivity.newResultIntent).
        shadowOf(first).receiveResult(
            Intent(first, OnBoardingActivity::class.java), Activity.RESULT_OK,
            Intent().putExtra(BaseActivity.EXTRA_ACTIVITY_NAME, OnBoardingActivity::class.java.name)
        )
        // Delivering that result marks onboarding as done in the preferences.
        assertTrue(NewsScreen.prefs().getBoolean(NewsTabsActivity.HAS_ONBOARDED_KEY, false))

        // onboarded = false only means launch does not write the flag; the flag saved by the first
        // run is still there.
        val later = launch(onboarded = false).get()
        waitForText(later, "TOP NEWS")
        // A fixed three-second wait with a never-true condition, giving a late onboarding start
        // time to appear before the started intents are read.
        Screen.waitFor(3_000) { false }
        assertTrue(started(later).none { it.component?.className == OnBoardingActivity::class.java.name })
    }

    @Test
    fun theLaunchReachesTheAnalyticsTrackerOnce() {
        // The tracker from before the launch is kept, since a remote configuration can replace it
        // during start; the hit is looked for among all trackers seen.
        val trackers = mutableListOf(NewsScreen.tracker())
        val launcher = launch().get()
        waitForText(launcher, "TOP NEWS")
        Screen.waitFor(2_000) { false }
        trackers += NewsScreen.tracker()
        // oneHit fails on zero or several matches, so a launch reported twice fails here.
        val hit = NewsScreen.oneHit(NewsScreen.hits(trackers), "App Started", "Entrance")
        assertEquals("Launch", hit["label"])
    }

    @Test
    fun newNotesShowOnceThenNoMore() {
        // onboarded defaults to true, so the notes show instead of onboarding.
        val launcher = launch(notesSeen = false).get()
        waitForText(launcher, "What's New in Version 7.2.2.1")
        val texts = Screen.texts(launcher).joinToString("\n")
        assertTrue(texts, texts.contains("A new Watch tab with video shelves."))
        assertTrue(texts, texts.contains("Closings and delays for the Palm Beaches"))
        assertTrue(Screen.click(launcher, "Continue"))
        assertTrue(Screen.waitFor { "What's New in Version 7.2.2.1" !in Screen.texts(launcher) })

        // notesSeen = false leaves the preference as the first launch left it, so the notes now
        // count as seen.
        val later = launch(notesSeen = false).get()
        waitForText(later, "TOP NEWS")
        Screen.waitFor(3_000) { false }
        assertFalse("What's New in Version 7.2.2.1" in Screen.texts(later))
    }

    @Test
    fun aDatabaseThatCannotOpenLeadsToTheNoticeWhoseRestartStartsAgain() {
        // A directory where the database file should be: SQLite cannot open it.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("news_database")
        // mkdirs returns true only if it created the directory, so nothing existed at that path
        // before.
        assertTrue(file.mkdirs())
        val launcher = launch().get()
        // follow waits for the launcher to start DbErrorActivity and sets it up from that intent.
        val notice = follow(launcher, DbErrorActivity::class.java).get()
        assertTrue(launcher.isFinishing)
        waitForText(notice, "Database Notice")
        // Restart is enabled once the database is deleted.
        assertTrue(Screen.waitFor { NewsScreen.isEnabled(notice, "Restart") })
        // The directory that stood in place of the database is gone by now.
        assertFalse(file.isDirectory)
        assertTrue(Screen.click(notice, "Restart"))
        val restart = NewsScreen.startedOf(notice, NewsTabsActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK makes the restarted launcher begin a fresh task instead of
        // stacking on the notice.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(notice.isFinishing)
    }
}
