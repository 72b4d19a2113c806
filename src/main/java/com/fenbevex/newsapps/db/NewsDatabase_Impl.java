/*
 * Builds the SQLite side of NewsDatabase for Room. createOpenHelper supplies a RoomOpenHelper
 * whose version-1 delegate creates the 19 data tables and room_master_table on a new file, drops
 * them for a destructive recreate, checks each table's columns against the expected layout, and on
 * every open hands the connection to RoomDatabase and starts change tracking. The same 19 table
 * names recur in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so a table added or renamed in one must change in all five. DAOs are created
 * lazily, one of each, all holding this database.
 */
package com.fenbevex.newsapps.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.fenbevex.newsapps.model.bookmark.dao.BookmarksDao;
import com.fenbevex.newsapps.model.bookmark.dao.BookmarksDao_Impl;
import com.fenbevex.newsapps.model.closings.dao.ClosingsDao;
import com.fenbevex.newsapps.model.closings.dao.ClosingsDao_Impl;
import com.fenbevex.newsapps.model.news.dao.NewsFeed3Dao;
import com.fenbevex.newsapps.model.news.dao.NewsFeed3Dao_Impl;
import com.fenbevex.newsapps.model.news.dao.NewsFeedDao;
import com.fenbevex.newsapps.model.news.dao.NewsFeedDao_Impl;
import com.fenbevex.newsapps.model.news.dao.NewsItem3Dao;
import com.fenbevex.newsapps.model.news.dao.NewsItem3Dao_Impl;
import com.fenbevex.newsapps.model.sections.v3.dao.SectionsDao;
import com.fenbevex.newsapps.model.sections.v3.dao.SectionsDao_Impl;
import com.fenbevex.newsapps.model.video.dao.VideoShelvesDao;
import com.fenbevex.newsapps.model.video.dao.VideoShelvesDao_Impl;
import com.fenbevex.newsapps.model.weather.alerts.dao.WeatherAlertsDao;
import com.fenbevex.newsapps.model.weather.alerts.dao.WeatherAlertsDao_Impl;
import com.fenbevex.newsapps.model.weather.dao.WeatherDao;
import com.fenbevex.newsapps.model.weather.dao.WeatherDao_Impl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's database implementation for NewsDatabase, written by hand in the form Room generates: it
 * creates every table the DAOs use, checks an existing file against that schema, and hands out one
 * DAO of each kind, built on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDatabase_Impl extends NewsDatabase {
  // Each DAO field stays null until its getter first runs; volatile makes a DAO built under the
  // lock by one thread visible to the unlocked read in another.
  private volatile NewsFeedDao _newsFeedDao;

  private volatile NewsItem3Dao _newsItem3Dao;

  private volatile NewsFeed3Dao _newsFeed3Dao;

  private volatile SectionsDao _sectionsDao;

  private volatile ClosingsDao _closingsDao;

  private volatile WeatherDao _weatherDao;

  private volatile WeatherAlertsDao _weatherAlertsDao;

  private volatile VideoShelvesDao _videoShelvesDao;

  private volatile BookmarksDao _bookmarksDao;

  // Room calls this while initialising the database; the helper it returns does no disk work until
  // a connection is first requested, which is when the delegate's callbacks run.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is the schema version stored in the file. A file at another version with no
    // matching migration goes, under the destructive fallback ApplicationModule sets, through
    // dropAllTables and then createAllTables, which loses every stored row.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs for a new file and again after dropAllTables. IF NOT EXISTS leaves an already present
      // table untouched, so editing a CREATE statement never alters a table that is already there;
      // onValidateSchema, run right after creation, is what reports such a difference.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each NOT NULL column here (id, updateDate, publishDate, page, payWallEnabled,
        // userHubEnabled) must get a value on insert, while the 15 TEXT columns accept null.
        // Because uid is AUTOINCREMENT, SQLite never hands out a uid that a deleted row once had.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsFeedEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `storeKey` TEXT, `adPolicy` TEXT, `base` TEXT, `body` TEXT, `byline` TEXT, `category` TEXT, `description` TEXT, `itemType` TEXT, `license` TEXT, `link` TEXT, `prev` TEXT, `next` TEXT, `style` TEXT, `title` TEXT, `url` TEXT, `updateDate` INTEGER NOT NULL, `publishDate` INTEGER NOT NULL, `page` INTEGER NOT NULL, `payWallEnabled` INTEGER NOT NULL, `userHubEnabled` INTEGER NOT NULL)");
        // Here duration is a nullable REAL, while news_items_3 declares its duration REAL NOT
        // NULL; each table's validation entry must match its own form.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsItem` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeKey` TEXT, `id` TEXT, `title` TEXT, `itemType` TEXT, `type` TEXT, `link` TEXT, `streamUrl` TEXT, `m3u8Url` TEXT, `imageUrl` TEXT, `duration` REAL, `channelSlug` TEXT, `videoTag` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `newsfeed3` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `storeKey` TEXT, `slug` TEXT, `url` TEXT, `prev` TEXT, `next` TEXT)");
        // The widest table, 32 columns. published, updated and duration are REAL NOT NULL and
        // feedItemType is INTEGER NOT NULL, so inserts must supply them; showAds,
        // showFullscreenButton and seoId are nullable INTEGER, so a row can leave them unset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `news_items_3` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `storeKey` TEXT, `feedItemType` INTEGER NOT NULL, `cmsId` TEXT, `type` TEXT, `published` REAL NOT NULL, `updated` REAL NOT NULL, `title` TEXT, `dateline` TEXT, `duration` REAL NOT NULL, `formatDuration` TEXT, `body` TEXT, `link` TEXT, `copyright` TEXT, `path` TEXT, `videoTitle` TEXT, `videoImageUrl` TEXT, `videoM3u8Url` TEXT, `videoMp4Url` TEXT, `imageUrl` TEXT, `showAds` INTEGER, `showFullscreenButton` INTEGER, `promo_title` TEXT, `promo_image_url` TEXT, `promo_image_type` TEXT, `phoneThumbnailUrl` TEXT, `phoneLargeThumbnailUrl` TEXT, `seoId` INTEGER, `seo_title` TEXT, `seo_desc` TEXT, `canonicalLink` TEXT)");
        // The key here is leadItemId, not uid. newsItemId and storeKey are plain TEXT with no
        // foreign key, so deleting a row from news_items_3 leaves its lead items in place until
        // they are removed by their own statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lead_items` (`leadItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `newsItemId` TEXT, `storeKey` TEXT, `type` TEXT, `title` TEXT, `headline` TEXT, `credit` TEXT, `caption` TEXT, `desc` TEXT, `url` TEXT, `imageUrl` TEXT, `mp4Url` TEXT, `m3u8Url` TEXT, `duration` REAL, `thumbnailUrl` TEXT, `copyright` TEXT)");
        // Bylines refer to a news item the same way, by newsItemId and storeKey text values with
        // no constraint linking them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bylines` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `newsItemId` TEXT, `storeKey` TEXT, `id` TEXT, `link` TEXT, `name` TEXT, `email` TEXT, `title` TEXT, `affiliation` TEXT)");
        // Holds only an id and storeKey; news_tab, carousel_item and custom_tool each carry a NOT
        // NULL sectionsId, an ordinary INTEGER column rather than a declared foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeKey` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `news_tab` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionsId` INTEGER NOT NULL, `itemType` TEXT, `title` TEXT, `link` TEXT, `target` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `carousel_item` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionsId` INTEGER NOT NULL, `itemType` TEXT, `target` TEXT, `title` TEXT, `link` TEXT, `image` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_tool` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionsId` INTEGER NOT NULL, `itemType` TEXT, `target` TEXT, `title` TEXT, `link` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrganizationClosing` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeKey` TEXT, `name` TEXT, `message` TEXT, `orgIsActive` INTEGER NOT NULL)");
        // Every name is wrapped in backticks, so long is used as a column name as written.
        // locationUid and resultsUid are nullable INTEGER, unlike the NOT NULL weatherId carried
        // by the three forecast tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `weather` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeKey` TEXT, `locationUid` INTEGER, `lat` TEXT, `city` TEXT, `state` TEXT, `long` TEXT, `zip` TEXT, `resultsUid` INTEGER)");
        // This table and the two after it store every reading as TEXT, so values such as temp or
        // windSpeed come back as strings, and any SQL ordering on them compares text, not numbers:
        // '9' sorts after '10'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hourly_forecasts` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeKey` TEXT, `weatherId` INTEGER NOT NULL, `skyCovPct` TEXT, `pop` TEXT, `wxCode` TEXT, `windDirDegrees` TEXT, `day` TEXT, `windDir` TEXT, `wx` TEXT, `windSpeed` TEXT, `temp` TEXT, `dewp` TEXT, `dayNight` TEXT, `sunrise` TEXT, `time` TEXT, `sunset` TEXT, `icon` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `daily_forecasts` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeKey` TEXT, `weatherId` INTEGER NOT NULL, `windSpeed` TEXT, `dayOfWeek` TEXT, `textDescription` TEXT, `pop` TEXT, `windDir` TEXT, `high` TEXT, `date` TEXT, `sunset` TEXT, `low` TEXT, `windDirWords` TEXT, `wxCode` TEXT, `day` TEXT, `sunrise` TEXT, `wx` TEXT, `icon` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `current_conditions` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeKey` TEXT, `weatherId` INTEGER NOT NULL, `visibility` TEXT, `pressure` TEXT, `apparentTemp` TEXT, `windDir` TEXT, `wx` TEXT, `windSpeed` TEXT, `moonPhase` TEXT, `temp` TEXT, `cloudCover` TEXT, `humidity` TEXT, `dewp` TEXT, `sunset` TEXT, `sunrise` TEXT, `time` TEXT, `icon` TEXT)");
        // Unlike the other keyed tables, id is a NOT NULL primary key without AUTOINCREMENT, given
        // in a separate PRIMARY KEY clause; an id supplied on insert is stored as given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `weather_alert` (`id` INTEGER NOT NULL, `storeKey` TEXT, `saId` INTEGER, `slug` TEXT, `saTitle` TEXT, `title` TEXT, `issued` TEXT, `expires` TEXT, `adId` INTEGER, `areaName` TEXT, PRIMARY KEY(`id`))");
        // desc is an SQL keyword, so the backticks are what make it usable as a column name;
        // alertId is a NOT NULL INTEGER with no declared link to weather_alert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `weather_alert_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alertId` INTEGER NOT NULL, `desc` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_shelves` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeKey` TEXT, `title` TEXT, `link` TEXT)");
        // bookmarks declares no primary key, so SQLite keys rows by its hidden rowid and nothing
        // in the table's definition stops two rows with the same storeKey and newsItemId;
        // dateCreated is the only NOT NULL column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`storeKey` TEXT, `newsItemId` TEXT, `dateCreated` INTEGER NOT NULL)");
        // room_master_table is Room's own bookkeeping table and is left out of dropAllTables, the
        // invalidation tracker and clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, whose hash must equal the
        // identity hash passed to RoomOpenHelper below. On later opens Room compares the stored
        // value with it and refuses the file with an IllegalStateException on a mismatch, so the
        // three copies of this literal must change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '135a5adaf02db1acd24821e6b320ff35')");
      }

      // Called by Room before a destructive recreate: it removes the 19 data tables, leaving
      // room_master_table for createAllTables to overwrite, and then tells each registered
      // callback.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS lets this run on a file where some tables are already gone, instead of failing
        // partway through the list.
        db.execSQL("DROP TABLE IF EXISTS `NewsFeedEntity`");
        db.execSQL("DROP TABLE IF EXISTS `NewsItem`");
        db.execSQL("DROP TABLE IF EXISTS `newsfeed3`");
        db.execSQL("DROP TABLE IF EXISTS `news_items_3`");
        db.execSQL("DROP TABLE IF EXISTS `lead_items`");
        db.execSQL("DROP TABLE IF EXISTS `bylines`");
        db.execSQL("DROP TABLE IF EXISTS `sections`");
        db.execSQL("DROP TABLE IF EXISTS `news_tab`");
        db.execSQL("DROP TABLE IF EXISTS `carousel_item`");
        db.execSQL("DROP TABLE IF EXISTS `custom_tool`");
        db.execSQL("DROP TABLE IF EXISTS `OrganizationClosing`");
        db.execSQL("DROP TABLE IF EXISTS `weather`");
        db.execSQL("DROP TABLE IF EXISTS `hourly_forecasts`");
        db.execSQL("DROP TABLE IF EXISTS `daily_forecasts`");
        db.execSQL("DROP TABLE IF EXISTS `current_conditions`");
        db.execSQL("DROP TABLE IF EXISTS `weather_alert`");
        db.execSQL("DROP TABLE IF EXISTS `weather_alert_text`");
        db.execSQL("DROP TABLE IF EXISTS `video_shelves`");
        // bookmarks is dropped too, so a destructive recreate also discards every saved bookmark.
        db.execSQL("DROP TABLE IF EXISTS `bookmarks`");
        // Reading mCallbacks into a local once keeps the loop on one list; a null or empty list
        // skips notification. ApplicationModule's builder registers no callback, so for the
        // database it builds these loops have nothing to call.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks hear of the data loss here, after every drop and before createAllTables
            // runs again.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once, right after the tables of a new file are created; it only forwards the event to
      // the callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, whether the file was just created, migrated or already current.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // RoomDatabase's own queries and transactions use mDatabase, so it is set first.
        mDatabase = db;
        // Sets up change tracking on this connection; without it the InvalidationTracker would not
        // learn which of the 19 tables were written, and observable queries would not be told to
        // reload.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // User callbacks see the database only after the tracker is ready, so writes they make
            // are tracked.
            _callback.onOpen(db);
          }
        }
      }

      // Before any migration runs, Room's FTS sync triggers are dropped; this schema declares no
      // FTS table, so the call normally finds nothing to remove.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after a migration, since this schema defines no triggers for
      // onPreMigrate to have removed.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Each table found in the file must have exactly the columns createAllTables gives it.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Columns are keyed by name, so the order of the puts need not follow the CREATE
        // statement. The 22 passed in is only a capacity hint equal to the column count: HashMap
        // starts with 32 slots and a resize threshold of 24, so all 22 puts fit without growth.
        final HashMap<String, TableInfo.Column> _columnsNewsFeed = new HashMap<String, TableInfo.Column>(22);
        // Column arguments are name, type, NOT NULL flag, position in the primary key (0 when not
        // part of it), default value and origin. So uid gives true and 1, matching INTEGER PRIMARY
        // KEY AUTOINCREMENT NOT NULL; AUTOINCREMENT itself is not recorded, so a file without it
        // would pass as well.
        _columnsNewsFeed.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // id is NOT NULL but not a key, hence true and 0; the nullable TEXT columns that follow
        // are false and 0.
        _columnsNewsFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("adPolicy", new TableInfo.Column("adPolicy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("license", new TableInfo.Column("license", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("prev", new TableInfo.Column("prev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("next", new TableInfo.Column("next", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("payWallEnabled", new TableInfo.Column("payWallEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed.put("userHubEnabled", new TableInfo.Column("userHubEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because no table here declares foreign keys or indices, and the
        // file's table must show none either for the comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsFeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsFeed = new TableInfo("NewsFeedEntity", _columnsNewsFeed, _foreignKeysNewsFeed, _indicesNewsFeed);
        // TableInfo.read asks SQLite for the file's own description of the table; a missing table
        // reads back with no columns, so it fails the comparison rather than passing.
        final TableInfo _existingNewsFeed = TableInfo.read(db, "NewsFeedEntity");
        // The first mismatch returns at once, so tables further down are not examined; the order
        // of these blocks decides which difference gets reported.
        if (!_infoNewsFeed.equals(_existingNewsFeed)) {
          // The message shows the expected and found layouts in full; the name in parentheses is
          // only a label in this text.
          return new RoomOpenHelper.ValidationResult(false, "NewsFeedEntity(NewsFeed).\n"
                  + " Expected:\n" + _infoNewsFeed + "\n"
                  + " Found:\n" + _existingNewsFeed);
        }
        // Same check for NewsItem. Capacity 13 gives a 16-slot map with threshold 12, so the
        // thirteenth put grows it once; the result of the check is unaffected.
        final HashMap<String, TableInfo.Column> _columnsNewsItem = new HashMap<String, TableInfo.Column>(13);
        _columnsNewsItem.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("m3u8Url", new TableInfo.Column("m3u8Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration is REAL and nullable here (false, 0), matching the plain REAL in the CREATE
        // statement.
        _columnsNewsItem.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("channelSlug", new TableInfo.Column("channelSlug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem.put("videoTag", new TableInfo.Column("videoTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsItem = new TableInfo("NewsItem", _columnsNewsItem, _foreignKeysNewsItem, _indicesNewsItem);
        final TableInfo _existingNewsItem = TableInfo.read(db, "NewsItem");
        if (!_infoNewsItem.equals(_existingNewsItem)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsItem(NewsItem).\n"
                  + " Expected:\n" + _infoNewsItem + "\n"
                  + " Found:\n" + _existingNewsItem);
        }
        // newsfeed3's seven columns: uid is the only key column and id the only other NOT NULL
        // one.
        final HashMap<String, TableInfo.Column> _columnsNewsFeed3 = new HashMap<String, TableInfo.Column>(7);
        _columnsNewsFeed3.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed3.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed3.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed3.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed3.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed3.put("prev", new TableInfo.Column("prev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsFeed3.put("next", new TableInfo.Column("next", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsFeed3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsFeed3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsFeed3 = new TableInfo("newsfeed3", _columnsNewsFeed3, _foreignKeysNewsFeed3, _indicesNewsFeed3);
        final TableInfo _existingNewsFeed3 = TableInfo.read(db, "newsfeed3");
        if (!_infoNewsFeed3.equals(_existingNewsFeed3)) {
          return new RoomOpenHelper.ValidationResult(false, "newsfeed3(NewsFeed3).\n"
                  + " Expected:\n" + _infoNewsFeed3 + "\n"
                  + " Found:\n" + _existingNewsFeed3);
        }
        // 32 columns for news_items_3; the hint of 32 yields a 32-slot map with threshold 24, so
        // it grows on the 25th put.
        final HashMap<String, TableInfo.Column> _columnsNewsItem3 = new HashMap<String, TableInfo.Column>(32);
        _columnsNewsItem3.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // feedItemType is INTEGER NOT NULL, unlike the TEXT itemType columns of the other feed
        // tables.
        _columnsNewsItem3.put("feedItemType", new TableInfo.Column("feedItemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("cmsId", new TableInfo.Column("cmsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // published, updated and duration carry NOT NULL true, so a file where any of them accepts
        // null fails this check.
        _columnsNewsItem3.put("published", new TableInfo.Column("published", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("updated", new TableInfo.Column("updated", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("dateline", new TableInfo.Column("dateline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("formatDuration", new TableInfo.Column("formatDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("copyright", new TableInfo.Column("copyright", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("videoTitle", new TableInfo.Column("videoTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("videoImageUrl", new TableInfo.Column("videoImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("videoM3u8Url", new TableInfo.Column("videoM3u8Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("videoMp4Url", new TableInfo.Column("videoMp4Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // showAds and showFullscreenButton have NOT NULL false, so a stored null is allowed,
        // unlike payWallEnabled in NewsFeedEntity.
        _columnsNewsItem3.put("showAds", new TableInfo.Column("showAds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("showFullscreenButton", new TableInfo.Column("showFullscreenButton", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Keys such as promo_title are snake_case while most others are camelCase; map lookup is
        // exact, so each must match the file's column name letter for letter.
        _columnsNewsItem3.put("promo_title", new TableInfo.Column("promo_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("promo_image_url", new TableInfo.Column("promo_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("promo_image_type", new TableInfo.Column("promo_image_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("phoneThumbnailUrl", new TableInfo.Column("phoneThumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("phoneLargeThumbnailUrl", new TableInfo.Column("phoneLargeThumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("seoId", new TableInfo.Column("seoId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("seo_title", new TableInfo.Column("seo_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("seo_desc", new TableInfo.Column("seo_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsItem3.put("canonicalLink", new TableInfo.Column("canonicalLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsItem3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsItem3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsItem3 = new TableInfo("news_items_3", _columnsNewsItem3, _foreignKeysNewsItem3, _indicesNewsItem3);
        final TableInfo _existingNewsItem3 = TableInfo.read(db, "news_items_3");
        if (!_infoNewsItem3.equals(_existingNewsItem3)) {
          return new RoomOpenHelper.ValidationResult(false, "news_items_3(NewsItem3).\n"
                  + " Expected:\n" + _infoNewsItem3 + "\n"
                  + " Found:\n" + _existingNewsItem3);
        }
        final HashMap<String, TableInfo.Column> _columnsLeadItem = new HashMap<String, TableInfo.Column>(16);
        // lead_items is checked with leadItemId as its first and only primary-key column.
        _columnsLeadItem.put("leadItemId", new TableInfo.Column("leadItemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("newsItemId", new TableInfo.Column("newsItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("credit", new TableInfo.Column("credit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("mp4Url", new TableInfo.Column("mp4Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("m3u8Url", new TableInfo.Column("m3u8Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadItem.put("copyright", new TableInfo.Column("copyright", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeadItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeadItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeadItem = new TableInfo("lead_items", _columnsLeadItem, _foreignKeysLeadItem, _indicesLeadItem);
        final TableInfo _existingLeadItem = TableInfo.read(db, "lead_items");
        if (!_infoLeadItem.equals(_existingLeadItem)) {
          return new RoomOpenHelper.ValidationResult(false, "lead_items(LeadItem).\n"
                  + " Expected:\n" + _infoLeadItem + "\n"
                  + " Found:\n" + _existingLeadItem);
        }
        // Nine byline columns; newsItemId and storeKey are nullable TEXT, so a byline row is not
        // required to name its news item.
        final HashMap<String, TableInfo.Column> _columnsByline = new HashMap<String, TableInfo.Column>(9);
        _columnsByline.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsByline.put("newsItemId", new TableInfo.Column("newsItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsByline.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsByline.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsByline.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsByline.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsByline.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsByline.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsByline.put("affiliation", new TableInfo.Column("affiliation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysByline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesByline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoByline = new TableInfo("bylines", _columnsByline, _foreignKeysByline, _indicesByline);
        final TableInfo _existingByline = TableInfo.read(db, "bylines");
        if (!_infoByline.equals(_existingByline)) {
          return new RoomOpenHelper.ValidationResult(false, "bylines(Byline).\n"
                  + " Expected:\n" + _infoByline + "\n"
                  + " Found:\n" + _existingByline);
        }
        // sections has just its key and storeKey; capacity 2 gives a 2-slot map with threshold 1,
        // so the second put grows it.
        final HashMap<String, TableInfo.Column> _columnsSections = new HashMap<String, TableInfo.Column>(2);
        _columnsSections.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSections.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSections = new TableInfo("sections", _columnsSections, _foreignKeysSections, _indicesSections);
        final TableInfo _existingSections = TableInfo.read(db, "sections");
        if (!_infoSections.equals(_existingSections)) {
          return new RoomOpenHelper.ValidationResult(false, "sections(Sections).\n"
                  + " Expected:\n" + _infoSections + "\n"
                  + " Found:\n" + _existingSections);
        }
        // news_tab, carousel_item and custom_tool are checked one after another with nearly the
        // same columns.
        final HashMap<String, TableInfo.Column> _columnsNewsTab = new HashMap<String, TableInfo.Column>(6);
        _columnsNewsTab.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // sectionsId is NOT NULL in all three tables, so every such row must hold a section id
        // value.
        _columnsNewsTab.put("sectionsId", new TableInfo.Column("sectionsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTab.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTab.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTab.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTab.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsTab = new TableInfo("news_tab", _columnsNewsTab, _foreignKeysNewsTab, _indicesNewsTab);
        final TableInfo _existingNewsTab = TableInfo.read(db, "news_tab");
        if (!_infoNewsTab.equals(_existingNewsTab)) {
          return new RoomOpenHelper.ValidationResult(false, "news_tab(NewsTab).\n"
                  + " Expected:\n" + _infoNewsTab + "\n"
                  + " Found:\n" + _existingNewsTab);
        }
        // carousel_item differs from custom_tool only by its image column; capacity 7 gives an
        // 8-slot map with threshold 6, so the seventh put grows it.
        final HashMap<String, TableInfo.Column> _columnsCarouselItem = new HashMap<String, TableInfo.Column>(7);
        _columnsCarouselItem.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselItem.put("sectionsId", new TableInfo.Column("sectionsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselItem.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselItem.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselItem.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselItem.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarouselItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarouselItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarouselItem = new TableInfo("carousel_item", _columnsCarouselItem, _foreignKeysCarouselItem, _indicesCarouselItem);
        final TableInfo _existingCarouselItem = TableInfo.read(db, "carousel_item");
        if (!_infoCarouselItem.equals(_existingCarouselItem)) {
          return new RoomOpenHelper.ValidationResult(false, "carousel_item(CarouselItem).\n"
                  + " Expected:\n" + _infoCarouselItem + "\n"
                  + " Found:\n" + _existingCarouselItem);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomTool = new HashMap<String, TableInfo.Column>(6);
        _columnsCustomTool.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTool.put("sectionsId", new TableInfo.Column("sectionsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTool.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTool.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTool.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomTool.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomTool = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomTool = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomTool = new TableInfo("custom_tool", _columnsCustomTool, _foreignKeysCustomTool, _indicesCustomTool);
        final TableInfo _existingCustomTool = TableInfo.read(db, "custom_tool");
        if (!_infoCustomTool.equals(_existingCustomTool)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_tool(CustomTool).\n"
                  + " Expected:\n" + _infoCustomTool + "\n"
                  + " Found:\n" + _existingCustomTool);
        }
        // orgIsActive is the one NOT NULL column besides uid.
        final HashMap<String, TableInfo.Column> _columnsOrganizationClosing = new HashMap<String, TableInfo.Column>(5);
        _columnsOrganizationClosing.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationClosing.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationClosing.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationClosing.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationClosing.put("orgIsActive", new TableInfo.Column("orgIsActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationClosing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizationClosing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizationClosing = new TableInfo("OrganizationClosing", _columnsOrganizationClosing, _foreignKeysOrganizationClosing, _indicesOrganizationClosing);
        final TableInfo _existingOrganizationClosing = TableInfo.read(db, "OrganizationClosing");
        if (!_infoOrganizationClosing.equals(_existingOrganizationClosing)) {
          return new RoomOpenHelper.ValidationResult(false, "OrganizationClosing(OrganizationClosing).\n"
                  + " Expected:\n" + _infoOrganizationClosing + "\n"
                  + " Found:\n" + _existingOrganizationClosing);
        }
        // Location data is held as TEXT (lat, long, city, state, zip) next to two nullable INTEGER
        // ids, and none of these is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWeather = new HashMap<String, TableInfo.Column>(9);
        _columnsWeather.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeather.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeather.put("locationUid", new TableInfo.Column("locationUid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeather.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeather.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeather.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeather.put("long", new TableInfo.Column("long", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeather.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeather.put("resultsUid", new TableInfo.Column("resultsUid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeather = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeather = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeather = new TableInfo("weather", _columnsWeather, _foreignKeysWeather, _indicesWeather);
        final TableInfo _existingWeather = TableInfo.read(db, "weather");
        if (!_infoWeather.equals(_existingWeather)) {
          return new RoomOpenHelper.ValidationResult(false, "weather(Weather).\n"
                  + " Expected:\n" + _infoWeather + "\n"
                  + " Found:\n" + _existingWeather);
        }
        // Each forecast table has 18 columns, all TEXT except uid and weatherId.
        final HashMap<String, TableInfo.Column> _columnsHourlyForecast = new HashMap<String, TableInfo.Column>(18);
        _columnsHourlyForecast.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // weatherId is NOT NULL INTEGER with no declared foreign key.
        _columnsHourlyForecast.put("weatherId", new TableInfo.Column("weatherId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("skyCovPct", new TableInfo.Column("skyCovPct", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("pop", new TableInfo.Column("pop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("wxCode", new TableInfo.Column("wxCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("windDirDegrees", new TableInfo.Column("windDirDegrees", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("windDir", new TableInfo.Column("windDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("wx", new TableInfo.Column("wx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("windSpeed", new TableInfo.Column("windSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("temp", new TableInfo.Column("temp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("dewp", new TableInfo.Column("dewp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("dayNight", new TableInfo.Column("dayNight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("sunrise", new TableInfo.Column("sunrise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("sunset", new TableInfo.Column("sunset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHourlyForecast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHourlyForecast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHourlyForecast = new TableInfo("hourly_forecasts", _columnsHourlyForecast, _foreignKeysHourlyForecast, _indicesHourlyForecast);
        final TableInfo _existingHourlyForecast = TableInfo.read(db, "hourly_forecasts");
        if (!_infoHourlyForecast.equals(_existingHourlyForecast)) {
          return new RoomOpenHelper.ValidationResult(false, "hourly_forecasts(HourlyForecast).\n"
                  + " Expected:\n" + _infoHourlyForecast + "\n"
                  + " Found:\n" + _existingHourlyForecast);
        }
        // Same layout rules as hourly_forecasts; high, low and date are TEXT like the other
        // readings.
        final HashMap<String, TableInfo.Column> _columnsDailyForecast = new HashMap<String, TableInfo.Column>(18);
        _columnsDailyForecast.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("weatherId", new TableInfo.Column("weatherId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("windSpeed", new TableInfo.Column("windSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("dayOfWeek", new TableInfo.Column("dayOfWeek", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("textDescription", new TableInfo.Column("textDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("pop", new TableInfo.Column("pop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("windDir", new TableInfo.Column("windDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("high", new TableInfo.Column("high", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("sunset", new TableInfo.Column("sunset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("low", new TableInfo.Column("low", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("windDirWords", new TableInfo.Column("windDirWords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("wxCode", new TableInfo.Column("wxCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("sunrise", new TableInfo.Column("sunrise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("wx", new TableInfo.Column("wx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecast.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyForecast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyForecast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyForecast = new TableInfo("daily_forecasts", _columnsDailyForecast, _foreignKeysDailyForecast, _indicesDailyForecast);
        final TableInfo _existingDailyForecast = TableInfo.read(db, "daily_forecasts");
        if (!_infoDailyForecast.equals(_existingDailyForecast)) {
          return new RoomOpenHelper.ValidationResult(false, "daily_forecasts(DailyForecast).\n"
                  + " Expected:\n" + _infoDailyForecast + "\n"
                  + " Found:\n" + _existingDailyForecast);
        }
        // current_conditions likewise stores readings such as humidity and pressure as TEXT.
        final HashMap<String, TableInfo.Column> _columnsCurrentConditions = new HashMap<String, TableInfo.Column>(18);
        _columnsCurrentConditions.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("weatherId", new TableInfo.Column("weatherId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("visibility", new TableInfo.Column("visibility", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("pressure", new TableInfo.Column("pressure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("apparentTemp", new TableInfo.Column("apparentTemp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("windDir", new TableInfo.Column("windDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("wx", new TableInfo.Column("wx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("windSpeed", new TableInfo.Column("windSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("moonPhase", new TableInfo.Column("moonPhase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("temp", new TableInfo.Column("temp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("cloudCover", new TableInfo.Column("cloudCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("humidity", new TableInfo.Column("humidity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("dewp", new TableInfo.Column("dewp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("sunset", new TableInfo.Column("sunset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("sunrise", new TableInfo.Column("sunrise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentConditions.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrentConditions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrentConditions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrentConditions = new TableInfo("current_conditions", _columnsCurrentConditions, _foreignKeysCurrentConditions, _indicesCurrentConditions);
        final TableInfo _existingCurrentConditions = TableInfo.read(db, "current_conditions");
        if (!_infoCurrentConditions.equals(_existingCurrentConditions)) {
          return new RoomOpenHelper.ValidationResult(false, "current_conditions(CurrentConditions).\n"
                  + " Expected:\n" + _infoCurrentConditions + "\n"
                  + " Found:\n" + _existingCurrentConditions);
        }
        // weather_alert is the one table whose key column the CREATE statement gives without
        // AUTOINCREMENT; since TableInfo does not record AUTOINCREMENT, the check treats both
        // forms alike.
        final HashMap<String, TableInfo.Column> _columnsWeatherAlert = new HashMap<String, TableInfo.Column>(10);
        // Primary-key position 1 matches the separate PRIMARY KEY(id) clause just as it would an
        // inline one.
        _columnsWeatherAlert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("saId", new TableInfo.Column("saId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("saTitle", new TableInfo.Column("saTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("issued", new TableInfo.Column("issued", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("expires", new TableInfo.Column("expires", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("adId", new TableInfo.Column("adId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlert.put("areaName", new TableInfo.Column("areaName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeatherAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeatherAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeatherAlert = new TableInfo("weather_alert", _columnsWeatherAlert, _foreignKeysWeatherAlert, _indicesWeatherAlert);
        final TableInfo _existingWeatherAlert = TableInfo.read(db, "weather_alert");
        if (!_infoWeatherAlert.equals(_existingWeatherAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "weather_alert(WeatherAlert).\n"
                  + " Expected:\n" + _infoWeatherAlert + "\n"
                  + " Found:\n" + _existingWeatherAlert);
        }
        // weather_alert_text's three columns: key id, the NOT NULL alertId and the nullable desc.
        final HashMap<String, TableInfo.Column> _columnsWeatherAlertDataText = new HashMap<String, TableInfo.Column>(3);
        _columnsWeatherAlertDataText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlertDataText.put("alertId", new TableInfo.Column("alertId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherAlertDataText.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeatherAlertDataText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeatherAlertDataText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeatherAlertDataText = new TableInfo("weather_alert_text", _columnsWeatherAlertDataText, _foreignKeysWeatherAlertDataText, _indicesWeatherAlertDataText);
        final TableInfo _existingWeatherAlertDataText = TableInfo.read(db, "weather_alert_text");
        if (!_infoWeatherAlertDataText.equals(_existingWeatherAlertDataText)) {
          return new RoomOpenHelper.ValidationResult(false, "weather_alert_text(WeatherAlertDataText).\n"
                  + " Expected:\n" + _infoWeatherAlertDataText + "\n"
                  + " Found:\n" + _existingWeatherAlertDataText);
        }
        // video_shelves: uid key plus three nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsVideoShelf = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoShelf.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShelf.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShelf.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoShelf.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoShelf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoShelf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoShelf = new TableInfo("video_shelves", _columnsVideoShelf, _foreignKeysVideoShelf, _indicesVideoShelf);
        final TableInfo _existingVideoShelf = TableInfo.read(db, "video_shelves");
        if (!_infoVideoShelf.equals(_existingVideoShelf)) {
          return new RoomOpenHelper.ValidationResult(false, "video_shelves(VideoShelf).\n"
                  + " Expected:\n" + _infoVideoShelf + "\n"
                  + " Found:\n" + _existingVideoShelf);
        }
        // bookmarks is the only table checked with no primary-key column: all three entries carry
        // position 0, so a file where any of them is a key fails.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(3);
        _columnsBookmark.put("storeKey", new TableInfo.Column("storeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("newsItemId", new TableInfo.Column("newsItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("dateCreated", new TableInfo.Column("dateCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmarks", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(db, "bookmarks");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmarks(Bookmark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // Reached only when all 19 tables match; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "135a5adaf02db1acd24821e6b320ff35", "135a5adaf02db1acd24821e6b320ff35");
    // config.name comes from the builder, the database name set in ApplicationModule, so it
    // decides which file the helper opens.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the builder, the framework SQLite one unless another was set, turns the
    // configuration into the helper Room uses for every connection.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly the tables named here; a table left out would be written without
  // observers of queries on it being told.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewsFeedEntity","NewsItem","newsfeed3","news_items_3","lead_items","bylines","sections","news_tab","carousel_item","custom_tool","OrganizationClosing","weather","hourly_forecasts","daily_forecasts","current_conditions","weather_alert","weather_alert_text","video_shelves","bookmarks");
  }

  // Empties every data table in one transaction; the tables stay, and room_master_table keeps its
  // identity row.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread unless the builder allowed main-thread queries, and
    // ApplicationModule's builder does not.
    super.assertNotMainThread();
    // Opening the writable database here can trigger the create, migrate and validate callbacks
    // above if no connection was open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase; if any DELETE throws, setTransactionSuccessful
      // is skipped and endTransaction rolls all of the deletes back together.
      super.beginTransaction();
      // No foreign keys are declared, so the delete order has no effect. DELETE keeps
      // AUTOINCREMENT counters, so after clearing, a new NewsFeedEntity row gets a uid above the
      // highest one ever used, not 1.
      _db.execSQL("DELETE FROM `NewsFeedEntity`");
      _db.execSQL("DELETE FROM `NewsItem`");
      _db.execSQL("DELETE FROM `newsfeed3`");
      _db.execSQL("DELETE FROM `news_items_3`");
      _db.execSQL("DELETE FROM `lead_items`");
      _db.execSQL("DELETE FROM `bylines`");
      _db.execSQL("DELETE FROM `sections`");
      _db.execSQL("DELETE FROM `news_tab`");
      _db.execSQL("DELETE FROM `carousel_item`");
      _db.execSQL("DELETE FROM `custom_tool`");
      _db.execSQL("DELETE FROM `OrganizationClosing`");
      _db.execSQL("DELETE FROM `weather`");
      _db.execSQL("DELETE FROM `hourly_forecasts`");
      _db.execSQL("DELETE FROM `daily_forecasts`");
      _db.execSQL("DELETE FROM `current_conditions`");
      _db.execSQL("DELETE FROM `weather_alert`");
      _db.execSQL("DELETE FROM `weather_alert_text`");
      _db.execSQL("DELETE FROM `video_shelves`");
      _db.execSQL("DELETE FROM `bookmarks`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs whether or not the deletes succeeded, so the transaction never stays
      // open after an exception.
      super.endTransaction();
      // A full WAL checkpoint writes the logged changes into the main file; the cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so when the caller had one open around this
      // call, the file is left unshrunk.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file to give back the space the deleted rows used.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares; Room compares
  // this with the converters given to the builder and fails while constructing the database if one
  // that must be provided is missing.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO's implementation reports its own converters, so this map needs one entry for every
    // DAO getter below.
    _typeConvertersMap.put(NewsFeedDao.class, NewsFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsItem3Dao.class, NewsItem3Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsFeed3Dao.class, NewsFeed3Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SectionsDao.class, SectionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClosingsDao.class, ClosingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeatherDao.class, WeatherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeatherAlertsDao.class, WeatherAlertsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoShelvesDao.class, VideoShelvesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarksDao.class, BookmarksDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, and getAutoMigrations adds none, so a version change is
  // handled only by migrations given to the builder or by its destructive fallback.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The common path is a plain volatile read that returns the cached DAO; only calls that find the
  // field null take the lock.
  @Override
  public NewsFeedDao newsFeedDao() {
    if (_newsFeedDao != null) {
      return _newsFeedDao;
    } else {
      // Locking on the database instance makes threads racing on the first call wait for one
      // another, so only one NewsFeedDao_Impl is ever built.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked read and entering this block.
        if(_newsFeedDao == null) {
          _newsFeedDao = new NewsFeedDao_Impl(this);
        }
        return _newsFeedDao;
      }
    }
  }

  // Same double-checked pattern; all nine getters share one lock, the database object, so first
  // calls to different DAOs also wait for each other briefly.
  @Override
  public NewsItem3Dao newsItem3Dao() {
    if (_newsItem3Dao != null) {
      return _newsItem3Dao;
    } else {
      synchronized(this) {
        if(_newsItem3Dao == null) {
          _newsItem3Dao = new NewsItem3Dao_Impl(this);
        }
        return _newsItem3Dao;
      }
    }
  }

  // Once set, a field is never cleared in this class, so every later call returns the same
  // NewsFeed3Dao.
  @Override
  public NewsFeed3Dao newsFeed3Dao() {
    if (_newsFeed3Dao != null) {
      return _newsFeed3Dao;
    } else {
      synchronized(this) {
        if(_newsFeed3Dao == null) {
          _newsFeed3Dao = new NewsFeed3Dao_Impl(this);
        }
        return _newsFeed3Dao;
      }
    }
  }

  @Override
  public SectionsDao sectionsDao() {
    if (_sectionsDao != null) {
      return _sectionsDao;
    } else {
      synchronized(this) {
        if(_sectionsDao == null) {
          _sectionsDao = new SectionsDao_Impl(this);
        }
        return _sectionsDao;
      }
    }
  }

  @Override
  public ClosingsDao closingsDao() {
    if (_closingsDao != null) {
      return _closingsDao;
    } else {
      synchronized(this) {
        if(_closingsDao == null) {
          _closingsDao = new ClosingsDao_Impl(this);
        }
        return _closingsDao;
      }
    }
  }

  // weatherDao and weatherAlertsDao are separate objects in separate fields, each created on its
  // own first call.
  @Override
  public WeatherDao weatherDao() {
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new WeatherDao_Impl(this);
        }
        return _weatherDao;
      }
    }
  }

  @Override
  public WeatherAlertsDao weatherAlertsDao() {
    if (_weatherAlertsDao != null) {
      return _weatherAlertsDao;
    } else {
      synchronized(this) {
        if(_weatherAlertsDao == null) {
          _weatherAlertsDao = new WeatherAlertsDao_Impl(this);
        }
        return _weatherAlertsDao;
      }
    }
  }

  @Override
  public VideoShelvesDao videoShelvesDao() {
    if (_videoShelvesDao != null) {
      return _videoShelvesDao;
    } else {
      synchronized(this) {
        if(_videoShelvesDao == null) {
          _videoShelvesDao = new VideoShelvesDao_Impl(this);
        }
        return _videoShelvesDao;
      }
    }
  }

  // The last of the nine lazy getters; adding a DAO means a new volatile field, a getter in this
  // pattern and an entry in getRequiredTypeConverters.
  @Override
  public BookmarksDao bookmarksDao() {
    if (_bookmarksDao != null) {
      return _bookmarksDao;
    } else {
      synchronized(this) {
        if(_bookmarksDao == null) {
          _bookmarksDao = new BookmarksDao_Impl(this);
        }
        return _bookmarksDao;
      }
    }
  }
}
