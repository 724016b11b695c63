/*
 * Picks one of two subclass hooks once a layout is set, depending on whether the launching
 * intent's data URI has one fixed authority and one of two schemes.
 */
package com.sankuai.meituan.merchant;

import android.net.Uri;
import android.util.Log;

public abstract class BaseUriActivity extends BaseActivity {

    protected abstract void onSafeUri();

    protected abstract void onUnsafeUri();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is inflated, so either hook can reach its views.
        if (hasSafeUri()) {
            onSafeUri();
        } else {
            onUnsafeUri();
        }
    }

    // Only links on e.meituan.com with the bizmeituan or dpmt scheme are trusted
    protected boolean hasSafeUri() {
        try {
            if (getIntent() != null && getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                // Calling equals on the constant makes a null authority or scheme give false
                // rather than throw.
                if ("e.meituan.com".equals(uri.getAuthority()) && ("bizmeituan".equals(uri.getScheme()) || "dpmt".equals(uri.getScheme()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("BaseUriActivity", "hasSafeUri: false");
        }
        return false;
    }

    protected Uri getIntentUri() {
        return getIntent().getData();
    }

}
