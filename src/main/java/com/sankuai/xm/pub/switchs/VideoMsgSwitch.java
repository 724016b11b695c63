/*
 * Sends and receives video messages, using mPubMgr for stamps, rate limiting, folders and acks. An
 * outgoing video is validated only when it has no upload url, then turned into a PubMsgInfo,
 * stored and placed in the chat list. With a url its PPubVideoInfo is sent at once. Otherwise an
 * UploadVideoTask runs on AsyncExecutor and reports back through onUploadRes, which renames the
 * local files, updates the row and then sends. Received videos get local cache paths derived from
 * their urls, are stored and announced, and may trigger a screenshot download.
 */
package com.sankuai.xm.pub.switchs;

import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.pub.PPubVideoInfo;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.FileType;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubVideoInfo;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddMsgTask;
import com.sankuai.xm.pub.db.task.DBUpdateMsgTask;
import com.sankuai.xm.pub.download2.DownloadManager;
import com.sankuai.xm.pub.download2.DownloadRequest;
import com.sankuai.xm.pub.http.task.UploadVideoTask;
import com.sankuai.xm.pub.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;

import java.io.File;
import java.util.UUID;

public class VideoMsgSwitch implements MessageSwitch {

    /**
     * Used twice: as the required path suffix and as the type that FileType must detect, the
     * latter compared ignoring case.
     */
    private static final String VIDEO_FILE_TYPE = "mp4";

    private PubMgr mPubMgr = null;

    public VideoMsgSwitch(PubMgr pubMgr){
        mPubMgr = pubMgr;
    }

    public PubMgr getPubMgr(){
        return mPubMgr;
    }

    @Override
    public int sendMessage(PubMessage pubMessage) {
        PubLog.log("VideoMsgSwitch.sendMessage, PubMessage: " + pubMessage);
        return sendVideo(pubMessage);
    }

