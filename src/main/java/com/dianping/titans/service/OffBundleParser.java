/*
 * Unpacks an offline bundle zip. In it, bundle.json holds a JSON array of resource descriptors,
 * and every other entry is named by the decimal index of its descriptor. A first pass separates
 * the entries. A second pass parses each descriptor, fills in scope and a default stamp, collects
 * a ServiceConfig for it, and offers the entry's stream to the callback if the resource is wanted.
 * The zip is closed when parse returns or throws.
 */
package com.dianping.titans.service;

import android.util.Log;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;

public final class OffBundleParser {
    private static final String TAG = "knb_obpr";

    /**
     * For each parsed descriptor, parse calls isResNeed, then onRes only if that returned true. It
     * calls onFinish once after all entries, and only when no exception occurred. Streams passed
     * to onRes come from the zip and close with it, so they must be read before onRes returns.
     */
    interface ICallback {
        /** 每处理一个资源前回调是否需要该资源 */
        boolean isResNeed(NetResult.OffBundleResInfo res);

        /** 拿到需要的资源的输入流 */
        void onRes(NetResult.OffBundleResInfo res, InputStream in);

        /** 所有资源处理完成 */
        void onFinish(List<ServiceConfig> configs);
    }

    public OffBundleParser() {
    }

    public static void parse(String scope, File zip, long stamp, ICallback callback) throws Exception {
        ZipFile fle = null;
        try {
            fle = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = fle.entries();
            if (entries == null) {
                throw new RuntimeException("no entry");
            }

            // 第一遍取出信息文件和资源条目
            ArrayList<ZipEntry> datas = new ArrayList<>();
            InputStream infoStream = null;
            while (entries.hasMoreElements()) {
                ZipEntry item = entries.nextElement();
                if ("bundle.json".equals(item.getName())) {
                    // If bundle.json appears more than once, the last one read wins.
                    infoStream = fle.getInputStream(item);
                } else {
                    datas.add(item);
                }
            }
            if (infoStream == null) {
                throw new RuntimeException("no info");
            }

            // 解析json数组，下标为资源条目名的数字
            ByteArrayOutputStream outs = new ByteArrayOutputStream(0x2800 /*10K*/);
            FileUtil.copyStreamWithClose(infoStream, outs);
            JSONArray array = new JSONArray(new String(outs.toByteArray()));
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, "info: " + array);
            }

            // 第二遍按数字回调
            List<ServiceConfig> configs = new ArrayList<>(array.length());
            for (ZipEntry data : datas) {
                String name = data.getName();
                // A non-numeric entry name throws NumberFormatException and aborts the whole parse
                // before onFinish; a descriptor that parses to null skips the entry.
                NetResult.OffBundleResInfo info = Util.fromJson(array.optString(Integer.parseInt(name)), NetResult.OffBundleResInfo.class);
                if (info != null) {
                    if (info.stamp == 0) {
                        // A descriptor stamp of 0 takes the bundle's stamp: with stamp 5 passed
                        // in, the resource gets 5.
                        info.stamp = stamp;
                    }
                    info.scope = scope;
                    // Added before isResNeed is asked, so configs cover every parsed resource,
                    // wanted or not.
                    configs.add(info.asServiceConfig());
                    if (callback.isResNeed(info)) {
                        callback.onRes(info, fle.getInputStream(data));
                    } else if (KNBWebManager.isDebug()) {
                        Log.e(TAG, "dropped: " + name);
                    }
                }
            }

            callback.onFinish(configs);
        } finally {
            if (fle != null) {
                try {
                    fle.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
