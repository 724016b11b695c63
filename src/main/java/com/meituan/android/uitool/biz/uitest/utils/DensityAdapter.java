/*
 * Scales the app so a screen's width matches a chosen design width, by rewriting the density
 * fields of the application and activity DisplayMetrics and recreating the activity. adaptDensity
 * records the original metrics on its first run and registers a font-scale callback. It then
 * writes target values computed from the density stored in MockConfigStore. recordActivityDensity
 * and refreshActivityDensity use activityDensityMap to track which activities already show the
 * configured density, and UiToolManager's suspended flag decides whether to adapt them or recreate
 * them back. restoreDensity writes the recorded originals back and clears the suspended state.
 */
package com.meituan.android.uitool.biz.uitest.utils;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.meituan.android.uitool.FoodUEToolsActivity;
import com.meituan.android.uitool.UiToolInitializer;
import com.meituan.android.uitool.UiToolManager;
import com.meituan.android.uitool.biz.mark.PxeMarkActivity;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.ConnectionState;
import com.meituan.android.uitool.utils.MessageToaster;
import com.meituan.android.uitool.utils.PxeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class DensityAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0396b2353c6822a0c778f33424a9a347");
    }

    /**
     * Captured from the application DisplayMetrics on the first adaptDensity call; an
     * originalDensity of 0 means nothing has been captured yet, and restoreDensity writes these
     * values back.
     */
    public static float originalDensity;
    public static float originalScaledDensity;
    public static int originalDensityDpi;
    /**
     * Set once, at the first adaptation, to the original densityDpi and never to a target value;
     * isDensityChanged and restoreDensity read 0 as never adapted.
     */
    public static int adaptedDensityDpi = 0;
    public static boolean designImageEnabled;
    /**
     * Activities recorded with the configured density at record time; entries stay until
     * releaseActivity or the non-suspended branch of refreshActivityDensity removes them.
     */
    public static HashMap<Activity, Integer> activityDensityMap = new HashMap<>();
    public static boolean defaultDensity = true;


    /**
     * Registered on the first adaptation so that a system font-scale change refreshes
     * originalScaledDensity, which sets the scaledDensity ratio of later adaptations.
     */
    public static ComponentCallbacks configChangeCallback = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (newConfig != null && newConfig.fontScale > 0.0F) {
                originalScaledDensity = UiToolInitializer.context.getResources().getDisplayMetrics().scaledDensity;
            }
        }

        @Override
        public void onLowMemory() {

        }
    };

    /**
     * 记录当前activity分辨率
     * @param activity
     */
    public static void recordActivityDensity(Activity activity, Bundle savedInstanceState) {
        // When PatchProxy reports a redirect for this method id, the call goes to accessDispatch
        // and the body is skipped; the same guard opens every method here.
        if(PatchProxy.isSupport(new Object[]{activity,savedInstanceState}, null, changeQuickRedirect, 3301854)){
            PatchProxy.accessDispatch(new Object[]{activity,savedInstanceState}, null, changeQuickRedirect, 3301854);
            return;
        }
        if (!(activity instanceof FoodUEToolsActivity)) {
            if (isDensityChanged()) {
                PxeLog.debug(activity.getClass().getSimpleName() + "  ischange");
                // Storing the configured density lets refreshActivityDensity tell later whether
                // this activity already shows the current setting.
                activityDensityMap.put(activity, MockConfigStore.getDensity());
            }else {
                PxeLog.debug(activity.getClass().getSimpleName() + "  分辨率没有改变");
            }
        }
    }
    /**
     * 刷新activity分辨率
     * @param activity
     */
    public static void refreshActivityDensity(Activity activity){
        if(PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 10357074)){
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 10357074);
            return;
        }
        int configFocusDensity = MockConfigStore.getDensity();
        if (UiToolManager.isSuspended()) {
            if (ActivityUtils2.isActivityValid(activity)) {
                // An activity already recorded at the current configured density needs no new
                // layout, so control moves to the function module; any other valid activity is
                // adapted and recreated.
                if (activityDensityMap.containsKey(activity)
                        && activityDensityMap.get(activity) == configFocusDensity) {
                    jumpToFunctionModule();
                } else {
                    adaptDensity(activity);
                }
            }
        } else {
            // When not suspended, a recorded activity is recreated once and removed, so later
            // calls leave it alone.
            if (activityDensityMap.containsKey(activity)) {
                recreateActivity(activity);
                activityDensityMap.remove(activity);
            }
        }
    }

    public static void releaseActivity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 11919620)){
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 11919620);
            return;
        }
        activityDensityMap.remove(activity);
        if (designImageEnabled && activity instanceof PxeMarkActivity) {
            UiToolManager.getPxeMenu().getDesignImage();
        }
    }

    private static void adaptDensity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 5083101)){
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 5083101);
            return;
        }


        // The tool's own activity is never rescaled, and nothing happens unless the tool is
        // suspended and the API level is at least 17.
        if (activity == null || activity instanceof FoodUEToolsActivity) {
            return;
        }
        if (!UiToolManager.isSuspended()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        // With hidden activities the list goes to ActivityUtils2.handleActivities, and this call
        // adapts nothing.
        if (UiToolManager.hasHiddenActivity()) {
            ActivityUtils2.handleActivities(UiToolManager.listActivities());
            return;
        }
        DensityAdapter.defaultDensity = false;

        Resources systemResource = UiToolInitializer.getContext().getResources();
        DisplayMetrics systemDisplayMetrics = systemResource.getDisplayMetrics();

        int configDensity = MockConfigStore.getDensity();
        // First run only; unregistering before registering keeps the callback from being added
        // twice.
        if (originalDensity == 0) {
            originalDensity = systemDisplayMetrics.density;
            originalScaledDensity = systemDisplayMetrics.scaledDensity;
            originalDensityDpi = systemDisplayMetrics.densityDpi;
            adaptedDensityDpi = systemDisplayMetrics.densityDpi;
            UiToolInitializer.context.unregisterComponentCallbacks(configChangeCallback);
            UiToolInitializer.context.registerComponentCallbacks(configChangeCallback);
        }
        // The screen becomes configDensity / 2 dp wide, e.g. widthPixels 1080 with 750 gives 1080
        // / 375 = 2.88.
        float targetDensity = systemDisplayMetrics.widthPixels / (configDensity / 2f);
        // Keeps the original font scale ratio relative to the target density.
        float targetScaledDensity = originalScaledDensity / originalDensity * targetDensity;
        // 160 dpi per unit of density: 2.88 gives (int) 460.8 = 460.
        int targetDensityDpi = (int) (160 * targetDensity);


        // Both the application metrics and the activity metrics are written, so either source
        // reports the target; recreate then inflates views with the new values.
        systemDisplayMetrics.density = targetDensity;
        systemDisplayMetrics.scaledDensity = targetScaledDensity;
        systemDisplayMetrics.densityDpi = targetDensityDpi;


        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = targetDensityDpi;

        recreateActivity(activity);


    }

    public static boolean canRecreateActivity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 8439734)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 8439734);
        }
        // Returns false only for one fully qualified class name; any other activity may be
        // recreated.
        return !activity.getClass().getName().equals("com.dianping.main.MerchantMainActivity");
    }

    public static void recreateActivity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 10061192)){
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 10061192);
            return;
        }
        if (canRecreateActivity(activity)) {
            activity.recreate();
        } else {
            // An activity that can't be recreated keeps its layout, and the user only sees a
            // toast.
            MessageToaster.showToast("该页面暂不支持分辨率修改");
        }
    }

    public static boolean isDensityChanged() {

        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 2355262)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 2355262);
        }
        if (adaptedDensityDpi == 0) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        Resources systemResource = UiToolInitializer.context.getResources();
        DisplayMetrics systemDisplayMetrics = systemResource.getDisplayMetrics();
        // True when the current application densityDpi differs from the one captured at the first
        // adaptation, e.g. 460 after adapting against an original 480.
        return systemDisplayMetrics.densityDpi != adaptedDensityDpi;
    }

    public static void adaptCurrentActivity() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 5573135)){
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 5573135);
            return;
        }
        try {
            // A null top activity returns early inside adaptDensity, and any Throwable is
            // swallowed so the caller keeps running.
            adaptDensity(ActivityUtils2.getTopActivity());
        } catch (Throwable ignore) {
        }
    }

    public static void restoreDensity() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 4333359)){
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 4333359);
            return;
        }
        try {
            if (adaptedDensityDpi == 0) {
                return;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return;
            }

            Resources systemResource = UiToolInitializer.getContext().getResources();
            DisplayMetrics systemDisplayMetrics = systemResource.getDisplayMetrics();

            systemDisplayMetrics.density = originalDensity;
            systemDisplayMetrics.scaledDensity = originalScaledDensity;
            systemDisplayMetrics.densityDpi = originalDensityDpi;

            // If there is no top activity, the NullPointerException below is logged after the
            // application metrics are already restored, but before the suspended flag and the
            // stored density are reset.
            Activity activity = ActivityUtils2.getTopActivity();

            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.density = originalDensity;
            metrics.scaledDensity = originalScaledDensity;
            metrics.densityDpi = originalDensityDpi;

            UiToolManager.setSuspended(false);
            // Resets the stored design width to 750, the same value getDensity is called with as
            // its default.
            MockConfigStore.setDensity("750");

            if (!(activity instanceof FoodUEToolsActivity)) {
                recreateActivity(activity);
            }

        } catch (Throwable e) {
            PxeLog.error(e, "");
        }

    }

    public static void jumpToFunctionModule() {

        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 8418300)){
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 8418300);
            return;
        }
        PxeLog.debug("跳转到功能模块");
        // Moves on only when connected, a top activity exists, and, while suspended, that activity
        // has been recorded in activityDensityMap.
        if (!ConnectionState.isConnected()) {
            PxeLog.debug("跳转到功能模块: 视觉稿尚未加载");
            return;
        }
        Activity activity = ActivityUtils2.getTopActivity();
        if (activity == null) {
            return;
        }
        if (UiToolManager.isSuspended() && !activityDensityMap.containsKey(activity)) {
            PxeLog.debug("跳转到功能模块: 当前页面尚未修改分辨率");
            return;
        }
        UiToolManager.getPxeMenu().setCurrentTypeByTemp();
    }
}
