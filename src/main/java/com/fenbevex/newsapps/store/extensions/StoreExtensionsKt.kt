/*
 * Wraps Store5 reads for stores keyed by String in callback-style extension functions, with one
 * copy each for Store and MutableStore. Each function launches a collection of the store's
 * response stream on the main dispatcher. It passes the first Data value to success or the first
 * error to error, then cancels the collection. fetch asks for fresh data, and on any error it
 * hands the same key and callbacks to get with skipMemory set and refresh off, so fetch reaches
 * error only through get. The functions return after launching and do not wait for a result.
 */
package com.fenbevex.newsapps.store.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.MutableStore
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

// Reads fresh data; on failure falls back to the source of truth, skipping the memory cache.
// The first result ends the collection.
suspend fun <Output : Any> Store<String, Output>.fetch(
    key: String,
    success: ((Output) -> Unit)?,
    error: ((Throwable) -> Unit)? = null,
) {
    // The new scope is not a child of the caller's coroutine, so cancelling the caller does not
    // stop this read, and the suspend call returns once the launch has started or been queued.
    val scope = CoroutineScope(Dispatchers.Main.immediate)
    // Callbacks get their own scope so that cancelling the collecting job just after launching
    // them does not cancel them as well; with Main.immediate they start at once if already on the
    // main thread.
    val callbackScope = CoroutineScope(Dispatchers.Main.immediate)
    scope.launch {
        stream(
            StoreReadRequest.fresh(key = key)
        ).collect(
            object : FlowCollector<StoreReadResponse<Output>> {
                // Only Data and the two error kinds end the collection; Loading and any other
                // response fall into the empty branch and collection keeps waiting.
                override suspend fun emit(response: StoreReadResponse<Output>) {
                    when (response) {
                        is StoreReadResponse.Data -> {
                            callbackScope.launch {
                                success?.invoke(response.value)
                            }
                            // Cancelling the launched job throws out of collect and ends the
                            // stream, which would otherwise go on delivering later updates for
                            // this key.
                            this@launch.cancel()
                        }
                        is StoreReadResponse.Error.Exception -> {
                            // A failed fresh read, such as a network exception, starts a second
                            // read through get with refresh false and skipMemory true, reading
                            // past the memory cache; get is a suspend function, so it is launched
                            // in callbackScope and reports its own result to success or error.
                            callbackScope.launch {
                                get(
                                    key = key,
                                    refresh = false,
                                    skipMemory = true,
                                    success = success,
                                    error = error
                                )
                            }
                            this@launch.cancel()
                        }
                        is StoreReadResponse.Error.Message -> {
                            // A message error takes the same fallback path as an exception; the
                            // original message is not passed on.
                            callbackScope.launch {
                                get(
                                    key = key,
                                    refresh = false,
                                    skipMemory = true,
                                    success = success,
                                    error = error
                                )
                            }
                            this@launch.cancel()
                        }
                        else -> {}
                    }
                }
            }
        )
    }
}

// Reads fresh data; on failure falls back to the source of truth, skipping the memory cache.
// The first result ends the collection.
suspend fun <Output : Any> MutableStore<String, Output>.fetch(
    key: String,
    success: ((Output) -> Unit)?,
    error: ((Throwable) -> Unit)? = null,
) {
    // Same scope split as the Store version: collection and callbacks live in separate scopes so
    // cancelling one leaves the other running.
    val scope = CoroutineScope(Dispatchers.Main.immediate)
    val callbackScope = CoroutineScope(Dispatchers.Main.immediate)
    scope.launch {
        // stream on a MutableStore takes an extra type argument, given here as Any; the collected
        // responses are still typed by Output, as the collector shows.
        stream<Any>(
            StoreReadRequest.fresh(key = key)
        ).collect(
            object : FlowCollector<StoreReadResponse<Output>> {
                override suspend fun emit(response: StoreReadResponse<Output>) {
                    when (response) {
                        is StoreReadResponse.Data -> {
                            callbackScope.launch {
                                success?.invoke(response.value)
                            }
                            this@launch.cancel()
                        }
                        is StoreReadResponse.Error.Exception -> {
                            callbackScope.launch {
                                get(
                                    key = key,
                                    refresh = false,
                                    skipMemory = true,
                                    success = success,
                                    error = error
                                )
                            }
                            // Ends collection after handing off to get, so the failed fresh stream
                            // is not observed further.
                            this@launch.cancel()
                        }
                        is StoreReadResponse.Error.Message -> {
                            callbackScope.launch {
                                get(
                                    key = key,
                                    refresh = false,
                                    skipMemory = true,
                                    success = success,
                                    error = error
                                )
                            }
                            this@launch.cancel()
                        }
                        else -> {}
                    }
                }
            }
        )
    }
}

