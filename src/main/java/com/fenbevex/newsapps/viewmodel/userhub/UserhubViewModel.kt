package com.fenbevex.newsapps.viewmodel.userhub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.exception.CustomMessageErrorException
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.login.NoInternetException
import com.fenbevex.newsapps.utils.login.RegisterForbiddenException
import com.fenbevex.newsapps.utils.login.RegisterInvalidEmailException
import com.fenbevex.newsapps.utils.login.RegisterInvalidPasswordException
import com.fenbevex.newsapps.utils.login.RegisterUnauthorizedException
import com.fenbevex.newsapps.utils.login.SignInException
import com.fenbevex.newsapps.utils.login.SignInUnauthorizedException
import com.fenbevex.newsapps.utils.login.UserNotFoundException
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.fenbevex.userhub.model.UserHubRegisterOptions
import com.fenbevex.userhub.model.exceptions.AlreadyExistingUserException
import com.fenbevex.userhub.model.exceptions.InvalidLoginCrendentialsException
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.net.UnknownHostException

/**
 * @brief [BaseViewModel] designated for the UserHub screen
 */
class UserhubViewModel : BaseViewModel() {
    /**
     * Whether or not the UserHub screen is showing progressbar indicator
     */
    var isLoading = MutableLiveData<Boolean>()

    /**
     * Login screen errors
     */
    var loginError = MutableLiveData<Exception>()

    /**
     * Registration screen errors
     */
    var registrationError = MutableLiveData<Exception>()

    /**
     * Used to pass down session to the app once fetched
     */
    var session = MutableLiveData<UserhubSession>()

    /**
     * UserHub action to invoke
     */
    var action = MutableLiveData<Int>()

    /**
     * Set what action the UserHub screen is supposed to do
     * @param action section of UserHub to display
     */
    fun setAction(action: Int) {
        this.action.value = action
    }

    /**
     * Log user in with email and password
     * @param username user e-mail
     * @param password user password
     * @param registered whether or not this is a registration or login event
     */
    fun login(username: String, password: String, registered: Boolean = false) {
        val errorEvent = if (registered) registrationError else loginError
        // postValue is used here because login() can also be entered from register()'s success
        // callback rather than from a direct UI call.
        isLoading.postValue(true) // post it, this could get triggered by register()

        // Both fields must be non-empty and the trimmed username must pass the email check before
        // any network call is made. The password is only trimmed later, when it is sent.
        if (!(username.isEmpty() || password.isEmpty() || !Utils.isValidEmail(username.trim()))) {
            viewModelScope.launch {
                userhubManager.login(
                    username.trim(),
                    password.trim(),
                    { // onSuccess
                        if (!registered) {
                            analytics.log(Analytic.LOGIN_EMAIL)
                        }
                        // A session is only published after getUser and then fetchBookmarks
                        // finish, so isLoading stays true across the whole chain.
                        getUser(it)
                    },
                    { // onFailure
                        when (it) {
                            is UnknownHostException -> {
                                errorEvent.value = NoInternetException()
                            }
                            is HttpException -> {
                                // Only 401, 403 and 404 map to sign-in exceptions. Any other
                                // status code passes the HttpException through unchanged.
                                when (it.code()) {
                                    401 -> {
                                        errorEvent.value = SignInException()
                                    }
                                    403 -> {
                                        errorEvent.value = SignInUnauthorizedException()
                                    }
                                    404 -> {
                                        errorEvent.value = UserNotFoundException()
                                    }
                                    else -> {
                                        errorEvent.value = it
                                    }
                                }
                            }
                            else -> {
                                // Any failure that is neither a lookup error nor an HTTP error is
                                // cast to Exception, so a Throwable that is not an Exception makes
                                // this cast throw.
                                errorEvent.value = it as Exception
                            }
                        }
                        isLoading.value = false
                    }
                )
            }
        } else {
            errorEvent.value =
                InvalidLoginCrendentialsException("Must provide valid email and password to login.")
            // This uses postValue, so it is applied after the main thread gets to it and can reach
            // observers after the error set just above.
            isLoading.postValue(false)
        }
    }

