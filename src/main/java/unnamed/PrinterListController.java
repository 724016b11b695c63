/*
 * Drives a screen section that lists printers in a RecyclerView. The constructor finds the views,
 * installs the adapter and wires both "add" buttons to onClick, which forwards to the
 * PrinterListener. setPrinters replaces the list, and updatePrinter finds a Bluetooth printer by
 * device number, attaching or detaching a controller on it, or inserts a new one at the top. The
 * adapter reads the controller's single printers list, and each row can remove its printer through
 * a callback. Row refreshes are posted to the UI thread, and every list change ends in
 * refreshEmptyState, which toggles the empty view and notifies the adapter.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PrinterListController implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2449155736949183753L);
    }

    /**
     * The one list the adapter reads positions from; it is created once in the constructor and
     * only ever changed in place.
     */
    public List<BluetoothPrinter2> printers;
    public View noDeviceView;
    public Activity activity;
    public RecyclerView printerList;
    public PrinterAdapter adapter;
    public View connectedContainer;
    public PrinterListener listener;

    /**
     * Builds a TPrinter carrying the given device number and fixed merchantType, status and
     * display name, then wraps it with BasePrinter.create; the cast throws if create returns
     * another printer type.
     */
    private BluetoothPrinterDevice createBluetoothPrinter(@Nullable String deviceNumber) {
        if (PatchProxy.isSupport(new Object[]{deviceNumber}, this, changeQuickRedirect, 1438282)) {
            return (BluetoothPrinterDevice) PatchProxy.accessDispatch(new Object[]{deviceNumber}, this, changeQuickRedirect, 1438282);
        } else {
            TPrinter printer = new TPrinter();
            printer.deviceNumber = deviceNumber;
            printer.merchantType = 4;
            printer.status = -1;
            printer.merchantName = "蓝牙打印机";
            return (BluetoothPrinterDevice)BasePrinter.create(printer, new PrinterItemCallback(this.activity));
        }
    }

    /**
     * Posts the refresh so that a controller's stop() can request it from any thread.
     */
    private void postRefresh(final int index) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, 946974)) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PrinterListController.this.refreshItem(index);
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, 946974);
        }
    }

    /**
     * With place true the controller is added, and its stop() refreshes the row the printer
     * currently occupies, so the row is followed if the list shifts later.
     */
    private void applyPrinterAction(boolean place, final BluetoothPrinter2 printer, final int index) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(place ? (byte) 1 : (byte) 0), printer, new Integer(index)}, this, changeQuickRedirect, 14538258)) {
            BaseController item = new BaseController(printer) {
                @Override
                public void start() {
                }

                @Override
                public void stop() {
                    int current = PrinterListController.this.printers.indexOf(printer);
                    // indexOf gives -1 once the printer has been removed from the list, and in
                    // that case no row is refreshed.
                    if (current >= 0) {
                        PrinterListController.this.postRefresh(current);
                    }
                }
            };
            if (place) {
                printer.addListener(item);
            } else {
                printer.removeListener(item);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(place ? (byte) 1 : (byte) 0), printer, new Integer(index)}, this, changeQuickRedirect, 14538258);
        }
    }

    /**
     * Only the one row is rebound; the adapter null check keeps a call before construction
     * finishes harmless.
     */
    private void refreshItem(int position) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 16643519)) {
            if (this.adapter != null) {
                this.adapter.notifyItemChanged(position);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 16643519);
        }
    }

    /**
     * Both click handlers do nothing when no listener was supplied.
     */
    private void onAddBluetoothClicked() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3439860)) {
            if (this.listener != null) {
                this.listener.onAddBluetooth();
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3439860);
        }
    }

    private void onAddPlatformPrinterClicked() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14680023)) {
            if (this.listener != null) {
                this.listener.onAddPlatformPrinter();
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14680023);
        }
    }

    /**
     * An empty or null list shows noDeviceView and hides the list container; otherwise the
     * reverse. It always ends with a full notify, so
     * callers need no separate one.
     */
    private void refreshEmptyState(List<BluetoothPrinter2> printers) {
        if (!PatchProxy.isSupport(new Object[]{printers}, this, changeQuickRedirect, 10669794)) {
            if (printers != null && !printers.isEmpty()) {
                this.noDeviceView.setVisibility(View.GONE);
                this.connectedContainer.setVisibility(View.VISIBLE);
            } else {
                this.noDeviceView.setVisibility(View.VISIBLE);
                this.connectedContainer.setVisibility(View.GONE);
            }

            this.adapter.notifyDataSetChanged();
        } else {
            PatchProxy.accessDispatch(new Object[]{printers}, this, changeQuickRedirect, 10669794);
        }
    }

    public PrinterListController(Activity activity, View parent, PrinterListener listener) {
        if (!PatchProxy.isSupport(new Object[]{activity, parent, listener}, this, changeQuickRedirect, 6113295)) {
            // The list is created empty here, so the adapter has a valid source before setPrinters
            // is ever called.
            this.printers = new ArrayList<>();
            this.activity = activity;
            this.listener = listener;
            this.noDeviceView = parent.findViewById(R.id.ll_printer_no_connected_device);
            this.connectedContainer = parent.findViewById(R.id.ll_printer_connected_container);
            this.printerList = (RecyclerView)parent.findViewById(R.id.rv_print_list);
            this.printerList.setLayoutManager(new LinearLayoutManager(activity));
            this.adapter = new PrinterAdapter();
            this.printerList.setAdapter(this.adapter);
            // The controller is the click listener for both add buttons, and onClick tells them
            // apart by view id.
            parent.findViewById(R.id.tv_add_bt_printer_top).setOnClickListener(this);
            parent.findViewById(R.id.tv_add_mt_printer_top).setOnClickListener(this);
        } else {
            PatchProxy.accessDispatch(new Object[]{activity, parent, listener}, this, changeQuickRedirect, 6113295);
        }
    }

    public void setPrinters(List<BluetoothPrinter2> printers) {
        if (!PatchProxy.isSupport(new Object[]{printers}, this, changeQuickRedirect, 14721519)) {
            // Copies the caller's items into the existing list instead of keeping the caller's
            // list, so later changes to that list do not reach the adapter; passing null throws on
            // addAll.
            this.printers.clear();
            this.printers.addAll(printers);
            this.refreshEmptyState(this.printers);
        } else {
            PatchProxy.accessDispatch(new Object[]{printers}, this, changeQuickRedirect, 14721519);
        }
    }

    public void updatePrinter(@Nullable String deviceNumber, boolean add) {
        if (!PatchProxy.isSupport(new Object[]{deviceNumber, new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5849573)) {
            // Stays -1 unless a matching Bluetooth printer is found.
            int target = -1;

            for(int i = 0; i < this.printers.size(); ++i) {
                BluetoothPrinter2 printer = this.printers.get(i);
                // A row matches only if it is a BluetoothPrinterDevice, deviceNumber is non-empty
                // and its cache key equals deviceNumber. For example, with keys "x" and "y" in the
                // list, updatePrinter("y", true) acts on index 1 and stops there, while a null or
                // empty deviceNumber never matches.
                if (printer instanceof BluetoothPrinterDevice && !TextUtils.isEmpty(deviceNumber) && TextUtils.equals(printer.getCacheKey(), deviceNumber)) {
                    LogUtils8.warnFormat("%s %s %s", new Object[]{"PrinterViewController", "update printer:", deviceNumber});
                    this.applyPrinterAction(add, printer, i);
                    target = i;
                    break;
                }
            }

            // not in the list yet: add it on top
            if (target < 0 && add) {
                // Example: with two printers and updatePrinter("z", true), a new device is created
                // and inserted at index 0, giving three rows. With add false and no match, nothing
                // changes.
                BluetoothPrinterDevice printer = this.createBluetoothPrinter(deviceNumber);
                this.printers.add(0, printer);
                // The printer is inserted and the whole list is notified before its controller is
                // attached, so a stop() call from that controller finds the printer at its new
                // index.
                this.refreshEmptyState(this.printers);
                this.applyPrinterAction(true, printer, 0);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{deviceNumber, new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5849573);
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 5826993)) {
            int id = v.getId();
            if (id == R.id.tv_add_bt_printer_top) {
                this.onAddBluetoothClicked();
            } else if (id == R.id.tv_add_mt_printer_top) {
                this.onAddPlatformPrinterClicked();
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 5826993);
        }
    }

    /**
     * Static accessors that give outside code and the inner adapter access to the controller's
     * refresh, list and adapter.
     */
    public static void requestRefresh(PrinterListController controller, int index) {
        controller.postRefresh(index);
    }

    public static List<BluetoothPrinter2> getPrinters(PrinterListController controller) {
        return controller.printers;
    }

    public static PrinterAdapter getAdapter(PrinterListController controller) {
        return controller.adapter;
    }

    /**
     * Reads every row from the controller's printers list, so item count and bindings always
     * follow that list.
     */
    public class PrinterAdapter extends RecyclerView.Adapter<PrinterViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PrinterAdapter() {
            // The branch is inverted compared with the other methods because there is no body to
            // skip: the constructor only dispatches when PatchProxy reports support.
            if (PatchProxy.isSupport(new Object[]{PrinterListController.this}, this, changeQuickRedirect, 11015405)) {
                PatchProxy.accessDispatch(new Object[]{PrinterListController.this}, this, changeQuickRedirect, 11015405);
            }
        }

        @Override
        @NonNull
        public PrinterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates item_printer for each holder and gives it a callback that removes the bound
            // printer through removePrinter.
            return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 3857428) ? (PrinterViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 3857428) : new PrinterViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.item_printer), parent, false), printer -> {
                this.removePrinter(printer);
            });
        }

        @Override
        public void onBindViewHolder(@NonNull PrinterViewHolder holder, int position) {
            if (!PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 13979340)) {
                // Binds by position in the shared list, which is correct only if the list was not
                // changed without a notify call.
                BluetoothPrinter2 printer = PrinterListController.getPrinters(PrinterListController.this).get(position);
                holder.bind(printer);
            } else {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 13979340);
            }

        }

        @Override
        public int getItemCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4113564) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4113564) : PrinterListController.getPrinters(PrinterListController.this).size();
        }

        private void removePrinter(BluetoothPrinter2 printer) {
            if (!PatchProxy.isSupport(new Object[]{printer}, this, changeQuickRedirect, 5803233)) {
                // remove returns false when the printer is already gone, so a repeated removal
                // does not trigger another refresh.
                if (PrinterListController.getPrinters(PrinterListController.this).remove(printer)) {
                    PrinterListController.this.refreshEmptyState(PrinterListController.getPrinters(PrinterListController.this));
                }

            } else {
                PatchProxy.accessDispatch(new Object[]{printer}, this, changeQuickRedirect, 5803233);
            }
        }
    }

    /**
     * Implemented by the screen owner to handle the two add buttons.
     */
    public interface PrinterListener {
        void onAddBluetooth();

        void onAddPlatformPrinter();
    }
}
