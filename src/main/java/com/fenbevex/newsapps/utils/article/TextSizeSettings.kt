/*
 * Keeps the article text multiplier in shared preferences and cycles it through fixed steps,
 * telling in-memory listeners after each change. The multiplier is read again from preferences on
 * every access, so the object caches nothing. get() creates the single instance lazily. Its init
 * asks the dependency component to fill sharedPreferences before any property is read.
 */
package com.fenbevex.newsapps.utils.article

import android.content.SharedPreferences
import com.fenbevex.newsapps.dagger.DiComponentProvider
import java.util.LinkedHashSet
import javax.inject.Inject

private const val TEXT_SIZE_MULTIPLIER_KEY = "text_size_multiplier"

/**
 * The steps the article text size runs through; after the largest it starts again at normal size.
 */
private val MULTIPLIER_STEPS = floatArrayOf(1.0f, 1.2f, 1.4f, 1.6f)

/**
 * The reader's text size for article bodies, kept in the shared preferences so it lasts between
 * launches. Each press of the text size button moves to the next step and tells the listeners.
 */
class TextSizeSettings private constructor() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    // Keeps insertion order, so listeners are told in the order they were added; adding one twice
    // keeps a single entry.
    private val listeners = LinkedHashSet<TextMultiplierChangedListener>()

    init {
        DiComponentProvider.get().inject(this)
    }

    /**
     * The multiplier applied to the body font size; 1.0 is the normal size.
     */
    val currentMultiplier: Float
        get() = sharedPreferences.getFloat(TEXT_SIZE_MULTIPLIER_KEY, MULTIPLIER_STEPS[0])

    /**
     * Moves to the next step, wrapping from the largest back to the normal size, stores it and
     * notifies every listener with the new multiplier.
     */
    fun increaseMultiplier() {
        val current = currentMultiplier
        // Finds the first step above the current value, and the 0.001 margin absorbs float
        // rounding. For example, 1.2 gives index 2, which is 1.4. 1.6 gives -1, which wraps to
        // 1.0. A stored 1.3 moves to 1.4.
        val index = MULTIPLIER_STEPS.indexOfFirst { it > current + 0.001f }
        val next = if (index < 0) MULTIPLIER_STEPS[0] else MULTIPLIER_STEPS[index]
        // apply writes to disk in the background, but the preferences already return the new
        // value, so currentMultiplier reflects it at once.
        sharedPreferences.edit().putFloat(TEXT_SIZE_MULTIPLIER_KEY, next).apply()
        // A copy, so a listener may remove itself while being notified.
        listeners.toList().forEach { it.onMultiplierChanged(next) }
    }

    fun addListener(listener: TextMultiplierChangedListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: TextMultiplierChangedListener) {
        listeners.remove(listener)
    }

    interface TextMultiplierChangedListener {
        fun onMultiplierChanged(multiplier: Float)
    }

    companion object {
        private var instance: TextSizeSettings? = null

        /**
         * The one shared settings object, made on first use (after the application has set up
         * its dependency component).
         */
        fun get(): TextSizeSettings =
            instance ?: TextSizeSettings().also { instance = it }
    }
}
