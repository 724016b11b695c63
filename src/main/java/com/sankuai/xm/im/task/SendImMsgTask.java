package com.sankuai.xm.im.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.IMSendPacketInfo;

import java.util.Arrays;

/**
 * Sends one one-to-one message: its header and the body the handler marshalled.
 */
public class SendImMsgTask implements Runnable {
    private IMMgr mIMMgr = null;
    private IMSendPacketInfo mInfo = null;
    private byte[] mMsg = null;

    public SendImMsgTask(IMMgr imMgr, IMSendPacketInfo info, byte[] msg) {
        mIMMgr = imMgr;
        mInfo = info;
        mMsg = msg == null ? null : Arrays.copyOf(msg, msg.length);
    }

    @Override
    public void run() {
        mIMMgr.sendIMMsg(mInfo, mMsg);
    }
}
