/*
 * Lists which of several known map apps on the device can open geo links, as short labels.
 * getAvailableMaps asks checkMapApp for the activities that resolve a bare geo VIEW intent built
 * by getGeoIntent. getUsedMapList then drops a fixed set of excluded packages from that result in
 * place, and each remaining package name is mapped to a label. Every method first checks
 * PatchProxy; when it reports support, its dispatched result is returned and the body below is
 * skipped.
 */
package com.meituan.android.mrn.component.map.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class JumpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package names compared with each resolved activity's package; only the first three lead to a
     * label in getAvailableMaps.
     */
    public static final String TENCENT_MAP_NAME = "com.tencent.map";
    public static final String GAODE_MAP_NAME = "com.autonavi.minimap";
    public static final String BAIDU_MAP_NAME = "com.baidu.BaiduMap";
    public static final String GOOGLE_MAP_NAME = "com.google.android.apps.maps";

    static {
        b.a("a817f0c4953b009b34333c8aa4682319");
    }

    /**
     * get available maps by device
     */
    public static ArrayList<String> getAvailableMaps(Context ctx) {
        Object[] objArr = {ctx};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6eba168a1b05683bc8d7f52c6bae379c", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6eba168a1b05683bc8d7f52c6bae379c");
        }
        // Starts empty, so a device with no matching apps, or a null query result, yields an empty
        // list rather than null.
        ArrayList<String> mapAppList = new ArrayList<>();
        List<ResolveInfo> mapList = checkMapApp(ctx);
        if (!isEmpty(mapList)) {
            for (ResolveInfo mapInfo : mapList) {
                char c;
                String packageName = mapInfo.activityInfo.packageName;
                // Branches on the string's hash, then confirms with equals because different
                // strings can share a hash; any mismatch or unknown package leaves c at 65535,
                // which no label case handles.
                switch (packageName.hashCode()) {
                    case -103524794:
                        if (packageName.equals(TENCENT_MAP_NAME)) {
                            c = 0;
                            break;
                        }
                        c = 65535;
                        break;
                    case 744792033:
                        if (packageName.equals(BAIDU_MAP_NAME)) {
                            c = 2;
                            break;
                        }
                        c = 65535;
                        break;
                    case 1254578009:
                        if (packageName.equals(GAODE_MAP_NAME)) {
                            c = 1;
                            break;
                        }
                        c = 65535;
                        break;
                    case 40719148:
                        if (packageName.equals("com.google.android.apps.maps")) {
                            c = 3;
                            break;
                        }
                        c = 65535;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                // Only indices 0 to 2 add a label, and one label is added per resolved activity,
                // so an app with two geo activities is listed twice. Example: resolved
                // com.tencent.map, com.google.earth, com.baidu.BaiduMap gives qqmap, baidumap once
                // filtering removes the second.
                switch (c) {
                    case 0:
                        mapAppList.add("qqmap");
                        break;
                    case 1:
                        mapAppList.add("gaodemap");
                        break;
                    case 2:
                        mapAppList.add("baidumap");
                        break;
                }
            }
        }
        return mapAppList;
    }

    private static List<ResolveInfo> checkMapApp(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ed92bf8e4c429e74ccf9142569e73303", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ed92bf8e4c429e74ccf9142569e73303");
        }
        // Flags 0 asks for no extra match options; the result holds activities whose filters
        // accept the intent from getGeoIntent.
        List<ResolveInfo> localMapList = context.getPackageManager().queryIntentActivities(getGeoIntent(), 0);
        return getUsedMapList(localMapList);
    }

    private static Intent getGeoIntent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0b96520a658ba921ebbd360e2319776a", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0b96520a658ba921ebbd360e2319776a");
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The geo URI carries only its scheme, so matching depends on apps handling geo links in
        // general, not on any coordinates.
        intent.setData(new Uri.Builder().scheme("geo").build());
        // Adding the DEFAULT category limits matches to activities whose intent filters declare
        // it.
        intent.addCategory("android.intent.category.DEFAULT");
        return intent;
    }

    private static List<ResolveInfo> getUsedMapList(List<ResolveInfo> mapList) {
        Object[] objArr = {mapList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c68a1b95ec48828c9c5c11b008a70b7d", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c68a1b95ec48828c9c5c11b008a70b7d");
        } else if (!isEmpty(mapList)) {
            // Removing through the iterator lets entries be dropped during the loop without a
            // ConcurrentModificationException; the caller's list is changed in place and that same
            // object is returned.
            Iterator<ResolveInfo> iterator = mapList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                // These three packages are excluded even though they resolve the geo intent; the
                // null-safe equals call on the constant avoids a NullPointerException on a null
                // package name.
                if ("com.google.earth".equals(info.activityInfo.packageName) || "com.tigerknows".equals(info.activityInfo.packageName) || "com.autonavi.xmgd.navigator.toc".equals(info.activityInfo.packageName)) {
                    iterator.remove();
                }
            }
            return mapList;
        } else {
            return mapList;
        }
    }

    private static <T extends Collection> boolean isEmpty(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6a633f9ed8e1fb13dd15c19498b14614", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6a633f9ed8e1fb13dd15c19498b14614")).booleanValue();
        }
        // Treats null the same as an empty collection, so callers need no separate null check
        // before iterating.
        return t == null || t.isEmpty();
    }
}
