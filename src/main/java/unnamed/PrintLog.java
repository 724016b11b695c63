/*
 * Writes fixed print-flow messages through Logger14. Each static method builds one message under
 * PRINT_TAG, after first giving a PatchProxy redirect the chance to handle the call instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-709305851993645454L);
    }

    /**
     * getSimpleName gives "PrintLog", so the tags below are PrintLogPrint_SDK_Order and
     * PrintLogPrint_SDK_Print.
     */
    public static final String TAG = PrintLog.class.getSimpleName();
    public static final String ORDER_TAG = TAG + "Print_SDK_Order";
    public static final String PRINT_TAG = TAG + "Print_SDK_Print";

    /**
     * PatchProxy.isSupport checks whether a patch redirect exists for this method id; if one does,
     * accessDispatch runs it and the log line is skipped. The other methods follow the same
     * pattern.
     */
    public static void logBluetoothConnect() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7745205)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7745205);
            return;
        }
        Logger14.log(PRINT_TAG, "bluetooth device connect");
    }

    public static void logBluetoothDisconnect() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10656597)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10656597);
            return;
        }
        Logger14.log(PRINT_TAG, "bluetooth device disconnect");
    }

    /**
     * orderCommand is dereferenced for orderId and isAuto, so it must not be null.
     */
    public static void logDisconnectWhilePrinting(PrintOrderCommand orderCommand) {
        Object[] args = {orderCommand};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8414250)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8414250);
            return;
        }
        Logger14.log(PRINT_TAG, String.format("bt disconnect when printing orderId:%s, is auto:%s",
                orderCommand.orderId, orderCommand.isAuto));
    }

    /**
     * %s formats the long in decimal, so 42 logs "start consume print task order_num:42 from
     * queue".
     */
    public static void logConsumeTask(long order_num) {
        Object[] args = {Long.valueOf(order_num)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3956254)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3956254);
            return;
        }
        Logger14.log(PRINT_TAG, String.format("start consume print task order_num:%s from queue", order_num));
    }

    public static void logStartPrint(long orderId) {
        Object[] args = {Long.valueOf(orderId)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2893402)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2893402);
            return;
        }
        Logger14.log(PRINT_TAG, String.format("start print order orderId:%s", orderId));
    }

    /**
     * Unlike the consume message, this one has a space after order_num:, giving "order_num: 42".
     */
    public static void logEnqueueTask(long order_num) {
        Object[] args = {Long.valueOf(order_num)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15358079)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15358079);
            return;
        }
        Logger14.log(PRINT_TAG, String.format("start product print task order_num: %s into queue", order_num));
    }
}
