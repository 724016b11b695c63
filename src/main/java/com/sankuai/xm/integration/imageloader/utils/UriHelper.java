/*
 * Builds android.net.Uri values from asset paths, drawable resource ids, URL strings and file
 * paths, and checks whether a file URI points at an encrypted file through CryptoProxy. Every
 * method is static and first hands its call to PatchProxy, returning the patched result whenever a
 * patch is registered.
 */
package com.sankuai.xm.integration.imageloader.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.integration.crypto.CryptoProxy;

public class UriHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ASSET_PATH_SEGMENT = "android_asset";
    public static final String ASSET_PREFIX = "file:///android_asset/";

    static {
        a.c(-589502753825101989L);
    }

    public static Uri assetPathToUri(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5816151)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5816151);
        }
        // appendPath encodes its argument as one segment, so a '/' inside str becomes %2F rather
        // than a separator; "a.png" gives the path /android_asset/a.png.
        return new Uri.Builder().scheme("file").appendPath(ASSET_PATH_SEGMENT).appendPath(str).build();
    }

    public static boolean isCrypto(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2173183)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2173183)).booleanValue();
        } else if (uri == null || !TextUtils.equals(uri.getScheme(), "file") || !CryptoProxy.getInstance().isCryptoFile(uri.getPath())) {
            return false;
        } else {
            return true;
        }
    }

    public static Uri resourceToUri(@NonNull Context context, @DrawableRes int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15021266)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15021266);
        }
        // A null context yields an empty Uri instead of throwing, even though the parameter is
        // marked @NonNull.
        if (context == null) {
            return Uri.parse("");
        }
        Resources resources = context.getResources();
        return new Uri.Builder().scheme("android.resource").authority(resources.getResourcePackageName(i)).appendPath(resources.getResourceTypeName(i)).appendPath(resources.getResourceEntryName(i)).build();
    }

    public static Uri urlToUri(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11584810)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11584810);
        }
        // Null is mapped to the empty string because Uri.parse throws on null, so null or empty
        // input both give an empty Uri.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        return Uri.parse(str);
    }

    public static Uri filePathToUri(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // All conversion is delegated to FileUtils.toUri.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14523398) ? (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14523398) : FileUtils.toUri(path);
    }
}
