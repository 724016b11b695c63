/*
 * Clears stored at-me records when a session's unread count drops to zero or below, and when a
 * session is deleted; both paths go through deleteAtMeInfo. Only session ids of category 2 reach
 * GroupController, and all others are ignored. Session changes other than deletion are not acted
 * on.
 */
package com.sankuai.xm.imui.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.session.entry.UnreadChangeEvent;
import com.sankuai.xm.imui.controller.group.GroupController;

import java.util.List;

public class SessionFilter implements IMClient.OnSessionChangeListener, IMClient.UnreadChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onUnreadChanged(List<UnreadChangeEvent> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7192cab4c1443ed66135b600657421d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7192cab4c1443ed66135b600657421d");
        } else if (!CollectionUtils.isEmpty(list)) {
            for (UnreadChangeEvent unreadChangeEvent : list) {
                // Null events are skipped, and an event counts as read when unread is 0 or
                // negative; for example, unread 3 keeps the records and unread 0 clears them.
                if (unreadChangeEvent != null && unreadChangeEvent.getUnread() <= 0) {
                    deleteAtMeInfo(unreadChangeEvent.getSessionId());
                }
            }
        }
    }

    /**
     * Left empty: changed sessions do not touch at-me records; only deletions and read sessions
     * do.
     */
    @Override
    public void onSessionChanged(List<Session> list) {
    }

    @Override
    public void onSessionDeleted(List<Session> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dec1ab7bb1ed7c840595aa5c5924fce3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dec1ab7bb1ed7c840595aa5c5924fce3");
        } else {
            processSessions(list);
        }
    }

    /**
     * A null or empty list does nothing, and null sessions inside the list are skipped.
     */
    private void processSessions(List<Session> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64f519d80c78bb06f807cff0d81adcd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64f519d80c78bb06f807cff0d81adcd4");
        } else if (!CollectionUtils.isEmpty(list)) {
            for (Session session : list) {
                if (session != null) {
                    deleteAtMeInfo(session.getSessionId());
                }
            }
        }
    }

    /**
     * sessionId must not be null, since getCategory is called on it directly. An id with category
     * 2 is passed whole to the GroupController.deleteAtMeInfo overload that takes a SessionId, not
     * the uuid string that MessageFilter passes.
     */
    private void deleteAtMeInfo(SessionId sessionId) {
        Object[] objArr = {sessionId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "50c611cc2a9cbeb06acef3ce18802e1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "50c611cc2a9cbeb06acef3ce18802e1a");
        } else if (sessionId.getCategory() == 2) {
            GroupController.getInstance().deleteAtMeInfo(sessionId);
        }
    }
}
