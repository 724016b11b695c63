/*
 * Handles error reports that arrive through the Recce bridge. onReceivedError finds the business
 * context's exception handler and posts a task with the code, message and extra data to the UI
 * thread. notifyError passes the same three values straight to a handler when one is given.
 */
package unnamed;

import android.app.Activity;

import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecceErrorReporter extends CustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4571708763612298069L);
    }

    /**
     * 处理上报的错误，在UI线程上交给异常处理器
     *
     * @param code      错误码
     * @param msg       错误信息
     * @param extraData 额外信息
     */
    @RecceInterface(paramsList = {"code", "msg", "extraData"},
            resultList = {})
    public byte[] onReceivedError(int code, String msg, String extraData) {
        Object[] objArr = {Integer.valueOf(code), msg, extraData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5146208)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5146208);
        }
        new StringBuilder("NotifyError code ").append(code).append(" msg: ").append(msg).append(" extraData: ").append(extraData);
        Activity activity = getActivity();
        RecceInstanceManagerInterface instanceManager = getInstanceManager();
        // Without an activity, an instance manager or a business context, nothing is posted and
        // the bytes of "0" are returned; once the task is posted, an empty array is returned.
        if (activity != null && instanceManager != null) {
            BusinessContextCompat businessContext = instanceManager.getBusinessContext();
            if (businessContext == null) {
                return "0".getBytes();
            }
            // runOnUiThread runs the task at once when already on the UI thread and queues it
            // otherwise.
            activity.runOnUiThread(RecceErrorTaskFactory.create(businessContext.getExceptionHandler(), code, msg, extraData));
        } else {
            return "0".getBytes();
        }
        return new byte[0];
    }

    public static void notifyError(RecceExceptionHandler recceExceptionHandler, int code, String errorMsg, String extraData) {
        Object[] objArr = {recceExceptionHandler, Integer.valueOf(code), errorMsg, extraData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13827394)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13827394);
        } else if (recceExceptionHandler != null) {
            recceExceptionHandler.handleNotifyError(code, errorMsg, extraData);
        }
    }
}
