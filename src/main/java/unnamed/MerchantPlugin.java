/*
 * Plugs into the Titans web container to rewrite outgoing page URLs, hand file URLs to an
 * activity, feed page starts into analytics and pass file-chooser requests to the hosting
 * NewMerchantKNBActivity. The container drives the adapter built by getWebPageLifeCycle. Its
 * onWebUrlLoad adds app, user and device query parameters to whitelisted URLs opened in a
 * NewMerchantKNBActivity and, in debug builds, runs every whitelisted URL through
 * rewriteDebugHost. The popup preferences shared by all those adapters are opened in
 * onTitansReady, so that call has to come before a load error can be handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.dianping.app.DPActivity;
import com.dianping.titansadapter.TitansWebManager;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.merchant.h5.NewMerchantKNBActivity;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebOverrideUrlLoadingParam;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;
import com.sankuai.titans.protocol.utils.SslErrorHandler;
import com.sankuai.titans.protocol.webcompat.IWebView;

import java.util.UUID;

import com.meituan.android.paladin.Paladin;

/**
 * Exposed to the container through its annotation. The only state shared across pages is the popup
 * preferences field; each callback reads everything else from the page context passed in.
 */
@TitansPlugin(name = "MerchantPugin", version = "", events = {})
public class MerchantPlugin implements ITitansPlugin {
    // Hot-patch hook checked at the top of the methods that call PatchProxy. When a patch supports
    // a method, the dispatched result replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    // The private global_popup preferences, keyed by popup id. Assigned in onTitansReady and used
    // by every lifecycle adapter this plugin builds.
    public SharedPreferences globalPopupPrefs;

    static {
        Paladin.record(-7496354838677808312L);
    }

