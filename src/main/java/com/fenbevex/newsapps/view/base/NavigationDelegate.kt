/*
 * Lets views ask their host screen to go back a page.
 */
package com.fenbevex.newsapps.view.base

/**
 * Implemented by screens that views can send back to the previous page.
 */
interface NavigationDelegate {
    fun navigateBack()
}
