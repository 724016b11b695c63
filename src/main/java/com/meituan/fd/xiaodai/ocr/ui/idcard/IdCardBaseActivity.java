/*
 * Base screen for the ID-card flow. On creation it runs the BaseActivity setup and then the
 * overridable initView hook. On back press it opens a leave-confirmation dialog and records a back
 * statistic instead of closing at once. Subclasses supply initView and getLayoutId.
 */
package com.meituan.fd.xiaodai.ocr.ui.idcard;

import android.os.Bundle;

import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.ui.DialogActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdCardBaseActivity extends BaseActivity {
    /**
     * While this static field is null, the guarded methods run their own bodies. When
     * PatchProxy.isSupport accepts it, PatchProxy.accessDispatch takes the call and the rest of
     * the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as the last argument when the confirmation dialog is launched, so its result can be
     * told apart from others.
     */
    public static final int BACK_REQ = 99;

    public IdCardBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be6f2f7de298b938f69540687948b713", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be6f2f7de298b938f69540687948b713", new Class[0], Void.TYPE);
        }
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f340b8295fe57a7330cced531685c441", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f340b8295fe57a7330cced531685c441", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // initView runs only after super.onCreate returns, so overrides can rely on the base setup
        // being done.
        initView();
    }

    public void initView() {
    }

    public int getLayoutId() {
        return 0;
    }

    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6942a5e5be2085d02d2b467307c2d4c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6942a5e5be2085d02d2b467307c2d4c3", new Class[0], Void.TYPE);
            return;
        }
        // super.onBackPressed is not called, so the screen stays open while the dialog shows;
        // goBackStat is inherited from BaseActivity.
        backDialog();
        goBackStat();
    }

    public void backDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3504fec4c013992ab281e69ab7529b78", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3504fec4c013992ab281e69ab7529b78", new Class[0], Void.TYPE);
            return;
        }
        DialogActivity.startActivity(this, null, "确认要离开吗", "取消", "确认", BACK_REQ);
    }
}
