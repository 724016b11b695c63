/*
 * Hosts a bottom tab bar in which each tab shows one fragment inside a single container, built
 * from a page list that a subclass supplies. onCreate first copies deep-link query parameters into
 * extraData, then loads the pages (merging those extras into web page URLs), then binds the
 * TabView to a TabAdapter; onStart hides every fragment except the one at currentIndex. Tab clicks
 * go through clickItem, which hides the old fragment and then either shows the cached new one or
 * creates and adds it, choosing the web container by a feature flag. Fragments are looked up by
 * tags built from CLS and the tab index, so fragmentPageList, fragmentList and tabItemList must
 * stay in the same order.
 */
package com.dianping.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dianping.base.entity.FragmentPage;
import com.dianping.base.entity.MerFragmentLifeCycle;
import com.dianping.base.entity.TabAdapter;
import com.dianping.base.entity.TabItem;
import com.dianping.base.web.NovaTitansBaseFragment;
import com.dianping.base.widget.TabView;
import com.dianping.networklog.Logan;
import com.dianping.shield.ShieldActivity;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantKNBFragment;
import com.sankuai.merchant.h5.NewMerchantKNBFragment;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import unnamed.ActivityTrace;
import unnamed.FeatureFlags;
import unnamed.MerchantContainerAdapter;
import unnamed.ServiceDispatcher;
import unnamed.GlobalShopInfoHandler;

public abstract class MerchantTabActivity extends ShieldActivity implements TabView.TabItemClickListener, IContainerProvider {
    /**
     * Prefix of every fragment tag from getFragmentTag; a fragment added under one value cannot be
     * found under another.
     */
    public String CLS = MerchantTabActivity.class.getName();
    public Context context = this;
    /**
     * Source list of pages; fragmentList and tabItemList are parallel lists derived from it, index
     * for index.
     */
    public ArrayList<FragmentPage> fragmentPageList;
    /**
     * Holds tab index (as a string) mapped to an extra query string, plus the key "tab"; filled by
     * initExtraData.
     */
    public HashMap<String, String> extraData;
    public TabView tabView;
    public FrameLayout fragmentContainer;
    public RelativeLayout rootLayout;
    public TabAdapter tabAdapter;//底栏的适配器
    public List<String> fragmentList;
    public List<TabItem> tabItemList;
    /**
     * Tab whose fragment is visible: read from the "index" parameter in onCreate (0 if absent) and
     * updated at the end of clickItem.
     */
    public int currentIndex = 0;
    public boolean onRestart = false;
    public boolean hasResume = false;

    /**
     * Cached flag value, compared with the live flag on each click so a change between clicks can
     * be detected.
     */
    public boolean isNewTitans = FeatureFlags.isEnabled();
    /**
     * Latched true when the flag flips; it stays set until a MerchantKNBFragment tab is clicked,
     * which then gets a freshly built fragment.
     */
    public boolean isTitansChange = false;

    public boolean isFirstResume = true;

    public MerchantTabActivity() {
        super();
        extraData = new HashMap<String, String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(com.meituan.android.paladin.ResourceMapper.map(R.layout.activity_merchant_tab));
        // The order below matters: extraData must be filled before pages are loaded, because
        // setFragmentPageData reads it, and pages must be loaded before initTabView, because the
        // adapter is built from tabItemList.
        ServiceDispatcher.setContextFlag(this, false);
        initExtraData();
        hideTitleBar();
        checkData(savedInstanceState);
        initTabView();
        onRestart = false;
        this.currentIndex = getIntParam("index", 0);
        isFirstResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        hasResume = true;
    }

    /**
     * Sets the analytics page name for a tab, falling back to "MerchantTabActivity" when the
     * position is out of range or the page name is empty, and gives each call a new random request
     * id.
     */
    private void tabPV(int position) {
        String name = "";
        if (position >= 0 && position < fragmentPageList.size()) {
            name = fragmentPageList.get(position).getPageName();
        }
        String pageName = TextUtils.isEmpty(name) ? "MerchantTabActivity" : name;
        GAHelper.instance().setGAPageName(pageName);//设置标签
        GAHelper.instance().setRequestId(this, UUID.randomUUID().toString(), null, false);
    }

    public void hideSuperscriptAtTabIndex(int index) {
        // Out-of-range indexes are ignored; the flag is set on the TabItem the adapter shows, then
        // the adapter is told to redraw.
        if (index >= 0 && index < getTabSize()) {
            tabItemList.get(index).isShowSuperscript = false;
            tabAdapter.notifyDataSetChanged();
        }
    }

