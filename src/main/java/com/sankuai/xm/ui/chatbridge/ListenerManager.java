/*
 * Holds one shared registry of the listeners and callbacks that the chat UI looks up at run time,
 * so the code that fires events and the code that supplies handlers only meet through this object.
 * Most keyed registries are ConcurrentHashMaps keyed by a string such as a session id, while click
 * handlers live in SparseArrays keyed by a short flag and single handlers sit in plain fields.
 * Each lookup has a matching register or set call that must come first, or the lookup returns
 * null. Many methods open with a PatchProxy guard that can redirect the call before the stored
 * state is touched.
 */
package com.sankuai.xm.ui.chatbridge;

import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.DownloadUIListener;
import com.sankuai.xm.ui.service.IRosterListFragmentListener;
import com.sankuai.xm.ui.service.ISearchListener;
import com.sankuai.xm.ui.service.ISessionFragmentListener;
import com.sankuai.xm.ui.service.ISessionListFragmentListener;
import com.sankuai.xm.ui.service.UpdatePortraitCallback;

import java.util.concurrent.ConcurrentHashMap;

//管理所有IMKit对外暴露的Listener和Callback
public class ListenerManager {
    /**
     * Redirect target consulted by every PatchProxy.isSupport guard below; while it is null the
     * method bodies run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread reading a non-null value in getInstance also sees the fully built
     * maps from the constructor.
     */
    private static volatile ListenerManager mManager;
    private Object mLock;
    //下载监听器
    private ConcurrentHashMap<String, DownloadUIListener> downloadUIListeners;
    //会话界面监听器
    private ConcurrentHashMap<String, ISessionFragmentListener> mSessionFragmentListeners;
    //联系人界面监听器
    private ConcurrentHashMap<String, IRosterListFragmentListener> mIRosterListFragmentListeners;
    //会话列表界面监听器
    private ConcurrentHashMap<String, ISessionListFragmentListener> mISessionListFragmentListeners;

    //更新个人信息回调
    private UpdatePortraitCallback mUpdatePortraitCallback;
    //UI通用信息查询回调
    private ConcurrentHashMap<String, IMClient.OperationCallback<UIInfo>> mUIInfoCallbacks;
    //会话详情界面菜单提供器
    private IMKit.MenuProvider mMenuProvider;

    //搜索监听器
    private ISearchListener mISearchListener;



    //会话列表界面中清空后的通知
    private Callback<Void> mDeleteAllChatCallback;

    /**
     * Right-image click handlers keyed by a short flag widened to an int key; a flag with no
     * handler reads back as null.
     */
    private SparseArray<RightImgClickListener> mRightImgClickListeners;

    /**
     * Avatar click handlers, keyed and looked up the same way as the right-image handlers.
     */
    private SparseArray<AvatarClickListener> mAvatarClickListeners;



