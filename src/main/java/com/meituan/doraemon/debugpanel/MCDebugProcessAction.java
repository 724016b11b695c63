/*
 * Holds constant names for process-debug gray settings. Each action name starts with "app:", and
 * each matching *_VALUE string is a separate value key. The class has only constants and no
 * behaviour.
 */
package com.meituan.doraemon.debugpanel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class MCDebugProcessAction {
    public static final String PROCESS_DEBUG_ENABLE_GRAY_SETTING_VALUE = "PROCESS_DEBUG_ENABLE_GRAY_SETTING_VALUE";
    public static final String PROCESS_DEBUG_ENABLE_GRAY_SETTING = "app:process_debug_enable_gray";
    public static final String PROCESS_DEBUG_GET_GRAYINFO_VALUE = "PROCESS_DEBUG_GET_GRAYINFO_VALUE";
    public static final String PROCESS_DEBUG_GET_GRAYINFO = "app:process_debug_get_grayinfo";
    public static final String PROCESS_DEBUG_GET_GRAY_SETTING_VALUE = "PROCESS_DEBUG_GET_GRAY_SETTING_VALUE";
    /**
     * This is the one value key with no matching "app:" action name.
     */
    public static final String PROCESS_DEBUG_GET_GRAY_MINIID_VALUE = "PROCESS_DEBUG_GET_GRAY_MINIID_VALUE";
    public static final String PROCESS_DEBUG_GET_GRAY_SETTING = "app:process_debug_get_gray";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(696301614072798249L);
    }
}
