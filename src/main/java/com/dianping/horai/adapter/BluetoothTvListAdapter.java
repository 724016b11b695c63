/*
 * Shows Bluetooth server devices in a RecyclerView, one row per device with a connect or
 * disconnect button, plus a footer row after them while Bluetooth is enabled. Each row's look
 * comes from BluetoothChatManager's state for that device together with connectingAddress, which
 * marks the device whose connect this adapter started and has not yet seen confirmed. A tap calls
 * connectPrinter or disConnectPrinter and then redraws every row. Connect results reach
 * mConnectStatusListener through a BluetoothServerCallback, and the host calls onAddressConnected
 * so the row can leave its connecting look. The device list is the caller's own ArrayList, held by
 * reference, so clear() empties the caller's list as well.
 */
package com.dianping.horai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.edmobile.bluetoothserver.BluetoothServerDevice;
import com.dianping.edmobile.bluetoothserver.listener.BluetoothServerCallback;
import com.dianping.horai.common.R;
import com.dianping.horai.common.event.HDSettingsRefreshEvent;
import com.dianping.horai.printer.IHoraiPrintConnectCallback;
import com.dianping.horai.utils.BluetoothChatManager;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.util.CollectionUtils;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 可选的蓝牙列表，包括连接和断开
 */
public class BluetoothTvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Address of the device whose connect was started here. It is set in connectPrinter and
     * cleared only by onAddressConnected. While it is set, a device in state 3 with this address
     * still shows the connecting view instead of the disconnect button.
     */
    private String connectingAddress;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The rows' backing data. This is the same list object the constructor received, and
     * getDeviceArrayList returns it too, so a change made by either side appears after the next
     * notify.
     */
    private ArrayList<BluetoothServerDevice> deviceArrayList;
    /**
     * Receives connect success and failure and disconnect results. It is public and is also set
     * through setConnectListener. connectPrinter checks it for null, but disConnectPrinter calls
     * it directly, so it must be set before any disconnect tap can happen.
     */
    public IHoraiPrintConnectCallback mConnectStatusListener;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private static final int VIEW_TYPE_TITLE = 3;

    public BluetoothTvListAdapter(Context context, ArrayList<BluetoothServerDevice> deviceArrayList) {
        // When PatchProxy.isSupport reports a patch for this method, accessDispatch runs that
        // patch and the body is skipped. Most methods below open with the same guard.
        if (PatchProxy.isSupport(new Object[]{context, deviceArrayList}, this, changeQuickRedirect, false, "d876c260c3afdcd480bbdd7377a3c129", 4611686018427387904L, new Class[]{Context.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, deviceArrayList}, this, changeQuickRedirect, false, "d876c260c3afdcd480bbdd7377a3c129", new Class[]{Context.class, ArrayList.class}, Void.TYPE);
        } else {
            this.context = context;
            this.deviceArrayList = deviceArrayList;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(type)}, this, changeQuickRedirect, false, "a5506b9c7728bfc0ae41c74729233c7c", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(type)}, this, changeQuickRedirect, false, "a5506b9c7728bfc0ae41c74729233c7c", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        RecyclerView.ViewHolder viewHolder;
        // Maps each view type to a layout and holder. Any type not listed falls through to the
        // footer layout, so an unexpected value still yields a holder and never null.
        switch (type) {
            case VIEW_TYPE_ITEM:
                viewHolder = new BluetoothTvListAdapter.MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_printer_listitem_layout, viewGroup, false));
                break;
            case VIEW_TYPE_TITLE:
                viewHolder = new BluetoothTvListAdapter.TitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.printer_title_layout, viewGroup, false));
                break;
            case VIEW_TYPE_FOOTER:
            default:
                viewHolder = new BluetoothTvListAdapter.FooterViewHolder(LayoutInflater.from(this.context).inflate(R.layout.tv_footer_layout, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    public ArrayList<BluetoothServerDevice> getDeviceArrayList() {
        return deviceArrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myViewHolder, final int position) {
        if (PatchProxy.isSupport(new Object[]{myViewHolder, new Integer(position)}, this, changeQuickRedirect, false, "a77006f90e05d46ca62d46a6b0a39d07", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{myViewHolder, new Integer(position)}, this, changeQuickRedirect, false, "a77006f90e05d46ca62d46a6b0a39d07", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (myViewHolder instanceof MyViewHolder){
            final MyViewHolder holder = (MyViewHolder) myViewHolder;
            final BluetoothServerDevice device = deviceArrayList.get(position);

            // 3 为已连接，2 为连接中
            int state = BluetoothChatManager.getBluetoothDeivceState(device);
            // Picks one of three looks. In state 3 with an address different from
            // connectingAddress, the row shows the "断开" button. In state 2, or in state 3 with an
            // address equal to connectingAddress, the button is hidden and the connecting view is
            // shown. Any other state shows the "连接" button. As a result, a device connected from
            // here keeps the connecting look until onAddressConnected clears the address.
            if((state == 3) && !device.getBluetoothDeivce().getAddress().equals(connectingAddress)) {
                holder.connButton.setVisibility(View.VISIBLE);
                holder.connectingText.setVisibility(View.GONE);
                holder.connButton.setText("断开");
            } else {
                if ((state == 2) || (state == 3)) {
                    holder.connButton.setVisibility(View.GONE);
                    holder.connectingText.setVisibility(View.VISIBLE);
                } else {
                    holder.connButton.setText("连接");
                    holder.connButton.setVisibility(View.VISIBLE);
                    holder.connectingText.setVisibility(View.GONE);
                }
            }
            holder.deviceNameText.setText(device.getName());
            // The listener reads the state again at tap time rather than reusing the state from
            // binding, so a device that changed state since it was bound still gets the matching
            // action. notifyDataSetChanged then rebinds every row, and the tapped row picks up the
            // new connectingAddress at once.
            holder.connButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BluetoothChatManager.getBluetoothDeivceState(device) == 3) {
                        disConnectPrinter(device);
                    } else {
                        connectPrinter(device);
                    }
                    notifyDataSetChanged();
                }
            });

        } else if (myViewHolder instanceof TitleViewHolder) {
            TitleViewHolder holder = (TitleViewHolder) myViewHolder;
            // A title row shows the name of the device at the same index.
            BluetoothServerDevice device = deviceArrayList.get(position);
            holder.onBind(device.getName());
        }
    }

    private void connectPrinter(BluetoothServerDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "75f878fb9c5b270e719bde1c32e12c05", 4611686018427387904L, new Class[]{BluetoothServerDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "75f878fb9c5b270e719bde1c32e12c05", new Class[]{BluetoothServerDevice.class}, Void.TYPE);
            return;
        }

        // The address is recorded before the connect starts so that the rebind triggered by the
        // click shows this row as connecting. The callback only forwards results and never clears
        // connectingAddress. Data received over the link is ignored here.
        connectingAddress = device.getBluetoothDeivce().getAddress();
        BluetoothChatManager.connect(device.getBluetoothDeivce().getAddress(), new BluetoothServerCallback() {
            @Override
            public void onSuccess(String msg, String from) {
                if (mConnectStatusListener != null) {
                    mConnectStatusListener.onConnectSuccess(msg, from);
                }
            }

            @Override
            public void onFailed(String from, String type, String msg) {
                if (mConnectStatusListener != null) {
                    mConnectStatusListener.onConnectFailed(from, msg);
                }
            }

            @Override
            public void OnReceiveData(String s, String address2) {

            }
        });
    }

    public void onAddressConnected(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "3bebcd45e19a5c9efd8290f6aefdbda2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "3bebcd45e19a5c9efd8290f6aefdbda2", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Only the address this adapter is waiting on is cleared and redrawn; any other address
        // leaves the list untouched. A null address throws here.
        if (address.equals(connectingAddress)) {
            connectingAddress = null;
            notifyDataSetChanged();
        }
    }

    private void disConnectPrinter(BluetoothServerDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "f2b29f9b948abaf8a831fbea0eb98c6a", 4611686018427387904L, new Class[]{BluetoothServerDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "f2b29f9b948abaf8a831fbea0eb98c6a", new Class[]{BluetoothServerDevice.class}, Void.TYPE);
            return;
        }

        // If TVConnectManager holds a TV entry for this address, that entry performs the
        // disconnect. Otherwise the address is removed from BluetoothChatManager, and
        // saveConnectedDevice is then called with the application context.
        TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(device.getBluetoothDeivce().getAddress());
        if (tvConnectInfo != null) {
            tvConnectInfo.disConnect(device.getBluetoothDeivce().getAddress());
        } else {
            BluetoothChatManager.remove(device.getBluetoothDeivce().getAddress());
            BluetoothChatManager.saveConnectedDevice(CommonUtilsKt.app());
        }

        // Success is reported right after the request, with an empty message and the address as
        // the second argument. An HDSettingsRefreshEvent is then posted on the default EventBus
        // for its subscribers.
        mConnectStatusListener.onDisConnectSuccess("", device.getBluetoothDeivce().getAddress());
        EventBus.getDefault().post(new HDSettingsRefreshEvent());
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e1c9e0f1aeb91ddcac1c44e9977f082", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e1c9e0f1aeb91ddcac1c44e9977f082", new Class[0], Integer.TYPE);
        }
        // The count is the number of devices plus one footer slot, added only while Bluetooth is
        // enabled. For example, 3 devices give 4 rows with Bluetooth on and 3 rows with it off.
        // With no devices the count is 1 or 0.
        if(!CollectionUtils.isNonEmpty(deviceArrayList)) {
            return BluetoothUtils.ifBluetoothEnable() ? 1 : 0;
        } else {
            return deviceArrayList.size() + (BluetoothUtils.ifBluetoothEnable() ? 1 : 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "98b0ff0b759b7601801ad3c9d1baeee9", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "98b0ff0b759b7601801ad3c9d1baeee9", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        // With no devices, the only possible row is the footer. Otherwise the position equal to
        // the list size, the slot after the last device, is the footer and every lower position is
        // a device. With 3 devices, positions 0 to 2 are ITEM and position 3 is FOOTER.
        if(deviceArrayList == null || deviceArrayList.size() ==0) return VIEW_TYPE_FOOTER;
        if (position == deviceArrayList.size()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public long getItemId(int position) {
        // Each id is simply the row's position, so ids change whenever rows shift.
        return position;
    }

    public void setConnectListener(IHoraiPrintConnectCallback listener) {
        this.mConnectStatusListener = listener;
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71225d205fe76f516520fe482ed3d7ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71225d205fe76f516520fe482ed3d7ed", new Class[0], Void.TYPE);
        } else {
            // Empties the shared list in place, which also empties the caller's list, and then
            // redraws.
            deviceArrayList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a device's name, its connect or disconnect button and its connecting indicator. In
     * every branch of onBindViewHolder exactly one of the button and the indicator is visible.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView connButton;
        public View connectingText;
        public TextView deviceNameText;

        public MyViewHolder(View view) {
            super(view);
            this.deviceNameText = (TextView)view.findViewById(R.id.printer_name);
            this.connButton = (TextView)view.findViewById(R.id.printer_connect_btn);
            this.connectingText = view.findViewById(R.id.printer_connecting_btn);
        }
    }

    /**
     * The footer holder binds no views; its layout is static.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds a single text view, which onBind fills with the device name passed in from
     * onBindViewHolder.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleTextView;

        public TitleViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{BluetoothTvListAdapter.this, view}, this, changeQuickRedirect, false, "af2d4d80d9b91ab29ce526f91dcc27ba", 4611686018427387904L, new Class[]{BluetoothTvListAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BluetoothTvListAdapter.this, view}, this, changeQuickRedirect, false, "af2d4d80d9b91ab29ce526f91dcc27ba", new Class[]{BluetoothTvListAdapter.class, View.class}, Void.TYPE);
            } else {
                this.titleTextView = view.findViewById(R.id.title_view_text);
            }
        }

        public void onBind(String title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "63734b01971b1e9713e629eb76d32025", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "63734b01971b1e9713e629eb76d32025", new Class[]{String.class}, Void.TYPE);
            } else {
                titleTextView.setText(title);
            }
        }
    }
}
