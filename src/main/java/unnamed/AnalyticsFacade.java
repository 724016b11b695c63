/*
 * Static entry points that forward page and card analytics reports, and tracker lookups, to
 * whatever ActivityNavigator is held in the shared delegate field. Every method except
 * reportLaunch first asks PatchProxy whether changeQuickRedirect should take the call. If so, it
 * returns that result and skips its own body. When no delegate is set, the report methods do
 * nothing and getTracker yields null. reportLaunch writes to the Statistics channel directly and
 * never touches the delegate.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.android.common.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsFacade {

    /**
     * Shared by all methods and read fresh on each call. Assign it before reporting, because
     * reports made while it is null are dropped silently.
     */
    public static ActivityNavigator delegate;
    /**
     * When set and PatchProxy.isSupport accepts a call's arguments, the call goes to
     * PatchProxy.accessDispatch instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-303165824322095362L);
    }

    private static AppConfig8 resolveTracker(Object activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3674845)) {
            return (AppConfig8) PatchProxy.accessDispatch(args, null, redirect, 3674845);
        }
        // Copied to a local so the null check and the adapt call see the same reference even if
        // the field is reassigned meanwhile.
        ActivityNavigator delegate = AnalyticsFacade.delegate;
        return delegate != null ? delegate.adapt(activity) : null;
    }

    public static void reportCardFragment(Activity activity, Fragment targetFragment, String model, String action, String cid, Map<String, Object> val) {
        Object[] args = {activity, targetFragment, model, action, cid, val};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 160697)) {
            PatchProxy.accessDispatch(args, null, redirect, 160697);
            return;
        }

        ActivityNavigator delegate = AnalyticsFacade.delegate;
        if (delegate != null) {
            // The card reporters differ only in the target passed along: a Fragment here, a View
            // in reportCardView, and none in reportCardEvent, which calls navigate instead.
            delegate.navigateWithObject(activity, targetFragment, model, action, cid, "card", val);
        }
    }

    public static void reportCardView(Activity activity, View targetView, String model, String action, String cid, Map<String, Object> val) {
        Object[] args = {activity, targetView, model, action, cid, val};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16245319)) {
            PatchProxy.accessDispatch(args, null, redirect, 16245319);
            return;
        }

        ActivityNavigator delegate = AnalyticsFacade.delegate;
        if (delegate != null) {
            delegate.navigateWithObject(activity, targetView, model, action, cid, "card", val);
        }
    }

    public static void reportCardEvent(Activity activity, String model, String action, String cid, Map<String, Object> val) {
        Object[] args = {activity, model, action, cid, val};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9863412)) {
            PatchProxy.accessDispatch(args, null, redirect, 9863412);
            return;
        }

        ActivityNavigator delegate = AnalyticsFacade.delegate;
        if (delegate != null) {
            delegate.navigate(activity, model, action, cid, "card", val);
        }
    }

    public static void reportPageEvent(Activity activity, String model, String action, String cid, Map<String, Object> val) {
        Object[] args = {activity, model, action, cid, val};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14981515)) {
            PatchProxy.accessDispatch(args, null, redirect, 14981515);
            return;
        }

        ActivityNavigator delegate = AnalyticsFacade.delegate;
        if (delegate != null) {
            // Same call as reportCardEvent except for the "page" category string.
            delegate.navigate(activity, model, action, cid, "page", val);
        }
    }

    /**
     * The launch report of the older merchant screens (the push token and push switches among its
     * values), written as a system check to the analytics channel.
     */
    public static void reportLaunch(HashMap<String, Object> params) {
        // There is no patch check and no delegate here: the call goes straight to the analytics
        // channel, even when delegate is null.
        Statistics.getChannel().writeSystemCheck(null, "launch", params, null);
    }

    public static AppConfig8 getTracker(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8742929)) {
            return (AppConfig8) PatchProxy.accessDispatch(args, null, redirect, 8742929);
        }

        // Hands off to the private resolver, which runs its own patch check, so a lookup may be
        // dispatched at either level.
        return resolveTracker(activity);
    }
}
