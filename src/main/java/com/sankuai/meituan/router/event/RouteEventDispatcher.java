/*
 * Builds one RouteEvent per routing step and passes it to the registered RouteEventListener. A
 * single shared instance is reached through getInstance, which reads it from the nested holder.
 * The JVM creates that instance once, when the holder class is first initialized. dispatch gathers
 * three things: the starting Activity, the resolved target of the outgoing intent, and the matched
 * RouteConfig. buildTargetUri merges the config's target with its targetUri to report the
 * configured target address.
 */
package com.sankuai.meituan.router.event;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.RouteResolver;
import com.sankuai.meituan.router.config.RouteConfig;

/**
 * 分发路由中的重要事件
 */
public class RouteEventDispatcher {
    static {
        PaladinLoader.load("62989e6e8aa3155201d7209911994563");
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Receives every dispatched event. While it is null, dispatch returns before building
     * anything.
     */
    private RouteEventListener listener;

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Class initialization runs once and is thread-safe, so every caller of getInstance shares
         * this one dispatcher.
         */
        private static final RouteEventDispatcher instance = new RouteEventDispatcher();

        public static RouteEventDispatcher getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static RouteEventDispatcher getInstance() {
        // If PatchProxy reports a redirect for this static method, its result is returned instead
        // of the holder's instance.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dab5a2f7659558a1ad6d130dc2ca33cb", 4611686018427387904L)) {
            return (RouteEventDispatcher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dab5a2f7659558a1ad6d130dc2ca33cb");
        }
        return SingletonHolder.getInstance();
    }

    public void dispatch(Context context, Context originContext, Intent intent, RouteConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, originContext, intent, config}, this, changeQuickRedirect, false, "eba56c3acd2fb49f81d02883181dd08e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, originContext, intent, config}, this, changeQuickRedirect, false, "eba56c3acd2fb49f81d02883181dd08e");
            return;
        }
        // Without a config or a listener there is nothing to report, so the call returns silently.
        if (config == null || listener == null) {
            return;
        }

        RouteEvent event;
        event = new RouteEvent();
        // isFromOnline true gives 1 and false gives 0, matching the dataFrom codes.
        event.dataFrom = (config.isFromOnline) ? 1 : 0;

        // Origin fields are filled only when the starting context is an Activity. Any other
        // context leaves originActivity and originUri null.
        if (originContext instanceof Activity) {
            Activity activity = (Activity) originContext;
            ComponentName componentName = activity.getComponentName();
            if (componentName != null) {
                event.originActivity = componentName.getClassName();
            }
            Intent originIntent = activity.getIntent();
            if (originIntent != null && originIntent.getData() != null) {
                event.originUri = originIntent.getData().toString();
            }
        }

        // Resolving the final Activity needs both the context and the intent; if either is
        // missing, targetFinalActivity stays null.
        if (context != null && intent != null) {
            event.targetFinalActivity = RouteResolver.resolveActivityName(context, intent);
        }

        if (intent != null) {
            if (intent.getData() != null) {
                event.targetFinalUri = intent.getData().toString();
            }
        }

        // Config values are copied as they are. A null activity section leaves all four src/target
        // fields null.
        RouteConfig.Config_Activity activityConfig = config.activity;
        if (activityConfig != null) {
            event.srcUri = activityConfig.srcUri;
            event.srcActivity = activityConfig.src;
            event.targetUri = buildTargetUri(activityConfig);
            event.targetActivity = activityConfig.targetActivity;
        }

        // The same map object as the config's is assigned, so later changes to config.params show
        // in the event.
        event.params = config.params;

        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /**
     * The config's targetUri is parsed as the source Uri and target as the base Uri, and mergeUri
     * combines them when target is non-empty. For example, if target is empty and targetUri is
     * "x", the result is "x". A missing targetUri still lets target be merged with a null source.
     */
    private String buildTargetUri(RouteConfig.Config_Activity activityConfig) {
        if (PatchProxy.isSupport(new Object[]{activityConfig}, this, changeQuickRedirect, false, "f9c58bdbc582a4d34db5e0fc0d86c2b0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activityConfig}, this, changeQuickRedirect, false, "f9c58bdbc582a4d34db5e0fc0d86c2b0");
        }
        Uri srcUri = !TextUtils.isEmpty(activityConfig.targetUri) ? Uri.parse(activityConfig.targetUri) : null;
        Uri targetUri = !TextUtils.isEmpty(activityConfig.target) ? Uri.parse(activityConfig.target) : null;
        if (targetUri != null) {
            targetUri = RouteConfig.mergeUri(activityConfig.target, srcUri, targetUri);
        }
        // If mergeUri returns null, or target was empty, the raw targetUri string is used, which
        // may itself be null or empty.
        if (targetUri != null) {
            return targetUri.toString();
        } else {
            return activityConfig.targetUri;
        }
    }
}
