/*
 * Removes a set of tags from the shared push channel in one edit, then appends one PushTagItem per
 * tag to the caller's list. Each item's status is read back from the channel's current tags, and
 * any throwable is stored in err.
 */
package com.fenbevex.newsapps.repository.push

import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.urbanairship.UAirship
import kotlin.jvm.internal.Ref

class RemoveTagsRunner(
        private val tags: MutableSet<String>,
        private val items: MutableList<PushItem>,
        private val err: Ref.ObjectRef<Throwable?>
) {
    fun run(){
        try {
            UAirship.shared().channel.editTags()
                .removeTags(tags)
                .apply();

            for (tag in tags) {
                // Status reflects whether the channel still holds the tag after removal.
                val status = UAirship.shared().channel.tags.contains(tag);
                val item: PushItem = PushTagItem(tag, tag, status);
                items.add(item);
            }
        } catch (e: Throwable) {
            // Nothing is rethrown, so the caller learns of failure only through err.element.
            err.element = e
        }
    }
}
