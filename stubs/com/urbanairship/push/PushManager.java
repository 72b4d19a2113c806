// Stand-in for Urban Airship's PushManager (com.urbanairship is not served): holds the user's
// notifications switch in memory and the listeners the app registers.
package com.urbanairship.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private final CopyOnWriteArrayList<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private volatile NotificationListener notificationListener;
    private volatile boolean userNotificationsEnabled;

    public void addPushListener(@NonNull PushListener listener) {
        pushListeners.addIfAbsent(listener);
    }

    @Nullable
    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(@Nullable NotificationListener listener) {
        notificationListener = listener;
    }

    /** Off until the user switches notifications on. */
    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }
}
