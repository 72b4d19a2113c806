/*
 * Declares fetch and get for the closings list; both report through callbacks, and neither error
 * callback may be left out.
 */
package com.fenbevex.newsapps.store.weather.closings

import com.fenbevex.newsapps.model.closings.OrganizationClosing

/**
 * The closings and delays reported in the station's area.
 */
interface ClosingsStore {
    suspend fun fetchClosings(success: (List<OrganizationClosing>) -> Unit, error: (Throwable) -> Unit)
    suspend fun getClosings(success: (List<OrganizationClosing>) -> Unit, error: (Throwable) -> Unit)
}
