/*
 * Metric key names and result codes used when building MCMetricsData reports. The string value,
 * not the constant name, is the key that is sent, so a constant can be renamed freely but changing
 * a value starts a new metric. Names and values follow several styles and do not always match each
 * other.
 */
package com.meituan.doraemon.monitor;

public class MCMonitorTarget {
    public static final String MC_SDK_INIT_TIME = "MCSDKInitTime";

    /**
     * Plain ints meant for addValue, which stores them as 1.0 for success and 0.0 for failure.
     */
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    public static final String MC_MINI_APP_LOAD = "MCMiniAppLoad";
    public static final String MC_MINI_APP_INIT = "MCMiniAppInit";
    public static final String MC_MINI_APP_INIT_TIME = "MCMiniAppInitTime";
    public static final String MC_MINI_APP_VALIDATE = "MCMiniAppValidate";
    /**
     * The sent key is "MCParseUrl", not a name with the MiniApp prefix like its neighbours.
     */
    public static final String MC_MINI_APP_PARSE_URL = "MCParseUrl";
    public static final String MC_MINI_APP_DOWNLOAD = "MCMiniAppDownload";
    public static final String MC_MINI_APP_UNZIP = "MCMiniAppUnzip";
    public static final String MC_MINI_APP_INSTALL = "MCMiniAppInstall";
    public static final String MC_MINI_APP_INSTALL_TIME = "MCMiniAppInstallTime";
    /**
     * Sent as "MCLaunchTime"; the constant name and the value differ.
     */
    public static final String MC_MINI_APP_LAUNCH_TIME = "MCLaunchTime";
    public static final String MC_MINI_APP_PAGE_LAUNCH = "MCPageLaunch";
    public static final String MC_MINI_APP_SOURCE_VALIDATE = "MCMiniAppSourceValidate";
    public static final String MC_MINI_APP_SOURCE_UNZIP = "MCMiniAppSourceUnzip";
    /**
     * Sent as "MCPageLoadTime", without the MiniApp part of the constant name.
     */
    public static final String MC_MINI_APP_PAGE_LOAD_TIME = "MCPageLoadTime";

    /**
     * Unlike the surrounding keys, the value equals the upper-case constant name.
     */
    public static final String MC_MINI_APP_LAUNCH_FIRST = "MC_MINI_APP_LAUNCH_FIRST";

    public static final String MC_MINI_APP_UPDATE_DOWNLOAD = "MCMiniAppUpdateDownload";

    public static final String MC_CHECK_UPDATE = "MCCheckUpdate";
    /**
     * The key sent is "MCCheckCache"; the constant name is used as it stands.
     */
    public static final String MC_HAVED_EXSIT_BUNDLE = "MCCheckCache";

    public static final String MC_MRN_INIT = "MCMRNInit";
    /**
     * MRNPageLoadHelper sends this key with the gap between first-screen render time and the page
     * start timestamp.
     */
    public static final String MC_MRN_FS_TIME = "MCMRNFSTime";
    // Crash
    public static final String MC_CRASH = "MCCrash";
    /**
     * These two crash keys use upper-case snake case, unlike "MCCrash" above.
     */
    public static final String MC_CRASH_OOM = "MC_CRASH_OOM";
    public static final String MC_CRASH_INFO = "MC_CRASH_INFO";

    //FPS
    public static final String MC_FPS = "MCFPS";
    // process

    public static final String MC_PROCESS_ONCREATE = "MC_PROCESS_ONCREATE";
    /**
     * Every process key below has a value equal to its constant name.
     */
    public static final String MC_PROCESS_ONINIT = "MC_PROCESS_ONINIT";
    public static final String MC_PROCESS_ONSHOW = "MC_PROCESS_ONSHOW";
    public static final String MC_PROCESS_ONHIDE = "MC_PROCESS_ONHIDE";
    public static final String MC_PROCESS_ONBIND = "MC_PROCESS_ONBIND";
    public static final String MC_PROCESS_ONKILL = "MC_PROCESS_ONKILL";
    public static final String MC_PROCESS_PAGE_LOAD_TIME = "MC_PROCESS_PAGE_LOAD_TIME";
    public static final String MC_PROCESS_TOTAL = "MC_PROCESS_TOTAL";
    public static final String MC_PROCESS_RUNNING = "MC_PROCESS_RUNNING";
    public static final String MC_PROCESS_PENDING = "MC_PROCESS_PENDING";
    /**
     * The value is spelled "PERLOAD" exactly as the name, so any reader of these metrics must
     * match that spelling.
     */
    public static final String MC_PROCESS_PERLOAD = "MC_PROCESS_PERLOAD";
    public static final String MC_PROCESS_CONNECTION_PARAMS1 = "MC_PROCESS_CONNECTION_PARAMS1";
    public static final String MC_PROCESS_CONNECTION_PARAMS2 = "MC_PROCESS_CONNECTION_PARAMS2";
    public static final String MC_PROCESS_CONNECTION_PARAMS3 = "MC_PROCESS_CONNECTION_PARAMS3";
    public static final String MC_PROCESS_CONNECTION_STATE = "MC_PROCESS_CONNECTION_STATE";
    public static final String MC_PROCESS_CONNECTION = "MC_PROCESS_CONNECTION";
    public static final String MC_PROCESS_MODE = "MC_PROCESS_MODE";
    public static final String MC_PROCESS_NAME = "MC_PROCESS_NAME";
    public static final String MC_PROCESS_COMMUNICATION_TOTAL = "MC_PROCESS_COMMUNICATION_TOTAL";
    public static final String MC_PROCESS_COMMUNICATION_ERROR = "MC_PROCESS_COMMUNICATION_ERROR";
    public static final String MC_PROCESS_COMMUNICATION_TYPE = "MC_PROCESS_COMMUNICATION_TYPE";
    public static final String MC_PROCESS_CLICK = "MC_PROCESS_CLICK";
    public static final String MC_PROCESS_HORN_ERROR = "MC_PROCESS_HORN_ERROR";

}
