/*
 * Shows an invisible screen that starts a WAuthService authorization from its launch intent and
 * returns the intent that later comes back to it. onCreate reads orgId, appId, bizSeq and type
 * from the launch intent, builds WParams from them and calls getAuthFromIntent. A later
 * onNewIntent with a non-null intent becomes the OK result, and the activity finishes. The
 * firstResume flag lets the first onResume pass and finishes the activity on any later one.
 */
package com.meituan.android.yoda.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.WParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Logger;

public class AuthActivity extends BaseActivity {
    /**
     * Each overridden method first asks PatchProxy whether a replacement exists; when isSupport
     * returns true, accessDispatch runs instead and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String logTag;
    /**
     * Starts true and is cleared by the first onResume, which separates the resume that follows
     * creation from resumes after the user comes back.
     */
    public boolean firstResume;

    static {
        com.meituan.android.paladin.a.c(1495358614867553942L);
    }

    public AuthActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16445159)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16445159);
            return;
        }
        this.logTag = "AuthActivity";
        this.firstResume = true;
    }

    @Override // com.meituan.android.yoda.activity.BaseActivity
    public void onCreate(Bundle bundle) {
        LinearLayout linearLayout;
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9413917)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9413917);
            return;
        }
        super.onCreate(bundle);
        linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(17170445);
        setContentView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // An alpha of 0 makes the whole window fully transparent, so nothing is visible while the
        // authorization runs.
        attributes.alpha = 0.0f;
        getWindow().setAttributes(attributes);
        String i = this.requestCode;
        Logger.log(this.logTag, "onCreate, requestCode: " + i, true);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("orgId");
        String stringExtra2 = intent.getStringExtra("appId");
        // A missing "type" extra falls back to 0, while missing string extras arrive as null and
        // go into WParams unchanged.
        int intExtra = intent.getIntExtra("type", 0);
        String stringExtra3 = intent.getStringExtra("bizSeq");
        Logger.log("AuthActivity", "onCreate, bizSeq: " + stringExtra3, true);
        new WAuthService(this, new WParams(stringExtra, stringExtra2, stringExtra3, intExtra)).getAuthFromIntent();
    }

    /**
     * The BaseActivity title bar hooks are left empty, so calls to them do nothing on this screen.
     */
    @Override // com.meituan.android.yoda.activity.BaseActivity
    public void setTitle(String str) {
    }

    @Override // com.meituan.android.yoda.activity.BaseActivity
    public void setVisibility(int i) {
    }

    @Override // com.meituan.android.yoda.activity.BaseActivity
    public void setIconResource(int i) {
    }

    @Override // com.meituan.android.yoda.activity.BaseActivity
    public void updateTitleBar() {
    }

    @Override // com.meituan.android.yoda.activity.BaseActivity
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4092479)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4092479);
            return;
        }
        super.onNewIntent(intent);
        // A null intent is ignored and the activity stays open.
        if (intent != null) {
            Logger.log(this.logTag, "onNewIntent, Intent: " + intent.toString(), true);
            // The delivered intent itself becomes the result data, so the caller receives whatever
            // extras it carries.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override // com.meituan.android.yoda.activity.BaseActivity
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1205175)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1205175);
            return;
        }
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
        } else {
            // Any resume after the first closes the activity. For example, coming back here
            // without an onNewIntent finishes it without a setResult call, so the caller gets the
            // default canceled result.
            finish();
        }
    }
}
