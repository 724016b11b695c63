/*
 * Sends, resends and receives image messages for public accounts. An outgoing PubMessage passes
 * through sendImage(PubMessage), which checks it and uses needUploadImage to decide whether the
 * image still has to be uploaded; createImageCacheFile and createImageMsg then turn it into a
 * PubMsgInfo. sendImage(PubMsgInfo, ...) stores that message and either posts an UploadImageTask,
 * whose outcome returns through onUploadRes, or sends the packet at once with sendPPubImageInfo.
 * onRecMessage skips duplicates, then stores incoming messages, announces them and can start a
 * download. Every path shares mPubMgr, and the PubMsgInfo reserve fields carry the URLs, local
 * paths, type code and sizes from step to step.
 */
package com.sankuai.xm.pub.switchs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.Utils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.proto.pub.PPubImageInfo;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.FileType;
import com.sankuai.xm.pub.PubImageInfo;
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
import com.sankuai.xm.pub.http.task.UploadImageTask;
import com.sankuai.xm.pub.task.CBOnSendMessageStatusTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;
import com.sankuai.xm.pub.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageMsgSwitch implements MessageSwitch {
    /**
     * Hot-patch hook that every method passes to PatchProxy; when PatchProxy reports the method as
     * supported, the dispatched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the cache folder, timestamps, the send-interval check, chat list updates and acks
     * to every path in this class.
     */
    private PubMgr mPubMgr;
    /**
     * Joined to a bare type such as "png" to form "image/png" for the ImageUtils type conversions
     * and the outgoing packet type.
     */
    private static final String PREFIX = "image/";
    /**
     * MAX_WIDTH and MAX_HEIGHT bound the bitmap decoded by getCompressBitmap2 before it is
     * re-encoded and used for the thumbnail.
     */
    private static final int MAX_WIDTH = 640;
    private static final int MAX_HEIGHT = 1280;
    /**
     * Both bounds of the thumbnail box passed to createThumbnail.
     */
    private static final int MIN_WIDTH_HEIGHT = 200;
    /**
     * createImageMsg writes one of these two values into reserve32_4, depending on uploadOrigin.
     */
    public static final int NOT_UPLOAD_ORIGIN = 0;
    public static final int UPLOAD_ORIGIN = 1;

    /**
     * Results of needUploadImage: both URLs empty gives NEEDUPLOAD, both present gives
     * NONEEDUPLOAD, exactly one present gives URLERROR.
     */
    private static final int NEEDUPLOAD = 0;
    private static final int NONEEDUPLOAD = 1;
    private static final int URLERROR = 2;

    public ImageMsgSwitch(PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    public PubMgr getPubMgr() {
        return mPubMgr;
    }

    /**
     * Returns whatever code sendImage(PubMessage) produces, which is 0 when the message was handed
     * on.
     */
    @Override
    public int sendMessage(PubMessage pubMessage) {
        // When PatchProxy supports this call, the patched code runs and its result is returned;
        // the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[]{pubMessage}, this, changeQuickRedirect, false, 7712, new Class[]{PubMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{pubMessage}, this, changeQuickRedirect, false, 7712, new Class[]{PubMessage.class}, Integer.TYPE)).intValue();
        }
        return sendImage(pubMessage);
    }

    /**
     * Resends a stored message whose content field holds the local cached image path; returns 3
     * when that file is gone and 6 when its type can't be detected.
     */
    @Override
    public int resendMessage(PubMsgInfo pubMsgInfo) {
        if (PatchProxy.isSupport(new Object[]{pubMsgInfo}, this, changeQuickRedirect, false, 7713, new Class[]{PubMsgInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{pubMsgInfo}, this, changeQuickRedirect, false, 7713, new Class[]{PubMsgInfo.class}, Integer.TYPE)).intValue();
        } else if (!new File(pubMsgInfo.content).exists()) {
            return 3;
        } else {
            // Replaces the stored stamp with one taken from the current time before the message is
            // stored again.
            pubMsgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
            // 需要从本地缓存路径获取文件类型
            String imageType = FileType.getFileType(pubMsgInfo.content);
            if (TextUtils.isEmpty(imageType)) {
                return 6;
            }
            // The thumbnail and normal URLs are in content_reserve1 and content_reserve2, so a
            // message that already got both skips the upload. Only NEEDUPLOAD starts a new upload;
            // any other result sends the stored URLs directly.
            int needUpload = needUploadImage(pubMsgInfo.content_reserve1, pubMsgInfo.content_reserve2);
            sendImage(pubMsgInfo, imageType, needUpload == NEEDUPLOAD);
            return 0;
        }
    }

    /**
     * Handles an incoming image message: checks for a duplicate, fills in local fields, stores it,
     * updates the chat list, notifies listeners and can queue a download.
     */
    @Override
    public void onRecMessage(PubMsgInfo pubMsgInfo) {
        if (PatchProxy.isSupport(new Object[]{pubMsgInfo}, this, changeQuickRedirect, false, 7714, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pubMsgInfo}, this, changeQuickRedirect, false, 7714, new Class[]{PubMsgInfo.class}, Void.TYPE);
            return;
        }
        PubLog.log("ImageMsgHandler.onRecvMessage, original=" + pubMsgInfo.content_reserve2 + ", pubUid=" + pubMsgInfo.pubUid + ", peerUid=" + pubMsgInfo.peerUid + ", uuid=" + pubMsgInfo.msgUuid + ", msgId=" + pubMsgInfo.msgId);
        String pubFolder = mPubMgr.getPubFolder();
        // A msgUuid already in the table means a repeated delivery; it is acked again so the peer
        // stops resending, but it is not stored or notified twice.
        if (DBService.getInstance().getMsgTable().getMsg(pubMsgInfo.msgUuid) != null) {
            mPubMgr.ackOnePubMsgOrSync(pubMsgInfo.msgId, pubMsgInfo.sender, pubMsgInfo.category);
            PubLog.log("ImageMsgHandler.onRecvMessage, duplicate msg, uuid=" + pubMsgInfo.msgUuid + ", msgid=" + pubMsgInfo.msgId);
            return;
        }
        // Local thumbnail path uses the same naming as the success branch of onUploadRes (pub
        // folder plus the cache name of the thumbnail URL).
        pubMsgInfo.reserve_string1 = pubFolder + FileUtils.getCacheFileName(pubMsgInfo.content_reserve1);
        // When the type code in reserve32_1 is 4, width and height are read from the origin URL in
        // content_reserve3; otherwise they come from the thumbnail URL.
        pubMsgInfo.reserve32_2 = (pubMsgInfo.reserve32_1 == 4) ? ImageUtils.getImageWidthFromUrl(pubMsgInfo.content_reserve3) : ImageUtils.getImageWidthFromUrl(pubMsgInfo.content_reserve1);
        pubMsgInfo.reserve32_3 = (pubMsgInfo.reserve32_1 == 4) ? ImageUtils.getImageHeightFromUrl(pubMsgInfo.content_reserve3) : ImageUtils.getImageHeightFromUrl(pubMsgInfo.content_reserve1);
        // Same flag value that outgoing messages get in sendImage(PubMsgInfo, ...).
        pubMsgInfo.flag = 4095;
        DBAddMsgTask task = new DBAddMsgTask(this, pubMsgInfo);
        PubWorker.getInstance().post(task);
        mPubMgr.updateChatList(pubMsgInfo);
        mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(pubMsgInfo));
        //自动下载
        if (mPubMgr.getAutoDownload()){
            DownloadRequest downloadRequest = new DownloadRequest(1, pubMsgInfo.content_reserve1,pubMsgInfo.reserve_string3);
            DownloadManager.getInstance().addRequest(downloadRequest);
            DownloadManager.getInstance().start();
        }

    }

    /**
     * Acks are only forwarded to mPubMgr with the original id, pinfo and category.
     */
    @Override
    public void onAckMessage(long originId, long pinfo, int category) {
        if (PatchProxy.isSupport(new Object[]{new Long(originId), new Long(pinfo), new Integer(category)}, this, changeQuickRedirect, false, 7715, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(originId), new Long(pinfo), new Integer(category)}, this, changeQuickRedirect, false, 7715, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        mPubMgr.ackOnePubMsgOrSync(originId, pinfo, category);
    }

    /**
     * Checks run in this order and each returns early: 17 without storage permission, 4 when
     * isSendFrequency is true for now, then for uploads 14 with no local path, 3 with a missing
     * file, 5 over the size limit, 6 for a bad type or a failed cache, 100 for an empty cache
     * path, and 11 for URLERROR.
     */
    private int sendImage(PubMessage pubMessage) {
        if (PatchProxy.isSupport(new Object[]{pubMessage}, this, changeQuickRedirect, false, 7716, new Class[]{PubMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{pubMessage}, this, changeQuickRedirect, false, 7716, new Class[]{PubMessage.class}, Integer.TYPE)).intValue();
        } else if (!Utils.checkSelfStoragePermission(getPubMgr().getSDK().getContext())){
            return 17;
        } else {
            long current = System.currentTimeMillis();
            if (mPubMgr.isSendFrequency(current)) {
                return 4;
            }

            String msgUuid = PubMsgHelper.getMsgUUID();
            PubImageInfo imageInfo = (PubImageInfo) pubMessage.body;
            long imageSize = 0;
            // The caller's thumbnail and normal URLs decide between uploading a local file and
            // forwarding images that are already hosted.
            int needUpload = needUploadImage(imageInfo.thumbnailUrl, imageInfo.normalUrl);
            String temp;
            if (needUpload == NEEDUPLOAD) {
                if ((TextUtils.isEmpty(imageInfo.localPath))) {
                    PubLog.error("ImageMsgSwitch.sendImage, local path is null");
                    return 14;
                }

                File f = new File(imageInfo.localPath);
                if (!f.exists()) {
                    return 3;
                }

                // The original file size is kept for reserve64_1; the limit is 30 * 1024 * 1024 =
                // 31,457,280 bytes, so a file of exactly that size still passes.
                imageSize = f.length();
                if (f.length() > 30 * 1024 * 1024) {
                    return 5;
                }

                String imageType = FileType.getFileType(imageInfo.localPath);
                if (!ImageUtils.isAvalidImageType(imageType)) {
                    return 6;
                }

                // 压缩创建小图、中图、大图本地缓存
                imageInfo.thumbnailPath = mPubMgr.getPubFolder() + ImageUtils.getImageCacheFileName(msgUuid + "_thumbnail") + ".jpg";
                String imagePath = mPubMgr.getPubFolder() + ImageUtils.getImageCacheFileName(msgUuid) + "." + imageType;
                // createImageCacheFile reads the caller's original file through localPath, so
                // localPath must be switched to the cache copy only after it returns;
                // createImageMsg then stores that copy as content, and resendMessage later checks
                // it.
                if (!createImageCacheFile(imageInfo, imagePath, imageType)) {
                    return 6;
                } else {
                    if (!TextUtils.isEmpty(imagePath)) {
                        imageInfo.localPath = imagePath;
                    } else {
                        return 100;
                    }
                    // A GIF always counts as an original upload, so reserve32_4 becomes
                    // UPLOAD_ORIGIN even when the caller did not ask for it.
                    imageInfo.uploadOrigin |= (imageType.equals("gif"));
                    temp = imageType;
                }
            } else if (needUpload ==NONEEDUPLOAD){
                // For hosted images the caller's type string is used as is; no local file is
                // checked and imageSize stays 0.
                temp = imageInfo.type;
            } else {
                return 11;
            }
            // createImageMsg fills the image fields; routing fields, size and extension come from
            // the PubMessage.
            PubMsgInfo msgInfo = createImageMsg(imageInfo, msgUuid, temp);
            msgInfo.category = pubMessage.category;
            msgInfo.pubUid = pubMessage.pubUid;
            msgInfo.peerUid = pubMessage.peerUid;
            msgInfo.reserve64_1 = imageSize;
            msgInfo.extension = pubMessage.extension;
            sendImage(msgInfo, temp, needUpload == NEEDUPLOAD);
            // The send time is recorded only after a successful dispatch, so rejected attempts do
            // not count for later isSendFrequency checks.
            mPubMgr.setLastSendTs(current);
            return 0;
        }
    }

    /**
     * Shared final step for new sends and resends: sets the status fields, adds the row, updates
     * the chat list, then either uploads or sends the packet. fileStatus is 1 while an upload is
     * pending and 4 when the URLs already exist.
     */
    private void sendImage(PubMsgInfo pubMsgInfo, String imageType, boolean needUploadImage) {
        if (PatchProxy.isSupport(new Object[]{pubMsgInfo, imageType, new Byte(needUploadImage ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7717, new Class[]{PubMsgInfo.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pubMsgInfo, imageType, new Byte(needUploadImage ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7717, new Class[]{PubMsgInfo.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        pubMsgInfo.flag = 4095;
        pubMsgInfo.msgStatus = 3;

        if (needUploadImage) {
            pubMsgInfo.fileStatus = 1;
        } else {
            pubMsgInfo.fileStatus = 4;
        }

        // The row is added before the upload or send is posted, so onUploadRes and the send task
        // work on a message that is already stored.
        DBAddMsgTask dbTask = new DBAddMsgTask(mPubMgr, pubMsgInfo, true);
        PubWorker.getInstance().post(dbTask);

        //更新会话列表
        mPubMgr.updateChatList(pubMsgInfo);
        if (needUploadImage) {
            // The upload runs on AsyncExecutor with the app id, own uid, login cookie and type;
            // its result comes back through onUploadRes.
            short appId = LoginMyInfo.getInstance().getAppId();
            UploadImageTask uploadTask = new UploadImageTask(this, pubMsgInfo, appId, mPubMgr.getMyUid(), LoginMyInfo.getInstance().getCookie(), imageType);
            AsyncExecutor.getInstance().post(uploadTask);
        } else {
            sendPPubImageInfo(pubMsgInfo);
        }
    }

    /**
     * Builds the image body from the message slots: content_reserve1, 2 and 3 become thumbnail,
     * normal and original, reserve32_1 is turned back into "image/<type>", and the token and
     * origin size follow. It then marshals the body and posts it with the packet info from
     * pubMsgInfo2PacketInfo. Called directly for hosted images and from onUploadRes after upload
     * code 4.
     */
    public void sendPPubImageInfo(PubMsgInfo pubMsgInfo) {
        if (PatchProxy.isSupport(new Object[]{pubMsgInfo}, this, changeQuickRedirect, false, 7718, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pubMsgInfo}, this, changeQuickRedirect, false, 7718, new Class[]{PubMsgInfo.class}, Void.TYPE);
            return;
        }
        PPubImageInfo ipubImageInfo = new PPubImageInfo();
        ipubImageInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        ipubImageInfo.thumbnail = pubMsgInfo.content_reserve1;
        ipubImageInfo.normal = pubMsgInfo.content_reserve2;
        ipubImageInfo.original = pubMsgInfo.content_reserve3;
        ipubImageInfo.type = PREFIX + ImageUtils.imageTypeInt2String(pubMsgInfo.reserve32_1);
        ipubImageInfo.token = pubMsgInfo.reserve_string3;
        ipubImageInfo.originSize = pubMsgInfo.reserve32_5;
        PubSendPacketInfo packetInfo = PubMsgHelper.pubMsgInfo2PacketInfo(pubMsgInfo);
        SendPubMsgTask task = new SendPubMsgTask(mPubMgr, packetInfo, ipubImageInfo.marshall());
        PubWorker.getInstance().post(task);
    }

    /**
     * Handles only upload result codes 3 and 4; any other code leaves the message unchanged.
     */
    public void onUploadRes(int resCode, PubMsgInfo pubMsgInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resCode), pubMsgInfo}, this, changeQuickRedirect, false, 7719, new Class[]{Integer.TYPE, PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resCode), pubMsgInfo}, this, changeQuickRedirect, false, 7719, new Class[]{Integer.TYPE, PubMsgInfo.class}, Void.TYPE);
            return;
        }
        // Code 3 sets msgStatus 4, fileStatus 3 and flag 6, saves them, reports status 4 with the
        // code to listeners and logs the message uuid.
        if (resCode == 3) {
            pubMsgInfo.msgStatus = 4;
            pubMsgInfo.fileStatus = 3;
            pubMsgInfo.flag = 6;
            DBUpdateMsgTask task = new DBUpdateMsgTask(pubMsgInfo);
            PubWorker.getInstance().post(task);
            CBOnSendMessageStatusTask cbTask = new CBOnSendMessageStatusTask(mPubMgr, pubMsgInfo.msgUuid, 4, resCode);
            PubWorker.getInstance().post(cbTask);
            LogRecordUtils.logEvent("sender","cmid",pubMsgInfo.msgUuid);
        } else if (resCode == 4) {
            // Code 4 renames the local thumbnail to the cache name derived from content_reserve1,
            // the name onRecMessage also uses. The path is saved with status 3 and fileStatus 4,
            // then the packet is sent.
            String pubFolder = mPubMgr.getPubFolder();
            FileUtils.moveFile(pubMsgInfo.reserve_string1, pubFolder + FileUtils.getCacheFileName(pubMsgInfo.content_reserve1));
            pubMsgInfo.reserve_string1 = pubFolder + FileUtils.getCacheFileName(pubMsgInfo.content_reserve1);
            pubMsgInfo.msgStatus = 3;
            pubMsgInfo.fileStatus = 4;
            pubMsgInfo.flag = 4095;
            DBUpdateMsgTask dbUpdateMsgTask = new DBUpdateMsgTask(pubMsgInfo);
            PubWorker.getInstance().post(dbUpdateMsgTask);
            sendPPubImageInfo(pubMsgInfo); //继续发送消息
        }
    }

    /**
     * Writes the cached main image to imagePath, creates the thumbnail and fills the thumbnail
     * size; returns false when the bitmap can't be decoded in the re-encode branch or when any
     * exception occurs.
     */
    private boolean createImageCacheFile(PubImageInfo imageInfo, String imagePath, String imageType) {
        if (PatchProxy.isSupport(new Object[]{imageInfo, imagePath, imageType}, this, changeQuickRedirect, false, 7720, new Class[]{PubImageInfo.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{imageInfo, imagePath, imageType}, this, changeQuickRedirect, false, 7720, new Class[]{PubImageInfo.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            boolean result = false;

            Bitmap image = null;
            try {
                // 压缩创建小图、中图、大图本地缓存
                image = ImageUtils.getCompressBitmap2(MAX_WIDTH, MAX_HEIGHT, imageInfo.localPath);

                // Original uploads and GIFs are copied byte for byte; all other images are
                // re-encoded as JPEG, or as PNG when the bitmap has alpha, so transparency is
                // kept.
                if (!imageInfo.uploadOrigin && !TextUtils.equals(imageType, "gif")) {
                    if (image != null) {
                        Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
                        if (image.hasAlpha()) {
                            mCompressFormat = Bitmap.CompressFormat.PNG;
                        }

                        if (!TextUtils.isEmpty(imagePath)) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            image.compress(mCompressFormat, 80, byteArrayOutputStream);
                            // 超过100KB时降低质量重新压缩
                            if ((byteArrayOutputStream.toByteArray().length / 1024) > 100) {
                                byteArrayOutputStream.reset();
                                image.compress(mCompressFormat, 50, byteArrayOutputStream);
                            }

                            FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
                            try {
                                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                                fileOutputStream.flush();
                            } finally {
                                fileOutputStream.close();
                            }
                            byteArrayOutputStream.reset();
                            result = true;
                        }
                    }
                } else {
                    result = FileUtils.copyFile(imageInfo.localPath, imagePath);
                }

                // The thumbnail needs the decoded bitmap, so if decoding returned null the
                // thumbnail size stays unset even when the copy succeeded.
                if (image != null) {
                    ImageUtils.createThumbnail(image, imageInfo.thumbnailPath, MIN_WIDTH_HEIGHT, MIN_WIDTH_HEIGHT);
                    BitmapFactory.Options bitmapOptions = null;
                    // For a GIF the size is read from localPath, which here is still the caller's
                    // original file, so thumbnailWidth and thumbnailHeight hold the full GIF size;
                    // other types use the written thumbnail.
                    if (TextUtils.equals(imageType, "gif")) {
                        bitmapOptions = ImageUtils.getBoundOptionByUri(imageInfo.localPath);
                    } else {
                        bitmapOptions = ImageUtils.getBoundOptionByUri(imageInfo.thumbnailPath);
                    }
                    if (bitmapOptions != null) {
                        imageInfo.thumbnailWidth = bitmapOptions.outWidth;
                        imageInfo.thumbnailHeight = bitmapOptions.outHeight;
                    }
                }
            } catch (Exception e) {
                PubLog.error("ImageMsgSwitch.sendImage, ex=" + e.getMessage());
                result = false;
            } finally {
                // The bitmap is recycled on every exit, including after an exception, because
                // nothing else holds it.
                if (image != null && !image.isRecycled()) {
                    image.recycle();
                }
            }

            return result;
        }
    }

    /**
     * Both URLs blank gives NEEDUPLOAD, both set gives NONEEDUPLOAD; for example ("", "x") gives
     * URLERROR.
     */
    private int needUploadImage(String thumbnailUrl, String normalUrl) {
        if (PatchProxy.isSupport(new Object[]{thumbnailUrl, normalUrl}, this, changeQuickRedirect, false, 7721, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{thumbnailUrl, normalUrl}, this, changeQuickRedirect, false, 7721, new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        if ((thumbnailUrl == null || TextUtils.isEmpty(thumbnailUrl)) && (normalUrl == null || TextUtils.isEmpty(normalUrl))) {
            return NEEDUPLOAD;
        } else if ((thumbnailUrl != null && !TextUtils.isEmpty(thumbnailUrl)) && (normalUrl != null && !TextUtils.isEmpty(normalUrl))) {
            return NONEEDUPLOAD;
        } else {
            return URLERROR;
        }
    }

    /**
     * Maps an outgoing image onto the message slots read by sendPPubImageInfo and resendMessage;
     * the caller sets category, uids, size and extension.
     */
    private PubMsgInfo createImageMsg(PubImageInfo imageInfo, String msgUuid, String imageType) {
        if (PatchProxy.isSupport(new Object[]{imageInfo, msgUuid, imageType}, this, changeQuickRedirect, false, 7722, new Class[]{PubImageInfo.class, String.class, String.class}, PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{imageInfo, msgUuid, imageType}, this, changeQuickRedirect, false, 7722, new Class[]{PubImageInfo.class, String.class, String.class}, PubMsgInfo.class);
        } else {
            PubMsgInfo pubMsgInfo = new PubMsgInfo();
            pubMsgInfo.msgUuid = msgUuid;
            pubMsgInfo.msgtype = 4;
            pubMsgInfo.sender = LoginMyInfo.getInstance().getUid();
            pubMsgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
            pubMsgInfo.fromName = LoginMyInfo.getInstance().getNick();
            pubMsgInfo.dir = 0;
            pubMsgInfo.content = imageInfo.localPath;
            pubMsgInfo.reserve_string1 = imageInfo.thumbnailPath;
            pubMsgInfo.content_reserve1 = imageInfo.thumbnailUrl;
            pubMsgInfo.content_reserve2 = imageInfo.normalUrl;
            pubMsgInfo.content_reserve3 = imageInfo.originUrl;
            pubMsgInfo.reserve_string3 = imageInfo.token;
            // Stores the type as an int code made from "image/" + type; sendPPubImageInfo reverses
            // this with imageTypeInt2String.
            pubMsgInfo.reserve32_1 = ImageUtils.imageTypeString2Int(PREFIX + imageType);
            pubMsgInfo.reserve32_2 = imageInfo.thumbnailWidth;
            pubMsgInfo.reserve32_3 = imageInfo.thumbnailHeight;
            pubMsgInfo.reserve32_4 = (imageInfo.uploadOrigin == true ? UPLOAD_ORIGIN : NOT_UPLOAD_ORIGIN);
            pubMsgInfo.reserve32_5 = imageInfo.originSize;
            return pubMsgInfo;
        }
    }

}
