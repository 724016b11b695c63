package com.sankuai.xm.pub;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubAudioInfo;
import com.sankuai.xm.base.proto.PPubBoardcastMsgReq;
import com.sankuai.xm.base.proto.PPubBroadcastNotify;
import com.sankuai.xm.proto.pub.PPubCalendarInfo;
import com.sankuai.xm.proto.pub.PPubCustomInfo;
import com.sankuai.xm.proto.pub.PPubEmotionInfo;
import com.sankuai.xm.proto.pub.PPubEventInfo;
import com.sankuai.xm.proto.pub.PPubFileInfo;
import com.sankuai.xm.proto.pub.PPubGPSInfo;
import com.sankuai.xm.proto.pub.PPubImageInfo;
import com.sankuai.xm.proto.pub.PPubLinkInfo;
import com.sankuai.xm.proto.pub.PPubMultiLinkInfo;
import com.sankuai.xm.proto.pub.PPubSendMsgKFReq;
import com.sankuai.xm.proto.pub.PPubSendMsgReq;
import com.sankuai.xm.proto.pub.PPubTextInfo;
import com.sankuai.xm.proto.pub.PPubVCardInfo;
import com.sankuai.xm.proto.pub.PPubVideoInfo;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.util.ImageUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static conversion helpers only; the class is never instantiated in the shown code and each
 * method builds and returns a fresh object or byte array.
 */
public class PubMsgHelper {
    /**
     * Marker msgtype for a payload whose tag the receive decoder does not recognize; that decoder
     * writes the literal 100 rather than this constant, so the two must be changed together.
     */
    public static final int UNKNOWN_MSG_TYPE = 100;
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call below; it is the only mutable
     * static field in the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a stored row with category 1 from a request that carries separate pubUid, sender and
     * receiver ids. Direction is decided by comparing the sender with selfPubulicOrAccountUid, and
     * peerUid is always the other party: the receiver when we sent it, the sender otherwise. The
     * payload is decoded last, after msgtype is set.
     */
    public static PubMsgInfo protoKFMsgInfo(PPubSendMsgKFReq msg, short status, long selfPubulicOrAccountUid) {
        // When PatchProxy reports a dispatch target for this method id, the call is forwarded with
        // the same arguments and its result returned, so the body below is skipped; each method in
        // this class opens with the same guard under its own id.
        if (PatchProxy.isSupport(new Object[]{msg, status, selfPubulicOrAccountUid}, null, changeQuickRedirect, true, 7521, new Class[]{PPubSendMsgKFReq.class, Short.TYPE, Long.TYPE}, PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{msg, status, Long.valueOf(selfPubulicOrAccountUid)}, null, changeQuickRedirect, true, 7521, new Class[]{PPubSendMsgKFReq.class, Short.TYPE, Long.TYPE}, PubMsgInfo.class);
        }
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.category = 1;
        msgInfo.msgtype = msg.getType();
        msgInfo.msgId = msg.getMsgId();
        msgInfo.pubUid = msg.getPubUid();
        msgInfo.sender = msg.getSenderUid();
        msgInfo.sstamp = msg.getCts();
        // Example: with self uid 1001, a request from 1001 to 3003 yields dir 0, status 5 and
        // peerUid 3003, while a request from 2002 yields dir 1, status 7 and peerUid 2002.
        if (msgInfo.sender == selfPubulicOrAccountUid) {
            msgInfo.dir = (short) 0;
            msgInfo.msgStatus = (short) 5;
            msgInfo.peerUid = msg.getReceiverUid();
        } else {
            msgInfo.dir = (short) 1;
            msgInfo.msgStatus = (short) 7;
            msgInfo.peerUid = msg.getSenderUid();
        }
        // A new row always starts with fileStatus 0, whatever the payload type.
        msgInfo.fileStatus = (short) 0;
        msgInfo.fromName = msg.getFromName();
        msgInfo.msgUuid = msg.getMsgUuid();
        msgInfo.extension = msg.getExtension();
        // msgtype must already be set before this call: for an unrecognized tag the decoder copies
        // msgtype into reserve32_1 before replacing it with 100.
        transformToMsgInfoFromRecv(msgInfo, msg.getMessage());
        return msgInfo;
    }

    /**
     * Builds a stored row with category 2 from a request that has only from and to ids. Unlike the
     * category 1 builder, peerUid is not set; the public account is the recipient when we sent the
     * message and the sender when it arrived.
     */
    public static PubMsgInfo protoMsgInfo(PPubSendMsgReq msg, short status, long selfPubulicOrAccountUid) {
        if (PatchProxy.isSupport(new Object[]{msg, status, selfPubulicOrAccountUid}, null, changeQuickRedirect, true, 7522, new Class[]{PPubSendMsgReq.class, Short.TYPE, Long.TYPE}, PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{msg, status, Long.valueOf(selfPubulicOrAccountUid)}, null, changeQuickRedirect, true, 7522, new Class[]{PPubSendMsgReq.class, Short.TYPE, Long.TYPE}, PubMsgInfo.class);
        }
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.category = 2;
        msgInfo.msgtype = msg.getType();
        msgInfo.msgId = msg.getMsgId();
        msgInfo.sender = msg.getFromUid();
        msgInfo.sstamp = msg.getCts();
        // Example: with self uid 1001, from 1001 to 5005 gives dir 0, status 5, pubUid 5005; from
        // 5005 gives dir 1, status 7, pubUid 5005.
        if (msgInfo.sender == selfPubulicOrAccountUid) {
            msgInfo.dir = (short) 0;
            msgInfo.msgStatus = (short) 5;
            msgInfo.pubUid = msg.getToUid();
        } else {
            msgInfo.dir = (short) 1;
            msgInfo.msgStatus = (short) 7;
            msgInfo.pubUid = msgInfo.sender;
        }
        msgInfo.fileStatus = (short) 0;
        msgInfo.fromName = msg.getFromName();
        msgInfo.msgUuid = msg.getMsgUuid();
        msgInfo.extension = msg.getExtension();
        transformToMsgInfoFromRecv(msgInfo, msg.getMessage());
        return msgInfo;
    }

