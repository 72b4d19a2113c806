/*
 * Fulfils WhatsNewService by passing the URL and both callbacks unchanged to the injected
 * service's generic get, typed to WhatsNew; a null URL or null error handler is forwarded as is.
 */
package com.fenbevex.newsapps.service.whatsnew

import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService

class WhatsNewServiceImpl(val service: RetrofitGsonService)
    : WhatsNewService {

    override suspend fun fetchWhatsNew(url: String?, success: (WhatsNew) -> Unit, error: ((Throwable) -> Unit)?) {
        service.get<WhatsNew>(url, success = success, error = error)
    }
}
