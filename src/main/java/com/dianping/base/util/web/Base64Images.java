/*
 * Detects image data URIs in web content and turns base64 text into a bitmap.
 */
package com.dianping.base.util.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Base64Images {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("0550dea58e5fd0811416ff61d262dc01");
    }

    public static Bitmap decodeBase64Image(String base64BitmapStr) {
        Object[] objArr = {base64BitmapStr};
        ChangeQuickRedirect changeQuickRedirect = Base64Images.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c03a407fa0d1bddf4cb0b774d6251563", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c03a407fa0d1bddf4cb0b774d6251563");
        }
        // Flag 0 selects the default alphabet; the whole string is decoded, so any data-URI header
        // must already be removed, and the result is null when the bytes are not a supported
        // image.
        byte[] decodedBytes = Base64.decode(base64BitmapStr, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static boolean isBase64DataUri(String urlString) {
        Object[] objArr = {urlString};
        ChangeQuickRedirect changeQuickRedirect = Base64Images.changeQuickRedirect;
        // Both substrings may appear anywhere, not just as a prefix, so
        // "data:image/png;base64,..." matches and a null argument returns false.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "98c4b1e570a7c535a0a7eb6e37458945", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "98c4b1e570a7c535a0a7eb6e37458945")).booleanValue() : urlString != null && urlString.contains("data:image") && urlString.contains("base64");
    }
}
