package com.meituan.android.yoda.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the verification activities: keeps the requestCode the page was started with and lets
 * each page drive its title bar.
 */
public abstract class BaseActivity extends FragmentActivity {
    public String requestCode;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null) {
            this.requestCode = getIntent().getStringExtra("requestCode");
        }
    }

    public abstract void setTitle(String title);

    public abstract void setVisibility(int visibility);

    public abstract void setIconResource(int resId);

    public abstract void updateTitleBar();
}
