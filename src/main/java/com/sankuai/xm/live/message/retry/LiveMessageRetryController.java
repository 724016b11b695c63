/*
 * Tracks sent but unacknowledged messages, keyed by uuid, and resends or fails them on a timer.
 * addLiveMessageRetryInfo records a send and lazily starts a CheckTimeoutTask bound to this
 * controller. checkSendingTimeout resends entries whose interval has passed and reports entries
 * past the retry limit as failed. removeRetryInfo drops an entry and stops the task once the map
 * is empty, and init clears everything. Every read or write of the map and the task reference
 * happens under mRetryLock.
 */
package com.sankuai.xm.live.message.retry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.live.message.CheckTimeoutTask;
import com.sankuai.xm.live.message.LiveMessageManager;
import com.sankuai.xm.live.message.entry.LiveMessageRetryInfo;
import com.sankuai.xm.live.proto.PCRSendRoomMsg;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.HashMap;
import java.util.Map;

public class LiveMessageRetryController {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-595614802234456695L);
    }

    public LiveMessageManager mMessageManager;

    public CheckTimeoutTask mCheckTimeOutTask;

    /**
     * Guards both mMsgRetryInfoMap and mCheckTimeOutTask. The map is a plain HashMap, so any new
     * access must also hold this lock.
     */
    public Object mRetryLock;

    public HashMap<String, LiveMessageRetryInfo> mMsgRetryInfoMap;

    public RetryPolicy mRetryPolicy;

    public LiveMessageRetryController(LiveMessageManager messageManager){
        if(PatchProxy.isSupport(new Object[]{messageManager},this,changeQuickRedirect,5273788))
            PatchProxy.accessDispatch(new Object[]{messageManager},this,changeQuickRedirect,5273788);
        else {
            mRetryLock = new Object();
            mMsgRetryInfoMap = new HashMap<>();
            mRetryPolicy = RetryPolicy.DEFAULT_RETRY_POLICY;
            this.mMessageManager = messageManager;
        }
    }

    /**
     * A new uuid starts at one retry, counting the first send. An existing uuid is bumped only if
     * the clock has not gone backwards since its last send. The task is created here on demand, so
     * after removeRetryInfo empties the map, the next add starts a fresh one.
     */
    public void addLiveMessageRetryInfo(String msgUuid,PCRSendRoomMsg sendRoomMsg){
        if(PatchProxy.isSupport(new Object[]{msgUuid,sendRoomMsg},this,changeQuickRedirect,16013091))
            PatchProxy.accessDispatch(new Object[]{msgUuid,sendRoomMsg},this,changeQuickRedirect,16013091);
        else {
            long now = System.currentTimeMillis();
            synchronized (mRetryLock) {
                if (mCheckTimeOutTask == null) {
                    mCheckTimeOutTask = new CheckTimeoutTask(this);
                    ThreadPoolScheduler.getInstance().runOnQueueThread(31, mCheckTimeOutTask);
                }
                if (mMsgRetryInfoMap.containsKey(msgUuid)) {
                    LiveMessageRetryInfo retryInfo = mMsgRetryInfoMap.get(msgUuid);
                    if (now >= retryInfo.lastSendStamp) {
                        retryInfo.lastSendStamp = now;
                        retryInfo.retries++;
                    }
                } else {
                    LiveMessageRetryInfo liveMessageRetryInfo = new LiveMessageRetryInfo();
                    liveMessageRetryInfo.retries = 1;
                    liveMessageRetryInfo.msgUuid = msgUuid;
                    liveMessageRetryInfo.lastSendStamp = now;
                    liveMessageRetryInfo.liveMsg = sendRoomMsg;
                    mMsgRetryInfoMap.put(msgUuid, liveMessageRetryInfo);
                }
            }
        }
    }

    /**
     * With the default policy of 3 retries and 10000 ms, an entry added at t=0 has retries 1.
     * Checks at or after 10000, 20000 and 30000 resend it and raise retries to 2, 3 and 4. The
     * next check then sees 4 > 3 and reports failure. That gives the first send plus three
     * resends.
     */
    public void checkSendingTimeout(){
        if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,14972948)){
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,14972948);
            return;
        }
        boolean ifPopLc = false;
        long now = System.currentTimeMillis();

        synchronized (mRetryLock){
            for(Map.Entry<String, LiveMessageRetryInfo> entry: mMsgRetryInfoMap.entrySet()){
                LiveMessageRetryInfo retryInfo = entry.getValue();
                // A null value is reported failed by its key. This loop never removes entries, so
                // an entry stays and is checked again until removeRetryInfo or init drops it.
                if(retryInfo == null){
                    handleSendFailed(entry.getKey());
                    continue;
                }
                if(retryInfo.retries > mRetryPolicy.getRetryNum()){
                    handleSendFailed(retryInfo.msgUuid);
                    // The flag is set only for entries past the retry limit, not for null entries,
                    // so only a real exhaustion triggers the connection probe.
                    ifPopLc = true;
                }else if(now >= retryInfo.lastSendStamp + mRetryPolicy.getRetryInterval()){
                    retryInfo.retries++;
                    retryInfo.lastSendStamp = now;
                    //直接调用消息处理模块进行重试
                    mMessageManager.autoResendMessage(retryInfo.liveMsg.getMessage(),retryInfo.msgUuid);
                }
            }
        }
        // quickDetect runs after the synchronized block, so the probe does not run while
        // mRetryLock is held, and it runs at most once per check.
        if(ifPopLc){
            mMessageManager.getConnectionClient().quickDetect();
        }

    }

    /**
     * Returns the removed info, or null for an unknown uuid. Stopping the task when the map
     * empties means the timer runs only while messages are pending.
     */
    public LiveMessageRetryInfo removeRetryInfo(String msgUuid){
        if(PatchProxy.isSupport(new Object[]{msgUuid},this,changeQuickRedirect,12981473))
            return (LiveMessageRetryInfo) PatchProxy.accessDispatch(new Object[]{msgUuid},this,changeQuickRedirect,12981473);
        LiveMessageRetryInfo retryInfo = null;
        synchronized (mRetryLock){
            retryInfo = mMsgRetryInfoMap.remove(msgUuid);
            if(mMsgRetryInfoMap.isEmpty() && mCheckTimeOutTask != null){
                mCheckTimeOutTask.stopTask();
                mCheckTimeOutTask = null;
            }
        }
        return retryInfo;
    }

    /**
     * Reports code 1 and message id 0 for the uuid to the message manager. The entry itself is not
     * removed here.
     */
    private void handleSendFailed(String msgUuid){
        if(PatchProxy.isSupport(new Object[]{msgUuid},this,changeQuickRedirect,3061845)){
            PatchProxy.accessDispatch(new Object[]{msgUuid},this,changeQuickRedirect,3061845);
            return;
        }
        mMessageManager.onPLiveMessageSendRes(1,msgUuid,0L);
    }

    /**
     * The policy's int interval in milliseconds, widened to long.
     */
    public long getRetryInterval(){
        if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,11222651))
            return (Long) PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,11222651);
        return mRetryPolicy.getRetryInterval();
    }

    /**
     * Discards all pending entries without reporting any failure and stops the task. A later add
     * starts a new task.
     */
    public void init(){
        if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,7038703))
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,7038703);
        else {
            synchronized (mRetryLock) {
                mMsgRetryInfoMap.clear();
                if (mCheckTimeOutTask != null) {
                    mCheckTimeOutTask.stopTask();
                    mCheckTimeOutTask = null;
                }
            }
        }
    }

    /**
     * A null policy is ignored and the current one kept. Existing entries keep their counts and
     * are judged against the new limits at the next check.
     */
    public void setRetryPolicy(RetryPolicy retryPolicy){
        if(PatchProxy.isSupport(new Object[]{retryPolicy},this,changeQuickRedirect,4632716))
            PatchProxy.accessDispatch(new Object[]{retryPolicy},this,changeQuickRedirect,4632716);
        else if(retryPolicy != null)
            mRetryPolicy = retryPolicy;
    }
}
