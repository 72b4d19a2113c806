// Stand-in for InvalidLoginCrendentialsException of the maker's user hub library
// (com.fenbevex.userhub.model, not served): the email or password cannot be used to sign in.
package com.fenbevex.userhub.model.exceptions

class InvalidLoginCrendentialsException(message: String? = null) : Exception(message)
