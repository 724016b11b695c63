/*
 * Decides whether mobile data is currently free for the user's SIM and reports the answer to
 * callers as a boolean. A single shared instance merges overlapping check() calls into one store
 * query: callers wait in a set, and the internal callback empties that set and answers each
 * waiter. init() must run first to create the store, the receiver and the internal callback, and
 * to subscribe to network changes so that switching to mobile starts a query. The class also shows
 * a dialog asking for phone-state permission, remembering a refusal in shared preferences, and
 * shows a snackbar that can be limited to one appearance.
 */
package com.dianping.videoview.utils.cellularfree;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.dianping.videoview.base.IMVideoEnvironment;
import com.dianping.videoview.utils.Log;
import com.dianping.videoview.utils.SpHelper;
import com.dianping.videoview.utils.WifiStatusMonitor;
import com.dianping.videoview.widget.alertdialog.SupportAlertDialog;
import com.sankuai.meituan.merchant.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PermissionHelper5;
import unnamed.SnackbarBuilder;

public class CellularFreeHelper implements WifiStatusMonitor.WifiStatusChangedListener {
    public static final String TAG = CellularFreeHelper.class.getSimpleName();

    public static final String RECEIVER_FILTER = "com.dianping.chinaunicom.freeusage";
    public static final int TOAST_TYPE_MULTI = 1;
    public static final int TOAST_TYPE_ONCE = 2;

    /**
     * True while a store query is in flight. check() then only adds its callback to the waiters.
     * The internal callback resets it.
     */
    public boolean mIsCheckPending;
    public AtomicBoolean isInit;
    /**
     * Set only after the dialog is actually shown, and cleared when the user declines in either
     * the dialog or the system prompt. While true, requestPermission() will not build a second
     * dialog.
     */
    public boolean mDialogShowing;

    public CellularFreeQuery mQuery;
    public Set<CheckFreeCallBack> mPendingCallbacks;

    public CellularFreeHelper() {
        // The constructor starts in multi-show mode. init() later switches to single-show mode.
        currentToastType = TOAST_TYPE_MULTI;
        toastShowCount = 0;
        isInit = new AtomicBoolean(false);
    }

    public InternalCallback internalCallback;

    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    public static CellularFreeHelper instance = new CellularFreeHelper();

    public static CellularFreeHelper getInstance() {
        return instance;
    }

    /**
     * The only callback handed to the store. It passes one result to every caller that joined the
     * current query.
     */
    private class InternalCallback implements CheckFreeCallBack {
        @Override
        public void onCheckCallback(boolean free) {
            Log.d(TAG, "internal callback，free: " + free);
            mIsCheckPending = false;
            if (mPendingCallbacks != null) {
                // Waiters are told from a copy. A waiter that calls check() again adds itself to
                // the emptied live set, and since the pending flag is already false, that call
                // starts a new query.
                Set<CheckFreeCallBack> waiters = new HashSet<>(mPendingCallbacks);
                // The set is emptied before the waiters are told, so each one gets exactly one
                // result per query.
                mPendingCallbacks.clear();
                for (CheckFreeCallBack internalCallback : waiters) {
                    internalCallback.onCheckCallback(free);
                }
            }
        }
    }

    public CellularFreeQuery getQuery() {
        return mQuery;
    }

