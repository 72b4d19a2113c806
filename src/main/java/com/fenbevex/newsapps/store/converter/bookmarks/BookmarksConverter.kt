/*
 * Plugs bookmarks into the Store library's converter, with the same list type for the network,
 * local and output forms.
 */
package com.fenbevex.newsapps.store.converter.bookmarks

import com.fenbevex.newsapps.model.bookmark.Bookmark
import org.mobilenativefoundation.store.store5.Converter

/**
 * Bookmarks have one form on the network, in the database and in the app, so both conversions
 * hand the list on as it is; the DAO stamps the store key when it writes them.
 */
class BookmarksConverter : Converter<List<Bookmark>, List<Bookmark>, List<Bookmark>> {

    /**
     * Returns the argument itself, not a copy, so network and local values share one list
     * instance.
     */
    override fun fromNetworkToLocal(network: List<Bookmark>): List<Bookmark> = network

    override fun fromOutputToLocal(output: List<Bookmark>): List<Bookmark> = output
}
