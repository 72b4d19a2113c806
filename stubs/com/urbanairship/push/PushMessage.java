// Stand-in for Urban Airship's PushMessage (com.urbanairship is not served): a push's payload as
// a Bundle, with its title and alert text.
package com.urbanairship.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PushMessage implements Parcelable {
    /** Payload key of the notification's title. */
    public static final String EXTRA_TITLE = "title";
    /** Payload key of the notification's text. */
    public static final String EXTRA_ALERT = "alert";

    private final Bundle pushBundle;

    public PushMessage(@NonNull Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    @NonNull
    public Bundle getPushBundle() {
        return pushBundle;
    }

    @Nullable
    public String getTitle() {
        return pushBundle.getString(EXTRA_TITLE);
    }

    @Nullable
    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeBundle(pushBundle);
    }

    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle(PushMessage.class.getClassLoader());
            return new PushMessage(bundle != null ? bundle : new Bundle());
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
