/*
 * Gives the MTNB web activity's action bar the js_actionbar_bg background and hides its home icon
 * when the activity is created.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.meituan.android.mtnb.MTNBActivity;
import com.sankuai.meituan.merchant.R;

public class JsActivity extends MTNBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Drawable d = getResources().getDrawable(R.drawable.js_actionbar_bg);
        ActionBar actionBar = this.getSupportActionBar();
        // The support action bar can be null when the theme provides none, so the styling is
        // skipped rather than throwing.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(d);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

}
