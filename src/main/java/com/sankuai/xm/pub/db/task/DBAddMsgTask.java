/*
 * Stores one message through the message table, then may acknowledge it or report it back. The
 * three constructors fill different optional collaborators, and run checks each one. The
 * one-argument form therefore only stores the message, the MessageSwitch form may acknowledge it,
 * and the PubMgr form may report the send result.
 */
package com.sankuai.xm.pub.db.task;

import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.switchs.MessageSwitch;

public class DBAddMsgTask implements Runnable {
    private PubMsgInfo mMsgInfo = null;
    private boolean mSendCallBack = false;
    private PubMgr mImMgr = null;
    private MessageSwitch mMsgSwitch = null;

    public DBAddMsgTask(PubMsgInfo msgInfo) {
        mMsgInfo = msgInfo;
    }

    public DBAddMsgTask(PubMgr pubMgr, PubMsgInfo msgInfo, boolean callBack) {
        mImMgr = pubMgr;
        mMsgInfo = msgInfo;
        mSendCallBack = callBack;
    }

    public DBAddMsgTask(MessageSwitch pMsgSwitch, PubMsgInfo msgInfo) {
        mMsgInfo = msgInfo;
        mMsgSwitch = pMsgSwitch;
    }

    @Override
    public void run() {
        int addResult = DBService.getInstance().getMsgTable().addMsg(mMsgInfo);
        // The acknowledgement needs both a switch and an add result of exactly 1; any other result
        // skips it.
        if (mMsgSwitch != null && addResult == 1) {
            //本次真实 insert 的消息
            mMsgSwitch.onAckMessage(mMsgInfo.msgId, mMsgInfo.sender, mMsgInfo.category);
        }

        // This callback does not depend on addResult, so it fires even when the insert did not add
        // a row.
        if (mSendCallBack && mImMgr != null) {
            mImMgr.getSDK().getListener().onSendPubMessageRes(PubMsgHelper.msgInfo2IMMessage(mMsgInfo));
        }
    }
}
