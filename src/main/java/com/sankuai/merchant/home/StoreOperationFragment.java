/*
 * Hosts a three-tab screen where each tab shows a child fragment obtained through Router, swapped
 * by hide and show inside R.id.store_main, alongside a settle guide card fetched from HomeApi.
 * Arguments arrive through onCreate or applyArguments and are parsed by readArguments into poiId,
 * isMT, commentType, tabName and pendingTag. restoreSelectedTab then turns pendingTag into
 * currentTag, selectedIndex and a call to showTab. Taps go through the listener set in bindViews,
 * while badge bubbles follow the red-point LiveData of an activity-scoped PlatformViewModel. Most
 * methods first ask PatchProxy.isSupport and, when it reports support, hand the call to
 * accessDispatch and skip their body.
 */
package com.sankuai.merchant.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.router.ActionRequest;
import com.sankuai.merchant.enviroment.router.RouteTarget;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.h5.KNBFragment;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.home.model.MerchantBadgesModel;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.model.StoreSettleData;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.home.view.tab.MerchantTabLayout;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.base.util.CouponCodeFormatter;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

import java.util.List;

public class StoreOperationFragment extends BaseFragment {
    /**
     * Static hook read by the PatchProxy checks of this class; each anonymous class below declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scoped to the activity, so its red-point data and comment poi id are shared with other
     * fragments of that activity. It may stay null when no live activity was available, which is
     * why observeBadges, cacheBadges and the poi callback check it first.
     */
    private PlatformViewModel viewModel;
    private MerchantTabLayout tabLayout;
    private ConstraintLayout settleCard;
    private View settleEmptyView;
    private TextView settleText;
    private TextView settleButton;

    /**
     * Fragment tag of the tab now shown. It is normally one of the three tab tags, but it can also
     * hold an unknown tag that went through showTab's fallback. It is reset to the comment tab
     * whenever the view is created.
     */
    private String currentTag;
    /**
     * Zero means unset, in which case onCreate falls back to CouponCodeFormatter's value. It is
     * passed as a string to both child routes.
     */
    private int poiId;
    private int commentType;
    private String tabName;
    private Fragment currentFragment;
    /**
     * Tag requested by the latest arguments; restoreSelectedTab consumes it and clears it to an
     * empty string.
     */
    private String pendingTag;
    /**
     * Set from each settle guide response; while it is true the settle card stays hidden on every
     * tab.
     */
    private boolean entered;
    /**
     * Set only by a response that has a guide and is not entered, so a later entered response
     * leaves the old value in place.
     */
    private String jumpUrl;
    /**
     * Starts as true in the constructor; readArguments keeps the current value when the bundle
     * lacks the key.
     */
    private boolean isMT;
    /**
     * Assigned only for master accounts in refreshSettleGuide, and read when the exposure fragment
     * is first built.
     */
    private String promotionUrl;
    /**
     * Tab item matching the shown tab, written by restoreSelectedTab and by the tab listener.
     */
    private View currentView;

    /**
     * Created in bindViews in the order store, comment, exposure. That order must match the
     * TAB_INDEX constants, because selection works by index while the listener tells tabs apart by
     * reference.
     */
    private MerchantTabLayout.MerchantTabIndicatorItem commentManagerItem, storeManagerItem, exposureToolsItem;

