/*
 * Converts instant-messaging messages between four shapes: wire objects from the proto package,
 * the internal MsgInfo row, the ChatListInfo conversation row, and the IMMessage and IMChatList
 * objects given to the UI. Incoming packets go through proto2MsgInfo or grpMsg2MsgInfo, which fill
 * the header fields and then call transformToMsgInfoFromRecv to unpack the typed payload into
 * MsgInfo's generic content and reserve slots. Outgoing rows go the other way through
 * msgInfo2PIMSendInfo or msgInfo2PIMGroupSendInfo, which call transformMsgInfoFromDB to marshal
 * the payload. Each message type has a fixed slot layout that the inbound, outbound and UI
 * mappings must agree on, so moving a field in one switch means moving it in the others. The class
 * keeps no state of its own; the current user's uid and app id are read from the LoginMyInfo
 * singleton at call time.
 */
package com.sankuai.xm.im.util;

import android.text.TextUtils;
import android.util.Base64;

import com.sankuai.xm.im.IMAudioInfo;
import com.sankuai.xm.im.IMCalendarInfo;
import com.sankuai.xm.im.IMChatList;
import com.sankuai.xm.im.IMCustomInfo;
import com.sankuai.xm.im.IMEmotionInfo;
import com.sankuai.xm.im.IMEventInfo;
import com.sankuai.xm.im.IMFileInfo;
import com.sankuai.xm.im.IMGPSInfo;
import com.sankuai.xm.im.IMImageInfo;
import com.sankuai.xm.im.IMLinkInfo;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMultiLinkInfo;
import com.sankuai.xm.im.IMTextInfo;
import com.sankuai.xm.im.IMVCardInfo;
import com.sankuai.xm.im.IMVideoInfo;
import com.sankuai.xm.im.data.ChatListInfo;
import com.sankuai.xm.im.data.IMSendPacketInfo;
import com.sankuai.xm.im.data.IMSyncReadItem;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.im.PIMAudioInfo;
import com.sankuai.xm.proto.im.PIMCalendarInfo;
import com.sankuai.xm.proto.im.PIMCancelGroupMsg;
import com.sankuai.xm.proto.im.PIMCancelMsg;
import com.sankuai.xm.proto.im.PIMCustomInfo;
import com.sankuai.xm.proto.im.PIMEmotionInfo;
import com.sankuai.xm.proto.im.PIMEventInfo;
import com.sankuai.xm.proto.im.PIMFileInfo;
import com.sankuai.xm.proto.im.PIMGPSInfo;
import com.sankuai.xm.proto.im.PIMImageInfo;
import com.sankuai.xm.proto.im.PIMLinkInfo;
import com.sankuai.xm.proto.im.PIMMultiLinkInfo;
import com.sankuai.xm.proto.im.PIMSendGroupMsg;
import com.sankuai.xm.proto.im.PIMSendMsg;
import com.sankuai.xm.proto.im.PIMTextInfo;
import com.sankuai.xm.proto.im.PIMVCardInfo;
import com.sankuai.xm.proto.im.PIMVideoInfo;

import java.nio.ByteBuffer;

/**
 * Static-only helper: every method builds a new object from its arguments and keeps nothing
 * between calls.
 */
public class IMMsgHelper {
    /**
     * Written into MsgInfo.msgtype when a payload's tag matches no known layout; no case in the UI
     * or outbound switches handles this value, so such rows get no body and no marshalled payload.
     */
    public static final int UNKNOWN_MSG_TYPE = 100;

    /**
     * 单聊消息转换成内部消息
     */
    public static MsgInfo proto2MsgInfo(final PIMSendMsg pimMsg, short peerAppId, long myUid) {
        // Builds a single-chat row from a received or synced packet: header fields are copied
        // first, the direction decides the session and status, and the payload is decoded last
        // into the same object.
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.seqId = pimMsg.getSeqId();
        // Category 1 marks a one-to-one chat; getChatType and the isGroup checks in this class
        // treat 2 as group and 1 as single.
        msgInfo.category = 1;
        msgInfo.msgtype = pimMsg.getType();
        msgInfo.msgId = pimMsg.getMsgId();
        msgInfo.sender = pimMsg.getFromUid();
        msgInfo.recver = pimMsg.getToUid();
        msgInfo.sstamp = pimMsg.getCts();
        //设置消息的方向
        if(msgInfo.sender == myUid) {
            //我发出的消息
            msgInfo.dir = 0;
            msgInfo.msgStatus = 5;
            // The session id slId must name the other party, so for my own message it is the
            // receiver and for an incoming one the sender; msgInfo2ChatListInfo builds the
            // conversation key from it.
            msgInfo.slId = msgInfo.recver;
            // For my own message the packet's target app id is the peer; for an incoming message
            // the caller-supplied peerAppId is used instead, since the packet's target side is me.
            msgInfo.peerAppid = pimMsg.getToAppId();
        }else {
            //给我的消息
            msgInfo.dir = 1;
            msgInfo.msgStatus = 7;
            msgInfo.slId = msgInfo.sender;
            msgInfo.peerAppid = peerAppId;
        }
        msgInfo.fileStatus = 0;
        msgInfo.fromName = pimMsg.getFromName();
        msgInfo.msgUuid = pimMsg.getMsgUuid();
        msgInfo.extension = pimMsg.getExtension();

        // The boolean result of the decode is not checked here; an unknown payload still produces
        // a row, with msgtype replaced by UNKNOWN_MSG_TYPE.
        transformToMsgInfoFromRecv(msgInfo, pimMsg.getMessage());
        return msgInfo;
    }

