/*
 * Holds drawable resource ids for two map logo images as static Integers, each wrapped by a call
 * at class load; the placeholder id starts as null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;

public class MapLogoResources {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6750709245322427418L);
    }

    public static Integer mapLogoResId = com.meituan.android.paladin.a.d(R.drawable.mtmapsdk_map_logo);

    public static Integer mapLogoPlaceholderId = null;

    public static Integer mapLogoSmallResId = com.meituan.android.paladin.a.d(R.drawable.mtmapsdk_map_logo_small);

}
