/*
 * Builds Store fetchers on top of RetrofitGsonFetcher. The reified helper records N's full generic
 * type. The Fetcher.from extension configures that fetcher and adapts it to Fetcher.of, turning
 * each key into a URL string.
 */
package com.fenbevex.newsapps.store.fetcher

import com.fenbevex.newsapps.store.RetrofitGson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import org.mobilenativefoundation.store.store5.Fetcher

/**
 * A store fetcher that requests the key as a URL and parses the JSON into Network. headers are
 * read on every request; toNetworkJson picks the part of the response that holds the model (for
 * example its "data" member).
 */
inline fun <Key : Any, reified Network : Any> Fetcher.Companion.from(
    retrofitGson: RetrofitGson,
    noinline headers: () -> Map<String, String> = { emptyMap() },
    noinline toNetworkJson: (JsonElement) -> JsonElement = { it }
): Fetcher<Key, Network> {
    // headers and toNetworkJson are set once after creation, so every fetch through the returned
    // Fetcher uses them.
    val fetcher = RetrofitGsonFetcher.from<Network>(retrofitGson)
    fetcher.headers = headers
    fetcher.toNetworkJson = toNetworkJson
    // key.toString() is the URL, so Key must print as the request URL; a String key passes through
    // unchanged.
    return Fetcher.of { key: Key -> fetcher.fetch(key.toString()) }
}

/**
 * A fetcher that parses the whole response into N, with no headers. The type is captured here,
 * so generic models such as lists keep their element type.
 */
inline fun <reified N> RetrofitGsonFetcher.Companion.from(retrofitGson: RetrofitGson): RetrofitGsonFetcher<N> {
    val fetcher = RetrofitGsonFetcher<N>(retrofitGson)
    fetcher.type = object : TypeToken<N>() {}.type
    return fetcher
}
