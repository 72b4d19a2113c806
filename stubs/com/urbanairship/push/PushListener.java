// Stand-in for Urban Airship's PushListener (com.urbanairship is not served).
package com.urbanairship.push;

import androidx.annotation.NonNull;

public interface PushListener {
    /** A push arrived; notificationPosted tells whether a notification was shown for it. */
    void onPushReceived(@NonNull PushMessage message, boolean notificationPosted);
}
