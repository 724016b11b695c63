/*
 * Handles voice messages for one-to-one chats (category 1) and group chats (category 2). Sending
 * checks a local .amr file, or treats audio that already has a URL as forwarded, then builds a
 * MsgInfo and saves it through tasks posted to ProtoWorker. A local file is uploaded on
 * AsyncExecutor and the protocol packet is sent only from onUploadRes after success; forwarded
 * audio is sent at once. Receiving drops a message whose uuid is already stored, answering with an
 * ack only; otherwise it saves the message, updates the chat list, calls notifyRecvMessage and
 * queues a download of the audio URL.
 */
package com.sankuai.xm.im.handler;

import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.IMAudioInfo;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.IMSendPacketInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBAddMsgTask;
import com.sankuai.xm.im.download2.DownloadManager;
import com.sankuai.xm.im.download2.DownloadRequest;
import com.sankuai.xm.im.http.task.UploadVoiceMailTask;
import com.sankuai.xm.im.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.im.task.SendGrpIMMsgTask;
import com.sankuai.xm.im.task.SendImMsgTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.im.PIMAudioInfo;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.io.File;
import java.util.UUID;

public class AudioMsgHandler implements IMsgHandler {
    /**
     * Shared manager used for timestamps, send throttling, the IM folder, chat-list updates and
     * acks; set once by the constructor.
     */
    private IMMgr mIMMgr = null;

    public AudioMsgHandler(IMMgr im) {
        mIMMgr = im;
    }

    public IMMgr getIMMgr() {
        return mIMMgr;
    }

    @Override
    public int sendMessage(IMMessage msg) {
        if (!msg.isGroup) {
            // A peerAppid of 0 means the peer is in this client's own app, so the login app id is
            // used.
            if (msg.peerAppid == 0) {
                msg.peerAppid = LoginMyInfo.getInstance().getAppId();
            }

            // The body must be an IMAudioInfo; any other type throws ClassCastException here.
            return sendVoiceMail(msg.peerAppid, msg.chatId, msg.extension, (IMAudioInfo) msg.body);
        } else {
            return sendGrpVoiceMail(msg.chatId, msg.extension, (IMAudioInfo) msg.body);
        }
    }

    @Override
    public int resendMessage(MsgInfo msgInfo) {
        // Resending needs the local file in content to still exist, and returns 3 just as
        // sendVoiceMail does for a missing file. Uuid and category are kept, and only sstamp is
        // refreshed.
        File f = new File(msgInfo.content);
        if (!f.exists()) {
            return 3;
        }

        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        sendVoiceMailDefault(msgInfo);

        return 0;
    }

    @Override
    public void onRecvMessage(MsgInfo msgInfo) {
        IMLog.log("AudioMsgHandler.onRecvMessage, original=" + msgInfo.content_reserve2 + ", from=" + msgInfo.sender
                + ", to=" + msgInfo.recver + ", uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);

        // Duplicates are found by uuid in the one-to-one table and acked with category 1 so the
        // server stops delivering them.
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null) {
            //冗余的消息不处理，只回ack
            mIMMgr.ackOneMsg(1, msgInfo.msgId);
            IMLog.log("AudioMsgHandler.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgid=" + msgInfo.msgId);
        } else {
            // The local path is the IM folder plus the cache name of the remote URL, so the same
            // URL always maps to the same file name.
            msgInfo.content = mIMMgr.getIMFolder() + FileUtils.getCacheFileName(msgInfo.content_reserve1);
            msgInfo.flag = -1;

            DBAddMsgTask addDBTask = new DBAddMsgTask(this, msgInfo);
            ProtoWorker.getInstance().post(addDBTask);

            mIMMgr.updateChatList(msgInfo);
            mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msgInfo));

