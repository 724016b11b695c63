/*
 * Sends and receives location messages in one step, with no upload stage. sendGPS(PubMessage)
 * throttles and builds a record from PubGPSInfo. The private sendGPS then stores it, updates the
 * chat list and queues a PPubGPSInfo packet built from the record's integer coordinates. Incoming
 * messages are deduplicated by uuid before being stored and announced.
 */
package com.sankuai.xm.pub.switchs;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubGPSInfo;
import com.sankuai.xm.pub.PubGPSInfo;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddMsgTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;

/**
 * 发送GPS相关消息
 */
public class GPSMsgSwitch implements MessageSwitch {
    private PubMgr mPubMgr = null;

    public GPSMsgSwitch(PubMgr pubMgr) {
        this.mPubMgr = pubMgr;
    }

    @Override
    public int sendMessage(PubMessage message) {
        return sendGPS(message);
    }

    @Override
    public int resendMessage(PubMsgInfo msgInfo) {
        // Always returns 0: there is no throttle check, only a fresh sstamp before the record is
        // stored and sent again.
        int code = 0;

        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        sendGPS(msgInfo);

        return code;
    }

    @Override
    public void onRecMessage(PubMsgInfo msgInfo) {
        // A redelivered uuid is acknowledged but not stored or notified a second time.
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null) {
            mPubMgr.ackOnePubMsgOrSync(msgInfo.msgId, msgInfo.sender, msgInfo.category);
            PubLog.log("GPSMsgSwitch.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);
            return;
        }

        msgInfo.fileStatus = 14;
        msgInfo.flag = 4095;
        DBAddMsgTask task = new DBAddMsgTask(this, msgInfo);
        PubWorker.getInstance().post(task);

        mPubMgr.updateChatList(msgInfo);
        mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    @Override
    public void onAckMessage(long msgId, long msgIndex, int category) {
        mPubMgr.ackOnePubMsgOrSync(msgId, msgIndex, category);
    }

    public int sendGPS(PubMessage message) {
        int code = 0;
        long nowTime = System.currentTimeMillis();
        // Returns 4 when throttled and 0 otherwise; nowTime is recorded only after a send is
        // queued.
        if (mPubMgr.isSendFrequency(nowTime)) {
            code = 4;
        } else {
            PubMsgInfo msgInfo = createGPSMsgInfo((PubGPSInfo) message.body);
            msgInfo.pubUid = message.pubUid;
            msgInfo.peerUid = message.peerUid;
            msgInfo.category = message.category;
            msgInfo.extension = message.extension;

            sendGPS(msgInfo);

            mPubMgr.setLastSendTs(nowTime);
        }
        return code;
    }

    private void sendGPS(PubMsgInfo msgInfo) {
        msgInfo.msgStatus = 3;
        // fileStatus goes straight to 4 because a location has nothing to upload.
        msgInfo.fileStatus = 4;
        msgInfo.flag = 4095;

        DBAddMsgTask task = new DBAddMsgTask(mPubMgr, msgInfo, true);
        PubWorker.getInstance().post(task);

        mPubMgr.updateChatList(msgInfo);

        PPubGPSInfo gpsInfo = new PPubGPSInfo();
        gpsInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        // Coordinates go out as the scaled integers stored by createGPSMsgInfo, not as degrees.
        gpsInfo.longitude = msgInfo.reserve32_1;
        gpsInfo.latitude = msgInfo.reserve32_2;
        gpsInfo.name = msgInfo.content_reserve1;

        sendMsg(msgInfo, gpsInfo.marshall());
    }

    private void sendMsg(PubMsgInfo msgInfo, byte[] data) {
        PubSendPacketInfo request = PubMsgHelper.pubMsgInfo2PacketInfo(msgInfo);
        SendPubMsgTask sendPubMsgTask = new SendPubMsgTask(mPubMgr, request, data);
        PubWorker.getInstance().post(sendPubMsgTask);
    }

    private PubMsgInfo createGPSMsgInfo(PubGPSInfo gpsInfo) {
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.msgtype = 9;
        msgInfo.sender = mPubMgr.getMyUid();
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mPubMgr.getMsgUUID();
        msgInfo.dir = 0;

        // Degrees are scaled by 1e6 and truncated toward zero: 121.5 becomes 121500000, and
        // 0.0000009 becomes 0. Even 180 degrees gives 180000000, well inside int range.
        msgInfo.reserve32_1 = (int) (gpsInfo.longitude * 1e6);
        msgInfo.reserve32_2 = (int) (gpsInfo.latitude * 1e6);
        // A location carries no file, so content stays empty rather than null.
        msgInfo.content = "";//默认空
        msgInfo.content_reserve1 = gpsInfo.name;
        return msgInfo;
    }
}
