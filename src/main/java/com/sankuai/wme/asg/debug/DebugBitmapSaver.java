/*
 * Offers a static hook for saving a debug bitmap, but its body only hands the call to an installed
 * Robust patch; with no patch active it returns without doing anything.
 */
package com.sankuai.wme.asg.debug;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugBitmapSaver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("26e974f964e64f2572b7f58b862577bb");
    }

    public static void saveBitmap(Bitmap bitmap, String filePath, Context context, boolean isSucc) {
        // The static method passes a null receiver, and the boolean is boxed as a Byte of 1 or 0
        // in both the support check and the dispatch.
        if (PatchProxy.isSupport(new Object[]{bitmap, filePath, context, new Byte(isSucc ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9414577)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, filePath, context, new Byte(isSucc ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9414577);
            return;
        }
    }
}
