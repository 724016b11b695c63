/*
 * Runs the dish-management home screen. It fetches the merchant's stores grouped by city, lets the
 * user pick one store in a two-level dropdown, and shows one of three tab fragments for that
 * store. onCreate either requests the list or, after recreation, restores the saved selection,
 * list and tab and passes them straight to onPoiListLoaded, which builds the dropdown and tabs and
 * then selects a tab. Picking a store sends separate banner and unread thumbs-up requests, and
 * their callbacks show or hide those blocks. Fragments are cached per tab index and reused through
 * refreshList on later switches.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalUnReadThumbUpModel;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.DishHomeLoadView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CityList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.MerchantBannerInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.PoiInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.PoiList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.TabInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.fragment.BaseDishManageV2Fragment;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.fragment.ChainDishFragment;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.fragment.DishCouponListFragment;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.fragment.DishListFragment;
import com.sankuai.merchant.digitaldish.merchantvip.util.ConfigureTabBlock;
import com.sankuai.merchant.digitaldish.merchantvip.util.DishConfigureTabBlock;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CompletionListener;
import android.support.v4.app.FragmentTransaction;
import unnamed.ImageLoader5;
import com.sankuai.merchant.platform.fast.widget.dropdown.DropDownItemClickListener;
import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.SuccessCallback2;
import unnamed.UriRouter;

/**
 * Activity that ties the store dropdown, the tab block, the banner and the thumbs-up block to the
 * fragment container.
 */
public class DishManagerHomeV2Activity extends BaseActivity {
    /**
     * Passed to each PatchProxy.isSupport guard below. When a guard returns true, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7997561243957861422L);
    }

    // views
    public FrameLayout dropdownContainer;
    public TwoLevelDropDown poiDropDown;
    /**
     * Switches the screen between its loading, error and content states, and offers reload after
     * an error.
     */
    public DishHomeLoadView loadView;
    public LinearLayout fragContainer;
    public CustomServiceView customService;
    // 点赞相关控件
    public ConstraintLayout thumbUpBlock;
    public ImageView thumbUpIcon;
    public TextView thumbUpText;
    // banner
    public View bannerBlock;
    public ImageView bannerImage;

    public DishConfigureTabBlock tabBlock;

    /**
     * Fragments keyed by tab index. switchTab fills it lazily, it is reused across store changes,
     * and it is cleared in onDestroy.
     */
    public SparseArray<BaseDishManageV2Fragment> fragments;

    /**
     * Current store. It comes from the intent's poiId, the first store of the first city, a
     * dropdown pick, or the saved state.
     */
    public PoiInfo selectedPoi;
    /**
     * City name of the current store. It becomes the first tag in the dropdown's content list.
     */
    public String selectedCity;
    /**
     * Kept so onSaveInstanceState can save it and a recreated activity can rebuild the dropdown
     * without a new request.
     */
    public PoiList poiList;

    /**
     * -1 means no tab has been shown yet. onPoiListLoaded uses this to decide whether to re-show a
     * restored tab.
     */
    public int curTabId;      // 当前tab
    // bannner
    public boolean bannerExposed;
    /**
     * Id of the last banner read. It is set before the URL checks, so onRestart also requires
     * bannerExposed before using it.
     */
    public int bannerId;

