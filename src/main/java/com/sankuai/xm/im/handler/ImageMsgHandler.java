/*
 * Handles image chat messages for one-to-one and group chats. On send, it checks the local file,
 * writes a compressed cache copy and a thumbnail, builds a MsgInfo and stores it. It then either
 * posts an upload task or sends the protocol packet at once. A finished upload comes back through
 * onUploadRes, which rewrites the stored status and then sends the packet through
 * sendPIMImageInfo. On receive, it drops duplicates by uuid, stores the message and queues a
 * download. Category 1 selects the one-to-one table and send task, and any other category selects
 * the group ones.
 */
package com.sankuai.xm.im.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.Utils;
import com.sankuai.xm.im.IMImageInfo;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.IMSendPacketInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBAddMsgTask;
import com.sankuai.xm.im.download2.DownloadManager;
import com.sankuai.xm.im.download2.DownloadRequest;
import com.sankuai.xm.im.http.task.UploadImageTask;
import com.sankuai.xm.im.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.im.task.SendGrpIMMsgTask;
import com.sankuai.xm.im.task.SendImMsgTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.im.util.ImageUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.im.PIMImageInfo;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.FileType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Holds no per-message state; each send or receive works on its own MsgInfo or IMImageInfo, and
 * only the IMMgr reference is shared.
 */
public class ImageMsgHandler implements IMsgHandler {

    private IMMgr mIMMgr = null;
    /**
     * Joined with a bare file type to form the type string, e.g. "png" becomes "image/png", both
     * for the stored type code and for the outgoing packet.
     */
    private static final String PREFIX = "image/";

    /**
     * Bounds given to getCompressBitmap2 when the source image is decoded for re-encoding and
     * thumbnailing.
     */
    private static final int MAX_WIDTH = 640;
    private static final int MAX_HEIGHT = 1280;
    /**
     * Used as both target dimensions of the generated thumbnail.
     */
    private static final int MIN_WIDTH_HEIGHT = 200;
    /**
     * Results of needUploadImage, which returns the literals 0, 1 and 2 that these constants
     * match.
     */
    private static final int NEEDUPLOAD = 0;
    private static final int NONEEDUPLOAD = 1;
    private static final int URLERROR = 2;
    /**
     * Stored in reserve32_4 by createImageMsg to record whether the original was kept.
     */
    public static final int NOT_UPLOAD_ORIGIN = 0;
    public static final int UPLOAD_ORIGIN = 1;
    public ImageMsgHandler(IMMgr imMgr) {
        mIMMgr = imMgr;
    }

    public IMMgr getIMMgr(){
        return mIMMgr;
    }

    /**
     * Returns 17 without sending when storage permission is missing; otherwise the result code
     * comes from sendImage or sendGrpImage.
     */
    @Override
    public int sendMessage(IMMessage msg) {
        if(!Utils.checkSelfStoragePermission(mIMMgr.getSDK().getContext())){
            return 17;
        }
        if (!msg.isGroup) {
            // A peer appId of 0 is taken to mean the caller's own app, so the logged-in appId is
            // filled in and written back to msg.
            if(msg.peerAppid == 0){
                msg.peerAppid = LoginMyInfo.getInstance().getAppId();
            }
            return sendImage(msg.peerAppid, msg.chatId, msg.extension, (IMImageInfo) msg.body);
        } else {
            return sendGrpImage(msg.chatId, msg.extension, (IMImageInfo) msg.body);
        }
    }

    /**
     * Reuses a stored message whose content is its local file path: 3 if that file is gone, 6 if
     * no file type can be read. Only both URLs empty triggers a fresh upload; if exactly one URL
     * is set, the URLERROR result is not NEEDUPLOAD, so the message is sent directly.
     */
    @Override
    public int resendMessage(MsgInfo msg) {
        if (!new File(msg.content).exists()) {
            return 3;
        }
        // Gives the resent message a new send stamp from the current time.
        msg.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        String fileType = FileType.getFileType(msg.content);
        if (TextUtils.isEmpty(fileType)) {
            return 6;
        }
        sendImageDefault(msg, fileType, needUploadImage(msg.content_reserve1, msg.content_reserve2) == NEEDUPLOAD);
        return 0;
    }

