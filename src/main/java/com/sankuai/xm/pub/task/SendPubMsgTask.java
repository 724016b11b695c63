/*
 * Sends one outgoing packet through the manager when run, choosing the send path by the packet's
 * category.
 */
package com.sankuai.xm.pub.task;

import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubSendPacketInfo;

import java.util.Arrays;

/**
 * 发送消息的任务类
 */
public class SendPubMsgTask implements Runnable{
    private PubMgr mPubMgr = null;
    private PubSendPacketInfo mInfo = null;
    private byte[] mMsg = null;

    public SendPubMsgTask(PubMgr aPubMgr, PubSendPacketInfo aInfo, byte[] aMsg){
        mPubMgr = aPubMgr;
        mInfo = aInfo;
        // The bytes are copied so that changes the caller makes later do not affect what is sent.
        // A null array throws NullPointerException here.
        mMsg = Arrays.copyOf(aMsg, aMsg.length);
    }

    @Override
    public void run() {
        // category 1 is sent as a customer service (KF) message
        if(mInfo.category == 1) {
            mPubMgr.sendKFMsg(mInfo, mMsg);
        } else {
            // Every category other than 1 uses the normal send path.
            mPubMgr.sendMsg(mInfo, mMsg);
        }
    }
}
