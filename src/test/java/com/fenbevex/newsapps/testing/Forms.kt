/*
 * Works Compose screens through their semantics tree inside a plain Robolectric activity. field()
 * finds a node by its text, content description or edited text, then climbs to the nearest
 * ancestor that has the needed action; type() and submit() invoke that action. Dialogs and popups
 * live in windows outside the activity. The dialog helpers therefore go through Robolectric's
 * shown dialogs, and the popup helpers read WindowManagerGlobal's root views by reflection.
 * endInfiniteAnimations affects only windows created after it is called.
 */
package com.fenbevex.newsapps.testing

import android.app.Activity
import android.view.View
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * Fills in and submits Compose forms (search and account screens) and reads their dialogs, under
 * Robolectric. A field is named by its text, hint or content description.
 */
object Forms {

    /** Replaces the text of the field named [label], as typing would. */
    fun type(activity: Activity, label: String, text: String) {
        // Only nodes with SetText qualify, so a label found on a child node leads up to the
        // editable field holding it.
        val field = field(activity, label) { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Idles the main looper so the new text is composed before the caller looks the field up
        // again by it, as submit does.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Presses the keyboard's action key (Search, Done...) in the field named [label]. */
    fun submit(activity: Activity, label: String) {
        val field = field(activity, label) { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
        // Runs the field's IME action as the keyboard's action key would.
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    /** The texts of the dialogs shown now (alert and loading dialogs live in windows of their own). */
    fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { Screen.texts(it.window!!.decorView) }

    /** Clicks the button [label] of the dialog shown now. */
    fun clickInDialog(label: String): Boolean =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.any { Screen.click(it.window!!.decorView, label) }

    /**
     * Clicks [label] in a window of its own over the activity (a Compose popup, such as a
     * dropdown menu, or a dialog).
     */
    fun clickInPopup(label: String): Boolean = popups().any { Screen.click(it, label) }

    /** The texts of the popups shown now. */
    fun popupTexts(): List<String> = popups().flatMap { Screen.texts(it) }

    /**
     * Root views of every window the process holds, read from WindowManagerGlobal's private mViews
     * list and copied by toList before filtering. Activity and dialog windows have a DecorView
     * root and are dropped, leaving only popup windows that are shown.
     */
    private fun popups(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = ReflectionHelpers.getField<List<View>>(global, "mViews").toList()
        return roots.filter { it.isShown && it.javaClass.name != "com.android.internal.policy.DecorView" }
    }

    /**
     * Lets popups (dropdown menus) open under Robolectric. A shown popup checks its place on the
     * screen on every frame, forever, and Robolectric answers each frame request at once without
     * moving its clock, so the main looper never gets idle. As Compose's test rule does, infinite
     * frame loops end at once in every window made from now on.
     */
    @OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun endInfiniteAnimations() {
        // Every window recomposer created from now on uses NoInfiniteAnimations; windows that
        // already exist keep the recomposer they have.
        WindowRecomposerPolicy.setFactory { view -> view.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }
    }

    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        /**
         * Any infinite operation, such as a frame loop, is cancelled at its first run instead of
         * looping.
         */
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
            throw CancellationException("no infinite animations under test")
    }

    /**
     * Nodes are scanned in Screen.nodes order. The first node that carries the label and has a
     * qualifying ancestor (or qualifies itself) wins. Editable text counts as a name, so a field
     * can be found again by what was typed into it.
     */
    private fun field(activity: Activity, label: String, isField: (SemanticsNode) -> Boolean): SemanticsNode {
        Screen.nodes(activity.window.decorView).forEach { node ->
            val names = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            if (label in names) {
                var target: SemanticsNode? = node
                // Climbs toward the root until a node passes isField, e.g. from a Text node up to
                // the text field that contains it.
                while (target != null && !isField(target)) target = target.parent
                if (target != null) return target
            }
        }
        // The error lists every text shown, so a wrong label is easy to spot.
        error("no field '$label' in ${Screen.texts(activity)}")
    }
}
