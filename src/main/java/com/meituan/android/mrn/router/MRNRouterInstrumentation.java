/*
 * Rewrites intents for MRN pages as they pass through the activity launch and creation hooks of
 * the Android Instrumentation. Each execStartActivity and newActivity override sends the intent to
 * processIntent. That method uses a marker extra to skip a repeat pass, then calls
 * realProcessIntent. realProcessIntent checks the URI, may append an identify key and runs an
 * optional login check. It then uses routerStandardContainerUri to decide whether to point the
 * intent at the configured standard container URI. On a redirect the intent data is replaced, the
 * old URI goes into an extra, startup optimization is recorded and data may be prefetched.
 */
package com.meituan.android.mrn.router;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNStrategyManager;
import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.config.horn.MRNStandardContainerHornConfig;
import com.meituan.android.mrn.container.MRNStandardContainerManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNLauncher;
import com.meituan.android.mrn.flowopt.MRNPageStartupOptimizationManager;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.prenetwork.MRNPreNetworkManagerFactory;
import com.meituan.android.mrn.utils.IntentUtil;
import com.meituan.android.mrn.utils.ParamToleranceUtil;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

import java.util.UUID;

public class MRNRouterInstrumentation extends MTInstrumentation {

    public static final String TAG = "MRNRouterInstrumentation";
    /**
     * Extra key set on an intent after a successful rewrite, so the next hook that sees the same
     * intent returns true without rewriting it again.
     */
    public static final String TAG_INTENT_PROCESSED = "MRNIntentInstrumentation";
    /**
     * Used by newActivity(ClassLoader, ...), whose signature passes no caller context, both to
     * process the intent and to reach the PackageManager.
     */
    public Context mContext;
    /**
     * Created on the first login check in realProcessIntent and reused for every later intent.
     */
    public URLParamCheckLoginProcessor urlParamCheckLoginProcessor = null;

    static {
        Paladin.record(-958258860204289983L);
    }

    public MRNRouterInstrumentation(Context context) {
        mContext = context;
    }

