package com.fenbevex.newsapps.utils.login

/*
 * Errors of signing in and creating an account, as the user is told them. Each carries the
 * message AuthErrorHandler shows.
 */

/**
 * The user hub could not be reached.
 */
class NoInternetException :
    Exception("No internet connection. Please check your connection and try again.")

/**
 * Sign in answered 401: the password does not match the account.
 */
class SignInException :
    Exception("The email or password you entered is incorrect.")

/**
 * Sign in answered 403: the account may not sign in.
 */
class SignInUnauthorizedException :
    Exception("This account is not allowed to sign in. Please contact us for help.")

/**
 * Sign in answered 404: there is no account with this email.
 */
class UserNotFoundException :
    Exception("No account was found with this email address.")

/**
 * The email given for a new account is not an email address.
 */
class RegisterInvalidEmailException :
    Exception("Please enter a valid email address.")

/**
 * The password given for a new account breaks the password rules.
 */
class RegisterInvalidPasswordException :
    Exception(
        "Your password must be at least 6 characters long and contain a lowercase letter, an " +
            "uppercase letter, a number and a special character, with no spaces."
    )

/**
 * Creating the account answered 400 to 402: the user hub refused the details.
 */
class RegisterUnauthorizedException :
    Exception("Your account could not be created with this email and password.")

/**
 * Creating the account answered 403.
 */
class RegisterForbiddenException :
    Exception("Creating an account is not allowed at this time. Please try again later.")

/**
 * The password and its confirmation differ.
 */
class PasswordMismatchException :
    Exception("The passwords you entered do not match.")
