/*
 * Wraps an external location client. The constructor configures it for gcj02 coordinates and
 * street-level address fields, and onStart registers this object as the client's listener and
 * starts it. onReceive parses each JSON result into an Android Location with provider "baidu" and
 * passes it to notifyLocatorMsg. Under the instant strategy the client is switched to a.Background
 * at start and keeps running; under any other strategy the locator stops after its first accepted
 * fix.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.baidu.location.a;
import com.baidu.location.c;
import com.baidu.location.j;
import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONObject;

public class BaiduLocator extends AbstractLocator implements j {

    public final static String BAIDU_PROVIDER = "baidu";

    /**
     * Created and configured once in the constructor; onStart and onStop reuse the same instance.
     */
    private final c locationClient;
    public final static String COOR_TYPE = "gcj02";


    public BaiduLocator(LocationInfoReporter reporter, Context context) {
        this.locationClient = new c(context);
        locationClient.c();
        locationClient.a(COOR_TYPE);
        locationClient.b("country|province|city|district|street|street_number");
        locationClient.a(a.Immediat);
    }

    @Override
    protected int onStart() {
        try {
            // Overrides the a.Immediat setting chosen in the constructor, only for the instant
            // strategy.
            if (isIstantStrategy()) {
                locationClient.a(a.Background);
            }

            locationClient.a(this);
            locationClient.a();
            locationClient.e();

        } catch (Exception e) {
            LogUtils.d(e.getLocalizedMessage());
            stop();
        }
        // Returns 1 whether or not starting succeeded; GearsLocator returns 2 and GoogleLocator
        // returns 3.
        return 1;
    }

    /**
     * The two shutdown calls are wrapped separately, so a failure in the first still lets the
     * second run.
     */
    @Override
    protected void onStop() {

        try {
            locationClient.d();
        } catch (Exception e1) {
            LogUtils.log(this.getClass(), e1);
        }

        try {
            locationClient.b();
        } catch (Exception e) {
            LogUtils.log(this.getClass(), e);
        }


    }

    @Override
    public void onReceive(String str) {
        try {
            // A null string or "InternetException" yields no location; instead locationClient.e()
            // is called again, the same call that ends onStart.
            if (null != str && !"InternetException".equals(str)) {
                JSONObject result = new JSONObject(str);
                JSONObject content = result.optJSONObject("content");
                String error = result.optJSONObject("result").optString("error");
                // Only an error value of "161" produces a location, and any other value is
                // ignored. A missing object or non-JSON text throws and is logged by the catch
                // below.
                if ("161".equals(error)) {
                    double radius = content.optDouble("radius");
                    JSONObject point = content.optJSONObject("point");
                    // point.x is read as longitude and point.y as latitude.
                    double lng = point.optDouble("x");
                    double lat = point.optDouble("y");
                    Location loc = new Location(BAIDU_PROVIDER);
                    // The fix is stamped with the time it was received, and radius becomes its
                    // accuracy.
                    loc.setTime(System.currentTimeMillis());
                    loc.setAccuracy((float) radius);
                    loc.setLatitude(lat);
                    loc.setLongitude(lng);
                    Bundle b = new Bundle();
                    // The extras carry locationType "mars" and step 1, the same values
                    // GearsLocator puts on its results.
                    b.putString("locationType", "mars");
                    b.putInt("step", 1);
                    b.putInt("type", 1);
                    loc.setExtras(b);
                    notifyLocatorMsg(loc);
                    if (!isIstantStrategy()) {
                        stop();
                    }
                }
            } else {
                locationClient.e();
            }
        } catch (Exception e) {
            LogUtils.d(e.getLocalizedMessage());
        }
    }


}
