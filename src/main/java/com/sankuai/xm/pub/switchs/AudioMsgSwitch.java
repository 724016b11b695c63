/*
 * Handles audio messages: outgoing ones are checked, turned into a PubMsgInfo, stored through a
 * worker task, then either uploaded first or sent straight as a protocol packet. A message goes
 * straight to sending when its body already carries a URL, and is uploaded first when it only has
 * a local file. After an upload, onUploadRes either marks the stored row failed and posts a status
 * callback, or renames the file to its cache name, updates the row and sends the packet. Incoming
 * messages are skipped if their uuid is already stored; otherwise they are stored with a local
 * cache path, announced and optionally queued for download. All steps share the PubMgr given to
 * the constructor.
 */
package com.sankuai.xm.pub.switchs;

import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.pub.PPubAudioInfo;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubAudioInfo;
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
import com.sankuai.xm.pub.download2.DownloadManager;
import com.sankuai.xm.pub.download2.DownloadRequest;
import com.sankuai.xm.pub.http.task.UploadVoiceMailTask;
import com.sankuai.xm.pub.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;

import java.io.File;
import java.util.UUID;

public class AudioMsgSwitch implements MessageSwitch {

    /**
     * Supplies send throttling, server timestamps, the cache folder, chat list updates and acks;
     * it is set once in the constructor.
     */
    private PubMgr mPubMgr = null;

    public PubMgr getPubMgr() {
        return mPubMgr;
    }

    public AudioMsgSwitch(PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    @Override
    public int sendMessage(PubMessage msg) {
        return sendVoiceMail(msg);
    }

    @Override
    public int resendMessage(PubMsgInfo pubMsg) {
        // Returns 3 if the file named by content is gone, otherwise 0. The 0 only means the resend
        // was queued. The PubMsgInfo overload skips the size and throttle checks of a first send.
        int ret = 0;

        do {
            // check file exists
            File audioFile = new File(pubMsg.content);
            if (!audioFile.exists()) {
                ret = 3;
                break;
            }

            // reset stime
            pubMsg.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
            sendVoiceMail(pubMsg);
        } while (false);

        return ret;
    }

    @Override
    public void onRecMessage(PubMsgInfo pubMsg) {
        PubLog.log("AudioMsgSwitch.onRecvMessage, original=" + pubMsg.content_reserve2 +
                ", pubUid=" + pubMsg.pubUid + ", peerUid=" + pubMsg.peerUid +
                ", uuid=" + pubMsg.msgUuid + ", msgId=" + pubMsg.msgId);


        do {
            // 数据库判重
            if (DBService.getInstance().getMsgTable().getMsg(pubMsg.msgUuid) != null) {
                mPubMgr.ackOnePubMsgOrSync(pubMsg.msgId, pubMsg.sender, pubMsg.category);
                PubLog.log("AudioMsgHandler.onRecvMessage, duplicate msg, uuid=" + pubMsg.msgUuid + ", msgid=" + pubMsg.msgId);
                break;
            }

            // 修改存储的content为语音的本地缓存地址
            pubMsg.content = mPubMgr.getPubFolder() + FileUtils.getCacheFileName(pubMsg.content_reserve1);
            pubMsg.fileStatus = 11;
            pubMsg.flag = 4095;
            DBAddMsgTask dbAddTask = new DBAddMsgTask(this, pubMsg);
            PubWorker.getInstance().post(dbAddTask);
            mPubMgr.updateChatList(pubMsg);
            mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(pubMsg));

            // 根据AutoDownload配置进行下载
            if (mPubMgr.getAutoDownload()) {
                // Only when auto-download is on is the file requested here, using the URL and the
                // token in reserve_string3.
                DownloadRequest request = new DownloadRequest(1, pubMsg.content_reserve1, pubMsg.reserve_string3);
                DownloadManager downloadManager = DownloadManager.getInstance();
                downloadManager.addRequest(request);
                downloadManager.start();
            }

        } while (false);
    }

    @Override
    public void onAckMessage(long msgid, long uid, int appid) {
        mPubMgr.ackOnePubMsgOrSync(msgid, uid, appid);
    }

