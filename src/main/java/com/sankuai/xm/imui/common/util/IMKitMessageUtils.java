package com.sankuai.xm.imui.common.util;

import android.text.TextUtils;

import com.sankuai.xm.group.GroupConst;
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
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the messages that the UI sends, one factory a message type; session, sender and
 * ids are filled in when the message is sent.
 */
public class IMKitMessageUtils {

    public static TextMessage createTextMessage(String text) {
        TextMessage message = new TextMessage();
        message.setText(text);
        return message;
    }

    public static EventMessage createEventMessage(String text) {
        EventMessage message = new EventMessage();
        message.setText(text);
        return message;
    }

    public static ImageMessage createImageMessage(String path, boolean uploadOrigin) {
        ImageMessage message = new ImageMessage();
        message.setPath(path);
        message.setUploadOrigin(uploadOrigin);
        return message;
    }

    public static AudioMessage createAudioMessage(String path, short codec, int duration) {
        AudioMessage message = new AudioMessage();
        message.setPath(path);
        message.setCodec(codec);
        message.setDuration(duration);
        return message;
    }

    public static VideoMessage createVideoMessage(String path, String screenshotPath, long timestamp, int duration,
                                                  short width, short height, long size) {
        VideoMessage message = new VideoMessage();
        message.setPath(path);
        message.setScreenshotPath(screenshotPath);
        message.setTimestamp(timestamp);
        message.setDuration(duration);
        message.setWidth(width);
        message.setHeight(height);
        message.setSize(size);
        return message;
    }

    public static FileMessage createFileMessage(String path, String name, String format) {
        FileMessage message = new FileMessage();
        message.setPath(path);
        message.setName(name);
        message.setFormat(format);
        return message;
    }

    public static GPSMessage createGPSMessage(double latitude, double longitude, String name, String imgUrl) {
        GPSMessage message = new GPSMessage();
        message.setLatitude(latitude);
        message.setLongitude(longitude);
        message.setName(name);
        message.setImgUrl(imgUrl);
        return message;
    }

    public static LinkMessage createLinkMessage(String link, String title, String image, String content) {
        LinkMessage message = new LinkMessage();
        message.setLink(link);
        message.setTitle(title);
        message.setImage(image);
        message.setContent(content);
        return message;
    }

    public static CalendarMessage createCalendarMessage(long dtStart, long dtEnd, String summary, String location,
                                                        String remark) {
        CalendarMessage message = new CalendarMessage();
        message.setDateStart(dtStart);
        message.setDateEnd(dtEnd);
        message.setSummary(summary);
        message.setLocation(location);
        message.setRemark(remark);
        return message;
    }

    public static EmotionMessage createEmotionMessage(String group, String type, String name) {
        EmotionMessage message = new EmotionMessage();
        message.setGroup(group);
        message.setType(type);
        message.setName(name);
        return message;
    }

    public static GeneralMessage createGeneralMessage(byte[] data, int type) {
        GeneralMessage message = new GeneralMessage();
        message.setData(data);
        message.setType(type);
        return message;
    }

    public static VCardMessage createVCardMessage(long uid, String name, String account, short type, short subType) {
        VCardMessage message = new VCardMessage();
        message.setUid(uid);
        message.setName(name);
        message.setAccount(account);
        message.setType(type);
        message.setSubType(subType);
        return message;
    }

    /**
     * The GroupConst.AtType bits of a received message: AT_ME when its "at" (or "xm_at")
     * extension lists this user, AT_ALL when it lists MSG_AT_ALL; AT_NONE otherwise.
     * An entry is a uid, or an object with "type" (user or group) and "id" (or "uid").
     */
    public static int getAtMeType(IMMessage message) {
        if (message == null || TextUtils.isEmpty(message.getExtension())) {
            return GroupConst.AtType.AT_NONE;
        }
        long myUid = IMClient.getInstance().getUid();
        if (message.getFromUid() == myUid) {
            return GroupConst.AtType.AT_NONE;
        }
        int type = GroupConst.AtType.AT_NONE;
        try {
            JSONObject ext = new JSONObject(message.getExtension());
            JSONArray at = ext.optJSONArray(GroupConst.AtMeMsg.EXT_KEY_AT);
            if (at == null) {
                at = ext.optJSONArray(GroupConst.AtMeMsg.EXT_KEY_AT_2);
            }
            if (at == null) {
                return type;
            }
            for (int i = 0; i < at.length(); i++) {
                Object item = at.opt(i);
                long id;
                if (item instanceof JSONObject) {
                    JSONObject info = (JSONObject) item;
                    if (info.optInt("type", GroupConst.AtMeMsg.AT_INFO_TYPE_USER) != GroupConst.AtMeMsg.AT_INFO_TYPE_USER) {
                        continue;
                    }
                    id = info.has("id") ? info.optLong("id") : info.optLong("uid");
                } else {
                    id = at.optLong(i, 0);
                }
                if (id == GroupConst.AtMeMsg.MSG_AT_ALL) {
                    type |= GroupConst.AtType.AT_ALL;
                } else if (id == myUid) {
                    type |= GroupConst.AtType.AT_ME;
                }
            }
        } catch (Exception e) {
            return GroupConst.AtType.AT_NONE;
        }
        return type;
    }
}
