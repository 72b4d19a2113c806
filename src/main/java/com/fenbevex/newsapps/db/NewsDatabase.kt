/*
 * Declares the app's local database as a Room database type. Each abstract getter returns the DAO
 * for one kind of stored data, such as news feeds, sections, closings, weather, weather alerts,
 * video shelves and bookmarks.
 */
package com.fenbevex.newsapps.db

import androidx.room.RoomDatabase

import com.fenbevex.newsapps.model.bookmark.dao.BookmarksDao
import com.fenbevex.newsapps.model.closings.dao.ClosingsDao
import com.fenbevex.newsapps.model.news.dao.NewsFeed3Dao
import com.fenbevex.newsapps.model.news.dao.NewsFeedDao
import com.fenbevex.newsapps.model.news.dao.NewsItem3Dao
import com.fenbevex.newsapps.model.sections.v3.dao.SectionsDao
import com.fenbevex.newsapps.model.video.dao.VideoShelvesDao
import com.fenbevex.newsapps.model.weather.alerts.dao.WeatherAlertsDao
import com.fenbevex.newsapps.model.weather.dao.WeatherDao

/**
 * The getters have no bodies here, so callers must use a concrete instance of this class.
 */
abstract class NewsDatabase : RoomDatabase() {

    abstract fun newsFeedDao() : NewsFeedDao

    abstract fun newsItem3Dao() : NewsItem3Dao

    abstract fun newsFeed3Dao() : NewsFeed3Dao

    abstract fun sectionsDao() : SectionsDao

    abstract fun closingsDao() : ClosingsDao

    abstract fun weatherDao() : WeatherDao

    abstract fun weatherAlertsDao() : WeatherAlertsDao

    abstract fun videoShelvesDao() : VideoShelvesDao

    abstract fun bookmarksDao() : BookmarksDao
}
