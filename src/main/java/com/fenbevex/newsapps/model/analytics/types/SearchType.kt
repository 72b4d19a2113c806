/*
 * Action text naming the sort order chosen for search results.
 */
package com.fenbevex.newsapps.model.analytics.types

enum class SearchType(val action: String) {
    SORT_BY_RELEVANCE("Sort By Relevance"),
    SORT_BY_NEWEST("Sort By Newest"),
    SORT_BY_OLDEST("Sort By Oldest")
}
