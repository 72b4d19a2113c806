// Stand-in for Urban Airship's UAirship (com.urbanairship is not served): one in-memory push
// channel and push manager per process; nothing reaches a push service.
package com.urbanairship;

import android.app.Application;

import androidx.annotation.NonNull;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public final class UAirship {

    /** Told when the instance is ready to use. */
    public interface OnReadyCallback {
        void onAirshipReady(@NonNull UAirship airship);
    }

    private static UAirship instance;

    private final AirshipChannel channel = new AirshipChannel();
    private final PushManager pushManager = new PushManager();

    private UAirship() {
    }

    /** The process's instance, created on first use. */
    @NonNull
    public static synchronized UAirship shared() {
        if (instance == null) {
            instance = new UAirship();
        }
        return instance;
    }

    /** Sets the instance up for the application and hands it to the callback right away. */
    public static void takeOff(@NonNull Application application, @NonNull OnReadyCallback callback) {
        callback.onAirshipReady(shared());
    }

    @NonNull
    public AirshipChannel getChannel() {
        return channel;
    }

    @NonNull
    public PushManager getPushManager() {
        return pushManager;
    }
}
