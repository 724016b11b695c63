/*
 * Keeps a bounded cache of VodPlayer instances, each paired with an Integer and keyed by
 * CacheKey2. A LinkedList of keys records insertion order beside the concurrent map. Once that
 * list reaches the limit, put drops the oldest key and releases its player. remove and clear keep
 * the list and the map in step but release no players. Every method first asks PatchProxy whether
 * a patch applies and, if so, returns through accessDispatch without running its body.
 */
package com.sankuai.meituan.player.vodlibrary.manager.share;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CacheKey2;
import unnamed.GenericPair;
import unnamed.VodPlayer;

public class MTVodLruCacheMap extends ConcurrentHashMap<CacheKey2, GenericPair<VodPlayer, Integer>> {

    static {
        a.c(5951898711835921521L);
    }

    public static final String TAG = "PlayerLruCacheMap";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Oldest key first; only new keys are appended, so putting an existing key again leaves its
     * position unchanged.
     */
    public LinkedList<CacheKey2> mKeys;
    /**
     * Taken from the constructor's capacity; with a limit of 2, a third distinct key evicts the
     * first.
     */
    public int mSizeLimit;

    public MTVodLruCacheMap(int initialCapacity) {
        super(initialCapacity);
        if (PatchProxy.isSupport(new Object[]{initialCapacity}, this, changeQuickRedirect, 6885916)) {
            PatchProxy.accessDispatch(new Object[]{initialCapacity}, this, changeQuickRedirect, 6885916);
            return;
        }

        mKeys = new LinkedList<>();
        mSizeLimit = initialCapacity;
    }

    private void playerRelease(GenericPair<VodPlayer, Integer> pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, 4778271)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, 4778271);
            return;
        }

        if (pair == null) {
            return;
        }

        VodPlayer playerApi = pair.first;
        if (playerApi != null) {
            playerApi.release();
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10886834)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10886834);
            return;
        }

        mKeys.clear();
        super.clear();
    }

    public GenericPair<VodPlayer, Integer> remove(CacheKey2 key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 2766123)) {
            return (GenericPair<VodPlayer, Integer>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 2766123);
        }

        if (key == null) {
            return null;
        }

        mKeys.remove(key);
        return super.remove(key);
    }

    @Override
    public GenericPair<VodPlayer, Integer> put(CacheKey2 key, GenericPair<VodPlayer, Integer> value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 7816092)) {
            return (GenericPair<VodPlayer, Integer>) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 7816092);
        }

        new StringBuilder().append("size:").append(mKeys.size()).append(",msize:").append(mSizeLimit).append(",key:")
                .append(key);

        // ConcurrentHashMap rejects null keys and values, so a null key or value is ignored and
        // nothing is stored.
        if (key == null || value == null) {
            return null;
        }

        // Example: limit 2, keys [A, B], put C: A leaves the list, its player is released unless
        // it is the same instance as the new value's player, then A leaves the map.
        if (mKeys.size() >= mSizeLimit) {
            CacheKey2 oldKey = mKeys.removeFirst();
            GenericPair<VodPlayer, Integer> item = get(oldKey);
            if (item == null || item.first != value.first) {
                playerRelease(item);
            }
            //自带的remove 但是mKeys已经在前面remove了所以直接调用super
            super.remove(oldKey);
        }
        // For a repeated key, the old player is released only when the new pair carries a
        // different instance, so re-putting with the same player keeps it alive.
        if (mKeys.contains(key)) {
            GenericPair<VodPlayer, Integer> prevalue = get(key);
            new StringBuilder().append("prevalue:").append(prevalue).append("value").append(value);
            if (prevalue != null && prevalue.first != value.first) {
                playerRelease(prevalue);
            }
        } else {
            //没重复key 则插入
            mKeys.add(key);
        }
        return super.put(key, value);
    }
}
