/*
 * Logs the payload of a push that arrived without a notification. The service reads the
 * PushMessage from the intent extra. IntentService runs onHandleIntent on its worker thread, one
 * intent at a time.
 */
package com.fenbevex.newsapps.utils.push

import android.app.IntentService
import android.content.Intent
import android.util.Log
import androidx.core.content.IntentCompat
import com.urbanairship.push.PushMessage

/**
 * Handles a push that posted no notification (a silent push), which AirshipReceiverListener hands
 * over in the [EXTRA_PUSH_MESSAGE] extra. Such a push has nothing to show the user; its payload is
 * written to the log, one entry per key, off the main thread.
 */
@Suppress("DEPRECATION")
class SilentPushIntentService : IntentService(TAG) {

    override fun onHandleIntent(intent: Intent?) {
        val message = intent?.let {
            // IntentCompat uses the typed getParcelableExtra on newer Android versions and the
            // older untyped call before them.
            IntentCompat.getParcelableExtra(it, EXTRA_PUSH_MESSAGE, PushMessage::class.java)
        }
        if (message == null) {
            Log.w(TAG, "Started without a push message")
            return
        }
        val payload = message.pushBundle
        Log.i(TAG, "Silent push received with ${payload.size()} entries")
        // Keys are sorted so the log lists them in the same order every time; a Bundle's key order
        // is not fixed.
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
    }
}
