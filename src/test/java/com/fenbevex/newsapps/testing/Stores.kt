/*
 * Lets tests call the app's callback-style store and user hub methods as plain blocking calls.
 * result turns a success/error callback pair into a CompletableDeferred, then pumps the main
 * looper through Screen.waitFor until the deferred completes.
 */
package com.fenbevex.newsapps.testing

import com.fenbevex.newsapps.store.aggregate.NewsStore
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/** The app's own NewsStore, as the DI graph hands it to every view model. */
fun newsStore(): NewsStore = BaseViewModel().store

/**
 * Runs one store call on the main thread, as the view models do, while the main looper runs, and
 * returns what it hands to its success callback, or throws its error.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> result(call: suspend (success: (T) -> Unit, error: (Throwable) -> Unit) -> Unit): T {
    val answer = CompletableDeferred<T>()
    // Launched on Dispatchers.Main, so the call starts only once the main looper runs, inside
    // waitFor.
    CoroutineScope(Dispatchers.Main).launch {
        call({ answer.complete(it) }, { answer.completeExceptionally(it) })
    }
    check(Screen.waitFor(20_000) { answer.isCompleted }) { "no answer from the store" }
    // An error handed to the error callback is rethrown here. A second callback call after the
    // first changes nothing, since a completed deferred keeps its first outcome.
    answer.getCompletionExceptionOrNull()?.let { throw it }
    return answer.getCompleted()
}
