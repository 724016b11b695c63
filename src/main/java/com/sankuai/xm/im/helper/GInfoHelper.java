/*
 * Manages group data for the IM client. Request methods read the current uid, app id and cookie
 * from the login SDK and post network tasks to AsyncExecutor, handing each task this helper. The
 * on...Res methods take a result code, queue local database writes on ProtoWorker or
 * ProtoLPWorker, and then report to IMMgr. Reads such as getGInfo go straight to DBService tables
 * on the calling thread. Version strings in IMSharedPreference are sent with fetches and replaced
 * when full results or member-delta notices arrive. Two timestamp maps limit repeat group-info and
 * permission queries to one per 10 seconds, and group-info lookups are batched through a shared
 * pending set.
 */
package com.sankuai.xm.im.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.GInfoItem;
import com.sankuai.xm.im.GListItem;
import com.sankuai.xm.im.GMemberInfo;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.IMSharedPreference;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBAddGInfoTask;
import com.sankuai.xm.im.db.task.DBAddGrpListTask;
import com.sankuai.xm.im.db.task.DBAddGrpMemberTask;
import com.sankuai.xm.im.db.task.DBCreateGroupTask;
import com.sankuai.xm.im.db.task.DBDeleteGMemberByGidTask;
import com.sankuai.xm.im.db.task.DBDeleteGrpListTask;
import com.sankuai.xm.im.db.task.DBDeleteGrpMemberTask;
import com.sankuai.xm.im.db.task.DBDeleteGrpPermitTask;
import com.sankuai.xm.im.db.task.DBRemoveGroupTask;
import com.sankuai.xm.im.db.task.DBRemoveGrpListTask;
import com.sankuai.xm.im.db.task.DBReplaceGMembersTask;
import com.sankuai.xm.im.db.task.DBReplaceGrpListTask;
import com.sankuai.xm.im.db.task.DBSetGrpPermitTask;
import com.sankuai.xm.im.db.task.DBTransferGrpManagerTask;
import com.sankuai.xm.im.db.task.DBUpdateGMemberRoleTask;
import com.sankuai.xm.im.http.task.GrpAddMembersTask;
import com.sankuai.xm.im.http.task.GrpCreateTask;
import com.sankuai.xm.im.http.task.GrpDestroyTask;
import com.sankuai.xm.im.http.task.GrpExitTask;
import com.sankuai.xm.im.http.task.GrpGetPermitsTask;
import com.sankuai.xm.im.http.task.GrpInfoGetTask;
import com.sankuai.xm.im.http.task.GrpInfoSetTask;
import com.sankuai.xm.im.http.task.GrpListAddTask;
import com.sankuai.xm.im.http.task.GrpListGetTask;
import com.sankuai.xm.im.http.task.GrpListRemoveTask;
import com.sankuai.xm.im.http.task.GrpManagerTransferTask;
import com.sankuai.xm.im.http.task.GrpMembersGetTask;
import com.sankuai.xm.im.http.task.GrpRemoveMembersTask;
import com.sankuai.xm.im.http.task.GrpSetPermitsTask;
import com.sankuai.xm.im.util.ConcurrentHashSet;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.proto.im.PIMGroupNotice;
import com.sankuai.xm.protobase.ProtoLPWorker;
import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.protobase.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only queryGInfo synchronizes, on this. The stamp maps and the pending set are concurrent
 * collections, so other methods touch them without that lock.
 */
public class GInfoHelper {
    /**
     * Static handle passed to every PatchProxy guard below. Because it is static, all instances
     * share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay in milliseconds before a batched group-info task runs. queryGInfo posts such a task
     * only when the pending set was empty.
     */
    private static final int QUERY_UINFO_REQUEST_INTERVAL = 500;
    private static final long GINFO_QUERY_INTERVAL = 3600000;
    private static final long GPERMIT_QUERY_INTERVAL = 3600000;
    private IMMgr mIMMgr = null;
    // 群信息查询时间
    private ConcurrentHashMap<Long, Long> mQueryGInfoStamp = new ConcurrentHashMap<>();
    /**
     * Maps a gid to the time in ms of the last successful permission fetch. queryGroupPermits
     * answers from the database while this is under 10 s old. onGrpPermitsGetRes drops the entry
     * on codes 10 and 15.
     */
    private ConcurrentHashMap<Long, Long> mQueryGPermitStamp = new ConcurrentHashMap<>();

    // 本轮需要查询的群信息
    private ConcurrentHashSet<Long> mQueryGInfoRequests = new ConcurrentHashSet<>();

    /**
     * The IMMgr supplies the own uid and the SDK login data, and it receives every notify call
     * made here.
     */
    public GInfoHelper(IMMgr imMgr) {
        mIMMgr = imMgr;
    }

    public IMMgr getIMMgr() {
        return mIMMgr;
    }

