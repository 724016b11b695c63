/*
 * Relays public-account operations (info pulls, menu query and click, subscribe and unsubscribe,
 * keeping and starring system accounts, and pulls of the subscribe and system lists) between
 * callers, network tasks, database tasks and the SDK listener. Request methods build a task that
 * is given this helper and post it to AsyncExecutor. Identity comes either from the caller's
 * arguments or from mPubMgr's login SDK. The on...Res methods take the outcome, post a database
 * task to PubWorker when ret is 0, and then post a Runnable to PubWorker that calls the matching
 * listener method. The two list pulls are throttled by in-memory stamps for one hour unless
 * forced, while menu queries are throttled for ten seconds by a per-uid stamp kept in
 * PubSharedPreference.
 */
package com.sankuai.xm.pub.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubInfoItem;
import com.sankuai.xm.pub.PubListItem;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMenu;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubSharedPreference;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddPubInfoTask;
import com.sankuai.xm.pub.db.task.DBAddPubMenuTask;
import com.sankuai.xm.pub.db.task.DBQuerySubscribeListTask;
import com.sankuai.xm.pub.db.task.DBQuerySysPubListTask;
import com.sankuai.xm.pub.db.task.DBStarSysPubTask;
import com.sankuai.xm.pub.db.task.DBSubscribeTask;
import com.sankuai.xm.pub.db.task.DBUnsubscribeTask;
import com.sankuai.xm.pub.http.task.ClickPubMenuTask;
import com.sankuai.xm.pub.http.task.KeepSysPubTask;
import com.sankuai.xm.pub.http.task.PullPubInfoTask;
import com.sankuai.xm.pub.http.task.PullPubMenuTask;
import com.sankuai.xm.pub.http.task.PullSubscribeListTask;
import com.sankuai.xm.pub.http.task.PullSysPubListTask;
import com.sankuai.xm.pub.http.task.StarSysPubTask;
import com.sankuai.xm.pub.http.task.SubscribePubTask;
import com.sankuai.xm.pub.http.task.UnkeepSysPubTask;
import com.sankuai.xm.pub.http.task.UnstarSysPubTask;
import com.sankuai.xm.pub.http.task.UnsubscribePubTask;
import com.sankuai.xm.pub.task.CBOnQueryPubInfoResTask;

import java.util.ArrayList;

/**
 * Each instance is bound to one PubMgr, whose SDK supplies the login app id, the cookie and the
 * listener that every notify Runnable calls.
 */
public class PubInfoHelper {
    /**
     * Static handle passed to each PatchProxy.isSupport and accessDispatch call on this class's
     * methods; each anonymous Runnable below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and dereferenced by most methods, so it must be non-null before
     * any operation runs.
     */
    private PubMgr mPubMgr = null;
    /**
     * Zero means no subscribe list pull has succeeded in this instance. It is kept only in memory,
     * so the first non-forced pull after construction always goes to the server.
     */
    private long mQuerySubscribeStamp = 0;
    /**
     * Same as mQuerySubscribeStamp, but for the system pub list.
     */
    private long mQuerySysPubStamp = 0;
    /**
     * 1 * 3600 * 1000 = 3,600,000 ms, one hour. With a last success at time T, a non-forced pull
     * at T + 59 min is served from the DB, while one at T + 60 min goes to the server because the
     * difference is no longer below the interval.
     */
    private static final long QUERY_INTERVAL = 1 * 3600 * 1000;

    /**
     * The manager is stored without a check.
     */
    public PubInfoHelper(PubMgr mgr) {
        mPubMgr = mgr;
    }

    public PubMgr getPubMgr() {
        return mPubMgr;
    }

