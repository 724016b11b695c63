/*
 * Reports memory figures in bytes: the allocation of one Bitmap and the heap room still open to
 * the app. Each method first asks PatchProxy whether a replacement is registered on
 * changeQuickRedirect. If one is, it returns the dispatched result instead of running its own
 * body.
 */
package com.sankuai.xm.ui.imagepick;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemoryUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemoryUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86ecc9db49e1d29cc390d1c0664786b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86ecc9db49e1d29cc390d1c0664786b8", new Class[0], Void.TYPE);
        }
    }

    /**
     * 获取bitmap分配内存大小（以byte为单位）
     */
    public static int getBitmapMemory(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, null, changeQuickRedirect, true, "289c00a97321a58b438d1c50c41df42b", 4611686018427387904L, new Class[]{Bitmap.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{bitmap}, null, changeQuickRedirect, true, "289c00a97321a58b438d1c50c41df42b", new Class[]{Bitmap.class}, Integer.TYPE)).intValue();
        }
        // A null bitmap counts as 0 bytes rather than throwing.
        if (bitmap != null) {
            return bitmap.getByteCount();
        }
        return 0;
    }

    /**
     * 获取当前可用内存（以byte为单位）
     */
    public static long getFreeMemory() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bd575c6a55d295e8d2ade739949cc589", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bd575c6a55d295e8d2ade739949cc589", new Class[0], Long.TYPE)).longValue();
        }
        // Adds the heap not yet claimed (max minus total) to the free space inside the claimed
        // heap; for example max 256 MB, total 100 MB and free 20 MB give 156 + 20 = 176 MB.
        return (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) + Runtime.getRuntime().freeMemory();
    }
}
