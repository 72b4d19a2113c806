/*
 * Implements NewsFeed3Dao over a RoomDatabase for five tables: newsfeed3 for feed rows,
 * news_items_3 for v3 items, lead_items and bylines for the media and authors of each v3 item, and
 * NewsItem for v2 items. Every row is tied to a feed by storeKey, and lead items and bylines are
 * also tied to their item by newsItemId. To save or clear a feed, a caller calls the insert or
 * delete method of each table with the same key. Writes use insertion adapters and shared
 * statements built in the constructor. Reads build a query per call and turn each cursor row into
 * an object with a private converter.
 */
package com.fenbevex.newsapps.model.news.dao;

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
import com.fenbevex.newsapps.model.news.NewsItem;
import com.fenbevex.newsapps.model.news.v3.Byline;
import com.fenbevex.newsapps.model.news.v3.ImageSizes;
import com.fenbevex.newsapps.model.news.v3.LeadItem;
import com.fenbevex.newsapps.model.news.v3.NewsFeed3;
import com.fenbevex.newsapps.model.news.v3.NewsItem3;
import com.fenbevex.newsapps.model.news.v3.PromoImage;
import com.fenbevex.newsapps.model.news.v3.PromoTable;
import com.fenbevex.newsapps.model.news.v3.Seo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data-access implementation for v3 feeds: the feed rows, their news items with lead items and
 * bylines, and the live videos kept in the NewsItem table. Each statement runs on its own, every
 * write in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsFeed3Dao_Impl extends NewsFeed3Dao {
  // The database that every statement, transaction and query goes through; the adapters and shared
  // statements are bound to it as well.
  private final RoomDatabase __db;

  // Each adapter holds one INSERT OR REPLACE statement and a bind method that copies an object's
  // fields into the placeholders in column order.
  private final EntityInsertionAdapter<NewsFeed3> __insertionAdapterOfNewsFeed3;

  // Writes v2 items, with their Meta spread over two columns.
  private final EntityInsertionAdapter<NewsItem> __insertionAdapterOfNewsItem;

  // Writes v3 items, with the nested promo table, image, sizes and Seo spread over columns.
  private final EntityInsertionAdapter<NewsItem3> __insertionAdapterOfNewsItem3;

  // Writes the lead media rows of v3 items.
  private final EntityInsertionAdapter<LeadItem> __insertionAdapterOfLeadItem;

  // Writes the author rows of v3 items.
  private final EntityInsertionAdapter<Byline> __insertionAdapterOfByline;

  // A shared statement is handed out by acquire and returned by release. Every method releases it
  // in finally, so a failed run still leaves it ready for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDbUpdateNextUrl;

  // Same shape as the statement above, but aimed at newsfeed3.
  private final SharedSQLiteStatement __preparedStmtOfDbUpdateNextUrl3;

  // Deletes the feed rows of one key; the by-key statements that follow do the same for each item
  // table.
  private final SharedSQLiteStatement __preparedStmtOfDbDelete;

  // Deletes every feed row, whatever its key; the DeleteAll statements that follow do the same for
  // each item table.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteNewsItems;

  // Clears the whole NewsItem table.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllNewsItems;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteNewsItems3;

  // Clears the whole news_items_3 table, for all keys and item types.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllNewsItems3;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteLeadItems;

  // Clears every lead item of every feed.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllLeadItems;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteBylines;

  // Clears every byline of every feed.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllBylines;

  // Only SQL text and bind logic are set up here. Nothing touches the database until one of the
  // methods runs.
  public NewsFeed3Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Feed rows: the SQL lists seven columns and bind fills placeholders 1 to 7 in the same order.
    // A column added to the SQL needs its bind at the matching index, or values shift into the
    // wrong columns.
    this.__insertionAdapterOfNewsFeed3 = new EntityInsertionAdapter<NewsFeed3>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL when uid is 0, so the table assigns a key to a new row, while a
        // stored uid replaces the row that has it. For example, uid 0 inserts a fresh row and uid
        // 12 overwrites row 12.
        return "INSERT OR REPLACE INTO `newsfeed3` (`uid`,`id`,`storeKey`,`slug`,`url`,`prev`,`next`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFeed3 value) {
        stmt.bindLong(1, value.getUid());
        // The feed id is numeric and bound as a long, unlike the string ids of items.
        stmt.bindLong(2, value.getId());
        // Each nullable string goes through this pattern because bindString does not accept null;
        // NULL must be bound explicitly.
        if (value.getStoreKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStoreKey());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSlug());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getPrev() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrev());
        }
        // A NULL next is kept as NULL and read back as null, which marks the last page.
        if (value.getNext() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNext());
        }
      }
    };
    // v2 items, such as live videos, go into the NewsItem table. Meta has no table of its own and
    // is spread over placeholders 12 and 13.
    this.__insertionAdapterOfNewsItem = new EntityInsertionAdapter<NewsItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NewsItem` (`uid`,`storeKey`,`id`,`title`,`itemType`,`type`,`link`,`streamUrl`,`m3u8Url`,`imageUrl`,`duration`,`channelSlug`,`videoTag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem value) {
        // The same nullif rule applies: a new NewsItem has uid 0 and so inserts a new row.
        stmt.bindLong(1, value.getUid());
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
        // getId and getTitle map null to "", so these two columns hold "" rather than NULL for an
        // item without an id or title.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemType());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLink());
        }
        if (value.getStreamUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStreamUrl());
        }
        if (value.getM3u8Url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getM3u8Url());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageUrl());
        }
        // A null duration stays NULL rather than 0, so a live stream reads back with a null
        // duration and a zero-length clip with 0.0.
        if (value.getDuration() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getDuration());
        }
        // getMeta never returns null and its getters map null to "", so both meta columns receive
        // strings, "" when the JSON had no meta.
        final NewsItem.Meta _tmpMeta = value.getMeta();
        if (_tmpMeta != null) {
          if (_tmpMeta.getChannelSlug() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpMeta.getChannelSlug());
          }
          if (_tmpMeta.getVideoTag() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpMeta.getVideoTag());
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    // v3 items have 32 columns. The last nine come from nested PromoTable, PromoImage, ImageSizes
    // and Seo objects, and each level is checked for null before the next is read.
    this.__insertionAdapterOfNewsItem3 = new EntityInsertionAdapter<NewsItem3>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `news_items_3` (`uid`,`id`,`storeKey`,`feedItemType`,`cmsId`,`type`,`published`,`updated`,`title`,`dateline`,`duration`,`formatDuration`,`body`,`link`,`copyright`,`path`,`videoTitle`,`videoImageUrl`,`videoM3u8Url`,`videoMp4Url`,`imageUrl`,`showAds`,`showFullscreenButton`,`promo_title`,`promo_image_url`,`promo_image_type`,`phoneThumbnailUrl`,`phoneLargeThumbnailUrl`,`seoId`,`seo_title`,`seo_desc`,`canonicalLink`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem3 value) {
        // Same uid rule: 0 becomes NULL through nullif and a new row is added.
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
        // feedItemType is a primitive int and is always bound; dbGetNewsItems3 and its ordered
        // variants filter on it.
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
        // published and updated are primitive doubles and are never NULL; the Newest and Oldest
        // queries sort on published.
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
        // Here duration is a primitive double, unlike the nullable duration of lead items and v2
        // items, so a v3 item has no way to store "no duration".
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
        // A nullable Boolean is stored as an integer with three states: true gives 1, false gives
        // 0 and null gives NULL. The reader turns any non-zero value back into true.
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
        // Same three-state encoding for the fullscreen button flag.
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
        // A null promo table leaves only its title NULL here; the image and size columns below
        // walk the same chain again.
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
        // The image is read only when the table exists, so a missing table or a missing image
        // leaves both url and type NULL.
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
        // Two-level guard: sizes are read only when both the promo table and its image exist;
        // otherwise both thumbnail columns are NULL.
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
        // A present Seo binds seoId as a number even when its strings are null. A missing Seo
        // makes all four columns NULL, seoId included.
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
    // Lead items use leadItemId as key, with the same nullif rule. Each row carries both
    // newsItemId and storeKey, so it can be fetched per item and cleared per feed.
    this.__insertionAdapterOfLeadItem = new EntityInsertionAdapter<LeadItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lead_items` (`leadItemId`,`newsItemId`,`storeKey`,`type`,`title`,`headline`,`credit`,`caption`,`desc`,`url`,`imageUrl`,`mp4Url`,`m3u8Url`,`duration`,`thumbnailUrl`,`copyright`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeadItem value) {
        // 0 inserts a new lead item, while a stored id replaces that row.
        stmt.bindLong(1, value.getLeadItemId());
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
        // Nullable duration, stored as NULL when absent, so an image lead item need not pretend to
        // have a length.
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
    // Bylines have the same shape: a uid key with nullif, then newsItemId and storeKey linking the
    // row to its item and feed, then the author fields.
    this.__insertionAdapterOfByline = new EntityInsertionAdapter<Byline>(__db) {
      @Override
      public String createQuery() {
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
    // This statement updates the NewsFeedEntity table, not newsfeed3; the statement below does the
    // same update on newsfeed3.
    this.__preparedStmtOfDbUpdateNextUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NewsFeedEntity SET next = ? WHERE storeKey = ?";
        return _query;
      }
    };
    // The newsfeed3 version: the next URL goes in the first placeholder and the key in the second.
    this.__preparedStmtOfDbUpdateNextUrl3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE newsfeed3 SET next = ? WHERE storeKey = ?";
        return _query;
      }
    };
    // Removes feed rows only. Items, lead items and bylines of the key remain until their own
    // delete runs.
    this.__preparedStmtOfDbDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM newsfeed3 WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM newsfeed3";
        return _query;
      }
    };
    // Deletes the v2 items of one key.
    this.__preparedStmtOfDbDeleteNewsItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewsItem WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllNewsItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewsItem";
        return _query;
      }
    };
    // Deletes the v3 items of one key, whatever their feedItemType.
    this.__preparedStmtOfDbDeleteNewsItems3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_items_3 WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllNewsItems3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_items_3";
        return _query;
      }
    };
    // Deletes the lead items of one key across all of its items.
    this.__preparedStmtOfDbDeleteLeadItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lead_items WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllLeadItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lead_items";
        return _query;
      }
    };
    // Deletes the bylines of one key across all of its items.
    this.__preparedStmtOfDbDeleteBylines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bylines WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllBylines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bylines";
        return _query;
      }
    };
  }

  // CoroutinesRoom.execute with true runs the callable on Room's transaction executor, and the
  // suspending call resumes with Unit when the callable ends. Inside, the insert is bracketed by
  // begin, success and end. If insert throws, success is never set, endTransaction rolls the row
  // back, and the exception reaches the caller.
  @Override
  public Object dbInsert(final NewsFeed3 newsFeed, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // INSERT OR REPLACE means a row that conflicts on its key replaces the old row instead
          // of failing the insert.
          __insertionAdapterOfNewsFeed3.insert(newsFeed);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one v2 item. storeKey must be set before the call, because dbGetNewsItems and
  // dbDeleteNewsItems find rows only by that key.
  @Override
  public Object dbInsert(final NewsItem newsItem, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsItem.insert(newsItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one v3 item. Its storeKey and feedItemType decide which of the dbGetNewsItems3 queries
  // return it.
  @Override
  public Object dbInsert(final NewsItem3 newsItem, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsItem3.insert(newsItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one lead item. It is fetched again only by the pair storeKey and newsItemId, so both
  // must match its news item.
  @Override
  public Object dbInsert(final LeadItem leadItem, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLeadItem.insert(leadItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one byline, found again by storeKey and newsItemId as with lead items. Saving n bylines
  // takes n calls and n separate transactions.
  @Override
  public Object dbInsert(final Byline byline, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfByline.insert(byline);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The next URL is bound first, as it comes first in the statement.
  @Override
  public Object dbUpdateNextUrl(final String key, final String next, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts, and released in
        // finally after endTransaction, so it is returned for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbUpdateNextUrl.acquire();
        int _argIndex = 1;
        if (next == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, next);
        }
        _argIndex = 2;
        // A null key binds NULL, and storeKey = NULL is never true in SQL, so a null key updates
        // no row.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // The changed-row count is dropped. A key with no row updates nothing and raises no
          // error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbUpdateNextUrl.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same steps as dbUpdateNextUrl, but on newsfeed3: next is bound first and key second, matching
  // the order of the two placeholders.
  @Override
  public Object dbUpdateNextUrl3(final String key, final String next, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbUpdateNextUrl3.acquire();
        int _argIndex = 1;
        if (next == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, next);
        }
        _argIndex = 2;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbUpdateNextUrl3.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binds the key and deletes the feed rows under it. With a null key nothing is deleted, since
  // storeKey = NULL never matches.
  @Override
  public Object dbDelete(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDelete.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // There are no arguments to bind, so it goes straight into the transaction; the statement is
  // still released in finally.
  @Override
  public Object dbDeleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAll.acquire();
        __db.beginTransaction();
        try {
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

  // Deletes the v2 items of one key in a transaction of its own, separate from the feed-row
  // delete, so a reader running between the two calls may see one without the other.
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

  // Empties the NewsItem table for every key.
  @Override
  public Object dbDeleteAllNewsItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllNewsItems.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllNewsItems.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes the v3 items of every feedItemType under the key, since the WHERE clause holds only
  // storeKey.
  @Override
  public Object dbDeleteNewsItems3(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteNewsItems3.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteNewsItems3.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties news_items_3 for every key and type.
  @Override
  public Object dbDeleteAllNewsItems3(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllNewsItems3.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllNewsItems3.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes lead items by storeKey alone, which covers every item of the feed at once.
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

  // Empties lead_items for all feeds.
  @Override
  public Object dbDeleteAllLeadItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllLeadItems.acquire();
        __db.beginTransaction();
        try {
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

  // Deletes bylines by storeKey alone, like lead items.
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

  // Empties bylines for all feeds.
  @Override
  public Object dbDeleteAllBylines(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllBylines.acquire();
        __db.beginTransaction();
        try {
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

  // A read builds a RoomSQLiteQuery per call and binds it outside the callable, then releases it
  // in finally inside. false means the read runs without a transaction. The result holds every row
  // with the key, and is an empty list when there is none.
  @Override
  public Object dbGet(final String key, final Continuation<? super List<NewsFeed3>> $completion) {
    final String _sql = "SELECT * FROM newsfeed3 WHERE storeKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsFeed3>>() {
      @Override
      public List<NewsFeed3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from getCount so it does not have to grow, and rows are added in
          // cursor order.
          final List<NewsFeed3> _result = new ArrayList<NewsFeed3>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsFeed3 _item;
            _item = __entityCursorConverter_NewsFeed3(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and query are released in finally even when a converter throws, for example
          // because a column is missing.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the single storeKey column at index 0, so no lookup by name is needed. A NULL key
  // becomes a null entry, and several feeds sharing one slug give several keys.
  @Override
  public Object dbGetKeysWithSlug(final String slug, final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT storeKey FROM newsfeed3 WHERE slug = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (slug == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slug);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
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

  // Returns the v2 items of one key in row order, each rebuilt by the NewsItem converter.
  @Override
  public Object dbGetNewsItems(final String key, final Continuation<? super List<? extends NewsItem>> $completion) {
    final String _sql = "SELECT * FROM NewsItem WHERE storeKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsItem>>() {
      @Override
      public List<NewsItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _item;
            _item = __entityCursorConverter_NewsItem(_cursor);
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

  // Without ORDER BY the items come back in row order, which is the order they were inserted in.
  @Override
  public Object dbGetNewsItems3(final String key, final int type, final Continuation<? super List<NewsItem3>> $completion) {
    // Both filters must match: key "home" with type 2 returns only rows stored under "home" whose
    // feedItemType is 2.
    final String _sql = "SELECT * FROM news_items_3 WHERE storeKey = ? AND feedItemType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    // type is a primitive int, so it is bound directly with no null branch.
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsItem3>>() {
      @Override
      public List<NewsItem3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NewsItem3> _result = new ArrayList<NewsItem3>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem3 _item;
            _item = __entityCursorConverter_NewsItem3(_cursor);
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
  public Object dbGetNewsItems3Newest(final String key, final int type, final Continuation<? super List<NewsItem3>> $completion) {
    // Highest published value first; rows with equal published values come back in no set order.
    final String _sql = "SELECT * FROM news_items_3 WHERE storeKey = ? AND feedItemType = ? ORDER BY published DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsItem3>>() {
      @Override
      public List<NewsItem3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NewsItem3> _result = new ArrayList<NewsItem3>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem3 _item;
            _item = __entityCursorConverter_NewsItem3(_cursor);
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
  public Object dbGetNewsItems3Oldest(final String key, final int type, final Continuation<? super List<NewsItem3>> $completion) {
    // Lowest published value first, the reverse of dbGetNewsItems3Newest.
    final String _sql = "SELECT * FROM news_items_3 WHERE storeKey = ? AND feedItemType = ? ORDER BY published ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsItem3>>() {
      @Override
      public List<NewsItem3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NewsItem3> _result = new ArrayList<NewsItem3>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem3 _item;
            _item = __entityCursorConverter_NewsItem3(_cursor);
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
  public Object dbGetLeadItems(final String key, final String newsItemId, final Continuation<? super List<LeadItem>> $completion) {
    // Returns the lead items of one item within one feed. The same newsItemId stored under another
    // storeKey is not returned.
    final String _sql = "SELECT * FROM lead_items WHERE storeKey = ? AND newsItemId = ?";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LeadItem>>() {
      @Override
      public List<LeadItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LeadItem> _result = new ArrayList<LeadItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LeadItem _item;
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
    // Returns the bylines of one item within one feed, matched on both storeKey and newsItemId.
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

  // Column indexes are looked up by name for each row, and getColumnIndexOrThrow throws if the
  // query lacks a column, so these converters rely on SELECT *. NULL storeKey, slug and url become
  // "", while prev and next stay null so the last-page meaning survives.
  private static NewsFeed3 __entityCursorConverter_NewsFeed3(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(cursor, "prev");
    final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(cursor, "next");
    final int _tmpUid;
    // uid and id are read with getInt, so the feed's numeric id comes back as an int.
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final int _tmpId;
    _tmpId = cursor.getInt(_cursorIndexOfId);
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final String _tmpSlug;
    if (cursor.isNull(_cursorIndexOfSlug)) {
      _tmpSlug = "";
    } else {
      _tmpSlug = cursor.getString(_cursorIndexOfSlug);
    }
    final String _tmpUrl;
    if (cursor.isNull(_cursorIndexOfUrl)) {
      _tmpUrl = "";
    } else {
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    }
    final String _tmpPrev;
    if (cursor.isNull(_cursorIndexOfPrev)) {
      _tmpPrev = null;
    } else {
      _tmpPrev = cursor.getString(_cursorIndexOfPrev);
    }
    final String _tmpNext;
    if (cursor.isNull(_cursorIndexOfNext)) {
      _tmpNext = null;
    } else {
      _tmpNext = cursor.getString(_cursorIndexOfNext);
    }
    final NewsFeed3 _item = new NewsFeed3();
    _item.setUid(_tmpUid);
    _item.setId(_tmpId);
    _item.setStoreKey(_tmpStoreKey);
    _item.setSlug(_tmpSlug);
    _item.setUrl(_tmpUrl);
    _item.setPrev(_tmpPrev);
    _item.setNext(_tmpNext);
    return _item;
  }

  // Unlike the feed converter, NULL strings stay null here, though getId and getTitle still read a
  // null as "" afterwards. A Meta is always built, so the item has one even when both meta columns
  // are NULL.
  private static NewsItem __entityCursorConverter_NewsItem(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
    final int _cursorIndexOfM3u8Url = CursorUtil.getColumnIndexOrThrow(cursor, "m3u8Url");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfChannelSlug = CursorUtil.getColumnIndexOrThrow(cursor, "channelSlug");
    final int _cursorIndexOfVideoTag = CursorUtil.getColumnIndexOrThrow(cursor, "videoTag");
    final int _tmpUid;
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = null;
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final String _tmpId;
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpItemType;
    if (cursor.isNull(_cursorIndexOfItemType)) {
      _tmpItemType = null;
    } else {
      _tmpItemType = cursor.getString(_cursorIndexOfItemType);
    }
    final String _tmpType;
    if (cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final String _tmpLink;
    if (cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = null;
    } else {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
    }
    final String _tmpStreamUrl;
    if (cursor.isNull(_cursorIndexOfStreamUrl)) {
      _tmpStreamUrl = null;
    } else {
      _tmpStreamUrl = cursor.getString(_cursorIndexOfStreamUrl);
    }
    final String _tmpM3u8Url;
    if (cursor.isNull(_cursorIndexOfM3u8Url)) {
      _tmpM3u8Url = null;
    } else {
      _tmpM3u8Url = cursor.getString(_cursorIndexOfM3u8Url);
    }
    final String _tmpImageUrl;
    if (cursor.isNull(_cursorIndexOfImageUrl)) {
      _tmpImageUrl = null;
    } else {
      _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
    }
    // A NULL duration becomes null, which keeps live streams apart from zero-length videos.
    final Double _tmpDuration;
    if (cursor.isNull(_cursorIndexOfDuration)) {
      _tmpDuration = null;
    } else {
      _tmpDuration = cursor.getDouble(_cursorIndexOfDuration);
    }
    final String _tmpChannelSlug;
    if (cursor.isNull(_cursorIndexOfChannelSlug)) {
      _tmpChannelSlug = null;
    } else {
      _tmpChannelSlug = cursor.getString(_cursorIndexOfChannelSlug);
    }
    final String _tmpVideoTag;
    if (cursor.isNull(_cursorIndexOfVideoTag)) {
      _tmpVideoTag = null;
    } else {
      _tmpVideoTag = cursor.getString(_cursorIndexOfVideoTag);
    }
    // The Meta setters take null as given, and its getters map it to "" later.
    final NewsItem.Meta _tmpMeta = new NewsItem.Meta();
    _tmpMeta.setChannelSlug(_tmpChannelSlug);
    _tmpMeta.setVideoTag(_tmpVideoTag);
    final NewsItem _item = new NewsItem();
    _item.setUid(_tmpUid);
    _item.setStoreKey(_tmpStoreKey);
    _item.setId(_tmpId);
    _item.setTitle(_tmpTitle);
    _item.setItemType(_tmpItemType);
    _item.setType(_tmpType);
    _item.setLink(_tmpLink);
    _item.setStreamUrl(_tmpStreamUrl);
    _item.setM3u8Url(_tmpM3u8Url);
    _item.setImageUrl(_tmpImageUrl);
    _item.setDuration(_tmpDuration);
    _item.setMeta(_tmpMeta);
    return _item;
  }

  // Defaults differ per column. NULL id, storeKey, cmsId, type, title, body and path read as "",
  // and the other strings read as null. The primitive columns uid, feedItemType, published,
  // updated, duration and seoId are read directly with getInt or getDouble.
  private static NewsItem3 __entityCursorConverter_NewsItem3(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfFeedItemType = CursorUtil.getColumnIndexOrThrow(cursor, "feedItemType");
    final int _cursorIndexOfCmsId = CursorUtil.getColumnIndexOrThrow(cursor, "cmsId");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfDateline = CursorUtil.getColumnIndexOrThrow(cursor, "dateline");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfFormatDuration = CursorUtil.getColumnIndexOrThrow(cursor, "formatDuration");
    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
    final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(cursor, "videoTitle");
    final int _cursorIndexOfVideoImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "videoImageUrl");
    final int _cursorIndexOfVideoM3u8Url = CursorUtil.getColumnIndexOrThrow(cursor, "videoM3u8Url");
    final int _cursorIndexOfVideoMp4Url = CursorUtil.getColumnIndexOrThrow(cursor, "videoMp4Url");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
    final int _cursorIndexOfShowAds = CursorUtil.getColumnIndexOrThrow(cursor, "showAds");
    final int _cursorIndexOfShowFullscreenButton = CursorUtil.getColumnIndexOrThrow(cursor, "showFullscreenButton");
    final int _cursorIndexOfPromo_title = CursorUtil.getColumnIndexOrThrow(cursor, "promo_title");
    final int _cursorIndexOfPromo_image_url = CursorUtil.getColumnIndexOrThrow(cursor, "promo_image_url");
    final int _cursorIndexOfPromo_image_type = CursorUtil.getColumnIndexOrThrow(cursor, "promo_image_type");
    final int _cursorIndexOfPhoneThumbnailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "phoneThumbnailUrl");
    final int _cursorIndexOfPhoneLargeThumbnailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "phoneLargeThumbnailUrl");
    final int _cursorIndexOfSeoId = CursorUtil.getColumnIndexOrThrow(cursor, "seoId");
    final int _cursorIndexOfSeo_title = CursorUtil.getColumnIndexOrThrow(cursor, "seo_title");
    final int _cursorIndexOfSeo_desc = CursorUtil.getColumnIndexOrThrow(cursor, "seo_desc");
    final int _cursorIndexOfCanonicalLink = CursorUtil.getColumnIndexOrThrow(cursor, "canonicalLink");
    final int _tmpUid;
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final String _tmpId;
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
    // published is read as a double, the same value the ordered queries sort on.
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
    // Decodes the three-state flag: NULL gives null, 0 gives false, and any other value, such as
    // 1, gives true.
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
    // seoId is read as a plain int, even for a row that was written with NULL because its Seo was
    // null.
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
    // The nested objects are always rebuilt from their columns. An item stored with a null promo
    // table or Seo therefore reads back with non-null ones whose fields are null, and a null test
    // on them gives a different answer after the round trip.
    final ImageSizes _tmpSizes = new ImageSizes(_tmpPhoneThumbnailUrl,_tmpPhoneLargeThumbnailUrl);
    final PromoImage _tmpPtImage = new PromoImage(_tmpPromo_image_url,_tmpPromo_image_type,_tmpSizes);
    final PromoTable _tmpPromoTable = new PromoTable(_tmpPtImage,_tmpPromo_title);
    final Seo _tmpSeo = new Seo(_tmpSeoId,_tmpSeo_title,_tmpSeo_desc,_tmpCanonicalLink);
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

  // Lead items are built through the constructor in column order. NULL newsItemId, storeKey and
  // type read as "", the rest stay null, and duration stays a nullable Double.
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
    // The argument order must follow the constructor's parameters; two string columns swapped here
    // would still compile.
    final LeadItem _item = new LeadItem(_tmpLeadItemId,_tmpNewsItemId,_tmpStoreKey,_tmpType,_tmpTitle,_tmpHeadline,_tmpCredit,_tmpCaption,_tmpDesc,_tmpUrl,_tmpImageUrl,_tmpMp4Url,_tmpM3u8Url,_tmpDuration,_tmpThumbnailUrl,_tmpCopyright);
    return _item;
  }

  // Byline rows: NULL newsItemId and storeKey read as "", and the author fields stay null.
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
    // Arguments follow the column order of the insert: uid, the two links, then the author fields.
    final Byline _item = new Byline(_tmpUid,_tmpNewsItemId,_tmpStoreKey,_tmpId,_tmpLink,_tmpName,_tmpEmail,_tmpTitle,_tmpAffiliation);
    return _item;
  }

  // No type converters are used: every column maps to a primitive, a string or a boxed number, so
  // the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
