/*
 * Holds the push settings: the base address of the segments service, a token and the prefix for
 * story links. All three default to empty strings when absent from the JSON.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Push(
    /**
     * Base address of the push segments service, without a trailing slash.
     */
    @field:SerializedName("endpoint")
    @field:Expose
    var endpoint: String = "",

    @field:SerializedName("token")
    @field:Expose
    var token: String = "",

    /**
     * Prefix put before the link a push message carries to form the story's address.
     */
    @field:SerializedName("item-by-link")
    @field:Expose
    var itemByLink: String = ""
)
