/*
 * Chooses which form the activity shows by observing the view model's action and drawing the login
 * or registration view holder inside a standard toolbar scaffold.
 */
@file:JvmName("UserhubActivityKt")

package com.fenbevex.newsapps.activity.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import com.fenbevex.newsapps.fragment.login.LoginViewHolder
import com.fenbevex.newsapps.fragment.login.registration.RegistrationViewHolder
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel

private const val ARG_ACTION = "action"
/**
 * Mirrors UserhubActivity.LOGIN_ACTION and REGISTER_ACTION; both pairs must change together.
 */
private const val ARG_LOGIN_ACTION = 0
private const val ARG_REGISTER_ACTION = 2

@Composable
fun LoginActivityView(activity: UserhubActivity, model: UserhubViewModel) {
    val action by model.action.observeAsState()
    // remember keeps one holder per composition, so recomposition does not rebuild them; the
    // activity is passed as both delegates.
    val loginHolder = remember { LoginViewHolder(activity, activity) }
    val registrationHolder = remember { RegistrationViewHolder(activity, activity) }
    StandardToolbarScaffold {
        // A null action or any value other than 0 or 2 leaves the scaffold empty.
        action?.let {
            when (it) {
                ARG_LOGIN_ACTION ->
                    loginHolder.View()
                ARG_REGISTER_ACTION -> registrationHolder.View()
            }
        }
    }
}
