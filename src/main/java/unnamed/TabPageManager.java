/*
 * Base for per-page tab managers: subclasses give the page key and pages and handle tab events and
 * refresh, while this class holds the shared context, page list and extras. The static helpers
 * each re-read the main tab cache from ObjectFileCache under "MainTabCacheV2" and use its "data"
 * object only when the cached "code" is 200. From that object they return the bottom tab list, the
 * settle-shop status, or whether the default or gray-version tabs apply. createAiEmployeePage
 * turns an AI digital employee config into a tab page with fixed identifiers.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dianping.archive.DPObject;
import com.dianping.base.entity.FragmentPage;
import com.dianping.base.entity.TabItem;
import com.dianping.model.AIDigitalEmployeeConfig;
import com.dianping.utils.AIDigitalEmployeeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TabPageManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Created empty in the constructor and returned as the same live list by getFragmentPages, so
     * callers and subclasses share it.
     */
    public ArrayList<FragmentPage> fragmentPages;
    /**
     * Created empty in the constructor and returned as the same live map by getExtras.
     */
    public HashMap<String, String> extras;
    public MerchantAccount host;
    public String source;
    public int pageType;

    public TabPageManager(final Context context, final MerchantAccount host, final String source, final int pageType) {
        final Object[] array = {context, host, source, pageType};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 12429461)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 12429461);
            return;
        }
        this.fragmentPages = new ArrayList<FragmentPage>();
        this.extras = new HashMap<String, String>();
        // Keeps the application context instead of the one passed in, so a manager that lives
        // longer than an Activity does not hold that Activity.
        this.context = context.getApplicationContext();
        this.host = host;
        this.source = source;
        this.pageType = pageType;
    }

    public static DPObject[] getBottomTabList(final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 4508648)) {
            return (DPObject[]) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 4508648);
        }
        final DPObject mainTabCache = getMainTabCache(context);
        if (mainTabCache != null) {
            // Returns the cached "bottomTabList" array, or null when there is no usable cache.
            return mainTabCache.getArray("bottomTabList");
        }
        return null;
    }

    private static DPObject getMainTabCache(final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 7854550)) {
            return (DPObject) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 7854550);
        }
        // A missing cache entry, or one whose "code" is not 200, counts as no cache, and every
        // caller then falls back to its default.
        final DPObject dpObject = ObjectFileCache.getInstance(context).readObject("MainTabCacheV2");
        if (dpObject != null && dpObject.getInt("code") == 200) {
            return dpObject.getObject("data");
        }
        return null;
    }

    public static int getSettleShopStatus(final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 11299414)) {
            return (int) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 11299414);
        }
        final DPObject mainTabCache = getMainTabCache(context);
        if (mainTabCache != null) {
            // -1 is returned when there is no usable cache, so callers can tell "unknown" apart
            // from a cached status.
            return mainTabCache.getInt("accountSettleShopStatus");
        }
        return -1;
    }

    public static boolean hasBottomTabs(final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 14192892)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 14192892);
        }
        final DPObject[] bottomTabList = getBottomTabList(context);
        // True only when the cached list exists and has at least one entry; null and empty both
        // give false.
        return bottomTabList != null && bottomTabList.length > 0;
    }

    public static boolean isDefaultTabs(final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 7813956)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 7813956);
        }
        final DPObject mainTabCache = getMainTabCache(context);
        if (mainTabCache == null) {
            // With no usable cache, the default tabs are assumed.
            return true;
        }
        final DPObject[] bottomTabList = mainTabCache.getArray("bottomTabList");
        final boolean defaultResult = mainTabCache.getBoolean("defaultResult");
        // Default tabs are used when the list is missing or empty, or when the server marked the
        // result as default even though tabs exist.
        return bottomTabList == null || bottomTabList.length <= 0 || defaultResult;
    }

    public static boolean isGrayNewVersion(final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 5664167)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 5664167);
        }
        final DPObject mainTabCache = getMainTabCache(context);
        // With no usable cache this is false, so the gray version is off by default.
        return mainTabCache != null && mainTabCache.getBoolean("grayNewVersion");
    }

    @Nullable
    public FragmentPage createAiEmployeePage(final AIDigitalEmployeeConfig aiDigitalEmployeeConfig) {
        final Object[] array = {aiDigitalEmployeeConfig};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 6249940)) {
            return (FragmentPage) PatchProxy.accessDispatch(array, this, changeQuickRedirect, 6249940);
        }
        // A null config gives no page; the caller must handle null, as @Nullable says.
        if (aiDigitalEmployeeConfig == null) {
            return null;
        }
        // The tab item and its module name both take the config's title.
        final TabItem tabItem = new TabItem(aiDigitalEmployeeConfig.getTitle(), false, null, null);
        tabItem.elementId = "aiDigitalEmployee";
        tabItem.moduleName = aiDigitalEmployeeConfig.getTitle();
        tabItem.bidView = "b_o351yqgj";
        tabItem.bidTap = "b_1eownsef";
        tabItem.cid = "c_8x7udnff";
        // The fixed identifier strings set above stay with the tab item; the same "c_8x7udnff"
        // string is also passed to the page itself.
        return new FragmentPage("", tabItem, null, "c_8x7udnff");
    }

    public abstract String getPageKey();

    @Nullable
    public AIDigitalEmployeeConfig getAiDigitalEmployeeConfig(final Context context) {
        final Object[] array = {context};
        final ChangeQuickRedirect changeQuickRedirect = TabPageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 9890658)) {
            return (AIDigitalEmployeeConfig) PatchProxy.accessDispatch(array, this, changeQuickRedirect, 9890658);
        }
        // Looks the config up again on each call; callers pass the result to createAiEmployeePage,
        // which returns null for a missing config.
        return AIDigitalEmployeeUtils.getConfig(context);
    }

    public ArrayList<FragmentPage> getFragmentPages() {
        return this.fragmentPages;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public abstract ArrayList<FragmentPage> getPages();

    public abstract void onTabEvent(final String key, final String value);

    public abstract void refresh();

    /**
     * Lifecycle hooks that do nothing by default; subclasses override only the ones they need.
     */
    public void onPageStart() {
    }

    public void onPageStop() {
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }
}
