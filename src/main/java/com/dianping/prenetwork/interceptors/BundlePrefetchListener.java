/*
 * Reacts to each finished MRN bundle fetch. Fetches that are not preloads, whose container yields
 * an Activity and that carry a URL with a Uri, lead to a prefetch request to the shared
 * PrefetchManager for that bundle. Each guard returns quietly, so a rejected event has no side
 * effect.
 */
package com.dianping.prenetwork.interceptors;

import android.app.Activity;
import android.net.Uri;

import com.dianping.prenetwork.PrefetchManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.event.listeners.IMRNBundleListener;
import com.meituan.android.mrn.event.listeners.MRNBundleListener;
import com.meituan.android.mrn.utils.MRNSceneUtils;

import unnamed.AppInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
  @description bundle预加载
 */
public class BundlePrefetchListener extends MRNBundleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a4649a2e1eb77fb672420d1cdae94856");
    }


    @Override
    public void onBundleDidFetch(IMRNBundleListener.DidFetchEventObject eo) {
        // When PatchProxy reports support, the call is handed to accessDispatch and the body below
        // is skipped; the same pattern opens every method in these classes.
        if (PatchProxy.isSupport(new Object[]{eo}, this, changeQuickRedirect, false, "28014ca50897defd2ca9fe45f71c3f22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eo}, this, changeQuickRedirect, false, "28014ca50897defd2ca9fe45f71c3f22");
            return;
        }
        //只处理非预下载的bundle
        if(eo == null || eo.isPreLoadBundle()) {
            return;
        }
        Activity activity = MRNSceneUtils.getActivity(eo.getContainer());
        //只处理包含activity场景
        if(activity == null) {
            return;
        }
        MRNBundle bundle = eo.getBundle();
        if(eo.getUrl() == null) {
            return;
        }
        Uri originalUri = eo.getUrl().getUri();
        // A true result from AppInfo2.isCharived for the container also stops the prefetch.
        if(originalUri == null || AppInfo2.isCharived(eo.getContainer())) {
            return;
        }
        PrefetchManager.getInstance().prefetchBundle(activity, bundle, originalUri, eo.getUrl().getComponentName(), false);
    }

}
