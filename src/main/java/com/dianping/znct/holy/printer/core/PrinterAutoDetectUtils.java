/*
 * Picks a printer type for the running Android device by matching its Build fields against a list
 * of JSON rules. The rule text comes from a preferences entry when one is stored, or else from a
 * bundled asset file, and Gson parses it into PrinterAutoDetect objects. getAutoDetectPrinterType
 * walks the rules in array order and returns the printerType of the first rule whose every
 * non-empty field matches the corresponding Build value, ignoring case. If no rule matches, it
 * returns "1". updateAutoDetectRule stores new rule text and then reports whether detection now
 * gives a type other than the one PrinterManager holds.
 */
package com.dianping.znct.holy.printer.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.znct.holy.printer.core.model.PrinterAutoDetect;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.dianping.znct.holy.printer.core.utils.PrinterPreferencesUtils;
import com.google.gson.Gson;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PrinterAutoDetectUtils {
    /**
     * Each method first asks PatchProxy whether a patch is registered for it; if one is, the call
     * is dispatched to the patch and the body below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("e8435bc38efa0f1c5c538ed91386a6ff");
    }
    /**
     * The first matching rule wins, so a narrower rule must come before a broader one that would
     * also match. For example, with rules [{manufacturer:X}, {manufacturer:X, model:Y}], a device
     * with manufacturer X and model Y gets the first rule's type.
     */
    public static String getAutoDetectPrinterType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6a41ed1916ca50cd143d0d3aff8ac47c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6a41ed1916ca50cd143d0d3aff8ac47c");
        }
        log("getAutoDetectPrinterType", getDeviceInfo());
        for (PrinterAutoDetect printerAutoDetect : getAutoDetectRules(context)) {
            if (isSatisfiedRule(printerAutoDetect)) {
                log("getAutoDetectPrinterType", "rule.printerType = " + printerAutoDetect.printerType);
                return printerAutoDetect.printerType;
            }
        }
        // Reached when the rule array is empty, because neither stored nor bundled rules exist, or
        // when no rule matches.
        log("getAutoDetectPrinterType", "PrinterConstants.PRINTER_TYPE_COMMON");
        return "1";
    }

    /**
     * The new text is stored before detection runs, so the detection reads the new rules. The
     * method returns true only when the newly detected type differs from PrinterManager's current
     * type. Storing an empty string makes later reads fall back to the bundled asset.
     */
    public static boolean updateAutoDetectRule(Context context, String rule) {
        if (PatchProxy.isSupport(new Object[]{context, rule}, null, changeQuickRedirect, true, "01ed04f2a4e442c75c0cde42d5dd9253", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, rule}, null, changeQuickRedirect, true, "01ed04f2a4e442c75c0cde42d5dd9253")).booleanValue();
        }
        String printerType = PrinterManager.getPrinterType();
        PrinterPreferencesUtils.putString(context, "AutoDetectRules", rule);
        return !printerType.equals(getAutoDetectPrinterType(context));
    }

    /**
     * All five fields must pass. For example, a rule that sets only manufacturer and model ignores
     * brand, device and product.
     */
    private static boolean isSatisfiedRule(PrinterAutoDetect printerAutoDetect) {
        String methodId = "344c7f9d48ab9eb9c91df7f401c867f9";
        if (PatchProxy.isSupport(new Object[]{printerAutoDetect}, null, changeQuickRedirect, true, methodId, 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{printerAutoDetect}, null, changeQuickRedirect, true, methodId)).booleanValue();
        }
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return isSatisfied(printerAutoDetect.manufacturer, manufacturer) && isSatisfied(printerAutoDetect.brand, brand) && isSatisfied(printerAutoDetect.device, device) && isSatisfied(printerAutoDetect.model, model) && isSatisfied(printerAutoDetect.product, product);
    }

    /**
     * An empty or null expected value acts as a wildcard and matches any actual value, including
     * null. Otherwise the strings are compared ignoring case, and a null actual never matches a
     * non-empty expected value.
     */
    private static boolean isSatisfied(String expected, String actual) {
        if (PatchProxy.isSupport(new Object[]{expected, actual}, null, changeQuickRedirect, true, "aa6392584a183abdb004172d51e50cbb", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{expected, actual}, null, changeQuickRedirect, true, "aa6392584a183abdb004172d51e50cbb")).booleanValue();
        } else if (TextUtils.isEmpty(expected)) {
            return true;
        } else {
            return expected.equalsIgnoreCase(actual);
        }
    }

    /**
     * Returns a zero-length array rather than null when there is no rule text, so callers can
     * iterate over the result directly. Gson throws when the text is not valid JSON for an array
     * of PrinterAutoDetect.
     */
    public static PrinterAutoDetect[] getAutoDetectRules(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "1b60e6c10ef1a4a137540d367cdd35f6", 4611686018427387904L)) {
            return (PrinterAutoDetect[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "1b60e6c10ef1a4a137540d367cdd35f6");
        }
        String autoDetectRule = getAutoDetectRule(context);
        if (TextUtils.isEmpty(autoDetectRule)) {
            return new PrinterAutoDetect[0];
        }
        return new Gson().fromJson(autoDetectRule, PrinterAutoDetect[].class);
    }

    // Stored rules take precedence; otherwise the bundled asset is read.
    private static String getAutoDetectRule(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0c256c4352ba056535d62fcbee65cc0c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0c256c4352ba056535d62fcbee65cc0c");
        }
        String storedRule = PrinterPreferencesUtils.getString(context, "AutoDetectRules");
        if (!TextUtils.isEmpty(storedRule)) {
            return storedRule;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(b.b("AutoDetectRules.json"))));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped while joining; JSON does not need them between tokens.
                builder.append(line);
            }
        } catch (Exception e) {
            // return whatever was read so far
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        // The result is empty when the asset cannot be opened or fails before the first line;
        // getAutoDetectRules turns that into an empty rule array.
        return builder.toString();
    }

    /**
     * Lists the same five Build fields that isSatisfiedRule compares, so the log shows exactly
     * what the rules were checked against.
     */
    public static String getDeviceInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9f169e30e430b8442686792fc1e11cc2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9f169e30e430b8442686792fc1e11cc2");
        }
        return String.format("manufacturer = %s, brand = %s, device = %s, model = %s, product = %s", new Object[]{Build.MANUFACTURER, Build.BRAND, Build.DEVICE, Build.MODEL, Build.PRODUCT});
    }

    /**
     * Checks one fixed manufacturer and model pair, ignoring case, without consulting the stored
     * or bundled rules.
     */
    public static boolean isT1HostPACM() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6cec578363c10d4614bed3b738b458f2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6cec578363c10d4614bed3b738b458f2")).booleanValue();
        }
        return Build.MANUFACTURER.equalsIgnoreCase("SUNMI") && Build.MODEL.equalsIgnoreCase("T1Host-P-A-CM");
    }

    /**
     * Every message uses the class name as its tag and is prefixed with the calling method's name
     * in brackets.
     */
    private static void log(String method, String message) {
        if (PatchProxy.isSupport(new Object[]{method, message}, null, changeQuickRedirect, true, "d05e3ee844cb4e14c656f7db5b083dd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{method, message}, null, changeQuickRedirect, true, "d05e3ee844cb4e14c656f7db5b083dd5");
            return;
        }
        CLog.i("PrinterAutoDetectUtils", "[" + method + "] " + message);
    }

    private static void loge(String method, String message) {
        if (PatchProxy.isSupport(new Object[]{method, message}, null, changeQuickRedirect, true, "51ecfcc91892d5b9852e175513b8d5d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{method, message}, null, changeQuickRedirect, true, "51ecfcc91892d5b9852e175513b8d5d0");
            return;
        }
        CLog.e("PrinterAutoDetectUtils", "[" + method + "] " + message);
    }
}
