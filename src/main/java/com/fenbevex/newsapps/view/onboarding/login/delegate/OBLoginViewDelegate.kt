/*
 * Declares the login page's forgotten-password action, alongside the navigation calls it inherits
 * from NavigationDelegate.
 */
package com.fenbevex.newsapps.view.onboarding.login.delegate

import com.fenbevex.newsapps.view.base.NavigationDelegate

/**
 * Actions of the onboarding login page besides signing in, which goes to the view model.
 */
interface OBLoginViewDelegate : NavigationDelegate {
    fun openForgotPasswordPage()
}
