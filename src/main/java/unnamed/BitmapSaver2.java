/*
 * Exposes one static saveBitmap entry whose body only hands its arguments to PatchProxy; if no
 * patch takes the call, it returns having done nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitmapSaver2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6079438877427447966L);
    }

    // 除热修复分发入口外没有其他实现
    public static void saveBitmap(Bitmap bitmap, String prefixStr, Context context, boolean deleteFrame) {
        // The flag travels as a Byte, 1 for true and 0 for false, because the dispatcher takes
        // only objects.
        Object[] objArr = {bitmap, prefixStr, context, new Byte(deleteFrame ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9414577)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9414577);
        }
    }
}
