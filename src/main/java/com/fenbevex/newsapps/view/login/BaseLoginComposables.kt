/*
 * Builds two login-screen composables from Compose Material parts. BaseLoginFormView draws an
 * email field, a password field, an optional confirm-password field with a requirements list, an
 * optional forgot-password link and an optional submit button. Every typed value goes into a
 * MutableState the caller owns, so the caller reads input and sees label changes without
 * callbacks. Focus moves from email to password to confirm-password through IME Next actions and
 * remembered FocusRequesters, and Done clears focus and hides the keyboard. SignInOptionsView
 * stacks three buttons that each forward to a callback. Both functions switch text colour between
 * two on-primary colours through altColors.
 */
package com.fenbevex.newsapps.view.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.BulletPointedList
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.figtree
import com.fenbevex.newsapps.view.base.scaleBy

/**
 * Optional parts are switched by nullable or Boolean parameters: a null title,
 * confirmPasswordState or altButtonText omits that feature, forgotPassword adds the link, and
 * externalButton removes the built-in button. Only the field states are written here; the caller
 * must hoist and keep them across recompositions.
 */
@Composable
fun BaseLoginFormView(
    title: String? = null,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    confirmPasswordState: MutableState<String>? = null,
    buttonTextState: MutableState<String>,
    altButtonText: String? = null,
    forgotPassword: Boolean = false,
    sidePadding: Dp = 0.dp,
    onForgotPasswordClick: (() -> Unit)? = null,
    externalButton: Boolean = false,
    buttonTopMargin: Dp = 30.dp,
    altColors: Boolean = false,
    onButtonClick: (() -> Unit)? = null
) {
    // Both requesters are created even when there is no confirm field. The password field's onNext
    // only runs when its IME action is Next, which needs confirmPasswordState to be non-null, so
    // the confirm requester is only asked for focus once it is attached.
    val passwordFocusRequester = remember { FocusRequester() }
    val confirmPasswordFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager: FocusManager = LocalFocusManager.current
    // Captures the label from the first composition only, because remember has no key; later
    // writes to buttonTextState do not change it. This value restores the label when the username
    // becomes blank again.
    val buttonText = remember { buttonTextState.value }

    // Strings are read here because the semantics blocks below are not composable and cannot call
    // stringResource themselves.
    val cdUsername = stringResource(id = R.string.cd_email)
    val cdEmailTitle = stringResource(id = R.string.login_email_title)
    val cdPassword = stringResource(id = R.string.cd_password)
    val cdPasswordTitle = stringResource(id = R.string.login_password_title)
    val cdConfirmPassword = stringResource(id = R.string.cd_confirm_password)
    val cdConfirmPasswordTitle = stringResource(id = R.string.login_confirm_password_title)
    val cdForgotPasswordButton = stringResource(id = R.string.cd_forgot_password)
    val cdSubmitButton = stringResource(id = R.string.cd_submit_button)

    // With altColors=true every label, the title and the "maybe later" style text use
    // color_on_primary_alt instead of color_on_primary.
    val colorOnPrimary =
        if (altColors) colorResource(id = R.color.color_on_primary_alt) else colorResource(id = R.color.color_on_primary)

    Column(
        modifier = Modifier.padding(start = sidePadding, end = sidePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a null title nothing is drawn and the email label becomes the first row, with no
        // 25dp gap above it.
        title?.let {
            NewsText(
                str = title,
                modifier = Modifier.padding(bottom = 25.dp),
                color = colorOnPrimary,
                fontSize = 21.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // Label and field carry separate content descriptions, and mergeDescendants=false keeps
        // them as separate accessibility nodes.
        NewsText(
            str = stringResource(id = R.string.login_email_title),
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    contentDescription = cdEmailTitle
                },
            color = colorOnPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
        // Email field. The Next key moves focus to the password field. When altButtonText is set,
        // each edit also swaps the button label: with an initial "Continue" and altButtonText
        // "Send", typing "a" shows "Send", and clearing the field or leaving only spaces shows
        // "Continue" again. Without altButtonText the label never changes here.
        TextField(
            value = usernameState.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .height(44.dp)
                .semantics(mergeDescendants = false) {
                    contentDescription = cdUsername
                },
            textStyle = TextStyle(
                color = colorResource(id = R.color.control_text),
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = figtree,
            ),
            shape = RoundedCornerShape(5.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                passwordFocusRequester.requestFocus()
            }),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorResource(id = R.color.control),
                cursorColor = colorResource(id = R.color.control_text),
                focusedIndicatorColor = colorResource(R.color.focused_indicator_color),
                unfocusedIndicatorColor = Color.Transparent,
            ),
            onValueChange = {
                usernameState.value = it
                altButtonText?.let { altText ->
                    buttonTextState.value = if (it.isNotBlank()) altText else buttonText
                }
            })
        // Gives a 15dp gap below the email field, because the email label has no top padding of
        // its own.
        NewsText(
            str = stringResource(id = R.string.login_password_title), modifier = Modifier
                .padding(top = 15.dp)
                .semantics(mergeDescendants = false) {
                    contentDescription = cdPasswordTitle
                },
            color = colorOnPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
        // Password field, masked by PasswordVisualTransformation. Its IME action depends on
        // whether a confirm field follows: Next moves focus there, while Done clears focus and
        // hides the keyboard. Both handlers are set, but only the one that matches the current
        // action fires.
        TextField(
            value = passwordState.value,
            modifier = Modifier
                .focusRequester(passwordFocusRequester)
                .fillMaxWidth()
                .padding(top = 10.dp)
                .height(44.dp)
                .semantics(mergeDescendants = false) {
                    contentDescription = cdPassword
                },
            textStyle = TextStyle(
                color = colorResource(id = R.color.control_text),
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = figtree,
            ),
            shape = RoundedCornerShape(5.dp),
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = if (confirmPasswordState != null) ImeAction.Next else ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }, onNext = {
                confirmPasswordFocusRequester.requestFocus()
            }),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorResource(id = R.color.control),
                cursorColor = colorResource(id = R.color.control_text),
                focusedIndicatorColor = colorResource(R.color.focused_indicator_color),
                unfocusedIndicatorColor = Color.Transparent,
            ),
            onValueChange = {
                passwordState.value = it
            })
        // The confirm field and the password requirements list appear only in this branch. The
        // list items come straight from the password_requirements string array, and nothing here
        // checks the entered password against them.
        confirmPasswordState?.let {
            NewsText(
                str = stringResource(id = R.string.login_confirm_password_title),
                modifier = Modifier
                    .padding(top = 15.dp)
                    .semantics(mergeDescendants = false) {
                        contentDescription = cdConfirmPasswordTitle
                    },
                color = colorOnPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
            )
            // Always the last field, so it uses Done. Nothing here compares its value with
            // passwordState; that is left to the caller.
            TextField(
                value = confirmPasswordState.value,
                modifier = Modifier
                    .focusRequester(confirmPasswordFocusRequester)
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .height(44.dp)
                    .semantics(mergeDescendants = false) {
                        contentDescription = cdConfirmPassword
                    },
                textStyle = TextStyle(
                    color = colorResource(id = R.color.control_text),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = figtree,
                ),
                shape = RoundedCornerShape(5.dp),
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = colorResource(id = R.color.control),
                    cursorColor = colorResource(id = R.color.control_text),
                    focusedIndicatorColor = colorResource(R.color.focused_indicator_color),
                    unfocusedIndicatorColor = Color.Transparent,
                ),
                onValueChange = {
                    confirmPasswordState.value = it
                })
            // Separates the last field from the requirements list by 20dp.
            Spacer(modifier = Modifier.height(20.dp))
            BulletPointedList(
                title = stringResource(
                    R.string.password_requirements_declaration
                ), items = stringArrayResource(id = R.array.password_requirements).toList(),
                fontSize = 14.sp
            )
        }

        // The forgot-password link is drawn only when forgotPassword is true. If
        // onForgotPasswordClick is null, a tap does nothing.
        if (forgotPassword) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(15.dp)
            )
            // Remembered inside the if, so the interaction source is dropped when forgotPassword
            // turns false and recreated when it turns true again.
            val interactionSource = remember { MutableInteractionSource() }
            // indication = null removes the ripple, so the link looks like plain underlined text
            // but keeps a 40dp-tall tap area.
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onForgotPasswordClick?.invoke() }
                    )
                    .semantics(mergeDescendants = false) {
                        contentDescription = cdForgotPasswordButton
                    },
                contentAlignment = Alignment.TopStart
            ) {
                NewsText(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    str = stringResource(R.string.login_forgot_password_text),
                    color = colorOnPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textStyle = TextStyle(textDecoration = TextDecoration.Underline),
                )
            }
        }
        // With externalButton=true neither the spacer nor the button is drawn, so onButtonClick
        // and buttonTopMargin have no effect, and the label in buttonTextState is not shown by
        // this function.
        if (!externalButton) {
            // buttonTopMargin sets the gap above the button; it defaults to 30dp.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonTopMargin)
            )
            // The submit button sends taps to onButtonClick; a null callback makes the button a
            // no-op while it still looks enabled.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(65.dp)
                    .semantics(mergeDescendants = false) {
                        contentDescription = cdSubmitButton
                    },
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.color_accent)),
                onClick = {
                    onButtonClick?.invoke()
                }
            ) {
                // Reads buttonTextState.value directly, so the label recomposes when the email
                // field's edits swap it.
                NewsText(
                    str = buttonTextState.value,
                    color = colorResource(id = R.color.white),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * The three buttons hold no state. Each click calls the matching lambda, and all three lambdas are
 * required.
 */
@Composable
fun SignInOptionsView(
    modifier: Modifier = Modifier,
    altColors: Boolean = false,
    onSignInOptionClick: () -> Unit,
    onCreateAccountOptionClick: () -> Unit,
    onMaybeLaterOptionClick: () -> Unit
) {
    val cdSignInButton = stringResource(id = R.string.cd_login_button)
    val cdCreateAccountButton = stringResource(id = R.string.cd_create_account_button)
    val cdMayBeLaterButton = stringResource(id = R.string.cd_maybe_later_button)
    // Only the third button uses this colour; the first two use fixed accent and white text.
    val colorOnPrimary =
        if (altColors) colorResource(id = R.color.color_on_primary_alt) else colorResource(id = R.color.color_on_primary)
    // fillMaxWidth is applied before the caller's modifier, so the caller can add padding or other
    // modifiers but the column always asks for full width first.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Outlined style: control-coloured fill with a 1dp accent border and accent text, set
        // apart from the filled accent button below it.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    contentDescription = cdSignInButton
                },
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, colorResource(id = R.color.color_accent)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.control)),
            onClick = { onSignInOptionClick() }
        ) {
            // The 15dp padding on the text sets the button height, because this button has no
            // height modifier.
            NewsText(modifier = Modifier.padding(15.dp), text = stringResource(id = R.string.sign_in_login_button_text), color = colorResource(id = R.color.color_accent), fontSize = scaleBy(17.dp, 0.3), fontWeight = FontWeight.SemiBold)
        }
        // This 5dp spacer adds to the next button's 20dp top padding, giving 25dp between the
        // first two buttons. Only 20dp separates the second and third buttons.
        Spacer(modifier = Modifier.height(5.dp))
        // The filled accent button with white, centred text. Like the first button, its height
        // comes from its text padding.
        Button(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    contentDescription = cdCreateAccountButton
                },
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.color_accent)),
            onClick = { onCreateAccountOptionClick() }
        ) {
            NewsText(modifier = Modifier.padding(15.dp), text = stringResource(id = R.string.sign_in_create_account_button_text), color = colorResource(id = R.color.white), fontSize = scaleBy(17.dp, 0.3), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
        // A transparent background with zero default and pressed elevation makes this button look
        // like a text link. Its height is fixed at 40dp.
        Button(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(40.dp)
                .semantics(mergeDescendants = false) {
                    contentDescription = cdMayBeLaterButton
                },
            shape = RoundedCornerShape(40.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp
                , pressedElevation = 0.dp
            ),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            onClick = { onMaybeLaterOptionClick() }
        ) {
            // Uses a smaller 12sp fixed size, unlike the scaled text of the two buttons above.
            NewsText(
                str = stringResource(id = R.string.sign_in_maybe_later_button_text),
                color = colorOnPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
