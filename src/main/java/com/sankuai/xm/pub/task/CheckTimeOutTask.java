/*
 * Runs the send helper's timeout check every ten seconds by posting itself back to the shared
 * worker after each pass.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.protobase.ProtoLPWorker;
import com.sankuai.xm.pub.PubMgr;

/**
 * 检测消息是否超时的任务类
 */
public class CheckTimeOutTask implements Runnable{
    /**
     * Delay in milliseconds: 10 * 1000 = 10000, or ten seconds.
     */
    private static final int INTERVAL = 10 * 1000;
    private PubMgr mPubMgr = null;
    private boolean mStopped = false;

    public CheckTimeOutTask(PubMgr aPubMgr){
        mPubMgr = aPubMgr;
    }

    public void start(){
        mStopped = false;
    }

    /**
     * The flag is read only when run() starts, so the next pass does nothing and posts no further
     * pass, ending the loop.
     */
    public void stop(){
        mStopped = true;
    }

    @Override
    public void run() {
        if (!mStopped) {
            mPubMgr.getSendHelper().checkTimeOut();
            // Reposting is what makes this repeat. start() only clears the flag and schedules
            // nothing.
            ProtoLPWorker.getInstance().post(this, INTERVAL);
        }
    }
}
