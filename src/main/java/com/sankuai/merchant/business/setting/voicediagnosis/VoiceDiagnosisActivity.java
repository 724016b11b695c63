/*
 * Shows whether the phone's voice-broadcast setup is at risk or has been optimized, and runs a
 * diagnosis over an ordered chain of checkers. onCreate builds the checker list, wires the
 * buttons, registers a local receiver and derives an initial status from the checkers and the
 * stored last-diagnosis time. A diagnosis starts from the optimize button or from the
 * service-connect broadcast. It runs on a worker thread through CheckChain and posts view changes
 * back with runOnUiThread. The static instance field and static helpers let other code reach the
 * live activity.
 */
package com.sankuai.merchant.business.setting.voicediagnosis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.setting.voicediagnosis.autosetting.GuideActivity;
import com.sankuai.merchant.business.setting.voicediagnosis.autosetting.Task;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.utils.ROMUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import unnamed.AppEnvironment2;
import unnamed.DateUtils3;
import unnamed.DebugLog;
import unnamed.DiagnosisSession;
import unnamed.EventLogger;
import unnamed.LocalBroadcastHelper;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.NodeFinder;
import unnamed.PermissionGuideTasks;
import unnamed.SharedPrefsProvider;
import unnamed.UriRouter;

/**
 * 语音播报优化
 */
