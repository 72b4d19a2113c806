/*
 * Turns a NewsItem into the flat key-value map sent to Conviva video analytics. create fills the
 * standard Conviva keys first, then merges in the custom c3 and fenbevex tags built by
 * getCustomMetadata. Most helpers choose their value by whether the item is live or on demand.
 * Several of them also use the station callLetters given at construction, in upper or lower case.
 */
package com.fenbevex.newsapps.analytics.conviva

import android.os.Build
import com.fenbevex.newsapps.model.news.NewsItem
import kotlin.math.max

class ConvivaMetadataFactory(
    private val callLetters: String,
    private val deviceUID: String
) {

    fun create(value: NewsItem): Map<String, Any> {
        // A missing duration falls back to 0, and max clamps negative values to 0 as well, so -1
        // is reported as 0.
        val metadata = mutableMapOf(
            "Conviva.playerName" to getPlayerName(),
            "Conviva.streamUrl" to getStreamUrl(value),
            "Conviva.assetName" to getAssetName(value),
            "Conviva.defaultResource" to getResource(value),
            "Conviva.duration" to max(0, value.duration?.toInt() ?: 0),
            "Conviva.isLive" to value.isLiveVideo,
            "deviceModel" to Build.MODEL,
            "Conviva.viewerId" to "N/A"
        )

        // The custom keys share no names with the standard ones above, so putAll only adds entries
        // and overwrites none.
        metadata.putAll(getCustomMetadata(value))

        // Returns a read-only copy, so callers cannot change the map that was built here.
        return metadata.toMap()
    }

    private fun getStreamUrl(item: NewsItem): String {
        // Prefers streamUrl and uses m3u8Url only when streamUrl is null.
        return if (item.streamUrl != null) {
            item.streamUrl.toString()
        } else {
            item.m3u8Url.toString()
        }
    }

    private fun getAssetName(item: NewsItem): String {
        return if (item.isLiveVideo) {
            "${callLetters.uppercase()} Livestream"
        } else {
            // Parsing as Int strips leading zeros, so id "00042" gives "Title - 42". An id that is
            // not numeric, or is beyond Int range, throws, and the raw id is kept.
            try {
                "${item.title} - ${item.id.toInt()}" // remove leading zeros
            } catch (exception: NumberFormatException) {
                "${item.title} - ${item.id}" // keep original format
            }
        }
    }

    private fun getResource(item: NewsItem): String {
        return if (item.isLiveVideo) {
            "Uplynk"
        } else {
            "Uplynk"
        }
    }

    private fun getContentCategory(item: NewsItem): String {
        return if (item.isLiveVideo) {
            "Live"
        } else {
            "VOD"
        }
    }

    private fun getContentType(item: NewsItem): String {
        return if (item.isLiveVideo) {
            "Live"
        } else {
            "VOD"
        }
    }

    private fun getPlayerLocation(item: NewsItem): String {
        return if (item.isLiveVideo) {
            "WatchNow"
        } else {
            ""
        }
    }

    private fun getChannel(item: NewsItem): String {
        // Live items get a lowercased channel, so call letters "KXYZ" give "kxyz_main". On-demand
        // items report "N/A".
        return if (item.isLiveVideo) {
            "${callLetters.lowercase()}_main"
        } else {
            "N/A"
        }
    }

    /**
     * The live or on-demand choice is sent twice, as the "Live"/"VOD" strings under both
     * c3.video.isLive and c3.cm.contentType.
     */
    private fun getCustomMetadata(item: NewsItem): Map<String, String> {
        return mutableMapOf(
            "c3.cm.brand" to callLetters.uppercase(),
            "c3.cm.channel" to getChannel(item),
            "c3.cm.id" to item.id,
            "c3.cm.name" to "CMS",
            "c3.cm.episodeNumber" to "N/A",

            "fenbevex.playerLocation" to getPlayerLocation(item),
            "c3.video.isLive" to getContentCategory(item),
            "c3.cm.contentType" to getContentType(item)
        ).toMap()
    }

    private fun getPlayerName(): String {
        return "Local | Android Mobile"
    }

}
