/*
 * Besides the playback states, the action texts come in two progress scales: VIEWED_10 to
 * VIEWED_90 in steps of ten percent, and VIDEO_25 to VIDEO_75 in quarters, sent as "25% Complete"
 * and so on.
 */
package com.fenbevex.newsapps.model.analytics.types

/**
 * The action of a "Videos" or "Live Stream Video" event.
 */
enum class VideoType(val action: String) {
    START("Start"),
    END("End"),
    AD_START("Ad Start"),
    AD_END("Ad End"),
    AD_COMPLETE("Ad Complete"),
    PAUSE("Pause"),
    RESUME("Resume"),
    VIEWED("Viewed"),
    SKIP("Skip"),
    SELECT("Select"),
    VIEWED_10("Viewed 10%"),
    VIEWED_20("Viewed 20%"),
    VIEWED_30("Viewed 30%"),
    VIEWED_40("Viewed 40%"),
    VIEWED_50("Viewed 50%"),
    VIEWED_60("Viewed 60%"),
    VIEWED_70("Viewed 70%"),
    VIEWED_80("Viewed 80%"),
    VIEWED_90("Viewed 90%"),
    VIDEO_25("25% Complete"),
    VIDEO_50("50% Complete"),
    VIDEO_75("75% Complete"),
    COMPLETE("Complete")
}
