/*
 * Tracks download requests keyed by an integer message id, and every method reads or writes the
 * map only inside synchronized(this), so calls from different threads see one consistent map.
 * Lookups go either by id (get, put, remove) or by scanning the stored values for a matching URL
 * (contains, remove by url). adjustMap prunes the map down to the requests whose local path the
 * given CommonTransferManager still reports as a task.
 */
package com.sankuai.xm.im.transfer.download;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.file.transfer.CommonTransferManager;

import java.util.HashMap;
import java.util.Map;

public class DownloadHashMap {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6212839620633733712L);
    }

    /**
     * The values are dereferenced without null checks in adjustMap, contains and remove(String),
     * so a null request stored here would throw in those methods.
     */
    public Map<Integer, DownloadRequest> mCurrentMap;

    public DownloadHashMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15646134)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15646134);
        } else {
            mCurrentMap = new HashMap<>();
        }
    }

    /**
     * Collects the kept entries into a fresh map and then swaps them in with clear and putAll,
     * instead of removing while iterating keySet, which a HashMap rejects with
     * ConcurrentModificationException. For example, with entries 5 and 9 where only 9's local path
     * is still a task, the map ends up holding just 9.
     */
    public void adjustMap(CommonTransferManager mUploadManager) {
        Object[] objArr = {mUploadManager};
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6689104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6689104);
            return;
        }
        synchronized (this) {
            Map<Integer, DownloadRequest> destMap = new HashMap<>();
            for (Integer key : mCurrentMap.keySet()) {
                DownloadRequest downloadRequest = mCurrentMap.get(key);
                if (mUploadManager.isContainTask(downloadRequest.getLocalPath())) {
                    destMap.put(key, downloadRequest);
                }
            }
            mCurrentMap.clear();
            mCurrentMap.putAll(destMap);
        }
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13993242)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13993242);
            return;
        }
        synchronized (this) {
            mCurrentMap.clear();
        }
    }

    /**
     * Does a linear scan over all entries and calls equals on each stored URL with the argument. A
     * null argument therefore never matches, and the method returns false.
     */
    public boolean contains(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10165498)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10165498);
        }
        synchronized (this) {
            for (Integer key : mCurrentMap.keySet()) {
                DownloadRequest downloadRequest = mCurrentMap.get(key);
                if (downloadRequest.getUrl().equals(url)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The int id is boxed to Integer, so it finds entries stored by put with the same int value
     * and returns null when none exists.
     */
    public DownloadRequest get(int msgId) {
        Object[] objArr = {new Integer(msgId)};
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11496132)) {
            return (DownloadRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11496132);
        }
        synchronized (this) {
            return mCurrentMap.get(msgId);
        }
    }

    /**
     * Returns true when the id already had a request, which this call replaces, and false when the
     * id was new.
     */
    public boolean put(int msgId, DownloadRequest downloadRequest) {
        Object[] objArr = {new Integer(msgId), downloadRequest};
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3602912)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3602912);
        }
        synchronized (this) {
            DownloadRequest request = mCurrentMap.put(msgId, downloadRequest);
            return request != null;
        }
    }

    public DownloadRequest remove(int msgId) {
        Object[] objArr = {new Integer(msgId)};
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11447515)) {
            return (DownloadRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11447515);
        }
        synchronized (this) {
            return mCurrentMap.remove(msgId);
        }
    }

    public int size() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14400254)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14400254);
        }
        synchronized (this) {
            return mCurrentMap.size();
        }
    }

    /**
     * Removes the first entry whose URL matches under TextUtils.equals, where two nulls count as
     * equal. If several requests share the URL, only the first in HashMap iteration order is
     * removed, and that order is unspecified. With no match currKey stays -1, so the call removes
     * and returns whatever is stored under id -1, or null if there is none.
     */
    public DownloadRequest remove(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = DownloadHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1767360)) {
            return (DownloadRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1767360);
        }
        synchronized (this) {
            int currKey = -1;
            for (Integer key : mCurrentMap.keySet()) {
                String request = mCurrentMap.get(key).getUrl();
                if (TextUtils.equals(request, url)) {
                    currKey = key;
                    break;
                }
            }
            return mCurrentMap.remove(currKey);
        }
    }
}
