/*
 * Tracks outgoing public-account messages and TT messages until they are removed, resending them
 * on timeout or after re-login and reporting failure once too many attempts pile up. Callers
 * register each send with addImSendInfo or addTTSendInfo, which keep retry state in a
 * ConcurrentHashMap and a copy of the encoded body in a byte-bounded LRU cache. checkTimeOut,
 * called repeatedly, and checkReLogin walk both maps, fetch each body with its current retry count
 * stamped in, and hand it to PubMgr.resendPubMsg. Failure callbacks are posted to PubWorker
 * instead of running on the caller's thread.
 */
package com.sankuai.xm.pub;

import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.pub.PPubSendMsgKFReq;
import com.sankuai.xm.proto.pub.PPubSendMsgReq;
import com.sankuai.xm.proto.pub.PPubSendTTReq;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBUpdateMsgTask;
import com.sankuai.xm.pub.task.CBOnSendMessageStatusTask;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PubSendHelper {
    /**
     * Budget for each retry cache, in bytes of stored bodies rather than entries, because sizeOf
     * returns the array length; for example, ten 4096-byte bodies total 40960 and push out the
     * least recently used ones.
     */
    private static final int MAX_RETRY_MSG_SIZE = 20480;
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubMgr mPubMgr = null;
    /**
     * Keyed by message uuid; being concurrent lets handleSendFailed remove entries while
     * checkTimeOut and checkReLogin iterate over entrySet.
     */
    private ConcurrentHashMap<String, PubSendInfo> mPubSendInfoMap = new ConcurrentHashMap();
    private ConcurrentHashMap<String, TTSendInfo> mTTSendInfoMap = new ConcurrentHashMap();
    /**
     * A body evicted here is not lost for good: getMsgBodyFromCache rebuilds it from the message
     * table and puts it back.
     */
    private RetryMsgCache mRetryMsgCache = new RetryMsgCache(MAX_RETRY_MSG_SIZE);
    /**
     * Has no database fallback, so an evicted TT body makes getTTMsgBodyFromCache return null and
     * the next timeout pass reports that message as failed.
     */
    private RetryMsgCache mTTRetryMsgCache = new RetryMsgCache(MAX_RETRY_MSG_SIZE);

    private class RetryMsgCache extends LruCache<String, byte[]> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RetryMsgCache(int maxSize) {
            super(maxSize);
        }

        // Cache size is measured in bytes of the stored message bodies.
        @Override
        public int sizeOf(String key, byte[] value) {
            return value == null ? 0 : value.length;
        }
    }

    /**
     * Per-message retry state for TT sends; sstamp is taken at registration and handed back
     * unchanged to onSendTTMsgRes when the send is given up.
     */
    public static class TTSendInfo {
        public String msgUuid = null;
        public int msgtype = 0;
        public int retries = 0;
        public long lastTs = 0;
        public long sstamp = 0;
    }

    public PubSendHelper(PubMgr pubMgr) {
        this.mPubMgr = pubMgr;
    }

    /**
     * Drops all tracked sends and cached bodies without firing any failure callback.
     */
    public void release() {
        // When a redirect object is installed in changeQuickRedirect, the call is handed to
        // PatchProxy.accessDispatch and the body below is skipped; every method here starts with
        // the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7608, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7608, new Class[0], Void.TYPE);
            return;
        }
        this.mPubSendInfoMap.clear();
        this.mTTSendInfoMap.clear();
        this.mRetryMsgCache.evictAll();
        this.mTTRetryMsgCache.evictAll();
    }

    /**
     * The first call for a uuid creates the entry with retries 1 and stores a copy of body, so
     * body must be non-null then; later calls only count another attempt and ignore body and
     * chatCategory.
     */
    public synchronized void addImSendInfo(String msgUuid, int msgtype, long startTs, byte[] body, int chatCategory) {
        if (PatchProxy.isSupport(new Object[]{msgUuid, new Integer(msgtype), new Long(startTs), body, new Integer(chatCategory)}, this, changeQuickRedirect, false, 7609, new Class[]{String.class, Integer.TYPE, Long.TYPE, byte[].class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid, new Integer(msgtype), new Long(startTs), body, new Integer(chatCategory)}, this, changeQuickRedirect, false, 7609, new Class[]{String.class, Integer.TYPE, Long.TYPE, byte[].class, Integer.TYPE}, Void.TYPE);
        } else if (this.mPubSendInfoMap.containsKey(msgUuid)) {
            PubSendInfo info = this.mPubSendInfoMap.get(msgUuid);
            // Out-of-order reports are ignored: with lastTs 5000, a call with startTs 3000 changes
            // nothing, while startTs 5000 or later bumps retries and moves lastTs.
            if (startTs >= info.lastTs) {
                info.lastTs = startTs;
                info.retries++;
            }
        } else {
            PubSendInfo info2 = new PubSendInfo();
            info2.chatCategory = chatCategory;
            info2.retries = 1;
            info2.msgtype = msgtype;
            info2.msgUuid = msgUuid;
            info2.lastTs = startTs;
            this.mPubSendInfoMap.put(msgUuid, info2);
            // Copied so later changes to the caller's array cannot alter what gets resent.
            this.mRetryMsgCache.put(msgUuid, Arrays.copyOf(body, body.length));
        }
    }

    /**
     * Runs the timeout pass over normal sends, then over TT sends with the same clock reading.
     */
    public synchronized void checkTimeOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        boolean logOut = false;
        for (Map.Entry<String, PubSendInfo> en : this.mPubSendInfoMap.entrySet()) {
            PubSendInfo info = en.getValue();
            // Any message past three attempts triggers a single fast ping after the loop,
            // whichever branch below it takes.
            if (info.retries > 3) {
                logOut = true;
            }
            if (info.retries > 3) {
                // Marks the stored message failed (flag 2, status 4), then persists it on the
                // worker and refreshes the chat list before dropping the entry.
                PubMsgInfo pubMsgInfo = DBService.getInstance().getMsgTable().getMsg(info.msgUuid);
                if (pubMsgInfo != null) {
                    pubMsgInfo.flag = 2;
                    pubMsgInfo.msgStatus = 4;
                    PubWorker.getInstance().post(new DBUpdateMsgTask(pubMsgInfo));
                    this.mPubMgr.updateChatListStatus(pubMsgInfo);
                }
                handleSendFailed(info);
            } else if (now >= info.lastTs + 10000) {
                // The body is fetched before retries is incremented, so the resent request carries
                // the previous count.
                byte[] body = getMsgBodyFromCache(info.msgUuid);
                if (body == null || body.length == 0) {
                    // A body that can be neither found in the cache nor rebuilt from the database
                    // cannot be resent, so the send is failed at once.
                    handleSendFailed(info);
                } else {
                    info.retries++;
                    info.lastTs = now;
                    this.mPubMgr.resendPubMsg(body);
                }
            }
        }
        // TT sends follow the same 10000 ms and three-attempt rules but report through the SDK
        // listener instead.
        checkTimeOut(now);
        if (logOut) {
            this.mPubMgr.getSDK().getLoginSDK().sendFastPing();
        }
    }

    /**
     * Removes the uuid from both the map and the cache before logging, so a failed send is
     * reported only once, then posts a status callback with codes 4 and 4.
     */
    private void handleSendFailed(PubSendInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7611, new Class[]{PubSendInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7611, new Class[]{PubSendInfo.class}, Void.TYPE);
            return;
        }
        this.mPubSendInfoMap.remove(info.msgUuid);
        this.mRetryMsgCache.remove(info.msgUuid);
        LogRecordUtils.logEvent("sender", "cmid", info.msgUuid);
        PubWorker.getInstance().post(new CBOnSendMessageStatusTask(this.mPubMgr, info.msgUuid, 4, 4));
    }

    /**
     * After a re-login every pending normal send is resent at once with its retry count reset to
     * 1, so each gets a fresh 10000 ms timeout window from now.
     */
    public synchronized void checkReLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7612, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7612, new Class[0], Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, PubSendInfo> en : this.mPubSendInfoMap.entrySet()) {
            PubSendInfo info = en.getValue();
            // Read before the reset, so the resent body still carries the old retry count.
            byte[] body = getMsgBodyFromCache(info.msgUuid);
            info.retries = 1;
            info.lastTs = now;
            if (body == null || body.length == 0) {
                handleSendFailed(info);
            } else {
                this.mPubMgr.resendPubMsg(body);
            }
        }
        checkReLogin(now);
    }

    /**
     * A uuid is looked up in both the normal and the TT maps, so one call stops tracking either
     * kind of send.
     */
    public synchronized void removeImSendInfo(String msgUuid) {
        if (PatchProxy.isSupport(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7613, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7613, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (this.mPubSendInfoMap.containsKey(msgUuid)) {
            this.mPubSendInfoMap.remove(msgUuid);
            this.mRetryMsgCache.remove(msgUuid);
        }
        if (this.mTTSendInfoMap.containsKey(msgUuid)) {
            this.mTTSendInfoMap.remove(msgUuid);
            this.mTTRetryMsgCache.remove(msgUuid);
        }
    }

    /**
     * Same rules as addImSendInfo: the first call stores retries 1, a copy of body and sstamp, and
     * later calls only advance lastTs and retries when startTs is not older.
     */
    public synchronized void addTTSendInfo(String msgUuid, int msgtype, long startTs, long sstamp, byte[] body) {
        if (PatchProxy.isSupport(new Object[]{msgUuid, new Integer(msgtype), new Long(startTs), new Long(sstamp), body}, this, changeQuickRedirect, false, 7614, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid, new Integer(msgtype), new Long(startTs), new Long(sstamp), body}, this, changeQuickRedirect, false, 7614, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE, byte[].class}, Void.TYPE);
        } else if (this.mTTSendInfoMap.containsKey(msgUuid)) {
            TTSendInfo info = this.mTTSendInfoMap.get(msgUuid);
            if (startTs >= info.lastTs) {
                info.lastTs = startTs;
                info.retries++;
            }
        } else {
            TTSendInfo info2 = new TTSendInfo();
            info2.retries = 1;
            info2.msgtype = msgtype;
            info2.msgUuid = msgUuid;
            info2.lastTs = startTs;
            info2.sstamp = sstamp;
            this.mTTSendInfoMap.put(msgUuid, info2);
            this.mTTRetryMsgCache.put(msgUuid, Arrays.copyOf(body, body.length));
        }
    }

    /**
     * Unlike the normal pass, this one also drops every TT send once the manager reports kicked or
     * logged off, whatever its retry count.
     */
    private void checkTimeOut(long now) {
        if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 7615, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 7615, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        for (Map.Entry<String, TTSendInfo> en : this.mTTSendInfoMap.entrySet()) {
            TTSendInfo info = en.getValue();
            byte[] body = getTTMsgBodyFromCache(info.msgUuid);
            // Only a null body counts as missing here; an empty array is passed on to
            // resendPubMsg.
            if (info.retries > 3 || this.mPubMgr.isKickedOrLogOff() || body == null) {
                this.mTTSendInfoMap.remove(en.getKey());
                this.mTTRetryMsgCache.remove(en.getKey());
                // Copied into finals because the entry is already removed and the anonymous
                // runnable can only capture effectively final locals.
                final String fuuid = info.msgUuid;
                final long fstamp = info.sstamp;
                PubWorker.getInstance().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7606, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7606, new Class[0], Void.TYPE);
                        } else {
                            PubSendHelper.this.mPubMgr.getSDK().getListener().onSendTTMsgRes(4, fuuid, fstamp);
                        }
                    }
                });
            } else if (now >= info.lastTs + 10000) {
                info.retries++;
                info.lastTs = now;
                this.mPubMgr.resendPubMsg(body);
            }
        }
    }

    /**
     * TT counterpart of checkReLogin: every entry gets retries 1 and lastTs now, and is either
     * resent or dropped with a failure callback.
     */
    private void checkReLogin(long now) {
        if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 7616, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 7616, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        for (Map.Entry<String, TTSendInfo> en : this.mTTSendInfoMap.entrySet()) {
            TTSendInfo info = en.getValue();
            byte[] body = getTTMsgBodyFromCache(info.msgUuid);
            info.retries = 1;
            info.lastTs = now;
            // Here an empty body counts as missing as well as a null one, unlike the TT timeout
            // pass.
            if (body == null || body.length == 0) {
                this.mTTSendInfoMap.remove(info.msgUuid);
                this.mTTRetryMsgCache.remove(info.msgUuid);
                final String fuuid = info.msgUuid;
                final long fstamp = info.sstamp;
                PubWorker.getInstance().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7607, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7607, new Class[0], Void.TYPE);
                        } else {
                            PubSendHelper.this.mPubMgr.getSDK().getListener().onSendTTMsgRes(4, fuuid, fstamp);
                        }
                    }
                });
            } else {
                this.mPubMgr.resendPubMsg(body);
            }
        }
    }

    /**
     * Returns null for an untracked uuid. Otherwise it returns an encoded request whose retry
     * field equals the entry's current retries, narrowed to a byte; chatCategory 1 selects the KF
     * request type and any other value the plain one.
     */
    public byte[] getMsgBodyFromCache(String msgUuid) {
        if (PatchProxy.isSupport(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7617, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7617, new Class[]{String.class}, byte[].class);
        }
        PubSendInfo info = this.mPubSendInfoMap.get(msgUuid);
        if (info == null) {
            return null;
        }
        byte[] body = this.mRetryMsgCache.get(msgUuid);
        // Cache miss: rebuilds the request from the stored message when the table exists, and
        // caches the result so later passes skip the database; without a stored message the result
        // stays null.
        if (body == null) {
            if (DBService.getInstance().getMsgTable() != null) {
                PubMsgInfo pubMsgInfo = DBService.getInstance().getMsgTable().getMsg(msgUuid);
                if (pubMsgInfo != null) {
                    if (info.chatCategory == 1) {
                        PPubSendMsgKFReq reqInfo = PubMsgHelper.msgInfo2PPubKFSendInfo(pubMsgInfo);
                        reqInfo.setRetries((byte) info.retries);
                        body = reqInfo.marshall();
                    } else {
                        PPubSendMsgReq reqInfo2 = PubMsgHelper.msgInfo2PPubSendInfo(pubMsgInfo);
                        reqInfo2.setRetries((byte) info.retries);
                        body = reqInfo2.marshall();
                    }
                }
            }
            if (body != null) {
                PubLog.log(String.format("PubSendHelper.getMsgBodyFromCache.updateCache, uuid=%s", new Object[]{msgUuid}));
                this.mRetryMsgCache.put(msgUuid, body);
            }
        } else if (info.chatCategory == 1) {
            PPubSendMsgKFReq reqInfo3 = new PPubSendMsgKFReq();
            reqInfo3.unmarshall(body);
            reqInfo3.setRetries((byte) info.retries);
            body = reqInfo3.marshall();
        } else {
            PPubSendMsgReq reqInfo4 = new PPubSendMsgReq();
            reqInfo4.unmarshall(body);
            reqInfo4.setRetries((byte) info.retries);
            body = reqInfo4.marshall();
        }
        return body;
    }

    /**
     * Returns null when the uuid is not tracked or its body was evicted, since TT bodies are not
     * rebuilt from the database; otherwise re-encodes the cached request with the current retry
     * count.
     */
    public byte[] getTTMsgBodyFromCache(String msgUuid) {
        if (PatchProxy.isSupport(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7618, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7618, new Class[]{String.class}, byte[].class);
        }
        TTSendInfo info = this.mTTSendInfoMap.get(msgUuid);
        if (info == null) {
            return null;
        }
        byte[] body = this.mTTRetryMsgCache.get(msgUuid);
        if (body == null) {
            return null;
        }
        PPubSendTTReq reqInfo = new PPubSendTTReq();
        reqInfo.unmarshall(body);
        reqInfo.setRetries((byte) info.retries);
        return reqInfo.marshall();
    }
}
