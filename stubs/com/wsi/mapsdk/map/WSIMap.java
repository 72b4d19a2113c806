// Stand-in for the WSI map SDK's WSIMap (com.wsi.mapsdk is not served). It draws nothing: it keeps
// the map's settings, offers the radar layers, and plays a radar layer's frames on the main thread,
// reporting each frame to its delegate as the SDK does.
package com.wsi.mapsdk.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.wsi.mapsdk.utils.WCameraPosition;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WSIMap {
    private static final long DEFAULT_TIME_STEP = TimeUnit.MINUTES.toMillis(5);
    private static final long DEFAULT_MAX_TIME_SPAN = TimeUnit.MINUTES.toMillis(60);
    private static final long DEFAULT_LOOP_DURATION = TimeUnit.SECONDS.toMillis(8);
    private static final long DEFAULT_DWELL = TimeUnit.SECONDS.toMillis(2);

    private final WSIMapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WSIMapRasterLayer> availableRasterLayers = Collections.unmodifiableList(Arrays.asList(
            new WSIMapRasterLayer("Radar"),
            new WSIMapRasterLayer("RadarSmooth")));
    private final Runnable nextFrame = this::showNextFrame;

    private boolean ready = false;
    private boolean rendering = true;
    private boolean destroyed = false;
    private WSIMapDelegate delegate;
    private OnWSIMapReadyCallback onMapReadyCallback;
    private WSIMapType mapType = WSIMapType.LIGHT;
    private WCameraPosition cameraPosition;
    private WSIMapRasterLayer activeRasterLayer;
    private WSIMapRasterLayerTimeDisplayMode timeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST;
    private WSIMapRasterLayerDataDisplayMode dataDisplayMode = WSIMapRasterLayerDataDisplayMode.STATIC;

    private long timeStep = DEFAULT_TIME_STEP;
    private long maxTimeSpan = DEFAULT_MAX_TIME_SPAN;
    private int maxFrames = Integer.MAX_VALUE;
    private int minFrames = 1;
    private long loopDuration = DEFAULT_LOOP_DURATION;
    private long lastFrameDwell = DEFAULT_DWELL;
    private long firstFrameDwell = DEFAULT_DWELL;

    private long[] frameTimes = new long[0];
    private int frameIndex = -1;

    WSIMap(WSIMapView mapView) {
        this.mapView = mapView;
    }

    // ------------------------------------------------------------------ settings

    public void setDelegate(WSIMapDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnMapReadyCallback(OnWSIMapReadyCallback callback) {
        if (ready) {
            handler.post(() -> {
                if (!destroyed) callback.onMapReady(this);
            });
        } else {
            onMapReadyCallback = callback;
        }
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public WSIMapType getMapType() {
        return mapType;
    }

    public void setMapType(WSIMapType mapType) {
        this.mapType = mapType;
    }

    public void moveCamera(WCameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public List<WSIMapRasterLayer> getAvailableRasterLayers() {
        return availableRasterLayers;
    }

    public WSIMapRasterLayer getActiveRasterLayer() {
        return activeRasterLayer;
    }

    /** Shows the layer's newest frame; a layer's frames go back maxTimeSpan from now. */
    public void setActiveRasterLayer(WSIMapRasterLayer layer) {
        activeRasterLayer = layer;
        if (delegate != null) delegate.onActiveRasterLayerChanged(layer);
        reloadFrames();
    }

    public WSIMapRasterLayerTimeDisplayMode getActiveRasterLayerTimeDisplayMode() {
        return timeDisplayMode;
    }

    public void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        timeDisplayMode = mode;
        if (delegate != null) delegate.onActiveRasterLayerTimeDisplayModeChanged(mode);
    }

    public WSIMapRasterLayerDataDisplayMode getActiveRasterLayerDataDisplayMode() {
        return dataDisplayMode;
    }

    /** LOOPING plays the frames over and over; STATIC stops on the frame shown. */
    public void setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
        boolean changed = mode != dataDisplayMode;
        dataDisplayMode = mode;
        handler.removeCallbacks(nextFrame);
        if (mode == WSIMapRasterLayerDataDisplayMode.LOOPING) scheduleNextFrame();
        if (changed && delegate != null) delegate.onActiveRasterLayerDataDisplayModeChanged(mode);
    }

    /** Frames are counted from 0, the oldest; an index outside the frames is ignored. */
    public void setActiveRasterLayerTilesFrame(int index) {
        if (index < 0 || index >= frameTimes.length) return;
        frameIndex = index;
        reportFrame();
        if (dataDisplayMode == WSIMapRasterLayerDataDisplayMode.LOOPING) {
            handler.removeCallbacks(nextFrame);
            scheduleNextFrame();
        }
    }

    /** The frames of the active layer; 0 before a layer is active and the map is ready. */
    public int getFrameCount() {
        return frameTimes.length;
    }

    public void setTimeStepForLooping(long timeStep) {
        if (timeStep > 0) this.timeStep = timeStep;
        reloadFrames();
    }

    public void setTimeLimitsForLooping(long minTimeSpan, long maxTimeSpan) {
        this.maxTimeSpan = Math.max(minTimeSpan, maxTimeSpan);
        reloadFrames();
    }

    /** Hands a picture of the map to the callback; the stand-in draws nothing, so it is blank. */
    public void snapshot(OnWSIMapSnapshotReady callback, Bitmap bitmap) {
        Bitmap picture = bitmap != null ? bitmap : Bitmap.createBitmap(
                Math.max(mapView.getWidth(), 1), Math.max(mapView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        handler.post(() -> {
            if (!destroyed) callback.onSnapshotReady(picture);
        });
    }

    // ------------------------------------------------------------------ called by WSIMapView

    void setFrameLimits(int maxFrames, int minFrames) {
        this.maxFrames = Math.max(1, maxFrames);
        this.minFrames = Math.max(1, Math.min(minFrames, this.maxFrames));
        reloadFrames();
    }

    void setLoopSpeed(long loopDuration, long lastFrameDwell, long firstFrameDwell) {
        this.loopDuration = Math.max(0, loopDuration);
        this.lastFrameDwell = Math.max(0, lastFrameDwell);
        this.firstFrameDwell = Math.max(0, firstFrameDwell);
    }

    void onViewReady() {
        if (destroyed || ready) return;
        ready = true;
        reloadFrames();
        if (onMapReadyCallback != null) {
            OnWSIMapReadyCallback callback = onMapReadyCallback;
            onMapReadyCallback = null;
            callback.onMapReady(this);
        }
    }

    void setRendering(boolean rendering) {
        this.rendering = rendering;
        handler.removeCallbacks(nextFrame);
        if (rendering && dataDisplayMode == WSIMapRasterLayerDataDisplayMode.LOOPING) scheduleNextFrame();
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        delegate = null;
        onMapReadyCallback = null;
    }

    // ------------------------------------------------------------------ frames

    private void reloadFrames() {
        if (!ready || destroyed || activeRasterLayer == null) {
            frameTimes = new long[0];
            frameIndex = -1;
            return;
        }
        if (delegate != null) delegate.onDataStartLoading();
        int count = (int) Math.min(Integer.MAX_VALUE, maxTimeSpan / timeStep + 1);
        count = Math.max(minFrames, Math.min(count, maxFrames));
        long now = System.currentTimeMillis();
        long newest = now - now % timeStep;
        frameTimes = new long[count];
        for (int i = 0; i < count; i++) {
            frameTimes[i] = newest - (count - 1 - i) * timeStep;
        }
        if (delegate != null) {
            delegate.onActveRasterLayerLoopTimesChanged(new WSIRasterLayerLoopTimes(frameTimes));
            delegate.onDataCompleted();
        }
        frameIndex = count - 1;
        reportFrame();
        if (dataDisplayMode == WSIMapRasterLayerDataDisplayMode.LOOPING) {
            handler.removeCallbacks(nextFrame);
            scheduleNextFrame();
        }
    }

    private void scheduleNextFrame() {
        if (!ready || destroyed || !rendering || frameTimes.length == 0) return;
        long delay = loopDuration / frameTimes.length;
        if (frameIndex == frameTimes.length - 1) delay += lastFrameDwell;
        if (frameIndex == 0) delay += firstFrameDwell;
        handler.postDelayed(nextFrame, Math.max(delay, 1));
    }

    private void showNextFrame() {
        if (frameTimes.length == 0) return;
        frameIndex = (frameIndex + 1) % frameTimes.length;
        reportFrame();
        scheduleNextFrame();
    }

    private void reportFrame() {
        if (delegate == null || frameIndex < 0 || frameIndex >= frameTimes.length) return;
        long frameTime = frameTimes[frameIndex];
        delegate.onActiveRasterLayerTilesFrameChanged(frameIndex, frameTimes.length, frameTime,
                frameTimes[frameTimes.length - 1], new WSIRasterLayerLoopTimes(frameTimes));
    }
}
