/*
 * Holds request module interceptors in two stores: a flat list and a per-channel multi-map. They
 * can be added or removed directly or in groups taken from IMCRequestModuleInterceptors. Groups
 * registered through MetaServiceLoader are loaded lazily, at most once, on the first channel
 * lookup made after the loader reports it is ready. The channel lookups return fresh copies, while
 * the flat getter returns a read-only view and never triggers loading.
 */
package com.meituan.doraemon.api.net.interceptors;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.MultiValueMap;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MetaServiceLoader;

/**
 * 负责管理拦截器，支持通过 ServiceLoader 机制注册
 */
public class MCRequestInterceptorManager {

    static {
        Paladin.record(-2274813656499127294L);
    }

    /**
     * Shared instance used across the process.
     */
    public static MCRequestInterceptorManager INSTANCE = new MCRequestInterceptorManager();

    /**
     * Becomes true only after a completed service load; it stays false if the loader was not
     * ready, so a later lookup tries again.
     */
    public boolean mIsHandledRequestModuleInterceptorsFromServiceLoader = false;

    /**
     * Channel name to interceptors; a channel can hold several interceptors.
     */
    public MultiValueMap<String, MCRequestModuleInterceptor> mMCRequestModuleInterceptorMap;

    public CopyOnWriteArrayList<MCRequestModuleInterceptor> mMCRequestModuleInterceptorList;

    public MCRequestInterceptorManager() {
        // Duplicates are allowed, so putting the same interceptor twice under one channel stores
        // it twice; the copy-on-write lists and concurrent map let lookups run while other threads
        // register.
        mMCRequestModuleInterceptorMap = new MultiValueMap<String, MCRequestModuleInterceptor>(new MultiValueMap.Config<String, MCRequestModuleInterceptor>() {
            @Override
            public boolean allowDuplicateValues() {
                return true;
            }

            @Override
            public Collection<MCRequestModuleInterceptor> newCollection() {
                return new CopyOnWriteArrayList<>();
            }

            @Override
            public Map<String, Collection<MCRequestModuleInterceptor>> newMap() {
                return new ConcurrentHashMap<>();
            }
        });

        mMCRequestModuleInterceptorList = new CopyOnWriteArrayList<>();
    }

    private void handleRequestModuleInterceptorsFromServiceLoader() {
        if (mIsHandledRequestModuleInterceptorsFromServiceLoader) {
            return;
        }

        if (!MetaServiceLoader.isLoaded()) {
            // ServiceLoader 尚未初始化时不加载
            return;
        }

        // The first check above skips the lock once loading has finished; this second check stops
        // two threads that both passed it from loading the services twice.
        synchronized (this) {
            if (mIsHandledRequestModuleInterceptorsFromServiceLoader) {
                return;
            }

            List<IMCRequestModuleInterceptors> moduleInterceptorList = MetaServiceLoader.loadServices(IMCRequestModuleInterceptors.class, null);

            if (moduleInterceptorList != null && !moduleInterceptorList.isEmpty()) {
                for (IMCRequestModuleInterceptors it : moduleInterceptorList) {
                    // Each provider adds both its flat interceptors and its channel interceptors.
                    addRequestModuleInterceptors(it);
                }
            }

            mIsHandledRequestModuleInterceptorsFromServiceLoader = true;
        }
    }

