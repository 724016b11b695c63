/*
 * Keeps a process-wide registry of printer devices in two static lists, plus the address of the
 * current Bluetooth printer. One list holds fixed POS entries added by init; the other grows and
 * shrinks through the Bluetooth add and remove calls. Lookups read both lists, POS entries first,
 * and keep only devices whose getStatus() is 2. Every public method except the two address
 * accessors first asks PatchProxy.isSupport whether a redirect is registered; if so, it returns
 * what accessDispatch gives and skips its own body.
 */
package com.dianping.znct.holy.printer.core;

import android.bluetooth.BluetoothDevice;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PrinterDeviceUtils {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Bluetooth printers registered through addBluetoothPrinter, kept in insertion order; the same
	 * device can be added more than once.
	 */
	private static List<PrinterDevice> blueToothPrinterList;
	private static List<PrinterDevice> posPrinterDeviceList;
	private static String currentBlueToothAddress;

	static {
		b.a("f4996cf4df5aa2dabf1eeb76d04ae446");
		blueToothPrinterList = new ArrayList<>();
		posPrinterDeviceList = new ArrayList<>();
	}

	/**
	 * Appends the three POS entries with types "3", "5" and "4". Until it runs, the lookups cannot
	 * return any POS device, and each further call appends another three entries.
	 */
	public static void init() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9f348666336ff2c5e3d639dbab775d88", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9f348666336ff2c5e3d639dbab775d88");
			return;
		}
		posPrinterDeviceList.add(new PrinterDevice("3", "商米POS"));
		posPrinterDeviceList.add(new PrinterDevice("5", "示例智能POS"));
		posPrinterDeviceList.add(new PrinterDevice("4", "旺POS"));
	}

	/**
	 * 获得连接的打印机列表
	 *
	 * @return PrinterDevice列表
	 */
	public static List<PrinterDevice> getConnectedPrinterDeviceList() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0aca35c993297d8555a1717cb7c84c47", 4611686018427387904L)) {
			return (List<PrinterDevice>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0aca35c993297d8555a1717cb7c84c47");
		}
		// A new list is built on every call, so callers may change it without touching the
		// registry. POS matches come before Bluetooth matches, and that order decides which device
		// getConnectedPrinterDevice picks.
		List<PrinterDevice> printerDeviceList = new ArrayList<>();
		for (PrinterDevice printerDevice : posPrinterDeviceList) {
			if (printerDevice.getStatus() == 2)
				printerDeviceList.add(printerDevice);
		}
		for (PrinterDevice printerDevice : blueToothPrinterList) {
			if (printerDevice.getStatus() == 2)
				printerDeviceList.add(printerDevice);
		}
		return printerDeviceList;
	}

	/**
	 * 添加蓝牙打印机
	 */
	public static void addBluetoothPrinter(PrinterDevice blueToothPrinter) {
		if (PatchProxy.isSupport(new Object[] { blueToothPrinter }, null, changeQuickRedirect, true, "aa813fdbc089d7fde032a9c3b2864621", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { blueToothPrinter }, null, changeQuickRedirect, true, "aa813fdbc089d7fde032a9c3b2864621");
			return;
		}
		// The printer is stored whatever its type. Only types "1" and "2" move
		// currentBlueToothAddress to this device's address, so adding a type "3" device leaves the
		// address as it was. getPrinterType() must be non-null or equals throws.
		blueToothPrinterList.add(blueToothPrinter);
		if (blueToothPrinter.getPrinterType().equals("1") || blueToothPrinter.getPrinterType().equals("2")) {
			currentBlueToothAddress = blueToothPrinter.getBluetoothDeivce().getAddress();
		}
	}

	/**
	 * 移除蓝牙打印机
	 */
	public static void removeBluetoothPrinter(PrinterDevice blueToothPrinter) {
		if (PatchProxy.isSupport(new Object[] { blueToothPrinter }, null, changeQuickRedirect, true, "2936284cc0e3f7397d12645d0b57cb05", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { blueToothPrinter }, null, changeQuickRedirect, true, "2936284cc0e3f7397d12645d0b57cb05");
			return;
		}
		// Removes only the first element equal to the argument; an absent device leaves the list
		// unchanged, and currentBlueToothAddress is not cleared either way.
		if (blueToothPrinterList.contains(blueToothPrinter))
			blueToothPrinterList.remove(blueToothPrinter);
	}

	/**
	 * 获得已连接的打印机
	 */
	public static PrinterDevice getConnectedPrinterDevice(String printerType) {
		if (PatchProxy.isSupport(new Object[] { printerType }, null, changeQuickRedirect, true, "2d7a37903c8b7ee5b1576910e6605b3b", 4611686018427387904L)) {
			return (PrinterDevice) PatchProxy.accessDispatch(new Object[] { printerType }, null, changeQuickRedirect, true, "2d7a37903c8b7ee5b1576910e6605b3b");
		}
		// Returns the first connected device whose type equals printerType, scanning POS entries
		// before Bluetooth ones. Returns null when none matches, which includes a null
		// printerType, since equals(null) is false.
		List<PrinterDevice> printerDeviceList = getConnectedPrinterDeviceList();
		for (PrinterDevice printerDevice : printerDeviceList) {
			if (printerDevice.getPrinterType().equals(printerType)) {
				return printerDevice;
			}
		}
		return null;
	}

	/**
	 * 返回蓝牙设备名称
	 */
	public static String getBluetoothDeviceName(BluetoothDevice bluetoothDevice) {
		if (PatchProxy.isSupport(new Object[] { bluetoothDevice }, null, changeQuickRedirect, true, "b7a92d6675d6a1d16c115c489804ca37", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(new Object[] { bluetoothDevice }, null, changeQuickRedirect, true, "b7a92d6675d6a1d16c115c489804ca37");
		}
		// Only delegates; how the name is chosen is decided by PrinterManager.
		return PrinterManager.getBluetoothDeviceName(bluetoothDevice);
	}

	/**
	 * Accepts null; getCurrentBlueToothAddress later turns a stored null into an empty string.
	 */
	public static void setCurrentBlueToothAddress(String address) {
		currentBlueToothAddress = address;
	}

	public static String getCurrentBlueToothAddress() {
		// A null address is replaced by an empty string and stored, so this getter never returns
		// null and callers can compare the result without a null check.
		if (currentBlueToothAddress == null) {
			currentBlueToothAddress = "";
		}
		return currentBlueToothAddress;
	}

}
