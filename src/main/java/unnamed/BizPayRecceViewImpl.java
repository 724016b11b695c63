/*
 * Hosts a Recce page in a FrameLayout that stacks a centered progress dialog under a full-size
 * RecceRootView. The constructor builds the engine with an exception handler, a page callback and
 * a params supplier, all closing over one PayRequestContext, and arms a load timeout on a
 * main-looper Handler. Callers take the container from getView, which also shows the dialog, then
 * call loadUrl; the callback's onSelect later sets rendered, records ttiTime and hides loading, so
 * the timeout runnable skips its report. Lifecycle calls go to the root view, app switches are
 * counted and reported, and destroy tears the page down and clears pending timeout posts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.d_2;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.recce.views.progressdialog.RecceProgressDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

public class BizPayRecceViewImpl {
    /**
     * Read at the start of the constructor and of each non-accessor method: when
     * PatchProxy.isSupport accepts the argument array and id, accessDispatch handles the call and
     * the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Event names sent by destroy, onAppForeground and onAppBackground respectively.
     */
    private static final String EVENT_RECCE_PAGE_CLOSE = "recce.page.close";
    private static final String EVENT_RECCE_APP_FOREGROUND = "recce.app.foreground";
    private static final String EVENT_RECCE_APP_BACKGROUND = "recce.app.background";

    /**
     * Fallback load timeout in milliseconds, since getLoadTimeout's result goes straight to
     * Handler.postDelayed; 8000 ms is eight seconds.
     */
    private static final int TIMEOUT_DEFAULT = 8000;

    /**
     * Shared with the anonymous handler, callback and supplier; the constructor must set it before
     * startLoadTimeout, because getLoadTimeout reads its configKey.
     */
    public PayRequestContext payContext;

    /**
     * Overwritten by every loadUrl call, even the ones that return early because a load has
     * already started.
     */
    public String url;
    /**
     * Set by the first loadUrl call before the scheme check, so a rejected or failing first URL
     * still blocks every later load.
     */
    public boolean loadStarted = false;

    /**
     * Set true by onSelect and read by the timeout runnable and the error paths; volatile, so a
     * write from any thread is visible to the reader.
     */
    public volatile boolean rendered = false;

    public RecceRootView rootView;
    public RecceProgressDialog progressDialog;

    public FrameLayout rootContainer;


    /**
     * Holds the pending load-timeout runnable; destroy removes every callback and message on it.
     */
    public Handler mainHandler;
    /**
     * Construction time, used by reportEvent as the base for appSwitchTime.
     */
    public long startTime;

    /**
     * Each stays true until its first app-switch report has been sent; the flag is cleared only
     * after reportEvent, so that first report carries true.
     */
    public boolean firstBackground = true;
    public boolean firstForeground = true;
    /**
     * Incremented before each report, so the first background report carries 1, the second 2.
     */
    public int onBackgroundTimes = 0;
    public int onForegroundTimes = 0;

    /**
     * Stays -1 until onSelect stores the render time; error reports made before that pass -1 after
     * the int cast.
     */
    public long ttiTime = -1;

    public BizPayRecceViewImpl(Context context, PayRequestContext requestContext) {
        Object[] objArr = {context, requestContext};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 11213186)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 11213186);
            return;
        }
        // The handler must exist before startLoadTimeout posts to it.
        this.mainHandler = new Handler(Looper.getMainLooper());
        payContext = requestContext;
        startTime = System.currentTimeMillis();
        // Armed before the engine is built, so the timeout also covers engine setup and the later
        // load.
        startLoadTimeout(requestContext);
        // Both are created first so the builder can wire them into the engine.
        RecceExceptionHandler exceptionHandler = createExceptionHandler(requestContext);
        PageCallback resourceCallback = createResourceCallback(requestContext);
        recceEngine = BusinessContextCompat.builder(context, requestContext.bundleName, "bizpay")
                .exceptionHandler(exceptionHandler)
                .pageCallback(resourceCallback)
                .paramsSupplier(createParamsProvider(requestContext))
                .build();
        // The same engine is handed to the context and to the root view, so both act on one page
        // instance.
        requestContext.setBusinessContext(recceEngine);
        rootView = new RecceRootView(recceEngine);
        rootContainer = new FrameLayout(context);
        progressDialog = new RecceProgressDialog(context);
        // The progress view is a 130dp square centered in the container.
        int dp = DensityUtils.dpToPx(130.0F);
        rootContainer.addView(progressDialog, new FrameLayout.LayoutParams(dp, dp, Gravity.CENTER));
        // The root view is added after the progress view,
        // so it is drawn on top of it.
        rootContainer.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Start event tagged FLOATING_CASHIER, with the context's report params merged in.
        d_2.d(requestContext.activity, "bizpay.page.start", new d_2.a()
                .a("cashier_type", "FLOATING_CASHIER")
                .b(requestContext.getReportParams()).c());

        StringBuilder sb = new StringBuilder();
        sb.append("BizPayRecceViewImpl init spend time = ");
        sb.append(PayGrayRules.elapsedSince(MTBizPayManager.startTime));
    }

    private int getLoadTimeout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 1376334)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 1376334)).intValue();
        }
        // A non-empty string from this lookup, keyed by configKey, is parsed with Integer.parseInt
        // and used as the delay; null or empty falls back to TIMEOUT_DEFAULT.
        String hornTimeout = com.meituan.android.bizpaysdk.platform.horn.b.d(payContext.configKey);
        if (!TextUtils.isEmpty(hornTimeout)) {
            return Integer.parseInt(hornTimeout);
        } else {
            return TIMEOUT_DEFAULT;
        }
    }

    private void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 5189414)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 5189414);
            return;
        }
        // Runs via postHideLoading; each step checks for null, and the background changes only
        // when container, context and activity all exist.
        final RecceProgressDialog recceProgressDialog = this.progressDialog;
        if (recceProgressDialog != null) {
            recceProgressDialog.dismiss();
        }
        final FrameLayout frameLayout = this.rootContainer;
        if (frameLayout != null) {
            final PayRequestContext payRequestContext = this.payContext;
            if (payRequestContext != null) {
                final Activity activity = payRequestContext.activity;
                if (activity != null) {
                    frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.bizpay_transparent));
                }
            }
        }
    }

    private void reportEvent(final String s) {
        Object[] objArr = {s};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 282187)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 282187);
            return;
        }
        // Any exception while building or sending the report is swallowed, so app-switch handling
        // still updates its flags.
        try {
            // appSwitchTime is measured from this view's startTime; bizpayStatus comes from
            // AppStateUtils for the context's activity.
            d_2.d(this.payContext.activity, s, new d_2.a().a("name", "bizpay.module.custom").a("onBackgroundTimes", this.onBackgroundTimes).a("onForegroundTimes", this.onForegroundTimes).a("firstBackground", this.firstBackground).a("firstForeground", this.firstForeground).a("appSwitchTime", PayGrayRules.elapsedSince(this.startTime)).a("bizpayStatus", AppStateUtils.isAppInBackgroundOrLocked(this.payContext.activity)).b(this.payContext.getReportParams()).c());
        } catch (final Exception ex) {
        }
    }

    // Reports a load timeout when rendering has not finished within the configured time.
    private void startLoadTimeout(final PayRequestContext payRequestContext) {
        Object[] objArr = {payRequestContext};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 16450944)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 16450944);
            return;
        }
        // With no context, no timeout is armed.
        if (payRequestContext == null) {
            return;
        }
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (payRequestContext != null && payRequestContext.activity != null) {
                    // Once onSelect has set rendered, the runnable does nothing, so a page that
                    // renders in time is never reported.
                    if (!BizPayRecceViewImpl.isRendered(BizPayRecceViewImpl.this)) {
                        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("name", "bizpay.module.custom");
                        hashMap.put("status", "fail");
                        hashMap.put("error_name", "recce load timeout");
                        hashMap.put("last_exception", "recce load timeout");
                        hashMap.putAll(payRequestContext.getReportParams());
                        d_2.d(payRequestContext.activity, "recce.load.timeout", hashMap);
                        // Called with code 409, rendered false and the current ttiTime cast to
                        // int.
                        com.meituan.android.bizpaysdk.utils.e.e(payRequestContext, 409, "error load timeout", false, (int)BizPayRecceViewImpl.getTtiTime(BizPayRecceViewImpl.this), null);
                    }
                }
            }
        }, this.getLoadTimeout());
    }

    public void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 10957334)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 10957334);
            return;
        }
        // Posts the dismissal, unmounts the page, then clears mainHandler so the timeout runnable
        // cannot fire after teardown; the hide-loading runnable goes through the progress view
        // rather than mainHandler, so clearing mainHandler leaves it queued.
        this.postHideLoading();
        this.rootView.unmountRecceApplication();
        final Handler mainHandler = this.mainHandler;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (this.payContext != null) {
            // Close event value is 1 when the context reached TTI, else 0.
            d_2.e(this.payContext.activity, EVENT_RECCE_PAGE_CLOSE, new d_2.a().b(this.payContext.getReportParams()).c(), this.payContext.ttiReached ? 1L : 0L);
        }

    }

    public void postHideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 14133818)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 14133818);
            return;
        }
        final RecceProgressDialog recceProgressDialog = this.progressDialog;
        if (recceProgressDialog != null) {
            // View.post runs hideLoading on the view's UI thread, whichever thread calls this.
            recceProgressDialog.post(new Runnable() {
                @Override
                public void run() {
                    BizPayRecceViewImpl.this.hideLoading();
                }
            });
        }
    }

    public View getView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 7570673)) {
            return (View) PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 7570673);
        }
        // Shows the dialog on every call, so calling getView after render shows loading again
        // until the next hide.
        this.showLoading();
        return this.rootContainer;
    }

    public void loadUrl(final String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 14756964)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 14756964);
            return;
        }
        try {
            this.url = url;
            // Only the first call goes past here; for example, a second call updates url and
            // returns without navigating.
            if (this.loadStarted) {
                return;
            }
            this.loadStarted = true;
            // A URL such as "page" is rejected with code 407; a null URL throws at startsWith and
            // ends in the 405 branch below, with loadStarted already true.
            if (!url.startsWith("recce")) {
                com.meituan.android.bizpaysdk.utils.e.e(this.payContext, 407, "scheme is not recce", this.rendered, (int)this.ttiTime, null);
                return;
            }
            // Navigation is set up on the engine before the root view starts the application.
            this.recceEngine.navigate(url);
            this.rootView.startRecceApplication();
        } catch (final Throwable t) {
            // Any Throwable from navigation or startup is logged and reported with code 405, the
            // current rendered flag and ttiTime.
            MTBizPayLogger.f("{0}, BizPayRecceViewImpl loadUrl exception\uff0c{1}", new Object[] { "Recce-Android", t.getMessage() });
            com.meituan.android.bizpaysdk.utils.e.e(this.payContext, 405, "loadUrl exception", this.rendered, (int)this.ttiTime, t);
        }
    }

    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 5661483)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 5661483);
            return;
        }
        final RecceProgressDialog recceProgressDialog = this.progressDialog;
        if (recceProgressDialog != null) {
            recceProgressDialog.show();
        }
    }

    public void onAppBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 5507681)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 5507681);
            return;
        }
        // Example: the first call sends onBackgroundTimes 1 with firstBackground true; the second
        // sends 2 with false.
        this.rootView.toBackground();
        ++this.onBackgroundTimes;
        this.reportEvent(EVENT_RECCE_APP_BACKGROUND);
        this.firstBackground = false;
    }

    public void onAppForeground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 7398557)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 7398557);
            return;
        }
        // Same ordering as onAppBackground: count, report, then clear the first-time flag.
        this.rootView.toForeground();
        ++this.onForegroundTimes;
        this.reportEvent(EVENT_RECCE_APP_FOREGROUND);
        this.firstForeground = false;
    }

    /**
     * Static accessors that the anonymous classes below use to read and write rendered and
     * ttiTime.
     */
    public static boolean isRendered(final BizPayRecceViewImpl bizPayRecceViewImpl) {
        return bizPayRecceViewImpl.rendered;
    }

    public static boolean setRendered(final BizPayRecceViewImpl bizPayRecceViewImpl, final boolean rendered) {
        return bizPayRecceViewImpl.rendered = rendered;
    }

    public static long getTtiTime(final BizPayRecceViewImpl bizPayRecceViewImpl) {
        return bizPayRecceViewImpl.ttiTime;
    }

    public static long setTtiTime(final BizPayRecceViewImpl bizPayRecceViewImpl, final long ttiTime) {
        return bizPayRecceViewImpl.ttiTime = ttiTime;
    }

    private ParamsSupplier createParamsProvider(final PayRequestContext payRequestContext) {
        Object[] objArr = {payRequestContext};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 4208237)) {
            return (ParamsSupplier) PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 4208237);
        }
        return new ParamsSupplier() {
            @Override
            public HashMap<String, Object> getParams() {
                // Each call builds a new HashMap from the context's report params, so callers can
                // change the result without touching the context's map.
                return new HashMap<String, Object>(payRequestContext.getReportParams());
            }
        };
    }

    private RecceExceptionHandler createExceptionHandler(final PayRequestContext payRequestContext) {
        Object[] objArr = {payRequestContext};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 5061715)) {
            return (RecceExceptionHandler) PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 5061715);
        }
        return new RecceExceptionHandler() {
            @Override
            public void handleException(final int i, final String s, final Throwable t) {
                try {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("RecceExceptionHandler errorCode ");
                    sb.append(i);
                    sb.append(" errorName: ");
                    sb.append(s);
                    sb.append(" errorMsg: ");
                    String message;
                    // A null throwable gives an empty message rather than a NullPointerException.
                    if (t == null) {
                        message = "";
                    }
                    else {
                        message = t.getMessage();
                    }
                    sb.append(message);
                    final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("name", "bizpay.module.custom");
                    String message2;
                    if (t != null) {
                        message2 = t.getMessage();
                    }
                    else {
                        message2 = "";
                    }
                    hashMap.put("error_message", message2);
                    hashMap.put("status", "fail");
                    hashMap.put("error_name", s);
                    hashMap.put("error_code", String.valueOf(i));
                    hashMap.put("last_exception", s);
                    // Added last, so a report param with the same key as an error field overrides
                    // it.
                    hashMap.putAll(payRequestContext.getReportParams());
                    d_2.d(payRequestContext.activity, "recce.running.exception", hashMap);
                    // Passes the engine's error code and name with this view's rendered flag and
                    // ttiTime.
                    com.meituan.android.bizpaysdk.utils.e.e(payRequestContext, i, s, BizPayRecceViewImpl.isRendered(BizPayRecceViewImpl.this), (int)BizPayRecceViewImpl.getTtiTime(BizPayRecceViewImpl.this), t);
                } catch (final Exception ex) {}
            }

            @Override
            public void handleNotifyError(final int code, final String message, final String extraData) {
                final StringBuilder sb = new StringBuilder();
                sb.append("NotifyError code ");
                sb.append(code);
                sb.append(" message: ");
                sb.append(message);
                sb.append(" extraData: ");
                sb.append(extraData);
                final PayRequestContext payContext = payRequestContext;
                // With no context there is nothing to report against, so nothing happens.
                if (payContext == null) {
                    return;
                }
                final Activity activity = payContext.activity;
                // When ScreenUtils14.isDebuggable is true for the activity, the error is shown as
                // a long Toast instead of being sent as recce.running.error.
                if (ScreenUtils14.isDebuggable(activity)) {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("code:");
                    sb2.append(code);
                    sb2.append(", message:");
                    sb2.append(message);
                    sb2.append(", extraData:");
                    sb2.append(extraData);
                    Toast.makeText(activity, sb2.toString(), Toast.LENGTH_LONG).show();
                }
                else {
                    final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("name", "bizpay.module.custom");
                    hashMap.put("error_message", message);
                    hashMap.put("status", "fail");
                    hashMap.put("error_code", code);
                    hashMap.put("last_exception", message);
                    hashMap.putAll(payRequestContext.getReportParams());
                    d_2.d(payRequestContext.activity, "recce.running.error", hashMap);
                }
                // The ConfigManager5 listener gets a business_error report only when one is
                // registered.
                if (ConfigManager5.getInstance().hasListener()) {
                    ConfigManager5.getInstance().getListener().report("business_error", code, message, extraData);
                }
                // Uses the context's ttiReached and ttiTime, not this view's fields, unlike
                // handleException.
                com.meituan.android.bizpaysdk.utils.e.e(payRequestContext, code, message, payRequestContext.ttiReached, payRequestContext.ttiTime, null);
            }
        };
    }

    private PageCallback createResourceCallback(final PayRequestContext payRequestContext) {
        Object[] objArr = {payRequestContext};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 10855485)) {
            return (PageCallback) PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 10855485);
        }
        return new PageCallback() {
            @Override
            public void onSelect(final String s) {
                try {
                    // The render-finished point: loading is hidden, rendered is set and TTI is
                    // recorded on both this view and the context.
                    BizPayRecceViewImpl.this.postHideLoading();
                    BizPayRecceViewImpl.setRendered(BizPayRecceViewImpl.this, true);
                    payRequestContext.ttiReached = true;
                    // ttiTime is PayGrayRules.elapsedSince applied to the context's startTime; the
                    // context keeps an int copy.
                    BizPayRecceViewImpl.setTtiTime(BizPayRecceViewImpl.this, PayGrayRules.elapsedSince(payRequestContext.startTime));
                    payRequestContext.ttiTime = (int)BizPayRecceViewImpl.getTtiTime(BizPayRecceViewImpl.this);
                    // Page-load event carrying extraTag, timeToSDK and the report params, with
                    // ttiTime as its value.
                    d_2.e(payRequestContext.activity, "bizpay.page.load", new d_2.a().a("cashier_type", "FLOATING_CASHIER").a("extraTag", s).a("timeToSDK", PayGrayRules.elapsedSince(MTBizPayManager.startTime)).b(payRequestContext.getReportParams()).c(), BizPayRecceViewImpl.getTtiTime(BizPayRecceViewImpl.this));
                    final StringBuilder sb = new StringBuilder();
                    sb.append("onRenderFinished ttiTime = ");
                    sb.append(BizPayRecceViewImpl.getTtiTime(BizPayRecceViewImpl.this));
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("onRenderFinished spend time = ");
                    sb2.append(PayGrayRules.elapsedSince(MTBizPayManager.startTime));
                }
                catch (final Exception ex) {}
            }

            // Reset and resize notifications are accepted and ignored.
            @Override
            public void onReset() {
            }

            @Override
            public void onNavigate(final String version, final String s) {
                final StringBuilder sb = new StringBuilder();
                sb.append("onResourceReady  spend time = ");
                sb.append(PayGrayRules.elapsedSince(MTBizPayManager.startTime));
                // Records the version passed in and the elapsed time since the context's startTime
                // at this point.
                payRequestContext.wasmVersion = version;
                payRequestContext.wasmTime = (int)PayGrayRules.elapsedSince(payRequestContext.startTime);
            }

            @Override
            public void onResize(final int width, final int height) {
            }
        };
    }

    public void onPageAppear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 7768611)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 7768611);
            return;
        }
        // The next four methods forward page lifecycle, back presses and state saving to the root
        // view.
        this.rootView.appear();
    }

    public void onPageDisappear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 13357437)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 13357437);
            return;
        }
        this.rootView.disappear();
    }

    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 11086124)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 11086124);
            return;
        }
        this.rootView.onBackPressed();
    }

    public String saveInstanceState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 8864266)) {
            return (String) PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 8864266);
        }
        // Returns whatever string the root view produces for its saved state.
        return this.rootView.onSaveRecceInstanceState();
    }

    /**
     * Assigned once in the constructor and shared with the context.
     */
    public BusinessContextCompat recceEngine;

    static {
        // Runs once at class initialization, before any instance is built.
        com.meituan.android.paladin.a.c(677055483878501761L);
    }
}
