// Stand-in for NoUserFoundException of the maker's user hub library
// (com.fenbevex.userhub.model, not served): the user hub knows no such user.
package com.fenbevex.userhub.model.exceptions

class NoUserFoundException(message: String? = null) : Exception(message)
