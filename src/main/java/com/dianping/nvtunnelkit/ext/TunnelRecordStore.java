/*
 * Keeps an in-memory map from an IP string to an Endpoint holding the time it was first added and
 * the network type at that moment, so a later add of the same key never overwrites the first
 * record. The constructor initialises TunnelNetworkUtils with the application context before any
 * add can run, since add reads the current network type from it.
 */
package com.dianping.nvtunnelkit.ext;

import android.content.Context;

import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CollectionUtils;
import unnamed.Endpoint;
import unnamed.TunnelNetworkUtils;

/**
 * 历史记录，每个键只保存首次加入时的记录
 */
public class TunnelRecordStore implements Extensions.RecordStore {

    static {
        a.c(7299376189366661299L);
    }

    public Map<String, Endpoint> records;
    public Context appContext;

    public TunnelRecordStore(Context context) {
        // The application context is kept because getDataDir reads its ApplicationInfo.
        appContext = context.getApplicationContext();
        // ConcurrentHashMap rejects null keys, so add(null) or a null entry in remove throws
        // NullPointerException.
        records = new ConcurrentHashMap<>();
        TunnelNetworkUtils.init(appContext);
    }

    @Override
    public void remove(Collection<String> list) {
        // An empty collection leaves the map unchanged.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (String ip: list) {
            if (records.containsKey(ip)) {
                records.remove(ip);
            }
        }
    }

    @Override
    public void add(String ip) {
        if (records.containsKey(ip)) {
            return;
        }
        Endpoint record = new Endpoint(ip, System.currentTimeMillis(), TunnelNetworkUtils.getNetworkType());
        records.put(ip, record);
    }

    @Override
    public List<Endpoint> getRecords() {
        // A new list is built on each call, so callers can change it without touching the map; its
        // order follows the map's iteration, not insertion order.
        return new ArrayList(records.values());
    }

    @Override
    public String getDataDir() {
        return appContext.getApplicationInfo().dataDir;
    }
}
