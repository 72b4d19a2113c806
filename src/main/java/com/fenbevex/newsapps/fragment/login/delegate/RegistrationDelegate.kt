/*
 * Callback for account creation; unlike login, email and password are never null.
 */
package com.fenbevex.newsapps.fragment.login.delegate

/**
 * Creates an account with what the registration form holds.
 */
interface RegistrationDelegate {
    fun register(email: String, password: String)
}
