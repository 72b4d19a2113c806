/*
 * Two thin wrappers over BasicTextField. The first is a stateless search-style field: the caller
 * owns the text, receives every edit through the resolved change callback and feeds it back as
 * text. Its decoration box draws a hint behind the cursor while the field is empty. The second
 * rebuilds a Material TextField from BasicTextField and TextFieldDecorationBox so it can pass zero
 * content padding, sharing one interaction source between the two.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R

/**
 * A one-line field with no background, white text and a white cursor, for search bars drawn on a
 * dark accent. The hint shows while the field is empty. With [onAction] the keyboard shows a search
 * key that hands over the current text and closes the keyboard.
 *
 * Screens name the values in two ways, and both are accepted: the text as [text] or [changeText],
 * the hint as [hint] or [placeholderText], and the change callback as [onChanged] or
 * [onValueChange].
 */
@Composable
fun TransparentWhiteCursorTextField(
    modifier: Modifier = Modifier,
    text: String? = null,
    hint: String? = null,
    onChanged: ((String) -> Unit)? = null,
    onAction: ((String) -> Unit)? = null,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    changeText: String? = null,
    placeholderText: String? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    // Aliases resolve left to right, with nulls falling through. When no text is given, the field
    // starts empty and the hint appears.
    val value = text ?: changeText ?: ""
    val hintText = hint ?: placeholderText ?: ""
    // With no callback, edits go nowhere, and since value comes from the caller the field then
    // shows no typing.
    val onTextChange = onChanged ?: onValueChange
    val focusManager = LocalFocusManager.current
    val textStyle = TextStyle(
        color = Color.White,
        fontFamily = figtree,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )

    // The IME action follows onAction: Search when it is given, else Done. Only the matching
    // keyboard action fires, and both close the keyboard by clearing focus. onSearch passes value,
    // the text the caller last supplied, because the field keeps no text of its own.
    BasicTextField(
        value = value,
        onValueChange = { onTextChange?.invoke(it) },
        modifier = modifier,
        textStyle = textStyle,
        singleLine = true,
        cursorBrush = SolidColor(Color.White),
        keyboardOptions = KeyboardOptions(
            capitalization = capitalization,
            imeAction = if (onAction != null) ImeAction.Search else ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                onAction?.invoke(value)
                focusManager.clearFocus()
            },
            onDone = { focusManager.clearFocus() },
        ),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The hint is drawn before the inner field in the same Box, so the cursor appears
                // over the hint's start.
                if (value.isEmpty()) {
                    NewsText(
                        text = hintText,
                        color = colorResource(id = R.color.color_text_hint),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                innerTextField()
            }
        },
    )
}

/**
 * A material text field without the default inner padding, so it fits short rows. The colors come
 * from [colors] as for a regular TextField.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextFieldNoPadding(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) {
    // Remembered so the same source survives recomposition. The decoration box reads it for
    // focus-dependent colors such as the indicator line.
    val interactionSource = remember { MutableInteractionSource() }
    // These are fixed, so colors are always read for an enabled field with no error.
    val enabled = true
    val isError = false
    // A color in the style wins; otherwise the field colors decide, as in a regular TextField.
    val fieldTextColor = colors.textColor(enabled).value
    // For example, a style with a red color keeps red, while a style with an Unspecified color
    // takes the enabled text color from colors.
    val textColor = textStyle.color.takeOrElse { fieldTextColor }

    // BasicTextField has no color parameter, so the resolved color travels inside the merged
    // style.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle.merge(TextStyle(color = textColor)),
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = isError,
                placeholder = placeholder,
                colors = colors,
                contentPadding = PaddingValues(0.dp),
            )
        },
    )
}
