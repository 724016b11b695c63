/*
 * Switches the MRN bundle update-check environment from an mc_switch_env query parameter on each
 * intent this route hook handles, then hands the intent to the parent's processIntent. A value of
 * "1" selects the test environment and "0" writes "product". Selecting test also registers a local
 * broadcast receiver for TEST_FINISH_ACTION, held in testFinishedBr, which logs once and
 * unregisters itself. registerHookMRNEvaEnv adds a new instance to HookRouteManager.
 */
package com.meituan.doraemon.debugpanel.env;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.mrn.engine.MRNBundleEnvironment;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.utils.CommonUtils;

import unnamed.HookRouteManager;

/**
 * hook for test environment of MRN bundle
 * deeplink: deeplinkUrl?mc_switch_env=1
 * deeplinkUrl?mc_switch_env=0
 */
public class SwitchMRNEvaEnvHook extends HookRouteManager.HookRouteWrapper {
    public static final String SWITCH_ENV_KEY = "mc_switch_env";
    public static final String TEST_ENV_VALUE = "1";
    public static final String PRODUCT_ENV_VALUE = "0";

    public static final String TEST_FINISH_ACTION = "test_finish_action";

    public static final String TAG = "SwitchMRNEvaEnvHook";
    public static final String H5_AUTOTEST_URI = "doraemon://mc.example/web";

    static {
        b.a(-3902765213175092940L);
    }

    public SwitchMRNEvaEnvHook() {
        setPriority(-2);
    }

    @Override
    public String[] uriWithoutQueryFilter() {
        return new String[]{H5_AUTOTEST_URI, CommonUtils.getDefaultMiniAppPageUrl()};
    }

    @Override
    public boolean processIntent(Context context, Intent intent, int action, Bundle bundle) {
        // The switch runs first and never blocks routing: whatever the environment value, the
        // result comes from the parent's processIntent.
        switchMRNEvaEnv(context, intent);
        return super.processIntent(context, intent, action, bundle);
    }

    /**
     * Switches the MRN bundle update environment when the URI carries the switching environment key.
     */
    private void switchMRNEvaEnv(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // This is null when the key is absent, and TextUtils.equals then matches neither branch.
        // So a URI without the key, or with a value such as "2", leaves the environment untouched.
        String envVal = data.getQueryParameter(SWITCH_ENV_KEY);
        if (TextUtils.equals(envVal, TEST_ENV_VALUE)) {
            MRNBundleEnvironment.setCheckUpdateEnvTest(context);
            registerTestFinishedBroadcast(context);
        } else if (TextUtils.equals(envVal, PRODUCT_ENV_VALUE)) {
            // clear test value to product environment
            MRNBundleEnvironment.setCheckUpdateEnv(context, "product");
        }
    }

    private BroadcastReceiver testFinishedBr;

    private void registerTestFinishedBroadcast(Context context) {
        // Unregistering the earlier receiver first means repeated switches to test do not stack
        // receivers that would each log on one broadcast.
        if (testFinishedBr != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(testFinishedBr);
        }
        testFinishedBr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, context.getPackageName() + "_" + TEST_FINISH_ACTION);
                // Removing itself makes the receiver fire at most once; the field still holds the
                // reference afterwards.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        };

        IntentFilter filter = new IntentFilter(TEST_FINISH_ACTION);
        // LocalBroadcastManager delivers only broadcasts sent through it in this process, so a
        // plain Context.sendBroadcast with this action does not reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(testFinishedBr, filter);
    }

    public static void registerHookMRNEvaEnv() {
        HookRouteManager.registerRouteHandler(new SwitchMRNEvaEnvHook());
    }
}
