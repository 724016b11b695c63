/*
 * Intent extra key names for launching a mini app: its id, launch parameters, start time, process
 * name and preload state. MC_ENTRY and DORAEMON_INTENT_KEY share the same key string.
 */
package unnamed;

public class MiniAppIntentConstants {

    /**
     * 入口参数键
     */
    public static final String MC_ENTRY = "miniappid";

    /**
     * 小程序id
     */
    public static final String DORAEMON_INTENT_KEY = "miniappid";
    /**
     * 小程序启动传参
     */
    public static final String DORAEMON_INTENT_PARAMS = "resultData";

    /**
     * 小程序启动时间
     */
    public static final String DORAEMON_INTENT_START_TIME = "processStartTime";

    /**
     * 小程序runningProcess
     */
    public static final String DORAEMON_INTENT_PROCESS_NAME = "processName";

    /**
     * 小程序processPreload
     */
    public static final String DORAEMON_INTENT_PROCESS_PRELOAD = "processPreload";
}
