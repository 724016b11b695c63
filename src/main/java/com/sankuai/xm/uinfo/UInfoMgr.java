/*
 * Syncs roster, profiles, stars, blacklist, extend info and config between the server and a
 * per-user database, and reports results to registered IUInfoListener objects. Request methods
 * check and throttle input, then post an http.task task to AsyncExecutor; its result returns
 * through an on...Res method, which mostly posts a UInfoWorker database task on success or calls a
 * notify... method on failure. Every notify... method posts a worker runnable that calls the
 * registered listeners. init opens storage for a uid, and release closes it and releases the
 * worker. As its own login listener, the manager starts profile, roster and config queries after a
 * successful login.
 */
package com.sankuai.xm.uinfo;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.DBUpgradeListener;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.LoginSDK;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.uinfo.UInfoSDK.IUInfoListener;
import com.sankuai.xm.uinfo.UInfoSDK.UInfoItem;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.db.task.DBAddBuddyListTask;
import com.sankuai.xm.uinfo.db.task.DBAddBuddyTask;
import com.sankuai.xm.uinfo.db.task.DBBatchAddConfigTask;
import com.sankuai.xm.uinfo.db.task.DBBatchDeleteBuddyTask;
import com.sankuai.xm.uinfo.db.task.DBDeleteBuddyTask;
import com.sankuai.xm.uinfo.db.task.DBDeleteConfigTask;
import com.sankuai.xm.uinfo.db.task.DBDeleteRosterListTask;
import com.sankuai.xm.uinfo.db.task.DBQueryUInfoBatchTask;
import com.sankuai.xm.uinfo.db.task.DBQueryUInfoTask;
import com.sankuai.xm.uinfo.db.task.DBRemoveMyExtendInfoTask;
import com.sankuai.xm.uinfo.db.task.DBReplaceConfigTask;
import com.sankuai.xm.uinfo.db.task.DBReplaceStarsTask;
import com.sankuai.xm.uinfo.db.task.DBSetConfigTask;
import com.sankuai.xm.uinfo.db.task.DBStarSetTask;
import com.sankuai.xm.uinfo.db.task.DBUpdateMyExtendInfoTask;
import com.sankuai.xm.uinfo.db.task.DBUpdateMyInfoTask;
import com.sankuai.xm.uinfo.db.task.DBUpdateOtherExtendInfoTask;
import com.sankuai.xm.uinfo.db.task.DBUpdateRosterStatusTask;
import com.sankuai.xm.uinfo.db.task.DBUpdateRosterTask;
import com.sankuai.xm.uinfo.http.task.AddToBlackListTask;
import com.sankuai.xm.uinfo.http.task.BuddyAddTask;
import com.sankuai.xm.uinfo.http.task.BuddyDeleteTask;
import com.sankuai.xm.uinfo.http.task.BuddyListGetTask;
import com.sankuai.xm.uinfo.http.task.BuddyRemarkTask;
import com.sankuai.xm.uinfo.http.task.BuddyStarTask;
import com.sankuai.xm.uinfo.http.task.CompanyUInfoQueryTask;
import com.sankuai.xm.uinfo.http.task.QueryStarTask;
import com.sankuai.xm.uinfo.http.task.RemoveFromBlackList;
import com.sankuai.xm.uinfo.http.task.RemoveMyExtendInfoTask;
import com.sankuai.xm.uinfo.http.task.UConfigBatchSetTask;
import com.sankuai.xm.uinfo.http.task.UConfigDeleteTask;
import com.sankuai.xm.uinfo.http.task.UConfigQueryTask;
import com.sankuai.xm.uinfo.http.task.UConfigSetTask;
import com.sankuai.xm.uinfo.http.task.UInfoQueryTask;
import com.sankuai.xm.uinfo.http.task.UInfoSearchTask;
import com.sankuai.xm.uinfo.http.task.UInfoUpdateTask;
import com.sankuai.xm.uinfo.http.task.UpdateMyExtendInfoTask;
import com.sankuai.xm.uinfo.http.task.UploadMyInfoTask;
import com.sankuai.xm.uinfo.http.task.UploadPortraitFileTask;
import com.sankuai.xm.uinfo.util.ConcurrentHashSet;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 用户资料管理器
 *
 */
public class UInfoMgr implements LoginSDK.ILoginListener {
    /**
     * Owning SDK. It supplies the login SDK, whose appid and cookie go with almost every request.
     * It also supplies the Android context used to open the database, and the single listener that
     * onSearchUInfoRes and onUpdateMyInfoRes report to.
     */
    private UInfoSDK mSDK;
    /**
     * uid that storage was opened for, 0 until init runs. It is sent with most requests, and init
     * compares it with the new uid to decide whether to release first. checkUInfoQueryNeed and
     * checkCompanyUInfoQueryNeed use it to let the own uid bypass their throttles.
     */
    private long mMyUid;
    private short mAppid;
    /**
     * Cookie captured from the login SDK in init and returned by getCookie. Request methods read a
     * fresh cookie from the login SDK at each call instead of using this copy.
     */
    private String mCookie;
    /**
     * Queue for database tasks and listener notifications. It is created once in the constructor,
     * passed to createDatabase and UploadPortraitFileTask, and released in release.
     */
    private UInfoWorker mWorker;
    /**
     * Time of the last buddy-list response, whatever its result, written in onQueryBuddyList.
     * queryBuddyList drops non-forced calls for 10 minutes after it. 0 means no response yet, and
     * release resets it to 0.
     */
    private long mLastQueryBuddyList;
    /**
     * Per-uid time at which a profile entered mQueryUInfos. checkUInfoQueryNeed serves the cached
     * profile while this time is under 10 minutes old.
     */
    private ConcurrentHashMap<Long, Long> mQueryUInfoStamps;
    /**
     * Profiles from the last successful query responses, keyed by uid. Entries are written in
     * onQueryUInfoRes and onQueryUInfoBatchRes, read in checkUInfoQueryNeed and emptied by
     * release.
     */
    private ConcurrentHashMap<Long, UInfoItem> mQueryUInfos;
    /**
     * Per-uid time of the last accepted queryUInfo call, which drives the 10-second repeat guard.
     * release does not clear it, so the guard carries across a release.
     */
    private ConcurrentHashMap<Long, Long> mQueryUInfoInterval;
    /**
     * uids waiting for the next delayed UInfoQueryTask. While the set is empty no task is
     * scheduled, so the next accepted uid schedules one. getQueryUInfoRequests(true) and release
     * empty it.
     */
    private ConcurrentHashSet<Long> mQueryUInfoRequests;
    private ConcurrentHashMap<Long, Long> mQueryCompanyUInfoStamps;
    private ConcurrentHashMap<Long, String> mQueryCompanyUInfos;
    /**
     * Per-uid time of the last accepted queryCompanyUInfo call, which drives that method's
     * 10-second repeat guard. release does not clear it.
     */
    private ConcurrentHashMap<Long, Long> mQueryCompanyUInfoInterval;
    /**
     * uids waiting for the next delayed CompanyUInfoQueryTask. It works like mQueryUInfoRequests
     * and is emptied by getQueryCompanyUInfoRequests(true) or release.
     */
    private ConcurrentHashSet<Long> mQueryCompanyUInfoRequests;
    /**
     * init sets this true only after the database and preferences have opened, and release sets it
     * false. The local getters return null while it is false instead of touching DBService.
     */
    private AtomicBoolean mDBReady;
    /**
     * Copy-on-write listener set. register and unregister build a new HashSet under the lock and
     * then swap this volatile reference. A published set is never modified afterwards, so the
     * notify runnables can iterate it without locking and without a
     * ConcurrentModificationException.
     */
    private volatile HashSet<IUInfoListener> mCallbacks;
    /**
     * Time the last config query was posted. queryConfig ignores calls made within 30 seconds of
     * it, and release resets it to 0.
     */
    private long mQueryUConfigStamp;
    /**
     * Time of the last successful star-list response, set in onStarQueryRes. queryStarList refuses
     * calls within 30 seconds of it, and release leaves it unchanged.
     */
    private long mQueryStarListStamp;
    /**
     * Read in onLoginRes. When false, a successful login skips the roster query. It is volatile,
     * so a value set on one thread is seen by the login callback on another.
     */
    private volatile boolean mAutoQueryBuddyList;
    /**
     * Delay in milliseconds before a scheduled CompanyUInfoQueryTask runs. During it, further uids
     * from queryCompanyUInfo collect in the pending set instead of each starting a request.
     */
    private static final long MAX_SEND_INTERVAL = 500;
    /**
     * Delay in milliseconds before a scheduled UInfoQueryTask runs. Profile queries made during
     * this window share that one task.
     */
    private static final int QUERY_UINFO_REQUEST_INTERVAL = 500;
    /**
     * Static hook read by the PatchProxy guard at the start of each method in this class. Each
     * anonymous Runnable below declares its own field of the same name for its own guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fields are first set to defaults, then the SDK and a new worker are stored. Last, the
     * manager passes itself to the login SDK with setCallbackForSDK, so the ILoginListener methods
     * below receive login and corp-binding events. The worker must exist before any task is
     * posted, and it is never replaced after construction.
     */
    public UInfoMgr(UInfoSDK sdk) {
        mSDK = null;
        mMyUid = 0;
        mAppid = 0;
        mCookie = null;
        mWorker = null;
        mLastQueryBuddyList = 0;
        mQueryUInfoStamps = new ConcurrentHashMap<Long, Long>();
        mQueryUInfos = new ConcurrentHashMap<Long, UInfoItem>();
        mQueryUInfoInterval = new ConcurrentHashMap<Long, Long>();
        mQueryUInfoRequests = new ConcurrentHashSet<Long>();
        mQueryCompanyUInfoStamps = new ConcurrentHashMap<Long, Long>();
        mQueryCompanyUInfos = new ConcurrentHashMap<Long, String>();
        mQueryCompanyUInfoInterval = new ConcurrentHashMap<Long, Long>();
        mQueryCompanyUInfoRequests = new ConcurrentHashSet<Long>();
        mQueryUConfigStamp = 0;
        mQueryStarListStamp = 0;
        mDBReady = new AtomicBoolean(false);
        mCallbacks = new HashSet<IUInfoListener>();
        mAutoQueryBuddyList = true;

        mSDK = sdk;
        mWorker = new UInfoWorker();
        mSDK.getLoginSDK().setCallbackForSDK(this, null);
    }

