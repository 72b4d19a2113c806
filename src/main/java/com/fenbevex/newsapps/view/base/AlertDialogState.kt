/*
 * Holds one alert dialog's content and visibility as Compose state, so NewsAlertDialog recomposes
 * whenever show or dismiss changes them.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * What [NewsAlertDialog] shows. Holders keep one instance and hand it to the code that reports
 * errors, which fills it in with [show]; the dialog is visible while [showDialog] is true.
 */
class AlertDialogState {
    /**
     * The only visibility switch; the texts keep their values after dismissing.
     */
    val showDialog: MutableState<Boolean> = mutableStateOf(false)
    val title: MutableState<String> = mutableStateOf("")
    val message: MutableState<String> = mutableStateOf("")

    /**
     * Label of the confirming button; null shows the platform's "OK".
     */
    val confirmText: MutableState<String?> = mutableStateOf(null)

    /**
     * Label of the dismissing button; null leaves that button out.
     */
    val dismissText: MutableState<String?> = mutableStateOf(null)

    /**
     * Plain fields, not state: they are read only when a button or dismissal fires, so setting
     * them alone causes no recomposition.
     */
    var onConfirm: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    /**
     * Replaces whatever the dialog showed before and makes it visible. Both buttons close the
     * dialog before their callback runs.
     */
    fun show(
        title: String,
        message: String,
        confirmText: String? = null,
        onConfirm: (() -> Unit)? = null,
        dismissText: String? = null,
        onDismiss: (() -> Unit)? = null,
    ) {
        // Every field is overwritten, nulls included, so a call without buttons or callbacks
        // clears those left from an earlier show.
        this.title.value = title
        this.message.value = message
        this.confirmText.value = confirmText
        this.dismissText.value = dismissText
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
        // Visibility comes last, after all content is in place.
        showDialog.value = true
    }

    /**
     * Leaves content and callbacks as they are; the next show replaces them.
     */
    fun dismiss() {
        showDialog.value = false
    }
}
