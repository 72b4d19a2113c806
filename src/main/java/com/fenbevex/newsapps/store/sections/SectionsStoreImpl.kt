/*
 * Wraps a Store keyed by URL string so callers can load the sections payload through success and
 * error callbacks. Both methods use urls.sections as the key: fetchSections goes through the fetch
 * extension and getSections through the get extension.
 */
package com.fenbevex.newsapps.store.sections

import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.store.extensions.fetch
import com.fenbevex.newsapps.store.extensions.get
import org.mobilenativefoundation.store.store5.Store

class SectionsStoreImpl(
    val store: Store<String, Sections>,
    val urls: Urls
) : SectionsStore {

    override suspend fun fetchSections(success: (Sections) -> Unit, error: (Throwable) -> Unit) {
        store.fetch(
            urls.sections,
            success,
            error
        )
    }

    override suspend fun getSections(success: (Sections) -> Unit, error: (Throwable) -> Unit) {
        // The false flag is passed by position and the callbacks by name. Because both methods
        // share the urls.sections key, they address the same Store entry.
        store.get(
            urls.sections,
            false,
            success = success,
            error = error
        )
    }
}
