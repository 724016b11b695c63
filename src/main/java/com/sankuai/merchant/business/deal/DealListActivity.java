/*
 * Abstract base screen that lists a merchant's deals of one product type, filtered by a status
 * tab. On creation it reads the subclass config, may take the starting tab from a launch URI, and
 * then asks the server whether the merchant is a new partner. A new partner is sent to an
 * introduction screen and this activity finishes. Otherwise it builds a header with a fixed tab
 * bar, overlays a floating copy of that bar, and starts separate requests for the promise check,
 * ad banner, tab badge count, guide overlay and hint widget. The promise result, or its failure,
 * calls switchTab(null), which starts the first list load; later loads go through requestData,
 * using the shared mFilter and the base class's mOffset.
 */
package com.sankuai.merchant.business.deal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.deal.adapter.DealListAdapter;
import com.sankuai.merchant.deal.data.Bluehint;
import com.sankuai.merchant.business.deal.data.CheckPartnerInfo;
import com.sankuai.merchant.business.deal.data.CornerInfo;
import com.sankuai.merchant.business.deal.data.FoodDealDetail;
import com.sankuai.merchant.business.deal.data.NeedPromise;
import com.sankuai.merchant.deal.data.SmartDialogInfo;
import com.sankuai.merchant.business.deal.loader.AdvertiseLoader;
import com.sankuai.merchant.business.deal.loader.FoodDealListLoader;
import com.sankuai.merchant.business.deal.view.DealBtnDropDown;
import com.sankuai.merchant.business.deal.view.DealHeaderBlock;
import com.sankuai.merchant.business.deal.view.DealTabBlock;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.main.MainManager;
import com.sankuai.merchant.business.ui.adv.AdvAdapter;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.request.ErrorCallback;
import com.sankuai.merchant.coremodule.net.request.RequestBuilder;
import com.sankuai.merchant.coremodule.net.request.SuccessCallback;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.coremodule.tools.util.ViewUtils;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.AdsPageChangeListener;
import com.sankuai.merchant.coremodule.ui.widget.AutoScrollViewPager;
import com.sankuai.merchant.platform.base.component.ui.BaseHeaderListActivity;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DealTypeResources;

/**
 * 团单列表基类
 */
public abstract class DealListActivity extends BaseHeaderListActivity<FoodDealDetail> {

    /**
     * Product type codes. They are compared with mAttributeConfig.productType and
     * FoodDealDetail.getDealType(); onItemClick ignores items of TYPE_MAIDAN.
     */
    public static final int TYPE_MAIDAN = 10;
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_VOUCHER = 2;
    protected static final String COUPON_USER_GUIDE_URL = "https://link.shop.example/pub/app/post/428";
    protected static final String VOUCHER_USER_GUIDE_URL = "https://link.shop.example/pub/app/post/430";
    protected static final String MAIDAN_USER_GUIDE_URL = "https://link.shop.example/pub/app/post/429";
    /**
     * Values of Bluehint.getShowType(): IMAGE shows the tap-through widget image, TEXT hands the
     * hint to the header block, and any other value hides both.
     */
    public static final int SHOW_TYPE_TEXT = 1;
    public static final int SHOW_TYPE_IMAGE = 2;
    /**
     * A hint whose getNeedSmartRecommend() equals TIPS_GONE is hidden before its show type is even
     * read.
     */
    public static final int TIPS_GONE = 0;
    public static final int TIPS_VISIBLE = 1;
    /**
     * Cleared through setPageInfoRefresh(false). On the next onResume the badge count and list are
     * reloaded and the flag is set back to true, so each clearing causes exactly one reload.
     */
    public boolean mPageInfoRefreshed = true;

    /**
     * Set to false when the deal loader is created and back to true in onLoadFinished, so it reads
     * false while a list page is in flight.
     */
    public boolean canHandleMoreClickEvent = true;

