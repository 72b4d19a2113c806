package com.fenbevex.newsapps.model.airship

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.core.app.JobIntentService
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.Push
import com.fenbevex.newsapps.utils.deeplink.StoryDeepLinker
import com.fenbevex.newsapps.utils.dialog.NewsAppAlertDialog
import com.fenbevex.newsapps.utils.push.SilentPushIntentService
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import java.util.Locale
import javax.inject.Inject

class AirshipReceiverListener(private val context: Context): PushListener,
        NotificationListener, AirshipChannelListener {

    @Inject lateinit var push: Push
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var storyDeepLinker: StoryDeepLinker

    private var activity: Activity? = null
    /**
     * Time in milliseconds of the last accepted onNotificationPosted call; 0 lets the first call
     * through.
     */
    private var lastNotificationPostedItem = 0L

    /**
     * Called when an Airship channel was created.
     *
     * @param channelId The channelID string.
     */
    override fun onChannelCreated(channelId: String) {
        Log.i("Channel ID", channelId)
    }

    /**
     * Called when an Airship channel was updated.
     *
     * @param channelId The channelID string.
     */
    override fun onChannelUpdated(channelId: String) {
        Log.i("Channel ID", channelId)
    }

    /**
     * Called when a push notification is received.
     *
     * @param message The push notification's message.
     * @param notificationPosted `false`if the notification was
     * not created, otherwise `true`.
     */
    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        // Inject dependencies before they are used
        DiComponentProvider.get().inject(this)

        // Only messages that posted no notification go to the silent handler; posted ones are
        // handled by onNotificationPosted.
        if (!notificationPosted) {
            this.handleSilentMessage(context, message)
        }
    }

    /**
     * Called when a notification was posted. Shows an in-app dialog for it when an activity is attached.
     *
     * @param notificationInfo Information for the generated notification.
     */
    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        // Ignore repeated calls within 5 seconds so dialogs don't stack
        if (System.currentTimeMillis() - lastNotificationPostedItem >= 5000L) {
            activity?.let {
                // The dialog is built on the main looper because this listener may be called off
                // the UI thread.
                Handler(Looper.getMainLooper()).post {
                    showDialog(notificationInfo)
                }
            }

            // The timestamp is updated even when no activity is attached, so a post with no
            // activity still starts a new 5 second window.
            lastNotificationPostedItem = System.currentTimeMillis()
        }
    }

    /**
     * Called when a push notification is opened from the notification center.
     *
     * @param notificationInfo Information for the interactive notification that was opened.
     * @return always `false`, leaving the push for later processing.
     */
    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        // Inject dependencies before they are used
        DiComponentProvider.get().inject(this)

        // The opened-from-push flag is set only when the application context is a NewsApplication.
        if (context.applicationContext is NewsApplication) {
            (context.applicationContext as NewsApplication).setOpenedFromPush(true)
        }

        analytics.log(Analytic.APP_STARTED_FROM_PUSH)

        return bindDeepLink(notificationInfo.message)
    }

    override fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo) {
    }

    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
    }

    override fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean {
        return false
    }

    /**
     * Pass null to detach, so no dialog is shown against an activity that is gone.
     */
    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Hands a push message that posted no notification to [SilentPushIntentService].
     *
     * @param context The context used to enqueue the work.
     * @param pushMessage The push notification's message.
     */
    private fun handleSilentMessage(context: Context, pushMessage: PushMessage) {
        val silentIntent = Intent(context, SilentPushIntentService::class.java)
        // Cast to Parcelable so the message goes through the Parcelable overload of putExtra under
        // the "push_message" key.
        silentIntent.putExtra("push_message", pushMessage as Parcelable)
        JobIntentService.enqueueWork(context, SilentPushIntentService::class.java, SilentPushIntentService.JOB_ID, silentIntent)
    }

    /**
     * Always returns false, so a deep link set here does not mark the open as handled.
     */
    private fun bindDeepLink(pushMessage: PushMessage): Boolean {
        val pushBundle = pushMessage.pushBundle

        // Push message can have variation case so first check what the url key is
        var urlKey = getUrlKey(pushMessage)

        urlKey?.let {
            if (pushBundle.containsKey(urlKey)) {
                val deepLinkUrl = pushBundle.getString(urlKey)

                // Only set the deep link when the push carries a url
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    // The push url is appended to the configured item-by-link prefix; the push
                    // value is not used alone.
                    val urlToUse = push.itemByLink + deepLinkUrl
                    storyDeepLinker.setStoryDeepLink(urlToUse!!)
                }

                return false
            }
        }

        return false
    }

    private fun getUrlKey(pushMessage: PushMessage): String? {
        val pushBundle = pushMessage.pushBundle

        // Push message can have variation case so first check what the url key is
        var urlKey: String? = null

        if (pushBundle.containsKey("whizurl")) {
            urlKey = "whizurl"
        } else if (pushBundle.containsKey("whizurl".uppercase(Locale.getDefault()))) {
            urlKey = "whizurl".uppercase(Locale.getDefault())
        }

        // This check runs after the whizurl checks, so "link" wins when a bundle carries both
        // keys.
        if (pushBundle.containsKey("link")) {
            urlKey = "link"
        }

        return urlKey
    }

    private fun showDialog(notificationInfo: NotificationInfo) {
        // Only show when an activity is attached and the push has a url
        if (activity != null && getUrlKey(notificationInfo.message) != null) {
            val builder = NewsAppAlertDialog.themedDialog(activity!!)

            // NPE safety incase Urban Airship does not have this information filled out
            if (notificationInfo.message.title != null) {
                builder.title(notificationInfo.message.title!!)
            }

            // NPE safety incase Urban Airship does not have this information filled out
            if (notificationInfo.message.alert != null) {
                builder.content(notificationInfo.message.alert!!)
            } else {
                builder.content(context.getString(R.string.dialog_no_article_message))
            }

            builder.positiveText(context.getString(R.string.dialog_open_article))
            // The deep link is bound again when tapped so it reflects this message, not an earlier
            // one.
            builder.onPositive { _, _ ->
                bindDeepLink(notificationInfo.message)
                storyDeepLinker.showDeepLinkStory(context)
            }

            builder.negativeText(context.getString(R.string.dialog_cancel))
            builder.onNegative { dialog, _ -> dialog.dismiss() }

            builder.show()
        }
    }
}
