/*
 * Converts IM-layer data into the UI entity types: vcards become UIInfo, and sessions, singly or
 * as a list, become UIChatlistInfo rows. It also provides message summaries and type mappings,
 * which it delegates to IMUIMsgUtils, MessageUtils and VCardController. All methods except
 * categoryToUIInfoType first ask PatchProxy whether changeQuickRedirect handles the call; if it
 * does, the dispatched result is returned and the body is skipped. The list conversion calls the
 * single-session conversion for each element, and that conversion computes its summary from the
 * row's body field.
 */
package com.sankuai.xm.ui.chatbridge;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.im.vcard.VCardController;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imui.common.util.IMUIMsgUtils;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.ArrayList;
import java.util.List;

public class UIMessageHandler {
    /**
     * Patch redirect passed to PatchProxy.isSupport with a per-method id; it is set from outside
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7854282553302079336L);
    }

    /**
     * Copies seven fields (avatarUrl, name, infoId, type, status, inGroup, sid) into a new UIInfo,
     * so bigAvatarUrl and passport are left unset, unlike UIInfo.copy. A null vcard gives null.
     */
    @Deprecated
    public static UIInfo transfer2UIInfo(VCardInfo vCardInfo) {
        Object[] args = {vCardInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9291461)) {
            return (UIInfo) PatchProxy.accessDispatch(args, null, redirect, 9291461);
        } else if (vCardInfo == null) {
            return null;
        } else {
            UIInfo uiInfo = new UIInfo();
            uiInfo.avatarUrl = vCardInfo.avatarUrl;
            uiInfo.name = vCardInfo.name;
            uiInfo.infoId = vCardInfo.infoId;
            uiInfo.type = vCardInfo.type;
            uiInfo.status = vCardInfo.status;
            uiInfo.inGroup = vCardInfo.inGroup;
            uiInfo.sid = vCardInfo.sid;
            return uiInfo;
        }
    }

    public static UIChatlistInfo chatList2UIChatlistInfo(Session session) {
        Object[] args = {session};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14226700)) {
            return (UIChatlistInfo) PatchProxy.accessDispatch(args, null, redirect, 14226700);
        }
        // The row is created before the null check, so a null session yields a default row from
        // the UIChatlistInfo constructor rather than null.
        UIChatlistInfo info = new UIChatlistInfo();
        if (session == null) {
            return info;
        }
        info.chatFormat = session.getIMMessage().getCategory();
        info.msgType = session.getIMMessage().getMsgType();
        info.msgStatus = session.getIMMessage().getMsgStatus();
        info.unread = session.getUnRead();
        info.body = session.getIMMessage();
        info.fromNick = session.getIMMessage().getFromName();
        info.msgUuid = session.getIMMessage().getMsgUuid();
        info.chatId = session.getIMMessage().getChatId();
        info.sender = session.getIMMessage().getFromUid();
        info.stamp = session.getIMMessage().getSts();
        info.groupName = session.getIMMessage().getGroupName();
        info.peerAppid = session.getIMMessage().getPeerAppId();
        // pub_kf_uid is taken from the message's peer uid.
        info.pub_kf_uid = session.getIMMessage().getPeerUid();
        info.extension = session.getIMMessage().getExtension();
        // Must come after body is assigned, because the summary is computed from info.body; the
        // call also writes info.contentSummary itself.
        info.contentSummary = getDefaultContentSummary(info);
        info.channel = session.getIMMessage().getChannel();
        info.sid = session.getIMMessage().getSID();
        info.fromPubId = session.getIMMessage().getFromPubId();
        info.fromPubName = session.getIMMessage().getFromPubName();
        info.msgSource = session.getIMMessage().getMsgSource();
        return info;
    }

    /**
     * Produces one row per element, in order; a null element becomes a default row. A null list
     * returns an empty ArrayList, never null.
     */
    public static List<UIChatlistInfo> chatList2UIChatlistInfos(List<Session> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4431253)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, 4431253);
        }
        List<UIChatlistInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Session session : list) {
            result.add(chatList2UIChatlistInfo(session));
        }
        return result;
    }

    public static String getDefaultContentSummary(UIChatlistInfo info) {
        Object[] args = {info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9151097)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 9151097);
        } else if (info == null) {
            return null;
        } else {
            // The summary is built from info.body with the application object from
            // LifecycleService, stored on info and returned, so callers see it both ways.
            info.contentSummary = IMUIMsgUtils.getMsgSummary(info.body, LifecycleService.getInstance().getApp());
            return info.contentSummary;
        }
    }

    /**
     * Unlike the UIChatlistInfo overload, this one stores nothing; it returns null when the
     * session or its message is null.
     */
    public static String getDefaultContentSummary(Session session) {
        Object[] args = {session};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2991549)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 2991549);
        }
        if (session == null || session.getIMMessage() == null) {
            return null;
        }
        return IMUIMsgUtils.getMsgSummary(session.getIMMessage(), LifecycleService.getInstance().getApp());
    }

    public static int pushChatTypeToCategory(String chatType) {
        Object[] args = {chatType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15769086)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 15769086)).intValue();
        }
        // Passes chatType to MessageUtils unchanged, behind the patch check.
        return MessageUtils.pushChatTypeToCategory(chatType);
    }

    public static int vcardTypeFromSessionId(@NonNull SessionId sessionId) {
        Object[] args = {sessionId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16668973)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 16668973)).intValue();
        }
        // Worked cases: infoType 3 with sub-category 4 returns 3, and with sub-category 0 returns
        // 1; infoType 2 returns 2 for any sub-category.
        short infoType = VCardController.messageCategoryToInfoType(sessionId.getCategory());
        // Info type 3 falls back to type 1 unless the sub-category is 4
        return infoType != 3 || sessionId.getSubCategory() == 4 ? (int) infoType : 1;
    }

    public static short getMessageSenderInfoType(@NonNull IMMessage message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The VCardController result is cast to short before it is returned.
        return PatchProxy.isSupport(args, null, redirect, 7165227) ? ((Short) PatchProxy.accessDispatch(args, null, redirect, 7165227)).shortValue() : (short) VCardController.getMessageSenderInfoType(message);
    }

    /** The card type of a session category: user, group or public account. */
    public static short categoryToUIInfoType(short category) {
        // Unlike vcardTypeFromSessionId, this applies no sub-category fallback and has no patch
        // check.
        return VCardController.messageCategoryToInfoType(category);
    }
}
