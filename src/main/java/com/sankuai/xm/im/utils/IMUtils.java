/*
 * Static helpers for IM message lists and message tables: wrapping one message, notice, session or
 * data message in a new one-element ArrayList, mapping between a table name and an integer
 * category in both directions, removing duplicate or specific messages by msgUuid, ordering
 * messages by sts, and checking whether a string parses as a JSON object. Each method first asks
 * PatchProxy whether a replacement is registered for it; if so, it returns the dispatched result
 * and skips its own body. The list methods change the passed list in place and return nothing.
 */
package com.sankuai.xm.im.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.message.bean.DataMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.session.entry.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class IMUtils {
    /**
     * Redirect consulted by every method below through PatchProxy.isSupport; when support is
     * reported, the method's own logic below the check is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-707945957967980552L);
    }

    /**
     * Returns a new mutable ArrayList holding only the given message; a null argument yields a
     * list with one null element, not an empty list. The three overloads below do the same for
     * their own types.
     */
    public static List<IMMessage> asList(IMMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13142643)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13142643);
        }
        List<IMMessage> messageList = new ArrayList<>();
        messageList.add(message);
        return messageList;
    }

    public static List<IMNotice> asList(IMNotice notice) {
        Object[] objArr = {notice};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2407353)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2407353);
        }
        List<IMNotice> notices = new ArrayList<>();
        notices.add(notice);
        return notices;
    }

    public static List<Session> asList(Session session) {
        Object[] objArr = {session};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9160505)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9160505);
        }
        List<Session> sessions = new ArrayList<>();
        sessions.add(session);
        return sessions;
    }

    public static List<DataMessage> asList(DataMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13511550)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13511550);
        }
        List<DataMessage> messageList = new ArrayList<>();
        messageList.add(message);
        return messageList;
    }

    /**
     * Maps a table name plus flags to a category: msg_info gives 1, or 9 when encrypted;
     * grp_msg_info always gives 2; pub_msg_info gives 3 when unencrypted, and when encrypted gives
     * 10 if isSelf is true and 11 otherwise. Any other name, including null, gives 0, since
     * TextUtils.equals does not throw on null.
     */
    public static int getCategory(String tableName, boolean isSelf, boolean isEncrypted) {
        Object[] objArr = {tableName, new Byte(isSelf ? (byte) 1 : (byte) 0), new Byte(isEncrypted ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12067426)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12067426)).intValue();
        }
        if (TextUtils.equals("msg_info", tableName)) {
            return isEncrypted ? 9 : 1;
        } else if (TextUtils.equals("grp_msg_info", tableName)) {
            return 2;
        } else {
            if (TextUtils.equals("pub_msg_info", tableName)) {
                return isEncrypted ? isSelf ? 10 : 11 : 3;
            }
            return 0;
        }
    }

    /**
     * Reverse of getCategory: 9 maps to the same table as 1, and 10 and 11 map to the same table
     * as 3, so a round trip keeps the table but drops the encryption and self flags. Category 0 or
     * any unlisted value yields null.
     */
    public static String getTableName(int category) {
        Object[] objArr = {new Integer(category)};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 290050)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 290050);
        }
        switch (category) {
            case 1:
            case 9:
                return "msg_info";
            case 2:
                return "grp_msg_info";
            case 3:
            case 10:
            case 11:
                return "pub_msg_info";
            default:
                return null;
        }
    }

    /**
     * Keeps the first message for each msgUuid and removes later ones in place, keeping the
     * original order; for example uuids [a, b, a, c] become [a, b, c]. The list's iterator must
     * support remove.
     */
    public static void filterDuplicate(List<? extends Message> messageList) {
        Object[] objArr = {messageList};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9399800)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9399800);
        } else if (CollectionUtils.isEmpty(messageList) || messageList.size() == 1) {
        } else {
            Set<String> uuidSet = new HashSet<>();
            Iterator<? extends Message> iterator = messageList.iterator();
            while (iterator.hasNext()) {
                Message message = iterator.next();
                // HashSet accepts null, so every message with a null uuid after the first one is
                // removed as a duplicate too.
                if (uuidSet.contains(message.getMsgUuid())) {
                    iterator.remove();
                } else {
                    uuidSet.add(message.getMsgUuid());
                }
            }
        }
    }

    /**
     * Null or empty input counts as valid and returns true; otherwise the result is true only if
     * org.json parses the text as an object, so an array such as [1] or malformed text returns
     * false.
     */
    public static boolean isJsonObject(String extension) {
        Object[] objArr = {extension};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12567397)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12567397)).booleanValue();
        } else if (TextUtils.isEmpty(extension)) {
            return true;
        } else {
            try {
                new JSONObject(extension);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Removes only the first message whose msgUuid equals uuid and then returns, leaving any later
     * matches in place. Because the comparison is null-safe, a null uuid removes the first message
     * whose uuid is null.
     */
    public static void removeByMsgUuid(List<? extends Message> messageList, String uuid) {
        Object[] objArr = {messageList, uuid};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12353289)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12353289);
        } else if (CollectionUtils.isEmpty(messageList)) {
        } else {
            Iterator<? extends Message> iterator = messageList.iterator();
            while (iterator.hasNext()) {
                Message message = iterator.next();
                if (TextUtils.equals(uuid, message.getMsgUuid())) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Sorts in place by sts, newest first when isDesc is true and oldest first otherwise, with
     * msgId breaking ties in the same direction.
     */
    public static void sortBySts(List<? extends Message> messageList, final boolean isDesc) {
        Object[] objArr = {messageList, new Byte(isDesc ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = IMUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 126537)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 126537);
            return;
        }
        Collections.sort(messageList, new Comparator<Message>() {
            @Override
            public int compare(Message m1, Message m2) {
                // A non-positive sts is replaced by cts on the message object itself before
                // comparing, so sorting also writes this value back into the list's messages.
                if (m1.getSts() <= 0) {
                    m1.setSts(m1.getCts());
                }
                if (m2.getSts() <= 0) {
                    m2.setSts(m2.getCts());
                }
                if (isDesc) {
                    // Descending: with sts 5 for m1 and 7 for m2 this returns 1, placing m1 after
                    // m2; on equal sts the larger msgId comes first, and only equal sts and equal
                    // msgId compare as 0.
                    if (m1.getSts() < m2.getSts()) {
                        return 1;
                    }
                    if (m1.getSts() == m2.getSts()) {
                        if (m1.getMsgId() < m2.getMsgId()) {
                            return 1;
                        }
                        if (m1.getMsgId() == m2.getMsgId()) {
                            return 0;
                        }
                    }
                    return -1;
                } else if (m2.getSts() < m1.getSts()) {
                    return 1;
                } else {
                    if (m2.getSts() == m1.getSts()) {
                        if (m1.getMsgId() < m2.getMsgId()) {
                            return -1;
                        }
                        if (m1.getMsgId() == m2.getMsgId()) {
                            return 0;
                        }
                        return 1;
                    }
                    return -1;
                }
            }
        });
    }
}
