package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.runtime.DisposableEffectResult

import com.fenbevex.newsapps.view.base.ComposeAdProvider

// Destroys the ad provider when the effect leaves the composition.
class AdProviderDisposable(private val adProvider: ComposeAdProvider) :
    DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves the composition or its keys change.
     */
    override fun dispose() {
        adProvider.destroy()
    }
}
