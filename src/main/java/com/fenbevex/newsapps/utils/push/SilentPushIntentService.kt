package com.fenbevex.newsapps.utils.push

import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import androidx.core.content.IntentCompat
import com.urbanairship.push.PushMessage

/**
 * Handles a push that posted no notification (a silent push), which AirshipReceiverListener hands
 * over in the [EXTRA_PUSH_MESSAGE] extra as work for [JOB_ID] (a plain service may not be started
 * while the app is in the background). Such a push has nothing to show the user; its payload is
 * written to the log, one entry per key, off the main thread.
 */
@Suppress("DEPRECATION")
class SilentPushIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val message = IntentCompat.getParcelableExtra(intent, EXTRA_PUSH_MESSAGE, PushMessage::class.java)
        if (message == null) {
            Log.w(TAG, "Started without a push message")
            return
        }
        val payload = message.pushBundle
        Log.i(TAG, "Silent push received with ${payload.size()} entries")
        for (key in payload.keySet().sorted()) {
            @Suppress("DEPRECATION")
            Log.i(TAG, "$key = ${payload.get(key)}")
        }
    }

    companion object {
        private const val TAG = "SilentPushIntentService"

        /**
         * The extra holding the PushMessage.
         */
        const val EXTRA_PUSH_MESSAGE = "push_message"

        /**
         * The job id the work is enqueued under.
         */
        const val JOB_ID = 1001
    }
}
