/*
 * Defines the integer view types for chat message cells and derives one from an IM message.
 * getMsgViewType reads the message's type code and its Java class, and both must agree to give a
 * specific view type; every other combination yields TYPE_UNKNOWN. MsgViewFactory.createMsgView
 * switches on the result, and TYPES collects the valid values. Some results here, such as
 * TYPE_GPS, TYPE_CALENDAR, TYPE_GENERAL and TYPE_CUSTOM_EMOTION, have no case in that factory and
 * go to its fallback.
 */
package com.sankuai.xm.imui.session.view;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.im.message.bean.CustomEmotionMessage;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.im.message.bean.MultiLinkMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.imui.common.util.IMUIMsgUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

public class MsgViewType {
    /**
     * View types run contiguously from 0 to 22 and are numbered apart from the IM message type
     * codes tested in getMsgViewType; for example, message code 1 maps to view type 0.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_CALENDAR = 4;
    //单链接
    public static final int TYPE_LINK = 5;
    //多链接
    public static final int TYPE_MULTI_LINK = 6;
    public static final int TYPE_FILE = 7;
    public static final int TYPE_GPS = 8;
    public static final int TYPE_VCARD = 9;
    public static final int TYPE_EMOTION = 10;
    public static final int TYPE_EVENT = 11;
    public static final int TYPE_TEMPLATE = 12;
    public static final int TYPE_NOTICE = 13;
    public static final int TYPE_CALL = 14;
    //现金红包
    public static final int TYPE_RED_PACKET = 15;
    public static final int TYPE_GENERAL = 16;
    public static final int TYPE_GVCARD = 17;
    //未知消息类型
    public static final int TYPE_UNKNOWN = 18;
    //超出长度卡片模板
    public static final int TYPE_LONG_TEXT = 19;
    //模板推送单链接
    public static final int TYPE_PUB_LINK = 20;
    //模板推送多链接
    public static final int TYPE_PUB_MULTI_LINK = 21;
    //自定义表情
    public static final int TYPE_CUSTOM_EMOTION = 22;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7182243308195943389L);
    }

    /**
     * Contains every view type constant declared in this class, 23 values including TYPE_UNKNOWN,
     * and a new constant must be added here too to be a member.
     */
    public static final Set<Integer> TYPES = new HashSet<>(CollectionUtils.asList(new int[]{
            TYPE_TEXT,
            TYPE_AUDIO,
            TYPE_VIDEO,
            TYPE_IMAGE,
            TYPE_CALENDAR,
            TYPE_LINK,
            TYPE_MULTI_LINK,
            TYPE_FILE,
            TYPE_GPS,
            TYPE_VCARD,
            TYPE_EMOTION,
            TYPE_EVENT,
            TYPE_TEMPLATE,
            TYPE_NOTICE,
            TYPE_CALL,
            TYPE_RED_PACKET,
            TYPE_GENERAL,
            TYPE_GVCARD,
            TYPE_LONG_TEXT,
            TYPE_PUB_LINK,
            TYPE_PUB_MULTI_LINK,
            TYPE_CUSTOM_EMOTION,
            TYPE_UNKNOWN
    }));

    /**
     * The unpatched body never throws for an unrecognised code and only returns values present in
     * TYPES.
     */
    public static int getMsgViewType(IMMessage message) {

        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = MsgViewType.changeQuickRedirect;
        // A registered hot-patch redirect for this method id supplies the result instead, boxed as
        // an Integer.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13517618)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13517618)).intValue();
        }

        // maps the IM message type to the view type
        switch (message.getMsgType()) {
            case 1:
                // Each case also checks the class, so a message whose code and class disagree
                // breaks out of the switch and ends as TYPE_UNKNOWN.
                if (message instanceof TextMessage) {
                    return TYPE_TEXT;
                }
                break;
            case 2:
                if (message instanceof AudioMessage) {
                    return TYPE_AUDIO;
                }
                break;
            case 3:
                if (message instanceof VideoMessage) {
                    return TYPE_VIDEO;
                }
                break;
            case 4:
                if (message instanceof ImageMessage) {
                    return TYPE_IMAGE;
                }
                break;
            case 5:
                if (message instanceof CalendarMessage) {
                    return TYPE_CALENDAR;
                }
                break;
            case 6:
                if (message instanceof LinkMessage) {
                    // A link counts as a template push only when its category is a public-service
                    // one and its fromUid equals its chatId; a link from any other sender in that
                    // chat stays TYPE_LINK.
                    if (MessageUtils.isPubService(message.getCategory()) && message.getFromUid() == message.getChatId()) {
                        return TYPE_PUB_LINK;
                    }
                    return TYPE_LINK;
                }
                break;
            case 7:
                if (message instanceof MultiLinkMessage) {
                    // Unlike single links, multi-links need only the public-service category,
                    // whatever the sender.
                    if (MessageUtils.isPubService(message.getCategory())) {
                        return TYPE_PUB_MULTI_LINK;
                    }
                    return TYPE_MULTI_LINK;
                }
                break;
            case 8:
                if (message instanceof FileMessage) {
                    // File messages that IMUIMsgUtils flags as long text get the long-text card
                    // instead of the file view.
                    if (IMUIMsgUtils.isLongTextMsg((FileMessage) message)) {
                        return TYPE_LONG_TEXT;
                    }
                    return TYPE_FILE;
                }
                break;
            case 9:
                if (message instanceof GPSMessage) {
                    return TYPE_GPS;
                }
                break;
            // Code 19 sits out of numeric order. Codes 10, 13 to 16, 18 and any others hit the
            // default and become TYPE_UNKNOWN.
            case 19:
                if (message instanceof CustomEmotionMessage) {
                    return TYPE_CUSTOM_EMOTION;
                }
                break;
            case 11:
                if (message instanceof EmotionMessage) {
                    return TYPE_EMOTION;
                }
                break;
            case 12:
                if (message instanceof EventMessage) {
                    return TYPE_EVENT;
                }
                break;
            case 17:
                if (message instanceof GeneralMessage) {
                    return TYPE_GENERAL;
                }
                break;
            default:
                break;
        }
        return TYPE_UNKNOWN;
    }

    /**
     * Marks int parameters, such as the type argument of createMsgView, as holding these view
     * types; with SOURCE retention it is not kept in class files and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }
}
