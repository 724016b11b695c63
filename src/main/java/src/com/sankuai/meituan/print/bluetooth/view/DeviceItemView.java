/*
 * One row of the Bluetooth device list: it inflates its layout into itself, keeps the child views,
 * and bind fills them for a given device and position. bind shows the name and MAC address,
 * optionally shows a last-used label while narrowing the name, sets a click on the status text
 * that asks PrintQueue to connect to this device, and picks a background by whether the row is
 * first, last, both or neither. Every constructor goes through initView, so a row built in code or
 * from XML has the same children. Because the adapter reuses rows, each bind overwrites the text,
 * click listener, background and divider left by the previous device.
 */
package com.sankuai.meituan.print.bluetooth.view;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.print.bluetooth.BluetoothRecentDevices;
import com.sankuai.meituan.print.service.queue.PrintQueue;

/**
 * 蓝牙设备pair列表item
 */
public class DeviceItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView nameText;
    public TextView statusText;
    public TextView macText;
    public TextView lastUsedText;

    public View itemContainer;
    public View bottomLine;
    /**
     * Captured once in initView and used by bind to cap the name width.
     */
    public int screenWidth;

    static {
        b.a("");
    }

    public DeviceItemView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11378940)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11378940);
            return;
        }
        initView(context);
    }

    public DeviceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13396643)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13396643);
            return;
        }
        initView(context);
    }

    public DeviceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 11852994)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 11852994);
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2406774)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2406774);
            return;
        }
        // Passing this as the root attaches the inflated layout as children of this row and
        // returns this row, so the lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(b.a(R.layout.view_adapter_bluetooth_device), this);
        itemContainer = view.findViewById(R.id.device_item_container);
        nameText = view.findViewById(R.id.txt_adapter_bluetooth_name);
        statusText = view.findViewById(R.id.txt_adapter_bluetooth_device_connect_status);
        macText = view.findViewById(R.id.txt_adapter_bluetooth_mac);
        lastUsedText = view.findViewById(R.id.txt_used_last_time);
        bottomLine = view.findViewById(R.id.bottom_line);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void bind(final BluetoothDevice device, int position, int dataSize, boolean showUsedTime) {
        if (PatchProxy.isSupport(new Object[]{device, new Integer(position), new Integer(dataSize), new Byte(showUsedTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10421768)) {
            PatchProxy.accessDispatch(new Object[]{device, new Integer(position), new Integer(dataSize), new Byte(showUsedTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10421768);
            return;
        }
        // A device with no name shows empty text instead of null.
        String deviceName = device.getName() == null ? "" : device.getName();
        String shownName = TextUtils.isEmpty(deviceName) ? "" : deviceName;
        nameText.setText(shownName);
        macText.setText(device.getAddress());

        if (showUsedTime) {
            // The label appears only when BluetoothRecentDevices reports this address as the last
            // one used.
            if (BluetoothRecentDevices.isLastUsed(device.getAddress())) {
                lastUsedText.setVisibility(VISIBLE);
                // The name width is scaled from the screen width with integer division; on a 1080
                // px screen it is 1080*144/375 = 414 px with the label and 1080*214/375 = 616 px
                // without.
                nameText.setMaxWidth(screenWidth * 144 / 375);
            } else {
                lastUsedText.setVisibility(GONE);
                nameText.setMaxWidth(screenWidth * 214 / 375);
            }
        }

        // Status text is cleared on every bind so a reused row shows nothing from its previous
        // device.
        statusText.setText("");

        // A new listener is set on each bind and captures this device, so tapping a reused row
        // connects to the device it currently shows.
        statusText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintQueue.getInstance().connectDeviceWithTimer(device, true);
            }
        });

        // With one device, position 0 is both first and last and gets the fully rounded
        // background; with three, position 1 is neither and gets plain white.
        boolean first = position == 0, last = position == dataSize - 1;
        if (first && last) {
            itemContainer.setBackgroundResource(b.a(R.drawable.bg_sdk_print_oval_rect_white));
        } else if (first) {
            itemContainer.setBackgroundResource(b.a(R.drawable.bg_sdk_print_oval_rect_white_top));
        } else if (last) {
            itemContainer.setBackgroundResource(b.a(R.drawable.bg_sdk_print_oval_rect_white_bottom));
        } else {
            itemContainer.setBackgroundResource(android.R.color.white);
        }
        // The divider shows under every row except the last, so none hangs below the rounded
        // bottom.
        bottomLine.setVisibility(last ? GONE : VISIBLE);
    }
}
