/*
 * Shows a web popup described by the GlobalPopup passed in the "globalPopup" intent extra. The
 * popup URL loads in a web fragment with no title bar, and a progress bar stays up until loading
 * reaches 100. onCreate records the popup id in the "global_popup" preferences, and a load error
 * removes that entry and closes the screen. A Timer closes the activity after 5 seconds unless a
 * "MERCHANT_GLOBAL_POPUP_WEBPAGEDIDLOADED" broadcast cancels it first. onDestroy unregisters that
 * receiver and cancels the timer.
 */
package com.sankuai.merchant.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantKNBFragment;
import com.sankuai.merchant.home.model.GlobalPopup;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.MerchantStatistics;

public class GlobalPopupActivity extends BaseActivity {

    public FrameLayout popupContainer;
    public ProgressBar progressBar;
    public GlobalPopup popup;
    public BroadcastReceiver popupReceiver;

    /**
     * Created once in the constructor, so each activity instance can schedule only the single
     * auto-finish task; it is cancelled by the page-loaded broadcast or by onDestroy.
     */
    public Timer timer;

    public SharedPreferences preferences;

    static {
        com.meituan.android.paladin.a.c(8290033121708595527L);
    }

    public GlobalPopupActivity() {
        timer = new Timer();
    }

    /**
     * Drops the preferences entry keyed by the popup id, which onCreate writes, and then closes
     * the popup; the error details are ignored.
     */
    private void onReceiveError(View view, int errorCode, String description, String failingUrl) {
        if (!TextUtils.isEmpty(preferences.getString(popup.getId(), null))) {
            preferences.edit().remove(popup.getId()).apply();
        }
        finish();
    }

    /**
     * The receiver only cancels the timer, so once the page reports it has loaded, the 5-second
     * auto-close never fires; onDestroy unregisters it.
     */
    private void registerPopupReceiver() {
        IntentFilter filter = new IntentFilter("MERCHANT_GLOBAL_POPUP_WEBPAGEDIDLOADED");
        popupReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        };
        registerReceiver(popupReceiver, filter);
    }

    /**
     * Needs popup to be set, because its URL fills the fragment arguments and its type is reported
     * as "name" in the view event; commitAllowingStateLoss lets the replace go through even after
     * the state has been saved.
     */
    private void setupPopupFragment() {
        Bundle args = new Bundle();
        args.putString("url", popup.getUrl());
        args.putString("notitlebar", "true");

        Map<String, Object> val = new HashMap<>();
        val.put("name", popup.getType());

        MerchantKNBFragment globalPopupFragment = (MerchantKNBFragment) Fragment.instantiate(this, MerchantKNBFragment.class.getName(), args);
        getSupportFragmentManager().beginTransaction().replace(R.id.global_popup_container, globalPopupFragment).commitAllowingStateLoss();
        MerchantStatistics.reportViewEvent("merchant", this, "b_o64ozr69", val, "c_tqximqq0", popupContainer);

        globalPopupFragment.setOnProgressChangeListener(new OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int newProgress) {
                // Intermediate progress values change nothing, so the container is shown and the
                // spinner hidden only on a full load.
                if (newProgress == 100) {
                    popupContainer.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        globalPopupFragment.setOnReceiveErrorListener((webView, i, s, s1) -> {
            onReceiveError(webView, i, s, s1);
        });

        // The timer starts before the receiver is registered, so a broadcast can only ever cancel
        // a task that is already scheduled.
        scheduleAutoFinish();
        registerPopupReceiver();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        popupContainer = findViewById(R.id.global_popup_container);
        progressBar = findViewById(R.id.home_global_popup_pb);

        // popup is used without a null check here and in the methods this triggers, so the intent
        // must carry a "globalPopup" extra.
        popup = getIntent().getParcelableExtra("globalPopup");
        preferences = getSharedPreferences("global_popup", Context.MODE_PRIVATE);
        setupPopupFragment();

        // The id is stored as both key and value, so a non-empty value is what marks it as
        // recorded and what onReceiveError looks for.
        preferences.edit().putString(popup.getId(), popup.getId()).apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(popupReceiver);
        if (timer != null) {
            timer.cancel();
        }
    }

    private void scheduleAutoFinish() {
        // The TimerTask runs on the Timer's own background thread and calls finish() after 5000
        // ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
            // 5s
        }, 5000);
    }

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.home_global_popup_activity);
    }
}
