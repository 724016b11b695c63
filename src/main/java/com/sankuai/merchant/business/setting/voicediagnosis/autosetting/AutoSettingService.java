package com.sankuai.merchant.business.setting.voicediagnosis.autosetting;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DebugLog;
import unnamed.LocalBroadcastHelper;
import unnamed.NodeFinder;

/**
 * The accessibility service of the voice diagnosis: walks the system settings pages of each Task
 * that PhoneSettingChecker sends ("action_phone_setting_task"), reports each switch it sets
 * ("action_phone_setting": taskName, value) and the end of each task ("action_phone_setting_done":
 * taskId). Announces itself with "action_phone_setting_service_connect" once connected.
 * <p>
 * Step types: 1 click the item of that text; 2 turn the switch of that item on; 3 turn it off;
 * 4 open the page (intent action, or "package/class"); 5 scroll to the top; 6 wait; 7 and 9
 * click the item whose text contains the target; 8 select (check) that item.
 */
public class AutoSettingService extends AccessibilityService {

    private static final int RETRIES = 4;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"action_phone_setting_task".equals(intent.getAction())) {
                return;
            }
            intent.setExtrasClassLoader(Task.class.getClassLoader());
            final Task task = intent.getParcelableExtra("task");
            if (task == null) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    runTask(task);
                }
            });
        }
    };

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        DebugLog.log("AutoSettingService connected");
        IntentFilter filter = new IntentFilter("action_phone_setting_task");
        LocalBroadcastHelper.getInstance(this).registerReceiver(taskReceiver, filter);
        LocalBroadcastHelper.getInstance(this).sendBroadcast(new Intent("action_phone_setting_service_connect"));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(taskReceiver);
        executor.shutdownNow();
        super.onDestroy();
    }

    private void runTask(Task task) {
        DebugLog.log("开始执行任务：" + task.getTaskName());
        for (Task.Step step : task.getSteps()) {
            boolean done;
            try {
                done = runStep(task, step);
            } catch (RuntimeException e) {
                DebugLog.log("步骤执行异常：" + e.getMessage());
                done = false;
            }
            if (!done && step.required) {
                DebugLog.log("必需步骤失败，任务结束：" + step.target);
                break;
            }
            SystemClock.sleep(300);
        }
        Intent doneIntent = new Intent("action_phone_setting_done");
        doneIntent.putExtra("taskId", task.getTaskId());
        doneIntent.putExtra("taskName", task.getTaskName());
        LocalBroadcastHelper.getInstance(this).sendBroadcast(doneIntent);
    }

    private boolean runStep(Task task, Task.Step step) {
        switch (step.type) {
            case 1:
                return NodeFinder.clickNode(NodeFinder.findNodeWithRetry(this, step.target, RETRIES, true));
            case 2:
                return setChecked(task, step, true);
            case 3:
                return setChecked(task, step, false);
            case 4:
                return openPage(step);
            case 5:
                NodeFinder.scrollToTop(NodeFinder.getRootNode(this));
                return true;
            case 6:
                SystemClock.sleep(1000);
                return true;
            case 7:
            case 9:
                return NodeFinder.clickNode(NodeFinder.findNodeWithRetry(this, step.target, RETRIES, false));
            case 8:
                return select(task, step);
            default:
                return false;
        }
    }

    private boolean openPage(Task.Step step) {
        if (TextUtils.isEmpty(step.target)) {
            return false;
        }
        Intent intent = new Intent();
        int slash = step.target.indexOf('/');
        if (slash > 0) {
            intent.setComponent(new ComponentName(step.target.substring(0, slash), step.target.substring(slash + 1)));
        } else {
            intent.setAction(step.target);
        }
        if (step.data != null) {
            intent.setData(step.data);
        }
        if (step.extras != null) {
            intent.putExtras(step.extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            DebugLog.log("无法打开设置页：" + step.target);
            return false;
        }
        SystemClock.sleep(1000);
        return true;
    }

    private boolean setChecked(Task task, Task.Step step, boolean checked) {
        AccessibilityNodeInfo node = NodeFinder.findNodeWithRetry(this, step.target, RETRIES, true);
        AccessibilityNodeInfo checkable = NodeFinder.findCheckableNode(node);
        if (checkable == null) {
            return false;
        }
        if (checkable.isChecked() != checked) {
            NodeFinder.clickNode(checkable);
            SystemClock.sleep(300);
            checkable.refresh();
        }
        report(task, step.target + ":" + checkable.isChecked());
        return checkable.isChecked() == checked;
    }

    private boolean select(Task task, Task.Step step) {
        AccessibilityNodeInfo node = NodeFinder.findNodeWithRetry(this, step.target, RETRIES, false);
        if (node == null) {
            return false;
        }
        AccessibilityNodeInfo checkable = NodeFinder.findCheckableNode(node);
        if (checkable != null) {
            if (!checkable.isChecked()) {
                NodeFinder.clickNode(checkable);
                SystemClock.sleep(300);
                checkable.refresh();
            }
            report(task, step.target + ":" + checkable.isChecked());
            return checkable.isChecked();
        }
        boolean clicked = NodeFinder.clickNode(node);
        report(task, step.target + ":" + clicked);
        return clicked;
    }

    private void report(Task task, String value) {
        Intent intent = new Intent("action_phone_setting");
        intent.putExtra("taskName", task.getTaskName());
        intent.putExtra("value", value);
        LocalBroadcastHelper.getInstance(this).sendBroadcast(intent);
    }
}
