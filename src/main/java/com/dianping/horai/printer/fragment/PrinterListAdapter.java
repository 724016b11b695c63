/*
 * Binds a list of Bluetooth devices to a RecyclerView as one row per device plus a trailing footer
 * row, and lets the user connect a printer from a row's button. A click either connects directly
 * through PrinterManager or, when PrinterManager reports an enabled Bluetooth device, first asks
 * for confirmation in a CommonDialog, then disconnects and connects the chosen device whether the
 * disconnect succeeds or fails. Connect and disconnect outcomes arrive through two shared
 * PrintCallback fields that relay them to a single ConnectStatusListener, which setConnectListener
 * must install before any outcome arrives. Most methods first offer their call to PatchProxy and
 * run their own body only when PatchProxy.isSupport declines.
 */
package com.dianping.horai.printer.fragment;

import android.bluetooth.BluetoothDevice;
import com.dianping.horai.printer.fragment.PrinterListAdapter.MyViewHolder;
import com.dianping.horai.printer.fragment.PrinterListAdapter.ConnectStatusListener;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.horai.R;
import com.dianping.horai.view.CommonDialog;
import com.dianping.util.CollectionUtils;
import com.dianping.znct.holy.printer.common.listener.PrintCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import kotlin.e;
import kotlin.jvm.functions.b;

