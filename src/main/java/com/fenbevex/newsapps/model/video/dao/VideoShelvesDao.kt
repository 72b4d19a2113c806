package com.fenbevex.newsapps.model.video.dao

import com.fenbevex.newsapps.model.video.VideoShelf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class VideoShelvesDao {
    abstract suspend fun dbGet(key: String): List<VideoShelf>

    abstract suspend fun dbInsert(shelf: VideoShelf)

    abstract suspend fun dbDelete(key: String)

    abstract suspend fun dbDeleteAll()

    /**
     * Cold flow that reads once per collection and emits a single list; it does not observe later
     * changes.
     */
    fun get(key: String): Flow<List<VideoShelf>> = flow {
        emit(dbGet(key))
    }

    /**
     * Replaces every shelf stored under key: old rows are removed first, so an empty list leaves
     * nothing under key. Each item is stamped with key before insert, which mutates the caller's
     * objects.
     */
    suspend fun insert(key: String, data: List<VideoShelf>) {
        delete(key)
        for (item in data) {
            item.storeKey = key
            dbInsert(item)
        }
    }

    suspend fun delete(key: String) {
        dbDelete(key)
    }

    suspend fun deleteAll() {
        dbDeleteAll()
    }
}
