/*
 * Holds one shared instance of each printer driver, created once in the static initializer, and
 * maps the string printer types "1" to "5" onto them. initPrinter prepares every driver in a fixed
 * order, but wires the connect-status and socket-close listeners into only the common and tag
 * printers. getPrinter and keepAlive then hand out or use those same instances. For type "1", the
 * choice between the common and tag printer depends on PrinterManager.getBluetoothPrinterType() at
 * call time. Every method first offers the call to PatchProxy and returns early when a redirect
 * handles it.
 */
package com.dianping.znct.holy.printer.core;

import android.content.Context;
import android.os.Build;

import com.dianping.znct.holy.printer.common.CommonPrinter;
import com.dianping.znct.holy.printer.core.listener.OnClientSocketCloseFailed;
import com.dianping.znct.holy.printer.core.listener.PrinterConnectStatusListener;
import com.dianping.znct.holy.printer.epos.EposPrinter;
import com.dianping.znct.holy.printer.sunmipos.SunmiPrinter;
import com.dianping.znct.holy.printer.tag.TagPrinter;
import com.dianping.znct.holy.printer.wangpos.WangPosPrinter;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sunmi.peripheral.printer.ICallback;

public class PrinterFactory {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * These instances live for the whole process, and getPrinter returns them directly, so state
	 * set during initPrinter is seen by every caller.
	 */
	private static CommonPrinter commonPrinter;
	private static SunmiPrinter sunmiPrinter;
	private static WangPosPrinter wangPosPrinter;
	private static TagPrinter tagPrinter;
	private static EposPrinter eposPrinter;

	static {
		b.a("66a81570ad67699d2070fd1b17940e13");
		commonPrinter = new CommonPrinter();
		sunmiPrinter = new SunmiPrinter();
		wangPosPrinter = new WangPosPrinter();
		tagPrinter = new TagPrinter();
		eposPrinter = new EposPrinter();
	}

	/**
	 * Only this path calls initPrint on the drivers. Calling it again repeats initPrint and
	 * replaces the listeners on the same instances.
	 */
	public static void initPrinter(Context context, PrinterConnectStatusListener printerConnectStatusListener,
								   OnClientSocketCloseFailed onClientSocketCloseFailed) {
		if (PatchProxy.isSupport(new Object[] { context, printerConnectStatusListener, onClientSocketCloseFailed }, null, changeQuickRedirect, true, "8838b31e34fecb1640117b2f39989fd2", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { context, printerConnectStatusListener, onClientSocketCloseFailed }, null, changeQuickRedirect, true, "8838b31e34fecb1640117b2f39989fd2");
			return;
		}
		initCommonPrinter(context, printerConnectStatusListener, onClientSocketCloseFailed);
		initSunmiPrinter(context);
		initWangPosPrinter(context);
		initTagPrinter(context, printerConnectStatusListener, onClientSocketCloseFailed);
		initEposPrinter(context);
	}

	private static void initCommonPrinter(Context context, PrinterConnectStatusListener printerConnectStatusListener,
										  OnClientSocketCloseFailed onClientSocketCloseFailed) {
		if (PatchProxy.isSupport(new Object[] { context, printerConnectStatusListener, onClientSocketCloseFailed }, null, changeQuickRedirect, true, "fdfeea313b68cdfc79c84ce2b079f0a2", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { context, printerConnectStatusListener, onClientSocketCloseFailed }, null, changeQuickRedirect, true, "fdfeea313b68cdfc79c84ce2b079f0a2");
			return;
		}
		// The second initPrint argument is null for each driver; listeners are attached afterwards
		// through setters instead.
		commonPrinter.initPrint(context, null);
		commonPrinter.setPrinterConnectStatusListener(printerConnectStatusListener);
		commonPrinter.setOnClientSocketCloseFailed(onClientSocketCloseFailed);
	}