    /**
     * 群聊消息外部指令转换成我的消息类
     */
    public static MsgInfo grpMsg2MsgInfo(final PIMSendGroupMsg pimMsg, short peerAppId, long myUid) {
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.seqId = pimMsg.getSeqId();
        msgInfo.category = 2;
        msgInfo.msgtype = pimMsg.getType();
        msgInfo.msgId = pimMsg.getMsgId();
        msgInfo.sender = pimMsg.getFromUid();
        msgInfo.recver = pimMsg.getToGuid();
        // In a group, recver and the session id slId are both the group id whatever the direction,
        // and peerAppid is not set by this method.
        msgInfo.sstamp = pimMsg.getCts();
        //设置消息的方向
        msgInfo.slId = pimMsg.getToGuid();
        if(msgInfo.sender == myUid) {
            //我发出的消息
            msgInfo.dir = 0;
            msgInfo.msgStatus = 5;
        }else {
            //给我的消息
            msgInfo.dir = 1;
            msgInfo.msgStatus = 7;
        }

        msgInfo.fileStatus = 0;
        msgInfo.fromName = pimMsg.getFromName();
        msgInfo.groupName = pimMsg.getGroupName();
        msgInfo.msgUuid = pimMsg.getMsgUuid();
        msgInfo.extension = pimMsg.getExtension();

        transformToMsgInfoFromRecv(msgInfo, pimMsg.getMessage());
        return msgInfo;
    }


    /**
     * 数据从网络层转换成我的实体类数据
     */
    public static boolean transformToMsgInfoFromRecv(MsgInfo msgInfo, byte[] data) {
        // Expects a payload that starts with a 10-byte header: a 4-byte magic, a 4-byte type tag
        // and a 2-byte version, read big-endian as ByteBuffer does by default. Only the tag is
        // used, to pick the layout; each branch then unmarshalls the whole array again from its
        // start. Returns true only when the tag is unrecognised. A null array throws
        // NullPointerException and one shorter than 8 bytes throws BufferUnderflowException before
        // any field is set.
        boolean unknowType = false;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.getInt(); // magic
        int type = buffer.getInt(); //type
        buffer.getShort(); //version

        // The tag comes from the payload itself and is independent of the msgtype copied from the
        // packet header; later switches in this class go by msgtype, not by this tag.
        switch (type) {
            case 26279945:
                PIMTextInfo textInfo = new PIMTextInfo();
                textInfo.unmarshall(data);
                // Text may arrive Base64-wrapped; contentDecode unwraps it for cipher types 1 to
                // 4, and the cipher type is kept in reserve32_3 so transformMsgInfoFromDB can wrap
                // it again on send.
                msgInfo.content = contentDecode(textInfo.text, textInfo.cipher_type);
                msgInfo.content_reserve1 = textInfo.font_name;
                msgInfo.reserve32_1 = textInfo.font_size;
                // The flag is stored as an int, 1 for bold and 0 otherwise; every reader tests it
                // with != 0.
                msgInfo.reserve32_2 = textInfo.bold ? 1 : 0;
                msgInfo.reserve32_3 = textInfo.cipher_type;
                break;
            case 26279946:
                PIMAudioInfo audioInfo = new PIMAudioInfo();
                audioInfo.unmarshall(data);
                // Audio content stays empty and the url goes to content_reserve1, while the UI
                // mapping reads content as the local file path, so an incoming voice note starts
                // with no local path.
                msgInfo.content = "";
                msgInfo.content_reserve1 = audioInfo.url;
                msgInfo.reserve32_1 = audioInfo.duration;
                msgInfo.reserve32_2 = audioInfo.codec;
                msgInfo.reserve_string3 = audioInfo.token;
                break;
            case 26279947:
                PIMVideoInfo videoInfo = new PIMVideoInfo();
                videoInfo.unmarshall(data);
                // Unlike audio and image, video keeps its url in content and the screenshot url in
                // content_reserve1.
                msgInfo.content = videoInfo.videoUrl;
                msgInfo.content_reserve1 = videoInfo.screenshotUrl;
                msgInfo.reserve32_1 = videoInfo.duration;
                msgInfo.reserve32_2 = videoInfo.size;
                msgInfo.reserve32_3 = videoInfo.width;
                msgInfo.reserve32_4 = videoInfo.height;
                msgInfo.reserve64_1 = videoInfo.timestamp;
                msgInfo.reserve_string3 = videoInfo.token;
                break;
            case 26279948:
                PIMImageInfo imageInfo = new PIMImageInfo();
                imageInfo.unmarshall(data);
                msgInfo.content = "";
                msgInfo.content_reserve1 = imageInfo.thumbnail;
                msgInfo.content_reserve2 = imageInfo.normal;
                msgInfo.content_reserve3 = imageInfo.original;
                msgInfo.reserve_string3 = imageInfo.token;
                msgInfo.reserve32_5 = imageInfo.originSize;
                // The wire carries the image type as a string; it is stored as an int via
                // ImageUtils and turned back into a string on the UI and send paths, where the
                // send path also prefixes "image/".
                msgInfo.reserve32_1 = ImageUtils.imageTypeString2Int(imageInfo.type);
                break;
            case 26279949:
                PIMCalendarInfo calendarInfo = new PIMCalendarInfo();
                calendarInfo.unmarshall(data);
                // No content is set for calendars; all of their data lives in the reserve slots,
                // in the same order msgInfo2IMMessage and transformMsgInfoFromDB read them.
                msgInfo.reserve64_1 = calendarInfo.dtstart;
                msgInfo.reserve64_2 = calendarInfo.dtend;
                msgInfo.reserve64_3 = calendarInfo.calendarID;
                msgInfo.content_reserve1 = calendarInfo.summary;
                msgInfo.content_reserve2 = calendarInfo.location;
                msgInfo.content_reserve3 = calendarInfo.trigger;
                msgInfo.reserve_string1 = calendarInfo.participant;
                msgInfo.reserve_string2 = calendarInfo.remark;
                break;
            case 26279950:
                PIMLinkInfo linkInfo = new PIMLinkInfo();
                linkInfo.unmarshall(data);
                msgInfo.content = linkInfo.link;
                msgInfo.content_reserve1 = linkInfo.title;
                msgInfo.content_reserve2 = linkInfo.image;
                msgInfo.content_reserve3 = linkInfo.content;
                break;
            case 26279951:
                PIMMultiLinkInfo multiLinkInfo = new PIMMultiLinkInfo();
                multiLinkInfo.unmarshall(data);
                msgInfo.content = multiLinkInfo.content;
                msgInfo.reserve32_1 = multiLinkInfo.num;
                break;
            case 26279952:
                PIMFileInfo fileInfo = new PIMFileInfo();
                fileInfo.unmarshall(data);
                msgInfo.content = "";
                // The file url goes to content_reserve3 and its id to reserve_string1, the same
                // slots transformMsgInfoFromDB reads when sending, while content is left empty for
                // a local path.
                msgInfo.content_reserve1 = fileInfo.name;
                msgInfo.content_reserve2 = fileInfo.format;
                msgInfo.content_reserve3 = fileInfo.url;
                msgInfo.reserve_string1 = fileInfo.id;
                msgInfo.reserve64_1 = fileInfo.size;
                msgInfo.reserve_string3 = fileInfo.token;
                break;
            case 26279953:
                PIMGPSInfo gpsInfo = new PIMGPSInfo();
                gpsInfo.unmarshall(data);
                msgInfo.content_reserve1 = gpsInfo.name;
                // Coordinates are kept as the integers from the wire, with no scaling; only the UI
                // mappings divide them.
                msgInfo.reserve32_1 = gpsInfo.longitude;
                msgInfo.reserve32_2 = gpsInfo.latitude;
                break;
            case 26279954:
                PIMVCardInfo vCardInfo = new PIMVCardInfo();
                vCardInfo.unmarshall(data);
                msgInfo.content = "";
                msgInfo.content_reserve1 = vCardInfo.name;
                msgInfo.content_reserve2 = vCardInfo.account;
                msgInfo.reserve64_1 = vCardInfo.uid;
                msgInfo.reserve32_1 = vCardInfo.type;
                msgInfo.reserve32_2 = vCardInfo.subtype;
                break;
            case 26279955:
                PIMEmotionInfo emoInfo = new PIMEmotionInfo();
                emoInfo.unmarshall(data);
                msgInfo.content = emoInfo.name;
                msgInfo.content_reserve1 = emoInfo.category;
                msgInfo.content_reserve2 = emoInfo.type;
                break;
            case 26279956:
                PIMEventInfo eventInfo = new PIMEventInfo();
                eventInfo.unmarshall(data);
                // Event text goes to content and its type to content_reserve1; the recall builders
                // below produce rows in this same layout.
                msgInfo.content = eventInfo.text;
                msgInfo.content_reserve1 = eventInfo.type;
                break;
            case 26279965:
                PIMCustomInfo customInfo = new PIMCustomInfo();
                customInfo.unmarshall(data);
                msgInfo.content = customInfo.content;
                msgInfo.content_reserve1 = customInfo.templateName;
                msgInfo.content_reserve2 = customInfo.contentTitle;
                msgInfo.content_reserve3 = customInfo.link;
                msgInfo.reserve_string1 = customInfo.linkName;
                break;
            default:
                // Unknown tag: the header's original type is saved in reserve32_1 before msgtype
                // is overwritten, and the whole raw payload, header included, is stored as
                // unwrapped Base64 text so nothing is lost. For example, a 12-byte payload becomes
                // a 16-character string.
                msgInfo.reserve32_1 = msgInfo.msgtype;
                msgInfo.msgtype = UNKNOWN_MSG_TYPE;
                msgInfo.content = new String(Base64.encode(data, Base64.NO_WRAP));
                unknowType = true;
                break;
        }
        return unknowType;
    }


