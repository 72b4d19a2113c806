/*
 * Produces MaterialDialog builders preset with the app's theme and colours; nothing is shown here.
 * Light or dark comes from isLightMode, and the colours are resolved from the given context on
 * each call, so they follow its current resources.
 */
package com.fenbevex.newsapps.utils.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.isLightMode

/**
 * Alert dialogs in the app's colours. Callers add the title, text and buttons to the builder and
 * show it.
 */
object NewsAppAlertDialog {

    /**
     * A dialog builder with the app's light or dark theme and its primary and accent colours.
     */
    fun themedDialog(context: Context): MaterialDialog.Builder {
        // Title, content and the negative button share the on-primary colour so they read against
        // the primary background; only the positive button uses the accent.
        val onPrimary = ContextCompat.getColor(context, R.color.color_on_primary)
        return MaterialDialog.Builder(context)
            .theme(if (isLightMode(context)) Theme.LIGHT else Theme.DARK)
            .backgroundColor(ContextCompat.getColor(context, R.color.color_primary))
            .titleColor(onPrimary)
            .contentColor(onPrimary)
            .positiveColor(ContextCompat.getColor(context, R.color.color_accent))
            .negativeColor(onPrimary)
    }
}
