/*
 * Sends and receives video chat messages. On the way out, sendMessage fixes the peer app id and
 * calls sendVideo. sendVideo checks the local file when there is no URL, builds a MsgInfo and
 * hands it to sendVideoDefault, which stores it and then either posts an upload, whose outcome
 * comes back through onUploadRes, or sends the protocol packet at once. On the way in, both
 * receive callbacks go through onReceiveMsg, which acks and drops duplicates, stores the message,
 * notifies listeners and queues a download. Every path shares one MsgInfo field layout: content
 * and content_reserve1 hold the video and screenshot URLs, content_reserve2 and content_reserve3
 * hold the local paths, and reserve32_1 to reserve32_4 hold duration, size, width and height.
 */
package com.sankuai.xm.im.handler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.IMVideoInfo;
import com.sankuai.xm.im.data.IMSendPacketInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBAddMsgTask;
import com.sankuai.xm.im.download2.DownloadManager;
import com.sankuai.xm.im.download2.DownloadRequest;
import com.sankuai.xm.im.http.task.UploadVideoTask;
import com.sankuai.xm.im.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.im.task.SendGrpIMMsgTask;
import com.sankuai.xm.im.task.SendImMsgTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.im.PIMVideoInfo;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.FileType;

import java.io.File;
import java.util.UUID;

public class VideoMsgHandler implements IMsgHandler
{
    /**
     * Compared without regard to case against the type FileType detects from the file's content,
     * so a file renamed to .mp4 still fails the second format check in sendVideo.
     */
    private static final String VIDEO_FILE_TYPE = "mp4";
    /**
     * Static, so it is shared by every instance; each method passes it to PatchProxy.isSupport
     * before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies folders, timestamps, chat-list updates and acks to every method; it is set only in
     * the constructor, so a null manager fails at the first use.
     */
    private IMMgr mIMMgr = null;

    public VideoMsgHandler(IMMgr imMgr) {
        mIMMgr = imMgr;
    }

    public IMMgr getIMMgr()
    {
        return mIMMgr;
    }

    @Override
    public int sendMessage(IMMessage message)
    {
        // When PatchProxy reports a redirect for this method, the call is handed to
        // PatchProxy.accessDispatch and its result is returned instead of running the body; every
        // method below opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 4348, new Class[]{IMMessage.class}, Integer.TYPE))
            return (Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 4348, new Class[]{IMMessage.class}, Integer.TYPE);
        IMLog.debug("VideoMsgHandler.sendMessage msg: " + message);
        // Group messages always carry peerAppid 0; a one-to-one message left at 0 takes the
        // logged-in app id. The body must be an IMVideoInfo or the cast throws.
        if (message.isGroup) {
            message.peerAppid = 0;
        } else if(message.peerAppid == 0) {
            message.peerAppid = LoginMyInfo.getInstance().getAppId();
        }
        return sendVideo(message.peerAppid, message.chatId, message.extension, (IMVideoInfo)message.body,
                message.isGroup);
    }

