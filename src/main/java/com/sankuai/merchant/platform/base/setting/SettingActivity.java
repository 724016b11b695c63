/*
 * Holds the general notification switches for disturb, sound and shake, and links to the push and
 * voice setting screens. Each switch starts from its stored preference, or true when the key is
 * absent. When toggled, each switch writes its key back through the editor inherited from
 * BaseActivity and applies it at once. Taps on the two link rows go to onClick, which picks the
 * target activity by the view id.
 */
package com.sankuai.merchant.platform.base.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.MTSettingView;
import com.sankuai.merchant.platform.base.component.voicepromot.setting.VoiceSettingActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private MTSettingView disturbView, soundView, shakeView, pushSettingView, voiceSettingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_setting);

        initViews();

        // mPreferences is not declared here and comes from BaseActivity. Values are loaded before
        // the listeners are set, so initializing the switches writes nothing back.
        disturbView.setChecked(mPreferences.getBoolean("push_disturb", true));
        soundView.setChecked(mPreferences.getBoolean("push_sound", true));
        shakeView.setChecked(mPreferences.getBoolean("push_shake", true));

        disturbView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply() saves asynchronously. The key matches the one read in onCreate, so the
                // switch reopens in the same state.
                editor.putBoolean("push_disturb", isChecked);
                editor.apply();
            }
        });

        soundView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_sound", isChecked);
                editor.apply();
            }
        });

        shakeView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("push_shake", isChecked);
                editor.apply();
            }
        });
    }

    private void initViews() {
        disturbView = (MTSettingView) findViewById(R.id.l_push_disturb);
        soundView = (MTSettingView) findViewById(R.id.l_push_sound);
        shakeView = (MTSettingView) findViewById(R.id.l_push_shake);
        pushSettingView = (MTSettingView) findViewById(R.id.l_push_setting);
        voiceSettingView = (MTSettingView) findViewById(R.id.l_voice_setting);

        // Only the two link rows use this activity as their click listener; the toggles have their
        // own listeners.
        pushSettingView.setOnClickListener(this);
        voiceSettingView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        if (v.getId() == R.id.l_push_setting) {
            startActivity(new Intent(this, PushSettingActivity.class));
        } else if (v.getId() == R.id.l_voice_setting) {
            startActivity(new Intent(this, VoiceSettingActivity.class));
        }
    }

}
