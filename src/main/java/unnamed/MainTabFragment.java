/*
 * Builds the bottom tab pages of the main screen and reacts to tab events. getPages reads a tab
 * list from getBottomTabList and picks a fragment class for each entry by which scheme text its
 * url contains, filling empty labels and icons from built-in defaults. When that list is null or
 * empty, it falls back to the fixed five-tab set from buildDefaultTabPages. The constructor fills
 * mrnComponents first, and both page builders rely on it to send known MRN entries to their own
 * fragments. Tab events and page start both end in a red-dot refresh through RedDotManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.base.PicassoFragment;
import com.dianping.base.entity.FragmentPage;
import com.dianping.base.entity.TabItem;
import com.dianping.communication.ui.fragment.BellUserChatListFragment;
import com.dianping.main.HomeMainMRNFragment;
import com.dianping.managesuggestion.fragment.ManageSuggestionFragment;
import com.dianping.my.fragment.UserMyMRNFragment;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantKNBFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends TabPageManager; the context, fragmentPages, extras and pageType used below are inherited
 * rather than declared here.
 */
public class MainTabFragment extends TabPageManager {
    /**
     * Read by the PatchProxy guard at the top of each method: when isSupport returns true for that
     * method's id, accessDispatch handles the call and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an MRN entry name (the mrn_entry query value) to the page name that entry must carry
     * and the fragment class to open for it; filled in the constructor and read by both page
     * builders.
     */
    public HashMap<String, BundlePageNameItem> mrnComponents;
    /**
     * Kept only for the ActivityTracker4 calls in onTabEvent.
     */
    public Activity activity;

    static {
        com.meituan.android.paladin.a.c(6603950440901488609L);
    }

