/*
 * Renders one Bluetooth device row and starts a connection through PrintQueue when its status text
 * is tapped. Each constructor inflates the row layout into this view and caches the child views
 * and the screen width. bind then sets the name and address, narrows the name for the latest
 * recent device, and picks a background from the row's position in its group.
 * BluetoothListActivity creates these rows for recently used devices and rebinds them by index.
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

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.PrintQueue;
import unnamed.RecentBluetoothDevices;

public class DeviceItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View itemContainer;
    public TextView nameText;
    public TextView statusText;
    public TextView macText;
    public View bottomLine;
    public TextView lastUsedText;
    /**
     * Screen width in pixels, read once at inflation and used for the name's maximum width.
     */
    public int screenWidth;

    static {
        a.c(-248849857098589586L);
    }

    public DeviceItemView(@NonNull Context context) {
        super(context);
        Object[] params = {context};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11378940)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11378940);
            return;
        }
        initViews(context);
    }

    public DeviceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] params = {context, attrs};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 13396643)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 13396643);
            return;
        }
        initViews(context);
    }

    public DeviceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] params = {context, attrs, defStyleAttr};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11852994)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11852994);
            return;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        Object[] params = {context};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 2406774)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 2406774);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as a child of this FrameLayout.
        View view = inflater.inflate(a.d(R.layout.view_adapter_bluetooth_device), this);
        itemContainer = view.findViewById(R.id.device_item_container);
        nameText = (TextView) view.findViewById(R.id.txt_adapter_bluetooth_name);
        statusText = (TextView) view.findViewById(R.id.txt_adapter_bluetooth_device_connect_status);
        macText = (TextView) view.findViewById(R.id.txt_adapter_bluetooth_mac);
        lastUsedText = (TextView) view.findViewById(R.id.txt_used_last_time);
        bottomLine = view.findViewById(R.id.bottom_line);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * group is the row's index within a group of groupSize rows. Only rows with isCommonDevice
     * true update the last-used label and the name width.
     */
    public void bind(final BluetoothDevice device, int group, int groupSize, boolean isCommonDevice) {
        Object[] params = {device, group, groupSize, isCommonDevice ? (byte) 1 : (byte) 0};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 10421768)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 10421768);
            return;
        }
        // A null name and an empty name both become "未知设备".
        String deviceName = device.getName() == null ? "未知设备" : device.getName();
        deviceName = TextUtils.isEmpty(deviceName) ? "未知设备" : deviceName;
        nameText.setText(deviceName);
        macText.setText(device.getAddress());
        // For rows that are not common devices, the label visibility and the name's maximum width
        // keep their values from the layout or from an earlier bind.
        if (isCommonDevice) {
            if (RecentBluetoothDevices.isLatestDevice(device.getAddress())) {
                lastUsedText.setVisibility(VISIBLE);
                // Example: screenWidth 1080 → 1080 * 144 / 375 = 414 px when the label shows, or
                // 1080 * 214 / 375 = 616 px without it. Multiplying before dividing keeps the
                // integer result close to the exact value.
                nameText.setMaxWidth(screenWidth * 144 / 375);
            } else {
                lastUsedText.setVisibility(GONE);
                nameText.setMaxWidth(screenWidth * 214 / 375);
            }
        }
        statusText.setText("连接");
        // A new listener is set on each bind, so a reused row connects the device it was last
        // bound to.
        statusText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后连接该设备
                PrintQueue.getInstance().connectWithTimer(device, true);
            }
        });

        // Example with groupSize 3: row 0 gets the top-rounded background, row 1 plain white, and
        // row 2 the bottom-rounded one. With groupSize 1, row 0 is both first and last and gets
        // the fully rounded background.
        boolean isFirst = group == 0;
        boolean isLast = group == groupSize - 1;
        if (isFirst && isLast) {
            itemContainer.setBackgroundResource(a.d(R.drawable.bg_sdk_print_oval_rect_white));
        } else if (isFirst) {
            itemContainer.setBackgroundResource(a.d(R.drawable.bg_sdk_print_oval_rect_white_top));
        } else if (isLast) {
            itemContainer.setBackgroundResource(a.d(R.drawable.bg_sdk_print_oval_rect_white_bottom));
        } else {
            itemContainer.setBackgroundResource(android.R.color.white);
        }
        // The separator line is hidden under the last row of the group.
        bottomLine.setVisibility(isLast ? GONE : VISIBLE);
    }
}
