/*
 * Provides a base activity with shared lifecycle handling, timers and runtime-permission prompts.
 * A Handler created in onCreate runs all timer and posted tasks, and onDestroy clears its queue.
 * onResume and onPause register and clear the current activity with MessageTransferManager. A
 * static foreground flag is cleared in onStop when the process is no longer foreground, and
 * onResume calls testLogin when it finds the flag cleared. handlePermission passes a denied-task
 * callback to PermissionUtils that either requests the missing permissions directly or first shows
 * an OK/Cancel explanation dialog.
 */
package com.sankuai.xm.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.base.util.permission.PermissionDeniedTask;
import com.sankuai.xm.base.util.permission.PermissionUtils;
import com.sankuai.xm.ui.util.PhoneHelper;
import com.sankuai.xm.ui.util.ProtoLog;

import java.util.HashMap;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    /**
     * Most methods below first ask PatchProxy.isSupport, using this field, whether a replacement
     * is registered for them. If one is, accessDispatch runs instead and the method returns, or
     * returns the dispatched result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and shared by every instance: each onCreate overwrites it, so it holds the value from
     * the most recently created activity.
     */
    public static int phoneWidth;
    // APP是否在前台标志
    private static boolean isAppOnForeground = true;

    /**
     * Maps a timer id to its task. An entry stays here after a one-shot timer fires and is removed
     * only by deleteTimer.
     */
    private HashMap<Integer, TimerTask> mTimers = new HashMap<Integer, TimerTask>();
    /**
     * Stays null until onCreate, so addTimer and postTask called before then schedule nothing.
     */
    Handler mHandler = null;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13177, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13177, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the calling thread's looper, which here is the main
        // thread, so timers and posted tasks run on the UI thread.
        mHandler = new Handler();
        phoneWidth = PhoneHelper.getPhoneWidth(this);
    }

    @Override
    protected void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13178, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13178, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13179, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13179, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The flag starts true. For example, after the home button, onStop sees the process is not
        // foreground and stores false, and the next onResume calls testLogin once and restores
        // true.
        if (!isAppOnForeground) {
            MessageTransferManager.getInstance().testLogin();
            isAppOnForeground = true;
        }
        // Paired with onPause, which clears this, so the manager only holds an activity between
        // onResume and onPause.
        MessageTransferManager.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13180, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13180, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // 切入后台后，下次onResume时会触发testLogin
        if (!isAppOnForeground()) {
            // isAppOnForeground() checks process importance at call time, so switching between two
            // of the app's own activities keeps the flag true.
            isAppOnForeground = false;
        }
    }


    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13181, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13181, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Cleared before the next activity's onResume sets itself, because the old activity pauses
        // before the new one resumes.
        MessageTransferManager.getInstance().setCurrentActivity(null);
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13182, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13182, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // A null token removes every pending callback and message, which stops repeating timers
        // and delayed tasks. mTimers keeps its entries.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A duplicate id is ignored, even after a one-shot timer with that id has fired. For example,
     * addTimer(1, 500, false) fires onTimer(1) once after about 500 ms, and a second addTimer(1,
     * …) does nothing until deleteTimer(1).
     */
    public void addTimer(int id, int millsecs, boolean repeated) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(millsecs), new Byte(repeated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13183, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), new Integer(millsecs), new Byte(repeated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13183, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!mTimers.containsKey(id)) {
            TimerTask task = new TimerTask(this, id, millsecs, repeated);
            // Without a handler the task is still stored below, so its id stays taken although
            // nothing was scheduled.
            if (mHandler != null) {
                mHandler.postDelayed(task, millsecs);
            }
            mTimers.put(id, task);
        }
    }

    public void deleteTimer(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 13184, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 13184, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The task is not removed from the handler queue. Its cancel flag makes the pending run
        // return without calling onTimer or reposting, and an unknown id is a no-op.
        TimerTask task = mTimers.get(id);
        if (task != null) {
            task.cancel();
        }
        mTimers.remove(id);
    }

    /**
     * Hook for subclasses, called on the main thread with the id given to addTimer. By default it
     * does nothing.
     */
    public void onTimer(int id) {
    }

    /**
     * If this runs before onCreate, the runnable is silently dropped.
     */
    public void postTask(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 13185, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 13185, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    /**
     * The delay is in milliseconds. As with postTask(Runnable), nothing is posted while mHandler
     * is null.
     */
    public void postTask(Runnable runnable, int millsecs) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Integer(millsecs)}, this, changeQuickRedirect, false, 13186, new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Integer(millsecs)}, this, changeQuickRedirect, false, 13186, new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (mHandler != null) {
            mHandler.postDelayed(runnable, millsecs);
        }
    }

    /**
     * Removes only pending posts of this same Runnable instance, including ones posted with a
     * delay.
     */
    public void cancelTask(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 13187, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 13187, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Uses the context passed in rather than this activity, and shows a long toast centred on the
     * screen.
     */
    public void showToast(Context context, String msg) {
        if (PatchProxy.isSupport(new Object[]{context, msg}, this, changeQuickRedirect, false, 13188, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, msg}, this, changeQuickRedirect, false, 13188, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * One scheduled timer. When repeated is set, it reposts itself after each run, so the interval
     * counts from the end of one onTimer call to the next run.
     */
    private class TimerTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private BaseActivity mActivity = null;
        private int mId = 0;
        private int mMillsecs = 0;
        private boolean mRepeated = false;
        /**
         * Set by cancel and never reset, so a cancelled task can't be revived. deleteTimer plus
         * addTimer creates a new task instead.
         */
        private boolean mCancel = false;

        public TimerTask(BaseActivity activity, int id, int millsecs, boolean repeated) {
            mActivity = activity;
            mId = id;
            mMillsecs = millsecs;
            mRepeated = repeated;
        }


        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13176, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13176, new Class[0], Void.TYPE);
                return;
            }
            // Checked before onTimer so a cancelled task that was already queued has no effect and
            // stops its repeat chain.
            if (mCancel) {
                return;
            }
            mActivity.onTimer(mId);
            // Reposting happens after onTimer, so calling deleteTimer from inside onTimer still
            // stops the chain on the next run.
            if (mRepeated && mActivity.mHandler != null) {
                mActivity.mHandler.postDelayed(this, mMillsecs);
            }
        }

        public void cancel() {
            mCancel = true;
        }
    }

    /**
     * Returns true only if a process named like the package has IMPORTANCE_FOREGROUND. A null
     * process list counts as not foreground.
     */
    public boolean isAppOnForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13189, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13189, new Class[0], Boolean.TYPE);
        }
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name counts, so other processes of
            // the app are ignored.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // app 在前台
                ProtoLog.v("app isAppOnForeground 在前台！");
                return true;
            }
        }
        return false;
    }

    /**
     * requestCode is passed unchanged to requestPermissions, so results come back to
     * onRequestPermissionsResult with that same code. The reason text is shown only when a
     * rationale is needed.
     */
    @TargetApi(23)
    public void handlePermission(final int requestCode, final String[] permissions, final String permissionReason, Runnable enablePermissionTask) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, permissionReason, enablePermissionTask}, this, changeQuickRedirect, false, 13190, new Class[]{Integer.TYPE, String[].class, String.class, Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, permissionReason, enablePermissionTask}, this, changeQuickRedirect, false, 13190, new Class[]{Integer.TYPE, String[].class, String.class, Runnable.class}, Void.TYPE);
            return;
        }
        // Built once here and captured by the denied task, so the dialog shows the caller's reason
        // followed by a prompt to press OK.
        final String reason = permissionReason + "如果需要请点击确定。";

        // PermissionUtils receives both the enable task and the denied task below.
        // needGrantedPermissions, read in run, is a member of PermissionDeniedTask.
        PermissionUtils.handlePermission(this, permissions, enablePermissionTask, new PermissionDeniedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13174, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13174, new Class[0], Void.TYPE);
                    return;
                }
                // 判断是否有权限不再显示申请说明
                boolean neverNotRemind = false;
                // An empty or null list shows a short toast and requests nothing.
                if (needGrantedPermissions == null || needGrantedPermissions.isEmpty()) {
                    Toast.makeText(BaseActivity.this, "没有权限需要申请。", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (String permission : needGrantedPermissions) {
                    // If any missing permission returns true here, the reason dialog is shown
                    // first. Nothing is requested unless the user presses OK, and cancelling does
                    // nothing.
                    if (BaseActivity.this.shouldShowRequestPermissionRationale(permission)) {
                        neverNotRemind = true;
                        break;
                    }
                }
                // When no permission needs a rationale, the request goes out at once with no
                // dialog.
                if (neverNotRemind) {
                    showMessageOKCancel(reason, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 13173, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, 13173, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // 请求权限
                            String[] needPermissions = new String[needGrantedPermissions.size()];
                            // The array is sized to the list, so toArray fills it in place. The
                            // list is read when OK is pressed, not when the dialog opens.
                            needGrantedPermissions.toArray(needPermissions);
                            // Asks for every missing permission in one request, not just the one
                            // that needed a rationale.
                            BaseActivity.this.requestPermissions(needPermissions, requestCode);
                        }
                    });
                } else {
                    // 请求权限
                    String[] needPermissions = new String[needGrantedPermissions.size()];
                    needGrantedPermissions.toArray(needPermissions);
                    // Same request as the OK path, made directly.
                    BaseActivity.this.requestPermissions(needPermissions, requestCode);
                }
            }
        });
    }

    /**
     * The Cancel button has no listener, so pressing it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        if (PatchProxy.isSupport(new Object[]{message, okListener}, this, changeQuickRedirect, false, 13191, new Class[]{String.class, DialogInterface.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, okListener}, this, changeQuickRedirect, false, 13191, new Class[]{String.class, DialogInterface.OnClickListener.class}, Void.TYPE);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Public and not called in this class. Its Settings button sends the user to the system
     * app-details page, where they can grant permissions by hand.
     */
    public void showNeverRequestMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 13192, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 13192, new Class[]{String.class}, Void.TYPE);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 13175, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, 13175, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI built from this app's package name makes the settings
                        // screen open on this app's own details.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
