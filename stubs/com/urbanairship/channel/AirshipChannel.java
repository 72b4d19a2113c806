// Stand-in for Urban Airship's AirshipChannel (com.urbanairship is not served): the device's push
// channel with its tags kept in memory.
package com.urbanairship.channel;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirshipChannel {
    private final String id = UUID.randomUUID().toString();
    private final Set<String> tags = new LinkedHashSet<>();
    private final CopyOnWriteArrayList<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();

    /** A copy of the channel's tags. */
    @NonNull
    public synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new HashSet<>(tags));
    }

    @NonNull
    public TagEditor editTags() {
        return new TagEditor(this);
    }

    public void addChannelListener(@NonNull AirshipChannelListener listener) {
        listeners.addIfAbsent(listener);
    }

    /** Applies one editor's changes; the editor keeps the two sets apart. */
    void applyTagChanges(Set<String> add, Set<String> remove) {
        synchronized (this) {
            tags.removeAll(remove);
            tags.addAll(add);
        }
        for (AirshipChannelListener listener : listeners) {
            listener.onChannelUpdated(id);
        }
    }
}
