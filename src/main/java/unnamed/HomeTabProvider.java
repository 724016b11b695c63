/*
 * Builds and manages the bottom tab pages of the merchant home screen. getPages turns each server
 * tab entry into a FragmentPage that shows an MRN, message or web fragment, and it fills missing
 * icons from the built-in maps that the constructor loads through initIconMaps. When the server
 * list is missing or empty, getPages uses the fixed four-tab default list, whose MRN arguments
 * come from buildMrnBundle. Afterwards a gray switch decides whether an AI employee tab is
 * inserted or removed. Tab taps go through onTabEvent to the red-dot, tracker and local broadcast
 * helpers, and the page lifecycle callbacks register the push manager and refresh red dots.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.base.entity.FragmentPage;
import com.dianping.base.entity.TabItem;
import com.dianping.main.HomeMainMRNFragment;
import com.dianping.main.MessageFragment;
import com.dianping.model.AIDigitalEmployeeConfig;
import com.dianping.utils.AIDigitalEmployeeUtils;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantKNBFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps the activity for the tracker calls in onTabEvent, while the inherited context serves
 * resources, broadcasts and account lookups.
 */
public class HomeTabProvider extends TabPageManager {

    public Activity activity;

    /**
     * Icon strings for the selected state, keyed by tab element id (home, feature, message, data,
     * my); filled once in the constructor and read by getTabIcon.
     */
    public HashMap<String, String> clickIcons = new HashMap<>();
    /**
     * Same keys as clickIcons, holding the unselected-state icons.
     */
    public HashMap<String, String> defaultIcons = new HashMap<>();

    static {
        com.meituan.android.paladin.a.c(-8135460870537766758L);
    }

    public HomeTabProvider(
            Activity activity,
            Context context,
            MerchantAccount account,
            String name,
            int type) {
        super(
                context,
                account,
                name,
                type
        );
        this.activity = activity;

        // Runs in the constructor so both maps are filled before any getPages call looks icons up.
        initIconMaps();
    }

