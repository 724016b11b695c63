/*
 * Intent extra keys shared by TitansDebugImpl and DebugActivity for the three info objects and the
 * caller's class name, plus a log tag and two app URIs.
 */
package com.sankuai.titans.debug.business;

import com.meituan.android.paladin.a;

public class DebugConstants {

    static {
        a.c(-4284074523101918146L);
    }

    public static final String TAG_TITANS_DEBUG = "TitansDebug";
    /**
     * These keys must match on both sides; TitansDebugImpl puts them and DebugActivity reads them.
     */
    public static final String BASE_INFO = "baseInfo";
    public static final String PAGE_INFO = "pageInfo";
    public static final String PERFORM_DATA_INFO = "performDataInfo";
    public static final String ACTIVITY_NAME = "activityName";
    public static final String WEBVIEW_URI = "exampleapp://www.app.example/web";
    public static final String DEBUG_PAGE = "exampleapp://www.app.example/mrn?mrn_biz=group&mrn_entry=dev-panel&mrn_component=devPanel";

}
