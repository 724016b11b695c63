/*
 * Holds two JSON-backed settings, an int and a string list, parsed by the inherited gson into one
 * shared static instance. createInstance seeds that instance from startup JSON, and getInstance
 * returns it or builds a default. realtimeUpdateHornConfig swaps in a freshly parsed object when
 * the inherited realtimeUpdate() allows.
 */
package com.sankuai.meituan.mtlive.core.horn;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.LiveLog2;
import unnamed.RealtimeConfig;

@Keep
public class LatencyController extends RealtimeConfig {
    public static final String HORN_KEY = "MTLive_Latency_GOP_Cache_Config_V2";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-5541537291162160415L);
    }

    /**
     * No constructor sets these fields, so a default instance has 0 here and a null white list.
     * Callers of getAbrPtsWhiteList must handle null.
     */
    @SerializedName(value = "abr_pts_force_value_android")
    public int abrPtsForceValueAndroid;

    @SerializedName(value = "abr_pts_white_list_android")
    public ArrayList<String> abrPtsWhiteListAndroid;

    /**
     * Replaced as a whole on every successful parse rather than changed in place, so an object
     * fetched earlier keeps its old values.
     */
    public static volatile LatencyController mInstance;

    public static LatencyController createInstance(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, LatencyController.changeQuickRedirect, 12201995)) {
            return (LatencyController) PatchProxy.accessDispatch(new Object[]{str}, null, LatencyController.changeQuickRedirect, 12201995);
        }
        // Only the first call made while mInstance is null parses str, and later calls ignore str.
        // A null or unparseable str leaves mInstance null, and a default object is built instead.
        if (mInstance == null) {
            updateConfig(str);
            if (mInstance == null) {
                mInstance = new LatencyController();
            }
        }
        return mInstance;
    }

    public static LatencyController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4748039)) {
            return (LatencyController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4748039);
        }
        if (mInstance == null) {
            synchronized (LatencyController.class) {
                if (mInstance == null) {
                    mInstance = new LatencyController();
                }
            }
        }
        return mInstance;
    }

    private static void updateConfig(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, LatencyController.changeQuickRedirect, 4033050)) {
            PatchProxy.accessDispatch(new Object[]{str}, null, LatencyController.changeQuickRedirect, 4033050);
            return;
        }
        // Null text is skipped. A parse exception is only logged, so the previous mInstance stays.
        if (str != null) {
            try {
                mInstance = gson.fromJson(str, LatencyController.class);
            } catch (Exception e) {
                LiveLog2.debugPrint("PlayController", String.valueOf(e));
            }
        }
    }

    public void realtimeUpdateHornConfig(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 4486926)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 4486926);
            return;
        }
        // Updates are dropped when realtimeUpdate() is false or the text is null or empty.
        if (!realtimeUpdate() || TextUtils.isEmpty(str)) {
            return;
        }
        updateConfig(str);
    }

    public int getAbrPtsForceValue() {
        return this.abrPtsForceValueAndroid;
    }

    public ArrayList<String> getAbrPtsWhiteList() {
        return this.abrPtsWhiteListAndroid;
    }
}