    /**
     * 一条消息转换成一条会话消息
     */
    public static ChatListInfo msgInfo2ChatListInfo(MsgInfo msgInfo) {
        // Copies a message into a conversation-list row. The key has the form
        // slId-category-peerAppid, e.g. slId 1001, category 1 and peerAppid 3 give "1001-1-3";
        // casting the short to int prints the same digits as getChatlistKey's Short.toString, so
        // both yield equal keys for one conversation.
        ChatListInfo chatListInfo = new ChatListInfo();
        //设置key，该key在一个消息中是唯一的
        chatListInfo.key = Long.toString(msgInfo.slId) + "-" + Integer.toString(msgInfo.category) + "-" + (int) msgInfo.peerAppid;
        chatListInfo.category = msgInfo.category;
        chatListInfo.peerAppid = msgInfo.peerAppid;
        // unread always starts at 0 here, so callers must set the count; dir, fileStatus and
        // reserve32_5 are not copied into the row at all.
        chatListInfo.unread = 0;
        chatListInfo.msgtype = msgInfo.msgtype;
        chatListInfo.msgId = msgInfo.msgId;
        chatListInfo.sender = msgInfo.sender;
        chatListInfo.recver = msgInfo.recver;
        chatListInfo.sstamp = msgInfo.sstamp;
        chatListInfo.msgStatus = msgInfo.msgStatus;
        chatListInfo.fromName = msgInfo.fromName;
        chatListInfo.groupName = msgInfo.groupName;
        chatListInfo.msgUuid = msgInfo.msgUuid;
        chatListInfo.content = msgInfo.content;
        chatListInfo.content_reserve1 = msgInfo.content_reserve1;
        chatListInfo.content_reserve2 = msgInfo.content_reserve2;
        chatListInfo.content_reserve3 = msgInfo.content_reserve3;
        chatListInfo.reserve_string1 = msgInfo.reserve_string1;
        chatListInfo.reserve_string2 = msgInfo.reserve_string2;
        chatListInfo.reserve_string3 = msgInfo.reserve_string3;
        chatListInfo.reserve32_1 = msgInfo.reserve32_1;
        chatListInfo.reserve32_2 = msgInfo.reserve32_2;
        chatListInfo.reserve32_3 = msgInfo.reserve32_3;
        chatListInfo.reserve32_4 = msgInfo.reserve32_4;
        chatListInfo.reserve64_1 = msgInfo.reserve64_1;
        chatListInfo.reserve64_2 = msgInfo.reserve64_2;
        chatListInfo.reserve64_3 = msgInfo.reserve64_3;
        chatListInfo.extension = msgInfo.extension;
        return chatListInfo;
    }


