/*
 * Drives the weather tab, where Compose and Android views mix. Texts are read from TextViews and
 * semantics nodes, and only what lies inside the window counts as shown, through inside and
 * bounds. Clicks go through the OnClick action of the nearest clickable ancestor, and each is
 * followed by settle, which runs 100 ms of the looper's clock. Drags are sent as real touch
 * events. launch comes first, since it pauses the Choreographer and seeds preferences before the
 * activity starts. Dialogs come from Robolectric's shadows, and the app's Geocoder is reached by
 * reflection.
 */
package com.fenbevex.newsapps.testing

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

/**
 * Reads and drives the weather tab under Robolectric. Its segment tabs are TextViews inside Compose
 * tabs, its pager keeps every segment composed side by side (so "shown" means inside the window),
 * its list rows speak through content descriptions, and its location dialog is a material-dialogs
 * (View) dialog.
 */
object WeatherScreen {

    /** Starts the app from its launcher and waits for the news screen to show the weather's temperature. */
    fun launch(): NewsTabsActivity {
        // Robolectric hands out a frame as soon as one is asked for, moving its clock on; with a
        // spinner or the radar loop running, idling would then never end. Paused, frames come
        // with the clock, as on a device.
        ShadowChoreographer.setPaused(true)
        // A returning user: the first run's onboarding and the "what's new" notes (whose sheet
        // would take the touches) are other tests' jobs.
        ToolsScreen.prefs().edit().putBoolean(NewsTabsActivity.HAS_ONBOARDED_KEY, true)
            .putString("whats_new_seen_set", ToolsScreen.WHATS_NEW_SET).commit()
        // Not passed to ToolsScreen.track, so ToolsScreen.closeAll leaves this activity alone.
        val activity = Robolectric.buildActivity(NewsTabsActivity::class.java).setup().get()
        // Ends when the bottom bar's Tools label is present and some text ends in a degree sign,
        // the shape of a loaded temperature such as "72°".
        check(Screen.waitFor(30_000) { "Tools" in Screen.texts(activity) && Screen.texts(activity).any { it.endsWith("°") } }) {
            "the news screen did not show the weather: ${Screen.texts(activity)}"
        }
        return activity
    }

    /** Starts the app and opens the weather tab from the bottom navigation, once the weather has loaded. */
    fun openWeatherTab(): NewsTabsActivity {
        val activity = launch()
        // clickLast, since the bottom bar comes after the content, which may show the same label.
        check(clickLast(activity, "Weather")) { "no Weather tab" }
        // TODAY is read through shown, so it counts only once the tab's page lies inside the
        // window.
        check(Screen.waitFor { "TODAY" in shown(activity) }) { "the weather tab did not open: ${shown(activity)}" }
        return activity
    }

    fun viewModel(activity: ComponentActivity): WeatherViewModel = ViewModelProvider(activity)[WeatherViewModel::class.java]

    /** Texts and content descriptions drawn inside the activity's window (pages beside it are left out). */
    fun shown(activity: Activity): List<String> {
        val root = activity.window.decorView
        val window = Rect(0f, 0f, root.width.toFloat(), root.height.toFloat())
        // TextViews come first, then each shown node's texts, edit text and content descriptions,
        // in node order.
        val out = Screen.views(root).filterIsInstance<TextView>().filter { it.isShown && inside(it, window) }.map { it.text.toString() }.toMutableList()
        shownNodes(activity).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            out += node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
        return out
    }

    /** Clicks the last node labelled [label] (the bottom navigation comes after the tab's content). */
    fun clickLast(activity: Activity, label: String): Boolean {
        // Searches all nodes, shown or not, and the last match in walk order wins.
        val node = Screen.nodes(activity.window.decorView).lastOrNull { labels(it).contains(label) } ?: return false
        return click(clickable(node))
    }

    /** Clicks the first node labelled [label] that is drawn inside the window. */
    fun clickShown(activity: Activity, label: String): Boolean {
        // Only nodes inside the window, so a same-named node on a page beside it is passed over.
        val node = shownNodes(activity).firstOrNull { labels(it).contains(label) } ?: return false
        return click(clickable(node))
    }

    /** Clicks the clickable node drawn beside the shown node labelled [label] in the same row (an icon button). */
    fun clickBeside(activity: Activity, label: String): Boolean {
        val node = shownNodes(activity).firstOrNull { labels(it).contains(label) } ?: return false
        val row = node.parent ?: return false
        // Looks only at siblings under the same parent, not at the labelled node itself. The first
        // one with an OnClick action is clicked. None found passes null, which clicks nothing and
        // returns false.
        return click(row.children.firstOrNull { it.id != node.id && it.config.getOrNull(SemanticsActions.OnClick) != null })
    }

