/*
 * Hosts a Recce-rendered pay page in a full-screen activity. onCreate works out the page URL,
 * either from the intent or from saved state with rebuild and saved-state parameters appended. It
 * then builds a PayRequestContext and a BizPayRecceViewImpl, adds the view to the inflated
 * container and loads the URL. A broadcast receiver turns "recce_biz_pay_event_notify" JSON into
 * BizPayEventNotify objects, stamps them with the trade number and session id, and hands them to
 * BizPayStepTracker. Lifecycle callbacks forward back presses, start/stop, permission and activity
 * results to the view or the bridge, and report start, load and close events, with setup failures
 * reported through HookInstaller instead of thrown.
 */
package com.meituan.android.bizpaysdk.recce.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.BizPayEventNotify;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.ui.base.MTBizPayBaseActivity;
import com.meituan.android.bizpaysdk.utils.BizPayEventTracker;
import com.meituan.android.bizpaysdk.utils.BizPayStepTracker;
import com.meituan.android.bizpaysdk.utils.HookInstaller;
import com.meituan.android.recce.common.bridge.knb.b;
import com.sankuai.meituan.merchant.R;

import java.io.File;

import unnamed.ActivityTrace;
import unnamed.AppStateUtils;
import unnamed.BizPayRecceViewImpl;
import unnamed.PayGrayRules;
import unnamed.PayLogHelper;
import unnamed.PayRequestContext;
import unnamed.RecceUrlResolver;
import unnamed.StatusBarUtils5;
import unnamed.UrlParamUtils;

public class MTBizPayRecceActivity extends MTBizPayBaseActivity {
    static {
        com.meituan.android.paladin.a.c(-1486280981501933109L);
    }

    public ViewGroup recceContainer; // 渲染容器
    public BizPayRecceViewImpl recceViewImpl; // SDK 内部实现
    public BroadcastReceiver eventReceiver; // 事件通知
    public String tradeNo;
    public String sessionId;
    /**
     * Static, so it is shared by every instance in the process: once any instance passes
     * onPostResume it stays true, and the task-id check there runs only on the first post-resume
     * in the process.
     */
    public static boolean hasResumedOnce = false;
    public String url;
    public boolean pendingLoadReport; // 是否需要上报Load事件,只有第一次onResume后再上报
    public PayRequestContext recceContext;
    /**
     * Set by onStop and read by the next onStart to choose between onAppForeground and
     * onPageAppear.
     */
    public boolean inBackground;

    public MTBizPayRecceActivity() {
        pendingLoadReport = true;
        inBackground = false;
    }

    /**
     * The URL path must name a resource beyond the leading separator. For example, "/pay-page"
     * gives "pay-page" and the page is loaded, while "/" has length 1, leaves resourceName empty
     * and is reported as error 405 with nothing loaded.
     */
    private void loadRecceView() {
        if (recceViewImpl != null && recceContext != null) {
            final String loadUrl = recceContext.url;
            String resourceName = "";
            Uri parse = Uri.parse(loadUrl);
            if (parse == null) {
                return;
            }
            String path = parse.getPath();
            if (path != null && path.length() > 1 && path.startsWith(File.separator)) {
                resourceName = path.substring(1);
            }

            if (TextUtils.isEmpty(resourceName)) {
                HookInstaller.reportError(recceContext, 405, "onViewCreated resourceName is null", false, -1, null);
                return;
            }
            recceViewImpl.loadUrl(loadUrl);
        } else {
            HookInstaller.reportError(recceContext, 405, "onViewCreated recceViewImpl or recceContext is null", false, -1, null);
        }
    }

    /**
     * Each call creates a new receiver and overwrites the field, and onDestroy unregisters the
     * receiver held there.
     */
    public void registerEventReceiver() {
        final IntentFilter intentFilter = new IntentFilter("recce_biz_pay_event_notify");
        eventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                final String data = intent.getStringExtra("data");
                new StringBuilder().append("action = ").append(action).append(" data = ").append(data);
                MTBizPayRecceActivity.this.logMessage("{0}, onReceive from Recce,{1},{2}", "MTBizPayRecceActivity", action, data);
                // Broadcasts missing either the action or the data payload are logged and dropped.
                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(action)) {
                    MTBizPayRecceActivity.this.logMessage("{0}, invalid data, onReceive from Recce,{1}, {2}", "MTBizPayRecceActivity", action, data);
                    return;
                }

