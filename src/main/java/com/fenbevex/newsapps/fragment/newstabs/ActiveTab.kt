/*
 * Callback interface through which the host activity drives each news tab, one method per event it
 * forwards.
 */
package com.fenbevex.newsapps.fragment.newstabs

import android.content.res.Configuration
import android.os.Bundle

/**
 * A tab of NewsTabsActivity. The activity forwards its lifecycle to the tab being shown, tells
 * every tab about configuration changes and saved state, and calls [show] and [hide] as the user
 * switches tabs; selecting the shown tab again calls [scrollToTop]. Every call does nothing unless
 * the tab overrides it.
 */
interface ActiveTab {
    fun start() {}

    fun resume() {}

    fun pause() {}

    fun stop() {}

    fun lowMemory() {}

    fun show() {}

    fun hide() {}

    fun scrollToTop() {}

    fun configurationChanged(newConfig: Configuration) {}

    /**
     * Whatever a tab writes into outState here is what restoreInstanceState receives later, so
     * both methods must use the same Bundle keys.
     */
    fun saveInstanceState(outState: Bundle) {}

    fun restoreInstanceState(savedInstanceState: Bundle) {}
}
