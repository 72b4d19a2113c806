/*
 * Wraps RetrofitGson in GET and POST helpers that share one request path. get and post capture T's
 * full generic type through a reified Gson TypeToken and hand request a lambda that makes the
 * call. request runs that call and the Gson parsing together on the IO dispatcher, then invokes
 * success outside that block. Because the helpers are inline, the success and call lambdas are
 * inlined at each caller.
 */
package com.fenbevex.newsapps.service.retrofit

import com.fenbevex.newsapps.store.RetrofitGson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import java.lang.reflect.Type

/**
 * Callback-style requests for the services that don't go through a store: the request and the
 * parsing into T run on the IO dispatcher, and then exactly one of the callbacks runs on the
 * caller's context. A failed request or a body that can't be parsed into T goes to error; with
 * no error callback it is dropped.
 */
class RetrofitGsonService(val retrofitGson: RetrofitGson) {

    suspend inline fun <reified T> get(
        url: String?,
        headers: Map<String, String> = emptyMap(),
        noinline error: ((Throwable) -> Unit)? = null,
        success: (T) -> Unit
    ) {
        // A missing URL fails like a request that could not be made.
        request(object : TypeToken<T>() {}.type, error, success) {
            retrofitGson.getService().get(requireNotNull(url) { "No URL to request" }, headers)
        }
    }

    suspend inline fun <reified T> post(
        url: String,
        headers: Map<String, String> = emptyMap(),
        body: RequestBody,
        noinline error: ((Throwable) -> Unit)? = null,
        success: (T) -> Unit
    ) {
        request(object : TypeToken<T>() {}.type, error, success) { retrofitGson.getService().post(url, headers, body) }
    }

    /** Makes the [call] and parses its body into [type] on the IO dispatcher, then calls back. */
    @PublishedApi
    internal suspend inline fun <T> request(
        type: Type,
        noinline error: ((Throwable) -> Unit)?,
        success: (T) -> Unit,
        crossinline call: suspend () -> JsonElement
    ) {
        // success runs outside the try, so an exception thrown by success itself goes to the
        // caller and never reaches error.
        val result: T = try {
            withContext(Dispatchers.IO) { retrofitGson.getGson().fromJson<T>(call(), type) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still ends when its scope is cancelled,
            // instead of being reported to error as a failed request.
            throw e
        } catch (t: Throwable) {
            error?.invoke(t)
            return
        }
        success(result)
    }
}
