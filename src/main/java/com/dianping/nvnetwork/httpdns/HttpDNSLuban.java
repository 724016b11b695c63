/*
 * Keeps an in-memory table that maps lowercased host names to IP lists for HTTP DNS. The table is
 * filled from a remote config entry stored under one key in NVLinker's Luban store. A lazily
 * created singleton registers a change listener when it is built and also applies the current
 * config once. Each config, whether initial or changed, goes through setConfig, which publishes a
 * host whitelist and then replaces the whole table under the write lock. Lookups read the table
 * under the read lock, so they see either the old table or the new one, never a half-filled one.
 */
package com.dianping.nvnetwork.httpdns;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.ILubanChangeListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HttpDNSLuban {
    private static final String LUBAN_HTTPDNS_KEY = "sharkdns";
    /**
     * Static and changed only when a config contains "sni"; otherwise it keeps its last value,
     * which starts as true.
     */
    public static boolean supportSNI = true;
    private HashMap<String, DNSModel> dnsModelHashMap;
    private ReentrantReadWriteLock reentrantReadWriteLock;// 读写锁
    private ReentrantReadWriteLock.ReadLock readLock;// 读锁
    private ReentrantReadWriteLock.WriteLock writeLock;// 写锁
    /**
     * Volatile so a value set while applying config is visible to threads that call
     * isSupportedHttpDNS without taking the lock.
     */
    private volatile boolean isSupportedHttpDNS;

    public HttpDNSLuban() {
        dnsModelHashMap = new HashMap<>();
        reentrantReadWriteLock = new ReentrantReadWriteLock();
        readLock = reentrantReadWriteLock.readLock();
        writeLock = reentrantReadWriteLock.writeLock();
        isSupportedHttpDNS = false;
        // This may run setConfig before the constructor returns; the listener field is already set
        // because field initializers run before the constructor body.
        registerHttpDNS();
    }


    private static volatile HttpDNSLuban httpDNSLuban;

    public boolean isSupportedHttpDNS() {
        return isSupportedHttpDNS;
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static HttpDNSLuban instance() {
        if (httpDNSLuban == null) {
            synchronized (HttpDNSLuban.class) {
                if (httpDNSLuban == null) {
                    httpDNSLuban = new HttpDNSLuban();
                }
            }
        }
        return httpDNSLuban;
    }

    /* {
             "o2":true,//是否开启httpdns（没有o2时读取o）
             "sni":true,//sni功能是否开启
             "l":[//httpdns这块内容
                     {
                         "h":"api.example"//请求被打劫的域名
                         "l":[
                             "203.0.113.17",
                             "203.0.113.43"
                            ]//请求的ip列表
                    }
                 ]
        }*/
    private ILubanChangeListener listener = new ILubanChangeListener() {
        //luban 配置变化回调
        @Override
        public void onChange(String key, JsonObject value) {
            // A null value is ignored, so the previous table and flags stay in force.
            if (value != null)
                setConfig(value);
        }
    };

    private void setConfig(JsonObject jsonObject) {
        HashMap<String, DNSModel> objectHashMap = new HashMap<>();
        List<String> whiteList = new LinkedList<>();
        Log.d("nvdns", "luban config " + jsonObject);
        if (jsonObject != null) {
            boolean isOpen = false;//默认值//是否打开httpdns
            if (jsonObject.has("o2")) {
                isOpen = jsonObject.get("o2").getAsBoolean();
            } else if (jsonObject.has("o")) {
                isOpen = jsonObject.get("o").getAsBoolean();
            }
            if (jsonObject.has("sni")) {
                supportSNI = jsonObject.get("sni").getAsBoolean();
            }
            if (isOpen) {
                JsonArray jsonArray = jsonObject.getAsJsonArray("l");
                if (jsonArray == null || jsonArray.size() == 0) {
                    return;
                }
                isSupportedHttpDNS = true;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject value = jsonArray.get(i).getAsJsonObject();
                    // A host with no IPs is still whitelisted but gets no table entry. If a host
                    // appears twice, the later entry replaces the earlier one in the map, while
                    // the whitelist keeps both.
                    String host = value.get("h").getAsString();
                    JsonArray ips = value.getAsJsonArray("l");
                    if (!TextUtils.isEmpty(host)) {
                        host = host.toLowerCase();
                        whiteList.add(host);
                    }
                    if (ips != null && ips.size() > 0) {
                        List<String> ipList = new LinkedList<>();
                        for (int j = 0; j < ips.size(); j++) {
                            ipList.add(ips.get(j).getAsString());
                        }
                        if (!ipList.isEmpty() && !TextUtils.isEmpty(host)) {
                            DNSModel dnsModel = new DNSModel();
                            dnsModel.setHost(host);
                            dnsModel.setIp(ipList);
                            if (dnsModel.isValid()) {
                                objectHashMap.put(host, dnsModel);
                            }
                        }
                    }
                }
            } else {
                isSupportedHttpDNS = false;
            }
        } else {
            isSupportedHttpDNS = false;
        }
        // The whitelist is published before the table is swapped.
        HttpDnsUtil.setHttpDnsWhiteHostList(whiteList);
        inflate(objectHashMap);
    }

    /**
     * Exact key match, so callers must pass the lowercased host; returns null when the host is
     * absent.
     */
    public DNSModel getDNSModel(String url) {
        DNSModel dnsModel = null;
        try {
            readLock.lock();
            dnsModel = dnsModelHashMap.get(url);
        } finally {
            readLock.unlock();
        }
        return dnsModel;
    }

    /**
     * Clear and putAll run under one write lock, so readers never see the emptied table in
     * between.
     */
    private void inflate(Map<String, DNSModel> objects) {
        try {
            writeLock.lock();
            dnsModelHashMap.clear();
            dnsModelHashMap.putAll(objects);
        } finally {
            writeLock.unlock();
        }
    }


    private void registerHttpDNS() {
        // Without a Luban store, no listener is registered and HTTP DNS stays off.
        if (NVLinker.getLuban() == null) {
            isSupportedHttpDNS = false;
            return;
        }
        NVLinker.registerLubanCallback(LUBAN_HTTPDNS_KEY, listener);
        // The current value is applied at once; later changes arrive through the listener.
        JsonObject lubanObject = NVLinker.getLuban().get(LUBAN_HTTPDNS_KEY);
        if (lubanObject != null) {
            setConfig(lubanObject);
        }
    }


}
