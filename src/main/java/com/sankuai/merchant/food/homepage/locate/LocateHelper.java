package com.sankuai.merchant.food.homepage.locate;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.homepage.data.LocatePoiInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The store the server recommends for the device's location. The first screen that asks for it
 * starts one location fix and the lookup; the answer is kept for the rest of the app's run, so the
 * store drop-downs can offer it as their first row.
 */
public final class LocateHelper {

    private static final String BASE_URL = "https://merchant.example";
    /** The loader slot of the location fix in the asking screen. */
    private static final int LOCATE_LOADER_ID = 0x10ca7e;

    private static volatile LocatePoiInfo locatePoiInfo;
    private static boolean locating;

    private LocateHelper() {
    }

    /** The located store; null until a lookup has answered. */
    public static LocatePoiInfo getLocatePoiInfo() {
        return locatePoiInfo;
    }

    /**
     * A row naming the located store, which calls the listener when tapped; null while no store
     * is known yet (the first call starts the lookup, so a later call shows the row) or when the
     * located store is the one chosen already (poiId).
     */
    public static View createLocateHeader(FragmentActivity activity, String poiId, View.OnClickListener listener) {
        LocatePoiInfo info = locatePoiInfo;
        if (info == null) {
            locate(activity);
            return null;
        }
        if (String.valueOf(info.getPoiid()).equals(poiId)) {
            return null;
        }
        TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.food_locate_header, null, false);
        row.setText(activity.getString(R.string.food_locate_header, info.getName()));
        row.setOnClickListener(listener);
        return row;
    }

    private static synchronized void locate(final FragmentActivity activity) {
        if (locating || activity == null) {
            return;
        }
        locating = true;
        com.sankuai.merchant.platform.base.locate.LocateHelper.getInstance().requestLocation(activity,
                new com.sankuai.merchant.platform.base.locate.LocateHelper.LocateListener() {
                    @Override
                    public void onLocateSuccess(double lng, double lat) {
                        lookUp(activity, lng, lat);
                    }

                    @Override
                    public void onLocateFailed() {
                        done(null);
                    }
                }, LOCATE_LOADER_ID);
    }

    private static void lookUp(FragmentActivity activity, double lng, double lat) {
        LocateApiService service = RetrofitManager2.getInstance().create(LocateApiService.class, BASE_URL);
        new NetRequest<LocatePoiInfo>(new NetCallback<LocatePoiInfo>() {
            @Override
            public void onSuccess(LocatePoiInfo info) {
                done(info);
            }

            @Override
            public void onError(ApiResponse.Error error) {
                done(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                done(null);
            }
        }).request(activity, LOCATE_LOADER_ID + 1, service.getLocatePoiInfo(lng, lat));
    }

    /** Keeps the answer (a failed lookup keeps none, so the next screen that asks tries again). */
    private static synchronized void done(LocatePoiInfo info) {
        if (info != null) {
            locatePoiInfo = info;
        }
        locating = false;
    }
}
