/*
 * Starts prefetching when an MRN container is about to be created. getAsyncEvents lists only the
 * will-create event for asynchronous receipt. onContainerWillCreate then resolves the container's
 * activity and URI and hands them to the debug manager, and also to PrefetchManager.prefetchByUri
 * when allowed.
 */
package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.net.Uri;

import com.meituan.android.mrn.event.listeners.IMRNContainerListener;
import com.meituan.android.mrn.event.listeners.MRNContainerListener;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.android.mrn.utils.event.IAsyncReceiveConfig;
import com.meituan.android.mrn.utils.event.IEvent;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Collections;

public class MRNContainerPrefetchListener extends MRNContainerListener implements IAsyncReceiveConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-348217989860726568L);
    }

    @Override
    public Collection<IEvent> getAsyncEvents() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7222282)){
            return (Collection<IEvent>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7222282);
        }
        return Collections.singletonList(IMRNContainerListener.EVENT_WILL_CREATE);
    }

    @Override
    public void onContainerWillCreate(IMRNContainerListener.WillCreateEventObject eventObject) {
        if(PatchProxy.isSupport(new Object[]{eventObject}, this, changeQuickRedirect, 6482063)){
            PatchProxy.accessDispatch(new Object[]{eventObject}, this, changeQuickRedirect, 6482063);
            return;
        }
        // A null event, an activity that cannot be resolved from the container, or a missing URL
        // ends handling without any prefetch.
        if (eventObject == null) return;
        Activity activity = MRNSceneUtils.getActivity(eventObject.getContainer());
        if (activity == null || eventObject.getUrl() == null) {
            return;
        }
        Uri uri = eventObject.getUrl().getUri();
        boolean isDoraemon = PrefetchUtils.isDoraemon(eventObject.getContainer());

        if (uri != null) {
            // The debug manager is called for every non-null URI, Doraemon containers included,
            // with the flag passed along.
            MRNPrefetchDebugManagerFactory.createDebugManager().prefetchFromLocalServer(activity, eventObject.getUrl(), isDoraemon);
            // 非 Doraemon 容器且 mrn_gcpn 不为 "0" 时才预请求
            if (!isDoraemon && !"0".equals(uri.getQueryParameter("mrn_gcpn"))) {
                // getQueryParameter returns null when mrn_gcpn is absent, and null is not "0", so
                // such URIs are prefetched. Only an explicit mrn_gcpn=0 opts out.
                PrefetchManager.prefetchByUri(activity, uri);
            }
        }
    }
}
