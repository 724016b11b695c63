/*
 * Bridges IM client callbacks to the UI listeners registered in ListenerManager. Session changes
 * and deletions are converted to UIChatlistInfo lists on the UI thread and sent to every
 * session-list listener. Received messages are posted to the UI thread and given only to the
 * session listener registered under SessionCenter's current chat activity ID. Download success,
 * failure and progress go straight to every registered DownloadUIListener on the thread that
 * reports them. The class keeps no state of its own, so each event reaches whichever listeners the
 * manager holds when it is handled.
 */
package com.sankuai.xm.ui.chatbridge.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.transfer.download.DownloadOperationListener;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.chatbridge.UIMessageHandler;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.service.DownloadUIListener;
import com.sankuai.xm.ui.service.ISessionFragmentListener;
import com.sankuai.xm.ui.service.ISessionListFragmentListener;
import com.sankuai.xm.ui.session.SessionCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance can serve session, message and download events at once; with no instance fields,
 * any two instances behave the same.
 */
public class IMClientListenerImpl implements IMClient.OnSessionChangeListener, IMClient.ReceiveMessageListener, DownloadOperationListener {
    /**
     * Shared hook read by each PatchProxy.isSupport check in this class; when it reports a
     * redirect, accessDispatch runs in place of the guarded body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IMClientListenerImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e5cfa5486f2647455df3b87cd47846b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e5cfa5486f2647455df3b87cd47846b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onSessionChanged(final List<Session> chats) {
        // A null list and an empty list are both only logged as errors, so list listeners never
        // receive an empty change.
        if (PatchProxy.isSupport(new Object[]{chats}, this, changeQuickRedirect, false, "1f8784676a5577179e8ee57bc9768b82", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chats}, this, changeQuickRedirect, false, "1f8784676a5577179e8ee57bc9768b82", new Class[]{List.class}, Void.TYPE);
        } else if (chats == null || chats.isEmpty()) {
            UILog.e("IMClientListenerImpl.onSessionChange,chats=null");
        } else {
            UILog.d("IMClientListenerImpl.onSessionChange,chat=" + chats.size());
            // Conversion and fan-out happen later on the UI thread; chats is captured by
            // reference, not copied, and is read only when the Runnable runs.
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31d26f31875f2208d9f171315960ac54", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31d26f31875f2208d9f171315960ac54", new Class[0], Void.TYPE);
                        return;
                    }
                    // One new list is built per event, and that same instance is passed to every
                    // listener, so a listener that edits it changes what later listeners see.
                    ArrayList<UIChatlistInfo> arrayList = new ArrayList<>();
                    arrayList.addAll(UIMessageHandler.chatList2UIChatlistInfos(chats));
                    // Listeners are looked up when the Runnable runs, not when the event arrived,
                    // so a listener registered in between is still notified.
                    for (ISessionListFragmentListener sessionListFragmentListener : ListenerManager.getInstance().getISessionListFragmentListeners().values()) {
                        sessionListFragmentListener.onChatListChange(arrayList);
                    }
                }
            });
        }
    }

    @Override
    public void onSessionDeleted(final List<Session> chats) {
        if (PatchProxy.isSupport(new Object[]{chats}, this, changeQuickRedirect, false, "9f16d83b0f11b3213cd669dbde2869a0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chats}, this, changeQuickRedirect, false, "9f16d83b0f11b3213cd669dbde2869a0", new Class[]{List.class}, Void.TYPE);
        } else if (chats == null || chats.isEmpty()) {
            UILog.e("IMClientListenerImpl.onSessionDeleted,chats=null");
        } else {
            // Same flow as onSessionChanged except that onChatListDelete is called; keep the two
            // methods in step when changing conversion or threading.
            UILog.d("IMClientListenerImpl.onSessionDeleted,chat=" + chats.size());
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdcdc3e40579416a853ebfd6c62e0655", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdcdc3e40579416a853ebfd6c62e0655", new Class[0], Void.TYPE);
                        return;
                    }
                    ArrayList<UIChatlistInfo> arrayList = new ArrayList<>();
                    arrayList.addAll(UIMessageHandler.chatList2UIChatlistInfos(chats));
                    for (ISessionListFragmentListener sessionListFragmentListener : ListenerManager.getInstance().getISessionListFragmentListeners().values()) {
                        sessionListFragmentListener.onChatListDelete(arrayList);
                    }
                }
            });
        }
    }

    @Override
    public void onReceived(final List<IMMessage> list, boolean isNormalInOrder) {
        // isNormalInOrder is passed only to the patch dispatch; the body below never reads it.
        if (PatchProxy.isSupport(new Object[]{list, new Byte(isNormalInOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ee9b4b6528a8de9e7a9d437594e9b42", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(isNormalInOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ee9b4b6528a8de9e7a9d437594e9b42", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else if (list == null) {
        } else {
            // Only a null list is filtered out; an empty list is still posted to the UI thread.
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "907f6058ec4c671c472c3c0bd188ef85", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "907f6058ec4c671c472c3c0bd188ef85", new Class[0], Void.TYPE);
                        return;
                    }
                    // Exactly one listener can receive the messages: the one registered under the
                    // chat activity ID current at run time. If none is registered under that ID,
                    // nothing is delivered from here.
                    ISessionFragmentListener fragmentListener = ListenerManager.getInstance().getISessionFragmentListener(SessionCenter.getInstance().getChatActivityID());
                    if (fragmentListener != null) {
                        fragmentListener.onRcvMessageUIRes(list);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(String taskId, String path) {
        if (PatchProxy.isSupport(new Object[]{taskId, path}, this, changeQuickRedirect, false, "f5fc6d8fd10fa35c889831429bd4e576", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskId, path}, this, changeQuickRedirect, false, "f5fc6d8fd10fa35c889831429bd4e576", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // No UI-thread hop is made for download events, so each DownloadUIListener is called on
        // whatever thread delivers the callback.
        for (DownloadUIListener downloadUIListener : ListenerManager.getInstance().getDownloadListeners().values()) {
            downloadUIListener.onSuccess(taskId, path);
        }
    }

    @Override
    public void onFailure(String taskId, String path, int errCode, String reason) {
        if (PatchProxy.isSupport(new Object[]{taskId, path, new Integer(errCode), reason}, this, changeQuickRedirect, false, "4d52a27f94f230b0fba5bd852159300d", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskId, path, new Integer(errCode), reason}, this, changeQuickRedirect, false, "4d52a27f94f230b0fba5bd852159300d", new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        for (DownloadUIListener downloadUIListener : ListenerManager.getInstance().getDownloadListeners().values()) {
            // path is dropped here; DownloadUIListener receives only the task ID, the error code
            // and the reason.
            downloadUIListener.onFailure(taskId, errCode, reason);
        }
    }

    @Override
    public void onStateChanged(String taskId, String path, int state) {
    }

    @Override
    public void onProgress(String taskId, String path, int progress) {
        if (PatchProxy.isSupport(new Object[]{taskId, path, new Integer(progress)}, this, changeQuickRedirect, false, "4952b728d304b3a07b6da178f6e8d634", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskId, path, new Integer(progress)}, this, changeQuickRedirect, false, "4952b728d304b3a07b6da178f6e8d634", new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        for (DownloadUIListener downloadUIListener : ListenerManager.getInstance().getDownloadListeners().values()) {
            // progress is passed through unchanged, and path is again left out.
            downloadUIListener.onProgress(taskId, progress);
        }
    }
}
