/*
 * Holds a fixed lookup from H5 action names to icon values. It is built once when the class loads
 * and is shared by every caller as a static map.
 */
package com.meituan.android.knb.bridge.constants;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

public class ActionIcons {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Map<String, Integer> actionIcons;
    static {
        a.c(-1428037912378759750L);
        // H5_Back and H5_Custom_Back are given the same home-as-up drawable, so both keys resolve
        // to one icon.
        actionIcons = new HashMap<String, Integer>() {{
            put("H5_Share", a.d(R.drawable.standard_knb_action_share));
            put("H5_Back", a.d(R.drawable.standard_knb_home_as_up_indicator));
            put("H5_Search", a.d(R.drawable.standard_knb_action_search));
            put("H5_Custom_Back", a.d(R.drawable.standard_knb_home_as_up_indicator));
        }};
    }
}
