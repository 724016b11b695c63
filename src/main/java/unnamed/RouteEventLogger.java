/*
 * Collects navigation events and reports them. reportRoute builds a LogEvent, from the route
 * config when one exists or from the raw intents otherwise. reportEvent then either attaches the
 * event to the outgoing intent as the "log_event" extra or queues it with LogCollector under the
 * same key. Queued events return through the collector callback registered in the constructor.
 * Attached events are finished by reportResult, which reads them back from the intent. Both paths
 * end in dispatchEvent, which passes the event to logEventListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.meituan.arbiter.hook.DebugLogUtil;
import com.sankuai.meituan.arbiter.hook.LogCollector;
import com.sankuai.meituan.router.ArbiterLoadingActivity;
import com.sankuai.meituan.router.config.RouteConfig;
import com.sankuai.meituan.router.event.LogEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由日志功能类，负责收集各种路由事件，上报路由事件。
 */

public class RouteEventLogger {

    /**
     * Checked only by reportRoute and reportResult. The collector callback set in the constructor
     * dispatches whether or not this is set.
     */
    public boolean enabled = true;
    /**
     * Receives the NavRouteInfo built by reportRoute, before that info is turned into a LogEvent.
     */
    public RouteInfoListener routeListener;
    /**
     * Receives every finished LogEvent from dispatchEvent.
     */
    public LogListener logEventListener;
    public Gson gson = new Gson();

    public RouteEventLogger() {
        // Registers the callback once per instance. LogCollector calls it after an activity start
        // with the entries queued by reportEvent.
        LogCollector.instance().setLogListener(new LogCollector.LogListener() {
            @Override
            public void onExecStartActivityFinish(Map<String, Object> result) {
                if (result == null || result.size() == 0) {
                    return;
                }

                // Reads back the event that reportEvent stored under "log_event". Any other value
                // type is ignored.
                Object eventObj = result.get("log_event");
                Object errorObj = result.get("error");

                if (eventObj instanceof LogEvent) {
                    LogEvent event = (LogEvent) eventObj;

                    // When the activity start reported an error, the event's status is overwritten
                    // with code 1 and the error text before it is dispatched.
                    if (errorObj != null) {
                        event.g = 0;
                        event.a(1, errorObj.toString());
                    }
                    dispatchEvent(event);
                }
            }
        });
    }

    /**
     * The instance is created lazily by the holder class when it is first used.
     */
    public static RouteEventLogger getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 创建RouteInfo
     *
     * @param originContext origin activity context
     * @param context       context of source activity
     * @param realIntent    intent to target activity
     * @param routeConfig   route config
     * @return route info object
     */
    private NavRouteInfo createRouteInfo(Context originContext, Context context, Intent realIntent,
            RouteConfig routeConfig) {
        NavRouteInfo routeInfo = new NavRouteInfo();
        // 1 when the config came from the online source, otherwise 0.
        routeInfo.dataFrom = routeConfig.isFromOnline ? 1 : 0;
        routeInfo.originActivity = IntentHelper.getActivityName(context);
        routeInfo.originUri = IntentHelper.getActivityUri(context);
        routeInfo.targetFinalActivity = IntentHelper.resolveActivityName(originContext, realIntent, true);
        routeInfo.targetFinalUri = IntentHelper.getIntentUri(realIntent);

        // The source and target fields stay unset when the config has no activity section.
        if (routeConfig.activity != null) {
            routeInfo.srcUri = routeConfig.activity.srcUri;
            routeInfo.srcActivity = routeConfig.activity.src;
            routeInfo.targetUri = resolveTargetUri(routeConfig.activity);
            routeInfo.targetActivity = routeConfig.activity.targetActivity;
        }
        routeInfo.params = routeConfig.params;
        return routeInfo;
    }

    /**
     * 根据target和targetUri拼装出目标uri，无法拼装时返回targetUri。
     *
     * @param routeConfig
     * @return uri
     */
    private String resolveTargetUri(RouteConfig.Config_Activity routeConfig) {
        // Blank strings become null so that a target can be merged only when one is present.
        Uri targetUri = TextUtils.isEmpty(routeConfig.targetUri) ? null : Uri.parse(routeConfig.targetUri);
        Uri target = TextUtils.isEmpty(routeConfig.target) ? null : Uri.parse(routeConfig.target);

        Uri parsedTarget = null;
        if (target != null) {
            // Merging happens only when target is non-empty. If target is empty, or the merge
            // yields null, the raw targetUri is used, which may itself be null.
            parsedTarget = RouteConfig.mergeUri(routeConfig.target, targetUri, target);
        }
        if (parsedTarget != null) {
            return parsedTarget.toString();
        } else {
            return routeConfig.targetUri;
        }
    }

    /**
     * Report event on places which route config is not found
     *
     * @param realIntent target intent
     */
    private void logFallbackEvent(Context context, Context context1, Intent intent,
            Intent realIntent, String errorMessage) {
        // Without a route config, the event is filled directly from the context names and from
        // both the unadapted and the final intent.
        LogEvent logEvent = new LogEvent();
        logEvent.a_4 = IntentHelper.getActivityName(context1);
        logEvent.b = IntentHelper.getActivityUri(context1);
        logEvent.c = IntentHelper.resolveActivityName(context, intent, false);
        logEvent.d = IntentHelper.getIntentUri(intent);
        logEvent.e = IntentHelper.resolveActivityName(context, realIntent, true);
        logEvent.f = IntentHelper.getIntentUri(realIntent);
        reportEvent(logEvent, realIntent, errorMessage);
    }

