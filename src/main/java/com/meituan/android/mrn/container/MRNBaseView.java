/*
 * A React root view that also acts as its screen's back-button handler and permission host. It
 * builds the JS bundle name from a fixed prefix plus the entry and business names. It copies
 * launch options into a Bundle of plain scalar values, and asks ServiceLoader for the business's
 * React packages by business name. Permission checks go to the view's context, while rationale
 * queries and permission requests go through the held activity and have no effect when it is null.
 * Several methods first ask PatchProxy whether to dispatch elsewhere; when it does, that result is
 * returned and the local body is skipped.
 */
package com.meituan.android.mrn.container;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.MRNRootView;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.meituan.android.mrn.shell.MRNReactPackageInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class MRNBaseView extends MRNRootView implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Redirect passed to each PatchProxy.isSupport check in this class; a guarded method runs its
     * own body only when that check is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * First segment of the name built by getJSBundleName.
     */
    private static String bundlePrefix = "rn";

    private static String bizPrefix = "mrn_biz";

    private static String entryPrefix = "mrn_entry";

    private static String componentPrefix = "mrn_component";

    private String mainComponentName;

    /**
     * Host for permission requests and the source of the Application whose lifecycle callbacks are
     * unregistered on detach; when null, shouldShowRequestPermissionRationale returns false and
     * requestPermissions sends nothing.
     */
    private Activity activity;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Held weakly so this view does not keep the listener alive; each requestPermissions call made
     * while an activity is set replaces it.
     */
    private WeakReference<PermissionListener> permissionListener;

    /**
     * 业务名称
     */
    private String bizName;

    /**
     * 入口
     */
    private String entryName;

    /**
     * Raw launch options; callers of getLaunchOptions get a type-filtered copy instead of this
     * Bundle.
     */
    private Bundle launchOptions;

    protected MRNBaseView() {
        super(null);
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    @Override
    public String getJSBundleName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9f671dc3949981d42f424392051b865", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9f671dc3949981d42f424392051b865");
        }
        // Locale.ENGLISH keeps the formatting independent of the device locale. With entryName
        // "home" and bizName "pay" the result is "rn_home_pay"; a null name appears as the text
        // "null".
        return String.format(Locale.ENGLISH, "%s_%s_%s", bundlePrefix, entryName, bizName);
    }

    public Bundle getLaunchOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40a4a7d2931fe28bd3b4f838ed562e41", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40a4a7d2931fe28bd3b4f838ed562e41");
        }
        // Missing options yield null, not an empty Bundle.
        if (launchOptions == null) {
            return null;
        }
        Bundle mrnLaunchOptions = new Bundle();
        for (String key : launchOptions.keySet()) {
            Object value = launchOptions.get(key);
            // Null values are dropped, and so are types not listed below, such as nested Bundles
            // or arrays. Short widens to int, while Float and Long become double, so a Long 5 is
            // read back as 5.0.
            if (value != null) {
                if (value instanceof Integer) {
                    mrnLaunchOptions.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    mrnLaunchOptions.putDouble(key, (Double) value);
                } else if (value instanceof Float) {
                    mrnLaunchOptions.putDouble(key, (Float) value);
                } else if (value instanceof Long) {
                    mrnLaunchOptions.putDouble(key, (Long) value);
                } else if (value instanceof String) {
                    mrnLaunchOptions.putString(key, (String) value);
                } else if (value instanceof Short) {
                    mrnLaunchOptions.putInt(key, (Short) value);
                } else if (value instanceof Boolean) {
                    mrnLaunchOptions.putBoolean(key, (Boolean) value);
                }
            }
        }
        return mrnLaunchOptions;
    }

    /**
     * Back presses handled through this view end in invokeDefaultOnBackPressed, which is empty.
     */
    public DefaultHardwareBackBtnHandler getDefaultHardwareBackBtnHandler() {
        return this;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
    }

    public ReactRootView getReactRootView() {
        return this;
    }

    public View getErrorView() {
        return null;
    }

    public List<ReactPackage> getRegistPackages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c5713c647f9f9dd174258e09c4c6850", 4611686018427387904L)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c5713c647f9f9dd174258e09c4c6850");
        }
        try {
            // Needs a non-empty business name and an initialized ServiceLoader; otherwise the
            // method falls through to null.
            if (!TextUtils.isEmpty(bizName) && ServiceLoader.isInitialized()) {
                List<MRNReactPackageInterface> instances = ServiceLoader.load(MRNReactPackageInterface.class, bizName);
                // Only the first registered implementation is used; an empty list or a null first
                // entry also gives null.
                if (instances != null && !instances.isEmpty() && instances.get(0) != null) {
                    return instances.get(0).getReactPackage();
                }
            }
        } catch (Exception e) {
            // Any lookup failure is printed to standard output and the method returns null.
            System.out.println(e);
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5276684c0016a23ce940a93d68c8468b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5276684c0016a23ce940a93d68c8468b");
            return;
        }
        // Callbacks are unregistered before super runs, and the catch lets a failed unregister
        // still reach super.onDetachedFromWindow.
        if (activity != null && activity.getApplication() != null) {
            try {
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception e) {
                // ignored
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Checks the given process and user ids against the view's context, not the activity.
        return getContext().checkPermission(permission, pid, uid);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "3b2932060955c56de0c5a34a537bae77", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "3b2932060955c56de0c5a34a537bae77");
        }
        // ActivityCompat needs an activity; with none the answer is false.
        if (activity != null) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return false;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (PatchProxy.isSupport(new Object[]{permissions, new Integer(requestCode), listener}, this, changeQuickRedirect, false, "4136bacbe79258a7341dbbce2ba36db3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{permissions, new Integer(requestCode), listener}, this, changeQuickRedirect, false, "4136bacbe79258a7341dbbce2ba36db3");
            return;
        }
        // With no activity the request is not sent and the listener is not stored.
        if (activity != null) {
            permissionListener = new WeakReference<>(listener);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

}
