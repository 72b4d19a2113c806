/*
 * Stores closings in the OrganizationClosing table, grouped by a store key, and reads them back
 * for one key. The single-statement operations dbInsert, dbDelete, dbDeleteAll and dbGet each run
 * one SQL statement on Room's coroutine executor. The operations insert, delete and deleteAll
 * instead run the parent class's own bodies inside withTransaction. Writes flatten an entry to
 * five columns, and reads rebuild the Organization from the name column alone.
 */
package com.fenbevex.newsapps.model.closings.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenbevex.newsapps.model.closings.Organization;
import com.fenbevex.newsapps.model.closings.OrganizationClosing;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data-access implementation for closings. The @Transaction methods of ClosingsDao run their
 * Kotlin bodies inside one database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClosingsDao_Impl extends ClosingsDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it turns an entry into one INSERT
  // OR REPLACE row.
  private final EntityInsertionAdapter<OrganizationClosing> __insertionAdapterOfOrganizationClosing;

  // Compiled delete statements shared across calls; each use must acquire one and release it
  // afterwards so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDbDelete;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAll;

  public ClosingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizationClosing = new EntityInsertionAdapter<OrganizationClosing>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 uid, 2 storeKey, 3 name, 4
        // message, 5 orgIsActive. nullif turns the default uid 0 into NULL, which leaves the
        // column's value to the database instead of writing 0 for every fresh entry.
        return "INSERT OR REPLACE INTO `OrganizationClosing` (`uid`,`storeKey`,`name`,`message`,`orgIsActive`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationClosing value) {
        stmt.bindLong(1, value.getUid());
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
        // Only the organization's name is stored. A null organization and a null name both write
        // NULL, which reads back as an empty name.
        final Organization _tmpOrganization = value.getOrganization();
        if (_tmpOrganization != null) {
          if (_tmpOrganization.getName() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpOrganization.getName());
          }
        } else {
          stmt.bindNull(3);
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the reader treats any
        // nonzero value as true.
        final int _tmp5 = value.getOrgIsActive() ? 1 : 0;
        stmt.bindLong(5, _tmp5);
      }
    };
    this.__preparedStmtOfDbDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrganizationClosing WHERE storeKey == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrganizationClosing";
        return _query;
      }
    };
  }

  // The delete and the inserts commit together, so readers never see the key emptied between them.
  @Override
  public Object insert(final String key, final List<OrganizationClosing> closings, final Continuation<? super Unit> $completion) {
    // The lambda calls super so that the parent's body, not this override, runs inside the
    // transaction; calling insert here would call this method again and recurse without end.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ClosingsDao_Impl.super.insert(key, closings, __cont), $completion);
  }

  @Override
  public Object delete(final String key, final Continuation<? super Unit> $completion) {
    // As with insert, the parent's body runs inside one transaction, so its steps commit or roll
    // back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ClosingsDao_Impl.super.delete(key, __cont), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ClosingsDao_Impl.super.deleteAll(__cont), $completion);
  }

  @Override
  public Object dbDelete(final String key, final Continuation<? super Unit> $completion) {
    // The true argument runs the work as a write on Room's transaction executor; the caller
    // suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDelete.acquire();
        int _argIndex = 1;
        // With a null key the WHERE clause compares against NULL, which is never true in SQL, so
        // nothing is deleted.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back. The finally block also hands the statement back for reuse.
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

  @Override
  public Object dbDeleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every row whatever its key, using the same acquire, transaction and release
        // pattern as dbDelete.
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

  @Override
  public Object dbGet(final String key, final Continuation<? super List<OrganizationClosing>> $completion) {
    // Matches rows whose storeKey equals the key exactly; a null key matches none and yields an
    // empty list.
    final String _sql = "SELECT * FROM OrganizationClosing WHERE storeKey == ?";
    // The query is bound here, before it runs, and released in the finally block once the cursor
    // has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Lets cancelling the calling coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrganizationClosing>>() {
      @Override
      public List<OrganizationClosing> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count, so no rows give an empty list, never null.
          final List<OrganizationClosing> _result = new ArrayList<OrganizationClosing>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrganizationClosing _item;
            _item = __entityCursorConverter_OrganizationClosing(_cursor);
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
  public Object dbInsert(final OrganizationClosing closing, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Goes through the insertion adapter, so the same INSERT OR REPLACE statement and
          // bindings set up in the constructor apply.
          __insertionAdapterOfOrganizationClosing.insert(closing);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Looks up each column by name, so the column order of SELECT * does not matter;
  // getColumnIndexOrThrow throws if a column is missing. NULL text columns become empty strings,
  // matching the Kotlin defaults. For example, the row (7, "k", NULL, "Closed", 0) becomes uid 7,
  // storeKey "k", organization name "", message "Closed" and orgIsActive false.
  private static OrganizationClosing __entityCursorConverter_OrganizationClosing(final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
    final int _cursorIndexOfOrgIsActive = CursorUtil.getColumnIndexOrThrow(cursor, "orgIsActive");
    final int _tmpUid;
    _tmpUid = cursor.getInt(_cursorIndexOfUid);
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final String _tmpName;
    if (cursor.isNull(_cursorIndexOfName)) {
      _tmpName = "";
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpMessage;
    if (cursor.isNull(_cursorIndexOfMessage)) {
      _tmpMessage = "";
    } else {
      _tmpMessage = cursor.getString(_cursorIndexOfMessage);
    }
    final boolean _tmpOrgIsActive;
    final int _tmp__tmpOrgIsActive;
    _tmp__tmpOrgIsActive = cursor.getInt(_cursorIndexOfOrgIsActive);
    _tmpOrgIsActive = _tmp__tmpOrgIsActive != 0;
    final Organization _tmpOrganization = new Organization(_tmpName);
    final OrganizationClosing _item = new OrganizationClosing(_tmpUid,_tmpStoreKey,_tmpOrganization,_tmpMessage,_tmpOrgIsActive);
    return _item;
  }

  // Returns an empty list because strings, ints and the 0/1 flag map to columns without any type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
