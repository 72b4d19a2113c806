/*
 * Turns an epoch millisecond timestamp into whole elapsed minutes plus a display text for story
 * dates.
 */
package com.fenbevex.newsapps.utils.article

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

private const val FULL_DATE_FORMAT = "MMMM d, yyyy 'at' h:mm a"
private const val SHORT_DATE_FORMAT = "MMM d, yyyy"
private const val JUST_NOW_TEXT = "just now"

/**
 * Relative "time ago" texts for story dates.
 */
object UpdateDateUtils {

    /**
     * Minutes between [timeMillis] and now, with a text for it: "just now", "5 minutes ago",
     * "3 hours ago" (or "5m ago", "3h ago" when [fullText] is false); a time a day or more ago is
     * shown as its date instead ("March 3, 2024 at 4:05 PM" / "Mar 3, 2024"). A time of zero or
     * less has no text (null). Times in the future count as now.
     */
    fun getMinutesAgoWithText(timeMillis: Long, fullText: Boolean): Pair<Long, String?> {
        if (timeMillis <= 0) {
            return Pair(0L, null)
        }
        val elapsed = (System.currentTimeMillis() - timeMillis).coerceAtLeast(0L)
        // Both units truncate. For example, 119 seconds is 1 minute, and 3 hours 59 minutes is 3
        // hours.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
        val hours = TimeUnit.MILLISECONDS.toHours(elapsed)

        // The date branch uses Locale.US for English month names but the device's default time
        // zone. A new SimpleDateFormat is built on every call.
        val text = when {
            minutes < 1 -> JUST_NOW_TEXT
            minutes < 60 ->
                if (fullText) "$minutes ${plural(minutes, "minute")} ago" else "${minutes}m ago"
            // Reached only from 60 minutes on: 59 minutes reads "59m ago" and 60 minutes reads "1h
            // ago".
            hours < 24 ->
                if (fullText) "$hours ${plural(hours, "hour")} ago" else "${hours}h ago"
            else -> SimpleDateFormat(
                if (fullText) FULL_DATE_FORMAT else SHORT_DATE_FORMAT,
                Locale.US
            ).format(Date(timeMillis))
        }
        // The minutes are returned on every branch, so a time two days old returns 2880 together
        // with a date text.
        return Pair(minutes, text)
    }

    /**
     * Only exactly 1 is singular: "1 minute" but "0 minutes" and "2 minutes".
     */
    private fun plural(count: Long, word: String): String = if (count == 1L) word else word + "s"
}
