/*
 * Turns a string key into a network call: the Retrofit service is called with the key and current
 * headers, the returned JSON passes through toNetworkJson, and Gson decodes it into Network using
 * type.
 */
package com.fenbevex.newsapps.store.fetcher

import android.util.Log
import com.google.gson.JsonElement
import com.fenbevex.newsapps.store.RetrofitGson
import java.lang.reflect.Type

class RetrofitGsonFetcher<Network>(
    private val retrofitGson: RetrofitGson
) {
    /**
     * This must be assigned before fetch, because toNetwork reads this lateinit property and that
     * read throws otherwise.
     */
    lateinit var type: Type
    var headers: () -> Map<String, String> = { emptyMap() }
    /**
     * Defaults to identity; replace it to reshape the JSON before decoding.
     */
    var toNetworkJson: (JsonElement) -> JsonElement = { it }

    suspend fun fetch(key: String): Network {
        Log.i("Fetcher", key)
        val service = retrofitGson.getService()
        val headers = headers()
        return service[key, headers]
            .run {
                if (key.endsWith("shelves.json"))
                    Log.i("Shelves Json Str", toString())
                this
            }
            .run { toNetwork(key, toNetworkJson(this)) }
    }

    private fun toNetwork(key: String, result: JsonElement): Network =
        retrofitGson.getGson().fromJson<Network>(result, type)
            .run {
                if (key.endsWith("shelves.json"))
                    Log.i("Shelves Data", toString())
                this
            }

    companion object
}
