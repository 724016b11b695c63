/*
 * Builds outgoing and incoming file-message records and queues their protocol packets. A send
 * builds a PubMsgInfo from the PubFileInfo body. The private sendFile then stores it, updates the
 * chat list, and either uploads the local file or sends the file-info packet at once when a url is
 * already present. onUploadFileRes handles an upload result: it marks the message failed or goes
 * on to sendPIMFileInfo. The url in content_reserve3 picks the path throughout, so
 * createFileMsgInfo, sendFile and sendPIMFileInfo must agree on which slot holds which field.
 */
package com.sankuai.xm.pub.switchs;

import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.pub.PPubFileInfo;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubFileInfo;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddMsgTask;
import com.sankuai.xm.pub.db.task.DBUpdateMsgTask;
import com.sankuai.xm.pub.http.task.UploadFileTask;
import com.sankuai.xm.pub.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;

import java.io.File;

/**
 * 发送文件相关消息
 */
public class FileMsgSwitch implements MessageSwitch {
    private PubMgr mPubMgr = null;

    public FileMsgSwitch(PubMgr pubMgr) {
        this.mPubMgr = pubMgr;
    }

    public PubMgr getPubMgr() {
        return mPubMgr;
    }

    @Override
    public int sendMessage(PubMessage message) {
        return sendFile(message);
    }

    @Override
    public int resendMessage(PubMsgInfo msgInfo) {
        // Returns 3 when the local file at content is gone, else 0; unlike sendMessage it skips
        // the send-frequency check and only refreshes sstamp before sending the same record again.
        int code = 0;
        File file = new File(msgInfo.content);

        if (!file.exists()) {
            code = 3;
        } else {
            msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
            sendFile(msgInfo);
        }

        return code;
    }

    @Override
    public void onRecMessage(PubMsgInfo msgInfo) {
        // A uuid already in the message table is acknowledged but neither stored nor reported
        // again, so a redelivered message does not appear twice.
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null) {
            mPubMgr.ackOnePubMsgOrSync(msgInfo.msgId, msgInfo.sender, msgInfo.category);
            PubLog.log("FileMsgSwitch.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgid=" + msgInfo.msgId);
            return;
        }

        // Content becomes a cache path under the pub folder, named from the remote url, before the
        // record is saved.
        msgInfo.content = mPubMgr.getPubFolder() + FileUtils.getCacheFileName(msgInfo.content_reserve3);
        msgInfo.flag = 4095;
        msgInfo.fileStatus = 11;

        DBAddMsgTask addMsgTask = new DBAddMsgTask(this, msgInfo);
        PubWorker.getInstance().post(addMsgTask);

        mPubMgr.updateChatList(msgInfo);
        mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    @Override
    public void onAckMessage(long msgId, long msgIndex, int category) {
        mPubMgr.ackOnePubMsgOrSync(msgId, msgIndex, category);
    }

    /**
     * Returns 4 when throttled, 3 for a missing local file, 5 for one over 31457280 bytes, 14 for
     * a url without a path, otherwise 0.
     */
    public int sendFile(PubMessage message) {
        int code = 0;
        long nowTime = System.currentTimeMillis();
        if (mPubMgr.isSendFrequency(nowTime)) {
            code = 4;
        } else {
            PubFileInfo fileInfo = (PubFileInfo) message.body;
            long size = fileInfo.size;
            File file;
            // Without a url the file must exist locally and its real length replaces the given
            // size; a 31457281-byte file returns 5 before any record is made. With a url the
            // declared size is kept.
            if (!isForwardMessage(fileInfo.url)) {
                file = new File(fileInfo.path);
                if (!file.exists()) {
                    return 3;
                }
                size = file.length();
                if (file.length() > 31457280L) {
                    return 5;
                }
            } else {
                if (TextUtils.isEmpty(fileInfo.path)) {
                    return 14;
                }
            }

            PubMsgInfo msgInfo = createFileMsgInfo((PubFileInfo) message.body, size);
            msgInfo.pubUid = message.pubUid;
            msgInfo.peerUid = message.peerUid;
            msgInfo.category = message.category;
            msgInfo.extension = message.extension;

            sendFile(msgInfo);

            // Only a queued send records nowTime; the early returns leave the last send time
            // unchanged.
            mPubMgr.setLastSendTs(nowTime);
        }

        return code;
    }