    /////////////////////////////////////////////////////////////////////
    // PubInfo操作
    public void pullPubInfo(long uid, long pins, short type, String token) {
        // When PatchProxy.isSupport reports true, the same arguments go to accessDispatch and the
        // method returns without running its body. Every operation method and every callback
        // Runnable below opens with this same guard.
        if (PatchProxy.isSupport(new Object[]{uid, pins, type, token}, this, changeQuickRedirect, false, 7289, new Class[]{long.class, long.class, short.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid, pins, type, token}, this, changeQuickRedirect, false, 7289, new Class[]{long.class, long.class, short.class, String.class}, void.class);
            return;
        }

        // Unlike subscribe, the pins, type and token here come from the caller instead of mPubMgr.
        // Nothing is returned, so any result has to arrive through a later call such as
        // onPullPubInfoRes.
        PullPubInfoTask task = new PullPubInfoTask(this, uid, pins, type, (byte) 1, token);
        AsyncExecutor.getInstance().post(task);
    }

    /**
     * Only a zero ret with a non-null item is written to the DB, but the listener task is posted
     * in every case. For example, ret 3 with a null item posts just the callback, carrying ret 3,
     * the uid and null.
     */
    public void onPullPubInfoRes(int ret, long uid, PubInfoItem item) {
        if (PatchProxy.isSupport(new Object[]{ret, uid, item}, this, changeQuickRedirect, false, 7290, new Class[]{int.class, long.class, PubInfoItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid, item}, this, changeQuickRedirect, false, 7290, new Class[]{int.class, long.class, PubInfoItem.class}, void.class);
            return;
        }

        if (ret == 0 && null != item) {
            // 保存到DB
            DBAddPubInfoTask task = new DBAddPubInfoTask(item);
            PubWorker.getInstance().post(task);
        }

        // Posted to PubWorker after the DB task, if there is one, so both share the same worker.
        CBOnQueryPubInfoResTask cbTask = new CBOnQueryPubInfoResTask(mPubMgr, ret, uid, item);
        PubWorker.getInstance().post(cbTask);
    }

    /////////////////////////////////////////////////////////////////////
    // PubMenu操作
    public void queryPubMenu(long uid, long pins, short type, byte os, String token) {
        if (PatchProxy.isSupport(new Object[]{uid, pins, type, os, token}, this, changeQuickRedirect, false, 7291, new Class[]{long.class, long.class, short.class, byte.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid, pins, type, os, token}, this, changeQuickRedirect, false, 7291, new Class[]{long.class, long.class, short.class, byte.class, String.class}, void.class);
            return;
        }

        // The key is built per uid, so uid 42 reads "pub_menu_query_stamp_42". A missing key
        // yields 0, which means no menu pull has succeeded for that uid. This stamp lives in
        // PubSharedPreference rather than in a field like the list stamps.
        long stamp = PubSharedPreference.getInstance().getLong("pub_menu_query_stamp_" + uid, 0);

        // The window is 10,000 ms. A stamp of 1,000,000 checked at 1,009,999 gives 9,999, which is
        // below the limit, so the menu comes from the DB; at 1,010,000 a pull is made. A stamp
        // later than the current clock gives a negative difference and also takes the DB path.
        if (stamp != 0 && (System.currentTimeMillis() - stamp < 10 * 1000)) {
            // This read runs synchronously on the calling thread, unlike the DB writes, which are
            // posted to PubWorker.
            ArrayList<PubMenu> menuArray = DBService.getInstance().getPubMenuTable().getPubMenu(uid);

            // A null array falls through to a server pull even inside the window. An empty but
            // non-null array is reported to the listener as success with ret 0.
            if (menuArray != null) {
                PubLog.log("PubInfoHelper.queryPubMenu, queryStamp < 10 sec");

                // 回调
                notifyQueryPubMenuRes(0, uid, menuArray);

                return;
            }
        }

        // Reached when no stamp exists, when the window has passed, or when the DB returned null
        // for the uid.
        PullPubMenuTask task = new PullPubMenuTask(this, uid, pins, type, os, token);
        AsyncExecutor.getInstance().post(task);
    }

