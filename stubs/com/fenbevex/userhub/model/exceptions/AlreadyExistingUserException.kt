// Stand-in for AlreadyExistingUserException of the maker's user hub library
// (com.fenbevex.userhub.model, not served): an account with that email exists already.
package com.fenbevex.userhub.model.exceptions

class AlreadyExistingUserException(message: String? = null) : Exception(message)
