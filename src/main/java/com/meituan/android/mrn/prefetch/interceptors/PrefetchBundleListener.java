/*
 * Listens for bundle fetch events and starts prefetching for them. A fetch is acted on only if it
 * is not a preload, its container resolves to an activity and it carries a URL. For such a fetch,
 * any parsed URI first gets a debug-manager fetch from a local server. The regular PrefetchManager
 * prefetch then runs unless the container is Doraemon or the URI's mrn_gcpn parameter is exactly
 * "0".
 */
package com.meituan.android.mrn.prefetch.interceptors;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.event.listeners.IMRNBundleListener;
import com.meituan.android.mrn.event.listeners.MRNBundleListener;
import com.meituan.android.mrn.prefetch.MRNPrefetchDebugManagerFactory;
import com.meituan.android.mrn.prefetch.PrefetchManager;
import com.meituan.android.mrn.prefetch.PrefetchUtils;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrefetchBundleListener extends MRNBundleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(4186780438335698488L);
    }

    @Override
    public void onBundleDidFetch(@Nullable IMRNBundleListener.DidFetchEventObject event) {

        // When PatchProxy reports a redirect for this method id, the redirected call replaces the
        // whole body below.
        if (PatchProxy.isSupport(new Object[]{event}, this,
            changeQuickRedirect, 7902611)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect,
                 7902611);
            return;
        }

        // Null events and preload fetches are ignored, so only non-preload fetches trigger
        // prefetching.
        if (event == null || event.isPreLoadBundle()) {
            return;
        }

        Activity activity = MRNSceneUtils.getActivity(event.getContainer());
        MRNBundle currentBundle = event.getBundle();
        boolean isDoraemon;
        if (activity != null && event.getUrl() != null) {
            Uri uri = event.getUrl().getUri();
            isDoraemon = PrefetchUtils.isDoraemon(event.getContainer());
            if (uri != null) {
                // This debug fetch runs whether or not the container is Doraemon; the flag is only
                // passed along.
                MRNPrefetchDebugManagerFactory.createDebugManager().prefetchFromLocalServer(activity, event.getUrl(), isDoraemon);
            }
            
            // 常规流程
            if (uri != null && !isDoraemon && !"0".equals(uri.getQueryParameter("mrn_gcpn"))) {//uri 参数 mrn_gcpn 不为0 时开启
                // A missing mrn_gcpn yields null, which is not "0", so the regular prefetch is on
                // by default: no parameter or mrn_gcpn=1 prefetches, mrn_gcpn=0 does not.
                PrefetchManager.getInstance().prefetch(activity, currentBundle, uri, event.getUrl().getComponentName());
            }


        }
    }
}
