/*
 * Tracks read receipts for messages: it sends a read receipt upstream for a received message,
 * handles incoming receipt notices, and fetches receipt lists or counts over HTTP, storing them in
 * the local receipt table. A notice from another user starts queryReceiptCount, and its result
 * goes to the registered ReadReceiptListener set. A notice carrying the current user's own uid
 * instead updates the stored message and its session. Listener registration and every snapshot of
 * the listener set share one lock on the controller instance. The static uuid-to-stamp map is
 * shared by all instances, so only the most recently created count query for a message goes ahead.
 * Most methods first ask PatchProxy whether to dispatch elsewhere, and run their own body only
 * when it says no.
 */
package com.sankuai.xm.im.message.receipt;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.proto.receipt.PIMReceiptGroupMsg;
import com.sankuai.xm.base.proto.receipt.PIMReceiptMsg;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.DBReceipt;
import com.sankuai.xm.im.connection.IMProtoHandler;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.Receipt;
import com.sankuai.xm.im.notifier.NotifyCenter;
import com.sankuai.xm.im.notifier.NotifyInterfaceProxy;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final  String TAG = "ReceiptController::";

    // msgUuid - stamp
    private static ConcurrentMap<String, Long> sTaskMap = new ConcurrentHashMap<>();

    /**
     * Listeners told about receipt changes. This is a plain HashSet, so every read and write goes
     * through synchronized on the controller, and a listener added twice is held once.
     */
    private HashSet<IMClient.ReadReceiptListener> mReadReceiptListeners;
    public ReceiptController() {
        // When PatchProxy.isSupport returns true, the call goes to accessDispatch and the else
        // branch is skipped. This field is only created in that else branch, and the same guard
        // opens the methods below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3610d0394578e528dc55af6a5e8449b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3610d0394578e528dc55af6a5e8449b8");
        } else {
            mReadReceiptListeners = new HashSet<>();
        }
    }

    public void registerReadReceiptListener(IMClient.ReadReceiptListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "5623cf36d90a0555e7895cc0131bbf11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "5623cf36d90a0555e7895cc0131bbf11");
        } else {
            synchronized (this) {
                mReadReceiptListeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never added changes nothing. A notification already under way
     * iterates its own snapshot copy, so it can still reach a listener removed meanwhile.
     */
    public void unRegisterReadReceiptListener(IMClient.ReadReceiptListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "aa33632495db1af56be086bdf697df29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "aa33632495db1af56be086bdf697df29");
        } else {
            synchronized (this) {
                mReadReceiptListeners.remove(listener);
            }
        }
    }

    /**
     * Looks up the stored message by category and uuid inside a DBProxy read action, not inline on
     * the caller's thread. A receipt is sent only when all four checks below pass; each failed
     * check just logs and returns, and the caller is told nothing.
     */
    public void sendReceiptRead(final String msgUuid, final int category) {
        if (PatchProxy.isSupport(new Object[]{msgUuid, new Integer(category)}, this, changeQuickRedirect, false, "f34d087607c20d9460ebbc2d660f7028", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid, new Integer(category)}, this, changeQuickRedirect, false, "f34d087607c20d9460ebbc2d660f7028");
        } else {
            DBProxy.getInstance().executeReadAction(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e8ac025abe5baa25292055dc4875111", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e8ac025abe5baa25292055dc4875111");
                        return;
                    }
                    DBMessage dbMessage = DBProxy.getInstance().getMessageDBProxy().get(category, msgUuid, true);
                    if (dbMessage == null) {
                        IMLog.e(TAG + "sendReceiptRead => msg is null.");
                        return;
                    }
                    // Skip messages sent by the current user: the receipt is addressed to the
                    // message's fromUid, so it would go back to ourselves.
                    if (dbMessage.getFromUid() == IMClient.getInstance().getUid()) {
                        IMLog.e(TAG + "sendReceiptRead => msg is from yourself.");
                        return;
                    }
                    if (!dbMessage.isReceipt()) {
                        IMLog.e(TAG + "sendReceiptRead => msg is not receipt.");
                        return;
                    }
                    // The protocol message is built from msgId, so a message whose msgId is still
                    // 0 is skipped.
                    if (dbMessage.getMsgId() == 0) {
                        IMLog.e(TAG + "sendReceiptRead => msgId is zero.");
                        return;
                    }

                    sendReceiptRead(dbMessage);
                }
            }, null);
        }
    }

    /**
     * The fromUid picks the path. Another user's uid means the read count changed, and it is
     * fetched again from the server. The current user's uid means the stored message itself is
     * updated locally.
     */
    public void onReceiveReceiptReadMessage(final long msgId, final String msgUuid, long fromUid, final int category) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId), msgUuid, new Long(fromUid), new Integer(category)}, this, changeQuickRedirect, false, "efe58d3e670b6c9e4b1bf3480b9fa857", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId), msgUuid, new Long(fromUid), new Integer(category)}, this, changeQuickRedirect, false, "efe58d3e670b6c9e4b1bf3480b9fa857");
        } else if (fromUid != IMClient.getInstance().getUid()) { // receipt is from others
            // The count query is asynchronous. Listeners hear about it only on success; a failure
            // is just logged.
            queryReceiptCount(msgId, msgUuid, new Callback<Receipt>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(final Receipt receipt) {
                    if (PatchProxy.isSupport(new Object[]{receipt}, this, changeQuickRedirect, false, "4fa9cff04648fc7cd44799faae0755d9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{receipt}, this, changeQuickRedirect, false, "4fa9cff04648fc7cd44799faae0755d9");
                        return;
                    }
                    // Copy the listeners under the same lock that register and unregister use,
                    // then notify outside it. Callbacks can then change the set without a
                    // ConcurrentModificationException, and the lock is not held while listener
                    // code runs.
                    final HashSet<IMClient.ReadReceiptListener> listeners = new HashSet<>();
                    synchronized (ReceiptController.this) {
                        listeners.addAll(mReadReceiptListeners);
                    }

                    // With no listeners nothing is posted to NotifyCenter. Otherwise one proxy is
                    // posted, and its run calls onReceiptCountChanged on each snapshot entry.
                    if (!listeners.isEmpty()) {
                        NotifyCenter.notify(new NotifyInterfaceProxy(IMClient.ReadReceiptListener.class) {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() throws Exception {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15ac1e7a21bdab168b28acf83fdcb1ea", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15ac1e7a21bdab168b28acf83fdcb1ea");
                                    return;
                                }
                                for (IMClient.ReadReceiptListener listener : listeners) {
                                    listener.onReceiptCountChanged(receipt);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String reason) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, "4532097568c650ee0e8a535a9dd72219", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, "4532097568c650ee0e8a535a9dd72219");
                    } else {
                        IMLog.e(TAG + "onReceiveReceipt => query receipt failed.");
                    }
                }
            });
        } else {
            // This branch reads the database directly on the caller's thread, unlike
            // sendReceiptRead, which goes through executeReadAction. An unknown uuid ends it
            // silently.
            DBMessage message = DBProxy.getInstance().getMessageDBProxy().get(category, msgUuid, true);
            if (message == null) {
                return;
            }

            // Status 17 is written through addOrUpdate. Listeners and the session are updated only
            // when the store returns a row, so a failed write notifies nobody.
            message.setMsgStatus(17);
            DBMessage dbMessage = DBProxy.getInstance().getMessageDBProxy().addOrUpdate(message);
            if (dbMessage != null) {
                IMMessage imMessage = MessageUtils.dbMessageToIMMessage(dbMessage);
                final HashSet<IMClient.ReadReceiptListener> listeners = new HashSet<>();
                synchronized (this) {
                    listeners.addAll(mReadReceiptListeners);
                }

                // Unlike the count path, onReceiptRead is called directly on this thread, not
                // through NotifyCenter.
                for (IMClient.ReadReceiptListener listener : listeners) {
                    listener.onReceiptRead(imMessage);
                }

                // The session update uses the row returned by addOrUpdate, and runs after all
                // listeners have been called.
                IMClient.getInstance().getSessionProcessor().updateSession(dbMessage);
            }
        }
    }

    /**
     * Reads only the local receipt table and makes no request. A null or empty uuid returns null
     * without touching the database.
     */
    public Receipt getReceipt(String msgUuid) {
        if (PatchProxy.isSupport(new Object[]{msgUuid}, this, changeQuickRedirect, false, "3a83c1445957dbebe70c609264bf7728", 4611686018427387904L)) {
            return (Receipt) PatchProxy.accessDispatch(new Object[]{msgUuid}, this, changeQuickRedirect, false, "3a83c1445957dbebe70c609264bf7728");
        } else if (TextUtils.isEmpty(msgUuid)) {
            return null;
        } else {
            return DBProxy.getInstance().getReceiptDBProxy().get(msgUuid);
        }
    }

    /**
     * Fetches the full lists of users who have and have not read the message. The server request
     * is keyed by msgId ("mid"), while the stored row is keyed by msgUuid, so both arguments must
     * refer to the same message.
     */
    public void queryReceipt(final long msgId, final String msgUuid, final Callback<Receipt> callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId), msgUuid, callback}, this, changeQuickRedirect, false, "61d37300cb3e5da74dd70d4ebf9bf4e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId), msgUuid, callback}, this, changeQuickRedirect, false, "61d37300cb3e5da74dd70d4ebf9bf4e0");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mid", msgId);

            ElephantAuthRequest elephantAuthRequest = new ElephantAuthRequest(HttpConst.getUrl(301), params, new HttpJsonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(JSONObject jsonObject) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "7b2aef53b0fa2f2b1ec21de25d49b38f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "7b2aef53b0fa2f2b1ec21de25d49b38f");
                        return;
                    }
                    // The JSON text of both arrays is stored unchanged, and their lengths become
                    // the counts. For example, receipt_uid [11,12,13] and unreceipt_uid [14,15]
                    // give receiptCount 3 and unReceiptCount 2.
                    JSONObjectWrapper wrapper = new JSONObjectWrapper(jsonObject);
                    JSONObjectWrapper data = wrapper.getJsonObjectWrapper("data");
                    JSONArray unreceipt_uid = data.getJsonArray("unreceipt_uid");
                    JSONArray receipt_uid = data.getJsonArray("receipt_uid");

                    DBReceipt dbReceipt = new DBReceipt();
                    dbReceipt.setMsgId(msgId);
                    dbReceipt.setMsgUuid(msgUuid);
                    dbReceipt.setReceiptUids(receipt_uid.toString());
                    dbReceipt.setUnReceiptUids(unreceipt_uid.toString());
                    dbReceipt.setUnReceiptCount(unreceipt_uid.length());
                    dbReceipt.setReceiptCount(receipt_uid.length());
                    // The stamp comes from the client's last cts, not from the local clock that
                    // tags count queries.
                    dbReceipt.setStamp(IMClient.getInstance().getLastCts());
                    dbReceipt.setMsgId(msgId);

                    // When both lists are empty, the write is limited to the "stamp" column. The
                    // callback gets the new object in both cases, with zero counts in the empty
                    // case.
                    if (unreceipt_uid.length() + receipt_uid.length() > 0) {
                        DBProxy.getInstance().getReceiptDBProxy().addOrUpdate(dbReceipt, null);
                        callback.onSuccess(dbReceipt);
                    } else {
                        DBProxy.getInstance().getReceiptDBProxy().addOrUpdate(dbReceipt, new String[]{"stamp"}, null);
                        callback.onSuccess(dbReceipt);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "44c0adcfe4dd7997ac7ce6e1c20868d0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "44c0adcfe4dd7997ac7ce6e1c20868d0");
                    } else {
                        // The server's error code and message are not passed on; the caller always
                        // gets code 10100 with an empty reason.
                        callback.onFailure(10100, "");
                    }
                }
            });

            // Posted with 0 as the second argument, where queryReceiptCount passes 200.
            HttpScheduler.getInstance().post(elephantAuthRequest, 0L);
        }
    }

    /**
     * Asks for totals only. The request is built with a null callback first, because
     * FetchReceiptCountResult needs the request object in order to cancel it. The result object is
     * attached as the callback before posting. Nothing is stored unless the request succeeds.
     */
    public void queryReceiptCount(final long msgId, final String msgUuid, final Callback<Receipt> callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId), msgUuid, callback}, this, changeQuickRedirect, false, "5af262ae243fb21c460499589875eeab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId), msgUuid, callback}, this, changeQuickRedirect, false, "5af262ae243fb21c460499589875eeab");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mid", msgId);

            ElephantAuthRequest elephantAuthRequest = new ElephantAuthRequest(HttpConst.getUrl(302), params, null);

            // Wall-clock milliseconds tag this query. Building FetchReceiptCountResult records the
            // tag in the static map, so any earlier pending query for the same uuid will cancel
            // itself in onPreExecute. Two queries created in the same millisecond share a tag, and
            // both proceed.
            long stamp = System.currentTimeMillis();
            FetchReceiptCountResult result = this.new FetchReceiptCountResult(elephantAuthRequest, stamp, msgUuid, msgId);
            result.setCallback(callback);
            elephantAuthRequest.setCallBack(result);

            // The newest-wins check happens only when onPreExecute runs, not at posting time.
            HttpScheduler.getInstance().post(elephantAuthRequest, 200L);
        }
    }

    /**
     * HTTP callback for one count query. It keeps the request so it can cancel it, plus the stamp
     * and uuid that tie it to its entry in the shared map.
     */
    private class FetchReceiptCountResult extends HttpJsonCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ElephantAuthRequest request;
        private  long stamp;
        private String msgUuid;
        private long msgId;
        private Callback<Receipt> callback;

        public FetchReceiptCountResult(ElephantAuthRequest request, long stamp, String msgUuid, long msgId) {
            if (PatchProxy.isSupport(new Object[]{ReceiptController.this, request, new Long(stamp), msgUuid, new Long(msgId)}, this, changeQuickRedirect, false, "4790c24a5f1cf5336f55cc6314796daf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{ReceiptController.this, request, new Long(stamp), msgUuid, new Long(msgId)}, this, changeQuickRedirect, false, "4790c24a5f1cf5336f55cc6314796daf");
            } else {
                this.request = request;

                this.stamp = stamp;
                this.msgUuid = msgUuid;
                this.msgId = msgId;
                // Overwrites any tag left by an earlier query for this uuid. Entries are keyed
                // only by uuid, so queries for different messages never cancel each other.
                sTaskMap.put(msgUuid, stamp);
            }
        }

        /**
         * Plain setter with no PatchProxy guard. onSuccess and onFailure allow a null callback, so
         * if none is set, results are still stored but not reported.
         */
        public void setCallback(Callback<Receipt> callback) {
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4bc099aac67cb87b282ff4d651b9138", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4bc099aac67cb87b282ff4d651b9138");
                return;
            }
            super.onPreExecute();
            // a newer query for the same message supersedes this one
            if (stamp != sTaskMap.get(msgUuid)) {
                // Example: queries for uuid u tagged 100 and then 150 leave 150 in the map. When
                // the first reaches this check, 100 != 150, so it cancels and returns, and only
                // the second is sent.
                HttpScheduler.getInstance().cancel(request);
                return;
            }

            // A zero msgId also cancels, because the server query is keyed by mid. This check runs
            // after the stamp check, and this method calls no callback itself.
            if (msgId == 0) {
                IMLog.e(TAG + "FetchReceiptCountTask => msg not found.");
                HttpScheduler.getInstance().cancel(request);
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) throws Exception {
            if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "781a3892b876bcbde25b4d8779bf1dea", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "781a3892b876bcbde25b4d8779bf1dea");
                return;
            }
            // Example: total_count 5 and receipt_count 3 store receiptCount 3 and unReceiptCount 5
            // - 3 = 2.
            JSONObjectWrapper wrapper = new JSONObjectWrapper(jsonObject);
            JSONObjectWrapper data = wrapper.getJsonObjectWrapper("data");
            int total = data.getInt("total_count");
            int receipt = data.getInt("receipt_count");

            // Only the uuid, the counts and the stamp are set, and msgId stays unset. The callback
            // receives this same object.
            DBReceipt dbReceipt = new DBReceipt();
            dbReceipt.setMsgUuid(msgUuid);
            dbReceipt.setUnReceiptCount(total - receipt);
            dbReceipt.setReceiptCount(receipt);
            dbReceipt.setStamp(IMClient.getInstance().getLastCts());

            // A nonzero total names only the two count columns in the write; a zero total names
            // only the stamp column.
            if (total != 0) {
                DBProxy.getInstance().getReceiptDBProxy().addOrUpdate(dbReceipt, new String[]{"receiptCount", "unReceiptCount"}, null);
            } else {
                DBProxy.getInstance().getReceiptDBProxy().addOrUpdate(dbReceipt, new String[]{"stamp"}, null);
            }

            if (callback != null) {
                callback.onSuccess(dbReceipt);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "51e79e5b03f7153747817a4db51cd37d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "51e79e5b03f7153747817a4db51cd37d");
            } else if (callback != null) {
                // The server's error code and message pass through unchanged, unlike in
                // queryReceipt, which replaces them.
                callback.onFailure(errorCode, errorMsg);
            }
        }
    }

    /**
     * Builds and sends the protocol receipt for a message the public sendReceiptRead has already
     * checked. Category 1 becomes a PIMReceiptMsg, and category 2 a PIMReceiptGroupMsg that also
     * carries the chat id as toGuid. Any other category leaves data null, and nothing is sent.
     */
    private void sendReceiptRead(DBMessage item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d7c2875723bee9f90aa04b2199147772", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d7c2875723bee9f90aa04b2199147772");
        } else {
            byte[] data = null;
            switch (item.getCategory()) {
                case 1:
                    PIMReceiptMsg receiptMsg = new PIMReceiptMsg();
                    receiptMsg.setUri(26279967);
                    receiptMsg.setCts(IMClient.getInstance().getLastCts());
                    receiptMsg.setDeviceType((byte) 1);
                    // fromUid here comes from AccountManager, while the self-check in the public
                    // sendReceiptRead compared against IMClient's uid.
                    receiptMsg.setFromUid(AccountManager.getInstance().getUid());
                    receiptMsg.setMsgId(item.getMsgId());
                    receiptMsg.setAppId(AccountManager.getInstance().getAppId());
                    // The receipt is addressed to the original sender of the message being
                    // acknowledged.
                    receiptMsg.setToUid(item.getFromUid());
                    receiptMsg.setMsgUuid(item.getMsgUuid());
                    data = receiptMsg.marshall();
                    break;
                case 2:
                    PIMReceiptGroupMsg receiptGroupMsg = new PIMReceiptGroupMsg();
                    receiptGroupMsg.setUri(26279968);
                    receiptGroupMsg.setCts(IMClient.getInstance().getLastCts());
                    receiptGroupMsg.setDeviceType((byte) 1);
                    receiptGroupMsg.setFromUid(AccountManager.getInstance().getUid());
                    receiptGroupMsg.setMsgId(item.getMsgId());
                    receiptGroupMsg.setAppId(AccountManager.getInstance().getAppId());
                    receiptGroupMsg.setToUid(item.getFromUid());
                    // The group form adds the chat id as toGuid; its other fields are set the same
                    // way as in case 1.
                    receiptGroupMsg.setToGuid(item.getChatId());
                    receiptGroupMsg.setMsgUuid(item.getMsgUuid());
                    data = receiptGroupMsg.marshall();
                    break;
            }

            if (data != null) {
                // Both message kinds go out through the same sendTransUp call with short 401. An
                // unhandled category never reaches this call because data stays null.
                IMProtoHandler.sendTransUp((short) 401, data);
            }
        }
    }

}
