/*
 * Sets a window type on LayoutParams, replacing five listed legacy types with 2038 on Android 8.0
 * and later. Every other type, and every type on older versions, is written unchanged.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * WindowTypeCompat
 * 针对Android 8.0一些LayoutParam特殊兼容处理
 */
public class WindowTypeCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6862853431099559442L);
    }

    public static void setWindowType(@NonNull WindowManager.LayoutParams layoutParams, int type) {
        Object[] objArr = {layoutParams, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = WindowTypeCompat.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13575526)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13575526);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            switch (type) {
                case 2002:
                case 2003:
                case 2006:
                case 2007:
                // For example, type 2003 becomes 2038 on API 26 but stays 2003 on API 25, and a
                // type such as 2 is left untouched.
                case 2010:
                    // 8.0 起旧的系统窗口类型统一改为 TYPE_APPLICATION_OVERLAY
                    type = 2038;
                    break;
            }
        }
        // A null layoutParams is tolerated despite @NonNull and leaves nothing changed.
        if (layoutParams != null) {
            layoutParams.type = type;
        }
    }
}
