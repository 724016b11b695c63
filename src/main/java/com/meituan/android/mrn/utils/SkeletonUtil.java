/*
 * Builds a full-screen skeleton placeholder view for a page URL. The skeleton file name and meta
 * name come from the URL. The meta name selects the highest bundle from the bundle manager, and
 * the file name, minus any prefix up to its last '$', is resolved inside that bundle.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.meituan.android.mrn.component.skeleton.MrnSkeletonDrawerView;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.paladin.a;
import com.meituan.dio.easy.DioFile;

/**
 * Skeleton 相关工具类
 */
public final class SkeletonUtil {

    static {
        a.c(-7502616882151440199L);
    }

    /**
     * 创建 Skeleton 对应的骨架视图
     */
    @Nullable
    public static MrnSkeletonDrawerView createSkeletonView(Context reactContext, MRNURL url) {
        // 获取骨架文件名
        if (url == null) {
            return null;
        }
        String skeletonFileName = url.getSkeletonFileName();

        if (android.text.TextUtils.isEmpty(skeletonFileName)) {
            return null;
        }

        String metaName = url.getMetaName();

        if (android.text.TextUtils.isEmpty(metaName)) {
            return null;
        }

        // The bundle is null when no manager or matching bundle exists; the view is then created
        // with a null skeleton file.
        MRNBundle bundle = getMRNBundle(reactContext, metaName);

        DioFile skeletonFile = getSkeletonFileFromBundle(bundle, skeletonFileName);
        MrnSkeletonDrawerView skeletonView = new MrnSkeletonDrawerView(reactContext, skeletonFileName, skeletonFile);

        if (url.isDisabledSkeletonAnimation()) {
            skeletonView.setOpenAnim(false);
        }
        // 设置背景颜色
        try {
            skeletonView.setBackgroundColor(Color.parseColor("#fefefe"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        skeletonView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return skeletonView;
    }

    @Nullable
    public static MRNBundle getMRNBundle(Context reactContext, String metaName) {
        MRNBundleManager manager;
        try {
            manager = MRNBundleManager.sharedInstance();
        } catch (Exception e) {
            // If the shared manager cannot be obtained, one is created from the application
            // context.
            manager = MRNBundleManager.createInstance(reactContext.getApplicationContext());
        }
        if (manager != null) {
            return manager.getHighestBundle(metaName);
        }
        return null;
    }

    @Nullable
    public static DioFile getSkeletonFileFromBundle(MRNBundle bundle, String skeletonFileName) {
        if (bundle == null) {
            return null;
        }

        // Only the part after the last '$' names the file in the bundle: "page$home.json" becomes
        // "home.json".
        if (skeletonFileName.contains("$")) {
            String[] split = skeletonFileName.split("\\$");
            skeletonFileName = split[split.length - 1];
        }
        DioFile file = bundle.getDioFile(skeletonFileName);

        // A missing path or a directory gives null instead of a DioFile.
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        return file;
    }

}