    // Empty or null input yields an empty string. Otherwise the stored general net environment is
    // read, and the URL comes back as given.
    private static String checkNetEnv(String urlstr) {
        if (PatchProxy.isSupport(new Object[]{urlstr}, null, changeQuickRedirect, 2560255)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlstr}, null, changeQuickRedirect, 2560255);
        }
        if (TextUtils.isEmpty(urlstr)) {
            return "";
        }
        CIPStorageCenter storage = CIPStorageCenter.instance(AppShellGlobal.getContext(), "general_environment", 2);
        String env = storage.getString("key_general_net_env", "");
        if ("beta".equals(env)) {
            return urlstr;
        } else {
            return urlstr;
        }

    }

    // Points a URL at a test host chosen by the stored debug_environment value, which defaults to
    // online. Online and unknown values leave the URL as is. For beta, the first merchant domain
    // suffix becomes its test counterpart. For ppe, the host gets a ppe. prefix unless it already
    // contains ppe., so host api.a becomes ppe.api.a and a second call changes nothing. Empty
    // input returns an empty string.
    public static String rewriteDebugHost(Context context, String originUrl) {
        if (PatchProxy.isSupport(new Object[]{context, originUrl}, null, changeQuickRedirect, 7748654)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, originUrl}, null, changeQuickRedirect, 7748654);
        }
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        CIPStorageCenter storage = CIPStorageCenter.instance(context, "com.dianping.mapidebugagent", 2);
        String env = storage.getString("debug_environment", "online");
        if ("beta".equals(env)) {
            originUrl = originUrl.replaceFirst(".merchant.example", ".merchant-test.example");
        } else if ("ppe".equals(env) && !HostUtils.getHost(originUrl).contains("ppe.")) {
            originUrl = originUrl
                    .replaceFirst(HostUtils.getHost(originUrl), "ppe." + HostUtils.getHost(originUrl));
        }

        return originUrl;
    }

    public MerchantPlugin() {
    }

    // Builds a fresh adapter on each call. Callbacks that are not overridden keep the
    // WebPageLifeCycleAdapter defaults, and every override except the SSL one calls super first.
    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12549114)) {
            return (IWebPageLifeCycle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12549114);
        }
        return new WebPageLifeCycleAdapter() {
            // Changes the URL only by writing it back into webUrlLoadParam, and returns false on
            // every path, so the load itself is never taken over here. Only non-empty, whitelisted
            // URLs with a container context are touched. Parameters are added only inside a
            // NewMerchantKNBActivity, while the debug host rewrite applies to any whitelisted
            // load.
            @Override
            public boolean onWebUrlLoad(ITitansWebPageContext iTitansWebPageContext,
                                        WebUrlLoadParam webUrlLoadParam) {
                super.onWebUrlLoad(iTitansWebPageContext, webUrlLoadParam);
                String url = webUrlLoadParam.getUrl();
                if (!TextUtils.isEmpty(url) && TitansWebManager.isInWhiteList(url) && iTitansWebPageContext != null && iTitansWebPageContext.getContainerContext() != null) {

                    Uri uri = Uri.parse(url);
                    if (iTitansWebPageContext.getContainerContext().getActivity() != null && iTitansWebPageContext.getContainerContext().getActivity() instanceof NewMerchantKNBActivity) {
                        // A merchant_no_pparam=1 query opts the page out of all rewriting,
                        // including the debug host rewrite, because the method returns before
                        // reaching it.
                        if (TextUtils.equals("1", uri.getQueryParameter("merchant_no_pparam"))) {
                            return false;
                        }
                        // URLs on the app-bc-business path are likewise left untouched, debug
                        // rewrite included.
                        if (url.contains("app/app-bc-business")) {
                            return false;
                        }

                        KNBWebManager.IEnvironment environment = KNBWebManager.getEnvironment();
                        // Without an environment there is no token, uuid or location to add, so
                        // the URL stays exactly as loaded.
                        if (environment == null) {
                            return false;
                        }


                        // For the general app key the URL is normalized before parsing, so every
                        // later query check reads the normalized form.
                        if ("general".equals(AppShellGlobal.getAppKey())) {
                            String reUrl = normalizeUrl(url);
                            url = reUrl;
                        }
                        // preUri stays the parsed URL for all the absence checks below, while
                        // builder collects the additions. A parameter is appended only when the
                        // URL lacks it or has it empty, so a URL already carrying uuid=abc keeps
                        // that value and gets no second uuid.
                        Uri preUri = Uri.parse(url);
                        Uri.Builder builder = preUri.buildUpon();
                        // The whitelist is checked again on the possibly normalized URL before the
                        // user token is attached. A token is added only when the environment has
                        // one and the URL has none.
                        if (TitansWebManager.isInWhiteList(url)) {
                            //token
                            String bizlogintoken = environment.getUserToken();
                            if (TextUtils.isEmpty(preUri.getQueryParameter("bizlogintoken")) && !TextUtils.isEmpty(bizlogintoken)) {
                                builder.appendQueryParameter("bizlogintoken", bizlogintoken);
                            }
                        }
                        if (TextUtils.isEmpty(preUri.getQueryParameter("tokensource"))) {
                            builder.appendQueryParameter("tokensource", "ecomapp");
                        }
                        if (TextUtils.isEmpty(preUri.getQueryParameter("uuid"))) {
                            builder.appendQueryParameter("uuid", environment.getUUID());
                        }
                        // version and utm_term both take the app version name. String.valueOf
                        // turns a null name into the text null.
                        if (TextUtils.isEmpty(preUri.getQueryParameter("version"))) {
                            builder.appendQueryParameter("version", String.valueOf(AppShellGlobal.getAppVersionName()));
                        }
                        if (TextUtils.isEmpty(preUri.getQueryParameter("utm_term"))) {
                            builder.appendQueryParameter("utm_term", String.valueOf(AppShellGlobal.getAppVersionName()));
                        }
                        if (TextUtils.isEmpty(preUri.getQueryParameter("utm_medium"))) {
                            builder.appendQueryParameter("utm_medium", "android");
                        }
                        if (TextUtils.isEmpty(preUri.getQueryParameter("plat"))) {
                            builder.appendQueryParameter("plat", "android");
                        }
                        // is_kp is 1 or 0 from PoiUriHelper's status check. If that check throws,
                        // 1 is sent.
                        if (TextUtils.isEmpty(preUri.getQueryParameter("is_kp"))) {
                            try {
                                builder.appendQueryParameter("is_kp", String.valueOf(PoiUriHelper.isKpStatusEnabled() ? 1 : 0));
                            } catch (Exception e) {
                                builder.appendQueryParameter("is_kp", String.valueOf(1));
                            }
                        }
                        // location is added only when both lat and lng are non-empty, joined by an
                        // underscore, so lat 1.5 and lng 2.5 give 1.5_2.5.
                        if (TextUtils.isEmpty(preUri.getQueryParameter("location"))) {
                            String lat = environment.getLat();
                            String lng = environment.getLng();
                            if (!TextUtils2.isEmpty(lat) && !TextUtils2.isEmpty(lng)) {
                                String location = lat + "_" + lng;
                                builder.appendQueryParameter("location", location);
                            }
                        }
                        // businessidentify carries the app key unchanged.
                        if (TextUtils.isEmpty(preUri.getQueryParameter("businessidentify"))) {
                            builder.appendQueryParameter("businessidentify", AppShellGlobal.getAppKey());
                        }
                        if (TextUtils.isEmpty(preUri.getQueryParameter("product"))) {
                            builder.appendQueryParameter("product", "dpapp");
                        }
                        // For the food app key, the URI built so far goes to PoiUriHelper to gain
                        // its extra parameter. A null result keeps the current builder. An
                        // exception is logged, and the URL continues without that parameter.
                        if ("food".equals(AppShellGlobal.getAppKey())) {
                            try {
                                Uri uriWithPoiId = PoiUriHelper.appendPoiParam(builder.build());
                                if (uriWithPoiId != null) {
                                    builder = uriWithPoiId.buildUpon();
                                }
                            } catch (Exception e) {
                                ShieldLogger.Logger2.error("MerchantPlugin", "addPoiIdToUri error: " + e.getMessage());
                            }
                        }

                        // Writing back through the param object is how the rewritten URL reaches
                        // the container.
                        webUrlLoadParam.setUrl(builder.build().toString());
                    }
                    // In debug builds, the URL as rewritten above is passed to rewriteDebugHost
                    // with the hosting activity as context.
                    if (KNBWebManager.isDebug()) {
                        webUrlLoadParam.setUrl(rewriteDebugHost(iTitansWebPageContext.getContainerContext().getActivity(), webUrlLoadParam.getUrl()));
                    }
                }
                return false;
            }

            /**
             * 拦截 file:/// 地址，交给 Activity 的 startActivity 打开
             */
            @Override
            public boolean onWebOverrideUrlLoading(ITitansWebPageContext iTitansWebPageContext, WebOverrideUrlLoadingParam webOverrideUrlLoadingParam) {
                // For a file URL this returns true whenever nothing throws, even when there is no
                // container context and no activity is started. If startActivity throws, for
                // example when nothing handles the view intent, false is returned. Any other
                // scheme returns false.
                super.onWebOverrideUrlLoading(iTitansWebPageContext, webOverrideUrlLoadingParam);
                String url = webOverrideUrlLoadingParam.getUrl();
                if (url.startsWith("file:///")) {
                    try {
                        if (iTitansWebPageContext != null && iTitansWebPageContext.getContainerContext() != null) {
                            iTitansWebPageContext.getContainerContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
                return false;
            }

            @Override
            public boolean onWebReceivedSslError(ITitansWebPageContext iTitansWebPageContext, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 仅调试时忽略证书错误
                if (KNBWebManager.isDebug()) {
                    sslErrorHandler.proceed();
                }
                // Outside debug builds, only the adapter's default handling decides the outcome.
                return super.onWebReceivedSslError(iTitansWebPageContext, sslErrorHandler, sslError);

            }

            @Override
            public void onWebPageStarted(ITitansWebPageContext context, String url, Bitmap favicon) {
                super.onWebPageStarted(context, url, favicon);

                // Only URLs starting with http, which also admits https, are handled, and only
                // when a container context exists.
                if (TextUtils.isEmpty(url) || !url.startsWith("http")
                        || context == null || context.getContainerContext() == null) {
                    return;
                }
                Activity activity = context.getContainerContext().getActivity();
                // For a DPActivity host, utm and marketing data from the launch intent are read
                // into gaExtra, the page name and gaExtra.url are set, and a new random request id
                // is issued. As a result, each page start in the same activity gets its own id.
                if (activity != null && activity instanceof DPActivity) {
                    boolean isMarketingSource = GAHelper.instance().getUtmAndMarketingSource(((DPActivity) activity).gaExtra, ((DPActivity) activity).getIntent().getData());
                    GAHelper.instance().setGAPageName(((DPActivity) activity).getPageName());
                    ((DPActivity) activity).gaExtra.url = url;
                    GAHelper.instance().setRequestId(activity, UUID.randomUUID().toString(), ((DPActivity) activity).gaExtra, isMarketingSource);
                }


                // instanceof is false for a null activity, so no separate null check is needed
                // before the start is forwarded to the fragment's chrome client listener.
                if (context.getContainerContext().getActivity() instanceof NewMerchantKNBActivity) {
                    ((NewMerchantKNBActivity) context.getContainerContext().getActivity()).fragment.getWebChromeClientListener().onPageStart(url);
                }
            }

            @Override
            public void onWebPageFinish(ITitansWebPageContext context) {
                super.onWebPageFinish(context);
            }

            // The container's extra bundle may name a popup id under GlobalPopupId. On a load
            // error the matching preference entry is removed, but only if it holds a non-empty
            // value, so an unknown id causes no write.
            @Override
            public void onWebReceivedError(ITitansWebPageContext context, String url, int code, String msg) {
                super.onWebReceivedError(context, url, code, msg);

                if (context == null || context.getContainerContext() == null) {
                    return;
                }
                String POP_ID = context.getContainerContext().getExtraBundle().getString("GlobalPopupId");
                if (!TextUtils.isEmpty(POP_ID) && !TextUtils.isEmpty(getPrefs().getString(POP_ID, null))) {
                    getPrefs().edit().remove(POP_ID).apply();
                }
            }

            // Returns true on every path, even when there is no context or the host is not a
            // NewMerchantKNBActivity. In those cases nothing is forwarded.
            @Override
            public boolean onShowFileChooser(ITitansWebPageContext context,
                                             IWebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                super.onShowFileChooser(context, webView, filePathCallback, fileChooserParams);
                if (context == null || context.getContainerContext() == null) {
                    return true;
                }
                if (context.getContainerContext().getActivity() instanceof NewMerchantKNBActivity) {
                    ((NewMerchantKNBActivity) context.getContainerContext().getActivity()).fragment.getWebChromeClientListener().onShowFileChooser(filePathCallback, fileChooserParams, context.getContainerContext().getActivity());
                }
                return true;
            }

            // Handles the single-Uri chooser callback the same way: it is forwarded to the
            // fragment listener only inside a NewMerchantKNBActivity, and true is returned in
            // every case.
            @Override
            public boolean openFileChooser(ITitansWebPageContext iTitansWebPageContext, ValueCallback<Uri> valueCallback, String s, String s1) {
                super.openFileChooser(iTitansWebPageContext, valueCallback, s, s1);

                if (iTitansWebPageContext == null || iTitansWebPageContext.getContainerContext() == null) {
                    return true;
                }
                if (iTitansWebPageContext.getContainerContext().getActivity() instanceof NewMerchantKNBActivity) {
                    ((NewMerchantKNBActivity) iTitansWebPageContext.getContainerContext().getActivity()).fragment.getWebChromeClientListener().openFileChooser(valueCallback, s, s1, iTitansWebPageContext.getContainerContext().getActivity());
                }
                return true;
            }
        };
    }

    // No debug panel view is offered.
    @Override
    public View getDebugItem(Activity activity) {
        return null;
    }

    // Installs MerchantCookieSetter into KNBWebManager and opens the preferences from the
    // application context, so they are not tied to any one activity.
    @Override
    public void onTitansReady(ITitansContext titansContext) {
        if (PatchProxy.isSupport(new Object[]{titansContext}, this, changeQuickRedirect, 14594100)) {
            PatchProxy.accessDispatch(new Object[]{titansContext}, this, changeQuickRedirect, 14594100);
            return;
        }
        KNBWebManager.setiSetCookie(new MerchantCookieSetter());
        // globalPopupPrefs, and so getPrefs(), stays null until
        // this runs.
        globalPopupPrefs = titansContext.getApplicationContext().getSharedPreferences("global_popup", Context.MODE_PRIVATE);
    }

    // Only a page lifecycle is supplied; there is no container lifecycle.
    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }

    // Gives onWebUrlLoad a single place to normalize through checkNetEnv.
    private static String normalizeUrl(String url) {
        return checkNetEnv(url);
    }

    private SharedPreferences getPrefs() {
        return globalPopupPrefs;
    }
}