    @Override
    public void onRecvMessage(final MsgInfo msg) {
        /* add msg to db */
        IMLog.log("ImageMsgHandler.onRecvMessage, original=" + msg.content_reserve2 + ", from=" + msg.sender + ", to=" + msg.recver +
                ", uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);

        // A message already stored under this uuid is still acked, with type 1 for one-to-one, so
        // a repeated delivery is acknowledged without being stored or announced twice.
        if (DBService.getInstance().getMsgTable().getMsg(msg.msgUuid) != null) {/* already exists */
            mIMMgr.ackOneMsg(1, msg.msgId);
            IMLog.log("ImageMsgHandler.onRecvMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgid=" + msg.msgId);
            return;
        }
        // Local cache path for the thumbnail, named from the thumbnail URL; onUploadRes uses the
        // same naming for sent images.
        msg.reserve_string1 = mIMMgr.getIMFolder() + FileUtils.getCacheFileName(msg.content_reserve1);
        // Dimensions are parsed from the origin URL when the type code is 4, and from the
        // thumbnail URL otherwise.
        msg.reserve32_2 = msg.reserve32_1 == 4 ? ImageUtils.getImageWidthFromUrl(msg.content_reserve3) : ImageUtils.getImageWidthFromUrl(msg.content_reserve1);//图片宽度
        msg.reserve32_3 = msg.reserve32_1 == 4 ? ImageUtils.getImageHeightFromUrl(msg.content_reserve3) : ImageUtils.getImageHeightFromUrl(msg.content_reserve1);//图片高度
        msg.flag = -1;
        DBAddMsgTask task = new DBAddMsgTask(this, msg);
        ProtoWorker.getInstance().post(task);
        mIMMgr.updateChatList(msg);
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msg));
        // Queues a download of the thumbnail URL with the token from reserve_string3, passing msg
        // so the result can be tied back to this message.
        DownloadRequest request = new DownloadRequest(1, msg.content_reserve1, msg.reserve_string3, msg);
        DownloadManager.getInstance().addRequest(request);
        DownloadManager.getInstance().start();
    }

    @Override
    public void onRecvGrpMessage(final MsgInfo msg) {
        /* add msg to db */
        IMLog.log("ImageMsgHandler.onRecvGrpMessage, original=" + msg.content_reserve2 + ", from=" + msg.sender + ", to=" + msg.recver +
                ", uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);

        // Same flow as onRecvMessage, but it checks the group table and acks with type 2.
        if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msg.msgUuid) != null) {/* already exists */
            mIMMgr.ackOneMsg(2, msg.msgId);
            IMLog.log("ImageMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgid=" + msg.msgId);
            return;
        }
        msg.reserve_string1 = mIMMgr.getIMFolder() + FileUtils.getCacheFileName(msg.content_reserve1);
        msg.reserve32_2 = msg.reserve32_1 == 4 ? ImageUtils.getImageWidthFromUrl(msg.content_reserve3) : ImageUtils.getImageWidthFromUrl(msg.content_reserve1);//图片宽度
        msg.reserve32_3 = msg.reserve32_1 == 4 ? ImageUtils.getImageHeightFromUrl(msg.content_reserve3) : ImageUtils.getImageHeightFromUrl(msg.content_reserve1);//图片高度
        msg.flag = -1;
        DBAddGrpMsgTask task = new DBAddGrpMsgTask(this, msg);
        ProtoWorker.getInstance().post(task);
        mIMMgr.updateChatList(msg);
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msg));
        DownloadRequest request = new DownloadRequest(1, msg.content_reserve1, msg.reserve_string3, msg);
        DownloadManager.getInstance().addRequest(request);
        DownloadManager.getInstance().start();
    }

    @Override
    public void onAckMessage(int type, long msgId) {
        mIMMgr.ackOneMsg(type, msgId);
    }

    /***
     * 发送单聊图片
     * @param peerAppId 聊天对象appId
     * @param uid 单聊对象uid
     * @param image 图片实体
     */
    public int sendImage(short peerAppId, long uid, String extension, IMImageInfo image) {
        // Rate check comes before any file work; the timestamp is recorded only at the end, after
        // a send was started.
        long current = System.currentTimeMillis();
        if (mIMMgr.isSendFrequency(current))
            return 4;
        long dataSize = 0;
        String msgUuid = mIMMgr.getMsgUUID();
        String fileType;
        // Both URLs empty means a local image to upload, and both set means an already hosted
        // image; exactly one set returns 11.
        int needUpload = needUploadImage(image.thumbnailUrl, image.normalUrl);
        if (needUpload == NEEDUPLOAD) {
            if (TextUtils.isEmpty(image.localPath)) {
                IMLog.error("ImageMsgSwitch.sendImage, local path is null");
                return 14;
            }
            File file = new File(image.localPath);
            if (!file.exists())
                return 3;
            dataSize = file.length();

            // Limit is 30 MB, 31457280 bytes; a file of exactly that size is accepted.
            if (dataSize > 30 * 1024 * 1024)
                return 5;//file large than 31457280

            fileType = FileType.getFileType(image.localPath);
            if (!ImageUtils.isAvalidImageType(fileType))
                return 6;

            // Thumbnail is always named .jpg, while the cache copy keeps the source extension,
            // e.g. a png source gives a .png cache path. Both names are derived from the new uuid.
            image.thumbnailPath = mIMMgr.getIMFolder() + ImageUtils.getImageCacheFileName(msgUuid + "_thumbnail") + ".jpg";
            String cachePath = mIMMgr.getIMFolder() + ImageUtils.getImageCacheFileName(msgUuid) + "." + fileType;
            boolean success = createImageCacheFile(image, cachePath, fileType);
            if (!success)
                return 6;
            if (TextUtils.isEmpty(cachePath))
                return 100;
            image.localPath = cachePath;
            // A gif is always marked to keep its original, matching createImageCacheFile, which
            // copies gifs instead of re-encoding them.
            image.uploadOrigin = fileType.equals("gif") || image.uploadOrigin;
        } else if (needUpload == NONEEDUPLOAD) {
            // Already hosted images skip all file work, so dataSize stays 0 and the type comes
            // from the caller's IMImageInfo.
            fileType = image.type;
        } else {
            return 11;
        }
        MsgInfo msgInfo = createImageMsg(image, msgUuid, fileType);
        msgInfo.peerAppid = peerAppId;
        msgInfo.recver = uid;
        // The session id for one-to-one messages is the peer uid.
        msgInfo.slId = uid;
        msgInfo.reserve64_1 = dataSize;
        msgInfo.category = 1;
        msgInfo.extension = extension;
        sendImageDefault(msgInfo, fileType, needUpload == NEEDUPLOAD);
        mIMMgr.setLastSendTs(current);
        return 0;
    }

    /**
     * 发送群聊图片
     *
     * @param groupId 群id
     * @param image   图片实体
     */
    public int sendGrpImage(long groupId, String extension, IMImageInfo image) {
        long current = System.currentTimeMillis();
        if (mIMMgr.isSendFrequency(current))
            return 4;
        long dataSize = 0;
        String msgUuid = mIMMgr.getMsgUUID();
        String fileType;
        int needUpload = needUploadImage(image.thumbnailUrl, image.normalUrl);
        if (needUpload == NEEDUPLOAD) {
            if (TextUtils.isEmpty(image.localPath)) {
                IMLog.error("ImageMsgSwitch.sendImage, local path is null");
                return 14;
            }
            File file = new File(image.localPath);
            if (!file.exists())
                return 3;
            dataSize = file.length();

            // Same steps as sendImage, with group-specific fields instead of peer appId.
            if (dataSize > 30 * 1024 * 1024)//图片大小上限30M
                return 5;//file large than 31457280

            fileType = FileType.getFileType(image.localPath);
            if (!ImageUtils.isAvalidImageType(fileType))
                return 6;

            image.thumbnailPath = mIMMgr.getIMFolder() + ImageUtils.getImageCacheFileName(msgUuid + "_thumbnail") + ".jpg";
            String cachePath = mIMMgr.getIMFolder() + ImageUtils.getImageCacheFileName(msgUuid) + "." + fileType;
            boolean success = createImageCacheFile(image, cachePath, fileType);
            if (!success)
                return 6;
            // Unlike the one-to-one path, this checks that the cache file exists on disk before
            // using its path.
            if (!FileUtils.isFileExist(cachePath)) {
                return 100;
            }
            image.localPath = cachePath;
            image.uploadOrigin = fileType.equals("gif") || image.uploadOrigin;
        } else if (needUpload == NONEEDUPLOAD) {
            fileType = image.type;
        } else {
            return 11;
        }
        MsgInfo msgInfo = createImageMsg(image, msgUuid, fileType);
        // Group messages use the group id as both receiver and session id, and set no peer appId.
        msgInfo.recver = groupId;
        msgInfo.slId = groupId;
        msgInfo.reserve64_1 = dataSize;
        msgInfo.category = 2;
        msgInfo.extension = extension;
        sendImageDefault(msgInfo, fileType, needUpload == NEEDUPLOAD);
        mIMMgr.setLastSendTs(current);
        return 0;
    }

    /**
     * 图片消息默认处理
     * 1、数据库持久化未上传图片
     * 2、判断是否需要上传图片
     * 3-1、不需要上传直接发消息即可
     * 3-2、需要上传交给upload模块处理
     * @param imageType 图片类型
     * @param needUploadImage 是否需要上传图片
     */
    private void sendImageDefault(MsgInfo message, String imageType, boolean needUploadImage) {
        // fileStatus 1 marks a pending upload and 4 a file already hosted; onUploadRes sets 3 on
        // failure and 4 on success.
        if (needUploadImage) {
            message.fileStatus = 1;
        } else {
            message.fileStatus = 4;
        }
        message.flag = -1;
        message.msgStatus = 3;
        // The message is stored before sending or uploading, so it is persisted with msgStatus 3
        // while the transfer is still in progress.
        if (message.category == 1) {
            //单聊
            DBAddMsgTask task = new DBAddMsgTask(mIMMgr, message, true);
            ProtoWorker.getInstance().post(task);
        } else {
            //群聊
            DBAddGrpMsgTask task = new DBAddGrpMsgTask(mIMMgr, message, true);
            ProtoWorker.getInstance().post(task);
        }
        mIMMgr.updateChatList(message);
        //如果需要上传，交给上传模块，否则直接发送
        if (needUploadImage) {
            short appId = LoginMyInfo.getInstance().getAppId();
            long uId = mIMMgr.getMyUid();
            // The upload task holds this handler, which gets the outcome through onUploadRes,
            // along with the login cookie and the bare image type.
            UploadImageTask task = new UploadImageTask(this, message, appId, uId, LoginMyInfo.getInstance().getCookie(), imageType);
            AsyncExecutor.getInstance().post(task);
        } else {
            sendPIMImageInfo(message);
        }
    }

    /**
     * 发送单聊群聊图片
     */
    public void sendPIMImageInfo(MsgInfo msg) {
        // Builds the wire form from the stored fields: content_reserve1 to 3 hold the thumbnail,
        // normal and original URLs. The int type code is turned back into a string with PREFIX.
        PIMImageInfo imageInfo = new PIMImageInfo();
        imageInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        imageInfo.thumbnail = msg.content_reserve1;
        imageInfo.normal = msg.content_reserve2;
        imageInfo.original = msg.content_reserve3;
        imageInfo.type = PREFIX + ImageUtils.imageTypeInt2String(msg.reserve32_1);
        imageInfo.token = msg.reserve_string3;
        imageInfo.originSize = msg.reserve32_5;
        IMSendPacketInfo packetInfo = IMMsgHelper.msgInfo2PacketInfo(msg);
        // Category 1 goes through the one-to-one send task; any other value is sent as a group
        // message.
        if (msg.category == 1){
            SendImMsgTask sendImMsgTask = new SendImMsgTask(mIMMgr, packetInfo, imageInfo.marshall());
            ProtoWorker.getInstance().post(sendImMsgTask);
        }
        else{
            SendGrpIMMsgTask sendGrpMsgTask = new SendGrpIMMsgTask(mIMMgr, packetInfo, imageInfo.marshall());
            ProtoWorker.getInstance().post(sendGrpMsgTask);
        }
    }

    /**
     * 图片上传后回调处理
     * 1、更新message数据库状态
     */
    public void onUploadRes(int uploadStatus, MsgInfo msg) {
        // Only statuses 3 and 4 are handled; any other value leaves the message unchanged. On
        // failure the message is stored with msgStatus 4, fileStatus 3 and flag 6. The chat list
        // is updated, a status callback is posted and an event is logged.
        if (uploadStatus == 3) {//上传失败
            msg.msgStatus = 4;
            msg.fileStatus = 3;
            msg.flag = 6;
            if(msg.category == 1) {
                DBAddMsgTask task = new DBAddMsgTask(msg);
                ProtoWorker.getInstance().post(task);
            }else{
                DBAddGrpMsgTask task = new DBAddGrpMsgTask(msg);
                ProtoWorker.getInstance().post(task);
            }
            mIMMgr.updateChatListStatus(msg);
            CBOnSendMessageStatusTask sendStatusTask = new CBOnSendMessageStatusTask(mIMMgr, msg.msgUuid, 4, 3);
            ProtoWorker.getInstance().post(sendStatusTask);
            LogRecordUtils.logEvent("sender", "cmid", msg.msgUuid);
        } else if (uploadStatus == 4) {//上传成功
            //把缓存文件移到IM文件夹里
            String desFile = mIMMgr.getIMFolder() + FileUtils.getCacheFileName(msg.content_reserve1);
            FileUtils.moveFile(msg.reserve_string1, desFile);
            msg.reserve_string1 = mIMMgr.getIMFolder() + FileUtils.getCacheFileName(msg.content_reserve1);
            msg.msgStatus = 3;
            msg.fileStatus = 4;
            msg.flag = -1;
            if(msg.category == 1) {
                DBAddMsgTask task = new DBAddMsgTask(msg);
                ProtoWorker.getInstance().post(task);
            }else{
                DBAddGrpMsgTask task = new DBAddGrpMsgTask(msg);
                ProtoWorker.getInstance().post(task);
            }
            // The message is stored as sent before the packet task is posted, mirroring the order
            // in sendImageDefault.
            sendPIMImageInfo(msg);
        }
    }

    /**
     * 判断是否需要上传图片
     * @return 0-需要上传，1-不需要上传, 2-url不正确
     */
    private int needUploadImage(String thumbnailUrl, String normalUrl) {
        // Both URLs empty gives 0, only one empty gives 2, and both present gives 1; null and
        // empty are treated alike.
        if ((thumbnailUrl == null || TextUtils.isEmpty(thumbnailUrl)) && (normalUrl == null
                || TextUtils.isEmpty(normalUrl))) {
            return 0;
        } else if ((thumbnailUrl == null || TextUtils.isEmpty(thumbnailUrl))
                || (normalUrl == null || TextUtils.isEmpty(normalUrl))) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Decodes the source within 640x1280. The original is copied byte for byte when uploadOrigin
     * is set or the file is a gif; otherwise the decoded bitmap is re-encoded. Returns false if
     * the bitmap can't be decoded on the re-encode path or if any step throws. The bitmap is
     * recycled in every case.
     */
    private boolean createImageCacheFile(IMImageInfo imImageInfo, String imCacheFile, String fileType) {
        boolean isCompressOk = false;
        Bitmap bm = null;
        try {
            bm = ImageUtils.getCompressBitmap2(MAX_WIDTH, MAX_HEIGHT, imImageInfo.localPath);
            if (imImageInfo.uploadOrigin || TextUtils.equals(fileType, "gif")) {
                isCompressOk = FileUtils.copyFile(imImageInfo.localPath, imCacheFile);
            } else {
                if (bm != null) {
                    // bm.compress如果为JPEG时，不管最后保存在哪个文件夹下，输出图片都是JPG格式的。
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    // Images with alpha are written as PNG to keep transparency; others become
                    // JPEG content whatever extension cachePath has.
                    if (bm.hasAlpha())
                        format = Bitmap.CompressFormat.PNG;
                    if (!TextUtils.isEmpty(imCacheFile)) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(format, 80, baos);
                        // Integer division sets the retry point at 103424 bytes, e.g. a 150 KB
                        // result at quality 80 is encoded again at 50. A 102400-byte result is
                        // kept, and the second result is written whatever its size.
                        if (baos.toByteArray().length / 1024 > 100) {
                            baos.reset();
                            bm.compress(format, 50, baos);
                        }
                        FileOutputStream fos = new FileOutputStream(imCacheFile);
                        try {
                            fos.write(baos.toByteArray());
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        baos.reset();
                        isCompressOk = true;
                    }
                }
            }
            // The thumbnail is made from the decoded bitmap even when the original was copied, so
            // a failed decode leaves no thumbnail and width and height at their prior values.
            if (bm != null) {
                ImageUtils.createThumbnail(bm, imImageInfo.thumbnailPath, MIN_WIDTH_HEIGHT, MIN_WIDTH_HEIGHT);
                BitmapFactory.Options opt = null;
                // For gifs the reported size comes from the source file's bounds; for other types
                // it comes from the generated thumbnail.
                if (TextUtils.equals(fileType, "gif"))
                    opt = ImageUtils.getBoundOptionByUri(imImageInfo.localPath);
                else
                    opt = ImageUtils.getBoundOptionByUri(imImageInfo.thumbnailPath);
                if (opt != null) {
                    imImageInfo.thumbnailWidth = opt.outWidth;
                    imImageInfo.thumbnailHeight = opt.outHeight;
                }
            }
        } catch (Exception e) {
            IMLog.error("ImageMsgSwitch.sendImage, ex=" + e.getMessage());
            isCompressOk = false;
        } finally {
            if (bm != null && (!bm.isRecycled()))
                bm.recycle();
        }
        return isCompressOk;
    }

    /**
     * Builds an outgoing message with msgtype 4 and dir 0. The local path goes in content, the
     * thumbnail path in reserve_string1, the URLs in content_reserve1 to 3 and the token in
     * reserve_string3.
     */
    private MsgInfo createImageMsg(IMImageInfo im, String msgUuid, String fileType) {
        MsgInfo msg = new MsgInfo();
        msg.msgUuid = msgUuid;
        msg.msgtype = 4;
        msg.sender = LoginMyInfo.getInstance().getUid();
        msg.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        msg.fromName = LoginMyInfo.getInstance().getNick();
        msg.dir = 0;
        msg.content = im.localPath;//本地图片路径
        msg.reserve_string1 = im.thumbnailPath;//缩略图路径
        msg.content_reserve1 = im.thumbnailUrl;
        msg.content_reserve2 = im.normalUrl;
        msg.content_reserve3 = im.originUrl;
        msg.reserve_string3 = im.token;
        // The bare type is prefixed before lookup, e.g. "jpg" is looked up as "image/jpg".
        msg.reserve32_1 = ImageUtils.imageTypeString2Int(PREFIX + fileType);//文件类型
        // Width and height come from the thumbnail or gif bounds measured in createImageCacheFile,
        // or from the caller for hosted images.
        msg.reserve32_2 = im.thumbnailWidth;//图片宽度
        msg.reserve32_3 = im.thumbnailHeight;//图片高度
        msg.reserve32_4 = im.uploadOrigin ? UPLOAD_ORIGIN : NOT_UPLOAD_ORIGIN;
        msg.reserve32_5 = im.originSize;
        return msg;
    }
}
