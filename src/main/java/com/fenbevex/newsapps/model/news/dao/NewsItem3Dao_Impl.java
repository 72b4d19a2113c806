/*
 * Stores news items, their lead media items and their bylines in three SQLite tables through Room,
 * turning each entity into bound statement parameters on write and back into objects on read. The
 * constructor builds insertion adapters and shared delete statements once; later calls reuse them,
 * and each write runs inside its own transaction. Every method except dbDeleteAll suspends and is
 * dispatched through CoroutinesRoom. Reads take a pooled RoomSQLiteQuery, bind arguments, find
 * column indexes by name, copy each cursor row into a new object, then close the cursor and
 * release the query in finally. Each delete statement names a single table, so clearing one store
 * key's data takes dbDelete, dbDeleteLeadItems and dbDeleteBylines with the same key.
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

import com.fenbevex.newsapps.model.news.v3.Byline;
import com.fenbevex.newsapps.model.news.v3.ImageSizes;
import com.fenbevex.newsapps.model.news.v3.LeadItem;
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
 * Implements the abstract NewsItem3Dao against one RoomDatabase. All fields are final and set in
 * the constructor, and every method reads or writes through the same database handle. The
 * suppressed warnings cover the raw casts and deprecated Room calls used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsItem3Dao_Impl extends NewsItem3Dao {
  // The one database that every adapter, shared statement and query in this class is bound to. It
  // also supplies the beginTransaction and endTransaction calls that wrap each write.
  private final RoomDatabase __db;

  // Compiles the news_items_3 INSERT once and binds a NewsItem3 into it; used only by
  // dbInsert(NewsItem3).
  private final EntityInsertionAdapter<NewsItem3> __insertionAdapterOfNewsItem3;

  // Insert adapter for lead_items rows; used only by dbInsert(LeadItem).
  private final EntityInsertionAdapter<LeadItem> __insertionAdapterOfLeadItem;

  // Insert adapter for bylines rows; used only by dbInsert(Byline).
  private final EntityInsertionAdapter<Byline> __insertionAdapterOfByline;

  // Reusable DELETE on news_items_3 filtered by storeKey. A SharedSQLiteStatement hands out one
  // compiled statement, so every caller must acquire it and then release it when done.
  private final SharedSQLiteStatement __preparedStmtOfDbDelete;

  // Reusable DELETE that empties news_items_3. It is the only shared statement driven from the
  // blocking dbDeleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAll;

  // Reusable DELETE on lead_items filtered by storeKey, driven by dbDeleteLeadItems.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteLeadItems;

  // Reusable DELETE that empties lead_items, driven by dbDeleteAllLeadItems.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllLeadItems;

  // Reusable DELETE on bylines filtered by storeKey, driven by dbDeleteBylines.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteBylines;

  // Reusable DELETE that empties bylines, driven by dbDeleteAllBylines.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllBylines;

  // Builds every adapter and shared statement up front. Each one only supplies SQL text and bind
  // logic here; the database compiles the statement when it is first used.
  public NewsItem3Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill all 32 placeholders in the same order as the column list in
    // createQuery. Adding or reordering a column means changing both, or values land in the wrong
    // columns.
    this.__insertionAdapterOfNewsItem3 = new EntityInsertionAdapter<NewsItem3>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound uid of 0 into NULL, so an entity that has not been saved yet
        // goes in with a NULL key; SQLite replaces that with a new rowid when the column is an
        // INTEGER PRIMARY KEY. OR ABORT makes a constraint violation throw and undo this
        // statement, and the caller's transaction then rolls back.
        return "INSERT OR ABORT INTO `news_items_3` (`uid`,`id`,`storeKey`,`feedItemType`,`cmsId`,`type`,`published`,`updated`,`title`,`dateline`,`duration`,`formatDuration`,`body`,`link`,`copyright`,`path`,`videoTitle`,`videoImageUrl`,`videoM3u8Url`,`videoMp4Url`,`imageUrl`,`showAds`,`showFullscreenButton`,`promo_title`,`promo_image_url`,`promo_image_type`,`phoneThumbnailUrl`,`phoneLargeThumbnailUrl`,`seoId`,`seo_title`,`seo_desc`,`canonicalLink`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem3 value) {
        // uid is always bound as a number. A value of 0 reaches nullif in the SQL, while any other
        // value, for example 42, is stored as given.
        stmt.bindLong(1, value.getUid());
        // Each nullable String gets the same two-way branch: bindNull when the getter returns
        // null, bindString otherwise. Binding a null through bindString is not allowed on
        // SupportSQLiteStatement, so the explicit branch is required.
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
        // feedItemType comes from a primitive getter, so it is always bound as a number and never
        // as NULL.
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
        // published and updated are bound as REAL values with no null branch. The read side gets
        // them back with getDouble.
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
        // duration is bound as a REAL, and the read side narrows it with getFloat to fit
        // setDuration.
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
        // Stores the nullable showAds flag in three states: true becomes 1, false becomes 0 and
        // null stays NULL. The Integer temporary carries that third state through to the bind
        // call.
        final Integer _tmp;
        if (value.getShowAds() == null) {
          _tmp = null;
        } else {
          _tmp = value.getShowAds() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp);
        }
        // Uses the same three-state mapping for showFullscreenButton, bound at placeholder 23.
        final Integer _tmp_1;
        if (value.getShowFullscreenButton() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getShowFullscreenButton() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_1);
        }
        // The promo table is flattened into placeholders 24 to 28: a title, then its image's url
        // and type, then that image's two size URLs. Each level is null-checked before its
        // children are read.
        final PromoTable _tmpPromoTable = value.getPromoTable();
        if (_tmpPromoTable != null) {
          if (_tmpPromoTable.getTitle() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpPromoTable.getTitle());
          }
          // A present promo table with a null image still binds its own title. Only the four
          // image-derived placeholders fall back to NULL in the branch below.
          final PromoImage _tmpPtImage = _tmpPromoTable.getPtImage();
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
            // Sizes are the deepest level of the promo table; when missing, only placeholders 27
            // and 28 are nulled.
            final ImageSizes _tmpSizes = _tmpPtImage.getSizes();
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
              // Every placeholder must be bound on every path. These explicit nulls keep values
              // from a previous bind of this reused statement out of the new row.
              stmt.bindNull(27);
              stmt.bindNull(28);
            }
          } else {
            // A null image clears all four image-derived columns, 25 through 28.
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
          }
        } else {
          // A null promo table clears all five promo columns. Read back, such a row still yields a
          // non-null PromoTable whose fields are all null, because the read side always builds the
          // nested objects.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // The Seo object is flattened into placeholders 29 to 32. When it is null all four are
        // bound as NULL, seoId included.
        final Seo _tmpSeo = value.getSeo();
        if (_tmpSeo != null) {
          // seoId comes from a primitive getter, so a present Seo always stores a numeric id, even
          // when its text fields are null.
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
    // Lead items bind 16 placeholders in the column order given in createQuery, following the same
    // null-branch pattern as the news item adapter.
    this.__insertionAdapterOfLeadItem = new EntityInsertionAdapter<LeadItem>(__db) {
      @Override
      public String createQuery() {
        // As with news items, nullif maps a leadItemId of 0 to NULL so that SQLite can assign the
        // key, and OR ABORT throws on a constraint violation.
        return "INSERT OR ABORT INTO `lead_items` (`leadItemId`,`newsItemId`,`storeKey`,`type`,`title`,`headline`,`credit`,`caption`,`desc`,`url`,`imageUrl`,`mp4Url`,`m3u8Url`,`duration`,`thumbnailUrl`,`copyright`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeadItem value) {
        // leadItemId is primitive and always bound; 0 is the value that the SQL turns into NULL.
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
        // Duration is a nullable Double here, unlike the news item's primitive duration. Null is
        // stored as NULL, and the read side keeps that distinction.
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
    // Bylines bind nine placeholders; uid again passes through nullif, so 0 means let the database
    // assign the key.
    this.__insertionAdapterOfByline = new EntityInsertionAdapter<Byline>(__db) {
      @Override
      public String createQuery() {
        // Bylines carry both newsItemId and storeKey, and the read side filters on both.
        return "INSERT OR ABORT INTO `bylines` (`uid`,`newsItemId`,`storeKey`,`id`,`link`,`name`,`email`,`title`,`affiliation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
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
    // Only the SQL text is supplied here. The key is bound per call after acquire, in dbDelete.
    this.__preparedStmtOfDbDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_items_3 WHERE storeKey = ?";
        return _query;
      }
    };
    // Has no parameters, so callers acquire and execute it without binding anything.
    this.__preparedStmtOfDbDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_items_3";
        return _query;
      }
    };
    // Bound with the store key per call in dbDeleteLeadItems.
    this.__preparedStmtOfDbDeleteLeadItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lead_items WHERE storeKey = ?";
        return _query;
      }
    };
    // Has no parameters; it removes every lead item.
    this.__preparedStmtOfDbDeleteAllLeadItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lead_items";
        return _query;
      }
    };
    // Bound with the store key per call in dbDeleteBylines.
    this.__preparedStmtOfDbDeleteBylines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bylines WHERE storeKey = ?";
        return _query;
      }
    };
    // Has no parameters; it removes every byline.
    this.__preparedStmtOfDbDeleteAllBylines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bylines";
        return _query;
      }
    };
  }

  // Suspends until the single row is written and returns Unit. The true flag passed to
  // CoroutinesRoom.execute marks the callable as transactional work.
  @Override
  public Object dbInsert(final NewsItem3 newsItem, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction is what rolls the row back if insert throws:
        // setTransactionSuccessful is then skipped, and endTransaction in finally undoes the
        // write.
        __db.beginTransaction();
        try {
          // Throws on a constraint violation because of INSERT OR ABORT, for example a second row
          // with the same non-zero uid when uid is unique.
          __insertionAdapterOfNewsItem3.insert(newsItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure. It commits only if setTransactionSuccessful was
          // reached; otherwise it rolls back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transaction pattern as the news item insert, applied to a single lead item.
  @Override
  public Object dbInsert(final LeadItem leadItem, Continuation<? super Unit> $completion) {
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

  // Same transaction pattern as the news item insert, applied to a single byline.
  @Override
  public Object dbInsert(final Byline byline, Continuation<? super Unit> $completion) {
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

  // Deletes every news_items_3 row whose storeKey equals key. Lead items and bylines for that key
  // are left in place.
  @Override
  public Object dbDelete(final String key, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the shared compiled statement, so the argument must be bound after
        // acquiring and before executing, and the statement must be released afterwards.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDelete.acquire();
        int _argIndex = 1;
        // A null key is bound as NULL. Since storeKey = NULL is never true in SQL, a null key
        // deletes no rows.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        // Binding happens outside the transaction, which covers only the execution of the DELETE.
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded; the method always completes with Unit, even
          // when nothing matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release follows endTransaction inside finally, so the shared statement is handed back
          // even when the DELETE throws.
          __preparedStmtOfDbDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // The only blocking method: it runs on the calling thread and returns nothing, with no
  // CoroutinesRoom dispatch.
  @Override
  public void dbDeleteAll() {
    // Throws if the calling thread is inside a suspending Room transaction, where running this
    // blocking write could deadlock.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every news item; rows in lead_items and bylines are untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDbDeleteAll.release(_stmt);
    }
  }

  // Deletes lead items by storeKey in its own transaction. As with dbDelete, a null key matches
  // nothing.
  @Override
  public Object dbDeleteLeadItems(final String key, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteLeadItems.acquire();
        int _argIndex = 1;
        // A null key is bound as NULL, which no storeKey comparison matches.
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
          // Hands the shared statement back for the next caller, after the transaction has ended.
          __preparedStmtOfDbDeleteLeadItems.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties lead_items in a transaction on the CoroutinesRoom path. It needs no binding, so
  // execution follows acquire directly.
  @Override
  public Object dbDeleteAllLeadItems(Continuation<? super Unit> $completion) {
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

  // Deletes bylines by storeKey, with the same bind, transaction and release order as
  // dbDeleteLeadItems.
  @Override
  public Object dbDeleteBylines(final String key, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteBylines.acquire();
        int _argIndex = 1;
        // A null key binds NULL and deletes no bylines.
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

  // Empties bylines, mirroring dbDeleteAllLeadItems.
  @Override
  public Object dbDeleteAllBylines(Continuation<? super Unit> $completion) {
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

  // Returns every news item with this storeKey, mapped to NewsItem3 objects. It gives an empty
  // list, not null, when nothing matches, and a null storeKey always matches nothing.
  @Override
  public Object dbGet(final String storeKey,
      Continuation<? super List<NewsItem3>> $completion) {
    final String _sql = "SELECT * FROM news_items_3 WHERE storeKey = ?";
    // Takes a query from Room's shared pool sized for one argument. It must be released in finally
    // below, or the pooled object is not returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (storeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeKey);
    }
    // This signal is passed to CoroutinesRoom.execute together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that does not need the transaction dispatcher; the query runs
    // outside any explicit transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsItem3>>() {
      @Override
      public List<NewsItem3> call() throws Exception {
        // The false argument asks DBUtil not to copy the cursor into memory first, so rows are
        // read straight from the live cursor while the loop runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once by name before the row loop. getColumnIndexOrThrow throws
          // if a column is missing, so renaming a column in the entity without updating these
          // names fails on the first read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfFeedItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedItemType");
          final int _cursorIndexOfCmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "cmsId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateline = CursorUtil.getColumnIndexOrThrow(_cursor, "dateline");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFormatDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "formatDuration");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfVideoImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImageUrl");
          final int _cursorIndexOfVideoM3u8Url = CursorUtil.getColumnIndexOrThrow(_cursor, "videoM3u8Url");
          final int _cursorIndexOfVideoMp4Url = CursorUtil.getColumnIndexOrThrow(_cursor, "videoMp4Url");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfShowAds = CursorUtil.getColumnIndexOrThrow(_cursor, "showAds");
          final int _cursorIndexOfShowFullscreenButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showFullscreenButton");
          // The numbered index names come from clashing field names: Title1 is promo_title, Url
          // and Type1 are promo_image_url and promo_image_type, Title2 is seo_title and Desc is
          // seo_desc. Plain Title and Type are the news item's own columns.
          final int _cursorIndexOfTitle1 = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_image_url");
          final int _cursorIndexOfType1 = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_image_type");
          final int _cursorIndexOfPhoneThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneThumbnailUrl");
          final int _cursorIndexOfPhoneLargeThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneLargeThumbnailUrl");
          final int _cursorIndexOfSeoId = CursorUtil.getColumnIndexOrThrow(_cursor, "seoId");
          final int _cursorIndexOfTitle2 = CursorUtil.getColumnIndexOrThrow(_cursor, "seo_title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "seo_desc");
          final int _cursorIndexOfCanonicalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalLink");
          // Sized from the row count so that the list does not grow while rows are added.
          final List<NewsItem3> _result = new ArrayList<NewsItem3>(_cursor.getCount());
          // Each pass builds one independent NewsItem3; no objects are shared between rows.
          while(_cursor.moveToNext()) {
            final PromoTable _tmpPromoTable;
            final String _tmpTitle;
            // The promo values are read first, because the nested PromoTable must exist before it
            // is set on the item at the end of the loop.
            if (_cursor.isNull(_cursorIndexOfTitle1)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle1);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType1)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType1);
            }
            final String _tmpPhoneThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhoneThumbnailUrl)) {
              _tmpPhoneThumbnailUrl = null;
            } else {
              _tmpPhoneThumbnailUrl = _cursor.getString(_cursorIndexOfPhoneThumbnailUrl);
            }
            final String _tmpPhoneLargeThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhoneLargeThumbnailUrl)) {
              _tmpPhoneLargeThumbnailUrl = null;
            } else {
              _tmpPhoneLargeThumbnailUrl = _cursor.getString(_cursorIndexOfPhoneLargeThumbnailUrl);
            }
            // The nested objects are always constructed. A row with all five promo columns NULL
            // gives a PromoTable with a null title, holding a PromoImage whose fields are null.
            final ImageSizes _tmpSizes = new ImageSizes(_tmpPhoneThumbnailUrl,_tmpPhoneLargeThumbnailUrl);
            final PromoImage _tmpPtImage = new PromoImage(_tmpUrl,_tmpType,_tmpSizes);
            _tmpPromoTable = new PromoTable(_tmpPtImage,_tmpTitle);
            final Seo _tmpSeo;
            final int _tmpSeoId;
            // seoId is read as a primitive int with no null check. If a stored item had a null
            // Seo, what getInt returns for that NULL is up to the Cursor implementation.
            _tmpSeoId = _cursor.getInt(_cursorIndexOfSeoId);
            final String _tmpTitle1;
            if (_cursor.isNull(_cursorIndexOfTitle2)) {
              _tmpTitle1 = null;
            } else {
              _tmpTitle1 = _cursor.getString(_cursorIndexOfTitle2);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpCanonicalLink;
            if (_cursor.isNull(_cursorIndexOfCanonicalLink)) {
              _tmpCanonicalLink = null;
            } else {
              _tmpCanonicalLink = _cursor.getString(_cursorIndexOfCanonicalLink);
            }
            // Like the promo table, Seo is always built, so getSeo on a loaded item never returns
            // null even if the saved item had none.
            _tmpSeo = new Seo(_tmpSeoId,_tmpTitle1,_tmpDesc,_tmpCanonicalLink);
            // NewsItem3 is filled through setters after a no-argument constructor, unlike LeadItem
            // and Byline, which are built through full constructors.
            final NewsItem3 _item = new NewsItem3();
            final int _tmpUid;
            // uid was bound with bindLong but is read back as an int, so the setter receives an
            // int value.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            _item.setStoreKey(_tmpStoreKey);
            final int _tmpFeedItemType;
            _tmpFeedItemType = _cursor.getInt(_cursorIndexOfFeedItemType);
            _item.setFeedItemType(_tmpFeedItemType);
            final String _tmpCmsId;
            if (_cursor.isNull(_cursorIndexOfCmsId)) {
              _tmpCmsId = null;
            } else {
              _tmpCmsId = _cursor.getString(_cursorIndexOfCmsId);
            }
            _item.setCmsId(_tmpCmsId);
            // _tmpType1 reads the news item's own type column; _tmpType above holds the promo
            // image type.
            final String _tmpType1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType1 = null;
            } else {
              _tmpType1 = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType1);
            final double _tmpPublished;
            _tmpPublished = _cursor.getDouble(_cursorIndexOfPublished);
            _item.setPublished(_tmpPublished);
            final double _tmpUpdated;
            _tmpUpdated = _cursor.getDouble(_cursorIndexOfUpdated);
            _item.setUpdated(_tmpUpdated);
            // _tmpTitle2 is the article's own title, read from column title; the other two title
            // temporaries hold the promo and SEO titles.
            final String _tmpTitle2;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle2 = null;
            } else {
              _tmpTitle2 = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle2);
            final String _tmpDateline;
            if (_cursor.isNull(_cursorIndexOfDateline)) {
              _tmpDateline = null;
            } else {
              _tmpDateline = _cursor.getString(_cursorIndexOfDateline);
            }
            _item.setDateline(_tmpDateline);
            // duration is read with getFloat to match setDuration, even though it was stored with
            // bindDouble.
            final float _tmpDuration;
            _tmpDuration = _cursor.getFloat(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpFormatDuration;
            if (_cursor.isNull(_cursorIndexOfFormatDuration)) {
              _tmpFormatDuration = null;
            } else {
              _tmpFormatDuration = _cursor.getString(_cursorIndexOfFormatDuration);
            }
            _item.setFormatDuration(_tmpFormatDuration);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            _item.setLink(_tmpLink);
            final String _tmpCopyright;
            if (_cursor.isNull(_cursorIndexOfCopyright)) {
              _tmpCopyright = null;
            } else {
              _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
            }
            _item.setCopyright(_tmpCopyright);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _item.setVideoTitle(_tmpVideoTitle);
            final String _tmpVideoImageUrl;
            if (_cursor.isNull(_cursorIndexOfVideoImageUrl)) {
              _tmpVideoImageUrl = null;
            } else {
              _tmpVideoImageUrl = _cursor.getString(_cursorIndexOfVideoImageUrl);
            }
            _item.setVideoImageUrl(_tmpVideoImageUrl);
            final String _tmpVideoM3u8Url;
            if (_cursor.isNull(_cursorIndexOfVideoM3u8Url)) {
              _tmpVideoM3u8Url = null;
            } else {
              _tmpVideoM3u8Url = _cursor.getString(_cursorIndexOfVideoM3u8Url);
            }
            _item.setVideoM3u8Url(_tmpVideoM3u8Url);
            final String _tmpVideoMp4Url;
            if (_cursor.isNull(_cursorIndexOfVideoMp4Url)) {
              _tmpVideoMp4Url = null;
            } else {
              _tmpVideoMp4Url = _cursor.getString(_cursorIndexOfVideoMp4Url);
            }
            _item.setVideoMp4Url(_tmpVideoMp4Url);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            // Reverses the three-state write mapping. SQL NULL stays null, so an unset flag is
            // never mistaken for false.
            final Boolean _tmpShowAds;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfShowAds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowAds);
            }
            if (_tmp == null) {
              _tmpShowAds = null;
            } else {
              // Any non-zero integer counts as true: a stored 1, or any other value such as 2,
              // gives true, and only 0 gives false.
              _tmpShowAds = _tmp != 0;
            }
            _item.setShowAds(_tmpShowAds);
            final Boolean _tmpShowFullscreenButton;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShowFullscreenButton)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowFullscreenButton);
            }
            if (_tmp_1 == null) {
              _tmpShowFullscreenButton = null;
            } else {
              _tmpShowFullscreenButton = _tmp_1 != 0;
            }
            _item.setShowFullscreenButton(_tmpShowFullscreenButton);
            // The embedded objects built at the top of the loop are attached last, after all
            // scalar columns.
            _item.setPromoTable(_tmpPromoTable);
            _item.setSeo(_tmpSeo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and returns the query to the pool on every exit path, including when
          // getColumnIndexOrThrow throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the first news item whose id matches, or null when none does. A null id always yields
  // null, since id = NULL matches no row.
  @Override
  public Object dbGetById(final String id, Continuation<? super NewsItem3> $completion) {
    // LIMIT 1 with no ORDER BY means that when several rows share this id, which row comes back is
    // not defined.
    final String _sql = "SELECT * FROM news_items_3 WHERE id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NewsItem3>() {
      @Override
      public NewsItem3 call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfFeedItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedItemType");
          final int _cursorIndexOfCmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "cmsId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateline = CursorUtil.getColumnIndexOrThrow(_cursor, "dateline");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFormatDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "formatDuration");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfVideoImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImageUrl");
          final int _cursorIndexOfVideoM3u8Url = CursorUtil.getColumnIndexOrThrow(_cursor, "videoM3u8Url");
          final int _cursorIndexOfVideoMp4Url = CursorUtil.getColumnIndexOrThrow(_cursor, "videoMp4Url");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfShowAds = CursorUtil.getColumnIndexOrThrow(_cursor, "showAds");
          final int _cursorIndexOfShowFullscreenButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showFullscreenButton");
          final int _cursorIndexOfTitle1 = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_image_url");
          final int _cursorIndexOfType1 = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_image_type");
          final int _cursorIndexOfPhoneThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneThumbnailUrl");
          final int _cursorIndexOfPhoneLargeThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneLargeThumbnailUrl");
          final int _cursorIndexOfSeoId = CursorUtil.getColumnIndexOrThrow(_cursor, "seoId");
          final int _cursorIndexOfTitle2 = CursorUtil.getColumnIndexOrThrow(_cursor, "seo_title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "seo_desc");
          final int _cursorIndexOfCanonicalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalLink");
          final NewsItem3 _result;
          // moveToFirst returns false on an empty result, which leads to the null branch. The
          // mapping itself is the same field-by-field copy that dbGet uses.
          if(_cursor.moveToFirst()) {
            final PromoTable _tmpPromoTable;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle1)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle1);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType1)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType1);
            }
            final String _tmpPhoneThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhoneThumbnailUrl)) {
              _tmpPhoneThumbnailUrl = null;
            } else {
              _tmpPhoneThumbnailUrl = _cursor.getString(_cursorIndexOfPhoneThumbnailUrl);
            }
            final String _tmpPhoneLargeThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhoneLargeThumbnailUrl)) {
              _tmpPhoneLargeThumbnailUrl = null;
            } else {
              _tmpPhoneLargeThumbnailUrl = _cursor.getString(_cursorIndexOfPhoneLargeThumbnailUrl);
            }
            // Builds the nested promo objects unconditionally, so a found item always carries a
            // non-null PromoTable.
            final ImageSizes _tmpSizes = new ImageSizes(_tmpPhoneThumbnailUrl,_tmpPhoneLargeThumbnailUrl);
            final PromoImage _tmpPtImage = new PromoImage(_tmpUrl,_tmpType,_tmpSizes);
            _tmpPromoTable = new PromoTable(_tmpPtImage,_tmpTitle);
            final Seo _tmpSeo;
            final int _tmpSeoId;
            _tmpSeoId = _cursor.getInt(_cursorIndexOfSeoId);
            final String _tmpTitle1;
            if (_cursor.isNull(_cursorIndexOfTitle2)) {
              _tmpTitle1 = null;
            } else {
              _tmpTitle1 = _cursor.getString(_cursorIndexOfTitle2);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpCanonicalLink;
            if (_cursor.isNull(_cursorIndexOfCanonicalLink)) {
              _tmpCanonicalLink = null;
            } else {
              _tmpCanonicalLink = _cursor.getString(_cursorIndexOfCanonicalLink);
            }
            // Seo is likewise built from whatever seoId and text columns the row holds.
            _tmpSeo = new Seo(_tmpSeoId,_tmpTitle1,_tmpDesc,_tmpCanonicalLink);
            _result = new NewsItem3();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            _result.setStoreKey(_tmpStoreKey);
            final int _tmpFeedItemType;
            _tmpFeedItemType = _cursor.getInt(_cursorIndexOfFeedItemType);
            _result.setFeedItemType(_tmpFeedItemType);
            final String _tmpCmsId;
            if (_cursor.isNull(_cursorIndexOfCmsId)) {
              _tmpCmsId = null;
            } else {
              _tmpCmsId = _cursor.getString(_cursorIndexOfCmsId);
            }
            _result.setCmsId(_tmpCmsId);
            final String _tmpType1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType1 = null;
            } else {
              _tmpType1 = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType1);
            final double _tmpPublished;
            _tmpPublished = _cursor.getDouble(_cursorIndexOfPublished);
            _result.setPublished(_tmpPublished);
            final double _tmpUpdated;
            _tmpUpdated = _cursor.getDouble(_cursorIndexOfUpdated);
            _result.setUpdated(_tmpUpdated);
            final String _tmpTitle2;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle2 = null;
            } else {
              _tmpTitle2 = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle2);
            final String _tmpDateline;
            if (_cursor.isNull(_cursorIndexOfDateline)) {
              _tmpDateline = null;
            } else {
              _tmpDateline = _cursor.getString(_cursorIndexOfDateline);
            }
            _result.setDateline(_tmpDateline);
            final float _tmpDuration;
            _tmpDuration = _cursor.getFloat(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final String _tmpFormatDuration;
            if (_cursor.isNull(_cursorIndexOfFormatDuration)) {
              _tmpFormatDuration = null;
            } else {
              _tmpFormatDuration = _cursor.getString(_cursorIndexOfFormatDuration);
            }
            _result.setFormatDuration(_tmpFormatDuration);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _result.setBody(_tmpBody);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            _result.setLink(_tmpLink);
            final String _tmpCopyright;
            if (_cursor.isNull(_cursorIndexOfCopyright)) {
              _tmpCopyright = null;
            } else {
              _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
            }
            _result.setCopyright(_tmpCopyright);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _result.setVideoTitle(_tmpVideoTitle);
            final String _tmpVideoImageUrl;
            if (_cursor.isNull(_cursorIndexOfVideoImageUrl)) {
              _tmpVideoImageUrl = null;
            } else {
              _tmpVideoImageUrl = _cursor.getString(_cursorIndexOfVideoImageUrl);
            }
            _result.setVideoImageUrl(_tmpVideoImageUrl);
            final String _tmpVideoM3u8Url;
            if (_cursor.isNull(_cursorIndexOfVideoM3u8Url)) {
              _tmpVideoM3u8Url = null;
            } else {
              _tmpVideoM3u8Url = _cursor.getString(_cursorIndexOfVideoM3u8Url);
            }
            _result.setVideoM3u8Url(_tmpVideoM3u8Url);
            final String _tmpVideoMp4Url;
            if (_cursor.isNull(_cursorIndexOfVideoMp4Url)) {
              _tmpVideoMp4Url = null;
            } else {
              _tmpVideoMp4Url = _cursor.getString(_cursorIndexOfVideoMp4Url);
            }
            _result.setVideoMp4Url(_tmpVideoMp4Url);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final Boolean _tmpShowAds;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfShowAds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowAds);
            }
            if (_tmp == null) {
              _tmpShowAds = null;
            } else {
              _tmpShowAds = _tmp != 0;
            }
            _result.setShowAds(_tmpShowAds);
            final Boolean _tmpShowFullscreenButton;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShowFullscreenButton)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowFullscreenButton);
            }
            if (_tmp_1 == null) {
              _tmpShowFullscreenButton = null;
            } else {
              _tmpShowFullscreenButton = _tmp_1 != 0;
            }
            _result.setShowFullscreenButton(_tmpShowFullscreenButton);
            _result.setPromoTable(_tmpPromoTable);
            _result.setSeo(_tmpSeo);
          } else {
            // No matching row: the suspend call resumes with null rather than throwing, so callers
            // must handle a missing item.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same lookup as dbGetById but keyed on cmsId, with the same null rules: a null or unmatched
  // cmsId returns null.
  @Override
  public Object dbGetByCmsId(final String cmsId, Continuation<? super NewsItem3> $completion) {
    // Again LIMIT 1 without ordering, so duplicate cmsId values give an unspecified pick among
    // them.
    final String _sql = "SELECT * FROM news_items_3 WHERE cmsId =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cmsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cmsId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NewsItem3>() {
      @Override
      public NewsItem3 call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfFeedItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedItemType");
          final int _cursorIndexOfCmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "cmsId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateline = CursorUtil.getColumnIndexOrThrow(_cursor, "dateline");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFormatDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "formatDuration");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfVideoImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImageUrl");
          final int _cursorIndexOfVideoM3u8Url = CursorUtil.getColumnIndexOrThrow(_cursor, "videoM3u8Url");
          final int _cursorIndexOfVideoMp4Url = CursorUtil.getColumnIndexOrThrow(_cursor, "videoMp4Url");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfShowAds = CursorUtil.getColumnIndexOrThrow(_cursor, "showAds");
          final int _cursorIndexOfShowFullscreenButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showFullscreenButton");
          final int _cursorIndexOfTitle1 = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_image_url");
          final int _cursorIndexOfType1 = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_image_type");
          final int _cursorIndexOfPhoneThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneThumbnailUrl");
          final int _cursorIndexOfPhoneLargeThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneLargeThumbnailUrl");
          final int _cursorIndexOfSeoId = CursorUtil.getColumnIndexOrThrow(_cursor, "seoId");
          final int _cursorIndexOfTitle2 = CursorUtil.getColumnIndexOrThrow(_cursor, "seo_title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "seo_desc");
          final int _cursorIndexOfCanonicalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalLink");
          final NewsItem3 _result;
          // The single-row mapping below matches dbGetById column for column. A change to one of
          // these copies must be repeated in the others and in dbGet.
          if(_cursor.moveToFirst()) {
            final PromoTable _tmpPromoTable;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle1)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle1);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType1)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType1);
            }
            final String _tmpPhoneThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhoneThumbnailUrl)) {
              _tmpPhoneThumbnailUrl = null;
            } else {
              _tmpPhoneThumbnailUrl = _cursor.getString(_cursorIndexOfPhoneThumbnailUrl);
            }
            final String _tmpPhoneLargeThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhoneLargeThumbnailUrl)) {
              _tmpPhoneLargeThumbnailUrl = null;
            } else {
              _tmpPhoneLargeThumbnailUrl = _cursor.getString(_cursorIndexOfPhoneLargeThumbnailUrl);
            }
            final ImageSizes _tmpSizes = new ImageSizes(_tmpPhoneThumbnailUrl,_tmpPhoneLargeThumbnailUrl);
            final PromoImage _tmpPtImage = new PromoImage(_tmpUrl,_tmpType,_tmpSizes);
            _tmpPromoTable = new PromoTable(_tmpPtImage,_tmpTitle);
            final Seo _tmpSeo;
            final int _tmpSeoId;
            _tmpSeoId = _cursor.getInt(_cursorIndexOfSeoId);
            final String _tmpTitle1;
            if (_cursor.isNull(_cursorIndexOfTitle2)) {
              _tmpTitle1 = null;
            } else {
              _tmpTitle1 = _cursor.getString(_cursorIndexOfTitle2);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpCanonicalLink;
            if (_cursor.isNull(_cursorIndexOfCanonicalLink)) {
              _tmpCanonicalLink = null;
            } else {
              _tmpCanonicalLink = _cursor.getString(_cursorIndexOfCanonicalLink);
            }
            _tmpSeo = new Seo(_tmpSeoId,_tmpTitle1,_tmpDesc,_tmpCanonicalLink);
            _result = new NewsItem3();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            _result.setStoreKey(_tmpStoreKey);
            final int _tmpFeedItemType;
            _tmpFeedItemType = _cursor.getInt(_cursorIndexOfFeedItemType);
            _result.setFeedItemType(_tmpFeedItemType);
            final String _tmpCmsId;
            if (_cursor.isNull(_cursorIndexOfCmsId)) {
              _tmpCmsId = null;
            } else {
              _tmpCmsId = _cursor.getString(_cursorIndexOfCmsId);
            }
            _result.setCmsId(_tmpCmsId);
            final String _tmpType1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType1 = null;
            } else {
              _tmpType1 = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType1);
            final double _tmpPublished;
            _tmpPublished = _cursor.getDouble(_cursorIndexOfPublished);
            _result.setPublished(_tmpPublished);
            final double _tmpUpdated;
            _tmpUpdated = _cursor.getDouble(_cursorIndexOfUpdated);
            _result.setUpdated(_tmpUpdated);
            final String _tmpTitle2;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle2 = null;
            } else {
              _tmpTitle2 = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle2);
            final String _tmpDateline;
            if (_cursor.isNull(_cursorIndexOfDateline)) {
              _tmpDateline = null;
            } else {
              _tmpDateline = _cursor.getString(_cursorIndexOfDateline);
            }
            _result.setDateline(_tmpDateline);
            final float _tmpDuration;
            _tmpDuration = _cursor.getFloat(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final String _tmpFormatDuration;
            if (_cursor.isNull(_cursorIndexOfFormatDuration)) {
              _tmpFormatDuration = null;
            } else {
              _tmpFormatDuration = _cursor.getString(_cursorIndexOfFormatDuration);
            }
            _result.setFormatDuration(_tmpFormatDuration);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _result.setBody(_tmpBody);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            _result.setLink(_tmpLink);
            final String _tmpCopyright;
            if (_cursor.isNull(_cursorIndexOfCopyright)) {
              _tmpCopyright = null;
            } else {
              _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
            }
            _result.setCopyright(_tmpCopyright);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _result.setVideoTitle(_tmpVideoTitle);
            final String _tmpVideoImageUrl;
            if (_cursor.isNull(_cursorIndexOfVideoImageUrl)) {
              _tmpVideoImageUrl = null;
            } else {
              _tmpVideoImageUrl = _cursor.getString(_cursorIndexOfVideoImageUrl);
            }
            _result.setVideoImageUrl(_tmpVideoImageUrl);
            final String _tmpVideoM3u8Url;
            if (_cursor.isNull(_cursorIndexOfVideoM3u8Url)) {
              _tmpVideoM3u8Url = null;
            } else {
              _tmpVideoM3u8Url = _cursor.getString(_cursorIndexOfVideoM3u8Url);
            }
            _result.setVideoM3u8Url(_tmpVideoM3u8Url);
            final String _tmpVideoMp4Url;
            if (_cursor.isNull(_cursorIndexOfVideoMp4Url)) {
              _tmpVideoMp4Url = null;
            } else {
              _tmpVideoMp4Url = _cursor.getString(_cursorIndexOfVideoMp4Url);
            }
            _result.setVideoMp4Url(_tmpVideoMp4Url);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final Boolean _tmpShowAds;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfShowAds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowAds);
            }
            if (_tmp == null) {
              _tmpShowAds = null;
            } else {
              _tmpShowAds = _tmp != 0;
            }
            _result.setShowAds(_tmpShowAds);
            final Boolean _tmpShowFullscreenButton;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShowFullscreenButton)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowFullscreenButton);
            }
            if (_tmp_1 == null) {
              _tmpShowFullscreenButton = null;
            } else {
              _tmpShowFullscreenButton = _tmp_1 != 0;
            }
            _result.setShowFullscreenButton(_tmpShowFullscreenButton);
            _result.setPromoTable(_tmpPromoTable);
            _result.setSeo(_tmpSeo);
          } else {
            // No row with this cmsId leads to a null result.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fetches lead items that match both storeKey and newsItemId. If either argument is null the AND
  // fails on every row, and an empty list results.
  @Override
  public Object dbGetLeadItems(final String storeKey, final String newsItemId,
      Continuation<? super List<LeadItem>> $completion) {
    // Two placeholders, bound in order: storeKey at index 1 and newsItemId at index 2.
    final String _sql = "SELECT * FROM lead_items WHERE storeKey = ? AND newsItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (storeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeKey);
    }
    // The argument index is reset explicitly for the second parameter, so the two bindings cannot
    // shift against each other.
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
          final int _cursorIndexOfLeadItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "leadItemId");
          final int _cursorIndexOfNewsItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsItemId");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
          final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfMp4Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4Url");
          final int _cursorIndexOfM3u8Url = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Url");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
          // Returns an empty list, never null, when no lead item matches.
          final List<LeadItem> _result = new ArrayList<LeadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LeadItem _item;
            final int _tmpLeadItemId;
            _tmpLeadItemId = _cursor.getInt(_cursorIndexOfLeadItemId);
            final String _tmpNewsItemId;
            if (_cursor.isNull(_cursorIndexOfNewsItemId)) {
              _tmpNewsItemId = null;
            } else {
              _tmpNewsItemId = _cursor.getString(_cursorIndexOfNewsItemId);
            }
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpHeadline;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              _tmpHeadline = null;
            } else {
              _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
            }
            final String _tmpCredit;
            if (_cursor.isNull(_cursorIndexOfCredit)) {
              _tmpCredit = null;
            } else {
              _tmpCredit = _cursor.getString(_cursorIndexOfCredit);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpMp4Url;
            if (_cursor.isNull(_cursorIndexOfMp4Url)) {
              _tmpMp4Url = null;
            } else {
              _tmpMp4Url = _cursor.getString(_cursorIndexOfMp4Url);
            }
            final String _tmpM3u8Url;
            if (_cursor.isNull(_cursorIndexOfM3u8Url)) {
              _tmpM3u8Url = null;
            } else {
              _tmpM3u8Url = _cursor.getString(_cursorIndexOfM3u8Url);
            }
            // Duration keeps its null here through the boxed Double, matching the nullable binding
            // used on insert.
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpCopyright;
            if (_cursor.isNull(_cursorIndexOfCopyright)) {
              _tmpCopyright = null;
            } else {
              _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
            }
            // LeadItem is built through its 16-argument constructor, whose order must match the
            // temporaries exactly. Swapping two String arguments would compile and silently mix up
            // fields.
            _item = new LeadItem(_tmpLeadItemId,_tmpNewsItemId,_tmpStoreKey,_tmpType,_tmpTitle,_tmpHeadline,_tmpCredit,_tmpCaption,_tmpDesc,_tmpUrl,_tmpImageUrl,_tmpMp4Url,_tmpM3u8Url,_tmpDuration,_tmpThumbnailUrl,_tmpCopyright);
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

  // Variant that ignores storeKey and returns lead items for newsItemId under any store key; a
  // null newsItemId returns an empty list.
  @Override
  public Object dbGetLeadItems(final String newsItemId,
      Continuation<? super List<LeadItem>> $completion) {
    // Only newsItemId filters here, so rows saved under different store keys but with the same
    // newsItemId all come back.
    final String _sql = "SELECT * FROM lead_items WHERE newsItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
          final int _cursorIndexOfLeadItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "leadItemId");
          final int _cursorIndexOfNewsItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsItemId");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
          final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfMp4Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4Url");
          final int _cursorIndexOfM3u8Url = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8Url");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
          // Sized from the row count; the mapping below is a copy of the two-argument variant's
          // loop.
          final List<LeadItem> _result = new ArrayList<LeadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LeadItem _item;
            final int _tmpLeadItemId;
            _tmpLeadItemId = _cursor.getInt(_cursorIndexOfLeadItemId);
            final String _tmpNewsItemId;
            if (_cursor.isNull(_cursorIndexOfNewsItemId)) {
              _tmpNewsItemId = null;
            } else {
              _tmpNewsItemId = _cursor.getString(_cursorIndexOfNewsItemId);
            }
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpHeadline;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              _tmpHeadline = null;
            } else {
              _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
            }
            final String _tmpCredit;
            if (_cursor.isNull(_cursorIndexOfCredit)) {
              _tmpCredit = null;
            } else {
              _tmpCredit = _cursor.getString(_cursorIndexOfCredit);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpMp4Url;
            if (_cursor.isNull(_cursorIndexOfMp4Url)) {
              _tmpMp4Url = null;
            } else {
              _tmpMp4Url = _cursor.getString(_cursorIndexOfMp4Url);
            }
            final String _tmpM3u8Url;
            if (_cursor.isNull(_cursorIndexOfM3u8Url)) {
              _tmpM3u8Url = null;
            } else {
              _tmpM3u8Url = _cursor.getString(_cursorIndexOfM3u8Url);
            }
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpCopyright;
            if (_cursor.isNull(_cursorIndexOfCopyright)) {
              _tmpCopyright = null;
            } else {
              _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
            }
            // Same constructor order as the two-argument variant; the two must change together if
            // LeadItem's fields change.
            _item = new LeadItem(_tmpLeadItemId,_tmpNewsItemId,_tmpStoreKey,_tmpType,_tmpTitle,_tmpHeadline,_tmpCredit,_tmpCaption,_tmpDesc,_tmpUrl,_tmpImageUrl,_tmpMp4Url,_tmpM3u8Url,_tmpDuration,_tmpThumbnailUrl,_tmpCopyright);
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

  // Fetches bylines matching both storeKey and newsItemId. A null in either argument gives an
  // empty list.
  @Override
  public Object dbGetBylines(final String storeKey, final String newsItemId,
      Continuation<? super List<Byline>> $completion) {
    // Two placeholders in order: storeKey first, newsItemId second, mirroring dbGetLeadItems.
    final String _sql = "SELECT * FROM bylines WHERE storeKey = ? AND newsItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (storeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeKey);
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
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNewsItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsItemId");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAffiliation = CursorUtil.getColumnIndexOrThrow(_cursor, "affiliation");
          // An empty result leaves this list empty rather than null.
          final List<Byline> _result = new ArrayList<Byline>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Byline _item;
            final int _tmpUid;
            // uid is read as int although it was written with bindLong.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpNewsItemId;
            if (_cursor.isNull(_cursorIndexOfNewsItemId)) {
              _tmpNewsItemId = null;
            } else {
              _tmpNewsItemId = _cursor.getString(_cursorIndexOfNewsItemId);
            }
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpAffiliation;
            if (_cursor.isNull(_cursorIndexOfAffiliation)) {
              _tmpAffiliation = null;
            } else {
              _tmpAffiliation = _cursor.getString(_cursorIndexOfAffiliation);
            }
            // Byline's nine-argument constructor takes uid, newsItemId, storeKey, id, link, name,
            // email, title and affiliation, in the order of the bylines columns.
            _item = new Byline(_tmpUid,_tmpNewsItemId,_tmpStoreKey,_tmpId,_tmpLink,_tmpName,_tmpEmail,_tmpTitle,_tmpAffiliation);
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

  // Returns an empty list: every column above maps to a String, a number or a 0/1 integer without
  // any TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