// Reads cached data (optionally skipping memory); the first result ends the collection.
suspend fun <Output : Any> Store<String, Output>.get(
    key: String,
    refresh: Boolean,
    skipMemory: Boolean = false,
    success: ((Output) -> Unit)?,
    error: ((Throwable) -> Unit)? = null,
) {
    // The read runs detached from the caller, so the function returns before success or error
    // fires.
    val scope = CoroutineScope(Dispatchers.Main.immediate)
    val callbackScope = CoroutineScope(Dispatchers.Main.immediate)
    // skipMemory true with refresh false gives StoreReadRequest.skipMemory(key, false), the
    // request fetch falls back to; skipMemory false gives StoreReadRequest.cached(key, refresh),
    // which may answer from memory.
    val request =
        if (skipMemory) StoreReadRequest.skipMemory(key = key, refresh = refresh)
        else StoreReadRequest.cached(key = key, refresh = refresh)
    scope.launch {
        stream(
            request
        ).collect(
            object : FlowCollector<StoreReadResponse<Output>> {
                override suspend fun emit(response: StoreReadResponse<Output>) {
                    when (response) {
                        is StoreReadResponse.Data -> {
                            // The value goes to success in callbackScope, so the cancel that
                            // follows does not drop it.
                            callbackScope.launch {
                                success?.invoke(response.value)
                            }
                            this@launch.cancel()
                        }
                        is StoreReadResponse.Error.Exception -> {
                            callbackScope.launch {
                                // Unlike fetch, get has no further fallback: the exception from
                                // the response goes straight to error, and nothing is reported if
                                // error is null.
                                error?.invoke(response.error)
                            }
                            this@launch.cancel()
                        }
                        is StoreReadResponse.Error.Message -> {
                            callbackScope.launch {
                                // The message is wrapped in an Exception so error always receives
                                // a Throwable; for example a message "not found" arrives as
                                // Exception("not found").
                                error?.invoke(Exception(response.message))
                            }
                            this@launch.cancel()
                        }
                        else -> {}
                    }
                }
            }
        )
    }
}

// Reads cached data (optionally skipping memory); the first result ends the collection.
suspend fun <Output : Any> MutableStore<String, Output>.get(
    key: String,
    refresh: Boolean,
    skipMemory: Boolean = false,
    success: ((Output) -> Unit)?,
    error: ((Throwable) -> Unit)? = null,
) {
    val scope = CoroutineScope(Dispatchers.Main.immediate)
    val callbackScope = CoroutineScope(Dispatchers.Main.immediate)
    val request =
        if (skipMemory) StoreReadRequest.skipMemory(key = key, refresh = refresh)
        else StoreReadRequest.cached(key = key, refresh = refresh)
    scope.launch {
        // As in fetch, the Any type argument only satisfies MutableStore's stream signature.
        stream<Any>(
            request
        ).collect(
            object : FlowCollector<StoreReadResponse<Output>> {
                override suspend fun emit(response: StoreReadResponse<Output>) {
                    when (response) {
                        is StoreReadResponse.Data -> {
                            callbackScope.launch {
                                success?.invoke(response.value)
                            }
                            this@launch.cancel()
                        }
                        is StoreReadResponse.Error.Exception -> {
                            callbackScope.launch {
                                // Any error here is final for both get and a fetch that fell back
                                // to it.
                                error?.invoke(response.error)
                            }
                            this@launch.cancel()
                        }
                        is StoreReadResponse.Error.Message -> {
                            callbackScope.launch {
                                // Same wrapping as the Store version, so callers handle one
                                // Throwable type for both error kinds.
                                error?.invoke(Exception(response.message))
                            }
                            // Cancelling after the first error stops the stream from delivering a
                            // later Data value for the same call.
                            this@launch.cancel()
                        }
                        else -> {}
                    }
                }
            }
        )
    }
}
