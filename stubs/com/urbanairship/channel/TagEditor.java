// Stand-in for Urban Airship's TagEditor (com.urbanairship is not served): collects tag changes
// and applies them to the channel together; for a tag named in both calls the later call wins.
package com.urbanairship.channel;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class TagEditor {
    private final AirshipChannel channel;
    private final Set<String> add = new HashSet<>();
    private final Set<String> remove = new HashSet<>();

    TagEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    @NonNull
    public TagEditor addTags(@NonNull Set<String> tags) {
        remove.removeAll(tags);
        add.addAll(tags);
        return this;
    }

    @NonNull
    public TagEditor removeTags(@NonNull Set<String> tags) {
        add.removeAll(tags);
        remove.addAll(tags);
        return this;
    }

    public void apply() {
        channel.applyTagChanges(add, remove);
    }
}
