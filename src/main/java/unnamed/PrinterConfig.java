/*
 * Reads and writes printer and Bluetooth settings in the private SharedPreferences file
 * "print_sdk_config", and builds the header for printer packets. The inner Bluetooth getters
 * prefer a non-empty in-memory value in SdkConfig2 and fall back to the stored preference. The
 * setters persist through apply and then copy the new value into a SdkConfig2 field, so later
 * in-process reads see it. buildPacketHeader puts the reversed command marker in front of the
 * channel, class and length fields, with the multi-byte fields little-endian.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;

public class PrinterConfig {
    /**
     * Four-byte command marker. buildPacketHeader sends it in reverse order.
     */
    public static final byte[] commandHeader = new byte[]{28, 78, 84, 102};
    public static int printerStatusCode = -1;
    public static int printerSpaceCache = -1;
    public static int printerNameCache = -1;
    public static int pairedStateCache = -1;
    public static int printerTypeCache = -1;

    public PrinterConfig() {
    }

    public static int getPrinterType() {
        // Reads SdkConfig2.counter under the SdkConfig2 class lock, so this read is ordered with
        // any other code that synchronizes on SdkConfig2.class.
        synchronized (SdkConfig2.class) {
            return SdkConfig2.counter;
        }
    }

    /**
     * Returns an empty string when no address has been stored.
     */
    public static String getDefaultBluetoothAddress(Context context) {
        return context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getString("default_bluetooth_device_address", "");
    }

    public static String getDefaultBluetoothName(Context context) {
        return context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getString("default_bluetooth_device_name", "");
    }

    public static String getInnerBluetoothAddress(Context context) {
        // A non-empty SdkConfig2.osVersion wins. Otherwise the stored "inner_bt_address" is
        // returned, or "" if it was never saved.
        return !TextUtils.isEmpty(SdkConfig2.osVersion) ? SdkConfig2.osVersion : context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getString("inner_bt_address", "");
    }

    public static String getInnerBluetoothName(Context context) {
        return !TextUtils.isEmpty(SdkConfig2.model) ? SdkConfig2.model : context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getString("inner_bt_name", "");
    }

    public static int getPrinterSpace(Context context) {
        // Defaults to 4 when nothing is stored. getPrinterName below defaults to 1 and isAutoPrint
        // to true.
        return context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getInt("printer_space", 4);
    }

    public static int getPrinterName(Context context) {
        return context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getInt("printer_name", 1);
    }

    public static boolean isAutoPrint(Context context) {
        return context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getBoolean("auto_print", true);
    }

    public static boolean hasDefaultBluetooth(Context context, MtBluetoothAdapter bluetoothAdapter) {
        // Returns false if either argument is null. The adapter is only checked for null and not
        // otherwise used.
        if (context != null && bluetoothAdapter != null) {
            return !TextUtils.isEmpty(getDefaultBluetoothAddress(context));
        }
        return false;
    }

    public static boolean isBluetoothAddressMatched() {
        // True only when both values are non-empty and equal, i.e. the stored default address
        // matches the address that getInnerBluetoothAddress prefers.
        return !TextUtils.isEmpty(SdkConfig2.channel) && !TextUtils.isEmpty(SdkConfig2.osVersion) ? SdkConfig2.channel.equals(SdkConfig2.osVersion) : false;
    }

    public static byte[] reverseBytes(byte[] rawData) {
        // Null or empty input is returned as the same reference. Otherwise a new array is built:
        // {1, 2, 3} becomes {3, 2, 1}.
        if (rawData != null && rawData.length > 0) {
            byte[] result = new byte[rawData.length];

            for(int i = 0; i < result.length; ++i) {
                result[i] = rawData[result.length - i - 1];
            }

            return result;
        } else {
            return rawData;
        }
    }

    public static void setDefaultBluetoothAddress(Context context, String na) {
        SharedPreferences.Editor edit = context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).edit();
        edit.putString("default_bluetooth_device_address", na);
        applyEditor(edit);
        // The static mirror is updated after apply is queued, so in-process readers see the new
        // address even before the disk write finishes.
        SdkConfig2.channel = na;
    }

    public static void setDefaultBluetoothName(Context context, String na) {
        SharedPreferences.Editor edit = context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).edit();
        edit.putString("default_bluetooth_device_name", na);
        applyEditor(edit);
        SdkConfig2.deviceId = na;
    }

    public static void setPrinterName(Context context, int na) {
        SharedPreferences.Editor edit = context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).edit();
        edit.putInt("printer_name", na);
        applyEditor(edit);
        SdkConfig2.networkType = na;
    }

    private static void applyEditor(SharedPreferences.Editor edit) {
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting success or failure.
        edit.apply();
    }

    // 11 bytes: reversed 4-byte header, channel (2 bytes LE), class byte, length (4 bytes LE)
    public static byte[] buildPacketHeader(int channel, int netClass, int packetLen) {
        byte[] header = new byte[11];
        // Bytes 0 to 3 receive commandHeader reversed, that is {102, 84, 78, 28}.
        System.arraycopy(reverseBytes(commandHeader), 0, header, 0, 4);
        // The new array starts as all zeros, so each |= acts as a plain assignment. Channel 0x0102
        // gives header[4] = 0x02 and header[5] = 0x01.
        header[4] |= (byte)(channel & 255);
        header[5] |= (byte)(channel >> 8 & 255);
        // Only the low 8 bits of netClass survive the byte cast.
        header[6] |= (byte)netClass;
        header[7] |= (byte)(packetLen & 255);
        // Length 300 (0x12C) is stored as 0x2C, 0x01, 0x00, 0x00 in bytes 7 to 10.
        header[8] |= (byte)(packetLen >> 8 & 255);
        header[9] |= (byte)(packetLen >> 16 & 255);
        header[10] |= (byte)(packetLen >> 24 & 255);
        return header;
    }
}
