package com.fenbevex.newsapps.model.userhub.v4.login

import com.google.gson.annotations.SerializedName

/**
 * Tokens returned by sign-in and by a token refresh.
 */
class AuthResult(
    @SerializedName("access_token")
    var accessToken: String = "",
    @SerializedName("refresh_token")
    var refreshToken: String = ""
)
