/*
 * Picks a process for each mini-app launch and keeps the main process's IPC links to those
 * processes. obtainTargetPage and obtainTargetPageForMiniProcess ask MCProcessPool for a process
 * already running the app, or else the next one. setupConnection then binds an MCIPCConnection to
 * that process's service and files it by app id in mProcessConnections, where the sendToMini
 * methods look it up later. Static helpers read ActivityManager's running-process list and tell
 * the main process from mini-app processes by name and suffix. init should run first, because
 * mContext is used for binding and pool queries. Most methods first let PatchProxy dispatch to a
 * patched body and return its result instead.
 */
package com.meituan.doraemon.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.doraemon.monitor.MCMetricsData;
import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.meituan.doraemon.process.ipc.IIPCEventHandler;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.meituan.doraemon.process.ipc.MCIPCBaseService;
import com.meituan.doraemon.process.ipc.MCIPCConnection;
import com.meituan.doraemon.utils.MCHornConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton reached through getInstance; the static helpers need only a Context and
 * work without init.
 */
public class MCProcessManager {

    private static final String TAG = "MCProcessManager";
    /**
     * getProcessSuffix returns PROCESS_MAIN for the process whose name equals the package name.
     * Each of the five miniapp suffixes is exactly nine characters long, and getProcessSuffix
     * relies on that length.
     */
    public static final String PROCESS_MAIN = ":main";
    public static final String PROCESS_SUFFIX1 = ":miniapp1";
    public static final String PROCESS_SUFFIX2 = ":miniapp2";
    public static final String PROCESS_SUFFIX3 = ":miniapp3";
    public static final String PROCESS_SUFFIX4 = ":miniapp4";
    public static final String PROCESS_SUFFIX5 = ":miniapp5";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before construction has finished.
     */
    private static volatile MCProcessManager mInstance;

    private Context mContext;

    /**
     * Keyed by mini-app id. A later setupConnection for the same id replaces the earlier entry, so
     * at most one connection is held per id.
     */
    private Map<String, MCIPCConnection> mProcessConnections;

    private IProcessLifeCycle mProcessListener;

    private List<IIPCEventHandler> mEventSyncHandlers;

    private List<IIPCEventHandler> mEventHandlers;

    /**
     * Built and bound on first use by getMiniProcessConnetion, then reused by every later call.
     */
    private MCIPCConnection mMiniProcessConnection;

    /**
     * Only written and read through setLastMiniAppId and getLastMiniAppId; nothing else in this
     * class touches it.
     */
    private String lastMiniAppId;

