package com.meituan.android.privacy.interfaces;

import android.app.ActivityManager;

import java.util.List;

/** The platform ActivityManager's process, service and task lists, reached through the privacy layer. */
public interface MtActivityManager {

    List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses();

    List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum);

    List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum);
}
