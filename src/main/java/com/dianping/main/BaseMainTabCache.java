/*
 * Base class for the caches behind the main tab screen, and a set of static readers for a stored
 * main tab response. Each instance keeps the application context, the account service, a key, a
 * mode, a list of fragment pages and string extras. Subclasses supply refresh, onEvent,
 * buildFragmentPages and getTabKey, and may override the lifecycle hooks, which are empty here.
 * Each static helper reloads the "MainTabCacheV2" object through loadMainTabCache on every call
 * and reads one field from its data.
 */
package com.dianping.main;

import android.content.Context;

import com.dianping.archive.DPObject;
import com.dianping.base.entity.FragmentPage;
import unnamed.MerchantAccount;
import unnamed.ObjectFileCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseMainTabCache {

    /**
     * When a redirect is set here and PatchProxy.isSupport accepts the call, each method hands its
     * arguments to PatchProxy.accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context appContext;
    public MerchantAccount accountService;
    public String key;
    public int mode;
    public ArrayList<FragmentPage> fragmentPages;
    public HashMap<String, String> extras;

    public BaseMainTabCache(Context context, MerchantAccount accountService, String key, int mode) {
        // If the call is dispatched, the constructor returns early, so fragmentPages, extras and
        // the other fields stay null or zero.
        if (PatchProxy.isSupport(new Object[]{context, accountService, key, mode}, this, changeQuickRedirect, 12429461)) {
            PatchProxy.accessDispatch(new Object[]{context, accountService, key, mode}, this, changeQuickRedirect, 12429461);
            return;
        }
        this.fragmentPages = new ArrayList<FragmentPage>();
        this.extras = new HashMap<String, String>();
        // Only the application context is kept; a null context throws NullPointerException here.
        this.appContext = context.getApplicationContext();
        this.accountService = accountService;
        this.key = key;
        this.mode = mode;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list also change this cache's
     * pages.
     */
    public ArrayList<FragmentPage> getFragmentPages() {
        return fragmentPages;
    }

    /**
     * Returns the map itself, so entries the caller adds or removes are shared with this cache.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public abstract void refresh();

    public void onAttach() {
    }

    public abstract void onEvent(String key, String value);

    public void onDetach() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public abstract ArrayList<FragmentPage> buildFragmentPages();

    public abstract String getTabKey();

    // the cached main tab response yields its data only when its code is 200
    private static DPObject loadMainTabCache(Context context) {
        // Static methods pass null as the instance when checking for a redirect.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7854550)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7854550);
        }
        // The stored object is read again on each call; nothing is kept in memory between calls.
        DPObject mainTabCache = ObjectFileCache.getInstance(context).readObject("MainTabCacheV2");
        if (mainTabCache != null && mainTabCache.getInt("code") == 200) {
            return mainTabCache.getObject("data");
        }
        return null;
    }

    /**
     * True only for a non-null, non-empty bottomTabList; a missing cache, a code other than 200,
     * or an empty list all give false.
     */
    public static boolean hasBottomTabs(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 14192892)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 14192892);
        }
        DPObject[] bottomTabs = getBottomTabs(context);
        if (bottomTabs != null && bottomTabs.length > 0) {
            return true;
        }
        return false;
    }


    public static boolean shouldShowDefaultTabs(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7813956)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7813956);
        }
        // Starts at true and becomes false only when the data has at least one bottom tab and
        // defaultResult is false; for example, three tabs with defaultResult true still returns
        // true.
        boolean shouldShowDefaultTabs = true;
        DPObject mainTabData = loadMainTabCache(context);
        if (mainTabData != null) {
            DPObject[] bottomTabs = mainTabData.getArray("bottomTabList");
            boolean defaultResult = mainTabData.getBoolean("defaultResult");
            if (bottomTabs != null && bottomTabs.length > 0 && !defaultResult) {
                shouldShowDefaultTabs = false;
            }
        }
        return shouldShowDefaultTabs;
    }


    public static DPObject[] getBottomTabs(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4508648)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4508648);
        }
        // Stays null when there is no usable cache, so callers must check for null as well as for
        // an empty array.
        DPObject[] bottomTabs = null;
        DPObject mainTabData = loadMainTabCache(context);
        if (mainTabData != null) {
            bottomTabs = mainTabData.getArray("bottomTabList");
        }
        return bottomTabs;
    }


    public static boolean isGrayNewVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5664167)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5664167);
        }
        // Without usable cached data the result is false.
        boolean isGrayNewVersion = false;
        DPObject mainTabData = loadMainTabCache(context);
        if (mainTabData != null) {
            isGrayNewVersion = mainTabData.getBoolean("grayNewVersion");
        }
        return isGrayNewVersion;
    }


    public static int getAccountSettleShopStatus(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 11299414)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 11299414);
        }
        // -1 comes back only when no usable cache exists; otherwise the stored
        // accountSettleShopStatus value is returned unchanged.
        int accountSettleShopStatus = -1;
        DPObject mainTabData = loadMainTabCache(context);
        if (mainTabData != null) {
            accountSettleShopStatus = mainTabData.getInt("accountSettleShopStatus");
        }
        return accountSettleShopStatus;
    }


}
