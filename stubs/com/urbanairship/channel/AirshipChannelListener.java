// Stand-in for Urban Airship's AirshipChannelListener (com.urbanairship is not served).
package com.urbanairship.channel;

import androidx.annotation.NonNull;

public interface AirshipChannelListener {
    void onChannelCreated(@NonNull String channelId);

    void onChannelUpdated(@NonNull String channelId);
}