    /**
     * Assigned only when a non-empty ad list is shown, so it stays null until then and the
     * lifecycle methods check it first.
     */
    AutoScrollViewPager mAdsViewPager;

    /**
     * Tab bar inside the header, found in setHeader after the partner check succeeds. switchTab
     * and the badge callbacks use it without a null check.
     */
    DealTabBlock mFixedDealTabBlock;

    /**
     * Current status tab. It starts as ALL, may be replaced from the launch URI, changes in
     * switchTab, and its value() is the filter sent by the deal loader.
     */
    public DealTabBlock.Filter mFilter;

    /**
     * Assigned by code outside this file when a dropdown opens. It is cleared here whenever its
     * popup is dismissed: on a touch, in onResume and before a list request.
     */
    public DealBtnDropDown mCurrentBtnDropDown; //当前展开的DropdownButton

    private Button mBottomButton;

    private ImageView mBlueTipsImage;
    /**
     * Header view for the ad banner. It is inflated anew on each non-empty ad load and is null
     * before the first one.
     */
    View mLayoutAd;
    DealHeaderBlock.AttributeConfig mAttributeConfig;

    private TextView mTitle;
    private FrameLayout mListContentView; //列表和TabBlock所在的布局

    /**
     * Floating copy of the tab bar, placed at the top of the list area. It is visible only while
     * the scroll listener reports it should be. switchTab and the badge callbacks keep it in step
     * with the fixed bar.
     */
    DealTabBlock mFloatDealTabBlock;
    ProgressBar mProgressBar;

    private DealHeaderBlock mBizHeaderView;

    private CustomServiceView mServiceView;

    /**
     * Last visibility reported by the scroll listener. switchTab reads it to decide whether to
     * jump back to the top.
     */
    private boolean isShowFloatTab = false; //TabBlock是否展示悬浮Tab
    /**
     * Data from the last successful ad response. onResume restarts auto-scrolling only when it
     * holds more than one ad.
     */
    List<Advertise> mAdvertiseList;


    /**
     * Called once in onCreate, before the layout is set. The returned config supplies productType,
     * the title and the bottom button text used throughout.
     */
    protected abstract DealHeaderBlock.AttributeConfig getAttributeConfig();

