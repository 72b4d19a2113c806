/*
 * Maps weather alerts and their texts to weather_alert and weather_alert_text. Each alert is
 * flattened into one row: its subscribable area fills saId, slug and saTitle, and its data fills
 * adId and areaName. Its texts go to the second table, keyed by alertId. Loading reverses this:
 * alerts are read by storeKey and rebuilt with new nested objects, and texts are read per alertId.
 * insert and delete run the parent class's versions inside one transaction. The single-statement
 * methods each run through CoroutinesRoom.execute, with writes inside an explicit transaction.
 */
package com.fenbevex.newsapps.model.weather.alerts.dao;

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
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert;
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlertData;
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlertDataText;
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlertSubscribableArea;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data-access implementation for weather alerts and their texts. Alerts keep the id the
 * service gives them; texts get a key from SQLite and point at their alert through alertId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherAlertsDao_Impl extends WeatherAlertsDao {
  // Each adapter and shared statement below is bound to this database and reused for every call.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeatherAlert> __insertionAdapterOfWeatherAlert;

  private final EntityInsertionAdapter<WeatherAlertDataText> __insertionAdapterOfWeatherAlertDataText;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteWeatherAlerts;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllWeatherAlerts;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteDataText;

  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllDataText;

  public WeatherAlertsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeatherAlert = new EntityInsertionAdapter<WeatherAlert>(__db) {
      @Override
      public String createQuery() {
        // The alert id is bound as given, with no nullif, so an id of 0 is stored under 0 like any
        // other. When an id repeats, the stored row keeps the first alert's title, issued and
        // expires.
        return "INSERT OR IGNORE INTO `weather_alert` (`id`,`storeKey`,`saId`,`slug`,`saTitle`,`title`,`issued`,`expires`,`adId`,`areaName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherAlert value) {
        // Bind positions 1 to 10 follow the column list above. Each nested object is read once
        // into a local before its fields are bound.
        stmt.bindLong(1, value.getId());
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
        final WeatherAlertSubscribableArea _tmpSubscribableArea = value.getSubscribableArea();
        // A missing subscribable area binds NULL to all three of its columns. On load, saId is
        // read back through getInt with no null check, and slug and saTitle come back as empty
        // strings inside a new area object.
        if (_tmpSubscribableArea != null) {
          stmt.bindLong(3, _tmpSubscribableArea.getSaId());
          if (_tmpSubscribableArea.getSlug() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpSubscribableArea.getSlug());
          }
          if (_tmpSubscribableArea.getSaTitle() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpSubscribableArea.getSaTitle());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getIssued() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIssued());
        }
        if (value.getExpires() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExpires());
        }
        // Only adId and areaName of the data are stored in this row. Its text list is not part of
        // it, and texts have their own insert.
        final WeatherAlertData _tmpData = value.getData();
        if (_tmpData != null) {
          stmt.bindLong(9, _tmpData.getAdId());
          if (_tmpData.getAreaName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpData.getAreaName());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    this.__insertionAdapterOfWeatherAlertDataText = new EntityInsertionAdapter<WeatherAlertDataText>(__db) {
      @Override
      public String createQuery() {
        // alertId is bound from the text's own field, so it must already hold the alert's id when
        // the text is inserted; the statement does not look it up.
        return "INSERT OR IGNORE INTO `weather_alert_text` (`id`,`alertId`,`desc`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherAlertDataText value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAlertId());
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
      }
    };
    this.__preparedStmtOfDbDeleteWeatherAlerts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only alert rows. Texts are deleted by their own statements, by alertId.
        final String _query = "DELETE FROM weather_alert WHERE storeKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllWeatherAlerts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weather_alert";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteDataText = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound on each call with one alert's id, so texts of other alerts are untouched.
        final String _query = "DELETE FROM weather_alert_text where alertId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDbDeleteAllDataText = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weather_alert_text";
        return _query;
      }
    };
  }

  // The delete and all inserts commit together, so readers never see the key emptied between them.
  @Override
  public Object insert(final String key, final List<WeatherAlert> data, final Continuation<? super Unit> $completion) {
    // withTransaction hands the lambda a continuation (__cont) tied to the transaction, so the
    // parent's suspending insert runs inside it. If that insert throws, everything it wrote is
    // rolled back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WeatherAlertsDao_Impl.super.insert(key, data, __cont), $completion);
  }

  @Override
  public Object delete(final String key, final Continuation<? super Unit> $completion) {
    // delete is wrapped the same way, so the parent's steps commit or roll back as one.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WeatherAlertsDao_Impl.super.delete(key, __cont), $completion);
  }

  // OR IGNORE skips an alert whose id is already stored, without error.
  @Override
  public Object dbInsertWeatherAlert(final WeatherAlert weatherAlert, final Continuation<? super Unit> $completion) {
    // true flags a write. The begin, setTransactionSuccessful and end below commit the one insert,
    // and an exception from insert skips the success mark, so endTransaction rolls it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWeatherAlert.insert(weatherAlert);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Alerts come back with an empty texts list; the DAO loads the texts separately.
  @Override
  public Object dbGetWeatherAlerts(final String key, final Continuation<? super List<WeatherAlert>> $completion) {
    // The query has no ORDER BY, so SQL leaves the order of alerts unspecified; a caller that
    // needs an order has to sort the list itself.
    final String _sql = "SELECT * FROM weather_alert WHERE storeKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, and storeKey = NULL is never true, so the result is then an
    // empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs without a transaction (false). The pooled query is released in finally, once
    // the cursor is closed.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WeatherAlert>>() {
      @Override
      public List<WeatherAlert> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WeatherAlert> _result = new ArrayList<WeatherAlert>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WeatherAlert _item;
            _item = __entityCursorConverter_WeatherAlert(_cursor);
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
  public Object dbDeleteWeatherAlerts(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins and released in
        // finally after it ends, on success or failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteWeatherAlerts.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // The row count from executeUpdateDelete is ignored, so a key with no alerts succeeds
          // with nothing removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteWeatherAlerts.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAllWeatherAlerts(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllWeatherAlerts.acquire();
        __db.beginTransaction();
        try {
          // Clears the alerts of every key; this statement leaves texts untouched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllWeatherAlerts.release(_stmt);
        }
      }
    }, $completion);
  }

  // nullif(?, 0) turns a text id of 0 into NULL, so SQLite assigns a fresh key and every text is
  // kept.
  @Override
  public Object dbInsertDataText(final WeatherAlertDataText dataText, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert returns nothing here, so the key that SQLite chose for the text is not reported
          // back to the caller.
          __insertionAdapterOfWeatherAlertDataText.insert(dataText);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object dbGetDataText(final int alertId, final Continuation<? super List<WeatherAlertDataText>> $completion) {
    // Returns the texts of one alert in no specified order, since the query has no ORDER BY. An
    // alert id with no texts gives an empty list.
    final String _sql = "SELECT * FROM weather_alert_text WHERE alertId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong widens the int id. alertId has no null case, unlike the string keys.
    _statement.bindLong(_argIndex, alertId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WeatherAlertDataText>>() {
      @Override
      public List<WeatherAlertDataText> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WeatherAlertDataText> _result = new ArrayList<WeatherAlertDataText>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WeatherAlertDataText _item;
            _item = __entityCursorConverter_WeatherAlertDataText(_cursor);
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
  public Object dbDeleteDataText(final int alertId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteDataText.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, alertId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteDataText.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dbDeleteAllDataText(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllDataText.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllDataText.release(_stmt);
        }
      }
    }, $completion);
  }

  // Columns are found by name, and getColumnIndexOrThrow throws if one is missing. Every text
  // column that is NULL becomes an empty string, so a loaded alert never carries a null title,
  // issued, expires, slug, saTitle or areaName, even if it was stored with one.
  private static WeatherAlert __entityCursorConverter_WeatherAlert(final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(cursor, "storeKey");
    final int _cursorIndexOfSaId = CursorUtil.getColumnIndexOrThrow(cursor, "saId");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
    final int _cursorIndexOfSaTitle = CursorUtil.getColumnIndexOrThrow(cursor, "saTitle");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfIssued = CursorUtil.getColumnIndexOrThrow(cursor, "issued");
    final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(cursor, "expires");
    final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(cursor, "adId");
    final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(cursor, "areaName");
    final int _tmpId;
    _tmpId = cursor.getInt(_cursorIndexOfId);
    final String _tmpStoreKey;
    if (cursor.isNull(_cursorIndexOfStoreKey)) {
      _tmpStoreKey = "";
    } else {
      _tmpStoreKey = cursor.getString(_cursorIndexOfStoreKey);
    }
    final int _tmpSaId;
    // saId is read with getInt and no null check, and so is adId below. These are the columns
    // bound NULL when the area or the data was missing.
    _tmpSaId = cursor.getInt(_cursorIndexOfSaId);
    final String _tmpSlug;
    if (cursor.isNull(_cursorIndexOfSlug)) {
      _tmpSlug = "";
    } else {
      _tmpSlug = cursor.getString(_cursorIndexOfSlug);
    }
    final String _tmpSaTitle;
    if (cursor.isNull(_cursorIndexOfSaTitle)) {
      _tmpSaTitle = "";
    } else {
      _tmpSaTitle = cursor.getString(_cursorIndexOfSaTitle);
    }
    final String _tmpTitle;
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = "";
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpIssued;
    if (cursor.isNull(_cursorIndexOfIssued)) {
      _tmpIssued = "";
    } else {
      _tmpIssued = cursor.getString(_cursorIndexOfIssued);
    }
    final String _tmpExpires;
    if (cursor.isNull(_cursorIndexOfExpires)) {
      _tmpExpires = "";
    } else {
      _tmpExpires = cursor.getString(_cursorIndexOfExpires);
    }
    final int _tmpAdId;
    _tmpAdId = cursor.getInt(_cursorIndexOfAdId);
    final String _tmpAreaName;
    if (cursor.isNull(_cursorIndexOfAreaName)) {
      _tmpAreaName = "";
    } else {
      _tmpAreaName = cursor.getString(_cursorIndexOfAreaName);
    }
    // A new area and a new data object are always built, even when all their columns were NULL, so
    // a loaded alert's subscribableArea and data are never null. For example, an alert saved with
    // data null loads with areaName "".
    final WeatherAlertSubscribableArea _tmpSubscribableArea = new WeatherAlertSubscribableArea(_tmpSaId,_tmpSlug,_tmpSaTitle);
    // Each alert gets its own new LinkedList, so no two loaded alerts share a text list.
    final WeatherAlertData _tmpData = new WeatherAlertData(_tmpAdId,new LinkedList<WeatherAlertDataText>(),_tmpAreaName);
    final WeatherAlert _item = new WeatherAlert(_tmpId,_tmpStoreKey,_tmpSubscribableArea,_tmpTitle,_tmpIssued,_tmpExpires,_tmpData);
    return _item;
  }

  // A NULL desc comes back as an empty string, and id and alertId are read as ints.
  private static WeatherAlertDataText __entityCursorConverter_WeatherAlertDataText(final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(cursor, "alertId");
    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
    final int _tmpId;
    _tmpId = cursor.getInt(_cursorIndexOfId);
    final int _tmpAlertId;
    _tmpAlertId = cursor.getInt(_cursorIndexOfAlertId);
    final String _tmpDesc;
    if (cursor.isNull(_cursorIndexOfDesc)) {
      _tmpDesc = "";
    } else {
      _tmpDesc = cursor.getString(_cursorIndexOfDesc);
    }
    final WeatherAlertDataText _item = new WeatherAlertDataText(_tmpId,_tmpAlertId,_tmpDesc);
    return _item;
  }

  // The list is empty because every column maps to an int or a string without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
