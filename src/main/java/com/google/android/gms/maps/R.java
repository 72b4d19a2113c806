package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968637;
        public static final int backgroundColor = 2130968662;
        public static final int cameraBearing = 2130968746;
        public static final int cameraMaxZoomPreference = 2130968747;
        public static final int cameraMinZoomPreference = 2130968748;
        public static final int cameraTargetLat = 2130968749;
        public static final int cameraTargetLng = 2130968750;
        public static final int cameraTilt = 2130968751;
        public static final int cameraZoom = 2130968752;
        public static final int latLngBoundsNorthEastLatitude = 2130969254;
        public static final int latLngBoundsNorthEastLongitude = 2130969255;
        public static final int latLngBoundsSouthWestLatitude = 2130969256;
        public static final int latLngBoundsSouthWestLongitude = 2130969257;
        public static final int liteMode = 2130969364;
        public static final int mapId = 2130969370;
        public static final int mapType = 2130969371;
        public static final int uiCompass = 2130970084;
        public static final int uiMapToolbar = 2130970085;
        public static final int uiRotateGestures = 2130970086;
        public static final int uiScrollGestures = 2130970087;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130970088;
        public static final int uiTiltGestures = 2130970089;
        public static final int uiZoomControls = 2130970090;
        public static final int uiZoomGestures = 2130970091;
        public static final int useViewLifecycle = 2130970105;
        public static final int zOrderOnTop = 2130970139;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing = 2;
        public static final int MapAttrs_cameraMaxZoomPreference = 3;
        public static final int MapAttrs_cameraMinZoomPreference = 4;
        public static final int MapAttrs_cameraTargetLat = 5;
        public static final int MapAttrs_cameraTargetLng = 6;
        public static final int MapAttrs_cameraTilt = 7;
        public static final int MapAttrs_cameraZoom = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType = 15;
        public static final int MapAttrs_uiCompass = 16;
        public static final int MapAttrs_uiMapToolbar = 17;
        public static final int MapAttrs_uiRotateGestures = 18;
        public static final int MapAttrs_uiScrollGestures = 19;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static final int MapAttrs_uiTiltGestures = 21;
        public static final int MapAttrs_uiZoomControls = 22;
        public static final int MapAttrs_uiZoomGestures = 23;
        public static final int MapAttrs_useViewLifecycle = 24;
        public static final int MapAttrs_zOrderOnTop = 25;
        public static final int[] MapAttrs = {2130968637, 2130968662, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130969254, 2130969255, 2130969256, 2130969257, 2130969364, 2130969370, 2130969371, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970105, 2130970139};

        private styleable() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131362173;
        public static final int none = 2131362323;
        public static final int normal = 2131362324;
        public static final int satellite = 2131362428;
        public static final int terrain = 2131362539;

        private id() {
        }
    }
}
