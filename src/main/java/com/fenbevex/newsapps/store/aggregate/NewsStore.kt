/*
 * Combines ten store contracts into one type, so a caller holding a single NewsStore reference can
 * reach sections, both feed versions, items, bookmarks, weather, alerts, closings, video shelves
 * and search without knowing which implementation backs each contract.
 */
package com.fenbevex.newsapps.store.aggregate

import com.fenbevex.newsapps.store.bookmarks.BookmarksStore
import com.fenbevex.newsapps.store.news.feed.NewsFeedStore
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3Store
import com.fenbevex.newsapps.store.news.item3.NewsItem3Store
import com.fenbevex.newsapps.store.search.SearchStore
import com.fenbevex.newsapps.store.sections.SectionsStore
import com.fenbevex.newsapps.store.video.shelves.VideoShelvesStore
import com.fenbevex.newsapps.store.weather.WeatherStore
import com.fenbevex.newsapps.store.weather.alerts.WeatherAlertsStore
import com.fenbevex.newsapps.store.weather.closings.ClosingsStore

interface NewsStore : SectionsStore, NewsFeedStore, NewsFeed3Store, NewsItem3Store,
    BookmarksStore, WeatherStore,
    WeatherAlertsStore, ClosingsStore, VideoShelvesStore, SearchStore
