package com.sankuai.xm.im.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.IMSendPacketInfo;

import java.util.Arrays;

/**
 * Sends one group message: its header and the body the handler marshalled.
 */
public class SendGrpIMMsgTask implements Runnable {
    private IMMgr mIMMgr = null;
    private IMSendPacketInfo mInfo = null;
    private byte[] mMsg = null;

    public SendGrpIMMsgTask(IMMgr imMgr, IMSendPacketInfo info, byte[] msg) {
        mIMMgr = imMgr;
        mInfo = info;
        mMsg = msg == null ? null : Arrays.copyOf(msg, msg.length);
    }

    @Override
    public void run() {
        mIMMgr.sendGrpIMMsg(mInfo, mMsg);
    }
}
