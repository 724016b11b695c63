/*
 * Binds the failure layout's text, image and button views and fills in the error text when the
 * intent carries one. The other views are left to subclasses through protected fields. getLayoutId
 * supplies the layout, and onActivityResult sends a confirmed BACK_REQ back to the start of the
 * flow.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.ui.idcard.IdCardBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Failure screen for ID card verification. It shows the errorInfo extra and restarts the flow when
 * BACK_REQ succeeds.
 */
public class BaseVerifyFailedActivity extends IdCardBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These views are bound in onCreate and stay null until it has run, so subclasses should use
     * them only after calling super.onCreate.
     */
    protected TextView txt_error_info;
    protected TextView txt_fail_tips;
    protected ImageView img_fail_tips;

    public BaseVerifyFailedActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "633630be1c12002b2bc46c61dd6c67b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "633630be1c12002b2bc46c61dd6c67b1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Looked up together with the other views in onCreate, but no click listener is attached to it
     * here.
     */
    protected TextView confirm_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a72d8da0ecaf4f8ced9cb0893e47b7dd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a72d8da0ecaf4f8ced9cb0893e47b7dd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The view lookups come after super.onCreate. If no content view has been set by then,
        // findViewById returns null and the fields stay null.
        super.onCreate(savedInstanceState);
        txt_error_info = (TextView) findViewById(R.id.txt_error_info);
        txt_fail_tips = (TextView) findViewById(R.id.txt_fail_tips);
        img_fail_tips = (ImageView) findViewById(R.id.img_fail_tips);
        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        // A missing or empty errorInfo extra keeps the layout's own text, since TextUtils.isEmpty
        // is true for both null and empty values.
        String info = getIntent().getStringExtra("errorInfo");
        if (!TextUtils.isEmpty(info)) {
            txt_error_info.setText(info);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_ocr_activity_id_card_verify_failed;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b4f272fa60bac56cafc8ed49f57cd642", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b4f272fa60bac56cafc8ed49f57cd642", new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only BACK_REQ with RESULT_OK sends the user back to IdCardDemoActivity and closes this
        // screen. Other results are ignored here.
        if (resultCode == RESULT_OK && requestCode == BACK_REQ) {
            IdCardDemoActivity.startActivity(this, null, false);
            finish();
        }
    }
}