    /**
     * 内部消息转换成界面上面使用的IMMessage
     */
    public static IMMessage msgInfo2IMMessage(final MsgInfo msgInfo) {
        // Builds the UI message. The switch reads slots by msgtype and must mirror the slot layout
        // written by transformToMsgInfoFromRecv and read by transformMsgInfoFromDB; types without
        // a case, UNKNOWN_MSG_TYPE among them, leave body unset.
        IMMessage message =new IMMessage();
        message.isGroup = msgInfo.category == 2;
        message.sender = msgInfo.sender;
        message.chatId = msgInfo.slId;
        message.peerAppid = msgInfo.peerAppid;
        message.stamp = msgInfo.sstamp;
        message.msgStatus = msgInfo.msgStatus;
        message.fileStatus = msgInfo.fileStatus;
        message.msgType = msgInfo.msgtype;
        message.msgId = msgInfo.msgId;
        message.msgUuid = msgInfo.msgUuid;
        message.fromNick = msgInfo.fromName;
        message.groupName = msgInfo.groupName;
        message.extension = msgInfo.extension;

        switch (msgInfo.msgtype) {
            case 1:
                IMTextInfo textInfo = new IMTextInfo();
                textInfo.text = msgInfo.content;
                textInfo.fontName = msgInfo.content_reserve1;
                textInfo.fontSize = msgInfo.reserve32_1;
                textInfo.bold = msgInfo.reserve32_2 != 0;
                textInfo.cipher_type = (short) msgInfo.reserve32_3;
                message.body = textInfo;
                break;
            case 4:
                IMImageInfo imageInfo = new IMImageInfo();
                // Thumbnail size, thumbnail path, local path and the upload-original flag come
                // from slots the receive path does not fill; it sets content to "" for images, so
                // localPath starts empty for incoming ones. uploadOrigin is true only when
                // reserve32_4 is exactly 1.
                imageInfo.thumbnailHeight = msgInfo.reserve32_3;
                imageInfo.thumbnailWidth = msgInfo.reserve32_2;
                imageInfo.thumbnailPath = msgInfo.reserve_string1;
                imageInfo.thumbnailUrl = msgInfo.content_reserve1;
                imageInfo.normalUrl = msgInfo.content_reserve2;
                imageInfo.originUrl = msgInfo.content_reserve3;
                imageInfo.localPath = msgInfo.content;
                imageInfo.token = msgInfo.reserve_string3;
                imageInfo.originSize = msgInfo.reserve32_5;
                imageInfo.uploadOrigin = msgInfo.reserve32_4 == 1;
                imageInfo.type = ImageUtils.imageTypeInt2String(msgInfo.reserve32_1);
                message.body = imageInfo;
                break;
            case 2:
                IMAudioInfo audioInfo = new IMAudioInfo();
                // Here content is read as the local audio file, while the url stays in
                // content_reserve1.
                audioInfo.filepath = msgInfo.content;
                audioInfo.duration = (short) msgInfo.reserve32_1;
                audioInfo.codec = (short) msgInfo.reserve32_2;
                audioInfo.url = msgInfo.content_reserve1;
                audioInfo.token = msgInfo.reserve_string3;
                message.body = audioInfo;
                break;
            case 5:
                IMCalendarInfo calendarInfo = new IMCalendarInfo();
                calendarInfo.dtstart = msgInfo.reserve64_1;
                calendarInfo.dtend = msgInfo.reserve64_2;
                calendarInfo.calendarID = msgInfo.reserve64_3;
                calendarInfo.summary = msgInfo.content_reserve1;
                calendarInfo.location = msgInfo.content_reserve2;
                calendarInfo.trigger = msgInfo.content_reserve3;
                calendarInfo.participant = msgInfo.reserve_string1;
                calendarInfo.remark = msgInfo.reserve_string2;
                message.body = calendarInfo;
                break;
            case 13:
                IMCustomInfo customInfo = new IMCustomInfo();
                customInfo.content = msgInfo.content;
                customInfo.templateName = msgInfo.content_reserve1;
                customInfo.contentTitle = msgInfo.content_reserve2;
                customInfo.link = msgInfo.content_reserve3;
                customInfo.linkName = msgInfo.reserve_string1;
                message.body = customInfo;
                break;
            case 12:
                IMEventInfo eventInfo = new IMEventInfo();
                eventInfo.type = msgInfo.content_reserve1;
                eventInfo.text = msgInfo.content;
                message.body = eventInfo;
                break;
            case 6:
                IMLinkInfo linkInfo = new IMLinkInfo();
                linkInfo.title = msgInfo.content_reserve1;
                linkInfo.image = msgInfo.content_reserve2;
                linkInfo.content = msgInfo.content_reserve3;
                linkInfo.link = msgInfo.content;
                message.body = linkInfo;
                break;
            case 7:
                IMMultiLinkInfo multiLinkInfo = new IMMultiLinkInfo();
                multiLinkInfo.num = (short) msgInfo.reserve32_1;
                multiLinkInfo.content = msgInfo.content;
                message.body = multiLinkInfo;
                break;
            case 9:
                IMGPSInfo gpsInfo = new IMGPSInfo();
                // The stored integers are millionths of a degree: 116397128 becomes 116.397128,
                // and the same division is used for latitude.
                gpsInfo.longitude = msgInfo.reserve32_1 / 1000000.0;
                gpsInfo.latitude = msgInfo.reserve32_2 / 1000000.0;
                gpsInfo.name = msgInfo.content_reserve1;
                message.body = gpsInfo;
                break;
            case 8:
                IMFileInfo fileInfo = new IMFileInfo();
                fileInfo.path = msgInfo.content;
                fileInfo.name = msgInfo.content_reserve1;
                fileInfo.format = msgInfo.content_reserve2;
                // The 64-bit size is narrowed to int; values above 2147483647 wrap, e.g.
                // 2147483648 becomes -2147483648.
                fileInfo.size = (int) msgInfo.reserve64_1;
                fileInfo.url = msgInfo.content_reserve3;
                fileInfo.token = msgInfo.reserve_string3;
                message.body = fileInfo;
                break;
            case 3:
                IMVideoInfo videoInfo = new IMVideoInfo();
                videoInfo.videoUrl = msgInfo.content;
                videoInfo.screenshotUrl = msgInfo.content_reserve1;
                videoInfo.videoPath = msgInfo.content_reserve2;
                videoInfo.screenshotPath = msgInfo.content_reserve3;
                videoInfo.duration = msgInfo.reserve32_1;
                videoInfo.size = msgInfo.reserve32_2;
                // Width and height keep only their low 16 bits when cast to short, so 40000 would
                // become -25536.
                videoInfo.width = (short)msgInfo.reserve32_3;
                videoInfo.height = (short)msgInfo.reserve32_4;
                videoInfo.timestamp = msgInfo.reserve64_1;
                videoInfo.token = msgInfo.reserve_string3;
                message.body = videoInfo;
                break;
            case 10:
                IMVCardInfo vCardInfo = new IMVCardInfo();
                vCardInfo.uid = msgInfo.reserve64_1;
                vCardInfo.name = msgInfo.content_reserve1;
                vCardInfo.account = msgInfo.content_reserve2;
                vCardInfo.type = (short)msgInfo.reserve32_1;
                vCardInfo.subtype = (short)msgInfo.reserve32_2;
                message.body = vCardInfo;
                break;
            case 11:
                IMEmotionInfo emoInfo = new IMEmotionInfo();
                emoInfo.name = msgInfo.content;
                emoInfo.category = msgInfo.content_reserve1;
                emoInfo.type = msgInfo.content_reserve2;
                message.body = emoInfo;
                break;
            default:
                break;
        }

        return message;
    }

