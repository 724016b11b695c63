/*
 * Describes one chat message for the UI layer as a set of public fields plus an untyped body, and
 * offers static factories that each build one kind of message. Every method first asks PatchProxy,
 * through changeQuickRedirect, whether a replacement applies; if one does, it returns what
 * accessDispatch yields and skips its own body. Otherwise a factory calls createUIMessage to set
 * msgType, builds the matching info object from its arguments and stores it in body. Readers of
 * body must cast it according to msgType, since the field is declared as Object. The session,
 * sender, status and id fields stay at their initial values for the caller to fill.
 */
package com.sankuai.xm.ui.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class UIMessage {
    /**
     * Integer codes stored in msgType; the factories below pair each code they use with one body
     * class, e.g. MSG_TYPE_IMAGE (4) with UIImageInfo. MSG_TYPE_UNKNOWN is 100 rather than 0, and
     * no factory here sets it or MSG_TYPE_MULTI_LINK.
     */
    public class MsgType {
        public static final int MSG_TYPE_UNKNOWN = 100;   // 未知消息类型
        public static final int MSG_TYPE_TEXT = 1;        // 普通文本消息
        public static final int MSG_TYPE_AUDIO = 2; //语音消息
        public static final int MSG_TYPE_VIDEO = 3;       // 视频消息
        public static final int MSG_TYPE_IMAGE = 4;       //图片消息
        public static final int MSG_TYPE_CALENDAR = 5;    //日程消息
        public static final int MSG_TYPE_LINK = 6;        // 超链接消息
        public static final int MSG_TYPE_MULTI_LINK = 7;  // 多图文消息
        public static final int MSG_TYPE_FILE = 8;     //文件消息
        public static final int MSG_TYPE_GPS = 9;             //GPS消息
        public static final int MSG_TYPE_VCARD = 10;          //VCard消息
        public static final int MSG_TYPE_EMOTION = 11;         //表情消息
        public static final int MSG_TYPE_EVENT = 12;         //事件消息
        public static final int MSG_TYPE_CUSTOM = 13;         //自定义消息
    }
    /**
     * Static hook shared by every method of UIMessage; it starts as null, and each method hands it
     * to PatchProxy.isSupport before running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect; // change quickredirect
    public short peerAppid = 0;       // 对方的appid
    public long chatId = 0;     // sessionkey,对于点对点消息就是peeruid, 对于群组消息就是groupid
    public long sender = 0;          // 发送者id
    public long stamp = 0;           // 发送时间戳
    /**
     * Its initial 0 matches none of the MsgType constants, so a UIMessage built with new instead
     * of a factory has no known type until this is assigned.
     */
    public int msgType = 0;      // 消息类型 1:文本消息 2:音频消息 ....
    public int msgStatus = 0;    // 消息状态 0:正常 1:未读 2:已读 3:发送成功 4:发送失败 -1:未知
    public int fileStatus = 0;   // 文件状态 0:下载成功 1:下载失败 2:文件已经删除
    public long msgId = 0;          // 唯一id，本地自增
    public String msgUuid = "";     // 服务端唯一id
    public String fromNick = "";    //发送者nick
    public String extension = "";   //扩展信息
    /**
     * The runtime class follows msgType as the factories set it: TEXT holds UITextInfo, AUDIO
     * UIAudioInfo, VIDEO UIVideoInfo, IMAGE UIImageInfo, CALENDAR UICalendarInfo, LINK UILinkInfo,
     * FILE UIFileInfo, GPS UIGPSInfo, VCARD UIVCardInfo, EMOTION UIEmotionInfo, EVENT UIEventInfo
     * and CUSTOM UICustomInfo; casting to any other class throws ClassCastException.
     */
    public Object body = null;      //消息体
    // 平台相关
    public boolean isGroup = false;
    public String groupName = "";
    /**
     * Starts at 1 while the other numeric fields start at 0; no factory here changes it.
     */
    public int category = 1;
    public long customerUid = 0;

    /**
     * 初始化ui消息
     * @param msgType 消息类型
     * @return ui消息对象
     */
    public static UIMessage createUIMessage(int msgType) {
        // When isSupport reports a patch for this call, accessDispatch produces the result and the
        // lines below never run. The Object array and the Class array mirror the parameter list
        // one to one, so both must change together with the signature.
        if (PatchProxy.isSupport(new Object[]{msgType}, null, changeQuickRedirect, true, 13158, new Class[]{Integer.TYPE}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{msgType}, null, changeQuickRedirect, true, 13158, new Class[]{Integer.TYPE}, UIMessage.class);
        }
        // Every other field keeps its initializer: ids, sender and stamp 0, strings empty, body
        // null, isGroup false, category 1. Each typed factory relies on this method for msgType
        // and afterwards sets only body.
        UIMessage uiMessage = new UIMessage();
        uiMessage.msgType = msgType;
        return uiMessage;
    }

    /**
     * 创建文本ui消息
     * @param text 文本内容
     * @return ui消息对象
     */
    public static UIMessage createTextUIMessage(String text) {
        // Same redirect guard as in createUIMessage, here with the single String argument.
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, 13159, new Class[]{String.class}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, 13159, new Class[]{String.class}, UIMessage.class);
        }
        // Only text is filled; fontName stays null, fontSize 0, bold false and cipher_type 0, the
        // Java defaults of UITextInfo's fields.
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_TEXT);
        UITextInfo uiTextInfo = new UITextInfo();
        uiTextInfo.text = text;
        message.body = uiTextInfo;
        return message;
    }

    /**
     * 创建语音ui消息
     * @param filepath 本地语音文件路径
     * @param codec 语音编码方式
     * @param duration 语音时长
     * @return ui消息对象
     */
    public static UIMessage createVoiceUIMessage(String filepath, short codec, short duration) {
        // codec and duration are boxed as Short so they fit the Object array the hook takes.
        if (PatchProxy.isSupport(new Object[]{filepath, new Short(codec), new Short(duration)}, null, changeQuickRedirect, true, 13160, new Class[]{String.class, Short.TYPE, Short.TYPE}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{filepath, new Short(codec), new Short(duration)}, null, changeQuickRedirect, true, 13160, new Class[]{String.class, Short.TYPE, Short.TYPE}, UIMessage.class);
        }
        // codec and duration are stored unchanged; as shorts they can hold at most 32767. Nothing
        // here checks the path or whether the file exists.
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_AUDIO);
        UIAudioInfo audioInfo = new UIAudioInfo();
        audioInfo.filepath = filepath;
        audioInfo.codec = codec;
        audioInfo.duration = duration;

        message.body = audioInfo;
        return message;
    }

    /**
     * 创建图片ui消息
     * @param localPath 本地图片路径
     * @param uploadOrigin 是否原图
     * @return ui消息对象
     */
    public static UIMessage createImgUIMessage(String localPath, boolean uploadOrigin) {
        if (PatchProxy.isSupport(new Object[]{localPath, new Byte(uploadOrigin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13161, new Class[]{String.class, Boolean.TYPE}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{localPath, new Byte(uploadOrigin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13161, new Class[]{String.class, Boolean.TYPE}, UIMessage.class);
        }
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_IMAGE);
        UIImageInfo uiImageInfo = new UIImageInfo();
        uiImageInfo.localPath = localPath;
        uiImageInfo.uploadOrigin = uploadOrigin;
        // Takes the file's size in bytes and turns it into whole kilobytes by integer division,
        // e.g. 2,560 bytes gives 2 and anything under 1,024 bytes gives 0. File.length() also
        // returns 0 when the path does not exist. A null localPath makes new File throw
        // NullPointerException, so no message is returned.
        uiImageInfo.originSize = (int) (new File(localPath).length() / 1024);
        message.body = uiImageInfo;

        return message;
    }

    /**
     * 创建视频ui消息 (需要客户端上传视频)
     * @param videoPath 媒体文件路径
     * @param screenshotPath 截图文件路径
     * @param timestamp 时间戳
     * @param duration 时长
     * @param width 视频截图的宽
     * @param height 视频截图的高
     * @param size 视频截图的大小
     * @return ui消息对象
     */
    public static UIMessage createVideoUIMessage(String videoPath, String screenshotPath, long timestamp, int duration, short width, short height, int size) {
        if (PatchProxy.isSupport(new Object[]{videoPath, screenshotPath, new Long(timestamp), new Integer(duration), new Short(width), new Short(height), new Integer(size)}, null, changeQuickRedirect, true, 13162, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE, Short.TYPE, Short.TYPE, Integer.TYPE}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{videoPath, screenshotPath, new Long(timestamp), new Integer(duration), new Short(width), new Short(height), new Integer(size)}, null, changeQuickRedirect, true, 13162, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE, Short.TYPE, Short.TYPE, Integer.TYPE}, UIMessage.class);
        }
        // videoUrl, screenshotUrl and token are never assigned here and stay null. Only the local
        // paths, timestamp, duration, width, height and size are copied, each exactly as given.
        UIVideoInfo uiVideoInfo = new UIVideoInfo();
        uiVideoInfo.videoPath = videoPath;
        uiVideoInfo.screenshotPath = screenshotPath;
        uiVideoInfo.timestamp = timestamp;
        uiVideoInfo.duration = duration;
        uiVideoInfo.width = width;
        uiVideoInfo.height = height;
        uiVideoInfo.size = size;

        UIMessage message = createUIMessage(MsgType.MSG_TYPE_VIDEO);
        message.body = uiVideoInfo;
        return message;
    }

    /**
     * 创建表情ui消息
     * @param category 款式
     * @param type 类型
     * @param name 具体表情
     * @return ui消息对象
     */
    public static UIMessage createEmotionUIMessage(String category, String type, String name) {
        // Same redirect guard, passing the three strings as they are.
        if (PatchProxy.isSupport(new Object[]{category, type, name}, null, changeQuickRedirect, true, 13163, new Class[]{String.class, String.class, String.class}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{category, type, name}, null, changeQuickRedirect, true, 13163, new Class[]{String.class, String.class, String.class}, UIMessage.class);
        }
        // The three strings are stored as given, null included; nothing ties them to a known set
        // of emotions.
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_EMOTION);
        UIEmotionInfo info = new UIEmotionInfo();
        info.category = category;
        info.type = type;
        info.name = name;
        message.body = info;
        return message;
    }

    /**
     * 日程消息创建
     * @param dtstart 开始时间
     * @param dtend 结束时间
     * @param summary 日程标题
     * @param location 日程地点
     * @param trigger 日程拓展信息
     * @return ui消息对象
     */
    public static UIMessage createCalendarUIMessage(
            long dtstart,
            long dtend,
            String summary,
            String location,
            String trigger) {
        // The two long times are boxed as Long for the hook's Object array.
        if (PatchProxy.isSupport(new Object[]{new Long(dtstart), new Long(dtend), summary, location, trigger}, null, changeQuickRedirect, true, 13164, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{new Long(dtstart), new Long(dtend), summary, location, trigger}, null, changeQuickRedirect, true, 13164, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class}, UIMessage.class);
        }
        // dtstart and dtend are copied without being compared, so an end earlier than the start is
        // kept; their unit is whatever the caller supplies.
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_CALENDAR);
        UICalendarInfo info = new UICalendarInfo();
        info.dtstart = dtstart;
        info.dtend = dtend;
        info.summary = summary;
        info.location = location;
        info.trigger = trigger;
        message.body = info;
        return message;
    }

    /**
     * 创建文件ui消息
     * @param path 文件路径
     * @param name 文件名字
     * @param format 文件格式
     * @return ui消息对象
     */
    public static UIMessage createFileUIMessage(String path, String name, String format) {
        if (PatchProxy.isSupport(new Object[]{path, name, format}, null, changeQuickRedirect, true, 13165, new Class[]{String.class, String.class, String.class}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{path, name, format}, null, changeQuickRedirect, true, 13165, new Class[]{String.class, String.class, String.class}, UIMessage.class);
        }
        // Only path, name and format are set. Unlike createImgUIMessage, no size is read from
        // disk.
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_FILE);
        UIFileInfo info = new UIFileInfo();
        info.path = path;
        info.name = name;
        info.format = format;
        message.body = info;
        return message;
    }

    /**
     * 创建外链ui消息
     * @param link 外链地址
     * @param title 标题
     * @param image 图片地址
     * @param content 内容
     * @return ui消息对象
     */
    public static UIMessage createLinkUIMessage(String link, String title, String image,
                                                String content) {
        if (PatchProxy.isSupport(new Object[]{link, title, image, content}, null, changeQuickRedirect, true, 13166, new Class[]{String.class, String.class, String.class, String.class}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{link, title, image, content}, null, changeQuickRedirect, true, 13166, new Class[]{String.class, String.class, String.class, String.class}, UIMessage.class);
        }
        // link and image are stored as plain strings, with no parsing or validation.
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_LINK);
        UILinkInfo info = new UILinkInfo();
        info.link = link;
        info.title = title;
        info.image = image;
        info.content = content;
        message.body = info;
        return message;
    }

    /**
     * 创建VCard ui消息
     * @param uid 发送者uid
     * @param name 名片名称
     * @param account 发送者帐号
     * @param type 账号类型
     * @param subtype 子类型
     * @return ui消息对象
     */
    public static UIMessage createVCardUIMessage(long uid, String name, String account, short type, short subtype) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), name, account, new Short(type), new Short(subtype)}, null, changeQuickRedirect, true, 13167, new Class[]{Long.TYPE, String.class, String.class, Short.TYPE, Short.TYPE}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{new Long(uid), name, account, new Short(type), new Short(subtype)}, null, changeQuickRedirect, true, 13167, new Class[]{Long.TYPE, String.class, String.class, Short.TYPE, Short.TYPE}, UIMessage.class);
        }
        // uid is copied into the card only; the message's sender field is not set from it, so the
        // two stay independent.
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_VCARD);
        UIVCardInfo info = new UIVCardInfo();
        info.uid = uid;
        info.name = name;
        info.account = account;
        info.type = type;
        info.subtype = subtype;
        message.body = info;
        return message;
    }

    /**
     * 创建GPS ui消息
     * @param latitude 纬度
     * @param longitude 经度
     * @param name 地址名称
     * @param imgUrl 地图图片地址
     * @return ui消息对象
     */
    public static UIMessage createLocateUIMessage(double latitude, double longitude, String name, String imgUrl) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude), name, imgUrl}, null, changeQuickRedirect, true, 13168, new Class[]{Double.TYPE, Double.TYPE, String.class, String.class}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude), name, imgUrl}, null, changeQuickRedirect, true, 13168, new Class[]{Double.TYPE, Double.TYPE, String.class, String.class}, UIMessage.class);
        }
        // The coordinates are copied as doubles without range checks, e.g. a latitude of 91.0 is
        // kept as it is.
        UIMessage message = createUIMessage(MsgType.MSG_TYPE_GPS);
        UIGPSInfo info = new UIGPSInfo();
        info.latitude = latitude;
        info.longitude = longitude;
        info.name = name;
        info.imgUrl = imgUrl;
        message.body = info;
        return message;
    }

    /**
     * 创建自定义消息
     * @param templateName 模板名称
     * @param contentTitle 标题
     * @param content 内容
     * @param link link
     * @param linkName 链接名称
     * @return ui消息
     */
    public static UIMessage createCustomUIMessage(String templateName, String contentTitle, String content, String link, String linkName) {
        if (PatchProxy.isSupport(new Object[]{templateName, contentTitle, content, link, linkName}, null, changeQuickRedirect, true, 13169, new Class[]{String.class, String.class, String.class, String.class, String.class}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{templateName, contentTitle, content, link, linkName}, null, changeQuickRedirect, true, 13169, new Class[]{String.class, String.class, String.class, String.class, String.class}, UIMessage.class);
        }
        // All five strings go straight into UICustomInfo; templateName selects nothing here and is
        // only carried in body.
        UIMessage uiMessage = createUIMessage(MsgType.MSG_TYPE_CUSTOM);
        UICustomInfo uiCustomInfo = new UICustomInfo();
        uiCustomInfo.templateName = templateName;
        uiCustomInfo.contentTitle = contentTitle;
        uiCustomInfo.content = content;
        uiCustomInfo.link = link;
        uiCustomInfo.linkName = linkName;
        uiMessage.body = uiCustomInfo;
        return uiMessage;
    }

    /**
     * 创建事件消息
     * @param content 事件内容
     * @return 创建好的事件
     */
    public static UIMessage createEventUIMessage(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, 13170, new Class[]{String.class}, UIMessage.class)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, 13170, new Class[]{String.class}, UIMessage.class);
        }
        UIMessage uiMessage = createUIMessage(MsgType.MSG_TYPE_EVENT);
        UIEventInfo eventInfo = new UIEventInfo();
        eventInfo.text = content;
        // type is set explicitly, so readers of the event body see an empty string for it.
        eventInfo.type = "";
        uiMessage.body = eventInfo;
        return uiMessage;
    }
}