    /**
     * Builds a stored row with category 3 from a broadcast request. The self uid is not compared
     * here, so every broadcast is stored as incoming (dir 1, status 7) with pubUid equal to the
     * sender; fromName is not set on this path.
     */
    public static PubMsgInfo protoBC2MsgInfo(PPubBoardcastMsgReq msg, short status, long selfPubulicOrAccountUid) {
        if (PatchProxy.isSupport(new Object[]{msg, status, selfPubulicOrAccountUid}, null, changeQuickRedirect, true, 7523, new Class[]{PPubBoardcastMsgReq.class, Short.TYPE, Long.TYPE}, PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{msg, status, Long.valueOf(selfPubulicOrAccountUid)}, null, changeQuickRedirect, true, 7523, new Class[]{PPubBoardcastMsgReq.class, Short.TYPE, Long.TYPE}, PubMsgInfo.class);
        }
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.category = 3;
        msgInfo.msgtype = msg.getType();
        msgInfo.msgId = msg.getMsgId();
        msgInfo.sender = msg.getFromUid();
        msgInfo.sstamp = msg.getCts();
        msgInfo.dir = (short) 1;
        msgInfo.msgStatus = (short) 7;
        msgInfo.pubUid = msgInfo.sender;
        msgInfo.fileStatus = (short) 0;
        msgInfo.msgUuid = msg.getMsgUuid();
        msgInfo.extension = msg.getExtension();
        transformToMsgInfoFromRecv(msgInfo, msg.getMessage());
        return msgInfo;
    }

    /**
     * Builds a category 4 row from a broadcast notification that carries only a message id and
     * sender. msgtype, timestamp and payload are not set, so those fields keep whatever defaults
     * PubMsgInfo gives them and no body can be derived from this row.
     */
    public static PubMsgInfo protoBCNotify2MsgInfo(PPubBroadcastNotify notify, short status) {
        if (PatchProxy.isSupport(new Object[]{notify, new Short(status)}, null, changeQuickRedirect, true, 7524, new Class[]{PPubBroadcastNotify.class, Short.TYPE}, PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{notify, new Short(status)}, null, changeQuickRedirect, true, 7524, new Class[]{PPubBroadcastNotify.class, Short.TYPE}, PubMsgInfo.class);
        }
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.category = 4;
        msgInfo.msgId = notify.getMsgId();
        msgInfo.sender = notify.getFromUid();
        msgInfo.dir = (short) 1;
        msgInfo.msgStatus = (short) 7;
        msgInfo.pubUid = msgInfo.sender;
        msgInfo.fileStatus = (short) 0;
        return msgInfo;
    }