    public static IMChatList translate2ChatList(final ChatListInfo chatListInfo) {
        // Builds the conversation-list item for the UI in the same way as msgInfo2IMMessage, but
        // several bodies are partial: images get only thumbnail path and type, and audio, file and
        // video get no url token.
        IMChatList imChatList = new IMChatList();
        imChatList.isGroup = chatListInfo.category == 2;
        imChatList.peerAppid = chatListInfo.peerAppid;
        imChatList.sender = chatListInfo.sender;
        imChatList.chatId = chatListInfo.recver;
        if(!imChatList.isGroup && imChatList.sender != LoginMyInfo.getInstance().getUid()) {
            imChatList.chatId = chatListInfo.sender;
        }
        imChatList.stamp = chatListInfo.sstamp;
        imChatList.msgStatus = chatListInfo.msgStatus;
        imChatList.msgType = chatListInfo.msgtype;
        imChatList.msgUuid = chatListInfo.msgUuid;
        imChatList.fromNick = chatListInfo.fromName;
        imChatList.unread = chatListInfo.unread;
        imChatList.groupName = chatListInfo.groupName;
        imChatList.extension = chatListInfo.extension;

        switch (chatListInfo.msgtype) {
            case 1:
                IMTextInfo textInfo = new IMTextInfo();
                textInfo.text = chatListInfo.content;
                textInfo.fontName = chatListInfo.content_reserve1;
                textInfo.fontSize = chatListInfo.reserve32_1;
                textInfo.bold = chatListInfo.reserve32_2 != 0;
                textInfo.cipher_type = (short) chatListInfo.reserve32_3;
                imChatList.body = textInfo;
                break;
            case 4:
                IMImageInfo imageInfo = new IMImageInfo();
                imageInfo.thumbnailPath = chatListInfo.reserve_string1;
                imageInfo.type = ImageUtils.imageTypeInt2String(chatListInfo.reserve32_1);
                imChatList.body = imageInfo;
                break;
            case 2:
                IMAudioInfo audioInfo = new IMAudioInfo();
                audioInfo.filepath = chatListInfo.content;
                audioInfo.duration = (short) chatListInfo.reserve32_1;
                audioInfo.codec = (short) chatListInfo.reserve32_2;
                imChatList.body = audioInfo;
                break;
            case 5:
                IMCalendarInfo calendarInfo = new IMCalendarInfo();
                calendarInfo.dtstart = chatListInfo.reserve64_1;
                calendarInfo.dtend = chatListInfo.reserve64_2;
                calendarInfo.calendarID = chatListInfo.reserve64_3;
                calendarInfo.summary = chatListInfo.content_reserve1;
                calendarInfo.location = chatListInfo.content_reserve2;
                calendarInfo.trigger = chatListInfo.content_reserve3;
                calendarInfo.participant = chatListInfo.reserve_string1;
                calendarInfo.remark = chatListInfo.reserve_string2;
                imChatList.body = calendarInfo;
                break;
            case 13:
                IMCustomInfo customInfo = new IMCustomInfo();
                customInfo.content = chatListInfo.content;
                customInfo.templateName = chatListInfo.content_reserve1;
                customInfo.contentTitle = chatListInfo.content_reserve2;
                customInfo.link = chatListInfo.content_reserve3;
                customInfo.linkName = chatListInfo.reserve_string1;
                imChatList.body = customInfo;
                break;
            case 12:
                IMEventInfo eventInfo = new IMEventInfo();
                eventInfo.type = chatListInfo.content_reserve1;
                eventInfo.text = chatListInfo.content;
                imChatList.body = eventInfo;
                break;
            case 6:
                IMLinkInfo linkInfo = new IMLinkInfo();
                linkInfo.title = chatListInfo.content_reserve1;
                linkInfo.image = chatListInfo.content_reserve2;
                linkInfo.content = chatListInfo.content_reserve3;
                linkInfo.link = chatListInfo.content;
                imChatList.body = linkInfo;
                break;
            case 7:
                IMMultiLinkInfo multiLinkInfo = new IMMultiLinkInfo();
                multiLinkInfo.num = (short) chatListInfo.reserve32_1;
                multiLinkInfo.content = chatListInfo.content;
                imChatList.body = multiLinkInfo;
                break;
            case 9:
                IMGPSInfo gpsInfo = new IMGPSInfo();
                gpsInfo.longitude = chatListInfo.reserve32_1 / 1000000.0;
                gpsInfo.latitude = chatListInfo.reserve32_2 / 1000000.0;
                gpsInfo.name = chatListInfo.content_reserve1;
                imChatList.body = gpsInfo;
                break;
            case 8:
                IMFileInfo fileInfo = new IMFileInfo();
                fileInfo.path = chatListInfo.content;
                fileInfo.name = chatListInfo.content_reserve1;
                fileInfo.format = chatListInfo.content_reserve2;
                fileInfo.size = (int) chatListInfo.reserve64_1;
                imChatList.body = fileInfo;
                break;
            case 3:
                IMVideoInfo videoInfo = new IMVideoInfo();
                videoInfo.videoUrl = chatListInfo.content;
                videoInfo.screenshotUrl = chatListInfo.content_reserve1;
                videoInfo.videoPath = chatListInfo.content_reserve2;
                videoInfo.screenshotPath = chatListInfo.content_reserve3;
                videoInfo.duration = chatListInfo.reserve32_1;
                videoInfo.size = chatListInfo.reserve32_2;
                videoInfo.width = (short)chatListInfo.reserve32_3;
                videoInfo.height = (short)chatListInfo.reserve32_4;
                videoInfo.timestamp = chatListInfo.reserve64_1;
                imChatList.body = videoInfo;
                break;
            case 10:
                IMVCardInfo vCardInfo = new IMVCardInfo();
                vCardInfo.uid = chatListInfo.reserve64_1;
                vCardInfo.name = chatListInfo.content_reserve1;
                vCardInfo.account = chatListInfo.content_reserve2;
                vCardInfo.type = (short)chatListInfo.reserve32_1;
                vCardInfo.subtype = (short)chatListInfo.reserve32_2;
                imChatList.body = vCardInfo;
                break;
            case 11:
                IMEmotionInfo emoInfo = new IMEmotionInfo();
                emoInfo.name = chatListInfo.content;
                emoInfo.category = chatListInfo.content_reserve1;
                emoInfo.type = chatListInfo.content_reserve2;
                imChatList.body = emoInfo;
                break;
            default:
                break;
        }
        return imChatList;
    }

