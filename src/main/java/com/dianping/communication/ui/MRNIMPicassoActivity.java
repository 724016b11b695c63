/*
 * PicassoActivity variant that hosts MRNIMPicassoFragment. Its arguments come only from the data
 * URI's query parameters, each copied as a string, rather than from intent extras.
 */
package com.dianping.communication.ui;

import android.net.Uri;
import android.os.Bundle;

import com.dianping.base.ParrotPicassoFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class MRNIMPicassoActivity extends PicassoActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3200372059841980589L);
    }

    @Override
    public ParrotPicassoFragment createFragment() {
        ChangeQuickRedirect changeQuickRedirect = MRNIMPicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5276435)) {
            return (ParrotPicassoFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5276435);
        }
        return new MRNIMPicassoFragment();
    }

    @Override
    public Bundle buildArguments() {
        ChangeQuickRedirect changeQuickRedirect = MRNIMPicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5895597)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5895597);
        }
        Bundle arguments = new Bundle();
        try {
            Uri dataUri = getIntent().getData();
            // Non-hierarchical URIs such as mailto: are skipped, because getQueryParameterNames
            // throws on them. A missing URI leaves the bundle empty.
            if (dataUri != null && dataUri.isHierarchical()) {
                Set<String> paramKeys = dataUri.getQueryParameterNames();
                for (String key : paramKeys) {
                    // Values come back decoded, and a repeated key keeps only its first value. A
                    // URL-encoded intentData JSON therefore arrives ready for
                    // MRNIMPicassoFragment.
                    arguments.putString(key, dataUri.getQueryParameter(key));
                }
            }
        } catch (Exception e) {
            // On any exception the keys copied so far are still returned.
            e.printStackTrace();
        }
        return arguments;
    }
}
