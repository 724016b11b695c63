/*
 * Gives subclass fragments timers keyed by id, tasks posted to a Handler, a centered toast and
 * runtime permission prompts. A Handler created in onCreate carries every timer and posted task,
 * and onDestroy drops all of its pending callbacks, so these only run between those two calls.
 * Timers are TimerTask runnables kept in mTimers by id. Each firing calls onTimer(id), which
 * subclasses override, and repeating timers re-post themselves. Permission requests go through
 * PermissionUtils with a denial task that may show an OK/Cancel dialog before it calls
 * requestPermissions on the parent fragment or on this one.
 */
package com.sankuai.xm.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.permission.PermissionDeniedTask;
import com.sankuai.xm.base.util.permission.PermissionUtils;
import com.sankuai.xm.ui.util.PhoneHelper;

import java.util.HashMap;

public class BaseFragment extends Fragment{
    /**
     * Shared by every instance because it is static. Each onCreate overwrites it with the width
     * PhoneHelper reports for the host activity, and it stays 0 until the first onCreate.
     */
    public static int phoneWidth=0;    // 手机宽度

    /**
     * 存放定时器的数据，KEY为定时器ID，Value为TimeTask对象
     */
    private HashMap<Integer, TimerTask> mTimers = new HashMap<>();

    /**
     * 用于投递定时器和任务，页面销毁时移除所有未执行的回调
     */
    Handler mHandler = null;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a patch for this method, the call and its argument go to
        // accessDispatch and the default body below is skipped, including creating the Handler.
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13197, new Class[]{Bundle.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13197, new Class[]{Bundle.class}, void.class);
        }else {
            super.onCreate(savedInstanceState);
            // Until this line runs, mHandler is null, so addTimer, postTask and cancelTask post or
            // remove nothing.
            mHandler = new Handler();

            phoneWidth = PhoneHelper.getPhoneWidth(getActivity());
        }

    }

    /**
     * Adds nothing to the superclass call unless a patch redirect takes over; the same holds for
     * onResume, onStop and onPause.
     */
    @Override
    public void onStart(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13198, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13198, new Class[0], void.class);
        }else {
            super.onStart();
        }
    }

    @Override
    public void onResume(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13199, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13199, new Class[0], void.class);
        }else {
            super.onResume();
        }
    }

    @Override
    public void onStop() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13200, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13200, new Class[0], void.class);
        }else {
            super.onStop();
        }
    }

    @Override
    public void onPause() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13201, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13201, new Class[0], void.class);
        }else {
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0], void.class);
        }else {
            super.onDestroy();
            // Passing null removes every pending callback and message on this Handler, so queued
            // TimerTasks and posted tasks do not run after destruction; the entries in mTimers are
            // left in place.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    // 添加定时器
    public void addTimer(int id, int millsecs, boolean repeated) {
        // The boolean repeated goes into the argument array as byte 1 or 0, not as a Boolean.
        if(PatchProxy.isSupport(new Object[]{id, millsecs, (byte) (repeated ? 1 : 0)}, this, changeQuickRedirect, false, 13203, new Class[]{int.class, int.class, boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{id, millsecs, (byte) (repeated ? 1 : 0)}, this, changeQuickRedirect, false, 13203, new Class[]{int.class, int.class, boolean.class}, void.class);
        }else {
            // An id already in mTimers is ignored, and an id stays there after a one-shot timer
            // fires until deleteTimer removes it. So addTimer(5, …) after timer 5 has fired once
            // does nothing unless deleteTimer(5) ran first.
            if (!mTimers.containsKey(id)) {

                TimerTask task = new TimerTask(this, id, millsecs, repeated);
                if (mHandler != null) {
                    // The first firing waits millsecs, and repeating timers re-post from run with
                    // the same interval, so a repeating 1000 ms timer fires at about 1 s, 2 s, 3
                    // s.
                    mHandler.postDelayed(task, millsecs);
                }
                // The task is stored even when mHandler is null; it is then recorded but never
                // posted.
                mTimers.put(id, task);
            }
        }

    }

    // 删除定时器
    public void deleteTimer(int id) {
        if(PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 13204, new Class[]{int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 13204, new Class[]{int.class}, void.class);
        }else {
            // Cancelling only sets a flag: the Runnable stays queued on the Handler, runs once
            // more without effect and, because it skips re-posting, ends a repeating chain. An
            // unknown id does nothing, since remove on a missing key changes nothing.
            TimerTask task = mTimers.get(id);
            if (task != null) {
                task.cancel();
            }
            mTimers.remove(id);
        }
    }

    // 定时器时间到处理
    public void onTimer(int id) {
        // 子类重载
    }

    // 跳转到主线程运行
    public void postTask(Runnable task) {
        if(PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 13205, new Class[]{Runnable.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 13205, new Class[]{Runnable.class}, void.class);
        }else {
            // Runs task on the looper of the thread that created the Handler in onCreate; before
            // onCreate the task is dropped without notice.
            if (mHandler != null) {
                mHandler.post(task);
            }
        }
    }

    // 跳转到主线程运行
    public void postTask(Runnable task, int millsecs) {
        if(PatchProxy.isSupport(new Object[]{task, millsecs}, this, changeQuickRedirect, false, 13206, new Class[]{Runnable.class, int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{task, millsecs}, this, changeQuickRedirect, false, 13206, new Class[]{Runnable.class, int.class}, void.class);
        }else {
            if (mHandler != null) {
                // Same as the single-argument form, but the task waits millsecs before it runs.
                mHandler.postDelayed(task, millsecs);
            }
        }
    }

    /**
     * Removes only pending posts of this exact Runnable instance; a task that is already running
     * or finished is unaffected.
     */
    public void cancelTask(Runnable task) {
        if(PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 13207, new Class[]{Runnable.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 13207, new Class[]{Runnable.class}, void.class);
        }else {
            if (mHandler != null) {
                mHandler.removeCallbacks(task);
            }
        }
    }

    /**
     * 定时器类
     */
    private class TimerTask implements Runnable {
        /**
         * Each inner and anonymous class has its own patch hook, separate from the fragment's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The fragment that created the task, which run uses to reach onTimer and the fragment's
         * Handler.
         */
        private BaseFragment baseFragment = null;            // 定时器窗口
        private int mId = 0;            // 定时器ID
        private int mMillsecs = 0;        // 时间间隔
        private boolean mRepeated = false;    // 循环触发
        /**
         * Set by cancel and checked at the start of each run, so a cancelled task neither notifies
         * nor re-posts.
         */
        private boolean mCancel = false;

        /**
         * 任务
         *
         * @param baseFragment    窗口
         * @param id        id
         * @param millsecs  间隔
         * @param repeated  是否重复
         */
        public TimerTask(BaseFragment baseFragment, int id, int millsecs, boolean repeated) {
            this.baseFragment = baseFragment;
            this.mId = id;
            this.mMillsecs = millsecs;
            this.mRepeated = repeated;
        }

        @Override
        public void run() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13196, new Class[0], void.class)){
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13196, new Class[0], void.class);
            }else {
                if (!mCancel) {
                    // 通知页面
                    baseFragment.onTimer(mId);

                    // 如果是循环通知
                    if (mRepeated && baseFragment.mHandler != null) {
                        // Re-posting this same instance keeps the entry in mTimers pointing at the
                        // live task, so deleteTimer can still stop it; if the Handler is null the
                        // repetition ends.
                        baseFragment.mHandler.postDelayed(this, mMillsecs);
                    }
                }
            }

        }

        public void cancel() {
            mCancel = true;
        }
    }

    public void showToast(Context context,String msg) {
        if(PatchProxy.isSupport(new Object[]{context,msg}, this, changeQuickRedirect, false, 13208, new Class[]{Context.class,String.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{context,msg}, this, changeQuickRedirect, false, 13208, new Class[]{Context.class,String.class}, void.class);
        }else {
            // Uses LENGTH_LONG and centers the toast with zero offsets; the caller supplies the
            // context instead of getActivity.
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 开始申请权限
     **/
    @TargetApi(23)
    public void handlePermission(final int id, String[] request_codes, final String message, final Runnable doSomething) {
        if(PatchProxy.isSupport(new Object[]{id, request_codes, message, doSomething}, this, changeQuickRedirect, false, 13209, new Class[]{int.class, String[].class, String.class, Runnable.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{id, request_codes, message, doSomething}, this, changeQuickRedirect, false, 13209, new Class[]{int.class, String[].class, String.class, Runnable.class}, void.class);
        }else {
            // Appends a fixed sentence asking the user to tap OK if they need the feature; tips is
            // the text shown in the dialog.
            final String tips = message + "如果需要请点击确定。";
            // doSomething goes straight to PermissionUtils. Only the denial task is defined here,
            // and it works from the list PermissionDeniedTask holds in needGrantedPermissions.
            PermissionUtils.handlePermission(getActivity(), request_codes, doSomething, new PermissionDeniedTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13194, new Class[0], void.class)){
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13194, new Class[0], void.class);
                    }else {
                        // A null or empty list ends in a short toast saying there is nothing to
                        // request, and no request is made.
                        if (needGrantedPermissions != null && !needGrantedPermissions.isEmpty()) {
                            boolean needShowRationale = false;
                            // One permission that needs a rationale is enough to show the dialog
                            // for the whole list, and the loop stops at the first one found.
                            for (String permission : needGrantedPermissions) {
                                if (shouldShowRequestPermissionRationale(permission)) {
                                    needShowRationale = true;
                                    break;
                                }
                            }

                            if (needShowRationale) {
                                // The request waits until the user presses OK. Cancel has a null
                                // listener, so the dialog just closes and nothing is requested.
                                showMessageOKCancel(tips,
                                        new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if(PatchProxy.isSupport(new Object[]{dialog,which}, this, changeQuickRedirect, false, 13193, new Class[]{DialogInterface.class,int.class}, void.class)){
                                                    PatchProxy.accessDispatch(new Object[]{dialog,which}, this, changeQuickRedirect, false, 13193, new Class[]{DialogInterface.class,int.class}, void.class);
                                                }else {
                                                    // The list is copied into an array of the same size
                                                    // because requestPermissions takes a String array;
                                                    // this local shadows the outer request_codes.
                                                    String[] request_codes = new String[needGrantedPermissions.size()];
                                                    needGrantedPermissions.toArray(request_codes);
                                                    // When this fragment is nested, the request is made
                                                    // on the parent so the parent gets the result with
                                                    // request code id; otherwise this fragment makes it.
                                                    if (getParentFragment() != null) {
                                                        getParentFragment().requestPermissions(request_codes, id);
                                                    } else {
                                                        requestPermissions(request_codes, id);
                                                    }
                                                }

                                            }
                                        });
                            } else {
                                // Same conversion and routing as in the OK handler, done at once
                                // when no rationale is needed.
                                String[] request_codes = new String[needGrantedPermissions.size()];
                                needGrantedPermissions.toArray(request_codes);
                                if (getParentFragment() != null) {
                                    getParentFragment().requestPermissions(request_codes, id);
                                } else {
                                    requestPermissions(request_codes, id);
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "没有权限需要申请。", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        }

    }

    /**
     * 弹出提示框，确定取消，点击确定回调okListener
     */
    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        if(PatchProxy.isSupport(new Object[]{message,okListener}, this, changeQuickRedirect, false, 13210, new Class[]{String.class,DialogInterface.OnClickListener.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{message,okListener}, this, changeQuickRedirect, false, 13210, new Class[]{String.class,DialogInterface.OnClickListener.class}, void.class);
        }else {
            // Builds the dialog on the host activity. Only the OK button calls okListener; Cancel
            // just dismisses it.
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton("确定", okListener)
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
    }

    /**
     * 弹出提示框，点击设置可以进入应用详情的系统设置页面设置权限
     */
    public void showNeverRequestMessage(String message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 13211, new Class[]{String.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 13211, new Class[]{String.class}, void.class);
        }else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(PatchProxy.isSupport(new Object[]{dialog,which}, this, changeQuickRedirect, false, 13195, new Class[]{DialogInterface.class,int.class}, void.class)){
                                PatchProxy.accessDispatch(new Object[]{dialog,which}, this, changeQuickRedirect, false, 13195, new Class[]{DialogInterface.class,int.class}, void.class);
                            }else {
                                // Opens the system's details screen for this app, addressed by a
                                // package: URI built from the activity's package name, where the
                                // user can change permissions.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
    }


    /**
     * Patch hook that every BaseFragment method except onTimer passes to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
