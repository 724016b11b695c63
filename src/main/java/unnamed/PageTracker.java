/*
 * Records a page view event for the given activity in the group channel, tagged with whether the
 * page was entered from home or from an h5 source.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PageTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-817413879606555566L);
    }

    public static void trackPageView(Activity activity, String source) {
        Object[] objArr = {activity, source};
        ChangeQuickRedirect changeQuickRedirect = PageTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2405371)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2405371);
            return;
        }
        // Any source other than exactly "firework", including null, reports "home".
        // TextUtils.equals compares null without throwing.
        String enterValue = "home";
        if (TextUtils.equals(source, "firework")) {
            enterValue = "h5";
        }

        Map<String, Object> valLab = new HashMap<>();
        valLab.put("enter", enterValue);
        Statistics.getChannel("group").writeModelView(AppUtil.generatePageInfoKey(activity), "b_ybyu2a6e", valLab);
    }
}
