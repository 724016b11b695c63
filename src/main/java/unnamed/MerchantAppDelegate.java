/*
 * Sets up the web container when the app starts: initRuntime hands KnbEnvironment a title bar
 * provider whose bridge performer handles logout, an app info provider, a host callback and a
 * login refresher, then clears the WebView cache. The constructor builds the three callbacks that
 * initRuntime and the container later use, so it must finish before initRuntime runs. The host
 * callback handles printing, event reporting and login prompts, and on page resume and pause it
 * adds or removes lifecycleListener on PushVoiceManager, so pages hear of voice pushes only while
 * resumed. The login refresher registers a runnable with UserManager and AccountService, and the
 * current app key decides which of the two runs it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.accountservice.AccountService;
import com.dianping.app.AppServices;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.TTResult;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.launcher.app.AppShellApplication;
import com.sankuai.merchant.h5.MerchantJSBPerformer;
import com.sankuai.merchant.platform.base.bluetooth.util.PrintEvent;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;
import com.dianping.utils.LogoutUtils;

import java.util.List;

public class MerchantAppDelegate extends KnbRuntimeInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One instance is kept so the listener removed on pause is the same one that was added on
     * resume.
     */
    public PushVoiceManager.PushVoiceCallback lifecycleListener;
    /**
     * Each runnable handed to this is passed to registerAccountListener, which adds new listeners
     * on every call.
     */
    public TaskRunner3 loginRefresher;
    public KnbHostCallback jsCallback;

    static {
        com.meituan.android.paladin.a.c(952268831727783793L);
    }

    public MerchantAppDelegate(int i) {
        super(i);
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is present, the body is skipped and all three callback fields stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16024099)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16024099);
            return;
        }
        this.lifecycleListener = list -> publishVoiceReach(list);
        MerchantAppDelegate delegate = this;
        this.loginRefresher = runnable -> delegate.registerAccountListener(runnable);
        this.jsCallback = new KnbHostCallback() {
            @Override
            public void handlePrint(BaseJsHandler baseJsHandler) {
                JsBean jsBean = baseJsHandler.jsBean();
                JsHost jsHost = baseJsHandler.jsHost();
                // Missing arguments fall back to bizId 0, dataId "" and autoPrint false.
                int optInt = jsBean.argsJson.optInt("bizId", 0);
                String optString = jsBean.argsJson.optString("dataId", "");
                boolean optBoolean = jsBean.argsJson.optBoolean("autoPrint", false);
                // Without a host context no print event is dispatched.
                if (jsHost.getContext() != null) {
                    PrintManager.getInstance().dispatchPrintEvent(new PrintEvent(jsHost, optInt, optString, null, optBoolean, baseJsHandler));
                }
            }

            @Override
            public void reportEvent(String event, String module, String message, String extra, long timestamp) {
                // Events are dropped whenever no download bridge is available.
                if (AppServices.getInstance().getDownloadBridge() != null) {
                    AppServices.getInstance().getDownloadBridge().recordEvent(event, module, message, extra, timestamp);
                }
            }

            @Override
            public void onLifecycleChanged(String lifecycleEvent) {
                // Only the exact strings "onResume" and "onPause" act; any other lifecycle event
                // is ignored.
                if ("onResume".equals(lifecycleEvent)) {
                    PushVoiceManager.getInstance().addListener(MerchantAppDelegate.getListener(MerchantAppDelegate.this));
                } else if ("onPause".equals(lifecycleEvent)) {
                    PushVoiceManager.getInstance().removeListener(MerchantAppDelegate.getListener(MerchantAppDelegate.this));
                }
            }

            @Override
            public void requestLogin() {
                DownloadBridge downloadBridge = AppServices.getInstance().getDownloadBridge();
                // A login screen is opened only when a bridge exists and reports no login; the top
                // activity's own intent is passed, and with no top activity nothing happens.
                if (downloadBridge != null && !downloadBridge.isLogin()) {
                    Activity activity = AppShellApplication.getInstance().getTopActivity();
                    if (activity != null) {
                        downloadBridge.launchIntent(activity, activity.getIntent());
                    }
                }
            }
        };
    }

    // Notifies web pages when push voice messages arrive.
    private static void publishVoiceReach(List list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7069415)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7069415);
        } else if (!ListUtils3.isEmpty(list)) {
            JsHandlerFactory.publish(JsEventFactory.create("voice_reach", ""));
        }
    }

    private static void runOnFoodAccount(Runnable runnable, String str, AccountInfo accountInfo) {
        Object[] objArr = {runnable, str, accountInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16425832)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16425832);
        } else if ("food".equals(AppShellGlobal.getAppKey())) {
            runnable.run();
        }
    }

    // Runs the callback whenever the account changes, for both the food and the general app shell.
    private void registerAccountListener(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3206312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3206312);
            return;
        }
        // The UserManager listener serves the "food" app key and the AccountService listener the
        // "general" key, so for either key only one path runs the runnable on a change.
        UserManager.getInstance().addListener((str, accountInfo) -> runOnFoodAccount(runnable, str, accountInfo));
        AccountService service = AppServices.getInstance().getAccountService();
        // With no AccountService, only the food path is registered.
        if (service != null) {
            service.addListener(new AccountChangeListener() {
                @Override
                public void onAccountChanged(AccountService accountService) {
                    // Account changes and profile changes both trigger the runnable.
                    if ("general".equals(AppShellGlobal.getAppKey())) {
                        runnable.run();
                    }
                }

                @Override
                public void onProfileChanged(AccountService accountService) {
                    if ("general".equals(AppShellGlobal.getAppKey())) {
                        runnable.run();
                    }
                }
            });
        }
    }

    @Override
    public void initRuntime(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12126141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12126141);
            return;
        }
        MerchantTitleBarProvider merchantTitleBarProvider = new MerchantTitleBarProvider();
        merchantTitleBarProvider.setPerformer(new MerchantJSBPerformer() {
            @Override
            public void logout(IJSHandlerDelegate<TTResult> iJSHandlerDelegate) {
                // Created up front and filled in only when the food logout reports failure.
                TTResult tTResult = new TTResult();
                // The general app logs out via LogoutUtils, then opens the login page before
                // reporting success to the page.
                if ("general".equals(AppShellGlobal.getAppKey())) {
                    LogoutUtils.logoutWithListener(AppContext.getContext(), new LogoutListener() {
                        @Override
                        public void onSuccess() {
                            UriRouter.openLoginPage(application.getApplicationContext());
                            iJSHandlerDelegate.successCallback(null);
                        }
                    });
                    return;
                }
                // All other app keys log out through UserManager; success needs a non-null result
                // bundle whose codeStatus equals "success", and anything else sends failCallback
                // with an error message.
                UserManager.getInstance().logoutWithFlags(true, true, true, "", "", new RouteCallback() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle == null || !TextUtils.equals(bundle.getString("codeStatus"), "success")) {
                            TTResult result = tTResult;
                            result.errorMsg = "merchant logout food failed";
                            iJSHandlerDelegate.failCallback(result);
                            return;
                        }
                        iJSHandlerDelegate.successCallback(null);
                    }
                });
            }
        });
        // The host callback and login refresher built in the constructor are handed over here; the
        // fourth argument is null.
        KnbEnvironment.getInstance().init(application, merchantTitleBarProvider, new AppInfoProvider4(), null, this.jsCallback, this.loginRefresher);
        // The WebView cache is cleared only after the environment has been set up.
        WebViewCacheCleaner.clearWebViewCache(application);
    }

    /**
     * The anonymous host callback reads lifecycleListener through this so both add and remove use
     * the same object.
     */
    public static PushVoiceManager.PushVoiceCallback getListener(MerchantAppDelegate merchantAppDelegate) {
        return merchantAppDelegate.lifecycleListener;
    }

    @Override
    public boolean isHidden() {
        // Always returns true, whatever state the task is in.
        return true;
    }
}
