/*
 * Starts StandInServer, then builds and sets up NewsTabsActivity on a 411×891dp xxhdpi screen. It
 * polls the activity's texts until they hold still and prints them. When Robolectric draws
 * natively, it also renders the decor view into a PNG.
 */
package com.fenbevex.newsapps

import android.graphics.Bitmap
import android.graphics.Canvas
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The app's start in its host: Robolectric starts the manifest's Application and its launcher
 * activity, with the stand-in server running; prints the texts the first screen shows and, where
 * native graphics run, saves a picture of it to target/start-screen.png.
 * `mvn -B -q test -Dtest=StartApp -Dredirect.output=false`
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(NewsTabsActivity::class.java).setup().get()
        // The first screen is there once what it shows has stopped changing for two seconds.
        var shown = emptyList<String>()
        var since = System.currentTimeMillis()
        // The condition turns true once the texts have stayed the same for over two seconds: if
        // they last change at 1.5 s, it passes just after 3.5 s. waitFor is given 30_000 as its
        // bound.
        Screen.waitFor(30_000) {
            val now = Screen.texts(activity)
            if (now != shown) {
                shown = now
                since = System.currentTimeMillis()
            }
            System.currentTimeMillis() - since > 2_000
        }
        println("First screen of ${activity.javaClass.simpleName}:")
        Screen.texts(activity).forEach { println("  $it") }
        val view = activity.window.decorView
        // A view with no width yet is skipped, since createBitmap needs positive dimensions.
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE" && view.width > 0) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // build.dir, when set, replaces target as the output folder.
            val file = File(System.getProperty("build.dir", "target"), "start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.path}")
        }
    }
}
