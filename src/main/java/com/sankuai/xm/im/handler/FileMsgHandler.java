/*
 * Sends and receives file messages for one-to-one and group chats through a shared IMMgr. To send,
 * it checks the send rate and the file, builds a MsgInfo and stores it as sending. It then either
 * uploads the local file with UploadFileTask on AsyncExecutor, or, when the file info already has
 * a url, sends the file packet at once. onUploadFileRes takes the upload result, saves the new
 * status and sends the packet on success. Incoming messages are dropped and acked if their uuid is
 * already stored; otherwise they get a local cache path, are saved, added to the chat list and
 * passed to the client.
 */
package com.sankuai.xm.im.handler;

import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.IMFileInfo;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.IMSendPacketInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBAddMsgTask;
import com.sankuai.xm.im.http.task.UploadFileTask;
import com.sankuai.xm.im.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.im.task.SendGrpIMMsgTask;
import com.sankuai.xm.im.task.SendImMsgTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.im.PIMFileInfo;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;

/**
 * Both send paths share validation and state handling, and the same MsgInfo fields carry the file
 * data from send through upload to the outgoing packet.
 */
public class FileMsgHandler implements IMsgHandler{
    public FileMsgHandler(IMMgr imMgr) {
        this.mIMMgr = imMgr;
    }

    public IMMgr getIMMgr(){
        return mIMMgr;
    }

    @Override
    public int sendMessage(IMMessage imMessage) {
        // For a one-to-one message, a peerAppid of 0 is replaced by the logged-in user's app id
        // before sending; group messages do not use it.
        if(!imMessage.isGroup){
            if(imMessage.peerAppid == 0){
                imMessage.peerAppid = LoginMyInfo.getInstance().getAppId();
            }
            // The body must be an IMFileInfo, or the cast throws ClassCastException.
            return sendFile(imMessage.peerAppid, imMessage.chatId, imMessage.extension, (IMFileInfo)imMessage.body);
        }
        else{
            return sendGrpFile(imMessage.chatId, imMessage.extension, (IMFileInfo)imMessage.body);
        }
    }

    @Override
    public int resendMessage(MsgInfo msgInfo) {
        // retCode is never changed, so this returns 0 unless the file at content is missing (3).
        // The send-rate check is skipped, and the message keeps its uuid but gets a new sstamp.
        int retCode = 0;

        if(!(new File(msgInfo.content)).exists()){
            return 3;
        }

        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        // Upload versus direct send is decided again from content_reserve3, so a resent message
        // takes the same path as the first send.
        sendFileDefault(msgInfo);

        return retCode;
    }

