/*
 * Groups host-specific integration points for the SDK as static methods. These cover Activity
 * instrumentation setup, React Native view managers, URI handling for pre-rendering, MRN launcher
 * wiring, a deferred dependency check and an MTGuard readiness probe. The only mutable state here
 * is the isHookActivityInited flag.
 */
package com.meituan.doraemon.sdk;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.mrn.engine.MRNLauncher;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.media.camera.MCReactVideoRecordViewManager;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.ab.MiniAppEntryGrayHornV2;
import com.meituan.doraemon.sdk.launcher.check.IMCCheckDependentSDKInit;
import com.meituan.doraemon.sdk.launcher.check.MCLauncherCheck;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHookInstrumentation;

public class MCDiffAdapter {

    static {
        Paladin.record(7101556275149945077L);
    }

    /**
     * Set before hooking starts, so the body of initHookActivity runs at most once per process,
     * even when the hook injection throws.
     */
    public static volatile boolean isHookActivityInited = false;

    public static void initHookActivity(Context context) {
        if (!isHookActivityInited) {
            isHookActivityInited = true;

            try {
                // An injection failure is only printed, and the ActivityHookInstrumentation below
                // is still added.
                ArbiterHook.injectInstrumentationHook(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArbiterHook.addMTInstrumentation(new ActivityHookInstrumentation(context, null));
        }


    }

    public static boolean canOpenOtherAppActivity() {
        return true;
    }

    public static List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // Arrays.asList returns a fixed-size list, so callers cannot add managers to it.
        return Arrays.<ViewManager>asList(new MCReactVideoRecordViewManager());
    }

    public static String getBizFromUri(Uri uri) {
        return CommonUtils.getBizByUri(uri);
    }

    public static List<String> getPreRenderUriBlackKeyList() {
        // No keys are returned, so this list excludes nothing.
        return Collections.emptyList();
    }

    public static void initMRNLauncher(MRNLauncher mrnLauncher) {
        if (mrnLauncher != null) {
            // A null launcher is ignored. Otherwise the launcher gets this package's InitProvider
            // and InitCity, with setCityControl chained on the value that setAppProvider returns.
            mrnLauncher.setAppProvider(new InitProvider())
                    .setCityControl(new InitCity());
        }
    }

    public static boolean isAppDebug() {
        return APIEnviroment.getInstance().isDebug();
    }

    public static void launchCheck() {
        // The inject check is handed to MCThreadUtil.execute instead of being run inline by the
        // caller.
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                new MCLauncherCheck().checkInject();
            }
        });
    }

    @NonNull
    public static Uri preRenderTranslateUriToMiniAppUri(@NonNull Uri uri) {
        Uri newUri = MiniAppEntryGrayHornV2.getInstance().translateUriToMiniAppUri(uri, true);
        // When translation returns null, the input is returned unchanged, so a non-null argument
        // always yields a non-null result.
        return newUri != null ? newUri : uri;
    }

    public static void registerMTGuardInit(Map<Class, IMCCheckDependentSDKInit> initSDKMap) {
        initSDKMap.put(MTGuard.class, new IMCCheckDependentSDKInit() {
            @Override
            public boolean inited() {
                boolean result = false;
                try {
                    // MTGuard counts as ready only when loadInitSuccess and appInitSuccess are
                    // both true.
                    result = MTGuard.loadInitSuccess && MTGuard.appInitSuccess;
                } catch (NoSuchFieldError e) {
                    // Fields are missing in this MTGuard build; read "isLoaded" via reflection instead
                    try {
                        Field initSuccessField = MTGuard.class.getDeclaredField("isLoaded");
                        initSuccessField.setAccessible(true);
                        // If either reflection step fails, result stays false, so the check
                        // reports MTGuard as not initialised.
                        result = (Boolean) initSuccessField.get(MTGuard.class);
                    } catch (NoSuchFieldException noSuchFieldException) {
                    } catch (IllegalAccessException illegalAccessException) {
                    }
                }
                return result;
            }
        });
    }

    public static void registerMiniAppEntryGrayHorn() {
        MiniAppEntryGrayHornV2.getInstance().register();
    }
}
