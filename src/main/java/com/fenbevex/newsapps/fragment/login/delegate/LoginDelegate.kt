/*
 * Callback the login form hands its fields to; either field may be null.
 */
package com.fenbevex.newsapps.fragment.login.delegate

/**
 * Signs the user in with what the login form holds.
 */
interface LoginDelegate {
    fun login(email: String?, password: String?)
}
