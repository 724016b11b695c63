/*
 * Shows a member screen whose tabs come from a server list, each tab hosting a web fragment built
 * from that tab's URL. onCreate finds the tab container, reads poiId and a preferred tab name from
 * the launch URI, then requests the tab list. On success the list is stored in tabsData and the
 * tab row is rebuilt. The initial build and later tab clicks both go through
 * setSelectedTabViewState for icons and showFragment for content. Fragments are cached in the
 * fragment manager under their tab URL and switched by hide and show, and most methods first let
 * PatchProxy dispatch to a patch when one is supported.
 */
package com.sankuai.merchant.member;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.aspectj.ErrorReporter;
import com.sankuai.merchant.enviroment.router.RouteTarget;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.member.api.MemberApi;
import com.sankuai.merchant.member.model.MemberTabsModel;
import com.sankuai.merchant.platform.base.util.CouponCodeFormatter;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MarkTextView;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements OnClickListener so each generated tab view can use the activity itself as its click
 * handler.
 */
public class MemberMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Consulted by each PatchProxy.isSupport call below; when it reports support, the call goes to
     * PatchProxy.accessDispatch instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * AspectJ join point for onClick, filled once by ajc$preClinit when the class loads and passed
     * to ClickAspect on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static final String URL_QUERY_KEY_POIID = "poiId";
    /**
     * poiId is both read from the launch URI and appended to each tab URL, while tabNameDefault is
     * only read from the URI.
     */
    private static final String URL_QUERY_KEY_TAB_NAME = "tabNameDefault";
    //    Tab布局
    private LinearLayout tabContainerView;
    //    当前Tab
    private MarkTextView currentTabView;
    private String poiId;
    private String tabNameDefault;
    /**
     * Tab models in server order; that order fixes the left-to-right tab order and makes the first
     * tab the default.
     */
    private List<MemberTabsModel> tabsData;
    /**
     * Fragment last passed to the transaction in showFragment, hidden when a different one is
     * shown; null before the first show.
     */
    private Fragment currentFragment;

    public MemberMainActivity() {
        // When a patch is present the field defaults below are skipped.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "02bcf347fd7c096e237d0fcf8cab7984", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "02bcf347fd7c096e237d0fcf8cab7984");
        } else {
            // "-1" marks an unknown shop id, which initUriParams replaces with
            // CouponCodeFormatter.getPoiId() if the URI gives no real one.
            poiId = "-1";
            tabsData = new ArrayList<>();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.merchant_member_main_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9a0d7c28eb50107885aab2ca5fd78376", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9a0d7c28eb50107885aab2ca5fd78376");
            return;
        }
        super.onCreate(savedInstanceState);

        // Order matters: tabContainerView must be found and poiId and tabNameDefault read before
        // the tab response arrives, since initTabsView and appendParamsToUrl use them.
        initView();
        initUriParams();
        requestTabs();
    }

    //   初始化Tab数据
    private void requestTabs() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2c8cb5d98373f11b369bf53f5777e4c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2c8cb5d98373f11b369bf53f5777e4c1");
            return;
        }
        // Status values are passed through to the base activity; only 3 is marked here as the
        // error state.
        setPageStatus(1);
        final MemberMainActivity activity = this;
        new MerchantRequest<List<MemberTabsModel>>(this)
                .setCall(MemberApi.getInstance().getMemberTabs())
                .setSuccessListener((SuccessListener<List<MemberTabsModel>>) list -> {
                    if (PatchProxy.isSupport(new Object[]{list}, activity, changeQuickRedirect, false, "b43e0b27f9705cb51baede27854eba5f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{list}, activity, changeQuickRedirect, false, "b43e0b27f9705cb51baede27854eba5f");
                        return;
                    }
                    setPageStatus(0);
                    // Clearing and refilling keeps the same list object, so a retry after a
                    // failure replaces the tabs rather than appending to them.
                    tabsData.clear();
                    tabsData.addAll(list);
                    initTabsView();
                })
                .setCompleteListener((CompleteListener) () -> {
                    if (PatchProxy.isSupport(new Object[]{}, activity, changeQuickRedirect, false, "045e81c6730a0d3d174381b4e676d479", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, activity, changeQuickRedirect, false, "045e81c6730a0d3d174381b4e676d479");
                        return;
                    }
                    // error
                    activity.setPageStatus(3, view -> {
                        if (PatchProxy.isSupport(new Object[]{view}, activity, changeQuickRedirect, false, "bfe81443b785ff8e73a3506a543aafc8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view}, activity, changeQuickRedirect, false, "bfe81443b785ff8e73a3506a543aafc8");
                            return;
                        }
                        // Retry runs the whole request again, starting from page status 1.
                        requestTabs();
                    });
                    tabsData.clear();
                })
                .execute();
    }

    //    初始化tab视图
    private void initTabsView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b614913bebf299ff7d035ec4fa1f9742", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b614913bebf299ff7d035ec4fa1f9742");
            return;
        }
        // Views from an earlier load are dropped so a retry never duplicates tabs.
        tabContainerView.removeAllViews();
        if (CollectionUtils2.isEmpty(tabsData)) {
            tabContainerView.setVisibility(View.GONE);
        } else if (tabsData.size() == 1) {
            String tabUrl = tabsData.get(0).getUrl();
            tabContainerView.setVisibility(View.GONE);
            showFragment(tabUrl);
        } else {
            tabContainerView.setVisibility(View.VISIBLE);
            // Selection rule, traced: for tabs A, B, C with tabNameDefault B, A is picked first,
            // then B overrides it and C does not match, so B is selected; with no match A stays.
            // If two tabs share the preferred name, the later one wins because the check runs for
            // every tab.
            MarkTextView needLoadTabView = null;
            String tabUrl = null;
            for (int i = 0; i < tabsData.size(); i++) {
                MemberTabsModel tabModel = tabsData.get(i);
                MarkTextView tabView = generateTabView(tabModel);
                // A null model yields no view and is skipped, so it can never become the default.
                if (tabView != null) {
                    if (needLoadTabView == null) {//默认第一个
                        tabUrl = tabModel.getUrl();
                        needLoadTabView = tabView;
                    }
                    if (tabNameDefault != null && tabNameDefault.equals(tabModel.getName())) {//锁定的优先级高
                        tabUrl = tabModel.getUrl();
                        needLoadTabView = tabView;
                    }
                    tabContainerView.addView(tabView);
                }
            }
            setSelectedTabViewState(needLoadTabView);
            // New views start with no icon, so every tab except the selected one gets its
            // unselected icon here; setSelectedTabViewState alone only resets the previous
            // currentTabView, which after a reload may be a removed view.
            for (int i = 0; i < tabContainerView.getChildCount(); i++) {
                View view = tabContainerView.getChildAt(i);
                if (view instanceof MarkTextView) {
                    if (!view.equals(needLoadTabView)) {
                        setIconByState(false, (MarkTextView) view);
                    }
                }
            }
            showFragment(tabUrl);
        }
    }

    // 生成TabView
    private MarkTextView generateTabView(MemberTabsModel itemModel) {
        if (PatchProxy.isSupport(new Object[]{itemModel}, this, changeQuickRedirect, false, "e5186964d0e51b5a81521b3905734293", 4611686018427387904L)) {
            return (MarkTextView) PatchProxy.accessDispatch(new Object[]{itemModel}, this, changeQuickRedirect, false, "e5186964d0e51b5a81521b3905734293");
        }
        if (itemModel == null) {
            return null;
        }
        // Inflated with the container as parent for layout params but not attached; initTabsView
        // adds it.
        MarkTextView tabItemView = (MarkTextView) LayoutInflater.from(this).inflate(R.layout.home_member_tab_item, tabContainerView, false);
        tabItemView.setText(itemModel.getName());
        tabItemView.setOnClickListener(this);
        // The model tag is what onClick and setIconByState read back to find the URL and the
        // icons.
        tabItemView.setTag(itemModel);//将信息设置给view
        return tabItemView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5434b8ff0721eda8a74011713041fd5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5434b8ff0721eda8a74011713041fd5d");
            return;
        }
        // The click is tracked before the early return, so taps on the already selected tab are
        // still recorded.
        ClickAspect.getInstance().trackClick(Factory.makeJP(ajc$tjp_0, this, this, view), view);
        // Tapping the selected tab again neither restyles it nor reloads its fragment.
        if (view == currentTabView) return;
        if (view instanceof MarkTextView) {
            //            无需对上一个tab进行复位，在setSelectedTabViewState中已经包含这段处理
            //            将被点击的Tab选中
            setSelectedTabViewState((MarkTextView) view);
            //            显示对应的Fragment
            Object tag = view.getTag();
            if (tag instanceof MemberTabsModel) {
                showFragment(((MemberTabsModel) tag).getUrl());
            }
        }
    }

    private void initUriParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b3851f1cbad1c8c1c6cb2b46b608c957", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b3851f1cbad1c8c1c6cb2b46b608c957");
            return;
        }
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // A missing key gives null, which replaces "-1". A missing URI, a missing key or a
                // literal "-1" leads to the fallback below.
                poiId = uri.getQueryParameter(URL_QUERY_KEY_POIID);
                tabNameDefault = uri.getQueryParameter(URL_QUERY_KEY_TAB_NAME);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            DebugLog.log(e, "init uri params error");
        }
        // Example: a URI with poiId=42 keeps 42, while one without the key, or with poiId=-1,
        // falls back to the stored shop id.
        if (poiId == null || "-1".equals(poiId)) {
            poiId = CouponCodeFormatter.getPoiId();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e0f7197eb94892531e7a49aa92b11a33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e0f7197eb94892531e7a49aa92b11a33");
            return;
        }
        getToolbar().setVisibility(View.GONE);
        tabContainerView = (LinearLayout) findViewById(R.id.ll_content_tab);
    }

    //    设置tab的选中状态
    private void setSelectedTabViewState(MarkTextView tabView) {
        if (PatchProxy.isSupport(new Object[]{tabView}, this, changeQuickRedirect, false, "d601ee6401abb1e3a5baf5f1adcdef8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabView}, this, changeQuickRedirect, false, "d601ee6401abb1e3a5baf5f1adcdef8c");
            return;
        }
        // Null on the first selection, so there is nothing to reset.
        if (currentTabView != null) {
            setIconByState(false, currentTabView);
        }
        currentTabView = tabView;
        // tabView must be non-null here, since setIconByState reads its tag.
        setIconByState(true, currentTabView);
    }

    //    根据选中状态设置Icon
    private void setIconByState(boolean isSelected, MarkTextView tabView) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0), tabView}, this, changeQuickRedirect, false, "6f23e2307da965d64e161ec5dd3bcb32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0), tabView}, this, changeQuickRedirect, false, "6f23e2307da965d64e161ec5dd3bcb32");
            return;
        }
        Object tag = tabView.getTag();
        // Views without a model tag are left unchanged, including their selected flag.
        if (tag instanceof MemberTabsModel) {
            String iconUrl = isSelected ? ((MemberTabsModel) tag).getSelectedIcon() : ((MemberTabsModel) tag).getDefaultIcon();
            // The same placeholder covers both the loading phase and a failed load.
            ImageLoader2.getInstance().load(iconUrl)
                    .placeholder(R.drawable.merchant_member_tab_icon_placeholder)
                    .error(R.drawable.merchant_member_tab_icon_placeholder)
                    .into(tabView.getIconView());
            tabView.setSelected(isSelected);
        }
    }


    /*Fragment部分处理*/
    private void showFragment(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "bb5a794192a28d0b9d5b1ddff236e64a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "bb5a794192a28d0b9d5b1ddff236e64a");
            return;
        }
        // A null URL shows nothing and keeps the current fragment as it is.
        if (url == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Fragments are keyed by the raw tab URL, not the one with poiId appended, so switching
        // back finds the cached fragment instead of building a new one.
        Fragment needLoadFragment = fm.findFragmentByTag(url);

        if (needLoadFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", appendParamsToUrl(url));
            // The fragment is built through the router from the merchant-h5 module, receiving the
            // tab URL plus poiId as its "url" argument.
            RouteTarget route = new Router.RouteBuilder()
                    .context(this)
                    .module("merchant-h5")
                    .path("fragment")
                    .extras(bundle)
                    .component("com.sankuai.merchant.h5.KNBFragment");
            // If routing yields no fragment, nothing is added, yet the current fragment is still
            // hidden and currentFragment becomes null, leaving the content area empty.
            if (route != null) {
                needLoadFragment = route.getFragment();
            }
            if (needLoadFragment != null) {
                fragmentTransaction.add(com.sankuai.merchant.R.id.fl_content_container, needLoadFragment, url);
            }
        } else {
            // A cached fragment may have been hidden by an earlier switch; it is shown again and,
            // if detached, attached again.
            if (needLoadFragment.isHidden()) {
                fragmentTransaction.show(needLoadFragment);
            }
            if (needLoadFragment.isDetached()) {
                fragmentTransaction.attach(needLoadFragment);
            }
        }

        if (currentFragment != null) {
            // Comparing references avoids hiding the fragment that is about to be shown when its
            // URL is selected again.
            if (needLoadFragment != currentFragment) {
                fragmentTransaction.hide(currentFragment);
            }
        }

        currentFragment = needLoadFragment;
        // commitAllowingStateLoss lets a tab switch or a network callback commit even after the
        // activity state has been saved, at the cost of the change being lost if that state is
        // later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private String appendParamsToUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "c1153b31afd992083702d2932619f124", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "c1153b31afd992083702d2932619f124");
        }
        try {
            // Example: a URL whose query is a=1, with poiId 42, becomes one ending in
            // ?a=1&poiId=42; on any exception the URL is returned unchanged.
            Uri uri = Uri.parse(url);
            url = uri.buildUpon()
                    .appendQueryParameter(URL_QUERY_KEY_POIID, poiId)
                    .build().toString();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            DebugLog.log(e, "append params error");
        }

        return url;
    }

    static {
        // Runs at class load so ajc$tjp_0 exists before any click reaches onClick.
        ajc$preClinit();
    }

    // 点击埋点的静态连接点
    private static void ajc$preClinit() {
        // The signature describes onClick with one View parameter and a void return, matching the
        // method whose clicks are tracked.
        Factory factory = new Factory("MemberMainActivity.java", MemberMainActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.member.MemberMainActivity",
                        "android.view.View", "v", "", "void"), 131);
    }

}
