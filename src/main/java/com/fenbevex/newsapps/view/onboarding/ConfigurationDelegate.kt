/*
 * Declares the one callback through which an onboarding page receives a newer NewsConfiguration to
 * redraw with.
 */
package com.fenbevex.newsapps.view.onboarding

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration

/**
 * An onboarding page that redraws with the configuration once a newer one arrives.
 */
interface ConfigurationDelegate {
    fun onConfigurationUpdate(configuration: NewsConfiguration)
}
