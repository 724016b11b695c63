/*
 * Supplies the MRN framework with one bundle listener. When a bundle has been fetched, the
 * listener passes the event on to the container that fetched it, provided that container
 * implements IBundleDidFetch. This lets a container react to its own bundle fetch without
 * registering a listener of its own.
 */
package com.meituan.doraemon.api.mrn;

import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.event.IMRNListenerRegister;
import com.meituan.android.mrn.event.listeners.IMRNBundleListener;
import com.meituan.android.mrn.event.listeners.MRNBundleListener;
import com.meituan.android.mrn.utils.event.IListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class MCMRNListenerRegister implements IMRNListenerRegister {

    @Override
    public Map<String, Object> getListenerMap() {
        return null;
    }

    @Override
    public Collection<IListener> getListeners() {
        return Arrays.asList(
                new ContainerPluginMRNBundleListener()
        );
    }

    private static class ContainerPluginMRNBundleListener extends MRNBundleListener {
        @Override
        public void onBundleDidFetch(IMRNBundleListener.DidFetchEventObject eventObject) {
            // The base class handling runs first, then the event is forwarded.
            super.onBundleDidFetch(eventObject);

            if (eventObject != null) {
                IMRNScene scene = eventObject.getContainer();
                // A null container fails the instanceof test, so it is skipped as well.
                if (scene instanceof IBundleDidFetch) {
                    ((IBundleDidFetch) scene).onBundleDidFetch(eventObject);
                }
            }
        }
    }
    /**
     * Implemented by containers that want to hear when their own bundle has been fetched.
     */
    public interface IBundleDidFetch {

        void onBundleDidFetch(IMRNBundleListener.DidFetchEventObject eventObject);
    }
}
