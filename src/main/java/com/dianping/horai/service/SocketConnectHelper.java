/*
 * Keeps process-wide bookkeeping for TV connections: a map of TVInfoModel keyed by ip address, a
 * set of ip strings, and a cached thread pool for background tasks such as QueueSendThread.
 * getInstance lazily creates one shared instance. The collections are a plain HashMap and HashSet
 * with no locking, so callers that touch them from several threads must coordinate. Each method
 * taking an ip ignores an empty or null one; lookups with such an ip return null or false.
 * connectedSet receives ips from addDisConnectedIp, and hasDisConnectedOnce queries it.
 */
package com.dianping.horai.service;

import android.text.TextUtils;

import com.dianping.horai.model.TVInfoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketConnectHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and never reset here.
     */
    private static SocketConnectHelper instance;
    /**
     * Ips added by addDisConnectedIp and removed by removeConnectedIp or cleared by
     * removeAllDisConnectIP.
     */
    private HashSet<String> connectedSet;
    /**
     * Cached pool: each task starts at once on an idle or newly created thread rather than waiting
     * in a queue.
     */
    private ExecutorService executor;
    /**
     * One TVInfoModel per ip. Adding a model whose ip is already present replaces the earlier
     * model.
     */
    private HashMap<String, TVInfoModel> modelHashMap;

    /**
     * Public, so instances built directly get their own separate maps and pool and do not share
     * state with getInstance.
     */
    public SocketConnectHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c90562498e2afca77b62e044d7ae0c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c90562498e2afca77b62e044d7ae0c2", new Class[0], Void.TYPE);
            return;
        }
        this.modelHashMap = new HashMap<>();
        this.connectedSet = new HashSet<>();
        this.executor = Executors.newCachedThreadPool();
    }

    public static SocketConnectHelper getInstance() {
        if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9d01d331e1f3e47fe2f879e0e32e9be1", 4611686018427387904L, new Class[0], SocketConnectHelper.class)) {
            // Check-then-create with no lock.
            if (instance == null) {
                instance = new SocketConnectHelper();
            }
            return instance;
        }
        return (SocketConnectHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9d01d331e1f3e47fe2f879e0e32e9be1", new Class[0], SocketConnectHelper.class);
    }

    public void addDisConnectedIp(String ip) {
        if (PatchProxy.isSupport(new Object[]{ip}, this, changeQuickRedirect, false, "392849a5c30ac300e8909b1a60860a95", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ip}, this, changeQuickRedirect, false, "392849a5c30ac300e8909b1a60860a95", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(ip)) {
            this.connectedSet.add(ip);
        }
    }

    public void addNewTV(TVInfoModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "854696a0306d3546395550e1fd0e2f50", 4611686018427387904L, new Class[]{TVInfoModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "854696a0306d3546395550e1fd0e2f50", new Class[]{TVInfoModel.class}, Void.TYPE);
        } else if (model != null && !TextUtils.isEmpty(model.ipAddr)) {
            this.modelHashMap.put(model.ipAddr, model);
        }
    }

    public void exec(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "29148535ce539e638d1f0a6a0158e781", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "29148535ce539e638d1f0a6a0158e781", new Class[]{Runnable.class}, Void.TYPE);
        } else if (runnable != null) {
            // Returns before the task runs or finishes; the caller gets no result or exception
            // from it.
            this.executor.execute(runnable);
        }
    }

    public List<TVInfoModel> getCurrentTVList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfa66258e6fb1acd0ab458fbb5608c5a", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfa66258e6fb1acd0ab458fbb5608c5a", new Class[0], List.class);
        }
        // Copies the values into a new list, so the caller can change the list without changing
        // the map. The models themselves are the same objects, and the order follows HashMap
        // iteration, not insertion order.
        ArrayList<TVInfoModel> list = new ArrayList<>();
        for (Map.Entry<String, TVInfoModel> entry : this.modelHashMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    public TVInfoModel getTvModel(String ip) {
        // Returns null both for an empty ip and for an ip that has no stored model.
        return PatchProxy.isSupport(new Object[]{ip}, this, changeQuickRedirect, false, "3963ef97697e07a79ad8d08120d3e9ac", 4611686018427387904L, new Class[]{String.class}, TVInfoModel.class) ? (TVInfoModel) PatchProxy.accessDispatch(new Object[]{ip}, this, changeQuickRedirect, false, "3963ef97697e07a79ad8d08120d3e9ac", new Class[]{String.class}, TVInfoModel.class) : TextUtils.isEmpty(ip) ? null : this.modelHashMap.get(ip);
    }

    public boolean hasDisConnectedOnce(String ip) {
        if (PatchProxy.isSupport(new Object[]{ip}, this, changeQuickRedirect, false, "dfe352d98e362d59dc07f1b7573c01f1", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ip}, this, changeQuickRedirect, false, "dfe352d98e362d59dc07f1b7573c01f1", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        return this.connectedSet.contains(ip);
    }

    public boolean isConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5372b41c232a4576fecb92de80c31f37", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5372b41c232a4576fecb92de80c31f37", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True as soon as any stored model has isConnected set. Null values are skipped, and an
        // empty map gives false.
        for (Map.Entry<String, TVInfoModel> entry : this.modelHashMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isConnected) {
                return true;
            }
        }
        return false;
    }

    public void removeAllDisConnectIP() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d986d6887daf7c362a992680b01debf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d986d6887daf7c362a992680b01debf4", new Class[0], Void.TYPE);
        } else {
            // Clears every recorded ip; stored models are left untouched.
            this.connectedSet.clear();
        }
    }

    public void removeConnectedIp(String ip) {
        if (PatchProxy.isSupport(new Object[]{ip}, this, changeQuickRedirect, false, "0682aaad2f3a6814070fd39d75067cd6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ip}, this, changeQuickRedirect, false, "0682aaad2f3a6814070fd39d75067cd6", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(ip)) {
            this.connectedSet.remove(ip);
        }
    }

    public void removeModel(String ip) {
        if (PatchProxy.isSupport(new Object[]{ip}, this, changeQuickRedirect, false, "34c781607079d4bfd85a90a77f23ddd3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ip}, this, changeQuickRedirect, false, "34c781607079d4bfd85a90a77f23ddd3", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(ip) && this.modelHashMap.containsKey(ip)) {
            this.modelHashMap.remove(ip);
        }
    }
}
