/*
 * Holds the switch and base address of the closings service; they default to off and empty, so the
 * feature stays disabled when the JSON omits them.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Closings(
    @field:SerializedName("enabled")
    @field:Expose
    var enabled: Boolean = false,

    /**
     * Base address of the closings service, without a trailing slash.
     */
    @field:SerializedName("endpoint")
    @field:Expose
    var endpoint: String = ""
)
