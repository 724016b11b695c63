/*
 * Shows the URL passed in the "url" extra in an editable field and hands whatever text the field
 * holds back to the caller as "newurl" when the user presses back. The caller supplies the extra
 * and reads the result; no other state is shared. Each method first asks PatchProxy, through
 * changeQuickRedirect, whether a replacement is registered, and if so dispatches to it instead of
 * running its own body.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

public class TestEnvEditUrlActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("25b96e680ffe657ba6f9cd49b5e28d80");
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "51e9bf471133e35c33c0ec6eec562118", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "51e9bf471133e35c33c0ec6eec562118");
        } else {
            super.onCreate(bundle);
            setTitleText("URL编辑");
            String string = getIntent().getStringExtra("url");
            // Without the extra the method returns after the title is set, so the field keeps its
            // layout text and no cursor is placed.
            if (string == null) {
                return;
            }
            EditText editText = (EditText) findViewById(R.id.editurl);
            editText.setText(string);
            // Puts the cursor after the last character, so for an 8-character URL the selection
            // index is 8 and typing appends.
            editText.setSelection(string.length());
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0913925a63987812bccfd5f4efa263df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0913925a63987812bccfd5f4efa263df");
            return;
        }
        Intent intent = new Intent();
        // The field is read at the moment back is pressed, so an unedited URL comes back
        // unchanged.
        intent.putExtra("newurl", ((EditText) findViewById(R.id.editurl)).getText().toString());
        // The caller has to read newurl without checking
        // for RESULT_OK. The result is set before super.onBackPressed finishes the activity.
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.merchant_dev_onekeyswitch_edit_url_layout;
    }
}