    /**
     * Starts with isMT true and no cached badges, before any arguments are read.
     */
    public StoreOperationFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63b8cf5a00b33882782c38b777b9f9c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63b8cf5a00b33882782c38b777b9f9c1");
            return;
        }
        isMT = true;
        storeBadge = null;
        commentBadge = null;
        marketingBadge = null;
    }

    /**
     * Substitutes an empty Bundle for null, so getArguments is non-null for fragments made here.
     * readArguments still guards against null for calls coming from applyArguments.
     */
    public static StoreOperationFragment newInstance(Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, "45d902be90a07629c6c422ee77a854ca", 4611686018427387904L)) {
            return (StoreOperationFragment) PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, true, "45d902be90a07629c6c422ee77a854ca");
        }
        StoreOperationFragment fragment = new StoreOperationFragment();
        args = args == null ? new Bundle() : args;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are read once per creation; later changes to the arguments arrive through
     * applyArguments instead.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c8719f2f2b45ffd8f4db100f6b818656", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c8719f2f2b45ffd8f4db100f6b818656");
            return;
        }
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
        // Arguments win over the stored poi id. The formatter's string is parsed only when poiId
        // is still 0 and that string is non-empty; for example, 0 with a stored "123" becomes 123.
        if (poiId == 0 && !TextUtils.isEmpty(CouponCodeFormatter.getPoiId())) {
            poiId = Integer.parseInt(CouponCodeFormatter.getPoiId());
        }
    }

    /**
     * Copies the bundle into fields. isMT and poiId default to their current values, so missing
     * keys keep them, while tag and tabname fall back to empty strings and commentType to 0. A
     * null bundle changes nothing.
     */
    private void readArguments(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0d85709ebe1f2ec5f5cac92f408316bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0d85709ebe1f2ec5f5cac92f408316bc");
            return;
        } else if (bundle == null) {
            return;
        }
        isMT = bundle.getBoolean("isMT", isMT);
        poiId = bundle.getInt("poiId", poiId);
        pendingTag = bundle.getString("tag", "");
        this.tabName = bundle.getString("tabname", "");
        this.commentType = bundle.getInt("commentType");
        // A missing isfromFunc counts as true. When it is false, the values just read are
        // broadcast as an action_push_poi_change request, with tabName sent under the tag key, so
        // other receivers can follow the poi change.
        boolean isfromFunction = bundle.getBoolean("isfromFunc", true);
        if (!isfromFunction) {
            ActionRequest actionRequest = new ActionRequest();
            Bundle extras = new Bundle();
            extras.putInt("poiId", poiId);
            extras.putBoolean("isMT", isMT);
            extras.putInt("commentType", commentType);
            extras.putString("tag", tabName);
            actionRequest.extras = extras;
            Router.postAction("action_push_poi_change", actionRequest);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf93d9451d790d5e6f58e7f7fb51ef16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf93d9451d790d5e6f58e7f7fb51ef16");
            return;
        } else {
            super.onViewCreated(view, savedInstanceState);
            // The view model is taken from the activity only while its fragment manager is alive;
            // otherwise onActivityCreated tries again.
            if (getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
                viewModel = ViewModelProviders.of(getActivity()).get(PlatformViewModel.class);
            }
            // Registered under the store_fragment key and removed under the same key in
            // onDestroyView. Only poi id changes are acted on, and they are forwarded to the view
            // model only when it is non-null.
            HomeActions.registCallback("store_fragment", new HomeActions.PoiChangeCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPoiChanged(PoiList.CityPoiList.Poi poi) {
                }

                @Override
                public void onPoiIdChanged(int poiId) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false, "7a5874f7d256c15cd4b078e33c8e1560", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false, "7a5874f7d256c15cd4b078e33c8e1560");
                        return;
                    }
                    if (viewModel == null) {
                        return;
                    }
                    viewModel.updateCommentPoiId(poiId);
                }
            });
            // selectedIndex must agree with currentTag; the comment tab is index 1 in the order
            // bindViews adds tabs.
            currentTag = "tag_comment_manager";
            selectedIndex = TAB_INDEX_COMMENT;
            // bindViews must run before refreshSettleGuide, which reads exposureToolsItem and
            // tabLayout through restoreSelectedTab.
            bindViews(view);
            refreshSettleGuide();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01cc35e0df9453b08d52a04d69aa83fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01cc35e0df9453b08d52a04d69aa83fd");
            return;
        }
        super.onDestroyView();
        // Stops poi changes from reaching this fragment once its view is gone.
        HomeActions.unregistCallback("store_fragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "995d20d815d929e0051a95df4e789a2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "995d20d815d929e0051a95df4e789a2b");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Second chance to get the view model when onViewCreated ran without an activity.
        // observeBadges needs it and skips observing if it is still null.
        if (viewModel == null && getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
            viewModel = ViewModelProviders.of(getActivity()).get(PlatformViewModel.class);
        }
        observeBadges();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_store_operation_fragment;
    }

    /**
     * Looks up the settle and tab views, wires the settle button, adds the three tabs and installs
     * the tab listener. The runnable posted here runs only after this method returns, so initTabs
     * and the listener are already in place when it selects a tab.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5539bfad4153852dbff2694b33bb4a09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5539bfad4153852dbff2694b33bb4a09");
            return;
        }
        settleCard = view.findViewById(R.id.store_settle_card);
        settleEmptyView = view.findViewById(R.id.settle_empty_view);
        settleText = view.findViewById(R.id.store_settle_text);
        settleButton = view.findViewById(R.id.store_settle_btn);
        tabLayout = (MerchantTabLayout) view.findViewById(R.id.cl_store_operation_tab);

        settleButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9b93b684e1b84988dda3e316db0f6593", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9b93b684e1b84988dda3e316db0f6593");
                    return;
                }
                // Nothing opens until a response that has a guide and is not entered has supplied
                // a non-empty jump URL.
                if (!TextUtils.isEmpty(getJumpUrl(StoreOperationFragment.this))) {
                    IntentNavigator.open(getActivity(), Uri.parse(getJumpUrl(StoreOperationFragment.this)),
                        107);
                }
            }
        });

        tabLayout.setTabCenterInParent(true);
        // The adding order fixes the indices at store 0, comment 1 and exposure 2, which match the
        // TAB_INDEX constants.
        storeManagerItem = tabLayout.addTab("\u95e8\u5e97\u7ba1\u7406", null);
        commentManagerItem = tabLayout.addTab("\u8bc4\u4ef7\u7ba1\u7406", null);
        exposureToolsItem = tabLayout.addTab("\u8425\u9500\u7ba1\u7406", null);
        // Runs on a later turn of the UI loop. It zeroes only the right padding of the inner
        // TabLayout, keeping the other three paddings, and then selects selectedIndex.
        tabLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "524118108b5c2da0b51424f23be5722d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "524118108b5c2da0b51424f23be5722d");
                    return;
                }
                TabLayout tabLayout1 = getTabLayout(StoreOperationFragment.this).getRealTabLayout();
                tabLayout1.setPadding(tabLayout1.getPaddingLeft(), tabLayout1.getPaddingTop(), 0, tabLayout1.getPaddingBottom());
                //由于这个delay是后写入的 需要同步当前的状态
                if (getSelectedIndex(StoreOperationFragment.this) != getTabLayout(StoreOperationFragment.this).getSelectIndex()) {
                    // When the strip's selection differs, the flag makes the listener ignore the
                    // selection this runnable causes. The matching child fragment is already shown
                    // through restoreSelectedTab's direct showTab call.
                    setSkipTabSelect(StoreOperationFragment.this, true);
                }
                // The selection is applied either way; the flag is raised only when the index
                // actually changes.
                getTabLayout(StoreOperationFragment.this).setSelectTab(getSelectedIndex(StoreOperationFragment.this));
            }
        });
        tabLayout.initTabs();

        tabLayout.setOnSelectTabListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, "6323ddee488937da9b730a1085425f36", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, "6323ddee488937da9b730a1085425f36");
                    return;
                }
                // A flag raised by a posted programmatic selection is consumed here. That one call
                // then skips badge caching, tracking and the tab switch.
                if (isSkipTabSelect(StoreOperationFragment.this)) {
                    setSkipTabSelect(StoreOperationFragment.this, false);
                    return;
                }
                int index = getTabLayout(StoreOperationFragment.this).getSelectIndex();
                // An out-of-range index from the layout falls back to selectedIndex; for example,
                // -1 with selectedIndex 1 resolves to the comment tab.
                if (index < 0 || index >= getTabLayout(StoreOperationFragment.this).getRealTabLayout().getTabCount()) {
                    index = getSelectedIndex(StoreOperationFragment.this);
                }
                // Tabs are told apart by item identity, so an item matching none of the three
                // leaves tag empty and no child is switched.
                final MerchantTabLayout.MerchantTabIndicatorItem item = getTabLayout(StoreOperationFragment.this).getTabItem(index);
                // Captures the current badges before the branches below mark one of them as read.
                // A code without hasBadge keeps the Badge cached earlier.
                refreshBadgesOf(StoreOperationFragment.this);
                String tag = "";
                if (item == getStoreManagerItem(StoreOperationFragment.this)) {
                    HomeBadgeHelper.refreshRedPoint(getViewModel(StoreOperationFragment.this));
                    // Store and comment tabs show the settle card unless entered; the exposure tab
                    // always hides it.
                    updateSettleCardOf(StoreOperationFragment.this, false);
                    tag = "tag_store_manager";

                    AnalyticsTracker.trackClick("merchant", this, "b_xpackn64", null,
                        "c_5krh98i7", getStoreManagerItem(StoreOperationFragment.this));
                    HomeBadgeHelper.markBadgeRead(storeBadge);
                } else if (item == getCommentManagerItem(StoreOperationFragment.this)) {
                    HomeBadgeHelper.refreshRedPoint(getViewModel(StoreOperationFragment.this));
                    updateSettleCardOf(StoreOperationFragment.this, false);
                    tag = "tag_comment_manager";

                    AnalyticsTracker.trackClick("merchant", this, "b_zo674qdg", null,
                        "c_te6bbqrj", getCommentManagerItem(StoreOperationFragment.this));
                    HomeBadgeHelper.markBadgeRead(commentBadge);
                } else if (item == getExposureToolsItem(StoreOperationFragment.this)) {
                    updateSettleCardOf(StoreOperationFragment.this, true);
                    tag = "tag_exposure_tools";

                    AnalyticsTracker.trackClick("merchant", this, "b_ib9t3chi", null,
                        "c_v6z1j6pl", getExposureToolsItem(StoreOperationFragment.this));
                    HomeBadgeHelper.markBadgeRead(marketingBadge);
                    // After marking the marketing badge read, the click is reported and red points
                    // are refreshed in both the success and the complete callbacks.
                    new MerchantRequest<>(this)
                        .request(HomeApi.getInstance().reportMarketingTabClick())
                        .success((SuccessListener<Object>) (response -> {
                            HomeBadgeHelper.refreshRedPoint(getViewModel(StoreOperationFragment.this));
                        }))
                        .complete(() -> {
                            HomeBadgeHelper.refreshRedPoint(getViewModel(StoreOperationFragment.this));
                        })
                        .start();
                }
                // currentView follows the tapped item even when no tag matched.
                setCurrentView(StoreOperationFragment.this, item);
                if (!TextUtils.isEmpty(tag)) {
                    // An empty tag means the item matched none of the three tabs, so the current
                    // child fragment stays.
                    showTabOf(StoreOperationFragment.this, tag);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Turns pendingTag into currentTag, then sets the matching currentView and selectedIndex,
     * shows that child and posts the strip selection. For example, pendingTag tag_store_manager
     * with currentTag tag_comment_manager sets the store tag and index 0, then calls showTab with
     * the store tag. A repeated non-comment tag is dropped unchanged, while a repeated comment tag
     * still goes through.
     */
    private void restoreSelectedTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71b1d1bed64cafcc71de64a095044ddd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71b1d1bed64cafcc71de64a095044ddd");
            return;
        }
        if (!TextUtils.isEmpty(pendingTag)) {
            //UR未发生变化 不需要重新切换
            if (pendingTag.equals(currentTag) && !"tag_comment_manager".equals(currentTag)) {
                pendingTag = "";
                return;
            }
            currentTag = pendingTag;
            pendingTag = "";
        }
        //经营中心 指定的时候不加
        if ("tag_exposure_tools".equals(currentTag) && exposureToolsItem.getVisibility() == View.GONE) {
            // A GONE exposure tab cannot be shown, so a request for it falls back to the comment
            // tab. For example, a non-master account asking for tag_exposure_tools gets
            // tag_comment_manager.
            currentTag = "tag_comment_manager";
        }
        // Unknown tags select the comment item and index here, but currentTag keeps the unknown
        // value and showTab builds a comment route for it.
        switch (currentTag) {
            case "tag_store_manager":
                currentView = storeManagerItem;
                selectedIndex = TAB_INDEX_STORE;
                break;
            case "tag_comment_manager":
                currentView = commentManagerItem;
                selectedIndex = TAB_INDEX_COMMENT;
                break;
            case "tag_exposure_tools":
                currentView = exposureToolsItem;
                selectedIndex = TAB_INDEX_EXPOSURE;
                break;
            default:
                currentView = commentManagerItem;
                selectedIndex = TAB_INDEX_COMMENT;
                break;
        }
        // Every switch branch assigns an item, so this returns only if the items are still null.
        if (currentView == null) {
            return;
        }
        // The same posted selection as in bindViews; showTab below runs before this posted work
        // does.
        tabLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd40cdf455d2657df91ee5a3e087266b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd40cdf455d2657df91ee5a3e087266b");
                    return;
                }
                //由于这个delay是后写入的 需要同步当前的状态
                if (getSelectedIndex(StoreOperationFragment.this) != getTabLayout(StoreOperationFragment.this).getSelectIndex()) {
                    setSkipTabSelect(StoreOperationFragment.this, true);
                }
                getTabLayout(StoreOperationFragment.this).setSelectTab(getSelectedIndex(StoreOperationFragment.this));
            }
        });
        // showTab also records currentTag and currentFragment when it commits.
        showTab(currentTag);
    }

    /**
     * Runs on view creation and whenever the fragment becomes visible again. It hides the current
     * child, decides whether the exposure tab exists, restores the selected tab, and then
     * refetches the settle guide.
     */
    private void refreshSettleGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d89cb96fabcf7a6dc49b963c9e9f1aba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d89cb96fabcf7a6dc49b963c9e9f1aba");
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(currentTag);
        if (fragment != null) {
            ft.hide(fragment);
        }
        // Committed synchronously, so the hide takes effect before restoreSelectedTab queues its
        // own transaction. showTab shows the fragment again when it is the target.
        ft.commitNowAllowingStateLoss();
        // The exposure tab starts hidden and becomes visible only when the account extras carry
        // isMaster as true; with no account it stays hidden.
        exposureToolsItem.setVisibility(View.GONE);
        if (EnvironmentHolder.getAccount() != null && EnvironmentHolder.getAccount().getExtras().getBoolean("isMaster")) {
            exposureToolsItem.setVisibility(View.VISIBLE);
            promotionUrl = "https://biz.example/promotion/overview";
            // In debug builds the stored current_env value picks the page. Values 1 and 2 choose
            // alternate hosts, and any other value, including the -1 default, keeps the first
            // page.
            if (EnvironmentHolder.isDebug()) {
                switch (SharePrefHelper.getDefault().getInt("current_env", -1)) {
                    case 1:
                        promotionUrl = "http://biz.st.example/promotion/overview";
                        break;
                    case 2:
                        promotionUrl = "http://biz.test.example/promotion/overview";
                        break;
                    default:
                        break;
                }
            }
        }

        // Must follow the visibility decision above, because restoreSelectedTab redirects an
        // exposure request to the comment tab when that tab is GONE.
        restoreSelectedTab();
        new MerchantRequest<>(getContext()).request(HomeApi.getInstance().getSettleGuide()).success(new SuccessListener<StoreSettleData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull StoreSettleData response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "c81c31e7e524f84acc8b6f49062d14d7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "c81c31e7e524f84acc8b6f49062d14d7");
                    return;
                }
                // Card visibility is recomputed for the current tag on every response, before the
                // guide check, so an entered account hides the card even when no guide is
                // returned.
                setEntered(StoreOperationFragment.this, response.isEntered());
                // 曝光工具
                if ("tag_exposure_tools".equals(StoreOperationFragment
                        .getCurrentTag(StoreOperationFragment.this))) {
                    updateSettleCardOf(StoreOperationFragment.this, true);
                } else {
                    updateSettleCardOf(StoreOperationFragment.this, false);
                }
                // A missing guide or an entered account leaves the button text, the guide text and
                // jumpUrl as they were.
                if (response.getGuide() == null || isEntered(StoreOperationFragment.this)) {
                    return;
                }
                setJumpUrl(StoreOperationFragment.this, response.getGuide().getJumpUrl());
                getSettleButton(StoreOperationFragment.this).setText(response.getGuide().getGuideBtn());
                getSettleText(StoreOperationFragment.this).setText(response.getGuide().getGuideText());
            }
        }).start();
    }

    /**
     * Hides both the card and its empty view when the account is entered or the exposure tab is
     * active, and shows them otherwise. For example, entered false on the store tab shows both.
     */
    private void updateSettleCard(boolean isExposureTab) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isExposureTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "303e706e4657c59bc4a30e1d93e0762b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isExposureTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "303e706e4657c59bc4a30e1d93e0762b");
            return;
        }
        if (entered || isExposureTab) {
            settleEmptyView.setVisibility(View.GONE);
            settleCard.setVisibility(View.GONE);
        } else {
            settleEmptyView.setVisibility(View.VISIBLE);
            settleCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds red-point badges to the three tab items, using this fragment as the lifecycle owner.
     * When the view model is null it never observes, so no bubbles are updated.
     */
    private void observeBadges() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a0339405c94517620ea48483b9772b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a0339405c94517620ea48483b9772b4");
            return;
        }
        Observer<MerchantBadgesModel> badgesObserver = new Observer<MerchantBadgesModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable MerchantBadgesModel badges) {
                updateBadges(badges);
            }

            public void updateBadges(@Nullable MerchantBadgesModel badges) {
                if (PatchProxy.isSupport(new Object[]{badges}, this, changeQuickRedirect, false, "faff8923264ee5b11d3b3796bab39489", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{badges}, this, changeQuickRedirect, false, "faff8923264ee5b11d3b3796bab39489");
                    return;
                }
                // A null model or an empty list leaves every tab's badge as it was.
                if (badges == null) {
                    return;
                }
                List<MerchantBadgesModel.Badges> badgeList = badges.getBadges();
                if (CollectionUtils2.isEmpty(badgeList)) {
                    return;
                }
                // Code 1 drives the store tab, 2 the comment tab and 3 the exposure tab; null
                // entries and other codes are ignored. A bubble shows only when hasBadge is set, a
                // Badge is present and HomeBadgeHelper has not recorded it as read; otherwise that
                // tab's badge is hidden.
                for (MerchantBadgesModel.Badges badge : badgeList) {
                    if (badge == null) {
                        continue;
                    }
                    int code = badge.getCode();
                    Badge badgeModel = badge.getBadge();
                    if (code == 1) {
                        if (badge.isHasBadge() && badgeModel != null && !HomeBadgeHelper.isBadgeRead(badgeModel)) {
                            storeManagerItem.setBubble(badgeModel.getText());
                            storeManagerItem.setBadgeVisible(true);
                        } else {
                            storeManagerItem.setBadgeVisible(false);
                        }
                    } else if (code == 2) {
                        if (badge.isHasBadge() && badgeModel != null && !HomeBadgeHelper.isBadgeRead(badgeModel)) {
                            commentManagerItem.setBubble(badgeModel.getText());
                            commentManagerItem.setBadgeVisible(true);
                        } else {
                            commentManagerItem.setBadgeVisible(false);
                        }
                    } else if (code == 3) {
                        if (badge.isHasBadge() && badgeModel != null && !HomeBadgeHelper.isBadgeRead(badgeModel)) {
                            exposureToolsItem.setBubble(badgeModel.getText());
                            exposureToolsItem.setBadgeVisible(true);
                        } else {
                            exposureToolsItem.setBadgeVisible(false);
                        }
                    }
                }
            }
        };

        if (viewModel == null) {
            return;
        }
        viewModel.getRedPoint().observe(this, badgesObserver);
    }


    /**
     * Last cached Badge per tab, filled by cacheBadges and passed to markBadgeRead when the
     * matching tab is tapped. Each one stays null until a badge with hasBadge has been seen.
     */
    public Badge storeBadge, commentBadge, marketingBadge;

    /**
     * Copies the view model's current red-point value into the cached Badge fields, reading the
     * LiveData value directly rather than waiting for the observer.
     */
    private void cacheBadges() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1782c9e19d4557c4fbfb688978f669c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1782c9e19d4557c4fbfb688978f669c9");
            return;
        }
        if (viewModel == null) {
            return;
        }
        MerchantBadgesModel badges = viewModel.getRedPoint().getValue();
        if (badges == null) {
            return;
        }
        List<MerchantBadgesModel.Badges> badgeList = badges.getBadges();
        if (CollectionUtils2.isEmpty(badgeList)) {
            return;
        }
        for (MerchantBadgesModel.Badges badge : badgeList) {
            if (badge == null) {
                continue;
            }
            // Entries without hasBadge do not clear the cache, so a tab keeps its last seen Badge.
            if (badge.getCode() == 1 && badge.isHasBadge()) {
                storeBadge = badge.getBadge();
            } else if (badge.getCode() == 2 && badge.isHasBadge()) {
                commentBadge = badge.getBadge();
            } else if (badge.getCode() == 3 && badge.isHasBadge()) {
                marketingBadge = badge.getBadge();
            }
        }

    }

    /**
     * Makes the child for tag the only one it shows in R.id.store_main. The child is created
     * through Router on first use and found again by tag afterwards. Nothing happens while this
     * fragment is not added.
     */
    private void showTab(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "5e246fdd1efd4a5be51920e32eca8828", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "5e246fdd1efd4a5be51920e32eca8828");
            return;
        }
        if (!isAdded()) {
            return;
        }
        // A null tag means the comment tab.
        if (tag == null) {
            tag = "tag_comment_manager";
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment targetFrag = fm.findFragmentByTag(tag);
        if (targetFrag == null) {
            Bundle args = new Bundle();
            RouteTarget route;
            // Each child is built once and then reused by tag. Arguments such as poiId and
            // promotionUrl are captured at build time, so later changes do not reach an existing
            // child.
            switch (tag) {
                case "tag_comment_manager":
                    route = buildCommentRoute();
                    break;
                case "tag_exposure_tools":
                    args.putString("url", promotionUrl);
                    args.putString("notitlebar", "true");
                    route = new Router.Builder()
                        .context(getContext())
                        .module("merchant-h5")
                        .path("fragment")
                        .extras(args)
                        .component("com.sankuai.merchant.h5.KNBFragment");
                    break;
                case "tag_store_manager":
                    route = buildStoreRoute();
                    break;
                default:
                    //防止崩溃
                    route = buildCommentRoute();
                    break;
            }
            // A missing route, or a route without a fragment, returns without committing, leaving
            // currentTag and currentFragment unchanged.
            if (route == null) {
                return;
            }
            targetFrag = route.getFragment();
            if (targetFrag == null) {
                return;
            }
            ft.add(R.id.store_main, targetFrag, tag);
        } else {
            if (targetFrag.isHidden()) {
                ft.show(targetFrag);
            }

            if (targetFrag.isDetached()) {
                ft.attach(targetFrag);
            }
            // Only a reused exposure KNBFragment gets appear(); a newly added one does not.
            if ("tag_exposure_tools".equals(tag) && targetFrag instanceof KNBFragment) {
                ((KNBFragment) targetFrag).appear();
            }
        }

        // The previous child is hidden only when it differs, so showing the same tag again never
        // hides it.
        if (currentFragment != null && targetFrag != currentFragment) {
            ft.hide(currentFragment);
        }
        currentFragment = targetFrag;
        currentTag = tag;
        // The switch may commit even after state is saved, and unlike the hide in
        // refreshSettleGuide it is not executed immediately.
        ft.commitAllowingStateLoss();
    }

    //经营中心-评论管理
    private RouteTarget buildCommentRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce6737554eaeffa1c7784fd870727a9b", 4611686018427387904L)) {
            return (RouteTarget) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ce6737554eaeffa1c7784fd870727a9b");
        }
        // poiId is sent as a string and tabName under the tag key, together with isMT and
        // commentType, all read at build time.
        Bundle args = new Bundle();
        args.putString("poiId", String.valueOf(poiId));
        args.putString("tag", tabName);
        args.putBoolean("isMT", isMT);
        args.putInt("commentType", commentType);
        return new Router.Builder()
                .context(getContext())
                .module("merchant-comment")
                .path("fragment")
                .extras(args)
                .component("com.sankuai.merchant.comment.CommentFragment");
    }

    //经营中心-门店管理
    private RouteTarget buildStoreRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6717d5ffe0984a6bf88742624283665f", 4611686018427387904L)) {
            return (RouteTarget) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6717d5ffe0984a6bf88742624283665f");
        }
        // The store route receives only poiId, as a string.
        Bundle args = new Bundle();
        args.putString("poiId", String.valueOf(poiId));
        return new Router.Builder()
                .context(getContext())
                .module("merchant-home")
                .path("fragment")
                .extras(args)
                .component("com.sankuai.merchant.home.marketing.poi.PoiManagementFragment");
    }

    /**
     * Entry point for new arguments on a live fragment. It re-reads them, which may broadcast a
     * poi change, and switches to the requested tab. bindViews must have run first, since
     * restoreSelectedTab touches the tab items.
     */
    public void applyArguments(Bundle arg) {
        if (PatchProxy.isSupport(new Object[]{arg}, this, changeQuickRedirect, false, "9b60afe58a40adf1e373b743bd1af72b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{arg}, this, changeQuickRedirect, false, "9b60afe58a40adf1e373b743bd1af72b");
            return;
        }
        readArguments(arg);
        restoreSelectedTab();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3315e1ddfe04697ea0ed745de606d0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3315e1ddfe04697ea0ed745de606d0c");
            return;
        }
        super.onResume();
        // Refreshes red points on every resume, so the data observed in observeBadges can update
        // the bubbles.
        HomeBadgeHelper.refreshRedPoint(viewModel);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0f9fb78f46d62e94c568551d7296d052", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0f9fb78f46d62e94c568551d7296d052");
            return;
        }
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers work: the guide is refetched and the tab selection
        // restored, while hiding does nothing extra.
        if (!hidden) {
            refreshSettleGuide();
        }
    }

    /**
     * Index to select in the tab strip, kept in step with currentTag by restoreSelectedTab and
     * onViewCreated.
     */
    private int selectedIndex;
    /**
     * Raised just before a posted programmatic selection changes the tab, and consumed by the next
     * onTabSelected call.
     */
    private boolean skipTabSelect;
    /**
     * Positions follow the addTab order in bindViews.
     */
    private static final int TAB_INDEX_STORE = 0;
    private static final int TAB_INDEX_COMMENT = 1;
    private static final int TAB_INDEX_EXPOSURE = 2;

    /**
     * Static accessors that read or write fields of the given instance for the anonymous classes
     * above; each setter returns the value it assigned.
     */
    public static View setCurrentView(StoreOperationFragment pThis, View value) {
        return pThis.currentView = value;
    }

    public static PlatformViewModel getViewModel(StoreOperationFragment pThis) {
        return pThis.viewModel;
    }

    public static void showTabOf(StoreOperationFragment pThis, String tag) {
        pThis.showTab(tag);
    }

    public static boolean setSkipTabSelect(StoreOperationFragment pThis, boolean value) {
        return pThis.skipTabSelect = value;
    }

    public static String getJumpUrl(final StoreOperationFragment pThis) {
        return pThis.jumpUrl;
    }

    public static String setJumpUrl(StoreOperationFragment pThis, String value) {
        return pThis.jumpUrl = value;
    }

    /**
     * Forwarding helper used by the tab listener and the settle guide callback.
     */
    public static void updateSettleCardOf(StoreOperationFragment pThis, boolean isExposureTab) {
        pThis.updateSettleCard(isExposureTab);
    }

    public static MerchantTabLayout getTabLayout(StoreOperationFragment pThis) {
        return pThis.tabLayout;
    }

    public static boolean setEntered(StoreOperationFragment pThis, boolean value) {
        return pThis.entered = value;
    }

    public static int getSelectedIndex(StoreOperationFragment pThis) {
        return pThis.selectedIndex;
    }

    public static boolean isSkipTabSelect(StoreOperationFragment pThis) {
        return pThis.skipTabSelect;
    }

    /**
     * Delegates to cacheBadges, which fills the cached Badge fields without touching the tab
     * views.
     */
    public static void refreshBadgesOf(StoreOperationFragment pThis) {
        pThis.cacheBadges();
    }

    public static MerchantTabLayout.MerchantTabIndicatorItem getStoreManagerItem(final StoreOperationFragment pThis) {
        return pThis.storeManagerItem;
    }

    public static MerchantTabLayout.MerchantTabIndicatorItem getCommentManagerItem(final StoreOperationFragment pThis) {
        return pThis.commentManagerItem;
    }

    public static MerchantTabLayout.MerchantTabIndicatorItem getExposureToolsItem(final StoreOperationFragment pThis) {
        return pThis.exposureToolsItem;
    }

    public static String getCurrentTag(final StoreOperationFragment pThis) {
        return pThis.currentTag;
    }

    public static boolean isEntered(StoreOperationFragment pThis) {
        return pThis.entered;
    }

    public static TextView getSettleButton(StoreOperationFragment pThis) {
        return pThis.settleButton;
    }

    public static TextView getSettleText(StoreOperationFragment pThis) {
        return pThis.settleText;
    }
}
