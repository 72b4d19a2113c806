package com.fenbevex.newsapps.store.updater

import com.fenbevex.newsapps.dagger.NetworkModule

/**
 * The key a new bookmark is posted under: the bookmarks URL that takes posts, so the updater
 * sends the bookmark there.
 */
fun postStoreKey(urls: NetworkModule.BookmarksServiceUrls): String = urls.post()
