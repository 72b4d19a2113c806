/*
 * Needs the dependency component to exist before any subclass is constructed, because the init
 * block calls DiComponentProvider.get() straight away.
 */
package com.fenbevex.newsapps.utils.base

import android.content.SharedPreferences
import com.fenbevex.newsapps.dagger.DiComponentProvider
import javax.inject.Inject

/**
 * Base for plain objects that read or write the app's shared preferences. The field is injected
 * when the object is created, so subclasses can use it from their own initializers.
 */
open class PreferencesBase {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    init {
        DiComponentProvider.get().inject(this)
    }
}
