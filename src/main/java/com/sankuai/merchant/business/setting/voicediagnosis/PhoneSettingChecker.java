/*
 * Walks the user through ROM-specific permission screens and collects the phone settings they
 * report back. On a FUNTOUCH ROM it only opens a web page picked by API level. On other ROMs it
 * registers a local receiver, loads a queue of tasks, and blocks the calling thread for up to 90
 * seconds on a latch sized to the queue plus one. Tasks go out as broadcasts. Each done receipt
 * counts the latch down and dispatches the next task, while value broadcasts add name/value pairs
 * to the result. The first count-down comes from onOverlayGranted, either at once or after the
 * overlay task reports done with id 10000, and an empty queue marks the check successful.
 */
package com.sankuai.merchant.business.setting.voicediagnosis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;

import com.sankuai.merchant.business.setting.voicediagnosis.autosetting.Task;
import com.sankuai.merchant.platform.utils.ROMUtils;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.DebugLog;
import unnamed.FloatWindowManager;
import unnamed.LocalBroadcastHelper;
import unnamed.LogUtils8;
import unnamed.PermissionGuideTasks;
import unnamed.UriRouter;
import unnamed.ViewUtils6;

public class PhoneSettingChecker extends DiagnosisChecker {

    /**
     * Volatile because these are set on the checking thread and read from the receiver's
     * callbacks.
     */
    public volatile Queue<Task> taskQueue;
    public volatile CountDownLatch latch;
    public volatile PhoneSettingCheckResult result;

    public IntentFilter filter;
    public BroadcastReceiver receiver;

    static {
        com.meituan.android.paladin.a.c(8542064731045015474L);
    }