    /**
     * Returns the URI whose query is carried into the standard container, or null to leave the
     * intent as it is. standardContainerUri is originUri cut down to scheme, authority and path,
     * so the whitelist match ignores the query.
     */
    private Uri routerStandardContainerUri(final Uri originUri, Uri standardContainerUri) {
        //判断是否启用标准容器
        if (!MRNStandardContainerHornConfig.INSTANCE.enableSwitch()) {
            return null;
        }
        //判断是否命中 router 的一致性 url
        if (MRNStandardContainerHornConfig.INSTANCE.isUriInWhiteList(standardContainerUri.toString())) {
            // With all pages open, the original URI is returned without the tolerance check or any
            // bundle checks.
            if (MRNStandardContainerHornConfig.INSTANCE.enableAllPageOpen()) {
                return originUri;
            }
            Uri checkedUri = ParamToleranceUtil.checkUrl(originUri);
            if (checkedUri == null) {
                return null;
            }
            String pageName = MRNStandardContainerManager.getBundleNameFromUri(checkedUri);
            String localBundleName = MRNStandardContainerManager.getBundleNameWithoutComponentFromUri(checkedUri);
            // Each page list is paired with its own bundle test: the default list needs
            // canRouterStandardContainer, the whitelist needs isLocalBundleStandard.
            MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(localBundleName);
            //页面在名单中时，还需结合本地 bundle 判断是否可路由到标准容器
            if (MRNStandardContainerHornConfig.INSTANCE.isPageInDefaultStandardList(pageName)
                    && MRNStandardContainerManager.canRouterStandardContainer(bundle)) {
                return checkedUri;
            } else if (MRNStandardContainerHornConfig.INSTANCE.isPageInWhiteList(pageName)
                    && MRNStandardContainerManager.isLocalBundleStandard(bundle)) {
                return checkedUri;
            }
        }
        return null;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode) {
        // This overload rewrites the intent in place, then calls the seven-argument super with
        // null options.
        processIntent(who, intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, null);
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application,
                                Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id,
                                Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        processIntent(context, intent);
        return super.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    /**
     * Returns true when this call rewrote the intent or an earlier pass had marked it. Exceptions
     * are logged, and the result stays false unless realProcessIntent had already returned true.
     */
    public boolean processIntent(Context context, Intent intent) {
        FLog.i(TAG, "processIntent");
        if (intent == null) {
            return false;
        }
        boolean result = false;
        try {
            // 被处理过了
            if (intent.hasExtra(TAG_INTENT_PROCESSED)) {
                // Removing the marker suppresses only one repeat, so a third pass over the same
                // intent would process it again.
                intent.removeExtra(TAG_INTENT_PROCESSED);
                return true;
            }

            result = realProcessIntent(context, intent);
            if (result) {
                intent.putExtra(TAG_INTENT_PROCESSED, true);
            }
        } catch (Exception e) {
            FLog.i(TAG, "failed to process Intent: " + e.getMessage());
        }
        return result;
    }

    public boolean realProcessIntent(Context context, Intent intent) {
        Uri uri = intent.getData();
        // Opaque URIs such as mailto: do not support getQueryParameter, which throws
        // UnsupportedOperationException for them, so they are rejected before any query is read.
        if (uri == null || !uri.isHierarchical()) {
            return false;
        }
        String fullPath = uri.toString();
        // Plain substring test on the whole URI, so "mrn" anywhere in the host, path or query lets
        // the intent through.
        if (!fullPath.contains("mrn")) {
            return false;
        }
        // Only sends a metric. Routing goes on even if the launcher has not finished init.
        if (!MRNLauncher.isCreateInit()) {
            MRNDashboard.newInstance()
                    .appendTag("url", uri.toString())
                    .sendKV("MRNLaunchUnFinishWhenRouter", 1f);
        }

        String identifyKey = null;
        if (MRNCommonConfig.getInstance().enableAddIdentifyKey()) {
            // identifyKey 为空，且url中包含"mrn_entry"和"mrn_biz"，则添加"mrn_identify_key"参数。
            String mrnEntry = uri.getQueryParameter("mrn_entry");
            String mrnBiz = uri.getQueryParameter("mrn_biz");
            if (!TextUtils.isEmpty(mrnEntry) && !TextUtils.isEmpty(mrnBiz)) {
                identifyKey = uri.getQueryParameter("mrn_identify_key");
                if (TextUtils.isEmpty(identifyKey)) {
                    // A key is generated only when mrn_entry and mrn_biz are both present and no
                    // key was given. It is written back into the intent so later steps and the
                    // launched page see the same value. An existing key is kept as it is.
                    identifyKey = UUID.randomUUID().toString();
                    uri = uri.buildUpon().appendQueryParameter("mrn_identify_key", identifyKey).build();
                    intent.setData(uri);
                }
            }
        }
        //先检查账号
        if (MRNStandardContainerHornConfig.INSTANCE.enableCheckLogin() && context instanceof Activity) {
            if (urlParamCheckLoginProcessor == null) {
                urlParamCheckLoginProcessor = new URLParamCheckLoginProcessor();
            }
            // True means the login processor took over this intent. Rewriting stops and false is
            // returned, so no marker is set.
            if (urlParamCheckLoginProcessor.processIntent((Activity) context, intent)) {
                return false;
            }
        }
        //判断原 intent 是否强制不路由到标准容器
        if (!intent.getBooleanExtra("route_standard_container", true)) {
            MRNPageStartupOptimizationManager.getInstance().buildOpt(identifyKey, uri, context, false);
            return false;
        }
        //构造路由的标准容器 Uri
        Uri.Builder standardContainerBuilder = new Uri.Builder();
        standardContainerBuilder.scheme(uri.getScheme());
        standardContainerBuilder.authority(uri.getAuthority());
        standardContainerBuilder.path(uri.getPath());
        Uri standardContainer = routerStandardContainerUri(uri, standardContainerBuilder.build());
        if (standardContainer == null) {
            // Passes the application context here, while the other buildOpt calls pass the
            // caller's context.
            MRNPageStartupOptimizationManager.getInstance().buildOpt(identifyKey, uri, context.getApplicationContext(), false);
            return false;
        }
        //构造最终标准容器协议并路由
        Uri.Builder resultBuilder = MRNStrategyManager.sharedInstance().getStandardContainerUri().buildUpon();
        resultBuilder.encodedQuery(standardContainer.getEncodedQuery());
        Uri destUri = resultBuilder.build();
        intent.setData(destUri);
        // The URI before the redirect, including any identify key appended above.
        intent.putExtra("originalUri", uri.toString());
        MRNPageStartupOptimizationManager.getInstance().buildOpt(identifyKey, destUri, context, true);
        // Prefetch errors are caught here so the intent still counts as rewritten and true is
        // returned.
        try {
            String localBundleName = IntentUtil.getCompleteBundleName(destUri);
            String componentName = MRNStandardContainerManager.getComponentNameFromUri(destUri);
            MRNBundleManager bundleManager = MRNBundleManager.createInstance(context);
            MRNBundle bundle = bundleManager.getBundle(localBundleName);
            if (MRNDataPrefetchConfig.INSTANCE.enablePrefetchOnRoute() && MRNDataPrefetchConfig.INSTANCE.isPageInWhiteList(bundle, componentName)
                    && context instanceof Activity) {
                MRNPreNetworkManagerFactory.create().prefetch(((Activity) context), destUri);
            }
        } catch (Throwable throwable) {
            FLog.w(TAG, "router prefetch failed", throwable);
        }

        return true;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        // Same flow as the overload above, but the caller's options are passed through.
        processIntent(who, intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException,
            IllegalAccessException,ClassNotFoundException {
        // The className passed in names the target from before any rewrite. After a rewrite the
        // class comes from an explicit component, or else from PackageManager resolution limited
        // to default activities. If resolution finds nothing, the original name is used.
        // processIntent also returns true for intents marked by an earlier hook.
        if (processIntent(mContext, intent)) {
            if (intent.getComponent() != null) {
                className = intent.getComponent().getClassName();
            } else {
                ResolveInfo info = mContext.getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null && info.activityInfo != null) {
                    className = info.activityInfo.name;
                }
            }
        }
        Activity act = super.newActivity(cl, className, intent);
        // Passes the class that was actually created, or null, so startup optimization can match
        // it to the intent.
        MRNPageStartupOptimizationManager.getInstance().startOpt(intent, act == null ? null : act.getClass().getName());
        return act;
    }

    @Override
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Fragment target,
            Intent intent, int requestCode) {
        // Fragment-target overload; the intent is rewritten before the seven-argument super call
        // with null options.
        processIntent(who, intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, null);
    }

    @Override
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Fragment target,
            Intent intent, int requestCode, Bundle options) {
        processIntent(who, intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options, UserHandle user) {
        // Overload for a specific user; the intent is processed the same way before delegating
        // with the user handle.
        processIntent(who, intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    @Override
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options) {
        // Overload with a String target; the intent is rewritten the same way before delegating.
        processIntent(who, intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}
