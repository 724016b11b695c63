/*
 * Turns an SDK error code into a toast on the UI thread. Code 0 is ignored at once. Any other code
 * is wrapped by Tracing and posted through ThreadPoolScheduler, and inside the task a switch picks
 * a string resource. Codes the switch does not list show nothing.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

public class ErrorUtils {

    public static void showErrorNotify(final Context context, final int error) {
        // Returning before the post means a success code queues no task at all.
        if (error == 0) {
            return;
        }
        // Posting to the UI thread lets callers report errors from worker threads and still get
        // the toast on the UI thread.
        ThreadPoolScheduler.getInstance().runOnUIThread(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                // The null check sits inside the task, so a null context still queues a task that
                // then does nothing.
                if (context == null) {
                    return;
                }
                // -1 marks "no string chosen"; Android resource ids are positive, so it cannot
                // clash with a real id.
                int strId = -1;
                switch (error) {
                    case -1:
                        strId = R.string.xm_sdk_session_msg_error_fail;
                        break;
                    case 10003:
                        strId = R.string.xm_sdk_session_msg_error_local_file_not_exists;
                        break;
                    case 10004:
                        strId = R.string.xm_sdk_session_msg_error_send_too_frequently;
                        break;
                    case 10005:
                        strId = R.string.xm_sdk_session_msg_error_file_too_large;
                        break;
                    case 10006:
                        strId = R.string.xm_sdk_session_msg_error_file_format;
                        break;
                    case 10007:
                        strId = R.string.xm_sdk_session_msg_error_not_login;
                        break;
                    case 10008:
                        strId = R.string.xm_sdk_session_msg_error_no_local_data;
                        break;
                    case 10009:
                        strId = R.string.xm_sdk_session_msg_error_db_not_ready;
                        break;
                    case 10010:
                        strId = R.string.xm_sdk_session_msg_error_unsupported_msg_type;
                        break;
                    case 10001:
                        strId = R.string.xm_sdk_session_msg_error_text_empty;
                        break;
                    case 10020:
                        strId = R.string.xm_sdk_session_msg_error_time_out;
                        break;
                    default:
                        break;
                }
                // Example: error 10004 selects the send-too-frequently string and toasts it; error
                // 10002 falls to default, strId stays -1, and no toast appears.
                if (strId != -1) {
                    ToastUtils.showToast(context, strId);
                }
            }
        }));
    }
}
