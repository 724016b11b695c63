/*
 * Collects named timing steps for one page load in a PageSpeedTask and reports them. Steps come in
 * through record, which drops any key this instance has already recorded, so only the first
 * occurrence of each step counts. report hands the steps and optional tags to the task; in a debug
 * app it then reads the task's step map by reflection and logs the steps sorted by time. In paired
 * keys, the BEFORE constant ends in a minus sign and the END constant in a plus sign.
 */
package com.meituan.doraemon.sdk.monitor;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.PageSpeedTask;

public final class MCPageLoadSpeedMeter {
    public static final String FRAGMENT_REACT_CONTEXT_CREATED_END = "reactContextCreated-";
    public static final String FRAGMENT_SHOW_MRN_ROOT_VIEW_BEFORE = "fragmentMRNRootView-";
    public static final String FRAGMENT_SHOW_ROOT_VIEW_BEFORE = "fragmentRootView-";
    public static final String FRAGMENT_SHOW_ROOT_VIEW_END = "fragmentRootView+";
    public static final String FRAGMENT_ON_RESUME_BEFORE = "fragmentResume-";
    public static final String FRAGMENT_ON_RESUME_END = "fragmentResume+";
    public static final String FRAGMENT_ON_CREATE_BEFORE = "fragmentCreate-";
    public static final String FRAGMENT_ON_CREATE_END = "fragmentCreate+";
    public static final String FRAGMENT_ON_CREATE_VIEW_BEFORE = "fragmentViewCreate-";
    public static final String FRAGMENT_ON_CREATE_VIEW_END = "fragmentViewCreate+";
    public static final String FRAGMENT_ON_ACTIVITY_CREATE_BEFORE = "fragmentActivityCreate-";
    public static final String FRAGMENT_ON_ACTIVITY_CREATE_END = "fragmentActivityCreate+";

    public static final String PAGE_ON_CREATE_END = "pageCreateEnd";
    public static final String PAGE_ON_START_END = "pageStartEnd";
    public static final String PAGE_ON_RESUME_BEFORE = "pageResume-";
    public static final String PAGE_ON_RESUME_END = "pageResume+";
    public static final String CONTAINER_SET_CONTENT_VIEW = "deSetContentView";
    public static final String CONTAINER_NEW_FRAGMENT = "deNewFragment";
    public static final String CONTAINER_FRAGMENT_ADD_VIEW_END = "deFragmentAddView";
    public static final String CONTAINER_ON_CREATE_BEFORE = "pageCreate-";
    public static final String CONTAINER_ON_CREATE_END = "pageCreate+";
    public static final String CONTAINER_PLUGIN_INIT = "pagePluginInit";
    public static final String CONTAINER_LORD_BUNDLE = "deLoadBundleEnd";

    public static final String LOAD_BUNDLE_PAGE_BEFORE = "deLoadPage-";
    public static final String LOAD_BUNDLE_PAGE_END = "deLoadPage+";
    public static final String LOAD_BUNDLE_END_IN_THREAD = "loadMrnThread+";
    public static final String LOAD_BUNDLE_BEFORE_IN_THREAD = "loadMrnThread-";
    public static final String LOAD_BUNDLE_INSTALL_END = "loadInstallMiniApp+";
    public static final String LOAD_BUNDLE_INSTALL_BEFORE = "loadInstallMiniApp-";

    /**
     * Task named by the string passed to PageSpeedTask.create; all steps and the report go through
     * it.
     */
    public PageSpeedTask speedMeterTask;
    /**
     * Keys already passed to the task, used to ignore repeats.
     */
    public Set<String> alreadyAddSet;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5829507732775368700L);
    }

    /**
     * The task name is the activity class name, two dollar signs, then the mini-app id, so the
     * same mini-app opened in different activities gets separate names.
     */
    public MCPageLoadSpeedMeter(@NonNull Activity activity, @NonNull final String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{activity, miniAppId}, this, changeQuickRedirect, 13216081)) {
            PatchProxy.accessDispatch(new Object[]{activity, miniAppId}, this, changeQuickRedirect, 13216081);
            return;
        }
        alreadyAddSet = new HashSet<>();
        this.speedMeterTask = PageSpeedTask.create(activity.getClass().getName() + "$$" + miniAppId);
    }

    /**
     * The task name is the mini-app id alone.
     */
    public MCPageLoadSpeedMeter(@NonNull final String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, 6430900)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, 6430900);
            return;
        }
        alreadyAddSet = new HashSet<>();
        this.speedMeterTask = PageSpeedTask.create(miniAppId);
    }

    public MCPageLoadSpeedMeter record(@NonNull final String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 186828)) {
            return (MCPageLoadSpeedMeter) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 186828);
        }
        // A repeated key is ignored and keeps the time of its first record; returning this lets
        // calls be chained.
        if (!alreadyAddSet.contains(key)) {
            this.speedMeterTask.recordStep(key);
            alreadyAddSet.add(key);
        }
        return this;
    }

    public void report(@Nullable HashMap<String, Object> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, 9789548)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, 9789548);
            return;
        }
        // The task reports first, so the debug dump below reads the task's state after reporting.
        this.speedMeterTask.report(tags);
        if (MCDebug.isAppDebug()) {
            try {
                // Reads the private mMiddleSteps and id fields by reflection; any failure, such as
                // a missing field or a different map type, is swallowed and only the log output is
                // lost.
                Field mMiddleStepField = this.speedMeterTask.getClass().getDeclaredField("mMiddleSteps");
                mMiddleStepField.setAccessible(true);
                Map<String, Long> mMiddleSteps = (Map<String, Long>) mMiddleStepField.get(this.speedMeterTask);
                if (mMiddleSteps != null && !mMiddleSteps.isEmpty()) {
                    Field idField = this.speedMeterTask.getClass().getDeclaredField("id");
                    idField.setAccessible(true);
                    Set<String> set = new HashSet<>(mMiddleSteps.keySet());
                    MCLog.i(TAG, "begin offset:===================== ");
                    MCLog.i(TAG, "Name: " + idField.get(this.speedMeterTask));
                    // Selection by time: each pass finds the smallest value among the entries
                    // left, logs it, and removes it from both the key copy and the task's map, so
                    // the loop ends with every step logged and the map empty. For a:30, b:10, c:20
                    // the log order is b, c, a.
                    while (set.iterator().hasNext()) {
                        String key = set.iterator().next();
                        String preKey1 = key;
                        Long minValue = mMiddleSteps.get(key);
                        for (Map.Entry<String, Long> entry : mMiddleSteps.entrySet()){
                            long nowValue = entry.getValue();
                            // The comparison is strict, so on equal times the key taken from the
                            // set keeps its place.
                            if (nowValue < minValue){
                                minValue = nowValue;
                                preKey1 = entry.getKey();
                            }
                        }
                        mMiddleSteps.remove(preKey1);
                        set.remove(preKey1);
                        MCLog.i(TAG, preKey1 + " : " + minValue);
                    }
                    MCLog.i(TAG, "end ==========================");
                }
            } catch (Exception xx) {

            }
        }
    }
    private static final String TAG = "MCPageLoadSpeedMeter";

}
