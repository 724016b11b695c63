/*
 * Helpers that wrap raw IM messages in UIMessage and derive display details from them.
 * getMsgSummary builds a one-line preview per message type. Text-like types go through the link
 * processor, media types map to fixed string resources, and emotions show their name in brackets.
 * Unlisted types fall back to the compatible content or an unknown-message string. The other
 * helpers detect long-text file messages, rebuild a partial text message from an AtMeInfo, and
 * check sender and playability.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.NoticeMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.common.processors.ProcessorManager;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;
import com.sankuai.xm.imui.session.entity.UIMessage;

import org.json.JSONObject;

public class IMUIMsgUtils {

    public static UIMessage createUIMessage(IMMessage message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.setRawMsg(message);
        // The UI state is copied from the raw message's status once, when the wrapper is built.
        uiMessage.setState(message.getMsgStatus());

        return uiMessage;
    }

    public static String getMsgSummary(IMMessage message, Context context) {
        if (message == null || context == null) {
            return null;
        }
        // Several cases cast to the subclass their type number uses, so the object's class must
        // match its type.
        switch (message.getMsgType()) {
            case 1:
                return getMsgSummaryText(((TextMessage)message).getText());
            case 4:
                return context.getResources().getString(R.string.xm_sdk_msg_img);
            case 2:
                return context.getResources().getString(R.string.xm_sdk_msg_voice);
            case 12:
                return getMsgSummaryText(((EventMessage)message).getText());
            case 3:
                return context.getResources().getString(R.string.xm_sdk_msg_video);
            case 9:
                return context.getResources().getString(R.string.xm_sdk_msg_location);
            case 8:
                return context.getResources().getString(R.string.xm_sdk_msg_file);
            case 6:
            case 7:
                return context.getResources().getString(R.string.xm_sdk_msg_link);
            case 13:
                return context.getResources().getString(R.string.xm_sdk_msg_template);
            case 10:
                return context.getResources().getString(R.string.xm_sdk_msg_vcard);
            case 11:
                // Unlike type 19 below, type 11 brackets the name with no empty check.
                return  "[" + ((EmotionMessage)message).getName() + "]";
            case 19:
                String emotionName = ((EmotionMessage)message).getName();
                if (!TextUtils.isEmpty(emotionName)) {
                    return "[" + emotionName + "]";
                } else {
                    return context.getResources().getString(R.string.xm_sdk_msg_emotion);
                }
            case 5:
                return context.getResources().getString(R.string.xm_sdk_msg_calendar);
            case 14:
                // The notice prefix string is followed directly by the notice title.
                return context.getString(R.string.xm_sdk_msg_notice) + ((NoticeMessage) message).getTitle();
            case 17:
                // Order of preference: processed summary, then compatible content, then the
                // generic string.
                String summary = ((GeneralMessage)message).getSummary();
                if (TextUtils.isEmpty(summary)) {
                    if (TextUtils.isEmpty(message.getCompatibleContent())) {
                        return context.getResources().getString(R.string.xm_sdk_msg_general);
                    } else {
                        return message.getCompatibleContent();
                    }
                } else {
                    return getMsgSummaryText(summary);
                }
            default:
                // Unlisted types show their compatible content when present, otherwise the
                // unknown-message string.
                if (TextUtils.isEmpty(message.getCompatibleContent())) {
                    return context.getResources().getString(R.string.xm_sdk_msg_unknown_tips);
                } else {
                    return message.getCompatibleContent();
                }
        }
    }

    /**
     * 返回会话列表中需要显示的内容
     */
    private static String getMsgSummaryText(String text) {
        try {
            // With no link processor or empty text, the text comes back unchanged. If processing
            // throws, the error is logged and the raw text is returned, so a bad link cannot break
            // a preview.
            return (ProcessorManager.getInstance().getLinkProcessor() != null && !TextUtils.isEmpty(text))
                    ? ProcessorManager.getInstance().getLinkProcessor().process(text).toString()
                    : text;
        } catch (Throwable e) {
            IMUILog.e(e);
            return text;
        }
    }

    /**
     * 获取当前消息是否为富文本消息
     *
     * @param message 文件消息
     * @return 是否为富文本消息
     */
    public static boolean isLongTextMsg(FileMessage message) {
        try {
            // Any parse exception, including a null or malformed extension, gives false. Examples:
            // {"style":"text"} and {"longText":0} give true, while {"style":"image"} gives false.
            // The "longText" key counts whatever its value.
            JSONObject ext = new JSONObject(message.getExtension());
            return TextUtils.equals(ext.optString("style"), "text") || ext.has("longText");
        } catch (Exception e) {
            return false;
        }
    }

    //通过atme信息获取部分字段的消息体
    public static UIMessage obtainPartlyUIMessage(AtMeInfo atMeInfo) {
        // Only identity, chat, sender and timestamp fields are filled; the text stays unset, so
        // the result suits lookups and navigation but not display of content.
        TextMessage message =  new TextMessage();
        message.setMsgUuid(atMeInfo.getUuid());
        message.setMsgId(atMeInfo.getMsgId());
        message.setChatId(atMeInfo.getGid());
        message.setFromUid(atMeInfo.getFromUid());
        message.setFromName(atMeInfo.getFromName());
        message.setSts(atMeInfo.getTimeStamp());
        message.setCategory(2);
        return createUIMessage(message);
    }

    //判断是否是当前用户的消息
    public static boolean isFromCurrentUser(UIMessage uiMessage){
        // False for a null wrapper, a null raw message, or a sender uid that differs from the
        // current user.
        if(uiMessage == null || uiMessage.getRawMsg() == null || uiMessage.getRawMsg().getFromUid() != IMUIManager.getInstance().getCurrentUid()){
            return false;
        }
        return true;
    }

    public static boolean isPlayableMessage(IMMessage message) {
        if (message == null) {
            return false;
        }
        // These are the two types getMsgSummary shows with the voice and video strings.
        int type = message.getMsgType();
        // Only types 2 and 3 are playable; null is not.
        return type == 2 || type == 3;
    }
}
