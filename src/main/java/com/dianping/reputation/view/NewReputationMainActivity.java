/*
 * Builds a tab screen from a tab list that the presenter fetches. onCreate creates the presenter
 * and requests tab info, which comes back through getTabInfoSuccess. That method rebuilds the
 * tabs, picking a fragment class for each tab from its H5 flag, its page type or its action URL,
 * and records one tag per added tab in tabTags, in the same order. setTabSelected then picks a tab
 * from the launching intent's URI, and chooseTopIndex passes that URI's "index" parameter on to
 * the chosen fragment. onNewIntent fetches again, onResume may overlay a one-time guide, and
 * onTabChanged reports click statistics.
 */
package com.dianping.reputation.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dianping.base.PicassoFragment;
import com.dianping.base.activity.MerchantTabActivity;
import com.dianping.base.entity.FragmentPage;
import com.dianping.base.entity.TabItem;
import com.dianping.base.web.ui.NovaTitansFragment;
import com.dianping.model.KoubeiTab;
import com.dianping.model.KoubeiTabList;
import com.dianping.reputation.fragment.DealCommentListFragment;
import com.dianping.reputation.fragment.ShopReputationFragment;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MTLog;
import unnamed.ReputationMainPresenter;
import unnamed.SharedPrefsUtil2;
import unnamed.Sink;

/**
 * 口碑Tab Activity
 */
public class NewReputationMainActivity extends MerchantTabActivity implements NewReputationMainContract.View {

    /**
     * Checked at the top of most methods here: when PatchProxy.isSupport accepts the call, the
     * call is handed to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NewReputationMainContract.Presenter presenter;
    /**
     * Kept index-aligned with the added tabs, so tabTags.get(i) describes tab i. H5 and
     * page-type-3 tabs store their raw actionUrl, while the two schema tabs store just the host,
     * so setTabSelected can match an incoming URI host against it.
     */
    public ArrayList<String> tabTags; //用来记录tab类型
    /**
     * Null until the guide is first added; once it is set, later resumes do not add a second copy.
     */
    public LinearLayout mLayout;

