/*
 * Maps the api-key value from the configuration JSON and turns it into request headers.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The key sent to the content services (items, search, weather alerts).
 */
class AuthTokens(
    @field:SerializedName("api-key")
    @field:Expose
    var apiKey: String = ""
) {
    /**
     * The request headers carrying the key; none when no key is set.
     */
    fun headers(): Map<String, String> =
        if (apiKey.isEmpty()) emptyMap() else mapOf(API_KEY_HEADER to apiKey)

    /**
     * headers() returns a one-entry map under this name when apiKey is not empty.
     */
    companion object {
        private const val API_KEY_HEADER = "x-api-key"
    }
}
