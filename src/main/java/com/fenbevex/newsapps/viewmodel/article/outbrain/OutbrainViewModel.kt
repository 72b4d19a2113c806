/*
 * Loads recommendations for a link through the inherited outbrainService inside viewModelScope and
 * puts each result into results, which observers read.
 */
package com.fenbevex.newsapps.viewmodel.article.outbrain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.model.OutbrainResults
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OutbrainViewModel : BaseViewModel() {

    private var job: Job? = null

    val results = MutableLiveData<OutbrainResults>()

    fun loadRecommendations(link: String) {
        // Only the latest request's coroutine stays active, because any earlier one is cancelled
        // first.
        job?.cancel()
        job = viewModelScope.launch {
            outbrainService.fetchRecommendations(link) {
                results.value = it
            }
        }
    }
}
