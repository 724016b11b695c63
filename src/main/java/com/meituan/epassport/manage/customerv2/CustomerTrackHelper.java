/*
 * Sends click, click-result, event and page-view analytics through AnalyticsTracker, tagging each
 * one with the current customer. Every report builds a new params map whose "custom" sub-map holds
 * the customer type and ID that CustomerInfoViewModel returns for the given activity. The
 * click-result report also adds the integer result.
 */
package com.meituan.epassport.manage.customerv2;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.manage.customerv2.viewModel.CustomerInfoViewModel;

import java.util.HashMap;

public class CustomerTrackHelper {

    public static void reportClick(FragmentActivity activity, String moduleId, String elementId, String majorAction) {
        AnalyticsTracker.onClick(moduleId,
                elementId,
                majorAction,
                buildParams(activity));
    }

    /**
     * Same as reportClick, except the custom data also carries majorResult under "result".
     */
    public static void reportClickResult(FragmentActivity activity, String moduleId, String elementId, String majorAction, int majorResult) {
        AnalyticsTracker.onClick(moduleId,
                elementId,
                majorAction,
                buildParamsWithResult(activity, majorResult));
    }

    public static void reportEvent(FragmentActivity activity, String moduleId, String elementId, String majorAction) {
        AnalyticsTracker.onEvent(moduleId,
                elementId,
                majorAction,
                buildParams(activity));
    }

    /**
     * Page views take a page id instead of an element id and an action.
     */
    public static void reportView(FragmentActivity activity, String moduleId, String pageId) {
        AnalyticsTracker.onPageView(moduleId,
                pageId,
                buildParams(activity));
    }

    /**
     * Nests the customer fields under "custom" rather than at the top level of the map passed to
     * the tracker.
     */
    private static HashMap<String, Object> buildParams(FragmentActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> custom = new HashMap<>();
        custom.put("customer_type", CustomerInfoViewModel.getCustomerType(activity));
        custom.put("customer_ID", CustomerInfoViewModel.getCustomerId(activity));
        params.put("custom", custom);
        return params;
    }

    /**
     * Repeats buildParams and adds the result. For example, majorResult 1 gives custom
     * {customer_type, customer_ID, result=1}.
     */
    private static HashMap<String, Object> buildParamsWithResult(FragmentActivity activity, int majorResult) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> custom = new HashMap<>();
        custom.put("customer_type", CustomerInfoViewModel.getCustomerType(activity));
        custom.put("customer_ID", CustomerInfoViewModel.getCustomerId(activity));
        custom.put("result", majorResult);
        params.put("custom", custom);
        return params;
    }
}