    public void showSuperscriptAtTabIndex(int index) {
        if (index >= 0 && index < getTabSize()) {
            tabItemList.get(index).isShowSuperscript = true;
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts fragmentPageList, which has the same length as tabItemList after loadFragmentPage.
     */
    public int getTabSize() {
        return fragmentPageList.size();
    }

    /**
     * Called from onCreate through checkData; a null result yields zero tabs.
     */
    public abstract ArrayList<FragmentPage> getTabFragmentPages();

    /**
     * Hook run by clickItem before any fragment changes, so currentIndex still holds the previous
     * tab here.
     */
    public void onTabChanged(int index) {

    }

    /**
     * Null becomes an empty list; otherwise the caller's list itself is kept, so later addTab
     * calls also append to it. fragmentList and tabItemList are rebuilt from scratch in page
     * order.
     */
    public void loadFragmentPage(ArrayList<FragmentPage> arrayList) {
        if (arrayList == null) {
            fragmentPageList = new ArrayList<FragmentPage>();
        } else {
            fragmentPageList = arrayList;
        }
        for (int i = 0; i < fragmentPageList.size(); i++) {
            setFragmentPageData(fragmentPageList.get(i), i);
        }
        fragmentList = new ArrayList<String>(fragmentPageList.size());
        tabItemList = new ArrayList<TabItem>(fragmentPageList.size());
        for (FragmentPage pg : fragmentPageList) {
            tabItemList.add(pg.getTabItem());
            fragmentList.add(pg.getClassName());
        }
    }

    /**
     * The adapter is rebuilt only if initTabView has already created one; before that, only the
     * lists are reloaded and initTabView builds the adapter from them.
     */
    public void reloadFragmentPage(ArrayList<FragmentPage> pages) {
        loadFragmentPage(pages);
        if (tabAdapter != null) {
            tabAdapter = new TabAdapter(context, tabView, tabItemList);
            tabView.clear();
            tabView.setTabAdapter(tabAdapter);
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For NovaTitansFragment pages, appends the extra stored for this index to the page's "url"
     * argument, changing the page's own Bundle. Example: url "/page" with extra "a=1" becomes
     * "/page?a=1", while "/page?b=2" becomes "/page?b=2&a=1". The url is left unchanged if either
     * value is null or they are equal, and also if Class.forName throws.
     */
    private void setFragmentPageData(FragmentPage fragmentPage, int index) {
        String cls = fragmentPage.getClassName();
        try {
            if (cls.equals(Class.forName("com.dianping.base.web.ui.NovaTitansFragment").getName())) {
                Bundle args = fragmentPage.getArgBundle();
                final String oldUrl = args.getString("url");
                final String extra = extraData.get(String.valueOf(index));
                if (oldUrl != null && extra != null && !oldUrl.contentEquals(extra)) {
                    StringBuilder buffer = new StringBuilder(oldUrl).append(oldUrl.contains("?") ? "&" : "?").append(extra);
                    args.putString("url", buffer.toString());
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkData(Bundle savedInstanceState) {
        loadFragmentPage(getTabFragmentPages());
    }

    /**
     * Example: a data URI with ?index=2&e=k%3Dv&tab=home puts "2" to "k=v" (decoded) and "tab" to
     * "home". The extra is stored only when both index and e are present; any exception while
     * reading the URI is swallowed and leaves extraData as it was.
     */
    private void initExtraData() {
        Intent intent = getIntent();
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String tab = uri.getQueryParameter("tab");
                String key = uri.getQueryParameter("index");
                String value = uri.getQueryParameter("e");
                if (key != null && value != null) {
                    extraData.put(key, value);
                }

                if (tab != null) {
                    extraData.put("tab", tab);
                }
            }
        } catch (Exception e) {
        }
    }

    public String getExtraData(String key) {
        return extraData.get(key);
    }

    private void initTabView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        tabView = (TabView) findViewById(R.id.tabLayout);
        // The adapter receives tabItemList directly, so loadFragmentPage must already have run.
        tabAdapter = new TabAdapter(context, tabView, tabItemList);
        tabView.setTabAdapter(tabAdapter);
        tabView.setTabItemClickListener(this);
    }

    public List<FragmentPage> getPages() {
        return fragmentPageList;
    }

    /**
     * Does nothing if pages were never loaded; the new tab takes index size-1, which is also the
     * index used for its extra data and its item view.
     */
    public void addTab(FragmentPage fragmentPage) {
        if (fragmentPageList == null) {
            return;
        }
        fragmentPageList.add(fragmentPage);
        setFragmentPageData(fragmentPage, fragmentPageList.size() - 1);
        fragmentList.add(fragmentPage.getClassName());
        tabAdapter.addTabItem(fragmentPage.getTabItem());
        tabView.addTab(tabAdapter.getItemView(fragmentPageList.size() - 1));
    }

    /**
     * Example: index 2 gives CLS followed by "_2"; clickItem, chooseSpecifiedTab and
     * getFragmentAtIndex all find fragments through this tag.
     */
    public String getFragmentTag(int index) {
        return CLS + "_" + index;
    }

    /**
     * Each null check lets this run even when some parts were never built; currentIndex and
     * fragments already added are left as they are.
     */
    public void clearsTabs() {
        if (fragmentList != null) fragmentList.clear();
        if(tabItemList != null) tabItemList.clear();
        if (fragmentPageList != null) fragmentPageList.clear();
        if (tabAdapter != null) tabAdapter.clear();
        if (tabView != null) tabView.clear();
    }

    //底栏点击的行为
    @Override
    public void clickItem(int position) {
        // Bounds are checked against tabItemList, which is the same length as fragmentPageList.
        if (position < 0 || position >= tabItemList.size()) {
            return;
        }
        onTabChanged(position);
        tabAdapter.notifyDataSetChanged();//数据发生改变时更新数据

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //invisible old tab
        Fragment oldFrag = getSupportFragmentManager().findFragmentByTag(getFragmentTag(this.currentIndex));
        // Both lookups happen before the transaction changes anything. When position equals
        // currentIndex they return the same fragment, which is hidden and then shown again in one
        // transaction.
        Fragment newFrag = getSupportFragmentManager().findFragmentByTag(getFragmentTag(position));

        if (oldFrag != null) {
            // Hiding rather than removing keeps the old fragment and its state for the next visit;
            // the pause hooks stand in for the lifecycle calls a hidden fragment does not get.
            transaction.hide(oldFrag);
            if (oldFrag instanceof MerFragmentLifeCycle) {
                ((MerFragmentLifeCycle) oldFrag).fragmentPause();
            }
            oldFragmentOnPause(oldFrag);
        }

        if (isNewTitans != FeatureFlags.isEnabled()) {
            isTitansChange = true;
        }
        isNewTitans = FeatureFlags.isEnabled();

        if (isTitansChange) {
            // Only a MerchantKNBFragment tab clears the latch: its cached fragment is removed and
            // rebuilt below for the current flag value, while other tabs keep their cached
            // fragments.
            if (fragmentList.get(position).equals(MerchantKNBFragment.class.getName())) {
                isTitansChange = false;
                if (newFrag != null) {
                    transaction.remove(newFrag);
                }
                newFrag = null;
            }
        }

        //visible new tab
        if (newFrag == null) {
            if (isNewTitans) {
                // With the new flag, MerchantKNBFragment pages are replaced by
                // NewMerchantKNBFragment built from the same arguments.
                if (fragmentList.get(position).equals(MerchantKNBFragment.class.getName())) { //new titans fragment
                    newFrag = NewMerchantKNBFragment.newInstance(fragmentPageList.get(position).getArgBundle(), new MerchantContainerAdapter(this, null, true, true));
                } else {
                    String newClassName = fragmentList.get(position);
                    Bundle bundle = fragmentPageList.get(position).getArgBundle();
                    // For MRN pages the shop id inside "mrn_arg" is refreshed first; since the
                    // bundle belongs to the page, the updated URI is also kept for later rebuilds.
                    if(MRNBaseFragment.class.getName().equalsIgnoreCase(newClassName)){
                        Uri uri = bundle.getParcelable("mrn_arg");
                        if(uri != null){
                            Uri updatedUri = updateShopIdUri(uri);
                            loganW("clickItem, "+ " uri: " + uri + ", updateShopIdUri: " + updatedUri);
                            bundle.putParcelable("mrn_arg", updatedUri);
                        }
                    }
                    newFrag = Fragment.instantiate(context, newClassName, bundle);
                }
            } else {
                String newClassName = fragmentList.get(position);
                Bundle bundle = fragmentPageList.get(position).getArgBundle();
                if(MRNBaseFragment.class.getName().equalsIgnoreCase(newClassName)){
                    Uri uri = bundle.getParcelable("mrn_arg");
                    if(uri != null){
                        Uri updatedUri = updateShopIdUri(uri);
                        loganW("clickItem, "+ " uri: " + uri + ", updateShopIdUri: " + updatedUri);
                        bundle.putParcelable("mrn_arg", updatedUri);
                    }
                }
                newFrag = Fragment.instantiate(context, newClassName, bundle);
            }
            loganW("clickItem, add, newFragment: " + newFrag + ", bundle: " + newFrag.getArguments());
            // Added under its index tag so later clicks, onStart and onActivityResult can find it.
            transaction.add(R.id.fragmentContainer, newFrag, getFragmentTag(position));
        } else {
            transaction.show(newFrag);
            if (newFrag instanceof MerFragmentLifeCycle) {
                ((MerFragmentLifeCycle) newFrag).fragmentResume();
            }
            newFragmentOnResume(newFrag);
            // Old-flag path only: a web fragment not yet refreshed has its URL recorded in
            // gaExtra; in the other cases onRestart is cleared.
            if (!isNewTitans) {
                if (newFrag instanceof NovaTitansBaseFragment) {
                    NovaTitansBaseFragment novaFrag = (NovaTitansBaseFragment) newFrag;
                    if (!novaFrag.tabRefreshed()) {
                        gaExtra.url = novaFrag.getWebUrl();
                    } else {
                        if (onRestart) {
                            onRestart = false;
                        }
                    }
                } else {
                    onRestart = false;
                }
            }
        }
        // Allows committing after state is saved, and runs the transaction now so the tag lookups
        // that follow already see the change.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        // Updated last, so the old-tab lookup above used the previous index.
        this.currentIndex = position;
    }

    public void oldFragmentOnPause(Fragment oldFragment) {
    }

    public void newFragmentOnResume(Fragment newFragment) {
    }//会被重写

    @Override
    public void reClickItem(int position) {
    }

    /**
     * Hides every tagged fragment except the one at index; it does not create or show that one.
     * With a null page list it commits an empty transaction.
     */
    private void chooseSpecifiedTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentPageList != null) {
            for (int i = 0; i < fragmentPageList.size(); i++) {
                if (i != index) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(i));
                    loganW("chooseSpecifiedTab: pos: " + i + ", index: " + index + ", pos fragment: " + fragment);
                    if (fragment != null)
                        transaction.hide(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    private void loganW(String logStr) {
        // Every message gets the class prefix and is written with log type 3.
        Logan.w("MerchantTabActivity: " + logStr, 3);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getFragmentAtIndex(int index) {
        return getSupportFragmentManager().findFragmentByTag(getFragmentTag(index));
    }

    @NonNull
    @Override
    public IContainerAdapter getIContainerAdapter() {
        // Creates a new adapter on each call, with the same arguments clickItem uses for
        // NewMerchantKNBFragment.
        return new MerchantContainerAdapter(this, null, true, true);
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public FrameLayout getFragmentContainer() {
        return fragmentContainer;
    }

    public TabView getTabView() {
        return tabView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the current tab's page name each time the activity pauses.
        ServiceDispatcher.dispatchWithCallback(this, getPageName(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible tab's fragment receives the result, and only if it has already been
        // added.
        Fragment fragment = getFragmentAtIndex(getCurrentIndex());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    @Override
    public String getPageName() {
        String name = "";
        // Same fallback rule as tabPV, applied to the current tab.
        if (currentIndex >= 0 && currentIndex < fragmentPageList.size()) {
            name = fragmentPageList.get(currentIndex).getPageName();
        }
        return TextUtils.isEmpty(name) ? "MerchantTabActivity" : name;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the activity hides stray fragments again and
        // reselects the current tab.
        if (needLoadTab()) {
            setSelectedTab(currentIndex);
        }
    }

    public boolean isOnRestart() {
        return onRestart;
    }

    /**
     * Subclasses can override this to stop onStart from selecting a tab.
     */
    public boolean needLoadTab() {
        return true;
    }

    public void setSelectedTab(int index) {
        chooseSpecifiedTab(index);
        tabView.setSelectedTab(index);
    }

    /**
     * Returns the URI unchanged when its shopid already equals the current shop id, ignoring case.
     * Otherwise it rebuilds the query: a "shopid" parameter (in any letter case) becomes "shopid"
     * with the current id, for example shopid=5 becomes shopid=7, and every other name keeps only
     * its first value. If the URI has no shopid parameter the comparison fails, and the rebuilt
     * query simply drops repeated values.
     */
    private Uri updateShopIdUri(Uri oldUri) {
        String currentShopId = GlobalShopInfoHandler.getShopId(getApplicationContext());
        String shopIdFromUri = oldUri.getQueryParameter("shopid");
        if (currentShopId.equalsIgnoreCase(shopIdFromUri)) {
            return oldUri;
        }
        Uri.Builder builder = oldUri.buildUpon();
        Set<String> qNames = oldUri.getQueryParameterNames();
        builder.clearQuery();
        for (String qName : qNames) {
            if ("shopid".equalsIgnoreCase(qName)) {
                builder.appendQueryParameter("shopid", currentShopId);
            } else {
                builder.appendQueryParameter(qName, oldUri.getQueryParameter(qName));
            }
        }
        return builder.build();
    }
}
