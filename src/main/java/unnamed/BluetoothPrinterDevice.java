/*
 * Wraps a TPrinter as a BasePrinter whose connection state and print queue are held by the
 * PrinterStatusManager singleton. Attaching a task sets the printer's status to 1 and reports 1 to
 * the task. Detaching clears that manager's print queue and reports 2. getPath uses the printer
 * name, or else a device id taken from the current activity. Every method first asks
 * PatchProxy.isSupport and, when it answers true, lets accessDispatch stand in for the body.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;
import com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BluetoothPrinterDevice extends BasePrinter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5341638831097727526L);
    }

    public BluetoothPrinterDevice(@NotNull TPrinter printer, @NotNull BasePrinter.ActivityProvider activityProvider) {
        super(printer, activityProvider);
        Object[] objArr = {printer, activityProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Nothing follows this check, so a dispatched constructor differs from a normal one only
        // by the patched call; super has already run by then.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13176126)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13176126);
        }
    }

    @Override
    public void addListener(BaseController task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4090569)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4090569);
            return;
        }
        // The status is written on the shared TPrinter before the task is told, so anyone reading
        // the printer already sees 1 when reportStatus runs.
        getPrinter().status = 1;
        reportStatus(1, task);
    }

    @Override
    public void removeListener(BaseController task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9838821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9838821);
            return;
        }
        // The singleton's print queue is emptied before 2 is reported, and the printer's status
        // field is left as addListener set it.
        PrinterStatusManager.getLazyInstance().clearPrintQueue();
        reportStatus(2, task);
    }

    @Override
    public String getPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15997727)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15997727);
        }
        // TextUtils.isEmpty treats null and "" alike, so a printer with either name falls through
        // to the device id.
        if (!TextUtils.isEmpty(getPrinter().name)) {
            return getPrinter().name;
        }
        BasePrinter.ActivityProvider activity = getActivity();
        // With no ActivityProvider, null is passed on and getDeviceIdOrUnknown decides the result.
        return TemplateInfo.getDeviceIdOrUnknown(activity != null ? activity.getCurrentActivity() : null);
    }

    @Override
    public List<String> getDeviceNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6928948)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6928948);
        }
        // Returns the TPrinter's own appDevices field, the same list object the printer holds.
        return getPrinter().appDevices;
    }

    public boolean isConnected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4154047)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4154047)).booleanValue();
        }
        // The manager decides connection from getCacheKey(); this class keeps no connection state
        // of its own.
        return PrinterStatusManager.getLazyInstance().isCurrentDeviceConnected(getCacheKey());
    }
}
