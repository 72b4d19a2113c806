/*
 * Robolectric tests of onboarding: the launcher starts with onboarding marked undone, and the
 * OnBoardingActivity it queues is built by hand. Each test then walks the pages: skip or sign in
 * or create an account, then the push page with its tag switches. setUp starts the server and
 * resets the push channel; activities passed to ToolsScreen.track are closed after each test by
 * closeAll. The result is handed back to the launcher by hand, since Robolectric does not deliver
 * activity results itself.
 */
package com.fenbevex.newsapps.onboarding

import android.app.Activity
import android.content.Intent
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.testing.Forms
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.ToolsScreen
import com.fenbevex.newsapps.testing.ToolsScreen.isOn
import com.fenbevex.newsapps.testing.ToolsScreen.prefs
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.urbanairship.UAirship
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Onboarding, which the launcher opens on the first start (StartTest checks that it opens once). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class OnboardingTest {

    @Before
    fun setUp() {
        StandInServer.start()
        ToolsScreen.resetPushChannel()
    }

    @After
    fun tearDown() = ToolsScreen.closeAll()

    @Test
    fun maybeLaterThenThePushPageEndsOnboardingWithTheChosenTags() {
        // onboarded = false makes the launcher queue onboarding; notesSeen = false also leaves the
        // version notes unseen.
        val launcher = ToolsScreen.startLauncher(onboarded = false, notesSeen = false)
        val intent = startedOnboarding(launcher.get())
        // null means no queued intent was for OnBoardingActivity.
        assertNotNull("no onboarding on the first start", intent)

        // Tracked so closeAll closes it after the test.
        val onboarding = ToolsScreen.track(Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup())
        assertTrue(Screen.waitFor { "Maybe later button" in Screen.descriptions(onboarding.get()) })
        // "Maybe later" skips signing in and goes to the push page, which starts push.
        assertTrue(Screen.click(onboarding.get(), "Maybe later button"))
        assertTrue(Screen.waitFor { "Traffic" in Screen.texts(onboarding.get()) })
        // Reaching the push page starts push, so the application's airshipReady is no longer null.
        assertNotNull((RuntimeEnvironment.getApplication() as NewsApplication).airshipReady)
        // Every tag starts chosen; the user drops one and goes on.
        assertTrue(isOn(onboarding.get(), "Breaking News notifications switch"))
        // Every switch starts on, so one tap turns Weather Alerts off and leaves the other three
        // tags chosen.
        assertTrue(Screen.click(onboarding.get(), "Weather Alerts notifications switch"))
        assertTrue(Screen.click(onboarding.get(), "Submit button"))
        assertTrue(Screen.waitFor { onboarding.get().isFinishing })

        // The expected set is every tag except the one switched off.
        assertEquals(setOf("breaking-news", "sports", "traffic"), UAirship.shared().channel.tags)
        assertTrue(UAirship.shared().pushManager.userNotificationsEnabled)
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding.get()).resultCode)
        // Handing the result to the launcher by hand is what makes it store the onboarded flag
        // checked next.
        shadowOf(launcher.get()).receiveResult(intent, Activity.RESULT_OK, shadowOf(onboarding.get()).resultIntent)
        assertTrue(prefs().getBoolean(NewsTabsActivity.HAS_ONBOARDED_KEY, false))
        // The notes of the version just installed count as seen.
        assertEquals(ToolsScreen.WHATS_NEW_SET, prefs().getString("whats_new_seen_set", null))
    }

    @Test
    fun signingInOnTheLoginPageLeadsToThePushPageAndBackReturns() {
        // nanoTime keeps the address unique across runs.
        val email = "onboarding-${System.nanoTime()}@example.com"
        // The account exists before onboarding, so the sign-in page can succeed.
        ToolsScreen.register(email)
        val launcher = ToolsScreen.startLauncher(onboarded = false)
        val onboarding = ToolsScreen.track(Robolectric.buildActivity(OnBoardingActivity::class.java, startedOnboarding(launcher.get())).setup())
        assertTrue(Screen.waitFor { "Sign in button" in Screen.descriptions(onboarding.get()) })
        assertTrue(Screen.click(onboarding.get(), "Sign in button"))
        assertTrue(Screen.waitFor { "Password text field" in Screen.descriptions(onboarding.get()) })

        Forms.type(onboarding.get(), "Email text field", email)
        Forms.type(onboarding.get(), "Password text field", ToolsScreen.PASSWORD)
        assertTrue(Screen.click(onboarding.get(), "Submit button"))
        assertTrue(Screen.waitFor { "Traffic" in Screen.texts(onboarding.get()) })
        // Signing in during onboarding stores the session like the regular sign-in screen does.
        assertEquals(email, BaseViewModel().userHubSessionRepository.currentSession.email)

        // Back goes to the page the user came from.
        onboarding.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.waitFor { "Password text field" in Screen.descriptions(onboarding.get()) })
        // Back moves between pages without closing onboarding.
        assertFalse(onboarding.get().isFinishing)
    }

    @Test
    fun creatingAnAccountLeadsToThePushPageSignedIn() {
        val email = "onboarding-new-${System.nanoTime()}@example.com"
        val launcher = ToolsScreen.startLauncher(onboarded = false)
        val onboarding = ToolsScreen.track(Robolectric.buildActivity(OnBoardingActivity::class.java, startedOnboarding(launcher.get())).setup())
        assertTrue(Screen.waitFor { "Create account button" in Screen.descriptions(onboarding.get()) })
        assertTrue(Screen.click(onboarding.get(), "Create account button"))
        assertTrue(Screen.waitFor { "Confirm password text field" in Screen.descriptions(onboarding.get()) })

        Forms.type(onboarding.get(), "Email text field", email)
        Forms.type(onboarding.get(), "Password text field", ToolsScreen.PASSWORD)
        Forms.type(onboarding.get(), "Confirm password text field", ToolsScreen.PASSWORD)
        assertTrue(Screen.click(onboarding.get(), "Submit button"))
        assertTrue(Screen.waitFor { "Traffic" in Screen.texts(onboarding.get()) })
        // Creating the account also signs the user in.
        assertEquals(email, BaseViewModel().userHubSessionRepository.currentSession.email)
    }

    /**
     * Takes started intents off the queue until one is for OnBoardingActivity, discarding the ones
     * before it; returns null when the queue runs out.
     */
    private fun startedOnboarding(launcher: Activity): Intent? =
        generateSequence { shadowOf(launcher).nextStartedActivity }
            .firstOrNull { it.component?.className == OnBoardingActivity::class.java.name }
}
