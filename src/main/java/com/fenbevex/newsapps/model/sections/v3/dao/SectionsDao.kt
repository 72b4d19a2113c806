/*
 * Keeps one Sections row per store key in Room, with its news tabs, carousel items and custom
 * tools in three child tables that point back to it through sectionsId. Writes go through insert,
 * which clears the key, inserts the parent, reads it back for its generated id, then inserts each
 * child stamped with that id. Reads go through get, which loads the parent and attaches its
 * children; read wraps get so that an empty key yields null.
 */
package com.fenbevex.newsapps.model.sections.v3.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.fenbevex.newsapps.model.sections.v3.CarouselItem
import com.fenbevex.newsapps.model.sections.v3.CustomTool
import com.fenbevex.newsapps.model.sections.v3.NewsTab
import com.fenbevex.newsapps.model.sections.v3.Sections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

@Dao
abstract class SectionsDao {

    /**
     * Emits exactly one value and then completes; for a missing key it emits a default Sections(),
     * so callers cannot tell missing from empty here, which is why read exists.
     */
    fun get(key: String) : Flow<Sections> = flow {
        // Only the first row is used; insert deletes the key before inserting, so there is
        // normally at most one.
        val sections = dbGetSections(key).firstOrNull()
        if (sections == null) {
            emit(Sections())
        } else {
            // Children are loaded in uid order, which is their insert order from insert().
            sections.newsTabs = dbGetNewsTabs(sections.id)
            sections.carousel = dbGetCarouselItems(sections.id)
            sections.tools = dbGetCustomTools(sections.id)
            emit(sections)
        }
    }

    /**
     * Source-of-truth reader for the store: null while nothing is stored under the key, so the
     * store goes to the network instead of serving empty sections.
     */
    fun read(key: String): Flow<Sections?> = flow {
        // The key is queried once here and again inside get.
        if (dbGetSections(key).isEmpty()) emit(null) else emitAll(get(key))
    }

    /**
     * Source-of-truth writer for the store: replaces whatever is stored under the key.
     */
    suspend fun write(key: String, data: Sections) {
        insert(key, data)
    }

    suspend fun insert(key: String, data: Sections) {
        // Clearing first keeps one parent per key, so the read-back below finds the new row and
        // not a stale one.
        delete(key)

        // The caller's object is changed in place, as are each child's sectionsId below.
        data.storeKey = key
        dbInsert(data)

        // Read the row back to get the generated id for the child rows
        val sectionId = dbGetSections(key).first().id

        // Any sectionsId already on a child is overwritten with the new parent's id.
        for (newsTab in data.newsTabs) {
            newsTab.sectionsId = sectionId
            dbInsert(newsTab)
        }

        for (carouselItem in data.carousel) {
            carouselItem.sectionsId = sectionId
            dbInsert(carouselItem)
        }

        for (customTool in data.tools) {
            customTool.sectionsId = sectionId
            dbInsert(customTool)
        }
    }

    suspend fun delete(key: String) {
        // A key with nothing stored returns here and leaves the child tables untouched.
        val sections = dbGetSections(key).firstOrNull() ?: return

        // The id was read before this delete, so the child deletes can still find their rows.
        dbDelete(key)
        dbDeleteNewsTabs(sections.id)
        dbDeleteCarouselItems(sections.id)
        dbDeleteCustomTools(sections.id)
    }

    /**
     * Clears all four tables for every key, not just one.
     */
    suspend fun deleteAll() {
        dbDeleteAllSections()
        dbDeleteAllNewsTabs()
        dbDeleteAllCarouselItems()
        dbDeleteAllCustomTools()
    }

    /**
     * Returns a list because storeKey is matched by query, so several rows are possible.
     */
    @Query("SELECT * FROM sections where storeKey = :key")
    abstract suspend fun dbGetSections(key: String) : List<Sections>

    @Query("SELECT * FROM news_tab where sectionsId = :sectionsId order by uid")
    abstract suspend fun dbGetNewsTabs(sectionsId: Int) : List<NewsTab>

    @Query("SELECT * FROM carousel_item where sectionsId = :sectionsId order by uid")
    abstract suspend fun dbGetCarouselItems(sectionsId: Int) : List<CarouselItem>

    @Query("SELECT * FROM custom_tool where sectionsId = :sectionsId order by uid")
    abstract suspend fun dbGetCustomTools(sectionsId: Int) : List<CustomTool>

    @Insert
    abstract suspend fun dbInsert(sections: Sections)

    @Insert
    abstract suspend fun dbInsert(newsTab: NewsTab)

    @Insert
    abstract suspend fun dbInsert(newsTab: CarouselItem)

    @Insert
    abstract suspend fun dbInsert(newsTab: CustomTool)

    @Query("DELETE FROM sections where storeKey = :key")
    abstract suspend fun dbDelete(key: String)

    @Query("DELETE FROM news_tab where sectionsId = :sectionsId")
    abstract suspend fun dbDeleteNewsTabs(sectionsId: Int)

    @Query("DELETE FROM carousel_item where sectionsId = :sectionsId")
    abstract suspend fun dbDeleteCarouselItems(sectionsId: Int)

    @Query("DELETE FROM custom_tool where sectionsId = :sectionsId")
    abstract suspend fun dbDeleteCustomTools(sectionsId: Int)

    @Query("DELETE FROM sections")
    abstract suspend fun dbDeleteAllSections()

    @Query("DELETE FROM news_tab")
    abstract suspend fun dbDeleteAllNewsTabs()

    @Query("DELETE FROM carousel_item")
    abstract suspend fun dbDeleteAllCarouselItems()

    @Query("DELETE FROM custom_tool")
    abstract suspend fun dbDeleteAllCustomTools()

}
