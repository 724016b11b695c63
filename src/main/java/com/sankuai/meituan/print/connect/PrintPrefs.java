/*
 * Stores printer and default Bluetooth device choices in the private "print_sdk_config"
 * SharedPreferences and builds fixed-layout printer commands. Each save method writes its key
 * through commitEditor and then copies the same value into the matching PrintSettings static
 * field, so in-memory state follows without a reload. The storage getters read disk state
 * directly, and PrintSettings.loadSettings uses them to fill its fields. getStatus and
 * isDefaultInnerDevice read only PrintSettings fields, so their answers depend on loadSettings or
 * a save having run first. Every static method first asks PatchProxy whether a patch handles the
 * call and, if so, returns that result instead of running its body.
 */
package com.sankuai.meituan.print.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintPrefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a4fa7fa12ec9cef1b8eb56aaa1fa6ca3");
    }

    /**
     * buildCommand copies this header through reverseBytes, so these four bytes land in the
     * command last-to-first.
     */
    public static final byte[] commandHeader = new byte[]{28, 78, 84, 102};
    public static int cachedPrinterName = -1;
    public static int cachedPrinterSpace = -1;
    public static int cachedType = -1;
    public static int cachedDeviceId = -1;
    public static int cachedStatus = -1;

    public PrintPrefs() {
    }

    // 11-byte command: reversed header, 16-bit code, one type byte, 32-bit value (little-endian)
    public static byte[] buildCommand(int code, int type, int value) {
        Object[] args = new Object[]{Integer.valueOf(code), Integer.valueOf(type), Integer.valueOf(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 16756925)) {
            return (byte[])PatchProxy.accessDispatch(args, (Object)null, redirect, 16756925);
        } else {
            // Worked example: code 0x0102, type 3 and value 0x0A0B0C0D give bytes 4 to 10 as 02 01
            // 03 0D 0C 0B 0A. A fresh array is all zeros, so the |= steps act as plain stores.
            // Only the low 16 bits of code and the low 8 bits of type survive, so type 300 is
            // stored as 44.
            byte[] command = new byte[11];
            // reverseBytes builds a new array for the non-empty header, so commandHeader itself is
            // left unchanged.
            System.arraycopy(reverseBytes(commandHeader), 0, command, 0, 4);
            command[4] |= (byte)(code & 255);
            command[5] = (byte)(command[5] | code >> 8 & 255);
            command[6] = (byte)type;
            command[7] |= (byte)(value & 255);
            command[8] |= (byte)(value >> 8 & 255);
            command[9] |= (byte)(value >> 16 & 255);
            command[10] |= (byte)(value >> 24 & 255);
            return command;
        }
    }

    /**
     * Reads storage on every call rather than PrintSettings.autoPrint; a missing "auto_print" key
     * counts as true.
     */
    public static boolean isAutoPrint(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, 8529078)?((Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 8529078)).booleanValue():context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getBoolean("auto_print", true);
    }

    /**
     * Storage is written first and PrintSettings.printerName second, so code reading the field
     * sees the new value at once, even while apply() may still be writing to disk.
     */
    public static void savePrinterName(Context context, int printerName) {
        Object[] args = new Object[]{context, Integer.valueOf(printerName)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 5482018)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 5482018);
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).edit();
            editor.putInt("printer_name", printerName);
            commitEditor(editor);
            PrintSettings.printerName = printerName;
        }
    }

    /**
     * Defaults to 1 when nothing is stored, the same value PrintSettings.printerName starts with,
     * so a fresh install reads 1 both before and after loadSettings.
     */
    public static int getPrinterName(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, 6612235)?((Integer)PatchProxy.accessDispatch(args, (Object)null, redirect, 6612235)).intValue():context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getInt("printer_name", 1);
    }

    /**
     * Defaults to 4 when the key is absent, matching the initial value of
     * PrintSettings.printerSpace.
     */
    public static int getPrinterSpace(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, 2253303)?((Integer)PatchProxy.accessDispatch(args, (Object)null, redirect, 2253303)).intValue():context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getInt("printer_space", 4);
    }

    /**
     * On GINGERBREAD (API 9) and later, apply() queues the disk write and returns at once; older
     * releases fall back to the blocking commit(), whose boolean result is not used.
     */
    private static void commitEditor(SharedPreferences.Editor editor) {
        Object[] args = new Object[]{editor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 2478165)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 2478165);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }

    }

    /**
     * Returns PrintSettings.status while holding the PrintSettings class monitor; this orders the
     * read only against writers that lock the same monitor.
     */
    public static int getStatus() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 8063482)) {
            return ((Integer)PatchProxy.accessDispatch(args, (Object)null, redirect, 8063482)).intValue();
        } else {
            synchronized(PrintSettings.class) {
                return PrintSettings.status;
            }
        }
    }

    /**
     * Also sets PrintSettings.defaultAddress, which isDefaultInnerDevice compares against the
     * inner address.
     */
    public static void saveDefaultAddress(Context context, String address) {
        Object[] args = new Object[]{context, address};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 6487772)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 6487772);
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).edit();
            editor.putString("default_bluetooth_device_address", address);
            commitEditor(editor);
            PrintSettings.defaultAddress = address;
        }
    }

    /**
     * Returns "" when unset, which hasDefaultDevice treats as having no default device.
     */
    public static String getDefaultAddress(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, 12569742)?(String)PatchProxy.accessDispatch(args, (Object)null, redirect, 12569742):context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getString("default_bluetooth_device_address", "");
    }

    /**
     * Mirrors the saved name into PrintSettings.defaultName, the same way the address and printer
     * name are mirrored.
     */
    public static void saveDefaultName(Context context, String name) {
        Object[] args = new Object[]{context, name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 8829322)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 8829322);
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).edit();
            editor.putString("default_bluetooth_device_name", name);
            commitEditor(editor);
            PrintSettings.defaultName = name;
        }
    }

    public static String getDefaultName(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, 1225420)?(String)PatchProxy.accessDispatch(args, (Object)null, redirect, 1225420):context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getString("default_bluetooth_device_name", "");
    }

    /**
     * A null context or adapter gives false before storage is read. The adapter is otherwise not
     * consulted, so any saved non-empty address counts as a default device.
     */
    public static boolean hasDefaultDevice(Context context, MtBluetoothAdapter adapter) {
        Object[] args = new Object[]{context, adapter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 1531344)) {
            return ((Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 1531344)).booleanValue();
        } else {
            return context != null && adapter != null?!TextUtils.isEmpty(getDefaultAddress(context)):false;
        }
    }

    /**
     * A non-empty PrintSettings.innerName wins; null or "" falls through to the stored
     * "inner_bt_name", which itself defaults to "".
     */
    public static String getInnerName(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 8194372)) {
            return (String)PatchProxy.accessDispatch(args, (Object)null, redirect, 8194372);
        } else {
            return !TextUtils.isEmpty(PrintSettings.innerName)?PrintSettings.innerName:context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getString("inner_bt_name", "");
        }
    }

    /**
     * Same lookup order as getInnerName. Because loadSettings calls this method, a non-empty
     * in-memory innerAddress survives a reload unchanged.
     */
    public static String getInnerAddress(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 10805355)) {
            return (String)PatchProxy.accessDispatch(args, (Object)null, redirect, 10805355);
        } else {
            return !TextUtils.isEmpty(PrintSettings.innerAddress)?PrintSettings.innerAddress:context.getSharedPreferences("print_sdk_config", Context.MODE_PRIVATE).getString("inner_bt_address", "");
        }
    }

    /**
     * Null or empty input is returned as the same reference. Otherwise a new array is filled
     * last-to-first, so {1, 2, 3} becomes {3, 2, 1} and the input stays untouched.
     */
    public static byte[] reverseBytes(byte[] bytes) {
        Object[] args = new Object[]{bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 7988985)) {
            return (byte[])PatchProxy.accessDispatch(args, (Object)null, redirect, 7988985);
        } else if(bytes != null && bytes.length > 0) {
            byte[] reversed = new byte[bytes.length];
            int target = 0;

            // source walks down from the last index while target walks up from 0; source is
            // decremented in the loop body and target in the loop update.
            for(int source = bytes.length - 1; source >= 0; ++target) {
                reversed[target] = bytes[source];
                --source;
            }

            return reversed;
        } else {
            return bytes;
        }
    }

    /**
     * True only when defaultAddress and innerAddress are both non-empty and equal. Two unset (null
     * or "") values give false, so an unset default never matches an unset inner device.
     */
    public static boolean isDefaultInnerDevice() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, 7999907)?((Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 7999907)).booleanValue():!TextUtils.isEmpty(PrintSettings.defaultAddress) && !TextUtils.isEmpty(PrintSettings.innerAddress) && PrintSettings.defaultAddress.equals(PrintSettings.innerAddress);
    }
}
