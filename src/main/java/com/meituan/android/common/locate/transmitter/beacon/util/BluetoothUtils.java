/*
 * Helpers for BLE beacon transmitting: a status code telling whether the device can advertise, a
 * conversion from BeaconBean to Beacon, and a check that Bluetooth is on. Both adapter lookups go
 * through the privacy wrapper, using the token held in BeaconConfig.
 */
package com.meituan.android.common.locate.transmitter.beacon.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.locate.transmitter.beacon.Beacon;
import com.meituan.android.common.locate.transmitter.beacon.BeaconConfig;
import com.meituan.android.common.locate.transmitter.beacon.bean.BeaconBean;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.Arrays;

public class BluetoothUtils {

    static {
        Paladin.record(1923194567785750152L);
    }

    /**
     * Returns 2 when the device lacks the BLE feature, and 0 when the wrapped adapter offers an
     * advertiser. It returns 5 when the platform adapter reports no multiple-advertisement
     * support, and 4 otherwise; an exception thrown by any query also leaves 4.
     */
    @SuppressLint("WrongConstant")
    public static int getBluetoothStatus(Context context) {
        if (!context.getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            return 2;
        }
        // Falls back to 4 when the adapter cannot be queried
        int status = 4;
        try {
            MtBluetoothAdapter adapter = Privacy.createBluetoothAdapter(BeaconConfig.getInstance().getToken());
            if (adapter.getBluetoothLeAdvertiser() != null) {
                status = 0;
            } else if (!((BluetoothManager) context.getSystemService("bluetooth")).getAdapter()
                    .isMultipleAdvertisementSupported()) {
                status = 5;
            } else {
                status = 4;
            }
        } catch (Exception e) {
        }
        return status;
    }

    public static Beacon toBeacon(Object o) {
        // Any object that is not a BeaconBean, including null, yields null.
        if (!(o instanceof BeaconBean)) {
            return null;
        }
        BeaconBean bean = (BeaconBean) o;
        // Accepts only a non-empty uuid with major and minor each within 0..65535; e.g. major
        // 70000 or minor -1 gives null.
        if (!TextUtils.isEmpty(bean.uuid) && bean.major <= 65535 && bean.minor <= 65535 && bean.major >= 0 && bean.minor >= 0) {
            // Only uuid, major and minor come from the bean, with the numbers passed as decimal
            // strings. Manufacturer, tx power and the single data field are fixed values.
            return new Beacon.Builder()
                    .setUuid(bean.uuid)
                    .setMajor(String.valueOf(bean.major))
                    .setMinor(String.valueOf(bean.minor))
                    .setManufacturer(76)
                    .setTxPower(-65)
                    .setDataFields(Arrays.asList(0L))
                    .build();
        }
        return null;
    }

    /**
     * False when the wrapper returns no adapter, as well as when Bluetooth is off.
     */
    @TargetApi(21)
    public static boolean isBluetoothEnabled(Context context) {
        MtBluetoothAdapter mAdapter = Privacy.createBluetoothAdapter(BeaconConfig.getInstance().getToken());
        return mAdapter != null && mAdapter.isEnabled();
    }
}
