/*
 * Adds a set of tags to the shared push channel in one edit, then appends one PushTagItem per tag
 * to the caller's list. Any throwable is stored in err instead of being thrown.
 */
package com.fenbevex.newsapps.repository.push

import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.urbanairship.UAirship
import kotlin.jvm.internal.Ref

class AddTagsRunner(
        private val tags: MutableSet<String>,
        private val items: MutableList<PushItem>,
        private val err: Ref.ObjectRef<Throwable?>
) {
    fun run(){
        try {
            UAirship.shared().channel.editTags()
                .addTags(tags)
                .apply();

            // Set statuses
            for (tag in tags) {
                val status = tags.contains(tag);
                val item: PushItem = PushTagItem(tag, tag, status);
                items.add(item);
            }
        } catch (e: Throwable) {
            // The caller must check err.element after run. If the failure came partway through the
            // loop, items may already be partly filled.
            err.element = e
        }
    }
}
