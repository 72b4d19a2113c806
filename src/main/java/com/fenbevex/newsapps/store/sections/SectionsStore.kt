/*
 * Declares two ways to load the sections. Both take required success and error callbacks, so every
 * caller must handle failure.
 */
package com.fenbevex.newsapps.store.sections

import com.fenbevex.newsapps.model.sections.v3.Sections

/**
 * The app's sections (tabs, carousel, tools). fetch asks the network first and falls back to the
 * stored copy; get serves the stored copy and goes to the network only when there is none.
 */
interface SectionsStore {
    suspend fun fetchSections(success: (Sections) -> Unit, error: (Throwable) -> Unit)
    suspend fun getSections(success: (Sections) -> Unit, error: (Throwable) -> Unit)
}
