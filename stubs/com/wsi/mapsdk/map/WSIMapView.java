// Stand-in for the WSI map SDK's WSIMapView (com.wsi.mapsdk is not served). The real view renders
// a Mapbox map with native code; this one is a plain, empty FrameLayout that never creates a Mapbox
// MapView. It becomes ready on the main thread's next turn after it is built, then hands out its
// WSIMap and reports "finished rendering" once.
package com.wsi.mapsdk.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.maps.MapView;

import java.util.ArrayList;
import java.util.List;

public class WSIMapView extends FrameLayout {
    private static String apiKey;
    private static boolean initialized;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WSIMap wsiMap;
    private final WSIMapViewController wsiMapViewController;
    private final List<MapView.OnDidFinishRenderingMapListener> renderingListeners = new ArrayList<>();
    private WSIMapViewDelegate delegate;
    private OnWSIMapViewReadyCallback onMapReadyCallback;
    private boolean ready = false;
    private boolean destroyed = false;

    /** The key of the weather data service; needed before any map view is built. */
    public static void setApiKey(Context context, String key) {
        apiKey = key;
    }

    /** Prepares the SDK; called once before the first map view is built. */
    public static void initBeforeCreate(Context context) {
        initialized = true;
    }

    public WSIMapView(Context context, WSIMapOptions options) {
        super(context);
        wsiMap = new WSIMap(this);
        wsiMapViewController = new WSIMapViewController(wsiMap);
        handler.post(this::becomeReady);
    }

    public WSIMap getWsiMap() {
        return wsiMap;
    }

    public WSIMapViewController getWsiMapViewController() {
        return wsiMapViewController;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void setDelegate(WSIMapViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnMapReadyCallback(OnWSIMapViewReadyCallback callback) {
        if (ready) {
            handler.post(() -> {
                if (!destroyed) callback.onMapReady(this);
            });
        } else {
            onMapReadyCallback = callback;
        }
    }

    public void addOnDidFinishRenderingMapListener(MapView.OnDidFinishRenderingMapListener listener) {
        renderingListeners.add(listener);
        if (ready) handler.post(() -> {
            if (!destroyed) listener.onDidFinishRenderingMap(true);
        });
    }

    public void onStart() {
    }

    public void onResume() {
        wsiMap.setRendering(true);
    }

    public void onPause() {
        wsiMap.setRendering(false);
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /** The stand-in keeps nothing worth restoring. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        wsiMap.destroy();
        renderingListeners.clear();
        onMapReadyCallback = null;
        delegate = null;
    }

    private void becomeReady() {
        if (destroyed || ready) return;
        ready = true;
        wsiMap.onViewReady();
        if (onMapReadyCallback != null) {
            OnWSIMapViewReadyCallback callback = onMapReadyCallback;
            onMapReadyCallback = null;
            callback.onMapReady(this);
        }
        for (MapView.OnDidFinishRenderingMapListener listener : new ArrayList<>(renderingListeners)) {
            if (!destroyed) listener.onDidFinishRenderingMap(true);
        }
    }
}
