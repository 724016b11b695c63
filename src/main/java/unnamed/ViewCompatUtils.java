/*
 * Version-dependent helpers for image views and SDK level checks, each offered to PatchProxy
 * first.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewCompatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7470461112510065343L);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void refreshDrawable(ImageView imageView) {
        Object[] objArr = {imageView};
        ChangeQuickRedirect changeQuickRedirect = ViewCompatUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8381579)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8381579);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            imageView.invalidateDrawable(imageView.getDrawable());
        }
    }

    public static boolean isAndroidQOrLater() {
        // True from API 29 (Q) upward.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14016452) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14016452)).booleanValue() : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
