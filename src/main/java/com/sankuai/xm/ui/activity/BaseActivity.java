/*
 * Base activity for the IM UI screens. On creation it closes itself if the IM kit has not finished
 * initializing; otherwise it reports the page for statistics, creates a main-thread Handler and
 * records the screen width. That Handler drives id-keyed timers added with addTimer, which call
 * the overridable onTimer hook, and its callbacks are cleared on destroy. It also forwards
 * activity results to one registered callback and wraps runtime-permission requests with an
 * optional explanation dialog, plus a dialog that opens the app's system settings page.
 */
package com.sankuai.xm.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.base.util.ReflectUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.base.util.permission.PermissionDeniedTask;
import com.sankuai.xm.base.util.permission.PermissionUtils;
import com.sankuai.xm.video.UIPagesStatisticsContext;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.imui.session.view.SafeDialog;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.R;

import java.util.HashMap;

public class BaseActivity extends FragmentActivity {

    /**
     * Static and rewritten by every instance's onCreate, so it holds the width measured by the
     * most recently created BaseActivity.
     */
    public static int phoneWidth;

    /**
     * activity前后台状态，true为在前台，false为在后台
     */
    private static boolean isAppOnForeground = true;

    /**
     * Runnable posted to the activity's Handler; each run calls onTimer with its id and, when
     * repeated, posts itself again after the same delay, so a repeating timer keeps firing until
     * cancel sets the flag or the Handler's callbacks are removed.
     */
    private class TimerTask implements Runnable {
        private BaseActivity mActivity = null;
        private int mId = 0;
        private int mMillsecs = 0;

        private boolean mRepeated = false;
        private boolean mCancel;

        public TimerTask(BaseActivity activity, int id, int millsec, boolean repeated) {
            mCancel = false;
            this.mActivity = activity;
            this.mId = id;
            this.mMillsecs = millsec;
            this.mRepeated = repeated;
        }

        @Override
        public void run() {
            // Cancel only sets a flag; an already posted runnable still runs once but does nothing
            // and does not re-post, which ends the chain.
            if (!mCancel) {
                mActivity.onTimer(mId);
                // The empty branch covers one-shot timers and the case with no Handler; only a
                // repeated task with a Handler schedules its next run, e.g. a 500 ms repeated
                // timer fires at about 500, 1000 and 1500 ms.
                if (!mRepeated || null == mActivity.mHandler) {
                } else {
                    mActivity.mHandler.postDelayed(TimerTask.this, mMillsecs);
                }
            }
        }

        public void cancel() {
            mCancel = true;
        }
    }

    /**
     * Hook for subclasses, run on the Handler's thread with the id given to addTimer; does nothing
     * by default.
     */
    public void onTimer(int id) {
    }

    /**
     * Maps each timer id to its task, so addTimer can ignore duplicate ids and deleteTimer can
     * cancel by id.
     */
    private HashMap<Integer, TimerTask> mTimers = new HashMap<>();
    private Handler mHandler = null;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the kit is not initialized, the activity finishes and returns before mHandler is
        // created, so later addTimer calls register tasks that are never posted, and onDestroy
        // needs its null check.
        if (!IMKit.getInstance().isInitFinish()) {
            UILog.i("IM is not init yet");
            finish();
            return;
        }

        String pagename = getClass().getName();
        int code = UIPagesStatisticsContext.getUIPageId(pagename);
        UIPagesStatisticsContext.report(code, pagename);
        MLog.i("ui_active", "%s::onCreate::%s %s", pagename, code, pagename);

        // 初始化放到UI线程中
        mHandler = new Handler();

