/*
 * Holds at most one WSIMapView and forwards host lifecycle calls to it, also telling registered
 * listeners about resume and pause. Every call is a no-op on the view until attachMapView supplies
 * one.
 */
package com.fenbevex.newsapps.model.weather.map

import android.os.Bundle
import com.wsi.mapsdk.map.WSIMapView

class WSIMapLifecycleDelegate {

    interface Listener {
        fun onResume()

        fun onPause()
    }

    private var wsiMapView: WSIMapView? = null

    /**
     * A set, so registering the same listener twice still gives one callback per event.
     */
    private val listeners = mutableSetOf<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun attachMapView(wsiMapView: WSIMapView) {
        this.wsiMapView = wsiMapView
    }

    fun onSaveInstanceState(outState: Bundle) {
        // State is saved only once the view reports isReady.
        if (wsiMapView?.isReady == true) wsiMapView?.onSaveInstanceState(outState)
    }

    fun onStart() {
        wsiMapView?.onStart()
    }

    fun onResume() {
        wsiMapView?.onResume()
        // Listeners run after the view itself has resumed.
        listeners.forEach { it.onResume() }
    }

    fun onPause() {
        wsiMapView?.onPause()
        // Listeners run after the view itself has paused.
        listeners.forEach { it.onPause() }
    }

    fun onStop() {
        wsiMapView?.onStop()
    }

    fun onLowMemory() {
        wsiMapView?.onLowMemory()
    }
}
