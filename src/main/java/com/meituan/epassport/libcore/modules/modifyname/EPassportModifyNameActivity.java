/*
 * Hosts the contact-name editing screen: it hides the title bar, inflates its layout and puts an
 * EPassportModifyNameFragment in R.id.container, passing along the optional "edit_hint" string
 * extra from the launching intent. On a fresh start the fragment is created and committed at once.
 * After recreation, the restored instance is reused and only its hint is set again.
 */
package com.meituan.epassport.libcore.modules.modifyname;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportModifyNameActivity extends AppCompatActivity {
    static {
        PaladinResolver.register("eaa5424e7617948bf692a23aeeec4969");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports support through changeQuickRedirect, the call goes to
        // accessDispatch and the method's own body is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f609690235f5d0c4a525ea5bade3e45f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f609690235f5d0c4a525ea5bade3e45f");
            return;
        }
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features can't be requested once
        // content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(PaladinResolver.resolve(R.layout.epassport_activity_modify_name));
        // The hint stays null when there is no intent or no such extra, and a null or empty hint
        // selects the no-argument factory.
        String editHint = null;
        Intent intent = getIntent();
        if (intent != null) {
            editHint = intent.getStringExtra("edit_hint");
        }

        if (savedInstanceState == null) {
            // This runs only on first creation; after recreation the container already holds the
            // restored fragment. commitNow runs the transaction before onCreate returns, and the
            // state-loss variant avoids an exception if state was already saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, TextUtils.isEmpty(editHint) ? EPassportModifyNameFragment.instance() : EPassportModifyNameFragment.instance(editHint))
                    .commitNowAllowingStateLoss();
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof EPassportModifyNameFragment) {
            // The restored fragment holds its hint only in a field, so it is given again here,
            // before its view is created.
            ((EPassportModifyNameFragment) getSupportFragmentManager().findFragmentById(R.id.container)).setEditHint(editHint);
        }
    }
}