    public static MCProcessManager getInstance() {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "61ed4c865087aee8c14e5d614a018a6c", 4611686018427387904L)) {
            return (MCProcessManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "61ed4c865087aee8c14e5d614a018a6c");
        }
        // Double-checked locking: the unsynchronized test avoids taking the class lock once the
        // instance exists, and the inner test stops two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (MCProcessManager.class) {
                if (mInstance == null) {
                    mInstance = new MCProcessManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The collections are created only on the unpatched path. Because the constructor is public,
     * other instances can exist, each with its own maps and lists.
     */
    public MCProcessManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85c31da40303c0b99682da9a65726c9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85c31da40303c0b99682da9a65726c9b");
        } else {
            mProcessConnections = new HashMap<>();
            mEventSyncHandlers = new ArrayList<>();
            mEventHandlers = new ArrayList<>();
        }
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "33d07dbe155a99214133cec26c62b4e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "33d07dbe155a99214133cec26c62b4e9");
            return;
        }
        // Needed later by setupConnection and getMiniProcessConnetion for binding;
        // findMiniProcessRunning returns null while it is unset.
        mContext = context;
        MCProcessPool.getInstance().init(context);
        // A listener already given through setProcessLifeCycleListener is kept; the default is
        // installed only when none is set.
        if (mProcessListener == null) {
            mProcessListener = new DefaultProcessLifeCycle();
        }
    }


    /**
     * 小程序主动启动
     * 启动新进程进行启动
     * @param  miniAppId
     * @return page
     */
    public Class obtainTargetPage(String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "74737b0dc0d695b2f36a7d07d88897d0", 4611686018427387904L)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "74737b0dc0d695b2f36a7d07d88897d0");
        }

        // A null or empty id returns null before any metric is sent.
        if (TextUtils.isEmpty(miniAppId)) {
            return null;
        }

        // The total counter is tagged with the multi-process flag and sent before the branch, so
        // single-process launches are counted too.
        MCMetricsData.obtain().addValue("MC_PROCESS_TOTAL", 1).setMiniAppKey(miniAppId).addTag("MC_PROCESS_MODE", String.valueOf(MCHornConfig.getInstance().isMulProcess())).send();

        // With multi-process mode off, the in-process UI class is returned and the pool and
        // connections are left untouched.
        if(!MCHornConfig.getInstance().isMulProcess()) {
            return MCMiniAppBaseUI.MCMiniAppUI.class;
        }

        MCMetricsData.obtain().addValue("MC_PROCESS_CLICK", 1).setMiniAppKey(miniAppId).send();

        // A process already running this app is reused and counted as MC_PROCESS_RUNNING.
        // Otherwise next asks the pool for one, and a null from next ends in a null return.
        MCProcessInfo mpi = MCProcessPool.getInstance().isRunning(miniAppId);
        if (mpi == null) {
            mpi = MCProcessPool.getInstance().next(miniAppId);
        } else {
            MCMetricsData.obtain().addValue("MC_PROCESS_RUNNING", 1).setMiniAppKey(miniAppId).send();
        }
        // The connection is rebuilt on every launch, even for an already-running process,
        // replacing the stored one.
        if (mpi != null) {
            setupConnection(miniAppId, mpi);
            return mpi.getProcessUI();
        }

        return null;
    }

    /**
     * 小程序主动启动
     * 启动新进程进行启动
     * @param miniAppId
     * @return 进程名
     */
    public String obtainTargetPageForMiniProcess(String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "811e70b282b1049f0f077cab1aaee168", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "811e70b282b1049f0f077cab1aaee168");
        }

        if (TextUtils.isEmpty(miniAppId)) {
            return null;
        }

        // Same selection as obtainTargetPage, but without the multi-process check or the total and
        // click counters; it returns the chosen process's name instead of its UI class.
        MCProcessInfo mpi = MCProcessPool.getInstance().isRunning(miniAppId);
        if (mpi == null) {
            mpi = MCProcessPool.getInstance().next(miniAppId);
        } else {
            MCMetricsData.obtain().addValue("MC_PROCESS_RUNNING", 1).setMiniAppKey(miniAppId).send();
        }
        if (mpi != null) {
            setupConnection(miniAppId, mpi);
            return mpi.getProcessName();
        }

        return null;
    }

    /**
     * 判断当前进程是否小程序进程
     * @param context
     * @return 是否小程序进程
     */
    public static boolean isMiniAppProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "10461135f1afa9ad0538960b460e7472", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "10461135f1afa9ad0538960b460e7472");
        }

        // The result is true only when the current process name ends in one of the five miniapp
        // suffixes. The main process yields ":main" and an unknown name yields "", and both give
        // false.
        int pid = android.os.Process.myPid();
        String processName = getProcessNameByPID(context, pid);
        if(TextUtils.isEmpty(processName)) {
            return false;
        }
        String subProcessName = getProcessSuffix(context, processName);
        if(TextUtils.isEmpty(subProcessName)) {
            return false;
        }
        return !subProcessName.equals(PROCESS_MAIN);
    }

    /**
     * 判断是否主进程
     * @param context
     * @return 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e658b3abf948d45c428c53a319eafc2d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e658b3abf948d45c428c53a319eafc2d");
        }
        // With no ActivityManager or no process list, the answer is false rather than an
        // exception.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            //ActivityManager实测情况可能出现返回空的情况，导致可控异常
            return false;
        }
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // Both the pid and the name must match: the current process counts as main only if its
        // list entry carries exactly the package name.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前进程后缀
     * @param context
     * @param processName
     * @return 进程后缀
     */
    public static String getProcessSuffix(Context context, String processName) {
        if (PatchProxy.isSupport(new Object[]{context, processName}, null, changeQuickRedirect, true, "0cc6dc69d82eddfd1c77033725d8324d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, processName}, null, changeQuickRedirect, true, "0cc6dc69d82eddfd1c77033725d8324d");
        }

        if (TextUtils.isEmpty(processName)) {
            return "";
        }
        // The process named exactly like the package, e.g. "a.b" for package "a.b", maps to
        // ":main".
        if (processName.equals(context.getPackageName())) {
            return PROCESS_MAIN;
        }
        // The tail is taken from the end at the fixed suffix length of nine. Example:
        // "a.b:miniapp3" has length 12, so index is 3 and the tail is ":miniapp3".
        int index = processName.length() - 9;
        // A name shorter than nine characters cannot carry a suffix; returning "" here keeps
        // substring from throwing on a negative index.
        if(index < 0) {
            return "";
        }
        String subProcessName = processName.substring(index);
        boolean isValidSubProcessName = false;
        // Only the five known tails pass through; any other nine-character tail yields "".
        switch (subProcessName) {
            case PROCESS_SUFFIX1:
            case PROCESS_SUFFIX2:
            case PROCESS_SUFFIX3:
            case PROCESS_SUFFIX4:
            case PROCESS_SUFFIX5:
                isValidSubProcessName = true;
                break;
            default:
                isValidSubProcessName = false;
                break;
        }

        return isValidSubProcessName ? subProcessName : "";
    }

    /**
     * 通过PID获取进程名
     */
    public static String getProcessNameByPID(Context context, int pid) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(pid)}, null, changeQuickRedirect, true, "ff924018187b4722c4643c2077e0a318", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(pid)}, null, changeQuickRedirect, true, "ff924018187b4722c4643c2077e0a318");
        }
        // Null means unknown: the manager or the list is missing, or no entry has that pid.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            //ActivityManager实测情况可能出现返回空的情况，导致可控异常
            return null;
        }

        // The first entry with a matching pid supplies the name.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 通过进程名获取进程PID
     */
    public static int getPIDbyProcessName(Context context, String pName) {
        if (PatchProxy.isSupport(new Object[]{context, pName}, null, changeQuickRedirect, true, "23f475fedf9138aeeadf0f177481e1b7", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, pName}, null, changeQuickRedirect, true, "23f475fedf9138aeeadf0f177481e1b7");
        }
        // Zero is the not-found value for every failure path, since no real app process is
        // expected to report pid 0.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return 0;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            //ActivityManager实测情况可能出现返回空的情况，导致可控异常
            return 0;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            // equals is called on the entry's name, so a null pName simply matches nothing.
            if (processInfo.processName.equals(pName)) {
                return processInfo.pid;
            }
        }
        return 0;
    }

    /**
     * 获取当前进程后缀
     * @param context
     * @return 进程后缀
     */
    public static String getCurrentProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "fb344776e71526dda1780134189a87ba", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "fb344776e71526dda1780134189a87ba");
        }

        // This returns the suffix (":main", ":miniappN" or ""), not the full process name, and
        // returns "" when the name cannot be resolved.
        int pid = android.os.Process.myPid();
        String processName = getProcessNameByPID(context, pid);
        if(TextUtils.isEmpty(processName)) {
            return "";
        }
        return getProcessSuffix(context, processName);
    }

    public void setProcessLifeCycleListener(IProcessLifeCycle listener) {
        // Replaces whatever init installed. init leaves a non-null listener alone, so a listener
        // set before or after init stays in place.
        mProcessListener = listener;
    }

    public IProcessLifeCycle getProcessLifeCycleListener() {
        return mProcessListener;
    }

    /**
     * 主进程发送给小程序进程消息
     */
    public void sendToMini(String miniAppId, final String id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, id, args}, this, changeQuickRedirect, false, "450603d0b0daed9f9ddc67e7f2b0aa79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, id, args}, this, changeQuickRedirect, false, "450603d0b0daed9f9ddc67e7f2b0aa79");
            return;
        }
        // With no stored connection for the id, for instance before a launch or after
        // removeConnection, the message is dropped silently.
        if (mProcessConnections.get(miniAppId) == null) {
            return;
        }
        mProcessConnections.get(miniAppId).send(id, miniAppId, args);
    }

    /**
     * 主进程发送给小程序进程消息（异步）
     */
    public void sendToMiniAsync(String miniAppId, final String id, Bundle args, IIPCCallback callback) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, id, args, callback}, this, changeQuickRedirect, false, "dfb1d152edeaa4c1430d07b345961ed4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, id, args, callback}, this, changeQuickRedirect, false, "dfb1d152edeaa4c1430d07b345961ed4");
            return;
        }
        // With no connection, the callback is never called, so callers cannot rely on it firing.
        if (mProcessConnections.get(miniAppId) == null) {
            return;
        }
        mProcessConnections.get(miniAppId).send(id, miniAppId, args, callback);
    }

    /**
     * 主进程发送给小程序进程消息（同步）
     */
    public IPCResult sendToMiniSync(String miniAppId, final String id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, id, args}, this, changeQuickRedirect, false, "beab4b75bc790cb1c84b62ae74953642", 4611686018427387904L)) {
            return (IPCResult) PatchProxy.accessDispatch(new Object[]{miniAppId, id, args}, this, changeQuickRedirect, false, "beab4b75bc790cb1c84b62ae74953642");
        }
        // Null tells the caller that no connection exists, as distinct from whatever result
        // sendSync produces.
        if (mProcessConnections.get(miniAppId) == null) {
            return null;
        }
        return mProcessConnections.get(miniAppId).sendSync(id, miniAppId, args);
    }

    public void findAndKillMini() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf5493b4fcc85da458c33075234a2f80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf5493b4fcc85da458c33075234a2f80");
        } else {
            // Delegates entirely to the pool, which holds the process bookkeeping.
            MCProcessPool.getInstance().findAndKillMini();
        }
    }

    public List<MCProcessInfo> findMiniProcessRunning() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "729a0846f8741a8961d8490753d08d5a", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "729a0846f8741a8961d8490753d08d5a");
        } else if (mContext == null) {
            return null;
        } else {
            return MCProcessPool.getInstance().findMiniProcessRunning(mContext);
        }
    }

    public void setupConnection(String miniAppId, MCProcessInfo info) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, info}, this, changeQuickRedirect, false, "13db6699a6d6655b7f8e0697600d9ae7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, info}, this, changeQuickRedirect, false, "13db6699a6d6655b7f8e0697600d9ae7");
        } else {
            // A fresh connection is built on each call and bound with mContext, so init must have
            // run. The put then replaces any earlier entry for the id.
            MCIPCConnection connection = new MCIPCConnection();
            connection.bind(mContext, miniAppId, info.getProcessService());
            mProcessConnections.put(miniAppId, connection);
        }
    }

    public void removeConnection(String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "660f34570f3c012329654f36ed6e0cb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "660f34570f3c012329654f36ed6e0cb3");
        } else {
            // Only the map entry is dropped; later sends for this id become no-ops or return null.
            mProcessConnections.remove(miniAppId);
        }
    }

    /**
     * 判断主进程是否启动
     * @param context
     * @return 主进程是否启动
     */
    public static boolean isMainProcessExist(Context context) {
        // Unlike isMainProcess, this ignores pids and matches any running process named like the
        // package, so it also works when called from a mini-app process.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "250ad85e041df715ac4beb6bf3046f84", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "250ad85e041df715ac4beb6bf3046f84");
        }
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            //ActivityManager实测情况可能出现返回空的情况，导致可控异常
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public String getLastMiniAppId() {
        return lastMiniAppId;
    }

    public void setLastMiniAppId(String miniAppId) {
        this.lastMiniAppId = miniAppId;
    }

    /**
     * 判断某个小程序进程是否存活
     * @param context
     * @param miniAppId
     * @return 某个小程序进程是否存活
     */
    public static boolean isProcessAlive(Context context, String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{context, miniAppId}, null, changeQuickRedirect, true, "16bc311baa007114baf756bc6d5b365c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, miniAppId}, null, changeQuickRedirect, true, "16bc311baa007114baf756bc6d5b365c");
        }
        if (TextUtils.isEmpty(miniAppId)) {
            return false;
        }

        // The process name is looked up in the pool by app id and then compared with every running
        // process name.
        String processName = MCProcessPool.getInstance().getProcessNameByService(miniAppId);
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            //ActivityManager实测情况可能出现返回空的情况，导致可控异常
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.processName.equals(processName)) {
                return true;
            }
        }

        return false;
    }

    public MCIPCConnection getMiniProcessConnetion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "748ab3e3e62d3b1861c34ae6e283ec28", 4611686018427387904L)) {
            return (MCIPCConnection) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "748ab3e3e62d3b1861c34ae6e283ec28");
        } else {
            // Bound once, to the base IPC service class rather than to a per-app service; later
            // calls return the same object.
            if (mMiniProcessConnection == null) {
                mMiniProcessConnection = new MCIPCConnection();
                mMiniProcessConnection.bind(mContext, MCIPCBaseService.MCIPCService.class);
            }
            return mMiniProcessConnection;
        }
    }

    /**
     * Returns the live list itself, so callers see handlers added later. The lock covers only this
     * read.
     */
    public synchronized List<IIPCEventHandler> getEventSyncHandlers() {
        return mEventSyncHandlers;
    }

    public synchronized void addEventSyncHandler(final IIPCEventHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "c612079787fa4f9ccf311e01ae2f9d9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "c612079787fa4f9ccf311e01ae2f9d9f");
            return;
        }
        if (handler == null) {
            return;
        }

        // Null handlers and handlers already present (by equals) are ignored, so each handler
        // appears at most once.
        if (!mEventSyncHandlers.contains(handler)) {
            mEventSyncHandlers.add(handler);
        }
    }


    /**
     * Returns the live asynchronous-handler list, kept apart from the sync list; the same rules as
     * the sync list apply.
     */
    public synchronized List<IIPCEventHandler> getEventHandlers() {
        return mEventHandlers;
    }

    public synchronized void addEventHandler(final IIPCEventHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "5c08641d336fd55ba05146fec79e018a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "5c08641d336fd55ba05146fec79e018a");
            return;
        }
        if (handler == null) {
            return;
        }

        // Duplicate check as for sync handlers; the two lists are independent, so one handler may
        // be registered in both.
        if (!mEventHandlers.contains(handler)) {
            mEventHandlers.add(handler);
        }
    }

    /**
     * Single-method callback that receives a response as a plain string.
     */
    public interface IConnectionCallback {
        void onResponse(String message);
    }

}
