/*
 * Turns an activity's class name into a numeric page id and logs a "ui_active" monitoring event
 * for it. report takes a page id, such as one from getUIPageId, together with the class name. The
 * name is written only when the id is PAGE_UNKNOWN, so unrecognized pages can still be told apart.
 */
package com.sankuai.xm.monitor.ui;

import com.sankuai.xm.monitor.MonitorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面打开事件
 *
 */
public class UIPages {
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

    public UIPages() {
    }

    /**
     * Where two class names share a case, they are the same screen under two packages and map to
     * one id. SessionListActivity is matched only by its bare simple name, so its qualified name
     * yields PAGE_UNKNOWN.
     */
    public static int getUIPageId(String className) {
        int pageId = PAGE_UNKNOWN;
        // A String switch on null throws NullPointerException; mapping null to "" makes it fall
        // through to PAGE_UNKNOWN (-1).
        className = className == null ? "" : className;
        switch (className) {
            case "com.sankuai.xm.ui.activity.FileDownloadActivity":
            case "com.sankuai.xm.imui.common.activity.FileDownloadActivity":
                pageId = PAGE_FILE_DOWNLOAD;
                break;
            case "com.sankuai.xm.ui.session.SessionActivity":
            case "com.sankuai.xm.imui.session.SessionActivity":
                pageId = PAGE_SESSION;
                break;
            case "com.sankuai.xm.ui.activity.LinkActivity":
            case "com.sankuai.xm.imui.common.activity.LinkActivity":
                pageId = PAGE_LINK;
                break;
            case "SessionListActivity":
                pageId = PAGE_SESSION_LIST;
                break;
            case "com.sankuai.xm.imui.preview.PreviewImgActivity":
                pageId = PAGE_PRE_IMAGE;
                break;
            case "com.sankuai.xm.ui.activity.CalendarActivity":
            case "com.sankuai.xm.imui.calendar.CalendarActivity":
                pageId = PAGE_CALENDAR;
                break;
            case "com.sankuai.xm.ui.activity.WebViewActivity":
            case "com.sankuai.xm.imui.common.activity.WebViewActivity":
                pageId = PAGE_WEB_VIEW;
                break;
            case "com.sankuai.xm.video.PlayVideoActivity":
                pageId = PAGE_PLAY_VIDEO;
                break;
            case "com.sankuai.xm.ui.imagepick.ImagePickActivity":
            case "com.sankuai.xm.imui.imagepick.ImagePickActivity":
                pageId = PAGE_PICK_IMAGE;
                break;
            case "com.sankuai.xm.video.RecordVideoActivity":
                pageId = PAGE_RECORD_VIDEO;
                break;
        }
        return pageId;
    }

    /**
     * value1 always holds pageId. value2 is added only for PAGE_UNKNOWN, so a call like report(-1,
     * null) logs a null value2, while report(3, name) logs just value1.
     */
    public static void report(int pageId, String className) {
        Map<String, Object> values = new HashMap<>();
        values.put("value1", pageId);
        if (pageId == PAGE_UNKNOWN) {
            values.put("value2", className);
        }

        MonitorUtils.logEvent("ui_active", values);
    }
}