    /**
     * 路由请求事件，包含起始和最终到达页面的类名和uri，若routeConfig不为null，则还包括起始和最终目标的类名。
     *
     * @param originContext origin activity context
     * @param context       context of source activity
     * @param intent        intent from source activity (without adaptation)
     * @param realIntent    intent to target activity
     * @param routeConfig   route config
     */
    public void reportRoute(Context originContext, Context context, Intent intent, Intent realIntent, RouteConfig routeConfig, String errorMessage) {
        if (!enabled) {
            return;
        }
        // A null config takes the fallback path, and routeListener is not notified.
        if (routeConfig == null) {
            logFallbackEvent(originContext, context, intent, realIntent, errorMessage);
            return;
        }

        NavRouteInfo routeInfo = createRouteInfo(originContext, context, realIntent, routeConfig);
        if (this.routeListener != null) {
            this.routeListener.onEvent(routeInfo);
        }
        logRouteInfo(routeInfo, realIntent, errorMessage);
    }

    /**
     * 起始页面执行结束后的事件调用。
     *
     * @param realIntent intent to be started
     * @param execType   execute type
     * @param failCode   fail code
     * @param message    fail message
     */
    public void reportResult(Intent realIntent, int execType, int failCode, String message) {
        if (!enabled || realIntent == null) {
            return;
        }
        // Present only when reportEvent attached the event to this intent, which happens when the
        // final activity is ArbiterLoadingActivity. Otherwise there is nothing to finish, and
        // nothing is dispatched.
        LogEvent logEvent = realIntent.getParcelableExtra("log_event");
        if (logEvent == null) {
            return;
        }
        // The execution type and fail details are applied before dispatch, so listeners see the
        // final outcome.
        logEvent.g = execType;
        logEvent.a(failCode, message);
        dispatchEvent(logEvent);
    }

    /**
     * log event
     */
    private void logRouteInfo(NavRouteInfo info, Intent realIntent, String errorMessage) {
        if (info == null) {
            return;
        }
        LogEvent logEvent = new LogEvent();
        logEvent.a_4 = info.originActivity;
        logEvent.b = info.originUri;
        logEvent.c = info.srcActivity;
        logEvent.d = info.srcUri;
        logEvent.e = info.targetFinalActivity;
        logEvent.f = info.targetFinalUri;

        //parameters
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("srcActivity", info.srcActivity);
        parameterMap.put("srcUri", info.srcUri);
        parameterMap.put("targetActivity", info.targetActivity);
        parameterMap.put("targetUri", info.targetUri);
        // dataFrom is stored as a string, for example "1" for an online config.
        parameterMap.put("dataFrom", "" + info.dataFrom);

        // params is left out when it is null or empty, which keeps the JSON shorter.
        if (info.params != null && info.params.size() > 0) {
            parameterMap.put("params", info.params);
        }

        // The route details go into the event as one JSON string.
        logEvent.j = gson.toJson(parameterMap);
        reportEvent(logEvent, realIntent, errorMessage);
    }

    private void reportEvent(@NonNull LogEvent logEvent, Intent realIntent, String errorMessage) {
        // The success path needs no error message, a non-null intent, and at least one of the
        // event's final-activity or final-URI fields filled.
        if (TextUtils.isEmpty(errorMessage) && realIntent != null && (!TextUtils.isEmpty(logEvent.e) || !TextUtils.isEmpty(logEvent.f))) {
            // If the final activity is the loading activity, the event travels in the intent so it
            // can be completed later through reportResult; it is not queued.
            if (TextUtils.equals(ArbiterLoadingActivity.class.getName(), logEvent.e)) {
                attachLogEvent(realIntent, logEvent);
            } else {
                // Any other target is marked with 1 and queued. The constructor's callback then
                // completes and dispatches it.
                logEvent.g = 1;
                LogCollector.instance().addLogForExecStartActivity("log_event", logEvent);
            }
        } else {
            // Failures are marked with 0 and still queued. Code 2 records the caller's error
            // message. Code 3 covers an empty error message combined with a null intent or empty
            // final fields.
            logEvent.g = 0;
            if (!TextUtils.isEmpty(errorMessage)) {
                logEvent.i = 2;
                logEvent.h = errorMessage;
            } else {
                logEvent.i = 3;
                logEvent.h = "finalIntent, finalActivity, targetFinalUri is empty";
            }
            LogCollector.instance().addLogForExecStartActivity("log_event", logEvent);
        }
    }

    /**
     * 分发事件
     *
     * @param logEvent 一次跳转事件
     */
    private void dispatchEvent(LogEvent logEvent) {
        // Logs every event for debugging, even when no listener is set.
        DebugLogUtil.log("event=", logEvent);
        if (this.logEventListener != null) {
            this.logEventListener.onEvent(logEvent);
        }
    }

    /**
     * attach log event to intent to be forwarded
     *
     * @param finallyIntent final intent
     * @param event         event to attach
     */
    private synchronized void attachLogEvent(Intent finallyIntent, LogEvent event) {
        // Setting the class loader lets the parcelable LogEvent be read back from the extras in
        // reportResult.
        if (finallyIntent != null) {
            finallyIntent.setExtrasClassLoader(LogEvent.class.getClassLoader());
            finallyIntent.putExtra("log_event", event);
        }
    }

    /**
     * Holder class that is not loaded until getInstance first runs, so the singleton is created
     * lazily and only once.
     */
    private static class SingletonHolder {
        public static final RouteEventLogger instance = new RouteEventLogger();

        public static RouteEventLogger getInstance() {
            return instance;
        }
    }
}