	private static void initSunmiPrinter(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, "d369a931bb23ad918e5a9652d1d5f290", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, "d369a931bb23ad918e5a9652d1d5f290");
			return;
		}
		sunmiPrinter.initPrint(context, null);
		// The cast fixes which setCallback overload the null argument binds to; an uncast null
		// could be ambiguous between overloads.
		sunmiPrinter.setCallback((ICallback) null);
	}

	private static void initWangPosPrinter(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, "3536053cc87bfb37f97fcc1aad05d1f7", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, "3536053cc87bfb37f97fcc1aad05d1f7");
			return;
		}
		// Unlike the common and tag printers, this driver receives no listeners.
		wangPosPrinter.initPrint(context, null);
	}

	private static void initTagPrinter(Context context, PrinterConnectStatusListener printerConnectStatusListener,
									   OnClientSocketCloseFailed onClientSocketCloseFailed) {
		if (PatchProxy.isSupport(new Object[] { context, printerConnectStatusListener, onClientSocketCloseFailed }, null, changeQuickRedirect, true, "5d1f80de6b6fc13e205407348dd93eea", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { context, printerConnectStatusListener, onClientSocketCloseFailed }, null, changeQuickRedirect, true, "5d1f80de6b6fc13e205407348dd93eea");
			return;
		}
		tagPrinter.initPrint(context, null);
		tagPrinter.setPrinterConnectStatusListener(printerConnectStatusListener);
		tagPrinter.setOnClientSocketCloseFailed(onClientSocketCloseFailed);
	}

	private static void initEposPrinter(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, "ca0911f8395245d49b4b6b2e96d1b63a", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, "ca0911f8395245d49b4b6b2e96d1b63a");
			return;
		}
		// Below API 21, the EPOS driver never receives initPrint, yet getPrinter("5") still
		// returns the same instance.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// 21是API版本
			return;
		}
		eposPrinter.initPrint(context, null);
	}

	public static DPPosPrinterService getPrinter(String printerType) {
		if (PatchProxy.isSupport(new Object[] { printerType }, null, changeQuickRedirect, true, "a6a4c6e68f79047f5596c447a26dd96c", 4611686018427387904L)) {
			return (DPPosPrinterService) PatchProxy.accessDispatch(new Object[] { printerType }, null, changeQuickRedirect, true, "a6a4c6e68f79047f5596c447a26dd96c");
		}
		// Switching on a null string throws NullPointerException before any case is tested.
		switch (printerType) {
			case "1":
				// Type "1" is resolved on each call. If PrinterManager.getBluetoothPrinterType()
				// is "1", the common printer is returned, otherwise the tag printer. So with a
				// Bluetooth type of "2", getPrinter("1") and getPrinter("2") both return
				// tagPrinter.
				if (PrinterManager.getBluetoothPrinterType().equals("1")) {
					return commonPrinter;
				} else {
					return tagPrinter;
				}
			case "2":
				return tagPrinter;
			case "3":
				return sunmiPrinter;
			case "5":
				return eposPrinter;
			case "4":
				return wangPosPrinter;
			default:
				// Any unlisted type, for example "6", throws here instead of returning null.
				throw new RuntimeException("wrong printer type : " + printerType);
		}
	}

	public static String getPrinterDesc(String printerType) {
		if (PatchProxy.isSupport(new Object[] { printerType }, null, changeQuickRedirect, true, "1ae5eb24c1a9aa5ea355d91ac0f32774", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(new Object[] { printerType }, null, changeQuickRedirect, true, "1ae5eb24c1a9aa5ea355d91ac0f32774");
		}
		// Unlike getPrinter, an unknown type does not throw: "1", "2" and anything unlisted share
		// the phone label, so getPrinterDesc("6") returns the same text as getPrinterDesc("1"). A
		// null type still throws from the switch.
		switch (printerType) {
			case "1":
			case "2":
				return "手机";
			case "3":
				return "商米 POS";
			case "5":
				return "EPOS";
			case "4":
				return "旺 POS";
			default:
				return "手机";
		}
	}

	public static void keepAlive() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f2416d1078f1d55b1f52ba7b9f7addfe", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f2416d1078f1d55b1f52ba7b9f7addfe");
			return;
		}
		// Only the common printer receives keepAlive; the tag, POS and EPOS drivers are not
		// touched.
		commonPrinter.keepAlive();
	}

}
