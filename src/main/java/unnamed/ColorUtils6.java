/*
 * Checks whether a string is a color that Android's Color.parseColor accepts, by trying the parse
 * and reporting whether it succeeded.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ColorUtils6 {

    static {
        Paladin.record(-7300556416375482994L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检验颜色格式是否正确
     */
    public static boolean isValidColor(String colorStr) {
        Object[] objArr = {colorStr};
        ChangeQuickRedirect changeQuickRedirect = ColorUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15423536)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15423536);
        }
        // Null and empty strings are rejected here, so they never reach parseColor.
        if (TextUtils.isEmpty(colorStr)) {
            return false;
        }
        try {
            // The parsed value is discarded and only whether the call throws matters: "#FF0000"
            // returns true, while "#F00" throws and returns false.
            Color.parseColor(colorStr);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
