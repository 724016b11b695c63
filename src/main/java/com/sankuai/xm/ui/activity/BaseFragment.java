/*
 * A support-library fragment base that gives subclasses main-thread scheduling, timers keyed by
 * integer id, runtime permission requests with a rationale dialog, and a dialog that opens the
 * app's settings page. The Handler is created in onCreate only when the IM kit has finished
 * initializing; otherwise the host activity is finished, the handler stays null, and every posting
 * or timer method does nothing. Timers live in a map by id and are driven by self-reposting
 * TimerTask runnables. The two cached dialogs are dismissed and cleared in onDestroyView, so the
 * next show call builds a fresh one.
 */
package com.sankuai.xm.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.sankuai.xm.base.util.DialogUtils;
import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.base.util.permission.PermissionDeniedTask;
import com.sankuai.xm.base.util.permission.PermissionUtils;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.imui.session.view.SafeDialog;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.R;

import java.util.HashMap;

public class BaseFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and overwritten on each attach with a non-null
     * context.
     */
    public static int phoneWidth;
    /**
     * Stays null when onCreate finishes the activity, which turns postTask, cancelTask and
     * addTimer scheduling into no-ops.
     */
    private Handler mHandler = null;
    private Dialog mShowMsgDialog;
    private Dialog mNeverRequestDialog;
    /**
     * Entries are removed only by deleteTimer, so a one-shot timer that has already fired keeps
     * its id occupied and blocks re-adding it.
     */
    private HashMap<Integer, TimerTask> mTimers = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null)
            phoneWidth = PhoneHelper.getPhoneWidth(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close the host activity if the IM kit has not finished initializing
        if (!IMKit.getInstance().isInitFinish() && getActivity() != null) {
            getActivity().finish();
        } else {
            // Also reached when init is unfinished but there is no activity, since the finish
            // branch needs both conditions.
            mHandler = new Handler();
        }
    }

    @Override
    public void onDestroyView() {
        DialogUtils.dismissDialog(mShowMsgDialog);
        DialogUtils.dismissDialog(mNeverRequestDialog);
        // Clearing the references makes the next show call build a new dialog rather than reuse a
        // dismissed one.
        mShowMsgDialog = null;
        mNeverRequestDialog = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, including queued TimerTasks, so no timer
        // fires after destroy.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    public void addTimer(int id, int millSecs, boolean repeated) {
        // A duplicate id is ignored and the first timer's delay and repeat flag stay in force.
        if (!mTimers.containsKey(id)) {
            TimerTask task = new TimerTask(this, id, millSecs, repeated);
            // Without a handler the task is still recorded but never runs.
            if (mHandler != null)
                mHandler.postDelayed(task, millSecs);
            mTimers.put(id, task);
        }
    }

    public void deleteTimer(int id) {
        TimerTask task = mTimers.get(id);
        // The flag is needed because the task may already be queued on the handler; it is not
        // removed there, so it runs once more but does nothing.
        if (task != null)
            task.cancel();

        mTimers.remove(id);
    }

    /**
     * Hook for subclasses, called on the handler's thread with the id passed to addTimer.
     */
    public void onTimer(int id) {
    }

    public void postTask(Runnable runnable) {
        if (mHandler != null)
            mHandler.post(runnable);
    }

    public void postTask(Runnable runnable, int delayMillis) {
        if (mHandler != null)
            mHandler.postDelayed(runnable, delayMillis);
    }

    public void cancelTask(Runnable runnable) {
        if (mHandler != null)
            mHandler.removeCallbacks(runnable);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void handlePermission(final int id, final String[] permissions,
                                 final String reason, Runnable task) {

        // The suffix string is appended directly, with no separator added.
        final String showReason = reason + getString(R.string.xm_sdk_confirm_ok_if_need);
        PermissionUtils.handlePermission(getActivity(), permissions, task, new PermissionDeniedTask() {

            @Override
            public void run() {
                // With nothing left to request, a toast is shown and no dialog or request follows.
                if (needGrantedPermissions == null || needGrantedPermissions.isEmpty()) {
                    ToastUtils.showToast(BaseFragment.this.getActivity(), R.string.xm_sdk_no_permissions_request);
                    return;
                }
                // One permission needing a rationale is enough to show the explanation dialog
                // before requesting all of them.
                boolean shouldShowRequestPermissionRationale = false;
                for (String permission : needGrantedPermissions) {
                    if (BaseFragment.this.shouldShowRequestPermissionRationale(permission)) {
                        shouldShowRequestPermissionRationale = true;
                        break;
                    }
                }
                if (shouldShowRequestPermissionRationale) {
                    BaseFragment.this.showMessageOKCancel(showReason, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] permissionArray = new String[needGrantedPermissions.size()];
                            needGrantedPermissions.toArray(permissionArray);
                            // When nested, the request goes through the parent, so the parent's
                            // onRequestPermissionsResult receives the result under request code
                            // id.
                            if (BaseFragment.this.getParentFragment() != null) {
                                BaseFragment.this.getParentFragment().requestPermissions(permissionArray, id);
                            } else {
                                BaseFragment.this.requestPermissions(permissionArray, id);
                            }
                        }
                    });
                } else {
                    String[] permissionArray = new String[needGrantedPermissions.size()];
                    needGrantedPermissions.toArray(permissionArray);
                    if (BaseFragment.this.getParentFragment() != null) {
                        BaseFragment.this.getParentFragment().requestPermissions(permissionArray, id);
                    } else {
                        BaseFragment.this.requestPermissions(permissionArray, id);
                    }
                }
            }
        });
    }

    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Built once per view; later calls reuse the first message and listener until
        // onDestroyView clears the field.
        if (mShowMsgDialog == null) {
            mShowMsgDialog = new SafeDialog.Builder(getActivity(), R.style
                    .Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(message)
                    .setPositiveButton(R.string.xm_sdk_btn_ok, okListener)
                    .setNegativeButton(R.string.xm_sdk_btn_cancel, null)
                    .create();
        }
        DialogUtils.showDialog(mShowMsgDialog);
    }

    public void showNeverRequestMessage(String message) {
        // As with the OK/Cancel dialog, the message only takes effect on the first call after the
        // field is cleared.
        if (mNeverRequestDialog == null) {
            mNeverRequestDialog = new SafeDialog.Builder(getActivity(), R.style
                    .Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(message)
                    .setPositiveButton(R.string.xm_sdk_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package URI targets this app's own details page in system
                            // settings.
                            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.xm_sdk_btn_cancel, null)
                    .create();
        }
        DialogUtils.showDialog(mNeverRequestDialog);
    }

    public void runOnUiThread(Runnable r) {
        // Does nothing when detached; any exception is logged and reported instead of being
        // thrown.
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(r);
            }
        } catch (Exception e) {
            UILog.e(e);
            ExceptionStatisticsContext.reportDaily("imkit", "BaseFragment::runOnUiThread", e);
        }
    }

    private class TimerTask implements Runnable {
        private int mId;
        private int mMillSecs;
        private boolean mRepeated;
        /**
         * Holds the fragment explicitly so the callback and rescheduling reach that instance's
         * handler.
         */
        private BaseFragment mBaseFragment;
        private boolean mCancel = false;

        public TimerTask(BaseFragment baseFragment, int id, int millSecs, boolean repeated) {
            mBaseFragment = baseFragment;
            mId = id;
            mMillSecs = millSecs;
            mRepeated = repeated;
        }

        @Override
        public void run() {
            if (!mCancel) {
                mBaseFragment.onTimer(mId);

                // The repost happens after onTimer returns, so the period is measured from the end
                // of each callback: with 1000 ms and a 50 ms callback, firings land near 1000 and
                // 2050 ms.
                if (mRepeated && mBaseFragment.mHandler != null) {
                    mBaseFragment.mHandler.postDelayed(this, mMillSecs);
                }
            }
        }

        public void cancel() {
            mCancel = true;
        }
    }
}
