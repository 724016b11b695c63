/*
 * Schedules resend timers for outgoing data messages through the inherited RetryImpl and routes
 * the timer callbacks back to a DataMessageProcessor. The constructor registers this object as its
 * own retry listener, so onRetry asks the processor to resend and onTimeout reports a send
 * timeout. Timers are keyed by message uuid, so removeMsgTimer must be given the same uuid that
 * addMsgTimer used.
 */
package com.sankuai.xm.coredata.processor;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.coredata.bean.BaseDataMsg;
import com.sankuai.xm.coredata.bean.TTMessage;
import com.sankuai.xm.login.net.taskqueue.RetryImpl;

public class DataRetryController extends RetryImpl implements RetryImpl.IRetryListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5804575535997933346L);
    }

    public DataMessageProcessor mDataMessageProcessor;

    public DataRetryController(DataMessageProcessor processor) {
        Object[] objArr = {processor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With an active Robust patch redirect the patched body runs instead, which leaves the
        // field and the listener unset here.
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13987039)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13987039);
        } else {
            mDataMessageProcessor = processor;
            // Makes the inherited timers call onRetry and onTimeout on this same object.
            registerListener(this);
        }
    }

    public void addMsgTimer(BaseDataMsg msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3336882)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3336882);
            return;
        }
        if (msg == null) {
            return;
        }
        RetryInfo retryInfo = new RetryInfo();
        retryInfo.key = msg.getMsgUuid();
        retryInfo.obj = msg;
        // Each attempt waits 30 * 1000 = 30000; a TTMessage gets 6 retries, while any other
        // BaseDataMsg gets 0, counting from 0.
        retryInfo.interval = 30 * 1000L;
        retryInfo.curRetries = 0;
        retryInfo.totalRetries = msg instanceof TTMessage ? 6 : 0;
        addTimer(retryInfo);
    }

    @Override
    public void onRetry(String key, Object obj) {
        Object[] objArr = {key, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6130501)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6130501);
        } else if (obj instanceof BaseDataMsg) {
            // Only a BaseDataMsg payload is resent; any other object, or null, is dropped.
            mDataMessageProcessor.resendMessage((BaseDataMsg) obj);
        }
    }

    @Override
    public void onTimeout(String key, Object obj) {
        Object[] objArr = {key, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4026405)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4026405);
        } else if (obj instanceof BaseDataMsg) {
            BaseDataMsg msg = (BaseDataMsg) obj;
            // 10020: send timeout result code
            mDataMessageProcessor.onSendMessageResult(10020, msg.getMsgUuid(), 0L, msg.getCts());
       }
    }

    public <T> T removeMsgTimer(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2514727)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2514727);
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A null or empty key and an unknown key both yield null. The cast to T is unchecked, so a
        // wrong expected type fails only where the caller assigns the result.
        RetryInfo info = removeTimer(key);
        if (info == null) {
            return null;
        }
        T msg = (T) info.obj;
        return msg;
    }
}
