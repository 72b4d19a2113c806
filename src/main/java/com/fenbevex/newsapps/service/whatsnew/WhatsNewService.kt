/*
 * Contract for loading a WhatsNew value from a URL and reporting it through callbacks.
 */
package com.fenbevex.newsapps.service.whatsnew

import com.fenbevex.newsapps.model.configuration.v3.WhatsNew

interface WhatsNewService {
    suspend fun fetchWhatsNew(url: String?, success: (WhatsNew) -> Unit, error: ((Throwable) -> Unit)? = null)
}
