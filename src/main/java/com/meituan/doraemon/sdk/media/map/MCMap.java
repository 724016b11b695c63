/*
 * Starts the map SDK and picks the key it needs from a static table indexed by app category id.
 * init is the entry point: it calls initMap, which passes the app context, the app category id,
 * the UUID and the result of getMapKey to MapsInitializer.initMapSDK. init absorbs failures so the
 * caller continues. getLocationSource always returns null.
 */
package com.meituan.doraemon.sdk.media.map;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.SparseArray;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

public class MCMap {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once in the static block with four entries; getMapKey looks up the current app
     * category id here.
     */
    public static SparseArray<String> keysMap;

    public static com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource.OnLocationChangedListener locationChangedListener;

    static {
        Paladin.record(5050711300529451412L);
        keysMap = new SparseArray<>();
        keysMap.put(3, "YOUR_MAP_KEY_3");
        keysMap.put(14, "YOUR_MAP_KEY_14");
        keysMap.put(22, "YOUR_MAP_KEY_22");
        keysMap.put(13, "YOUR_MAP_KEY_13");
    }

    /**
     * 初始化地图
     */
    public static void init() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCMap.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2905520)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2905520);
            return;
        }
        // DeadObjectException is a RemoteException, so a failed remote call is only logged. A
        // RuntimeException is rethrown when debug is on and logged otherwise.
        try {
            MCMap.initMap();
        } catch (RemoteException e) {
            MCLog.babel("MCMap.init", e);
        } catch (RuntimeException e) {
            if (APIEnviroment.getInstance().isDebug()) {
                throw e;
            }
            MCLog.babel("MCMap.init RuntimeException ", e);
        }
    }

    private static void initMap() throws DeadObjectException {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCMap.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12019086)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12019086);
            return;
        }
        MapsInitializer.initMapSDK(MCEnviroment.getAppContext(), 1, MCEnviroment.getAppCatId(), MCEnviroment.getUUID(), getMapKey());
    }

    public static String getMapKey() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCMap.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1990100)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1990100);
        }
        // SparseArray.get returns null for an id with no entry, so an app category id other than
        // 3, 13, 14 or 22 yields a null key, which is passed on to initMapSDK.
        return keysMap.get(MCEnviroment.getAppCatId());
    }

    public static com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource getLocationSource() {
        return null;
    }
}
