package com.fenbevex.newsapps.view.whatsnew.delegate

/**
 * Receives the "what's new" page's actions.
 */
interface WhatsNewViewDelegate {
    /**
     * The user has seen the notes set named [cSet]; it is not to be shown again.
     */
    fun onSeenSet(cSet: String)

    /**
     * The user wants to go on to the app.
     */
    fun onContinue()
}
