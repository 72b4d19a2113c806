/*
 * Maps the get-user JSON through Gson. The response and both of its fields are nullable, so a
 * missing user or a missing field reads as null.
 */
package com.fenbevex.newsapps.model.userhub.v4.getuser

import com.google.gson.annotations.SerializedName

/**
 * Answer of the get-user call: an error flag and, on success, the user's reference and email.
 */
class GetUserResponse(
    @SerializedName("error")
    var error: Boolean = false,
    @SerializedName("response")
    var response: User? = null
) {
    class User(
        @SerializedName("uref")
        var uref: String? = null,
        @SerializedName("email")
        var email: String? = null
    )
}