    /**
     * Registration happens here so mrnComponents is filled before getPages or buildDefaultTabPages
     * reads it; buildDefaultTabPages calls get on both registered keys and uses the result
     * directly.
     */
    public MainTabFragment(Activity activity, Context context, MerchantAccount account, String biz, int tapIndex) {
        super(context, account, biz, tapIndex);
        Object[] objArr = {activity, context, account, biz, new Integer(tapIndex)};
        ChangeQuickRedirect changeQuickRedirect = MainTabFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3727245)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3727245);
            return;
        }
        this.mrnComponents = new HashMap<>();
        this.activity = activity;
        registerMrnComponents();
    }

    /**
     * Registers two entries: the home entry pairs with page name HomePage and HomeMainMRNFragment,
     * the my-page entry with MyPage and UserMyMRNFragment. An entry added here makes getPages open
     * that fragment for matching MRN urls instead of MRNBaseFragment.
     */
    private void registerMrnComponents() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainTabFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6351464)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6351464);
            return;
        }
        this.mrnComponents.put("dpmer-biz-home-mrn", new BundlePageNameItem("HomePage", HomeMainMRNFragment.class.getName()));
        this.mrnComponents.put("dpmer-com-mypage", new BundlePageNameItem("MyPage", UserMyMRNFragment.class.getName()));
    }

    /**
     * The module named by eventValue is persisted in RedDotManager first. The message tab then
     * only hides the floating view for that tab, while every other tab name is reported as
     * selected, and red dots are refreshed last.
     */
    @Override
    public void onTabEvent(String eventName, String eventValue) {
        Object[] objArr = {eventName, eventValue};
        ChangeQuickRedirect changeQuickRedirect = MainTabFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16578636)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16578636);
            return;
        }
        RedDotManager.getInstance(this.context).persistModule(eventValue);
        if ("message".equals(eventName)) {
            ActivityTracker4.getInstance().hideFloatForTab(this.activity, eventName);
        } else {
            ActivityTracker4.getInstance().onTabSelected(this.activity, eventName);
        }
        refresh();
    }

    /**
     * Appends one page to the inherited fragmentPages for each recognised entry and returns that
     * list. An entry whose url matches no branch, or an MRN entry rejected by the component check,
     * adds nothing, so there can be fewer pages than entries.
     */
    @Override
    public ArrayList<FragmentPage> getPages() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainTabFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15843362)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15843362);
        }
        // A value of -1 marks a null list, so the log can tell it apart from an empty one; both
        // are at or below zero and lead to the default tabs.
        int tabCount = -1;
        DPObject[] bottomTabList = getBottomTabList(this.context);
        if (bottomTabList != null) {
            tabCount = bottomTabList.length;
        }
        BusinessLogger.logBusiness("MainTabV1::getTabFragmentPages, tabCount: " + tabCount);
        // On fallback, fragmentPages is replaced by the new list instead of being appended to.
        if (tabCount <= 0) {
            this.fragmentPages = buildDefaultTabPages();
            return this.fragmentPages;
        }
        for (int i = 0; i < tabCount; i++) {
            DPObject result = bottomTabList[i];
            String picUrl = result.B("url");
            String outTabName = result.B("name");
            String selectedIcon = result.B("clickIcon");
            String defaultIcon = result.B("defaultIcon");
            String itemId = result.B("itemId");
            // Stays null when no branch adds a page, so the tracking block below skips this entry.
            TabItem tabItem = null;
            // Web tab: the label is used as given, even when empty; only the two icons get
            // fallbacks.
            if (picUrl.contains("dpmer://web")) {
                if (TextUtils.isEmpty(selectedIcon)) {
                    selectedIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_syj_click_v1) + "";
                }
                if (TextUtils.isEmpty(defaultIcon)) {
                    defaultIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_syj_v1) + "";
                }
                TabItem tabItem2 = new TabItem(outTabName, false, selectedIcon, defaultIcon);
                Bundle args = new Bundle();
                args.putString("url", picUrl.replace("dpmer://web?url=", ""));
                args.putBoolean("statusBar", true);
                args.putBoolean("showback", false);
                this.fragmentPages.add(new FragmentPage(MerchantKNBFragment.class.getName(), tabItem2, args, "c_8x7udnff"));
                tabItem = tabItem2;
            } else if (picUrl.contains("dpmer://tabbusinessmanage")) {
                if (TextUtils.isEmpty(selectedIcon)) {
                    selectedIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_jycm_click_v1) + "";
                }
                if (TextUtils.isEmpty(defaultIcon)) {
                    defaultIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_jycm_v1) + "";
                }
                // An empty label falls back to the built-in business-management label, the same
                // one the default set uses.
                TabItem tabItem3 = new TabItem(TextUtils.isEmpty(outTabName) ? "经营参谋" : outTabName, false, selectedIcon, defaultIcon);
                Bundle args2 = new Bundle();
                args2.putBoolean("showback", false);
                // pageType is passed under the tapIndex key, as in the default business-management
                // tab.
                args2.putInt("tapIndex", this.pageType);
                this.fragmentPages.add(new FragmentPage(ManageSuggestionFragment.class.getName(), tabItem3, args2, "c_8x7udnff"));
                tabItem = tabItem3;
            } else if (picUrl.contains("dpmer://mtapicasso")) {
                if (TextUtils.isEmpty(selectedIcon)) {
                    selectedIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_click_v1) + "";
                }
                if (TextUtils.isEmpty(defaultIcon)) {
                    defaultIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_v1) + "";
                }
                TabItem tabItem4 = new TabItem(TextUtils.isEmpty(outTabName) ? "Picasso" : outTabName, false, selectedIcon, defaultIcon);
                Bundle args3 = new Bundle();
                // Unlike the web branch, the target is read as a parsed query parameter, so it is
                // decoded, and it is null when the url has no url parameter.
                args3.putString("url", Uri.parse(picUrl).getQueryParameter("url"));
                this.fragmentPages.add(new FragmentPage(PicassoFragment.class.getName(), tabItem4, args3, "c_8x7udnff"));
                tabItem = tabItem4;
            } else if (picUrl.contains("dpmer://chatuserlist")) {
                String chatTabName;
                if (TextUtils.isEmpty(outTabName)) {
                    chatTabName = "客户沟通";
                } else {
                    chatTabName = outTabName;
                }
                if (TextUtils.isEmpty(selectedIcon)) {
                    selectedIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_im_click_v1) + "";
                }
                if (TextUtils.isEmpty(defaultIcon)) {
                    defaultIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_im_v1) + "";
                }
                tabItem = new TabItem(chatTabName, false, selectedIcon, defaultIcon);
                Bundle args4 = new Bundle();
                this.fragmentPages.add(new FragmentPage(BellUserChatListFragment.class.getName(), tabItem, args4, "c_8x7udnff"));
                // The chat label is also stored in extras under the chat fragment's class name;
                // buildDefaultTabPages stores the same key with its built-in label.
                this.extras.put(BellUserChatListFragment.class.getName(), chatTabName);
            } else if (picUrl.contains("dpmer://mrn") || picUrl.contains("merchant://e.meituan.com/mrn")) {
                if (TextUtils.isEmpty(selectedIcon)) {
                    selectedIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_click_v1) + "";
                }
                if (TextUtils.isEmpty(defaultIcon)) {
                    defaultIcon = com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_v1) + "";
                }
                TabItem tabItem5 = new TabItem(outTabName, false, selectedIcon, defaultIcon);
                Uri mrnUri = Uri.parse(picUrl).buildUpon().appendQueryParameter("customerid", AccountInfo2.getCustomerId() + "").appendQueryParameter("shopaccountid", AccountInfo2.getShopAccountId() + "").build();
                Bundle mrnBundle = new Bundle();
                mrnBundle.putParcelable("mrn_arg", mrnUri);
                // Both values are read from the extended uri and are null when absent. No null key
                // is ever registered, so an entry without mrn_entry goes to MRNBaseFragment.
                String config = mrnUri.getQueryParameter("mrn_entry");
                String cpn = mrnUri.getQueryParameter("mrn_component");
                // A registered entry opens its own fragment, but only for its own component
                if (this.mrnComponents.containsKey(config)) {
                    BundlePageNameItem item = this.mrnComponents.get(config);
                    // Example: entry dpmer-biz-home-mrn with component HomePage opens
                    // HomeMainMRNFragment. With any other component, or none, no page is added and
                    // the tab is dropped.
                    if (item.getPageName().equals(cpn)) {
                        this.fragmentPages.add(new FragmentPage(item.getFragmentName(), tabItem5, mrnBundle, "c_8x7udnff"));
                        tabItem = tabItem5;
                    }
                } else {
                    // Any unregistered entry gets the generic MRN container with the same bundle.
                    this.fragmentPages.add(new FragmentPage(MRNBaseFragment.class.getName(), tabItem5, mrnBundle, "c_8x7udnff"));
                    tabItem = tabItem5;
                }
            }
            // Tracking data is set only on tabs that produced a page. moduleName takes the raw
            // label from the entry, so it can be empty even when the shown label fell back to a
            // built-in one.
            if (tabItem != null) {
                tabItem.bidView = "b_o351yqgj";
                tabItem.bidTap = "b_1eownsef";
                tabItem.cid = "c_8x7udnff";
                tabItem.elementId = itemId;
                tabItem.moduleName = outTabName;
                tabItem.redDotVersion = 101;
            }
        }
        return this.fragmentPages;
    }

    /**
     * The base class start runs before the sharkpush call and the red-dot refresh.
     */
    @Override
    public void onPageStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainTabFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8257198)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8257198);
            return;
        }
        super.onPageStart();
        com.dianping.sharkpush.b.d().g(this.context);
        refresh();
    }

    /**
     * A fixed key; it embeds the same entry name as the home MRN component registered in the
     * constructor.
     */
    @Override
    public String getPageKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainTabFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11074879)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11074879);
        }
        return "rn_gc_dpmer-biz-home-mrn";
    }

    /**
     * Only delegates to RedDotManager; onTabEvent and onPageStart both end here.
     */
    @Override
    public void refresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainTabFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11308845)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11308845);
        } else {
            RedDotManager.getInstance(this.context).refresh();
        }
    }

    /**
     * Builds a fresh list of five fixed tabs in this order: home (MRN), customer chat, business
     * management, a web list page and my page (MRN). Unlike getPages, the last FragmentPage
     * argument differs per tab, the chat tab uses its own cid, and redDotVersion is left unset.
     */
    private ArrayList<FragmentPage> buildDefaultTabPages() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainTabFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 705874)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 705874);
        }
        ArrayList<FragmentPage> fragmentPages = new ArrayList<>();
        TabItem homeTabItem = new TabItem("首页", false, com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_home_click_v1), com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_home_v1));
        homeTabItem.elementId = "home";
        homeTabItem.moduleName = "首页";
        homeTabItem.bidView = "b_o351yqgj";
        homeTabItem.bidTap = "b_1eownsef";
        homeTabItem.cid = "c_8x7udnff";
        Bundle homeBundle = new Bundle();
        // No scheme or host is set; the query alone carries mrn_biz, mrn_entry, the account ids
        // and a component taken from mrnComponents, so it always equals the registered page name.
        Uri mrnUri = new Uri.Builder().appendQueryParameter("mrn_biz", "gc").appendQueryParameter("mrn_entry", "dpmer-biz-home-mrn").appendQueryParameter("mrn_component", this.mrnComponents.get("dpmer-biz-home-mrn").getPageName()).appendQueryParameter("customerid", AccountInfo2.getCustomerId() + "").appendQueryParameter("shopaccountid", AccountInfo2.getShopAccountId() + "").build();
        homeBundle.putParcelable("mrn_arg", mrnUri);
        fragmentPages.add(new FragmentPage(HomeMainMRNFragment.class.getName(), homeTabItem, homeBundle, "c_8x7udnff"));
        TabItem crmTabItem = new TabItem("客户沟通", false, com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_im_click_v1), com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_im_v1));
        crmTabItem.elementId = "im";
        crmTabItem.moduleName = "客户沟通";
        crmTabItem.cid = "c_r67f4f6y";
        crmTabItem.bidView = "b_o351yqgj";
        crmTabItem.bidTap = "b_1eownsef";
        Bundle crmArgs = new Bundle();
        fragmentPages.add(new FragmentPage(BellUserChatListFragment.class.getName(), crmTabItem, crmArgs, "c_r67f4f6y"));
        // The same extras entry as the chat branch in getPages, here with the built-in label.
        this.extras.put(BellUserChatListFragment.class.getName(), "客户沟通");
        TabItem jycmTabItem = new TabItem("经营参谋", false, com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_jycm_click_v1), com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_jycm_v1));
        jycmTabItem.elementId = "businessmanage";
        jycmTabItem.moduleName = "经营参谋";
        jycmTabItem.bidView = "b_o351yqgj";
        jycmTabItem.bidTap = "b_1eownsef";
        jycmTabItem.cid = "c_8x7udnff";
        Bundle jycmArgs = new Bundle();
        jycmArgs.putBoolean("showback", false);
        // Same tapIndex argument as the business-management branch in getPages.
        jycmArgs.putInt("tapIndex", this.pageType);
        fragmentPages.add(new FragmentPage(ManageSuggestionFragment.class.getName(), jycmTabItem, jycmArgs, "c_71u6lrov"));
        TabItem homeTabItem2 = new TabItem("生意经", false, com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_syj_click_v1), com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_syj_v1));
        homeTabItem2.elementId = "info";
        homeTabItem2.moduleName = "生意经";
        homeTabItem2.bidView = "b_o351yqgj";
        homeTabItem2.bidTap = "b_1eownsef";
        homeTabItem2.cid = "c_8x7udnff";
        Bundle args2 = new Bundle();
        args2.putString("url", "https://merchant.example/shopclaim/expertise/list");
        args2.putBoolean("showback", false);
        fragmentPages.add(new FragmentPage(MerchantKNBFragment.class.getName(), homeTabItem2, args2, "c_paxl1h82"));
        TabItem homeTabItem3 = new TabItem("我的", false, com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_click_v1), com.meituan.android.paladin.a.d(R.drawable.dpgj_home_toolbar_icon_my_v1));
        homeTabItem3.elementId = "my";
        homeTabItem3.moduleName = "我的";
        homeTabItem3.bidView = "b_o351yqgj";
        homeTabItem3.bidTap = "b_1eownsef";
        homeTabItem3.cid = "c_8x7udnff";
        Bundle homeBundle2 = new Bundle();
        // Same shape as the home uri, built for the my-page entry and its registered page name.
        Uri mrnUri2 = new Uri.Builder().appendQueryParameter("mrn_biz", "gc").appendQueryParameter("mrn_entry", "dpmer-com-mypage").appendQueryParameter("mrn_component", this.mrnComponents.get("dpmer-com-mypage").getPageName()).appendQueryParameter("customerid", AccountInfo2.getCustomerId() + "").appendQueryParameter("shopaccountid", AccountInfo2.getShopAccountId() + "").build();
        homeBundle2.putParcelable("mrn_arg", mrnUri2);
        fragmentPages.add(new FragmentPage(UserMyMRNFragment.class.getName(), homeTabItem3, homeBundle2, "c_mkh0y88f"));
        return fragmentPages;
    }
}