    private Uri buildTabUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        return builder
                .appendQueryParameter("customerid", "" + AccountInfo2.getCustomerId())
                .appendQueryParameter("shopaccountid", "" + AccountInfo2.getShopAccountId())
                .appendQueryParameter("accountname", AccountInfo2.getAccountName())
                .appendQueryParameter("shopid", GlobalShopInfoHandler.getShopId(this.context))
                .appendQueryParameter("shopstatus", String.valueOf(TabPageManager.getSettleShopStatus(this.context)))
                .appendQueryParameter("fromTab", "1")
                .build();
    }

    /**
     * Builds a Uri with no scheme or path, holding only query parameters: the gc biz, the given
     * entry and component, and the same account and shop values that buildTabUrl appends. It is
     * stored under mrn_arg, the key the server-driven MRN tabs also use, so both paths hand the
     * fragment the same argument shape.
     */
    private Bundle buildMrnBundle(String entry, String component) {
        Bundle bundle = new Bundle();
        Uri.Builder builder = new Uri.Builder();
        builder
                .appendQueryParameter("mrn_biz", "gc")
                .appendQueryParameter("mrn_entry", entry)
                .appendQueryParameter("mrn_component", component)
                .appendQueryParameter("customerid", "" + AccountInfo2.getCustomerId())
                .appendQueryParameter("shopaccountid", "" + AccountInfo2.getShopAccountId())
                .appendQueryParameter("accountname", AccountInfo2.getAccountName())
                .appendQueryParameter("shopid", GlobalShopInfoHandler.getShopId(this.context))
                .appendQueryParameter("shopstatus", String.valueOf(TabPageManager.getSettleShopStatus(this.context)))
                .appendQueryParameter("fromTab", "1");
        bundle.putParcelable("mrn_arg", builder.build());
        return bundle;
    }

    // Falls back to the "data" tab icons when the item id is unknown or has no icon.
    private String getTabIcon(boolean clicked, String itemId) {
        // Both fallbacks are the data tab icons. With an empty itemId the result is one of them
        // directly, e.g. getTabIcon(false, null) returns the data default icon.
        String clickedFallback = "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_jycm_click_v2);
        String defaultFallback = "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_jycm_v2);

        if (TextUtils.isEmpty(itemId)) {
            if (!clicked) {
                clickedFallback = defaultFallback;
            }
            return clickedFallback;
        }

        // An id missing from the map and an id mapped to an empty string both end on the fallback,
        // e.g. getTabIcon(true, "shop") returns the data clicked icon.
        String icon;
        if (clicked) {
            icon = clickIcons.containsKey(itemId) ? clickIcons.get(itemId) : null;
        } else {
            icon = defaultIcons.containsKey(itemId) ? defaultIcons.get(itemId) : null;
        }
        if (TextUtils.isEmpty(icon)) {
            if (!clicked) {
                icon = defaultFallback;
            } else {
                icon = clickedFallback;
            }
        }
        return icon;
    }

    /**
     * Fixed tabs in the order home, feature, message, my, used when the server list is missing or
     * empty. Home, feature and my get MRN bundles; message gets an empty bundle. Each call builds
     * a new list, which getPages assigns in place of the old fragmentPages.
     */
    private ArrayList<FragmentPage> getDefaultMainTabList() {
        BusinessLogger.logBusiness("MainTabV2, getDefaultMainTabList");
        ArrayList<FragmentPage> pages = new ArrayList<>();

        TabItem homeItem = new TabItem("首页",
                false,
                com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_home_click_v2),
                com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_home_v2));
        homeItem.elementId = "home";
        homeItem.moduleName = "首页";
        homeItem.bidView = "b_o351yqgj";
        homeItem.bidTap = "b_1eownsef";
        homeItem.cid = "c_8x7udnff";
        Bundle homeBundle = buildMrnBundle("dpmer-biz-home", "main");
        pages.add(new FragmentPage(HomeMainMRNFragment.class.getName(),
                homeItem,
                homeBundle,
                "c_8x7udnff"));

        TabItem featureItem = new TabItem("功能",
                false,
                com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_feature_click_v2),
                com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_feature_v2));
        featureItem.elementId = "feature";
        featureItem.moduleName = "功能";
        // The red-dot versions 103 for feature and 102 for message match the values getPages sets
        // on server-driven tabs with the same ids.
        featureItem.redDotVersion = 103;
        featureItem.cid = "c_8x7udnff";
        featureItem.bidView = "b_o351yqgj";
        featureItem.bidTap = "b_1eownsef";
        Bundle featureBundle = buildMrnBundle("dpmer-biz-function", "main");
        pages.add(new FragmentPage(MRNBaseFragment.class.getName(),
                featureItem,
                featureBundle,
                "c_r67f4f6y"));

        TabItem messageItem = new TabItem("消息", false,
                com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_message_click_v2),
                com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_message_v2));
        messageItem.elementId = "message";
        messageItem.moduleName = "消息";
        messageItem.redDotVersion = 102;
        messageItem.bidView = "b_o351yqgj";
        messageItem.bidTap = "b_1eownsef";
        messageItem.cid = "c_8x7udnff";
        pages.add(new FragmentPage(MessageFragment.class.getName(),
                messageItem,
                new Bundle(),
                messageItem.cid));

        TabItem myItem = new TabItem("我的", false,
                com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_click_v2),
                com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_v2));
        myItem.elementId = "my";
        myItem.moduleName = "我的";
        myItem.bidView = "b_o351yqgj";
        myItem.bidTap = "b_1eownsef";
        myItem.cid = "c_8x7udnff";

        Bundle myBundle = buildMrnBundle("dpmer-biz-mine", "main");
        pages.add(new FragmentPage(MRNBaseFragment.class.getName(),
                myItem,
                myBundle,
                "c_mkh0y88f"));
        return pages;
    }

    /**
     * Keys match the element ids used by the tabs; the data entries double as the fallback icons
     * in getTabIcon.
     */
    private void initIconMaps() {
        clickIcons.put("home", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_home_click_v2));
        clickIcons.put("feature", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_feature_click_v2));
        clickIcons.put("message", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_message_click_v2));
        clickIcons.put("data", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_jycm_click_v2));
        clickIcons.put("my", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_click_v2));

        defaultIcons.put("home", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_home_v2));
        defaultIcons.put("feature", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_feature_v2));
        defaultIcons.put("message", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_message_v2));
        defaultIcons.put("data", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_jycm_v2));
        defaultIcons.put("my", "" + com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_v2));
    }

    /**
     * Called from onPageStop; it uses the inherited context directly, while onTabEvent passes the
     * application context.
     */
    private void sendHomeReclickBroadcast() {
        Intent intent = new Intent("com.dianping.dppos.app_homepage.reclick.home");
        LocalBroadcastHelper
                .getInstance(this.context)
                .sendBroadcast(intent);
    }

    /**
     * Only the feature tab notifies the red-dot manager. The message tab hides the tracker float,
     * while any other key reports a selection, and every tap ends with a tab click local
     * broadcast.
     */
    @Override
    public void onTabEvent(String tabKey, String tabName) {
        if ("feature".equals(tabKey)) {
            RedDotManager2
                    .getInstance(this.context)
                    .onFeatureTabClick();
        }

        if ("message".equals(tabKey)) {
            ActivityTracker4
                    .getInstance()
                    .hideFloatForTab(this.activity, tabKey);
        } else {
            ActivityTracker4
                    .getInstance()
                    .onTabSelected(this.activity, tabKey);
        }

        Intent intent = new Intent("com.dianping.dppos.app_homepage.tab.click");
        LocalBroadcastHelper
                .getInstance(this.context.getApplicationContext())
                .sendBroadcast(intent);
    }

    /**
     * position holds the tab count, or -1 when the list is null, so 0 or less selects the default
     * tabs. Otherwise the existing list is cleared first, so repeated calls do not stack pages,
     * and each entry adds at most one page.
     */
    @Override
    public ArrayList<FragmentPage> getPages() {
        DPObject[] objects = TabPageManager.getBottomTabList(context);
        int position = objects == null ? -1 : objects.length;
        BusinessLogger.logBusiness("MainTabV2::getTabFragmentPages, tabCount: " + position);
        if (position <= 0) {
            this.fragmentPages = getDefaultMainTabList();
        } else {
            this.fragmentPages.clear();

            for (int index = 0; index < position; index++) {
                DPObject object = objects[index];
                String url = object.B("url");
                String name = object.B("name");
                String clickIcon = object.B("clickIcon");
                String itemId = object.B("itemId");
                // Built-in icons are looked up for every entry; they fill in missing server icons
                // and are also stored as the item's default resource ids.
                String clickIconRes = getTabIcon(true, itemId);
                String defaultIconRes = getTabIcon(false, itemId);

                if (TextUtils.isEmpty(clickIcon)) {
                    clickIcon = clickIconRes;
                }
                String defaultIcon = object.B("defaultIcon");
                if (TextUtils.isEmpty(defaultIcon)) {
                    defaultIcon = defaultIconRes;
                }

                TabItem item = new TabItem(
                        name,
                        false,
                        clickIcon,
                        defaultIcon
                );

                item.elementId = itemId;
                item.moduleName = name;
                item.bidView = "b_o351yqgj";
                item.bidTap = "b_1eownsef";
                item.cid = "c_8x7udnff";
                item.defaultSelectedResId = clickIconRes;
                item.defaultDisseclectedResId = defaultIconRes;
                String className = null;

                // Urls containing either web marker become a KNB web page. Other urls become a
                // page only when they contain an MRN or message marker, so any remaining url adds
                // no page.
                if (!url.contains("dpmer://web")
                        && !url.contains("merchant://e.meituan.com//web")) {
                    if (url.contains("dpmer://mrn")
                            || url.contains("merchant://e.meituan.com/mrn")
                            || url.contains("merchant://e.meituan.com/general/message")) {
                        Bundle bundle = new Bundle();
                        Uri uri = buildTabUrl(url);
                        if (uri != null) {
                            bundle.putParcelable("mrn_arg", uri);
                        }

                        // Message urls are checked first, so a url holding both the message marker
                        // and dpmer-biz-home still gets MessageFragment.
                        if (url.contains("merchant://e.meituan.com/general/message")) {
                            className = MessageFragment.class.getName();
                        } else if (url.contains("dpmer-biz-home")) {
                            className = HomeMainMRNFragment.class.getName();
                        } else {
                            className = MRNBaseFragment.class.getName();
                        }

                        if (!TextUtils.isEmpty(className)) {
                            this.fragmentPages.add(
                                    new FragmentPage(className, item, bundle, "c_8x7udnff")
                            );
                        }
                    }
                } else {
                    Bundle webBundle = new Bundle();
                    webBundle.putString("url", url.replace("dpmer://web?url=", ""));
                    webBundle.putBoolean("statusBar", true);
                    webBundle.putBoolean("showback", false);
                    className = MerchantKNBFragment.class.getName();

                    this.fragmentPages.add(
                            new FragmentPage(className, item, webBundle, "c_8x7udnff")
                    );
                }

                // This runs after the page is added, but the TabItem is the same object the page
                // holds, so the version still applies. A message tab also starts loading its data
                // here.
                if ("feature".equals(itemId)) {
                    item.redDotVersion = 103;
                } else if ("message".equals(itemId)) {
                    item.redDotVersion = 102;
                    MessageFragment.requestMessageTabData(this.context);
                }
            }
        }

        // The AI employee tab goes in the middle when enabled, otherwise it is removed.
        if (AIDigitalEmployeeUtils.isGrayEnabled(context)) {
            // The config lookup and the page builder may each return null, and in either case no
            // AI tab is added.
            AIDigitalEmployeeConfig aiDigitalEmployeeConfig =
                    getAiDigitalEmployeeConfig(context);

            if (aiDigitalEmployeeConfig != null) {

                FragmentPage aiEmployeePage =
                        createAiEmployeePage(aiDigitalEmployeeConfig);

                if (aiEmployeePage != null) {

                    // The slot comes from integer division: 4 tabs give index 2, so the AI tab
                    // becomes the third of five; 5 tabs also give index 2.
                    int insertIndex = fragmentPages.size() / 2;

                    fragmentPages.add(insertIndex, aiEmployeePage);
                }
            }

        } else {
            // With the gray switch off, this removes any page whose element id marks the AI
            // employee tab, such as a server entry with that itemId.
            Iterator<FragmentPage> iterator1 = fragmentPages.iterator();

            while (iterator1.hasNext()) {
                if ("aiDigitalEmployee".equals(iterator1.next().getTabItem().elementId)) {
                    iterator1.remove();
                }
            }
        }
        return fragmentPages;
    }

    /**
     * Registering here and unregistering in onPageHide keeps the push manager registered only
     * while the page is shown.
     */
    @Override
    public void onPageShow() {
        super.onPageShow();
        com.dianping.pike.PikeGeneralManager.INSTANCE.register();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        com.dianping.pike.PikeGeneralManager.INSTANCE.unregister();
    }

    /**
     * Each start refreshes the red dots through refresh.
     */
    @Override
    public void onPageStart() {
        super.onPageStart();
        refresh();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        sendHomeReclickBroadcast();
    }

    @Override
    public String getPageKey() {
        return "rn_gc_dpmer-biz-home";
    }

    /**
     * Also called from onPageStart. Only red dots are refreshed here; the tab list changes only
     * through getPages.
     */
    @Override
    public void refresh() {
        RedDotManager2
                .getInstance(this.context)
                .refreshRedDots();
    }
}
