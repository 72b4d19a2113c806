/*
 * Maps the sign-in JSON. The tokens sit two levels deep, so reading them means checking response
 * and then result for null.
 */
package com.fenbevex.newsapps.model.userhub.v4.login

import com.google.gson.annotations.SerializedName

/**
 * Answer of the sign-in call: an error flag and, on success, the tokens under response.result.
 */
class LoginResponse(
    @SerializedName("error")
    var error: Boolean = false,
    @SerializedName("response")
    var response: Response? = null
) {
    class Response(
        @SerializedName("result")
        var result: AuthResult? = null
    )
}
