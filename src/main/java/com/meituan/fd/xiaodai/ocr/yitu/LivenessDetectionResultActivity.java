/*
 * Failure screen shown when face verification does not pass, built on a shared verify-failed
 * layout whose image, tip text, error text and button it fills in. The error text comes from the
 * errorInfo extra, falling back to a default message saying the face does not match the ID card.
 * Both the retake button and the back key reopen the demonstration screen with null resultData and
 * goH5 false, so the user goes through the permission check and capture again.
 */
package com.meituan.fd.xiaodai.ocr.yitu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.ui.BaseVerifyFailedActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LivenessDetectionResultActivity extends BaseVerifyFailedActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LivenessDetectionResultActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd6cd02a5f0367ef1172a4f07b3ea8b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd6cd02a5f0367ef1172a4f07b3ea8b1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Launched without intent flags, so each call starts a new instance that shows the given error
     * text.
     */
    public static void startActivity(Activity context, String errorInfo) {
        if (PatchProxy.isSupport(new Object[]{context, errorInfo}, null, changeQuickRedirect, true, "3f2fef69aa6a662c9bd05b56dd70101b", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, errorInfo}, null, changeQuickRedirect, true, "3f2fef69aa6a662c9bd05b56dd70101b", new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, LivenessDetectionResultActivity.class);
        intent.putExtra("errorInfo", errorInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f25fae3508d838fe6cc0539830dfaac5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f25fae3508d838fe6cc0539830dfaac5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The inherited views are used only after super.onCreate has run.
        img_fail_tips.setImageResource(R.mipmap.xiaodai_ocr_id_card_icon_detection_result);
        txt_fail_tips.setText("未通过人脸识别");
        confirm_btn.setText("重新拍摄");

        String errorInfo = getIntent().getStringExtra("errorInfo");
        // A null or empty errorInfo falls back to the default mismatch message.
        if (!TextUtils.isEmpty(errorInfo)) {
            txt_error_info.setText(errorInfo);
        } else {
            txt_error_info.setText("您的人脸识别与您的身份证信息不一致");
        }

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0d49c9a372da0b4b957d6e3a6c9fc3a8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0d49c9a372da0b4b957d6e3a6c9fc3a8", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // evt_confirm_id
                eventStatByKey("evt_confirm_id");

                // Reopens the demonstration screen and then closes this one, so this screen is not
                // left in the back stack.
                LivenessDetectionDemonstrationActivity.startActivity(LivenessDetectionResultActivity.this, null, false);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b8fd48a9dca1317eff90fb1f166e41e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b8fd48a9dca1317eff90fb1f166e41e", new Class[0], Void.TYPE);
            return;
        }
        goBackStat();
        // This screen does not call finish here; it is removed only if CLEAR_TOP finds a
        // demonstration instance beneath it in the task.
        LivenessDetectionDemonstrationActivity.startActivity(LivenessDetectionResultActivity.this, null, false);
    }
}