    private void sendFile(PubMsgInfo msgInfo) {
        // A url means the file needs no upload, so fileStatus starts at 4 and the packet goes out
        // directly; otherwise it starts at 1 and an upload is queued first.
        boolean isForwardMessage = isForwardMessage(msgInfo.content_reserve3);

        msgInfo.msgStatus = 3;
        msgInfo.flag = 4095;
        if (!isForwardMessage) {
            msgInfo.fileStatus = 1;
        } else {
            msgInfo.fileStatus = 4;
        }

        // The record is saved and the chat list updated before the upload or packet is queued, so
        // the message shows while sending is still pending.
        DBAddMsgTask addMsgTask = new DBAddMsgTask(mPubMgr, msgInfo, true);
        PubWorker.getInstance().post(addMsgTask);

        mPubMgr.updateChatList(msgInfo);

        if (!isForwardMessage) {
            short appId = LoginMyInfo.getInstance().getAppId();
            UploadFileTask uploadFileTask = new UploadFileTask(this, msgInfo, mPubMgr.getMyUid(), appId, LoginMyInfo.getInstance().getCookie());
            AsyncExecutor.getInstance().post(uploadFileTask);
        } else {
            sendPIMFileInfo(msgInfo);
        }
    }

    public void sendPIMFileInfo(PubMsgInfo msgInfo) {
        PPubFileInfo fileInfo = new PPubFileInfo();
        fileInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        fileInfo.url = msgInfo.content_reserve3;
        fileInfo.id = msgInfo.reserve_string1;
        fileInfo.name = msgInfo.content_reserve1;
        fileInfo.format = msgInfo.content_reserve2;
        // Size narrows to int; local files are capped at 31457280 bytes, which fits. id comes from
        // reserve_string1, which createFileMsgInfo never sets.
        fileInfo.size = (int) msgInfo.reserve64_1;
        fileInfo.token = msgInfo.reserve_string3;

        sendMsg(msgInfo, fileInfo.marshall());
    }

    //上传结果：成功(4)时发送文件信息包；失败(3)时标记发送失败并回调
    public void onUploadFileRes(int fileStatus, PubMsgInfo msgInfo) {
        // Any other fileStatus is ignored; on failure the database update is posted before the
        // status callback.
        if (fileStatus == 3) {
            msgInfo.msgStatus = 4;
            msgInfo.fileStatus = 3;
            msgInfo.flag = 6;

            DBUpdateMsgTask task = new DBUpdateMsgTask(msgInfo);
            PubWorker.getInstance().post(task);

            CBOnSendMessageStatusTask cbTask = new CBOnSendMessageStatusTask(mPubMgr, msgInfo.msgUuid, 4, 3);
            PubWorker.getInstance().post(cbTask);
            LogRecordUtils.logEvent("sender", "cmid", msgInfo.msgUuid);
        } else if (fileStatus == 4) {
            msgInfo.msgStatus = 3;
            msgInfo.fileStatus = 4;
            msgInfo.flag = 4095;
            DBUpdateMsgTask task = new DBUpdateMsgTask(msgInfo);
            PubWorker.getInstance().post(task);

            sendPIMFileInfo(msgInfo);
        }
    }

    /**
     * Converts the record to packet info and queues it with the marshalled body on PubWorker.
     */
    private void sendMsg(PubMsgInfo msgInfo, byte[] data) {
        PubSendPacketInfo request = PubMsgHelper.pubMsgInfo2PacketInfo(msgInfo);
        SendPubMsgTask sendPubMsgTask = new SendPubMsgTask(mPubMgr, request, data);
        PubWorker.getInstance().post(sendPubMsgTask);
    }

    /**
     * True for any non-null, non-empty url.
     */
    private boolean isForwardMessage(String url) {
        boolean isForwardMessage = false;
        if (url != null && !TextUtils.isEmpty(url)) {
            isForwardMessage = true;
        }
        return isForwardMessage;
    }

    /**
     * Maps PubFileInfo into generic slots (path to content, name, format and url to
     * content_reserve1 to 3, token to reserve_string3, size to reserve64_1), which later steps
     * read back.
     */
    private PubMsgInfo createFileMsgInfo(PubFileInfo fileInfo, long size) {
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.msgtype = 8;
        msgInfo.sender = mPubMgr.getMyUid();
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mPubMgr.getMsgUUID();
        msgInfo.dir = 0;

        msgInfo.content = fileInfo.path;
        msgInfo.content_reserve1 = fileInfo.name;
        msgInfo.content_reserve2 = fileInfo.format;
        msgInfo.content_reserve3 = fileInfo.url;
        msgInfo.reserve_string3 = fileInfo.token;
        msgInfo.reserve64_1 = size;
        return msgInfo;
    }
}
