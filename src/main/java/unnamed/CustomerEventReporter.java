/*
 * Reports click, impression and page-view statistics events, each carrying a nested customer map.
 * Every public method builds a map whose single key "custom" holds the customer type and ID read
 * from AccountInfoStorage for the given activity. It then hands that map, with the category,
 * action and label, to the matching StatisticsTracker call. Each method first asks PatchProxy
 * whether a patch is registered for its numeric id; if so the patch result is used and the body
 * below is skipped.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CustomerEventReporter {
    /**
     * Shared patch hook passed to every PatchProxy check in this class; it starts as null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2084927461746544193L);
    }

    /**
     * Returns a fresh map on each call; e.g. type "A" and ID "7" give {custom={customer_type=A,
     * customer_ID=7}}.
     */
    private static HashMap<String, Object> buildCustomerParams(FragmentActivity context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = CustomerEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7011184)) {
            return (HashMap<String, Object>) PatchProxy.accessDispatch(args, null, redirect, 7011184);
        }
        HashMap<String, Object> eventMap = new HashMap<>();
        HashMap<String, Object> customerInfo = new HashMap<>();
        customerInfo.put("customer_type", AccountInfoStorage.getCustomerType(context));
        customerInfo.put("customer_ID", AccountInfoStorage.getCustomerId(context));
        eventMap.put("custom", customerInfo);
        return eventMap;
    }

    private static HashMap<String, Object> buildCustomerParamsWithResult(FragmentActivity context, int result) {
        // The int is boxed so it fits the Object[] passed to PatchProxy.
        Object[] args = {context, new Integer(result)};
        ChangeQuickRedirect redirect = CustomerEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9012245)) {
            return (HashMap<String, Object>) PatchProxy.accessDispatch(args, null, redirect, 9012245);
        }
        HashMap<String, Object> eventMap = new HashMap<>();
        HashMap<String, Object> customerInfo = new HashMap<>();
        customerInfo.put("customer_type", AccountInfoStorage.getCustomerType(context));
        customerInfo.put("customer_ID", AccountInfoStorage.getCustomerId(context));
        // Same structure as buildCustomerParams plus a result entry inside the inner map, not at
        // the top level.
        customerInfo.put("result", result);
        eventMap.put("custom", customerInfo);
        return eventMap;
    }

    public static void reportClick(FragmentActivity context, String category, String action, String label) {
        Object[] args = {context, category, action, label};
        ChangeQuickRedirect redirect = CustomerEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12945002)) {
            PatchProxy.accessDispatch(args, null, redirect, 12945002);
            return;
        }
        // Clicks go to trackClickWithParams; the customer map is rebuilt on every call, so it
        // reflects the account values stored at that moment.
        StatisticsTracker.trackClickWithParams(category, action, label, buildCustomerParams(context));
    }

    public static void reportClickWithResult(FragmentActivity context, String category, String action, String label, int result) {
        Object[] args = {context, category, action, label, new Integer(result)};
        ChangeQuickRedirect redirect = CustomerEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1489706)) {
            PatchProxy.accessDispatch(args, null, redirect, 1489706);
            return;
        }
        // Same click tracking as reportClick, but the inner map also carries the result code.
        StatisticsTracker.trackClickWithParams(category, action, label, buildCustomerParamsWithResult(context, result));
    }

    public static void reportImpression(FragmentActivity context, String category, String action, String label) {
        Object[] args = {context, category, action, label};
        ChangeQuickRedirect redirect = CustomerEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6460844)) {
            PatchProxy.accessDispatch(args, null, redirect, 6460844);
            return;
        }
        // Impressions are sent as view events through trackViewWithParams with the same customer
        // map.
        StatisticsTracker.trackViewWithParams(category, action, label, buildCustomerParams(context));
    }

    public static void reportView(FragmentActivity context, String category, String action) {
        Object[] args = {context, category, action};
        ChangeQuickRedirect redirect = CustomerEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11941907)) {
            PatchProxy.accessDispatch(args, null, redirect, 11941907);
            return;
        }
        // Takes no label; only the category and action are passed to trackPageStartWithParams.
        StatisticsTracker.trackPageStartWithParams(category, action, buildCustomerParams(context));
    }

}
