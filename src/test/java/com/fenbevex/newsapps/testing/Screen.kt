/*
 * Gives tests one way to run the main looper until something holds, and to read or click what an
 * activity's window shows, whether Android views or Compose draw it. waitFor is the pump that the
 * other helpers and the screen objects rely on. texts, descriptions and click all read the
 * semantics nodes that nodes collects from every Compose host that views finds in its depth-first
 * walk of the view tree. Each call reads the current tree afresh, so results reflect the last run
 * of the looper.
 */
package com.fenbevex.newsapps.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reads and drives what an activity shows, Compose or views, under Robolectric. */
object Screen {

    /** Runs the main looper, and the app's background work, until [condition] holds or time runs out. */
    fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean {
        // The deadline is in wall-clock time, not the looper's clock, which each pass moves on by
        // 50 ms.
        val deadline = System.currentTimeMillis() + timeoutMs
        // Done once, before the loop, so a callback stranded by an earlier test is posted again
        // before the looper first runs.
        resumeComposeDispatcher()
        while (System.currentTimeMillis() < deadline) {
            // Runs everything due in the next 50 ms of the looper's clock, Compose frames posted
            // to the Choreographer included, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            // Real time for other threads, whose results come back as messages posted to the main
            // looper.
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition that turned true during the final
        // sleep still counts.
        return condition()
    }

    /**
     * Compose's main dispatcher outlives Robolectric's emptying of the main looper and the
     * Choreographer between tests: when a test ended while it waited for its posted callback, it
     * still counts that callback as posted and never posts again, so nothing recomposes. Post it
     * anew.
     */
    private fun resumeComposeDispatcher() {
        // The interceptor of AndroidUiDispatcher.Main is the dispatcher itself. Its private fields
        // are read by reflection, so a field that is missing by that name fails here with
        // NoSuchFieldException.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(dispatcher)
        val handler = field("handler").get(dispatcher) as Handler
        synchronized(field("lock").get(dispatcher)!!) {
            // A trampoline dispatch that counts as scheduled but is absent from the handler's
            // queue is the stranded case. Posting only when it is missing keeps it from being
            // queued twice.
            if (field("scheduledTrampolineDispatch").getBoolean(dispatcher) && !handler.hasCallbacks(callback as Runnable)) {
                handler.post(callback)
            }
            if (field("scheduledFrameDispatch").getBoolean(dispatcher)) {
                // Removing before posting leaves exactly one pending frame callback, whether or
                // not the old one survived.
                dispatcher.choreographer.removeFrameCallback(callback as Choreographer.FrameCallback)
                dispatcher.choreographer.postFrameCallback(callback)
            }
        }
    }

    /** Every text the activity's window shows: TextViews' texts and Compose texts. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * TextViews come first, only those shown and in tree order, then Compose texts in the order
     * nodes gives. Duplicates are kept, so a text shown twice is listed twice.
     */
    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        views(view).filterIsInstance<TextView>().filter { it.isShown }.forEach { out += it.text.toString() }
        nodes(view).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        }
        return out
    }

    /** The content descriptions the activity's Compose content shows (buttons named only so). */
    fun descriptions(activity: Activity): List<String> =
        nodes(activity.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Clicks the first Compose node whose text or content description is [label]. */
    fun click(activity: Activity, label: String): Boolean = click(activity.window.decorView, label)

    /** Clicks the first Compose node under [view] whose text or content description is [label]. */
    fun click(view: View, label: String): Boolean {
        // Once done is set, later matches are skipped, but the walk still visits every node.
        var done = false
        nodes(view).forEach { node ->
            if (done) return@forEach
            val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            if (label in texts) {
                // A text node often sits inside its clickable parent, such as a button's label, so
                // the search climbs to the nearest ancestor that has an OnClick action.
                var target: SemanticsNode? = node
                while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) {
                    target = target.parent
                }
                // done turns true whenever an action is found and run, whatever Boolean it
                // returns. A match with no clickable ancestor is passed over and the search goes
                // on.
                target?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.let { done = true }
            }
        }
        return done
    }

    /** Every view under the activity's window. */
    fun views(activity: Activity): List<View> = views(activity.window.decorView)

    /** [view] and every view under it. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Every Compose semantics node under [view], each content's root first. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(view: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        // Pre-order walk: each node comes before its children, and each subtree ends before the
        // next sibling's starts. The nodes are unmerged, so a button and its label come as
        // separate nodes.
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        // Each Compose host view has its own semantics tree, and the hosts are taken in view-tree
        // order.
        views(view).filterIsInstance<ViewRootForTest>().forEach {
            // Robolectric draws nothing, so a change that only invalidates (no Android view asks
            // for layout) would stay unmeasured: lay the content out first.
            if (it.hasPendingMeasureOrLayout) it.measureAndLayoutForTest()
            walk(it.semanticsOwner.unmergedRootSemanticsNode)
        }
        return out
    }
}
