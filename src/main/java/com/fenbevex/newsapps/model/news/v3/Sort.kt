/*
 * Three result orders, each keyed by a display title; fromTitle compares case-insensitively, so
 * "newest" gives NEWEST, and a null title matches no entry and gives RELEVANCE.
 */
package com.fenbevex.newsapps.model.news.v3

/**
 * Orders of search and video results. The title is what the sort picker shows and what is passed
 * around (intent extras, saved state) to name a sort.
 */
enum class Sort(val title: String) {
    RELEVANCE("Relevance"),
    NEWEST("Newest"),
    OLDEST("Oldest");

    companion object {
        /**
         * The sort with this title, ignoring case; an unknown title gives RELEVANCE.
         */
        @JvmStatic
        fun fromTitle(title: String?): Sort =
            entries.firstOrNull { it.title.equals(title, ignoreCase = true) } ?: RELEVANCE
    }
}
