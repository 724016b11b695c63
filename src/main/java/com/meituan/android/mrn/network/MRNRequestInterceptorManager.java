/*
 * Keeps one shared registry of request-module interceptors in two forms: a flat list and a
 * per-channel multimap, both backed by copy-on-write lists. Interceptors are added and removed one
 * at a time, one per channel, or in bulk from an IMRNRequestModuleInterceptors provider, which
 * feeds both stores. Providers found through MetaServiceLoader are merged in lazily, at most once,
 * on the first channel lookup made after the loader reports it is loaded. Lookups before that see
 * only entries added by hand, and the flat-list getter never triggers the merge.
 */
package com.meituan.android.mrn.network;

import android.text.TextUtils;

import com.meituan.android.mrn.utils.collection.MultiValueMap;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MetaServiceLoader;

public class MRNRequestInterceptorManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance created when the class loads; the constructor is public, so separate
     * registries can still be made.
     */
    public static final MRNRequestInterceptorManager INSTANCE;

    static {
        com.meituan.android.paladin.a.c(-8452597051132863180L);
        INSTANCE = new MRNRequestInterceptorManager();
    }

    /**
     * Set only after a loaded MetaServiceLoader has been queried, so the service-loader merge runs
     * at most once per instance.
     */
    public boolean mIsHandledRequestModuleInterceptorsFromServiceLoader;
    /**
     * Channel name to interceptors; read by getRequestModuleInterceptorsByChannel and written by
     * the by-channel add and remove methods.
     */
    public MultiValueMap<String, MRNRequestModuleInterceptor> mMRNRequestModuleInterceptorMap;
    /**
     * Interceptors not tied to a channel; copy-on-write lets readers iterate while other threads
     * add or remove.
     */
    public CopyOnWriteArrayList<MRNRequestModuleInterceptor> mMRNRequestModuleInterceptorList;

    public MRNRequestInterceptorManager() {
        // When PatchProxy reports support, the whole body goes to accessDispatch and the
        // initialisation below is skipped; every method here starts with the same check.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10913167)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10913167);
            return;
        }
        mIsHandledRequestModuleInterceptorsFromServiceLoader = false;
        // The config asks for duplicate values and supplies concurrent containers, a
        // ConcurrentHashMap of CopyOnWriteArrayList, so channel lookups can run while interceptors
        // are registered.
        mMRNRequestModuleInterceptorMap = new MultiValueMap<>(new MultiValueMap.Config<String, MRNRequestModuleInterceptor>() {
            @Override
            public boolean allowDuplicateValues() {
                return true;
            }

            @Override
            public Collection<MRNRequestModuleInterceptor> newCollection() {
                return new CopyOnWriteArrayList<>();
            }

            @Override
            public Map<String, Collection<MRNRequestModuleInterceptor>> newMap() {
                return new ConcurrentHashMap<>();
            }
        });
        mMRNRequestModuleInterceptorList = new CopyOnWriteArrayList<>();
    }

    private void handleRequestModuleInterceptorsFromServiceLoader() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3593480)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3593480);
            return;
        }

        // Unlocked fast path for the common case where the merge has already happened.
        if (mIsHandledRequestModuleInterceptorsFromServiceLoader) {
            return;
        }
        // Returning before the flag is set means a lookup made before the loader is ready is
        // retried on the next call.
        if (!MetaServiceLoader.isLoaded()) {
            return;
        }
        synchronized (this) {
            // Checked again under the lock so two threads that both passed the first check do not
            // add the same providers twice.
            if (mIsHandledRequestModuleInterceptorsFromServiceLoader) {
                return;
            }
            List<IMRNRequestModuleInterceptors> requestModuleInterceptorsList = MetaServiceLoader.loadServices(IMRNRequestModuleInterceptors.class, null);
            if (requestModuleInterceptorsList != null && !requestModuleInterceptorsList.isEmpty()) {
                for (IMRNRequestModuleInterceptors requestModuleInterceptors : requestModuleInterceptorsList) {
                    addRequestModuleInterceptors(requestModuleInterceptors);
                }

            }
            // Set even when no providers were found, so an empty result is not queried again.
            mIsHandledRequestModuleInterceptorsFromServiceLoader = true;
        }
    }

    /**
     * Sends each interceptor from getRequestModuleInterceptors to the flat list and each map entry
     * to its channel; null collections are skipped, and entries with a null interceptor or empty
     * channel are dropped by the single-item methods.
     */
    public void addRequestModuleInterceptors(IMRNRequestModuleInterceptors requestModuleInterceptors) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{requestModuleInterceptors}, this, changeQuickRedirect, 2622779)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{requestModuleInterceptors}, this, changeQuickRedirect, 2622779);
            return;
        }

        if (requestModuleInterceptors == null) {
            return;
        }

        Collection<MRNRequestModuleInterceptor> interceptors = requestModuleInterceptors.getRequestModuleInterceptors();
        if (interceptors != null) {
            for (MRNRequestModuleInterceptor interceptor : interceptors) {
                addRequestModuleInterceptor(interceptor);
            }
        }

        Map<String, MRNRequestModuleInterceptor> interceptorMap = requestModuleInterceptors.getRequestModuleInterceptorsByChannel();
        if (interceptorMap != null) {
            for (Map.Entry<String, MRNRequestModuleInterceptor> entry : interceptorMap.entrySet()) {
                addRequestModuleInterceptorByChannel(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Mirrors the bulk add by asking the provider again for its interceptors, so it removes
     * whatever the provider returns at the time of this call.
     */
    public void removeRequestModuleInterceptors(IMRNRequestModuleInterceptors requestModuleInterceptors) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{requestModuleInterceptors}, this, changeQuickRedirect, 12864323)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{requestModuleInterceptors}, this, changeQuickRedirect, 12864323);
            return;
        }

        if (requestModuleInterceptors == null) {
            return;
        }

        Collection<MRNRequestModuleInterceptor> interceptors = requestModuleInterceptors.getRequestModuleInterceptors();
        if (interceptors != null) {
            for (MRNRequestModuleInterceptor interceptor : interceptors) {
                removeRequestModuleInterceptor(interceptor);
            }
        }

        Map<String, MRNRequestModuleInterceptor> interceptorMap = requestModuleInterceptors.getRequestModuleInterceptorsByChannel();
        if (interceptorMap != null) {
            for (Map.Entry<String, MRNRequestModuleInterceptor> entry : interceptorMap.entrySet()) {
                removeRequestModuleInterceptorByChannel(entry.getKey(), entry.getValue());
            }
        }
    }

    public void addRequestModuleInterceptorByChannel(String channel, MRNRequestModuleInterceptor interceptor) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{channel, interceptor}, this, changeQuickRedirect, 11829416)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{channel, interceptor}, this, changeQuickRedirect, 11829416);
            return;
        }

        // A null interceptor or a null or empty channel is ignored rather than stored.
        if (interceptor == null || TextUtils.isEmpty(channel)) {
            return;
        }
        mMRNRequestModuleInterceptorMap.put(channel, interceptor);
    }

    public void removeRequestModuleInterceptorByChannel(String channel, MRNRequestModuleInterceptor interceptor) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{channel, interceptor}, this, changeQuickRedirect, 14961610)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{channel, interceptor}, this, changeQuickRedirect, 14961610);
            return;
        }

        if (interceptor == null || TextUtils.isEmpty(channel)) {
            return;
        }
        mMRNRequestModuleInterceptorMap.remove(channel, interceptor);
    }

    public void addRequestModuleInterceptor(MRNRequestModuleInterceptor interceptor) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{interceptor}, this, changeQuickRedirect, 2804222)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{interceptor}, this, changeQuickRedirect, 2804222);
            return;
        }

        if (interceptor == null) {
            return;
        }

        // Appends even if the interceptor is already present, so adding it twice registers it
        // twice.
        mMRNRequestModuleInterceptorList.add(interceptor);
    }

    public void removeRequestModuleInterceptor(MRNRequestModuleInterceptor interceptor) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{interceptor}, this, changeQuickRedirect, 4587585)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{interceptor}, this, changeQuickRedirect, 4587585);
            return;
        }

        if (interceptor == null) {
            return;
        }
        // CopyOnWriteArrayList.remove takes out only the first equal occurrence, so one call
        // undoes one add.
        mMRNRequestModuleInterceptorList.remove(interceptor);
    }

    /**
     * Runs the lazy service-loader merge, then joins each channel's interceptors into a new list
     * in the order the channels are given. Unknown channels add nothing, and a null or empty list
     * yields an empty result. A channel named twice adds its interceptors twice: ["a","a"] with a
     * mapped to [X] gives [X, X].
     */
    public List<MRNRequestModuleInterceptor> getRequestModuleInterceptorsByChannel(List<String> channels) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{channels}, this, changeQuickRedirect, 6500479)) {
            return (List<MRNRequestModuleInterceptor>) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{channels}, this, changeQuickRedirect, 6500479);
        }

        handleRequestModuleInterceptorsFromServiceLoader();
        List<MRNRequestModuleInterceptor> interceptors = new CopyOnWriteArrayList<>();
        if (channels != null && channels.size() > 0) {
            for (String channel : channels) {
                Collection<MRNRequestModuleInterceptor> interceptorsByChannel = mMRNRequestModuleInterceptorMap.get(channel);
                if (interceptorsByChannel != null) {
                    interceptors.addAll(interceptorsByChannel);
                }
            }
        }

        return interceptors;
    }

    public List<MRNRequestModuleInterceptor> getRequestModuleInterceptors() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3972652)) {
            return (List<MRNRequestModuleInterceptor>) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3972652);
        }
        // Returns a read-only view of the live list, so later adds and removes show through it.
        return Collections.unmodifiableList(mMRNRequestModuleInterceptorList);
    }
}
