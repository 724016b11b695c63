/*
 * Contract for the host of a named task. It supplies the task name, an index array and the Android
 * context, and receives the string result. It also records each run's timing, result code and
 * monitor tags, and runs a sub-task on JSON data to get a Value.
 */
package com.dianping.quakerbird.controller.task;

import android.content.Context;

import com.dianping.jscore.Value;

import org.json.JSONObject;

public interface TaskHost {
    void onTaskFinished(String result);

    String getTaskName();

    int[] getIndexes();

    Context getContext();

    void recordTask(String logFlag, boolean costMethod,long beginTime,String extraMsg, long throwable, long costTime,
            int executeResult, String[] monitorTags);

    Value runTask(String task, JSONObject data, JSONObject raw);
}
