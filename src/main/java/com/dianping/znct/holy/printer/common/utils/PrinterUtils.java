/*
 * Reads and writes a printer paper type preference whose default depends on the device model,
 * turns a throwable's stack trace into a string, and decides whether the app may start a service
 * given the Android version and whether its process is in the foreground. Every method first
 * passes its arguments to PatchProxy with changeQuickRedirect and, when PatchProxy reports
 * support, returns the dispatched result in place of its own body.
 */
package com.dianping.znct.holy.printer.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.dianping.znct.holy.printer.core.utils.PrinterPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PrinterUtils {

    /**
     * Shared by every method's PatchProxy check; the methods' own bodies run only when PatchProxy
     * reports no support for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preference key shared by the getter and setter, so both read and write the same stored
     * value.
     */
    private static final String PRINTER_TYPE_KEY = "com_dianping_printer_type";

    public PrinterUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7226428407f4550d55f55f237b276087", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7226428407f4550d55f55f237b276087", new Class[0], Void.TYPE);
        }
    }

    public static int getPrinterPaperType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a3ab4cff574033b5de64fe8d8e585759", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a3ab4cff574033b5de64fe8d8e585759", new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        // A stored value always wins; the model check only picks the default, so with nothing
        // stored a matching device gets 1 and any other device gets 0.
        return PrinterPreferencesUtils.getInt(context, PRINTER_TYPE_KEY, is80mmPos() ? 1 : 0);
    }

    private static boolean is80mmPos() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6afac2cada4cf25a9ff7e1dc6dd13522", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6afac2cada4cf25a9ff7e1dc6dd13522", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both manufacturer and model comparisons ignore case, and only two exact manufacturer and
        // model pairs count as the wider paper model.
        if (Build.MANUFACTURER.equalsIgnoreCase("SUNMI") && Build.MODEL.equalsIgnoreCase("t1host") || (Build.MANUFACTURER.equalsIgnoreCase("SUNMI") && Build.MODEL.equalsIgnoreCase("T2"))) {
            return true;
        }
        return false;
    }

    public static void setPrinterPaperType(Context context, int paperType) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(paperType)}, null, changeQuickRedirect, true, "52f0680aaf89ad054be202a27f41ef41", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(paperType)}, null, changeQuickRedirect, true, "52f0680aaf89ad054be202a27f41ef41", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Any int is stored as given with no range check, and later getter calls return it instead
        // of the device default.
        PrinterPreferencesUtils.putInt(context, PRINTER_TYPE_KEY, paperType);
    }

    public static String stackTracetoString(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, null, changeQuickRedirect, true, "7deaa38bd18237501f1ada2e26bda014", 4611686018427387904L, new Class[]{Throwable.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{t}, null, changeQuickRedirect, true, "7deaa38bd18237501f1ada2e26bda014", new Class[]{Throwable.class}, String.class);
        }
        StringWriter writer = new StringWriter();
        // The PrintWriter writes the full trace, including causes, into the in-memory writer, so
        // the returned string is the complete multi-line trace.
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean isBackground(Context context) {
        // The check is inverted here: the local body runs when PatchProxy does not report support,
        // and the dispatch sits at the end.
        if (!PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "583ba1ca5a9b22fb6949a141c203cdfc", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                // Only the process whose name equals the package name is looked at, so other
                // processes of the same app are ignored.
                if (appProcess.processName.equals(context.getPackageName())) {
                    // 100 is the foreground importance level
                    return appProcess.importance != 100;
                }
            }
            // If no matching process is listed, the app is treated as not in the background.
            return false;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "583ba1ca5a9b22fb6949a141c203cdfc", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
    }

    public static boolean canStartService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3bbfe0eef5c9370f2a898e97b60e94a4", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3bbfe0eef5c9370f2a898e97b60e94a4", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Below API 26 the answer is always true; from API 26 on it is true only in the
        // foreground, so a backgrounded app on API 29 gets false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isBackground(context)) {
            return true;
        }
        return false;
    }
}