    @Override
    public int resendMessage(MsgInfo info)
    {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4349, new Class[]{MsgInfo.class}, Integer.TYPE))
            return (Integer) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4349, new Class[]{MsgInfo.class}, Integer.TYPE);
        IMLog.debug("VideoMsgHandler.resendMessage info: " + info);
        // A resend needs the local video at content_reserve2 to still exist; otherwise it returns
        // 3 and leaves info untouched.
        if(!new File(info.content_reserve2).exists()) {
            return 3;
        }
        // A fresh stamp orders the resent message by the time of the resend, not of the first
        // attempt.
        info.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        // An empty screenshot URL is taken to mean no upload has finished, so the file is uploaded
        // again; otherwise the stored URLs are sent directly.
        sendVideoDefault(info, (TextUtils.isEmpty(info.content_reserve1)));
        return 0;
    }

    @Override
    public void onRecvMessage(MsgInfo info)
    {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4350, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4350, new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        onReceiveMsg(info, false);
    }

    @Override
    public void onRecvGrpMessage(MsgInfo info)
    {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4351, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4351, new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        onReceiveMsg(info, true);
    }

    @Override
    public void onAckMessage(int cmd, long msgId)
    {
        if (PatchProxy.isSupport(new Object[]{cmd, msgId}, this, changeQuickRedirect, false, 4352, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cmd, msgId}, this, changeQuickRedirect, false, 4352, new Class[] {Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        mIMMgr.ackOneMsg(cmd, msgId);
    }

    /**
     * UploadVideoTask is built with this handler, and this method receives its result; any res
     * other than 3 or 4 changes nothing.
     */
    public void onUploadRes(int res, MsgInfo info)
    {
        if (PatchProxy.isSupport(new Object[]{res, info}, this, changeQuickRedirect, false, 4353, new Class[]{Integer.TYPE, MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, info}, this, changeQuickRedirect, false, 4353, new Class[]{Integer.TYPE, MsgInfo.class}, Void.TYPE);
            return;
        }
        IMLog.log("VideoMsgHandler.onUploadRes, msginfo="+info.toString());
        // 3: upload failed, 4: upload succeeded
        if (3 == res) {
            // The failure state is written to the database so it outlasts this call; category 1
            // goes to the one-to-one table and anything else to the group table.
            info.msgStatus = 4;
            info.fileStatus = 3;
            info.flag = 6;

            if(info.category == 1) {
                DBAddMsgTask dbTask = new DBAddMsgTask(info);
                ProtoWorker.getInstance().post(dbTask);
            } else {
                DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(info);
                ProtoWorker.getInstance().post(dbTask);
            }

            mIMMgr.updateChatListStatus(info);

            // The status pair 4, 3 passed here matches the msgStatus and fileStatus values just
            // set.
            CBOnSendMessageStatusTask task = new CBOnSendMessageStatusTask(mIMMgr, info.msgUuid, 4, 3);
            ProtoWorker.getInstance().post(task);

            LogRecordUtils.logEvent("sender", "cmid", info.msgUuid);

        }  else if(4 == res) {
            // Both local files move into the IM folder under cache names built from the URLs.
            // onReceiveMsg uses the same naming rule, so sent and received files follow one
            // scheme. The fields are rewritten to the new paths before the record is saved again.
            String imgFolder = mIMMgr.getIMFolder();
            FileUtils.moveFile(info.content_reserve2, imgFolder + FileUtils.getCacheFileName(info.content));
            FileUtils.moveFile(info.content_reserve3, imgFolder + FileUtils.getCacheFileName(info.content_reserve1));
            info.content_reserve2 = imgFolder + FileUtils.getCacheFileName(info.content);
            info.content_reserve3 = imgFolder + FileUtils.getCacheFileName(info.content_reserve1);

            info.msgStatus = 3;
            info.fileStatus = 4;
            info.flag = -1;

            if(info.category == 1) {
                DBAddMsgTask dbTask = new DBAddMsgTask(info);
                ProtoWorker.getInstance().post(dbTask);
            } else {
                DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(info);
                ProtoWorker.getInstance().post(dbTask);
            }

            // The packet goes out only after the success state has been queued for storage.
            sendPIMVideoInfo(info);
        }
    }

    private void onReceiveMsg(MsgInfo info, boolean isGroup)
    {
        if (PatchProxy.isSupport(new Object[]{info, isGroup ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 4354, new Class[]{MsgInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, isGroup ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 4354, new Class[]{MsgInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        IMLog.log("VideoMsgHandler.onReceiveMsg, msginfo=" + info.toString());

        String imgFolder = mIMMgr.getIMFolder();
        // A message whose uuid is already stored is still acked, with cmd 2 for groups and 1
        // otherwise, then dropped without storing, listing or notifying.
        if(null != DBService.getInstance().getMsgTable().getMsg(info.msgUuid)) {
            mIMMgr.ackOneMsg(isGroup ? 2 : 1, info.msgId);
            IMLog.log("VideoMsgHandler.onReceiveMsg, duplicate msg, uuid="+info.msgUuid + ", msgid="+info.msgId);
            return;
        }

        // Local paths are fixed before anything is downloaded, so the stored record and the
        // notification already point at where the cache files will live.
        info.content_reserve2 = imgFolder + FileUtils.getCacheFileName(info.content);
        info.content_reserve3 = imgFolder + FileUtils.getCacheFileName(info.content_reserve1);
        info.flag = -1;
        if(isGroup) {
            // Unlike the send path, these tasks are given the handler itself rather than the
            // manager and a flag.
            DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(this, info);
            ProtoWorker.getInstance().post(dbTask);
        } else {
            DBAddMsgTask dbTask = new DBAddMsgTask(this, info);
            ProtoWorker.getInstance().post(dbTask);
        }
        mIMMgr.updateChatList(info);
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(info));

        // Only the screenshot URL and the token are handed to the download manager here; start is
        // called after every enqueue.
        DownloadManager.getInstance().addRequest(new DownloadRequest(1, info.content_reserve1, info.reserve_string3, info));
        DownloadManager.getInstance().start();
    }

    public int sendVideo(short peerAppid, long peerId, String extension, IMVideoInfo videoInfo, boolean isGroup)
    {
        if (PatchProxy.isSupport(new Object[]{peerAppid, peerId, extension, videoInfo, isGroup ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 4355, new Class[]{Short.TYPE, Long.TYPE, String.class, IMVideoInfo.class, Boolean.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{peerAppid, peerId, extension, videoInfo, isGroup ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 4355, new Class[]{Short.TYPE, Long.TYPE, String.class, IMVideoInfo.class, Boolean.TYPE}, Integer.TYPE);
        }
        // One timestamp serves both the rate check and the last-send mark. The mark is recorded
        // only after a successful send, so rejected attempts don't move it; a throttled call
        // returns 4.
        final long timestamp = System.currentTimeMillis();
        if(mIMMgr.isSendFrequency(timestamp)) {
            return 4;
        }
        // Local videos without a URL are validated before upload
        boolean needUpload = TextUtils.isEmpty(videoInfo.videoUrl);
        if(needUpload) {
            if (TextUtils.isEmpty(videoInfo.videoPath)) {
                return 14;
            }
            if(!videoInfo.videoPath.endsWith(".mp4")) {
                return 6;
            }
            File video = new File(videoInfo.videoPath);
            if (!video.exists()) {
                return 3;
            }
            if (!VIDEO_FILE_TYPE.equalsIgnoreCase(FileType.getFileType(videoInfo.videoPath))) {
                return 6;
            }
            long fileSize = video.length();
            if (fileSize > 31457280L) {
                return 5;
            }
            if(fileSize <= 0) {
                return 12;
            }
            if(videoInfo.duration < 1000) {
                return 16;
            }
            if(videoInfo.duration > 15000) {
                return 15;
            }
        }

        MsgInfo info = createVideoMsgInfo(videoInfo, peerAppid, peerId, extension, isGroup);
        sendVideoDefault(info, needUpload);

        mIMMgr.setLastSendTs(timestamp);
        return 0;
    }

    private MsgInfo createVideoMsgInfo(IMVideoInfo videoInfo, short peerAppid, long peerId, String extension, boolean isGroup) {
        if (PatchProxy.isSupport(new Object[]{videoInfo, peerAppid, peerId, extension, isGroup ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 4356, new Class[]{IMVideoInfo.class, Short.TYPE, Long.TYPE, String.class, Boolean.TYPE}, MsgInfo.class)) {
            return (MsgInfo) PatchProxy.accessDispatch(new Object[]{videoInfo, peerAppid, peerId, extension, isGroup ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 4356, new Class[]{IMVideoInfo.class, Short.TYPE, Long.TYPE, String.class, Boolean.TYPE}, MsgInfo.class);
        }
        MsgInfo info = new MsgInfo();
        // The random uuid becomes the key that onReceiveMsg uses to spot duplicates and that
        // status callbacks report.
        info.msgUuid = getUuid();
        info.msgtype = 3;
        info.sender = LoginMyInfo.getInstance().getUid();
        info.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        info.fromName = LoginMyInfo.getInstance().getNick();
        info.dir = 0;
        info.content = videoInfo.videoUrl;
        info.content_reserve1 = videoInfo.screenshotUrl;
        info.content_reserve2 = videoInfo.videoPath;
        info.content_reserve3 = videoInfo.screenshotPath;
        info.reserve_string3 = videoInfo.token;
        info.reserve32_1 = videoInfo.duration;
        info.reserve32_2 = videoInfo.size;
        info.reserve32_3 = videoInfo.width;
        info.reserve32_4 = videoInfo.height;
        info.reserve64_1 = videoInfo.timestamp;
        info.peerAppid = peerAppid;
        // recver and slId both take peerId. Category is 2 for groups and 1 otherwise, and every
        // later branch on category relies on these two values.
        info.recver = peerId;
        info.slId = peerId;
        info.category = isGroup ? 2 : 1;
        info.extension = extension;
        return info;
    }

    private void sendVideoDefault(MsgInfo info, boolean needUpload)
    {
        if (PatchProxy.isSupport(new Object[]{info, needUpload ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 4357, new Class[]{MsgInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, needUpload ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 4357, new Class[]{MsgInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // fileStatus 1 marks an upload as pending. 4 means the URL is already known, the same
        // value onUploadRes sets on success.
        info.flag = -1;
        info.msgStatus = 3;
        if(needUpload) {
            info.fileStatus = 1;
        } else {
            info.fileStatus = 4;
        }

        // The insert is queued on ProtoWorker before the upload or the send is started.
        if(info.category == 1) {
            DBAddMsgTask dbTask = new DBAddMsgTask(mIMMgr, info, true);
            ProtoWorker.getInstance().post(dbTask);
        } else {
            DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(mIMMgr, info, true);
            ProtoWorker.getInstance().post(dbTask);
        }

        mIMMgr.updateChatList(info);

        // The upload runs on AsyncExecutor rather than ProtoWorker; sending resumes in onUploadRes
        // once it reports success.
        if(needUpload) {
            short appId = LoginMyInfo.getInstance().getAppId();
            UploadVideoTask task = new UploadVideoTask(this, info, appId,
                    mIMMgr.getMyUid(), LoginMyInfo.getInstance().getCookie());
            AsyncExecutor.getInstance().post(task);
        } else {
            sendPIMVideoInfo(info);
        }
    }

    private void sendPIMVideoInfo(MsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4358, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4358, new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        PIMVideoInfo pimVideoInfo = new PIMVideoInfo();
        pimVideoInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        pimVideoInfo.videoUrl = msgInfo.content;
        pimVideoInfo.screenshotUrl = msgInfo.content_reserve1;
        // Duration, width and height are narrowed to short, so values above 32767 wrap: a width of
        // 40000 becomes -25536. Uploaded videos pass the 15000 duration limit, but URL-only sends
        // are not checked.
        pimVideoInfo.duration = (short)msgInfo.reserve32_1;
        pimVideoInfo.size = msgInfo.reserve32_2;
        pimVideoInfo.width = (short)msgInfo.reserve32_3;
        pimVideoInfo.height = (short)msgInfo.reserve32_4;
        pimVideoInfo.timestamp = msgInfo.reserve64_1;
        pimVideoInfo.token = msgInfo.reserve_string3;
        IMSendPacketInfo packetInfo = IMMsgHelper.msgInfo2PacketInfo(msgInfo);
        // Category 1 goes out as a one-to-one packet; any other category goes out as a group
        // packet.
        if (1 == msgInfo.category) {
            SendImMsgTask task = new SendImMsgTask(mIMMgr, packetInfo, pimVideoInfo.marshall());
            ProtoWorker.getInstance().post(task);
        } else {
            SendGrpIMMsgTask task = new SendGrpIMMsgTask(mIMMgr, packetInfo, pimVideoInfo.marshall());
            ProtoWorker.getInstance().post(task);
        }
    }

    private String getUuid()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4359, new Class[0], String.class))
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4359, new Class[0], String.class);
        return UUID.randomUUID().toString();
    }
}
