/*
 * gathers the tab, carousel and tool lists that Gson fills from tabs, carousel and tools, with an
 * id and storeKey that carry no JSON name
 */
package com.fenbevex.newsapps.model.sections.v3

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
class Sections @ParcelConstructor constructor (
        var id: Int = 0,
        var storeKey: String = "",

        @SerializedName("tabs")
        var newsTabs: List<NewsTab> = mutableListOf(),

        @SerializedName("carousel")
        var carousel: List<CarouselItem> = mutableListOf(),

        @SerializedName("tools")
        var tools: List<CustomTool> = mutableListOf()
) {
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // only the three lists feed the hash, each through its elements' hashCode, so id and
        // storeKey do not affect it
        var result = newsTabs.hashCode()
        result = 31 * result + carousel.hashCode()
        result = 31 * result + tools.hashCode()
        return result
    }
}
