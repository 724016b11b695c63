/*
 * Records the outcome of loading bytecode for each bundle and reads it back as a string. onLoad
 * runs on an instance bound to one MRNBundle, turns the load status into a number, and stores it
 * in a static map under that bundle's complete name. getByteCodeType then looks the number up by
 * name and version.
 */
package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import com.facebook.bc.LoadByteCodeCallback;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.paladin.Paladin;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MRNLoadByteCodeCallback implements LoadByteCodeCallback {
    static {
        Paladin.c(-8814331317272148935L);
    }

    /**
     * Shared by every instance; a later load for the same complete name replaces the stored code.
     */
    public static final Map<String, Integer> sByteCodeStatusCode = new ConcurrentHashMap<>();

    public MRNBundle mBundle;

    public MRNLoadByteCodeCallback(MRNBundle mBundle) {
        this.mBundle = mBundle;
    }

    public static String getByteCodeType(String bundleName, String bundleVersion) {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
            return "-1";
        }
        Integer byteCodeStatus = sByteCodeStatusCode.get(MRNBundle.getCompleteName(bundleName, bundleVersion));
        if (byteCodeStatus == null) {
            return "-1";
        }
        return byteCodeStatus.toString();
    }

    @Override
    public void onLoad(String bundleName, String bundleVersion, LoadStatus loadStatus) {
        // 1 loaded, 2 invalid or unmatched (file deleted), 3 nonexistent, 0 anything else
        int statusCode = 0;
        // A null loadStatus throws NullPointerException here; any status not listed keeps code 0.
        switch (loadStatus) {
            case nonexistent:
                statusCode = 3;
                break;
            case loaded:
                statusCode = 1;
                break;
            case invalid:
            case unmatched:
                // The bundleVersion argument is used as the path of the file to delete.
                FileUtil.deleteFile2(new File(bundleVersion));
                statusCode = 2;
                break;
        }
        // The key comes from the bound bundle, not from the bundleName and bundleVersion
        // arguments.
        if (mBundle != null) {
            sByteCodeStatusCode.put(mBundle.getCompleteName(), statusCode);
        }
    }
}
