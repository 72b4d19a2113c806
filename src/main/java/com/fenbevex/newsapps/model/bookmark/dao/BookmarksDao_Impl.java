/*
 * Stores bookmarks and the stories they point to in SQLite through Room. Four insertion adapters
 * write bookmark, news item, lead item and byline rows with INSERT OR REPLACE. Shared statements
 * delete rows by store key or clear whole tables, and three suspending queries read rows back
 * through the cursor converters at the end. Every write commits in its own transaction, so saving
 * a bookmark with its item, lead items and bylines takes separate calls that the caller puts in
 * order. Joined item columns carry a "newsItem." prefix, which dottedColumnIndexOrThrow resolves
 * when reading.
 */
package com.fenbevex.newsapps.model.bookmark.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenbevex.newsapps.model.bookmark.Bookmark;
import com.fenbevex.newsapps.model.news.v3.Byline;
import com.fenbevex.newsapps.model.news.v3.ImageSizes;
import com.fenbevex.newsapps.model.news.v3.LeadItem;
import com.fenbevex.newsapps.model.news.v3.NewsItem3;
import com.fenbevex.newsapps.model.news.v3.PromoImage;
import com.fenbevex.newsapps.model.news.v3.PromoTable;
import com.fenbevex.newsapps.model.news.v3.Seo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data-access implementation for bookmarks. A bookmark row keeps the key, the news item id and
 * the creation time; its news item is stored in news_items_3 under the same key and joined back on
 * read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarksDao_Impl extends BookmarksDao {
  // The database every adapter, statement and query here runs against; all transactions begin and
  // end on it.
  private final RoomDatabase __db;

  // Writes lead_items rows, one story's lead media each, keyed by storeKey and newsItemId like
  // bylines.
  private final EntityInsertionAdapter<LeadItem> __insertionAdapterOfLeadItem;

  // Writes bylines rows, which link to their story through newsItemId and storeKey.
  private final EntityInsertionAdapter<Byline> __insertionAdapterOfByline;

  // Writes news_items_3 rows. The bookmark query joins these back by id and key, taking the
  // highest uid.
  private final EntityInsertionAdapter<NewsItem3> __insertionAdapterOfNewsItem3;

  // Writes only a bookmark's own three columns; its news item has to be inserted separately
  // through the NewsItem3 adapter.
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  // Each SharedSQLiteStatement reuses one compiled statement while it is free; acquire hands it
  // out and release returns it, so every caller releases in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDbDelete;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteLeadItems;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteBylines;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteNewsItems;

  // Clears every news_items_3 row whatever its key; bookmarks, lead items and bylines each have a
  // clear of their own.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllLeadItems;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllBylines;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllBookmarks;

  // Builds every adapter and statement up front; their SQL is compiled only when each is first
  // used.
  public BookmarksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeadItem = new EntityInsertionAdapter<LeadItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a leadItemId of 0 into NULL, so SQLite gives the new row a fresh key,
        // while a nonzero id replaces the row that already has it. For example, inserting the same
        // lead item twice with id 0 stores two rows.
        return "INSERT OR REPLACE INTO `lead_items` (`leadItemId`,`newsItemId`,`storeKey`,`type`,`title`,`headline`,`credit`,`caption`,`desc`,`url`,`imageUrl`,`mp4Url`,`m3u8Url`,`duration`,`thumbnailUrl`,`copyright`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeadItem value) {
        // Bound as a number even when it is 0, leaving the mapping to NULL to nullif in the SQL.
        stmt.bindLong(1, value.getLeadItemId());
        // Each nullable field binds NULL explicitly. Positions 2 to 16 follow the column list in
        // createQuery, so adding a column means moving every later index.
        if (value.getNewsItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNewsItemId());
        }
        if (value.getStoreKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStoreKey());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeadline());
        }
        if (value.getCredit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCredit());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCaption());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDesc());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
        if (value.getMp4Url() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMp4Url());
        }
        if (value.getM3u8Url() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getM3u8Url());
        }
        // NULL and 0.0 stay distinct here, and the reader keeps them apart by reading a nullable
        // Double.
        if (value.getDuration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getDuration());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getThumbnailUrl());
        }
        if (value.getCopyright() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCopyright());
        }
      }
    };
    this.__insertionAdapterOfByline = new EntityInsertionAdapter<Byline>(__db) {
      @Override
      public String createQuery() {
        // The same nullif rule as lead items: a uid of 0 lets SQLite choose a new key, so a byline
        // saved twice with uid 0 becomes two rows.
        return "INSERT OR REPLACE INTO `bylines` (`uid`,`newsItemId`,`storeKey`,`id`,`link`,`name`,`email`,`title`,`affiliation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Byline value) {
        stmt.bindLong(1, value.getUid());
        if (value.getNewsItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNewsItemId());
        }
        if (value.getStoreKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStoreKey());
        }
        // id is the byline's own nullable text field, separate from the numeric uid bound at
        // position 1.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getAffiliation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAffiliation());
        }
      }
    };
    this.__insertionAdapterOfNewsItem3 = new EntityInsertionAdapter<NewsItem3>(__db) {
      @Override
      public String createQuery() {
        // Thirty-two columns: the item's own fields, then PromoTable flattened into promo_title
        // through phoneLargeThumbnailUrl, then Seo flattened into seoId through canonicalLink. A
        // uid of 0 becomes NULL and so gets a new key.
        return "INSERT OR REPLACE INTO `news_items_3` (`uid`,`id`,`storeKey`,`feedItemType`,`cmsId`,`type`,`published`,`updated`,`title`,`dateline`,`duration`,`formatDuration`,`body`,`link`,`copyright`,`path`,`videoTitle`,`videoImageUrl`,`videoM3u8Url`,`videoMp4Url`,`imageUrl`,`showAds`,`showFullscreenButton`,`promo_title`,`promo_image_url`,`promo_image_type`,`phoneThumbnailUrl`,`phoneLargeThumbnailUrl`,`seoId`,`seo_title`,`seo_desc`,`canonicalLink`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem3 value) {
        stmt.bindLong(1, value.getUid());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getStoreKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStoreKey());
        }
        // feedItemType, published, updated and duration are bound with no null check, so these
        // columns always get a value from the item.
        stmt.bindLong(4, value.getFeedItemType());
        if (value.getCmsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCmsId());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        // Bound as REAL and read back with getDouble, so fractional values survive the round trip.
        stmt.bindDouble(7, value.getPublished());
        stmt.bindDouble(8, value.getUpdated());
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getDateline() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateline());
        }
        stmt.bindDouble(11, value.getDuration());
        if (value.getFormatDuration() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFormatDuration());
        }
        if (value.getBody() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBody());
        }
        if (value.getLink() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLink());
        }
        if (value.getCopyright() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCopyright());
        }
        if (value.getPath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPath());
        }
        if (value.getVideoTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVideoTitle());
        }
        if (value.getVideoImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getVideoImageUrl());
        }
        if (value.getVideoM3u8Url() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getVideoM3u8Url());
        }
        if (value.getVideoMp4Url() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVideoMp4Url());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImageUrl());
        }
        // Booleans are stored as 1 or 0, and a null Boolean as NULL, so the reader can tell false
        // from unset. For example, showAds false binds 0 and null binds NULL.
        final Integer _tmp22;
        if (value.getShowAds() == null) {
          _tmp22 = null;
        } else {
          _tmp22 = value.getShowAds() ? 1 : 0;
        }
        if (_tmp22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp22);
        }
        // showFullscreenButton follows the same three-way mapping as showAds, at position 23.
        final Integer _tmp23;
        if (value.getShowFullscreenButton() == null) {
          _tmp23 = null;
        } else {
          _tmp23 = value.getShowFullscreenButton() ? 1 : 0;
        }
        if (_tmp23 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp23);
        }
        // The promo data is nested three levels deep, and each missing level binds NULL for every
        // column beneath it; a null PromoTable leaves columns 24 to 28 NULL.
        final PromoTable _tmpPromoTable = value.getPromoTable();
        if (_tmpPromoTable != null) {
          if (_tmpPromoTable.getTitle() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPromoTable.getTitle());
          }
        } else {
          stmt.bindNull(24);
        }
        // The image is looked up only when the promo table exists; its url and type go to
        // positions 25 and 26.
        final PromoImage _tmpPtImage = value.getPromoTable() == null ? null : value.getPromoTable().getPtImage();
        if (_tmpPtImage != null) {
          if (_tmpPtImage.getUrl() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpPtImage.getUrl());
          }
          if (_tmpPtImage.getType() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpPtImage.getType());
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // The sizes need both the promo table and its image; if either is missing, both thumbnail
        // columns are NULL.
        final ImageSizes _tmpSizes = value.getPromoTable() == null || value.getPromoTable().getPtImage() == null ? null : value.getPromoTable().getPtImage().getSizes();
        if (_tmpSizes != null) {
          if (_tmpSizes.getPhoneThumbnailUrl() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpSizes.getPhoneThumbnailUrl());
          }
          if (_tmpSizes.getPhoneLargeThumbnailUrl() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpSizes.getPhoneLargeThumbnailUrl());
          }
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // With no Seo all four Seo columns are NULL. A present Seo always binds its numeric id,
        // because seoId is a primitive.
        final Seo _tmpSeo = value.getSeo();
        if (_tmpSeo != null) {
          stmt.bindLong(29, _tmpSeo.getSeoId());
          if (_tmpSeo.getTitle() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpSeo.getTitle());
          }
          if (_tmpSeo.getDesc() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpSeo.getDesc());
          }
          if (_tmpSeo.getCanonicalLink() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpSeo.getCanonicalLink());
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // The row carries only the key, the item id and the creation time; the item's content is
        // written through the NewsItem3 adapter.
        return "INSERT OR REPLACE INTO `bookmarks` (`storeKey`,`newsItemId`,`dateCreated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        if (value.getStoreKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStoreKey());
        }
        // getNewsItemId falls back to the item's own id when the field is empty, so the value
        // stored here is the one dbGet joins on.
        if (value.getNewsItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNewsItemId());
        }
        // Always bound. It is read back with getLong, so the full millisecond value is kept.
        stmt.bindLong(3, value.getDateCreated());
      }
    };
    this.__preparedStmtOfDbDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only bookmark rows under the key; the key's news items, lead items and bylines
        // stay until their own deletes run.
        final String _query = "DELETE FROM bookmarks WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteLeadItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the key alone, so it removes the lead items of every story stored under the
        // key, not just one story's.
        final String _query = "DELETE FROM lead_items WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteBylines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the lead item delete, this matches on the key alone and removes the bylines of
        // every story under it.
        final String _query = "DELETE FROM bylines WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteNewsItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every stored copy of every item under the key. A later dbGet still returns that
        // key's bookmarks, each with a blank item.
        final String _query = "DELETE FROM news_items_3 WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_items_3";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllLeadItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears lead items under every key at once; no argument is bound.
        final String _query = "DELETE FROM lead_items";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllBylines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears bylines under every key at once; no argument is bound.
        final String _query = "DELETE FROM bylines";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the bookmarks table alone; news item, lead item and byline rows remain until
        // their own clears run.
        final String _query = "DELETE FROM bookmarks";
        return _query;
      }
    };
  }

  // Each bookmark is joined to the newest news item row stored for it under the same key, so a
  // bookmark never comes back twice. Rows come back in the order they were inserted.
  @Override
  public Object dbGet(final String key, final Continuation<? super List<Bookmark>> $completion) {
    // Every item column is aliased "newsItem.x", so it cannot clash with the bookmark's own
    // storeKey and newsItemId. For example, items with id "a" under key "k" stored with uids 3 and
    // 7 join only uid 7, so the bookmark appears once with that copy.
    final String _sql = "SELECT DISTINCT bookmark.storeKey AS \"storeKey\", bookmark.newsItemId AS \"newsItemId\", bookmark.dateCreated AS \"dateCreated\", newsItem.uid AS \"newsItem.uid\", newsItem.id AS \"newsItem.id\", newsItem.storeKey AS \"newsItem.storeKey\", newsItem.feedItemType AS \"newsItem.feedItemType\", newsItem.cmsId AS \"newsItem.cmsId\", newsItem.type AS \"newsItem.type\", newsItem.published AS \"newsItem.published\", newsItem.updated AS \"newsItem.updated\", newsItem.title AS \"newsItem.title\", newsItem.dateline AS \"newsItem.dateline\", newsItem.duration AS \"newsItem.duration\", newsItem.formatDuration AS \"newsItem.formatDuration\", newsItem.body AS \"newsItem.body\", newsItem.link AS \"newsItem.link\", newsItem.copyright AS \"newsItem.copyright\", newsItem.path AS \"newsItem.path\", newsItem.videoTitle AS \"newsItem.videoTitle\", newsItem.videoImageUrl AS \"newsItem.videoImageUrl\", newsItem.videoM3u8Url AS \"newsItem.videoM3u8Url\", newsItem.videoMp4Url AS \"newsItem.videoMp4Url\", newsItem.imageUrl AS \"newsItem.imageUrl\", newsItem.showAds AS \"newsItem.showAds\", newsItem.showFullscreenButton AS \"newsItem.showFullscreenButton\", newsItem.promo_title AS \"newsItem.promo_title\", newsItem.promo_image_url AS \"newsItem.promo_image_url\", newsItem.promo_image_type AS \"newsItem.promo_image_type\", newsItem.phoneThumbnailUrl AS \"newsItem.phoneThumbnailUrl\", newsItem.phoneLargeThumbnailUrl AS \"newsItem.phoneLargeThumbnailUrl\", newsItem.seoId AS \"newsItem.seoId\", newsItem.seo_title AS \"newsItem.seo_title\", newsItem.seo_desc AS \"newsItem.seo_desc\", newsItem.canonicalLink AS \"newsItem.canonicalLink\" FROM bookmarks AS bookmark LEFT JOIN news_items_3 AS newsItem ON (newsItem.uid = (SELECT MAX(item.uid) FROM news_items_3 AS item WHERE item.id = bookmark.newsItemId AND item.storeKey = bookmark.storeKey)) WHERE bookmark.storeKey = ? ORDER BY bookmark.rowid";
    // Takes a pooled query with one argument slot; it goes back to the pool in the finally block
    // once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL. Because storeKey = NULL is never true in SQL, the result is then an
    // empty list, not an error.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means CoroutinesRoom opens no transaction for this read; the callable runs, and its
    // list resumes the suspended caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Bookmark>>() {
      @Override
      public List<Bookmark> call() throws Exception {
        // The cursor is read straight from the query without being copied first, and is fully
        // consumed before it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Bookmark _item;
            // Each row becomes a Bookmark with its item already attached; the story's lead items
            // and bylines still need dbGetLeadItems and dbGetBylines.
            _item = __entityCursorConverter_Bookmark(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally also runs when conversion
          // throws, for example on a column that is not there.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object dbGetLeadItems(final String key, final String newsItemId, final Continuation<? super List<LeadItem>> $completion) {
    // Matches both the key and the story id, so one story's lead items are read even when the key
    // holds many stories. There is no ORDER BY, so rows come in whatever order SQLite returns
    // them.
    final String _sql = "SELECT * FROM lead_items WHERE storeKey = ? AND newsItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Either argument null makes its comparison never true, which gives an empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The second slot is bound separately because the pooled query keeps its slots by position.
    _argIndex = 2;
    if (newsItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newsItemId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LeadItem>>() {
      @Override
      public List<LeadItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LeadItem> _result = new ArrayList<LeadItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LeadItem _item;
            // Rows are mapped with plain column lookups, since this query has no dotted aliases.
            _item = __entityCursorConverter_LeadItem(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object dbGetBylines(final String key, final String newsItemId, final Continuation<? super List<Byline>> $completion) {
    // Same shape as the lead item query: filtered by key and story id, with an empty result when
    // either is null or nothing matches.
    final String _sql = "SELECT * FROM bylines WHERE storeKey = ? AND newsItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (newsItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newsItemId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Byline>>() {
      @Override
      public List<Byline> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Byline> _result = new ArrayList<Byline>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Byline _item;
            // Each row maps through the Byline converter, which reads every column by name.
            _item = __entityCursorConverter_Byline(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object dbInsert(final LeadItem leadItem, final Continuation<? super Unit> $completion) {
    // Each insert commits on its own: setTransactionSuccessful before endTransaction commits it,
    // while an exception skips that call and endTransaction rolls the insert back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // INSERT OR REPLACE: a lead item whose key already exists replaces the old row instead
          // of failing.
          __insertionAdapterOfLeadItem.insert(leadItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object dbInsert(final Byline byline, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An existing uid is overwritten, and a uid of 0 adds a new row.
          __insertionAdapterOfByline.insert(byline);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object dbInsert(final NewsItem3 newsItem, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A nonzero uid overwrites that row. A uid of 0 adds a new one, which normally gets the
          // highest uid and so becomes the copy dbGet joins for that id and key.
          __insertionAdapterOfNewsItem3.insert(newsItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Bookmark rows have no key column of their own (SQLite's rowid keeps them apart), so every
  // bookmark is kept, even two without an item id; insert() clears the key first.
  @Override
  public Object dbInsert(final Bookmark bookmark, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Only the bookmark row is written; inserting its item through dbInsert(NewsItem3) under
          // the same storeKey and id is what lets dbGet find the content.
          __insertionAdapterOfBookmark.insert(bookmark);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDelete(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, and the key is bound fresh on every
        // call, replacing the previous call's value.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDelete.acquire();
        int _argIndex = 1;
        // A null key deletes nothing, since storeKey = NULL matches no row.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // The count of deleted rows is ignored, so deleting a key that has no rows is not an
          // error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released only after the transaction has ended, so the next delete can reuse the
          // statement.
          __preparedStmtOfDbDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteLeadItems(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteLeadItems.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // Like dbDelete: one transaction, the row count ignored, and a null key removes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteLeadItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteBylines(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteBylines.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // Runs in its own transaction, separate from the bookmark and lead item deletes for the
          // same key.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteBylines.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteNewsItems(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteNewsItems.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // Once this commits, bookmarks under the key still read back, each with a blank item
          // that carries only its id and key.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteNewsItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There is no argument to bind; the statement deletes rows under all keys.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Every news item goes, so every bookmark read afterwards comes with a blank item.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAllLeadItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllLeadItems.acquire();
        __db.beginTransaction();
        try {
          // Clears lead items for every key in one transaction; bookmarks and news items stay.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllLeadItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAllBylines(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllBylines.acquire();
        __db.beginTransaction();
        try {
          // Clears bylines for every key in one transaction.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllBylines.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAllBookmarks(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllBookmarks.acquire();
        __db.beginTransaction();
        try {
          // Bookmark rows go, but their items stay in news_items_3.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllBookmarks.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The index of a joined column named "newsItem.x". Asked by name, Android's cursors cut such a
   * name at its last dot and look for "x", so the name is matched among the cursor's own names.
   */
  private static int dottedColumnIndexOrThrow(final Cursor cursor, final String name) {
    // getColumnNames lists names exactly as aliased, so "newsItem.uid" is found there; indexOf
    // returns the first exact match, or -1 when there is none.
    final int index = Arrays.asList(cursor.getColumnNames()).indexOf(name);
    // Only a name absent from the list reaches CursorUtil, whose lookup throws when it finds
    // nothing either.
    return index >= 0 ? index : CursorUtil.getColumnIndexOrThrow(cursor, name);
  }

  // Builds a NewsItem3 from the dotted columns of a dbGet row. It is called only when newsItem.uid
  // is not NULL, that is, when the join matched an item.
  private static NewsItem3 __entityCursorConverter_NewsItem3AsNewsItem(final Cursor cursor) {
    // All 32 indexes are looked up again for every row, each by its exact dotted name.
    final int _cursorIndexOfUid = dottedColumnIndexOrThrow(cursor, "newsItem.uid");
    final int _cursorIndexOfId = dottedColumnIndexOrThrow(cursor, "newsItem.id");
    final int _cursorIndexOfStoreKey = dottedColumnIndexOrThrow(cursor, "newsItem.storeKey");
    final int _cursorIndexOfFeedItemType = dottedColumnIndexOrThrow(cursor, "newsItem.feedItemType");
    final int _cursorIndexOfCmsId = dottedColumnIndexOrThrow(cursor, "newsItem.cmsId");
    final int _cursorIndexOfType = dottedColumnIndexOrThrow(cursor, "newsItem.type");
    final int _cursorIndexOfPublished = dottedColumnIndexOrThrow(cursor, "newsItem.published");
    final int _cursorIndexOfUpdated = dottedColumnIndexOrThrow(cursor, "newsItem.updated");
    final int _cursorIndexOfTitle = dottedColumnIndexOrThrow(cursor, "newsItem.title");
    final int _cursorIndexOfDateline = dottedColumnIndexOrThrow(cursor, "newsItem.dateline");
    final int _cursorIndexOfDuration = dottedColumnIndexOrThrow(cursor, "newsItem.duration");
    final int _cursorIndexOfFormatDuration = dottedColumnIndexOrThrow(cursor, "newsItem.formatDuration");
    final int _cursorIndexOfBody = dottedColumnIndexOrThrow(cursor, "newsItem.body");
    final int _cursorIndexOfLink = dottedColumnIndexOrThrow(cursor, "newsItem.link");
    final int _cursorIndexOfCopyright = dottedColumnIndexOrThrow(cursor, "newsItem.copyright");
    final int _cursorIndexOfPath = dottedColumnIndexOrThrow(cursor, "newsItem.path");
    final int _cursorIndexOfVideoTitle = dottedColumnIndexOrThrow(cursor, "newsItem.videoTitle");
    final int _cursorIndexOfVideoImageUrl = dottedColumnIndexOrThrow(cursor, "newsItem.videoImageUrl");
    final int _cursorIndexOfVideoM3u8Url = dottedColumnIndexOrThrow(cursor, "newsItem.videoM3u8Url");
    final int _cursorIndexOfVideoMp4Url = dottedColumnIndexOrThrow(cursor, "newsItem.videoMp4Url");
    final int _cursorIndexOfImageUrl = dottedColumnIndexOrThrow(cursor, "newsItem.imageUrl");
    final int _cursorIndexOfShowAds = dottedColumnIndexOrThrow(cursor, "newsItem.showAds");
    final int _cursorIndexOfShowFullscreenButton = dottedColumnIndexOrThrow(cursor, "newsItem.showFullscreenButton");
    final int _cursorIndexOfPromo_title = dottedColumnIndexOrThrow(cursor, "newsItem.promo_title");
    final int _cursorIndexOfPromo_image_url = dottedColumnIndexOrThrow(cursor, "newsItem.promo_image_url");
    final int _cursorIndexOfPromo_image_type = dottedColumnIndexOrThrow(cursor, "newsItem.promo_image_type");
    final int _cursorIndexOfPhoneThumbnailUrl = dottedColumnIndexOrThrow(cursor, "newsItem.phoneThumbnailUrl");
    final int _cursorIndexOfPhoneLargeThumbnailUrl = dottedColumnIndexOrThrow(cursor, "newsItem.phoneLargeThumbnailUrl");
    final int _cursorIndexOfSeoId = dottedColumnIndexOrThrow(cursor, "newsItem.seoId");
    final int _cursorIndexOfSeo_title = dottedColumnIndexOrThrow(cursor, "newsItem.seo_title");
    final int _cursorIndexOfSeo_desc = dottedColumnIndexOrThrow(cursor, "newsItem.seo_desc");
    final int _cursorIndexOfCanonicalLink = dottedColumnIndexOrThrow(cursor, "newsItem.canonicalLink");
    final int _tmpUid;
    // uid, feedItemType, published, updated, duration and seoId are read with no null check.
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final String _tmpId;
    // A NULL column becomes "" for id, storeKey, cmsId, type, title, body and path, and stays null
    // for the other text columns.
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = "";
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final int _tmpFeedItemType;
    _tmpFeedItemType = cursor.getInt(_cursorIndexOfFeedItemType);
    final String _tmpCmsId;
    if (cursor.isNull(_cursorIndexOfCmsId)) {
      _tmpCmsId = "";
    } else {
      _tmpCmsId = cursor.getString(_cursorIndexOfCmsId);
    }
    final String _tmpType;
    if (cursor.isNull(_cursorIndexOfType)) {
      _tmpType = "";
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final double _tmpPublished;
    _tmpPublished = cursor.getDouble(_cursorIndexOfPublished);
    final double _tmpUpdated;
    _tmpUpdated = cursor.getDouble(_cursorIndexOfUpdated);
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = "";
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpDateline;
    if (cursor.isNull(_cursorIndexOfDateline)) {
      _tmpDateline = null;
    } else {
      _tmpDateline = cursor.getString(_cursorIndexOfDateline);
    }
    final double _tmpDuration;
    _tmpDuration = cursor.getDouble(_cursorIndexOfDuration);
    final String _tmpFormatDuration;
    if (cursor.isNull(_cursorIndexOfFormatDuration)) {
      _tmpFormatDuration = null;
    } else {
      _tmpFormatDuration = cursor.getString(_cursorIndexOfFormatDuration);
    }
    final String _tmpBody;
    if (cursor.isNull(_cursorIndexOfBody)) {
      _tmpBody = "";
    } else {
      _tmpBody = cursor.getString(_cursorIndexOfBody);
    }
    final String _tmpLink;
    if (cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = null;
    } else {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
    }
    final String _tmpCopyright;
    if (cursor.isNull(_cursorIndexOfCopyright)) {
      _tmpCopyright = null;
    } else {
      _tmpCopyright = cursor.getString(_cursorIndexOfCopyright);
    }
    final String _tmpPath;
    if (cursor.isNull(_cursorIndexOfPath)) {
      _tmpPath = "";
    } else {
      _tmpPath = cursor.getString(_cursorIndexOfPath);
    }
    final String _tmpVideoTitle;
    if (cursor.isNull(_cursorIndexOfVideoTitle)) {
      _tmpVideoTitle = null;
    } else {
      _tmpVideoTitle = cursor.getString(_cursorIndexOfVideoTitle);
    }
    final String _tmpVideoImageUrl;
    if (cursor.isNull(_cursorIndexOfVideoImageUrl)) {
      _tmpVideoImageUrl = null;
    } else {
      _tmpVideoImageUrl = cursor.getString(_cursorIndexOfVideoImageUrl);
    }
    final String _tmpVideoM3u8Url;
    if (cursor.isNull(_cursorIndexOfVideoM3u8Url)) {
      _tmpVideoM3u8Url = null;
    } else {
      _tmpVideoM3u8Url = cursor.getString(_cursorIndexOfVideoM3u8Url);
    }
    final String _tmpVideoMp4Url;
    if (cursor.isNull(_cursorIndexOfVideoMp4Url)) {
      _tmpVideoMp4Url = null;
    } else {
      _tmpVideoMp4Url = cursor.getString(_cursorIndexOfVideoMp4Url);
    }
    final String _tmpImageUrl;
    if (cursor.isNull(_cursorIndexOfImageUrl)) {
      _tmpImageUrl = null;
    } else {
      _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
    }
    // Reverses the write: NULL stays null and any nonzero integer is true. For example, 0 gives
    // false, 1 gives true and NULL gives null.
    final Boolean _tmpShowAds;
    final Integer _tmp__tmpShowAds;
    if (cursor.isNull(_cursorIndexOfShowAds)) {
      _tmp__tmpShowAds = null;
    } else {
      _tmp__tmpShowAds = cursor.getInt(_cursorIndexOfShowAds);
    }
    if (_tmp__tmpShowAds == null) {
      _tmpShowAds = null;
    } else {
      _tmpShowAds = _tmp__tmpShowAds != 0;
    }
    final Boolean _tmpShowFullscreenButton;
    final Integer _tmp__tmpShowFullscreenButton;
    if (cursor.isNull(_cursorIndexOfShowFullscreenButton)) {
      _tmp__tmpShowFullscreenButton = null;
    } else {
      _tmp__tmpShowFullscreenButton = cursor.getInt(_cursorIndexOfShowFullscreenButton);
    }
    if (_tmp__tmpShowFullscreenButton == null) {
      _tmpShowFullscreenButton = null;
    } else {
      _tmpShowFullscreenButton = _tmp__tmpShowFullscreenButton != 0;
    }
    final String _tmpPromo_title;
    if (cursor.isNull(_cursorIndexOfPromo_title)) {
      _tmpPromo_title = null;
    } else {
      _tmpPromo_title = cursor.getString(_cursorIndexOfPromo_title);
    }
    final String _tmpPromo_image_url;
    if (cursor.isNull(_cursorIndexOfPromo_image_url)) {
      _tmpPromo_image_url = null;
    } else {
      _tmpPromo_image_url = cursor.getString(_cursorIndexOfPromo_image_url);
    }
    final String _tmpPromo_image_type;
    if (cursor.isNull(_cursorIndexOfPromo_image_type)) {
      _tmpPromo_image_type = null;
    } else {
      _tmpPromo_image_type = cursor.getString(_cursorIndexOfPromo_image_type);
    }
    final String _tmpPhoneThumbnailUrl;
    if (cursor.isNull(_cursorIndexOfPhoneThumbnailUrl)) {
      _tmpPhoneThumbnailUrl = null;
    } else {
      _tmpPhoneThumbnailUrl = cursor.getString(_cursorIndexOfPhoneThumbnailUrl);
    }
    final String _tmpPhoneLargeThumbnailUrl;
    if (cursor.isNull(_cursorIndexOfPhoneLargeThumbnailUrl)) {
      _tmpPhoneLargeThumbnailUrl = null;
    } else {
      _tmpPhoneLargeThumbnailUrl = cursor.getString(_cursorIndexOfPhoneLargeThumbnailUrl);
    }
    // seoId is read with no null check, unlike the three Seo text columns after it.
    final int _tmpSeoId;
    _tmpSeoId = cursor.getInt(_cursorIndexOfSeoId);
    final String _tmpSeo_title;
    if (cursor.isNull(_cursorIndexOfSeo_title)) {
      _tmpSeo_title = null;
    } else {
      _tmpSeo_title = cursor.getString(_cursorIndexOfSeo_title);
    }
    final String _tmpSeo_desc;
    if (cursor.isNull(_cursorIndexOfSeo_desc)) {
      _tmpSeo_desc = null;
    } else {
      _tmpSeo_desc = cursor.getString(_cursorIndexOfSeo_desc);
    }
    final String _tmpCanonicalLink;
    if (cursor.isNull(_cursorIndexOfCanonicalLink)) {
      _tmpCanonicalLink = null;
    } else {
      _tmpCanonicalLink = cursor.getString(_cursorIndexOfCanonicalLink);
    }
    // The promo and Seo objects are always built, even when all their columns are NULL, so a read
    // item never has a null PromoTable, PromoImage, ImageSizes or Seo. An item saved without them
    // comes back with them holding nulls.
    final ImageSizes _tmpSizes = new ImageSizes(_tmpPhoneThumbnailUrl,_tmpPhoneLargeThumbnailUrl);
    final PromoImage _tmpPtImage = new PromoImage(_tmpPromo_image_url,_tmpPromo_image_type,_tmpSizes);
    final PromoTable _tmpPromoTable = new PromoTable(_tmpPtImage,_tmpPromo_title);
    final Seo _tmpSeo = new Seo(_tmpSeoId,_tmpSeo_title,_tmpSeo_desc,_tmpCanonicalLink);
    // Starting from NewsItem3() means anything the item holds beyond these columns keeps its
    // default.
    final NewsItem3 _item = new NewsItem3();
    _item.setUid(_tmpUid);
    _item.setId(_tmpId);
    _item.setStoreKey(_tmpStoreKey);
    _item.setFeedItemType(_tmpFeedItemType);
    _item.setCmsId(_tmpCmsId);
    _item.setType(_tmpType);
    _item.setPublished(_tmpPublished);
    _item.setUpdated(_tmpUpdated);
    _item.setTitle(_tmpTitle);
    _item.setDateline(_tmpDateline);
    _item.setDuration(_tmpDuration);
    _item.setFormatDuration(_tmpFormatDuration);
    _item.setBody(_tmpBody);
    _item.setLink(_tmpLink);
    _item.setCopyright(_tmpCopyright);
    _item.setPath(_tmpPath);
    _item.setVideoTitle(_tmpVideoTitle);
    _item.setVideoImageUrl(_tmpVideoImageUrl);
    _item.setVideoM3u8Url(_tmpVideoM3u8Url);
    _item.setVideoMp4Url(_tmpVideoMp4Url);
    _item.setImageUrl(_tmpImageUrl);
    _item.setShowAds(_tmpShowAds);
    _item.setShowFullscreenButton(_tmpShowFullscreenButton);
    _item.setPromoTable(_tmpPromoTable);
    _item.setSeo(_tmpSeo);
    return _item;
  }

  // Turns one dbGet row into a Bookmark with its item attached.
  private static Bookmark __entityCursorConverter_Bookmark(final Cursor cursor) {
    // The bookmark's own columns have plain aliases, so the standard lookup finds them.
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfNewsItemId = CursorUtil.getColumnIndexOrThrow(cursor, "newsItemId");
    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated");
    // A NULL key or item id reads as "".
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final String _tmpNewsItemId;
    if (cursor.isNull(_cursorIndexOfNewsItemId)) {
      _tmpNewsItemId = "";
    } else {
      _tmpNewsItemId = cursor.getString(_cursorIndexOfNewsItemId);
    }
    final long _tmpDateCreated;
    _tmpDateCreated = cursor.getLong(_cursorIndexOfDateCreated);
    // new Bookmark() starts with a blank item and the current time; both are replaced below, so
    // the stored dateCreated is the one returned.
    final Bookmark _item = new Bookmark();
    _item.setStoreKey(_tmpStoreKey);
    // Set before the item. The getter falls back to the item's id only when this is "", which
    // happens when the stored id was NULL or empty.
    _item.setNewsItemId(_tmpNewsItemId);
    _item.setDateCreated(_tmpDateCreated);
    // The LEFT JOIN leaves every newsItem column NULL when the item row is gone. The bookmark is
    // still returned, with a blank item that carries only its id.
    final int _cursorIndexOfNewsItemUid = dottedColumnIndexOrThrow(cursor, "newsItem.uid");
    final NewsItem3 _tmpNewsItem;
    // newsItem.uid is the test because a matched item always has the uid it was joined on, while
    // its other columns may be NULL.
    if (cursor.isNull(_cursorIndexOfNewsItemUid)) {
      // The blank item gets the bookmark's id and key, so callers can still tell which story it
      // pointed to.
      _tmpNewsItem = new NewsItem3();
      _tmpNewsItem.setId(_tmpNewsItemId);
      _tmpNewsItem.setStoreKey(_tmpStoreKey);
    } else {
      _tmpNewsItem = __entityCursorConverter_NewsItem3AsNewsItem(cursor);
    }
    _item.setNewsItem(_tmpNewsItem);
    return _item;
  }

  // Maps a lead_items row by plain column names into a LeadItem built from all sixteen values.
  private static LeadItem __entityCursorConverter_LeadItem(final Cursor cursor) {
    final int _cursorIndexOfLeadItemId = CursorUtil.getColumnIndexOrThrow(cursor, "leadItemId");
    final int _cursorIndexOfNewsItemId = CursorUtil.getColumnIndexOrThrow(cursor, "newsItemId");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
    final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(cursor, "credit");
    final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(cursor, "caption");
    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
    final int _cursorIndexOfMp4Url = CursorUtil.getColumnIndexOrThrow(cursor, "mp4Url");
    final int _cursorIndexOfM3u8Url = CursorUtil.getColumnIndexOrThrow(cursor, "m3u8Url");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailUrl");
    final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
    final int _tmpLeadItemId;
    _tmpLeadItemId = cursor.getInt(_cursorIndexOfLeadItemId);
    final String _tmpNewsItemId;
    // newsItemId, storeKey and type read NULL as ""; the other text columns keep null.
    if (cursor.isNull(_cursorIndexOfNewsItemId)) {
      _tmpNewsItemId = "";
    } else {
      _tmpNewsItemId = cursor.getString(_cursorIndexOfNewsItemId);
    }
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final String _tmpType;
    if (cursor.isNull(_cursorIndexOfType)) {
      _tmpType = "";
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpHeadline;
    if (cursor.isNull(_cursorIndexOfHeadline)) {
      _tmpHeadline = null;
    } else {
      _tmpHeadline = cursor.getString(_cursorIndexOfHeadline);
    }
    final String _tmpCredit;
    if (cursor.isNull(_cursorIndexOfCredit)) {
      _tmpCredit = null;
    } else {
      _tmpCredit = cursor.getString(_cursorIndexOfCredit);
    }
    final String _tmpCaption;
    if (cursor.isNull(_cursorIndexOfCaption)) {
      _tmpCaption = null;
    } else {
      _tmpCaption = cursor.getString(_cursorIndexOfCaption);
    }
    final String _tmpDesc;
    if (cursor.isNull(_cursorIndexOfDesc)) {
      _tmpDesc = null;
    } else {
      _tmpDesc = cursor.getString(_cursorIndexOfDesc);
    }
    final String _tmpUrl;
    if (cursor.isNull(_cursorIndexOfUrl)) {
      _tmpUrl = null;
    } else {
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    }
    final String _tmpImageUrl;
    if (cursor.isNull(_cursorIndexOfImageUrl)) {
      _tmpImageUrl = null;
    } else {
      _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
    }
    final String _tmpMp4Url;
    if (cursor.isNull(_cursorIndexOfMp4Url)) {
      _tmpMp4Url = null;
    } else {
      _tmpMp4Url = cursor.getString(_cursorIndexOfMp4Url);
    }
    final String _tmpM3u8Url;
    if (cursor.isNull(_cursorIndexOfM3u8Url)) {
      _tmpM3u8Url = null;
    } else {
      _tmpM3u8Url = cursor.getString(_cursorIndexOfM3u8Url);
    }
    final Double _tmpDuration;
    // A NULL duration reads back as null, not 0.0, matching how it was bound.
    if (cursor.isNull(_cursorIndexOfDuration)) {
      _tmpDuration = null;
    } else {
      _tmpDuration = cursor.getDouble(_cursorIndexOfDuration);
    }
    final String _tmpThumbnailUrl;
    if (cursor.isNull(_cursorIndexOfThumbnailUrl)) {
      _tmpThumbnailUrl = null;
    } else {
      _tmpThumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
    }
    final String _tmpCopyright;
    if (cursor.isNull(_cursorIndexOfCopyright)) {
      _tmpCopyright = null;
    } else {
      _tmpCopyright = cursor.getString(_cursorIndexOfCopyright);
    }
    // The arguments are positional and follow the column order; swapping two String arguments
    // would still compile but mix up the fields.
    final LeadItem _item = new LeadItem(_tmpLeadItemId,_tmpNewsItemId,_tmpStoreKey,_tmpType,_tmpTitle,_tmpHeadline,_tmpCredit,_tmpCaption,_tmpDesc,_tmpUrl,_tmpImageUrl,_tmpMp4Url,_tmpM3u8Url,_tmpDuration,_tmpThumbnailUrl,_tmpCopyright);
    return _item;
  }

  // Maps a bylines row. uid and id are separate columns: uid was written through nullif, and id is
  // plain nullable text.
  private static Byline __entityCursorConverter_Byline(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfNewsItemId = CursorUtil.getColumnIndexOrThrow(cursor, "newsItemId");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfAffiliation = CursorUtil.getColumnIndexOrThrow(cursor, "affiliation");
    final int _tmpUid;
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final String _tmpNewsItemId;
    // Only newsItemId and storeKey turn NULL into ""; the byline's own text fields stay null.
    if (cursor.isNull(_cursorIndexOfNewsItemId)) {
      _tmpNewsItemId = "";
    } else {
      _tmpNewsItemId = cursor.getString(_cursorIndexOfNewsItemId);
    }
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final String _tmpId;
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpLink;
    if (cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = null;
    } else {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
    }
    final String _tmpName;
    if (cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpEmail;
    if (cursor.isNull(_cursorIndexOfEmail)) {
      _tmpEmail = null;
    } else {
      _tmpEmail = cursor.getString(_cursorIndexOfEmail);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpAffiliation;
    if (cursor.isNull(_cursorIndexOfAffiliation)) {
      _tmpAffiliation = null;
    } else {
      _tmpAffiliation = cursor.getString(_cursorIndexOfAffiliation);
    }
    // Arguments in column order: uid, newsItemId, storeKey, id, link, name, email, title,
    // affiliation.
    final Byline _item = new Byline(_tmpUid,_tmpNewsItemId,_tmpStoreKey,_tmpId,_tmpLink,_tmpName,_tmpEmail,_tmpTitle,_tmpAffiliation);
    return _item;
  }

  // No type converter classes are needed, since every column here maps straight to a string or a
  // number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
