/*
 * Wraps a Store of organization closings keyed by URL. Each call asks serviceUrls for the key at
 * call time and passes it, with the caller's success and error callbacks, to the shared fetch or
 * get helpers.
 */
package com.fenbevex.newsapps.store.weather.closings

import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.store.extensions.fetch
import com.fenbevex.newsapps.store.extensions.get
import org.mobilenativefoundation.store.store5.Store

class ClosingsStoreImpl(
    private val store: Store<String, List<OrganizationClosing>>,
    private val serviceUrls: NetworkModule.ClosingsServiceUrls,
) : ClosingsStore {

    override suspend fun fetchClosings(success: (List<OrganizationClosing>) -> Unit, error: (Throwable) -> Unit) {
        store.fetch(serviceUrls.get(), success, error)
    }

    override suspend fun getClosings(success: (List<OrganizationClosing>) -> Unit, error: (Throwable) -> Unit) {
        // The two Boolean flags are passed through as written, while fetchClosings uses the fetch
        // helper with no flags.
        store.get(serviceUrls.get(), false, true, success, error)
    }

}
