/*
 * Reads device identifiers (IMEI, MEID and device ID, per SIM slot or for the default slot) from
 * the platform TelephonyManager and turns every refusal or caught exception into an empty string.
 * All four static methods follow one path. Each first asks PatchProxy whether a replacement is
 * registered through changeQuickRedirect and, if so, returns that result. Otherwise it fetches
 * TelephonyManager, checks READ_PHONE_STATE at call time and calls the matching getter. Callers
 * can treat "" as "not available", but a null that the platform getter itself returns is passed on
 * unchanged.
 */
package com.meituan.android.common.unionid.oneid.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceUtil {
    /**
     * Patch hook read at the start of every method; each method copies it into a local first so
     * that isSupport and accessDispatch see the same instance even if the field is reassigned
     * between the two calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @RequiresApi
    public static String getImei(Context context, int position) {
        Object[] objArr = {context, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method's key, the patched result is cast to
        // String and returned, and none of the lookup below runs.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "623276ea8481fececa67c6a259d5c715", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "623276ea8481fececa67c6a259d5c715");
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Permission is checked on every call rather than cached because it can be revoked at
            // runtime; without it the getter would throw SecurityException, so "" is returned
            // instead.
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED){
                // position selects the SIM slot, for example 0 or 1 on a dual-SIM phone.
                return tm.getImei(position);
            }
            return "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";

    }

    @RequiresApi
    public static String getMeid(Context context, int position) {
        Object[] objArr = {context, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "91dc9f307e7453ad2de97ee9b232206b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "91dc9f307e7453ad2de97ee9b232206b");
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED){
                // Same flow as getImei, but asks for the MEID of the given slot.
                return tm.getMeid(position);
            }
            return "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";

    }

    @RequiresApi
    public static String getDeviceId(Context context, int position) {
        Object[] objArr = {context, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ed69e48f7f980c58480ddb4871f05b39", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ed69e48f7f980c58480ddb4871f05b39");
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED){
                // Slot-specific device ID; same permission rule and "" fallback as the methods
                // above.
                return tm.getDeviceId(position);
            }
            return "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Variant without a slot; the platform getter then answers for the default slot.
     */
    public static String getDeviceId(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ea2263aab78a2ffed08c4bd71894a73c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ea2263aab78a2ffed08c4bd71894a73c");
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED){
                return tm.getDeviceId();
            }
            return "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