    /**
     * 转化成单聊消息
     */
    public static PIMSendMsg msgInfo2PIMSendInfo(final MsgInfo msgInfo) {
        // Builds an outgoing single-chat packet. msgId is sent as 0 regardless of the stored id,
        // device type as 1, and the app id is the logged-in user's. setMessage receives null when
        // transformMsgInfoFromDB has no case for the msgtype.
        PIMSendMsg pimMsg = new PIMSendMsg();
        pimMsg.setMsgUuid(msgInfo.msgUuid);
        pimMsg.setAppId(LoginMyInfo.getInstance().getAppId());
        pimMsg.setDeviceType((byte)1);
        pimMsg.setType(msgInfo.msgtype);
        pimMsg.setFromName(msgInfo.fromName);
        pimMsg.setFromUid(msgInfo.sender);
        pimMsg.setToUid(msgInfo.recver);
        pimMsg.setCts(msgInfo.sstamp);
        pimMsg.setExtension(msgInfo.extension);
        pimMsg.setMsgId(0L);
        // The target app id is the stored peerAppid; the group builder below sets no target app
        // id.
        pimMsg.setToAppId(msgInfo.peerAppid);
        pimMsg.setMessage(transformMsgInfoFromDB(msgInfo));
        return pimMsg;
    }

