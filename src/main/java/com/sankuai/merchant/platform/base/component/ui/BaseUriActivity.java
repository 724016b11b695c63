/*
 * Picks an activity's startup path from the data URI of its intent. Once the layout is set, views
 * are looked up, and then either the URI handler or the default view setup runs. hasSafeUri needs
 * an intent, a non-null URI, and IntentLauncher.isSafeUri accepting that URI; if any check fails,
 * initBaseView runs.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;

public abstract class BaseUriActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BaseUriActivity";

    public BaseUriActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b739e2499b5ca3b2a262c22eb885ae3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b739e2499b5ca3b2a262c22eb885ae3", new Class[0], Void.TYPE);
        }
    }

    @Override // android.app.Activity
    public void setContentView(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4f26310b35ccafd750e0e10b7431eea4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4f26310b35ccafd750e0e10b7431eea4", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setContentView(i);
        findView();
        if (hasSafeUri()) {
            handleSafeUri();
        } else {
            initBaseView();
        }
    }

    public boolean hasSafeUri() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "099b740ed5af22e5707f076774d066b6", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "099b740ed5af22e5707f076774d066b6", new Class[0], Boolean.TYPE)).booleanValue() : (getIntent() == null || getUri() == null || !IntentLauncher.isSafeUri(getUri())) ? false : true;
    }

    public abstract void findView();

    public abstract void handleSafeUri();

    public abstract void initBaseView();

    public Uri getUri() {
        // Reads the intent's data directly; hasSafeUri checks getIntent for null before calling
        // this.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d15da0ed8b7ac413b34f2a5c7447e1ab", 4611686018427387904L, new Class[0], Uri.class) ? (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d15da0ed8b7ac413b34f2a5c7447e1ab", new Class[0], Uri.class) : getIntent().getData();
    }
}
