package com.fenbevex.newsapps.model.news.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevex.newsapps.model.news.v3.Byline
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
abstract class NewsItem3Dao {

    // Query Heirarchical Object
    fun get(key: String): Flow<NewsItem3> = flow {
        val newsItemResult = dbGet(key)
        // An empty result still emits a blank NewsItem3 instead of nothing, so collectors always
        // get exactly one value and must treat an empty item as a miss.
        if (newsItemResult.isEmpty()){
            emit(NewsItem3())
            return@flow
        } else {
            val newsItem = newsItemResult.first()
            // Children are looked up by both the store key and the parent id, so rows saved under
            // another key for the same item are not mixed in.
            newsItem.leadItems = dbGetLeadItems(key, newsItem.id)
            newsItem.byline = dbGetBylines(key, newsItem.id)
            emit(newsItem)
        }
    }

    /**
     * Source-of-truth reader for the store: null while nothing is stored under the key, so the
     * store goes to the network instead of serving a blank item.
     */
    fun read(key: String): Flow<NewsItem3?> = flow {
        if (dbGet(key).isEmpty()) emit(null) else emitAll(get(key))
    }

    /**
     * Source-of-truth writer for the store: replaces whatever is stored under the key.
     */
    suspend fun write(key: String, item: NewsItem3) {
        insert(key, item)
    }

    // Query Heirarchical Object
    suspend fun getById(id: String): NewsItem3? {
        //try the item by ID.
        val newsItem1 = dbGetById(id)
        if (newsItem1 != null) {
            // Lead items are matched by item id alone, across every store key; bylines are not
            // loaded on this path.
            newsItem1.leadItems = dbGetLeadItems(newsItem1.id)
            return newsItem1
        }
        //try the item by  CMS ID.
        val newsItem2 = dbGetByCmsId(id)
        if (newsItem2 != null) {
            newsItem2.leadItems = dbGetLeadItems(newsItem2.id)
            return newsItem2
        }
        return null
    }

    // Insert Heirarchical Object
    suspend fun insert(key: String, item: NewsItem3) {
        // Clearing the key first removes the old item, lead items and bylines, so children dropped
        // from the new item do not linger. These calls do not run in one transaction, so a failure
        // part way can leave a key half written.
        delete(key)
        item.storeKey = key
        dbInsert(item)
        item.leadItems.forEach {
            it.storeKey = key
            // Children are tied to the parent by its id and the same store key, which is what the
            // keyed queries and deletes rely on.
            it.newsItemId = item.id
            dbInsert(it)
        }
        item.byline.forEach {
            it.storeKey = key
            it.newsItemId = item.id
            dbInsert(it)
        }
    }

    // Delete Heirarchical Object
    suspend fun delete(key: String) {
        dbDelete(key)
        dbDeleteLeadItems(key)
        dbDeleteBylines(key)
    }

    // Delete All
    suspend fun deleteAll() {
        // This delete is not a suspend function, unlike the two after it, so it runs on the IO
        // dispatcher.
        withContext(Dispatchers.IO) { dbDeleteAll() }
        dbDeleteAllLeadItems()
        dbDeleteAllBylines()
    }


    // Query
    @Transaction
    @Query("SELECT * FROM news_items_3 WHERE storeKey = :key")
    abstract suspend fun dbGet(key: String): List<NewsItem3>

    // Query
    @Transaction
    @Query("SELECT * FROM news_items_3 WHERE id = :id LIMIT 1")
    abstract suspend fun dbGetById(id: String): NewsItem3?

    // Query
    @Transaction
    @Query("SELECT * FROM news_items_3 WHERE cmsId = :id LIMIT 1")
    abstract suspend fun dbGetByCmsId(id: String): NewsItem3?


    // Query Insert
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(newsItem: NewsItem3)

    // Query Insert
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(leadItem: LeadItem)

    // Query Insert
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(byline: Byline)

    // Query Lead Items
    @Transaction
    @Query("SELECT * FROM lead_items WHERE storeKey = :key AND newsItemId = :newsItemId")
    abstract suspend fun dbGetLeadItems(key: String, newsItemId: String): List<LeadItem>

    // Query Lead Items
    @Transaction
    @Query("SELECT * FROM lead_items WHERE newsItemId = :newsItemId")
    abstract suspend fun dbGetLeadItems(newsItemId: String): List<LeadItem>

    // Query Bylines
    @Transaction
    @Query("SELECT * FROM bylines WHERE storeKey = :key AND newsItemId = :newsItemId")
    abstract suspend fun dbGetBylines(key: String, newsItemId: String): List<Byline>


    // Delete
    @Transaction
    @Query("DELETE FROM news_items_3 WHERE storeKey = :key")
    abstract suspend fun dbDelete(key: String)


    // Delete
    @Transaction
    @Query("DELETE FROM lead_items WHERE storeKey = :key")
    abstract suspend fun dbDeleteLeadItems(key: String)


    // Delete
    @Transaction
    @Query("DELETE FROM bylines WHERE storeKey = :key")
    abstract suspend fun dbDeleteBylines(key: String)

    // Delete
    @Query("DELETE FROM news_items_3")
    abstract fun dbDeleteAll()

    // Delete
    @Transaction
    @Query("DELETE FROM lead_items")
    abstract suspend fun dbDeleteAllLeadItems()


    // Delete
    @Transaction
    @Query("DELETE FROM bylines")
    abstract suspend fun dbDeleteAllBylines()

}
