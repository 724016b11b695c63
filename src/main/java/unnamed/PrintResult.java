/*
 * Value holder for the outcome of one print task: the success flag, task id, whether the task was
 * automatic, the btAddress string and a PrintResultCode, plus a toString that lists them all. The
 * fields are public and can be changed after construction.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.service.PrintResultCode;

public class PrintResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean success;
    public long taskId;
    public boolean isAuto;
    public String btAddress;
    public PrintResultCode resultCode;

    static {
        com.meituan.android.paladin.a.c(6448780246088919246L);
    }

    public PrintResult(boolean success, long taskId, boolean isAuto, String btAddress, PrintResultCode resultCode) {
        // The booleans go into the argument array for the patch hook as Byte 1 or 0; the fields
        // keep the plain values.
        Object[] objArr = {Byte.valueOf(success ? (byte) 1 : (byte) 0), Long.valueOf(taskId), Byte.valueOf(isAuto ? (byte) 1 : (byte) 0), btAddress, resultCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Inverted check: the fields are assigned only when no patch applies; otherwise the
        // dispatched call replaces the whole constructor.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16319256)) {
            this.success = success;
            this.taskId = taskId;
            this.isAuto = isAuto;
            this.btAddress = btAddress;
            this.resultCode = resultCode;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16319256);
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2753228)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2753228);
        }
        // Labels differ from the field names: success prints as result, taskId as taskID and
        // resultCode as printResultCode. A null btAddress prints as the text null inside the
        // quotes.
        return "PrintResult{result=" + this.success + ", taskID=" + this.taskId + ", isAuto=" + this.isAuto + ", btAddress='" + this.btAddress + "', printResultCode=" + this.resultCode + "}";
    }
}