    public void pullGrpList(long uid, int delay) {
        // When PatchProxy reports support for this call, accessDispatch replaces the whole body
        // and the method returns early. Every method below opens with the same guard, passing its
        // own boxed arguments, parameter types and return type.
        if (PatchProxy.isSupport(new Object[]{uid, new Integer(delay)}, this, changeQuickRedirect, false, 4362, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid, new Integer(delay)}, this, changeQuickRedirect, false, 4362, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Credentials are read at call time, so the task carries whichever login is current when
        // it is queued. The other request methods do the same.
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();
        // This is null until onGrpListGetRes stores the version from a successful fetch. After
        // that, each pull sends that version back.
        String glistVer = IMSharedPreference.getInstance().getString("glist_version", null);

        GrpListGetTask grpListGetTask = new GrpListGetTask(this, uid, appType, cookie, glistVer);
        // The delay is in milliseconds. onAddGrpListRes passes 0 to refresh the list at once.
        AsyncExecutor.getInstance().postDelay(grpListGetTask, delay);
    }

    public void createGroup(ArrayList<Long> members) {
        if (PatchProxy.isSupport(new Object[]{members}, this, changeQuickRedirect, false, 4363, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{members}, this, changeQuickRedirect, false, 4363, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();

        // The members list goes to the task unchanged. Unlike addMember, zero uids are not
        // filtered here.
        GrpCreateTask grpCreateTask = new GrpCreateTask(this, myUid, appType, cookie, members);
        AsyncExecutor.getInstance().post(grpCreateTask);
    }

    public void destroyGroup(long gid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4364, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4364, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }

        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();

        GrpDestroyTask grpDestroyTask = new GrpDestroyTask(this, myUid, appType, cookie, gid);
        AsyncExecutor.getInstance().post(grpDestroyTask);
    }

    public void exitGroup(long gid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4365, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4365, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();

        GrpExitTask grpExitTask = new GrpExitTask(this, myUid, appType, cookie, gid);
        AsyncExecutor.getInstance().post(grpExitTask);
    }

    public void setGroupPermits(long gid, HashMap<String, Boolean> permits)
    {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), permits}, this, changeQuickRedirect, false, 4366, new Class[]{Long.TYPE, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), permits}, this, changeQuickRedirect, false, 4366, new Class[]{Long.TYPE, HashMap.class}, Void.TYPE);
            return;
        }

        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();

        GrpSetPermitsTask grpSetPermitsTask = new GrpSetPermitsTask(this, myUid, appType, cookie, gid, permits);
        AsyncExecutor.getInstance().post(grpSetPermitsTask);
    }

    public void queryGroupPermits(long gid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4367, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4367, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // A non-zero stamp under 10 s old skips the network, and cached permissions are reported
        // with code 0. That map is null if the permit table is absent. Example: stamp 50,000 and
        // now 58,000 give 8,000 < 10,000, so the DB answer is used; at 61,000 the fetch goes out.
        if (mQueryGPermitStamp.containsKey(gid)) {
            long stamp = mQueryGPermitStamp.get(gid);
            if (stamp != 0L && System.currentTimeMillis() - stamp < 10000) {
                HashMap<String, Boolean> permits = getGroupPermits(gid);
                mIMMgr.notifyQueryGrpPermitsRes(0, gid, permits);
                return;
            }
        }
        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();
        // Sends the per-gid version saved by the last successful fetch. It is null before any
        // fetch and after codes 10 or 15 cleared it.
        String pver = IMSharedPreference.getInstance().getString("gpermit_version_" + gid, null);

        GrpGetPermitsTask grpGetPermitsTask = new GrpGetPermitsTask(this, myUid, appType, cookie, gid, pver);
        AsyncExecutor.getInstance().post(grpGetPermitsTask);
    }

    public GInfoItem getGInfo(long gid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4368, new Class[]{Long.TYPE}, GInfoItem.class)) {
            return (GInfoItem) PatchProxy.accessDispatch(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4368, new Class[]{Long.TYPE}, GInfoItem.class);
        } else {
            // Synchronous read on the caller's thread. It returns null when DBService has no
            // group-info table.
            if (DBService.getInstance().getGInfoTable() != null) {
                return DBService.getInstance().getGInfoTable().getGInfo(gid);
            }
        }
        return null;
    }

    public void queryGInfo(long gid, boolean now) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), new Byte(now ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4369, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), new Byte(now ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4369, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The throttle runs first. Without now, a gid queried under 10 s ago is dropped here and
        // never joins a batch.
        if (!checkGInfoQueryNeed(gid, now)) {
            return;
        }
        // Holding the lock makes the empty check, the add and the task post atomic, so two
        // concurrent first callers cannot both post a task. Each accepted gid, including one
        // forced by now, gets its stamp refreshed, which restarts its 10 s window.
        synchronized (this) {
            // Only the call that finds the set empty posts a task. Later gids are added to the
            // same set instance that the pending task was given, and a new task is posted only
            // once the set is empty again.
            if (mQueryGInfoRequests.isEmpty()) {
                // 将gid加入待查询列表
                mQueryGInfoRequests.add(gid);
                // 2、延时500ms查询，收集更多的请求
                GrpInfoGetTask task = new GrpInfoGetTask(this, mIMMgr.getMyUid(), mIMMgr.getSDK().getLoginSDK().getAppid(), mIMMgr.getSDK().getLoginSDK().getCookie(), mQueryGInfoRequests);
                AsyncExecutor.getInstance().postDelay(task, QUERY_UINFO_REQUEST_INTERVAL);
            } else {
                // did not to query, just add id into request IDs
                mQueryGInfoRequests.add(gid);
            }
            // save queried time
            mQueryGInfoStamp.put(gid, System.currentTimeMillis());
        }
    }

    private boolean checkGInfoQueryNeed(long gid, boolean now) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), new Byte(now ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4370, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Long(gid), new Byte(now ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4370, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        }
        // 需要立刻查询
        if (now) {
            return true;
        }

        // A missing or zero stamp always allows the query. Example: stamp 100,000 and now 109,500
        // give 9,500 < 10,000, so the call is refused and logged; at 110,000 the difference is
        // 10,000 and the query proceeds.
        if (mQueryGInfoStamp.containsKey(gid)) {
            long stamp = mQueryGInfoStamp.get(gid);
            if (stamp != 0L && System.currentTimeMillis() - stamp < 10000) {
                IMLog.error("GInfoHelper.queryGInfo, ignore because just queried, gid=" + gid);
                return false;
            }
        }

        return true;
    }

    public void updateGInfo(long gid, String name, String info, String logo, int flags) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), name, info, logo, new Integer(flags)}, this, changeQuickRedirect, false, 4371, new Class[]{Long.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), name, info, logo, new Integer(flags)}, this, changeQuickRedirect, false, 4371, new Class[]{Long.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A gid of 0 is rejected locally with code 1 and the fields as given, without any network
        // call.
        if (gid == 0) {
            mIMMgr.notifyUpdateGInfoRes(1, gid, name, info, logo);
            return;
        }

        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();

        // onUpdateGInfoRes reads bits 1, 2 and 4 of the flags it receives to pick which fields to
        // store.
        GrpInfoSetTask grpInfoSetTask = new GrpInfoSetTask(this, myUid, appType, cookie, gid, name, info, logo, flags);
        AsyncExecutor.getInstance().post(grpInfoSetTask);
    }

    public ArrayList<GMemberInfo> getGroupMembers(long gid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4372, new Class[]{Long.TYPE}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4372, new Class[]{Long.TYPE}, ArrayList.class);
        } else {
            // onGrpMembersGetRes makes this same table call as its fallback when a successful
            // result carries no list.
            if (DBService.getInstance().getGMemberTable() != null) {
                return DBService.getInstance().getGMemberTable().getMembersFromDB(gid);
            }
        }
        return null;
    }

    public void queryGroupMembers(long gid, boolean firstLogin) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), new Byte(firstLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4373, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), new Byte(firstLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4373, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }

        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();
        // Sends the member-list version last stored, either by a full fetch in onGrpMembersGetRes
        // or by a delta notice in parseGMemberList.
        String gmlistVer = IMSharedPreference.getInstance().getString("gmlist_version_" + gid, null);

        GrpMembersGetTask grpMembersGetTask = new GrpMembersGetTask(this, myUid, appType, cookie, gid, gmlistVer);
        // With false, the task's callback flag is cleared. onGrpMembersGetRes skips
        // notifyQueryGrpMembersRes when its hasCallBack is false, and onGroupNotice always passes
        // false here.
        if (!firstLogin) {
            grpMembersGetTask.setmHasCallBack(false);
        }
        AsyncExecutor.getInstance().post(grpMembersGetTask);
    }

    public void transferGroupManager(long gid, long desUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), new Long(desUid)}, this, changeQuickRedirect, false, 4374, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), new Long(desUid)}, this, changeQuickRedirect, false, 4374, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();

        GrpManagerTransferTask task = new GrpManagerTransferTask(this, myUid, appType, cookie, gid, desUid);
        AsyncExecutor.getInstance().post(task);
    }

    public GMemberInfo getGMemberInfo(long gid, long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), new Long(uid)}, this, changeQuickRedirect, false, 4375, new Class[]{Long.TYPE, Long.TYPE}, GMemberInfo.class)) {
            return (GMemberInfo) PatchProxy.accessDispatch(new Object[]{new Long(gid), new Long(uid)}, this, changeQuickRedirect, false, 4375, new Class[]{Long.TYPE, Long.TYPE}, GMemberInfo.class);
        } else {
            if (DBService.getInstance().getGMemberTable() != null) {
                return DBService.getInstance().getGMemberTable().getMemberInfoFromDB(gid, uid);
            }
        }
        return null;
    }

    public HashMap<String, Boolean> getGroupPermits(long gid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4376, new Class[]{Long.TYPE}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4376, new Class[]{Long.TYPE}, HashMap.class);
        } else {
            if (DBService.getInstance().getGPermitTable() != null) {
                return DBService.getInstance().getGPermitTable().getGPermits(gid);
            }
        }
        return null;
    }

    public void addMember(long gid, ArrayList<Long> members) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), members}, this, changeQuickRedirect, false, 4377, new Class[]{Long.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), members}, this, changeQuickRedirect, false, 4377, new Class[]{Long.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }

        // A null list skips this block and goes to the task as is.
        if (null != members) {
            // With a long argument, members.remove(0L) boxes to Long and calls remove(Object), not
            // remove(int index).
            if (members.contains(0L)) {
                members.remove(0L);
            }

            // An empty list (possibly empty after dropping the zero uid) is reported as success
            // straight away through onGrpMemberAddRes, with no network call.
            if (members.isEmpty()) {
                onGrpMemberAddRes(0, gid, members);
                return;
            }
        }

        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();

        GrpAddMembersTask grpAddMembersTask = new GrpAddMembersTask(this, myUid, appType, cookie, gid, members);
        AsyncExecutor.getInstance().post(grpAddMembersTask);
    }

    public void delMember(long gid, ArrayList<Long> members) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), members}, this, changeQuickRedirect, false, 4378, new Class[]{Long.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid), members}, this, changeQuickRedirect, false, 4378, new Class[]{Long.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }
        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();

        GrpRemoveMembersTask grpRemoveMembersTask = new GrpRemoveMembersTask(this, myUid, appType, cookie, gid, members);
        AsyncExecutor.getInstance().post(grpRemoveMembersTask);
    }

    public void addGrpList(long gid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4379, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4379, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();
        GrpListAddTask grpListAddTask = new GrpListAddTask(this, myUid, appType, cookie, gid);
        AsyncExecutor.getInstance().post(grpListAddTask);
    }

    public void removeGrpList(long gid) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4380, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gid)}, this, changeQuickRedirect, false, 4380, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        long myUid = mIMMgr.getMyUid();
        short appType = mIMMgr.getSDK().getLoginSDK().getAppid();
        String cookie = mIMMgr.getSDK().getLoginSDK().getCookie();
        GrpListRemoveTask grpListRemoveTask = new GrpListRemoveTask(this, myUid, appType, cookie, gid);
        AsyncExecutor.getInstance().post(grpListRemoveTask);
    }

    public void onGrpListGetRes(int code, String ver, ArrayList<GListItem> groups) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), ver, groups}, this, changeQuickRedirect, false, 4381, new Class[]{Integer.TYPE, String.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), ver, groups}, this, changeQuickRedirect, false, 4381, new Class[]{Integer.TYPE, String.class, ArrayList.class}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpListGetRes, res=" + code + ", list.size=" + (groups != null ? groups.size() : 0));

        // On success, null groups end the call early: nothing is written, no version is saved and
        // IMMgr is not notified. An empty list clears the stored group list and a non-empty one
        // replaces it, and the version is saved in either case.
        if (code == 0) {
            if (groups == null) {
                return;
            } else if (groups.isEmpty()) {
                DBDeleteGrpListTask dbDeleteGrpListTask = new DBDeleteGrpListTask();
                ProtoWorker.getInstance().post(dbDeleteGrpListTask);
            } else {
                DBReplaceGrpListTask dbReplaceGrpListTask = new DBReplaceGrpListTask(groups);
                ProtoWorker.getInstance().post(dbReplaceGrpListTask);
            }
            IMSharedPreference.apply(IMSharedPreference.getInstance().putString("glist_version", ver));
        }
        // Reached on failure and on any success with a non-null list, and groups is passed on as
        // received.
        mIMMgr.onGrpListGetRes(code, groups);
    }

    public void onGrpCreateRes(int code, long gid, ArrayList<Long> members) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid), members}, this, changeQuickRedirect, false, 4382, new Class[]{Integer.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid), members}, this, changeQuickRedirect, false, 4382, new Class[]{Integer.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpCreateRes, res=" + code + ", gid=" + gid);
        // A zero gid counts as no group even with code 0. No row is created, but IMMgr still gets
        // the code and gid.
        if (code == 0 && gid != 0) {
            //增加群
            GListItem item = new GListItem();
            item.gid = gid;
            item.jts = System.currentTimeMillis();
            DBCreateGroupTask task = new DBCreateGroupTask(gid);
            ProtoWorker.getInstance().post(task);
        }
        mIMMgr.notifyCreateGroupRes(code, gid);
    }

    public void onGrpDestroyRes(int code, long gid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid)}, this, changeQuickRedirect, false, 4383, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid)}, this, changeQuickRedirect, false, 4383, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpDestroyRes, res=" + code + ", gid=" + gid);
        // The group-list lookup runs on this thread. The list removal, member wipe and info update
        // are queued on ProtoWorker in that order.
        if (code == 0 && gid != 0) {
            //在群列表中就删除
            GListItem gListItem = DBService.getInstance().getGListTable().getGListItem(gid);
            if (null != gListItem) {
                DBRemoveGroupTask task = new DBRemoveGroupTask(gid);
                ProtoWorker.getInstance().post(task);
            }
            DBDeleteGMemberByGidTask memberTask = new DBDeleteGMemberByGidTask(gid);
            ProtoWorker.getInstance().post(memberTask);
            //修改群的解散状态
            GInfoItem item = DBService.getInstance().getGInfoTable().getGInfo(gid);
            if (null != item) {
                // The cached info row is kept, not deleted. Its status and flag are overwritten
                // with these fixed values and the row is written back. onGrpMembersGetRes code 4
                // and notice type 3 use the same marking.
                item.status = 3;
                item.flag = 0x8;

                HashMap<Long, GInfoItem> map = new HashMap<>();
                map.put(item.gid, item);
                DBAddGInfoTask task = new DBAddGInfoTask(map);
                ProtoWorker.getInstance().post(task);
            }
        }
        mIMMgr.notifyDestroyGroupRes(code, gid);
    }

    public void onGrpExitRes(int code, long gid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid)}, this, changeQuickRedirect, false, 4384, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid)}, this, changeQuickRedirect, false, 4384, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpExitRes, res=" + code + ", gid=" + gid);
        // Only the own uid is removed from the member table, so the other members of the group
        // stay cached after leaving.
        if (code == 0 && gid != 0) {
            //在群列表中进行移除
            DBRemoveGroupTask task = new DBRemoveGroupTask(gid);
            ProtoWorker.getInstance().post(task);
            //在群成员中自己删除
            ArrayList<Long> members = new ArrayList<>();
            members.add(mIMMgr.getMyUid());
            DBDeleteGrpMemberTask memberTask = new DBDeleteGrpMemberTask(gid, members);
            ProtoWorker.getInstance().post(memberTask);
        }

        mIMMgr.notifyExitGroupRes(code, gid);
    }

    public void onGrpMembersGetRes(int code, long gid, String ver, boolean isFull, ArrayList<GMemberInfo> members, boolean hasCallBack) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid), ver, new Byte(isFull ? (byte) 1 : (byte) 0), members, new Byte(hasCallBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4385, new Class[]{Integer.TYPE, Long.TYPE, String.class, Boolean.TYPE, ArrayList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid), ver, new Byte(isFull ? (byte) 1 : (byte) 0), members, new Byte(hasCallBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4385, new Class[]{Integer.TYPE, Long.TYPE, String.class, Boolean.TYPE, ArrayList.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpMembersGetRes, res=" + code + ", gid=" + gid);

        switch (code) {
            case 0:
                // Only a full list is stored, and an empty full list wipes every member of the
                // gid. The version is saved only in this branch, so a partial result keeps the old
                // version.
                if (isFull && null != members) {
                    if (members.isEmpty()) {
                        DBDeleteGMemberByGidTask task = new DBDeleteGMemberByGidTask(gid);
                        ProtoWorker.getInstance().post(task);
                    } else {
                        DBReplaceGMembersTask task = new DBReplaceGMembersTask(gid, members);
                        ProtoWorker.getInstance().post(task);
                    }
                    IMSharedPreference.apply(IMSharedPreference.getInstance().putString("gmlist_version_" + gid, ver));
                }

                // With no list in the result, cached members are read from the DB so the callback
                // below still gets data. A non-null partial list is passed on without being
                // stored.
                if (null == members) {
                    members = DBService.getInstance().getGMemberTable().getMembersFromDB(gid);
                }
                break;
            // Code 4 clears the group the same way as a successful destroy: the list entry is
            // removed, all members are deleted and the info row is marked.
            case 4:
                if (DBService.getInstance().getGListTable().getGListItem(gid) != null) {
                    DBRemoveGroupTask task = new DBRemoveGroupTask(gid);
                    ProtoWorker.getInstance().post(task);
                }
                if (DBService.getInstance().getGMemberTable() != null) {
                    DBDeleteGMemberByGidTask memberTask = new DBDeleteGMemberByGidTask(gid);
                    ProtoWorker.getInstance().post(memberTask);
                }
                GInfoItem item = DBService.getInstance().getGInfoTable().getGInfo(gid);
                if (null != item) {
                    item.status = 3;
                    item.flag = 0x8;

                    HashMap<Long, GInfoItem> map = new HashMap<>();
                    map.put(gid, item);
                    DBAddGInfoTask task = new DBAddGInfoTask(map);
                    ProtoWorker.getInstance().post(task);
                }
                break;
            // Code 10 mirrors onGrpExitRes: the list entry goes, and only the own uid is removed
            // from the members. Any other code changes nothing locally.
            case 10:
                if (DBService.getInstance().getGListTable().getGListItem(gid) != null) {
                    DBRemoveGroupTask task = new DBRemoveGroupTask(gid);
                    ProtoWorker.getInstance().post(task);
                }
                if (DBService.getInstance().getGMemberTable() != null) {
                    ArrayList<Long> removeMembers = new ArrayList<>();
                    removeMembers.add(mIMMgr.getMyUid());
                    DBDeleteGrpMemberTask memberTask = new DBDeleteGrpMemberTask(gid, removeMembers);
                    ProtoWorker.getInstance().post(memberTask);
                }
                break;
        }

        // The sort works in place on the list handed to IMMgr, so a list read from the DB above is
        // sorted too. Failures pass members unsorted, and the list may be null.
        if (hasCallBack) {
            if (code == 0) {
                if (null != members && !members.isEmpty()) {
                    sortMembers(members);
                }
            }
            mIMMgr.notifyQueryGrpMembersRes(code, gid, members);
        }
    }

    private void sortMembers(ArrayList<GMemberInfo> members) {
        if (PatchProxy.isSupport(new Object[]{members}, this, changeQuickRedirect, false, 4386, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{members}, this, changeQuickRedirect, false, 4386, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // Orders members by jts, ascending. Comparing instead of subtracting avoids truncating a
        // long difference to int. Example: jts 300 against 200 returns 1, so the 200 member comes
        // first. Collections.sort is stable, so members with equal jts keep their incoming order.
        Collections.sort(members, new Comparator<GMemberInfo>() {
            @Override
            public int compare(GMemberInfo lhs, GMemberInfo rhs) {
                if (lhs.jts > rhs.jts) {
                    return 1;
                } else if (lhs.jts < rhs.jts) {
                    return -1;
                }
                return 0;
            }
        });
    }

    public void onGrpMemberAddRes(int code, long gid, ArrayList<Long> uids) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid), uids}, this, changeQuickRedirect, false, 4387, new Class[]{Integer.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid), uids}, this, changeQuickRedirect, false, 4387, new Class[]{Integer.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpMemberAddRes, res=" + code + ", gid=" + gid);

        // On success, exactly the given uids are added locally. This includes the empty list sent
        // by addMember's shortcut.
        if (code == 0) {
            DBAddGrpMemberTask dbAddGrpMemberTask = new DBAddGrpMemberTask(gid, uids);
            ProtoWorker.getInstance().post(dbAddGrpMemberTask);
        }

        mIMMgr.notifyAddGrpMemberRes(code, gid, uids);
    }

    public void onGrpMemberDeleteRes(int code, long gid, ArrayList<Long> uids) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid), uids}, this, changeQuickRedirect, false, 4388, new Class[]{Integer.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid), uids}, this, changeQuickRedirect, false, 4388, new Class[]{Integer.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpMemberDeleteRes, res=" + code + ", gid=" + gid);

        // On failure the local members stay untouched, and the code is forwarded either way.
        if (code == 0) {
            DBDeleteGrpMemberTask task = new DBDeleteGrpMemberTask(gid, uids);
            ProtoWorker.getInstance().post(task);
        }

        mIMMgr.notifyDelGrpMemberRes(code, gid, uids);
    }

    public void onGrpManagerTransferRes(int code, long gid, long desUid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid), new Long(desUid)}, this, changeQuickRedirect, false, 4389, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid), new Long(desUid)}, this, changeQuickRedirect, false, 4389, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpManagerTransferRes, res=" + code + ", gid=" + gid + ",desUid=" + desUid);

        if (code == 0) {
            // Besides desUid, the task gets the caller's own uid, which is the uid that sent the
            // transfer request.
            DBTransferGrpManagerTask task = new DBTransferGrpManagerTask(gid, desUid, mIMMgr.getMyUid());
            ProtoWorker.getInstance().post(task);
        }

        mIMMgr.notifyTransferGroupManagerRes(code, gid, desUid);
    }

    public void onGrpPermitsSetRes(int code, long gid, HashMap<String, Boolean> permits) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid), permits}, this, changeQuickRedirect, false, 4390, new Class[]{Integer.TYPE, Long.TYPE, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid), permits}, this, changeQuickRedirect, false, 4390, new Class[]{Integer.TYPE, Long.TYPE, HashMap.class}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpPermitsSetRes, res=" + code + ", gid=" + gid);

        switch (code) {
            case 0:
                // Success with a gid of 0 is rewritten to code 1 before notifying, and nothing is
                // stored.
                if (gid != 0) {
                    DBSetGrpPermitTask task = new DBSetGrpPermitTask(gid, permits);
                    ProtoWorker.getInstance().post(task);
                } else {
                    code = 1;
                }
                break;
            // Code 15 drops all stored permissions of the gid instead of keeping the old set.
            case 15:
                if (gid != 0) {
                    DBDeleteGrpPermitTask task = new DBDeleteGrpPermitTask(gid);
                    ProtoWorker.getInstance().post(task);
                }
                break;
        }
        mIMMgr.notifySetGrpPermitsRes(code, gid, permits);
    }

    public void onGrpPermitsGetRes(int code, long gid, HashMap<String, Boolean> permits, String ver) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid), permits, ver}, this, changeQuickRedirect, false, 4391, new Class[]{Integer.TYPE, Long.TYPE, HashMap.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid), permits, ver}, this, changeQuickRedirect, false, 4391, new Class[]{Integer.TYPE, Long.TYPE, HashMap.class, String.class}, Void.TYPE);
            return;
        }
        IMLog.log("GInfoHelper.onGrpPermitsGetRes, res=" + code + ", gid=" + gid);
        switch (code) {
            case 0:
                // A null map on success reuses the cached permissions and leaves the version
                // alone. An empty map deletes them and a non-empty one replaces them, and the new
                // version is saved in both of those cases.
                if (permits == null) {
                    permits = DBService.getInstance().getGPermitTable().getGPermits(gid);
                } else {
                    if (permits.isEmpty()) {
                        DBDeleteGrpPermitTask task = new DBDeleteGrpPermitTask(gid);
                        ProtoWorker.getInstance().post(task);
                    } else {
                        DBSetGrpPermitTask task = new DBSetGrpPermitTask(gid, permits);
                        ProtoWorker.getInstance().post(task);
                    }
                    IMSharedPreference.apply(IMSharedPreference.getInstance().putString("gpermit_version_" + gid, ver));
                }
                // The stamp is refreshed in both branches, which starts the 10 s window that
                // queryGroupPermits checks.
                mQueryGPermitStamp.put(gid, System.currentTimeMillis());
                break;
            // Codes 10 and 15 wipe the permissions, the version and the stamp. The next query then
            // sends a null version and is not served from cache.
            case 10:
            case 15:
                DBDeleteGrpPermitTask task = new DBDeleteGrpPermitTask(gid);
                ProtoWorker.getInstance().post(task);

                IMSharedPreference.apply(IMSharedPreference.getInstance().putString("gpermit_version_" + gid, null));
                mQueryGPermitStamp.remove(gid);
                break;
        }
        mIMMgr.notifyQueryGrpPermitsRes(code, gid, permits);
    }

    public void onGInfoGetRes(int code, HashMap<Long, GInfoItem> groups) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), groups}, this, changeQuickRedirect, false, 4392, new Class[]{Integer.TYPE, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), groups}, this, changeQuickRedirect, false, 4392, new Class[]{Integer.TYPE, HashMap.class}, Void.TYPE);
            return;
        }
        // A null map with code 0 still notifies but writes nothing.
        if (code == 0 && groups != null) {
            DBAddGInfoTask task = new DBAddGInfoTask(groups);
            ProtoWorker.getInstance().post(task);
        }
        mIMMgr.notifyQueryGInfoRes(code, groups);
    }

    public void onAddGrpListRes(int code, long gid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid)}, this, changeQuickRedirect, false, 4393, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid)}, this, changeQuickRedirect, false, 4393, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The full list pull and the single-gid insert are both queued. Success is reported as 0
        // without waiting for either of them.
        if (code == 0 && gid != 0) {
            pullGrpList(mIMMgr.getMyUid(), 0);//将群拉到DB中
            DBAddGrpListTask task = new DBAddGrpListTask(gid);//将群真实加入到再群列表中
            ProtoWorker.getInstance().post(task);
            mIMMgr.notifyAddGrpListRes(0, gid);
        } else {
            mIMMgr.notifyAddGrpListRes(code, gid);
        }
    }

    public void onRemoveGrpListRes(int code, long gid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid)}, this, changeQuickRedirect, false, 4394, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid)}, this, changeQuickRedirect, false, 4394, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // On success no notify is sent from here; the DB task is given mIMMgr instead. A zero gid
        // is reported with its code and causes no DB change.
        if (code == 0 && gid != 0) {
            DBRemoveGrpListTask task = new DBRemoveGrpListTask(mIMMgr, gid);//将群从群列表中清除，不用拉所有的群了
            ProtoWorker.getInstance().post(task);
        } else {
            mIMMgr.notifyRemoveGrpListRes(code, gid);
        }
    }

    public void onUpdateGInfoRes(int code, final long gid, String name, String info, String logo, int flags) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), new Long(gid), name, info, logo, new Integer(flags)}, this, changeQuickRedirect, false, 4395, new Class[]{Integer.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), new Long(gid), name, info, logo, new Integer(flags)}, this, changeQuickRedirect, false, 4395, new Class[]{Integer.TYPE, Long.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Failures are forwarded unchanged. With no group-info table, the method returns without
        // notifying at all.
        if (code != 0) {
            mIMMgr.notifyUpdateGInfoRes(code, gid, name, info, logo);
            return;
        }

        if (DBService.getInstance().getGInfoTable() == null) {
            return;
        }

        GInfoItem dbItem = DBService.getInstance().getGInfoTable().getGInfo(gid);
        // Without a cached row nothing is written, but IMMgr is still told of success.
        if (dbItem != null) {
            // 1: 群名称, 2: 群简介, 4: 群头像
            if ((flags & 1) != 0) {
                dbItem.name = name;
                //同时更新群列表中本地群的群名称
                GListItem gListItem = DBService.getInstance().getGListTable().getGListItem(gid);
                if (null != gListItem) {
                    gListItem.name = dbItem.name;
                    DBAddGrpListTask task = new DBAddGrpListTask(gid, gListItem);
                    // The list update goes to ProtoLPWorker, while the info row below goes to
                    // ProtoWorker.
                    ProtoLPWorker.getInstance().post(task);
                }
            }
            if ((flags & 2) != 0) {
                dbItem.info = info;
            }
            if ((flags & 4) != 0) {
                dbItem.avatarUrl = logo;
            }
            dbItem.flag = flags;

            HashMap<Long, GInfoItem> items = new HashMap<>();
            items.put(dbItem.gid, dbItem);
            DBAddGInfoTask task = new DBAddGInfoTask(items);
            ProtoWorker.getInstance().post(task);
        }
        mIMMgr.notifyUpdateGInfoRes(code, gid, name, info, logo);
    }

    public void onGroupNotice(PIMGroupNotice groupNotice) {
        if (PatchProxy.isSupport(new Object[]{groupNotice}, this, changeQuickRedirect, false, 4396, new Class[]{PIMGroupNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupNotice}, this, changeQuickRedirect, false, 4396, new Class[]{PIMGroupNotice.class}, Void.TYPE);
            return;
        }
        // A null notice returns without notifying. Every other notice reaches notifyGrpNoticeRes
        // at the end, even one of unknown type or with JSON that fails to parse.
        if (null == groupNotice) {
            return;
        }

        long gid = groupNotice.getToGuid();
        int type = groupNotice.getType();
        String notice = groupNotice.getData();

        // A JSONException from any parser is logged and swallowed. Anything queued before the
        // failure stays queued.
        try {
            switch (type) {
                // Type 1 applies only when the group info is cached. parseUpdateGInfoNotice
                // changes that cached object in place before it is written back.
                case 1: {
                    // 群信息更新
                    GInfoItem dbItem = DBService.getInstance().getGInfoTable().getGInfo(gid);
                    if (dbItem != null) {
                        boolean nameChanged = parseUpdateGInfoNotice(notice, dbItem);
                        // 更新数据库
                        HashMap<Long, GInfoItem> items = new HashMap<>();
                        items.put(gid, dbItem);
                        DBAddGInfoTask task = new DBAddGInfoTask(items);
                        ProtoLPWorker.getInstance().post(task);

                        if (nameChanged) {
                            IMLog.log("GIM_GINFO_UPDATE.GListUpdate,name=" + dbItem.name);
                            //同步更新群列表中的群名称
                            GListItem gListItem = DBService.getInstance().getGListTable().getGListItem(gid);
                            if (null != gListItem) {
                                gListItem.name = dbItem.name;
                                DBAddGrpListTask task1 = new DBAddGrpListTask(gid, gListItem);
                                ProtoLPWorker.getInstance().post(task1);
                            }
                        }
                    }
                    break;
                }
                // Type 2 refetches members in the background, with no result callback.
                case 2:
                    // 查询群成员列表
                    queryGroupMembers(gid, false);
                    break;
                // Type 3 does the same cleanup as a successful destroy, but the member and list
                // work goes to ProtoLPWorker here.
                case 3: {
                    // 群解散：删除群成员
                    DBDeleteGMemberByGidTask memberTask = new DBDeleteGMemberByGidTask(gid);
                    ProtoLPWorker.getInstance().post(memberTask);
                    //从群列表中删除该群，并标记群信息为已解散
                    if (DBService.getInstance().getGListTable().getGListItem(gid) != null) {
                        DBRemoveGroupTask task = new DBRemoveGroupTask(gid);
                        ProtoLPWorker.getInstance().post(task);
                    }
                    GInfoItem item = DBService.getInstance().getGInfoTable().getGInfo(gid);
                    if (null != item) {
                        item.status = 3;
                        item.flag = 0x8;

                        HashMap<Long, GInfoItem> items = new HashMap<>();
                        items.put(gid, item);
                        DBAddGInfoTask task = new DBAddGInfoTask(items);
                        ProtoWorker.getInstance().post(task);
                    }
                }
                break;
                // Type 4 adds members and type 5 removes them. If the notice's versionBefore
                // equals the stored version, the uids in ul are applied as a delta and the version
                // moves to versionAfter; otherwise the whole list is refetched.
                // shouldQueryGMemberList must run before parseGMemberList, which overwrites the
                // stored version. Either way, group info is refetched with now = true, which skips
                // the 10 s throttle.
                case 4: {
                    // 查询群成员列表
                    if (shouldQueryGMemberList(notice, gid)) {
                        queryGroupMembers(gid, false);
                    } else {
                        DBAddGrpMemberTask task2 = new DBAddGrpMemberTask(gid, parseGMemberList(notice, gid));
                        ProtoLPWorker.getInstance().post(task2);
                    }
                    // 查询群信息
                    queryGInfo(gid, true);
                    break;
                }
                // Uses the same version check as type 4, but deletes the parsed uids instead of
                // adding them.
                case 5: {
                    // 查询群成员列表，并自适应
                    if (shouldQueryGMemberList(notice, gid)) {
                        queryGroupMembers(gid, false);
                    } else {
                        DBDeleteGrpMemberTask task3 = new DBDeleteGrpMemberTask(gid, parseGMemberList(notice, gid));
                        ProtoLPWorker.getInstance().post(task3);
                    }
                    // 查询群信息
                    queryGInfo(gid, true);
                    break;
                }
                // Type 6 hands the role map from parseUpdateGMemberRole straight to the DB task. A
                // role missing from the notice is simply an absent key.
                case 6: {
                    DBUpdateGMemberRoleTask updateGMemberRoleTask = new DBUpdateGMemberRoleTask(gid, parseUpdateGMemberRole(notice));
                    ProtoLPWorker.getInstance().post(updateGMemberRoleTask);
                    break;
                }
            }
        } catch (JSONException e) {
            IMLog.log("GInfoHelper.onGroupNotice,e=" + e.getMessage());
        }
        mIMMgr.notifyGrpNoticeRes(gid, type, notice);
    }

    private boolean parseUpdateGInfoNotice(final String notice, final GInfoItem dbItem) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{notice, dbItem}, this, changeQuickRedirect, false, 4397, new Class[]{String.class, GInfoItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notice, dbItem}, this, changeQuickRedirect, false, 4397, new Class[]{String.class, GInfoItem.class}, Boolean.TYPE);
        }
        // Only keys present in the notice are copied, and each ORs its bit into the existing flag.
        // Example: flag 0 and {"name":"A","uts":9} set name and uts, make the flag 0x21 and return
        // true. A notice with only info returns false. A malformed notice throws from the
        // JSONObject constructor before dbItem is touched.
        boolean nameChanged = false;
        JSONObject object = new JSONObject(notice);
        if (object.has("name")) {
            dbItem.name = object.getString("name");
            dbItem.flag |= 1;
            nameChanged = true;
        }
        if (object.has("info")) {
            dbItem.info = object.getString("info");
            dbItem.flag |= 2;
        }
        if (object.has("uts")) {
            dbItem.uts = object.getLong("uts");
            dbItem.flag |= 0x20;
        }
        return nameChanged;
    }

    private boolean shouldQueryGMemberList(final String notice, final long gid) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{notice, new Long(gid)}, this, changeQuickRedirect, false, 4398, new Class[]{String.class, Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notice, new Long(gid)}, this, changeQuickRedirect, false, 4398, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        }
        boolean query = false;
        JSONObjectWrapper object = new JSONObjectWrapper(notice);
        String verBefore = object.getString("versionBefore");
        // The comparison uses equals on versionBefore. A stored null (no version yet) never
        // matches and forces a full query. Example: versionBefore "v7" against stored "v7" gives
        // false and the delta is applied; stored "v6" gives true.
        String verCurrent = IMSharedPreference.getInstance().getString("gmlist_version_" + gid, null);
        if (!verBefore.equals(verCurrent)) // 需要查询
        {
            query = true;
        }
        return query;
    }

    private ArrayList<Long> parseGMemberList(final String notice, final long gid) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{notice, new Long(gid)}, this, changeQuickRedirect, false, 4399, new Class[]{String.class, Long.TYPE}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{notice, new Long(gid)}, this, changeQuickRedirect, false, 4399, new Class[]{String.class, Long.TYPE}, ArrayList.class);
        }
        // Zero uids are skipped. The stored version is set to versionAfter even when ul is missing
        // or empty, so the next delta notice is checked against it.
        ArrayList<Long> members = new ArrayList<Long>();
        JSONObjectWrapper object = new JSONObjectWrapper(notice);
        String verAfter = object.getString("versionAfter");
        JSONArray uidList = object.getJsonArray("ul");
        if (uidList != null && uidList.length() > 0) {
            for (int i = 0; i < uidList.length(); ++i) {
                long uid = uidList.getLong(i);
                if (uid != 0) {
                    members.add(uid);
                }
            }
            IMLog.log("GInfoHelper.parseGMemberList,e=" + uidList.toString());
        }
        // update query version
        IMSharedPreference.apply(IMSharedPreference.getInstance().putString("gmlist_version_" + gid, verAfter));
        return members;
    }

    private HashMap<String, ArrayList<Long>> parseUpdateGMemberRole(final String notice) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{notice}, this, changeQuickRedirect, false, 4400, new Class[]{String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{notice}, this, changeQuickRedirect, false, 4400, new Class[]{String.class}, HashMap.class);
        }
        // Reads up to three role keys, and a role enters the map only when its array is present
        // and non-empty. Example: {"moderator":[11,12],"participant":[]} gives {moderator=[11,
        // 12]}. Unlike parseGMemberList, zero uids are kept. A non-numeric entry makes getLong
        // throw a JSONException, which reaches onGroupNotice.
        HashMap<String, ArrayList<Long>> roleUids = new HashMap<>();
        JSONObject object = new JSONObject(notice);
        if (object.has("moderator")) {
            JSONArray uidList = object.getJSONArray("moderator");
            if (uidList.length() > 0) {
                ArrayList<Long> uids = new ArrayList<Long>();
                for (int i = 0; i < uidList.length(); ++i) {
                    uids.add(uidList.getLong(i));
                }
                roleUids.put("moderator", uids);
            }
        }
        if (object.has("participant")) {
            JSONArray uidList = object.getJSONArray("participant");
            if (uidList.length() > 0) {
                ArrayList<Long> uids = new ArrayList<Long>();
                for (int i = 0; i < uidList.length(); ++i) {
                    uids.add(uidList.getLong(i));
                }
                roleUids.put("participant", uids);
            }
        }
        if (object.has("employee")) {
            JSONArray uidList = object.getJSONArray("employee");
            if (uidList.length() > 0) {
                ArrayList<Long> uids = new ArrayList<Long>();
                for (int i = 0; i < uidList.length(); ++i) {
                    uids.add(uidList.getLong(i));
                }
                roleUids.put("employee", uids);
            }
        }
        return roleUids;
    }
}
