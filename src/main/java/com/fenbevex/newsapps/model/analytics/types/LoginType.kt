/*
 * Action text of login events: email login, registration or skipping.
 */
package com.fenbevex.newsapps.model.analytics.types

enum class LoginType(val action: String) {
    EMAIL_LOGIN("Email Login"),
    REGISTRATION("Registration"),
    SKIP("Skip")
}
