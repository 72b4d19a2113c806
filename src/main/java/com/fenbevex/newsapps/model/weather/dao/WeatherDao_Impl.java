/*
 * Stores and loads weather records and three kinds of child rows (hourly forecasts, daily
 * forecasts and current conditions) in SQLite through Room, on the coroutine path. Writes run
 * inside an explicit transaction. Inserts go through one insertion adapter per table, which maps
 * an object's getters onto numbered statement parameters. Deletes reuse one shared prepared
 * statement per query, acquired before binding and released in a finally block. Reads bind a
 * pooled query, walk the cursor and rebuild each object through setters: weather rows are matched
 * by storeKey, child rows by the integer weatherId. Child rows can be deleted by storeKey or all
 * at once.
 */
package com.fenbevex.newsapps.model.weather.dao;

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

import com.fenbevex.newsapps.model.weather.CurrentConditions;
import com.fenbevex.newsapps.model.weather.DailyForecast;
import com.fenbevex.newsapps.model.weather.HourlyForecast;
import com.fenbevex.newsapps.model.weather.Weather;
import com.fenbevex.newsapps.model.weather.WeatherResults;
import com.fenbevex.newsapps.model.weather.WeatherResultsLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract WeatherDao. Each override is a Kotlin suspend function seen from Java,
 * so it returns Object: either the finished result or the suspension marker, with the result
 * delivered later through the continuation argument. All members share the one RoomDatabase passed
 * to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDao_Impl extends WeatherDao {
  // Every adapter and shared statement below is built against this database, and every transaction
  // in this class begins and ends on it.
  private final RoomDatabase __db;

  // Flattens a Weather, including its location and results objects, into one row of the weather
  // table. The compiled INSERT is kept and reused across calls instead of being rebuilt each time.
  private final EntityInsertionAdapter<Weather> __insertionAdapterOfWeather;

  // Writes one HourlyForecast per call into hourly_forecasts, with its weatherId column pointing
  // back to a weather row by number.
  private final EntityInsertionAdapter<HourlyForecast> __insertionAdapterOfHourlyForecast;

  // Writes DailyForecast rows. The table has the same key, storeKey and weatherId layout as the
  // hourly one, but different value columns.
  private final EntityInsertionAdapter<DailyForecast> __insertionAdapterOfDailyForecast;

  // Writes CurrentConditions rows into current_conditions, which is read back by weatherId like
  // the two forecast tables.
  private final EntityInsertionAdapter<CurrentConditions> __insertionAdapterOfCurrentConditions;

  // Holds the one-parameter delete that removes weather rows whose storeKey equals the bound key.
  // It is handed out by acquire and must come back through release.
  private final SharedSQLiteStatement __preparedStmtOfDbDelete;

  // Holds the parameterless delete that empties the weather table. Child tables are not touched by
  // this statement.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAll;

  // Holds the delete of hourly forecast rows matched on storeKey, not on weatherId, even though
  // reads of this table go by weatherId.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteHourlyForecast;

  // Holds the parameterless delete that empties hourly_forecasts.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllHourlyForecast;

  // Holds the delete of daily forecast rows matched on storeKey.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteDailyForecast;

  // Holds the parameterless delete that empties daily_forecasts.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllDailyForecast;

  // Holds the delete of current-conditions rows matched on storeKey.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteCurrentConditions;

  // Holds the parameterless delete that empties current_conditions.
  private final SharedSQLiteStatement __preparedStmtOfDbDeleteAllCurrentConditions;

  // Builds all four insertion adapters and all eight delete statements up front, each tied to the
  // same database. Every createQuery override only supplies SQL text for the Room base class to
  // compile. No statement is run here.
  public WeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeather = new EntityInsertionAdapter<Weather>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate uid, end the statement
        // with an error instead of replacing or skipping the row. nullif(?, 0) turns a bound uid
        // of 0 into SQL NULL and leaves any other value as it is. For example, uid 0 is stored as
        // NULL, so SQLite assigns a new rowid if uid is the table's integer primary key, while uid
        // 7 is stored as 7. The nine placeholders map, in order, to the nine listed columns.
        return "INSERT OR ABORT INTO `weather` (`uid`,`storeKey`,`locationUid`,`lat`,`city`,`state`,`long`,`zip`,`resultsUid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weather value) {
        // The uid is bound as given, even when it is 0. The swap to NULL happens inside the SQL
        // through nullif, not here.
        stmt.bindLong(1, value.getUid());
        // A null String is bound as SQL NULL, because bindString does not take null. The same
        // check guards every nullable text column in all four adapters.
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
        // The location object supplies columns 3 to 8 of the same row. It is not stored in a table
        // of its own.
        final WeatherResultsLocation _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          // locationUid is bound as a number only when a location exists. With no location it
          // becomes NULL in the else branch.
          stmt.bindLong(3, _tmpLocation.getLocationUid());
          if (_tmpLocation.getLat() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpLocation.getLat());
          }
          if (_tmpLocation.getCity() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpLocation.getCity());
          }
          if (_tmpLocation.getState() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpLocation.getState());
          }
          if (_tmpLocation.getLong() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpLocation.getLong());
          }
          if (_tmpLocation.getZip() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpLocation.getZip());
          }
        } else {
          // With no location, all six location columns are NULL. When dbGet reads such a row back,
          // it still builds a location object: locationUid comes out as 0 from getInt, and the
          // five text fields come out null.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // Only the results object's id is written, into column 9. No other part of that object is
        // stored by this adapter.
        final WeatherResults _tmpResults = value.getResults();
        if (_tmpResults != null) {
          stmt.bindLong(9, _tmpResults.getResultsUid());
        } else {
          stmt.bindNull(9);
        }
      }
    };
    this.__insertionAdapterOfHourlyForecast = new EntityInsertionAdapter<HourlyForecast>(__db) {
      @Override
      public String createQuery() {
        // Eighteen columns match eighteen placeholders, and each getter must bind at its column's
        // position in this list. For example, pop is the fifth column, so getPop is bound at index
        // 5. Reordering the list means renumbering the binds below.
        return "INSERT OR ABORT INTO `hourly_forecasts` (`uid`,`storeKey`,`weatherId`,`skyCovPct`,`pop`,`wxCode`,`windDirDegrees`,`day`,`windDir`,`wx`,`windSpeed`,`temp`,`dewp`,`dayNight`,`sunrise`,`time`,`sunset`,`icon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HourlyForecast value) {
        // The uid goes in as a long. Zero is turned into NULL by nullif in the SQL above.
        stmt.bindLong(1, value.getUid());
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
        // weatherId is bound as a plain number and is never NULL. dbGetHourlyForecast later
        // matches on this value, so a row saved with the wrong id will not be found under its
        // weather record.
        stmt.bindLong(3, value.getWeatherId());
        // From here on, every value column is text, stored exactly as the getter returns it. No
        // number, unit or date conversion happens on the way in or out.
        if (value.getSkyCovPct() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSkyCovPct());
        }
        if (value.getPop() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPop());
        }
        if (value.getWxCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWxCode());
        }
        if (value.getWindDirDegrees() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWindDirDegrees());
        }
        if (value.getDay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDay());
        }
        if (value.getWindDir() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWindDir());
        }
        if (value.getWx() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWx());
        }
        if (value.getWindSpeed() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWindSpeed());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTemp());
        }
        if (value.getDewp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDewp());
        }
        if (value.getDayNight() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDayNight());
        }
        if (value.getSunrise() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSunrise());
        }
        if (value.getTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTime());
        }
        if (value.getSunset() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSunset());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIcon());
        }
      }
    };
    this.__insertionAdapterOfDailyForecast = new EntityInsertionAdapter<DailyForecast>(__db) {
      @Override
      public String createQuery() {
        // Same key layout as the hourly insert: uid through nullif at 1, storeKey at 2, weatherId
        // at 3. Fifteen text columns follow, and each bind index below matches the column's
        // position in this list.
        return "INSERT OR ABORT INTO `daily_forecasts` (`uid`,`storeKey`,`weatherId`,`windSpeed`,`dayOfWeek`,`textDescription`,`pop`,`windDir`,`high`,`date`,`sunset`,`low`,`windDirWords`,`wxCode`,`day`,`sunrise`,`wx`,`icon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyForecast value) {
        stmt.bindLong(1, value.getUid());
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
        // This link value is what dbGetDailyForecast filters on. It is bound numerically, without
        // a null branch.
        stmt.bindLong(3, value.getWeatherId());
        if (value.getWindSpeed() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWindSpeed());
        }
        if (value.getDayOfWeek() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDayOfWeek());
        }
        if (value.getTextDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTextDescription());
        }
        if (value.getPop() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPop());
        }
        if (value.getWindDir() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWindDir());
        }
        if (value.getHigh() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHigh());
        }
        if (value.getDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate());
        }
        if (value.getSunset() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSunset());
        }
        if (value.getLow() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLow());
        }
        if (value.getWindDirWords() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWindDirWords());
        }
        if (value.getWxCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWxCode());
        }
        if (value.getDay() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDay());
        }
        if (value.getSunrise() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSunrise());
        }
        if (value.getWx() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWx());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIcon());
        }
      }
    };
    this.__insertionAdapterOfCurrentConditions = new EntityInsertionAdapter<CurrentConditions>(__db) {
      @Override
      public String createQuery() {
        // Eighteen columns again: uid, storeKey and weatherId first, then fifteen text columns for
        // the current readings, bound at their positions in this list.
        return "INSERT OR ABORT INTO `current_conditions` (`uid`,`storeKey`,`weatherId`,`visibility`,`pressure`,`apparentTemp`,`windDir`,`wx`,`windSpeed`,`moonPhase`,`temp`,`cloudCover`,`humidity`,`dewp`,`sunset`,`sunrise`,`time`,`icon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrentConditions value) {
        stmt.bindLong(1, value.getUid());
        if (value.getStoreKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoreKey());
        }
        // Ties the conditions row to a weather record by number. dbGetCurrentConditions reads rows
        // back by this value.
        stmt.bindLong(3, value.getWeatherId());
        if (value.getVisibility() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVisibility());
        }
        if (value.getPressure() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPressure());
        }
        if (value.getApparentTemp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApparentTemp());
        }
        if (value.getWindDir() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWindDir());
        }
        if (value.getWx() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWx());
        }
        if (value.getWindSpeed() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWindSpeed());
        }
        if (value.getMoonPhase() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMoonPhase());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTemp());
        }
        if (value.getCloudCover() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCloudCover());
        }
        if (value.getHumidity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHumidity());
        }
        if (value.getDewp() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDewp());
        }
        if (value.getSunset() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSunset());
        }
        if (value.getSunrise() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSunrise());
        }
        if (value.getTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTime());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIcon());
        }
      }
    };
    // Matching is exact string equality on storeKey. A key bound as NULL matches no row, because
    // NULL = NULL is not true in SQL.
    this.__preparedStmtOfDbDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weather WHERE storeKey = ?";
        return _query;
      }
    };
    // No WHERE clause, so every weather row is removed, whatever its storeKey.
    this.__preparedStmtOfDbDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weather";
        return _query;
      }
    };
    // Removes hourly rows sharing a storeKey. Rows are not matched by their parent weather id
    // here.
    this.__preparedStmtOfDbDeleteHourlyForecast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hourly_forecasts WHERE storeKey = ?";
        return _query;
      }
    };
    // Empties the hourly forecast table in one statement.
    this.__preparedStmtOfDbDeleteAllHourlyForecast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hourly_forecasts";
        return _query;
      }
    };
    // Removes daily rows whose storeKey equals the bound key.
    this.__preparedStmtOfDbDeleteDailyForecast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM daily_forecasts WHERE storeKey = ?";
        return _query;
      }
    };
    // Empties the daily forecast table in one statement.
    this.__preparedStmtOfDbDeleteAllDailyForecast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM daily_forecasts";
        return _query;
      }
    };
    // Removes current-conditions rows whose storeKey equals the bound key.
    this.__preparedStmtOfDbDeleteCurrentConditions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM current_conditions WHERE storeKey = ?";
        return _query;
      }
    };
    // Empties the current-conditions table in one statement.
    this.__preparedStmtOfDbDeleteAllCurrentConditions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM current_conditions";
        return _query;
      }
    };
  }

  // Runs through CoroutinesRoom.execute with the transaction flag set, so Room runs the callable
  // on its transaction executor and the caller suspends until it finishes. The insert's outcome
  // decides whether the transaction commits.
  @Override
  public Object dbInsert(final Weather weather, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An explicit transaction around the single insert makes it commit or roll back as one
        // unit.
        __db.beginTransaction();
        try {
          // On a constraint conflict the OR ABORT insert throws. The success mark on the next line
          // is then skipped, and the error reaches the suspended caller.
          __insertionAdapterOfWeather.insert(weather);
          // Marks the transaction for commit. It must come after the insert and before the finally
          // block, or endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commits if the transaction was marked successful and rolls back otherwise. It runs in
          // finally so the transaction is closed even when the insert throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The overload is picked at compile time by the argument's static type. This one writes a single
  // hourly row inside its own transaction.
  @Override
  public Object dbInsert(final HourlyForecast forecast, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One row per call. A list of forecasts needs one call, and one transaction, per
          // element.
          __insertionAdapterOfHourlyForecast.insert(forecast);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes one daily forecast row under the same begin, mark and end pattern as the other inserts.
  @Override
  public Object dbInsert(final DailyForecast forecast, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A duplicate key makes this throw, so the whole call rolls back and nothing is written.
          __insertionAdapterOfDailyForecast.insert(forecast);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes one current-conditions row inside its own transaction, then returns Unit to the
  // coroutine.
  @Override
  public Object dbInsert(final CurrentConditions conditions,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If this throws, the finally block below still closes the transaction without
          // committing.
          __insertionAdapterOfCurrentConditions.insert(conditions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The key is bound before the transaction starts. The statement then runs, and both the
  // transaction and the statement are released in finally, in that order. A null key is bound as
  // NULL and so deletes nothing.
  @Override
  public Object dbDelete(final String key, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared compiled DELETE. Every acquire here is paired with the release in the
        // finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDelete.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          // The returned count of deleted rows is dropped. Deleting zero rows is not treated as an
          // error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returning the statement after the transaction ends, even on failure, lets the next
          // call reuse the compiled DELETE.
          __preparedStmtOfDbDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears the weather table inside a transaction. No key is bound, because the statement has no
  // parameters.
  @Override
  public Object dbDeleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every weather row. The forecast and conditions tables keep their rows unless
          // their own delete-all methods are called.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes hourly rows by storeKey, using the same acquire, bind, transaction and release order
  // as dbDelete.
  @Override
  public Object dbDeleteHourlyForecast(final String key, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteHourlyForecast.acquire();
        int _argIndex = 1;
        // A null key binds NULL, which matches no row, so the call completes without deleting
        // anything.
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
          __preparedStmtOfDbDeleteHourlyForecast.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties the hourly table inside a transaction and returns the shared statement afterwards.
  @Override
  public Object dbDeleteAllHourlyForecast(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllHourlyForecast.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllHourlyForecast.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes daily rows by storeKey, with the same bind-before-transaction and release-in-finally
  // order as the other keyed deletes.
  @Override
  public Object dbDeleteDailyForecast(final String key, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteDailyForecast.acquire();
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
          __preparedStmtOfDbDeleteDailyForecast.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties the daily table. There is nothing to bind, so the statement runs as soon as the
  // transaction begins.
  @Override
  public Object dbDeleteAllDailyForecast(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllDailyForecast.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllDailyForecast.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes current-conditions rows by storeKey. As with the other keyed deletes, a null key
  // removes nothing.
  @Override
  public Object dbDeleteCurrentConditions(final String key, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteCurrentConditions.acquire();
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
          __preparedStmtOfDbDeleteCurrentConditions.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties the current-conditions table inside a transaction.
  @Override
  public Object dbDeleteAllCurrentConditions(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDbDeleteAllCurrentConditions.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDbDeleteAllCurrentConditions.release(_stmt);
        }
      }
    }, continuation);
  }

  // Loads every weather row with the given storeKey. The query is bound on the calling thread,
  // then run on Room's executor without a transaction, so the caller suspends until the list is
  // built. A null key returns an empty list.
  @Override
  public Object dbGet(final String storeKey, Continuation<? super List<Weather>> continuation) {
    // SELECT * returns every column of the table. The name lookups below find each column by name,
    // so column order in the table does not matter here.
    final String _sql = "SELECT * FROM weather WHERE storeKey = ?";
    // Takes a pooled query object with room for one argument. It is given back through release in
    // the finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (storeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeKey);
    }
    // The cancellation signal is passed to execute together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Weather>>() {
      @Override
      public List<Weather> call() throws Exception {
        // The query runs inside the callable, so it runs on the executor and not on the calling
        // thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once, before the loop. A missing column throws here,
          // before any row is read, instead of failing partway through the results.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfLocationLocationUid = CursorUtil.getColumnIndexOrThrow(_cursor, "locationUid");
          final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfLocationState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLocationLong = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
          final int _cursorIndexOfLocationZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfResultsResultsUid = CursorUtil.getColumnIndexOrThrow(_cursor, "resultsUid");
          // Sizing the list to the cursor's row count avoids growing it row by row. A query with
          // no matches gives an empty list, not null.
          final List<Weather> _result = new ArrayList<Weather>(_cursor.getCount());
          // Builds one Weather per row, in cursor order. No ORDER BY is given, so the order is
          // whatever SQLite returns.
          while (_cursor.moveToNext()) {
            final WeatherResultsLocation _tmpLocation;
            // A location object is always created, even when all its columns are NULL. A Weather
            // saved without a location therefore comes back with an empty one, not null.
            _tmpLocation = new WeatherResultsLocation();
            // getInt returns 0 for a NULL column, so a row stored with no location reads back with
            // locationUid 0.
            _tmpLocation.setLocationUid(_cursor.getInt(_cursorIndexOfLocationLocationUid));
            final String _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLocationLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getString(_cursorIndexOfLocationLat);
            }
            _tmpLocation.setLat(_tmpLat);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfLocationCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfLocationCity);
            }
            _tmpLocation.setCity(_tmpCity);
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfLocationState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfLocationState);
            }
            _tmpLocation.setState(_tmpState);
            final String _tmpLong;
            if (_cursor.isNull(_cursorIndexOfLocationLong)) {
              _tmpLong = null;
            } else {
              _tmpLong = _cursor.getString(_cursorIndexOfLocationLong);
            }
            _tmpLocation.setLong(_tmpLong);
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfLocationZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfLocationZip);
            }
            _tmpLocation.setZip(_tmpZip);
            final WeatherResults _tmpResults;
            _tmpResults = new WeatherResults();
            // Only resultsUid is restored into a new results object, matching the single results
            // column the insert writes. NULL reads back as 0.
            _tmpResults.setResultsUid(_cursor.getInt(_cursorIndexOfResultsResultsUid));
            final Weather _item;
            _item = new Weather();
            // The uid comes back as the value SQLite stored, including any rowid it assigned when
            // the insert bound NULL through nullif.
            _item.setUid(_cursor.getInt(_cursorIndexOfUid));
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            _item.setStoreKey(_tmpStoreKey);
            // The location and results objects are attached last, after the row's own fields have
            // been set.
            _item.setLocation(_tmpLocation);
            _item.setResults(_tmpResults);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor, then returns the query object to the pool. This happens even if
          // building an object throws, and _statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Loads all hourly rows for one weather id. The id is a primitive int, so there is no null
  // branch and it is always bound as a number.
  @Override
  public Object dbGetHourlyForecast(final int weatherId,
      Continuation<? super List<HourlyForecast>> continuation) {
    final String _sql = "SELECT * FROM hourly_forecasts WHERE weatherId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widens to long for binding. For example, weatherId 42 is bound as 42L and matches
    // rows whose weatherId column holds 42.
    _statement.bindLong(_argIndex, weatherId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HourlyForecast>>() {
      @Override
      public List<HourlyForecast> call() throws Exception {
        // Reads through the executor thread inside the callable. The cursor is closed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Eighteen column positions are looked up by name. Renaming a column in the table
          // without changing these strings throws here.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfWeatherId = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherId");
          final int _cursorIndexOfSkyCovPct = CursorUtil.getColumnIndexOrThrow(_cursor, "skyCovPct");
          final int _cursorIndexOfPop = CursorUtil.getColumnIndexOrThrow(_cursor, "pop");
          final int _cursorIndexOfWxCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wxCode");
          final int _cursorIndexOfWindDirDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "windDirDegrees");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfWindDir = CursorUtil.getColumnIndexOrThrow(_cursor, "windDir");
          final int _cursorIndexOfWx = CursorUtil.getColumnIndexOrThrow(_cursor, "wx");
          final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "windSpeed");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfDewp = CursorUtil.getColumnIndexOrThrow(_cursor, "dewp");
          final int _cursorIndexOfDayNight = CursorUtil.getColumnIndexOrThrow(_cursor, "dayNight");
          final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          // An empty cursor yields an empty list. The caller never receives null from this method.
          final List<HourlyForecast> _result = new ArrayList<HourlyForecast>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HourlyForecast _item;
            _item = new HourlyForecast();
            // Numeric columns are read with getInt, so a NULL uid would come back as 0.
            _item.setUid(_cursor.getInt(_cursorIndexOfUid));
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            _item.setStoreKey(_tmpStoreKey);
            // weatherId is read back as a number, so each returned item carries the id it was
            // queried with.
            _item.setWeatherId(_cursor.getInt(_cursorIndexOfWeatherId));
            // Each text column is checked with isNull first, so SQL NULL comes back as Java null.
            // The same pattern repeats for every text column in all four read methods.
            final String _tmpSkyCovPct;
            if (_cursor.isNull(_cursorIndexOfSkyCovPct)) {
              _tmpSkyCovPct = null;
            } else {
              _tmpSkyCovPct = _cursor.getString(_cursorIndexOfSkyCovPct);
            }
            _item.setSkyCovPct(_tmpSkyCovPct);
            final String _tmpPop;
            if (_cursor.isNull(_cursorIndexOfPop)) {
              _tmpPop = null;
            } else {
              _tmpPop = _cursor.getString(_cursorIndexOfPop);
            }
            _item.setPop(_tmpPop);
            final String _tmpWxCode;
            if (_cursor.isNull(_cursorIndexOfWxCode)) {
              _tmpWxCode = null;
            } else {
              _tmpWxCode = _cursor.getString(_cursorIndexOfWxCode);
            }
            _item.setWxCode(_tmpWxCode);
            final String _tmpWindDirDegrees;
            if (_cursor.isNull(_cursorIndexOfWindDirDegrees)) {
              _tmpWindDirDegrees = null;
            } else {
              _tmpWindDirDegrees = _cursor.getString(_cursorIndexOfWindDirDegrees);
            }
            _item.setWindDirDegrees(_tmpWindDirDegrees);
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            _item.setDay(_tmpDay);
            final String _tmpWindDir;
            if (_cursor.isNull(_cursorIndexOfWindDir)) {
              _tmpWindDir = null;
            } else {
              _tmpWindDir = _cursor.getString(_cursorIndexOfWindDir);
            }
            _item.setWindDir(_tmpWindDir);
            final String _tmpWx;
            if (_cursor.isNull(_cursorIndexOfWx)) {
              _tmpWx = null;
            } else {
              _tmpWx = _cursor.getString(_cursorIndexOfWx);
            }
            _item.setWx(_tmpWx);
            final String _tmpWindSpeed;
            if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
              _tmpWindSpeed = null;
            } else {
              _tmpWindSpeed = _cursor.getString(_cursorIndexOfWindSpeed);
            }
            _item.setWindSpeed(_tmpWindSpeed);
            final String _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getString(_cursorIndexOfTemp);
            }
            _item.setTemp(_tmpTemp);
            final String _tmpDewp;
            if (_cursor.isNull(_cursorIndexOfDewp)) {
              _tmpDewp = null;
            } else {
              _tmpDewp = _cursor.getString(_cursorIndexOfDewp);
            }
            _item.setDewp(_tmpDewp);
            final String _tmpDayNight;
            if (_cursor.isNull(_cursorIndexOfDayNight)) {
              _tmpDayNight = null;
            } else {
              _tmpDayNight = _cursor.getString(_cursorIndexOfDayNight);
            }
            _item.setDayNight(_tmpDayNight);
            final String _tmpSunrise;
            if (_cursor.isNull(_cursorIndexOfSunrise)) {
              _tmpSunrise = null;
            } else {
              _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
            }
            _item.setSunrise(_tmpSunrise);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final String _tmpSunset;
            if (_cursor.isNull(_cursorIndexOfSunset)) {
              _tmpSunset = null;
            } else {
              _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
            }
            _item.setSunset(_tmpSunset);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            _result.add(_item);
          }
          // The list holds one new HourlyForecast per matching row, with every column copied back
          // through its setter.
          return _result;
        } finally {
          // Closing the cursor before releasing the pooled query keeps the statement from being
          // reused while the cursor is still open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Loads all daily forecast rows for one weather id, with the same bind, execute and map steps as
  // dbGetHourlyForecast but for the daily columns.
  @Override
  public Object dbGetDailyForecast(final int weatherId,
      Continuation<? super List<DailyForecast>> continuation) {
    final String _sql = "SELECT * FROM daily_forecasts WHERE weatherId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The weather id is bound as a long, in the query's single parameter slot.
    _statement.bindLong(_argIndex, weatherId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DailyForecast>>() {
      @Override
      public List<DailyForecast> call() throws Exception {
        // The query runs on the executor thread and is mapped row by row below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Daily columns are located by name, so their stored order is free to differ from the
          // insert's column list.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfWeatherId = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherId");
          final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "windSpeed");
          final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfWeek");
          final int _cursorIndexOfTextDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textDescription");
          final int _cursorIndexOfPop = CursorUtil.getColumnIndexOrThrow(_cursor, "pop");
          final int _cursorIndexOfWindDir = CursorUtil.getColumnIndexOrThrow(_cursor, "windDir");
          final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
          final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
          final int _cursorIndexOfWindDirWords = CursorUtil.getColumnIndexOrThrow(_cursor, "windDirWords");
          final int _cursorIndexOfWxCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wxCode");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
          final int _cursorIndexOfWx = CursorUtil.getColumnIndexOrThrow(_cursor, "wx");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          // Capacity comes from the row count. No matches gives an empty list.
          final List<DailyForecast> _result = new ArrayList<DailyForecast>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DailyForecast _item;
            _item = new DailyForecast();
            _item.setUid(_cursor.getInt(_cursorIndexOfUid));
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            _item.setStoreKey(_tmpStoreKey);
            // The stored weatherId is copied back with getInt, so NULL would read as 0.
            _item.setWeatherId(_cursor.getInt(_cursorIndexOfWeatherId));
            final String _tmpWindSpeed;
            if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
              _tmpWindSpeed = null;
            } else {
              _tmpWindSpeed = _cursor.getString(_cursorIndexOfWindSpeed);
            }
            _item.setWindSpeed(_tmpWindSpeed);
            final String _tmpDayOfWeek;
            if (_cursor.isNull(_cursorIndexOfDayOfWeek)) {
              _tmpDayOfWeek = null;
            } else {
              _tmpDayOfWeek = _cursor.getString(_cursorIndexOfDayOfWeek);
            }
            _item.setDayOfWeek(_tmpDayOfWeek);
            final String _tmpTextDescription;
            if (_cursor.isNull(_cursorIndexOfTextDescription)) {
              _tmpTextDescription = null;
            } else {
              _tmpTextDescription = _cursor.getString(_cursorIndexOfTextDescription);
            }
            _item.setTextDescription(_tmpTextDescription);
            final String _tmpPop;
            if (_cursor.isNull(_cursorIndexOfPop)) {
              _tmpPop = null;
            } else {
              _tmpPop = _cursor.getString(_cursorIndexOfPop);
            }
            _item.setPop(_tmpPop);
            final String _tmpWindDir;
            if (_cursor.isNull(_cursorIndexOfWindDir)) {
              _tmpWindDir = null;
            } else {
              _tmpWindDir = _cursor.getString(_cursorIndexOfWindDir);
            }
            _item.setWindDir(_tmpWindDir);
            final String _tmpHigh;
            if (_cursor.isNull(_cursorIndexOfHigh)) {
              _tmpHigh = null;
            } else {
              _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
            }
            // high and low are plain text, read back without parsing into numbers.
            _item.setHigh(_tmpHigh);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpSunset;
            if (_cursor.isNull(_cursorIndexOfSunset)) {
              _tmpSunset = null;
            } else {
              _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
            }
            _item.setSunset(_tmpSunset);
            final String _tmpLow;
            if (_cursor.isNull(_cursorIndexOfLow)) {
              _tmpLow = null;
            } else {
              _tmpLow = _cursor.getString(_cursorIndexOfLow);
            }
            _item.setLow(_tmpLow);
            final String _tmpWindDirWords;
            if (_cursor.isNull(_cursorIndexOfWindDirWords)) {
              _tmpWindDirWords = null;
            } else {
              _tmpWindDirWords = _cursor.getString(_cursorIndexOfWindDirWords);
            }
            _item.setWindDirWords(_tmpWindDirWords);
            final String _tmpWxCode;
            if (_cursor.isNull(_cursorIndexOfWxCode)) {
              _tmpWxCode = null;
            } else {
              _tmpWxCode = _cursor.getString(_cursorIndexOfWxCode);
            }
            _item.setWxCode(_tmpWxCode);
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            _item.setDay(_tmpDay);
            final String _tmpSunrise;
            if (_cursor.isNull(_cursorIndexOfSunrise)) {
              _tmpSunrise = null;
            } else {
              _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
            }
            _item.setSunrise(_tmpSunrise);
            final String _tmpWx;
            if (_cursor.isNull(_cursorIndexOfWx)) {
              _tmpWx = null;
            } else {
              _tmpWx = _cursor.getString(_cursorIndexOfWx);
            }
            _item.setWx(_tmpWx);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            _result.add(_item);
          }
          // Returns every matching row as a DailyForecast, each rebuilt through its setters.
          return _result;
        } finally {
          // The cursor and the pooled query are released whether mapping finished or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Loads every current-conditions row for one weather id. Several rows can share an id, so the
  // result is a list, not a single object.
  @Override
  public Object dbGetCurrentConditions(final int weatherId,
      Continuation<? super List<CurrentConditions>> continuation) {
    final String _sql = "SELECT * FROM current_conditions WHERE weatherId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id fills the query's only placeholder, as a long.
    _statement.bindLong(_argIndex, weatherId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CurrentConditions>>() {
      @Override
      public List<CurrentConditions> call() throws Exception {
        // The cursor comes from the executor thread and stays open only until the finally block
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name lookups throw immediately if current_conditions lacks any of these eighteen
          // columns.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
          final int _cursorIndexOfWeatherId = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherId");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
          final int _cursorIndexOfApparentTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "apparentTemp");
          final int _cursorIndexOfWindDir = CursorUtil.getColumnIndexOrThrow(_cursor, "windDir");
          final int _cursorIndexOfWx = CursorUtil.getColumnIndexOrThrow(_cursor, "wx");
          final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "windSpeed");
          final int _cursorIndexOfMoonPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "moonPhase");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfCloudCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudCover");
          final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
          final int _cursorIndexOfDewp = CursorUtil.getColumnIndexOrThrow(_cursor, "dewp");
          final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
          final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          // Pre-sizes the list to the row count. An empty cursor gives an empty list.
          final List<CurrentConditions> _result = new ArrayList<CurrentConditions>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CurrentConditions _item;
            _item = new CurrentConditions();
            _item.setUid(_cursor.getInt(_cursorIndexOfUid));
            final String _tmpStoreKey;
            if (_cursor.isNull(_cursorIndexOfStoreKey)) {
              _tmpStoreKey = null;
            } else {
              _tmpStoreKey = _cursor.getString(_cursorIndexOfStoreKey);
            }
            _item.setStoreKey(_tmpStoreKey);
            // weatherId is restored as a number. The text columns after it keep NULL as null
            // through isNull checks.
            _item.setWeatherId(_cursor.getInt(_cursorIndexOfWeatherId));
            final String _tmpVisibility;
            if (_cursor.isNull(_cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            }
            _item.setVisibility(_tmpVisibility);
            final String _tmpPressure;
            if (_cursor.isNull(_cursorIndexOfPressure)) {
              _tmpPressure = null;
            } else {
              _tmpPressure = _cursor.getString(_cursorIndexOfPressure);
            }
            _item.setPressure(_tmpPressure);
            final String _tmpApparentTemp;
            if (_cursor.isNull(_cursorIndexOfApparentTemp)) {
              _tmpApparentTemp = null;
            } else {
              _tmpApparentTemp = _cursor.getString(_cursorIndexOfApparentTemp);
            }
            _item.setApparentTemp(_tmpApparentTemp);
            final String _tmpWindDir;
            if (_cursor.isNull(_cursorIndexOfWindDir)) {
              _tmpWindDir = null;
            } else {
              _tmpWindDir = _cursor.getString(_cursorIndexOfWindDir);
            }
            _item.setWindDir(_tmpWindDir);
            final String _tmpWx;
            if (_cursor.isNull(_cursorIndexOfWx)) {
              _tmpWx = null;
            } else {
              _tmpWx = _cursor.getString(_cursorIndexOfWx);
            }
            _item.setWx(_tmpWx);
            final String _tmpWindSpeed;
            if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
              _tmpWindSpeed = null;
            } else {
              _tmpWindSpeed = _cursor.getString(_cursorIndexOfWindSpeed);
            }
            _item.setWindSpeed(_tmpWindSpeed);
            final String _tmpMoonPhase;
            if (_cursor.isNull(_cursorIndexOfMoonPhase)) {
              _tmpMoonPhase = null;
            } else {
              _tmpMoonPhase = _cursor.getString(_cursorIndexOfMoonPhase);
            }
            _item.setMoonPhase(_tmpMoonPhase);
            final String _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getString(_cursorIndexOfTemp);
            }
            _item.setTemp(_tmpTemp);
            final String _tmpCloudCover;
            if (_cursor.isNull(_cursorIndexOfCloudCover)) {
              _tmpCloudCover = null;
            } else {
              _tmpCloudCover = _cursor.getString(_cursorIndexOfCloudCover);
            }
            _item.setCloudCover(_tmpCloudCover);
            final String _tmpHumidity;
            if (_cursor.isNull(_cursorIndexOfHumidity)) {
              _tmpHumidity = null;
            } else {
              _tmpHumidity = _cursor.getString(_cursorIndexOfHumidity);
            }
            _item.setHumidity(_tmpHumidity);
            final String _tmpDewp;
            if (_cursor.isNull(_cursorIndexOfDewp)) {
              _tmpDewp = null;
            } else {
              _tmpDewp = _cursor.getString(_cursorIndexOfDewp);
            }
            _item.setDewp(_tmpDewp);
            final String _tmpSunset;
            if (_cursor.isNull(_cursorIndexOfSunset)) {
              _tmpSunset = null;
            } else {
              _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
            }
            _item.setSunset(_tmpSunset);
            final String _tmpSunrise;
            if (_cursor.isNull(_cursorIndexOfSunrise)) {
              _tmpSunrise = null;
            } else {
              _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
            }
            _item.setSunrise(_tmpSunrise);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            _result.add(_item);
          }
          // Each row becomes a new CurrentConditions with all eighteen fields copied back.
          return _result;
        } finally {
          // Frees the cursor and returns the pooled query object, in that order, even on failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column here is bound and read as a plain string or number,
  // so this class needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
