/*
 * Reports facts about the web view runtime for a step-by-step start: the installed package's
 * version code, whether the remote switch feature_optim_step_by_step is on, and how many step
 * tasks the bridge class reports. Progress state sits in static volatile fields, which the getters
 * return as they are; enabled and loaded are plain statics. Each patchable method first offers its
 * call to PatchProxy and returns the dispatched result when PatchProxy takes it.
 */
package unnamed;

import android.content.pm.PackageInfo;

import com.meituan.mtwebkit.MTWebView;
import com.meituan.mtwebkit.internal.Hack;
import com.meituan.mtwebkit.internal.MTWebViewFeatureList;
import com.meituan.mtwebkit.internal.MTWebViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChromiumStepByStepConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7118917093468050898L);
    }

    public static boolean enabled = false;
    public static boolean loaded = false;
    public static volatile int currentStep = 0;
    public static volatile int totalSteps = 0;
    public static volatile String mode = "default";

    public static String getWebViewVersionCode() {
        ChangeQuickRedirect changeQuickRedirect = ChromiumStepByStepConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3892069)) {
            return (String)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3892069);
        }
        // A null package info gives "0" rather than null, so the result can always be parsed as a
        // number.
        PackageInfo webViewPackageInfo = MTWebViewManager.o();
        if (webViewPackageInfo == null) {
            return "0";
        }
        return String.valueOf(webViewPackageInfo.versionCode);
    }


    public static int getStepTaskCount() {
        ChangeQuickRedirect changeQuickRedirect = ChromiumStepByStepConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14848864)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14848864);
        } else if (MTWebViewFeatureList.checkRemoteIfSupport("feature_optim_step_by_step")) {
            try {
                Logger8.f("StartChromiumStepByStep", "getTotalTaskCount");
                return (Integer) Hack.o("com.meituan.mtwebview.chromium.optim.StartChromiumStepByStepBridge", MTWebView.getWebViewClassLoader())
                                .i("getTotalTaskCount").q();
            } catch (Throwable throwable) {
                Logger8.f("StartChromiumStepByStep", "getTotalTaskCount fail");
                ErrorReporting.reportError(throwable);
                return 4;
            }
        } else {
            return 0;
        }
    }

    /**
     * Reads the same switch as getStepTaskCount, so true here means that method will query the
     * bridge instead of returning 0.
     */
    public static boolean isStepByStepSupported() {
        ChangeQuickRedirect changeQuickRedirect = ChromiumStepByStepConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14590467)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14590467);
        } else {
            boolean isSupported = MTWebViewFeatureList.checkRemoteIfSupport("feature_optim_step_by_step");
            Logger8.f("StartChromiumStepByStep", "isSupported " + Boolean.toString(isSupported));
            return isSupported;
        }
    }

    public static int getTotalSteps() {
        return totalSteps;
    }

    public static int getCurrentStep() {
        return currentStep;
    }

    public static String getMode() {
        return mode;
    }
}
