package com.fenbevex.newsapps.model.weather.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenbevex.newsapps.model.weather.CurrentConditions
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.model.weather.Weather
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Stores one Weather per key with its hourly, daily and current-conditions rows in separate
 * tables.
 */
@Dao
abstract class WeatherDao {
    // Emits an empty Weather when nothing is stored for the key
    fun get(key: String): Flow<Weather> = flow {
        val results = dbGet(key)
        if (results.isEmpty()) {
            emit(Weather())
        } else {
            results.first().let { weather ->
                weather.results.hourlyForecast = dbGetHourlyForecast(weather.uid)
                weather.results.dailyForecast = dbGetDailyForecast(weather.uid)
                // At most one conditions row is expected per weather; an empty result falls back
                // to a default CurrentConditions so the field is never left unset.
                weather.results.currentConditions = dbGetCurrentConditions(weather.uid).firstOrNull() ?: CurrentConditions()
                emit(weather)
            }
        }
    }

    suspend fun insert(key: String, weather: Weather) {
        // Clearing old rows first keeps a single Weather per key, so the uid read back below is
        // the one just inserted and no stale child rows remain.
        delete(key)
        weather.storeKey = key
        dbInsert(weather)
        // Reads back the row just inserted to learn its generated uid; dbGet orders by uid
        // descending, so first() is the newest row for this key, and delete(key) above leaves only
        // that one.
        val id = dbGet(key).first().uid
        weather.results.hourlyForecast.forEach {
            it.storeKey = key
            it.weatherId = id
            dbInsert(it)
        }
        weather.results.dailyForecast.forEach {
            it.storeKey = key
            it.weatherId = id
            dbInsert(it)
        }
        // Each child carries both the store key, used for deletion, and the parent uid, used for
        // lookup; both must be set before inserting.
        weather.results.currentConditions.let{
            it.storeKey = key
            it.weatherId = id
            dbInsert(it)
        }
    }

    /**
     * Children are deleted by store key rather than parent uid, so this works even when the parent
     * row is already gone.
     */
    suspend fun delete(key: String) {
        dbDelete(key)
        dbDeleteHourlyForecast(key)
        dbDeleteDailyForecast(key)
        dbDeleteCurrentConditions(key)
    }

    suspend fun deleteAll() {
        dbDeleteAll()
        dbDeleteAllHourlyForecast()
        dbDeleteAllDailyForecast()
        dbDeleteAllCurrentConditions()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(weather: Weather)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(forecast: HourlyForecast)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(forecast: DailyForecast)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(conditions: CurrentConditions)

    @Query("select * from weather where stored_key = :key order by uid DESC")
    abstract suspend fun dbGet(key: String): List<Weather>

    @Query("select * from weather_hourly_forecast where weather_id = :weatherId")
    abstract suspend fun dbGetHourlyForecast(weatherId: Int): List<HourlyForecast>

    @Query("select * from weather_daily_forecast where weather_id = :weatherId")
    abstract suspend fun dbGetDailyForecast(weatherId: Int): List<DailyForecast>

    @Query("select * from weather_current_conditions where weather_id = :weatherId")
    abstract suspend fun dbGetCurrentConditions(weatherId: Int): List<CurrentConditions>

    @Query("delete from weather where stored_key = :key")
    abstract suspend fun dbDelete(key: String)

    @Query("delete from weather_hourly_forecast where stored_key = :key")
    abstract suspend fun dbDeleteHourlyForecast(key: String)

    @Query("delete from weather_daily_forecast where stored_key = :key")
    abstract suspend fun dbDeleteDailyForecast(key: String)

    @Query("delete from weather_current_conditions where stored_key = :key")
    abstract suspend fun dbDeleteCurrentConditions(key: String)

    @Query("delete from weather")
    abstract suspend fun dbDeleteAll()

    @Query("delete from weather_hourly_forecast")
    abstract suspend fun dbDeleteAllHourlyForecast()

    @Query("delete from weather_daily_forecast")
    abstract suspend fun dbDeleteAllDailyForecast()

    @Query("delete from weather_current_conditions")
    abstract suspend fun dbDeleteAllCurrentConditions()
}
