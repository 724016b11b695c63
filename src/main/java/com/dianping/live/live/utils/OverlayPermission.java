/*
 * Decides whether the app must ask for permission to draw over other apps.
 */
package com.dianping.live.live.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermission {

    /**
     * Returns false below API 23 or when overlays are already allowed, and true above API 24. On
     * API 23 and 24 it returns true only when getRomType() returned 8.
     */
    public static boolean needOverlayPermission(Context context) {
        boolean vivo = false;
        try {
            // If getRomType throws, the flag stays false.
            vivo =  CloseClickListener.getRomType() == 8;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return false;
        }
        if(Settings.canDrawOverlays(context)){
            return false;
        }
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
            return true;
        }
        return vivo;
    }


}
