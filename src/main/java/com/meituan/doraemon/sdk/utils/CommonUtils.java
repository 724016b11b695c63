/*
 * Builds and reads the URIs that open mini apps, and prepares launch intents. Navigation URIs are
 * the mini-app page URL plus miniappid, mc_biz and mc_component query parameters; the readers take
 * these back out, falling back to mrn_entry and mrn_component and using "mc" as the default biz.
 * verifyIntent uses the readers to validate an incoming intent and handle debug cases. It then
 * asks getMCProcessInfo which activity class should host the mini app and retargets the intent to
 * it. getMCProcessInfo answers locally, or, inside a mini-app process, by a blocking IPC call that
 * waits at most four seconds.
 */
package com.meituan.doraemon.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.base.MCConstants;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.process.MCTransferUI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.process.ProcessInfo;
import com.sankuai.meituan.multiprocess.process.ProcessState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.MCProcessManager;
import unnamed.ProcessPool;

public class CommonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1942649945673952605L);
    }


    /**
     * Bundle names must have exactly three underscore-separated parts, the second being the biz
     * and the third the mini-app id: "x_food_app1" gives biz "food" and id "app1". Any other count
     * returns null, including ids with extra underscores. Because split drops trailing empty
     * strings, "x_food_" yields two parts and also returns null.
     */
    public static Uri buildMiniAppUri(String bundleName, String component) {
        if (PatchProxy.isSupport(new Object[]{bundleName, component}, null, changeQuickRedirect, 11720954)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{bundleName, component}, null, changeQuickRedirect, 11720954);
        }
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        String[] bundleInfo = bundleName.split("_");
        if (bundleInfo.length != 3) {
            return null;
        }
        return buildUriForNavigate(bundleInfo[1], bundleInfo[2], component);
    }

    public static Uri buildUriForNavigate(String biz, String miniAppId, String component) {
        if (PatchProxy.isSupport(new Object[]{biz, miniAppId, component}, null, changeQuickRedirect, 6988195)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{biz, miniAppId, component}, null, changeQuickRedirect, 6988195);
        }
        if (TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        StringBuilder result = new StringBuilder(getDefaultMiniAppPageUrl()).append("?");
        result.append("miniappid=").append(miniAppId);
        if (!TextUtils.isEmpty(biz)) {
            result.append("&").append("mc_biz=").append(biz);
        }
        if (!TextUtils.isEmpty(component)) {
            result.append("&").append("mc_component=").append(component);
        }
        return Uri.parse(result.toString());
    }

    /**
     * An empty or null biz selects the MCConstants form that needs only the mini-app id; otherwise
     * both parts are passed on.
     */
    public static String convertToBundleName(String biz, String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{biz, miniAppId}, null, changeQuickRedirect, 14673891)) {
            return (String) PatchProxy.accessDispatch(new Object[]{biz, miniAppId}, null, changeQuickRedirect, 14673891);
        }
        if (!TextUtils.isEmpty(biz)) {
            return MCConstants.buildBundleName(biz, miniAppId);
        } else {
            return MCConstants.buildMCBundleName(miniAppId);
        }
    }

    /**
     * A null intent yields the default biz, and an intent with no data reaches getBizByUri with
     * null and gets the default as well.
     */
    public static String getBizByIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, null, changeQuickRedirect, 4889164)) {
            return (String) PatchProxy.accessDispatch(new Object[]{intent}, null, changeQuickRedirect, 4889164);
        }
        if (intent != null) {
            return getBizByUri(intent.getData());
        } else {
            return getDefaultBiz();
        }
    }

    public static String getBizByUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 4048947)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 4048947);
        }
        String parm = null;
        if (uri != null) {
            parm = uri.getQueryParameter("mc_biz");
        }
        // A missing or empty mc_biz falls back to the default "mc".
        return TextUtils.isEmpty(parm) ? getDefaultBiz() : parm;
    }

    public static String getComponentByUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 11032546)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 11032546);
        }
        if (uri == null) {
            return null;
        }
        // mc_component takes precedence; mrn_component is read only when mc_component is absent or
        // empty, and the result may still be null.
        String parm = uri.getQueryParameter("mc_component");
        if (TextUtils.isEmpty(parm)) {
            parm = uri.getQueryParameter("mrn_component");
        }
        return parm;
    }

    public static String getDefaultBiz() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14116651)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14116651);
        }
        return "mc";
    }

    public static String getDefaultMiniAppPageUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5190523)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5190523);
        }
        StringBuilder url = new StringBuilder(MCEnviroment.getMiniPrefix());
        if (!MCEnviroment.getMiniPrefix().endsWith("/")) {
            url.append("/");
        }
        url.append("doraemon");
        return url.toString();
    }

    public static String getEntryByUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 9369691)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 9369691);
        }
        // Same precedence as the component lookup: miniappid first, then mrn_entry. A null uri, or
        // both parameters missing, returns null.
        String miniAppId = null;
        if (uri != null) {
            miniAppId = uri.getQueryParameter("miniappid");
            if (TextUtils.isEmpty(miniAppId)) {
                miniAppId = uri.getQueryParameter("mrn_entry");
            }

        }
        return miniAppId;
    }

    public static Map<String, String> getIntentUriParameters(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 9014442)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 9014442);
        }
        // Null is returned only for a null uri or a null name set; a uri without a query gives an
        // empty map. For a repeated key, getQueryParameter keeps just the first value, and null
        // keys or values are left out.
        Map<String, String> bundleParams = null;
        if (uri != null) {
            final Set<String> paramsKey = uri.getQueryParameterNames();
            if (paramsKey != null) {
                bundleParams = new HashMap<>();
                for (String key : paramsKey) {
                    if (key != null) {
                        String value = uri.getQueryParameter(key);
                        if (value != null) {
                            bundleParams.put(key, value);
                        }
                    }
                }
            }
        }
        return bundleParams;
    }

    /**
     * Returns true when the intent is ready for the caller to start, or when a debug jump has
     * already been scheduled; false means nothing should be launched. On the normal path the
     * intent is changed in place: its target class, timing and preload extras, and possibly its
     * flags are set.
     */
    public static boolean verifyIntent(Context context, int requestCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(requestCode), intent}, null, changeQuickRedirect, 4476279)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(requestCode), intent}, null, changeQuickRedirect, 4476279);
        }
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        if (uri == null) {
            error("onCreate: uri is null !!!");
            return false;
        }
        // For debug bundle loading, a non-empty server parameter skips normal routing entirely;
        // without one, control falls through to the regular checks below.
        if (MCDebug.isDebug() && MCDebug.checkLoadDebugBundle(intent)) {
            final String path = uri.getQueryParameter("server");
            if (!TextUtils.isEmpty(path)) {
                // From any context except MCTransferUI, the debug page is opened asynchronously
                // and true is returned at once; from MCTransferUI the method returns false and
                // launches nothing.
                if (!(context instanceof MCTransferUI)) {
                    final Uri debugUri = uri;
                    // Runs on a worker thread because getMCProcessInfo may block on IPC for up to
                    // four seconds.
                    MCThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HashMap<String, Object> params = null;
                                String url = null;
                                // isdebug is dropped, server becomes the target url, and every
                                // other parameter is copied into params, which stays null when no
                                // other key exists.
                                for (String key : debugUri.getQueryParameterNames()) {
                                    if ("isdebug".equals(key)) {
                                        continue;
                                    }
                                    if ("server".equals(key)) {
                                        url = debugUri.getQueryParameter("server");
                                        continue;
                                    }

                                    if (params == null) {
                                        params = new HashMap<>();
                                    }
                                    params.put(key, debugUri.getQueryParameter(key));
                                }
                                // The host class for the debug page comes from the process UI
                                // chosen for this URI's biz and entry, read through the mc_ and
                                // mrn_ fallbacks.
                                MRNDebugManagerFactory.create().jumpByUrl(context, MCDebug.getDebugUIClass(getMCProcessInfo(getBizByUri(debugUri), getEntryByUri(debugUri)).getProcessUI()), url, params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        }
        MCLog.logan("MCTransferUI", "onCreate: " + uri.toString());

        // Only miniappid is read here, without the mrn_entry fallback that getEntryByUri applies.
        String miniAppId = uri.getQueryParameter("miniappid");

        if (TextUtils.isEmpty(miniAppId)) {
            MCLog.report("小程序启动", "缺少小程序Id参数", "小程序uri：" + uri.toString());
            return false;
        }
        boolean isJumpToDebug = false;
        // One hard-coded mini-app id, when launched from an Activity, is redirected to the debug
        // UI class resolved for that activity's class; if none is found, ordinary process routing
        // still runs.
        if (miniAppId.equals("58cb781276f44bfaa8d44d716cd61b01") && context instanceof Activity) {
            final Class MRNDebugClass = MCDebug.getDebugUIClass(((Activity) context).getClass());
            if (MRNDebugClass != null) {
                intent.setClass(context, MRNDebugClass);
                isJumpToDebug = true;
            }
        }
        if (!isJumpToDebug) {
            // Biz comes from the intent's mc_biz and defaults to mc. A null process UI aborts the
            // launch, including when the IPC reply failed or did not arrive within the wait.
            ProcessInfo processInfo = getMCProcessInfo(getBizByIntent(intent), miniAppId);
            if (processInfo.getProcessUI() == null) {
                MCLog.report("小程序启动", "没有获取到小程序要加载的Process", "小程序uri：" + uri.toString());
                return false;
            } else {
                //intent携带SystemClock.elapsedRealtime()时间
                intent.putExtra("processStartTime", SystemClock.elapsedRealtime());
                // processPreload is true when the pool reports the target UI's process in the
                // PRELOAD state, compared by enum ordinal.
                intent.putExtra("processPreload", ProcessPool.getInstance().getProcessStateOrdinal(processInfo.getProcessUI()) == ProcessState.PRELOAD.ordinal());
                intent.setClass(context, processInfo.getProcessUI());
            }
        }

        if (MCDebug.isDebug()) {
            intent.putExtra("debugReqCodeExist", requestCode);
        }
        // In multi-process mode, a requestCode of zero adds FLAG_ACTIVITY_NEW_TASK; other codes
        // leave the flags unchanged.
        if (MCProcessHorn.getInstance().isMulProcess()) {
            if (requestCode == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        // Runs last so that it sees the intent with its final class and every extra added above.
        MCPageRouterUtils.maybeWriteIntentToShareStorage(intent);
        return true;
    }

    /**
     * Inside a mini-app process the answer comes from another process over IPC; elsewhere
     * MCProcessManager is asked directly. The returned ProcessInfo is never null, but its process
     * UI may be.
     */
    private static ProcessInfo getMCProcessInfo(@NonNull final String biz, @NonNull final String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{biz, miniAppId}, null, changeQuickRedirect, 14501674)) {
            return (ProcessInfo) PatchProxy.accessDispatch(new Object[]{biz, miniAppId}, null, changeQuickRedirect, 14501674);
        }
        final ProcessInfo processInfo = new ProcessInfo();
        if (MCProcessManager.isMiniAppProcess(MCEnviroment.appContext)) {
            // The latch lets this thread wait for the worker's IPC reply. When await returns
            // because the count reached zero, countDown after setProcessUI makes that write
            // visible here.
            final CountDownLatch latch = new CountDownLatch(1);
            MCThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    Bundle data = new Bundle();
                    data.putString("app:bundle_extras", miniAppId);
                    IPCResult response = MCProcessManager.getInstance().getIpcService().sendSync("app:process_page_router_send", biz, miniAppId, data);
                    // The process UI is set only for a reply with code 0, non-null extras and a
                    // non-empty processName; any other reply leaves it null.
                    if (response != null && response.getExtras() != null && response.getCode() == 0) {
                        String processName = response.getExtras().getString("processName");
                        if (!TextUtils.isEmpty(processName))
                            processInfo.setProcessUI(ProcessPool.getInstance().getUiClass(processName));
                    }
                    latch.countDown();
                }
            });

            //提供一个超时机制
            try {
                //此处最大等待4s
                latch.await(4, TimeUnit.SECONDS);
            } catch (Exception e) {
                MCLog.codeLog("getMCProcessInfo", "TIME OUT");
                e.printStackTrace();
            }
        } else {
            processInfo.setProcessUI(MCProcessManager.getInstance().getProcessActivity(biz, miniAppId));
        }
        return processInfo;
    }

    /**
     * Logs to logan under the MCTransferUI tag, the same tag as verifyIntent's launch log.
     */
    private static void error(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, null, changeQuickRedirect, 1278522)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, null, changeQuickRedirect, 1278522);
            return;
        }
        MCLog.logan("MCTransferUI", errorMsg);
    }

    /**
     * Opens the MRN debug page from the given activity through the manager returned by
     * MRNDebugManagerFactory.create().
     */
    public static void jumpToMrnDebug(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 5305230)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 5305230);
            return;
        }
        MRNDebugManagerFactory.create().startDebugPage(activity);
    }
}
