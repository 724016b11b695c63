/*
 * Two helpers for module argument containers: one reads a string from an argument map with a
 * fallback default, the other appends each string of a Java list to an argument array.
 */
package com.meituan.doraemon.utils;

import android.text.TextUtils;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RNDataUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getStringFromRNMap(IModuleMethodArgumentMap map,String key,String defValue){
        if (PatchProxy.isSupport(new Object[]{map, key, defValue}, null, changeQuickRedirect, true, "22e9322a437f6b838e8cec4fa6d93d5f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{map, key, defValue}, null, changeQuickRedirect, true, "22e9322a437f6b838e8cec4fa6d93d5f");
        }else {
            // Starts empty, so a missing key falls through to the emptiness check below and
            // returns defValue.
            String result = "";
            if (map != null && !TextUtils.isEmpty(key)) {
                if (map.hasKey(key)) {
                    result = map.getString(key);
                }

                // Examples: key present with "" gives defValue; key missing gives defValue; null
                // map or empty key gives defValue at the end.
                if (TextUtils.isEmpty(result)) {
                    return defValue;
                }
                return result;
            }
            return defValue;
        }
    }

    /**
     * A null list or a null array makes this a no-op. Otherwise strings are pushed in list order,
     * including null elements.
     */
    public static void strListToRNArray(List<String> strList, IModuleMethodArgumentArray array) {
        if (PatchProxy.isSupport(new Object[]{strList, array}, null, changeQuickRedirect, true, "ccb7088345ee6edf3776f57c5c454142", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{strList, array}, null, changeQuickRedirect, true, "ccb7088345ee6edf3776f57c5c454142");
        }else if (strList != null && array != null) {
            for (String curString : strList) {
                array.pushString(curString);
            }
        }
    }
}
