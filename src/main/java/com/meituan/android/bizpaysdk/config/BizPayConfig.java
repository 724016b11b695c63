/*
 * Holds process-wide SDK settings in static fields, which are set once when the class loads. The
 * settings are an event-name list, three switches and a list of step names.
 */
package com.meituan.android.bizpaysdk.config;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public final class BizPayConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String[] eventNames;
    /**
     * These switches are public and not final, so any code can change them after class load. They
     * start as enabled, logging on and test mode off.
     */
    public static boolean enabled;
    public static boolean loggingEnabled;
    public static boolean testMode;
    public static final String[] stepNames;

    static {
        b.a("a0ec714c14bb838f8e18415f6064061d");
        eventNames = new String[]{"mt_biz_pay_event_notify"};
        BizPayConfig.enabled = true;
        BizPayConfig.loggingEnabled = true;
        BizPayConfig.testMode = false;
        // Ten step names, in the order of the pay steps as named, from the parameter check to the
        // result.
        stepNames = new String[]{"step_pay_check_param", "step_pay_request_cashier", "step_pay_main_frame_load", "step_pay_resource_load", "step_pay_api_fail", "step_pay_fmp_loaded", "step_pay_switch_pay_type", "step_pay_goto_pay", "step_pay_goto_jump_page", "step_pay_result"};
    }
}
