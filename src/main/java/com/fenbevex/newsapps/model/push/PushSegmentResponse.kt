/*
 * Gson fills tag and displayName from the tag and display_name JSON keys; both default to an empty
 * string, and toString shows the two values.
 */
package com.fenbevex.newsapps.model.push

import com.google.gson.annotations.SerializedName

/**
 * One push segment offered by the station's push segments service: the tag a device subscribes to
 * and the name to show for it.
 */
class PushSegmentResponse(
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("display_name")
    val displayName: String = ""
) {
    override fun toString(): String = "PushSegmentResponse(tag=$tag, displayName=$displayName)"
}
