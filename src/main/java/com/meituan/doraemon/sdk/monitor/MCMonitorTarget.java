/*
 * Names the monitoring targets the SDK reports. Each value equals its constant's name, except the
 * uninitialized-SDK target, which uses a camel-case key.
 */
package com.meituan.doraemon.sdk.monitor;

import com.meituan.android.paladin.a;

public class MCMonitorTarget {

    public static final String MC_SDK_NOT_INITALIZED = "MCSDKNotInitialized";//sdk未初始化

    public static final String MC_PROCESS_PAGE_LOAD_TIME = "MC_PROCESS_PAGE_LOAD_TIME";//进程页面加载时间统计
    public static final String MC_PROCESS_NAME = "MC_PROCESS_NAME";                 //进程名

    public static final String MC_MINI_APP_JS_ERROR = "MC_MINI_APP_JS_ERROR";  // MC JS层报错上传
    public static final String MC_MINI_APP_PAGE_PV = "MC_MINI_APP_PAGE_PV";    // MC PAGE PV
    public static final String MC_MINI_APP_LAUNCH_FIRST = "MC_MINI_APP_LAUNCH_FIRST";   //是否是第一次启动
    public static final String MC_MINI_APP_LAUNCH_PROCESS_STATE = "MC_MINI_APP_LAUNCH_PROCESS_STATE";   //启动时进程状态
    public static final String MC_MINI_APP_PROCESS_PSS = "MC_MINI_APP_PROCESS_PSS";   //进程内存
    public static final String MC_MINI_APP_PAGE_ONCREATE_TIME = "MC_MINI_APP_PAGE_ONCREATE_TIME";   //page的oncreate consume time 统计
    public static final String MC_MINI_APP_PAGE_START_LOAD_TIME = "MC_MINI_APP_PAGE_START_LOAD_TIME";   //page startLoad time统计

    static{
        a.c(2855455774861897231L);
    }


}