            // Request type 1 carries the URL and token; start is called after each add.
            DownloadRequest request = new DownloadRequest(1, msgInfo.content_reserve1,
                    msgInfo.reserve_string3, msgInfo);
            DownloadManager.getInstance().addRequest(request);
            DownloadManager.getInstance().start();
        }
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msgInfo) {
        IMLog.log("AudioMsgHandler.onRecvGrpMessage, original=" + msgInfo.content_reserve2 + ", from=" + msgInfo.sender
                + ", to=" + msgInfo.recver + ", uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);

        // Same flow as onRecvMessage, but it uses the group table and acks with category 2.
        if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msgInfo.msgUuid) != null) {
            //冗余的消息不处理，只回ack
            mIMMgr.ackOneMsg(2, msgInfo.msgId);
            IMLog.log("AudioMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgid=" + msgInfo.msgId);
        } else {
            msgInfo.content = mIMMgr.getIMFolder() + FileUtils.getCacheFileName(msgInfo.content_reserve1);
            msgInfo.flag = -1;

            final DBAddGrpMsgTask addDBTask = new DBAddGrpMsgTask(this, msgInfo);
            ProtoWorker.getInstance().post(addDBTask);

            mIMMgr.updateChatList(msgInfo);
            mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msgInfo));

            DownloadRequest request = new DownloadRequest(1, msgInfo.content_reserve1,
                    msgInfo.reserve_string3, msgInfo);
            DownloadManager.getInstance().addRequest(request);
            DownloadManager.getInstance().start();
        }
    }

    @Override
    public void onAckMessage(int category, long msgId) {
        mIMMgr.ackOneMsg(category, msgId);
    }

    /**
     * Returns 4 when throttled, 6 for a non-.amr path, 3 for a missing file, 5 above 3145728 bytes
     * (3 MiB), 12 below 200 bytes, 14 for a forward with an empty filepath, and 0 once queued. For
     * example, a 150-byte .amr file returns 12. Only a queued send calls setLastSendTs, so
     * rejected attempts do not move the throttle window.
     */
    public int sendVoiceMail(short peerAppId, long toId, String toToken, IMAudioInfo audio) {
        long sendTime = System.currentTimeMillis();
        if (mIMMgr.isSendFrequency(sendTime)) {
            return 4;
        }

        // A non-empty url marks the audio as already uploaded, so no file checks run and size
        // stays 0.
        boolean isForward = isForwardMessage(audio.url);
        long size = 0;

        if (!isForward) {
            //检测音频文件是否存在、格式是否正确和大小是否合理
            String path = audio.filepath;
            if (!path.endsWith(".amr")) {
                return 6;
            }
            File file = new File(path);
            if (!file.exists()) {
                return 3;
            } else {
                size = file.length();
                if (size > 3145728L) {
                    return 5;
                }
                if (size < 200L) {
                    return 12;
                }
            }
        } else {
            if (TextUtils.isEmpty(audio.filepath)) {
                return 14;
            }
        }

        MsgInfo msgInfo = createAudioMsgInfo(audio, size, isForward);
        msgInfo.peerAppid = peerAppId;
        msgInfo.recver = toId;
        // Both the receiver and the session id are the peer uid.
        msgInfo.slId = toId;
        msgInfo.category = 1;

        msgInfo.extension = toToken;

        sendVoiceMailDefault(msgInfo);
        mIMMgr.setLastSendTs(sendTime);
        return 0;
    }

    /**
     * Shared by first sends and resends. A forward is decided here from content_reserve1, which
     * holds the URL. msgStatus 3 marks the message as in flight. fileStatus 1 with flag -1 means
     * the upload is pending; fileStatus 4 with flag 14 means the file is already uploaded. The row
     * is saved before the chat list is updated.
     */
    private void sendVoiceMailDefault(MsgInfo msgInfo) {
        short appid = LoginMyInfo.getInstance().getAppId();
        boolean isForward = isForwardMessage(msgInfo.content_reserve1);

        msgInfo.msgStatus = 3;
        if (!isForward) {
            msgInfo.fileStatus = 1;
            msgInfo.flag = -1;
        } else {
            msgInfo.fileStatus = 4;
            msgInfo.flag = 14;
        }

        addMsg2DB(msgInfo, true);
        mIMMgr.updateChatList(msgInfo);

        if (!isForward) {
            //上传结果回调AudioMsgHandler.onUploadRes
            UploadVoiceMailTask uploadTask = new UploadVoiceMailTask(this, msgInfo, appid,
                    LoginMyInfo.getInstance().getUid(), LoginMyInfo.getInstance().getCookie());
            AsyncExecutor.getInstance().post(uploadTask);
        } else {
            sendPIMVoiceMailInfo(msgInfo);
        }
    }

    /**
     * Same checks and return codes as sendVoiceMail, but peerAppid is not set and the category is
     * 2.
     */
    public int sendGrpVoiceMail(long toId, String toToken, IMAudioInfo audio) {
        long sendTime = System.currentTimeMillis();
        if (mIMMgr.isSendFrequency(sendTime)) {
            return 4;
        }

        boolean isForward = isForwardMessage(audio.url);
        long size = 0;

        if (!isForward) {
            //检测音频文件是否存在、格式是否正确和大小是否合理
            String path = audio.filepath;
            if (!path.endsWith(".amr")) {
                return 6;
            }
            File file = new File(path);
            if (!file.exists()) {
                return 3;
            } else {
                size = file.length();
                if (size > 3145728L) {
                    return 5;
                }
                if (size < 200L) {
                    return 12;
                }
            }
        } else {
            if (TextUtils.isEmpty(audio.filepath)) {
                return 14;
            }
        }

        MsgInfo msgInfo = createAudioMsgInfo(audio, size, isForward);
        msgInfo.recver = toId;
        msgInfo.slId = toId;
        msgInfo.category = 2;

        msgInfo.extension = toToken;

        sendVoiceMailDefault(msgInfo);
        mIMMgr.setLastSendTs(sendTime);
        return 0;
    }

    /**
     * Reads the codec from reserve32_2 and the duration from reserve32_1, both cast to short.
     * Category 1 goes through SendImMsgTask; any other value goes through SendGrpIMMsgTask.
     */
    public void sendPIMVoiceMailInfo(MsgInfo msgInfo) {
        PIMAudioInfo pimAudioInfo = new PIMAudioInfo();
        pimAudioInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        pimAudioInfo.url = msgInfo.content_reserve1;
        pimAudioInfo.codec = (short) msgInfo.reserve32_2;
        pimAudioInfo.duration = (short) msgInfo.reserve32_1;
        pimAudioInfo.stamp = msgInfo.sstamp;
        pimAudioInfo.token = msgInfo.reserve_string3;

        IMSendPacketInfo packetInfo = IMMsgHelper.msgInfo2PacketInfo(msgInfo);

        if (msgInfo.category == 1) {
            SendImMsgTask sendTask = new SendImMsgTask(mIMMgr, packetInfo, pimAudioInfo.marshall());
            ProtoWorker.getInstance().post(sendTask);
        } else {
            SendGrpIMMsgTask sendTask = new SendGrpIMMsgTask(mIMMgr, packetInfo, pimAudioInfo.marshall());
            ProtoWorker.getInstance().post(sendTask);
        }
    }

    /**
     * Status 3 is the failure path: it stores msgStatus 4, fileStatus 3 and flag 6, updates the
     * chat-list status, posts the status callback with 4 and 3, and logs the uuid. Status 4 is the
     * success path. Any other status is ignored.
     */
    public void onUploadRes(int status, MsgInfo msgInfo) {
        if (status == 3) {
            msgInfo.msgStatus = 4;
            msgInfo.fileStatus = 3;
            msgInfo.flag = 6;

            if (msgInfo.category == 1) {
                DBAddMsgTask dbTask = new DBAddMsgTask(msgInfo);
                ProtoWorker.getInstance().post(dbTask);
            } else {
                DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(msgInfo);
                ProtoWorker.getInstance().post(dbTask);
            }

            mIMMgr.updateChatListStatus(msgInfo);
            CBOnSendMessageStatusTask cbTask = new CBOnSendMessageStatusTask(mIMMgr, msgInfo.msgUuid, 4, 3);
            ProtoWorker.getInstance().post(cbTask);

            LogRecordUtils.logEvent("sender", "cmid", msgInfo.msgUuid);
        } else if (status == 4) {
            String spath = mIMMgr.getIMFolder();
            // After upload the file is moved to the same cache-name path that receivers derive
            // from the URL, and content is repointed to it before saving.
            FileUtils.moveFile(msgInfo.content, spath + FileUtils.getCacheFileName(msgInfo.content_reserve1));

            msgInfo.content = spath + FileUtils.getCacheFileName(msgInfo.content_reserve1);
            msgInfo.msgStatus = 3;
            msgInfo.fileStatus = 4;
            msgInfo.flag = 542;

            if (msgInfo.category == 1) {
                DBAddMsgTask dbTask = new DBAddMsgTask(msgInfo);
                ProtoWorker.getInstance().post(dbTask);
            } else {
                DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(msgInfo);
                ProtoWorker.getInstance().post(dbTask);
            }

            // The packet is sent only after the updated row has been posted, so it carries the
            // stored values.
            sendPIMVoiceMailInfo(msgInfo);
        }
    }

    private boolean isForwardMessage(String cover) {
        // Any non-empty string counts as a forward; callers pass the audio URL.
        return cover != null && !TextUtils.isEmpty(cover);
    }

    private MsgInfo createAudioMsgInfo(IMAudioInfo audio, long size, boolean isForward) {
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.msgtype = 2;
        msgInfo.sender = mIMMgr.getMyUid();
        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        // A forwarded message gets a random uuid. A local one takes the file name without its
        // extension, e.g. "/sdcard/im/abc123.amr" gives "abc123", so sending the same file twice
        // reuses one uuid.
        msgInfo.msgUuid = isForward ? getUuid() : getUuidFromPath(audio.filepath);
        msgInfo.dir = 0;
        msgInfo.reserve32_1 = audio.duration;
        // Later read back as the codec in sendPIMVoiceMailInfo.
        msgInfo.reserve32_2 = 1;
        // Stays 0 for forwards, since no local file is measured.
        msgInfo.reserve64_1 = size;
        msgInfo.content_reserve1 = audio.url;
        msgInfo.content = audio.filepath;
        msgInfo.reserve_string3 = audio.token;
        return msgInfo;
    }

    private void addMsg2DB(MsgInfo msgInfo, boolean inBack) {
        if (msgInfo.category == 1) {
            // inBack is passed to the DB task unchanged; the table is chosen by category, with 1
            // meaning one-to-one and anything else meaning group.
            DBAddMsgTask addTask = new DBAddMsgTask(mIMMgr, msgInfo, inBack);
            ProtoWorker.getInstance().post(addTask);
        } else {
            DBAddGrpMsgTask addTask = new DBAddGrpMsgTask(mIMMgr, msgInfo, inBack);
            ProtoWorker.getInstance().post(addTask);
        }
    }

    private String getUuidFromPath(String path) {
        // Takes the text between the last separator and the last dot. Send paths have already
        // required the ".amr" ending, so a dot is present; a path with no dot would make the end
        // index -1 and throw.
        return path.substring(path.lastIndexOf(File.separator) + 1, path.lastIndexOf("."));
    }

    private String getUuid() {
        // Random UUID in its standard 36-character text form.
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}
