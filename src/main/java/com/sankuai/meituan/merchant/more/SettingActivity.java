/*
 * Shows and edits three push preferences. onCreate loads each toggle from mPreferences and treats
 * a missing key as on. It then registers one listener per toggle, which writes the new state back
 * under the same key. pushSetting opens PushSettingActivity.
 */
package com.sankuai.meituan.merchant.more;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.MTSettingView;

import unnamed.AppUtils;

public class SettingActivity extends BaseActivity {

    @InjectView(R.id.l_push_disturb)
    MTSettingView mPushDisturb;

    @InjectView(R.id.l_push_sound)
    MTSettingView mPushSound;

    @InjectView(R.id.l_push_shake)
    MTSettingView mPushShake;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_setting);

        // The keys push_disturb, push_sound and push_shake are read here and written in the
        // listeners below. If only one side is renamed, that toggle falls back to the default true
        // on the next visit.
        mPushDisturb.setChecked(mPreferences.getBoolean(
                "push_disturb", true));
        mPushSound.setChecked(mPreferences.getBoolean(
                "push_sound", true));
        mPushShake.setChecked(mPreferences.getBoolean(
                "push_shake", true));

        // The listeners share this one Editor. Each change puts a single key and then commits
        // through AppUtils.commit.
        final Editor editor = mPreferences.edit();
        mPushDisturb.setOnToggleClick(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_disturb", isChecked);
                AppUtils.commit(editor);
            }
        });

        mPushSound.setOnToggleClick(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_sound", isChecked);
                AppUtils.commit(editor);
            }
        });

        mPushShake.setOnToggleClick(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_shake", isChecked);
                AppUtils.commit(editor);
            }
        });
    }

    @OnClick(R.id.l_push_setting)
    public void pushSetting(View v) {
        startActivity(new Intent(this, PushSettingActivity.class));
    }
}
