/*
 * Lets the user edit one URL: onCreate fills an EditText with the "url" extra, and pressing back
 * returns the edited text to the caller under "newurl". Both methods look up the same R.id.editurl
 * view, which exists only when onCreate found a url and set the layout.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TestEnvEditUrlActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.record("bda74d920dc3a4d00c2f29d7f7848dcc");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3d1078fcf52b33a0a647fddfde8b695c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3d1078fcf52b33a0a647fddfde8b695c");
            return;
        }

        super.onCreate(savedInstanceState);
        String urlStr = getIntent().getStringExtra("url");
        // Without a url extra no layout is set, so the screen stays empty and onBackPressed later
        // finds no EditText and finishes without a result intent.
        if (urlStr == null) {
            return;
        }

        setContentView(PaladinLoader.resolveLayout(R.layout.dev_onekeyswitch_edit_url_layout));
        EditText edittext =  (EditText) findViewById(R.id.editurl);
        edittext.setText(urlStr);
        // Puts the cursor after the last character; for "abc" the selection index is 3, so typing
        // appends.
        edittext.setSelection(urlStr.length());
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c597e80955979f4d49d2835fbba9fca9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c597e80955979f4d49d2835fbba9fca9");
            return;
        }

        EditText edittext =  (EditText) findViewById(R.id.editurl);
        // This is the path taken when onCreate returned early.
        if (edittext == null) {
            super.onBackPressed();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("newurl", edittext.getText().toString());
        // Callers must read "newurl" rather than wait for RESULT_OK.
        // The result is set before super.onBackPressed, which finishes the activity; a result set
        // after that would not reach the caller.
        setResult(Activity.RESULT_CANCELED, intent);

        super.onBackPressed();
    }
}