    /** Taps the segment tab whose title (a TextView drawn inside the Compose tab) reads [title]. */
    fun clickSegment(activity: Activity, title: String): Boolean {
        val root = activity.window.decorView
        // Titles are drawn upper-cased, so the title is compared in upper case: "Today" matches a
        // TextView reading "TODAY".
        val label = Screen.views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == title.uppercase() } ?: return false
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        // The label's centre in the window: at (100, 40) with size 80×30 it is (140, 55).
        val centre = Offset(at[0] + label.width / 2f, at[1] + label.height / 2f)
        // Of the clickable nodes whose bounds hold that centre, the smallest in area is taken,
        // which is the tab rather than a container around it.
        val clicked = click(Screen.nodes(root)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && bounds(it).contains(centre) }
            .minByOrNull { it.size.width * it.size.height })
        // The pager slides to the page: done when nothing moves any more.
        var before = emptyList<Rect>()
        // Each pass compares the shown nodes' bounds with the previous pass's, and two equal
        // passes in a row mean the slide has stopped. The result is not checked, so a slide that
        // never settles ends at the timeout without failing.
        Screen.waitFor {
            val now = shownNodes(activity).map { bounds(it) }
            (now == before).also { before = now }
        }
        // Reports only whether the click ran.
        return clicked
    }

    /** Types [text] into the text field whose text, hint or description is [label]. */
    fun type(activity: Activity, label: String, text: String) {
        Forms.type(activity, label, text)
        settle()
    }

    /** Pulls the list under the shown node labelled [label] down by a finger's drag, as pull to refresh wants. */
    fun pullDown(activity: Activity, label: String) {
        val window = activity.window.decorView
        // Starts at the centre of the first shown node with the label. first throws when there is
        // none.
        val start = bounds(shownNodes(activity).first { labels(it).contains(label) }).center
        // One finger, with pointer id 0, on the touchscreen.
        val finger = arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_FINGER })
        val downTime = SystemClock.uptimeMillis()
        var time = downTime
        var y = start.y
        fun send(action: Int) {
            val at = arrayOf(MotionEvent.PointerCoords().apply { x = start.x; this.y = y; pressure = 1f; size = 1f })
            // downTime stays fixed for the whole gesture while the event time advances, as in a
            // real drag's events.
            window.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, 1, finger, at, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        }
        send(MotionEvent.ACTION_DOWN)
        // 30 moves of 20 px, 16 ms apart, take the finger 600 px down over 480 ms. The looper's
        // clock moves with each step, so the list's animations keep pace.
        repeat(30) {
            time += 16
            y += 20f
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            send(MotionEvent.ACTION_MOVE)
        }
        // Lifts the finger at the last y reached.
        send(MotionEvent.ACTION_UP)
        settle()
    }

    /** The texts of the dialog shown now; material-dialogs draws Views. */
    fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { d ->
            Screen.views(d.window!!.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        }

    /** Clicks the button of the dialog shown now whose text reads [label] (any case). */
    fun clickInDialog(label: String): Boolean {
        // Looks only at TextViews of dialogs still showing. The first shown one whose text
        // matches, ignoring case, is taken as the button.
        val button = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { Screen.views(it.window!!.decorView) }
            .filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString().equals(label, ignoreCase = true) }
            ?: return false
        // performClick returns true only when a click listener ran.
        val clicked = button.performClick()
        settle()
        return clicked
    }

    /**
     * The app's one Geocoder (a singleton of the DI graph, held by the weather service), so a test
     * can feed its Robolectric shadow.
     */
    fun appGeocoder(activity: ComponentActivity): Geocoder {
        val service = viewModel(activity).weatherService
        // getDeclaredField looks only at the service's own class, not its superclasses.
        val field = service.javaClass.getDeclaredField("geocoder").apply { isAccessible = true }
        return field.get(service) as Geocoder
    }

    /** A US address as a geocoder returns it. */
    fun usAddress(city: String, state: String, zip: String, latitude: Double, longitude: Double): Address =
        Address(Locale.US).apply {
            setAddressLine(0, "$city, $state $zip, USA")
            locality = city
            adminArea = state
            postalCode = zip
            countryCode = "US"
            this.latitude = latitude
            this.longitude = longitude
        }

    /** Runs what an action started, for a moment of the looper's clock. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun click(node: SemanticsNode?): Boolean {
        // Unlike Screen.click, this is true only when the action returns true. A null node or one
        // with no action gives false, and the looper still settles.
        val done = node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
        settle()
        return done
    }

    private fun shownNodes(activity: Activity): List<SemanticsNode> {
        val root = activity.window.decorView
        val window = Rect(0f, 0f, root.width.toFloat(), root.height.toFloat())
        // Nodes with zero width or height are dropped, so a collapsed node never counts as shown.
        return Screen.nodes(root).filter { bounds(it).width > 0 && bounds(it).height > 0 && inside(bounds(it), window) }
    }

    private fun inside(view: View, window: Rect): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Turns the view's window position and size into a Rect: at (0, 900) sized 300×200 it is
        // (0, 900, 300, 1100).
        return inside(Rect(at[0].toFloat(), at[1].toFloat(), (at[0] + view.width).toFloat(), (at[1] + view.height).toFloat()), window)
    }

    /**
     * Across the window whole (a page still sliding in is not shown yet), down the window in part
     * (a list's last row may be cut).
     */
    private fun inside(bounds: Rect, window: Rect): Boolean =
        bounds.left >= window.left && bounds.right <= window.right && bounds.top < window.bottom && bounds.bottom > window.top

    /** Where the node is drawn in the window, not clipped by its parents. */
    private fun bounds(node: SemanticsNode): Rect =
        Rect(node.positionInWindow, androidx.compose.ui.geometry.Size(node.size.width.toFloat(), node.size.height.toFloat()))

    /**
     * Text entries come first, then content descriptions, then the edit text. A node with none of
     * them gives an empty list.
     */
    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun clickable(node: SemanticsNode): SemanticsNode? {
        var target: SemanticsNode? = node
        // Climbs through parents until one has OnClick, and returns null when it passes the root
        // without finding one.
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        return target
    }
}
