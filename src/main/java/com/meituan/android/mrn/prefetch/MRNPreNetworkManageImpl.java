/*
 * Implements IPreNetworkManager by passing the activity and URI straight to the PrefetchManager
 * singleton's prefetch, unless PatchProxy supplies a replacement. @Keep marks the class and method
 * to be kept when code is shrunk.
 */
package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.android.mrn.prenetwork.IPreNetworkManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MRNPreNetworkManageImpl implements IPreNetworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8499151871812309156L);
    }

    @Keep
    @Override
    public void prefetch(Activity activity, Uri uri) {
        if(PatchProxy.isSupport(new Object[]{activity, uri}, this, changeQuickRedirect, 5813654)){
            PatchProxy.accessDispatch(new Object[]{activity, uri}, this, changeQuickRedirect, 5813654);
            return;
        }
        PrefetchManager.getInstance().prefetch(activity, uri);
    }
}
