package com.sankuai.xm.im.task;

import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;

import java.util.ArrayList;

/**
 * Tells the listener of a batch of received messages; an empty batch is not reported.
 */
public class CBOnRecvMessageTask implements Runnable {
    private IMMgr mIMMgr = null;
    private ArrayList<IMMessage> mMsgs = null;

    public CBOnRecvMessageTask(IMMgr imMgr, ArrayList<IMMessage> msgs) {
        mIMMgr = imMgr;
        mMsgs = msgs;
    }

    @Override
    public void run() {
        if (mMsgs != null && !mMsgs.isEmpty()) {
            mIMMgr.getSDK().getListener().onRecvMessage(mMsgs);
        }
    }
}
