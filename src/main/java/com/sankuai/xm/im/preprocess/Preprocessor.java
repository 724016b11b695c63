/*
 * Runs a list of setup actions on queue thread 11 and reports a combined result.
 * checkActionExecutable compares the value stored in ElephantSharedPreference under each action's
 * key with the action's current value. After an action executes without throwing, the new value is
 * stored so later runs skip it. An exception from one action is collected and does not stop the
 * remaining actions.
 */
package com.sankuai.xm.im.preprocess;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.List;

public class Preprocessor {

    /**
     * 回调
     */
    public interface PreCallback {
        /**
         * 所有的PreAction执行完后返回是否成功,错误情况下返回错误的action对象
         *
         * @param success      是否成功
         * @param errorActions 错误的action对象
         */
        void onFinish(boolean success, List<PreAction> errorActions);
    }

    /**
     * 任务初始化执行,在队列线程中依次执行各PreAction
     */
    public static void preprocess(@NonNull final Context context, final List<PreAction> preActions, @NonNull final PreCallback callback) {
        // A null or empty list finishes at once, on the caller's thread, with success and a null
        // error list.
        if (CollectionUtils.isEmpty(preActions)) {
            callback.onFinish(true, null);
            return;
        }
        ThreadPoolScheduler.getInstance().runOnQueueThread(11, new Runnable() {
            private TraceInfo mSharedTraceInfo__ = Tracing.peekTopTraceInfo();

            @Override
            public void run() {
                Tracing.traceRunnableBegin(mSharedTraceInfo__);
                // This must run before the loop, because checkActionExecutable and
                // updateActionValue both read and write through this preference store.
                ElephantSharedPreference.getInstance().init(context);
                List<PreAction> errorActionList = null;
                for (PreAction action : preActions) {
                    try {
                        if (checkActionExecutable(action)) {
                            action.execute();
                            // The value is recorded only after execute returns normally, so a
                            // failing action is retried on the next preprocess.
                            updateActionValue(action);
                        } else {
                            IMLog.i("Preprocessor::preprocess, action not need: " + action.getActionKey());
                        }
                    } catch (Exception e) {
                        IMLog.e("Preprocessor::preprocess, " + action.getActionKey() + ", action ex = " + e.toString());
                        if (errorActionList == null) {
                            errorActionList = new ArrayList<>();
                        }
                        errorActionList.add(action);
                    }
                }
                // Success is true only when no action threw, and in that case errorActions is
                // null.
                callback.onFinish(CollectionUtils.isEmpty(errorActionList), errorActionList);
                Tracing.traceRunnableEnd(mSharedTraceInfo__);
            }
        });

    }

    /**
     * 检测PreAction 是否需要执行
     */
    private static boolean checkActionExecutable(PreAction action) {
        //always为true则必须执行
        if (action.isAlways()) {
            return true;
        }
        // A missing key reads as -1, so any action value of 0 or more runs the first time.
        // Example: with 2 stored, an action value of 3 runs and a value of 2 is skipped.
        int value = ElephantSharedPreference.getInstance().getInt(action.getActionKey(), -1);
        return value < action.getActionValue();
    }

    /**
     * 更新PreAction执行对应的value
     */
    private static void updateActionValue(PreAction action) {
        if (action == null) {
            return;
        }
        ElephantSharedPreference.apply(ElephantSharedPreference.getInstance().edit().putInt(action.getActionKey(), action.getActionValue()));
    }
}
