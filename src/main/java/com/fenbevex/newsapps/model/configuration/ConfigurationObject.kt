/*
 * Gives every subclass an injected NewsConfiguration. The base init block runs before any subclass
 * initializer, so the field is already set when a subclass reads it.
 */
package com.fenbevex.newsapps.model.configuration

import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import javax.inject.Inject

/**
 * Base of objects that read the app's configuration; it is injected when the object is built, so
 * a subclass may read it in its own initializers.
 */
open class ConfigurationObject {

    /**
     * JvmName renames the property's Java getter so that it does not clash with the explicit
     * getConfiguration() below.
     */
    @Inject
    @get:JvmName("configuration")
    lateinit var configuration: NewsConfiguration

    init {
        DiComponentProvider.get().inject(this)
    }

    // Subclasses read the configuration both as a property and as getConfiguration().
    fun getConfiguration(): NewsConfiguration = configuration
}
