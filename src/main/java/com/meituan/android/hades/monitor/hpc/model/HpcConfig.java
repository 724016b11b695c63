/*
 * Holds settings parsed from JSON with Gson, keeping the no-argument constructor's values for keys
 * the JSON omits. init() turns the "start-end" hour text of permitInterval into a Point, which
 * isInPermitIntervalTime() tests against the current hour from SntpClock. Only the two factory
 * methods call init(), so an instance made any other way reports false from the window check.
 * isConfigChanged() compares the five serialized fields, not the derived point.
 */
package com.meituan.android.hades.monitor.hpc.model;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.hades.monitor.hpc.HpcLogger;
import com.meituan.android.paladin.PaladinHelper;
import com.meituan.android.time.SntpClock;
import com.meituan.android.turbo.annotations.JsonIgnore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Calendar;

public class HpcConfig implements Serializable {
    public static final String TAG = "HpcConfig";
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("enable")
    public boolean enable;
    @SerializedName("brand")
    public String brand;
    @SerializedName("timeSeconds")
    public int timeSeconds;
    @SerializedName("charging")
    public boolean charging;

    // Hour interval written as "start-end"
    @SerializedName("permitInterval")
    public String permitInterval;

    /**
     * x is the start hour and y the end hour; null until init() runs, or when the text does not
     * parse into two integers.
     */
    @JsonIgnore
    public Point permitIntervalPoint;


    static {
        PaladinHelper.record(8636316255317428810L);
    }

    public HpcConfig() {
        // If PatchProxy supports a redirect for this call it dispatches there and skips the body;
        // most methods here begin with this check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10691433)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10691433);
            return;
        }
        // Gson builds instances through this constructor, so these values stay for keys the JSON
        // lacks.
        enable = false;
        brand = "HONOR";
        timeSeconds = 115;
        charging = false;
        permitInterval = "23-07";
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9070096)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9070096);
            return;
        }
        // Once set, the point is kept, so later edits to permitInterval are not reparsed.
        if (permitIntervalPoint != null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(permitInterval)) {
                return;
            }
            // For "23-07" the parts are "23" and "07", giving Point(23, 7); "23" or "1-2-3" fails
            // the length check and leaves the point null.
            String[] split = permitInterval.split("-");
            if (split.length == 2) {
                int x = Integer.parseInt(split[0]);
                int y = Integer.parseInt(split[1]);
                permitIntervalPoint = new Point(x, y);
            }
        } catch (Exception e) {
            HpcLogger.INSTANCE.logInfo(TAG, "init error " + e.getMessage());
        }
    }

    public long getTimeMills() {
        // Negative values are clamped to 0 and stored back; the 1000L factor keeps the product in
        // long, so 115 gives 115000.
        if (timeSeconds < 0) {
            this.timeSeconds = 0;
        }
        return timeSeconds * 1000L;
    }

    public boolean isInPermitIntervalTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2052718)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2052718);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SntpClock.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Without a parsed point the current time counts as outside the window.
        if (permitIntervalPoint != null) {
            return checkInRange(hour, permitIntervalPoint.x, permitIntervalPoint.y);
        }
        return false;
    }

    public Point getPermitIntervalPoint() {
        return permitIntervalPoint;
    }

    public boolean isConfigChanged(HpcConfig temp) {
        if (PatchProxy.isSupport(new Object[]{temp}, this, changeQuickRedirect, 14097087)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{temp}, this, changeQuickRedirect, 14097087);
        }
        if (temp == null) {
            return true;
        }
        return !(this.enable == temp.enable
                && TextUtils.equals(this.brand, temp.brand)
                && this.timeSeconds == temp.timeSeconds
                && this.charging == temp.charging
                && TextUtils.equals(this.permitInterval, temp.permitInterval)
        );
    }


    public static HpcConfig buildWithString(String jsonConfig) {
        if (PatchProxy.isSupport(new Object[]{jsonConfig}, null, changeQuickRedirect, 544005)) {
            return (HpcConfig) PatchProxy.accessDispatch(new Object[]{jsonConfig}, null, changeQuickRedirect, 544005);
        }
        if (TextUtils.isEmpty(jsonConfig)) {
            Log.d(TAG, "jsonConfig null");
            return null;
        }
        try {
            final Type resultType = new TypeToken<HpcConfig>() {
            }.getType();
            // A null result from Gson makes the init() call throw, and the catch below then
            // returns null.
            HpcConfig hpcConfig = new Gson().fromJson(jsonConfig, resultType);
            hpcConfig.init();
            return hpcConfig;
        } catch (Exception e) {
            HpcLogger.INSTANCE.logError(TAG, "hpc config parse exception " + e.getMessage());
            return null;
        }
    }

    public static HpcConfig buildDefaultConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13122528)) {
            return (HpcConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13122528);
        }
        HpcConfig config = new HpcConfig();
        // Parsing the default "23-07" here lets the window check work at once.
        config.init();
        return config;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16002597)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16002597);
        }
        return "HpcConfig{" +
                "enable=" + enable +
                ", brand='" + brand + '\'' +
                ", timeSeconds=" + timeSeconds +
                ", charging=" + charging +
                ", permitInterval=" + permitInterval +
                ", permitIntervalPoint=" + permitIntervalPoint +
                '}';
    }

    // An interval with left > right wraps past midnight; equal bounds cover the whole day
    private boolean checkInRange(int num, int left, int right) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(num), Integer.valueOf(left), Integer.valueOf(right)}, this, changeQuickRedirect, 11131277)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(num), Integer.valueOf(left), Integer.valueOf(right)}, this, changeQuickRedirect, 11131277);
        }
        // Bounds are inclusive on both ends. With 23 and 7, hour 3 passes, while hour 12 fails
        // since 12 < 23 and 12 > 7; with 9 and 17, hour 17 passes and hour 18 fails.
        if (left > right) {
            if (num < left && num > right) {
                return false;
            }
        } else if (left < right) {
            if (num < left || num > right) {
                return false;
            }
        }
        return true;
    }
}
