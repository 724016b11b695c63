/*
 * Routes the user between the login screens and the home screen, and sends the broadcasts that
 * clear cached data or end a session. goHome and its presets post the current shop id to a
 * bottom-tab endpoint and return at once. HomeTabCallback receives the reply, parses it through
 * parseTabResult, may rewrite the tab cache, and finally calls openHomeAfterTabs to open the guide
 * or home page, close dialogs and finish the calling activity. loginByEdper wraps the caller's
 * callback so its progress dialog closes before results are forwarded. Each method first asks
 * PatchProxy and, when a patch claims the call, returns without running its own body.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.base.app.NovaActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.networklog.Logan;
import com.dianping.widget.SafeProgressDialog;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class AccountNavigator2 {

    static {
        // Runs once when the class is loaded, before any static method here is used; the constant
        // is passed as given.
        Paladin.record(822480390431182499L);
    }

    /**
     * Holds the three values buildTabResult extracts from the bottom-tab reply; HomeTabCallback
     * uses them to decide whether to rewrite the tab cache and shop id, and what to tell the home
     * page.
     */
    static class TabResult {
        public boolean success; // 请求是否成功
        public boolean defaultResult; // 是否是默认的tab列表
        public String defaultDpShopId; // 兜底的默认门店id
        /**
         * Patch redirect consulted by the constructor; when PatchProxy reports support for it, the
         * constructor delegates and returns early, leaving all three fields at false, false and
         * null.
         */
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

        public TabResult(boolean success, boolean defaultResult, String defaultDpShopId) {
            // Booleans are boxed as a Byte of 1 or 0 so the argument array handed to the patch
            // dispatcher holds only objects; the same packing appears in every method below that
            // takes a boolean.
            Object[] objArr = {new Byte(success ? (byte) 1 : 0), new Byte(defaultResult ? (byte) 1 : 0), defaultDpShopId};
            com.meituan.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7026487)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7026487);
                return;
            }
            this.success = success;
            this.defaultResult = defaultResult;
            this.defaultDpShopId = defaultDpShopId;
        }
    }

    /**
     * Optional override for broadcast actions: getFirst supplies the clear-cache action and
     * getSecond the logout action. When appConfig is null, or the chosen value is empty, the
     * built-in action string is used instead.
     */
    public static StringPair2 appConfig;
    /**
     * Shared patch redirect read at the top of each static method here; a supported patch replaces
     * that method's whole body, including its return value where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendClearCacheBroadcast(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2929132)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2929132);
            return;
        }
        // Both branches target the same LogoutReceiver component and differ only in the action;
        // e.g. appConfig set with an empty first value still sends the default clear-cache action.
        if (appConfig == null) {
            Intent intent = new Intent("com.dianping.merchant.clearcache");
            // Setting a ComponentName makes the intent explicit, so it is delivered only to that
            // receiver class in the package of the given context.
            intent.setComponent(new ComponentName(context, "com.dianping.receiver.LogoutReceiver"));
            context.getApplicationContext().sendBroadcast(intent);
        } else {
            Intent intent = new Intent(!TextUtils.isEmpty(appConfig.getFirst()) ? appConfig.getFirst() : "com.dianping.merchant.clearcache");
            intent.setComponent(new ComponentName(context,
                    "com.dianping.receiver.LogoutReceiver"));
            context.getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * Picks the login screen from the network environment string of the given context.
     */
    public static void routeToLogin(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13245615)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13245615);
            return;
        }
        // Only the exact value "ppe" opens the plain login route; any other value, including null,
        // opens the unified login, because equals is called on the literal.
        if ("ppe".equals(NetEnvironment.getNetEnvironment(context))) {
            startLogin(context);
        } else {
            startUnifyLogin(context);
        }
    }

    /**
     * Starts the home flow asynchronously: this method shows an optional wait dialog, sends the
     * tab request and returns before any screen changes. keepDialog false lets the final step also
     * dismiss a NovaActivity's own dialog, flags are added to the launched intent, a non-null
     * intent reaches the home page as loginIntent, and endCallback runs after the calling activity
     * is finished.
     */
    public static void goHome(final Activity activity, final int flags, final boolean keepDialog, boolean showProgress, final Intent intent, final EndCallback endCallback) {
        Object[] objArr = {activity, new Integer(flags), new Byte(keepDialog ? (byte) 1 : 0), new Byte(showProgress ? (byte) 1 : 0), intent, endCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5762268)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5762268);
            return;
        }
        writeLog("gonHome");
        // The shop id is read before the request so it can be sent as the dpShopId parameter; the
        // callback later overwrites the stored id from the reply or resets it to "0" on failure.
        final String shopId = GlobalShopInfoHandler.getShopId(activity);
        SafeProgressDialog dialog = null;
        if (showProgress) {
            // This dialog is not closed here; it is handed through HomeTabCallback to
            // openHomePage, which dismisses it.
            dialog = SafeProgressDialog.show(activity, "请稍候...");
        }

        // HomeTabCallback captures every argument so the navigation can be finished later from the
        // reply, on either the success or the failure path.
        HomeTabCallback homeTabCallback = new HomeTabCallback(activity, flags, keepDialog, dialog, intent, endCallback);
        final CacheableResource legacyRequest = DataRequest.createPostWithParams("https://apie.dianping.com/gateway/merchant/appindex/bottom/tab", "dpShopId", shopId);

        AppShellGlobal.getApiService().exec(legacyRequest, homeTabCallback);
    }

    /**
     * Final step of the home flow: closes dialogs, opens either the one-time guide or the home
     * page with the given flags, finishes the calling activity and then notifies endCallback.
     * requestTabResult records whether the tab request produced a non-empty tab list.
     */
    private static void openHomePage(final Activity activity, final int flags, final boolean keepDialog, final SafeProgressDialog dialog, final Intent intent, final EndCallback endCallback, final boolean requestTabResult) {
        Object[] objArr = {activity, new Integer(flags), new Byte(keepDialog ? (byte) 1 : 0), dialog, intent, endCallback, new Byte(requestTabResult ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15532281)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15532281);
        } else {
            // With keepDialog false and a NovaActivity caller, that activity's own dialog is
            // dismissed as well; the separate wait dialog below is closed whenever it exists,
            // regardless of keepDialog.
            if (!keepDialog && (activity instanceof NovaActivity)) {
                ((NovaActivity) activity).dismissDialog();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            // The flag lives in a private preferences file of the same name and is only read here;
            // a missing key counts as false.
            SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("hasshowguidepage", Context.MODE_PRIVATE);
            // The guide route is chosen only when isTargetAppShell is true and the guide flag is
            // still false; every other case opens the home page.
            if (isTargetAppShell() && !sharedPreferences.getBoolean("hasshowguidepage", false)) {
                // The guide intent carries only the flags; the loginIntent and requestTabResult
                // extras are not passed on this branch.
                final Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://homeguide"));
                intent2.addFlags(flags);
                activity.startActivity(intent2);
                // finish follows startActivity so the next screen is already requested when the
                // caller goes away; endCallback is notified last on both branches.
                activity.finish();
                if (endCallback != null) {
                    endCallback.onEnd();
                }
            } else {
                // Home page extras: currentIndex 0 and source 1 are fixed, requestTabResult
                // carries the tab outcome, and the caller's intent rides along as loginIntent only
                // when it is not null.
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://home"));
                intent3.putExtra("currentIndex", 0);
                intent3.putExtra("source", 1);
                intent3.putExtra("requestTabResult", requestTabResult);
                if (intent != null) {
                    intent3.putExtra("loginIntent", intent);
                }
                intent3.addFlags(flags);
                activity.startActivity(intent3);
                activity.finish();
                if (endCallback != null) {
                    endCallback.onEnd();
                }
            }
        }
    }

    /**
     * Sends an explicit broadcast with a fixed logout action to the IM logout receiver; unlike
     * logout, appConfig never changes this action.
     */
    public static void sendImLogoutBroadcast(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3661173)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3661173);
            return;
        }
        Intent intent = new Intent("com.dianping.merchant.logout");
        intent.setComponent(new ComponentName(context, "com.dianping.my.receivers.IMLogoutReceiver"));
        context.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Fires a GET for pending push messages with CacheType.DISABLED and returns the request it
     * executed; the reply is delivered later to pushCallback.
     */
    public static CacheableResource requestPushMessage(RequestCallback3<CacheableResource, MsgResponse> pushCallback) {
        Object[] objArr = {pushCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1031646)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1031646);
        }
        CacheableResource request = DataRequest.createGetWithType("https://api.e.dianping.com/gateway/merchant/index/pushmsg", CacheType.DISABLED);
        AppShellGlobal.getApiService().exec(request, pushCallback);
        return request;
    }

    /**
     * Writes one log line for a failed tab request, recording the request, the response, the
     * request's string form and the message JSON.
     */
    private static void logHomeRequestFailure(CacheableResource req, MsgResponse resp) {
        Object[] objArr = {req, resp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        String str = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9010233)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9010233);
            return;
        }
        String reqUrl = req != null ? req.toString() : null;
        // The message JSON is included only when req, resp and resp.message() are all non-null;
        // otherwise the log shows null for it.
        if (!(req == null || resp == null || resp.message() == null)) {
            str = resp.message().toJson();
        }
        writeLog("logRequestHomeFail:: req: " + req + ", resp: " + resp + ", req.url: " + reqUrl + ", resp.message: " + str);
    }

    /**
     * A progress dialog appears only when requested and the activity is neither finishing nor
     * destroyed. Empty text falls back to the default. The wrapper dismisses the dialog before
     * forwarding finish or failure. Start and progress are forwarded only when callback also
     * implements RequestProgressListener<CacheableResource, MsgResponse>. A null callback is allowed.
     */
    public static CacheableResource loginByEdper(final MApiService apiService, final Activity activity, String edper, final RequestCallback3<CacheableResource, MsgResponse> callback, boolean showDialog, String dialogText) {
        Object[] objArr = {apiService, activity, edper, callback, new Byte(showDialog ? (byte) 1 : 0), dialogText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5579956)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5579956);
        }
        SafeProgressDialog progressDialog = null;
        // The dialog is skipped for a null, finishing or destroyed activity, so no dialog is
        // attached to a window that is going away; in that case the wrapper's dismiss checks find
        // null.
        if (showDialog && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (TextUtils.isEmpty(dialogText)) {
                dialogText = "请稍候...";
            }
            progressDialog = SafeProgressDialog.show(activity, dialogText);
        }
        CacheableResource request = DataRequest.createPostWithParams("https://apie.dianping.com/mapi/loginbyedper.mp", "edper", edper);
        // Copied into a final local because the anonymous listener below captures it.
        final SafeProgressDialog finalProgressDialog = progressDialog;
        RequestProgressListener<CacheableResource, MsgResponse> progressListener = new RequestProgressListener<CacheableResource, MsgResponse>() {
            public void onRequestProgress(CacheableResource request, int now, int total) {
                // instanceof is false for null, so a null callback needs no separate check here.
                if (callback instanceof RequestProgressListener) {
                    ((RequestProgressListener<CacheableResource, MsgResponse>) callback).onRequestProgress(request, now, total);
                }
            }

            public void onRequestFailed(CacheableResource request, MsgResponse resp) {
                // Dismissing before forwarding means the callback sees the dialog already closed,
                // both on failure and on finish.
                if (finalProgressDialog != null) {
                    finalProgressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onRequestFailed(request, resp);
                }
            }

            public void onRequestFinish(CacheableResource request, MsgResponse resp) {
                if (finalProgressDialog != null) {
                    finalProgressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onRequestFinish(request, resp);
                }
            }

            public void onRequestStart(CacheableResource request) {
                if (!(callback == null || !(callback instanceof RequestProgressListener))) {
                    ((RequestProgressListener<CacheableResource, MsgResponse>) callback).onRequestStart(request);
                }
            }
        };

        // When apiService is given, the request is also registered with it before running on the
        // global service; the same wrapper listener is passed to both calls.
        if (apiService != null) {
            apiService.register(request, progressListener);
        }
        AppShellGlobal.getApiService().exec(request, progressListener);
        // Returns immediately; the outcome reaches callback later through the wrapper.
        return request;
    }

    /**
     * Ends the session with two broadcasts in order: the logout broadcast to LogoutReceiver, then
     * the IM logout broadcast.
     */
    public static void logout(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 843303)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 843303);
            return;
        }
        if (appConfig == null) {
            Intent intent = new Intent("com.dianping.merchant.logout");
            intent.setComponent(new ComponentName(context, "com.dianping.receiver.LogoutReceiver"));
            context.getApplicationContext().sendBroadcast(intent);
        } else {
            // The action comes from appConfig.getSecond() when non-empty, otherwise the default
            // logout action is used, mirroring the clear-cache rule with the other value.
            Intent intent = new Intent(!TextUtils.isEmpty(appConfig.getSecond()) ? appConfig.getSecond() : "com.dianping.merchant.logout");
            intent.setComponent(new ComponentName(context,
                    "com.dianping.receiver.LogoutReceiver"));
            context.getApplicationContext().sendBroadcast(intent);
        }
        sendImLogoutBroadcast(context);
    }

    public static void startLogin(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5534278)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5534278);
            return;
        }
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://login"));
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes every
        // activity already in that task, so the login screen is left alone on its stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // 解析门店tab请求结果
    private static TabResult buildTabResult(final CacheableResource req, final MsgResponse resp) {
        ArrayList<String> tabJumpUrls;
        Object[] objArr = {req, resp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7500558)) {
            return (TabResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7500558);
        }

        String reqUrl = req != null ? req.toString() : null;
        // code and tabsLength start at -1 to mark values never read; e.g. a null reply logs code:
        // -1 and length = -1.
        int code = -1;
        String msg = null;
        DPObject data = null;
        DPObject[] dpTabs = null;
        // success becomes true only for code 200 with a data object whose bottomTabList has at
        // least one entry.
        boolean success = false;
        boolean grayNewVersion = false;// 是否灰度新版样式
        String defaultDpShopId = null;// 兜底的默认门店id
        boolean defaultResult = false;// 是否是默认的tab列表
        int tabsLength = -1;
        // A reply whose result is not a DPObject, including a null reply, skips parsing and yields
        // TabResult(false, false, null).
        if (resp != null && (resp.result() instanceof DPObject)) {
            DPObject result = (DPObject) resp.result();
            code = result.getInt("code");
            msg = result.getString("msg");
            data = result.getObject("data");
            tabJumpUrls = null;
            if (code == 200 && data != null) {
                dpTabs = data.getArray("bottomTabList");
                // 只有拿到非空的tab列表才算成功
                if (dpTabs != null && dpTabs.length > 0) {
                    // The tab URLs are gathered for the log line below; they are not returned.
                    tabJumpUrls = new ArrayList<>();
                    for (DPObject tab : dpTabs) {
                        tabJumpUrls.add(tab.getString("url"));
                    }
                    success = true;
                }

                // These three values are read whenever code is 200 and data exists, even if the
                // tab list is empty, so defaultResult and defaultDpShopId can be set while success
                // stays false.
                grayNewVersion = data.getBoolean("grayNewVersion");
                defaultResult = data.getBoolean("defaultResult"); // 是否是默认的tab列表
                defaultDpShopId = data.getString("defaultDpShopId"); // 兜底的默认门店id
            }
            // An empty list logs length = 0, while a missing list logs -1.
            if (dpTabs != null) {
                tabsLength = dpTabs.length;
            }
        } else {
            tabJumpUrls = null;
        }
        // Every outcome, successful or not, is logged before the result is built.
        writeLog("requestTabResult:: url: " + reqUrl + ", success: " + success + ", data: " + data + ", code: " + code + ", msg: " + msg + ", length = " + tabsLength + ", grayNewVersion: " + grayNewVersion + ", defaultResult: " + defaultResult + ", defaultDpShopId: " + defaultDpShopId + ", tabJumpUrls: " + tabJumpUrls);
        return new TabResult(success, defaultResult, defaultDpShopId);
    }

    /**
     * Same flags as startLogin, so the whole task is cleared, but opens the unified login route.
     */
    public static void startUnifyLogin(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7226048)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7226048);
            return;
        }
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://unifylogin"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears the task like startUnifyLogin and attaches the given intent under the "intent" extra
     * of the login intent.
     */
    public static void startUnifyLoginWithIntent(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9905676)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9905676);
            return;
        }
        final Intent loginIntent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://unifylogin"));
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.putExtra("intent", intent);
        context.startActivity(loginIntent);
    }

    /**
     * Public pass-through so HomeTabCallback can reach the private parser.
     */
    public static TabResult parseTabResult(final CacheableResource req, final MsgResponse resp) {
        return buildTabResult(req, resp);
    }

    public static void logMessage(final String message) {
        writeLog(message);
    }

    /**
     * Public pass-through to openHomePage, used by HomeTabCallback and the two deferred tasks.
     */
    public static void openHomeAfterTabs(final Activity activity, final int flags, final boolean keepDialog, final SafeProgressDialog dialog, final Intent intent, final EndCallback endCallback, final boolean requestTabResult) {
        openHomePage(activity, flags, keepDialog, dialog, intent, endCallback, requestTabResult);
    }

    /**
     * Public pass-through to the private failure logger, called from HomeTabCallback's failure
     * path.
     */
    public static void logHomeFail(final CacheableResource req, final MsgResponse resp) {
        logHomeRequestFailure(req, resp);
    }

    /**
     * Delegates to startUnifyLoginWithIntent after its own patch check, so either method can be
     * patched on its own.
     */
    public static void launchUnifyLoginWithIntent(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9063953)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9063953);
            return;
        }
        startUnifyLoginWithIntent(context, intent);
    }

    /**
     * Preset with NEW_TASK and CLEAR_TOP, keepDialog false so a NovaActivity's own dialog is
     * dismissed, the wait dialog shown, and no intent or callback.
     */
    public static void goHomeNewTask(final NovaActivity novaActivity) {
        Object[] objArr = {novaActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 315788)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 315788);
            return;
        }
        goHome(novaActivity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, false, true, null, null);
    }

    /**
     * Same preset as goHomeNewTask except CLEAR_TASK, which empties the whole target task instead
     * of only the activities above an existing instance.
     */
    public static void goHomeWithTask(final NovaActivity novaActivity) {
        Object[] objArr = {novaActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7206853)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7206853);
            return;
        }
        goHome(novaActivity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, false, true, null, null);
    }

    /**
     * Chains to goHomeWithCallback with no end callback.
     */
    public static void goHomeWithFlags(final Activity activity, final int flags) {
        Object[] objArr = {activity, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9532598)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9532598);
            return;
        }
        goHomeWithCallback(activity, flags, null);
    }

    /**
     * keepDialog is true here, so the caller's own dialog stays open while the wait dialog is
     * still shown and later closed.
     */
    public static void goHomeWithCallback(final Activity activity, final int flags, final EndCallback com_dianping_intents_EndCallback) {
        Object[] objArr = {activity, new Integer(flags), com_dianping_intents_EndCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3303869)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3303869);
            return;
        }
        goHome(activity, flags, true, true, null, com_dianping_intents_EndCallback);
    }

    /**
     * Uses NEW_TASK and CLEAR_TOP with the given end callback, through goHomeWithCallback.
     */
    public static void goHomeDefault(Activity activity, EndCallback endCallback) {
        Object[] objArr = {activity, endCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13328065)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13328065);
            return;
        }
        goHomeWithCallback(activity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, endCallback);
    }

    public static boolean isTargetAppShell() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12218379)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12218379)).booleanValue();
        }
        // Compares the shell's app id with 3; only when they match can openHomePage choose the
        // guide page.
        return AppShellGlobal.getAppId() == 3;
    }

    private static void writeLog(String logMsg) {
        Object[] objArr = {logMsg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14549423)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14549423);
            return;
        }
        // Any Throwable from Logan.w is swallowed so a logging failure cannot interrupt
        // navigation; each message gets the "IntentUtils::" prefix and 3 as the second argument.
        try {
            Logan.w("IntentUtils::" + logMsg, 3);
        } catch (Throwable th) {
        }
    }

    public static CacheableResource loginByEdperDefault(MApiService apiService, Activity activity, String edper, RequestCallback3<CacheableResource, MsgResponse> callback, boolean showDialog) {
        Object[] objArr = {apiService, activity, edper, callback, new Byte(showDialog ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7775962)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7775962);
        }
        // Passes the same wait text that loginByEdper falls back to when the text is empty.
        return loginByEdper(apiService, activity, edper, callback, showDialog, "请稍候...");
    }
}
