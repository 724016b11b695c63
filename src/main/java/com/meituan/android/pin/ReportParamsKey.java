/*
 * Groups report string constants into two nested annotation types, PUSH and WIDGET, that hold
 * String fields; nothing here builds or sends a report. Each value is a compile-time constant, so
 * Java copies it into every class that uses it, and a changed value takes effect there only after
 * those classes are recompiled. Values mix camelCase, snake_case and short letter-digit codes.
 * String comparison is case sensitive, so callers must match a value exactly.
 */
package com.meituan.android.pin;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportParamsKey {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(6781511485735818340L);
    }

    /**
     * RetentionPolicy.SOURCE drops the annotation from class files, but its String fields still
     * compile as constants, since every field of an annotation type is implicitly public, static
     * and final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PUSH {

        /**
         * CHECK_SCENE holds "checkScene", while CHECK_SOURCE further down holds "checkSource";
         * they are separate keys despite the similar names.
         */
        public static final String CHECK_SCENE = "checkScene";

        /**
         * UTM_SOURCE and UTM_MEDIUM use snake_case, while UTM_SOURCE_T and UTM_MEDIUM_T below hold
         * the camelCase "utmSource" and "utmMedium". A map entry written under one spelling is not
         * found under the other.
         */
        public static final String UTM_SOURCE = "utm_source";
        public static final String UTM_MEDIUM = "utm_medium";

        public static final String UTM_TERM = "utm_term";

        public static final String ACTION_TYPE = "actionType";

        public static final String PUSH_RES_ID = "pushResId";

        public static final String PUSH_REVISIT = "revisitPushInfo";
        
        public static final String NETWORK_TYPE = "networkType";

        public static final String VERSION_NAME = "version_name";

        public static final String SUBTYPE = "subType";

        public static final String D919 = "d919";

        /**
         * HAS_SIM_CARD, IS_DEVELOPER_OPTIONS, B2119 and R1513 hold short codes that do not spell
         * out their constant names, so a search through report data must use the value, not the
         * name.
         */
        public static final String HAS_SIM_CARD = "s913";

        public static final String IS_DEVELOPER_OPTIONS = "d03";

        public static final String B2119 = "b21_h193_n1135";

        public static final String R1513 = "r1513_b21_n1135";

        public static final String A_TYPE = "aType";

        public static final String WIDGET_STYLE_TYPE = "widgetStyleType";

        /**
         * The ANY_TIME_ values do not share one prefix: ANY_TIME_BIZ holds plain "biz", while the
         * other three start with "anyTime". The capital L in "anyTimePayLoad" also makes it differ
         * in case from PAYLOAD's "payload".
         */
        public static final String ANY_TIME_BIZ = "biz";

        public static final String ANY_TIME_CMD = "anyTimeCmd";

        public static final String ANY_TIME_DELIVERY = "anyTimeDelivery";

        public static final String ANY_TIME_PAYLOAD = "anyTimePayLoad";

        public static final String POPUP_TYPE = "popupType";

        public static final String SESSION_ID = "sessionId";

        /**
         * The EXCEPTION_SCENE_ and GAME_ constants hold their own names in lower case, so lowering
         * the name gives the value. Many others here do not follow that rule; JUMP_SCENE, for
         * example, is "jumpScene".
         */
        public static final String EXCEPTION_SCENE_PIKE_EXCEPTION = "exception_scene_pike_exception";

        public static final String EXCEPTION_SCENE_PIKE_INIT_FAIL = "exception_scene_pike_init_fail";

        public static final String GAME_RESOURCE_ID = "game_resource_id";

        public static final String GAME_SOURCE_ID = "game_source_id";

        public static final String TOKEN = "token";

        public static final String JUMP_SCENE = "jumpScene";

        public static final String EXCEPTION_SCENE_REQUEST_EXCEPTION = "exception_scene_request_exception";

        public static final String EXCEPTION_SCENE_REQUEST_FAIL = "exception_scene_request_fail";

        public static final String EXCEPTION_SCENE_REQUEST_SESSION_NULL = "exception_scene_request_session_null";

        public static final String EXCEPTION_SCENE_WITHOUT_REQUEST_SESSION_ID = "exception_scene_without_request_session_id";

        public static final String MARKETING_TYPE = "marketingType";

        public static final String PIKE_MSG = "pikeMsg";

        public static final String BUSINESS_TYPE = "businessType";

        public static final String HAP_JUMP_ID = "hapJumpId";

        public static final String HAP_JUMP_EXTRA_INFO = "hapJumpExtraInfo";

        /**
         * From here on, constants are sorted by name in character-code order, where '_' sorts
         * after letters, so AW_TYPE precedes A_ID and USER_ID precedes USE_DEX. The block above
         * follows no order, so check both blocks before adding a value.
         */
        public static final String ABI_TYPE = "abiType";
        public static final String ADAPTER_VERSION = "adapterVersion";
        /**
         * Like the short codes above, ADB_ENABLE, IS_ORIENTATION_PORTRAIT, IS_TRAN, IS_WIFI_ADB,
         * MIUI_SIMPLE_HOME_STYLE and MLX_INFO hold values that do not spell out their names.
         */
        public static final String ADB_ENABLE = "a42";
        public static final String AIRCRAFT_TYPE = "aircraftType";
        public static final String AL_PERMISSION_STATUS = "alPermissionStatus";
        /**
         * APP_NAME, OS_VERSION and USER_ID are all lower case with no separator ("appname",
         * "osversion", "userid"), so a camelCase guess such as "appName" would miss them.
         */
        public static final String APP_NAME = "appname";
        public static final String AW_TYPE = "awType";
        public static final String A_ID = "aId";
        public static final String BID = "bid";
        public static final String BURY_POINT = "buryPoint";
        public static final String CHECK_SOURCE = "checkSource";
        public static final String CI = "ci";
        public static final String CITY_ID = "cityId";
        public static final String CLIENT_TIME = "clientTime";
        public static final String CLOSE_TYPE = "closeType";
        /**
         * COMPONENT_ENABLE_SET holds the shortened "comp_enb_set", while COMPONENT_STATUS holds
         * the full "component_status".
         */
        public static final String COMPONENT_ENABLE_SET = "comp_enb_set";
        public static final String COMPONENT_STATUS = "component_status";
        public static final String C_CODE = "cCode";
        public static final String DELAY_INTERVAL = "delayInterval";
        public static final String DESK_RESOURCE_DATA = "deskResourceData";
        public static final String DESK_TOP_TYPE = "desktopType";
        public static final String DEVICE_BRAND = "deviceBrand";
        public static final String DEVICE_DISPLAY_ROM = "deviceDisplayRom";
        public static final String DEVICE_LEVEL = "deviceLevel";
        public static final String DEVICE_ROM_BUILD_VERSION = "deviceRomBuildVersion";
        /**
         * DEVICE_ROM_VERSION holds "romVersion" without the device prefix, unlike
         * DEVICE_ROM_BUILD_VERSION's "deviceRomBuildVersion". ROMNAME and ROMOSNAME likewise hold
         * "romName" and "romOsName".
         */
        public static final String DEVICE_ROM_VERSION = "romVersion";
        public static final String DEVICE_THEME = "deviceTheme";
        public static final String EXPOSE_BY_MIDDLE = "exposeByMiddle";
        public static final String EXPOSURE_DUR = "exposureDur";
        public static final String EXPOSURE_UP_DUR = "exposureUpDur";
        public static final String EXTRA = "extra";
        public static final String FOOD_COLLECT_SOURCE = "foodCollectSource";
        public static final String FOR_LOAD_DEX = "forLoadDex";
        public static final String FROM_PACKAGE = "from_package";
        public static final String F_METRICX = "f_metricx";
        public static final String HAS_DATA = "has_data";
        public static final String HAS_DESK_AREA = "has_desk_area";
        public static final String HAS_PIN = "has_pin";
        /**
         * The HF_ constants hold values starting with "hwFence", except HF_MT_TAGS, which holds
         * "mt_labels". HW_FENCE itself is plain "hwFence", so a prefix match on "hwFence" also
         * picks up that key.
         */
        public static final String HF_ACTION = "hwFenceAction";
        public static final String HF_DELAY_TIME = "hwFenceDelayTime";
        public static final String HF_EMUI_VERSION = "hwFenceEmuiVersion";
        public static final String HF_END_MSG = "hwFenceEndMsg";
        public static final String HF_HWID_VERSION = "hwFenceHwidVersion";
        public static final String HF_IS_SUPPORT_HF = "hwFenceIsSupportHF";
        public static final String HF_LOAD_TYPE = "hwFenceLoadType";
        public static final String HF_MT_TAGS = "mt_labels";
        public static final String HF_SALE_COUNT = "hwFenceSaleCount";
        public static final String HF_START_UP = "hwFenceStartUp";
        public static final String HF_STATUS = "hwFenceStatus";
        public static final String HF_STATUS_CODE = "hwFenceStatusCode";
        public static final String HF_STATUS_MSG = "hwFenceStatusMsg";
        public static final String HF_TIME = "hwFenceTime";
        public static final String HF_USELESS_MSG = "hwFenceUselessMsg";
        public static final String HF_USELESS_TYPE = "hwFenceUselessType";
        public static final String HF_VALID_TIME = "hwFenceValidTime";
        public static final String HP_EXTRA = "hp_extra";
        public static final String HW_BLOCK_CODE = "hwBlockCode";
        public static final String HW_FENCE = "hwFence";
        /**
         * Several HW_ values drop the hw prefix, such as "locationExt", "locVer", "pauseType",
         * "container" and "labels", while HW_BLOCK_CODE, HW_FENCE and HW_TOP_TYPE keep it.
         */
        public static final String HW_LOCATION_EXT = "locationExt";
        public static final String HW_LOCATION_VERSION_CODE = "locVer";
        public static final String HW_PAUSE_TYPE = "pauseType";
        public static final String HW_TOP_CONTAINER = "container";
        public static final String HW_TOP_LABEL = "labels";
        public static final String HW_TOP_TYPE = "hwTopType";
        public static final String INTERVAL = "interval";
        public static final String IS_ALL_PIKE = "isAllPike";
        public static final String IS_CHARGING = "isCharging";
        public static final String IS_CHECK_ME_TOP = "isCheckMeTop";
        public static final String IS_FOLD_DEVICE = "isFoldDevice";
        public static final String IS_LOCK = "isLock";
        public static final String IS_LOGIN = "isLogin";
        public static final String IS_ME_TOP = "isMeTop";
        public static final String IS_ORIENTATION_PORTRAIT = "i1516";
        public static final String IS_PIKE = "isPike";
        public static final String IS_TRAN = "iTsp";
        public static final String IS_WIFI_ADB = "w43";
        public static final String LCH = "lch";
        /**
         * The LEAF_ values keep mixed case after the prefix, for example "leaf_dstC" and
         * "leaf_eRS_rInt"; "leaf_dstc" would be a different key. LEAF_DST, LEAF_DSTC, LEAF_DSTI
         * and LEAF_DST_A are four distinct keys.
         */
        public static final String LEAF_BTY = "leaf_bty";
        public static final String LEAF_DST = "leaf_dst";
        public static final String LEAF_DSTC = "leaf_dstC";
        public static final String LEAF_DSTI = "leaf_dstI";
        public static final String LEAF_DST_A = "leaf_dst_a";
        public static final String LEAF_ERC = "leaf_eRC";
        public static final String LEAF_ERMA = "leaf_eRMA";
        public static final String LEAF_ERS = "leaf_eRS";
        public static final String LEAF_ERS_R_INT = "leaf_eRS_rInt";
        public static final String LEAF_NMC = "leaf_nMC";
        public static final String LEAF_NMI = "leaf_nMI";
        public static final String LEAF_TP = "leaf_tp";
        public static final String LEAF_TS = "leaf_ts";
        public static final String LOAD_SOFT = "loadSoft";
        public static final String LOAD_TYPE = "loadType";
        /**
         * The names and values differ here: LOCAL_BIZ_FILE_INFO holds "bizList" and
         * LOCAL_FILE_INFO holds "flist".
         */
        public static final String LOCAL_BIZ_FILE_INFO = "bizList";
        public static final String LOCAL_FILE_INFO = "flist";
        public static final String LOCATION_PERMISSION = "location_permission";
        public static final String MGC = "mgc";
        public static final String MIUI_SIMPLE_HOME_STYLE = "m585";
        public static final String MLX_INFO = "lx08";
        public static final String NEW_SO_LOADER = "newSoLoader";
        public static final String NF_PERMISSION_STATUS = "nfPermissionStatus";
        public static final String NF_POPUP_ACTION = "nfPopupAction";
        public static final String NF_POPUP_TYPE = "nfPopupType";
        public static final String OAID = "oaid";
        public static final String OH_OS_API_LEVEL = "ohOsApiLevel";
        public static final String OH_OS_VERSION = "ohOsVersion";
        public static final String OH_OS_VERSION_TYPE = "ohOsVersionType";
        public static final String OS_VERSION = "osversion";
        public static final String PAYLOAD = "payload";
        public static final String PID = "pid";
        public static final String PIKE2 = "pike2";
        public static final String PIN_DAU = "pinDau";
        public static final String POLICY_TYPE = "policyType";
        public static final String POSITION = "position";
        public static final String PROCESS_NAME = "processName";
        public static final String PROCESS_START = "processStart";
        public static final String PUSH_TIMING = "pushTiming";
        public static final String PUSH_TYPE = "pushType";
        public static final String P_CODE = "pCode";
        public static final String REMIND_MODE = "remindMode";
        public static final String REPORT_BY_DEX = "reportByDex";
        public static final String REPORT_SCENE = "reportScene";
        public static final String RESOURCE_ID = "resourceId";
        public static final String RISK_SCENE_ID = "riskSceneId";
        public static final String ROMNAME = "romName";
        public static final String ROMOSNAME = "romOsName";
        public static final String SALE_COUNT = "saleCount";
        public static final String SCENE = "scene";
        public static final String SCENE_CODE = "sceneCode";
        public static final String SCREEN_ON = "screenOn";
        public static final String SEC_PAT = "secPat";
        /**
         * The SETTING_ constants drop their prefix in the values: "float_window_permission",
         * "desk_push" and "push".
         */
        public static final String SETTING_FLOAT_WINDOW_PERMISSION = "float_window_permission";
        public static final String SETTING_SOURCE_DESK_PUSH = "desk_push";
        public static final String SETTING_SOURCE_PUSH = "push";
        public static final String SHOW_DESK = "showDesk";
        public static final String SOURCE = "source";
        public static final String SS_TF_REGISTER_RESULT = "sstfRegisterResult";
        public static final String STAGE = "stage";
        public static final String STAGE_MSG = "stageMsg";
        public static final String START_UP = "startUp";
        public static final String STICKY_COUNT = "stickyCount";
        public static final String SUBSCRIBE_CHECK_SOURCE = "subscribeCheckSource";
        public static final String TARGET_URL = "targetUrl";
        public static final String TASKID = "taskId";
        public static final String TF_REGISTER_RESULT = "tfRegisterResult";
        public static final String TIME = "time";
        public static final String TIMER_COUNT = "timer_count";
        public static final String TIMER_LEFT_TIME = "timer_left_time";
        public static final String TRACE_ID = "traceId";
        public static final String TTL = "ttl";
        public static final String UP_TIME = "upTime";
        public static final String USER_ID = "userid";
        /**
         * The value is longer than the constant name: USE_DEX holds "useDeliveryDex".
         */
        public static final String USE_DEX = "useDeliveryDex";
        public static final String UTM_MEDIUM_T = "utmMedium";
        public static final String UTM_SOURCE_T = "utmSource";
        public static final String UUID = "uuid";
        public static final String VIVO_OS_VERSION = "vivoOSVersion";
        public static final String WIDGET_NUM = "widgetNum";
        public static final String WIDGET_TYPE = "widgetType";
        public static final String WIFI_NAME = "wifiName";
        public static final String WU_ENABLE = "wuEnable";

    }

    /**
     * A second source-retained namespace with a single constant, kept apart from PUSH, so it is
     * reached as ReportParamsKey.WIDGET.BIZ_PROCESS_NAME.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WIDGET {
        /*bizProcess进程名*/
        public static final String BIZ_PROCESS_NAME = "bizProcess";
    }

}
