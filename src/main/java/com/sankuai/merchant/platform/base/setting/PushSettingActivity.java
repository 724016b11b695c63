/*
 * Lets the user switch push notifications on or off as a whole and per category (payment, deal
 * status, feedback, notice), saving each switch to shared preferences. Each switch starts from its
 * stored boolean, or true when the key was never written. Each toggle listener writes its key
 * through one shared editor and applies it. The master switch also shows or hides the layout that
 * holds the category switches and logs an analytics event. Category values are stored
 * independently and are kept while the master switch is off.
 */
package com.sankuai.merchant.platform.base.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.meituan.android.common.statistics.StatisticsAgent;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.MTSettingView;

public class PushSettingActivity extends BaseActivity {

    private MTSettingView pushOpenView, paymentView, dealStatusView, feedbackView, noticeView;
    private LinearLayout pushLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_push_setting);

        initViews();

        // Checked states are set before the listeners below are attached, so loading the stored
        // values writes nothing back and sends no analytics.
        pushOpenView.setChecked(mPreferences.getBoolean("push_open", true));
        paymentView.setChecked(mPreferences.getBoolean("push_payment", true));
        dealStatusView.setChecked(mPreferences.getBoolean("push_dealstatus", true));
        feedbackView.setChecked(mPreferences.getBoolean("push_feedback", true));
        noticeView.setChecked(mPreferences.getBoolean("push_notice", true));

        // Hides the category group at start when push is off, matching what the master listener
        // does on each toggle.
        pushLayout.setVisibility(pushOpenView.isChecked() ? View.VISIBLE : View.GONE);

        // One editor serves all five listeners. Each listener calls apply() right after its put,
        // and apply() saves asynchronously.
        final SharedPreferences.Editor editor = mPreferences.edit();
        pushOpenView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_open", isChecked);
                // Records the new state as "1" or "0" under the "isopen" key.
                Analytics.event(StatisticsAgent.getActiveContext(),AnalyseEvent.MY_RECEIVE_PUSH.getName(),"isopen", isChecked ? "1" : "0");
                editor.apply();
                pushLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        feedbackView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_feedback", isChecked);
                editor.apply();
            }
        });

        paymentView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_payment", isChecked);
                editor.apply();
            }
        });

        dealStatusView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_dealstatus", isChecked);
                editor.apply();
            }
        });

        noticeView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_notice", isChecked);
                editor.apply();
            }
        });
    }

    private void initViews() {
        pushOpenView = (MTSettingView) findViewById(R.id.l_push_open);
        pushLayout = (LinearLayout) findViewById(R.id.l_push_layout);
        paymentView = (MTSettingView) findViewById(R.id.l_push_payment);
        dealStatusView = (MTSettingView) findViewById(R.id.l_push_dealstatus);
        feedbackView = (MTSettingView) findViewById(R.id.l_push_feedback);
        noticeView = (MTSettingView) findViewById(R.id.l_push_notice);
    }
}
