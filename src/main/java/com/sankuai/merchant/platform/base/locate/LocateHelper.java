package com.sankuai.merchant.platform.base.locate;

import android.support.v4.app.FragmentActivity;

/**
 * The locate call of the self-settle screens: one fresh fix in the screen's loader slot key,
 * told to a {@link LocateListener} (longitude first). It goes through {@link LocationManager}.
 */
public class LocateHelper {
    private static final LocateHelper INSTANCE = new LocateHelper();

    private LocateHelper() {
    }

    public static LocateHelper getInstance() {
        return INSTANCE;
    }

    public void requestLocation(FragmentActivity activity, final LocateListener listener, int key) {
        LocationManager.getInstance().requestLocation(activity, new LocationManager.LocationCallback() {
            @Override
            public void onLocated(double longitude, double latitude) {
                if (listener != null) {
                    listener.onLocateSuccess(longitude, latitude);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onLocateFailed();
                }
            }
        }, key);
    }

    public interface LocateListener {
        void onLocateSuccess(double lng, double lat);

        void onLocateFailed();
    }
}
