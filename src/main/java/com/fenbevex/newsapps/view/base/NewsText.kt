/*
 * Defines the app's font family and a Material Text wrapper that always passes that family.
 * NewsText collapses each group of alias parameters to one value and turns the text into an
 * AnnotatedString. It then hands everything, with the current text style, to Text. The toolbars
 * and fields in this package use it for titles, labels and hints.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import com.fenbevex.newsapps.R

/**
 * The app's typeface, one font file per weight the screens use.
 */
val figtree = FontFamily(
    Font(R.font.figtree_light, FontWeight.Light),
    Font(R.font.figtree_regular, FontWeight.Normal),
    Font(R.font.figtree_sbold, FontWeight.SemiBold),
    Font(R.font.figtree_bold, FontWeight.Bold),
    Font(R.font.figtree_xbold, FontWeight.ExtraBold),
)

/**
 * Text in the app's typeface. [text] may be a String or an AnnotatedString.
 *
 * Screens name the same values in several ways, and each spelling is accepted: the text as
 * [text], [title], [value] or [str]; the color as [color] or [fontColor]; the size as [fontSize],
 * [size] or [textSize]; the weight as [fontWeight] or [weight]; the alignment as [textAlign] or
 * [align]. The first of each group that is given wins. An unset color falls back to the style and
 * then to the surrounding content color, so text inside a button takes the button's color.
 * [textStyle] is merged over the current text style, e.g. to underline.
 */
@Composable
fun NewsText(
    modifier: Modifier = Modifier,
    text: CharSequence? = null,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textStyle: TextStyle? = null,
    title: CharSequence? = null,
    value: CharSequence? = null,
    str: CharSequence? = null,
    fontColor: Color = Color.Unspecified,
    size: TextUnit = TextUnit.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified,
    weight: FontWeight? = null,
    align: TextAlign? = null,
) {
    // Nulls fall through the aliases in order, and an empty string is drawn when none is given;
    // for example, title = "Home" with text null draws Home.
    val content = text ?: title ?: value ?: str ?: ""
    // An AnnotatedString keeps its styles, but any other CharSequence goes through toString, so
    // spans on a Spanned, for instance, are dropped.
    val annotated = content as? AnnotatedString ?: AnnotatedString(content.toString())
    // Unspecified counts as not given; for example, color unset and fontColor red gives red. The
    // trailing Unspecified only satisfies the type.
    val resolvedColor = listOf(color, fontColor).firstOrNull { it.isSpecified } ?: Color.Unspecified
    val resolvedSize = listOf(fontSize, size, textSize).firstOrNull { it.isSpecified } ?: TextUnit.Unspecified
    // Merging keeps the inherited style's other fields and overrides only the fields set in
    // textStyle. The explicit size, weight, color and family passed to Text still win over both.
    val style = if (textStyle != null) LocalTextStyle.current.merge(textStyle) else LocalTextStyle.current

    Text(
        text = annotated,
        modifier = modifier,
        color = resolvedColor,
        fontSize = resolvedSize,
        fontWeight = fontWeight ?: weight,
        fontFamily = figtree,
        letterSpacing = letterSpacing,
        textAlign = textAlign ?: align,
        style = style,
    )
}