    public void register(IUInfoListener listener) {
        // Every method here opens with this guard. When PatchProxy.isSupport accepts the call,
        // accessDispatch runs with the same arguments and the rest of the body is skipped. For
        // methods that return a value, its result is cast and returned instead.
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 5762, new Class[]{IUInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 5762, new Class[]{IUInfoListener.class}, Void.TYPE);
            return;
        }
        // The lock serialises writers so that two concurrent registrations cannot both copy the
        // old set and lose one of the additions. Readers never take this lock.
        synchronized(this) {
            if(!mCallbacks.contains(listener)) {
                // A registered listener stays in the set until it is unregistered. A duplicate
                // register is a no-op because of the contains check above.
                HashSet<IUInfoListener> callbacks = new HashSet<IUInfoListener>(mCallbacks);
                callbacks.add(listener);
                mCallbacks = callbacks;
            }
        }
    }

    public void unregister(IUInfoListener listener) {
        if(PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 5763, new Class[]{IUInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 5763, new Class[]{IUInfoListener.class}, Void.TYPE);
            return;
        }
        // Removal follows the same copy-and-swap rule as register. Unregistering a listener that
        // is not present does nothing. A notify runnable that already read the old set may still
        // call the removed listener once.
        synchronized(this) {
            if(mCallbacks.contains(listener)) {
                HashSet<IUInfoListener> callbacks = new HashSet<IUInfoListener>(mCallbacks);
                callbacks.remove(listener);
                mCallbacks = callbacks;
            }
        }
    }

    /**
     * Opens the per-user database and preferences. The comments below give the rule for when it
     * re-initialises. Example: running as uid 100 with the database ready, init(100, same appid)
     * does nothing. init(200, same appid) releases first, then opens storage for 200. If
     * createDatabase then throws, a later init(200, same appid) retries without another release,
     * because mMyUid already equals 200.
     */
    public void init(long uid, short appid) {
        if(PatchProxy.isSupport(new Object[]{uid, appid}, this, changeQuickRedirect, false, 5764, new Class[]{Long.TYPE, Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid, appid}, this, changeQuickRedirect, false, 5764, new Class[]{Long.TYPE, Short.TYPE}, Void.TYPE);
            return;
        }
        // Re-initialises when uid is 0, when the uid or appid differs from the current one, or
        // when the database is not ready. State from a previous other uid is released first; a
        // retry for the same uid keeps the worker, which release() would stop for good.
        if(uid == 0 || uid != mMyUid || appid != mAppid || !mDBReady.get()) {
            if(mMyUid != 0 && (uid != mMyUid || appid != mAppid)) {
                release();
            }
            // The identity is updated before the database is opened. If opening fails, mDBReady
            // stays false and a later call with the same uid and appid retries, because the
            // condition above is then still true.
            mMyUid = uid;
            mAppid = appid;
            mCookie = mSDK.getLoginSDK().getCookie();

            try {
                // The context has to be on the DBService singleton before createDatabase.
                // upgradeDB sets it in the same order.
                DBService.getInstance().setContext(mSDK.getContext());
                DBService.getInstance().createDatabase(mMyUid, mAppid, mWorker);
                USharedPreference.getInstance()
                        .init(mSDK.getContext(), mMyUid, mAppid);
                // The flag is set only after all three steps succeed. If any step throws, every
                // DB-backed getter keeps returning null, and the next init call tries again.
                mDBReady.set(true);
            } catch(Exception e) {
                UInfoLog.log("UInfoMgr.init, e=" + e.getMessage());
            }
        }
    }

    /**
     * Resets the buddy-list and config throttles and releases the worker. It empties the profile
     * cache, the pending request sets and the company maps, then drops the DBService and
     * USharedPreference singletons and clears mDBReady. mQueryUInfoInterval,
     * mQueryCompanyUInfoInterval and mQueryStarListStamp are not reset here, so those throttles
     * carry across a release.
     */
    public void release() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5765, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5765, new Class[0], Void.TYPE);
            return;
        }
        mLastQueryBuddyList = 0;
        mQueryUConfigStamp = 0;
        mWorker.release();
        mQueryUInfoStamps.clear();
        mQueryUInfos.clear();
        mQueryUInfoRequests.clear();
        mQueryCompanyUInfos.clear();
        mQueryCompanyUInfoRequests.clear();
        mQueryCompanyUInfoStamps.clear();
        DBService.releaseInstance();
        mDBReady.set(false);
        USharedPreference.releaseInstance();
    }

    /**
     * Returns a copy of the pending company-query uids, or null when none are pending. With
     * newtime true the pending set is also emptied. The method is synchronized like
     * queryCompanyUInfo, so no uid can be added between the copy and the clear. Example: with {5,
     * 7} pending, a call with true returns {5, 7}, and the next queryCompanyUInfo schedules a new
     * task.
     */
    public synchronized ConcurrentHashSet<Long> getQueryCompanyUInfoRequests(boolean newtime) {
        if(PatchProxy.isSupport(new Object[]{new Byte(newtime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5766, new Class[]{Boolean.TYPE}, ConcurrentHashSet.class)) {
            return (ConcurrentHashSet) PatchProxy.accessDispatch(new Object[]{new Byte(newtime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5766, new Class[]{Boolean.TYPE}, ConcurrentHashSet.class);
        }

        ConcurrentHashSet<Long> result = null;
        if(!mQueryCompanyUInfoRequests.isEmpty()) {
            result = new ConcurrentHashSet<Long>();
            result.addAll(mQueryCompanyUInfoRequests);
            if(newtime) {
                mQueryCompanyUInfoRequests.clear();
            }
        }
        return result;
    }

    /**
     * Has the same contract as getQueryCompanyUInfoRequests, applied to the profile-query set
     * filled by queryUInfo. With newtime false the uids stay pending, and later calls only add to
     * the set without scheduling a new task.
     */
    public synchronized ConcurrentHashSet<Long> getQueryUInfoRequests(boolean newtime) {
        if(PatchProxy.isSupport(new Object[]{new Byte(newtime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5767, new Class[]{Boolean.TYPE}, ConcurrentHashSet.class)) {
            return (ConcurrentHashSet) PatchProxy.accessDispatch(new Object[]{new Byte(newtime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5767, new Class[]{Boolean.TYPE}, ConcurrentHashSet.class);
        }

        ConcurrentHashSet<Long> result = null;
        if(!mQueryUInfoRequests.isEmpty()) {
            result = new ConcurrentHashSet<Long>();
            result.addAll(mQueryUInfoRequests);
            if(newtime) {
                mQueryUInfoRequests.clear();
            }
        }
        return result;
    }

    /**
     * 获取好友列表
     */
    public synchronized ArrayList<RosterItem> getBuddyList() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5768, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5768, new Class[0], ArrayList.class);
        }

        // The roster table is read on the caller's thread. null means the database is not open,
        // which differs from an empty list for a user with no buddies.
        if(!mDBReady.get()) {
            return null;
        }
        return DBService.getInstance().getRosterTable().getRoster();
    }

    /**
     * 获取屏蔽列表
     */
    public List<RosterItem> getBlackList() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5769, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5769, new Class[0], List.class);
        }

        // This getter is not synchronized, unlike getBuddyList. It still returns null until init
        // has opened the database.
        if(!mDBReady.get()) {
            return null;
        }
        return DBService.getInstance().getRosterTable().getBlackList();
    }

    /**
     * 查询好友列表
     */
    public synchronized void queryBuddyList(boolean showDlgIfNeed) {
        if(PatchProxy.isSupport(new Object[]{new Byte(showDlgIfNeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5770, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showDlgIfNeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5770, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Non-forced calls are dropped for 600 * 1000 ms = 10 minutes after the last response, and
        // listeners get no callback for a dropped call. Example: with a response recorded at T, a
        // non-forced call at T + 5 min returns here. A call at T + 11 min, or any call with
        // showDlgIfNeed true, goes on.
        if(!showDlgIfNeed && mLastQueryBuddyList != 0) {
            long now = System.currentTimeMillis();
            if(now - mLastQueryBuddyList < 600 * 1000) {
                UInfoLog.log("UInfoMgr.queryBuddyList, ignore because just queried.");
                return;
            }
        }

        String fver = null;
        int delay = 0;
        // Before the database is open, no stored version is sent and the request is delayed 3000
        // ms. Otherwise the version that onQueryBuddyList saved under ulist_version goes with the
        // request.
        if(!mDBReady.get()) {
            delay = 3000;
        } else {
            fver = DBService.getInstance().getKVTable().getValue("ulist_version");
        }

        // The request carries mMyUid, but the appid and cookie come from the login SDK at this
        // moment, not from mAppid or mCookie.
        BuddyListGetTask task = new BuddyListGetTask(this, mMyUid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie(), fver);
        AsyncExecutor.getInstance().postDelay(task, delay);
    }

    /**
     * 添加好友
     */
    public synchronized void addBuddy(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5771, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5771, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // A uid of 0 is only logged, and listeners get no callback. A uid already in the roster
        // table is reported to listeners as a success with result 0, and no request is sent.
        if(uid == 0) {
            UInfoLog.log("UInfoMgr.addBuddy, peer==0");
            return;
        }
        RosterItem friend = DBService.getInstance().getRosterTable().getRosterItem(uid);
        if(friend != null) {
            UInfoLog.log("UInfoMgr.addBuddy, aleady buddy, buddy=" + uid);
            notifyAddBuddy(0, uid);
            return;
        }
        // The server answer comes back through onAddBuddyRes. That method updates the local roster
        // and notifies listeners.
        BuddyAddTask task = new BuddyAddTask(this, mMyUid, uid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie());
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 删除好友
     */
    public synchronized void deleteBuddy(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5772, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5772, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // A uid not in the roster is reported as a successful delete with result 0, and nothing is
        // sent. Otherwise BuddyDeleteTask answers through onDeleteBuddyRes.
        if(DBService.getInstance().getRosterTable().getRosterItem(uid) == null) {
            UInfoLog.log("UInfoMgr.deleteBuddy, not buddy, buddy=" + uid);
            notifyDeleteBuddy(0, uid);
            return;
        }
        BuddyDeleteTask task = new BuddyDeleteTask(this, mMyUid, uid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie());
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 清空好友列表
     */
    public synchronized void clearBuddyList() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5773, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5773, new Class[0], Void.TYPE);
            return;
        }
        // Only the local roster is cleared, through a worker task; nothing is sent to the server.
        // While the database is closed the call does nothing and gives no callback.
        if(mDBReady.get()) {
            DBDeleteRosterListTask task = new DBDeleteRosterListTask();
            mWorker.post(task);
        }
    }

    /**
     * 备注名
     */
    public synchronized void remarkBuddy(long uid, String name) {
        if(PatchProxy.isSupport(new Object[]{uid, name}, this, changeQuickRedirect, false, 5774, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid, name}, this, changeQuickRedirect, false, 5774, new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }

        // uid must be positive and name non-null; an empty name passes. For a uid not in the
        // roster, listeners get onUpdateRosterInfoRes with result 0 and a null roster, and no
        // request is sent.
        if(uid <= 0 || name == null) {
            UInfoLog.log("UInfoMgr.remarkBuddy, peer<=0 or nickname is null");
            return;
        }

        RosterItem roster = DBService.getInstance().getRosterTable().getRosterItem(uid);
        if(roster == null) {
            UInfoLog.log("UInfoMgr.remarkBuddy, not buddy, buddy=" + uid);
            notifyUpdateRoster(0, null);
            return;
        }

        BuddyRemarkTask task = new BuddyRemarkTask(this, mMyUid, uid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie(), name);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 设置星标联系人
     */
    public synchronized void starBuddy(ArrayList<Long> uids, boolean star) {
        if(PatchProxy.isSupport(new Object[]{uids, new Byte(star ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5775, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uids, new Byte(star ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5775, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null or empty list is dropped with only a log line and no callback. Otherwise one
        // BuddyStarTask carries every uid, and onStarBuddyRes applies the result.
        if(uids == null || uids.isEmpty()) {
            UInfoLog.log("UInfoMgr.starBuddy, list empty");
            return;
        }

        BuddyStarTask task = new BuddyStarTask(this, mMyUid, uids, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie(), star);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 设置我的个人信息
     */
    public synchronized void updateMyInfo(String address, String telephone, int age, int sex) {
        if(PatchProxy.isSupport(new Object[]{address, telephone, age, sex}, this, changeQuickRedirect, false, 5776, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address, telephone, age, sex}, this, changeQuickRedirect, false, 5776, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        UInfoLog.debug("uploadMyInfo address: " + address + " mobile: " + telephone + " age: " + age + " gender: " + sex);
        // The call is rejected only when every field is unset: address and telephone null or
        // empty, sex neither 1 nor 2, and age 0 or less. Example: (null, "", 20, 0) passes because
        // age is positive; (null, null, 0, 3) is rejected with no callback. onUploadMyInfoRes
        // applies the same tests to decide which fields overwrite the stored profile.
        if((address == null || address.length() == 0) && (telephone == null || telephone.length() == 0) && sex != 2 && sex != 1 && age <= 0) {
            UInfoLog.error(    "UInfoMgr.uploadMyInfo, params is invalid");
            return;
        }

        UploadMyInfoTask task = new UploadMyInfoTask(this, mMyUid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie(), address, telephone, age, sex);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 上传我的头像
     */
    public synchronized void updateMyPortrait(String filepath) {
        if(PatchProxy.isSupport(new Object[]{filepath}, this, changeQuickRedirect, false, 5777, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filepath}, this, changeQuickRedirect, false, 5777, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // A null or empty path is refused with an error log and no callback to listeners.
        if(TextUtils.isEmpty(filepath)) {
            UInfoLog.error("uploadMyPortrait path should not be null");
            return;
        }
        File f = new File(filepath);
        if(!f.exists()) {
            UInfoLog.error("uploadMyPortrait file in path: " + filepath + " is not exist");
        }

        // This upload task also receives the worker. Its result reaches onUploadPortraitRes, which
        // stores the returned portrait values on the own profile.
        UploadPortraitFileTask task = new UploadPortraitFileTask(this, mWorker, mSDK.getLoginSDK().getAppid(), mMyUid, mSDK.getLoginSDK().getCookie(), filepath,
                3);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 设置自定义扩展数据
     */
    public void updateMyExtendInfo(Map<String, Object> extendinfo) {
        if(PatchProxy.isSupport(new Object[]{extendinfo}, this, changeQuickRedirect, false, 5778, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extendinfo}, this, changeQuickRedirect, false, 5778, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // A null or empty map fails at once through onUpdateMyExtendInfoRes with result 1. Because
        // that result is non-zero, it goes straight to notifyUpdateMyExtendInfo, so listeners hear
        // back even for bad input.
        if(extendinfo == null || extendinfo.size() == 0) {
            UInfoLog.error("updateMyExtendInfo map should not be null or empty");
            onUpdateMyExtendInfoRes(1, extendinfo, null);
            return;
        }
        UpdateMyExtendInfoTask task = new UpdateMyExtendInfoTask(this, mMyUid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie(), extendinfo);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 修改或新增其他人的扩展信息
     */
    public void updateOtherExtendInfo(List<Long> uids, JSONObjectWrapper extendinfo, boolean isCover) {
        if(PatchProxy.isSupport(new Object[]{uids, extendinfo, new Byte(isCover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5779, new Class[]{List.class, JSONObjectWrapper.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uids, extendinfo, new Byte(isCover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5779, new Class[]{List.class, JSONObjectWrapper.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Works only on the local database: no request is sent, and uids, extendinfo and isCover
        // go unchecked to DBUpdateOtherExtendInfoTask.
        DBUpdateOtherExtendInfoTask task = new DBUpdateOtherExtendInfoTask(this, uids, extendinfo, isCover);
        mWorker.post(task);
    }

    /**
     * 删除扩展数据项目
     */
    public void removeMyExtendInfo(String key) {
        if(PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 5780, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 5780, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty key fails at once with result 1 through onRemoveMyExtendInfoRes, which
        // notifies listeners without touching the database.
        if(key == null || key.length() == 0) {
            UInfoLog.error("removeExtend map should not be null or empty");
            onRemoveMyExtendInfoRes(1, key, null);
            return;
        }
        RemoveMyExtendInfoTask task = new RemoveMyExtendInfoTask(this, mMyUid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie(), key);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 屏蔽好友
     */
    public void addToBlackList(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5781, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5781, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // A zero or negative uid fails at once through onAddToBlackListRes with result 1. That
        // path skips the database and notifies listeners directly.
        if(uid <= 0) {
            UInfoLog.error("addToBlackList invalid uid: " + uid);
            onAddToBlackListRes(1, uid);
            return;
        }
        AddToBlackListTask task = new AddToBlackListTask(this, mMyUid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie(), uid);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 解除屏蔽
     */
    public void removeFromBlackList(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5782, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5782, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // A zero or negative uid fails the same way, through onRemoveFromBlackListRes with result
        // 1.
        if(uid <= 0) {
            UInfoLog.error("removeFromBlackList invalid uid: " + uid);
            onRemoveFromBlackListRes(1, uid);
            return;
        }
        RemoveFromBlackList task = new RemoveFromBlackList(this, mMyUid, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie(), uid);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 获取星标联系人列表
     */
    public ArrayList<StarItem> getStarList() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], ArrayList.class);
        }

        // Returns null both while the database is closed and when the star table is absent, so
        // callers cannot tell the two cases apart from the return value.
        if(!mDBReady.get()) {
            return null;
        }
        if(DBService.getInstance().getStarTable() != null) {
            return DBService.getInstance().getStarTable().getStarList();
        }
        return null;
    }

    /**
     * 查询星标列表
     */
    public void queryStarList() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5784, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5784, new Class[0], Void.TYPE);
            return;
        }
        // Within 30 * 1000 ms of the last successful response (the boundary included), listeners
        // get onQueryStarListRes with result 1 and a null list, and no request is sent. Example:
        // success at T; a call at T + 30 s is refused, while one at T + 31 s is sent. The stamp is
        // set only on success, so failed responses never start this window.
        if(mQueryStarListStamp != 0) {
            long now = System.currentTimeMillis();
            if(now - mQueryStarListStamp <= 30 * 1000) {
                notifyQueryStarList(1, null);
                UInfoLog.log("UInfoMgr.queryConfig, ignore because just queried");
                return;
            }
        }

        // The stored star version goes with the request, or 0 when none is stored. The uid, appid
        // and cookie come from LoginMyInfo rather than from mMyUid and the login SDK.
        int star_version = USharedPreference.getInstance().getInt("star_version", 0);

        QueryStarTask task = new QueryStarTask(this, LoginMyInfo.getInstance().getUid(), LoginMyInfo.getInstance().getAppId(), LoginMyInfo.getInstance().getCookie(), star_version);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 本地搜索UserInfo
     */
    public void localSearchUInfo(final String searchKey) {
        if(PatchProxy.isSupport(new Object[]{searchKey}, this, changeQuickRedirect, false, 5785, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchKey}, this, changeQuickRedirect, false, 5785, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The search runs in the worker, not on the caller's thread. The result reaches listeners
        // through notifyLocalSearchUInfo, which posts a second worker runnable.
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5733, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5733, new Class[0], Void.TYPE);
                    return;
                }
                // With no search table, listeners still get a callback for the key, carrying a
                // null list.
                if(DBService.getInstance().getUInfoSearchTable() == null) {
                    notifyLocalSearchUInfo(searchKey, null);
                    return;
                }
                List<UInfoItem> uinfoItems = DBService.getInstance().getUInfoSearchTable().search(searchKey);
                notifyLocalSearchUInfo(searchKey, uinfoItems);
            }
        });
    }

    /**
     * 获取公司信息
     */
    public synchronized String getCompanyInfo(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5786, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5786, new Class[]{Long.TYPE}, String.class);
        }

        // Company info for uid is read with getExtendInfo from the profile table. The result is
        // null while the database is closed.
        if(!mDBReady.get()) {
            return null;
        }

        return DBService.getInstance().getUInfoTable().getExtendInfo(uid);
    }

    /**
     * 获取本地用户资料
     */
    public synchronized UInfoItem getUInfo(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5787, new Class[]{Long.TYPE}, UInfoItem.class)) {
            return (UInfoItem) PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5787, new Class[]{Long.TYPE}, UInfoItem.class);
        }

        // Used by onUploadMyInfoRes and onUploadPortraitRes to fetch the own profile before they
        // change it. While the database is closed it returns null, and those handlers then notify
        // listeners without a profile.
        if(!mDBReady.get()) {
            return null;
        }
        return DBService.getInstance().getUInfoTable().getUInfo(uid);
    }

    /**
     * 获取联系人信息（根据好友信息来获取）
     */
    public synchronized RosterItem getRoster(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5788, new Class[]{Long.TYPE}, RosterItem.class)) {
            return (RosterItem) PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5788, new Class[]{Long.TYPE}, RosterItem.class);
        }

        // The result handlers below use this synchronized lookup rather than the table directly.
        // While the database is closed they get null instead of reaching DBService.
        if(!mDBReady.get()) {
            return null;
        }
        return DBService.getInstance().getRosterTable().getRosterItem(uid);
    }

    /**
     * 查询用户资料
     */
    public synchronized void queryUInfo(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5789, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5789, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Example: queryUInfo(5) with nothing pending adds 5 and posts one UInfoQueryTask to run
        // 500 ms later. queryUInfo(7) 100 ms after that only adds 7, so both are pending when the
        // task runs. Every accepted uid joins the set until getQueryUInfoRequests(true) or release
        // empties it.
        if(checkUInfoQueryNeed(uid)) {
            if(mQueryUInfoRequests.isEmpty()) {
                mQueryUInfoRequests.add(uid);
                UInfoQueryTask task = new UInfoQueryTask(this, getMyUid(), mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie());
                AsyncExecutor.getInstance().postDelay(task, QUERY_UINFO_REQUEST_INTERVAL);
            } else {
                mQueryUInfoRequests.add(uid);
            }
            // The interval stamp is written for every accepted uid, the own uid included, although
            // checkUInfoQueryNeed never applies the 10-second guard to the own uid.
            mQueryUInfoInterval.put(uid, System.currentTimeMillis());
        }
    }

    private boolean checkCompanyUInfoQueryNeed(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5790, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5790, new Class[]{Long.TYPE}, Boolean.TYPE);
        }

        // Works like checkUInfoQueryNeed's repeat guard but has no cache step. uid 0 is refused,
        // the own uid always passes, and any other uid queried less than 10 seconds ago is refused
        // without a callback.
        if(uid == 0) {
            UInfoLog.log("UInfoMgr.queryUInfo, invalid uid = 0.");
            return false;
        }
        if(uid == getMyUid()) {
            return true;
        }

        if(mQueryCompanyUInfoInterval.containsKey(uid)) {
            Long time = mQueryCompanyUInfoInterval.get(uid);
            // A stored stamp of 0 counts as no earlier query. Example: with a stamp at T, a call
            // at T + 9 s gives 9000 < 10000 and is refused, while one at T + 10 s passes.
            if(time != 0) {
                long now = System.currentTimeMillis();
                if(now - time < 10 * 1000) {
                    UInfoLog.log("UInfoMgr.queryUInfo, ignore because just queried, peer=" + uid);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 查询公司资料
     */
    public synchronized void queryCompanyUInfo(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5791, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5791, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Batches like queryUInfo. The first accepted uid, found with nothing pending, schedules
        // one CompanyUInfoQueryTask after MAX_SEND_INTERVAL (500 ms). Later uids only join the
        // pending set until getQueryCompanyUInfoRequests(true) empties it.
        if(checkCompanyUInfoQueryNeed(uid)) {
            if(mQueryCompanyUInfoRequests.isEmpty()) {
                mQueryCompanyUInfoRequests.add(uid);
                CompanyUInfoQueryTask task = new CompanyUInfoQueryTask(this, getMyUid(), mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie());
                AsyncExecutor.getInstance().postDelay(task, MAX_SEND_INTERVAL);
            } else {
                mQueryCompanyUInfoRequests.add(uid);
            }
            mQueryCompanyUInfoInterval.put(uid, System.currentTimeMillis());
        }
    }

    /**
     * 批量查询公司资料
     */
    public void queryCompanyUinfoLists (List<Long> uids) {
        if(PatchProxy.isSupport(new Object[]{uids}, this, changeQuickRedirect, false, 5792, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uids}, this, changeQuickRedirect, false, 5792, new Class[]{List.class}, Void.TYPE);
            return;
        }

        // Skips the throttle and the pending set. The given list is attached to a new task that is
        // posted at once, and the list is not checked for null or emptiness here.
        CompanyUInfoQueryTask task = new CompanyUInfoQueryTask(this, getMyUid(), mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie());
        task.setQueryBatchUinfos(uids);

        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 批量查询User的Uinfo
     */
    public void queryUinfoLists (List<Long> uids) {
        if(PatchProxy.isSupport(new Object[]{uids}, this, changeQuickRedirect, false, 5793, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uids}, this, changeQuickRedirect, false, 5793, new Class[]{List.class}, Void.TYPE);
            return;
        }

        // Profile counterpart of queryCompanyUinfoLists: the list goes to its own UInfoQueryTask
        // immediately, with no interval check and no cache lookup.
        UInfoQueryTask task = new UInfoQueryTask(this, getMyUid(), mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie());
        task.setQueryBatchUinfos(uids);

        AsyncExecutor.getInstance().post(task);
    }

    /**
     * Returns true when a network query should go out. uid 0 is refused. The own uid always
     * passes, skipping both the repeat guard and the cache. Any other uid is refused within 10
     * seconds of its last accepted query; after that it is answered from mQueryUInfos while the
     * cached entry is under 10 minutes old, and otherwise passes.
     */
    private boolean checkUInfoQueryNeed(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5794, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5794, new Class[]{Long.TYPE}, Boolean.TYPE);
        }

        if(uid == 0) {
            UInfoLog.log("UInfoMgr.queryUInfo, invalid uid = 0.");
            return false;
        }
        if(uid == getMyUid()) {
            return true;
        }

        if(mQueryUInfoInterval.containsKey(uid)) {
            Long time = mQueryUInfoInterval.get(uid);
            if(time != 0) {
                long now = System.currentTimeMillis();
                // Example: a query accepted at T and a call at T + 4 s give 4000 < 10000, so the
                // call is dropped, and listeners get no callback, not even the cached profile.
                if(now - time < 10 * 1000) {
                    UInfoLog.log("UInfoMgr.queryUInfo, ignore because just queried, peer=" + uid);
                    return false;
                }
            }
        }

        // 缓存未过期时直接回调缓存的资料
        UInfoItem cached = mQueryUInfos.get(uid);
        if(mQueryUInfoStamps.containsKey(uid) && cached != null) {
            Long time = mQueryUInfoStamps.get(uid);
            if(time != 0) {
                long now = System.currentTimeMillis();
                // The limit is 10 * 60 * 1000 = 600000 ms. Example: with the profile cached at T,
                // a call at T + 15 s is past the 10-second guard, and 15000 < 600000, so the
                // cached item is sent and no request goes out. It is sent with the batch flag set,
                // so listeners get onBatchQueryUInfoRes, not onQueryUInfoRes.
                if(now - time < 10 * 60 * 1000) {
                    HashMap<Long, UInfoItem> map = new HashMap<Long, UInfoItem>();
                    map.put(uid, cached);
                    notifyQueryUInfo(0, map, true);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 搜索用户
     */
    public synchronized void searchUInfo(String filter) {
        if(PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, 5795, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, 5795, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // filter is sent unchecked. The answer arrives in onSearchUInfoRes, which reports to the
        // SDK listener rather than to the registered listener set.
        UInfoSearchTask task = new UInfoSearchTask(this, mMyUid, filter, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie());
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 更新自己的个人信息
     */
    public synchronized void updateUInfo(JSONObject infos) {
        if(PatchProxy.isSupport(new Object[]{infos}, this, changeQuickRedirect, false, 5796, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infos}, this, changeQuickRedirect, false, 5796, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if(infos == null) {
            return;
        }
        try {
            // The own uid is written under key u of the caller's JSONObject itself, so the caller
            // sees that key afterwards. The object is then sent as it is.
            infos.put("u", mMyUid);
        } catch(Exception e) {
        }

        UInfoUpdateTask task = new UInfoUpdateTask(this, mMyUid, infos, mSDK.getLoginSDK().getAppid(), mSDK.getLoginSDK().getCookie());
        AsyncExecutor.getInstance().post(task);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized void onQueryBuddyList(int res, final String fver, final ArrayList<RosterItem> modified, final ArrayList<Long> remove) {
        if(PatchProxy.isSupport(new Object[]{res, fver, modified, remove}, this, changeQuickRedirect, false, 5797, new Class[]{Integer.TYPE, String.class, ArrayList.class, ArrayList.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, fver, modified, remove}, this, changeQuickRedirect, false, 5797, new Class[]{Integer.TYPE, String.class, ArrayList.class, ArrayList.class},
                    Void.TYPE);
            return;
        }
        // The stamp is set for every result, failures included, so a failed fetch also starts the
        // 10-minute window that queryBuddyList applies to non-forced calls.
        mLastQueryBuddyList = System.currentTimeMillis();

        // Removals are posted before additions, and the listener runnable after both. Each is a
        // separate worker task, with nothing to combine them.
        if(remove != null && !remove.isEmpty()) {
            DBBatchDeleteBuddyTask task = new DBBatchDeleteBuddyTask(this, remove);
            mWorker.post(task);
        }

        if(modified != null && !modified.isEmpty()) {
            DBAddBuddyListTask task = new DBAddBuddyListTask(this, modified);
            mWorker.post(task);
        }

        final int rres = res;
        // The whole roster is read from the table in the worker and passed with the original
        // result code, so listeners get the stored list even when the fetch failed. Without a
        // roster table no callback is sent.
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5744, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5744, new Class[0], Void.TYPE);
                    return;
                }
                DBService.RosterTable table = DBService.getInstance().getRosterTable();
                if(table == null) {
                    return;
                }
                ArrayList<RosterItem> rosters = table.getRoster();
                notifyQueryBuddyList(rres, rosters);
            }
        });

        // The new list version is stored only on success, in a task posted after the table
        // updates. After a failure the old version stays and is sent again on the next query.
        if(res == 0) {
            mWorker.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5755, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5755, new Class[0], Void.TYPE);
                        return;
                    }
                    if(DBService.getInstance().getKVTable() != null) {
                        DBService.getInstance().getKVTable().addKV("ulist_version", fver);
                    }
                }
            });
        }
    }

    /**
     * 添加好友请求返回
     */
    public synchronized void onAddBuddyRes(int res, final long fuid) {
        if(PatchProxy.isSupport(new Object[]{res, fuid}, this, changeQuickRedirect, false, 5798, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, fuid}, this, changeQuickRedirect, false, 5798, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // uid 0 is logged and dropped with no callback. On success the roster row is added with no
        // status and no completion runnable, and the list is fetched again with the throttle
        // bypassed. Past the uid check, listeners are notified with the result code whether or not
        // the request succeeded.
        if(fuid == 0) {
            UInfoLog.error("UInfoMgr.onAddBuddyRes, uid == 0 ");
            return;
        }

        final int rres = res;
        if(res == 0) {
            DBAddBuddyTask task = new DBAddBuddyTask(this, fuid, null, null);
            mWorker.post(task);
            queryBuddyList(true);
        }
        notifyAddBuddy(rres, fuid);
    }

    /**
     * 删除好友请求返回
     */
    public synchronized void onDeleteBuddyRes(int res, final long fuid) {
        if(PatchProxy.isSupport(new Object[]{res, fuid}, this, changeQuickRedirect, false, 5799, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, fuid}, this, changeQuickRedirect, false, 5799, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // uid 0 is ignored silently. On success this method does not notify listeners itself;
        // DBDeleteBuddyTask receives the manager and a null runnable. A failure is reported to
        // listeners directly.
        if(fuid == 0) {
            return;
        }
        if(res == 0) {
            DBDeleteBuddyTask task = new DBDeleteBuddyTask(this, fuid, null);
            mWorker.post(task);
        } else {
            notifyDeleteBuddy(res, fuid);
        }
    }

    /**
     * 备注请求返回
     */
    public void onRemarkBuddyRes(int res, long uid, String nickname) {
        if(PatchProxy.isSupport(new Object[]{res, uid, nickname}, this, changeQuickRedirect, false, 5800, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uid, nickname}, this, changeQuickRedirect, false, 5800, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // On success the stored roster object gets the new remark and flag 2 and is written back
        // by DBUpdateRosterTask, with no notification from here. When the roster is missing or its
        // uid is not positive, listeners get the success code with that roster, possibly null. A
        // failure reports the unchanged roster.
        RosterItem roster = getRoster(uid);
        if(res == 0) {
            if(roster != null && roster.uid > 0) {
                roster.remark = nickname;
                roster.flag = 2;
                DBUpdateRosterTask task = new DBUpdateRosterTask(this, roster);
                mWorker.post(task);
            } else {
                notifyUpdateRoster(res, roster);
            }
        } else {
            notifyUpdateRoster(res, roster);
        }
    }

    /**
     * 设置星标相应
     */
    public void onStarBuddyRes(int res, final ArrayList<Long> uids, final boolean star) {
        if(PatchProxy.isSupport(new Object[]{res, uids, new Byte(star ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5801, new Class[]{Integer.TYPE, ArrayList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uids, new Byte(star ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5801, new Class[]{Integer.TYPE, ArrayList.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // On success, each uid found in the roster with a positive uid has star set to 1 or 0 and
        // flag 4, and is written back by its own task. uids missing from the roster are skipped
        // there, but DBStarSetTask still gets the whole list. A failure, or a null list, is
        // reported with the given result and a null uid list.
        if(res == 0 && uids != null) {
            for(Long uid : uids) {
                RosterItem roster = getRoster(uid);
                if(roster != null && roster.uid > 0) {
                    roster.star = star ? 1 : 0;
                    roster.flag = 4;
                    DBUpdateRosterTask task = new DBUpdateRosterTask(this, roster);
                    mWorker.post(task);
                }
            }
            DBStarSetTask task = new DBStarSetTask(this, star, uids);
            mWorker.post(task);
        } else {
            notifyStarSetRes(res, null, star);
        }
    }

    /**
     * 查询星标列表相应
     */
    public void onStarQueryRes(int res, final ArrayList<StarItem> starList, boolean isLocal) {
        if(PatchProxy.isSupport(new Object[]{res, starList, new Byte(isLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5802, new Class[]{Integer.TYPE, ArrayList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, starList, new Byte(isLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5802, new Class[]{Integer.TYPE, ArrayList.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Any success starts the 30-second window in queryStarList. A server list replaces the
        // stored stars through DBReplaceStarsTask and returns without notifying from here. A local
        // success and every failure go to listeners directly with the list as given.
        if(res == 0) {
            mQueryStarListStamp = System.currentTimeMillis();

            if(!isLocal) {
                DBReplaceStarsTask task = new DBReplaceStarsTask(this, starList);
                mWorker.post(task);
                return;
            }
        }
        notifyQueryStarList(res, starList);
    }

    /**
     * 上传我的资料信息回调
     */
    public void onUploadMyInfoRes(final int res, final String address, final String telephone, final int age, final int sex) {
        if(PatchProxy.isSupport(new Object[]{res, address, telephone, age, sex}, this, changeQuickRedirect, false, 5803,
                new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, address, telephone, age, sex}, this, changeQuickRedirect, false, 5803,
                    new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The own profile is changed in place using the same field tests as updateMyInfo, then
        // saved. Listeners get result 0 and the updated profile only when the DBUpdateMyInfoTask
        // runnable runs. Example: a stored age of 30 and an upload of ("", "", 31, 0) change age
        // to 31 and keep address, mobile and sex.
        if(res == 0) {
            final UInfoItem myinfo = getUInfo(mMyUid);
            if(myinfo != null && myinfo.uid > 0) {
                if(!TextUtils.isEmpty(address)) {
                    myinfo.address = address;
                }
                if(!TextUtils.isEmpty(telephone)) {
                    myinfo.mobile = telephone;
                }
                if(age > 0) {
                    myinfo.age = age;
                }
                if(sex == 2 || sex == 1) {
                    myinfo.sex = sex;
                }

                /**
                 * 更新我的资料
                 */
                DBUpdateMyInfoTask task = new DBUpdateMyInfoTask(this, myinfo, new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public void run() {
                        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5756, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5756, new Class[0], Void.TYPE);
                            return;
                        }
                        notifyUpdateMyInfo(0, myinfo);
                    }
                });
                mWorker.post(task);
            } else {
                // 本地找不到我的资料，直接回调结果
                notifyUpdateMyInfo(res, null);
            }
        } else {
            // 请求失败直接回调结果
            notifyUpdateMyInfo(res, null);
        }
    }

    /**
     * 上传我的头像的回调
     */
    public void onUploadPortraitRes(final int res, final String portrait, final String portrait_big) {
        if(PatchProxy.isSupport(new Object[]{res, portrait, portrait_big}, this, changeQuickRedirect, false, 5804, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, portrait, portrait_big}, this, changeQuickRedirect, false, 5804, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // An empty portrait value never overwrites a stored avatar, so a response carrying only
        // one value updates just that field. The success callback runs after DBUpdateMyInfoTask
        // saves the profile, and listeners receive only a result code, not the profile.
        if(res == 0) {
            final UInfoItem myinfo = getUInfo(mMyUid);
            if(myinfo != null && myinfo.uid > 0) {
                if(!TextUtils.isEmpty(portrait)) {
                    myinfo.avatar = portrait;
                }
                if(!TextUtils.isEmpty(portrait_big)) {
                    myinfo.avatar_big = portrait_big;
                }
                DBUpdateMyInfoTask task = new DBUpdateMyInfoTask(this, myinfo, new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public void run() {
                        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5757, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5757, new Class[0], Void.TYPE);
                            return;
                        }
                        notifyUpdateMyPortraitRes(0);
                    }
                });
                mWorker.post(task);
            } else {
                notifyUpdateMyPortraitRes(res);
            }
        } else {
            notifyUpdateMyPortraitRes(res);
        }
    }

    /**
     * 修改或新增自己的扩展信息
     */
    public void onUpdateMyExtendInfoRes(int res, Map<String, Object> param, String extend) {
        if(PatchProxy.isSupport(new Object[]{res, param, extend}, this, changeQuickRedirect, false, 5805, new Class[]{Integer.TYPE, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, param, extend}, this, changeQuickRedirect, false, 5805, new Class[]{Integer.TYPE, Map.class, String.class}, Void.TYPE);
            return;
        }
        // On success the changed keys and the returned extend value go to
        // DBUpdateMyExtendInfoTask, with no notification from here. A failure, including the
        // empty-map case from updateMyExtendInfo, notifies listeners at once with the request map.
        if(res == 0) {
            DBUpdateMyExtendInfoTask task = new DBUpdateMyExtendInfoTask(this, param, extend);
            mWorker.post(task);
        } else {
            notifyUpdateMyExtendInfo(res, param);
        }
    }

    /**
     * 删除扩展属性回调
     */
    public void onRemoveMyExtendInfoRes(final int res, final String keys, String extend) {
        if(PatchProxy.isSupport(new Object[]{res, keys, extend}, this, changeQuickRedirect, false, 5806, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, keys, extend}, this, changeQuickRedirect, false, 5806, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Mirrors onUpdateMyExtendInfoRes. A success hands the key and the returned extend value
        // to DBRemoveMyExtendInfoTask, and a failure, including the empty-key case, notifies
        // listeners at once.
        if(res == 0) {
            DBRemoveMyExtendInfoTask task = new DBRemoveMyExtendInfoTask(this, keys, extend);
            mWorker.post(task);
        } else {
            notifyRemoveMyExtendInfo(res, keys);
        }
    }

    /**
     * 将好友加入黑名单
     */
    public void onAddToBlackListRes(final int res, final long uid) {
        if(PatchProxy.isSupport(new Object[]{res, uid}, this, changeQuickRedirect, false, 5807, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uid}, this, changeQuickRedirect, false, 5807, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // On success, a uid already in the roster only gets its status set to BLACKLIST, with no
        // runnable passed from here. An unknown uid gets a new roster row with BLACKLIST status;
        // listeners are told after that insert, and the list is fetched again with the throttle
        // bypassed. The method itself is not synchronized, but getRoster and queryBuddyList take
        // the lock.
        if(res == 0) {
            RosterItem item = getRoster(uid);
            if(item != null) {
                DBUpdateRosterStatusTask task = new DBUpdateRosterStatusTask(this, uid, RosterItem.RosterStatus.BLACKLIST);
                mWorker.post(task);
            } else {
                DBAddBuddyTask task = new DBAddBuddyTask(this, uid, RosterItem.RosterStatus.BLACKLIST, new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public void run() {
                        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5758, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5758, new Class[0], Void.TYPE);
                            return;
                        }
                        notifyAddToBlackList(res, uid);
                    }
                });
                mWorker.post(task);
                queryBuddyList(true);
            }
        } else {
            notifyAddToBlackList(res, uid);
        }
    }

    /**
     * 将好友解除黑名单
     */
    public void onRemoveFromBlackListRes(final int res, final long uid) {
        if(PatchProxy.isSupport(new Object[]{res, uid}, this, changeQuickRedirect, false, 5808, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uid}, this, changeQuickRedirect, false, 5808, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // On success the roster row is deleted entirely, not switched to another status, and
        // listeners are told from the delete task's runnable. A failure, including the invalid-uid
        // case from removeFromBlackList, is reported at once.
        if(res == 0) {
            DBDeleteBuddyTask task = new DBDeleteBuddyTask(this, uid, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5759, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5759, new Class[0], Void.TYPE);
                        return;
                    }
                    notifyRemoveFromBlackList(res, uid);
                }
            });
            mWorker.post(task);
        } else {
            notifyRemoveFromBlackList(res, uid);
        }
    }

    /**
     * On a non-empty success the items go to DBQueryUInfoTask and into the in-memory cache, and no
     * notification is sent from here. A failure, or an empty or null map, goes straight to
     * notifyQueryUInfo, with cache passed as its batch flag.
     */
    public synchronized void onQueryUInfoRes(int res, final HashMap<Long, UInfoItem> uinfos, boolean cache) {
        if(PatchProxy.isSupport(new Object[]{res, uinfos, new Byte(cache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5809, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uinfos, new Byte(cache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5809, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if(res == 0 && uinfos != null && !uinfos.isEmpty()) {
            DBQueryUInfoTask task = new DBQueryUInfoTask(this, uinfos, cache);
            mWorker.post(task);

            // All items of one response share one stamp, so they leave the 10-minute cache
            // together. Items that are null or have uid 0 are not cached but still reach the
            // database task in the map.
            long now = System.currentTimeMillis();
            for(UInfoItem item : uinfos.values()) {
                if(item != null && item.uid != 0) {
                    mQueryUInfos.put(item.uid, item);
                    mQueryUInfoStamps.put(item.uid, now);
                }
            }
        } else {
            notifyQueryUInfo(res, uinfos, cache);
        }
    }

    /**
     * 查询单个或者多个用户资料返回批量更新
     */
    public synchronized void onQueryUInfoBatchRes(final int res, final UInfoItem[] uinfos) {
        if(PatchProxy.isSupport(new Object[]{res, uinfos}, this, changeQuickRedirect, false, 5810, new Class[]{Integer.TYPE, UInfoItem[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uinfos}, this, changeQuickRedirect, false, 5810, new Class[]{Integer.TYPE, UInfoItem[].class}, Void.TYPE);
            return;
        }
        // Success with a non-null array, even an empty one, posts DBQueryUInfoBatchTask and caches
        // each valid item with one shared stamp. A failure is dropped without any callback from
        // here.
        if(res == 0 && uinfos != null) {
            DBQueryUInfoBatchTask task = new DBQueryUInfoBatchTask(this, uinfos);
            mWorker.post(task);

            long now = System.currentTimeMillis();
            for(int i = 0; i < uinfos.length; i++) {
                UInfoItem item = uinfos[i];
                if(item != null && item.uid != 0) {
                    mQueryUInfos.put(item.uid, item);
                    mQueryUInfoStamps.put(item.uid, now);
                }
            }
        }
    }

    /**
     * 搜索单个或者多个用户结果
     */
    public synchronized void onSearchUInfoRes(final int res, final UInfoItem[] uinfos) {
        if(PatchProxy.isSupport(new Object[]{res, uinfos}, this, changeQuickRedirect, false, 5811, new Class[]{Integer.TYPE, UInfoItem[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uinfos}, this, changeQuickRedirect, false, 5811, new Class[]{Integer.TYPE, UInfoItem[].class}, Void.TYPE);
            return;
        }
        // The result goes only to the SDK's single listener, when one is set, on the calling
        // thread. The registered IUInfoListener set and notifySearchBuddy are not used here.
        if(mSDK.getListener() != null) {
            mSDK.getListener().onSearchUInfoRes(res, uinfos);
        }
    }

    /**
     * 更新个人资料的返回
     */
    public synchronized void onUpdateMyInfoRes(final int res, final UInfoItem uinfo) {
        if(PatchProxy.isSupport(new Object[]{res, uinfo}, this, changeQuickRedirect, false, 5812, new Class[]{Integer.TYPE, UInfoItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uinfo}, this, changeQuickRedirect, false, 5812, new Class[]{Integer.TYPE, UInfoItem.class}, Void.TYPE);
            return;
        }
        // Reports on the calling thread to the SDK listener only, unlike notifyUpdateMyInfo, which
        // reaches the registered set through the worker.
        if(mSDK.getListener() != null) {
            mSDK.getListener().onUpdateMyInfoRes(res, uinfo);
        }
    }

    /**
     * 设置个人配置
     */
    public void setConfigs(ArrayList<UConfigItem> items) {
        if(PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 5813, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 5813, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }

        // The whole list is sent in one batch request without checks, and the result comes back
        // through onSetConfigsRes.
        UConfigBatchSetTask task = new UConfigBatchSetTask(this, mMyUid, mSDK.getLoginSDK().getAppid(), (byte) 1, mSDK.getLoginSDK().getCookie(), items);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 设置个人配置
     */
    public synchronized void setConfig(String key1, String key2, String value) {
        if(PatchProxy.isSupport(new Object[]{key1, key2, value}, this, changeQuickRedirect, false, 5814, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key1, key2, value}, this, changeQuickRedirect, false, 5814, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }

        // Sends a single key pair and value, unchecked. onSetConfigRes then stores the item
        // locally or reports the failure.
        UConfigSetTask task = new UConfigSetTask(this, mMyUid, mSDK.getLoginSDK().getAppid(), (byte) 1, mSDK.getLoginSDK().getCookie(), key1, key2, value);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 删除个人配置
     */
    public synchronized void deleteConfig(String key1, String key2) {
        if(PatchProxy.isSupport(new Object[]{key1, key2}, this, changeQuickRedirect, false, 5815, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key1, key2}, this, changeQuickRedirect, false, 5815, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }

        // Unlike setConfig, the delete task is built from the keys alone, without uid, appid or
        // cookie.
        UConfigDeleteTask task = new UConfigDeleteTask(this, key1, key2);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * 获取个人配置
     */
    public synchronized String getConfig(String key1, String key2) {
        if(PatchProxy.isSupport(new Object[]{key1, key2}, this, changeQuickRedirect, false, 5816, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key1, key2}, this, changeQuickRedirect, false, 5816, new Class[]{String.class, String.class}, String.class);
        }

        // Unlike the other getters, this one does not test mDBReady. It returns null when the
        // config table is absent or has no item for the key pair.
        String result = null;
        if(DBService.getInstance().getUConfigTable() != null) {
            UConfigItem item = DBService.getInstance().getUConfigTable().getConfig(key1, key2);
            if(item != null) {
                result = item.value;
            }
        }
        return result;
    }

    /**
     * 查询个人配置
     */
    public synchronized void queryConfig(long uid) {
        if(PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5817, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5817, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Calls are ignored for 30 seconds (the boundary included) after the previous query was
        // posted, not after its response, so a lost response still blocks repeats. Example: posted
        // at T; a call at T + 30000 ms is ignored, while one at T + 30001 ms is sent. Ignored
        // calls give no callback.
        long now = System.currentTimeMillis();
        if(mQueryUConfigStamp != 0) {
            if(now - mQueryUConfigStamp <= 30 * 1000) {
                UInfoLog.log("UInfoMgr.queryConfig, ignore because just queried");
                return;
            }
        }

        // The stored config version goes with the request, or null when none is stored. The uid
        // argument is sent rather than mMyUid, while appid and cookie come from the login SDK.
        String fver = USharedPreference.getInstance().getString("uconf_version", null);
        UConfigQueryTask task = new UConfigQueryTask(this, uid, mSDK.getLoginSDK().getAppid(), (byte) 1, mSDK.getLoginSDK().getCookie(), fver);
        AsyncExecutor.getInstance().post(task);

        mQueryUConfigStamp = System.currentTimeMillis();
    }

    public synchronized void onSetConfigRes(int res, final String key1, final String key2, final String value) {
        if(PatchProxy.isSupport(new Object[]{res, key1, key2, value}, this, changeQuickRedirect, false, 5818, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, key1, key2, value}, this, changeQuickRedirect, false, 5818, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // On failure, listeners get the request's keys and value. On success, a new UConfigItem is
        // built from them and saved by DBSetConfigTask, with no notification from here.
        if(res != 0) {
            notifySetConfigRes(res, key1, key2, value);
        } else {
            UConfigItem item = new UConfigItem();
            item.key1 = key1;
            item.key2 = key2;
            item.value = value;

            DBSetConfigTask task = new DBSetConfigTask(this, item);
            mWorker.post(task);
        }
    }

    public synchronized void onDeleteConfigRes(int res, final String key1, final String key2) {
        if(PatchProxy.isSupport(new Object[]{res, key1, key2}, this, changeQuickRedirect, false, 5819, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, key1, key2}, this, changeQuickRedirect, false, 5819, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // On failure, listeners get the keys at once. On success, only the local
        // DBDeleteConfigTask is posted.
        if(res != 0) {
            notifyDeleteConfigRes(res, key1, key2);
        } else {
            DBDeleteConfigTask task = new DBDeleteConfigTask(this, key1, key2);
            mWorker.post(task);
        }
    }

    public void onSetConfigsRes(int res, final ArrayList<UConfigItem> items) {
        if(PatchProxy.isSupport(new Object[]{res, items}, this, changeQuickRedirect, false, 5820, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, items}, this, changeQuickRedirect, false, 5820, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }

        // On success, listeners get result 0 with the sent items only when the
        // DBBatchAddConfigTask runnable runs. On failure, they get the request items and the
        // failure code directly.
        if(res != 0) {
            notifySetConfigsRes(res, items);
        } else {
            DBBatchAddConfigTask task = new DBBatchAddConfigTask(items, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5760, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5760, new Class[0], Void.TYPE);
                        return;
                    }
                    notifySetConfigsRes(0, items);
                }
            });
            mWorker.post(task);
        }
    }

    public synchronized void onQueryConfigRes(int res, String fver, final ArrayList<UConfigItem> items) {
        if(PatchProxy.isSupport(new Object[]{res, fver, items}, this, changeQuickRedirect, false, 5821, new Class[]{Integer.TYPE, String.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, fver, items}, this, changeQuickRedirect, false, 5821, new Class[]{Integer.TYPE, String.class, ArrayList.class}, Void.TYPE);
            return;
        }
        // A success carrying a null item list is treated like a failure and notified with that
        // null list. Otherwise DBReplaceConfigTask is given the returned version and the items,
        // with no notification from here.
        if(res == 0 && items != null) {
            DBReplaceConfigTask task = new DBReplaceConfigTask(this, fver, items);
            mWorker.post(task);
        } else {
            notifyQueryConfigRes(res, items);
        }
    }

    /**
     * Every notify method below follows this pattern: it posts to the worker, and the runnable
     * calls each non-null listener in mCallbacks. Listener code therefore runs in the worker. A
     * listener registered after the post but before the runnable runs still receives the result.
     */
    public synchronized void notifySetConfigRes(final int res, final String key1, final String key2, final String value) {
        if(PatchProxy.isSupport(new Object[]{res, key1, key2, value}, this, changeQuickRedirect, false, 5822, new Class[]{Integer.TYPE, String.class, String.class, String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, key1, key2, value}, this, changeQuickRedirect, false, 5822, new Class[]{Integer.TYPE, String.class, String.class, String.class},
                    Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], Void.TYPE);
                    return;
                }
                // mCallbacks is read once, when the loop starts. A register or unregister during
                // the loop swaps in a new set and does not change this pass.
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onSetConfigRes(res, key1, key2, value);
                    }
                }
            }
        });
    }

    /**
     * Passes the keys of the failed or completed delete to onDeleteConfigRes of each listener.
     */
    public synchronized void notifyDeleteConfigRes(final int res, final String key1, final String key2) {
        if(PatchProxy.isSupport(new Object[]{res, key1, key2}, this, changeQuickRedirect, false, 5823, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, key1, key2}, this, changeQuickRedirect, false, 5823, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5734, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5734, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onDeleteConfigRes(res, key1, key2);
                    }
                }
            }
        });
    }

    /**
     * Not synchronized, unlike most notify methods. It only reads the volatile listener set,
     * inside the runnable.
     */
    public void notifySetConfigsRes(final int res, final ArrayList<UConfigItem> items) {
        if(PatchProxy.isSupport(new Object[]{res, items}, this, changeQuickRedirect, false, 5824, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, items}, this, changeQuickRedirect, false, 5824, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5735, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5735, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onSetConfigsRes(res, items);
                    }
                }
            }
        });
    }

    /**
     * Logs the result and the item count on the worker before fanning out. A null list is counted
     * as 0 items and passed on as null.
     */
    public void notifyQueryConfigRes(final int res, final ArrayList<UConfigItem> ucfgs) {
        if(PatchProxy.isSupport(new Object[]{res, ucfgs}, this, changeQuickRedirect, false, 5825, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, ucfgs}, this, changeQuickRedirect, false, 5825, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5736, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5736, new Class[0], Void.TYPE);
                    return;
                }
                UInfoLog.log("UInfoMgr.notifyQueryConfigRes, res=" + res + ", ucfgs.size=" + (ucfgs != null ? ucfgs.size() : 0));
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onQueryConfigRes(res, ucfgs);
                    }
                }
            }
        });
    }

    /**
     * Called from the worker runnable in onQueryBuddyList, so the roster reaches listeners in a
     * second worker runnable, after the read.
     */
    public synchronized void notifyQueryBuddyList(final int rescode, final ArrayList<RosterItem> buddylist) {
        if(PatchProxy.isSupport(new Object[]{rescode, buddylist}, this, changeQuickRedirect, false, 5826, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rescode, buddylist}, this, changeQuickRedirect, false, 5826, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5737, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5737, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onGetBuddyList(rescode, buddylist);
                    }
                }
            }
        });
    }

    /**
     * Delivers the result of addBuddy and onAddBuddyRes. Result 0 also covers a uid that was
     * already a buddy.
     */
    public synchronized void notifyAddBuddy(final int fres, final long fuid) {
        if(PatchProxy.isSupport(new Object[]{fres, fuid}, this, changeQuickRedirect, false, 5827, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fres, fuid}, this, changeQuickRedirect, false, 5827, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5738, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5738, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onAddBuddyRes(fres, fuid);
                    }
                }
            }
        });
    }

    /**
     * Delivers delete results. Result 0 also covers a uid that was not a buddy.
     */
    public synchronized void notifyDeleteBuddy(final int fres, final long fuid) {
        if(PatchProxy.isSupport(new Object[]{fres, fuid}, this, changeQuickRedirect, false, 5828, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fres, fuid}, this, changeQuickRedirect, false, 5828, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5739, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5739, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onDeleteBuddyRes(fres, fuid);
                    }
                }
            }
        });
    }

    /**
     * In batch mode a non-empty map is passed with result 0, and an empty or null map as result 1
     * with null. In single mode each entry gives one onQueryCompanyInfoRes call, and a null value
     * is reported as result 1 with uid 0. Example: non-batch {5: "a", 7: null} gives (0, 5, "a")
     * and (1, 0, null) in HashMap order. All result codes come from the map contents, not from
     * fres.
     */
    public synchronized void notifyQueryCompanyUInfo(final int fres, final HashMap<Long, String> fuinfos, final boolean isBatch) {
        if(PatchProxy.isSupport(new Object[]{fres, fuinfos, new Byte(isBatch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5829, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fres, fuinfos, new Byte(isBatch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5829, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5740, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5740, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        if(isBatch) {
                            if(fuinfos != null && !fuinfos.isEmpty()) {
                                listener.onBatchQueryCompanyUInfoRes(0, fuinfos);
                            } else {
                                listener.onBatchQueryCompanyUInfoRes(1, null);
                            }
                        } else {
                            if(fuinfos == null || fuinfos.isEmpty()) {
                                listener.onQueryCompanyInfoRes(1, 0, null);
                            } else {
                                Set<Long> keys = fuinfos.keySet();
                                for(long uid : keys) {
                                    if(fuinfos.get(uid) == null) {
                                        listener.onQueryCompanyInfoRes(1, 0, null);
                                    } else {
                                        listener.onQueryCompanyInfoRes(0, uid, fuinfos.get(uid));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Differs from notifyQueryCompanyUInfo in two ways: fres is passed on for non-null data, and a
     * null value is reported with its own uid. Example: non-batch {5: a, 7: null} with fres 0
     * gives onQueryUInfoRes(0, 5, a) and (1, 7, null). An empty map gives (1, 0, null), and in
     * batch mode onBatchQueryUInfoRes(1, null).
     */
    public synchronized void notifyQueryUInfo(final int fres, final HashMap<Long, UInfoItem> fuinfos, final boolean isBatch) {
        if(PatchProxy.isSupport(new Object[]{fres, fuinfos, new Byte(isBatch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5830, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fres, fuinfos, new Byte(isBatch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5830, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5741, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5741, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        if(isBatch) {
                            if(fuinfos != null && !fuinfos.isEmpty()) {
                                listener.onBatchQueryUInfoRes(fres, fuinfos);
                            } else {
                                listener.onBatchQueryUInfoRes(1, null);
                            }
                        } else {
                            if(fuinfos == null || fuinfos.isEmpty()) {
                                listener.onQueryUInfoRes(1, 0, null);
                            } else {
                                Set<Long> keys = fuinfos.keySet();
                                for(long uid : keys) {
                                    if(fuinfos.get(uid) == null) {
                                        listener.onQueryUInfoRes(1, uid, null);
                                    } else {
                                        listener.onQueryUInfoRes(fres, uid, fuinfos.get(uid));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a search result to the registered set. onSearchUInfoRes above reports to the SDK
     * listener instead.
     */
    public synchronized void notifySearchBuddy(final int fres, final UInfoItem[] fuinfos) {
        if(PatchProxy.isSupport(new Object[]{fres, fuinfos}, this, changeQuickRedirect, false, 5831, new Class[]{Integer.TYPE, UInfoItem[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fres, fuinfos}, this, changeQuickRedirect, false, 5831, new Class[]{Integer.TYPE, UInfoItem[].class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5742, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5742, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onSearchUInfoRes(fres, fuinfos);
                    }
                }
            }
        });
    }

    /**
     * Passes the result code and profile array unchanged to onUpdateUInfoRes of each listener. A
     * null array is passed as null.
     */
    public synchronized void notifyUpdateUInfo(final int fres, final UInfoItem[] fuinfos) {
        if(PatchProxy.isSupport(new Object[]{fres, fuinfos}, this, changeQuickRedirect, false, 5832, new Class[]{Integer.TYPE, UInfoItem[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fres, fuinfos}, this, changeQuickRedirect, false, 5832, new Class[]{Integer.TYPE, UInfoItem[].class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5743, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5743, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onUpdateUInfoRes(fres, fuinfos);
                    }
                }
            }
        });
    }

    /**
     * Used by onUploadMyInfoRes, after the saved profile on success or with null on failure. It
     * reaches the registered set, unlike onUpdateMyInfoRes.
     */
    public synchronized void notifyUpdateMyInfo(final int fres, final UInfoItem fuinfo) {
        if(PatchProxy.isSupport(new Object[]{fres, fuinfo}, this, changeQuickRedirect, false, 5833, new Class[]{Integer.TYPE, UInfoItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fres, fuinfo}, this, changeQuickRedirect, false, 5833, new Class[]{Integer.TYPE, UInfoItem.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5745, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5745, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onUpdateMyInfoRes(fres, fuinfo);
                    }
                }
            }
        });
    }

    /**
     * Only a result code is passed; listeners read the new avatar values from the stored profile
     * through getUInfo.
     */
    public synchronized void notifyUpdateMyPortraitRes(final int rescode) {
        if(PatchProxy.isSupport(new Object[]{rescode}, this, changeQuickRedirect, false, 5834, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rescode}, this, changeQuickRedirect, false, 5834, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5746, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5746, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onUpdateMyPortraitRes(rescode);
                    }
                }
            }
        });
    }

    /**
     * The roster argument may be null, for example when remarkBuddy finds no buddy or a remark
     * fails for a uid not in the roster.
     */
    public synchronized void notifyUpdateRoster(final int rescode, final RosterItem roster) {
        if(PatchProxy.isSupport(new Object[]{rescode, roster}, this, changeQuickRedirect, false, 5835, new Class[]{Integer.TYPE, RosterItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rescode, roster}, this, changeQuickRedirect, false, 5835, new Class[]{Integer.TYPE, RosterItem.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5747, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5747, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onUpdateRosterInfoRes(rescode, roster);
                    }
                }
            }
        });
    }

    /**
     * The request map is passed back so listeners can tell which keys failed. It is null when
     * updateMyExtendInfo was called with null.
     */
    public synchronized void notifyUpdateMyExtendInfo(final int res, final Map<String, Object> param) {
        if(PatchProxy.isSupport(new Object[]{res, param}, this, changeQuickRedirect, false, 5836, new Class[]{Integer.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, param}, this, changeQuickRedirect, false, 5836, new Class[]{Integer.TYPE, Map.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5748, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5748, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onUpdateMyExtendInfo(res, param);
                    }
                }
            }
        });
    }

    /**
     * keys is the single key from removeMyExtendInfo and may be null or empty on the invalid-input
     * path.
     */
    public synchronized void notifyRemoveMyExtendInfo(final int res, final String keys) {
        if(PatchProxy.isSupport(new Object[]{res, keys}, this, changeQuickRedirect, false, 5837, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, keys}, this, changeQuickRedirect, false, 5837, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5749, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5749, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onRemoveMyExtendInfo(res, keys);
                    }
                }
            }
        });
    }

    /**
     * Reached directly on failure, or from the insert runnable in onAddToBlackListRes when the uid
     * was not yet in the roster.
     */
    public synchronized void notifyAddToBlackList(final int res, final long uid) {
        if(PatchProxy.isSupport(new Object[]{res, uid}, this, changeQuickRedirect, false, 5838, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uid}, this, changeQuickRedirect, false, 5838, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5750, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5750, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onAddToBlackListRes(res, uid);
                    }
                }
            }
        });
    }

    /**
     * Reached directly on failure, or from the runnable of the roster delete on success.
     */
    public synchronized void notifyRemoveFromBlackList(final int res, final long uid) {
        if(PatchProxy.isSupport(new Object[]{res, uid}, this, changeQuickRedirect, false, 5839, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uid}, this, changeQuickRedirect, false, 5839, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5751, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5751, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onRemoveFromBlackListRes(res, uid);
                    }
                }
            }
        });
    }

    /**
     * uinfos is null when the search table was missing. Otherwise it is the table's result list
     * for searchKey.
     */
    public synchronized void notifyLocalSearchUInfo(final String searchKey, final List<UInfoItem> uinfos) {
        if(PatchProxy.isSupport(new Object[]{searchKey, uinfos}, this, changeQuickRedirect, false, 5840, new Class[]{String.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchKey, uinfos}, this, changeQuickRedirect, false, 5840, new Class[]{String.class, List.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5752, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5752, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onLocalSearchUInfo(searchKey, uinfos);
                    }
                }
            }
        });
    }

    /**
     * items is null on the throttled path of queryStarList. Otherwise it is the list from
     * onStarQueryRes.
     */
    public synchronized void notifyQueryStarList(final int res, final List<StarItem> items) {
        if(PatchProxy.isSupport(new Object[]{res, items}, this, changeQuickRedirect, false, 5841, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, items}, this, changeQuickRedirect, false, 5841, new Class[]{Integer.TYPE, List.class}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5753, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5753, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onQueryStarListRes(res, items);
                    }
                }
            }
        });
    }

    /**
     * The listener receives the arguments in a different order: result, star flag, then uid list.
     */
    public synchronized void notifyStarSetRes(final int res, final List<Long> uids, final boolean star) {
        if(PatchProxy.isSupport(new Object[]{res, uids, new Byte(star ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5842, new Class[]{Integer.TYPE, List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uids, new Byte(star ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5842, new Class[]{Integer.TYPE, List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        mWorker.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5754, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5754, new Class[0], Void.TYPE);
                    return;
                }
                for(IUInfoListener listener : mCallbacks) {
                    if(listener != null) {
                        listener.onStarSetRes(res, star, uids);
                    }
                }
            }
        });
    }

    /**
     * Takes effect at the next successful login, which is the only place the flag is read.
     */
    public synchronized void setAutoQueryBuddyList(boolean isTrue) {
        mAutoQueryBuddyList = isTrue;
    }

    public UInfoSDK getSDK() {
        return mSDK;
    }

    public UInfoWorker getWorker() {
        return mWorker;
    }

    /**
     * Changes the uid sent with later requests and used by the throttle checks, without reopening
     * storage the way init does.
     */
    public void setMyUid(long uid) {
        mMyUid = uid;
    }

    public long getMyUid() {
        return mMyUid;
    }

    /**
     * mAppid is compared by init and used there to open storage; requests take the appid from the
     * login SDK.
     */
    public void setAppid(short appid) {
        mAppid = appid;
    }

    public short getAppid() {
        return mAppid;
    }

    /**
     * Only getCookie returns this value; request methods read the cookie from the login SDK.
     */
    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    public String getCookie() {
        return mCookie;
    }

    /**
     * 更新数据库版本
     * @param listener 回调接口
     */
    public void upgradeDB(long uid, short appid, DBUpgradeListener listener){
        if(PatchProxy.isSupport(new Object[]{uid, appid, listener}, this, changeQuickRedirect, false, 5843, new Class[]{Long.TYPE, Short.TYPE, DBUpgradeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid, appid, listener}, this, changeQuickRedirect, false, 5843, new Class[]{Long.TYPE, Short.TYPE, DBUpgradeListener.class}, Void.TYPE);
            return;
        }

        // Sets the context first, as init does, then hands uid, appid and the listener to
        // DBService. mDBReady and the stored uid are left unchanged.
        DBService.getInstance().setContext(mSDK.getContext());
        DBService.getInstance().upgradeDB(uid, appid, listener);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized void onConnected() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5844, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5844, new Class[0], Void.TYPE);
            return;
        }
        // Connection changes are only logged; no query is retried or resent here.
        UInfoLog.log("UInfoMgr.onConnected");
    }

    public synchronized void onConnecting() {
        // NoOp
    }

    public synchronized void onDisconnected() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5845, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5845, new Class[0], Void.TYPE);
            return;
        }
        UInfoLog.log("UInfoMgr.onDisConnected");
    }

    /**
     * On a successful login, the SDK is initialised for uid before any query. The own profile is
     * then queried, and since it is the own uid, both the repeat guard and the cache are skipped.
     * The roster is queried unforced, so its 10-minute throttle still applies, and only when auto
     * query is on. Last comes the config query, under its 30-second throttle. Failures are only
     * logged.
     */
    public synchronized void onLoginRes(int res, long uid, int failType, String key, String tk) {
        if(PatchProxy.isSupport(new Object[]{res, uid, failType, key, tk}, this, changeQuickRedirect, false, 5846, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, uid, failType, key, tk}, this, changeQuickRedirect, false, 5846, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class},
                    Void.TYPE);
            return;
        }
        UInfoLog.log("UInfoMgr.onLoginRes, res=" + res + ", uid=" + uid);
        if(res == 0) {
            mSDK.init(uid);
            queryUInfo(uid);
            if(mAutoQueryBuddyList) {
                queryBuddyList(false);
            }
            queryConfig(uid);
        }
    }

    public synchronized void onKickoff(long uid, int type) {
        // 不处理
    }

    public synchronized void onLogoff(boolean kickOff) {
        if(PatchProxy.isSupport(new Object[]{new Byte(kickOff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5847, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(kickOff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5847, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only logs; release is not called on logoff.
        UInfoLog.log("UInfoMgr.onLogoff");
    }

    public synchronized void onProto(int cmd, byte[] data) {
        // 不处理
    }

    @Override
    public void onBoundCorp(long peer, int ptype, String name) {
        if(PatchProxy.isSupport(new Object[]{peer, ptype, name}, this, changeQuickRedirect, false, 5848, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{peer, ptype, name}, this, changeQuickRedirect, false, 5848, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Binding a corp for the own uid refetches the own profile, which queryUInfo always lets
        // through. For other peers the event is only logged.
        if(peer == mMyUid) {
            queryUInfo(getMyUid());
        } else {
            UInfoLog.error("UinfoMgr.onBoundCorp, uid != current uid");
        }
    }

    @Override
    public void onUnboundCorp(long peer, int ptype, String name) {
        if(PatchProxy.isSupport(new Object[]{peer, ptype, name}, this, changeQuickRedirect, false, 5849, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{peer, ptype, name}, this, changeQuickRedirect, false, 5849, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Unbinding follows the same rule as binding: the own profile is refetched, and other
        // peers are only logged.
        if(peer == mMyUid) {
            queryUInfo(getMyUid());
        } else {
            UInfoLog.error("UinfoMgr.onUnboundCorp, uid != current uid");
        }
    }

    @Override
    public void onSStampDelta(long delta) {
        // ignore
    }

    @Override
    public void onCidChange(long uid, int type, int cid) {
        // ignore
    }
}
