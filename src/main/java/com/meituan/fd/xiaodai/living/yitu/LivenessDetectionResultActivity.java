/*
 * Shows why face verification failed and sends the user back to the demonstration screen to
 * capture again. startActivity passes an optional error text, which onCreate displays, or replaces
 * with a default mismatch message when it is empty. Both the retry button and the back key
 * relaunch the demonstration screen with a null result and goH5 false; only the button also
 * finishes this screen.
 */
package com.meituan.fd.xiaodai.living.yitu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.living.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LivenessDetectionResultActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These four views are bound in onCreate and stay null before then.
     */
    protected TextView txt_error_info;
    protected TextView txt_fail_tips;
    protected ImageView img_fail_tips;
    protected TextView confirm_btn;

    public LivenessDetectionResultActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4200927a3ab81c4c0470fb22c607e50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4200927a3ab81c4c0470fb22c607e50", new Class[0], Void.TYPE);
        }
    }

    /**
     * errorInfo may be null or empty; onCreate then shows the default message.
     */
    public static void startActivity(Activity activity, String errorInfo) {
        if (PatchProxy.isSupport(new Object[]{activity, errorInfo}, null, changeQuickRedirect, true, "aa3f1e6d42dae64e65d02476e49ac11b", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, errorInfo}, null, changeQuickRedirect, true, "aa3f1e6d42dae64e65d02476e49ac11b", new Class[]{Activity.class, String.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(activity, LivenessDetectionResultActivity.class);
            intent.putExtra("errorInfo", errorInfo);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // When the patch proxy handles the call, this returns before super.onCreate, so the views
        // below are not bound.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9ad2b32a32053406b4738204ee61857a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9ad2b32a32053406b4738204ee61857a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        txt_error_info = (TextView) findViewById(R.id.txt_error_info);
        txt_fail_tips = (TextView) findViewById(R.id.txt_fail_tips);
        img_fail_tips = (ImageView) findViewById(R.id.img_fail_tips);
        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        // The layout and icon get their texts here, which fits them to the face-check result.
        img_fail_tips.setImageResource(R.mipmap.xiaodai_living_id_card_icon_detection_result);
        txt_fail_tips.setText("未通过人脸识别");
        confirm_btn.setText("重新拍摄");
        String errorInfo = getIntent().getStringExtra("errorInfo");
        // TextUtils.isEmpty covers both a missing extra and an empty string.
        if (!TextUtils.isEmpty(errorInfo)) {
            txt_error_info.setText(errorInfo);
        } else {
            txt_error_info.setText("您的人脸识别与您的身份证信息不一致");
        }

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d0f33e4d9cd9b4a40621d9f04be6dba1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d0f33e4d9cd9b4a40621d9f04be6dba1", new Class[]{View.class}, Void.TYPE);
                } else {
                    eventStatByKey("evt_confirm_id");
                    // Because goH5 is false, an existing demonstration screen is brought forward
                    // without finishing itself. The finish below removes this screen in case
                    // CLEAR_TOP did not already.
                    LivenessDetectionDemonstrationActivity.startActivity(LivenessDetectionResultActivity.this, null, false);
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_living_activity_id_card_verify_failed;
    }

    /**
     * Neither super nor finish is called, so back relaunches the demonstration screen instead of
     * just closing. When that screen is below this one in the task, CLEAR_TOP removes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a9defcc541c503509429b3474e37f11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a9defcc541c503509429b3474e37f11", new Class[0], Void.TYPE);
        } else {
            goBackStat();
            LivenessDetectionDemonstrationActivity.startActivity(LivenessDetectionResultActivity.this, null, false);
        }
    }
}
