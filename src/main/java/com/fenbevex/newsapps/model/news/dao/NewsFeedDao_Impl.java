/*
 * Stores and reads news feeds, their items, v3 items, lead items and bylines in SQLite through
 * Room. Writes go through five insertion adapters, which bind an entity's fields to the positional
 * parameters of an INSERT OR REPLACE, and through six shared statements for next-URL updates and
 * deletes. Every public method hands a Callable to CoroutinesRoom.execute, so callers suspend
 * instead of blocking. Reads bind the store key to a pooled RoomSQLiteQuery, walk the cursor, and
 * rebuild each row with a private converter. All of this runs against the one database passed to
 * the constructor, and only the NewsFeedEntity and NewsItem tables are read back here.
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
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.model.news.NewsItem;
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
 * Room data-access implementation for the older news feeds and their items, plus the paged feed
 * writes shared with the v3 feed DAO. Each statement runs on its own, every write in its own
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsFeedDao_Impl extends NewsFeedDao {
  // The single database that every adapter, shared statement and query below is bound to; each
  // write begins and ends its transaction directly on it.
  private final RoomDatabase __db;

  // Each insertion adapter pairs an INSERT OR REPLACE text with a bind method. The bind indexes
  // must follow the column list in the query one for one, or values land in the wrong columns
  // without any error.
  private final EntityInsertionAdapter<NewsFeed> __insertionAdapterOfNewsFeed;

  private final EntityInsertionAdapter<NewsItem> __insertionAdapterOfNewsItem;

  private final EntityInsertionAdapter<NewsItem3> __insertionAdapterOfNewsItem3;

  private final EntityInsertionAdapter<LeadItem> __insertionAdapterOfLeadItem;

  private final EntityInsertionAdapter<Byline> __insertionAdapterOfByline;

  // Shared statements are compiled on first use and handed out by acquire. Each caller releases
  // its statement in a finally block so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDbUpdateNextUrl;

  private final SharedSQLiteStatement __preparedStmtOfDbUpdateNextUrl3;

  private final SharedSQLiteStatement __preparedStmtOfDbDelete;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteNewsItems;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllNewsItems;

  // Only creates the adapter and statement holders; no SQL is compiled until the first insert or
  // acquire.
  public NewsFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsFeed = new EntityInsertionAdapter<NewsFeed>(__db) {
      @Override
      public String createQuery() {
        // The 22 columns must stay in step with bind indexes 1 to 22 below. The uid placeholder is
        // wrapped in nullif, so a uid of 0 reaches SQLite as NULL and any other uid is written as
        // given.
        return "INSERT OR REPLACE INTO `NewsFeedEntity` (`uid`,`id`,`storeKey`,`adPolicy`,`base`,`body`,`byline`,`category`,`description`,`itemType`,`license`,`link`,`prev`,`next`,`style`,`title`,`url`,`updateDate`,`publishDate`,`page`,`payWallEnabled`,`userHubEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsFeed value) {
        // uid and id are primitives, so they are bound directly with no null branch.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getId());
        // bindString only ever receives non-null values; each nullable string takes the bindNull
        // branch when absent, and the same pattern repeats for every string column.
        if (value.getStoreKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStoreKey());
        }
        if (value.getAdPolicy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdPolicy());
        }
        if (value.getBase() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBase());
        }
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getByline() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getByline());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategory());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getItemType());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLicense());
        }
        if (value.getLink() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLink());
        }
        if (value.getPrev() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPrev());
        }
        if (value.getNext() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNext());
        }
        if (value.getStyle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStyle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUrl());
        }
        // The two dates and the page are primitives and are always written as integers, never
        // NULL.
        stmt.bindLong(18, value.getUpdateDate());
        stmt.bindLong(19, value.getPublishDate());
        stmt.bindLong(20, value.getPage());
        // SQLite has no boolean type, so both flags are stored as 1 or 0; the cursor converter
        // reads any non-zero value back as true.
        final int _tmp21 = value.getPayWallEnabled() ? 1 : 0;
        stmt.bindLong(21, _tmp21);
        final int _tmp22 = value.getUserHubEnabled() ? 1 : 0;
        stmt.bindLong(22, _tmp22);
      }
    };
    // The same nullif rule applies to the item uid. The item's id here is a string column, unlike
    // the feed's long id, and the last two columns hold the flattened Meta.
    this.__insertionAdapterOfNewsItem = new EntityInsertionAdapter<NewsItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NewsItem` (`uid`,`storeKey`,`id`,`title`,`itemType`,`type`,`link`,`streamUrl`,`m3u8Url`,`imageUrl`,`duration`,`channelSlug`,`videoTag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem value) {
        stmt.bindLong(1, value.getUid());
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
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
        // duration is a nullable Double, so a missing duration stays NULL rather than becoming
        // 0.0.
        if (value.getDuration() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getDuration());
        }
        // Meta is flattened into two columns of the item row. When Meta itself is null, both
        // columns are written as NULL; on a later read that row comes back with a Meta whose two
        // fields are null, not with a null Meta.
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
    // 32 columns: the item's own fields, then the promo table, its image and the image sizes, then
    // the seo block, all flattened into one row of news_items_3. Bind indexes 24 to 32 walk those
    // nested objects in that order.
    this.__insertionAdapterOfNewsItem3 = new EntityInsertionAdapter<NewsItem3>(__db) {
      @Override
      public String createQuery() {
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
        // feedItemType is a primitive int and is always bound.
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
        // published and updated are primitive doubles, so they have no NULL form here and are
        // always written as numbers.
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
        // duration is a primitive double in this entity, unlike the nullable Double used by
        // NewsItem and LeadItem.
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
        // showAds is a nullable Boolean, which gives three stored states. For example,
        // Boolean.TRUE writes 1, Boolean.FALSE writes 0, and null writes NULL.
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
        // The promo title comes from the promo table itself, so a null table leaves column 24
        // NULL.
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
        // The image is reached only through a non-null promo table. A missing table or image
        // leaves both image columns NULL; for example, a table with a title but no image writes
        // column 24 and leaves 25 to 28 NULL.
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
        // Sizes need both the table and its image to be non-null. If either is missing, the two
        // thumbnail columns are NULL even when the other levels carry data.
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
        // seoId is a primitive and is bound only when the seo block exists. Without it, all four
        // seo columns, the id included, are written as NULL.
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
    // The key column here is leadItemId rather than uid, but the same nullif wrapping sends 0 as
    // NULL; every other column is a nullable string or the nullable duration.
    this.__insertionAdapterOfLeadItem = new EntityInsertionAdapter<LeadItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lead_items` (`leadItemId`,`newsItemId`,`storeKey`,`type`,`title`,`headline`,`credit`,`caption`,`desc`,`url`,`imageUrl`,`mp4Url`,`m3u8Url`,`duration`,`thumbnailUrl`,`copyright`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeadItem value) {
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
        // duration is nullable here as well, so an absent duration stays NULL.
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
    // Nine columns with uid wrapped in nullif as above; every other field, including newsItemId
    // and storeKey, is a nullable string.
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
    // The key is compared with =, so a null key matches no row and the update changes nothing. The
    // delete statements below use IS and do match NULL keys.
    this.__preparedStmtOfDbUpdateNextUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NewsFeedEntity SET next = ? WHERE storeKey = ?";
        return _query;
      }
    };
    // The same update against newsfeed3. This class writes that table through this statement but
    // never reads it.
    this.__preparedStmtOfDbUpdateNextUrl3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE newsfeed3 SET next = ? WHERE storeKey = ?";
        return _query;
      }
    };
    // IS rather than = lets a null key remove the rows whose storeKey is NULL; with a non-null
    // key, IS behaves exactly like =.
    this.__preparedStmtOfDbDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewsFeedEntity WHERE storeKey IS ?";
        return _query;
      }
    };
    // Empties NewsFeedEntity only; the rows in NewsItem are removed by their own two statements.
    this.__preparedStmtOfDbDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewsFeedEntity";
        return _query;
      }
    };
    // The same IS comparison as the feed delete, applied to the NewsItem table.
    this.__preparedStmtOfDbDeleteNewsItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewsItem WHERE storeKey IS ?";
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
  }

  // A feed uid of 0 lets SQLite assign the key; REPLACE swaps a row with the same uid.
  @Override
  public Object dbInsert(final NewsFeed newsFeed, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable in Room's transaction context. The explicit begin and end
    // around the insert are what make the insert one transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the row back. The exception then reaches the suspended caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsFeed.insert(newsFeed);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The same single-row transaction as the feed insert; storing a page of items through this
  // method opens one transaction per item.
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

  // Writes one row into news_items_3, with the promo and seo parts flattened as the adapter binds
  // them.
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

  // Writes one lead item in its own transaction; a leadItemId of 0 is sent as NULL by the adapter.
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

  // Writes one byline in its own transaction, using the same uid rule as the other adapters.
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
        // The shared statement is acquired first and both parameters are bound before the
        // transaction opens. Binding overwrites whatever the previous caller left at indexes 1 and
        // 2.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbUpdateNextUrl.acquire();
        int _argIndex = 1;
        if (next == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, next);
        }
        // Index 2 is the store key in the WHERE clause. With a null key nothing is updated,
        // because = never matches NULL.
        _argIndex = 2;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        // The transaction covers only the execute; binding has already happened outside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction in the same finally block, so the statement goes
          // back to its holder even when the update throws.
          __preparedStmtOfDbUpdateNextUrl.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same steps as dbUpdateNextUrl against newsfeed3: next is bound at 1 and key at 2, matching the
  // UPDATE text, and a null key updates nothing.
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

  // Removes the feed rows for one key. A null key removes the rows with a NULL storeKey, because
  // the SQL uses IS. This statement does not touch NewsItem rows under the same key.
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

  // No parameters to bind, so the acquired statement goes straight into the transaction.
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

  // Removes the NewsItem rows for one key, with the same IS handling of a null key as dbDelete.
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

  // Empties the NewsItem table in one statement inside its own transaction.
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

  // Returns every feed row for the key as a list, or an empty list when none match. The pooled
  // query is sized for one argument and bound on the calling thread before the callable runs.
  @Override
  public Object dbGet(final String key, final Continuation<? super List<NewsFeed>> $completion) {
    final String _sql = "SELECT * FROM NewsFeedEntity WHERE storeKey IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The signal lets the running query be aborted when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read, run without a transaction context.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsFeed>>() {
      @Override
      public List<NewsFeed> call() throws Exception {
        // The final false asks DBUtil.query not to copy the cursor into memory, so this code owns
        // the cursor and must close it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount presizes the list. With zero rows the loop never runs and an empty list is
          // returned.
          final List<NewsFeed> _result = new ArrayList<NewsFeed>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsFeed _item;
            _item = __entityCursorConverter_NewsFeed(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to its pool even if a converter throws on
          // a missing column.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Items come back in row order, which is the order they were inserted in.
  @Override
  public Object dbGetNewsItems(final String key, final Continuation<? super List<? extends NewsItem>> $completion) {
    // IS lets a null key fetch the items whose storeKey is NULL; the query, cursor and cleanup
    // follow the same steps as dbGet.
    final String _sql = "SELECT * FROM NewsItem WHERE storeKey IS ?";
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

  // Looks up all 22 column indexes by name on every call, and it is called once per row, so the
  // lookup repeats for each row. A column missing from the cursor makes getColumnIndexOrThrow
  // throw and aborts the whole read.
  private static NewsFeed __entityCursorConverter_NewsFeed(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfAdPolicy = CursorUtil.getColumnIndexOrThrow(cursor, "adPolicy");
    final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(cursor, "base");
    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
    final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(cursor, "license");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(cursor, "prev");
    final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(cursor, "next");
    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(cursor, "style");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
    final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
    final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(cursor, "page");
    final int _cursorIndexOfPayWallEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "payWallEnabled");
    final int _cursorIndexOfUserHubEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "userHubEnabled");
    final int _tmpUid;
    // uid is read as an int and id as a long, matching the setter types of the entity.
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final long _tmpId;
    _tmpId = cursor.getLong(_cursorIndexOfId);
    final String _tmpStoreKey;
    // storeKey, style, title and url become an empty string instead of null when their column is
    // NULL, so these four are never null after a read. The other string fields keep null.
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final String _tmpAdPolicy;
    if (cursor.isNull(_cursorIndexOfAdPolicy)) {
      _tmpAdPolicy = null;
    } else {
      _tmpAdPolicy = cursor.getString(_cursorIndexOfAdPolicy);
    }
    final String _tmpBase;
    if (cursor.isNull(_cursorIndexOfBase)) {
      _tmpBase = null;
    } else {
      _tmpBase = cursor.getString(_cursorIndexOfBase);
    }
    final String _tmpBody;
    if (cursor.isNull(_cursorIndexOfBody)) {
      _tmpBody = null;
    } else {
      _tmpBody = cursor.getString(_cursorIndexOfBody);
    }
    final String _tmpByline;
    if (cursor.isNull(_cursorIndexOfByline)) {
      _tmpByline = null;
    } else {
      _tmpByline = cursor.getString(_cursorIndexOfByline);
    }
    final String _tmpCategory;
    if (cursor.isNull(_cursorIndexOfCategory)) {
      _tmpCategory = null;
    } else {
      _tmpCategory = cursor.getString(_cursorIndexOfCategory);
    }
    final String _tmpDescription;
    if (cursor.isNull(_cursorIndexOfDescription)) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    final String _tmpItemType;
    if (cursor.isNull(_cursorIndexOfItemType)) {
      _tmpItemType = null;
    } else {
      _tmpItemType = cursor.getString(_cursorIndexOfItemType);
    }
    final String _tmpLicense;
    if (cursor.isNull(_cursorIndexOfLicense)) {
      _tmpLicense = null;
    } else {
      _tmpLicense = cursor.getString(_cursorIndexOfLicense);
    }
    final String _tmpLink;
    if (cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = null;
    } else {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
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
    final String _tmpStyle;
    if (cursor.isNull(_cursorIndexOfStyle)) {
      _tmpStyle = "";
    } else {
      _tmpStyle = cursor.getString(_cursorIndexOfStyle);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = "";
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpUrl;
    if (cursor.isNull(_cursorIndexOfUrl)) {
      _tmpUrl = "";
    } else {
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    }
    // Both dates and the page are read as plain numbers; a NULL in these columns has no separate
    // branch.
    final long _tmpUpdateDate;
    _tmpUpdateDate = cursor.getLong(_cursorIndexOfUpdateDate);
    final long _tmpPublishDate;
    _tmpPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
    final int _tmpPage;
    _tmpPage = cursor.getInt(_cursorIndexOfPage);
    final boolean _tmpPayWallEnabled;
    final int _tmp__tmpPayWallEnabled;
    // Any non-zero stored value reads as true. For example, 1 and 2 both give true and only 0
    // gives false.
    _tmp__tmpPayWallEnabled = cursor.getInt(_cursorIndexOfPayWallEnabled);
    _tmpPayWallEnabled = _tmp__tmpPayWallEnabled != 0;
    final boolean _tmpUserHubEnabled;
    final int _tmp__tmpUserHubEnabled;
    _tmp__tmpUserHubEnabled = cursor.getInt(_cursorIndexOfUserHubEnabled);
    _tmpUserHubEnabled = _tmp__tmpUserHubEnabled != 0;
    // Built through the no-argument constructor and setters, so every column value replaces
    // whatever default the entity sets.
    final NewsFeed _item = new NewsFeed();
    _item.setUid(_tmpUid);
    _item.setId(_tmpId);
    _item.setStoreKey(_tmpStoreKey);
    _item.setAdPolicy(_tmpAdPolicy);
    _item.setBase(_tmpBase);
    _item.setBody(_tmpBody);
    _item.setByline(_tmpByline);
    _item.setCategory(_tmpCategory);
    _item.setDescription(_tmpDescription);
    _item.setItemType(_tmpItemType);
    _item.setLicense(_tmpLicense);
    _item.setLink(_tmpLink);
    _item.setPrev(_tmpPrev);
    _item.setNext(_tmpNext);
    _item.setStyle(_tmpStyle);
    _item.setTitle(_tmpTitle);
    _item.setUrl(_tmpUrl);
    _item.setUpdateDate(_tmpUpdateDate);
    _item.setPublishDate(_tmpPublishDate);
    _item.setPage(_tmpPage);
    _item.setPayWallEnabled(_tmpPayWallEnabled);
    _item.setUserHubEnabled(_tmpUserHubEnabled);
    return _item;
  }

  // Reads the 13 NewsItem columns. Unlike the feed converter, every string here stays null when
  // its column is NULL, storeKey included.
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
    // duration is read only when present, so NULL stays distinct from 0.0 in the returned item.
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
    // A Meta is always created, even when both of its columns are NULL, so getMeta on an item read
    // here is never null.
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

  // Lists no type converters, because every column in this class maps to a primitive, a String or
  // a Double without one.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