    /**
     * 转化成群聊消息
     */
    public static PIMSendGroupMsg msgInfo2PIMGroupSendInfo(final MsgInfo msgInfo) {
        // Same as the single-chat builder, but addresses the group id held in recver and also
        // sends groupName.
        PIMSendGroupMsg pimMsg = new PIMSendGroupMsg();
        pimMsg.setAppId(LoginMyInfo.getInstance().getAppId());
        pimMsg.setMsgUuid(msgInfo.msgUuid);
        pimMsg.setDeviceType((byte)1);
        pimMsg.setType(msgInfo.msgtype);
        pimMsg.setFromName(msgInfo.fromName);
        pimMsg.setGroupName(msgInfo.groupName);
        pimMsg.setFromUid(msgInfo.sender);
        pimMsg.setToGuid(msgInfo.recver);
        pimMsg.setCts(msgInfo.sstamp);
        pimMsg.setExtension(msgInfo.extension);
        pimMsg.setMsgId(0L);
        pimMsg.setMessage(transformMsgInfoFromDB(msgInfo));
        return pimMsg;
    }
    /**
     * 数据从我的实体类数据转换成网络层数据
     */
    public static byte[] transformMsgInfoFromDB(MsgInfo msgInfo) {
        // Reverse of transformToMsgInfoFromRecv, keyed by msgtype rather than by a wire tag: each
        // case reads the slots that path writes and marshals the matching proto object. Returns
        // null for any msgtype without a case, UNKNOWN_MSG_TYPE included. Most cases also stamp
        // the current app id on the payload.
        byte[] data = null;
        switch (msgInfo.msgtype) {
            case 1:
                PIMTextInfo textInfo = new PIMTextInfo();
                // Re-applies the Base64 wrap chosen by the stored cipher type, so text kept in
                // plain form locally goes out wrapped for types 1 to 4.
                textInfo.text = contentEncode(msgInfo.content, msgInfo.reserve32_3);
                textInfo.font_name = msgInfo.content_reserve1;
                textInfo.font_size = msgInfo.reserve32_1;
                textInfo.bold = msgInfo.reserve32_2 != 0;
                textInfo.cipher_type = (short) msgInfo.reserve32_3;
                textInfo.setAppId(LoginMyInfo.getInstance().getAppId());

                data = textInfo.marshall();
                break;
            case 4:
                PIMImageInfo imageInfo = new PIMImageInfo();
                imageInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                imageInfo.thumbnail = msgInfo.content_reserve1;
                imageInfo.normal = msgInfo.content_reserve2;
                imageInfo.original = msgInfo.content_reserve3;
                imageInfo.token = msgInfo.reserve_string3;
                imageInfo.originSize = msgInfo.reserve32_5;
                // Rebuilds the MIME-style string from the stored int, the reverse of the
                // conversion on receive.
                imageInfo.type = "image/" + ImageUtils.imageTypeInt2String(msgInfo.reserve32_1);
                data = imageInfo.marshall();
                break;
            case 2:
                PIMAudioInfo audioInfo = new PIMAudioInfo();
                audioInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                audioInfo.url = msgInfo.content_reserve1;
                audioInfo.codec = (short) msgInfo.reserve32_2;
                audioInfo.duration = (short) msgInfo.reserve32_1;
                // Audio also sends the message's own time as stamp, a field the receive path does
                // not read back.
                audioInfo.stamp = msgInfo.sstamp;
                audioInfo.token = msgInfo.reserve_string3;
                data = audioInfo.marshall();
                break;
            case 5:
                PIMCalendarInfo calendarInfo = new PIMCalendarInfo();
                calendarInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                calendarInfo.dtstart = msgInfo.reserve64_1;
                calendarInfo.dtend = msgInfo.reserve64_2;
                calendarInfo.calendarID = msgInfo.reserve64_3;
                calendarInfo.summary = msgInfo.content_reserve1;
                calendarInfo.location = msgInfo.content_reserve2;
                calendarInfo.trigger = msgInfo.content_reserve3;
                calendarInfo.participant = msgInfo.reserve_string1;
                calendarInfo.remark = msgInfo.reserve_string2;
                data = calendarInfo.marshall();
                break;
            case 13:
                PIMCustomInfo customInfo = new PIMCustomInfo();
                customInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                customInfo.templateName = msgInfo.content_reserve1;
                customInfo.contentTitle = msgInfo.content_reserve2;
                customInfo.link = msgInfo.content_reserve3;
                customInfo.content = msgInfo.content;
                customInfo.linkName = msgInfo.reserve_string1;
                data = customInfo.marshall();
                break;
            case 12:
                PIMEventInfo eventInfo = new PIMEventInfo();
                eventInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                eventInfo.type = msgInfo.content_reserve1;
                eventInfo.text = msgInfo.content;
                data = eventInfo.marshall();
                break;
            case 6:
                PIMLinkInfo linkInfo = new PIMLinkInfo();
                linkInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                linkInfo.title = msgInfo.content_reserve1;
                linkInfo.image = msgInfo.content_reserve2;
                linkInfo.content = msgInfo.content_reserve3;
                linkInfo.link = msgInfo.content;
                data = linkInfo.marshall();
                break;
            case 7:
                PIMMultiLinkInfo multiLinkInfo = new PIMMultiLinkInfo();
                multiLinkInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                multiLinkInfo.num = (short) msgInfo.reserve32_1;
                multiLinkInfo.content = msgInfo.content;
                data = multiLinkInfo.marshall();
                break;
            case 8:
                PIMFileInfo fileInfo = new PIMFileInfo();
                fileInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                fileInfo.url = msgInfo.content_reserve3;
                fileInfo.id = msgInfo.reserve_string1;
                fileInfo.name = msgInfo.content_reserve1;
                fileInfo.format = msgInfo.content_reserve2;
                fileInfo.size = (int) msgInfo.reserve64_1;
                fileInfo.token = msgInfo.reserve_string3;
                data = fileInfo.marshall();
                break;
            case 9:
                PIMGPSInfo gpsInfo = new PIMGPSInfo();
                gpsInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                // Coordinates go out as the stored integers, with no scaling, so they round-trip
                // exactly through transformToMsgInfoFromRecv.
                gpsInfo.longitude = msgInfo.reserve32_1;
                gpsInfo.latitude = msgInfo.reserve32_2;
                gpsInfo.name = msgInfo.content_reserve1;
                data = gpsInfo.marshall();
                break;
            case 3:
                PIMVideoInfo videoInfo = new PIMVideoInfo();
                videoInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                videoInfo.videoUrl = msgInfo.content;
                videoInfo.screenshotUrl = msgInfo.content_reserve1;
                videoInfo.duration = (short) msgInfo.reserve32_1;
                videoInfo.size = msgInfo.reserve32_2;
                videoInfo.width = (short)msgInfo.reserve32_3;
                videoInfo.height = (short)msgInfo.reserve32_4;
                videoInfo.timestamp = msgInfo.reserve64_1;
                videoInfo.token = msgInfo.reserve_string3;
                data = videoInfo.marshall();
                break;
            case 10:
                PIMVCardInfo vCardInfo = new PIMVCardInfo();
                // Card fields come from the same slots the receive path fills: uid in reserve64_1,
                // type and subtype in reserve32_1 and reserve32_2.
                vCardInfo.uid = msgInfo.reserve64_1;
                vCardInfo.name = msgInfo.content_reserve1;
                vCardInfo.account = msgInfo.content_reserve2;
                vCardInfo.type = (short)msgInfo.reserve32_1;
                vCardInfo.subtype = (short)msgInfo.reserve32_2;
                data = vCardInfo.marshall();
                break;
            case 11:
                PIMEmotionInfo emoInfo = new PIMEmotionInfo();
                emoInfo.setAppId(LoginMyInfo.getInstance().getAppId());
                emoInfo.category = msgInfo.content_reserve1;
                emoInfo.type = msgInfo.content_reserve2;
                emoInfo.name = msgInfo.content;
                data = emoInfo.marshall();
                break;
            default:
                break;
        }
        return data;
    }


    /**
     * 是否已读消息
     */
    public static boolean isRead(long sessionKey, int category, short peerAppid, long stamp) {
        // Returns true only when a read marker exists for the session and its rstamp is strictly
        // later than stamp; equal times count as unread, e.g. rstamp 1000 and stamp 1000 give
        // false. Without a sync-read table it answers false.
        if(DBService.getInstance().getSyncReadTable() == null) {
            return false;
        }
        IMSyncReadItem syncReadItem = DBService.getInstance().getSyncReadTable().getSyncItem(sessionKey, category, peerAppid);
        return syncReadItem != null && syncReadItem.rstamp > stamp;
    }