    public DishManagerHomeV2Activity() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6510259)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6510259);
            return;
        }
        // Starts with no cached fragments, no tab shown and no banner exposure.
        fragments = new SparseArray<>();
        curTabId = -1;
        bannerExposed = false;
        bannerId = 0;
        // Built here so the listener already exists when initViews hands it to the tab block.
        tabClickListener = new ConfigureTabBlock.ConfigureTabListener() {
            @Override
            public void onTabSelected(int viewId) {
                // Tapping the tab that is already shown does nothing, which avoids a needless
                // refreshList reload.
                if (curTabId != viewId) {
                    switchTab(viewId);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14014302)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14014302);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.dishmanagement_home_v2_activity));
        MerchantStatistics.disableAutoPageView(this);
        initViews();
        // A fresh start fetches the list. A recreated activity reuses the saved list and
        // selection, and setupPoiDropDown then skips the intent lookup because the selection is
        // already set.
        if (savedInstanceState == null) {
            loadPoiList();
        } else {
            restoreState(savedInstanceState);
            onPoiListLoaded(poiList);
        }
        bannerExposed = false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3550479)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3550479);
            return;
        }
        super.onDestroy();
        // Drops the cached fragment references together with the activity.
        fragments.clear();
    }

    private void loadPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8686015)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8686015);
            return;
        }
        // The dropdown, tab block and fragment container are handed to the load view while the
        // request runs.
        loadView.showLoading(dropdownContainer, tabBlock, fragContainer);
        // On success the list goes to onPoiListLoaded. On failure the error state is shown, and
        // its reload listener (set in initViews) calls this method again.
        new MerchantRequest<PoiList>(this).request(MerchantVipDishApiHolder.getApiService().getPoiListV2()).success(new SuccessCallback2<PoiList>() {
            @Override
            public void onSuccess(@NonNull PoiList data) {
                onPoiListLoaded(data);
            }
        }).error(new CompletionListener() {
            @Override
            public void onComplete() {
                loadView.showError();
            }
        }).start();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 891410)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 891410);
            return;
        }
        dropdownContainer = (FrameLayout) findViewById(R.id.dm_dropdown_container);
        poiDropDown = (TwoLevelDropDown) findViewById(R.id.dm_dropdown_poi);
        tabBlock = (DishConfigureTabBlock) findViewById(R.id.tab_block);
        tabBlock.setOnTabClickListener(tabClickListener);
        loadView = (DishHomeLoadView) findViewById(R.id.load_view);
        fragContainer = (LinearLayout) findViewById(R.id.frag_container);
        customService = (CustomServiceView) findViewById(R.id.custom_service);
        customService.setServiceUrl("daodianShop_zhinengfuwu_shanghutong_caipin", true, 36);
        customService.setCustomBackgroundResource(R.mipmap.platform_icon_custom_service);

        thumbUpBlock = findViewById(R.id.dishmanagement_block_thumb_up);
        thumbUpIcon = findViewById(R.id.dishmanagement_iv_icon);
        thumbUpText = findViewById(R.id.dishmanagement_tv_thumb_up);

        // Retry from the error state simply repeats the store-list request.
        loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void reload() {
                loadPoiList();
            }
        });
        bannerBlock = findViewById(R.id.banner_block);
        bannerImage = (ImageView) findViewById(R.id.banner_image);
    }

    private void showThumbUp(final DigitalUnReadThumbUpModel thumbUp) {
        if (PatchProxy.isSupport(new Object[]{thumbUp}, this, changeQuickRedirect, 7318247)) {
            PatchProxy.accessDispatch(new Object[]{thumbUp}, this, changeQuickRedirect, 7318247);
            return;
        }
        final DigitalUnReadThumbUpModel.NewLikeUser newLikeUser = thumbUp.getNewLikeUser();
        // The count arrives as a string, so both an empty value and the literal "0" hide the
        // block. For example, "3" shows the block with the count placed into the string resource.
        if (TextUtils.isEmpty(thumbUp.getLikeCount()) || thumbUp.getLikeCount().equals("0")) {
            thumbUpBlock.setVisibility(View.GONE);
        } else {
            thumbUpBlock.setVisibility(View.VISIBLE);
            // Shows the newest liker's head picture. With no liker, an empty URL is passed, so the
            // default drawable is expected to appear.
            ImageLoader5.getInstance()
                    .load(null == newLikeUser ? "" : newLikeUser.getHeadPicUrl())
                    .fallback(com.meituan.android.paladin.a.d(R.drawable.digital_dish_shape_iv_default))
                    .loading(com.meituan.android.paladin.a.d(R.drawable.digital_dish_shape_iv_default))
                    .centerCrop()
                    .into(thumbUpIcon);
            thumbUpText.setText(getResources().getString(R.string.dishmanagement_poi_thump_up_count, thumbUp.getLikeCount()));
            // 点赞曝光
            final Map<String, Object> params = new HashMap<>();
            params.put("poiId", selectedPoi.getPoiId());
            MerchantStatistics.moduleView("merchant", this, "b_merchant_i2fptm66_mv",  params, "c_yrdrargk", thumbUpBlock);
            thumbUpBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing without a jump URL, and the click event is only
                    // reported when navigation happens.
                    if (!TextUtils.isEmpty(thumbUp.getDetailJumpUrl())) {
                        UriRouter.openUri(DishManagerHomeV2Activity.this, Uri.parse(thumbUp.getDetailJumpUrl()));
                        MerchantStatistics.moduleClick("merchant", this, "b_merchant_i2fptm66_mc", params, "c_yrdrargk", thumbUpBlock);
                    }
                }
            });
        }
    }

    public void setupPoiDropDown(List<CityList> cities) {
        if (PatchProxy.isSupport(new Object[]{cities}, this, changeQuickRedirect, 6597780)) {
            PatchProxy.accessDispatch(new Object[]{cities}, this, changeQuickRedirect, 6597780);
            return;
        }

        // With no cities, or no stores in the first city, the method returns and leaves the
        // dropdown container as it was.
        if (isCityListEmpty(cities)) return;

        dropdownContainer.setVisibility(View.VISIBLE);
        // 跳转
        if (selectedPoi == null || selectedCity == null) {
            long poiId = -1;
            try {
                // Any failure here (no data URI, missing parameter, non-numeric text) is swallowed
                // and leaves poiId at -1, which skips the search.
                poiId = Long.parseLong(getIntent().getData().getQueryParameter("poiId"));
            } catch (Exception e) {

            }
            if (poiId >= 0) {
                // The search does not stop at the first hit, so if the same poiId appears under
                // several cities, the last match wins.
                for (CityList city : cities) {
                    if (null != city && !ListUtils3.isEmpty(city.getBizs())) {
                        for (PoiInfo poi : city.getBizs()) {
                            if (null != poi && poi.getPoiId() == poiId) {
                                selectedPoi = poi;
                                selectedCity = city.getCityName();
                            }
                        }
                    }
                }
            }
        }
        // 跳转没有成功
        if (selectedPoi == null || TextUtils.isEmpty(selectedCity)) {
            selectedPoi = cities.get(0).getBizs().get(0);
            selectedCity = cities.get(0).getCityName();
        }

        // Tag list of the form [city name, store id as text], for example ["CityA", "1024"]. It
        // marks the current choice in both dropdown levels.
        List<String> contentToTagList = new ArrayList<>();
        contentToTagList.add(selectedCity);
        contentToTagList.add(String.valueOf(selectedPoi.getPoiId()));
        // Banner and thumbs-up are requested for the initial store, just as they are after every
        // later pick below.
        loadBanner(selectedPoi.getPoiId());
        loadThumbUpInfo(selectedPoi.getPoiId());

        poiDropDown.setContentToTagList(contentToTagList);
        poiDropDown.setText(selectedPoi.getName());
        poiDropDown.setData(cities);
        poiDropDown.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dropdown text toggles it: it is deselected if already selected, and
                // opened otherwise.
                if (poiDropDown.isSelected()) {
                    poiDropDown.setSelected(false);
                } else {
                    poiDropDown.show();
                }
            }
        });
        poiDropDown.setOnItemClickListener(new DropDownItemClickListener<PoiInfo>() {
            @Override
            public void onItemClick(PoiInfo data) {
                selectedPoi = data;
                // The city is read back from the dropdown's first level, so selectedCity and
                // selectedPoi stay in step.
                selectedCity = (String) poiDropDown.getUniqueCode(0);
                poiDropDown.setText(data.getName());
                loadBanner(selectedPoi.getPoiId());
                loadThumbUpInfo(selectedPoi.getPoiId());
                // Re-runs the current tab, so a cached fragment is refreshed with the new store
                // through refreshList.
                switchTab(curTabId);
            }
        });
    }

    // 判断数据是否为空
    private boolean isCityListEmpty(List<CityList> cities) {
        if (PatchProxy.isSupport(new Object[]{cities}, this, changeQuickRedirect, 80912)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{cities}, this, changeQuickRedirect, 80912);
        }

        // Only the first city's store list is checked; later cities may still have empty lists.
        if (ListUtils3.isEmpty(cities)) {
            return true;
        }

        if (ListUtils3.isEmpty(cities.get(0).getBizs())) {
            return true;
        }
        return false;
    }

    private void showBanner(List<MerchantBannerInfo> bannerList) {
        if (PatchProxy.isSupport(new Object[]{bannerList}, this, changeQuickRedirect, 16288818)) {
            PatchProxy.accessDispatch(new Object[]{bannerList}, this, changeQuickRedirect, 16288818);
            return;
        }
        // Reset first, so any early return below leaves the banner counted as not exposed.
        bannerExposed = false;
        if (ListUtils3.isEmpty(bannerList)) {
            bannerBlock.setVisibility(View.GONE);
            return;
        }
        // Only the first banner of the list is ever shown.
        final MerchantBannerInfo banner = bannerList.get(0);
        if (banner == null) {
            bannerBlock.setVisibility(View.GONE);
            return;
        }
        bannerId = banner.getId();
        String imgUrl = banner.getImgUrl();
        final String redirectUrl = banner.getRedirectUrl();
        // Image and redirect URLs must both be non-empty and not only whitespace.
        if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(redirectUrl) ||
                TextUtils.isEmpty(imgUrl.trim()) || TextUtils.isEmpty(redirectUrl.trim())) {
            bannerBlock.setVisibility(View.GONE);
            return;
        }
        // Both URLs must also fully match Patterns.WEB_URL, otherwise the block stays hidden.
        boolean urlMatch = Patterns.WEB_URL.matcher(imgUrl).matches() && Patterns.WEB_URL.matcher(redirectUrl).matches();
        if (!urlMatch) {
            bannerBlock.setVisibility(View.GONE);
            return;
        }
        ImageLoader5.getInstance()
                .load(imgUrl)
                .loading(com.meituan.android.paladin.a.d(R.drawable.image_default))
                .into(bannerImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bannerClick
                final Map<String, Object> params = new HashMap<>();
                // A click first reports the event with the banner id, then opens the redirect URL.
                params.put("bannerID", banner.getId());
                MerchantStatistics.moduleClick("merchant", this, "b_05fp5ptl", params, "c_yrdrargk", v);

                UriRouter.openUrl(DishManagerHomeV2Activity.this, redirectUrl);
            }
        });
        // bannerExposed
        bannerExposed = true;
        final Map<String, Object> params = new HashMap<>();
        params.put("bannerID", banner.getId());
        MerchantStatistics.moduleView("merchant", this, "b_44qeankw", params, "c_yrdrargk", bannerBlock);
        bannerBlock.setVisibility(View.VISIBLE);
    }

    //加载banner
    private void loadBanner(long poiId) {
        if (PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, 6591777)) {
            PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, 6591777);
            return;
        }
        // Each call fires a new request. On failure the banner is hidden and counted as not
        // exposed, the same as an empty list.
        new MerchantRequest<List<MerchantBannerInfo>>(this).request(MerchantVipDishApiHolder.getApiService().getBannerInfo(poiId, 12)).success(
                new SuccessCallback2<List<MerchantBannerInfo>>() {
                    @Override
                    public void onSuccess(@NonNull List<MerchantBannerInfo> list) {
                        showBanner(list);
                    }
                }).error(new CompletionListener() {
            @Override
            public void onComplete() {
                bannerExposed = false;
                bannerBlock.setVisibility(View.GONE);
            }
        }).start();
    }

    private void restoreState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11869558)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11869558);
            return;
        }
        // Keys must match those written in onSaveInstanceState. The tab falls back to -1, meaning
        // no tab shown.
        selectedCity = savedInstanceState.getString("select_city", null);
        selectedPoi = savedInstanceState.getParcelable("select_poi");
        poiList = savedInstanceState.getParcelable("poi_list");

        curTabId = savedInstanceState.getInt("cur_tab_id", -1);
    }

    public void setupTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12671590)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12671590);
            return;
        }
        // Tab ids are the positions in the string array, 0 to n-1. switchTab maps 1 and 2 to their
        // own fragments and every other id to the dish list.
        String[] tabsTitle = getResources().getStringArray(R.array.dm_home_v2_tablist);
        List<TabInfo> tabList = new ArrayList<>();
        for (int i = 0; i < tabsTitle.length; i++) {
            TabInfo tabInfo = new TabInfo();
            tabInfo.setId(i);
            tabInfo.setTitle(tabsTitle[i]);
            tabList.add(tabInfo);
        }
        tabBlock.setTabDatas(tabList);
    }

    public void onPoiListLoaded(PoiList poiList) {
        if (PatchProxy.isSupport(new Object[]{poiList}, this, changeQuickRedirect, 5191343)) {
            PatchProxy.accessDispatch(new Object[]{poiList}, this, changeQuickRedirect, 5191343);
            return;
        }
        // Stored before the checks, so even an empty or null list is what gets saved.
        this.poiList = poiList;
        if (poiList == null || ListUtils3.isEmpty(poiList.getCities())) {
            loadView.showError();
        } else {
            setupPoiDropDown(poiList.getCities());
            setupTabs();
            loadView.showContent(fragContainer);
            // A restored tab is re-selected and shown explicitly. On first load only the tab block
            // is told to select tab 0, and switchTab is not called here directly.
            if (curTabId != -1) {
                tabBlock.selectTab(curTabId);
                switchTab(curTabId);
            } else {
                tabBlock.selectTab(0);
            }
            //默认一般选0
        }
    }

    public void loadThumbUpInfo(long poiId) {
        if (PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, 5260482)) {
            PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, 5260482);
            return;
        }
        // The success handler passes the model to showThumbUp, and the error handler hides the
        // block.
        new MerchantRequest<DigitalUnReadThumbUpModel>()
                .request(MerchantVipApiProvider.getService().getUnreadThumbUpInfo(poiId, 2))
                .success(this::onThumbUpLoaded)
                .error(this::hideThumbUp)
                .start();
    }

    /**
     * A dish of the list tab was deleted: the unread thumbs-up of that store are asked for again,
     * as those of the deleted dish are gone with it.
     */
    public void onDishDeleted(long poiId) {
        // Called for the given store id rather than selectedPoi, so the caller decides which store
        // is refreshed.
        loadThumbUpInfo(poiId);
    }

    public void switchTab(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, 6091320)) {
            PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, 6091320);
            return;
        }
        // Cached fragment for this tab, or null if the tab has not been shown yet.
        BaseDishManageV2Fragment frag = fragments.get(tabIndex);
        // Without a selected store, fragments receive id -1 and an empty name.
        long selectedPoiId = -1;
        String poiName = "";
        if (selectedPoi != null) {
            selectedPoiId = selectedPoi.getPoiId();
            poiName = selectedPoi.getName();
        }

        if (frag == null) {
            // Tab 1 is coupon management, tab 2 is chain dishes, and any other index falls back to
            // the dish list. The dish list fragment receives only the store id.
            switch (tabIndex) {
                case 1:
                    // 团购券管理
                    frag = DishCouponListFragment.newInstance(selectedPoiId, poiName);
                    break;
                case 2:
                    // 连锁菜品
                    frag = ChainDishFragment.newInstance(selectedPoiId, poiName);
                    break;
                default:
                    // 菜品管理
                    frag = DishListFragment.newInstance(selectedPoiId);
                    break;
            }
            fragments.put(tabIndex, frag);
        } else {
            // A reused fragment is told the current store. A new one already got it through
            // newInstance.
            frag.refreshList(selectedPoiId, poiName);
        }

        //  检测当前fragment是否是这一个
        if (getSupportFragmentManager().findFragmentById(R.id.frag_container) != frag) {
            //replace this fragemnt
            FragmentTransaction fmTrans = getSupportFragmentManager().beginTransaction();
            fmTrans.replace(R.id.frag_container, frag);
            // Allowing state loss lets this commit run after the state has been saved, for example
            // from a store pick that arrives late, without throwing.
            fmTrans.commitAllowingStateLoss();
        }

        // Updated last, after the fragment is in place, so the tab listener's same-tab check
        // reflects what is shown.
        curTabId = tabIndex;
    }

    private void onThumbUpLoaded(DigitalUnReadThumbUpModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 9916500)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 9916500);
            return;
        }
        showThumbUp(model);
    }

    private void hideThumbUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14381034)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14381034);
            return;
        }
        thumbUpBlock.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 2255863)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 2255863);
            return;
        }
        super.onSaveInstanceState(outState);
        // Saves the store, city, full list and tab so restoreState and onPoiListLoaded can rebuild
        // the screen without a request.
        outState.putParcelable("select_poi", selectedPoi);
        outState.putString("select_city", selectedCity);
        outState.putParcelable("poi_list", poiList);

        outState.putInt("cur_tab_id", curTabId);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2637528)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2637528);
            return;
        }
        super.onRestart();
        // Returning to the screen reports the banner view again, but only if a valid banner was
        // actually shown.
        if (bannerExposed && bannerId > 0) {
            final Map<String, Object> params = new HashMap<>();
            params.put("bannerID", bannerId);
            MerchantStatistics.moduleView("merchant", this, "b_44qeankw", params, "c_yrdrargk", null);
        }
        // Banner and thumbs-up are fetched again on return, since they may have changed while the
        // screen was away.
        if (selectedPoi != null) {
            loadThumbUpInfo(selectedPoi.getPoiId());
            loadBanner(selectedPoi.getPoiId());
        }
        // Only the dish list tab is reloaded on return. switchTab(0) calls refreshList on the
        // cached fragment.
        if (curTabId == 0) {
            // refresh dish list
            switchTab(0);
        }

    }
    /**
     * Assigned in the constructor and attached to the tab block in initViews.
     */
    public ConfigureTabBlock.ConfigureTabListener tabClickListener;
}