                try {
                    final Gson gson = new Gson();
                    final BizPayEventNotify eventNotify = gson.fromJson(data, BizPayEventNotify.class);

                    // The error message is itself JSON, so it is parsed a second time into an
                    // ErrorType and attached to the notification.
                    if (eventNotify != null && !TextUtils.isEmpty(eventNotify.getErrorMsg())) {
                        final BizPayEventNotify.ErrorType errorType = gson.fromJson(eventNotify.getErrorMsg(), BizPayEventNotify.ErrorType.class);
                        eventNotify.setErrorType(errorType);
                    }
                    // tradeNo and sessionId are read when the broadcast arrives, so they hold
                    // whatever onCreate has assigned by then.
                    if (eventNotify != null) {
                        eventNotify.setTradeNo(tradeNo);
                        eventNotify.setSessionId(sessionId);
                    }
                    // This is reached even when Gson yields null for the payload, so the tracker
                    // may receive null.
                    BizPayStepTracker.getInstance().notifyEvent(eventNotify);
                } catch (Throwable e) {
                    MTBizPayRecceActivity.this.logMessage("{0}, exception, onReceive from Recce,{1}, action:{2}, data:{3}", "MTBizPayRecceActivity", e, action, data);
                }
            }
        };
        // From API 33 the flag keeps delivery to broadcasts from this app; older versions instead
        // require senders to hold the named permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Context.RECEIVER_NOT_EXPORTED: only broadcasts from this app are delivered
            registerReceiver(eventReceiver, intentFilter, 0x4);
        } else {
            registerReceiver(eventReceiver, intentFilter, "com.dianping.dppos.inner.push.permission", null);
        }
    }

    @Override
    public void finish() {
        // super.finish runs first, then the default exit transition is suppressed.
        super.finish();
        // 禁用默认切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Recce KNB bridge; recceContext is created in onCreate, so it
        // is set by the time results arrive.
        b.e(recceContext.activity, requestCode, resultCode, data);
        ActivityTrace.end();
    }

    @Override
    public void onBackPressed() {
        // The Recce view decides how to handle back, and the default behaviour is used only when
        // the view failed to construct.
        if (recceViewImpl != null) {
            recceViewImpl.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MTBizPayLogger.info("{0} enter MTBizPayRecceActivity ", "MTBizPayRecceActivity");
        new StringBuilder().append("MTBizPayRecceActivity onCreate spend time1 = ")
                .append(PayGrayRules.elapsedSince(MTBizPayManager.startTime));
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().k();
        }

        // 禁用默认切换动画
        overridePendingTransition(0, 0);
        //设置状态栏是透明
        StatusBarUtils5.setStatusBarColor3(this, Color.TRANSPARENT);
        recceContainer = (ViewGroup) LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.bizpay_recce_layout_container), null);
        setContentView(recceContainer);

        // On recreation the saved URL is reused, marked with rebuild=true, and extended with the
        // page state Recce stored in onSaveInstanceState, if that state is non-empty.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            // 标记为重建
            url = UrlParamUtils.appendParam(url,"rebuild","true");
            // 带上 Recce 保存的状态
            String  recceSavedInstanceStatus= savedInstanceState.getString("recce_saved_instance_state");
            if (!TextUtils.isEmpty(recceSavedInstanceStatus)){
                url = UrlParamUtils.appendParam(url,"saved_instance_state",recceSavedInstanceStatus);
                new StringBuilder().append("add recceData url = ").append(url);
            }
        } else {
            // A fresh launch takes the intent's data string through RecceUrlResolver.
            url = RecceUrlResolver.resolve(getIntent().getDataString());
        }
        new StringBuilder().append("MTBizPayRecceActivity onCreate spend time2 = ")
                .append(PayGrayRules.elapsedSince(MTBizPayManager.startTime));
        recceContext = new PayRequestContext(url, this, savedInstanceState);
        if (savedInstanceState != null) {
            // The context records recreation so the Recce side can tell a rebuild from a first
            // launch.
            recceContext.rebuild = true;
        }

        // A constructor failure is reported as 405 and leaves recceViewImpl null; later callbacks
        // check for null, and loadRecceView reports the missing view.
        try {
            recceViewImpl = new BizPayRecceViewImpl(this, recceContext);
        } catch (Throwable e) {
            MTBizPayLogger.error("{0}, BizPayRecceViewImpl init fail\uff0c{1}", "Recce-Android", e.getMessage());
            HookInstaller.reportError(recceContext, 405, "BizPayRecceViewImpl init fail ", false, -1, e);
        }

        if (recceViewImpl != null) {
            // 添加到容器上
            recceContainer.addView(recceViewImpl.getView());
        }
        // Exceptions thrown while loading are reported as 406, separate from the 405 setup and
        // lifecycle errors.
        try{
            loadRecceView();
        }catch (Throwable e) {
            MTBizPayLogger.error("{0}, loadUrl fail\uff0c{1}", "Recce-Android", e.getMessage());
            HookInstaller.reportError(recceContext, 406, "loadUrl fail ", false, -1, e);
        }
        registerEventReceiver();

        // trade_no and session_id come from the context's report parameters; buildReportParams is
        // called once per key.
        tradeNo = (String) recceContext.buildReportParams().get("trade_no");
        sessionId = (String) recceContext.buildReportParams().get("session_id");

        BizPayEventTracker.trackEvent(recceContext.activity, "bizpay.module.start", new BizPayEventTracker.EventBuilder().putParams(recceContext.buildReportParams()).build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 禁用默认切换动画
        overridePendingTransition(0, 0);
        // The close event is sent before the view is destroyed and the receiver unregistered.
        BizPayEventTracker.trackEvent(recceContext.activity, "bizpay.module.close", new BizPayEventTracker.EventBuilder().putParams(recceContext.buildReportParams()).build());

        if (recceViewImpl != null) {
            recceViewImpl.destroy();
        }
        if (eventReceiver != null) {
            unregisterReceiver(eventReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // On the process's first post-resume, an activity without a task (task id -1) finishes
        // itself at once.
        if (!hasResumedOnce) {
            if (getTaskId() == -1) {
                finish();
            }
        }
        hasResumedOnce = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        b.f(recceContext.activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent once per instance: load time is measured from the context's startTime to the first
        // onResume, and the flag is cleared before reporting.
        if (pendingLoadReport) {
            pendingLoadReport = false;
            final long enter = PayGrayRules.elapsedSince(recceContext.startTime);
            BizPayEventTracker.trackDurationEvent(recceContext.activity, "bizpay.module.load", new BizPayEventTracker.EventBuilder().putParams(recceContext.buildReportParams()).build(), enter);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The URL saved here already carries any parameters appended on an earlier restore, so a
        // later restore appends to that URL.
        outState.putString("url", url);
        if (recceViewImpl != null){
            String recceData = recceViewImpl.saveInstanceState();
            // Only non-empty Recce state is stored, which matches the emptiness check when
            // onCreate reads it back.
            if (!TextUtils.isEmpty(recceData)){
                outState.putString("recce_saved_instance_state", recceData);
                new StringBuilder().append("onSaveInstanceState recceData = ").append(recceData);
            }
        }
        super.onSaveInstanceState(outState);
        new StringBuilder().append("onSaveInstanceState url = ").append(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (recceViewImpl != null) {
                // Coming back from a stop that happened while the app was backgrounded or locked
                // counts as an app foreground; otherwise it is a page appearing again.
                if (inBackground) {
                    recceViewImpl.onAppForeground();
                } else {
                    recceViewImpl.onPageAppear();
                }
            }
        } catch (Throwable e) {
            MTBizPayLogger.error("{0}, BizPayRecceActivity onStart error\uff0c{1}", "Recce-Android", e.getMessage());
            if (recceContext != null) {
                HookInstaller.reportError(recceContext, 405, "BizPayRecceActivity onStart error", false, -1, e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (recceViewImpl != null && recceContext != null) {
                // A stop caused by the app going to the background or the screen locking is
                // reported differently from this page being covered, and inBackground records
                // which one happened for onStart.
                if (AppStateUtils.isAppInBackgroundOrLocked(recceContext.activity)) {
                    recceViewImpl.onAppBackground();
                    inBackground = true;
                } else {
                    recceViewImpl.onPageDisappear();
                    inBackground = false;
                }
            }
        } catch (Throwable e) {
            MTBizPayLogger.error("{0}, BizPayRecceActivity onStop error\uff0c{1}", "Recce-Android", e.getMessage());
            if (recceContext != null) {
                // Unlike the other error reports, this one passes the context's TTI state and time
                // instead of false and -1.
                HookInstaller.reportError(recceContext, 405, "BizPayRecceActivity onStop error", recceContext.ttiReached, recceContext.ttiTime, e);
            }
        }
    }

    /**
     * Logs are keyed by tradeNo, which stays null until onCreate assigns it.
     */
    private void logMessage(@NonNull final String message, @Nullable final Object... objs) {
        PayLogHelper.logEvent(tradeNo, message, objs);
    }
}
