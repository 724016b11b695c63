/*
 * Gives map code a storage directory and named preferences, both obtained from the storage-bucket
 * library. Each method first checks whether an installed hot patch takes over the call. If one
 * does, the patch's result is returned without running the body.
 */
package com.sankuai.meituan.mapsdk.mapcore;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.cipstorage.StorageBucket;
import com.meituan.android.cipstorage.StorageItem;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class StorageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.record("2437ffe7fdf17c75c57ba4dfc3090eab");
    }

    public static String getMapFilePath(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = StorageHelper.changeQuickRedirect;
        // When a patch registered in changeQuickRedirect supports this method, its dispatched
        // result replaces the normal path.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "954353a51b08486d7f27804968188150",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "954353a51b08486d7f27804968188150");
        }
        File f = StorageBucket.getFile(context, "map_android_sdk_file", "", StorageItem.DEFAULT);
        // Creates the directory, including any missing parents, on first use so callers get a path
        // they can write files into.
        if (!f.exists()) {
            f.mkdirs();
        }

        return f.getAbsolutePath();
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        Object[] args = {context, name};
        ChangeQuickRedirect changeQuickRedirect = StorageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "b5e332fb50d5367decfc73dd728a913b",
                4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "b5e332fb50d5367decfc73dd728a913b");
        }
        // Opens the named bucket again on every call and hands back its preferences view.
        return StorageBucket.open(context, name, 2).getSharedPreferences();
    }
}
