/*
 * Drives the launcher's tools tab under Robolectric, clicking rows by their shown text through
 * Screen and checking what each row changes: preferences, the night mode, the news tab's section
 * order and the intents the rows start. Every test starts StandInServer and resets the stored
 * choices before any launcher exists. Afterwards it closes everything and puts the process-wide
 * night mode back, so no test inherits another's state. Started intents are read from the
 * activity's Robolectric shadow, whose nextStartedActivity takes them off a queue in order, so
 * each click is followed at once by reading its intent.
 */
package com.fenbevex.newsapps.tools

import android.content.Intent
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity
import com.fenbevex.newsapps.activity.login.UserhubActivity
import com.fenbevex.newsapps.activity.push.PushSettingsActivity2
import com.fenbevex.newsapps.activity.webview.NewsAppWebActivity
import com.fenbevex.newsapps.activity.webview.WebViewActivity
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.ToolsScreen
import com.fenbevex.newsapps.testing.ToolsScreen.isOn
import com.fenbevex.newsapps.testing.ToolsScreen.openTools
import com.fenbevex.newsapps.testing.ToolsScreen.prefs
import com.fenbevex.newsapps.testing.ToolsScreen.startLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tools tab of the launcher: each row does its job. A tall screen shows the whole list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class ToolsTabTest {

    /**
     * The server must be up before a launcher starts, and resetChoices runs before it too, so the
     * rows show only what this test stores.
     */
    @Before
    fun setUp() {
        StandInServer.start()
        ToolsScreen.resetChoices()
    }

    /**
     * Everything is closed before the night mode is reset, so no open activity reacts to that
     * change.
     */
    @After
    fun tearDown() {
        ToolsScreen.closeAll()
        // The night mode is process-wide: leave it as every start sets it ("System").
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * The test reads launcher.get() again inside the wait and afterwards instead of keeping the
     * first instance, because the night-mode switch replaces the activity it clicked on.
     */
    @Test
    fun themeChoiceSwitchesNightModeAndComesBackToTools() {
        val launcher = startLauncher()
        openTools(launcher.get())
        ToolsScreen.forgetEarlierActivities()
        assertTrue(Screen.click(launcher.get(), "Appearance Dark"))
        // AppCompat recreates the activity in night mode.
        assertTrue(Screen.waitFor { launcher.get().isDestroyed.not() && "Info" in Screen.texts(launcher.get()) })

        // One click does two things: it sets the process-wide default night mode, and it stores
        // the label "Dark" under "theme".
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("Dark", prefs().getString("theme", null))
        // Recreated in night mode, on the tools tab, with the choice shown.
        val recreated = launcher.get()
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so this checks that
        // the new activity's resources really run in night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, recreated.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertTrue(isOn(recreated, "Appearance Dark"))
    }

    /**
     * The title is found through the semantics tree of the window's decor view, not by a plain
     * text lookup, so the test can also check its laid-out height.
     */
    @Test
    fun theToolbarShowsItsTitle() {
        val launcher = startLauncher()
        openTools(launcher.get())
        // The state written after the last composition is announced, as the next frame would.
        Snapshot.sendApplyNotifications()
        // The condition never holds, so this waits out its whole allowance of 500 and its result
        // is ignored; it only lets pending frames run.
        Screen.waitFor(500) { false }
        // single fails if no node, or more than one node, carries the text "TOOLS".
        val title = Screen.nodes(launcher.get().window.decorView)
            .single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "TOOLS" } }
        // A height above zero shows the title was measured and placed, not just composed.
        assertTrue(title.boundsInRoot.height > 0f)
    }

    /**
     * The choice is made on the tools tab and checked on the news tab, and then checked again
     * after a full restart.
     */
    @Test
    fun homeTabChoiceChangesTheNewsTabsFirstSection() {
        val launcher = startLauncher()
        val activity = launcher.get()
        openTools(activity)
        assertTrue(Screen.click(activity, "Home Screen Default Tab Most Recent"))
        assertTrue(Screen.click(activity, "News"))
        assertTrue(Screen.waitFor { "MOST RECENT" in Screen.texts(activity) })
        assertSectionsStartWith(activity, "MOST RECENT", "TOP NEWS")

        // The next start keeps the choice.
        launcher.pause().stop().destroy()
        val next = startLauncher().get()
        assertSectionsStartWith(next, "MOST RECENT", "TOP NEWS")
    }

    @Test
    fun watchAutoplayChoiceIsSaved() {
        val launcher = startLauncher()
        openTools(launcher.get())
        // The choice is stored as the label "Never" under "watch_autoplay".
        assertTrue(Screen.click(launcher.get(), "Autoplay Videos Never"))
        assertEquals("Never", prefs().getString("watch_autoplay", null))

        launcher.pause().stop().destroy()
        // The row shows what is stored, not what it showed last.
        ToolsScreen.resetChoices()
        val next = startLauncher().get()
        openTools(next)
        // The test also checks that "Wi-Fi Only" is off, which rules out a row that marks every
        // option on.
        assertTrue(isOn(next, "Autoplay Videos Never"))
        assertFalse(isOn(next, "Autoplay Videos Wi-Fi Only"))
    }

    @Test
    fun customToolsFromTheSectionsAppearAndOpenTheirPage() {
        val activity = startLauncher().get()
        openTools(activity)
        val texts = Screen.texts(activity)
        // Screen.texts lists the texts top to bottom, so comparing indexes checks that the custom
        // tools come after "More" in the order their sections give.
        assertTrue(texts.indexOf("More") < texts.indexOf("Contests") && texts.indexOf("Contests") < texts.indexOf("TV Schedule"))

        // A custom tool opens NewsAppWebActivity, with its page passed in the WebViewActivity.URL
        // extra.
        assertTrue(Screen.click(activity, "TV Schedule"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NewsAppWebActivity::class.java.name, opened.component?.className)
        assertEquals("https://wptv.example/tv-schedule", opened.getStringExtra(WebViewActivity.URL))
    }

    @Test
    fun infoItemsOpenTheirPagesSupportEmailAndVersion() {
        val activity = startLauncher().get()
        openTools(activity)
        val urls = activity.configuration.urls
        // The version shown in the row is the same string that the support email body must contain
        // below.
        assertTrue("Version 7.2.2.1" in Screen.texts(activity))

        // This clicks the row named by label, using the label as the failure message, and takes
        // the next intent that was started.
        fun open(label: String): Intent {
            assertTrue(label, Screen.click(activity, label))
            return shadowOf(activity).nextStartedActivity
        }
        // FAQ and Delete Account stay in the app and pass their page as a URL extra. Privacy
        // Policy and Terms of Use go out as ACTION_VIEW, with the URL as the intent's data.
        assertEquals(urls.faq, open("FAQ").getStringExtra(WebViewActivity.URL))
        assertEquals(urls.deleteAccount, open("Delete Account").getStringExtra(WebViewActivity.URL))
        open("Privacy Policy").let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(urls.privacyPolicy, it.dataString) }
        open("Terms of Use").let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(urls.termsOfUse, it.dataString) }
        // Contact Support sends ACTION_SENDTO with bare "mailto:" data. The recipient goes in
        // EXTRA_EMAIL and the version goes into EXTRA_TEXT.
        open("Contact Support").let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:", it.dataString)
            assertEquals(listOf("support@wptv.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.contains("7.2.2.1"))
        }
    }

    @Test
    fun accountItemsFollowTheSignedInUser() {
        val signedOut = startLauncher()
        openTools(signedOut.get())
        fun opened(label: String): Intent {
            assertTrue(label, Screen.click(signedOut.get(), label))
            return shadowOf(signedOut.get()).nextStartedActivity
        }
        // The default of -1 tells a missing "action" extra apart from the values 0 (Sign In) and 2
        // (Create Account).
        opened("Sign In").let { assertEquals(UserhubActivity::class.java.name, it.component?.className); assertEquals(0, it.getIntExtra("action", -1)) }
        opened("Create Account").let { assertEquals(2, it.getIntExtra("action", -1)) }
        assertEquals(BookmarksActivity::class.java.name, opened("Bookmarks").component?.className)
        assertEquals(PushSettingsActivity2::class.java.name, opened("Push Notifications").component?.className)
        // The signed-out launcher is closed before the account is created and signed in, so the
        // next start reads the new user.
        signedOut.pause().stop().destroy()

        // System.nanoTime makes the address unique, so register never meets an account left on the
        // server by an earlier run.
        val email = "tools-${System.nanoTime()}@example.com"
        ToolsScreen.register(email)
        ToolsScreen.signIn(email)
        val activity = startLauncher().get()
        openTools(activity)
        // The message prints every shown text, so a failure shows what the row said instead.
        assertTrue("${Screen.texts(activity)}", "Signed in as $email" in Screen.texts(activity))
        assertTrue(Screen.click(activity, "Manage Account"))
        assertEquals(activity.configuration.urls.manageAccount, shadowOf(activity).nextStartedActivity.getStringExtra(WebViewActivity.URL))

        // Signing out is AccountTest's.
    }

    /**
     * indexOf(first) in 0 until indexOf(second) means that first is present and comes before
     * second. For example, with first at 3 and second at 5, 3 is in 0 until 5 and the check
     * passes. If second is missing, indexOf gives -1, the range is empty and the check fails.
     */
    private fun assertSectionsStartWith(activity: android.app.Activity, first: String, second: String) {
        val texts = Screen.texts(activity)
        assertTrue("$texts", texts.indexOf(first) in 0 until texts.indexOf(second))
    }
}