    public void clickPubMenu(long uid, String identifier, long pins, short type, byte os, String token) {
        if (PatchProxy.isSupport(new Object[]{uid, identifier, pins, type, os, token}, this, changeQuickRedirect, false, 7292, new Class[]{long.class, String.class, long.class, short.class, byte.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid, identifier, pins, type, os, token}, this, changeQuickRedirect, false, 7292, new Class[]{long.class, String.class, long.class, short.class, byte.class, String.class}, void.class);
            return;
        }

        // All six arguments come from the caller. The outcome is expected back through
        // onClickPubMenuRes, which has no DB step.
        ClickPubMenuTask task = new ClickPubMenuTask(this, uid, identifier, pins, type, os, token);
        AsyncExecutor.getInstance().post(task);
    }

    public void onQueryPubMenuRes(int ret, long uid, String msg) {
        if (PatchProxy.isSupport(new Object[]{ret, uid, msg}, this, changeQuickRedirect, false, 7293, new Class[]{int.class, long.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid, msg}, this, changeQuickRedirect, false, 7293, new Class[]{int.class, long.class, String.class}, void.class);
            return;
        }

        // A failing ret notifies the listener with a null list. The success branch posts the DB
        // task and writes the stamp but does not notify the listener here. A zero ret with a null
        // or empty msg reaches the last branch and notifies with ret 0 and a null list, so a
        // listener cannot treat ret 0 as a promise of a non-null list.
        if (ret != 0) {
            // 回调
            notifyQueryPubMenuRes(ret, uid, null);
        } else if (null != msg && !TextUtils.isEmpty(msg)) {
            // 保存到DB
            DBAddPubMenuTask task = new DBAddPubMenuTask(mPubMgr, uid, msg);
            // The raw msg text and mPubMgr are handed to the DB task, and no parsing happens in
            // this class.
            PubWorker.getInstance().post(task);

            // The stamp records when the result arrived, not when the request was sent. A
            // queryPubMenu within the next 10 s reads the DB, which may run before or after this
            // DB task has stored the menu; if that read returns null, it falls back to a pull.
            PubSharedPreference.apply(PubSharedPreference.getInstance().putLong("pub_menu_query_stamp_" + uid, System.currentTimeMillis()));
        } else {
            // 回调
            notifyQueryPubMenuRes(ret, uid, null);
        }
    }

    public void onClickPubMenuRes(int ret, long uid, String msg) {
        if (PatchProxy.isSupport(new Object[]{ret, uid, msg}, this, changeQuickRedirect, false, 7294, new Class[]{int.class, long.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid, msg}, this, changeQuickRedirect, false, 7294, new Class[]{int.class, long.class, String.class}, void.class);
            return;
        }

        // Forwards ret, uid and msg unchanged, with no DB write and no stamp.
        notifyClickPubMenuRes(ret, uid, msg);
    }

