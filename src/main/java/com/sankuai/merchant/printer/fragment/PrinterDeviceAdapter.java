/*
 * Backs a RecyclerView of printer rows built from a PrinterDevice list. Rows whose printer type is
 * "-1" render as section titles, and the other rows render as device rows with a connect button.
 * While Bluetooth is enabled, one trailing footer slot is added. Tapping connect goes through
 * switchConnection: when a printer is already connected, it asks for confirmation, disconnects the
 * first connected device, and only then connects the tapped one. Results go to the
 * PrinterConnectCallback set by setConnectListener. Most methods first check PatchProxy and, when
 * it reports a redirect, return the dispatched result instead of running their body.
 */
package com.sankuai.merchant.printer.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.util.CollectionUtils;
import com.dianping.znct.holy.printer.common.listener.ConnectCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.dianping.znct.holy.printer.core.NewPrinterManager;
import com.dianping.znct.holy.printer.core.PrinterDevice;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import java.util.ArrayList;

public class PrinterDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static hook read by each PatchProxy.isSupport check in the adapter; each nested holder class
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View type constants returned by getItemViewType and switched on in onCreateViewHolder;
     * NO_DEVICE_VIEW_TYPE is the footer slot.
     */
    private static final int DEVICE_VIEW_TYPE = 1;
    private static final int NO_DEVICE_VIEW_TYPE = 2;
    private static final int TITLE_VIEW_TYPE = 3;
    /**
     * Holds the caller's list by reference, so edits made here or by the caller change what the
     * rows show after the next notify.
     */
    public ArrayList<PrinterDevice> devices;
    public Context context;
    public PrinterConnectCallback connectListener;

    static {
        Paladin.register("37335bf6cd99cf9ef2c3e220cc98f621");
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the device and shifts when
        // rows are inserted or removed.
        return position;
    }

    public PrinterDeviceAdapter(Context context, ArrayList<PrinterDevice> devices, String title) {
        if (PatchProxy.isSupport(new Object[]{context, devices, title}, this, changeQuickRedirect, 16331650)) {
            PatchProxy.accessDispatch(new Object[]{context, devices, title}, this, changeQuickRedirect, 16331650);
            return;
        }
        this.devices = new ArrayList<>();
        this.context = context;
        // Keeps the caller's list itself, not a copy.
        this.devices = devices;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 8666388)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 8666388);
        }
        // NO_DEVICE_VIEW_TYPE and any unknown type both fall through to the footer layout below.
        switch (viewType) {
            case NO_DEVICE_VIEW_TYPE:
                break;
            case DEVICE_VIEW_TYPE: {
                return new PrinterDeviceAdapter.DeviceViewHolder(LayoutInflater.from(context).
                        inflate(Paladin.trace(R.layout.printer_listitem_layout), parent, false));
            }
            case TITLE_VIEW_TYPE: {
                return new PrinterDeviceAdapter.TitleViewHolder(LayoutInflater.from(context).
                        inflate(Paladin.trace(R.layout.printer_title_layout), parent, false));
            }
            default:
        }
        return new PrinterDeviceAdapter.FooterViewHolder(LayoutInflater.from(context).
                inflate(Paladin.trace(R.layout.printer_footer_layout), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 15599372)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 15599372);
            return;
        }
        // Footer holders bind nothing; device and title rows read the device at the same position,
        // which getItemViewType only assigns below devices.size().
        if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            final PrinterDevice device = devices.get(position);
            // Status 2 hides both controls, 1 shows only the connecting view, and any other value
            // shows only the connect button. Every branch sets both views because a recycled
            // holder keeps the previous row's visibility.
            if (device.getStatus() == 2) {
                viewHolder.connectButton.setVisibility(View.GONE);
                viewHolder.connectingView.setVisibility(View.GONE);
            } else if (device.getStatus() == 1) {
                //正在连接
                viewHolder.connectButton.setVisibility(View.GONE);
                viewHolder.connectingView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.connectButton.setVisibility(View.VISIBLE);
                viewHolder.connectingView.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(device.getName());
            // A fresh listener is set on every bind, so a recycled button acts on the device
            // captured for this position.
            viewHolder.connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //连接打印机
                    switchConnection(device);
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            ((PrinterDeviceAdapter.TitleViewHolder) holder).setTitle(devices.get(position).getName());
        }

    }

    /**
     * Connects device directly, or first asks the user to drop the current printer when one is
     * connected.
     */
    private void switchConnection(final PrinterDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, 15319845)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, 15319845);
            return;
        }
        if (PrinterManager.hasConnectedPrinter() ) {
            new BaseDialog.Builder<>()
                    .setTitle("提示")
                    .setMessage("连接后原打印机将断开，您确定要连接此打印机吗?")
                    .addButton("确定", 0, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            //连接打印机
                            NewPrinterManager.getConnectePrinterDeviceList().get(0).disconnect(context, new ConnectCallback() {
                                @Override
                                public void onSuccess(String code, String message) {
                                    connectPrinter(device);
                                }

                                @Override
                                public void onFailed(String code, String message, String ext) {
                                    connectListener.onDisConnectFailed(code,ext);
                                }
                            });
                            // Runs as soon as the disconnect is started, before either callback,
                            // so rows are redrawn from the statuses the devices hold at that
                            // moment.
                            notifyDataSetChanged();
                        }
                    }).addButton("取消", 0, null).
                    setCancelable(true).build().show(context);
        } else {
            connectPrinter(device);
            // Redraws right after connect is started, without waiting for its callback.
            notifyDataSetChanged();
        }
    }

    private void connectPrinter(PrinterDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, 10311422)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, 10311422);
            return;
        }
        // Forwards the result to connectListener, passing the code first and then the message on
        // success or ext on failure.
        device.connect(context, new ConnectCallback() {
            @Override
            public void onSuccess(String code, String message) {
                connectListener.onConnectSuccess(code,message);
            }

            @Override
            public void onFailed(String code, String message, String ext) {
                connectListener.onConnectFailed(code,ext);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13621258)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13621258);
        }
        // Example: 3 devices with Bluetooth on give 4 items, position 3 being the footer; no
        // devices with Bluetooth off give an empty list.
        if (!CollectionUtils.isNonEmpty(devices)) {
            return BluetoothUtils.ifBluetoothEnable() ? 1 : 0;
        } else {
            return devices.size() + (BluetoothUtils.ifBluetoothEnable() ? 1 : 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 7487403)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 7487403);
        }
        // Position devices.size() is the extra slot added by getItemCount; a null or empty list
        // yields only footer rows.
        if (devices == null || devices.size() == 0 || position == devices.size()) {
            return NO_DEVICE_VIEW_TYPE;
        }
        // A printer type of "-1" marks a header row whose device name is bound as title text.
        if (position != devices.size() && !devices.get(position).getPrinterType().equals("-1")) {
            return DEVICE_VIEW_TYPE;
        } else if (devices.get(position).getPrinterType().equals("-1")) {
            return TITLE_VIEW_TYPE;
        }
        return NO_DEVICE_VIEW_TYPE;
    }

    /**
     * Holder for the trailing footer slot; it keeps no view references.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FooterViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{PrinterDeviceAdapter.this, itemView}, this, changeQuickRedirect, 5335030)) {
                PatchProxy.accessDispatch(new Object[]{PrinterDeviceAdapter.this, itemView}, this, changeQuickRedirect, 5335030);
                return;
            }
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView nameView;
        public Button connectButton;
        public View connectingView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{PrinterDeviceAdapter.this, itemView}, this, changeQuickRedirect, 2867942)) {
                PatchProxy.accessDispatch(new Object[]{PrinterDeviceAdapter.this, itemView}, this, changeQuickRedirect, 2867942);
                return;
            }
            // Ids come from printer_listitem_layout; connectingView stays a plain View since only
            // its visibility is changed.
            nameView = (TextView) itemView.findViewById(R.id.printer_name);
            connectButton = (Button) itemView.findViewById(R.id.printer_connect_btn);
            connectingView = itemView.findViewById(R.id.printer_connecting_btn);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{PrinterDeviceAdapter.this, itemView}, this, changeQuickRedirect, 11471588)) {
                PatchProxy.accessDispatch(new Object[]{PrinterDeviceAdapter.this, itemView}, this, changeQuickRedirect, 11471588);
                return;
            }
            titleView = (TextView) itemView.findViewById(R.id.title_view_text);
        }

        public void setTitle(String title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 3288999)) {
                PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 3288999);
                return;
            }
            titleView.setText(title);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it show after the next notify.
     */
    public ArrayList<PrinterDevice> getDevices() {
        return devices;
    }

    /**
     * Receiver for connection outcomes; the adapter passes the ConnectCallback code into the first
     * parameter and the message or ext into the second.
     */
    public static interface PrinterConnectCallback {

        void onConnectFailed(String printerName,String msg);

        void onConnectSuccess(String printName,String msg);

        void onDisConnectFailed(String printerName,String msg);
    }

    /**
     * Must be set before a connect is tapped, since both connect callbacks call this listener
     * without a null check.
     */
    public void setConnectListener(PrinterConnectCallback connectListener) {
        this.connectListener = connectListener;
    }

    public void clearDevices(){
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,8314368)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,8314368);
            return;
        }
        // Also empties the caller's list, since it is shared; getItemCount then leaves only the
        // footer when Bluetooth is on.
        devices.clear();
        notifyDataSetChanged();
    }
}
