/*
 * Keeps a sorted in-memory list of UI sessions for one view and pushes it to that view whenever it
 * changes. The constructor registers the presenter as a session listener, and destroy unregisters
 * it. loadSessionList fills the cache from IMUIManager. The onSessionDeleted and onSessionChanged
 * callbacks post work through runOnUIThread that removes, updates or appends entries in the same
 * cache. Every path re-sorts the cache with sessionSort and then calls onSessionListUpdate, so the
 * view always receives the whole list: stuck-to-top sessions first, then newest timestamp first.
 */
package com.sankuai.xm.imui.sessionlist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.base.AbsBasePresenter;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.listener.ISessionListener;
import com.sankuai.xm.imui.listener.ListenerManager;
import com.sankuai.xm.imui.session.entity.UISession;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class SessionListPresenter extends AbsBasePresenter<SessionListContract.View>
        implements ISessionListener, SessionListContract.Presenter {

    /**
     * Static, so one value is shared by every instance and passed to each PatchProxy check below;
     * whenever isSupport returns true, the method's own body is skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //用于关联 ISessionListener 和 ListenerManager
    protected String mSessionListKey;
    //会话列表缓冲区
    private List<UISession> mUISessions;

    public SessionListPresenter(SessionListContract.View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f9ea6ba38e2cbe2e399f19b2024be3a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f9ea6ba38e2cbe2e399f19b2024be3a4");
            return;
        }
        // A fresh random key per instance, so two presenters never overwrite each other's listener
        // registration; destroy must use this same key to unregister.
        mSessionListKey = UUID.randomUUID().toString();
        mUISessions = new ArrayList<>();
        // Registration happens before any load, so change callbacks can arrive first; they then
        // append to the empty list created just above.
        ListenerManager.getInstance().registerISessionListener(mSessionListKey, this);
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d92bc0dc915adf33f216ee05a8d658f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d92bc0dc915adf33f216ee05a8d658f");
            return;
        }
        // Unregisters before the base cleanup so no further session callbacks reach this presenter
        // after destroy.
        ListenerManager.getInstance().unregisterISessionListener(mSessionListKey);
        super.destroy();
    }

    /**
     * 设置最新的会话列表到View
     */
    @Override
    public void loadSessionList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3beaec5e57411e0da3d80df7a25b2f53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3beaec5e57411e0da3d80df7a25b2f53");
            return;
        }
        // The result arrives asynchronously through onResultOnUIThread.
        IMUIManager.getInstance().getUISessionList(new OperationUICallback<List<UISession>>() {
            @Override
            public void onResultOnUIThread(List<UISession> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "cbba5d02a9d0eed6553fe3cf98c66cc5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "cbba5d02a9d0eed6553fe3cf98c66cc5");
                    return;
                }
                // A null or empty result, or a missing view, returns early, so the previous cache
                // and the view's contents stay as they were.
                if (CollectionUtils.isEmpty(list) || mView == null) {
                    return;
                }
                // The cache becomes the list handed to this callback, not a copy, because
                // sessionSort sorts in place and returns the same object.
                mUISessions = sessionSort(list);
                SessionListPresenter.this.onSessionListUpdate();
            }
        });
    }

    @Override  // SessionListContract.Presenter
    public List<UISession> getUISessionList() {
        // Returns the live cache itself, so callers see later in-place updates and must not modify
        // it.
        return mUISessions;
    }

    //以下为消息监听
    @Override //移除会话的回调
    public void onSessionDeleted(final List<Session> sessionList) {
        if (PatchProxy.isSupport(new Object[]{sessionList}, this, changeQuickRedirect, false, "79e6361d18bd02298ba20d308a56b097", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sessionList}, this, changeQuickRedirect, false, "79e6361d18bd02298ba20d308a56b097");
            return;
        }
        // Skips posting work when there is no view; the check is repeated inside the runnable
        // because it runs later.
        if (mView == null) {
            return;
        }
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7964a768c4a01bc155d40f71ecc681da", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7964a768c4a01bc155d40f71ecc681da");
                    return;
                }
                //处理会话删除回调
                if (mView == null) {
                    return;
                }
                for (Session session : sessionList) {
                    SessionId sessionId = session.getSessionId();
                    // i counts the entries already passed, so after the break it is the index of
                    // the first matching entry.
                    int i = 0;
                    boolean isRemoved = false;
                    for (UISession uiSession : mUISessions) {
                        if (isSessionIdEquals(uiSession.getSessionId(), sessionId)) {
                            isRemoved = true;
                            break;
                        }
                        i++;
                    }
                    if (isRemoved) {
                        IMUILog.i("SessionListPresenter::onSessionDeleted:: chat = %d, key = %s", sessionId.getChatId(), sessionId.getIDKey());
                        // Removes by index, and only the first match for each deleted session; ids
                        // not found in the cache are ignored.
                        mUISessions.remove(i);
                    }
                }
                // Removing entries keeps the order, but the list is re-sorted and pushed so both
                // callbacks behave the same way.
                mUISessions = sessionSort(mUISessions);
                onSessionListUpdate();
            }
        });
    }

    @Override //会话列表变化回调
    public void onSessionChanged(final List<Session> sessionList) {
        if (PatchProxy.isSupport(new Object[]{sessionList}, this, changeQuickRedirect, false, "06e5bfcb9509c1bfe2a1ee70b67c8e5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sessionList}, this, changeQuickRedirect, false, "06e5bfcb9509c1bfe2a1ee70b67c8e5b");
            return;
        }
        if (mView == null) {
            return;
        }
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71f306cfa52be3be7488b70c89f8f55f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71f306cfa52be3be7488b70c89f8f55f");
                    return;
                }
                //处理会话更新回调
                if (mView == null) {
                    return;
                }
                for (Session session : sessionList) {
                    SessionId sessionId = session.getSessionId();
                    IMUILog.d("SessionListPresenter::onSessionListChange:: chat = %d, key = %s", sessionId.getChatId(), sessionId.getIDKey());
                    boolean isExist = false;
                    // A linear scan per incoming session, so a batch of n changes against m cached
                    // sessions costs about n times m comparisons.
                    for (UISession uiSession : mUISessions) {
                        if (isSessionIdEquals(uiSession.getSessionId(), sessionId)) {
                            isExist = true;
                            // Updates the existing object in place, so anyone holding the list
                            // from getUISessionList sees the new data.
                            uiSession.copyFrom(session);
                            break;
                        }
                    }
                    // Unknown sessions are appended; their position is only fixed by the sort that
                    // follows.
                    if (!isExist) {
                        UISession uiSession=new UISession(session);
                        mUISessions.add(uiSession);
                    }
                }
                // A change can alter a timestamp or the top-stick flag, so the whole list is
                // re-sorted before the view is told.
                mUISessions = sessionSort(mUISessions);
                onSessionListUpdate();
            }
        });
    }

    /**
     * Single exit to the view; sends the whole cache rather than a diff, and does nothing when
     * there is no view.
     */
    private void onSessionListUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d15936ad3d781196f85938d86bec6971", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d15936ad3d781196f85938d86bec6971");
            return;
        }
        if (mView != null) {
            mView.onSessionListChanged(mUISessions);
        }
    }

    /**
     * 对于会话列表的补充排序处理
     */
    public List<UISession> sessionSort(List<UISession> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "8abd39c72eafa3b3e912d4fb29d63a2a", 4611686018427387904L)) {
            return (List<UISession>) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "8abd39c72eafa3b3e912d4fb29d63a2a");
        }
        // A null input is replaced by an empty list, so callers always get a non-null list back.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Sorts the given list in place. Collections.sort is stable, so entries the comparator
        // calls equal keep their previous relative order.
        Collections.sort(list, new Comparator<UISession>() {
            @Override
            public int compare(UISession session1, UISession session2) {
                if (PatchProxy.isSupport(new Object[]{session1, session2}, this, changeQuickRedirect, false, "1253e9c8d16b3e7379a287557d867c32", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[]{session1, session2}, this, changeQuickRedirect, false, "1253e9c8d16b3e7379a287557d867c32");
                }
                // Top-stick status wins first: a stuck session ranks ahead of any unstuck one,
                // whatever their timestamps.
                if (session1.isTopStick() && !session2.isTopStick()) {
                    return -1;
                } else if (!session1.isTopStick() && session2.isTopStick()) {
                    return 1;
                }
                // Within the same top-stick group, a larger timestamp comes first. Example: A
                // (stuck, 5), B (not stuck, 9) and C (not stuck, 3) sort as A, B, C.
                if (session1.getTimeStamp() > session2.getTimeStamp()) {
                    return -1;
                } else if (session1.getTimeStamp() == session2.getTimeStamp()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        return list;
    }

    /**
     * 判断会话是否相同
     *
     * @param sessionId1 会话1
     * @param sessionId2 会话2
     * @return true - 相同；false - 不同
     */
    private boolean isSessionIdEquals(SessionId sessionId1, SessionId sessionId2) {
        if (PatchProxy.isSupport(new Object[]{sessionId1, sessionId2}, this, changeQuickRedirect, false, "60887ca059286075e148e0e8a3630bae", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{sessionId1, sessionId2}, this, changeQuickRedirect, false, "60887ca059286075e148e0e8a3630bae");
        }
        // Two null ids count as equal and one null id never matches; otherwise SessionId.equals
        // decides.
        if (sessionId1 != null && sessionId2 != null) {
            return sessionId1.equals(sessionId2);
        } else {
            return sessionId1 == sessionId2;
        }
    }
}
