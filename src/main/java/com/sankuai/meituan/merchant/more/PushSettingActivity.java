/*
 * Push notification settings screen. Each toggle mirrors a boolean preference. The master
 * "push_open" toggle decides whether the group of four per-type toggles is visible. Every saved
 * value is read once when the screen is created. After that, each toggle change writes its own key
 * straight back to preferences.
 */
package com.sankuai.meituan.merchant.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.MTSettingView;

import unnamed.UiUtil;

public class PushSettingActivity extends BaseActivity {
    @InjectView(R.id.l_push_open)
    MTSettingView   mLPushOpen;
    @InjectView(R.id.l_push_payment)
    MTSettingView   mLPushPayment;
    @InjectView(R.id.l_push_dealstatus)
    MTSettingView   mLPushDealstatus;
    @InjectView(R.id.l_push_feedback)
    MTSettingView   mLPushFeedback;
    @InjectView(R.id.l_push_notice)
    MTSettingView   mLPushNotice;
    @InjectView(R.id.l_push_layout)
    LinearLayout    mLPushLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_push_setting);

        // A key that was never written reads as true, so a fresh install shows every toggle
        // switched on.
        mLPushOpen.setChecked(mPreferences.getBoolean("push_open", true));
        mLPushPayment.setChecked(mPreferences
                .getBoolean("push_payment", true));
        mLPushDealstatus.setChecked(mPreferences.getBoolean("push_dealstatus",
                true));
        mLPushFeedback.setChecked(mPreferences.getBoolean("push_feedback", true));
        mLPushNotice.setChecked(mPreferences.getBoolean("push_notice", true));

        // The starting visibility follows the saved master flag. The group is gone when push is
        // off and visible when it is on.
        mLPushLayout.setVisibility(mLPushOpen.isChecked() ? View.VISIBLE : View.GONE);

        // All five listeners share one editor, so each commit writes the key just changed along
        // with any value put earlier through this editor.
        final SharedPreferences.Editor editor = mPreferences.edit();
        mLPushOpen.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // Switching the master off only hides the group and leaves the four per-type
                // values as they were stored.
                editor.putBoolean("push_open", isChecked);
                UiUtil.commitEditor(editor);
                mLPushLayout.setVisibility(isChecked ? View.VISIBLE
                        : View.GONE);
            }

        });
        mLPushFeedback.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                editor.putBoolean("push_feedback", isChecked);
                UiUtil.commitEditor(editor);
            }

        });
        mLPushPayment.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                editor.putBoolean("push_payment", isChecked);
                UiUtil.commitEditor(editor);
            }

        });
        mLPushDealstatus.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                editor.putBoolean("push_dealstatus", isChecked);
                UiUtil.commitEditor(editor);
            }

        });
        mLPushNotice.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                editor.putBoolean("push_notice", isChecked);
                UiUtil.commitEditor(editor);
            }

        });
    }
}