    /**
     * Lazily creates the single shared manager with double-checked locking, so only the first
     * callers pay for the class lock.
     */
    public static ListenerManager getInstance() {
        // When PatchProxy reports a redirect for this method, its dispatched result is returned
        // and the lazy creation below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "18db478000c3b631d033f2763b5af8c3", 4611686018427387904L, new Class[0], ListenerManager.class)) {
            return (ListenerManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "18db478000c3b631d033f2763b5af8c3", new Class[0], ListenerManager.class);
        }
        if (mManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (ListenerManager.class) {
                if (mManager == null) {
                    mManager = new ListenerManager();
                }
            }
        }
        return mManager;
    }

    /**
     * Allocates every container up front so later register and lookup calls never meet a null map
     * or array.
     */
    public ListenerManager() {
        // A redirected constructor returns before any container is built.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a7e9449cf4c82480b65a3bb96217541", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a7e9449cf4c82480b65a3bb96217541", new Class[0], Void.TYPE);
            return;
        }
        mLock = new Object();
        downloadUIListeners = new ConcurrentHashMap<>();
        mSessionFragmentListeners = new ConcurrentHashMap<>();
        mIRosterListFragmentListeners = new ConcurrentHashMap<>();
        mISessionListFragmentListeners = new ConcurrentHashMap<>();
        mUIInfoCallbacks = new ConcurrentHashMap<>();
        mRightImgClickListeners = new SparseArray<>();
        mAvatarClickListeners = new SparseArray<>();
    }

    /**
     * Single handler for the clear-all event of the session list; a later set replaces it, and
     * null until set.
     */
    public Callback<Void> getDeleteAllChatCallback() {
        return mDeleteAllChatCallback;
    }

    public void setDeleteAllChatCallback(Callback<Void> callback) {
        this.mDeleteAllChatCallback = callback;
    }


    /**
     * Returns the right-image handler stored for this flag, or null if none was set.
     */
    public RightImgClickListener getRightImgClickListener(short flag) {
        if (PatchProxy.isSupport(new Object[]{new Short(flag)}, this, changeQuickRedirect, false, "d8150edc72a6eb483d3beef7b7a304dc", 4611686018427387904L, new Class[]{Short.TYPE}, RightImgClickListener.class)) {
            return (RightImgClickListener) PatchProxy.accessDispatch(new Object[]{new Short(flag)}, this, changeQuickRedirect, false, "d8150edc72a6eb483d3beef7b7a304dc", new Class[]{Short.TYPE}, RightImgClickListener.class);
        }
        return mRightImgClickListeners.get(flag);
    }


    /**
     * Stores or replaces the right-image handler for a flag; one handler per flag, so a second
     * call with the same flag overwrites the first.
     */
    public void setRightImgClickListener(short flag, RightImgClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Short(flag), listener}, this, changeQuickRedirect, false, "1388e93405bf5686df83788b1c751c77", 4611686018427387904L, new Class[]{Short.TYPE, RightImgClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(flag), listener}, this, changeQuickRedirect, false, "1388e93405bf5686df83788b1c751c77", new Class[]{Short.TYPE, RightImgClickListener.class}, Void.TYPE);
            return;
        }
        mRightImgClickListeners.put(flag, listener);
    }


    /**
     * Looks up the avatar click handler for this flag, returning null when the flag was never set.
     */
    public AvatarClickListener getAvatarClickListener(short flag) {
        if (PatchProxy.isSupport(new Object[]{new Short(flag)}, this, changeQuickRedirect, false, "80f963bb354e9ca63ab22cced19f1d10", 4611686018427387904L, new Class[]{Short.TYPE}, AvatarClickListener.class)) {
            return (AvatarClickListener) PatchProxy.accessDispatch(new Object[]{new Short(flag)}, this, changeQuickRedirect, false, "80f963bb354e9ca63ab22cced19f1d10", new Class[]{Short.TYPE}, AvatarClickListener.class);
        }
        return mAvatarClickListeners.get(flag);
    }

    /**
     * Stores or replaces the avatar click handler for a flag, one per flag.
     */
    public void setAvatarClickListener(short flag, AvatarClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Short(flag), listener}, this, changeQuickRedirect, false, "deb47ec528ef95fc83c29e35dff98569", 4611686018427387904L, new Class[]{Short.TYPE, AvatarClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(flag), listener}, this, changeQuickRedirect, false, "deb47ec528ef95fc83c29e35dff98569", new Class[]{Short.TYPE, AvatarClickListener.class}, Void.TYPE);
            return;
        }
        mAvatarClickListeners.put(flag, listener);
    }

    public IMKit.MenuProvider getMenuProvider() {
        return mMenuProvider;
    }

    /**
     * Returns this manager so callers can chain further setup calls after setting the menu
     * provider.
     */
    public ListenerManager setMenuProvider(IMKit.MenuProvider menuProvider) {
        this.mMenuProvider = menuProvider;
        return this;
    }

    /**
     * Registers a session-list listener under a caller-chosen key; the same key replaces the
     * earlier listener, and a null key or listener makes the map throw NullPointerException.
     */
    public synchronized void registerIChatListFragmentListener(String key, ISessionListFragmentListener iSessionListFragmentListener) {
        if (PatchProxy.isSupport(new Object[]{key, iSessionListFragmentListener}, this, changeQuickRedirect, false, "f4a4588af2f469e33c39f2d8d7724429", 4611686018427387904L, new Class[]{String.class, ISessionListFragmentListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, iSessionListFragmentListener}, this, changeQuickRedirect, false, "f4a4588af2f469e33c39f2d8d7724429", new Class[]{String.class, ISessionListFragmentListener.class}, Void.TYPE);
            return;
        }
        UILog.d("zxc registerIChatListFragmentListener,listener = " + iSessionListFragmentListener + ",key=" + key);
        mISessionListFragmentListeners.put(key, iSessionListFragmentListener);
    }

    /**
     * Removes and returns the session-list listener for this key, or null if none was stored.
     */
    public synchronized ISessionListFragmentListener removeISessionListFragmentListener(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "9b645b67810d9cd15b9c8d90fad8ab4e", 4611686018427387904L, new Class[]{String.class}, ISessionListFragmentListener.class)) {
            return (ISessionListFragmentListener) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "9b645b67810d9cd15b9c8d90fad8ab4e", new Class[]{String.class}, ISessionListFragmentListener.class);
        }
        UILog.d("zxc removeISessionListFragmentListener,key = " + str);
        return mISessionListFragmentListeners.remove(str);
    }

    /**
     * Hands out the live map itself, so callers that iterate it see later registrations and
     * removals without ConcurrentModificationException.
     */
    public synchronized ConcurrentHashMap<String, ISessionListFragmentListener> getISessionListFragmentListeners() {
        return mISessionListFragmentListeners;
    }

    /**
     * Registers a session-screen listener under its session id; an empty or null id is silently
     * ignored rather than stored.
     */
    public synchronized void registerIChatFragmentListener(String sessionId, ISessionFragmentListener iSessionFragmentListener) {
        if (PatchProxy.isSupport(new Object[]{sessionId, iSessionFragmentListener}, this, changeQuickRedirect, false, "35cf3445601fdab9145bee494b931a72", 4611686018427387904L, new Class[]{String.class, ISessionFragmentListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, iSessionFragmentListener}, this, changeQuickRedirect, false, "35cf3445601fdab9145bee494b931a72", new Class[]{String.class, ISessionFragmentListener.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(sessionId)) {
        } else {
            // A null listener with a non-empty id still reaches the map and throws
            // NullPointerException there.
            mSessionFragmentListeners.put(sessionId, iSessionFragmentListener);
        }
    }

    /**
     * Removes the listener for a session id and returns it; an empty or null id returns null
     * without touching the map.
     */
    public synchronized ISessionFragmentListener removeISessionFragmentListener(String sessionId) {
        return PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "a6edf0dc1b18e567610f652a5af890ed", 4611686018427387904L, new Class[]{String.class}, ISessionFragmentListener.class) ? (ISessionFragmentListener) PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "a6edf0dc1b18e567610f652a5af890ed", new Class[]{String.class}, ISessionFragmentListener.class) : TextUtils.isEmpty(sessionId) ? null : mSessionFragmentListeners.remove(sessionId);
    }

    /**
     * Returns the listener bound to this session id, or null for an empty id or one that has no
     * listener.
     */
    public synchronized ISessionFragmentListener getISessionFragmentListener(String sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "f8db3741c472ed5fff44f22910f06e70", 4611686018427387904L, new Class[]{String.class}, ISessionFragmentListener.class)) {
            return (ISessionFragmentListener) PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "f8db3741c472ed5fff44f22910f06e70", new Class[]{String.class}, ISessionFragmentListener.class);
        } else if (TextUtils.isEmpty(sessionId) || !mSessionFragmentListeners.containsKey(sessionId)) {
            return null;
        } else {
            // Safe to read after the containsKey check because both steps run under this object's
            // lock, which every register and remove call for this map also takes.
            return mSessionFragmentListeners.get(sessionId);
        }
    }

    /**
     * Registers a contact-list listener under a key, replacing any earlier one with the same key.
     */
    public synchronized void registerIRosterListFragmentListener(String key, IRosterListFragmentListener iRosterListFragmentListener) {
        if (PatchProxy.isSupport(new Object[]{key, iRosterListFragmentListener}, this, changeQuickRedirect, false, "7eb7e35296df8d190885d8be49368444", 4611686018427387904L, new Class[]{String.class, IRosterListFragmentListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, iRosterListFragmentListener}, this, changeQuickRedirect, false, "7eb7e35296df8d190885d8be49368444", new Class[]{String.class, IRosterListFragmentListener.class}, Void.TYPE);
            return;
        }
        mIRosterListFragmentListeners.put(key, iRosterListFragmentListener);
    }

    /**
     * Removes and returns the contact-list listener for this key, or null if none was stored.
     */
    public synchronized IRosterListFragmentListener removeIRosterListFragmentListener(String str) {
        return PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "5118f9422d77b9eff5908a306aa23f3b", 4611686018427387904L, new Class[]{String.class}, IRosterListFragmentListener.class) ? (IRosterListFragmentListener) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "5118f9422d77b9eff5908a306aa23f3b", new Class[]{String.class}, IRosterListFragmentListener.class) : mIRosterListFragmentListeners.remove(str);
    }

    /**
     * Registers a download listener under an id; a second call with the same id replaces the first
     * listener.
     */
    public synchronized void registerDownloadUIListener(String sId, DownloadUIListener uiListener) {

        if(PatchProxy.isSupport(new Object[]{sId, uiListener}, this, changeQuickRedirect, false, "2dd1dd61ea8e587263a6bcc867f8348e", 4611686018427387904L, new Class[]{String.class, DownloadUIListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sId, uiListener}, this, changeQuickRedirect, false, "2dd1dd61ea8e587263a6bcc867f8348e", new Class[]{String.class, DownloadUIListener.class}, Void.TYPE);
            return;
        }
        downloadUIListeners.put(sId, uiListener);
    }

    /**
     * Removes and returns the download listener for this id, or null if none was stored.
     */
    public synchronized DownloadUIListener removeDownloadUIListener(String sId) {
        return PatchProxy.isSupport(new Object[]{sId}, this, changeQuickRedirect, false, "173b449b6bfa13d8868ac88ce2fd11ab", 4611686018427387904L, new Class[]{String.class}, DownloadUIListener.class) ? (DownloadUIListener) PatchProxy.accessDispatch(new Object[]{sId}, this, changeQuickRedirect, false, "173b449b6bfa13d8868ac88ce2fd11ab", new Class[]{String.class}, DownloadUIListener.class) : downloadUIListeners.remove(sId);
    }

    /**
     * Returns the live download-listener map, not a copy, so callers can walk it while
     * registrations change.
     */
    public synchronized ConcurrentHashMap<String, DownloadUIListener> getDownloadListeners() {
        return downloadUIListeners;
    }

    /**
     * Single search listener shared by all callers; synchronized with its setter so a reader sees
     * the latest value.
     */
    public synchronized ISearchListener getISearchListener() {
        return mISearchListener;
    }

    public synchronized void setISearchListener(ISearchListener iSearchListener) {
        mISearchListener = iSearchListener;
    }

    /**
     * Returns the live contact-list listener map.
     */
    public synchronized ConcurrentHashMap<String, IRosterListFragmentListener> getIRosterListFragmentListeners() {
        return mIRosterListFragmentListeners;
    }

    /**
     * Single portrait-update callback; each set replaces the previous one, and null until set.
     */
    public UpdatePortraitCallback getUpdatePortraitCallback() {
        return mUpdatePortraitCallback;
    }

    public void setUpdatePortraitCallback(UpdatePortraitCallback callback) {
        this.mUpdatePortraitCallback = callback;
    }

    /**
     * Registers the callback awaiting UI info for one id and type pair, keyed by the string of the
     * id, a dash and the type; for example id 1001 with type 2 gives the key "1001-2".
     */
    public void registerUIInfoCallback(long measureId, short measureType, IMClient.OperationCallback<UIInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(measureId), new Short(measureType), callback}, this, changeQuickRedirect, false, "b57cca486aef83df119f4d3dd7875dd7", 4611686018427387904L, new Class[]{Long.TYPE, Short.TYPE, IMClient.OperationCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(measureId), new Short(measureType), callback}, this, changeQuickRedirect, false, "b57cca486aef83df119f4d3dd7875dd7", new Class[]{Long.TYPE, Short.TYPE, IMClient.OperationCallback.class}, Void.TYPE);
            return;
        }
        // A second registration for the same id and type replaces the earlier callback.
        mUIInfoCallbacks.put(measureId + "-" + measureType, callback);
    }

    /**
     * Removes and returns the callback for the pair, building the same "id-type" key used at
     * registration; returns null if none is pending.
     */
    public IMClient.OperationCallback<UIInfo> unregisterUIInfoCallback(long measureId, short measureType) {
        return PatchProxy.isSupport(new Object[]{new Long(measureId), new Short(measureType)}, this, changeQuickRedirect, false, "5d435eff7d5314a8d55ad36c9d194622", 4611686018427387904L, new Class[]{Long.TYPE, Short.TYPE}, IMClient.OperationCallback.class) ? (IMClient.OperationCallback) PatchProxy.accessDispatch(new Object[]{new Long(measureId), new Short(measureType)}, this, changeQuickRedirect, false, "5d435eff7d5314a8d55ad36c9d194622", new Class[]{Long.TYPE, Short.TYPE}, IMClient.OperationCallback.class) : mUIInfoCallbacks.remove(measureId + "-" + measureType);
    }

    /**
     * Reads the callback for the pair without removing it, so it stays registered until
     * unregisterUIInfoCallback runs.
     */
    public IMClient.OperationCallback<UIInfo> getUIInfoCallback(long measureId, short measureType) {
        return PatchProxy.isSupport(new Object[]{new Long(measureId), new Short(measureType)}, this, changeQuickRedirect, false, "63db33f6a41d99e0820a8d1c1843cb56", 4611686018427387904L, new Class[]{Long.TYPE, Short.TYPE}, IMClient.OperationCallback.class) ? (IMClient.OperationCallback) PatchProxy.accessDispatch(new Object[]{new Long(measureId), new Short(measureType)}, this, changeQuickRedirect, false, "63db33f6a41d99e0820a8d1c1843cb56", new Class[]{Long.TYPE, Short.TYPE}, IMClient.OperationCallback.class) : mUIInfoCallbacks.get(measureId + "-" + measureType);
    }

}