    static {
        a.c(-829688489059122464L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6700734)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6700734);
            return;
        }
        // tabTags is created before the fetch starts, because the success callback clears and
        // refills it.
        super.onCreate(savedInstanceState);
        tabTags = new ArrayList<>();
        presenter = new ReputationMainPresenter(this);
        presenter.getTabInfo();
    }

    @Override
    public void getTabInfoSuccess(KoubeiTabList koubeiTabList, boolean isCustomKoubeiIconExisted) {
        Object[] objArr = {koubeiTabList, Byte.valueOf(isCustomKoubeiIconExisted ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11740541)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11740541);
            return;
        }
        // A null or empty list leaves the current tabs and selection as they are; only a non-empty
        // list triggers a rebuild.
        if (koubeiTabList != null && koubeiTabList.list != null && koubeiTabList.list.length != 0) {
            // Tabs and tags are cleared together so their indices stay aligned when a later fetch,
            // for example from onNewIntent, rebuilds the screen.
            clearsTabs();
            tabTags.clear();
            for (KoubeiTab tab : koubeiTabList.list) {
                // A null entry adds neither a tab nor a tag, so the alignment holds.
                if (tab != null) {
                    // The checks run in a fixed order: isH5Page wins over pageType 3, and only
                    // tabs that are neither fall through to the actionUrl switch.
                    if (tab.isH5Page) {
                        // 动态拼tab功能 (点击状态图,非点击状态图,actionUrl)
                        TabItem tabItem = new TabItem(tab.tabName, false, tab.clickIconUrl, tab.defaultIconUrl);
                        tabItem.elementId = tab.elementId;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", tab.actionUrl);
                        addTab(new FragmentPage(NovaTitansFragment.class.getName(), tabItem, bundle, tab.elementId));
                        tabTags.add(tab.actionUrl);
                    } else if (tab.pageType == 3) {
                        // picasso类型为3
                        TabItem tabItem = new TabItem(tab.tabName, false, tab.clickIconUrl, tab.defaultIconUrl);
                        tabItem.elementId = tab.elementId;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", TextUtils.isEmpty(tab.actionUrl) ? "" : Uri.parse(tab.actionUrl).getQueryParameter("url"));
                        addTab(new FragmentPage(PicassoFragment.class.getName(), tabItem, bundle, tab.elementId));
                        tabTags.add(tab.actionUrl);
                    } else {
                        // 后台返回tab类型, 目前有团单点评页(dpmer://dealcommentlist), 大众点评页（dpmer://dpmtshopreview）
                        // 口碑页, actionUrl即为跳转Schema
                        // 客户端提取tab类型, 做相应类型Tab展示
                        switch (tab.actionUrl == null ? "" : tab.actionUrl) {
                            case "dpmer://dpmtshopreview" :
                                String shopId = "";
                                Uri data = getIntent().getData();
                                // The shop id is taken only when the launch URI contains
                                // "newreputation" and carries a "shopid" parameter; otherwise ""
                                // goes into the bundle.
                                if (data != null && data.toString().contains("newreputation") && data.getQueryParameter("shopid") != null) {
                                    try {
                                        shopId = data.getQueryParameter("shopid");
                                    } catch (Exception e) {
                                    }
                                }
                                //获取新的自定义自动拼tab图标
                                TabItem tabItem;
                                // When the flag is false the server's icon URLs are used; when it
                                // is true the tab uses local drawable resources instead.
                                if (!isCustomKoubeiIconExisted) {
                                    tabItem = new TabItem(tab.tabName, false, tab.clickIconUrl, tab.defaultIconUrl);
                                } else {
                                    //本地兜底图
                                    tabItem = new TabItem(tab.tabName, false, a.d(R.drawable.koubei_icon_dianping_click), a.d(R.drawable.koubei_icon_dianping_normal));
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("url", tab.actionUrl);
                                bundle.putString("shopid", shopId);
                                tabItem.elementId = tab.elementId;
                                addTab(new FragmentPage(ShopReputationFragment.class.getName(), tabItem, bundle, tab.elementId));
                                tabTags.add("dpmtshopreview");
                                break;
                            case "dpmer://dealcommentlist" :
                                //获取新的自定义自动拼tab图标
                                if (!isCustomKoubeiIconExisted) {
                                    // tabItem and bundle are declared in the previous case but
                                    // stay in scope here, since all cases of a Java switch share
                                    // one block; both are assigned again before use.
                                    tabItem = new TabItem(tab.tabName, false, tab.clickIconUrl, tab.defaultIconUrl);
                                } else {
                                    //本地兜底图
                                    tabItem = new TabItem(tab.tabName, false, a.d(R.drawable.koubei_icon_tuandan_click), a.d(R.drawable.koubei_icon_tuandan_normal));
                                }
                                bundle = new Bundle();
                                bundle.putString("url", tab.actionUrl);
                                tabItem.elementId = tab.elementId;
                                addTab(new FragmentPage(DealCommentListFragment.class.getName(), tabItem, bundle, tab.elementId));
                                tabTags.add("dealcommentlist");
                                break;
                            // An unknown schema adds no tab and no tag.
                            default :
                                break;
                        }
                    }
                }
            }
            // Selection runs after every tab is added, so the bounds check in setTabSelected sees
            // the final tab count.
            setTabSelected();
        }
    }

    @Override
    public ArrayList<FragmentPage> getTabFragmentPages() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11908474)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11908474);
        }
        // Returns an empty list; the tabs are added later through addTab once the tab info
        // arrives.
        return new ArrayList<>();
    }

    @Override
    public void showDialog(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5961383)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5961383);
        } else {
            showProgressDialog(msg);
        }
    }

    /**
     * 根据从URI中获取的index位tab项设置index
     */
    private void setTabSelected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7573543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7573543);
            return;
        }

        Uri data = getIntent().getData();
        // Example: a URI containing "newreputation" with "tab=1" selects tab 1. A value that is
        // not a number keeps 0, and a value such as 5 with three tabs falls back to 0.
        if ((data != null) &&  data.toString().contains("newreputation") && data.getQueryParameter("tab") != null) {
            int index = 0;
            try {
                index = Integer.parseInt(data.getQueryParameter("tab"));
            } catch (NumberFormatException e) {
                //ignore
            }
            if (index < 0 || index >= getTabSize()) {
                index = 0;
            }
            setSelectedTab(index);
            chooseTopIndex(index);
        } else if (data != null && tabTags.contains(data.getHost())){
            //处理外部跳转
            for (int i = 0; i < tabTags.size(); i++) {
                if (tabTags.get(i).equals(getIntent().getData().getHost())) {
                    setSelectedTab(i);
                    //口碑tab选中
                    chooseTopIndex(i);
                    break;
                }
            }
        } else {
            // When no tab was added, nothing is selected.
            if (tabTags.size() > 0) {
                //默认展示的是第一个tab
                setSelectedTab(0);
            }
        }
    }

    /**
     * 选择对应的子tab
     * @param index tab项的index
     */
    private void chooseTopIndex(int index) {
        Object[] objArr = {Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2319503)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2319503);
            return;
        }

        Uri data = getIntent().getData();
        // Without a URI there is no "index" parameter to apply.
        if (data == null) {
            return;
        }
        // The fragment is looked up by its tab's tag; if it has not been created yet the lookup
        // returns null and the sub-tab is left unchanged.
        Fragment f = getSupportFragmentManager().findFragmentByTag(getFragmentTag(index));
        if (f == null) {
            return;
        }
        int subTab = 0;
        // A missing "index" makes Integer.parseInt(null) throw NumberFormatException; the
        // exception is caught and logged, and subTab stays 0.
        try {
            subTab = Integer.parseInt(data.getQueryParameter("index"));
        } catch (Exception e) {
            MTLog.logVerboseWithTag(getClass().getSimpleName(), e.getMessage());
        }

        // Only these two fragment types receive the sub-tab index; other tab pages ignore it.
        if (f instanceof DealCommentListFragment) {
            ((DealCommentListFragment) f).getCustomTitleTab().setCurrentTabByIndex(subTab);
        } else if (f instanceof ShopReputationFragment) {
            ((ShopReputationFragment) f).setTopIndex(subTab);
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1545625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1545625);
            return;
        }
        // The presenter is told to shut down before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * A no-op: this screen's presenter is created in onCreate rather than passed in here.
     */
    @Override
    public void setPresenter(Sink... sinks) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6328693)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6328693);
            return;
        }
        super.onNewIntent(intent);
        // The fetch runs again, so getTabInfoSuccess rebuilds the tabs and repeats the selection
        // from getIntent().
        presenter.getTabInfo();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12519430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12519430);
            return;
        }
        super.onResume();
        // Runs on every resume; the null check on mLayout in addGuideView keeps the guide from
        // being stacked.
        showGuideView();
    }

    /**
     * 用户是否管理员引导
     */
    private void showGuideView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3665556)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3665556);
            return;
        }

        //引导未展示过且是管理员时展示引导
        if (!SharedPrefsUtil2.getBoolean2(getBaseContext(), "HasMerchant_done", false)
                && SharedPrefsUtil2.getBoolean2(getBaseContext(), "HasMerchant", false)) {
            addGuideView();
        }
    }

    private void addGuideView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5126204)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5126204);
            return;
        }

        if (mLayout == null) {
            // Inflated with no parent; it is attached below with explicit RelativeLayout
            // parameters, which assumes rootView is a RelativeLayout.
            mLayout = (LinearLayout) View.inflate(getBaseContext(), a.d(R.layout.main_guide_icon), null);
            View view = mLayout.findViewById(R.id.toast_click);
            view.setClickable(true);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            //设置界面位置底部偏移高度距离,保证显示效果
            lp.setMargins(width / 10, 0, 0, (int) getResources().getDimension(R.dimen.tab_host_widget_height) - 5);
            ((RelativeLayout) findViewById(R.id.rootView)).addView(mLayout, lp);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The saved flag stops showGuideView from adding the guide on later resumes.
                    // Hiding the view rather than removing it keeps mLayout non-null for this
                    // activity.
                    SharedPrefsUtil2.putBoolean(v.getContext(), "HasMerchant_done", true);
                    mLayout.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    public void onTabChanged(int index) {
        Object[] objArr = {Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5168780)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5168780);
            return;
        }
        List<FragmentPage> pages = getPages();
        // An index outside the page list reports nothing.
        if (index >= 0 && pages != null && index < pages.size()) {
            // 读取当前点击的tabItem中的elementId
            FragmentPage page = pages.get(index);
            TabItem tabItem = null;
            if (page != null) {
                tabItem = page.getTabItem();
            }
            // elementId stays "" when the page or its TabItem is null.
            String elementId = "";
            if (null != tabItem) {
                elementId = tabItem.elementId;
            }

            // 上报埋点信息
            String pageInfoKey = AppUtil.generatePageInfoKey(NewReputationMainActivity.class);

            // A click event is written for every valid tab change, carrying that tab's elementId.
            Statistics.getChannel("cbg").writeModelClick(pageInfoKey, elementId, null, "c_c36mmj7l");

            // 团单点评tab额外上报曝光
            Bundle argBundle = page != null ? page.getArgBundle() : null;
            // The url is the value stored in the tab's argument bundle, or "" when there is no
            // bundle. An extra view event is written whenever it equals the deal-comment schema,
            // which is the case for the deal-comment tab.
            String url = argBundle != null ? argBundle.getString("url") : "";
            if ("dpmer://dealcommentlist".equals(url)) {
                Statistics.getChannel("cbg").writeModelView(pageInfoKey, null, null, "c_v2uhpg24");
            }
        }
    }
}
