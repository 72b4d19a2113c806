package com.fenbevex.newsapps.model.closings.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Dao
abstract class ClosingsDao {
    /**
     * Each collection emits one snapshot read when collected; later table changes are not emitted
     * unless the flow is collected again.
     */
    fun get(key: String): Flow<List<OrganizationClosing>> = flow { emit(dbGet(key)) }

    @Transaction
    suspend fun insert(key: String, closings: List<OrganizationClosing>) {
        // Clearing the key first makes the list a full replacement, so rows missing from the new
        // list do not survive; the transaction keeps readers from seeing the gap.
        delete(key)
        closings.forEach { closing ->
            closing.storeKey = key
            dbInsert(closing)
        }
    }

    @Transaction
    suspend fun delete(key: String) {
        dbDelete(key)
    }

    @Transaction
    suspend fun deleteAll() {
        dbDeleteAll()
    }

    @Query("DELETE FROM OrganizationClosing WHERE storeKey == :key")
    abstract suspend fun dbDelete(key: String)

    @Query("DELETE FROM OrganizationClosing")
    abstract suspend fun dbDeleteAll()

    @Query("SELECT * FROM OrganizationClosing WHERE storeKey == :key")
    abstract suspend fun dbGet(key: String): List<OrganizationClosing>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(closing: OrganizationClosing)
}
