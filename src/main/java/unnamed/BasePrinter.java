/*
 * Abstract base for printer wrappers that read their identity and state from a shared TPrinter and
 * send status reports to PrinterStatusManager. Instances come from create, which picks a subclass
 * by the printer's merchantType. The getters are thin reads of the TPrinter, and reportStatus
 * builds its report from them, so a subclass that overrides getCacheKey or getPath changes what is
 * reported. The activity provider is held weakly, so getActivity can return null once the provider
 * is gone.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.PrinterStatusParams;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;
import com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BasePrinter implements BluetoothPrinter2 {
    /**
     * When this is set and PatchProxy.isSupport accepts a call, each method hands its arguments to
     * PatchProxy.accessDispatch and skips its own body; the same guard opens every method in these
     * files.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so this printer does not keep the provider alive; read it through getActivity.
     */
    public WeakReference<ActivityProvider> activityRef;
    /**
     * Stored as passed in the constructor and read by every getter below, so later changes to this
     * object show up in later reports.
     */
    public TPrinter printer;

    public interface ActivityProvider {
        Activity getCurrentActivity();
    }

    public BasePrinter(@NotNull TPrinter tPrinter, @NotNull ActivityProvider activityProvider) {
        Object[] objArr = {tPrinter, activityProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8500020)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8500020);
            return;
        }
        this.printer = tPrinter;
        this.activityRef = new WeakReference<>(activityProvider);
    }

    // Picks the implementation matching the printer's merchant type
    @Nullable
    public static BasePrinter create(@NotNull TPrinter tPrinter, ActivityProvider activityProvider) {
        Object[] objArr = {tPrinter, activityProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10293577)) {
            return (BasePrinter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10293577);
        }
        // Mapping: 1 gives NumberedPrinterItem, 2 or 3 give PrinterDeviceInfo, and 4 gives
        // BluetoothPrinterDevice; any other value, such as 0 or 5, returns null, so callers must
        // check the result.
        int i = tPrinter.merchantType;
        if (i != 1) {
            if (i == 2 || i == 3) {
                return new PrinterDeviceInfo(tPrinter, activityProvider);
            }
            if (i == 4) {
                return new BluetoothPrinterDevice(tPrinter, activityProvider);
            }
            return null;
        }
        return new NumberedPrinterItem(tPrinter, activityProvider);
    }

    public void reportStatus(@NonNull int i, @NonNull BaseController printTask) {
        Object[] objArr = {new Integer(i), printTask};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 973811)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 973811);
            return;
        }
        PrinterStatusParams printerStatusParams = new PrinterStatusParams();
        // The device number identifies the printer in the report, and the name comes from getPath,
        // which is TPrinter.name unless a subclass overrides it.
        printerStatusParams.deviceNumber = getCacheKey();
        printerStatusParams.merchantType = getPrinter().merchantType;
        String j = UiUtils2.getPoiId();
        // A null or empty POI id becomes -1 so parseLong below gets a number; a non-numeric id
        // would still make parseLong throw NumberFormatException.
        if (TextUtils.isEmpty(j)) {
            j = "-1";
        }
        printerStatusParams.poiId = Long.parseLong(j);
        printerStatusParams.status = i;
        printerStatusParams.name = getPath();
        printerStatusParams.appDevice = AppEnvironment2.getUniqueId();
        PrinterStatusManager.getLazyInstance().sendPrinterStatus(printerStatusParams, printTask);
    }

    @Override
    public String getSource() {
        return this.printer.merchantName;
    }

    @Override
    public String getCacheKey() {
        return this.printer.deviceNumber;
    }

    @Override
    public TPrinter getPrinter() {
        return this.printer;
    }

    @Override
    public String getPath() {
        return this.printer.name;
    }

    @Override
    public int getStatus() {
        return this.printer.status;
    }

    @Override
    public void setStatusListener(BaseController printTask) {
        Object[] objArr = {printTask};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14019041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14019041);
        } else {
            // Registering a task immediately sends status 0 for this printer along with that task.
            reportStatus(0, printTask);
        }
    }

    @Nullable
    public ActivityProvider getActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16643155)) {
            return (ActivityProvider) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16643155);
        }
        // Returns null if the field was never set or if the provider has been garbage-collected.
        WeakReference<ActivityProvider> weakReference = this.activityRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }
}
