/*
 * Holds a path map and an AB-test map, both from string to string, plus a minimum build id and a
 * channel name, each with a getter. The constructor creates both maps empty, and the two strings
 * stay null until assigned. The fields are public and the class is marked @Keep, so shrinking
 * tools keep it and its member names as declared.
 */
package com.meituan.msc.modules.engine;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class RouteAndABTestMap {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Map<String, String> pathMapping;
    public Map<String, String> abTestMapping;
    public String mscMinBuildId;
    public String channelName;

    static {
        com.meituan.android.paladin.a.c(-7707812171306722912L);
    }

    public RouteAndABTestMap() {
        ChangeQuickRedirect changeQuickRedirect = RouteAndABTestMap.changeQuickRedirect;
        // When a redirect is active, the maps are not created here and stay null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4741757)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4741757);
        } else {
            pathMapping = new HashMap<>();
            abTestMapping = new HashMap<>();
        }
    }

    public Map<String, String> getPathMapping() {
        return pathMapping;
    }

    public Map<String, String> getAbTestMapping() {
        return abTestMapping;
    }

    public String getMscMinBuildId() {
        return mscMinBuildId;
    }

    public String getChannelName() {
        return channelName;
    }
}
