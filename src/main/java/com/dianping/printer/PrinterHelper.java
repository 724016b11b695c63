/*
 * Runs print jobs on one shared BluetoothPrinter. printResource checks the print permission, then
 * queues a task on PrintService. The task's execute sets the session's callback on the printer,
 * resets it, and prints the session's content as many times as the print-count setting asks. The
 * task status becomes SUCCESS or FAIL from the printer's isSuccess. A listener turns that status
 * into onSuccess or onFail on the printer's callback. getPrinter lazily creates the shared
 * instance.
 */
package com.dianping.printer;

import android.content.Context;

import com.dianping.resservice.ResTask;
import com.dianping.resservice.impl.AbstractResTask;
import com.dianping.printer.common.BluetoothPrinter;
import unnamed.PrintSettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrinterHelper {

    static {
        com.meituan.android.paladin.b.a("aaf32b7f984ebec135a6f54b0046175f");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getPrinter call and reused afterwards; the Context passed in later
     * calls is not used.
     */
    private static PrintBuilder instance;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized PrintBuilder getPrinter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8e50480bd196457a6c1181634335190b", 4611686018427387904L)) {
            return (PrintBuilder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8e50480bd196457a6c1181634335190b");
        }
        if (instance == null) {
            instance = new BluetoothPrinter(context);
        }
        return instance;
    }

    public static void printResource(final Context context, final PrintSession session, String taskToken) {
        if (PatchProxy.isSupport(new Object[]{context, session, taskToken}, null, changeQuickRedirect, true, "6a63d6ab4777f6c688a589ea98955dd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, session, taskToken}, null, changeQuickRedirect, true, "6a63d6ab4777f6c688a589ea98955dd8");
            return;
        }
        // Without permission the method returns before any task exists, so the session callback is
        // never called.
        if (!PrintSettings.getPrintPermission(context)) {
            return;
        }
        AbstractResTask task = new AbstractResTask() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1779bbeb5e30d8bca3766cd1abe8c2c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1779bbeb5e30d8bca3766cd1abe8c2c");
                    return;
                }
                // A count of zero skips the loop, and the status then depends only on what
                // isSuccess reports after reset.
                int printCount = PrintSettings.getPrintCount(context.getApplicationContext());
                getPrinter(context).setCallback(session.getCallback());
                getPrinter(context).reset();
                // For each copy, session.setPrinter fills the builder and print then sends it.
                for (int i = 0; i < printCount; i++) {
                    session.setPrinter(getPrinter(context)).print();
                }
                // isSuccess is checked only once, after all copies have printed.
                this.setStatus(getPrinter(context).isSuccess() ? ResTask.TaskStatus.SUCCESS : ResTask.TaskStatus.FAIL);
            }
        };
        task.addListener(new ResTask.StatusListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTaskStatusChanged(ResTask task, ResTask.TaskStatus status) {
                if (PatchProxy.isSupport(new Object[]{task, status}, this, changeQuickRedirect, false, "570a6c477d7c02a28200a47afc62a5fd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{task, status}, this, changeQuickRedirect, false, "570a6c477d7c02a28200a47afc62a5fd");
                    return;
                }
                // The callback is read from the shared printer, not from the session, so it is
                // whatever was last set on that instance; if it is null, no one is notified.
                PrintCallback2 callback = getPrinter(context).getCallback();
                if (callback == null) {
                    return;
                }
                // Any status other than SUCCESS is reported as a failure.
                if (status == ResTask.TaskStatus.SUCCESS) {
                    callback.onSuccess("success");
                } else {
                    callback.onFail("fail");
                }
            }
        });
        // printResource returns right after queuing; the print runs whenever PrintService executes
        // the task.
        PrintService.getInstance().addTask(task);
    }
}
