/*
 * Stores and loads the sections payload in four SQLite tables through Room: sections rows found by
 * storeKey, and news_tab, carousel_item and custom_tool rows that point back to one of them by
 * sectionsId. Each public method is a Kotlin suspend function seen from Java, taking a
 * Continuation and completing through CoroutinesRoom.execute. Every write runs a single statement
 * in its own transaction, so calls made one after another commit separately. A caller that needs a
 * whole payload replaced at once must open an outer transaction around them. Reads bind their
 * argument, copy each cursor row into a new entity and return the list, turning NULL text into
 * empty strings.
 */
package com.fenbevex.newsapps.model.sections.v3.dao;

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
import com.fenbevex.newsapps.model.sections.v3.CarouselItem;
import com.fenbevex.newsapps.model.sections.v3.CustomTool;
import com.fenbevex.newsapps.model.sections.v3.NewsTab;
import com.fenbevex.newsapps.model.sections.v3.Sections;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data-access implementation for the sections payload: one sections row per key and its tabs,
 * carousel items and tools, linked by the sections id. Inserts use OR ABORT, as plain @Insert does.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SectionsDao_Impl extends SectionsDao {
  // All statements, transactions and executors used below come from this database.
  private final RoomDatabase __db;

  // Each insertion adapter reuses one compiled INSERT, binding a new entity on every call.
  private final EntityInsertionAdapter<Sections> __insertionAdapterOfSections;

  private final EntityInsertionAdapter<NewsTab> __insertionAdapterOfNewsTab;

  private final EntityInsertionAdapter<CarouselItem> __insertionAdapterOfCarouselItem;

  private final EntityInsertionAdapter<CustomTool> __insertionAdapterOfCustomTool;

  // Shared DELETE statements hand out one reused compiled statement; every acquire must be matched
  // by a release, which each method does in finally.
  private final SharedSQLiteStatement __preparedStmtOfDbDelete;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteNewsTabs;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteCarouselItems;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteCustomTools;

  // The DeleteAll statements take no argument and empty one whole table.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllSections;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllNewsTabs;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllCarouselItems;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllCustomTools;

  // Builds every adapter and statement up front; their SQL is compiled on first use, not here.
  public SectionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSections = new EntityInsertionAdapter<Sections>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL, so a Sections whose id is still 0 is inserted with a
        // NULL id; any other id is inserted as given, and under OR ABORT a clash with an existing
        // row fails the statement, undoes its changes and throws.
        return "INSERT OR ABORT INTO `sections` (`id`,`storeKey`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sections value) {
        stmt.bindLong(1, value.getId());
        // A null storeKey is stored as SQL NULL; __entityCursorConverter_Sections later reads that
        // row back with an empty string, not null.
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
      }
    };
    this.__insertionAdapterOfNewsTab = new EntityInsertionAdapter<NewsTab>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 goes in as NULL as for sections; sectionsId is bound exactly as given, so the
        // caller supplies the parent row's id.
        return "INSERT OR ABORT INTO `news_tab` (`uid`,`sectionsId`,`itemType`,`title`,`link`,`target`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsTab value) {
        // Positions are 1-based and follow the column list in the query; each text column binds
        // NULL for null and the string otherwise.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getSectionsId());
        if (value.getItemType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget());
        }
      }
    };
    this.__insertionAdapterOfCarouselItem = new EntityInsertionAdapter<CarouselItem>(__db) {
      @Override
      public String createQuery() {
        // Here target comes before title, unlike news_tab, so bind positions 4 and 5 follow this
        // list and not the tab adapter's.
        return "INSERT OR ABORT INTO `carousel_item` (`uid`,`sectionsId`,`itemType`,`target`,`title`,`link`,`image`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarouselItem value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getSectionsId());
        if (value.getItemType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemType());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTarget());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLink());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
      }
    };
    this.__insertionAdapterOfCustomTool = new EntityInsertionAdapter<CustomTool>(__db) {
      @Override
      public String createQuery() {
        // Same column order as carousel_item without image, so position 6 is link.
        return "INSERT OR ABORT INTO `custom_tool` (`uid`,`sectionsId`,`itemType`,`target`,`title`,`link`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomTool value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getSectionsId());
        if (value.getItemType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemType());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTarget());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLink());
        }
      }
    };
    this.__preparedStmtOfDbDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only the sections table; rows in the other three tables are removed by their own
        // methods, keyed by sections id.
        final String _query = "DELETE FROM sections where storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteNewsTabs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_tab where sectionsId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteCarouselItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM carousel_item where sectionsId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteCustomTools = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM custom_tool where sectionsId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllSections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sections";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllNewsTabs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_tab";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllCarouselItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM carousel_item";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllCustomTools = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM custom_tool";
        return _query;
      }
    };
  }

  // An id of 0 lets SQLite assign the key, which insert() then reads back for the child rows.
  @Override
  public Object dbInsert(final Sections sections, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction dispatcher; the suspended caller
    // resumes with Unit after the commit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back, so the exception reaches the caller with nothing written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSections.insert(sections);
          __db.setTransactionSuccessful();
          // Only Unit comes back: the id given to the row is not returned by this method, so a
          // caller needing it reads the row back, for example through dbGetSections with the same
          // storeKey.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts one tab per call and transaction; nothing here fills in sectionsId, so it must already
  // hold the parent's id.
  @Override
  public Object dbInsert(final NewsTab newsTab, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsTab.insert(newsTab);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // One carousel item per call; inserting ten items this way means ten separate transactions
  // unless the caller opens an outer one.
  @Override
  public Object dbInsert(final CarouselItem newsTab, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCarouselItem.insert(newsTab);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object dbInsert(final CustomTool newsTab, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomTool.insert(newsTab);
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
        // The statement is taken before the transaction begins and handed back in finally after
        // endTransaction, so it is released even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDelete.acquire();
        int _argIndex = 1;
        // In SQL storeKey = NULL is never true, so a null key deletes no row.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // The affected row count is discarded; a key with no rows is not an error.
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

  // Child rows are deleted by sectionsId, not store key, so the id has to be known first, for
  // example by calling dbGetSections before dbDelete removes the row it would be read from.
  @Override
  public Object dbDeleteNewsTabs(final int sectionsId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteNewsTabs.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sectionsId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteNewsTabs.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteCarouselItems(final int sectionsId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteCarouselItems.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sectionsId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteCarouselItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteCustomTools(final int sectionsId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteCustomTools.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sectionsId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteCustomTools.release(_stmt);
        }
      }
    }, $completion);
  }

  // Each DeleteAll method empties one table in its own transaction; clearing all four takes four
  // calls, and a failure partway leaves the remaining tables untouched.
  @Override
  public Object dbDeleteAllSections(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllSections.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllSections.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAllNewsTabs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllNewsTabs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllNewsTabs.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAllCarouselItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllCarouselItems.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllCarouselItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAllCustomTools(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllCustomTools.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllCustomTools.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbGetSections(final String key, final Continuation<? super List<Sections>> $completion) {
    // storeKey = NULL never matches, so a null key yields an empty list; without ORDER BY, several
    // rows sharing a key come back in an order the query does not fix.
    final String _sql = "SELECT * FROM sections where storeKey = ?";
    // The pooled query holds one argument slot and is released in finally, only after the cursor
    // has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Sections>>() {
      @Override
      public List<Sections> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front; no matching row gives an empty list, never null.
          final List<Sections> _result = new ArrayList<Sections>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Sections _item;
            _item = __entityCursorConverter_Sections(_cursor);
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
  public Object dbGetNewsTabs(final int sectionsId, final Continuation<? super List<NewsTab>> $completion) {
    // Tabs come back in ascending uid, for example uids 7, 3, 5 are returned as 3, 5, 7.
    final String _sql = "SELECT * FROM news_tab where sectionsId = ? order by uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionsId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsTab>>() {
      @Override
      public List<NewsTab> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NewsTab> _result = new ArrayList<NewsTab>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsTab _item;
            _item = __entityCursorConverter_NewsTab(_cursor);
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
  public Object dbGetCarouselItems(final int sectionsId, final Continuation<? super List<CarouselItem>> $completion) {
    // Same ascending-uid order as the tabs.
    final String _sql = "SELECT * FROM carousel_item where sectionsId = ? order by uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionsId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CarouselItem>>() {
      @Override
      public List<CarouselItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CarouselItem> _result = new ArrayList<CarouselItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarouselItem _item;
            _item = __entityCursorConverter_CarouselItem(_cursor);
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
  public Object dbGetCustomTools(final int sectionsId, final Continuation<? super List<CustomTool>> $completion) {
    // Same ascending-uid order as the tabs.
    final String _sql = "SELECT * FROM custom_tool where sectionsId = ? order by uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionsId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomTool>>() {
      @Override
      public List<CustomTool> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CustomTool> _result = new ArrayList<CustomTool>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomTool _item;
            _item = __entityCursorConverter_CustomTool(_cursor);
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

  // Columns are looked up by name, so the column order of SELECT * does not matter;
  // getColumnIndexOrThrow throws IllegalArgumentException if one is absent.
  private static Sections __entityCursorConverter_Sections(final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _tmpId;
    _tmpId = cursor.getInt(_cursorIndexOfId);
    final String _tmpStoreKey;
    // NULL text becomes an empty string, so a storeKey written as null reads back as "" and no
    // longer equals null.
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    // Sections is filled through its no-argument constructor and setters, while the child entities
    // below are built through their constructors.
    final Sections _item = new Sections();
    _item.setId(_tmpId);
    _item.setStoreKey(_tmpStoreKey);
    return _item;
  }

  // Maps one news_tab row; each of its four text columns turns NULL into an empty string.
  private static NewsTab __entityCursorConverter_NewsTab(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfSectionsId = CursorUtil.getColumnIndexOrThrow(cursor, "sectionsId");
    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(cursor, "target");
    final int _tmpUid;
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final int _tmpSectionsId;
    _tmpSectionsId = cursor.getInt(_cursorIndexOfSectionsId);
    final String _tmpItemType;
    if (cursor.isNull(_cursorIndexOfItemType)) {
      _tmpItemType = "";
    } else {
      _tmpItemType = cursor.getString(_cursorIndexOfItemType);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = "";
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpLink;
    if (cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = "";
    } else {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
    }
    final String _tmpTarget;
    if (cursor.isNull(_cursorIndexOfTarget)) {
      _tmpTarget = "";
    } else {
      _tmpTarget = cursor.getString(_cursorIndexOfTarget);
    }
    // Arguments follow NewsTab's parameter order, with title before target, which differs from the
    // carousel and tool order; all four are Strings, so a swap would compile.
    final NewsTab _item = new NewsTab(_tmpUid,_tmpSectionsId,_tmpItemType,_tmpTitle,_tmpLink,_tmpTarget);
    return _item;
  }

  private static CarouselItem __entityCursorConverter_CarouselItem(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfSectionsId = CursorUtil.getColumnIndexOrThrow(cursor, "sectionsId");
    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
    final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(cursor, "target");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
    final int _tmpUid;
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final int _tmpSectionsId;
    _tmpSectionsId = cursor.getInt(_cursorIndexOfSectionsId);
    final String _tmpItemType;
    if (cursor.isNull(_cursorIndexOfItemType)) {
      _tmpItemType = "";
    } else {
      _tmpItemType = cursor.getString(_cursorIndexOfItemType);
    }
    final String _tmpTarget;
    if (cursor.isNull(_cursorIndexOfTarget)) {
      _tmpTarget = "";
    } else {
      _tmpTarget = cursor.getString(_cursorIndexOfTarget);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = "";
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpLink;
    if (cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = "";
    } else {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
    }
    final String _tmpImage;
    if (cursor.isNull(_cursorIndexOfImage)) {
      _tmpImage = "";
    } else {
      _tmpImage = cursor.getString(_cursorIndexOfImage);
    }
    // CarouselItem takes itemType, target, title, link, then image.
    final CarouselItem _item = new CarouselItem(_tmpUid,_tmpSectionsId,_tmpItemType,_tmpTarget,_tmpTitle,_tmpLink,_tmpImage);
    return _item;
  }

  private static CustomTool __entityCursorConverter_CustomTool(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfSectionsId = CursorUtil.getColumnIndexOrThrow(cursor, "sectionsId");
    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
    final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(cursor, "target");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _tmpUid;
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final int _tmpSectionsId;
    _tmpSectionsId = cursor.getInt(_cursorIndexOfSectionsId);
    final String _tmpItemType;
    if (cursor.isNull(_cursorIndexOfItemType)) {
      _tmpItemType = "";
    } else {
      _tmpItemType = cursor.getString(_cursorIndexOfItemType);
    }
    final String _tmpTarget;
    if (cursor.isNull(_cursorIndexOfTarget)) {
      _tmpTarget = "";
    } else {
      _tmpTarget = cursor.getString(_cursorIndexOfTarget);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = "";
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpLink;
    if (cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = "";
    } else {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
    }
    // Same argument order as CarouselItem, without image.
    final CustomTool _item = new CustomTool(_tmpUid,_tmpSectionsId,_tmpItemType,_tmpTarget,_tmpTitle,_tmpLink);
    return _item;
  }

  // Empty because every column mapped here is an int or a String, which need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
