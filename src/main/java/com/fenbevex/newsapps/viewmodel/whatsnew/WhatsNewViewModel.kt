/*
 * Builds the what's-new URL from the configuration, fetches it through whatsNewService inside
 * viewModelScope, and publishes the result in whatsNew for observers.
 */
package com.fenbevex.newsapps.viewmodel.whatsnew

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.launch

class WhatsNewViewModel: BaseViewModel() {
    val whatsNew = MutableLiveData<WhatsNew>()

    fun fetchWhatsNew() {
        // The URL template's {{platform}} and {{version}} placeholders are filled with fixed
        // literal values before the request is made.
        val url = configuration.urls.whatsnew
            .replace("{{platform}}", "android")
            .replace("{{version}}", "7.2.2.1")
        viewModelScope.launch {
            whatsNewService.fetchWhatsNew(
                url,
                { whatsNew.value = it },
                { }
            )
        }
    }
}
