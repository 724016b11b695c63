package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;

public class TitansJSONUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null or empty input yields an empty array, never null.
     */
    public static JSONArray putArray(ReadWriteJSON[] items) {
        Object[] args = {items};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hot-patch hook: delegate to a patch if one is installed
        if (PatchProxy.isSupport(args, null, redirect, true, "7b9bea73e76e6cee02f451b0d978772d", 4611686018427387904L)) {
            return (JSONArray) PatchProxy.accessDispatch(args, null, redirect, true, "7b9bea73e76e6cee02f451b0d978772d");
        }
        JSONArray array = new JSONArray();
        if (items != null && items.length > 0) {
            for (ReadWriteJSON item : items) {
                // Null elements are skipped, so indexes shift: items [a, null, b] give a two-entry
                // array.
                if (item != null) {
                    array.put(item.writeToJSON());
                }
            }
        }
        return array;
    }

    static {
        b.a("043752dfd4ae51bd1c188b21a702d709");
    }
}