    // 发送语音
    private int sendVoiceMail(PubMessage msg) {
        // Result codes: 4 throttled, 6 not an .amr path, 3 file missing, 5 over 3145728 bytes (3 ×
        // 1024 × 1024), 12 under 200 bytes, 14 empty filepath when a URL is present, and 0 once
        // the message is queued. For example, an existing 150-byte .amr file gives 12.
        int ret = 0;
        do {
            long tsNow = System.currentTimeMillis();
            if (mPubMgr.isSendFrequency(tsNow)) {
                ret = 4;
                break;
            }

            PubAudioInfo audioInfo = (PubAudioInfo) msg.body;
            long size = 0;
            // 检测语音的大小
            boolean isFromImMessage = isForwardMessage(audioInfo.url);
            if (!isFromImMessage) {
                if (!audioInfo.filepath.endsWith(".amr")) {
                    ret = 6;
                    break;
                }
                File audioFile = new File(audioInfo.filepath);
                if (!audioFile.exists()) {
                    ret = 3;
                    break;
                }
                size = audioFile.length();
                if (audioFile.length() > 3145728L) {
                    ret = 5;
                    break;
                }

                // 语音长度小于200byte，直接扔了
                if (audioFile.length() < 200) {
                    ret = 12;
                    break;
                }
            } else {
                if (TextUtils.isEmpty(audioInfo.filepath)) {
                    ret = 14;
                    break;
                }
            }

            PubMsgInfo pubMsg = createAudioMsgInfo(audioInfo, size, isFromImMessage);
            pubMsg.category = msg.category;
            pubMsg.pubUid = msg.pubUid;
            pubMsg.peerUid = msg.peerUid;
            pubMsg.extension = msg.extension;

            // 发送语音留言
            sendVoiceMail(pubMsg);
            // The last-send time is recorded only after the message is queued, so rejected
            // attempts do not count toward throttling.
            mPubMgr.setLastSendTs(tsNow);
        } while (false);

        return ret;
    }

    private void sendVoiceMail(PubMsgInfo pubMsg) {
        short appId = LoginMyInfo.getInstance().getAppId();

        do {
            // With a URL the row is marked fileStatus 4 and sent at once. Without one it is marked
            // fileStatus 1 and uploaded, and sending happens later in onUploadRes.
            boolean isFromImMessage = isForwardMessage(pubMsg.content_reserve1);

            int msgStatus = 3;
            pubMsg.msgStatus = msgStatus;
            if (isFromImMessage) {
                pubMsg.fileStatus = 4;
                pubMsg.flag = 14;
            } else {
                pubMsg.fileStatus = 1;
                pubMsg.flag = 4095;
            }

            // The row is inserted before any upload or send, so the message is stored even if the
            // upload later fails; onUploadRes then updates this same row.
            DBAddMsgTask dbAddTask = new DBAddMsgTask(mPubMgr, pubMsg, true);
            PubWorker.getInstance().post(dbAddTask);
            mPubMgr.updateChatList(pubMsg);

            // PIM 语音信息
            if (isFromImMessage) {
                sendPIMVoiceMailInfo(pubMsg);
                break;
            }

            // 启动上传
            UploadVoiceMailTask uploadVoiceMailTask = new UploadVoiceMailTask(this, pubMsg, appId,
                    LoginMyInfo.getInstance().getUid(), LoginMyInfo.getInstance().getCookie());
            AsyncExecutor.getInstance().post(uploadVoiceMailTask);

        } while (false);
    }

    // pim协议发送语音
    public void sendPIMVoiceMailInfo(PubMsgInfo pubMsg) {

        do {

            PPubAudioInfo info = new PPubAudioInfo();
            info.setAppId(LoginMyInfo.getInstance().getAppId());
            // Every field comes from the stored row, so a resent message carries what was saved.
            // The short casts truncate codec and duration values above 32767.
            info.url = pubMsg.content_reserve1;
            info.codec = (short) pubMsg.reserve32_2;
            info.duration = (short) pubMsg.reserve32_1;
            info.stamp = pubMsg.sstamp;
            info.token = pubMsg.reserve_string3;
            byte[] binaryAudioInfo = info.marshall();

            // 协议数据填充
            PubSendPacketInfo packetInfo = PubMsgHelper.pubMsgInfo2PacketInfo(pubMsg);

            SendPubMsgTask sendPubMsgTask = new SendPubMsgTask(mPubMgr, packetInfo, binaryAudioInfo);
            PubWorker.getInstance().post(sendPubMsgTask);

        } while (false);
    }

