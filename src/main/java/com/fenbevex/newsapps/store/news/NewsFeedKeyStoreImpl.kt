/*
 * Adds paging on top of a Store5 store of news feeds: it reads the current feed for a key, fetches
 * the page at its next URL, writes the new items and the new next URL through the DAO, then reads
 * the store again so the caller gets the longer feed. fetch and get pass straight through to the
 * store extensions. Two feed formats share this code, and the runtime type of the DAO decides how
 * items are cast, compared and stored.
 */
package com.fenbevex.newsapps.store.news

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.PagedFeed
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.dao.NewsFeed3Dao
import com.fenbevex.newsapps.model.news.dao.NewsFeedDao
import com.fenbevex.newsapps.model.news.dao.PagedFeedDao
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.store.extensions.fetch
import com.fenbevex.newsapps.store.extensions.get
import com.fenbevex.newsapps.store.fetcher.RetrofitGsonFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.Store

class NewsFeedKeyStoreImpl<NewsItemType, Feed : PagedFeed<NewsItemType>, Dao : PagedFeedDao>
    constructor(store: Store<String, Feed>, val dao: Dao, private val pageFetcher: RetrofitGsonFetcher<Feed>) : NewsFeedKeyStore<Feed> {

    override suspend fun fetch(key: String, success: ((feed: Feed) -> Unit)?, error: ((Throwable) -> Unit)?) {
        store.fetch(key, success, error)
    }

    override suspend fun get(key: String, refresh: Boolean, skipMemory: Boolean, success: ((feed: Feed) -> Unit)?, error: ((Throwable) -> Unit)?) {
        store.get(key, refresh, skipMemory, success, error)
    }

    /**
     * The member functions reach the store through this property, since a constructor parameter
     * that is not a property is visible only in initializers.
     */
    val store = store

    override suspend fun appendNext(
        key: String,
        success: ((feed: Feed) -> Unit)?,
        error: ((Throwable) -> Unit)?
    ) {
        // The current feed is needed first: its next URL names the page to load, and its items
        // decide which leading items of that page are duplicates.
        store.get(key, false, true, {
            // The callback is not a suspend function, so a coroutine is started to call the
            // suspending page fetcher.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                val feed = it
                val next = feed.next
                if (next == null) {
                    // No fetch is tried when the feed has no next URL; the caller only gets this
                    // exception.
                    error?.invoke(Exception("Next url in feed is null"))
                } else {
                    try {
                        val nextFeed: Feed = pageFetcher.fetch(next)
                        val nextItems = nextFeed.newsItems
                        // Leading items already in the current feed are skipped; once a new item is found, all following ones are stored
                        var foundNewItem = false

                        for(nextItem in nextItems) {
                            // Each item is cast to the type that matches the DAO, so the feed and
                            // DAO types must agree or the cast throws into the catch below.
                            if(dao is NewsFeedDao) {
                                val item = nextItem as NewsItem

                                // The store key ties the inserted row to this feed.
                                item.storeKey = key

                                // With current ids [1,2,3] and next page ids [2,3,4,3], items 2
                                // and 3 are skipped, then 4 and the second 3 are inserted.
                                if (!foundNewItem && newsFeedContainsStory(feed, item)) {
                                    continue
                                }
                                foundNewItem = true

                                dao.dbInsert(item)
                            } else if(dao is NewsFeed3Dao) {
                                val item = nextItem as NewsItem3

                                item.storeKey = key

                                // Items of this format are matched on cmsId rather than id.
                                if (!foundNewItem && newsFeedContainsStory(feed, item)) {
                                    continue
                                }
                                foundNewItem = true

                                dao.dbInsert(item)

                                for(leadItem in item.leadItems) {
                                    leadItem.storeKey = key
                                    // Lead items and bylines get their own rows, linked to the
                                    // parent by its id and to the feed by the store key.
                                    leadItem.newsItemId = item.id

                                    dao.dbInsert(leadItem)
                                }

                                for(bylineItem in item.byline) {
                                    bylineItem.storeKey = key
                                    bylineItem.newsItemId = item.id

                                    dao.dbInsert(bylineItem)
                                }
                            }
                        }

                        // When the fetched page has no next link, the stored next URL is
                        // cleared, so hasNext reports the end of the feed.
                        if(dao is NewsFeedDao)
                            dao.dbUpdateNextUrl(key, nextFeed.next)
                        else
                            dao.dbUpdateNextUrl3(key, nextFeed.next)

                        // The store is read again so success gets the feed with the appended
                        // items.
                        store.get(key, false, true, { updatedFeed -> success?.invoke(updatedFeed) }, error)
                    } catch (e: Throwable) {
                        // Any failure in fetching or storing shows a message and also reaches the
                        // error callback.
                        showError(NewsApplication.get(), R.string.next_page_error_msg)
                        error?.invoke(e)
                    }
                }
            }
        }, error)
    }

    /**
     * A linear scan by id; it returns false whenever the feed is not a NewsFeed.
     */
    private fun newsFeedContainsStory(feed: Feed, newsItem: NewsItem) : Boolean {
        if(feed is NewsFeed)
            for(storyItem in feed.newsItems)
                if(newsItem.id == storyItem.id)
                    return true

        return false
    }

    private fun newsFeedContainsStory(feed: Feed, newsItem: NewsItem3) : Boolean {
        if(feed is NewsFeed3)
            for(storyItem in feed.newsItems)
                if(newsItem.cmsId == storyItem.cmsId)
                    return true

        return false
    }

    /**
     * Paging ends once the stored next URL is null.
     */
    override fun hasNext(newsFeed: Feed): Boolean {
        return newsFeed.next != null
    }
}
