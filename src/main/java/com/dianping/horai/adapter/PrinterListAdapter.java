/*
 * Shows a list of printer devices in a RecyclerView and lets the user connect to one of them. Rows
 * come from a device list that the adapter shares by reference with its caller. A device whose
 * printer type is "-1" becomes a title row, any other device becomes a row with a connect button,
 * and one footer row is added after the list when Bluetooth is enabled. Pressing connect goes
 * through showConnectDialog: if a printer is already connected, it asks for confirmation and
 * disconnects the first connected device, then connectPrinter connects the chosen one. Results go
 * to the listener set by setConnectListener, and each connect result also posts an
 * HDSettingsRefreshEvent.
 */
package com.dianping.horai.adapter;

import android.content.Context;
import com.dianping.horai.adapter.PrinterListAdapter.TitleViewHolder;
import com.dianping.horai.adapter.PrinterListAdapter.FooterViewHolder;
import com.dianping.horai.adapter.PrinterListAdapter.MyViewHolder;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.common.event.HDSettingsRefreshEvent;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.printer.IHoraiPrintConnectCallback;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.view.CommonDialog;
import com.dianping.util.CollectionUtils;
import com.dianping.znct.holy.printer.common.listener.ConnectCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.dianping.znct.holy.printer.core.NewPrinterManager;
import com.dianping.znct.holy.printer.core.PrinterDevice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class PrinterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static hook read by every PatchProxy.isSupport check in this class. Each method below starts
     * with such a check, and when it passes, the call goes to PatchProxy.accessDispatch and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Held by reference, not copied, so clear() and getDeviceArrayList() act on the caller's own
     * list. Its indices match adapter positions one to one, and the footer, when present, takes
     * position size().
     */
    private ArrayList<PrinterDevice> deviceArrayList;
    /**
     * Receives connect and disconnect outcomes. The callbacks call it with no null check, so it
     * must be set through setConnectListener before any connect button is pressed.
     */
    public IHoraiPrintConnectCallback mConnectStatusListener;

    // 定义三种item类型
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Footer is also the fallback in onCreateViewHolder for any view type other than item and
     * title.
     */
    private static final int VIEW_TYPE_FOOTER =2;

    private static final int VIEW_TYPE_TITLE =3;

    /**
     * The context is kept for inflating rows, building the confirmation dialog and disconnecting.
     * The list is stored as given; getItemViewType treats a null or empty list as holding only the
     * footer.
     */
    public PrinterListAdapter(Context context, ArrayList<PrinterDevice> deviceArrayList) {
        if (PatchProxy.isSupport(new Object[]{context, deviceArrayList}, this, changeQuickRedirect, false, "794fb5bf63b1b26cc1276dd22d1edae3", 4611686018427387904L, new Class[]{Context.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, deviceArrayList}, this, changeQuickRedirect, false, "794fb5bf63b1b26cc1276dd22d1edae3", new Class[]{Context.class, ArrayList.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.deviceArrayList = deviceArrayList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b7b9d96cc3b8be37deb9c1fad5da1a2c", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b7b9d96cc3b8be37deb9c1fad5da1a2c", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        RecyclerView.ViewHolder holder = null;
        // The default branch sits between the two cases, but Java still sends VIEW_TYPE_TITLE to
        // its own case. Only unmatched types, which from getItemViewType means VIEW_TYPE_FOOTER,
        // get the footer layout.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_printer_listitem_layout, parent, false));
                break;
            default:
                holder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.printer_footer_layout, parent, false));
                break;
            case VIEW_TYPE_TITLE:
                holder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.printer_title_layout, parent, false));
                break;
        }
        return holder;
    }


    /**
     * Returns the live list, so changes made through it appear on screen only after a
     * notifyDataSetChanged call.
     */
    public ArrayList<PrinterDevice> getDeviceArrayList() {
        return deviceArrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "abc69196f6f7503e4ddbe5b12f20c2fe", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "abc69196f6f7503e4ddbe5b12f20c2fe", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Footer holders are left unbound. Device and title rows only occur at positions below
        // size(), so the get(position) calls here stay in range.
        if (holder instanceof MyViewHolder) {
            MyViewHolder vHolder = (MyViewHolder) holder;
            PrinterDevice device = deviceArrayList.get(position);
            // Status 2 hides both the button and the connecting view, status 1 shows only the
            // connecting view, and any other status shows only the connect button.
            if (device.getStatus() == 2) {
                vHolder.connButton.setVisibility(View.GONE);
                vHolder.connectingText.setVisibility(View.GONE);
            } else if (device.getStatus() == 1) {
                vHolder.connButton.setVisibility(View.GONE);
                vHolder.connectingText.setVisibility(View.VISIBLE);
            } else {
                vHolder.connButton.setVisibility(View.VISIBLE);
                vHolder.connectingText.setVisibility(View.GONE);
            }
            vHolder.deviceNameText.setText(device.getName());


            // A new listener is set on every bind, so a recycled holder always acts on the device
            // now at this position, captured from the local read above.
            vHolder.connButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "baa9ea72b747e8900c706195b1355d83", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "baa9ea72b747e8900c706195b1355d83", new Class[]{View.class}, Void.TYPE);
                        return;
                    }

                    showConnectDialog(device);

                }

            });

        }else if (holder instanceof TitleViewHolder) {
            TitleViewHolder vHolder = (TitleViewHolder) holder;
            PrinterDevice device = deviceArrayList.get(position);
            vHolder.onBind(device.getName());
        }
    }

    private void showConnectDialog(PrinterDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "1329d77012fa6cc1b369691d05567dc8", 4611686018427387904L, new Class[]{PrinterDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "1329d77012fa6cc1b369691d05567dc8", new Class[]{PrinterDevice.class}, Void.TYPE);
            return;
        }
        // When the printer service reports a connected printer, the user must confirm first,
        // because connecting here drops that printer. Otherwise the chosen device is connected at
        // once.
        if (HoraiInitApp.getInstance().getPrinterService().isConnectPrinter()) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setTitle("提示");
            dialog.setContent("连接后原打印机将断开，您确定要连接此打印机吗?");
            dialog.setConfirmButton("确定", new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "66e728e8e5b6dc565fc211e025a37df3", 4611686018427387904L, new Class[]{View.class}, Unit.class)) {
                        return (Unit) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "66e728e8e5b6dc565fc211e025a37df3", new Class[]{View.class}, Unit.class);
                    }
                    // Relies on the connected-device list holding at least one entry whenever
                    // isConnectPrinter() is true. Only the first entry is disconnected.
                    PrinterDevice printerDevice = NewPrinterManager.getConnectePrinterDeviceList().get(0);
                    printerDevice.disconnect(context, new ConnectCallback() {
                        @Override
                        public void onFailed(String deviceId, String errorCode, String errorMessage) {

                            if (PatchProxy.isSupport(new Object[]{deviceId, errorCode, errorMessage}, this, changeQuickRedirect, false, "7b664e6dd0128b2f94134082e8d656c3", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{deviceId, errorCode, errorMessage}, this, changeQuickRedirect, false, "7b664e6dd0128b2f94134082e8d656c3", new Class[]{String.class, String.class, String.class}, Void.TYPE);
                                return;
                            }
                            // On a failed disconnect the chosen device is never connected; only
                            // the listener hears of the failure.
                            mConnectStatusListener.onDisConnectFailed(deviceId, errorMessage);


                        }

                        @Override
                        public void onSuccess(String deviceId, String deviceName) {

                            if (PatchProxy.isSupport(new Object[]{deviceId, deviceName}, this, changeQuickRedirect, false, "cb06728d0c09d5030d1bf8169010c29f", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{deviceId, deviceName}, this, changeQuickRedirect, false, "cb06728d0c09d5030d1bf8169010c29f", new Class[]{String.class, String.class}, Void.TYPE);
                                return;
                            }
                            // The new connection starts only after the old printer has reported a
                            // successful disconnect.
                            connectPrinter(device);
                        }
                    });
                    // Dismissal and the refresh run right after the disconnect request, before its
                    // callback. Rows are therefore rebound with whatever status the devices hold
                    // at that moment.
                    dialog.dismiss();
                    notifyDataSetChanged();
                    return null;
                }
            });
            dialog.setCancelButton("取消", new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "484d2918a06733ecb206ce4ab548b02a", 4611686018427387904L, new Class[]{View.class}, Unit.class)) {
                        return (Unit) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "484d2918a06733ecb206ce4ab548b02a", new Class[]{View.class}, Unit.class);
                    }
                    dialog.dismiss();
                    return null;
                }
            });
            dialog.show();

        } else {

            // No dialog is shown on this path. The refresh follows the connect request at once, so
            // rows show each device's status as it stands right after the request.
            connectPrinter(device);
            notifyDataSetChanged();
        }
    }


    private void connectPrinter(PrinterDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "f5e376adaf37fd28d9166a7b4f678deb", 4611686018427387904L, new Class[]{PrinterDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "f5e376adaf37fd28d9166a7b4f678deb", new Class[]{PrinterDevice.class}, Void.TYPE);
            return;
        }
        // Connects using the context returned by CommonUtilsKt.app(), not the adapter's own
        // context.
        device.connect(CommonUtilsKt.app(), new ConnectCallback() {
            @Override
            public void onFailed(String deviceId, String errorCode, String errorMessage) {

                if (PatchProxy.isSupport(new Object[]{deviceId, errorCode, errorMessage}, this, changeQuickRedirect, false, "ae93d284f10fe038ac19bd9c3a28723f", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{deviceId, errorCode, errorMessage}, this, changeQuickRedirect, false, "ae93d284f10fe038ac19bd9c3a28723f", new Class[]{String.class, String.class, String.class}, Void.TYPE);
                    return;
                }
                // The listener is told first, and then a new HDSettingsRefreshEvent goes to the
                // default EventBus. Subscribers are notified whether the connection succeeded or
                // failed.
                mConnectStatusListener.onConnectFailed(deviceId, errorMessage);


                HDSettingsRefreshEvent hdSettingsRefreshEvent = new HDSettingsRefreshEvent();
                EventBus.getDefault().post(hdSettingsRefreshEvent);
            }

            @Override
            public void onSuccess(String deviceId, String deviceName) {

                if (PatchProxy.isSupport(new Object[]{deviceId, deviceName}, this, changeQuickRedirect, false, "60937cf460375f21d93574990b63a395", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{deviceId, deviceName}, this, changeQuickRedirect, false, "60937cf460375f21d93574990b63a395", new Class[]{String.class, String.class}, Void.TYPE);
                    return;
                }
                // Same order as the failure path: the listener first, then the refresh event on
                // the default EventBus.
                mConnectStatusListener.onConnectSuccess(deviceId, deviceName);

                HDSettingsRefreshEvent hdSettingsRefreshEvent = new HDSettingsRefreshEvent();
                EventBus.getDefault().post(hdSettingsRefreshEvent);
            }
        });
    }


    @Override
    public int getItemCount() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a7c7573045a4b715d64e24396dc54a4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a7c7573045a4b715d64e24396dc54a4", new Class[0], Integer.TYPE)).intValue();
        }else if (!CollectionUtils.isNonEmpty(deviceArrayList)) {

            // With no devices, the only possible row is the footer, and it is shown only when
            // Bluetooth is enabled.
            return BluetoothUtils.ifBluetoothEnable() ? 1 : 0;
        }else {
            // For example, three devices with Bluetooth on give 4 rows: positions 0 to 2 come from
            // the list and 3 is the footer. With Bluetooth off there are 3 rows and no footer.
            int count = deviceArrayList.size();
            if (BluetoothUtils.ifBluetoothEnable()) {
                count++;
            }
            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a6a2c5b8aa0592896d60f6a41ebb7d0e", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a6a2c5b8aa0592896d60f6a41ebb7d0e", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // A null or empty list, or the position just past the last device, gives the footer. This
        // matches the extra row that getItemCount adds.
        if ((deviceArrayList == null || deviceArrayList.size() == 0) ||position == deviceArrayList.size() ) {
            return VIEW_TYPE_FOOTER;
        } else {
            // The printer type is compared with the string "-1". Any other value makes a device
            // row, and "-1" marks a row whose device name is shown as a heading.
            if (!deviceArrayList.get(position).getPrinterType().equals(String.valueOf(-1))){
                return VIEW_TYPE_ITEM;
            }else {

                // Reached only when the type equals "-1", so this always returns VIEW_TYPE_TITLE.
                return deviceArrayList.get(position).getPrinterType().equals(String.valueOf(-1))?VIEW_TYPE_TITLE:VIEW_TYPE_FOOTER;
            }
        }
    }

    /**
     * Ids are the positions themselves, so an id belongs to the row slot and does not follow a
     * device when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setConnectListener(IHoraiPrintConnectCallback callback) {
        this.mConnectStatusListener = callback;
    }

    /**
     * Holds the name text, the connect button and the connecting view from
     * item_printer_listitem_layout. onBindViewHolder switches the visibility of the last two
     * according to device status.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView deviceNameText;
        public TextView connButton;
        public View connectingText;

        public MyViewHolder(View itemView) {
            super(itemView);
            deviceNameText = itemView.findViewById(R.id.printer_name);
            connButton = itemView.findViewById(R.id.printer_connect_btn);
            connectingText = itemView.findViewById(R.id.printer_connecting_btn);

        }
    }

    /**
     * The footer row reads no data, so its holder only wraps the inflated printer_footer_layout.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TitleViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{PrinterListAdapter.this, itemView}, this, changeQuickRedirect, false, "a9071a99535b204dd02c90c21b7a6e80", 4611686018427387904L, new Class[]{PrinterListAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PrinterListAdapter.this, itemView}, this, changeQuickRedirect, false, "a9071a99535b204dd02c90c21b7a6e80", new Class[]{PrinterListAdapter.class, View.class}, Void.TYPE);
                return;
            }
            // The title text view is looked up once here, and onBind reuses it every time the
            // holder is rebound.
            titleTextView =itemView.findViewById(R.id.title_view_text);

        }
        public TextView titleTextView ;
        public void onBind(String text){
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "9d2beb74810f18cbb6a8f45e13c2bd8a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "9d2beb74810f18cbb6a8f45e13c2bd8a", new Class[]{String.class}, Void.TYPE);
                return;
            }
            titleTextView.setText(text);

        }

    }


    /**
     * Empties the caller's own list, since it is shared by reference, and then redraws, which
     * leaves at most the footer. The list must not be null here.
     */
    public void clear(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bd8eff9ff07e10a0bcc763100a0b196", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bd8eff9ff07e10a0bcc763100a0b196", new Class[0], Void.TYPE);
            return;
        }
        deviceArrayList.clear();
        notifyDataSetChanged();

    }

}
