/*
 * Converts a messaging-layer IMMessage into the ChatKitMessage shape the chat UI renders, adding
 * display details from a UIInfo contact record. uiMessageToChatKitMessage copies the header
 * fields, then calls msgStatus2uiMsgStatus to collapse the send and file states into one UI status
 * code and uiMsgBody2ChatKitMsgBody to build a typed body object from the message type. Every
 * method first asks PatchProxy whether a replacement is registered on the static
 * changeQuickRedirect field; if so, the replacement's result is returned and the local body is
 * skipped. No other state is shared, and the static methods can be called in any order.
 */
package com.sankuai.xm.ui.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.chatkit.msg.entity.ChatKitAudioInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitCalendarInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitEmotionInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitEventInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitFileInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitGeneralInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitImageInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitLinkInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitLocationInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMultiLinkInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitPubNoticeInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitTextInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitVCardInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitVideoInfo;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.im.message.bean.MultiLinkMessage;
import com.sankuai.xm.im.message.bean.NoticeMessage;
import com.sankuai.xm.im.message.bean.TemplateMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.UNKnownMessage;
import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.ui.entity.UIInfo;

/**
 * Stateless holder of static conversion helpers; the constructor does nothing beyond the patch
 * check.
 */
public class ChatKitTransfer {
    /**
     * Patch redirect consulted by every method in this class; while no patch applies, each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs only the patch check; there are no fields to set up.
     */
    public ChatKitTransfer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "456354e1a20aa87f49c62d3223461e4a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "456354e1a20aa87f49c62d3223461e4a", new Class[0], void.class);
        }
    }

    /**
     * Builds the UI message from an IMMessage and an optional contact record. The local path
     * always returns a new ChatKitMessage, even for a null message, in which case all fields keep
     * their defaults. A patched dispatch may return whatever the patch produces.
     */
    public static ChatKitMessage uiMessageToChatKitMessage(IMMessage message, UIInfo contactInfo) {
        ChatKitMessage chatKitMessage;
        // When a patch is active, its result replaces the whole conversion below.
        if (PatchProxy.isSupport(new Object[]{message, contactInfo}, null, changeQuickRedirect, true, "bac1d9f47a4f023e5949e59758ceac19", 4611686018427387904L, new Class[]{IMMessage.class, UIInfo.class}, ChatKitMessage.class)) {
            chatKitMessage = (ChatKitMessage) PatchProxy.accessDispatch(new Object[]{message, contactInfo}, null, changeQuickRedirect, true, "bac1d9f47a4f023e5949e59758ceac19", new Class[]{IMMessage.class, UIInfo.class}, ChatKitMessage.class);
        } else {
            chatKitMessage = new ChatKitMessage();
            // A null message yields an empty ChatKitMessage rather than null, so callers can still
            // bind it to a view.
            if (message != null) {
                chatKitMessage.msgUUid = message.getMsgUuid();
                chatKitMessage.sender = message.getFromUid();
                chatKitMessage.stamp = message.getCts();
                // Merges the send state and the file transfer state into a single UI status; see
                // msgStatus2uiMsgStatus for the mapping.
                chatKitMessage.msgStatus = msgStatus2uiMsgStatus(message.getMsgStatus(), message.getFileStatus());
                // The sender name carried by the message is only a fallback; a non-null contact
                // record below overwrites it.
                chatKitMessage.fromNick = message.getFromName();
                // The body class depends on getMsgType and is null when the type and the message
                // class do not match.
                chatKitMessage.body = uiMsgBody2ChatKitMsgBody(message, message.getMsgType());
                chatKitMessage.extension = message.getExtension();
                chatKitMessage.receipt = message.isReceipt();
                // Contact details take priority over the message's own sender name and supply the
                // avatar.
                if (contactInfo != null) {
                    chatKitMessage.avatarUrl = contactInfo.avatarUrl;
                    // Status 3 on the contact record swaps the name for a fixed notice text that
                    // the user has left, instead of showing their name.
                    if (contactInfo.status == 3) {
                        chatKitMessage.fromNick = "此用户已离职";
                    } else {
                        chatKitMessage.fromNick = contactInfo.name;
                    }
                }
                // Only an opposite-side status of 0 marks the message as unread (count 1); any
                // other value gives 0. For example, status 0 gives 1 and status 1 gives 0.
                chatKitMessage.unreadCount = message.getMsgOppositeStatus() == 0 ? 1 : 0;
                // Category 2 maps to group chat, 1 to one-to-one chat and 3 to public chat; any
                // other category leaves chatType at its default.
                if (message.getCategory() == 2) {
                    chatKitMessage.chatType = ChatKitMessage.ChatType.GroupChat;
                } else if (message.getCategory() == 1) {
                    chatKitMessage.chatType = ChatKitMessage.ChatType.Chat;
                } else if (message.getCategory() == 3) {
                    chatKitMessage.chatType = ChatKitMessage.ChatType.PubChat;
                }
                // Keeps a reference to the source message so UI code can reach fields not copied
                // above.
                chatKitMessage.rawMessage = message;
            }
        }
        return chatKitMessage;
    }

    /**
     * Collapses the message status and file status into the small UI code set 0, 1, 2 or 3. The
     * message status is checked first, and fileStatus only matters when it matches none of the
     * listed values.
     */
    private static int msgStatus2uiMsgStatus(int status, int fileStatus) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), new Integer(fileStatus)}, null, changeQuickRedirect, true, "d67197f1fba911ac664e8a8b6c0142cb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(status), new Integer(fileStatus)}, null, changeQuickRedirect, true, "d67197f1fba911ac664e8a8b6c0142cb", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Status 4, and every status from 900 to 1000 inclusive, maps to 1. For example, 950 gives
        // 1 whatever the file status.
        if (status == 4 || (status >= 900 && status <= 1000)) {
            return 1;
        }
        // Status 3 maps to 2.
        if (status == 3) {
            return 2;
        }
        // Status 11 maps to 3, a code the file status path never produces.
        if (status == 11) {
            return 3;
        }
        // Fallback on the file status: 2 gives 2, 4 gives 1 and any other value gives 0. For
        // example, status 5 with fileStatus 2 gives 2, and status 5 with fileStatus 7 gives 0.
        if (fileStatus != 4) {
            return fileStatus == 2 ? 2 : 0;
        }
        return 1;
    }

    /**
     * Builds the typed UI body for one message type. Each case fills its info object only when the
     * message is also an instance of the matching class. A mismatch, a null message or a type with
     * no case (such as 15, 16 or 18) returns null.
     */
    public static Object uiMsgBody2ChatKitMsgBody(IMMessage message, int type) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(type)}, null, changeQuickRedirect, true, "e123f32fc308ad7395a83fdf17776eae", 4611686018427387904L, new Class[]{IMMessage.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{message, new Integer(type)}, null, changeQuickRedirect, true, "e123f32fc308ad7395a83fdf17776eae", new Class[]{IMMessage.class, Integer.TYPE}, Object.class);
        }
        // Set just before each return, so it is still null on every path that reaches the final
        // return.
        Object obj = null;
        if (message != null) {
            switch (type) {
                case 1:
                    // Type 1 must be a TextMessage. Font style, size and text are copied as they
                    // are.
                    if (message instanceof TextMessage) {
                        ChatKitTextInfo info = new ChatKitTextInfo();
                        obj = info;
                        info.bold = ((TextMessage) message).isBold();
                        info.fontName = ((TextMessage) message).getFontName();
                        info.fontSize = ((TextMessage) message).getFontSize();
                        info.text = ((TextMessage) message).getText();
                        // The cipher type is narrowed to short, so an int outside the short range
                        // would wrap.
                        info.cipher_type = (short) ((TextMessage) message).getCipherType();
                        return info;
                    }
                    break;
                case 2:
                    if (message instanceof AudioMessage) {
                        ChatKitAudioInfo info2 = new ChatKitAudioInfo();
                        obj = info2;
                        info2.codec = ((AudioMessage) message).getCodec();
                        info2.duration = ((AudioMessage) message).getDuration();
                        info2.filepath = ((AudioMessage) message).getPath();
                        info2.url = ((AudioMessage) message).getUrl();
                        return info2;
                    }
                    break;
                case 3:
                    // With no video support, type 3 returns an event notice with fixed text,
                    // whatever the message class; only when video is supported is the VideoMessage
                    // check made.
                    if (UiUtils.isSupportVideo()) {
                        if (message instanceof VideoMessage) {
                            ChatKitVideoInfo info3 = new ChatKitVideoInfo();
                            obj = info3;
                            info3.videoUrl = ((VideoMessage) message).getUrl();
                            info3.videoPath = ((VideoMessage) message).getPath();
                            info3.screenshotUrl = ((VideoMessage) message).getScreenshotUrl();
                            info3.screenshotPath = ((VideoMessage) message).getScreenshotPath();
                            info3.duration = ((VideoMessage) message).getDuration();
                            info3.timestamp = ((VideoMessage) message).getTimestamp();
                            info3.size = ((VideoMessage) message).getSize();
                            // Width and height are narrowed to short; values above 32767 would
                            // wrap to negative numbers.
                            info3.width = (short) ((VideoMessage) message).getWidth();
                            info3.height = (short) ((VideoMessage) message).getHeight();
                            return info3;
                        }
                        // A supported device with a type 3 message that is not a VideoMessage
                        // falls out of the switch and returns null.
                        break;
                    } else {
                        ChatKitEventInfo info4 = new ChatKitEventInfo();
                        obj = info4;
                        info4.text = "系统版本太低，不支持该消息类型";
                        return info4;
                    }
                case 4:
                    // Type 4 copies thumbnail size, paths, orientation, image type and thumbnail
                    // URL.
                    if (message instanceof ImageMessage) {
                        ChatKitImageInfo info5 = new ChatKitImageInfo();
                        obj = info5;
                        info5.thumbnailWidth = ((ImageMessage) message).getThumbnailWidth();
                        info5.thumbnailHeight = ((ImageMessage) message).getThumbnailHeight();
                        info5.thumbnailPath = ((ImageMessage) message).getThumbnailPath();
                        info5.path = ((ImageMessage) message).getPath();
                        info5.orientation = ((ImageMessage) message).getOrientation();
                        info5.type = ((ImageMessage) message).getType();
                        info5.thumbnailUrl = ((ImageMessage) message).getThumbnailUrl();
                        // With no local thumbnail path, one is built from the IM client's
                        // thumbnail folder and a cache file name derived from the thumbnail URL.
                        // The UI then has a location to look for or store the downloaded
                        // thumbnail.
                        if (TextUtils.isEmpty(info5.thumbnailPath)) {
                            info5.thumbnailPath = FileUtils.makePath(IMClient.getInstance().getThumbnailImageFolder(), FileUtils.getCacheFileName(info5.thumbnailUrl));
                        }
                        return info5;
                    }
                    break;
                case 5:
                    // Type 5 copies the calendar event fields one to one, including start and end,
                    // location, reminder trigger, participants and the calendar id.
                    if (message instanceof CalendarMessage) {
                        ChatKitCalendarInfo info6 = new ChatKitCalendarInfo();
                        obj = info6;
                        info6.dtstart = ((CalendarMessage) message).getDateStart();
                        info6.dtend = ((CalendarMessage) message).getDateEnd();
                        info6.location = ((CalendarMessage) message).getLocation();
                        info6.summary = ((CalendarMessage) message).getSummary();
                        info6.trigger = ((CalendarMessage) message).getTrigger();
                        info6.participant = ((CalendarMessage) message).getParticipant();
                        info6.remark = ((CalendarMessage) message).getRemark();
                        info6.calendarID = ((CalendarMessage) message).getCalendarId();
                        return info6;
                    }
                    break;
                case 6:
                    // Types 6 and 7 carry single-link and multi-link content; the multi-link body
                    // keeps only content and num.
                    if (message instanceof LinkMessage) {
                        ChatKitLinkInfo info7 = new ChatKitLinkInfo();
                        obj = info7;
                        info7.content = ((LinkMessage) message).getContent();
                        info7.image = ((LinkMessage) message).getImage();
                        info7.link = ((LinkMessage) message).getLink();
                        info7.title = ((LinkMessage) message).getTitle();
                        return info7;
                    }
                    break;
                case 7:
                    if (message instanceof MultiLinkMessage) {
                        ChatKitMultiLinkInfo info8 = new ChatKitMultiLinkInfo();
                        obj = info8;
                        info8.content = ((MultiLinkMessage) message).getContent();
                        info8.num = ((MultiLinkMessage) message).getNum();
                        return info8;
                    }
                    break;
                case 8:
                    // Type 8 copies the file format, local path, name, remote URL and size.
                    if (message instanceof FileMessage) {
                        ChatKitFileInfo info9 = new ChatKitFileInfo();
                        obj = info9;
                        info9.format = ((FileMessage) message).getFormat();
                        info9.path = ((FileMessage) message).getPath();
                        info9.name = ((FileMessage) message).getName();
                        info9.url = ((FileMessage) message).getUrl();
                        info9.size = ((FileMessage) message).getSize();
                        return info9;
                    }
                    break;
                case 9:
                    // Type 9 copies coordinates, map image URL and place name.
                    if (message instanceof GPSMessage) {
                        ChatKitLocationInfo info10 = new ChatKitLocationInfo();
                        obj = info10;
                        info10.latitude = ((GPSMessage) message).getLatitude();
                        info10.longitude = ((GPSMessage) message).getLongitude();
                        info10.imgUrl = ((GPSMessage) message).getImgUrl();
                        info10.name = ((GPSMessage) message).getName();
                        return info10;
                    }
                    break;
                case 10:
                    // Types 10 to 12 copy business card, emotion and event fields with no
                    // conversion.
                    if (message instanceof VCardMessage) {
                        ChatKitVCardInfo info11 = new ChatKitVCardInfo();
                        obj = info11;
                        info11.account = ((VCardMessage) message).getAccount();
                        info11.name = ((VCardMessage) message).getName();
                        info11.uid = ((VCardMessage) message).getUid();
                        info11.type = ((VCardMessage) message).getType();
                        info11.subtype = ((VCardMessage) message).getSubType();
                        return info11;
                    }
                    break;
                case 11:
                    if (message instanceof EmotionMessage) {
                        ChatKitEmotionInfo info12 = new ChatKitEmotionInfo();
                        obj = info12;
                        info12.name = ((EmotionMessage) message).getName();
                        info12.type = ((EmotionMessage) message).getType();
                        return info12;
                    }
                    break;
                case 12:
                    if (message instanceof EventMessage) {
                        ChatKitEventInfo info13 = new ChatKitEventInfo();
                        obj = info13;
                        info13.text = ((EventMessage) message).getText();
                        info13.type = ((EventMessage) message).getType();
                        return info13;
                    }
                    break;
                case 13:
                    // Type 13 maps a TemplateMessage to the custom info body, keeping the template
                    // name, title, content and link.
                    if (message instanceof TemplateMessage) {
                        ChatKitCustomInfo info14 = new ChatKitCustomInfo();
                        obj = info14;
                        info14.templateName = ((TemplateMessage) message).getTemplateName();
                        info14.contentTitle = ((TemplateMessage) message).getContentTitle();
                        info14.content = ((TemplateMessage) message).getContent();
                        info14.link = ((TemplateMessage) message).getLink();
                        info14.linkName = ((TemplateMessage) message).getLinkName();
                        return info14;
                    }
                    break;
                case 14:
                    if (message instanceof NoticeMessage) {
                        ChatKitPubNoticeInfo info15 = new ChatKitPubNoticeInfo();
                        obj = info15;
                        info15.title = ((NoticeMessage) message).getTitle();
                        info15.image = ((NoticeMessage) message).getImage();
                        info15.content = ((NoticeMessage) message).getContent();
                        info15.link = ((NoticeMessage) message).getLink();
                        // imagePath takes the same getImage value that was assigned to image
                        // above.
                        info15.imagePath = ((NoticeMessage) message).getImage();
                        return info15;
                    }
                    break;
                // Type 17 passes the general message's data through unchanged.
                case 17:
                    if (message instanceof GeneralMessage) {
                        ChatKitGeneralInfo info16 = new ChatKitGeneralInfo();
                        obj = info16;
                        info16.data = ((GeneralMessage) message).getData();
                        return info16;
                    }
                    break;
                // Type 100 is the unknown-message type: a text body with a fixed upgrade prompt
                // replaces content this client cannot show.
                case 100:
                    if (message instanceof UNKnownMessage) {
                        ChatKitTextInfo info17 = new ChatKitTextInfo();
                        obj = info17;
                        info17.text = "低版本不支持，请升级高版本查看";
                        return info17;
                    }
                    break;
            }
        }
        // Reached for a null message, an unlisted type or a class mismatch; obj is null on each of
        // these paths.
        return obj;
    }
}
