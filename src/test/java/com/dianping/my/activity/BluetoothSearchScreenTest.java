package com.dianping.my.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BluetoothUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Bluetooth printer search (dpmer://bluetooth): with Bluetooth on it searches at once; a printer found nearby
 * is listed by its name; choosing it makes it the printing device and, as it is not paired yet, asks to pair it;
 * when the search ends the title stops saying it searches.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSearchScreenTest {

    @After
    public void forgetTheDevice() {
        BluetoothUtils.selectedDevice = null;
    }

    @Test
    public void aFoundPrinterIsChosenForPrinting() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://bluetooth")).setPackage(app.getPackageName());
        assertEquals(BluetoothActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BluetoothActivity screen = Robolectric.buildActivity(BluetoothActivity.class, link).setup().get();
        assertEquals("设备搜索中...", screen.getTitle().toString());
        assertTrue(adapter.isDiscovering());

        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("POS-58 打印机");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.foundLayout.getVisibility());
        assertEquals(1, screen.foundAdapter.getCount());
        View row = screen.foundAdapter.getView(0, null, screen.foundList);
        assertEquals("POS-58 打印机", ((TextView) row.findViewById(R.id.deviceName)).getText().toString());

        screen.foundList.performItemClick(row, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("00:11:22:33:44:55", BluetoothUtils.getSelectedDevice(screen).getAddress());
        AlertDialog pair = ShadowAlertDialog.getLatestAlertDialog();
        String asked = shadowOf(pair).getMessage().toString();
        assertTrue(asked, asked.contains("POS-58 打印机") && asked.contains("没有配对"));

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.app_name), screen.getTitle().toString());
    }
}