    /**
     * Status 3 is failure; any other value takes the success path.
     */
    public void onUploadRes(int status, PubMsgInfo msg) {
        PubLog.log("statusUploadSuccess : " + status + "audio upload url : " + msg.content_reserve1);

        do {
            if (status == 3) {
                // status 为失败
                msg.msgStatus = 4;
                msg.fileStatus = 3;
                msg.flag = 6;

                DBUpdateMsgTask dbUpdateTask = new DBUpdateMsgTask(msg);
                PubWorker.getInstance().post(dbUpdateTask);

                CBOnSendMessageStatusTask cbOnSendMessageStatusTask = new CBOnSendMessageStatusTask(mPubMgr,
                        msg.msgUuid, 4, msg.fileStatus);
                PubWorker.getInstance().post(cbOnSendMessageStatusTask);

                LogRecordUtils.logEvent("sender", "cmid", msg.msgUuid);
                break;
            }

            // rename file name
            String pubFolder = mPubMgr.getPubFolder();
            // The file is moved before content is rewritten, so the move reads the old local path.
            // The new name depends on content_reserve1 already holding the uploaded URL.
            FileUtils.moveFile(msg.content, pubFolder + FileUtils.getCacheFileName(msg.content_reserve1));

            // 修改发送信息
            msg.content = pubFolder + FileUtils.getCacheFileName(msg.content_reserve1);
            msg.msgStatus = 3;
            msg.fileStatus = 4;
            msg.flag = 542;

            DBUpdateMsgTask dbUpdateTask = new DBUpdateMsgTask(msg);
            PubWorker.getInstance().post(dbUpdateTask);

            // After a successful upload, this is the same send used for messages that already had
            // a URL.
            sendPIMVoiceMailInfo(msg);

        } while (false);

    }

    private boolean isForwardMessage(String fileUrl) {
        boolean ret = false;
        do {
            // Any non-empty string counts as a URL; null and "" both give false.
            if (fileUrl == null || TextUtils.isEmpty(fileUrl)) {
                break;
            }

            ret = true;
        } while (false);

        return ret;
    }

    private PubMsgInfo createAudioMsgInfo(PubAudioInfo audioInfo, long size, boolean isFromImMessage) {
        PubMsgInfo audioMsg = new PubMsgInfo();

        do {
            // 设置基础信息
            audioMsg.msgtype = 2;
            audioMsg.sender = mPubMgr.getMyUid();
            audioMsg.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
            audioMsg.fromName = LoginMyInfo.getInstance().getNick();
            // Messages with a URL get a random UUID. Local files use their file name without the
            // extension, e.g. "/data/voice/ab12.amr" gives "ab12", so each recording's file name
            // must be unique.
            audioMsg.msgUuid = isFromImMessage ? getUuid() : getUuidFromPath(audioInfo.filepath);
            audioMsg.dir = 0;
            audioMsg.reserve32_1 = audioInfo.duration;
            // Only .amr files pass the local-file checks, so the codec is fixed here.
            audioMsg.reserve32_2 = 1; // AMR_CODEC
            // Stays 0 for messages that arrive with a URL.
            audioMsg.reserve64_1 = size;
            audioMsg.content_reserve1 = audioInfo.url;
            audioMsg.content = audioInfo.filepath;
            audioMsg.reserve_string3 = audioInfo.token;
        } while (false);

        return audioMsg;
    }

    private String getUuidFromPath(String path) {
        // Takes the text between the last separator and the last dot; callers reach this only for
        // paths already checked to end in ".amr".
        return path.substring(path.lastIndexOf(File.separator) + 1, path.lastIndexOf("."));
    }

    private String getUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}