        phoneWidth = PhoneHelper.getPhoneWidth(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message with a null token stops pending and repeating
        // timers, so none calls onTimer after destruction.
        if (mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * An id already in mTimers is ignored even if its one-shot task has already run, since entries
     * are removed only by deleteTimer; call deleteTimer first to reschedule an id.
     */
    public void addTimer(int id, int millsec, boolean repeated) {
        TimerTask task = mTimers.get(id);
        if (null == task) {
            task = new TimerTask(this, id, millsec, repeated);

            if (null != mHandler)
            {
                mHandler.postDelayed(task, millsec);
            }

            mTimers.put(id, task);
        } else {
            // 已经存在同一个ID的Task，则返回
            return;
        }
    }

    /**
     * Cancels the task if present and drops the id, so a later addTimer with the same id creates
     * and posts a fresh task.
     */
    public void deleteTimer(int id) {
        TimerTask task = mTimers.get(id);
        if (null != task) {
            task.cancel();
        }
        mTimers.remove(id);
    }

    @Override
    public void onStateNotSaved() {
        super.onStateNotSaved();

        // Also invokes the method named noteStateNotSaved on the platform FragmentManager from
        // getFragmentManager, by name through ReflectUtils, besides the support-library handling
        // done by super.
        ReflectUtils.reflectInvokeNoException(this.getFragmentManager(), "noteStateNotSaved", null, null);
    }

    public void showToast(String errString) {
        ToastUtils.showToast(this, errString);
    }

    /**
     * Only one callback is kept; setting a new one replaces the old, and onActivityResult passes
     * every result to it after the framework handling.
     */
    private com.sankuai.xm.imui.base.BaseActivity.ActivityResultCallBack mActivityResultCallBack;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultCallBack != null) {
            mActivityResultCallBack.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setActivityResultCallBack(com.sankuai.xm.imui.base.BaseActivity.ActivityResultCallBack activityResultCallBack) {
        mActivityResultCallBack = activityResultCallBack;
    }

    @TargetApi(23)
    public void handlePermission(int id, String[] permissions, String reason, Runnable runnable) {
        // The confirmation text from resources is appended to the caller's reason before it is
        // shown in the explanation dialog.
        reason = reason + getString(R.string.xm_sdk_confirm_ok_if_need);
        final String finalReason = reason;
        final int requestCode = id;
        // PermissionUtils receives the task to run and a denied task; the denied task reads
        // needGrantedPermissions, a member of PermissionDeniedTask.
        PermissionUtils.handlePermission(this, permissions, runnable,new PermissionDeniedTask() {
            @Override
            public void run() {
                boolean shouldShow = false;
                // With a null or empty set of permissions left to request, a toast is shown and
                // nothing is requested.
                if (needGrantedPermissions == null || needGrantedPermissions.isEmpty()) {
                    ToastUtils.showToast(BaseActivity.this, R.string.xm_sdk_no_permissions_request);
                    return;
                }
                for (String permission : needGrantedPermissions) {
                    // The explanation dialog is shown when at least one permission reports that a
                    // rationale should be shown. Otherwise the request goes out directly.
                    if (shouldShowRequestPermissionRationale(permission)) {
                        shouldShow = true;
                        break;
                    }
                }
                // With a rationale, the same requestPermissions call waits until the user presses
                // OK, and Cancel dismisses without requesting; both paths pass the caller's id as
                // the request code, so the result comes back under that code.
                if (shouldShow) {
                    showMessageOKCancel(finalReason, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] permissions = new String[needGrantedPermissions.size()];
                            needGrantedPermissions.toArray(permissions);
                            requestPermissions(permissions, requestCode);
                        }
                    });
                } else {
                    String[] permissions = new String[needGrantedPermissions.size()];
                    needGrantedPermissions.toArray(permissions);
                    requestPermissions(permissions, requestCode);
                }
            }
        });
    }

    /**
     * Alert dialog whose positive button runs the given listener and whose negative button only
     * dismisses it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        new SafeDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(message)
                .setPositiveButton(R.string.xm_sdk_btn_ok, onClickListener)
                .setNegativeButton(R.string.xm_sdk_btn_cancel, null)
                .show();
    }

    /**
     * The settings button opens the system application-details page for this package, built as a
     * package-scheme Uri from getPackageName.
     */
    public void showNeverRequestMessage(String message) {
        new SafeDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(message)
                .setPositiveButton(R.string.xm_sdk_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.xm_sdk_btn_cancel, null)
                .show();
    }

}
