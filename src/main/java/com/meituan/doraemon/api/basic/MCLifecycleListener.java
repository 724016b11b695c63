/*
 * Ties a mini-app host activity's lifecycle to its MCContext: it listens to every activity in the
 * application and acts only for the one returned by mcContext.getActivity(). On create or resume
 * it raises the host-create and host-resume hooks, and on pause it raises the pause hook. Appear
 * and disappear events are sent to JS at the same points. On destroy it destroys and drops every
 * registered module, tells JS the container is released, unregisters itself and reports the API
 * call metrics. The isHostCreated flag is shared between the create, resume and destroy callbacks.
 */
package com.meituan.doraemon.api.basic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.monitor.MCAPICallMetricMonitor;

import java.util.ArrayList;
import java.util.Map;

/**
 * 小程序宿主生命周期监听处理
 */
public class MCLifecycleListener implements Application.ActivityLifecycleCallbacks {

    static {
        Paladin.c(-6483003971629337912L);
    }

    public MCContext mcContext;
    /**
     * Set by whichever of create or resume comes first and cleared on destroy, so onHostCreate
     * runs once per host lifetime even when the create callback is missed.
     */
    public volatile boolean isHostCreated;
    public Map<String, MCBaseModule> modulesMap;
    public MCAPICallMetricMonitor mcAPICallMetricMonitor;

    public MCLifecycleListener(MCContext mcContext, Map<String, MCBaseModule> modulesMap, MCAPICallMetricMonitor mcAPICallMetricMonitor) {
        this.mcContext = mcContext;
        this.modulesMap = modulesMap;
        this.mcAPICallMetricMonitor = mcAPICallMetricMonitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Identity comparison, because application-level callbacks fire for every activity and
        // only the host activity may drive the context.
        if (mcContext != null && activity == mcContext.getActivity()) {
            mcContext.onHostCreate();
            isHostCreated = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mcContext != null && activity == mcContext.getActivity()) {

            mcContext.emitEventMessageToJS("containerViewDidAppear", null);

            // the host may be resumed without a preceding create callback
            if (!isHostCreated) {
                isHostCreated = true;
                mcContext.onHostCreate();
            }

            mcContext.onHostResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mcContext != null && activity == mcContext.getActivity()) {
            mcContext.emitEventMessageToJS("containerViewDidDisappear", null);

            mcContext.onHostPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mcContext != null && activity == mcContext.getActivity()) {
            if (modulesMap != null && modulesMap.size() > 0) {
                // Loops over a copy of the values, so changes made to the map while a module's
                // onDestroy runs do not disturb the loop.
                ArrayList<MCBaseModule> allModules = new ArrayList<>(modulesMap.values());
                for (MCBaseModule module : allModules) {
                    if (module != null) {
                        module.onDestroy();
                    }
                }
                // Cleared only after every module has been destroyed, so a later lookup cannot
                // reach a destroyed module.
                modulesMap.clear();
            }

            mcContext.emitEventMessageToJS("containerViewDidReleased", null);
            mcContext.onHostDestroy();
            isHostCreated = false;
            // Unregistering stops callbacks for later activities; the metrics report is the last
            // step, after every host hook has run.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            mcAPICallMetricMonitor.report();
        }
    }
}
