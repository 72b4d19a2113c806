package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The station's home location, used when the user has chosen none.
 */
class Location(
    @field:SerializedName("latitude")
    @field:Expose
    var latitude: String = "0",

    @field:SerializedName("longitude")
    @field:Expose
    var longitude: String = "0",

    @field:SerializedName("city-state")
    @field:Expose
    var cityState: String = ""
)
