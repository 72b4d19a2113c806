// Stand-in for UserHubRegisterOptions of the maker's user hub library (com.fenbevex.userhub.model,
// not served): the details a new account is registered with.
package com.fenbevex.userhub.model

class UserHubRegisterOptions(
    var email: String? = null,
    var password: String? = null,
    var username: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var zipCode: String? = null
)