    /**
     * Null groups are ignored, and so is a null collection or map within a group; each entry then
     * goes through the single-item methods, which drop null interceptors and empty channels.
     */
    public void addRequestModuleInterceptors(IMCRequestModuleInterceptors interceptors) {

        if (interceptors == null) {
            return;
        }

        Collection<MCRequestModuleInterceptor> moduleInterceptors = interceptors.getRequestModuleInterceptors();
        if (moduleInterceptors != null) {
            for (MCRequestModuleInterceptor interceptor : moduleInterceptors) {
                addRequestModuleInterceptor(interceptor);
            }
        }

        Map<String, MCRequestModuleInterceptor> moduleInterceptorsByChannel = interceptors.getRequestModuleInterceptorsByChannel();
        if (moduleInterceptorsByChannel != null) {
            for (Map.Entry<String, MCRequestModuleInterceptor> entry : moduleInterceptorsByChannel.entrySet()) {
                addRequestModuleInterceptorByChannel(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Mirrors addRequestModuleInterceptors, removing the same group's entries from both stores.
     */
    public void removeRequestModuleInterceptors(IMCRequestModuleInterceptors interceptors) {
        if (interceptors == null) {
            return;
        }

        Collection<MCRequestModuleInterceptor> moduleInterceptors = interceptors.getRequestModuleInterceptors();
        if (moduleInterceptors != null) {
            for (MCRequestModuleInterceptor interceptor : moduleInterceptors) {
                removeRequestModuleInterceptor(interceptor);
            }
        }

        Map<String, MCRequestModuleInterceptor> moduleInterceptorsByChannel = interceptors.getRequestModuleInterceptorsByChannel();
        if (moduleInterceptorsByChannel != null) {
            for (Map.Entry<String, MCRequestModuleInterceptor> entry : moduleInterceptorsByChannel.entrySet()) {
                removeRequestModuleInterceptorByChannel(entry.getKey(), entry.getValue());
            }
        }
    }

    public void addRequestModuleInterceptor(MCRequestModuleInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }

        // The list accepts duplicates: adding one interceptor twice stores two entries.
        mMCRequestModuleInterceptorList.add(interceptor);
    }

    public void removeRequestModuleInterceptor(MCRequestModuleInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }

        // CopyOnWriteArrayList.remove drops only the first matching entry, so an interceptor added
        // twice needs two removals.
        mMCRequestModuleInterceptorList.remove(interceptor);
    }

    public void addRequestModuleInterceptorByChannel(String channel, MCRequestModuleInterceptor interceptor) {
        // Both a null interceptor and a null or empty channel are ignored without error.
        if (interceptor == null || TextUtils.isEmpty(channel)) {
            return;
        }

        mMCRequestModuleInterceptorMap.put(channel, interceptor);
    }

    public void removeRequestModuleInterceptorByChannel(String channel, MCRequestModuleInterceptor interceptor) {
        if (interceptor == null || TextUtils.isEmpty(channel)) {
            return;
        }

        mMCRequestModuleInterceptorMap.remove(channel, interceptor);
    }

    public List<MCRequestModuleInterceptor> getRequestModuleInterceptors() {
        // Read-only live view: it shows later additions and removals but cannot be changed by the
        // caller.
        return Collections.unmodifiableList(mMCRequestModuleInterceptorList);
    }

    public List<MCRequestModuleInterceptor> getRequestModuleInterceptorsByChannel(String channel) {
        handleRequestModuleInterceptorsFromServiceLoader();

        // Returns a new copy, so changing the result never alters the stored channel entries.
        List<MCRequestModuleInterceptor> result = new CopyOnWriteArrayList<MCRequestModuleInterceptor>();
        Collection<MCRequestModuleInterceptor> col = mMCRequestModuleInterceptorMap.get(channel);
        if (col != null) {
            result.addAll(col);
        }

        return result;
    }

    public List<MCRequestModuleInterceptor> getRequestModuleInterceptorsByChannel(List<String> channels) {
        handleRequestModuleInterceptorsFromServiceLoader();

        // Results follow the order of channels, and duplicates are kept; for channels ["a","b"]
        // with a→[x] and b→[x,y], the result is [x,x,y].
        List<MCRequestModuleInterceptor> result = new CopyOnWriteArrayList<>();
        if (channels != null && !channels.isEmpty()) {
            for (String channel : channels) {
                Collection<MCRequestModuleInterceptor> col = mMCRequestModuleInterceptorMap.get(channel);
                if (col != null) {
                    result.addAll(col);
                }
            }
        }

        return result;
    }


}
