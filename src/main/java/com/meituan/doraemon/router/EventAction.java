/*
 * Holds the string action names that tag router events, using the app: prefix for application and
 * process messages and the miniapp: prefix for mini-app exit and reload. The class has no methods
 * and only supplies these constants.
 */
package com.meituan.doraemon.router;

import com.meituan.robust.ChangeQuickRedirect;

public class EventAction {
    public static final String BUNDLE_ACTION = "app:bundle_action";
    public static final String BUNDLE_EXTRAS = "app:bundle_extras";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LOGIN_IN = "app:login";
    public static final String LOGIN_OUT = "app:logout";
    public static final String LOG_RECORD = "app:log_record";
    public static final String MINIAPP_EXIT = "miniapp:exit";
    public static final String MINIAPP_RELOAD = "miniapp:reload";
    /**
     * The five process event router actions differ only in their last word: register, send,
     * subscribe, unregister and unsubscribe.
     */
    public static final String PROCESS_EVENT_ROUTER_REGISTER = "app:process_event_router_register";
    public static final String PROCESS_EVENT_ROUTER_SEND = "app:process_event_router_send";
    public static final String PROCESS_EVENT_ROUTER_SUBSCRIBE = "app:process_event_router_subscribe";
    public static final String PROCESS_EVENT_ROUTER_UNREGISTER = "app:process_event_router_unregister";
    public static final String PROCESS_EVENT_ROUTER_UNSUBSCRIBE = "app:process_event_router_unsubscribe";
    public static final String PROCESS_HEARTBEAT = "app:heartbeat";
    /**
     * Seven lifecycle actions share the app:process_ prefix with distinct suffixes, and REUSER
     * maps to the value app:process_reuse.
     */
    public static final String PROCESS_LIFY_CYCLE_BIND = "app:process_bind";
    public static final String PROCESS_LIFY_CYCLE_CREATE = "app:process_create";
    public static final String PROCESS_LIFY_CYCLE_HIDE = "app:process_hide";
    public static final String PROCESS_LIFY_CYCLE_INIT = "app:process_init";
    public static final String PROCESS_LIFY_CYCLE_KILL = "app:process_kill";
    public static final String PROCESS_LIFY_CYCLE_REUSER = "app:process_reuse";
    public static final String PROCESS_LIFY_CYCLE_SHOW = "app:process_show";
    public static final String PROCESS_PAGE_ROUTER_SEND = "app:process_page_router_send";
}