    /**
     * Get user object, once logged in
     * @param session userhub session
     */
    private fun getUser(session: UserhubSession) {
        viewModelScope.launch {
            userhubManager.getUser(
                session,
                { // onSuccess
                    // Attempt to get user's bookmarks
                    fetchBookmarks(session)
                },
                { // onFailure
                    // Regardless of failure here, notify observers that we got our session
                    this@UserhubViewModel.session.value = session
                    // The session is still published when the user fetch fails, but bookmarks are
                    // not fetched in that case.
                    isLoading.value = false
                }
            )
        }
    }

    /**
     * Fetch the user's bookmarks, then publish the session
     */
    internal fun fetchBookmarks(session: UserhubSession) {
        viewModelScope.launch {
            store.fetchBookmarks(
                { // onSuccess
                    // Bookmarks are attached to the session before it is posted, so observers
                    // receive the session with its bookmarks already set.
                    session.setBookmarks(it.toMutableList())
                    this@UserhubViewModel.session.value = session
                    isLoading.value = false
                },
                { // onFailure
                    // A bookmark failure still publishes the session, so sign-in never fails
                    // because of bookmarks.
                    this@UserhubViewModel.session.value = session
                    isLoading.value = false
                }
            )
        }
    }

    /**
     * Register user with email and password
     * @param registrationOptions options for userhub registration
     */
    fun register(registrationOptions: UserHubRegisterOptions) {
        val errorEvent = registrationError
        // Onboarding names the address as the username and leaves email unset.
        val email = registrationOptions.email ?: registrationOptions.username
        val password = registrationOptions.password

        // Validate form fields
        val validPassword = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])" +
                "(?=.*[\\^$*.\\[\\]{}()?\"!@#%&/\\\\,><':;|_~`=+-])" +
                "(?!.* ).{6,}$"
        // Email is checked before the password, so a form with both fields invalid reports only
        // the email error. No loading state is set when validation fails.
        if (email.isNullOrEmpty() || !Utils.isValidEmail(email)) {
            errorEvent.value = RegisterInvalidEmailException()
            return
        } else if (password.isNullOrEmpty() || !Regex(validPassword).matches(password)) {
            errorEvent.value = RegisterInvalidPasswordException()
            return
        }

        // isLoading is not cleared on success here because the login() call that follows clears
        // it.
        isLoading.value = true
        viewModelScope.launch {
            userhubManager.register(email, password,
                { // onSuccess
                    analytics.log(Analytic.LOGIN_REGISTER)
                    // Registration reuses login with registered = true, so login failures go to
                    // registrationError and LOGIN_EMAIL is not logged on top of LOGIN_REGISTER.
                    login(email, password, true)
                },
                { // onFailure
                    when (it) {
                        is UnknownHostException -> {
                            errorEvent.value = NoInternetException()
                        }
                        is HttpException -> {
                            // 409 means the account already exists. 400 to 402 map to the
                            // unauthorized error and 403 to forbidden. Any other code becomes a
                            // generic message.
                            if (it.code() == 409) {
                                errorEvent.value = AlreadyExistingUserException()
                            } else if (it.code() in 400..402) {
                                errorEvent.value = RegisterUnauthorizedException()
                            } else if (it.code() == 403) {
                                errorEvent.value =
                                    RegisterForbiddenException()
                            } else {
                                errorEvent.value =
                                    CustomMessageErrorException("Unknown Error.")
                            }
                        }
                        else -> {
                            // As in login(), a Throwable that is not an Exception makes this cast
                            // throw.
                            errorEvent.value = it as Exception
                        }
                    }
                    isLoading.value = false
                }
            )
        }
    }

    /**
     * User has canceled login registration
     */
    fun closed() {
        analytics.log(Analytic.LOGIN_SKIP)
    }
}
