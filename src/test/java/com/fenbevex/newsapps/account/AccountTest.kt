/*
 * Drives the account screens under Robolectric against StandInServer, which setUp starts before
 * each test, and checks the outcome both on screen and in stored state: the session repository for
 * sign-in and the bookmarks DAO for saved stories. An activity the app starts is not launched by
 * Robolectric here; started takes the Intent it queued and the test builds that activity itself,
 * so each flow moves from screen to screen by hand. Form fields are found by their content
 * descriptions. Every wait goes through Screen.waitFor, whose boolean the tests assert, and each
 * test makes new email addresses so its accounts are unlikely to clash with another test's.
 */
package com.fenbevex.newsapps.account

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity
import com.fenbevex.newsapps.activity.login.UserhubActivity
import com.fenbevex.newsapps.activity.loginprompt.LoginPromptActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.manager.UserhubManager
import com.fenbevex.newsapps.service.userhub.UserhubServiceImpl
import com.fenbevex.newsapps.testing.Forms
import com.fenbevex.newsapps.testing.NewsScreen
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.ToolsScreen
import com.fenbevex.newsapps.testing.ToolsScreen.PASSWORD
import com.fenbevex.newsapps.testing.ToolsScreen.register
import com.fenbevex.newsapps.testing.ToolsScreen.signIn
import com.fenbevex.newsapps.testing.result
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Accounts on the stand-in server: creating one, signing out and in, the form's rules, the errors
 * the server answers with, the login prompt and bookmarks. A tall screen shows whole lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AccountTest {

    @Before
    fun setUp() {
        StandInServer.start()
        Forms.endInfiniteAnimations()
    }

    @Test
    fun createAccountSignsInAndSigningOutAndInAgainWorks() {
        // The launcher is kept as a controller rather than an activity, so it can be paused and
        // resumed further down.
        val launcher = ToolsScreen.startLauncher()
        ToolsScreen.openTools(launcher.get())
        val email = newEmail()

        assertTrue(Screen.click(launcher.get(), "Create Account"))
        // Clicking Create Account makes the launcher queue a UserhubActivity Intent; userhub
        // checks that it carries REGISTER_ACTION and builds the form from it.
        val register = userhub(started(launcher.get()), UserhubActivity.REGISTER_ACTION)
        fill(register, email, PASSWORD, PASSWORD)
        assertTrue(Screen.click(register, "Submit"))
        // The form's activity finishes once the server accepts the account, and the new account is
        // also signed in: the session then holds a token and the new email.
        assertTrue(Screen.waitFor { register.isFinishing })
        assertTrue(session().token.isNotEmpty())
        assertEquals(email, session().email)

        // Pausing and resuming the launcher gives the tools tab a resume in which to show the new
        // session, which the next line waits for.
        launcher.pause().resume()
        assertTrue(Screen.waitFor { "Signed in as $email" in Screen.texts(launcher.get()) })
        assertTrue(Screen.click(launcher.get(), "Sign Out"))
        // Sign Out asks again in a dialog; waitFor keeps trying the click until that dialog is
        // there.
        assertTrue(Screen.waitFor { Forms.clickInDialog("Sign Out") })
        // Waits until both the token is gone and the tools tab offers Sign In again; signing out
        // also leaves the session's email empty.
        assertTrue(Screen.waitFor { session().token.isEmpty() && "Sign In" in Screen.texts(launcher.get()) })
        assertEquals("", session().email)

        assertTrue(Screen.click(launcher.get(), "Sign In"))
        val signIn = userhub(started(launcher.get()), UserhubActivity.LOGIN_ACTION)
        fill(signIn, email, PASSWORD)
        assertTrue(Screen.click(signIn, "Submit"))
        assertTrue(Screen.waitFor { signIn.isFinishing })
        assertTrue(session().token.isNotEmpty())
        assertEquals(email, session().email)
    }

    @Test
    fun serverErrorsShowInTheDialogWithRetry() {
        val email = newEmail()
        // The account exists before the form opens, so the sign-in below is refused for the wrong
        // password alone.
        register(email)

        // An empty Intent makes userhub build the sign-in screen itself.
        val signIn = userhub(Intent(), UserhubActivity.LOGIN_ACTION)
        fill(signIn, email, "Wrong1!pass")
        assertTrue(Screen.click(signIn, "Submit"))
        // Refusals from the server come in a dialog titled Unable to Sign In, which offers Retry
        // and Cancel.
        assertTrue(Screen.waitFor { "The email or password you entered is incorrect." in Forms.dialogTexts() })
        assertTrue("Unable to Sign In" in Forms.dialogTexts())
        // Retry sends the form again, and the server refuses it again.
        assertTrue(Forms.clickInDialog("Retry"))
        assertTrue(Screen.waitFor { "The email or password you entered is incorrect." in Forms.dialogTexts() })
        assertTrue(Forms.clickInDialog("Cancel"))
        assertTrue(Screen.waitFor { Forms.dialogTexts().isEmpty() })

        Forms.type(signIn, email, newEmail())
        assertTrue(Screen.click(signIn, "Submit"))
        // An unknown address gets its own message, and the screen stays open with no session
        // stored.
        assertTrue(Screen.waitFor { "No account was found with this email address." in Forms.dialogTexts() })
        assertFalse(signIn.isFinishing)
        assertTrue(session().token.isEmpty())

        // Registering the same address a second time is refused by the server, under the create
        // form's own dialog title.
        val create = userhub(Intent(), UserhubActivity.REGISTER_ACTION)
        fill(create, email, PASSWORD, PASSWORD)
        assertTrue(Screen.click(create, "Submit"))
        assertTrue(Screen.waitFor { "An account with this email address already exists." in Forms.dialogTexts() })
        assertTrue("Unable to Create Account" in Forms.dialogTexts())
    }

    @Test
    fun noNetworkShowsTheConnectionError() {
        val signIn = userhub(Intent(), UserhubActivity.LOGIN_ACTION)
        // The same user hub service, at a host no name server knows.
        val viewModel = ViewModelProvider(signIn)[UserhubViewModel::class.java]
        // getDeclaredField only finds fields declared on UserhubManager itself, so the manager is
        // cast to that class and its private field opened with isAccessible.
        val manager = viewModel.userhubManager as UserhubManager
        val field = UserhubManager::class.java.getDeclaredField("service").apply { isAccessible = true }
        val service = field.get(manager) as UserhubServiceImpl
        // The replacement keeps the old service's service, configuration, environment and session
        // repository; only the base URL of the Userhub changes.
        field.set(manager, UserhubServiceImpl(service.service, service.configuration,
            Userhub("https://offline.example/", service.userhub.environment), service.sessionRepository))

        fill(signIn, newEmail(), PASSWORD)
        assertTrue(Screen.click(signIn, "Submit"))
        // An unreachable host gives the No Connection dialog rather than any of the server's
        // refusals seen above.
        assertTrue(Screen.waitFor { "No internet connection. Please check your connection and try again." in Forms.dialogTexts() })
        assertTrue("No Connection" in Forms.dialogTexts())
    }

    @Test
    fun formRulesAreCheckedBeforeAnythingIsSent() {
        val create = userhub(Intent(), UserhubActivity.REGISTER_ACTION)
        // Each case must show its message, offer only OK and close with the dialog list empty
        // before the next case types over the same fields.
        fun refused(email: String, password: String, confirm: String, message: String) {
            fill(create, email, password, confirm)
            assertTrue(Screen.click(create, "Submit"))
            // The email and password head the assertion's message, so a failure names the case
            // that was not refused.
            assertTrue("$email $password", Screen.waitFor { message in Forms.dialogTexts() })
            // A form error offers no retry, only OK.
            assertFalse("Retry" in Forms.dialogTexts())
            assertTrue(Forms.clickInDialog("OK"))
            assertTrue(Screen.waitFor { Forms.dialogTexts().isEmpty() })
        }
        val email = newEmail()
        refused("not-an-email", PASSWORD, PASSWORD, "Please enter a valid email address.")
        refused(email, PASSWORD, "Passw0rd?", "The passwords you entered do not match.")
        // Each password breaks one rule: no uppercase letter, no lowercase letter, no digit, no
        // special character, a space, and five characters, one under the minimum of six.
        for (weak in listOf("passw0rd!", "PASSW0RD!", "Password!", "Passw0rd", "Pa ss0rd!", "Pa0r!")) {
            refused(email, weak, weak, "Your password must be at least 6 characters long and contain a lowercase letter, an " +
                "uppercase letter, a number and a special character, with no spaces.")
        }
        // Nothing reached the server.
        val signIn = userhub(Intent(), UserhubActivity.LOGIN_ACTION)
        // This address went into every case after the first, so it would be known to the server if
        // any refused form had registered it.
        fill(signIn, email, PASSWORD)
        assertTrue(Screen.click(signIn, "Submit"))
        assertTrue(Screen.waitFor { "No account was found with this email address." in Forms.dialogTexts() })
    }

    @Test
    fun signedOutBookmarkOpensTheLoginPromptWhoseButtonsLeadToTheForms() {
        val launcher = ToolsScreen.startLauncher().get()
        // Signed out, choosing Bookmark starts the login prompt instead of saving the story.
        bookmarkFirstStory(launcher, "Bookmark")
        val promptIntent = started(launcher)
        assertEquals(LoginPromptActivity::class.java.name, promptIntent.component?.className)

        val prompt = Robolectric.buildActivity(LoginPromptActivity::class.java, promptIntent).setup().get()
        assertTrue(Screen.click(prompt, "Sign In"))
        // Each button of the prompt queues a UserhubActivity Intent whose ACTION extra picks the
        // form; -1 would show the extra missing.
        assertEquals(UserhubActivity.LOGIN_ACTION, started(prompt).getIntExtra(UserhubActivity.ACTION, -1))
        assertTrue(Screen.click(prompt, "Create Account"))
        assertEquals(UserhubActivity.REGISTER_ACTION, started(prompt).getIntExtra(UserhubActivity.ACTION, -1))
        // Close button is that button's content description, and the prompt finishes on it.
        assertTrue(Screen.click(prompt, "Close button"))
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun bookmarkedStoryIsInBookmarksAlsoAfterSigningInAgainAndUnbookmarkingRemovesIt() {
        val email = newEmail()
        register(email)
        signIn(email)
        val launcher = ToolsScreen.startLauncher()
        bookmarkFirstStory(launcher.get(), "Bookmark")
        // The story is listed on the Bookmarks screen and also kept in the database under the
        // bookmarks key.
        assertEquals(listOf(BOOKMARKED), bookmarksShown(launcher.get()))
        assertEquals(listOf(BOOKMARKED), storedBookmarks())

        // Signing out forgets them here; signing in again brings them back from the server.
        val manager = BaseViewModel().userhubManager
        // Signs out through the user hub manager directly, without going through the tools tab.
        result<UserhubSession> { s, e -> manager.logoutUser(s, e) }
        assertTrue(storedBookmarks().isEmpty())
        signIn(email)
        assertEquals(listOf(BOOKMARKED), bookmarksShown(launcher.get()))

        // The story's menu now offers Remove Bookmark; deleting the stored row is awaited before
        // the Bookmarks screen is read.
        bookmarkFirstStory(launcher.get(), "Remove Bookmark")
        assertTrue(Screen.waitFor { storedBookmarks().isEmpty() })
        assertEquals(emptyList<String>(), bookmarksShown(launcher.get()))
    }

    @Test
    fun aStoryBookmarkedInTheReaderWhileSignedOutIsBookmarkedOnceSignedIn() {
        val email = newEmail()
        register(email)
        val launcher = ToolsScreen.startLauncher().get()
        NewsScreen.waitForText(launcher, BOOKMARKED)
        assertTrue(Screen.click(launcher, BOOKMARKED))
        val reader = NewsScreen.follow(launcher, ArticleListActivity3::class.java)
        NewsScreen.waitForText(reader.get(), BOOKMARKED)
        assertTrue(Screen.click(reader.get(), "Bookmark"))
        // Bookmarking in the reader while signed out also starts the login prompt, which startedOf
        // checks for.
        NewsScreen.startedOf(reader.get(), LoginPromptActivity::class.java)

        // The reader is stopped during the sign-in and restarted after it, so it comes back with a
        // signed-in session.
        reader.pause().stop()
        signIn(email)
        reader.restart().resume()
        // The reader's button reads Remove bookmark as its content description once the story
        // counts as bookmarked.
        assertTrue(Screen.waitFor { "Remove bookmark" in Screen.descriptions(reader.get()) })
        // The condition never holds, so this only lets time pass before the Bookmarks screen is
        // read.
        Screen.waitFor(1_000) { false }
        assertEquals(listOf(BOOKMARKED), bookmarksShown(launcher))
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the user hub screen as [intent] (one the app started) says, or on [action]. */
    private fun userhub(intent: Intent, action: Int): UserhubActivity {
        // An Intent the app started must already target UserhubActivity with the expected action;
        // an empty one is given that class and action here.
        if (intent.component != null) {
            assertEquals(UserhubActivity::class.java.name, intent.component?.className)
            assertEquals(action, intent.getIntExtra(UserhubActivity.ACTION, -1))
        } else {
            intent.setClass(RuntimeEnvironment.getApplication(), UserhubActivity::class.java).putExtra(UserhubActivity.ACTION, action)
        }
        val activity = Robolectric.buildActivity(UserhubActivity::class.java, intent).setup().get()
        // A Password text on screen shows that the form is drawn; otherwise check throws with
        // every text found.
        check(Screen.waitFor { "Password" in Screen.texts(activity) }) { "no form: ${Screen.texts(activity)}" }
        return activity
    }

    private fun fill(activity: Activity, email: String, password: String, confirm: String? = null) {
        Forms.type(activity, "Email text field", email)
        Forms.type(activity, "Password text field", password)
        // Only the create form has a confirm field, so sign-in calls leave confirm null and skip
        // it.
        confirm?.let { Forms.type(activity, "Confirm password text field", it) }
    }

    private fun started(activity: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity hands out each started Intent once and removes it, so the first one
        // found is kept in intent; the longer limit gives starts made off the main thread time to
        // land.
        check(Screen.waitFor(5_000) { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }) { "nothing started" }
        return intent!!
    }

    /**
     * A new BaseViewModel on each call reads the repository's current session, so every call sees
     * the latest sign-in state.
     */
    private fun session(): UserhubSession = BaseViewModel().userHubSessionRepository.currentSession

    /** Chooses [choice] ("Bookmark" or "Remove Bookmark") in the menu of the news tab's first story. */
    private fun bookmarkFirstStory(launcher: Activity, choice: String) {
        // Keeps clicking More options until the news tab's story list shows it.
        assertTrue(Screen.waitFor { Screen.click(launcher, "More options") })
        assertTrue("no $choice in ${Forms.popupTexts()}", Screen.waitFor { Forms.clickInPopup(choice) })
        // The condition never holds, so this only lets time pass for the chosen action to take
        // effect before the caller checks.
        Screen.waitFor(1_000) { false }
    }

    /** Opens Bookmarks from the tools tab and returns the titles it lists once loaded. */
    private fun bookmarksShown(launcher: NewsTabsActivity): List<String> {
        ToolsScreen.openTools(launcher)
        assertTrue(Screen.click(launcher, "Bookmarks"))
        val intent = started(launcher)
        assertEquals(BookmarksActivity::class.java.name, intent.component?.className)
        val bookmarks = Robolectric.buildActivity(BookmarksActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(bookmarks)[FeedViewerViewModel::class.java]
        // loading turns false once the bookmarks feed has loaded; titles read before then could be
        // missing.
        check(Screen.waitFor { viewModel.loading.value == false })
        // The launcher goes back to its news tab so that bookmarkFirstStory can find the story
        // menu again.
        assertTrue(Screen.click(launcher, "News"))
        // Only known story titles are kept, in screen order, so every other label on the screen is
        // dropped.
        return Screen.texts(bookmarks).filter { it in STORY_TITLES }
    }

    /** The titles of the bookmarks kept in the database. */
    private fun storedBookmarks(): List<String> {
        val dao = BaseViewModel().db.bookmarksDao()
        // dbGet returns the rows stored under the bookmarks key; result yields the list handed to
        // its success callback.
        return result<List<String>> { s, _ -> s(dao.dbGet(BOOKMARKS_KEY).map { it.newsItem.title }) }
    }

    /**
     * Eight characters of a random UUID make each address new, so registering it does not meet an
     * existing account.
     */
    private fun newEmail() = "user-${UUID.randomUUID().toString().take(8)}@example.com"

    private companion object {
        /**
         * BOOKMARKED is the news tab's first story, the one bookmarkFirstStory marks in these
         * tests.
         */
        const val BOOKMARKED = "Palm Beach County approves beach renourishment plan"
        val STORY_TITLES = setOf(BOOKMARKED, "West Palm Beach opens protected bike lanes downtown",
            "Jupiter High wins regional baseball title", "Tropical storm watch issued for the Treasure Coast")
        /**
         * The database key that the signed-in user's bookmarks are stored under.
         */
        const val BOOKMARKS_KEY = "https://bookmarks.api.example/prod/wptv/users/bookmarks"
    }
}