    /////////////////////////////////////////////////////////////////////
    // Pub 订阅操作
    public void subscribe(long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 7295, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 7295, new Class[]{long.class}, void.class);
            return;
        }

        // The target pub is the uid argument. The subscriber id, app id and cookie are read from
        // mPubMgr at the moment of the call, so they reflect whatever the login SDK holds then.
        long tuid = mPubMgr.getMyUid();
        short tpins = mPubMgr.getSDK().getLoginSDK().getAppid();
        String token = mPubMgr.getSDK().getLoginSDK().getCookie();

        SubscribePubTask task = new SubscribePubTask(this, uid, tuid, tpins, (byte) 1, token);
        AsyncExecutor.getInstance().post(task);
    }

    public void unsubscribe(long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 7296, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 7296, new Class[]{long.class}, void.class);
            return;
        }

        // Same identity fields as subscribe, sent through UnsubscribePubTask.
        long tuid = mPubMgr.getMyUid();
        short tpins = mPubMgr.getSDK().getLoginSDK().getAppid();
        String token = mPubMgr.getSDK().getLoginSDK().getCookie();

        UnsubscribePubTask task = new UnsubscribePubTask(this, uid, tuid, tpins, (byte) 1, token);
        AsyncExecutor.getInstance().post(task);
    }

    public void onSubscribeRes(int ret, final long uid) {
        if (PatchProxy.isSupport(new Object[]{ret, uid}, this, changeQuickRedirect, false, 7297, new Class[]{int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid}, this, changeQuickRedirect, false, 7297, new Class[]{int.class, long.class}, void.class);
            return;
        }

        // On success the pub is stored with type 2, the same type that pullSubscribeList reads
        // back from the subscribe table. A forced list pull follows so the one-hour window cannot
        // hide the new entry. The listener is told on every ret, success or not.
        if (ret == 0) {
            // 保存到DB
            DBSubscribeTask task = new DBSubscribeTask(uid, 2);
            PubWorker.getInstance().post(task);

            // 刷新订阅列表
            pullSubscribeList(mPubMgr.getMyUid(), true);
        }

        // Final copies for the anonymous Runnable; uid is already final, so fuid only mirrors it.
        final int fret = ret;
        final long fuid = uid;

        // The listener is looked up inside run, so whichever listener is set when the task runs
        // receives the result.
        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7280, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7280, new Class[0], void.class);
                    return;
                }

                mPubMgr.getSDK().getListener().onSubscribeRes(fret, fuid);
            }
        };
        // Posted after the DB task and after the forced list pull has been started.
        PubWorker.getInstance().post(cbTask);
    }

    public void onUnsubscribeRes(int ret, final long uid) {
        if (PatchProxy.isSupport(new Object[]{ret, uid}, this, changeQuickRedirect, false, 7298, new Class[]{int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid}, this, changeQuickRedirect, false, 7298, new Class[]{int.class, long.class}, void.class);
            return;
        }

        // Success deletes by uid alone, with no type. Unlike onSubscribeRes, no list refresh is
        // forced, so a non-forced pullSubscribeList inside the hour reads the DB.
        if (ret == 0) {
            // 删除
            DBUnsubscribeTask task = new DBUnsubscribeTask(uid);
            PubWorker.getInstance().post(task);
        }

        final int fret = ret;
        final long fuid = uid;

        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7281, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7281, new Class[0], void.class);
                    return;
                }

                mPubMgr.getSDK().getListener().onUnsubscribeRes(fret, fuid);
            }
        };
        PubWorker.getInstance().post(cbTask);
    }

    // 查询订阅列表
    public void pullSubscribeList(long uid, boolean force) {
        if (PatchProxy.isSupport(new Object[]{uid, new Byte(force ? (byte)1 : 0)}, this, changeQuickRedirect, false, 7299, new Class[]{long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid, new Byte(force ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7299, new Class[]{long.class, boolean.class}, void.class);
            return;
        }

        // A uid of 0 is answered locally with ret 1 and a null list, before the stamp or force
        // flag is looked at.
        if (uid == 0) {
            notifyQuerySubscribeList(1, null);
        } else if (force == false && mQuerySubscribeStamp != 0 && (System.currentTimeMillis() - mQuerySubscribeStamp < QUERY_INTERVAL)) {
            // 从DB中获取
            ArrayList<PubListItem> pubArray = DBService.getInstance().getPubSubscribeTable().getSubscribeList(2);
            notifyQuerySubscribeList(0, pubArray);
        } else {
            // 向服务器获取Pub列表
            // version
            String version = PubSharedPreference.getInstance().getString("subscribe_list_version", null);
            short tpins = mPubMgr.getSDK().getLoginSDK().getAppid();
            String token = mPubMgr.getSDK().getLoginSDK().getCookie();

            // Reached when force is true, when no pull has succeeded yet, or when an hour or more
            // has passed since the last success.
            PullSubscribeListTask task = new PullSubscribeListTask(this, uid, tpins, (byte) 1, token, version);
            AsyncExecutor.getInstance().post(task);
        }
    }

    public void onPullSubscribeListRes(int ret, String version, ArrayList<PubListItem> list) {
        if (PatchProxy.isSupport(new Object[]{ret, version, list}, this, changeQuickRedirect, false, 7300, new Class[]{int.class, String.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, version, list}, this, changeQuickRedirect, false, 7300, new Class[]{int.class, String.class, ArrayList.class}, void.class);
            return;
        }

        // The size is logged as 0 for a null list, so a null list and an empty list log alike.
        PubLog.log("PubInfoHelper.onPullSubscribeListRes, res=" + ret + ", size=" + (list == null ? 0 : list.size()));

        // A zero ret with a null list takes the else branch and notifies with ret 0 and null,
        // leaving the stamp unchanged.
        if (ret == 0 && null != list) {
            // A successful pull restarts the one-hour window for non-forced calls to
            // pullSubscribeList.
            mQuerySubscribeStamp = System.currentTimeMillis();

            // 保存数据
            DBQuerySubscribeListTask task = new DBQuerySubscribeListTask(mPubMgr, version, list);
            // The DB task and the listener both receive the same list object.
            PubWorker.getInstance().post(task);

            notifyQuerySubscribeList(0, list);
        } else {
            notifyQuerySubscribeList(ret, null);
        }
    }

    // 系统帐号操作
    public void pullSysPubList(long uid, boolean force) {
        if (PatchProxy.isSupport(new Object[]{uid, new Byte(force ? (byte)1 : 0)}, this, changeQuickRedirect, false, 7301, new Class[]{long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid, new Byte(force ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7301, new Class[]{long.class, boolean.class}, void.class);
            return;
        }

        // Same rule as pullSubscribeList: uid 0 gets ret 1 and a null list, with no pull.
        if (uid == 0) {
            notifyQuerySysPubList(1, null);
        } else if (force == false && mQuerySysPubStamp != 0 && (System.currentTimeMillis() - mQuerySysPubStamp < QUERY_INTERVAL)) {
            // 从DB中获取
            ArrayList<PubListItem> sysPubArray = DBService.getInstance().getPubSubscribeTable().getSubscribeList(1);
            notifyQuerySysPubList(0, sysPubArray);
        } else {
            // 向服务器获取Pub列表
            // version
            String version = PubSharedPreference.getInstance().getString("sys_pub_list_version", null);
            short tpins = mPubMgr.getSDK().getLoginSDK().getAppid();
            String token = mPubMgr.getSDK().getLoginSDK().getCookie();

            PullSysPubListTask task = new PullSysPubListTask(this, uid, tpins, (byte) 1, token, version);
            AsyncExecutor.getInstance().post(task);
        }
    }

    public void onPullSysPubListRes(int ret, String version, ArrayList<PubListItem> list) {
        if (PatchProxy.isSupport(new Object[]{ret, version, list}, this, changeQuickRedirect, false, 7302, new Class[]{int.class, String.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, version, list}, this, changeQuickRedirect, false, 7302, new Class[]{int.class, String.class, ArrayList.class}, void.class);
            return;
        }

        PubLog.log("PubInfoHelper.onPullSysPubListRes, res=" + ret + ", size=" + (list == null ? 0 : list.size()));

        // As with the subscribe list, a zero ret with a null list notifies ret 0 and null without
        // moving the stamp.
        if (ret == 0 && null != list) {
            // A successful pull restarts the one-hour window for non-forced calls to
            // pullSysPubList.
            mQuerySysPubStamp = System.currentTimeMillis();

            // 保存数据
            DBQuerySysPubListTask task = new DBQuerySysPubListTask(mPubMgr, version, list);
            // The system list DB task and the listener share this list object.
            PubWorker.getInstance().post(task);

            notifyQuerySysPubList(0, list);
        } else {
            notifyQuerySysPubList(ret, null);
        }
    }

    public void keepSysPub(long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 7303, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 7303, new Class[]{long.class}, void.class);
            return;
        }

        // Identity is read from mPubMgr exactly as in subscribe, then sent through KeepSysPubTask.
        long tuid = mPubMgr.getMyUid();
        short tpins = mPubMgr.getSDK().getLoginSDK().getAppid();
        String token = mPubMgr.getSDK().getLoginSDK().getCookie();

        KeepSysPubTask task = new KeepSysPubTask(this, uid, tuid, tpins, (byte) 1, token);
        AsyncExecutor.getInstance().post(task);
    }

    public void unkeepSysPub(long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 7304, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 7304, new Class[]{long.class}, void.class);
            return;
        }

        // Same fields as keepSysPub, sent through UnkeepSysPubTask.
        long tuid = mPubMgr.getMyUid();
        short tpins = mPubMgr.getSDK().getLoginSDK().getAppid();
        String token = mPubMgr.getSDK().getLoginSDK().getCookie();

        UnkeepSysPubTask task = new UnkeepSysPubTask(this, uid, tuid, tpins, (byte) 1, token);
        AsyncExecutor.getInstance().post(task);
    }

    public void onKeepSysPubRes(int ret, final long uid) {
        if (PatchProxy.isSupport(new Object[]{ret, uid}, this, changeQuickRedirect, false, 7305, new Class[]{int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid}, this, changeQuickRedirect, false, 7305, new Class[]{int.class, long.class}, void.class);
            return;
        }

        // Keeping stores the pub as type 1, the type that pullSysPubList reads. A forced system
        // list pull follows so the new entry shows despite the one-hour window.
        if (ret == 0) {
            // 保存到DB
            DBSubscribeTask task = new DBSubscribeTask(uid, 1);
            PubWorker.getInstance().post(task);

            // 刷新Pub列表
            pullSysPubList(mPubMgr.getMyUid(), true);
        }

        final int fret = ret;
        final long fuid = uid;

        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7282, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7282, new Class[0], void.class);
                    return;
                }

                mPubMgr.getSDK().getListener().onKeepSysPubRes(fret, fuid);
            }
        };
        PubWorker.getInstance().post(cbTask);
    }

    public void onUnkeepSysPubRes(int ret, final long uid) {
        if (PatchProxy.isSupport(new Object[]{ret, uid}, this, changeQuickRedirect, false, 7306, new Class[]{int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid}, this, changeQuickRedirect, false, 7306, new Class[]{int.class, long.class}, void.class);
            return;
        }

        // Shares DBUnsubscribeTask with onUnsubscribeRes, deleting by uid only, and forces no list
        // refresh.
        if (ret == 0) {
            // 删除
            DBUnsubscribeTask task = new DBUnsubscribeTask(uid);
            PubWorker.getInstance().post(task);
        }

        final int fret = ret;
        final long fuid = uid;

        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7283, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7283, new Class[0], void.class);
                    return;
                }

                // The listener method spelled onUnKeepSysPubRes receives the result.
                mPubMgr.getSDK().getListener().onUnKeepSysPubRes(fret, fuid);
            }
        };
        PubWorker.getInstance().post(cbTask);
    }

    /**
     * Public, so any caller can push a list result. The listener is invoked only from a Runnable
     * posted to PubWorker, never directly on the calling thread, and ret and list are captured as
     * finals for that Runnable.
     */
    public void notifyQuerySubscribeList(final int ret, final ArrayList<PubListItem> list) {
        if (PatchProxy.isSupport(new Object[]{ret, list}, this, changeQuickRedirect, false, 7307, new Class[]{int.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, list}, this, changeQuickRedirect, false, 7307, new Class[]{int.class, ArrayList.class}, void.class);
            return;
        }

        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7284, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7284, new Class[0], void.class);
                    return;
                }

                mPubMgr.getSDK().getListener().onQuerySubscribeListRes(ret, list);
            }
        };
        PubWorker.getInstance().post(cbTask);
    }

    /**
     * Same delivery pattern as notifyQuerySubscribeList, calling the system list listener method
     * instead.
     */
    public void notifyQuerySysPubList(final int ret, final ArrayList<PubListItem> list) {
        if (PatchProxy.isSupport(new Object[]{ret, list}, this, changeQuickRedirect, false, 7308, new Class[]{int.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, list}, this, changeQuickRedirect, false, 7308, new Class[]{int.class, ArrayList.class}, void.class);
            return;
        }

        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7285, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7285, new Class[0], void.class);
                    return;
                }

                mPubMgr.getSDK().getListener().onQuerySysPubListRes(ret, list);
            }
        };
        PubWorker.getInstance().post(cbTask);
    }

    /**
     * Used for both the DB-served menu path and the failure paths of onQueryPubMenuRes. The list
     * is null except when it was read from the DB.
     */
    public void notifyQueryPubMenuRes(final int ret, final long uid, final ArrayList<PubMenu> list) {
        if (PatchProxy.isSupport(new Object[]{ret, uid, list}, this, changeQuickRedirect, false, 7309, new Class[]{int.class, long.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid, list}, this, changeQuickRedirect, false, 7309, new Class[]{int.class, long.class, ArrayList.class}, void.class);
            return;
        }

        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7286, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7286, new Class[0], void.class);
                    return;
                }

                mPubMgr.getSDK().getListener().onQueryPubMenuRes(ret, uid, list);
            }
        };
        PubWorker.getInstance().post(cbTask);
    }

    /**
     * Only onClickPubMenuRes calls this here, passing its arguments through unchanged.
     */
    public void notifyClickPubMenuRes(final int ret, final long uid, final String msg) {
        if (PatchProxy.isSupport(new Object[]{ret, uid, msg}, this, changeQuickRedirect, false, 7310, new Class[]{int.class, long.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid, msg}, this, changeQuickRedirect, false, 7310, new Class[]{int.class, long.class, String.class}, void.class);
            return;
        }

        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7287, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7287, new Class[0], void.class);
                    return;
                }

                mPubMgr.getSDK().getListener().onClickPubMenuRes(ret, uid, msg);
            }
        };
        PubWorker.getInstance().post(cbTask);
    }

    public void starSysPub(long uid, boolean star) {
        if (PatchProxy.isSupport(new Object[]{uid, new Byte(star ? (byte)1 : 0)}, this, changeQuickRedirect, false, 7311, new Class[]{long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid, new Byte(star ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7311, new Class[]{long.class, boolean.class}, void.class);
            return;
        }

        // Identity comes from mPubMgr, as in subscribe.
        long tuid = mPubMgr.getMyUid();
        short tpins = mPubMgr.getSDK().getLoginSDK().getAppid();
        String token = mPubMgr.getSDK().getLoginSDK().getCookie();

        // The flag only selects the task class; both tasks take the same arguments, with the
        // target uid last instead of second as in the subscribe tasks.
        if (star) {
            StarSysPubTask task = new StarSysPubTask(this, tuid, tpins, token, (byte) 1, uid);
            AsyncExecutor.getInstance().post(task);
        } else {
            UnstarSysPubTask task = new UnstarSysPubTask(this, tuid, tpins, token, (byte) 1, uid);
            AsyncExecutor.getInstance().post(task);
        }
    }

    public void onStarSysPubRes(int ret, long uid, boolean star) {
        if (PatchProxy.isSupport(new Object[]{ret, uid, new Byte(star ? (byte)1 : 0)}, this, changeQuickRedirect, false, 7312, new Class[]{int.class, long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ret, uid, new Byte(star ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7312, new Class[]{int.class, long.class, boolean.class}, void.class);
            return;
        }

        // The starred state is written to the DB only when ret is 0.
        if (ret == 0) {
            // 保存到DB
            DBStarSysPubTask task = new DBStarSysPubTask(uid, star);
            PubWorker.getInstance().post(task);
        }

        final int finalRet = ret;
        // The item is read synchronously on this thread, possibly before the posted
        // DBStarSysPubTask runs, and its star field is set from the request flag whatever ret is.
        // For example, ret 5 with star true still delivers an item whose star is 1.
        final PubListItem finalItem = DBService.getInstance().getPubSubscribeTable().getSubscribeItem(uid);
        // A uid with no row yields null, and the listener then gets ret with a null item.
        if (finalItem != null) {
            finalItem.star = star ? 1 : 0;
        }

        Runnable cbTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7288, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7288, new Class[0], void.class);
                    return;
                }

                // Delivers ret and the locally adjusted item, not the uid or the star flag on
                // their own.
                mPubMgr.getSDK().getListener().onStarSysPubRes(finalRet, finalItem);
            }
        };
        PubWorker.getInstance().post(cbTask);
    }
}
