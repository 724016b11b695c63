/*
 * Picks a live photo processor for the current device and caches it. getProcessor builds one only
 * when the device manufacturer matches, and keeps it in the static sProcessor only if the
 * processor reports itself available for the given context; otherwise it returns null.
 * listAllLivePhoto and isSupported both go through getProcessor, so a device without a usable
 * processor gets an empty list and false rather than an error.
 */
package com.sankuai.waimai.ugc.creator.livephoto;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.LivePhotoProcessor;
import unnamed.LivePhotoQuery;
import unnamed.XiaomiLivePhotoProcessor;

public class LivePhotoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached processor shared by every call; it stays null until a usable one has been found.
     */
    public static LivePhotoProcessor sProcessor;

    static {
        a.c(-2136457699605998837L);
    }

    @Nullable
    public static LivePhotoProcessor getProcessor(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 70496)) {
            return (LivePhotoProcessor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 70496);
        }
        // A cached processor is returned as is, without checking its availability again.
        LivePhotoProcessor current = sProcessor;
        if (current != null) {
            return current;
        }
        // Only Xiaomi devices have a live photo processor.
        if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            sProcessor = new XiaomiLivePhotoProcessor();
        }
        LivePhotoProcessor created = sProcessor;
        // An unavailable processor is dropped, so the next call builds a fresh one and checks
        // again. On a device that never matches, the manufacturer test runs again on every call.
        if (created != null && !created.isAvailable(context)) {
            sProcessor = null;
        }
        return sProcessor;
    }

    @NonNull
    public static List<String> listAllLivePhoto(@NonNull Context context, @NonNull LivePhotoQuery query) {
        Object[] objArr = {context, query};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15830480)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15830480);
        }
        LivePhotoProcessor processor = getProcessor(context);
        // Unsupported devices get a new empty list on each call rather than null.
        return processor != null ? processor.listLivePhotos(query) : new ArrayList();
    }

    public static boolean isSupported(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6655781)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6655781)).booleanValue();
        }
        return getProcessor(context) != null;
    }
}