public class PrinterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed as the disconnect callback to every connectPrinter call in this class; it relays the
     * outcome, by address, to mConnectStatusListener, which is read at callback time, so a
     * listener set after construction still receives it.
     */
    private PrintCallback mDisConnectCallBack = new PrintCallback() {

        // Static hook handed to PatchProxy.isSupport on each guarded call; every class and
        // anonymous class in this file declares its own.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(String address) {
            // When PatchProxy.isSupport accepts, accessDispatch runs in place of this body and the
            // method returns, so the listener is not called here; most methods in this file open
            // with this same guard.
            if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "457ab8f5e3705f58978c513466c8cd10", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "457ab8f5e3705f58978c513466c8cd10", new Class[]{String.class}, Void.TYPE);
                return;
            }
            mConnectStatusListener.onDisConnectSuccess(address);
        }

        @Override
        public void onFailed(String address, String msg) {
            if (PatchProxy.isSupport(new Object[]{address, msg}, this, changeQuickRedirect, false, "ab9b37813b88001be002604096514f52", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address, msg}, this, changeQuickRedirect, false, "ab9b37813b88001be002604096514f52", new Class[]{String.class, String.class}, Void.TYPE);
                return;
            }
            mConnectStatusListener.onDisConnectFailed(address);
        }
    };

    /**
     * Passed as the connect callback to every connectPrinter call; onSuccess and onFailed forward
     * to the matching connect method of mConnectStatusListener, and the failure message is
     * dropped.
     */
    private PrintCallback mConnectCallBack = new PrintCallback() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(String address) {
            if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "fc44a094ccde4dbfb0be3e0680a334eb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "fc44a094ccde4dbfb0be3e0680a334eb", new Class[]{String.class}, Void.TYPE);
                return;
            }
            mConnectStatusListener.onConnectSuccess(address);
        }

        @Override
        public void onFailed(String address, String msg) {
            if (PatchProxy.isSupport(new Object[]{address, msg}, this, changeQuickRedirect, false, "e08789ec6b0039bf4fc8aa0d48d2d7ff", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address, msg}, this, changeQuickRedirect, false, "e08789ec6b0039bf4fc8aa0d48d2d7ff", new Class[]{String.class, String.class}, Void.TYPE);
                return;
            }
            mConnectStatusListener.onConnectFailed(address);
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row kinds returned by getItemViewType: every device row is NORMAL, and the single row at
     * index deviceArrayList.size() is FOOTER.
     */
    static final private int VIEW_TYPE_NORMAL = 1;
    static final private int VIEW_TYPE_FOOTER = 2;
    /**
     * Replaced by the constructor's argument; the adapter keeps that list reference, so positions
     * index straight into the caller's list.
     */
    private ArrayList<BluetoothDevice> deviceArrayList = new ArrayList<>();

    private Context context;

    /**
     * Starts as the address BluetoothUtils reports for the context and is overwritten only when a
     * direct connectPrinter call returns a non-null address.
     */
    private String mAddress;

    /**
     * Must be set through setConnectListener before any connect or disconnect result arrives,
     * because the relaying callbacks call it directly.
     */
    private ConnectStatusListener mConnectStatusListener;

    /**
     * Receives only the address of each connect or disconnect outcome; success and failure are
     * separate methods and no error message is passed on.
     */
    public interface ConnectStatusListener {
        void onConnectSuccess(String address);
        void onConnectFailed(String address);
        void onDisConnectSuccess(String address);
        void onDisConnectFailed(String address);
    }

    public PrinterListAdapter(Context context, ArrayList<BluetoothDevice> deviceArrayList) {
        if (PatchProxy.isSupport(new Object[]{context, deviceArrayList}, this, changeQuickRedirect, false, "6fc09bff6be7b48420a746bcde0a29fe", 4611686018427387904L, new Class[]{Context.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, deviceArrayList}, this, changeQuickRedirect, false, "6fc09bff6be7b48420a746bcde0a29fe", new Class[]{Context.class, ArrayList.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.deviceArrayList = deviceArrayList;
        // Looked up once here; later it changes only in the direct-connect branch of the click
        // handler.
        this.mAddress = BluetoothUtils.getConnectBluetoothDeviceAddress(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b9fe4cf3948ae14b05131fa47c94d378", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b9fe4cf3948ae14b05131fa47c94d378", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        RecyclerView.ViewHolder viewHolder = null;
        // Any viewType other than VIEW_TYPE_NORMAL falls to default and gets a footer, so a new
        // row type needs its own case.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                // attachToRoot is false so the RecyclerView adds the row view itself, while parent
                // is still passed so the layout params come from it.
                viewHolder = new MyViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.printer_listitem_layout, parent, false));
                break;
            default:
                viewHolder = new FooterViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.printer_footer_layout, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "93e0ec849e4234baf22b88852d923172", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "93e0ec849e4234baf22b88852d923172", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Footer holders fail this check and are left as inflated; only device rows are bound.
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            // position is below deviceArrayList.size() here, because getItemViewType gives the
            // last position the footer type.
            final BluetoothDevice device = deviceArrayList.get(position);

            holder.deviceNameText.setText(BluetoothUtils.getBluetoothDeviceName(device));
            // A new listener replaces the old one on each bind and device is captured final, so a
            // recycled holder acts on the device it now shows.
            holder.connButton.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "10dee8902f107e12a0c6cd20a1fb4933", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "10dee8902f107e12a0c6cd20a1fb4933", new Class[]{View.class}, Void.TYPE);
                        return;
                    }

                    // When PrinterManager reports an enabled Bluetooth device, the click goes
                    // through a confirmation dialog that disconnects first; otherwise the device
                    // is connected at once.
                    if (PrinterManager.ifHasEnableBluetoothDevice(context)) {
                        final CommonDialog commonDialog = new CommonDialog(context);
                        commonDialog.setTitle("提示");
                        commonDialog.setContent("连接后原打印机将断开，您确定要连接此打印机吗?");
                        // The handler passed to setCancelButton is the one that disconnects and
                        // connects; the one passed to setConfirmButton below only dismisses.
                        commonDialog.setCancelButton("确定", new b<View, e>() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public e invoke(View view) {
                                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "483d74b990d83fb2b09f3caa0e4f2de9", 4611686018427387904L, new Class[]{View.class}, e.class)) {
                                    return (e) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "483d74b990d83fb2b09f3caa0e4f2de9", new Class[]{View.class}, e.class);
                                }
                                // connectPrinter runs in both onSuccess and onFailed, so the
                                // chosen device is connected whether or not the disconnect worked;
                                // the address it returns is not stored in mAddress on this path.
                                PrinterManager.disconnectPrinter(context, new PrintCallback() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(String address) {
                                        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "fda3a2178665c71d776a85da2529b534", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "fda3a2178665c71d776a85da2529b534", new Class[]{String.class}, Void.TYPE);
                                            return;
                                        }
                                        PrinterManager.connectPrinter(context, device, mConnectCallBack, mDisConnectCallBack);
                                    }

                                    @Override
                                    public void onFailed(String address, String msg) {
                                        if (PatchProxy.isSupport(new Object[]{address, msg}, this, changeQuickRedirect, false, "e3daa09934230ed3ed78a75cb1dd6de5", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{address, msg}, this, changeQuickRedirect, false, "e3daa09934230ed3ed78a75cb1dd6de5", new Class[]{String.class, String.class}, Void.TYPE);
                                            return;
                                        }
                                        PrinterManager.connectPrinter(context, device, mConnectCallBack, mDisConnectCallBack);
                                    }
                                });

                                // Runs right after disconnectPrinter is called, not from inside
                                // its callbacks.
                                notifyDataSetChanged();

                                commonDialog.dismiss();
                                return null;
                            }
                        });
                        commonDialog.setConfirmButton("取消", new b<View, e>() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public e invoke(View view) {
                                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bdfbea19b19dc9d1890eabf98d9929f1", 4611686018427387904L, new Class[]{View.class}, e.class)) {
                                    return (e) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bdfbea19b19dc9d1890eabf98d9929f1", new Class[]{View.class}, e.class);
                                }
                                commonDialog.dismiss();
                                return null;
                            }
                        });
                        commonDialog.show();
                    } else {
                        // A null result leaves mAddress unchanged; the rows are rebound either
                        // way.
                        String connectedPrinterAddress = PrinterManager.connectPrinter(context, device, mConnectCallBack, mDisConnectCallBack);

                        if (connectedPrinterAddress != null) {
                            mAddress = connectedPrinterAddress;
                        }

                        notifyDataSetChanged();
                    }
                }
            });

            // A device that is bonding shows the connecting view in place of the button. A device
            // with no bond shows the button. A bonded device shows the button.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                // Each branch sets both views because holders are recycled: a row that showed the
                // connecting view for a bonding device must show the button again when rebound to
                // a bonded or unbonded one.
                if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    holder.connButton.setVisibility(View.GONE);
                    holder.connectingText.setVisibility(View.VISIBLE);
                } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    holder.connButton.setVisibility(View.VISIBLE);
                    holder.connectingText.setVisibility(View.GONE);
                }
            } else {
                holder.connButton.setVisibility(View.VISIBLE);
                holder.connectingText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty list gives 1, the footer alone; three devices give 4, positions 0 to 2 for devices
     * and 3 for the footer, matching getItemViewType.
     */
    @Override
    public int getItemCount () {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b74e761550d4777ff40ee6bb88ffcf51", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b74e761550d4777ff40ee6bb88ffcf51", new Class[0], Integer.TYPE)).intValue();
        }
        // one extra row for the footer
        return !CollectionUtils.isNonEmpty(deviceArrayList) ? 1 : deviceArrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c862ad683ca80feba0ee157658d1f939", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c862ad683ca80feba0ee157658d1f939", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }

        // The footer sits at index size(): with two devices, positions 0 and 1 are NORMAL and
        // position 2 is FOOTER; with none, position 0 is FOOTER.
        if (position == deviceArrayList.size()) {
            return VIEW_TYPE_FOOTER;
        }

        return VIEW_TYPE_NORMAL;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, not anything tied to the device, so ids shift when the list
        // order changes.
        return position;
    }


    /**
     * Holds the name text, the connect button and the connecting indicator, found once per
     * inflated row so onBindViewHolder only fills and toggles them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView deviceNameText;
        public Button connButton;
        public View connectingText;

        public MyViewHolder(View root) {
            super(root);
            deviceNameText = (TextView) root.findViewById(R.id.printer_name);
            connButton = (Button) root.findViewById(R.id.printer_connect_btn);
            // Kept as a plain View, since only its visibility is changed.
            connectingText = root.findViewById(R.id.printer_connecting_btn);
        }
    }

    /**
     * Footer rows have no views to bind, so this holder only wraps the inflated
     * printer_footer_layout.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FooterViewHolder(View root){
            super(root);
        }
    }

    /**
     * Replaces any earlier listener; the relay callbacks read the field when an outcome arrives,
     * so the new one also receives outcomes of connections already started.
     */
    public void setConnectListener(ConnectStatusListener l) {
        mConnectStatusListener = l;
    }
}
