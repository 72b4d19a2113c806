/*
 * Holds the station block of the configuration as Gson fills it, each field bound to its
 * hyphenated JSON key and marked @Expose. Every parameter has a default, so Kotlin gives the class
 * a no-argument constructor and any key absent from the JSON leaves its field as "".
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StationDetails(
    /**
     * The station's web site, without a trailing slash: item paths are appended to it.
     */
    @field:SerializedName("url")
    @field:Expose
    var url: String = "",

    @field:SerializedName("call-letters")
    @field:Expose
    var callLetters: String = "",

    @field:SerializedName("brand-name")
    @field:Expose
    var brandName: String = "",

    @field:SerializedName("default-image")
    @field:Expose
    var defaultImage: String = "",

    @field:SerializedName("default-live-stream-image")
    @field:Expose
    var defaultLiveStreamImage: String = ""
)
