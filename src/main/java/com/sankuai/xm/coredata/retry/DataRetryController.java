/*
 * Keeps outgoing DataMessage objects on a retry timer. addTimer stores a message under the key
 * "data:" plus its UUID, and getDataMessage and removeTimer rebuild that key to find or drop the
 * entry. The inherited DataRetryImpl calls back into onRetry and onTimeout because the constructor
 * registers this object as its listener. A retry resends the message through the shared
 * DataMessageProcessor, and a timeout reports a send result to that same processor.
 */
package com.sankuai.xm.coredata.retry;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.coredata.bean.DataMessage;
import com.sankuai.xm.coredata.processor.DataMessageProcessor;
import com.sankuai.xm.login.net.taskqueue.DataRetryImpl;

public class DataRetryController extends DataRetryImpl implements DataRetryImpl.IRetryListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by both callbacks: onRetry resends through it and onTimeout reports to it. A null
     * processor would therefore throw once a timer fires.
     */
    private DataMessageProcessor mDataMessageProcessor;

    static {
        b.a("e48df5577f12b409140572e51520f970");
    }

    public DataRetryController(DataMessageProcessor dataMessageProcessor) {
        Object[] objArr = {dataMessageProcessor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this call, accessDispatch handles it and the
        // constructor returns without storing the processor or registering the listener.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b0a1d4739b8d27eb089de5c6d6a8dfd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b0a1d4739b8d27eb089de5c6d6a8dfd3");
            return;
        }
        this.mDataMessageProcessor = dataMessageProcessor;
        // Registers this object as the listener, so the base class's retry and timeout callbacks
        // arrive at the methods below.
        registerListener(this);
    }

    public void addTimer(DataMessage dataMessage) {
        Object[] objArr = {dataMessage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "2641eec04b30ed06ab22990406c95585", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "2641eec04b30ed06ab22990406c95585");
        } else if (dataMessage != null) {
            RetryInfo retryInfo = new RetryInfo();
            retryInfo.key = "data:" + dataMessage.getMsgUuid();
            retryInfo.obj = dataMessage;
            retryInfo.interval = 30000L;
            retryInfo.curRetries = 0;
            retryInfo.totalRetries = 0;
            addTimer(retryInfo);
        }
    }

    public DataMessage getDataMessage(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "234908f623b8fe8761f271492d068afc", 4611686018427387904L)) {
            return (DataMessage) PatchProxy.accessDispatch(objArr, this, redirect, false, "234908f623b8fe8761f271492d068afc");
        }
        // An empty UUID returns null without a lookup. Callers pass the bare UUID, because the
        // prefix is added here just as in addTimer.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        RetryInfo retryInfo = getRetryInfo("data:" + str);
        if (retryInfo == null) {
            return null;
        }
        // A missing entry, or an entry whose object is not a DataMessage, gives null.
        if (retryInfo.obj instanceof DataMessage) {
            return (DataMessage) retryInfo.obj;
        }
        return null;
    }

    public void removeTimer(DataMessage dataMessage) {
        Object[] objArr = {dataMessage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "34886097118a33594213d17cce518af9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "34886097118a33594213d17cce518af9");
        } else if (dataMessage != null) {
            // Uses the same key format as addTimer. If the prefix changed in only one place,
            // stored entries could no longer be found or removed.
            removeTimer("data:" + dataMessage.getMsgUuid());
        }
    }

    @Override // com.sankuai.xm.login.net.taskqueue.DataRetryImpl.IRetryListener
    public void onRetry(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "79799f9f8d7558941ff21661ec8182bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "79799f9f8d7558941ff21661ec8182bf");
        } else if (obj instanceof DataMessage) {
            DataMessage dataMessage = (DataMessage) obj;
            this.mDataMessageProcessor.sendDataMessage(dataMessage);
        }
    }

    @Override // com.sankuai.xm.login.net.taskqueue.DataRetryImpl.IRetryListener
    public void onTimeout(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "02ec7b5ba00a4d7d61c76a6cd10a998a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "02ec7b5ba00a4d7d61c76a6cd10a998a");
        } else if (obj instanceof DataMessage) {
            DataMessage dataMessage = (DataMessage) obj;
            // Reports the fixed code 10020 for the message's UUID, with 0 as the third argument
            // and the message's cts.
            this.mDataMessageProcessor.onSendDataMessageResult(10020, dataMessage.getMsgUuid(), 0L, dataMessage.getCts());
        }
    }
}