    @Override
    public int resendMessage(PubMsgInfo msgInfo) {
        PubLog.log("VideoMsgSwitch.resendMessage, PubMsgInfo: " + msgInfo);
        // content_reserve2 holds the local video path; a missing file returns 3 before anything is
        // queued, even when content already holds an upload url.
        if (!new File(msgInfo.content_reserve2).exists()){
            return 3;
        }
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        sendVideoDefault(msgInfo);
        return 0;
    }
    @Override
    public void onRecMessage(PubMsgInfo msg){
        PubLog.log("VideoMsgSwitch.onRecvMessage, PubMsgInfo: " + msg);
        String folder = mPubMgr.getPubFolder();
        if (DBService.getInstance().getMsgTable().getMsg(msg.msgUuid) != null) {
            mPubMgr.ackOnePubMsgOrSync(msg.msgId, msg.sender, msg.category);//库中已经有一份则不再更新
            PubLog.log("VideoMsgSwitch.onRecvMessage, duplicate msg" + ", uuid=" + msg.msgUuid + ", msgid=" + msg.msgId);
            return;
        }
        // Local paths are cache file names in the pub folder derived from the remote urls, the
        // same naming onUploadRes uses after an upload.
        msg.content_reserve2 = folder + FileUtils.getCacheFileName(msg.content);//video
        msg.content_reserve3 = folder + FileUtils.getCacheFileName(msg.content_reserve1);//screenshot

        msg.flag = 4095;
        DBAddMsgTask task = new DBAddMsgTask(this, msg);
        PubWorker.getInstance().post(task);

        mPubMgr.updateChatList(msg);
        mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msg));
        // Only the screenshot is fetched automatically, using the token kept in reserve_string3;
        // the video itself is not queued here.
        if (mPubMgr.getAutoDownload()){
            DownloadRequest requestScreenshot = new DownloadRequest(1, msg.content_reserve1, msg.reserve_string3);
            DownloadManager.getInstance().addRequest(requestScreenshot);
            DownloadManager.getInstance().start();
        }
    }

    @Override
    public void onAckMessage(long msgId, long peerUid, int category){
        mPubMgr.ackOnePubMsgOrSync(msgId, peerUid, category);
    }
    /**
     * 发送视频消息
     * @param msg
     */
    private int sendVideo(PubMessage msg){
        long now = System.currentTimeMillis();
        // Returns 4 before any validation when sending too soon; setLastSendTs runs only after a
        // message is dispatched.
        if (mPubMgr.isSendFrequency(now)){
            return 4;
        }
        PubVideoInfo pubVideoInfo = (PubVideoInfo)msg.body;
        long size = 0;
        // All file checks apply only when there is no video url. With a url, size stays 0 and the
        // message goes straight to sendVideoDefault; with neither a url nor a path the result is
        // 14.
        if (TextUtils.isEmpty(pubVideoInfo.videoUrl)) {
            if (!TextUtils.isEmpty(pubVideoInfo.videoPath)) {
                // The suffix test is case-sensitive, so a path ending in .MP4 returns 6 here,
                // while the content check below ignores case.
                if (!pubVideoInfo.videoPath.endsWith("." + VIDEO_FILE_TYPE)) {
                    return 6;
                }
                File file = new File(pubVideoInfo.videoPath);
                if (!file.exists()) {
                    return 3;
                }
                // 检查文件类型
                String fileType = FileType.getFileType(pubVideoInfo.videoPath);
                if (!VIDEO_FILE_TYPE.equalsIgnoreCase(fileType)) {
                    return 6;
                }

                size = file.length();
                // 31457280 bytes is 30 MiB. Checks run in order: a 40 MB file returns 5 whatever
                // its duration; a 10 MB file with duration 500 passes the size check and returns
                // 16; with duration 15001 it returns 15.
                if (size > 31457280L) {
                    return 5;
                } else if (size <= 0) {
                    return 12;
                }
                if(pubVideoInfo.duration < 1000){
                    return 16;
                }
                if(pubVideoInfo.duration > 15000){
                    return 15;
                }
            } else {
                return 14;
            }
        }

        PubMsgInfo msgInfo = createVideoMsgInfo(pubVideoInfo, size, msg.category, msg.pubUid, msg.peerUid, msg.extension);
        sendVideoDefault(msgInfo);
        mPubMgr.setLastSendTs(now);
        return 0;
    }

    private void sendVideoDefault(PubMsgInfo msgInfo){
        // A non-empty content means the video url is already known, so the message goes out
        // directly; otherwise it is stored as pending and the upload starts.
        boolean isUploadFinish = !TextUtils.isEmpty(msgInfo.content);
        msgInfo.msgStatus = 3;
        if (isUploadFinish) {
            msgInfo.fileStatus = 4;
            msgInfo.flag = 14;
        } else {
            msgInfo.fileStatus = 1;
            msgInfo.flag = 4095;
        }
        // The row is queued for insert before either path runs; onUploadRes later updates this
        // same row.
        DBAddMsgTask task = new DBAddMsgTask(mPubMgr, msgInfo, true);
        PubWorker.getInstance().post(task);
        //更新后重新排序
        mPubMgr.updateChatList(msgInfo);
        if (isUploadFinish) {
            sendPPubVideoInfo(msgInfo);
        } else {
            short appId = LoginMyInfo.getInstance().getAppId();
            UploadVideoTask uploadVideoTask = new UploadVideoTask(this, msgInfo, appId
                    , LoginMyInfo.getInstance().getUid()
                    , LoginMyInfo.getInstance().getCookie());
            AsyncExecutor.getInstance().post(uploadVideoTask);
        }

    }

    /**
     * Packs the fields stored by createVideoMsgInfo back into the wire object; duration, width and
     * height are narrowed to short, and the app id comes from the current login.
     */
    public void sendPPubVideoInfo(PubMsgInfo msgInfo){
        PPubVideoInfo pVideoInfo = new PPubVideoInfo();
        pVideoInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        pVideoInfo.videoUrl = msgInfo.content;
        pVideoInfo.screenshotUrl = msgInfo.content_reserve1;
        pVideoInfo.duration = (short) msgInfo.reserve32_1;
        pVideoInfo.size = msgInfo.reserve32_2;
        pVideoInfo.width = (short) msgInfo.reserve32_3;
        pVideoInfo.height = (short) msgInfo.reserve32_4;
        pVideoInfo.timestamp = msgInfo.reserve64_1;
        pVideoInfo.token = msgInfo.reserve_string3;

        PubSendPacketInfo spi = PubMsgHelper.pubMsgInfo2PacketInfo(msgInfo);
        SendPubMsgTask task = new SendPubMsgTask(mPubMgr, spi, pVideoInfo.marshall());
        PubWorker.getInstance().post(task);
    }

    public void onUploadRes(int res, PubMsgInfo msgInfo) {
        PubLog.log("onUploadRes res : " + res + " PubMsgInfo: " + msgInfo);
        // res 3 updates the row to status 4, file status 3 and flag 6, posts a status callback
        // with 4 and 3 for the uuid and logs an event; nothing is sent.
        if (res == 3) {
            msgInfo.msgStatus = 4;
            msgInfo.fileStatus = 3;
            msgInfo.flag = 6;
            DBUpdateMsgTask dbUpdateMsgTask = new DBUpdateMsgTask(msgInfo);
            PubWorker.getInstance().post(dbUpdateMsgTask);
            CBOnSendMessageStatusTask mTask = new CBOnSendMessageStatusTask(mPubMgr, msgInfo.msgUuid
                    , 4, 3);
            PubWorker.getInstance().post(mTask);
            LogRecordUtils.logEvent("sender", "cmid", msgInfo.msgUuid);

        } else {
        //重命名文件
            String folder = mPubMgr.getPubFolder();
            // Files are moved before the fields are overwritten because moveFile needs the old
            // local paths as sources; the new names derive from content and content_reserve1 as
            // they stand when this runs.
            FileUtils.moveFile(msgInfo.content_reserve2, folder + FileUtils.getCacheFileName(msgInfo.content));
            FileUtils.moveFile(msgInfo.content_reserve3, folder + FileUtils.getCacheFileName(msgInfo.content_reserve1));
            msgInfo.content_reserve2 = folder + FileUtils.getCacheFileName(msgInfo.content);
            msgInfo.content_reserve3 = folder + FileUtils.getCacheFileName(msgInfo.content_reserve1);
            // Any other res leads here; the update is queued on PubWorker before the send task.
            msgInfo.msgStatus = 3;
            msgInfo.fileStatus = 4;
            msgInfo.flag = 4095;
            DBUpdateMsgTask dbUpdateMsgTask = new DBUpdateMsgTask(msgInfo);
            PubWorker.getInstance().post(dbUpdateMsgTask);
            sendPPubVideoInfo(msgInfo);

        }
    }

    /**
     * Outgoing messages get a random UUID string rather than one from PubMgr. Urls, local paths,
     * token and media metadata go into the content and reserve fields that sendPPubVideoInfo and
     * onUploadRes read.
     */
    private PubMsgInfo createVideoMsgInfo(PubVideoInfo info, long size, int category, long pubUid, long peerUid, String extension){
        PubMsgInfo msg = new PubMsgInfo();
        msg.msgtype = 3;
        msg.sender = mPubMgr.getMyUid();
        msg.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        msg.fromName = LoginMyInfo.getInstance().getNick();
        msg.msgUuid = getUuid();
        msg.dir = 0;

        msg.content = info.videoUrl;//video upload url
        msg.content_reserve1 = info.screenshotUrl;//screen upload url
        msg.content_reserve2 = info.videoPath;//video orig path
        msg.content_reserve3 = info.screenshotPath;//screenshot orig path

        msg.reserve_string3 = info.token;
        msg.reserve32_1 = info.duration;
        msg.reserve32_2 = info.size;
        msg.reserve32_3 = info.width;
        msg.reserve32_4 = info.height;
        msg.reserve64_1 = info.timestamp;

        msg.category = category;
        msg.pubUid = pubUid;
        msg.peerUid = peerUid;
        msg.extension = extension;
        return msg;
    }

    private String getUuid(){
        return UUID.randomUUID().toString();
    }
}