    /**
     * 获得对应的会话表对应的Key
     */
    public static String getChatlistKey(long sessionKey, int category, short peerAppid) {
        // Same format as the key built in msgInfo2ChatListInfo, e.g. (1001, 2, 0) gives
        // "1001-2-0", so lookups against a row must pass the same three values.
        return Long.toString(sessionKey) + "-" + Integer.toString(category) + "-" + Short.toString(peerAppid);
    }

    /**
     * 获得缓存消息的key
     */
    public static String getMsgCacheKey(long sessionKey, short peerAppid) {
        // Unlike the chat-list key, it has no category part: (1001, 3) gives "1001-3".
        return Long.toString(sessionKey) + "-" + Short.toString(peerAppid);
    }

    /**
     * 获得会话的类型
     */
    public static int getChatType(boolean isGroup) {
        // Inverse of the category == 2 tests used to set isGroup.
        return isGroup ? 2 : 1;
    }
    /**
     * 获得新建一条消息（包括单聊和群聊）的包头
     */
    public static IMSendPacketInfo msgInfo2PacketInfo(MsgInfo msgInfo) {
        // Copies only header fields and no payload; receiverChatId takes recver, which is a user
        // id for a single chat and the group id for a group.
        IMSendPacketInfo packetInfo = new IMSendPacketInfo();
        packetInfo.msgUuid = msgInfo.msgUuid;
        packetInfo.receiverChatId = msgInfo.recver;
        packetInfo.receiverAppId = msgInfo.peerAppid;
        packetInfo.fromUid = msgInfo.sender;
        packetInfo.fromName = msgInfo.fromName;
        packetInfo.groupName = msgInfo.groupName;
        packetInfo.type = msgInfo.msgtype;
        packetInfo.cts = msgInfo.sstamp;
        packetInfo.extension = msgInfo.extension;
        return packetInfo;
    }


    /**
     * 撤回单聊消息
     */
    public static MsgInfo cancelMsg2MsgInfo(PIMCancelMsg cancelMsg) {
        // Turns a single-chat recall notice into a local event row: msgtype 12 maps to IMEventInfo
        // in the UI, whose text is the content set below, and msgStatus 15 and flag -1 are fixed
        // for these rows. The direction rule matches proto2MsgInfo but takes the uid from
        // LoginMyInfo instead of a parameter.
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.msgUuid = cancelMsg.getMsgUuid();
        msgInfo.msgId = cancelMsg.getMsgId();
        msgInfo.sstamp = cancelMsg.getCts();
        msgInfo.sender = cancelMsg.getFromUid();
        msgInfo.recver = cancelMsg.getToUid();
        msgInfo.peerAppid = cancelMsg.getToAppId();
        msgInfo.fromName = cancelMsg.getFromName();

        msgInfo.category = 1;
        msgInfo.msgtype = 12;
        msgInfo.msgStatus = 15;

        //设置消息的方向
        if(msgInfo.sender == LoginMyInfo.getInstance().getUid()) {
            //我发出的消息
            msgInfo.dir = 0;
            msgInfo.slId = msgInfo.recver;
            msgInfo.content = "你撤回了一条消息";
        }else {
            //给我的消息
            msgInfo.dir = 1;
            msgInfo.slId = msgInfo.sender;
            // Java string concatenation turns a null fromName into the text "null" in front of the
            // notice.
            msgInfo.content = msgInfo.fromName + "撤回了一条消息";
        }
        msgInfo.fileStatus = 0;
        msgInfo.extension = cancelMsg.getExtension();
        msgInfo.flag = -1;
        return msgInfo;
    }


    /**
     * 撤回群聊消息
     */
    public static MsgInfo cancelGrpMsg2MsgInfo(PIMCancelGroupMsg groupMsg) {
        // Group recall: slId is the group id, peerAppid is forced to 0, and content_reserve1 stays
        // unset, so the event body gets no type.
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.msgUuid = groupMsg.getMsgUuid();
        msgInfo.msgId = groupMsg.getMsgId();
        msgInfo.sstamp = groupMsg.getCts();
        msgInfo.sender = groupMsg.getFromUid();
        msgInfo.recver = groupMsg.getToGuid();
        msgInfo.slId = groupMsg.getToGuid();
        msgInfo.peerAppid = 0;
        msgInfo.fromName = groupMsg.getFromName();

        msgInfo.category = 2;
        msgInfo.msgtype = 12;
        msgInfo.msgStatus = 15;

        //设置是否是我
        if(msgInfo.sender == LoginMyInfo.getInstance().getUid()) {
            //我发出的消息
            msgInfo.dir = 0;
            msgInfo.content = "你撤回了一条消息";
        }else {
            //给我的消息
            msgInfo.dir = 1;
            // Same notice text as the single-chat recall, built from the sender's name.
            msgInfo.content = msgInfo.fromName + "撤回了一条消息";
        }
        msgInfo.fileStatus = 0;
        msgInfo.groupName = groupMsg.getGroupName();
        msgInfo.extension = groupMsg.getExtension();
        msgInfo.flag = -1;
        return msgInfo;
    }


    /**
     * 按加密类型对内容做Base64编码
     */
    public static String contentEncode(String content, int cipher_type) {
        // Wraps content in Base64 without line breaks only for cipher types 1 to 4; other types,
        // and null or empty content, are returned unchanged. Bytes come from getBytes(), which
        // uses the platform default charset. Example: "hi" with type 1 becomes "aGk=".
        if(!TextUtils.isEmpty(content)) {

            switch (cipher_type) {
                case 1:
                case 2:
                case 3:
                case 4:
                    content = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
                    break;
                default:
                    break;
            }
        }
        return content;
    }

    /**
     * 按加密类型对内容做Base64解码
     */
    public static String contentDecode(String content, int cipher_type) {
        // Inverse of contentEncode: "aGk=" with type 1 gives "hi". Text that is not valid Base64
        // makes Base64.decode throw IllegalArgumentException, which propagates out of
        // transformToMsgInfoFromRecv.
        if(!TextUtils.isEmpty(content)) {

            switch (cipher_type) {
                case 1:
                case 2:
                case 3:
                case 4:
                    content = new String(Base64.decode(content, Base64.NO_WRAP));
                    break;
                default:
                    break;
            }
        }
        return content;
    }
}
