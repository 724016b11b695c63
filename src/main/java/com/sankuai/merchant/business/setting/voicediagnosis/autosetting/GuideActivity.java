package com.sankuai.merchant.business.setting.voicediagnosis.autosetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * Shown over the system accessibility settings that VoiceDiagnosisActivity opens: tells the user
 * to turn on the app's accessibility service. A touch closes it.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        guide.setText(R.string.voice_diagnosis_guide);
        guide.setTextColor(0xFFFFFFFF);
        guide.setTextSize(16);
        guide.setGravity(Gravity.CENTER);
        guide.setBackgroundColor(0x99000000);
        setContentView(guide);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
