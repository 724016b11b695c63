/*
 * Maps an Activity's fully qualified class name to a small integer page id, and reports such an id
 * as a "ui_active" monitoring event. getUIPageId and report are independent static methods. A
 * caller can pass the id from the first into the second, along with the class name, so that
 * unrecognised pages still carry their name. Both methods first offer the call to the PatchProxy
 * redirect and return early when it handles it.
 */
package com.sankuai.xm.video;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.monitor.MonitorSDKUtils;

import java.util.HashMap;
import java.util.Map;

public class UIPagesStatisticsContext {

    /**
     * Ids 0 to 9 each name one screen. -1 is returned for any class name the switch does not list.
     */
    public static final int PAGE_UNKNOWN = -1;
    public static final int PAGE_FILE_DOWNLOAD = 0;
    public static final int PAGE_SESSION = 1;
    public static final int PAGE_LINK = 2;
    public static final int PAGE_SESSION_LIST = 3;
    public static final int PAGE_PRE_IMAGE = 4;
    public static final int PAGE_CALENDAR = 5;
    public static final int PAGE_WEB_VIEW = 6;
    public static final int PAGE_PLAY_VIDEO = 7;
    public static final int PAGE_PICK_IMAGE = 8;
    public static final int PAGE_RECORD_VIDEO = 9;
    /**
     * Redirect checked by PatchProxy.isSupport at the top of each method. While it declines, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7836184187169517485L);
    }

    /**
     * Several screens appear under two package paths (ui and imui), and both paths map to the same
     * id. Matching is exact and case-sensitive, so a subclass or a copy in another package gets
     * PAGE_UNKNOWN.
     */
    public static int getUIPageId(String className) {
        if (PatchProxy.isSupport(new Object[]{className}, null, changeQuickRedirect, 16187614)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{className}, null, changeQuickRedirect, 16187614);
        }

        int pageId;
        // A switch on a null String throws NullPointerException, so null and empty are both turned
        // into "". That value falls to the default case and yields PAGE_UNKNOWN.
        if (TextUtils.isEmpty(className)) {
            className = "";
        }
        switch (className) {
            case "com.sankuai.xm.ui.session.SessionActivity":
            case "com.sankuai.xm.imui.session.SessionActivity":
                pageId = PAGE_SESSION;
                break;
            case "com.sankuai.xm.ui.activity.FileDownloadActivity":
            case "com.sankuai.xm.imui.common.activity.FileDownloadActivity":
                pageId = PAGE_FILE_DOWNLOAD;
                break;
            case "com.sankuai.xm.ui.activity.WebViewActivity":
            case "com.sankuai.xm.imui.common.activity.WebViewActivity":
                pageId = PAGE_WEB_VIEW;
                break;
            case "com.sankuai.xm.ui.activity.CalendarActivity":
            case "com.sankuai.xm.imui.calendar.CalendarActivity":
                pageId = PAGE_CALENDAR;
                break;
            case "com.sankuai.xm.ui.imagepick.ImagePickActivity":
            case "com.sankuai.xm.imui.imagepick.ImagePickActivity":
                pageId = PAGE_PICK_IMAGE;
                break;
            case "com.sankuai.xm.imui.preview.PreviewImgActivity":
                pageId = PAGE_PRE_IMAGE;
                break;
            case "com.sankuai.xm.video.PlayVideoActivity":
                pageId = PAGE_PLAY_VIDEO;
                break;
            case "com.sankuai.xm.video.RecordVideoActivity":
                pageId = PAGE_RECORD_VIDEO;
                break;
            case "com.sankuai.xm.ui.activity.LinkActivity":
            case "com.sankuai.xm.imui.common.activity.LinkActivity":
                pageId = PAGE_LINK;
                break;
            // This entry is a simple name, not a package path, so only a caller passing exactly
            // "SessionListActivity" gets id 3.
            case "SessionListActivity":
                pageId = PAGE_SESSION_LIST;
                break;
            default:
                pageId = PAGE_UNKNOWN;
        }
        return pageId;
    }

    public static void report(int pageId, String name) {

        if (PatchProxy.isSupport(new Object[]{pageId, name}, null, changeQuickRedirect, 15720575)) {
            PatchProxy.accessDispatch(new Object[]{pageId, name}, null, changeQuickRedirect, 15720575);
            return;
        }

        // The event always carries "id", and "name" is added only for PAGE_UNKNOWN. For example,
        // report(-1, "FooActivity") sends {id=-1, name=FooActivity}, while report(1, "x") sends
        // just {id=1}.
        Map<String, Object> params = new HashMap<>();
        params.put("id", pageId);
        if (pageId == PAGE_UNKNOWN) {
            params.put("name", name);
        }
        MonitorSDKUtils.logEvent("ui_active", params);
    }
}
