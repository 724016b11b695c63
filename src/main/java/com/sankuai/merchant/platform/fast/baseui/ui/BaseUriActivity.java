/*
 * Base activity whose screen depends on the Uri in its launching Intent. setContentView sets the
 * layout and runs initView, then calls handleUri or handleMissingUri depending on hasValidUri.
 * Subclasses supply these three steps, and the views already exist when the Uri is handled.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import unnamed.UriRouter;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public abstract class BaseUriActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setContentView(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3091735)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3091735);
            return;
        }
        super.setContentView(i);
        initView();
        if (hasValidUri()) {
            handleUri();
        } else {
            handleMissingUri();
        }
    }

    public boolean hasValidUri() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Valid means an Intent exists, it carries a data Uri, and UriRouter.isSupportedUri
        // accepts that Uri.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11395414) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11395414)).booleanValue() : (getIntent() == null || getUri() == null || !UriRouter.isSupportedUri(getUri())) ? false : true;
    }

    public abstract void handleMissingUri();

    public abstract void handleUri();

    public abstract void initView();

    public Uri getUri() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Reads the Intent's data without a null check, so callers rely on hasValidUri testing
        // getIntent() first.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15888867) ? (Uri) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15888867) : getIntent().getData();
    }
}
