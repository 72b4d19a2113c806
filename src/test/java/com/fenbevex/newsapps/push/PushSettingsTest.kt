package com.fenbevex.newsapps.push

import android.Manifest
import com.fenbevex.newsapps.activity.push.PushSettingsActivity2
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.ToolsScreen
import com.fenbevex.newsapps.testing.ToolsScreen.isOn
import com.urbanairship.UAirship
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Push settings, reached from the tools tab: the server's tags, saved on leaving. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class PushSettingsTest {

    /**
     * The tag titles as the screen shows them. The channel stores them lowercased and hyphenated,
     * so "Breaking News" is saved as "breaking-news".
     */
    private val tags = listOf("Breaking News", "Weather Alerts", "Sports", "Traffic")
    /**
     * Getters, so each use asks UAirship.shared() again rather than keeping a value captured once.
     */
    private val channel get() = UAirship.shared().channel
    private val pushManager get() = UAirship.shared().pushManager

    @Before
    fun setUp() {
        StandInServer.start()
        // Runs before any screen opens, so every test starts from the same channel state; the
        // first test relies on notifications being off there.
        ToolsScreen.resetPushChannel()
        // Granted by default; the denial test revokes it before opening the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() = ToolsScreen.closeAll()

    @Test
    fun serversTagsAreListedAndSavedChoicesComeBack() {
        val settings = openFromTools()
        // Notifications are off at first: only "No notifications" is on.
        assertTrue(isOn(settings.get(), switch("No notifications")))
        // The tag is passed as the message, so a failure names the switch.
        tags.forEach { assertFalse(it, isOn(settings.get(), switch(it))) }

        // Switching notifications on selects every tag; the user then drops one.
        assertTrue(Screen.click(settings.get(), switch("No notifications")))
        // Polled with waitFor rather than asserted once, so the check passes as soon as every tag
        // switch shows on.
        assertTrue(Screen.waitFor { tags.all { isOn(settings.get(), switch(it)) } })
        assertTrue(Screen.click(settings.get(), switch("Sports")))
        assertTrue(Screen.waitFor { !isOn(settings.get(), switch("Sports")) })
        leave(settings)
        // Only the three kept tags, in their stored form; "sports" is missing because Sports was
        // switched off before leaving.
        assertEquals(setOf("breaking-news", "weather-alerts", "traffic"), channel.tags)
        assertTrue(pushManager.userNotificationsEnabled)

        // Opened directly, not through tools, so what the switches show comes only from the saved
        // state.
        val reopened = open()
        // assertEquals(message, expected, actual): each switch must be on exactly when its tag is
        // not Sports.
        tags.forEach { assertEquals(it, it != "Sports", isOn(reopened.get(), switch(it))) }
        assertFalse(isOn(reopened.get(), switch("No notifications")))
    }

    @Test
    fun noNotificationsSwitchUnsubscribesEveryTag() {
        // State set before the screen opens: two tags subscribed and notifications on, so those
        // two switches start on.
        channel.editTags().addTags(setOf("breaking-news", "sports")).apply()
        pushManager.userNotificationsEnabled = true
        val settings = open()
        assertTrue(isOn(settings.get(), switch("Sports")))
        assertFalse(isOn(settings.get(), switch("Traffic")))

        assertTrue(Screen.click(settings.get(), switch("No notifications")))
        assertTrue(Screen.waitFor { tags.none { isOn(settings.get(), switch(it)) } })
        leave(settings)
        // No notifications empties the whole tag set, not just the tags that were shown on.
        assertEquals(emptySet<String>(), channel.tags)
        assertFalse(pushManager.userNotificationsEnabled)
    }

    @Test
    fun deniedPermissionTurnsTheSwitchesOffAndSavesNothing() {
        channel.editTags().addTags(setOf("sports")).apply()
        pushManager.userNotificationsEnabled = true
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val settings = open()
        // Notifications are on without Android's permission: the screen asks for it at once.
        val request = shadowOf(settings.get()).lastRequestedPermission
        // The screen asks for exactly one permission.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        settings.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        assertTrue(Screen.waitFor { tags.none { isOn(settings.get(), switch(it)) } })

        leave(settings)
        // Nothing is saved: the sports tag set before opening is gone after leaving.
        assertEquals(emptySet<String>(), channel.tags)
        assertFalse(pushManager.userNotificationsEnabled)
    }

    /**
     * Builds the switch's accessible label, e.g. "Sports" becomes "Sports notifications switch"
     * and "No notifications" becomes "No notifications notifications switch".
     */
    private fun switch(title: String) = "$title notifications switch"

    /**
     * Opens the screen as a user does: launcher, tools tab, the Push Notifications entry. It then
     * checks that the recorded intent targets PushSettingsActivity2 and builds the screen from it.
     */
    private fun openFromTools(): ActivityController<PushSettingsActivity2> {
        val launcher = ToolsScreen.startLauncher().get()
        ToolsScreen.openTools(launcher)
        assertTrue(Screen.click(launcher, "Push Notifications"))
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(PushSettingsActivity2::class.java.name, intent.component?.className)
        return open(intent)
    }

    private fun open(intent: android.content.Intent? = null): ActivityController<PushSettingsActivity2> {
        // intent is null when the screen is opened directly.
        val controller = ToolsScreen.track(Robolectric.buildActivity(PushSettingsActivity2::class.java, intent).setup())
        // Returns only once every tag title is on screen, so the server's tag list has loaded
        // before any switch is read.
        assertTrue(Screen.waitFor { tags.all { it in Screen.texts(controller.get()) } })
        return controller
    }

    /** Back saves the choices and closes the screen. */
    private fun leave(settings: ActivityController<PushSettingsActivity2>) {
        settings.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.waitFor { settings.get().isFinishing })
        // A 500 ms wait whose condition is never true and whose result is ignored, so work started
        // by leaving can run before callers read the channel.
        Screen.waitFor(500) { false }
    }
}
