package com.meituan.android.pin.bosswifi.lottie;

/**
 * Built-in defaults for the animations the Wi-Fi module plays, used when the Horn config names
 * none.
 */
public final class LottieDefaults {

    /**
     * The guide animation shown while the overlay permission is requested. The module ships no
     * animation of its own, so without a configured URL there is none ("" means "show no
     * animation").
     */
    private static final String OVERLAY_PERMISSION_LOTTIE_URL = "";

    private LottieDefaults() {
    }

    public static String getOverlayPermissionLottieUrl() {
        return OVERLAY_PERMISSION_LOTTIE_URL;
    }
}
