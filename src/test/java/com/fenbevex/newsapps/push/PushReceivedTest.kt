/*
 * Hands Airship pushes straight to the app's AirshipReceiverListener and checks what the app does
 * with each one. A story push that posted a notification shows a dialog whose positive button
 * opens the story, an opened notification opens the story once the launcher starts, and a silent
 * push becomes a job for SilentPushIntentService. setUp must start the server and initialise
 * Airship first, because listener reads airshipReady and fails when it is null.
 */
package com.fenbevex.newsapps.push

import android.app.job.JobScheduler
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.ToolsScreen
import com.fenbevex.newsapps.utils.push.SilentPushIntentService
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.PushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Pushes reach the listener the app registers with Urban Airship (the stand-in delivers none, so
 * the test hands them to that listener as the SDK would).
 */
@RunWith(RobolectricTestRunner::class)
class PushReceivedTest {

    private val app get() = RuntimeEnvironment.getApplication() as NewsApplication
    private val storyPath = "/sports/jupiter-high-wins-regional-baseball-title"
    private val storyTitle = "Jupiter High wins regional baseball title"

    @Before
    fun setUp() {
        StandInServer.start()
        // As the push page of the onboarding does.
        app.initAirship()
    }

    @After
    fun tearDown() = ToolsScreen.closeAll()

    /**
     * The double bang fails the test at once if initAirship did not leave Airship ready.
     */
    private fun listener(): AirshipReceiverListener = app.airshipReady!!.airshipListener

    /**
     * Each pair becomes one string entry in the bundle the PushMessage wraps.
     */
    private fun message(vararg entries: Pair<String, String>) =
        PushMessage(Bundle().apply { entries.forEach { (k, v) -> putString(k, v) } })

    @Test
    fun pushWithAStoryLinkShowsTheDialogAndOpensTheStory() {
        ToolsScreen.startLauncher()
        val story = message("title" to "Sports", "alert" to storyTitle, "link" to storyPath)
        // The listener gets the push as received with a notification posted, then the posted
        // notification itself, in that order.
        listener().onPushReceived(story, true)
        listener().onNotificationPosted(NotificationInfo(story))
        assertTrue(Screen.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(storyTitle, dialog.contentView?.text?.toString())
        dialog.getActionButton(DialogAction.POSITIVE).performClick()

        // The story is started through the application rather than the launcher, so the Intent is
        // taken from the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ArticleListActivity3::class.java.name, intent.component?.className)
        assertEquals("https://wptv.example$storyPath", intent.getStringExtra("deep_link_url"))
        val article = ToolsScreen.track(Robolectric.buildActivity(ArticleListActivity3::class.java, intent).setup())
        assertTrue(Screen.waitFor { storyTitle in Screen.texts(article.get()) })
    }

    @Test
    fun openedNotificationOpensTheStoryOnceTheAppIsInFront() {
        // The notification is opened before any activity exists; the story is only started once
        // the launcher comes up.
        listener().onNotificationOpened(NotificationInfo(message("whizurl" to storyPath)))
        val launcher = ToolsScreen.startLauncher()
        // The launcher may start other activities first, so started Intents are drained until the
        // article's; first throws if none is left.
        val intent = generateSequence { shadowOf(launcher.get()).nextStartedActivity }
            .first { it.component?.className == ArticleListActivity3::class.java.name }
        assertEquals("https://wptv.example$storyPath", intent.getStringExtra("deep_link_url"))
    }

    @Test
    fun silentPushIsWorkForTheSilentPushService() {
        val silent = message("content-available" to "1", "refresh" to "feeds")
        // false marks a push that posted no notification.
        listener().onPushReceived(silent, false)
        // Enqueued as a job, which the app may do from the background; it starts no plain service.
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(SilentPushIntentService.JOB_ID)
        assertEquals(SilentPushIntentService::class.java.name, job?.service?.className)
        assertNull(shadowOf(app).nextStartedService)

        // Robolectric keeps no work with the job: the service is handed the message as the
        // listener puts it.
        val service = Robolectric.buildService(SilentPushIntentService::class.java).create().get()
        // onHandleWork is protected, so it is reached through reflection and invoked with an
        // Intent holding the message under the service's extra.
        SilentPushIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(service, Intent().putExtra(SilentPushIntentService.EXTRA_PUSH_MESSAGE, silent as Parcelable))
        // The service logs each bundle entry as key = value, so this entry shows that it read the
        // payload.
        assertTrue(ShadowLog.getLogsForTag("SilentPushIntentService").any { it.msg == "refresh = feeds" })
    }
}
