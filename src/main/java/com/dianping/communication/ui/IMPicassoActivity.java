/*
 * PicassoActivity variant that hosts an IMPicassoFragment. It passes the launching intent's extras
 * straight through as fragment arguments, without the data-URI query parsing the base class does.
 */
package com.dianping.communication.ui;

import android.os.Bundle;

import com.dianping.base.ParrotPicassoFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IMPicassoActivity extends PicassoActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5485839992642215050L);
    }

    @Override
    public ParrotPicassoFragment createFragment() {
        ChangeQuickRedirect changeQuickRedirect = IMPicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16083775)) {
            return (ParrotPicassoFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16083775);
        }
        return new IMPicassoFragment();
    }
    @Override
    public Bundle buildArguments() {
        ChangeQuickRedirect changeQuickRedirect = IMPicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2778609)) {
            return (Bundle)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2778609);
        }
        // The result is always a non-null Bundle. With no extras it is empty, so the fragment's
        // getArguments still returns a bundle.
        Bundle arguments = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            arguments.putAll(extras);
        }
        return arguments;
    }
}
