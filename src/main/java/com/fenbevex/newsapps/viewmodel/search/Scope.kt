/*
 * Maps the two searchable content kinds to their picker title, field hint and service path type;
 * fromTitle turns a passed title back into a scope.
 */
package com.fenbevex.newsapps.viewmodel.search

/**
 * What a search looks through. The title is what the scope picker shows and what is passed around
 * (intent extra, saved state) to name a scope; the hint fills the empty search field; the type is
 * the search service's path segment for this kind of content.
 */
enum class Scope(val title: String, val hint: String, val type: String) {
    STORY_SEARCH("Stories", "Search stories", "story"),
    VIDEO_SEARCH("Videos", "Search videos", "video");

    /**
     * For example, fromTitle("videos") gives VIDEO_SEARCH and fromTitle(null) gives STORY_SEARCH.
     */
    companion object {
        /**
         * The scope with this title, ignoring case; an unknown or missing title gives STORY_SEARCH.
         */
        @JvmStatic
        fun fromTitle(title: String?): Scope =
            entries.firstOrNull { it.title.equals(title, ignoreCase = true) } ?: STORY_SEARCH
    }
}
