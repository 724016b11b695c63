/*
 * Provides static helpers that wrap raw IM messages for the UI and derive display data from them.
 * createUIMessage copies the sender name and status of an IMMessage into a new UIMessage, and
 * obtainPartlyUIMessage builds a TextMessage from AtMeInfo fields and passes it through
 * createUIMessage. getMsgSummary maps a message type number to a short preview string, and
 * isFromCurrentUser compares the sender with the current uid held by IMUIManager. The remaining
 * checks classify a message by its type, its extension JSON or its category. Each method first
 * offers the call to PatchProxy and runs its own body only when no redirect handles it.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.NoticeMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;
import com.sankuai.xm.imui.session.entity.UIMessage;

import org.json.JSONObject;

public class MessageUtils {
    /**
     * Every method in this class passes this field to its PatchProxy check; when
     * PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and that result is
     * returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("4de4a1733cc60c63e538668ad5afe965");
    }

    /**
     * Sets message as the raw message of a new UIMessage and copies its sender name and status
     * into it. message must not be null, because its getters are called directly.
     */
    public static UIMessage createUIMessage(IMMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "051110b23a225de118c009ec229b2d14", 4611686018427387904L)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "051110b23a225de118c009ec229b2d14");
        }
        UIMessage uiMessage = new UIMessage();
        uiMessage.setRawMsg(message);
        uiMessage.setSenderName(message.getFromName());
        uiMessage.setState(message.getMsgStatus());
        return uiMessage;
    }

    /**
     * Copies only the identifying fields of an @-me entry (uuid, message id, gid as chat id,
     * sender uid and name, timestamp) into an empty TextMessage. No text is set. Category 2 maps
     * to item type 2 in categoryToUIInfoType.
     */
    public static UIMessage obtainPartlyUIMessage(AtMeInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "9576d4a1f1ab3f5a4c2d09bbdc9410f4", 4611686018427387904L)) {
            return (UIMessage) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "9576d4a1f1ab3f5a4c2d09bbdc9410f4");
        }
        IMMessage message = new TextMessage();
        message.setMsgUuid(info.getUuid());
        message.setMsgId(info.getMsgId());
        message.setChatId(info.getGid());
        message.setFromUid(info.getFromUid());
        message.setFromName(info.getFromName());
        message.setSts(info.getTimeStamp());
        message.setCategory(2);
        return createUIMessage(message);
    }

    /**
     * Returns null when either argument is null. Otherwise the summary depends on getMsgType.
     * Types 1 and 12 return the message's own text, 11 returns the emotion name in brackets, 14
     * returns a resource prefix plus the notice title, and other listed types return a fixed
     * resource string. Types 15, 16, 18 and anything unlisted fall back to the no-support string.
     * Each cast needs the object's class to match its type number, or a ClassCastException is
     * thrown.
     */
    public static String getMsgSummary(IMMessage message, Context context) {
        if (PatchProxy.isSupport(new Object[]{message, context}, null, changeQuickRedirect, true, "15a33cfc7fd7842b01f8d001ccbed37d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{message, context}, null, changeQuickRedirect, true, "15a33cfc7fd7842b01f8d001ccbed37d");
        }
        if (null == message || null == context) {
            return null;
        }
        switch (message.getMsgType()) {
            case 1:
                return ((TextMessage) message).getText();
            case 2:
                return context.getResources().getString(R.string.xm_sdk_msg_voice);
            case 3:
                return context.getResources().getString(R.string.xm_sdk_msg_video);
            case 4:
                return context.getResources().getString(R.string.xm_sdk_msg_img);
            case 5:
                return context.getResources().getString(R.string.xm_sdk_msg_calendar);
            case 6:
            case 7:
                return context.getResources().getString(R.string.xm_sdk_msg_link);
            case 8:
                return context.getResources().getString(R.string.xm_sdk_msg_file);
            case 9:
                return context.getResources().getString(R.string.xm_sdk_msg_location);
            case 10:
                return context.getResources().getString(R.string.xm_sdk_msg_vcard);
            case 11:
                return "[" + ((EmotionMessage) message).getName() + "]";
            case 12:
                return ((EventMessage) message).getText();
            case 13:
                return context.getResources().getString(R.string.xm_sdk_msg_template);
            case 14:
                // The title is appended right after the resource text, with no separator added
                // here.
                return context.getString(R.string.xm_sdk_msg_notice) + ((NoticeMessage) message).getTitle();
            case 17:
                return context.getResources().getString(R.string.xm_sdk_msg_general);
            case 19:
                String name = ((EmotionMessage) message).getName();
                // A name of "smile" gives "[smile]". A null or empty name falls back to the
                // generic emotion string.
                return !TextUtils.isEmpty(name) ? "[" + name + "]" : context.getResources().getString(R.string.xm_sdk_msg_emotion);
            default:
                return context.getResources().getString(R.string.xm_sdk_msg_no_support_old);
        }
    }

    public static boolean isFromCurrentUser(UIMessage message) {
        if (PatchProxy.isSupport(new Object[] {message}, null, changeQuickRedirect, true, "3a79ffebf55c09ed840537ddba8bc72d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {message}, null, changeQuickRedirect, true, "3a79ffebf55c09ed840537ddba8bc72d");
        }
        // Returns false for a null UIMessage or one with no raw message. Otherwise it compares the
        // raw sender uid with IMUIManager's current uid, which is read at call time.
        return null != message && null != message.getRawMsg() && message.getRawMsg().getFromUid() == IMUIManager.getInstance().getCurrentUid();
    }

    public static boolean isPlayableMessage(IMMessage message) {
        if (PatchProxy.isSupport(new Object[] {message}, null, changeQuickRedirect, true, "ffd4fffe0ac6118660281c1b9fc51933", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {message}, null, changeQuickRedirect, true, "ffd4fffe0ac6118660281c1b9fc51933");
        }
        if (null == message) {
            return false;
        }
        int msgType = message.getMsgType();
        // Only types 2 and 3 count as playable, and a null message never does.
        return msgType == 2 || msgType == 3;
    }

    /**
     * Parses the file message's extension string as a JSON object. It returns true when the style
     * is "text" or a longText key is present, for example {"style":"text"} or {"longText":1}. A
     * null message, an extension that does not parse, or any other exception gives false.
     */
    public static boolean isLongTextMsg(FileMessage message){
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "e9bc8012246d1a03074f3929412ab21c", 4611686018427387904L)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "e9bc8012246d1a03074f3929412ab21c");
        }
        try {
            JSONObject extension = new JSONObject(message.getExtension());
            // optString returns "" for a missing key, so an extension without a style can only
            // match through longText.
            return TextUtils.equals(extension.optString("style"), "text") || extension.has("longText");
        } catch (Exception e) {
            return false;
        }
    }

    // 根据不同消息类型 返回要展示的 item类型
    public static short categoryToUIInfoType(int category) {
        if (PatchProxy.isSupport(new Object[]{category}, null, changeQuickRedirect, true, "b82f2e75a75eb3fd547283d3d1d5ffa9", 4611686018427387904L)) {
            return (short) PatchProxy.accessDispatch(new Object[]{category}, null, changeQuickRedirect, true, "b82f2e75a75eb3fd547283d3d1d5ffa9");
        }
        // Categories 2 and 3 keep their value, and 4 and 5 share item type 4. Every other value,
        // including 0, 1 and negatives, becomes 1; for example 5 gives 4 and 7 gives 1.
        short msgType;
        switch (category) {
            case 2:
                msgType = 2;
                break;
            case 3:
                msgType = 3;
                break;
            case 4:
            case 5:
                msgType = 4;
                break;
            default:
                msgType = 1;
        }
        return msgType;
    }
}