    /**
     * Copies the header and every content and reserve slot of a stored row into a chat-list entry,
     * so translate2ChatList can later read the same slot layout. dir, fileStatus and reserve32_5
     * are not among the copied fields.
     */
    public static PubChatListInfo msgInfo2ChatListInfo(PubMsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, null, changeQuickRedirect, true, 7525, new Class[]{PubMsgInfo.class}, PubChatListInfo.class)) {
            return (PubChatListInfo) PatchProxy.accessDispatch(new Object[]{msgInfo}, null, changeQuickRedirect, true, 7525, new Class[]{PubMsgInfo.class}, PubChatListInfo.class);
        }
        PubChatListInfo chatlistInfo = new PubChatListInfo();
        chatlistInfo.category = msgInfo.category;
        // A fresh entry always starts with unread 0, whatever the source message.
        chatlistInfo.unread = 0;
        chatlistInfo.msgtype = msgInfo.msgtype;
        chatlistInfo.msgId = msgInfo.msgId;
        chatlistInfo.pubUid = msgInfo.pubUid;
        chatlistInfo.peerUid = msgInfo.peerUid;
        chatlistInfo.sender = msgInfo.sender;
        chatlistInfo.sstamp = msgInfo.sstamp;
        chatlistInfo.msgStatus = msgInfo.msgStatus;
        chatlistInfo.fromName = msgInfo.fromName;
        chatlistInfo.msgUuid = msgInfo.msgUuid;
        chatlistInfo.content = msgInfo.content;
        chatlistInfo.content_reserve1 = msgInfo.content_reserve1;
        chatlistInfo.content_reserve2 = msgInfo.content_reserve2;
        chatlistInfo.content_reserve3 = msgInfo.content_reserve3;
        chatlistInfo.reserve_string1 = msgInfo.reserve_string1;
        chatlistInfo.reserve_string2 = msgInfo.reserve_string2;
        chatlistInfo.reserve_string3 = msgInfo.reserve_string3;
        chatlistInfo.reserve32_1 = msgInfo.reserve32_1;
        chatlistInfo.reserve32_2 = msgInfo.reserve32_2;
        chatlistInfo.reserve32_3 = msgInfo.reserve32_3;
        chatlistInfo.reserve32_4 = msgInfo.reserve32_4;
        chatlistInfo.reserve64_1 = msgInfo.reserve64_1;
        chatlistInfo.reserve64_2 = msgInfo.reserve64_2;
        chatlistInfo.reserve64_3 = msgInfo.reserve64_3;
        chatlistInfo.extension = msgInfo.extension;
        return chatlistInfo;
    }

    /**
     * Reads the type tag from the payload header, unmarshals the whole array into the matching
     * PPub*Info and copies its fields into the row's slots. The switch keys on the tag inside the
     * bytes, not on msgtype. Returns true only for an unrecognized tag, in which case the raw
     * bytes are kept as Base64 text.
     */
    public static boolean transformToMsgInfoFromRecv(PubMsgInfo msgInfo, byte[] msg) {
        if (PatchProxy.isSupport(new Object[]{msgInfo, msg}, null, changeQuickRedirect, true, 7526, new Class[]{PubMsgInfo.class, byte[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msgInfo, msg}, null, changeQuickRedirect, true, 7526, new Class[]{PubMsgInfo.class, byte[].class}, Boolean.TYPE)).booleanValue();
        }
        boolean isUnknown = false;
        // ByteBuffer is big-endian by default, so the tag is the four bytes at offsets 4 to 7 read
        // most significant first. The leading int and the trailing short are read only to advance
        // the position. A null array fails in wrap, and an array shorter than 10 bytes throws
        // BufferUnderflowException before any case runs.
        ByteBuffer buffer = ByteBuffer.wrap(msg);
        buffer.getInt();
        int itype = buffer.getInt();
        buffer.getShort();
        switch (itype) {
            case 26869781:
                // Each case hands the full array, header included, to unmarshall, so the PPub*Info
                // classes parse their own header rather than starting after the bytes read above.
                PPubTextInfo textInfo = new PPubTextInfo();
                textInfo.unmarshall(msg);
                // Text layout: font name in content_reserve1, font size in reserve32_1, bold as 1
                // or 0 in reserve32_2 and cipher type in reserve32_3; content holds the text after
                // getText has undone any encoding.
                msgInfo.content_reserve1 = textInfo.font_name;
                msgInfo.reserve32_1 = textInfo.font_size;
                msgInfo.reserve32_2 = (textInfo.bold ? 1 : 0);
                msgInfo.reserve32_3 = textInfo.cipher_type;
                msgInfo.content = getText(textInfo.cipher_type, textInfo.text);
                break;
            case 26869782:
                PPubAudioInfo audioInfo = new PPubAudioInfo();
                audioInfo.unmarshall(msg);
                // Audio, image, file and vCard rows start with an empty content;
                // transformToMsgInfoFromDB reads content as the local file path for audio, image
                // and file, so that path stays empty until something else writes it.
                msgInfo.content = "";
                msgInfo.content_reserve1 = audioInfo.url;
                msgInfo.reserve32_1 = audioInfo.duration;
                msgInfo.reserve32_2 = audioInfo.codec;
                msgInfo.reserve_string3 = audioInfo.token;
                break;
            case 26869783:
                PPubVideoInfo videoInfo = new PPubVideoInfo();
                videoInfo.unmarshall(msg);
                // Video keeps its URL in content and its screenshot URL in content_reserve1,
                // leaving content_reserve2 and content_reserve3 free for the local paths read by
                // transformToMsgInfoFromDB.
                msgInfo.content = videoInfo.videoUrl;
                msgInfo.content_reserve1 = videoInfo.screenshotUrl;
                msgInfo.reserve32_1 = videoInfo.duration;
                msgInfo.reserve32_2 = videoInfo.size;
                msgInfo.reserve32_3 = videoInfo.width;
                msgInfo.reserve32_4 = videoInfo.height;
                msgInfo.reserve64_1 = videoInfo.timestamp;
                msgInfo.reserve_string3 = videoInfo.token;
                break;
            case 26869784:
                PPubImageInfo imageInfo = new PPubImageInfo();
                imageInfo.unmarshall(msg);
                msgInfo.content = "";
                msgInfo.content_reserve1 = imageInfo.thumbnail;
                msgInfo.content_reserve2 = imageInfo.normal;
                msgInfo.content_reserve3 = imageInfo.original;
                msgInfo.reserve_string3 = imageInfo.token;
                // The original size goes to reserve32_5, and the MIME type string is turned into
                // an int by ImageUtils for reserve32_1; the outgoing encoder rebuilds the string
                // and adds an image/ prefix.
                msgInfo.reserve32_5 = imageInfo.originSize;
                msgInfo.reserve32_1 = ImageUtils.imageTypeString2Int(imageInfo.type);
                break;
            case 26869785:
                PPubCalendarInfo calendar = new PPubCalendarInfo();
                calendar.unmarshall(msg);
                // Calendar is the only type that fills all three reserve64 slots; start, end and
                // calendar id are copied as received.
                msgInfo.reserve64_1 = calendar.dtstart;
                msgInfo.reserve64_2 = calendar.dtend;
                msgInfo.reserve64_3 = calendar.calendarID;
                msgInfo.content_reserve1 = calendar.summary;
                msgInfo.content_reserve2 = calendar.location;
                msgInfo.content_reserve3 = calendar.trigger;
                msgInfo.reserve_string1 = calendar.participant;
                msgInfo.reserve_string2 = calendar.remark;
                break;
            case 26869786:
                PPubLinkInfo linkInfo = new PPubLinkInfo();
                linkInfo.unmarshall(msg);
                msgInfo.content = linkInfo.link;
                msgInfo.content_reserve1 = linkInfo.title;
                msgInfo.content_reserve2 = linkInfo.image;
                msgInfo.content_reserve3 = linkInfo.content;
                break;
            case 26869787:
                PPubMultiLinkInfo multiLinkInfo = new PPubMultiLinkInfo();
                multiLinkInfo.unmarshall(msg);
                msgInfo.content = multiLinkInfo.content;
                // Multi-link keeps only its count and content; the count comes back as a short on
                // the read side.
                msgInfo.reserve32_1 = multiLinkInfo.num;
                break;
            case 26869788:
                PPubFileInfo fileInfo = new PPubFileInfo();
                fileInfo.unmarshall(msg);
                msgInfo.content = "";
                msgInfo.content_reserve1 = fileInfo.name;
                msgInfo.content_reserve2 = fileInfo.format;
                msgInfo.content_reserve3 = fileInfo.url;
                // File id goes to reserve_string1 and size to reserve64_1; both are read back by
                // the outgoing encoder for a resend.
                msgInfo.reserve_string1 = fileInfo.id;
                msgInfo.reserve64_1 = fileInfo.size;
                msgInfo.reserve_string3 = fileInfo.token;
                break;
            case 26869789:
                PPubGPSInfo gpsInfo = new PPubGPSInfo();
                gpsInfo.unmarshall(msg);
                msgInfo.content_reserve1 = gpsInfo.name;
                // Coordinates are copied as received integers without scaling; the read side
                // divides by one million, so a stored 121473700 becomes 121.4737.
                msgInfo.reserve32_1 = gpsInfo.longitude;
                msgInfo.reserve32_2 = gpsInfo.latitude;
                break;
            case 26869790:
                PPubVCardInfo cardInfo = new PPubVCardInfo();
                cardInfo.unmarshall(msg);
                msgInfo.content = "";
                msgInfo.content_reserve1 = cardInfo.name;
                msgInfo.content_reserve2 = cardInfo.account;
                // vCard uid uses the 64-bit slot, while type and subtype share reserve32_1 and
                // reserve32_2 and are narrowed to short on read.
                msgInfo.reserve64_1 = cardInfo.uid;
                msgInfo.reserve32_1 = cardInfo.type;
                msgInfo.reserve32_2 = cardInfo.subtype;
                break;
            case 26869791:
                PPubEmotionInfo emotionInfo = new PPubEmotionInfo();
                emotionInfo.unmarshall(msg);
                // Emotion keeps its name in content with category and type in content_reserve1 and
                // content_reserve2.
                msgInfo.content = emotionInfo.name;
                msgInfo.content_reserve1 = emotionInfo.category;
                msgInfo.content_reserve2 = emotionInfo.type;
                break;
            case 26869792:
                PPubEventInfo eventInfo = new PPubEventInfo();
                eventInfo.unmarshall(msg);
                // Event keeps its text in content and its type string in content_reserve1.
                msgInfo.content = eventInfo.text;
                msgInfo.content_reserve1 = eventInfo.type;
                break;
            case 26869793:
                PPubCustomInfo customInfo = new PPubCustomInfo();
                customInfo.unmarshall(msg);
                // Custom messages use five string slots; linkName spills into reserve_string1
                // because the three content_reserve slots are already taken.
                msgInfo.content = customInfo.content;
                msgInfo.content_reserve1 = customInfo.templateName;
                msgInfo.content_reserve2 = customInfo.contentTitle;
                msgInfo.content_reserve3 = customInfo.link;
                msgInfo.reserve_string1 = customInfo.linkName;
                break;
            default:
                // Unrecognized tag: the original msgtype is saved in reserve32_1, msgtype becomes
                // 100, and the entire array is Base64-encoded with flag 2 (no line breaks) into
                // content. A 10-byte payload becomes a 16-character string. The DB-side switches
                // have no case for 100, so such rows get no body.
                isUnknown = true;
                msgInfo.reserve32_1 = msgInfo.msgtype;
                msgInfo.msgtype = (short) 100;
                msgInfo.content = new String(Base64.encode(msg, 2));
                break;
        }
        return isUnknown;
    }

    /**
     * Rebuilds the typed body of a PubMessage from a stored row, choosing by msgtype 1 to 13. Any
     * other msgtype, including 100, returns without touching imMsg.body. Each case reads the slots
     * written by the receive decoder plus some that only local sending code fills, such as file
     * paths.
     */
    public static void transformToMsgInfoFromDB(PubMessage imMsg, PubMsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{imMsg, msgInfo}, null, changeQuickRedirect, true, 7527, new Class[]{PubMessage.class, PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imMsg, msgInfo}, null, changeQuickRedirect, true, 7527, new Class[]{PubMessage.class, PubMsgInfo.class}, Void.TYPE);
            return;
        }
        switch (msgInfo.msgtype) {
            case 1:
                PubTextInfo textInfo = new PubTextInfo();
                textInfo.text = msgInfo.content;
                textInfo.fontName = msgInfo.content_reserve1;
                textInfo.fontSize = msgInfo.reserve32_1;
                // Any non-zero reserve32_2 counts as bold, not only 1.
                textInfo.bold = msgInfo.reserve32_2 != 0;
                imMsg.body = textInfo;
                return;
            case 2:
                PubAudioInfo audioInfo = new PubAudioInfo();
                audioInfo.filepath = msgInfo.content;
                // Duration and codec are narrowed to short, so stored values above 32767 wrap to
                // negative numbers.
                audioInfo.duration = (short) msgInfo.reserve32_1;
                audioInfo.codec = (short) msgInfo.reserve32_2;
                audioInfo.url = msgInfo.content_reserve1;
                audioInfo.token = msgInfo.reserve_string3;
                imMsg.body = audioInfo;
                return;
            case 3:
                PubVideoInfo videoInfo = new PubVideoInfo();
                videoInfo.videoUrl = msgInfo.content;
                videoInfo.screenshotUrl = msgInfo.content_reserve1;
                // videoPath and screenshotPath come from content_reserve2 and content_reserve3,
                // which the receive decoder never writes for video, so received videos start with
                // these as stored by PubMsgInfo defaults.
                videoInfo.videoPath = msgInfo.content_reserve2;
                videoInfo.screenshotPath = msgInfo.content_reserve3;
                videoInfo.duration = msgInfo.reserve32_1;
                videoInfo.size = msgInfo.reserve32_2;
                videoInfo.width = (short) msgInfo.reserve32_3;
                videoInfo.height = (short) msgInfo.reserve32_4;
                videoInfo.timestamp = msgInfo.reserve64_1;
                videoInfo.token = msgInfo.reserve_string3;
                imMsg.body = videoInfo;
                return;
            case 4:
                PubImageInfo imageInfo = new PubImageInfo();
                // Thumbnail width, height and path and the uploadOrigin flag come from slots the
                // receive decoder does not write for images; uploadOrigin is true only when
                // reserve32_4 is exactly 1.
                imageInfo.thumbnailWidth = msgInfo.reserve32_2;
                imageInfo.thumbnailHeight = msgInfo.reserve32_3;
                imageInfo.thumbnailPath = msgInfo.reserve_string1;
                imageInfo.thumbnailUrl = msgInfo.content_reserve1;
                imageInfo.normalUrl = msgInfo.content_reserve2;
                imageInfo.originUrl = msgInfo.content_reserve3;
                imageInfo.localPath = msgInfo.content;
                imageInfo.token = msgInfo.reserve_string3;
                imageInfo.uploadOrigin = msgInfo.reserve32_4 == 1;
                imageInfo.originSize = msgInfo.reserve32_5;
                // The type string is returned without the image/ prefix that the outgoing encoder
                // adds.
                imageInfo.type = ImageUtils.imageTypeInt2String(msgInfo.reserve32_1);
                imMsg.body = imageInfo;
                return;
            case 5:
                PubCalendarInfo calendar = new PubCalendarInfo();
                calendar.dtstart = msgInfo.reserve64_1;
                calendar.dtend = msgInfo.reserve64_2;
                calendar.calendarID = msgInfo.reserve64_3;
                calendar.summary = msgInfo.content_reserve1;
                calendar.location = msgInfo.content_reserve2;
                calendar.trigger = msgInfo.content_reserve3;
                calendar.participant = msgInfo.reserve_string1;
                calendar.remark = msgInfo.reserve_string2;
                imMsg.body = calendar;
                return;
            case 6:
                PubLinkInfo linkInfo = new PubLinkInfo();
                linkInfo.title = msgInfo.content_reserve1;
                linkInfo.image = msgInfo.content_reserve2;
                linkInfo.content = msgInfo.content_reserve3;
                linkInfo.link = msgInfo.content;
                imMsg.body = linkInfo;
                return;
            case 7:
                PubMultiLinkInfo multiLinkInfo = new PubMultiLinkInfo();
                multiLinkInfo.num = (short) msgInfo.reserve32_1;
                multiLinkInfo.content = msgInfo.content;
                imMsg.body = multiLinkInfo;
                return;
            case 8:
                PubFileInfo fileInfo = new PubFileInfo();
                fileInfo.path = msgInfo.content;
                fileInfo.name = msgInfo.content_reserve1;
                fileInfo.format = msgInfo.content_reserve2;
                // Casting reserve64_1 to int keeps only the low 32 bits; a stored 5,000,000,000
                // becomes 705,032,704.
                fileInfo.size = (int) msgInfo.reserve64_1;
                fileInfo.url = msgInfo.content_reserve3;
                fileInfo.token = msgInfo.reserve_string3;
                imMsg.body = fileInfo;
                return;
            case 9:
                PubGPSInfo gpsInfo = new PubGPSInfo();
                gpsInfo.name = msgInfo.content_reserve1;
                // Example: reserve32_1 of 121473700 and reserve32_2 of 31230400 give longitude
                // 121.4737 and latitude 31.2304.
                gpsInfo.longitude = ((double) msgInfo.reserve32_1) / 1000000.0d;
                gpsInfo.latitude = ((double) msgInfo.reserve32_2) / 1000000.0d;
                imMsg.body = gpsInfo;
                return;
            case 10:
                PubVCardInfo cardInfo = new PubVCardInfo();
                cardInfo.uid = msgInfo.reserve64_1;
                cardInfo.name = msgInfo.content_reserve1;
                cardInfo.account = msgInfo.content_reserve2;
                cardInfo.type = (short) msgInfo.reserve32_1;
                cardInfo.subtype = (short) msgInfo.reserve32_2;
                imMsg.body = cardInfo;
                return;
            case 11:
                PubEmotionInfo emotionInfo = new PubEmotionInfo();
                emotionInfo.name = msgInfo.content;
                emotionInfo.category = msgInfo.content_reserve1;
                emotionInfo.type = msgInfo.content_reserve2;
                imMsg.body = emotionInfo;
                return;
            case 12:
                PubEventInfo eventInfo = new PubEventInfo();
                eventInfo.text = msgInfo.content;
                eventInfo.type = msgInfo.content_reserve1;
                imMsg.body = eventInfo;
                return;
            case 13:
                PubCustomInfo customInfo = new PubCustomInfo();
                customInfo.content = msgInfo.content;
                customInfo.templateName = msgInfo.content_reserve1;
                customInfo.contentTitle = msgInfo.content_reserve2;
                customInfo.link = msgInfo.content_reserve3;
                customInfo.linkName = msgInfo.reserve_string1;
                imMsg.body = customInfo;
                return;
            // Unknown types, including the 100 marker, leave imMsg.body as it was.
            default:
                return;
        }
    }

    /**
     * Returns a new random UUID as its 36-character hyphenated string; each call gives a different
     * value, so callers must store it if they need the same id later.
     */
    public static String getMsgUUID() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7528, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7528, new Class[0], String.class);
        }
        return UUID.randomUUID().toString();
    }

    /**
     * Turns a stored row into a PubMessage: header fields first, with sstamp becoming stamp and
     * fromName becoming fromNick, then the body from transformToMsgInfoFromDB.
     */
    public static PubMessage msgInfo2IMMessage(PubMsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, null, changeQuickRedirect, true, 7529, new Class[]{PubMsgInfo.class}, PubMessage.class)) {
            return (PubMessage) PatchProxy.accessDispatch(new Object[]{msgInfo}, null, changeQuickRedirect, true, 7529, new Class[]{PubMsgInfo.class}, PubMessage.class);
        }
        PubMessage imMsg = new PubMessage();
        imMsg.category = msgInfo.category;
        imMsg.pubUid = msgInfo.pubUid;
        imMsg.peerUid = msgInfo.peerUid;
        imMsg.sender = msgInfo.sender;
        imMsg.stamp = msgInfo.sstamp;
        imMsg.msgId = msgInfo.msgId;
        imMsg.msgStatus = msgInfo.msgStatus;
        imMsg.fileStatus = msgInfo.fileStatus;
        imMsg.type = msgInfo.msgtype;
        imMsg.msgId = msgInfo.msgId;
        imMsg.msgUuid = msgInfo.msgUuid;
        imMsg.fromNick = msgInfo.fromName;
        imMsg.extension = msgInfo.extension;
        // Body last; for a msgtype outside 1 to 13 the returned message has no body set by this
        // method.
        transformToMsgInfoFromDB(imMsg, msgInfo);
        return imMsg;
    }

    /**
     * Turns a chat-list row into a PubChatList, using the same slot layout as
     * transformToMsgInfoFromDB but carrying fewer fields for some types: audio has no url or
     * token, video no token, image only its thumbnail path and type, file no url or token. A
     * msgtype outside 1 to 13 leaves body unset.
     */
    public static PubChatList translate2ChatList(PubChatListInfo chatListInfo) {
        if (PatchProxy.isSupport(new Object[]{chatListInfo}, null, changeQuickRedirect, true, 7530, new Class[]{PubChatListInfo.class}, PubChatList.class)) {
            return (PubChatList) PatchProxy.accessDispatch(new Object[]{chatListInfo}, null, changeQuickRedirect, true, 7530, new Class[]{PubChatListInfo.class}, PubChatList.class);
        }
        PubChatList chatList = new PubChatList();
        chatList.category = chatListInfo.category;
        chatList.pubUid = chatListInfo.pubUid;
        chatList.peerUid = chatListInfo.peerUid;
        chatList.sender = chatListInfo.sender;
        chatList.stamp = chatListInfo.sstamp;
        chatList.msgId = chatListInfo.msgId;
        chatList.msgStatus = chatListInfo.msgStatus;
        chatList.type = chatListInfo.msgtype;
        chatList.msgUuid = chatListInfo.msgUuid;
        chatList.fromNick = chatListInfo.fromName;
        // Unlike the other converters, this one keeps the unread count from its input.
        chatList.unread = chatListInfo.unread;
        chatList.extension = chatListInfo.extension;
        switch (chatListInfo.msgtype) {
            case 1:
                PubTextInfo textInfo = new PubTextInfo();
                textInfo.text = chatListInfo.content;
                textInfo.fontName = chatListInfo.content_reserve1;
                textInfo.fontSize = chatListInfo.reserve32_1;
                textInfo.bold = chatListInfo.reserve32_2 != 0;
                chatList.body = textInfo;
                break;
            case 2:
                PubAudioInfo audioInfo = new PubAudioInfo();
                audioInfo.filepath = chatListInfo.content;
                audioInfo.duration = (short) chatListInfo.reserve32_1;
                audioInfo.codec = (short) chatListInfo.reserve32_2;
                chatList.body = audioInfo;
                break;
            case 3:
                PubVideoInfo videoInfo = new PubVideoInfo();
                videoInfo.videoUrl = chatListInfo.content;
                videoInfo.screenshotUrl = chatListInfo.content_reserve1;
                videoInfo.videoPath = chatListInfo.content_reserve2;
                videoInfo.screenshotPath = chatListInfo.content_reserve3;
                videoInfo.duration = chatListInfo.reserve32_1;
                videoInfo.size = chatListInfo.reserve32_2;
                videoInfo.width = (short) chatListInfo.reserve32_3;
                videoInfo.height = (short) chatListInfo.reserve32_4;
                videoInfo.timestamp = chatListInfo.reserve64_1;
                chatList.body = videoInfo;
                break;
            case 4:
                PubImageInfo imageInfo = new PubImageInfo();
                // Only the thumbnail path and type string are restored here, with the same
                // prefix-free type string as transformToMsgInfoFromDB.
                imageInfo.thumbnailPath = chatListInfo.reserve_string1;
                imageInfo.type = ImageUtils.imageTypeInt2String(chatListInfo.reserve32_1);
                chatList.body = imageInfo;
                break;
            case 5:
                PubCalendarInfo calendar = new PubCalendarInfo();
                calendar.dtstart = chatListInfo.reserve64_1;
                calendar.dtend = chatListInfo.reserve64_2;
                calendar.calendarID = chatListInfo.reserve64_3;
                calendar.summary = chatListInfo.content_reserve1;
                calendar.location = chatListInfo.content_reserve2;
                calendar.trigger = chatListInfo.content_reserve3;
                calendar.participant = chatListInfo.reserve_string1;
                calendar.remark = chatListInfo.reserve_string2;
                chatList.body = calendar;
                break;
            case 6:
                PubLinkInfo linkInfo = new PubLinkInfo();
                linkInfo.title = chatListInfo.content_reserve1;
                linkInfo.image = chatListInfo.content_reserve2;
                linkInfo.content = chatListInfo.content_reserve3;
                linkInfo.link = chatListInfo.content;
                chatList.body = linkInfo;
                break;
            case 7:
                PubMultiLinkInfo multiLinkInfo = new PubMultiLinkInfo();
                multiLinkInfo.num = (short) chatListInfo.reserve32_1;
                multiLinkInfo.content = chatListInfo.content;
                chatList.body = multiLinkInfo;
                break;
            case 8:
                PubFileInfo fileInfo = new PubFileInfo();
                fileInfo.path = chatListInfo.content;
                fileInfo.name = chatListInfo.content_reserve1;
                fileInfo.format = chatListInfo.content_reserve2;
                // Same 32-bit narrowing of the file size as in transformToMsgInfoFromDB.
                fileInfo.size = (int) chatListInfo.reserve64_1;
                chatList.body = fileInfo;
                break;
            case 9:
                PubGPSInfo gpsInfo = new PubGPSInfo();
                gpsInfo.name = chatListInfo.content_reserve1;
                // Same division by one million as in transformToMsgInfoFromDB.
                gpsInfo.longitude = ((double) chatListInfo.reserve32_1) / 1000000.0d;
                gpsInfo.latitude = ((double) chatListInfo.reserve32_2) / 1000000.0d;
                chatList.body = gpsInfo;
                break;
            case 10:
                PubVCardInfo cardInfo = new PubVCardInfo();
                cardInfo.uid = chatListInfo.reserve64_1;
                cardInfo.name = chatListInfo.content_reserve1;
                cardInfo.account = chatListInfo.content_reserve2;
                cardInfo.type = (short) chatListInfo.reserve32_1;
                cardInfo.subtype = (short) chatListInfo.reserve32_2;
                chatList.body = cardInfo;
                break;
            case 11:
                PubEmotionInfo emotionInfo = new PubEmotionInfo();
                emotionInfo.name = chatListInfo.content;
                emotionInfo.category = chatListInfo.content_reserve1;
                emotionInfo.type = chatListInfo.content_reserve2;
                chatList.body = emotionInfo;
                break;
            case 12:
                PubEventInfo eventInfo = new PubEventInfo();
                eventInfo.text = chatListInfo.content;
                eventInfo.type = chatListInfo.content_reserve1;
                chatList.body = eventInfo;
                break;
            case 13:
                PubCustomInfo customInfo = new PubCustomInfo();
                customInfo.content = chatListInfo.content;
                customInfo.templateName = chatListInfo.content_reserve1;
                customInfo.contentTitle = chatListInfo.content_reserve2;
                customInfo.link = chatListInfo.content_reserve3;
                customInfo.linkName = chatListInfo.reserve_string1;
                chatList.body = customInfo;
                break;
        }
        return chatList;
    }

    /**
     * Undoes the text encoding named by cipherType: 4 means Base64, every other value returns the
     * content unchanged. Example: cipher type 4 with aGk= yields hi, cipher type 0 returns aGk= as
     * is.
     */
    public static String getText(short cipherType, String content) {
        if (PatchProxy.isSupport(new Object[]{new Short(cipherType), content}, null, changeQuickRedirect, true, 7531, new Class[]{Short.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Short(cipherType), content}, null, changeQuickRedirect, true, 7531, new Class[]{Short.TYPE, String.class}, String.class);
        }
        switch (cipherType) {
            case 4:
                // Flag 0 is the default Base64 alphabet, and the bytes become a String in the
                // platform default charset. Malformed Base64 throws IllegalArgumentException,
                // which leaves transformToMsgInfoFromRecv and the builder that called it.
                return new String(Base64.decode(content, 0));
            default:
                return content;
        }
    }

    /**
     * Parses a JSON array of menu items, each with required type, name and value strings. An item
     * whose type is menu holds a JSON array string in value that is parsed recursively into a
     * nested list; any other type keeps value as a plain string. Returns null for an empty array
     * or on any failure.
     */
    public static ArrayList<PubMenu> parsePubMenuValue(String information) {
        if (PatchProxy.isSupport(new Object[]{information}, null, changeQuickRedirect, true, 7532, new Class[]{String.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{information}, null, changeQuickRedirect, true, 7532, new Class[]{String.class}, ArrayList.class);
        }
        ArrayList<PubMenu> pubMenuValue = null;
        try {
            JSONArray jsonArray = new JSONArray(information);
            for (int index = 0; index < jsonArray.length(); index++) {
                PubMenu pubMenu = new PubMenu();
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                // getString throws when a key is missing, and that exception leaves the loop and
                // discards every item parsed so far.
                pubMenu.type = jsonObject.getString("type");
                pubMenu.name = jsonObject.getString("name");
                if (pubMenu.type.equals("menu")) {
                    // The nested call catches its own errors, so a malformed submenu gives that
                    // item a null value while its siblings still parse. Example: value
                    // [{"type":"link","name":"B","value":"x"}] becomes a list holding one PubMenu
                    // named B with value x.
                    pubMenu.value = parsePubMenuValue(jsonObject.getString("value"));
                } else {
                    pubMenu.value = jsonObject.getString("value");
                }
                // The list is created only on the first item, so input [] returns null rather than
                // an empty list.
                if (pubMenuValue == null) {
                    pubMenuValue = new ArrayList<>();
                }
                pubMenuValue.add(pubMenu);
            }
        } catch (Exception e) {
            // Malformed JSON, missing keys or a null input all end here and return null, never a
            // partial list.
            PubLog.error("PubMsgHelper.parsePubMenuValue, ex=" + e.toString());
            pubMenuValue = null;
        }
        return pubMenuValue;
    }

    /**
     * Copies only the header of a row into a send packet record: peerUid becomes receiverUid and
     * sstamp becomes cts. No payload bytes are built here.
     */
    public static PubSendPacketInfo pubMsgInfo2PacketInfo(PubMsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, null, changeQuickRedirect, true, 7533, new Class[]{PubMsgInfo.class}, PubSendPacketInfo.class)) {
            return (PubSendPacketInfo) PatchProxy.accessDispatch(new Object[]{msgInfo}, null, changeQuickRedirect, true, 7533, new Class[]{PubMsgInfo.class}, PubSendPacketInfo.class);
        }
        PubSendPacketInfo packetInfo = new PubSendPacketInfo();
        packetInfo.category = msgInfo.category;
        packetInfo.msgUuid = msgInfo.msgUuid;
        packetInfo.pubUid = msgInfo.pubUid;
        packetInfo.receiverUid = msgInfo.peerUid;
        packetInfo.type = msgInfo.msgtype;
        packetInfo.cts = msgInfo.sstamp;
        packetInfo.extension = msgInfo.extension;
        packetInfo.fromName = msgInfo.fromName;
        return packetInfo;
    }

    /**
     * Builds an outgoing request for a category 2 style message. The sender uid and app id come
     * from the logged-in LoginMyInfo, not from the row's sender, and the recipient is the row's
     * pubUid.
     */
    public static PPubSendMsgReq msgInfo2PPubSendInfo(PubMsgInfo msginfo) {
        if (PatchProxy.isSupport(new Object[]{msginfo}, null, changeQuickRedirect, true, 7534, new Class[]{PubMsgInfo.class}, PPubSendMsgReq.class)) {
            return (PPubSendMsgReq) PatchProxy.accessDispatch(new Object[]{msginfo}, null, changeQuickRedirect, true, 7534, new Class[]{PubMsgInfo.class}, PPubSendMsgReq.class);
        }
        PPubSendMsgReq msg = new PPubSendMsgReq();
        msg.setAppId(LoginMyInfo.getInstance().getAppId());
        // Device type and direction are fixed at 1 for every request built here.
        msg.setDeviceType((byte) 1);
        msg.setMsgUuid(msginfo.msgUuid);
        msg.setFromUid(LoginMyInfo.getInstance().getUid());
        msg.setToUid(msginfo.pubUid);
        msg.setFromName(msginfo.fromName);
        msg.setType(msginfo.msgtype);
        msg.setCts(msginfo.sstamp);
        // msgId is always 0 on a new request, whatever msgId the row holds.
        msg.setMsgId(0L);
        msg.setDirection((byte) 1);
        msg.setExtension(msginfo.extension);
        // Payload bytes come from the row's slots; for a msgtype outside 1 to 13 the encoder
        // returns null, and that null is set as the message.
        msg.setMessage(transformMsgInfoFromDB(msginfo));
        return msg;
    }

    /**
     * Builds an outgoing request for a category 1 style message, which names the public account
     * and the receiving party separately: pubUid from the row and receiverUid from its peerUid.
     * The sender is again the logged-in uid.
     */
    public static PPubSendMsgKFReq msgInfo2PPubKFSendInfo(PubMsgInfo msginfo) {
        if (PatchProxy.isSupport(new Object[]{msginfo}, null, changeQuickRedirect, true, 7535, new Class[]{PubMsgInfo.class}, PPubSendMsgKFReq.class)) {
            return (PPubSendMsgKFReq) PatchProxy.accessDispatch(new Object[]{msginfo}, null, changeQuickRedirect, true, 7535, new Class[]{PubMsgInfo.class}, PPubSendMsgKFReq.class);
        }
        PPubSendMsgKFReq msg = new PPubSendMsgKFReq();
        msg.setAppId(LoginMyInfo.getInstance().getAppId());
        msg.setDeviceType((byte) 1);
        msg.setMsgUuid(msginfo.msgUuid);
        msg.setSenderUid(LoginMyInfo.getInstance().getUid());
        msg.setFromName(msginfo.fromName);
        msg.setPubUid(msginfo.pubUid);
        msg.setReceiverUid(msginfo.peerUid);
        msg.setType(msginfo.msgtype);
        msg.setCts(msginfo.sstamp);
        msg.setDirection((byte) 1);
        msg.setExtension(msginfo.extension);
        msg.setMsgId(0L);
        // Same payload encoding as the category 2 request, so a null payload is possible here too.
        msg.setMessage(transformMsgInfoFromDB(msginfo));
        return msg;
    }

    /**
     * Encodes a stored row back into protocol payload bytes, reading the same slots the receive
     * decoder wrote for each msgtype 1 to 13 and marshalling the filled PPub*Info. Any other
     * msgtype, including the 100 marker, returns null, so the Base64 text kept for unknown
     * payloads is never re-encoded here.
     */
    public static byte[] transformMsgInfoFromDB(PubMsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, null, changeQuickRedirect, true, 7536, new Class[]{PubMsgInfo.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{msgInfo}, null, changeQuickRedirect, true, 7536, new Class[]{PubMsgInfo.class}, byte[].class);
        }
        switch (msgInfo.msgtype) {
            case 1:
                PPubTextInfo req = new PPubTextInfo();
                // content holds the text as decoded by getText on receive.
                req.text = msgInfo.content;
                req.font_name = msgInfo.content_reserve1;
                req.font_size = msgInfo.reserve32_1;
                req.bold = msgInfo.reserve32_2 != 0;
                req.setAppId(LoginMyInfo.getInstance().getAppId());
                return req.marshall();
            case 2:
                PPubAudioInfo audiorequest = new PPubAudioInfo();
                audiorequest.setAppId(LoginMyInfo.getInstance().getAppId());
                // The remote url, not the local path held in content, is sent.
                audiorequest.url = msgInfo.content_reserve1;
                audiorequest.codec = (short) msgInfo.reserve32_2;
                audiorequest.duration = (short) msgInfo.reserve32_1;
                // The audio payload also carries the row's send timestamp.
                audiorequest.stamp = msgInfo.sstamp;
                audiorequest.token = msgInfo.reserve_string3;
                return audiorequest.marshall();
            case 3:
                PPubVideoInfo videoRequest = new PPubVideoInfo();
                videoRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                videoRequest.videoUrl = msgInfo.content;
                videoRequest.screenshotUrl = msgInfo.content_reserve1;
                // Duration is narrowed to short here although the row keeps it as an int.
                videoRequest.duration = (short) msgInfo.reserve32_1;
                videoRequest.size = msgInfo.reserve32_2;
                videoRequest.width = (short) msgInfo.reserve32_3;
                videoRequest.height = (short) msgInfo.reserve32_4;
                videoRequest.timestamp = msgInfo.reserve64_1;
                videoRequest.token = msgInfo.reserve_string3;
                return videoRequest.marshall();
            case 4:
                PPubImageInfo imageRequest = new PPubImageInfo();
                imageRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                imageRequest.thumbnail = msgInfo.content_reserve1;
                imageRequest.normal = msgInfo.content_reserve2;
                imageRequest.original = msgInfo.content_reserve3;
                imageRequest.token = msgInfo.reserve_string3;
                imageRequest.originSize = msgInfo.reserve32_5;
                // The type string is whatever ImageUtils maps reserve32_1 to, prefixed with
                // image/.
                imageRequest.type = "image/" + ImageUtils.imageTypeInt2String(msgInfo.reserve32_1);
                return imageRequest.marshall();
            case 5:
                PPubCalendarInfo calendarRequest = new PPubCalendarInfo();
                calendarRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                calendarRequest.dtstart = msgInfo.reserve64_1;
                calendarRequest.dtend = msgInfo.reserve64_2;
                calendarRequest.calendarID = msgInfo.reserve64_3;
                calendarRequest.summary = msgInfo.content_reserve1;
                calendarRequest.location = msgInfo.content_reserve2;
                calendarRequest.trigger = msgInfo.content_reserve3;
                calendarRequest.participant = msgInfo.reserve_string1;
                calendarRequest.remark = msgInfo.reserve_string2;
                return calendarRequest.marshall();
            case 6:
                PPubLinkInfo linkRequest = new PPubLinkInfo();
                linkRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                linkRequest.title = msgInfo.content_reserve1;
                linkRequest.image = msgInfo.content_reserve2;
                linkRequest.content = msgInfo.content_reserve3;
                linkRequest.link = msgInfo.content;
                return linkRequest.marshall();
            case 7:
                PPubMultiLinkInfo multiLinkRequest = new PPubMultiLinkInfo();
                multiLinkRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                multiLinkRequest.num = (short) msgInfo.reserve32_1;
                multiLinkRequest.content = msgInfo.content;
                return multiLinkRequest.marshall();
            case 8:
                PPubFileInfo fileRequest = new PPubFileInfo();
                fileRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                fileRequest.url = msgInfo.content_reserve3;
                fileRequest.id = msgInfo.reserve_string1;
                fileRequest.name = msgInfo.content_reserve1;
                fileRequest.format = msgInfo.content_reserve2;
                // Same 32-bit narrowing of the file size as on the read side.
                fileRequest.size = (int) msgInfo.reserve64_1;
                fileRequest.token = msgInfo.reserve_string3;
                return fileRequest.marshall();
            case 9:
                PPubGPSInfo gpsRequest = new PPubGPSInfo();
                gpsRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                // Coordinates go out as the stored integers, with no scaling, matching what the
                // receive decoder stored.
                gpsRequest.longitude = msgInfo.reserve32_1;
                gpsRequest.latitude = msgInfo.reserve32_2;
                gpsRequest.name = msgInfo.content_reserve1;
                return gpsRequest.marshall();
            case 10:
                PPubVCardInfo cardRequest = new PPubVCardInfo();
                cardRequest.uid = msgInfo.reserve64_1;
                cardRequest.name = msgInfo.content_reserve1;
                cardRequest.account = msgInfo.content_reserve2;
                cardRequest.type = (short) msgInfo.reserve32_1;
                cardRequest.subtype = (short) msgInfo.reserve32_2;
                return cardRequest.marshall();
            case 11:
                PPubEmotionInfo emotionRequest = new PPubEmotionInfo();
                emotionRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                emotionRequest.category = msgInfo.content_reserve1;
                emotionRequest.type = msgInfo.content_reserve2;
                emotionRequest.name = msgInfo.content;
                return emotionRequest.marshall();
            case 12:
                PPubEventInfo eventRequest = new PPubEventInfo();
                eventRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                eventRequest.type = msgInfo.content_reserve1;
                eventRequest.text = msgInfo.content;
                return eventRequest.marshall();
            case 13:
                PPubCustomInfo customRequest = new PPubCustomInfo();
                customRequest.setAppId(LoginMyInfo.getInstance().getAppId());
                customRequest.templateName = msgInfo.content_reserve1;
                customRequest.contentTitle = msgInfo.content_reserve2;
                customRequest.link = msgInfo.content_reserve3;
                customRequest.content = msgInfo.content;
                customRequest.linkName = msgInfo.reserve_string1;
                return customRequest.marshall();
            // Unknown msgtype gives null; both send builders pass it straight into setMessage.
            default:
                return null;
        }
    }
}