    public static final String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE};

    public static final String[] MESSG = {"获取手机IMSI信息"};

    public static final String SP_KEY = "permission";

    public ICellularFreeStore mFreeStore;

    /***
     * true：用户拒绝
     * false：没拒绝过 或是允许了
     */
    public boolean mNotDisturbPermission;

    public CellularFreeBroadcastReceiver cellularFreeBroadcastReceiver;
    public int currentToastType;
    public int toastShowCount;

    /**
     * Needs both READ_PHONE_STATE and a store, otherwise the callback gets false at once. For
     * example, before init() the store is null, so every check answers false synchronously.
     */
    private void checkInternal(CheckFreeCallBack checkFreeCallBack) {
        // do check
        if (PermissionHelper5.hasPermission(IMVideoEnvironment.getInstance().applicationContext, PERMISSION[0])) {
            if (mFreeStore != null) {
                mFreeStore.checkFree(SimNumberHelper.getDefaultDataIMSI(IMVideoEnvironment.getInstance().applicationContext), checkFreeCallBack);
                return;
            }
        }
        // no permission or no store
        checkFreeCallBack.onCheckCallback(false);
    }

    //供外面查询的接口，流程是
    // 1.判断是否移动网络环境，过滤掉其他网络环境
    // 2.如果是移动网络环境，就调用查询接口
    public void check(CheckFreeCallBack checkFreeCallBack) {
        // Off mobile networks the callback is never called at all, not even with false.
        if (WifiStatusMonitor.getInstance().getCurrentNetType() != WifiStatusMonitor.NET_TYPE.MOBILE) {
            return;
        }

        Log.d(TAG, "check free");

        if (mPendingCallbacks == null) {
            mPendingCallbacks = new HashSet<>();
        }
        // Created lazily so check() also works before init(), which would otherwise leave this
        // null.
        if (internalCallback == null) {
            internalCallback = new InternalCallback();
        }

        // A set, so a callback registered twice during one query is answered once.
        mPendingCallbacks.add(checkFreeCallBack);
        if (mIsCheckPending) {
            return;
        }
        mIsCheckPending = true;
        checkInternal(internalCallback);
    }

    /**
     * Only usable when the environment already holds an application context. Otherwise it throws
     * and the two-argument form must be used.
     */
    public void init(@NonNull CellularFreeQuery cellularFreeQuery) {

        if (IMVideoEnvironment.getInstance().applicationContext == null) {
            throw new IllegalStateException("Context null, please use init(CellularFreeQuery query, @NonNull Context context)");
        }

        init(cellularFreeQuery, IMVideoEnvironment.getInstance().applicationContext);
    }

    public void init(@NonNull CellularFreeQuery cellularFreeQuery, @NonNull Context context) {

        // Once the first init has finished, later calls change nothing.
        if (isInit.get()) {
            return;
        }

        IMVideoEnvironment.getInstance().ensureInit(context);

        mNotDisturbPermission = false;
        mQuery = cellularFreeQuery;
        mFreeStore = new CellularFreeStore();
        mPendingCallbacks = new HashSet<>();
        internalCallback = new InternalCallback();
        // On the first day of a month the stored free status is discarded instead of restored. An
        // init on day 1 calls clearCache(), and an init on day 2 calls reStore().
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1) {
            mFreeStore.clearCache();
        } else {
            mFreeStore.reStore();
        }
        toastShowCount = 0;
        currentToastType = TOAST_TYPE_ONCE;
        cellularFreeBroadcastReceiver = new CellularFreeBroadcastReceiver(mFreeStore);

        // From now on, switching networks can start a query through onWifiStatusChanged().
        WifiStatusMonitor.getInstance().addListener(this);

        isInit.set(true);

    }

    @Override
    public void onWifiStatusChanged(boolean isWifiEnabled) {
        // Only a change to a mobile network starts a query. Every other network type is ignored.
        switch (WifiStatusMonitor.getInstance().getCurrentNetType()) {
            case MOBILE:
                Log.d(TAG, "netChange, check free");
                selfCheck();
                break;
        }
    }

    /**
     * Starts a query without adding a waiter and without checking the pending flag. The result
     * goes only to callers already waiting, or to none. It relies on init() having created the
     * internal callback.
     */
    private void selfCheck() {
        mIsCheckPending = true;
        checkInternal(internalCallback);
    }

    public void registerReceiver(Context context) {
        // The receiver exists only after init(), so before that this does nothing. It listens for
        // the RECEIVER_FILTER action and writes to the same store.
        if (cellularFreeBroadcastReceiver != null) {
            context.registerReceiver(cellularFreeBroadcastReceiver, new IntentFilter(RECEIVER_FILTER));
        }
    }

    public void stopReceiver(Context context) {
        // Does nothing before init(), for the same reason as registerReceiver().
        if (cellularFreeBroadcastReceiver != null) {
            context.unregisterReceiver(cellularFreeBroadcastReceiver);
        }
    }

    public void store() {
        if (mFreeStore != null) {
            mFreeStore.store();
        }
    }

    public void requestPermission(@NonNull final Context context) {
        if (context == null || !isInit.get()) {
            return;
        }
        //被勾选了不再提示
        mNotDisturbPermission = (boolean) SpHelper.get(context, SP_KEY, false);
        // The dialog is built only if the user has not declined before, no dialog is showing, and
        // the permission is still missing.
        if (!mNotDisturbPermission && !mDialogShowing && !PermissionHelper5.hasPermission(context, PERMISSION[0])) {
            final SupportAlertDialog supportAlertDialog = new SupportAlertDialog.Builder(context, R.style.MyAlertDialogTheme).setCancelable(false).setTitle("权限申请").setMessage("为了正常识别手机设备和运营商网络，保证您正常使用运营商免流服务，请您允许使用电话权限").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionHelper5.getInstance().requestPermissions(context, 0, PERMISSION, MESSG, new PermissionHelper5.PermissionCallback() {
                        @Override
                        public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
                            // Index 0 is the single permission in PERMISSION. Refusing in the
                            // system prompt is stored like pressing "以后再说", so the dialog is not
                            // offered again.
                            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                mDialogShowing = false;
                                mNotDisturbPermission = true;
                                SpHelper.put(context, SP_KEY, true);
                            } else if (WifiStatusMonitor.getInstance().getCurrentNetType() == WifiStatusMonitor.NET_TYPE.MOBILE) {
                                selfCheck();
                            }
                        }
                    });
                }
            }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mNotDisturbPermission = true;
                    mDialogShowing = false;
                    SpHelper.put(context, SP_KEY, true);
                }
            }).create();

            // Only an Activity that is not finishing can host the dialog. Any other context gets
            // no dialog.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    ((Activity) context).getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            // The show is deferred through the decor view and then the main
                            // looper. isFinishing() is tested again because the activity may close
                            // in between.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!((Activity) context).isFinishing()) {
                                        try {
                                            supportAlertDialog.show();
                                            mDialogShowing = true;
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.e(CellularFreeHelper.class.getSimpleName(), e.toString());
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /***
     * @param toastMode 设置Toast模式，多次，单次
     */
    public void setCelluFreeToastMode(int toastMode) {
        // Resetting the count lets single-show mode display the snackbar once more after any mode
        // change.
        this.currentToastType = toastMode;
        toastShowCount = 0;
    }

    public void showToast(View view, int marginTop) {
        // In single-show mode only the first call gets through. With count 0 it shows and the
        // count becomes 1, and the next call returns early. In multi-show mode every call shows
        // and the count just grows.
        if (currentToastType == TOAST_TYPE_ONCE) {
            if (toastShowCount < 1) {

            } else {
                return;
            }
        }
        toastShowCount++;
        SnackbarBuilder.makeForView(view, "腾讯王卡免流量中", -1).setAnimationMode(1).setMargins(0, marginTop, 0, 0).show();
    }

}
