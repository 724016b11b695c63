/*
 * Static helpers for a print SDK that each send one monitoring event through Sniffer: normal for
 * successes, smell for failures. All use one business name and pick a module per concern: template
 * fetch, Bluetooth connect, Bluetooth state at print time, print result and other errors. Failure
 * reports carry a fixed description plus the caller's message after a prefix. No state is kept, so
 * the methods can be called in any order.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintSniffer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5124786582467346858L);
    }

    public static void reportTemplateFailure(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12325388)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12325388);
            return;
        }
        // Only this report also logs the message locally, under the TemplateService tag.
        Logger14.log("TemplateService", str);
        Sniffer.smell("business_print_sdk", "module_template_api", "onFailed", "\u63a5\u53e3\u8fd4\u56de\u5931\u8d25", "fetchTemplate onFailed msg:" + str);
    }

    public static void reportBluetoothDisconnected(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2066444)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2066444);
            return;
        }
        // str names the event type and falls back to print_fail when null or empty, as
        // TextUtils.isEmpty treats both alike; a null str2 shows as the text null in the message.
        if (TextUtils.isEmpty(str)) {
            str = "print_fail";
        }
        Sniffer.smell("business_print_sdk", "module_bt_state_when_print", str, "\u6253\u5370\u65f6\u84dd\u7259\u672a\u8fde\u63a5", "failed msg:" + str2);
    }

    public static void reportOtherError(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14218832)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14218832);
            return;
        }
        // Same fallback as the Bluetooth report, under the module for errors outside the other
        // categories.
        if (TextUtils.isEmpty(str)) {
            str = "print_fail";
        }
        Sniffer.smell("business_print_sdk", "module_print_other", str, "\u5176\u4ed6\u5f02\u5e38", "failed msg:" + str2);
    }

    public static void reportPrintFailure(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10359880)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10359880);
            return;
        }
        // Shares the print-result module with reportPrintSuccess, which always uses success as its
        // type.
        if (TextUtils.isEmpty(str)) {
            str = "print_fail";
        }
        Sniffer.smell("business_print_sdk", "module_print_result", str, "\u6253\u5370\u5931\u8d25", "failed msg:" + str2);
    }

    public static void reportTemplateSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2750069)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2750069);
        } else {
            // Success counterpart of reportTemplateFailure in the same template module.
            Sniffer.normal("business_print_sdk", "module_template_api", "onSuccess");
        }
    }

    public static void reportConnectSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16360907)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16360907);
        } else {
            // reportConnectFailure reports to the same module with connect fail as its type.
            Sniffer.normal("business_print_sdk", "module_bluetooth_connect", "connect success");
        }
    }

    public static void reportNormalConnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6027069)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6027069);
        } else {
            // Reports the normal case in the module where reportBluetoothDisconnected reports
            // failures.
            Sniffer.normal("business_print_sdk", "module_bt_state_when_print", "normal connect when print");
        }
    }

    public static void reportPrintSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6086382)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6086382);
        } else {
            Sniffer.normal("business_print_sdk", "module_print_result", "success");
        }
    }

    public static void reportConnectFailure(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6738894)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6738894);
        } else {
            // Unlike the other failure reports, the event type is fixed and has no fallback.
            Sniffer.smell("business_print_sdk", "module_bluetooth_connect", "connect fail", "\u84dd\u7259\u8fde\u63a5\u5931\u8d25", "failed msg:" + str);
        }
    }
}