    @Override
    public void onRecvMessage(MsgInfo msgInfo) {
        // A uuid that is already in the table means a repeat delivery: it is acked with type 1 and
        // dropped, so no second row or client notification is made.
        if(DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null){
            mIMMgr.ackOneMsg(1, msgInfo.msgId);
            IMLog.log("FileMsgHandler.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgid=" + msgInfo.msgId);
            return;
        }

        // 已接收到，未下载文件地址
        msgInfo.content = mIMMgr.getIMFolder() + FileUtils.getCacheFileName(msgInfo.content_reserve3);
        msgInfo.flag = -1;
        msgInfo.fileStatus = 11;

        // 添加到DB
        DBAddMsgTask addMsgTask = new DBAddMsgTask(this, msgInfo);
        ProtoWorker.getInstance().post(addMsgTask);

        // update session list
        mIMMgr.updateChatList(msgInfo);
        // notify client.
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msgInfo) {
        // Group version of onRecvMessage: it checks the group table and acks with type 2.
        if(DBService.getInstance().getGrpMsgTable().getGrpMsg(msgInfo.msgUuid) != null){
            mIMMgr.ackOneMsg(2, msgInfo.msgId);
            IMLog.log("FileMsgHandler.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgid=" + msgInfo.msgId);
            return;
        }

        // 已接收到，未下载文件地址
        msgInfo.content = mIMMgr.getIMFolder() + FileUtils.getCacheFileName(msgInfo.content_reserve3);
        msgInfo.flag = -1;
        msgInfo.fileStatus = 11;

        // 添加到DB
        DBAddGrpMsgTask addGrpMsgTask = new DBAddGrpMsgTask(this, msgInfo);
        ProtoWorker.getInstance().post(addGrpMsgTask);

        // update session list
        mIMMgr.updateChatList(msgInfo);
        // notify client.
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    @Override
    public void onAckMessage(int ackType, long msgId) {
        mIMMgr.ackOneMsg(ackType, msgId);
    }

    public int sendFile(short appid, long rcvUid, String extension, IMFileInfo fileInfo) {
        long now = System.currentTimeMillis();
        // A send blocked by the rate limit returns 4 before any file check. setLastSendTs runs
        // only on the path that returns 0, so rejected attempts do not restart the window.
        if(mIMMgr.isSendFrequency(now)){
            return 4;
        }

        // 是否走存储转发
        boolean bForward = isForwardMessage(fileInfo.url);
        if(!bForward){
            File fileIn = new File(fileInfo.path);
            if(!fileIn.exists()){
                return 3;
            }
            // 文件太大时拒绝发送
            fileInfo.size = (int)fileIn.length();
            if(fileIn.length() > 31457280L){
                return 5;
            }
        }
        else{
            if(TextUtils.isEmpty(fileInfo.path)){
                return 14;
            }
        }

        // build msginfo
        MsgInfo msgInfo = createFileMsgInfo(fileInfo);
        msgInfo.recver = rcvUid;
        msgInfo.slId = rcvUid;
        msgInfo.peerAppid = appid;
        // category 1 later selects the one-to-one message table and SendImMsgTask.
        msgInfo.category = 1;  // 单聊
        msgInfo.extension = extension;

        // send
        sendFileDefault(msgInfo);

        // 发消息成功后才更新上次发消息时间
        mIMMgr.setLastSendTs(now);
        return 0;
    }

    private void sendFileDefault(MsgInfo msgInfo){
        boolean bForward = isForwardMessage(msgInfo.content_reserve3);
        // Forwarded messages start at fileStatus 4, the same value onUploadFileRes sets after a
        // successful upload, because they have nothing to upload.
        msgInfo.msgStatus = 3;        // 发送中
        msgInfo.flag = -1;            // 默认
        if(!bForward) {
            msgInfo.fileStatus = 1;
        }
        else{
            msgInfo.fileStatus = 4;
        }

        // 发消息前，先写入DB，状态为发送中
        addMsg2DB(msgInfo, true);

        // update session list
        mIMMgr.updateChatList(msgInfo);

        // 上传文件
        if(!bForward){
            short appId = LoginMyInfo.getInstance().getAppId();
            // The handler itself is passed to the upload task; onUploadFileRes handles result
            // codes 3 and 4.
            UploadFileTask uploadFileTask = new UploadFileTask(this, msgInfo, msgInfo.sender, appId, LoginMyInfo.getInstance().getCookie());
            AsyncExecutor.getInstance().post(uploadFileTask);
        }
        else{
            sendPIMFileInfo(msgInfo);
        }
    }

    /**
     * Reads the file fields back from where createFileMsgInfo put them: url from content_reserve3,
     * name and format from content_reserve1 and 2, size from reserve64_1, and token from
     * reserve_string3.
     */
    public void sendPIMFileInfo(MsgInfo msgInfo){
        PIMFileInfo pimFileInfo = new PIMFileInfo();
        pimFileInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        pimFileInfo.url = msgInfo.content_reserve3;
        pimFileInfo.id = msgInfo.reserve_string1;
        pimFileInfo.name = msgInfo.content_reserve1;
        pimFileInfo.format = msgInfo.content_reserve2;
        // reserve64_1 is a long and is narrowed to int here.
        pimFileInfo.size = (int)msgInfo.reserve64_1;
        pimFileInfo.token = msgInfo.reserve_string3;

        // build packetinfo for send data
        IMSendPacketInfo sendPacketInfo = IMMsgHelper.msgInfo2PacketInfo(msgInfo);

        // category 1 goes to the one-to-one send task; any other value, including 2, goes to the
        // group task.
        if(msgInfo.category == 1){
            SendImMsgTask sendImMsgTask = new SendImMsgTask(mIMMgr, sendPacketInfo, pimFileInfo.marshall());
            ProtoWorker.getInstance().post(sendImMsgTask);
        }
        else{
            SendGrpIMMsgTask sendGrpImMsgTask = new SendGrpIMMsgTask(mIMMgr, sendPacketInfo, pimFileInfo.marshall());
            ProtoWorker.getInstance().post(sendGrpImMsgTask);
        }
    }

    public void onUploadFileRes(int resCode, MsgInfo msgInfo){
        // Only codes 3 (failure) and 4 (success) are handled; any other code leaves the message
        // unchanged.
        if(resCode == 3){
            // 发送失败
            msgInfo.msgStatus = 4; // 发送失败
            msgInfo.fileStatus = 3; // 上传文件失败
            // On failure, msgStatus 4, fileStatus 3 and flag 6 are stored, the chat list status is
            // updated, and the client gets a status callback with values 4 and 3.
            msgInfo.flag = 6;

            // save to db
            if(msgInfo.category == 1){
                DBAddMsgTask addMsgTask = new DBAddMsgTask(msgInfo);
                ProtoWorker.getInstance().post(addMsgTask);
            }
            else{
                DBAddGrpMsgTask addGrpMsgTask = new DBAddGrpMsgTask(msgInfo);
                ProtoWorker.getInstance().post(addGrpMsgTask);
            }

            // update session list
            mIMMgr.updateChatListStatus(msgInfo);

            // notify client.
            CBOnSendMessageStatusTask statusTask = new CBOnSendMessageStatusTask(mIMMgr, msgInfo.msgUuid, 4, 3);
            ProtoWorker.getInstance().post(statusTask);

            // 上报事件
            LogRecordUtils.logEvent("sender", "cmid", msgInfo.msgUuid);
        }
        else if(resCode == 4){
            // 上传成功, 发送内容信息
            msgInfo.msgStatus = 3; // 发送中
            msgInfo.fileStatus = 4; // 上传文件成功
            msgInfo.flag = -1;

            // 把上传成功后的状态存入DB
            if(msgInfo.category == 1){
                DBAddMsgTask addMsgTask = new DBAddMsgTask(msgInfo);
                ProtoWorker.getInstance().post(addMsgTask);
            }
            else{
                DBAddGrpMsgTask addGrpMsgTask = new DBAddGrpMsgTask(msgInfo);
                ProtoWorker.getInstance().post(addGrpMsgTask);
            }

            sendPIMFileInfo(msgInfo);
        }
    }

    /**
     * Same checks and return codes as sendFile, but there is no peer app id and the group id is
     * used as both recver and slId.
     */
    public int sendGrpFile(long slId, String extension, IMFileInfo fileInfo) {
        long now = System.currentTimeMillis();
        if(mIMMgr.isSendFrequency(now)){
            return 4;
        }

        // 是否走存储转发
        boolean bForward = isForwardMessage(fileInfo.url);
        if(!bForward){
            File fileIn = new File(fileInfo.path);
            if(!fileIn.exists()){
                return 3;
            }
            // 文件太大时拒绝发送
            fileInfo.size = (int)fileIn.length();
            if(fileIn.length() > 31457280L){
                return 5;
            }
        }
        else{
            if(TextUtils.isEmpty(fileInfo.path)){
                return 14;
            }
        }

        // build msginfo
        MsgInfo msgInfo = createFileMsgInfo(fileInfo);
        msgInfo.recver = slId;
        msgInfo.slId = slId;
        // category 2 routes storage and sending to the group table and SendGrpIMMsgTask.
        msgInfo.category = 2; //多聊
        msgInfo.extension = extension;

        // send
        sendFileDefault(msgInfo);

        // 发消息成功后才更新上次发消息时间
        mIMMgr.setLastSendTs(now);
        return 0;
    }

    private boolean isForwardMessage(String url){
        boolean bForward = false;
        // True only for a non-null, non-empty url; null and "" both mean that the file is
        // uploaded.
        if(url != null && !TextUtils.isEmpty(url)){
            bForward = true;
        }

        return bForward;
    }

    private MsgInfo createFileMsgInfo(IMFileInfo fileInfo) {
        MsgInfo msgInfo = new MsgInfo();
        // msgtype 8 marks a file message. sender, sstamp, uuid and nick come from the logged-in
        // state, and dir is 0 for messages built here.
        msgInfo.msgtype = 8;
        msgInfo.sender = mIMMgr.getMyUid();
        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mIMMgr.getMsgUUID();
        msgInfo.dir = 0;

        // This field mapping is the one sendPIMFileInfo and resendMessage read later, so changing
        // a field here means changing those readers too.
        msgInfo.content = fileInfo.path;
        msgInfo.content_reserve1 = fileInfo.name;
        msgInfo.content_reserve2 = fileInfo.format;
        msgInfo.content_reserve3 = fileInfo.url; // 标记转发消息地址字段
        msgInfo.reserve64_1 = fileInfo.size;
        msgInfo.reserve_string3 = fileInfo.token;
        return msgInfo;
    }

    /**
     * forUpdate is passed through to the DB task unchanged, and the table is chosen by category
     * just as in sendPIMFileInfo.
     */
    private void addMsg2DB(MsgInfo msgInfo, boolean forUpdate){
        if(msgInfo.category == 1){
            DBAddMsgTask addMsgTask = new DBAddMsgTask(mIMMgr, msgInfo, forUpdate);
            ProtoWorker.getInstance().post(addMsgTask);
        }
        else{
            DBAddGrpMsgTask addGrpMsgTask = new DBAddGrpMsgTask(mIMMgr, msgInfo, forUpdate);
            ProtoWorker.getInstance().post(addGrpMsgTask);
        }
    }

    private IMMgr mIMMgr = null;
}