public class VoiceDiagnosisActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive;
     * the most recently created instance wins.
     */
    public static VoiceDiagnosisActivity instance;
    public TextView optimizeButton;
    /**
     * refreshStatus only ever sets 0 or 1; 2 is set only after a diagnosis whose phone result
     * reports success.
     */
    public int status;  // 状态 0-有风险 1-已优化 2-完美
    public TextView label;
    public TextView subLabel;
    public ImageView icon;
    public TextView tip;
    public TextView h5Link;
    /**
     * Order matters: CheckChain calls the checkers in list order, as filled in onCreate.
     */
    public List<DiagnosisChecker> checkers = new ArrayList<>();

    /**
     * Registered in onCreate and unregistered in onDestroy; a diagnosis started here passes a null
     * view to the click report.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_phone_setting_service_connect".equals(intent.getAction())) {
                DebugLog.log("辅助功能服务已启动");
                diagnose(VoiceDiagnosisActivity.this, null);
            }
        }
    };

    /**
     * Reports "remind" for status 0 and "optimised" for both 1 and 2.
     */
    private void reportStatusClick(View view) {
        String status_;
        if (status == 0) {
            status_ = "remind";
        } else {
            status_ = "optimised";
        }
        Map<String, Object> data = new HashMap<>();
        data.put("status", status_);
        MerchantStatistics.writeClick("merchant", this, "b_jzaw9uve", data, "c_s8s36i2j", view);
    }

    private void refreshStatus() {
        // Stays 0 until startDiagnosis first stores the current time.
        long lastDiagnosisTime = SharedPrefsProvider.getDefaultPrefs().getLong("last_diagnosis_time", 0l);
        // True only when every checker reports no issue; with an empty list the count 0 equals the
        // size 0, so it is also true.
        boolean noIssue = checkers.stream().filter(i -> !i.hasIssue()).count() == checkers.size();
        // Needs both no issues and an earlier diagnosis; for example, clean checkers with a stored
        // time of 0 still give status 0.
        if (noIssue && lastDiagnosisTime > 0) {
            status = 1;
        } else {
            status = 0;
        }
        updateViews();
    }

    /**
     * A status outside 0, 1 and 2 leaves every view unchanged.
     */
    private void updateViews() {
        switch (status) {
            case 0:
                icon.setImageResource(R.mipmap.icon_voice_diagnosis_problem);
                label.setText(R.string.voice_diagnosis_risk);
                tip.setText(R.string.voice_diagnosis_advise);
                optimizeButton.setText(R.string.voice_diagnosis_optimize);
                subLabel.setVisibility(View.GONE);
                h5Link.setVisibility(View.GONE);
                // Called last so that its ROM-specific strings replace the ones just set.
                applyVivoText();
                break;
            case 1:
                // Re-read here, so the displayed time is whatever startDiagnosis stored most
                // recently.
                long lastDiagnosisTime = SharedPrefsProvider.getDefaultPrefs().getLong("last_diagnosis_time", 0l);
                icon.setImageResource(R.mipmap.icon_voice_diagnosis_ok);
                label.setText(R.string.voice_diagnosis_optimized);
                String timeStr = "优化时间：" + DateUtils3.formatTime(lastDiagnosisTime, "yyyy年MM月dd日 HH:mm");
                tip.setText(timeStr);
                optimizeButton.setText(R.string.voice_diagnosis_reoptimize);
                subLabel.setText(R.string.voice_diagnosis_readvise);
                subLabel.setVisibility(View.VISIBLE);
                h5Link.setVisibility(View.VISIBLE);
                applyVivoText();
                break;
            case 2:
                icon.setImageResource(R.mipmap.icon_voice_diagnosis_ok);
                label.setText(R.string.voice_diagnosis_congratulation);
                tip.setText(R.string.voice_diagnosis_realtime);
                optimizeButton.setText(R.string.voice_diagnosis_ok);
                subLabel.setVisibility(View.GONE);
                // Status 2 replaces the optimize listener, so the button now closes the screen
                // instead of starting a diagnosis.
                optimizeButton.setOnClickListener(v -> finish());
                h5Link.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Acts only for the FUNTOUCH_ROM type: for status 0 it swaps the button and tip text, and for
     * status 1 only the button text.
     */
    private void applyVivoText() {
        if (ROMUtils.getRomType() == ROMUtils.ROM_TYPE.FUNTOUCH_ROM){
            if (status == 0) {
                optimizeButton.setText(R.string.voice_diagnosis_optimize_vivo);
                tip.setText(R.string.voice_diagnosis_advise_vivo);
            }
            if (status == 1) {
                optimizeButton.setText(R.string.voice_diagnosis_reoptimize_vivo);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("语音播报优化");
        // Published before the views and listeners exist, so static callers must not assume setup
        // has finished.
        instance = this;
        // The phone checker runs first in the chain; its result alone decides the success path in
        // startDiagnosis.
        checkers.add(new PhoneSettingChecker(this));
        checkers.add(new KDBSettingChecker(this));
        optimizeButton = findViewById(R.id.voice_diagnosis_tv_optimize);
        label = findViewById(R.id.voice_diagnosis_tv_label);
        subLabel = findViewById(R.id.voice_diagnosis_tv_sub_label);
        icon = findViewById(R.id.voice_diagnosis_iv_icon);
        tip = findViewById(R.id.voice_diagnosis_tv_tip);
        h5Link = findViewById(R.id.voice_diagnosis_tv_h5);
        findViewById(R.id.btn_accessibility).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
        // Opens the overlay-permission screen for this package, with request code 100.
        findViewById(R.id.btn_float_window).setOnClickListener(v -> startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 100));
        h5Link.setOnClickListener(v -> {
            MerchantStatistics.writeClick("merchant", this, "b_71rtev8q", null, "c_s8s36i2j", v);
            // Falls back to the literal token "empty" when there is no user service.
            String uid = AppEnvironment2.getUserService() != null ? AppEnvironment2.getUserService().getToken() : "empty";
            String url = String.format("https://help-center.example/csCenter/access/intelligentPayment_intelligentPayment_shop_mtShopApp?accessToken=%s&referId=0&buExt=%s", uid, "{\"pageSource\":15}");
            try {
                // The whole help URL is encoded so it can travel as the url query parameter of the
                // in-app webview route; if encoding fails, the unencoded URL is used.
                url = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils8.logException(e, "");
            }
            UriRouter.openUriDefault(this, Uri.parse("merchant://merchant-app.example/webview?url=" + url));
        });
        optimizeButton.setOnClickListener(view -> {
            // Decides whether a diagnosis can run now or whether the user must first grant
            // accessibility access with a guide overlay.
            Queue<Task> queue = PermissionGuideTasks.getRomTasks();
            // A null or empty task queue, or a ROM flagged to skip the guide, means diagnosing
            // right away.
            if (queue == null || queue.size() == 0 || ROMUtils.skipsPermissionGuide()) {
                // 该机型不需要弹层引导
                diagnose(this, view);
            } else {
                // Without accessibility access, both branches below open system settings and then
                // GuideActivity on top; a later diagnosis can come from the receiver when the
                // service-connect broadcast arrives.
                if (NodeFinder.isAccessibilityServiceEnabled(this)) {
                    // 已获取无障碍服务权限
                    diagnose(this, view);
                } else {
                    // 没有无障碍服务权限
                    if (ROMUtils.isGuideLaunchedSync()) {
                        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                        startActivity(new Intent(VoiceDiagnosisActivity.this, GuideActivity.class));
                    } else {
                        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                        // Posted to the main-looper handler, so the guide starts on a later
                        // message-loop turn rather than in the same call as the settings intent.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(VoiceDiagnosisActivity.this, GuideActivity.class));
                            }
                        });
                    }
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_phone_setting_service_connect");
        LocalBroadcastHelper.getInstance(this).registerReceiver(receiver, filter);
        // Shows the stored status at once, without running any checker.
        refreshStatus();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_voice_diagnosis;
    }

    @Override
    public void onDestroy() {
        DebugLog.log("VoiceDiagnosisActivity onDestroy");
        // Pairs with the registration in onCreate so the receiver cannot trigger a diagnosis on a
        // destroyed activity.
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(receiver);
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Status 2 reports its own page id; 0 and 1 share one page id and differ only in the
        // status parameter.
        if (status == 2) {
            MerchantStatistics.setPageInfo("merchant", this, "c_zj1hcfvs");
        } else {
            String status_;
            if (status == 0) {
                status_ = "remind";
            } else {
                status_ = "optimised";
            }
            Map<String, Object> data = new HashMap<>();
            data.put("status", status_);
            MerchantStatistics.setPageParams("merchant", this, "c_s8s36i2j", data);
        }
        super.onResume();
    }

    /**
     * Each step holds a position in the checker list. check() hands the current checker a step for
     * the next index, so checker i decides whether and when checker i+1 runs. Past the end it
     * returns a fresh DiagnosisResult that flows back up the calls. For example, with two
     * checkers, step 0 calls checker 0 with step 1, step 1 calls checker 1 with step 2, and step 2
     * returns the new result.
     */
    private class CheckChain implements CheckStep {
        public int index;
        public List<DiagnosisChecker> checkers;

        public CheckChain(int index, List<DiagnosisChecker> checkers) {
            this.index = index;
            this.checkers = checkers;
        }

        @Override
        public DiagnosisResult check() {
            if (index < checkers.size()) {
                return checkers.get(index).check(new CheckChain(index + 1, checkers));
            }
            return new DiagnosisResult();
        }
    }

    /**
     * A checker's view of the rest of the chain: calling check() runs every later checker.
     */
    interface CheckStep {
        DiagnosisResult check();
    }

    /**
     * Static entry points used by the receiver and by the click handlers; view may be null.
     */
    public static void diagnose(VoiceDiagnosisActivity activity, View view) {
        activity.startDiagnosis(view);
    }

    public static void refreshViews(VoiceDiagnosisActivity activity) {
        activity.updateViews();
    }

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the chain on a new thread; every view change is posted back to the main thread.
     */
    private void startDiagnosis(View view) {
        reportStatusClick(view);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stored before the checks run, so a diagnosis counts as done even when it does
                // not succeed; commit writes synchronously on this worker thread.
                SharedPrefsProvider.getDefaultPrefsEditor()
                        .putLong("last_diagnosis_time", System.currentTimeMillis())
                        .commit();
                DiagnosisResult result = new CheckChain(0, checkers).check();
                EventLogger.getInstance().tag("voice_diagnosis").put("result", result).send(false);
                // Only a non-null, successful phone result moves the screen to status 2; otherwise
                // the status stays as it was.
                if (result.getPhoneResult() != null && result.getPhoneResult().isCheckSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            status = 2;
                            refreshViews(VoiceDiagnosisActivity.this);
                            // CLEAR_TOP together with SINGLE_TOP reuses the instance already in
                            // the task and finishes any activities stacked above it.
                            startActivity(new Intent(VoiceDiagnosisActivity.this, VoiceDiagnosisActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    });
                    DebugLog.log("任务执行完毕");
                }
                // Posted on every run, after the success update when there is one, so the session
                // is finished on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DiagnosisSession.getInstance().finish();
                    }
                });
            }
        }).start();
    }
}
