// Stand-in for Urban Airship's NotificationInfo (com.urbanairship is not served): the message a
// posted notification shows.
package com.urbanairship.push;

import androidx.annotation.NonNull;

public class NotificationInfo {
    private final PushMessage message;

    public NotificationInfo(@NonNull PushMessage message) {
        this.message = message;
    }

    @NonNull
    public PushMessage getMessage() {
        return message;
    }
}