    /**
     * Called on every badge refresh, both from requestPageData and from onResume, so each refresh
     * asks for a new call.
     */
    protected abstract Call<ApiResponse<CornerInfo>> getTabCornerNumCall();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request/result pair 100/1000 triggers a reload, which scrolls to the top and
        // loads the list from the first page again.
        if (requestCode == 100 && resultCode == 1000) {
            refreshRecycleView();
        }
    }

    /**
     * Only URIs whose path contains "/projectmanager" are accepted; any other URI finishes the
     * activity. A tab parameter of a single digit 0–3 picks ALL, TBD, ONLINE or OFFLINE. A missing
     * value or any other value, such as "12" or "a", becomes 0 and so ALL. For example, tab=2
     * gives ONLINE.
     */
    private void handleSafeUri() {
        if (getUri().getPath().contains("/projectmanager")) { //提团页
            String tab = getUri().getQueryParameter("tab");
            String filterName;
            switch (tab != null && tab.matches("[0-3]") ? Integer.parseInt(tab) : 0) {
                case 0:
                    filterName = DealTabBlock.Filter.ALL.name();
                    break;
                case 1:
                    filterName = DealTabBlock.Filter.TBD.name();
                    break;
                case 2:
                    filterName = DealTabBlock.Filter.ONLINE.name();
                    break;
                case 3:
                    filterName = DealTabBlock.Filter.OFFLINE.name();
                    break;
                default:
                    filterName = DealTabBlock.Filter.ALL.name();
            }
            // valueOf(name()) returns the same constant that was chosen, so mFilter is simply set
            // to the mapped tab.
            mFilter = DealTabBlock.Filter.valueOf(filterName);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAttributeConfig = getAttributeConfig();
        // Default tab for launches without a URI. handleSafeUri may overwrite it next.
        mFilter = DealTabBlock.Filter.valueOf(DealTabBlock.Filter.ALL.name());
        if (hasSafeUri()) {
            handleSafeUri();
        }
        setContentView(com.sankuai.meituan.merchant.R.layout.deal_list);
        // Starts the partner check, which gates every other request on this screen.
        resetAllDataInPage();
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        mListContentView = (FrameLayout) findViewById(com.sankuai.meituan.merchant.R.id.list_content_view);
        mProgressBar = (ProgressBar) findViewById(com.sankuai.meituan.merchant.R.id.listview_progress_bar);
        mTitle = (TextView) findViewById(com.dianping.titans.R.id.title);
        mTitle.setText(mAttributeConfig.titleResid);
        mBlueTipsImage = (ImageView) findViewById(com.sankuai.meituan.merchant.R.id.bluehint_tips_image);
        mBottomButton = (Button) findViewById(com.sankuai.meituan.merchant.R.id.bottom_button);
        mBottomButton.setVisibility(View.GONE);
        mBottomButton.setText(mAttributeConfig.bottomButtonResid);
        // The click is handed to DealUtils together with the config's product type and the button
        // itself.
        mBottomButton.setOnClickListener(this::onBottomButtonClick);
        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.home.R.id.custom_service);
        mServiceView.setServiceUrl("https://kf.review.example/csCenter/index/SHOP_APP/shop/manage");
    }

    final void onBottomButtonClick(View view) {
        DealUtils.handleBottomButton(this, mAttributeConfig.productType, mBottomButton);
    }

    /**
     * Built only once, guarded by the null check, so running the partner check again does not add
     * a second header. The fixed tab bar is looked up inside the header after bindConfig.
     */
    private void setHeader() {
        if (mBizHeaderView == null) {
            mBizHeaderView = new DealHeaderBlock(this);
            addHeader(mBizHeaderView, false);
            mBizHeaderView.bindConfig(true, this, mAttributeConfig);
            mFixedDealTabBlock = (DealTabBlock) mBizHeaderView.findViewById(com.sankuai.meituan.merchant.R.id.select_tab);
        }
    }

    /**
     * Created once and added to the list container at the top, starting as GONE. Its measured
     * height is passed to the scroll listener together with the visibility callback.
     */
    private void initFloatBar() {
        if (mFloatDealTabBlock == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            mFloatDealTabBlock = new DealTabBlock(this);
            mListContentView.addView(mFloatDealTabBlock, layoutParams);
            mFloatDealTabBlock.setVisibility(View.GONE);
            mRcvScrollListener.setOnFloatTabListener(this::onFloatTabVisibilityChanged, ViewUtils.measureHeight(mFloatDealTabBlock));
        }
    }

    /**
     * Callback from the scroll listener. It records the state for switchTab and shows or hides the
     * floating bar to match.
     */
    final void onFloatTabVisibilityChanged(boolean showFloatTab) {
        isShowFloatTab = showFloatTab;
        if (showFloatTab) {
            mFloatDealTabBlock.setVisibility(View.VISIBLE);
        } else {
            mFloatDealTabBlock.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resetAllDataInPage() {
        // The base class's full reset goes back through the partner check instead of reloading the
        // list directly.
        checkIsPartner();
    }


    private void checkIsPartner() {
        // The progress bar stays visible until one of the two callbacks hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        new RequestBuilder<CheckPartnerInfo>(this)
                .request(MainDataProvider.getService().getNewCheck(mAttributeConfig.productType))
                .success(this::onNewCheckSuccess)
                .error(this::onNewCheckError)
                .start();
    }

    /**
     * The success callback receives an Object, so it is cast to the requested response type here.
     */
    final void onNewCheckSuccess(Object object) {
        processSuccessNewCheck((CheckPartnerInfo) object);
    }

    final void onNewCheckError(ApiResponse.Error error) {
        processErrorNewCheck(error);
    }

    private void processSuccessNewCheck(CheckPartnerInfo response) {
        mProgressBar.setVisibility(View.GONE);
        // For a new partner, a config copy gets the description and background resources for this
        // product type and the intro button text. The intro screen is then opened and this one
        // finishes. Otherwise the header comes before the float bar and the data requests, because
        // switchTab and the badge callbacks use both tab bars.
        if (KeyboardUtils.isTrue(response.getIsNewPartner())) { //非团单商家需要重定向到提团页
            DealHeaderBlock.AttributeConfig desConfig = mAttributeConfig.newInstance();
            desConfig.desResid = DealTypeResources.getDescriptionRes(mAttributeConfig.productType);
            desConfig.prodectDesImageResid = DealTypeResources.getBackgroundRes(mAttributeConfig.productType);
            desConfig.bottomButtonResid = R.string.projectmanager_bottom_btn;
            startActivity(ProjectIntroduceActivity.getIntent(this, desConfig));
            finish();
        } else {
            setHeader();
            initFloatBar();
            requestPageData();
            mBottomButton.setVisibility(View.VISIBLE);
        }
    }

    private void processErrorNewCheck(ApiResponse.Error error) {
        mProgressBar.setVisibility(View.GONE);
        // When no error object is given, the generic biz_data_error string is shown instead.
        String msg = (error == null ? getString(R.string.biz_data_error) : error.getMessage());
        handleError(msg);
    }

    /**
     * Fires five independent requests whose responses may arrive in any order. Only the promise
     * request leads to the first list load. The guide and hint requests have no error handler
     * here.
     */
    private void requestPageData() {
        new RequestBuilder<NeedPromise>(this)
                .request(MainManager.getService().needPromise())
                .success(this::onPromiseLoaded)
                .error(this::onPromiseError)
                .start();
        // An ad closed by the user stays hidden for the rest of that day.
        if (!new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).equals(mPreferences.getString("disable_deal_ad_date", ""))) {
            // Skipped only when the stored date string equals today's yyyy-MM-dd string. On any
            // other day, or when nothing is stored and the "" default is read, the ads load.
            startLoader(mAdvertiseCallbacks);
        }
        doGetCornerNumber();
        new RequestBuilder<SmartDialogInfo>(this)
                .request(MainDataProvider.getService().getSmartDialogInfo(mAttributeConfig.productType))
                .success(this::onSmartDialogLoaded)
                .start();
        new RequestBuilder<Bluehint>(this)
                .request(MainDataProvider.getService().getBluehint(mAttributeConfig.productType))
                .success(this::onBluehintLoaded)
                .start();
    }

    final void onPromiseLoaded(Object object) {
        showPromisePage((NeedPromise) object);
    }

    final void onPromiseError(ApiResponse.Error error) {
        // A failed promise check still loads the list with the current filter, so it never blocks
        // the page.
        switchTab(null);
    }

    final void onSmartDialogLoaded(Object object) {
        showProjectManagerGuide((SmartDialogInfo) object);
    }

    final void onBluehintLoaded(Object object) {
        handleBluehintData((Bluehint) object);
    }

    /**
     * Ignores a null hint. For the image type, the analytics label is chosen by product type. An
     * unknown type leaves the label null, which skips logging but still shows the image. The image
     * is used only when its URL is non-empty. The text type reaches the header only if the header
     * has been built.
     */
    public void handleBluehintData(Bluehint bluehint) {
        if (bluehint == null)
            return;
        if (bluehint.getNeedSmartRecommend() == TIPS_GONE) {
            hideTips();
            return;
        }
        switch (bluehint.getShowType()) {
            case SHOW_TYPE_IMAGE: //展示微件
                String imageUrl = bluehint.getImgUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    String act = null;
                    switch (mAttributeConfig.productType) {
                        case DealListActivity.TYPE_MAIDAN:
                            act = "maidanmanage_List";
                            break;
                        case DealListActivity.TYPE_COUPON:
                            act = "grouponmanage_List";
                            break;
                        case DealListActivity.TYPE_VOUCHER:
                            act = "vouchermanage_List";
                            break;
                    }
                    // Copied into a final local so the anonymous click listener can capture it.
                    final String trackLabel = act;
                    ImageLoader.getInstance().load(imageUrl).into(mBlueTipsImage);
                    mBlueTipsImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (trackLabel != null)
                                AnalyticsTracker.logEvent(null, trackLabel, null, "click_GV", null);
                            // Opens the jump link only when the hint carries one; otherwise a tap
                            // only logs the click.
                            if (!TextUtils.isEmpty(bluehint.getJumpUrl()))
                                IntentHelper.openUri(DealListActivity.this, Uri.parse(bluehint.getJumpUrl()));
                        }
                    });
                    mBlueTipsImage.setVisibility(View.VISIBLE);
                    if (trackLabel != null)
                        AnalyticsTracker.logEvent(null, trackLabel, null, "show_GV", null);
                }
                break;
            case SHOW_TYPE_TEXT: //展示miji文案
                if (mBizHeaderView != null)
                    mBizHeaderView.setMijiTab(bluehint);
                break;
            default: //不展示任何tips
                hideTips();
        }
    }

    private void hideTips() {
        mBlueTipsImage.setVisibility(View.GONE);
        if (mBizHeaderView != null)
            mBizHeaderView.hideMijiTab();
    }

    /**
     * Shown only when info exists, getHasDialog() is true and a jump URL is present. The overlay
     * is inflated over the whole content view and marked clickable, so it takes the touches meant
     * for the list beneath it. Tapping the image hides the overlay and opens the URL; tapping
     * elsewhere only hides it. The overlay is hidden, not removed.
     */
    private void showProjectManagerGuide(SmartDialogInfo info) {
        if (info == null || !KeyboardUtils.isTrue(info.getHasDialog()) || TextUtils.isEmpty(info.getJumpUrl())) {//没有引导标记或其他条件，不展示引导
            return;
        }
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup popupLayout = (ViewGroup) LayoutInflater.from(this).inflate(com.sankuai.meituan.merchant.R.layout.projectmanager_guide, null);
        contentView.addView(popupLayout, layoutParams);
        popupLayout.findViewById(com.sankuai.meituan.merchant.R.id.image_guide).setOnClickListener(v -> onGuideImageClick(popupLayout, info, v));
        popupLayout.setClickable(true);
        popupLayout.setOnClickListener(v -> onGuideBackgroundClick(popupLayout, v));
        popupLayout.setVisibility(View.VISIBLE);
    }

    final void onGuideImageClick(ViewGroup popupLayout, SmartDialogInfo info, View view) {
        popupLayout.setVisibility(View.GONE);
        IntentHelper.openUrl(this, info.getJumpUrl());
    }

    static void onGuideBackgroundClick(ViewGroup popupLayout, View view) {
        popupLayout.setVisibility(View.GONE);
    }

    /**
     * While a dropdown is tracked, a touch passes through unless it is an ACTION_DOWN and the
     * popup is shown or already dismissed. In that case the popup is dismissed, the reference
     * cleared and the touch consumed by returning false. For example, tapping the list while a
     * dropdown is open only closes the dropdown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCurrentBtnDropDown == null) {//没有处于pop状态的下拉菜单,正常分发事件
            return super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() != MotionEvent.ACTION_DOWN || (!mCurrentBtnDropDown.isShown() && !mCurrentBtnDropDown.isDismissed())) {
                return super.dispatchTouchEvent(ev);
            } else {
                mCurrentBtnDropDown.dismissPopup();
                mCurrentBtnDropDown = null;
                return false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same more-than-one rule as at load time, since a single ad is shown without auto-scroll.
        if (mAdsViewPager != null && mAdvertiseList != null && mAdvertiseList.size() > 1) {
            mAdsViewPager.startAutoScroll();
        }
        // An open dropdown is closed on return to the screen, so it never stays open after another
        // screen was visited.
        if (mCurrentBtnDropDown != null && mCurrentBtnDropDown.isShown()) {
            mCurrentBtnDropDown.dismissPopup();
            mCurrentBtnDropDown = null;
        }

        // 页面信息需要刷新时，重新请求角标和列表数据
        if (!mPageInfoRefreshed) {
            mPageInfoRefreshed = true;
            doGetCornerNumber();
            requestData(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll stops while the screen is paused and onResume restarts it.
        if (mAdsViewPager != null) {
            mAdsViewPager.stopAutoScroll();
        }
    }

    public void setPageInfoRefresh(boolean isPageInfoRefresh) {
        mPageInfoRefreshed = isPageInfoRefresh;
    }

    /**
     * A non-null view's tag holds the filter code. Tapping the tab that is already selected does
     * nothing. A null view reuses mFilter, which is how the first load starts. Both bars are
     * updated, and the new_tab flag makes the loader clear the list and show progress. The list
     * scrolls to the top only if the floating bar was showing.
     */
    public void switchTab(View view) {
        if (view != null) {
            DealTabBlock.Filter selectedFilter = DealTabBlock.Filter.valueOfCode((String) view.getTag());
            if (selectedFilter == mFilter) //避免重复点击某个tab
                return;
            mFilter = selectedFilter;
        }
        mFixedDealTabBlock.switchTab(getApplicationContext(), mFilter, getPackageName());
        mFloatDealTabBlock.switchTab(getApplicationContext(), mFilter, getPackageName());
        Bundle bundle = new Bundle();
        bundle.putBoolean("new_tab", true);
        startLoader(bundle, mDealLoadCallbacks);
        if (isShowFloatTab) {
            scrollToPosition(0);
        }

    }

    @Override
    protected RecyclerAdapter<FoodDealDetail> getAdapter() {
        // The adapter starts with null data; rows arrive through setupRecyclerList after each
        // load.
        return new DealListAdapter(this, com.sankuai.meituan.merchant.R.layout.deal_list_row, null);
    }

    /**
     * Starts a loader driven by an OfflineCancelCallback bound to this deal.
     */
    public void startCancelCallback(FoodDealDetail dealDetail) {
        startLoader(new OfflineCancelCallback(this, dealDetail));
    }

    /**
     * Same pattern as the cancel action, using a ReSellCallback for this deal.
     */
    public void startReSellCallback(FoodDealDetail dealDetail) {
        startLoader(new ReSellCallback(this, dealDetail));
    }

    /**
     * Does nothing before the base class has created recyclerView.
     */
    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Jumps to the top and then reloads with the refresh flag, which resets the list before
     * loading.
     */
    public void refreshRecycleView() {
        scrollToPosition(0);
        requestData(true);
    }

    @Override
    protected void requestData(boolean isAutoLoad) {
        if (mCurrentBtnDropDown != null && mCurrentBtnDropDown.isShown()) {
            mCurrentBtnDropDown.dismissPopup();
            mCurrentBtnDropDown = null;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", isAutoLoad);
        startLoader(bundle, mDealLoadCallbacks);
    }

    @Override
    public void onItemClick(View view, FoodDealDetail dealDetail) {
        if (dealDetail.getDealType() == TYPE_MAIDAN) return;
        if (!dealDetail.isCanShowDetail()) {
            DealUtils.showHintDialog(instance, getString(R.string.deal_check_fail), getString(R.string.deal_check_fail_hint));
        } else if (dealDetail.getDealType() != DealListActivity.TYPE_MAIDAN) {
            Bundle bundle = new Bundle();
            bundle.putString("dianping_deal_url", dealDetail.isCanRedirect() == true ? dealDetail.getDianpingUrl() : "");
            bundle.putString("title", getString(R.string.biz_more_viewdeals_detail));
            bundle.putString("url", Uri.parse("https://www.shop.example/deal/" + dealDetail.getDealId() + ".html").toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtras(bundle);
            intent.setData(Uri.parse("merchant://e.shop.example/webview"));
            startActivity(intent);
        }
        AnalyticsTracker.logEvent("project_details", "project_details", null, "project_details", null);
    }

    /**
     * Badge rule: a null or negative count leaves the badge unchanged, and 0 clears it. Counts
     * from 1 to 99 are shown as digits, so 7 shows "7", while 150 shows the deal_corner_99_plus
     * string. A failed request clears the badge on both bars.
     */
    private void doGetCornerNumber() {
        new RequestBuilder<CornerInfo>(this)
                .request(getTabCornerNumCall())
                .success(new SuccessCallback<CornerInfo>() {
                    @Override
                    public void onSuccess(CornerInfo result) {
                        if (result == null || result.getWaitConfirm() < 0)
                            return;
                        String label = null;
                        if (result.getWaitConfirm() == 0) {
                            label = null;
                        } else if (result.getWaitConfirm() > 99) {
                            label = DealListActivity.this.getString(R.string.deal_corner_99_plus);
                        } else {
                            label = String.valueOf(result.getWaitConfirm());
                        }
                        mFixedDealTabBlock.setCornerInfo(label);
                        mFloatDealTabBlock.setCornerInfo(label);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(ApiResponse.Error error) {
                        mFixedDealTabBlock.setCornerInfo(null);
                        mFloatDealTabBlock.setCornerInfo(null);
                    }
                })
                .start();
    }

    private void showPromisePage(NeedPromise needPromise) {
        // The promise page opens only for a logged-in user whose non-null response says a promise
        // is needed and not yet given. The URL is built with the user's token. The list is not
        // loaded in that branch; in every other case it loads.
        if (userCenter.isLogin() && needPromise != null && !needPromise.isPromised() && needPromise.isNeedPromise()) {
            String url = getString(R.string.biz_promise_url);
            IntentHelper.openUri(instance, Uri.parse(KeyboardUtils.buildUrl(userCenter.getToken(), "mtpmc", url)), null);
        } else {
            switchTab(null);
        }
    }

    /**
     * Bundle flags: new_tab resets the list with true and shows progress, and refresh resets it
     * with false. Each page asks for 10 items from mOffset with the current filter and product
     * type.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<FoodDealDetail>>> mDealLoadCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<FoodDealDetail>>>() {
        @Override
        public Loader<ApiResponse<List<FoodDealDetail>>> onCreateLoader(int id, Bundle bundle) {
            if (bundle != null) {
                if (bundle.getBoolean("new_tab")) {
                    resetList(true);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (bundle.getBoolean("refresh")) {
                    resetList(false);
                }
            }
            canHandleMoreClickEvent = false;
            return new FoodDealListLoader(instance).setQuery(mFilter.value(), mOffset, 10, mAttributeConfig.productType);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<FoodDealDetail>>> loader, ApiResponse<List<FoodDealDetail>> apiResponse) {
            // The loader is destroyed under the id taken from these callbacks' hashCode. A later
            // start therefore runs onCreateLoader again and picks up the current filter and
            // offset.
            getSupportLoaderManager().destroyLoader(mDealLoadCallbacks.hashCode());
            mProgressBar.setVisibility(View.GONE);
            canHandleMoreClickEvent = true;
            if (apiResponse.isSuccess()) {
                List<FoodDealDetail> dealDetails = apiResponse.getData();
                setupRecyclerList(dealDetails);
            } else {
                // The server's error message is shown, falling back to biz_data_error.
                handleError(apiResponse.getErrorMsg(getString(R.string.biz_data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<FoodDealDetail>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * A failed or empty response removes the banner header. A non-empty list gets a fresh banner
     * with a close button. Page dots and endless, auto-scrolling paging are added only when there
     * are two or more ads; a single ad gets neither.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<Advertise>>> mAdvertiseCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<Advertise>>>() {
        @Override
        public Loader<ApiResponse<List<Advertise>>> onCreateLoader(int id, Bundle args) {
            return new AdvertiseLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<Advertise>>> loader, ApiResponse<List<Advertise>> apiResponse) {
            getSupportLoaderManager().destroyLoader(mAdvertiseCallbacks.hashCode());
            if (apiResponse.isSuccess()) {
                mAdvertiseList = apiResponse.getData();
                if (CollectionUtils.isEmpty(mAdvertiseList)) {
                    removeHeader(mLayoutAd);
                } else {
                    mLayoutAd = getLayoutInflater().inflate(com.sankuai.meituan.merchant.R.layout.ads_layout, null);
                    // 找关闭按钮
                    View cancleView = mLayoutAd.findViewById(com.sankuai.merchant.home.R.id.cancle_dispaly_ad);
                    // The close button writes today's date, which requestPageData compares against
                    // to skip loading the banner again that day.
                    cancleView.setVisibility(View.VISIBLE);
                    cancleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 从头布局中移除广告布局
                            removeHeader(mLayoutAd);
                            // 保存日期
                            editor.putString("disable_deal_ad_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                            editor.apply();
                            // 点击关闭按钮的Event
                            AnalyticsTracker.logEvent("deal_ad_close", "deal_ad_close", null, "deal_ad_close", null);
                        }
                    });

                    mAdsViewPager = (AutoScrollViewPager) mLayoutAd.findViewById(com.sankuai.meituan.merchant.R.id.ads_vp);
                    // 加入圆点
                    LinearLayout dotLayout = (LinearLayout) mLayoutAd.findViewById(com.sankuai.meituan.merchant.R.id.dots_container);
                    AdvAdapter adapter = new AdvAdapter(mAdvertiseList, DealListActivity.this);
                    if (mAdvertiseList.size() > 1) {
                        // One dot per ad, with the first shown as current. AdsPageChangeListener
                        // gets the array so it can move the highlight as pages change.
                        ImageView[] dots = new ImageView[mAdvertiseList.size()];
                        for (int i = 0; i < mAdvertiseList.size(); i++) {
                            ImageView view = new ImageView(DealListActivity.this);
                            // Each dot is 25 by 25 pixels with 5 pixels of padding on every side.
                            view.setLayoutParams(new RelativeLayout.LayoutParams(25, 25));
                            view.setPadding(5, 5, 5, 5);
                            dots[i] = view;
                            if (i == 0) {
                                dots[i].setImageResource(com.sankuai.merchant.orders.R.drawable.pager_dot_orange);
                            } else {
                                dots[i].setImageResource(com.sankuai.merchant.orders.R.drawable.pager_dot_white);
                            }
                            dotLayout.addView(dots[i]);
                        }
                        mAdsViewPager.startAutoScroll();
                        mAdsViewPager.addOnPageChangeListener(new AdsPageChangeListener(dots));
                        adapter.setInfinite(true);
                    } else {
                        adapter.setInfinite(false);
                    }
                    mAdsViewPager.setAdapter(adapter);
                    // Interval of 3000 ms between automatic page changes.
                    mAdsViewPager.setInterval(3000L);
                    addHeader(mLayoutAd, true);
                    // 广告条展示的Event
                    AnalyticsTracker.logEvent("deal_ad_show", "deal_ad_show", null, "deal_ad_show", null);
                }
            } else {
                removeHeader(mLayoutAd);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<Advertise>>> loader) {
            loader.stopLoading();
        }
    };

}
