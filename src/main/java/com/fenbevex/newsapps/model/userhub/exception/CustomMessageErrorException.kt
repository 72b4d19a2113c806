package com.fenbevex.newsapps.model.userhub.exception

/**
 * An account error whose message is shown to the user as it is.
 */
class CustomMessageErrorException(message: String) : Exception(message)
