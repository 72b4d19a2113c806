package com.fenbevex.newsapps.service.retrofit

import com.fenbevex.newsapps.store.RetrofitGson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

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
        val type = object : TypeToken<T>() {}.type
        val result: T = try {
            withContext(Dispatchers.IO) {
                // A missing URL fails like a request that could not be made.
                val json = retrofitGson.getService().get(requireNotNull(url) { "No URL to request" }, headers)
                retrofitGson.getGson().fromJson<T>(json, type)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            error?.invoke(t)
            return
        }
        success(result)
    }

    suspend inline fun <reified T> post(
        url: String,
        headers: Map<String, String> = emptyMap(),
        body: RequestBody,
        noinline error: ((Throwable) -> Unit)? = null,
        success: (T) -> Unit
    ) {
        val type = object : TypeToken<T>() {}.type
        val result: T = try {
            withContext(Dispatchers.IO) {
                val json = retrofitGson.getService().post(url, headers, body)
                retrofitGson.getGson().fromJson<T>(json, type)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            error?.invoke(t)
            return
        }
        success(result)
    }
}