    public PhoneSettingChecker(Context context) {
        super(context);
        filter = new IntentFilter();
        // Handles both actions in one receiver. A single intent is checked against both actions.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("action_phone_setting".equals(action)) {
                    String taskName = intent.getStringExtra("taskName");
                    String value = intent.getStringExtra("value");

                    DebugLog.log("收到返回值：" + taskName + "---" + value);
                    // A later value for the same task name overwrites the earlier one in the map.
                    result.addSetting(taskName, value);
                }
                if ("action_phone_setting_done".equals(action)) {
                    // A missing id reads as 0 and is treated like any ordinary task.
                    int taskId = intent.getIntExtra("taskId", 0);
                    DebugLog.log("收到任务执行完毕回执，taskId：" + taskId);
                    // Id 10000 is routed to onOverlayGranted, which both starts the queue and
                    // shows the floating window.
                    if (taskId == 10000) {
                        onOverlayGranted();
                    } else {
                        launchNextTask();
                    }
                }
            }
        };
        result = new PhoneSettingCheckResult();
        filter.addAction("action_phone_setting");
        filter.addAction("action_phone_setting_done");
    }

    @Override
    public boolean hasIssue() {
        // The only issue this checker reports is that the user is not logged in.
        return !ViewUtils6.isLoggedIn(context);
    }

    @Override
    public DiagnosisResult check(VoiceDiagnosisActivity.CheckStep host) {
        DebugLog.log("check线程：" + Thread.currentThread().getId());
        DebugLog.log("--------手机设置检查开始--------");
        // This branch only opens a page. No receiver, queue or wait is involved, so the result
        // keeps isCheckSuccess false and an empty settings map.
        if (ROMUtils.b() == ROMUtils.ROM_TYPE.FUNTOUCH_ROM) {
            int apiLevel = ROMUtils.a();
            String url = "https://h5.merchant.example/awp/hfe/block/cc60f36d2e8c/25659/index.html"; //6.0以下
            // Picks the page by API level: 26 and above, 23 to 25, or below 23. For example, level
            // 24 gets the middle page.
            if (apiLevel >= 26) {
                //8.0及以上
                url = "https://h5.merchant.example/awp/hfe/block/26fca4aca3aa/25657/index.html";
            } else if (apiLevel >= 23) {
                //6.0及以上
                url = "https://h5.merchant.example/awp/hfe/block/1188318d4977/25651/index.html";
            }
            UriRouter.openUriDefault(context, Uri.parse(url));

        } else {
            // Registered before any task is dispatched, so no value or done broadcast arrives
            // before the receiver is listening.
            LocalBroadcastHelper.getInstance(context).registerReceiver(receiver, filter);
            taskQueue = PermissionGuideTasks.getRomTasks();
            if (taskQueue != null && taskQueue.size() > 0) {
                //check permission
                latch = new CountDownLatch(taskQueue.size() + 1);
                checkPermissions();

                //wait until user configures the settings
                try {
                    // Ends when the latch reaches zero or after 90 seconds. The return value is
                    // ignored, so a timeout still goes on to build the result.
                    latch.await(90, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    LogUtils8.logException(e, "");
                }

                // Drops any tasks still queued after a timeout.
                taskQueue.clear();
            } else {
                // A null or empty queue counts as success without showing any screen.
                result.setCheckSuccess(true);
            }

            LocalBroadcastHelper.getInstance(context).unregisterReceiver(receiver);
        }

        DebugLog.log("--------手机设置检查结束--------");
        DiagnosisResult diagnosisResult = host.check();
        diagnosisResult.setPhoneResult(result);
        return diagnosisResult;
    }

    @MainThread
    private void checkPermissions() {
        ROMUtils.ROM_TYPE type = ROMUtils.b();
        // Splits into three API bands: 7.1 and above, 6.0 to 7.0, and below 6.0. Each band either
        // dispatches an overlay task or treats overlay as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            //7.1+ overlay permission
            if (!Settings.canDrawOverlays(context)) {
                if (type == ROMUtils.ROM_TYPE.MIUI_ROM) {
                    dispatchTask(PermissionGuideTasks.getMiuiOverlayTask());
                } else {
                    dispatchTask(PermissionGuideTasks.getOverlayPermissionTask());
                }
            } else {
                onOverlayGranted();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0+除了小米，有overlay权限就直接去启动任务
            if (Settings.canDrawOverlays(context)) {
                onOverlayGranted();
            } else if (type == ROMUtils.ROM_TYPE.MIUI_ROM) {
                dispatchTask(PermissionGuideTasks.getMiuiOverlayTask());
            } else if (type == ROMUtils.ROM_TYPE.COLOROS_ROM) {
                //oppo
                dispatchTask(PermissionGuideTasks.getOverlayPermissionTask());
            } else {
                onOverlayGranted();
            }
        } else {
            if (type == ROMUtils.ROM_TYPE.MIUI_ROM) {
                dispatchTask(PermissionGuideTasks.getMiuiOverlayTask());
            } else {
                onOverlayGranted();
            }
        }
    }

    @MainThread
    private void onOverlayGranted() {
        // Counts the latch down and sends the first queued task before the floating window is
        // shown.
        launchNextTask();
        FloatWindowManager.getInstance().show();
    }

    @MainThread
    private void dispatchTask(Task task) {
        DebugLog.log("准备执行任务：" + task.getTaskName());
        Intent intent = new Intent();
        intent.setAction("action_phone_setting_task");
        intent.putExtra("task", task);
        LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 执行队列中的下一个任务，队列为空时标记检查成功
     */
    @MainThread
    private void launchNextTask() {
        DebugLog.log("launchTask线程：" + Thread.currentThread().getId());
        // Guards against done receipts that arrive when check has not created a latch.
        if (latch != null) {
            latch.countDown();
        }
        // A null queue takes the else branch too, so it also marks the check successful.
        if (taskQueue != null && !taskQueue.isEmpty()) {
            Task task = taskQueue.poll();
            // Handles a null polled element by logging an empty name.
            DebugLog.log("准备执行任务：" + (task == null ? "" : task.getTaskName()));
            Intent intent = new Intent();
            intent.setAction("action_phone_setting_task");
            intent.putExtra("task", task);
            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        } else {
            result.setCheckSuccess(true);
        }
    }

    @Keep
    static class PhoneSettingCheckResult {

        public boolean isCheckSuccess; //是否检查成功
        public HashMap<String, Object> phoneSetting;

        public PhoneSettingCheckResult() {
            phoneSetting = new HashMap<>();
        }

        public void addSetting(String key, Object value) {
            phoneSetting.put(key, value);
        }

        public boolean isCheckSuccess() {
            return isCheckSuccess;
        }

        public void setCheckSuccess(boolean checkSuccess) {
            isCheckSuccess = checkSuccess;
        }
    }
}
