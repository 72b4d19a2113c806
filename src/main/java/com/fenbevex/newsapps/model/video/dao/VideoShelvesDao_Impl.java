/*
 * Maps VideoShelf objects to rows of video_shelves. An insertion adapter binds one shelf, two
 * shared statements delete one key's rows or every row, and a cursor converter rebuilds shelves by
 * column name. Every method returns through CoroutinesRoom.execute, so the caller suspends until
 * the work is done. Writes wrap their single statement in an explicit transaction.
 */
package com.fenbevex.newsapps.model.video.dao;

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
import com.fenbevex.newsapps.model.video.VideoShelf;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-style data-access implementation for the video shelves, stored one row per shelf under the
 * shelves URL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoShelvesDao_Impl extends VideoShelvesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoShelf> __insertionAdapterOfVideoShelf;

  private final SharedSQLiteStatement __preparedStmtOfDbDelete;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAll;

  public VideoShelvesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoShelf = new EntityInsertionAdapter<VideoShelf>(__db) {
      @Override
      public String createQuery() {
        // nullif sends a uid of 0 as NULL, so SQLite assigns a fresh key: inserting two new
        // shelves, both with uid 0, gives two rows. OR REPLACE makes a row that conflicts on a
        // unique column overwrite the old one instead of failing.
        return "INSERT OR REPLACE INTO `video_shelves` (`uid`,`storeKey`,`title`,`link`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoShelf value) {
        // Bind positions 1 to 4 follow the column list in the INSERT text, so the two must change
        // together.
        stmt.bindLong(1, value.getUid());
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // A null link is stored as NULL and loaded back as null, so a shelf with no link is still
        // empty after a round trip.
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
      }
    };
    this.__preparedStmtOfDbDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The key is bound on each use, and releasing the statement lets the next delete reuse the
        // compiled statement.
        final String _query = "DELETE FROM video_shelves WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video_shelves";
        return _query;
      }
    };
  }

  // Shelves come back in the order they were inserted, which is the order the service gave.
  @Override
  public Object dbGet(final String key, final Continuation<? super List<VideoShelf>> $completion) {
    // Rows are sorted by uid, so the list follows key order rather than whatever order SQLite
    // scans them in.
    final String _sql = "SELECT * FROM video_shelves WHERE storeKey = ? ORDER BY uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, and storeKey = NULL is never true in SQL, so the result is then
    // an empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read without a transaction. The query object taken from the pool is released
    // in finally, after the cursor closes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VideoShelf>>() {
      @Override
      public List<VideoShelf> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<VideoShelf> _result = new ArrayList<VideoShelf>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VideoShelf _item;
            _item = __entityCursorConverter_VideoShelf(_cursor);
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
  public Object dbInsert(final VideoShelf shelf, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if insert did not throw. Otherwise
        // endTransaction in finally rolls the insert back, so a failed bind leaves the table as it
        // was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVideoShelf.insert(shelf);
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
        // The key is bound before the transaction begins. A null key deletes nothing, because
        // storeKey = NULL never matches.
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
          // The statement is released after endTransaction on both success and failure, so the
          // shared statement is always given back.
          __preparedStmtOfDbDelete.release(_stmt);
        }
      }
    }, $completion);
  }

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

  // Columns are found by name, and getColumnIndexOrThrow throws if one is missing. A NULL storeKey
  // becomes an empty string to fit the non-null field, while a NULL title or link stays null.
  private static VideoShelf __entityCursorConverter_VideoShelf(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _tmpUid;
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpLink;
    if (cursor.isNull(_cursorIndexOfLink)) {
      _tmpLink = null;
    } else {
      _tmpLink = cursor.getString(_cursorIndexOfLink);
    }
    final VideoShelf _item = new VideoShelf(_tmpUid,_tmpStoreKey,_tmpTitle,_tmpLink);
    return _item;
  }

  // The list is empty because every column is a plain int or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
