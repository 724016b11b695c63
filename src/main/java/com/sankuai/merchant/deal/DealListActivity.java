/*
 * Shows a paged, tab-filtered list of merchant deals, with subclasses supplying the corner-count
 * request and the attribute config. onCreate builds the config, picks the filter (from the
 * launching URI when it is valid), inflates the layout and calls reloadData, which first runs a
 * new-partner check. A new partner is sent to an introduction screen and this activity finishes.
 * Otherwise the header block and floating tab bar are built, and the promise, advert,
 * corner-count, smart-dialog and Bluehint requests are fired, with the promise request leading to
 * switchTab and the first page of deals. The fields filter, loadComplete, refreshOnResume and
 * btnDropDown are shared across the lifecycle, touch and request callbacks.
 */
package com.sankuai.merchant.deal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.deal.data.Bluehint;
import com.sankuai.merchant.deal.data.CheckPartnerInfo;
import com.sankuai.merchant.deal.data.CornerInfo;
import com.sankuai.merchant.deal.data.FoodDealDetail;
import com.sankuai.merchant.deal.data.NeedPromise;
import com.sankuai.merchant.deal.data.SmartDialogInfo;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.deal.view.DealBtnDropDown;
import com.sankuai.merchant.deal.view.DealHeaderBlock;
import com.sankuai.merchant.deal.view.DealHeaderBlock.AttributeConfig;
import com.sankuai.merchant.deal.view.DealTabBlock;
import com.sankuai.merchant.deal.view.DealTabBlock.Filter;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseHeaderListActivity;
import com.sankuai.merchant.platform.fast.widget.AutoScrollViewPager;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityTrace;
import unnamed.AdvertiseAdapter;
import unnamed.AppEnvironment;
import unnamed.CompletionListener;
import unnamed.DealListAdapter;
import unnamed.DealTypeResources;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.HeaderFooterAdapter;
import unnamed.ImageLoader5;
import unnamed.ListUtils;
import unnamed.MerchantStatistics;
import unnamed.PageDotsListener;
import unnamed.ProjectManageApiProvider;
import unnamed.ScreenUtils;
import unnamed.ScrollVisibilityListener;
import unnamed.SharedPrefsProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.UriRouter;
import unnamed.UserAccount;

/**
 * 项目管理列表页
 */
public abstract class DealListActivity extends BaseHeaderListActivity<FoodDealDetail> {
    /**
     * 列表头部
     */
    public DealHeaderBlock headerBlock;
    /**
     * Bluehint 提示图
     */
    public ImageView bluehintImage;
    /**
     * 顶部 tab
     */
    public DealTabBlock headerTabBlock;
    /**
     * 悬浮 tab
     */
    public DealTabBlock floatingTabBlock;
    /**
     * Activity 配置项
     */
    public DealHeaderBlock.AttributeConfig attributeConfig;
    /**
     * 筛选下拉框
     */
    public DealBtnDropDown btnDropDown;
    /**
     * Customer-service entry, pointed at a fixed support page in initViews.
     */
    public CustomServiceView customServiceView;
    /**
     * 列表上层内容
     * 用来放顶部 tab 栏
     */
    public FrameLayout listContentView;
    /**
     * 进度条
     */
    public ProgressBar progressBar;

    /**
     * Hidden in initViews and shown only once handleCheckResult finds an existing partner; a tap
     * opens the permission flow for this product type.
     */
    public Button bottomButton;
    /**
     * 广告资源
     */
    public View adView;

    /**
     * Title bar text, taken from attributeConfig.titleRes.
     */
    public TextView titleView;

    /**
     * Advert carousel. It is null until an advert list loads, which is why onPause and onResume
     * check it.
     */
    public AutoScrollViewPager adPager;
    /**
     * Last advert list from the server. onResume uses its size to decide whether to restart
     * auto-scroll.
     */
    public List<Advertise> advertises;
    /**
     * 选择条件
     */
    public Filter filter;
    /**
     * 为 false 时，返回该界面会刷新角标和列表
     */
    public boolean refreshOnResume = true;
    /**
     * False while a deal page request is in flight; every success, error and fail callback of
     * loadDeals sets it back to true.
     */
    public boolean loadComplete = true;

    /**
     * Mirrors whether the floating tab bar is showing. switchTab scrolls to the top only when it
     * is true, meaning the list has scrolled past the header tabs.
     */
    public boolean shouldScrollTop = false;

    /**
     * Supplies the request for the pending-confirmation count shown as a badge on both tab blocks.
     */
    public abstract Call<ApiResponse<CornerInfo>> createCornerInfoCall();

    /**
     * Called in onCreate before setContentView. initViews and every request read introUrl and the
     * resource ids from the result.
     */
    public abstract AttributeConfig createAttributeConfig();

    @Override
    public HeaderFooterAdapter<FoodDealDetail> createAdapter() {
        // Each row is inflated from deal_list_row; row clicks come back through onItemClick.
        return new DealListAdapter(this, com.meituan.android.paladin.a.d(R.layout.deal_list_row), null);
    }

    @Override
    public void initViews() {
        super.initViews();

        listContentView = (FrameLayout) findViewById(R.id.list_content_view);
        progressBar = (ProgressBar) findViewById(R.id.listview_progress_bar);
        titleView = (TextView) findViewById(R.id.title);
        // attributeConfig must already be set here, so createAttributeConfig has to run before the
        // views are initialised.
        titleView.setText(attributeConfig.titleRes);
        bluehintImage = (ImageView) findViewById(R.id.bluehint_tips_image);
        bottomButton = (Button) findViewById(R.id.bottom_button);
        // Stays hidden during the partner check, so a new partner who is about to be redirected
        // never sees it.
        bottomButton.setVisibility(View.GONE);
        bottomButton.setText(attributeConfig.flagF);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // introUrl is an int product-type code. It is the same value sent as productType
                // and used to pick statistics keys elsewhere.
                DealOperations.openPermission(DealListActivity.this, attributeConfig.introUrl, bottomButton);
            }
        });

        customServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        customServiceView.setServiceUrl("https://support.example/csCenter/index");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attributeConfig = createAttributeConfig();

        // Defaults to ALL. initFilterFromUri may overwrite it when the activity was opened through
        // a URI.
        filter = Filter.valueOf(Filter.ALL.name());

        if (hasValidUri()) {
            initFilterFromUri();
        }

        // The config and filter are set before the layout so that initViews can read them.
        setContentView(com.meituan.android.paladin.a.d(R.layout.deal_list));
        // Deals are not requested here directly; the partner check decides whether the list is
        // shown at all.
        reloadData();
    }

    @Override
    public void reloadData() {
        // Every reload restarts at the partner check. ensureHeaderBlock and initFloatingTabBlock
        // return early on repeat calls, so views are not duplicated.
        loadCheckPartnerInfo();
    }

    @Override
    public void loadData(boolean refresh) {
        // Closes an open filter popup before paging, so it does not stay over rows that are being
        // replaced.
        if (btnDropDown != null && btnDropDown.isShown()) {
            btnDropDown.dismissPopup();
            btnDropDown = null;
        }

        // Paging and pull-to-refresh load without the progress bar. refresh=true resets the list
        // first, so the offset read from listCount starts again.
        loadDeals(false, refresh);
    }

    @Override
    public void onDestroy() {
        // 页面销毁时，若筛选框显示，强行消除
        super.onDestroy();
        // Dismisses a popup that is still showing so it does not outlive the activity.
        if (btnDropDown != null && btnDropDown.isShown()) {
            btnDropDown.dismissPopup();
            btnDropDown = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no dropdown tracked, touches pass through untouched.
        if (btnDropDown == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a down event while the popup is shown or already dismissed, the popup is closed
            // and the event is not dispatched. The tap that closes the popup therefore does not
            // also hit the list.
            if (btnDropDown.isShown() || btnDropDown.isDismissed()) {
                btnDropDown.dismissPopup();
                btnDropDown = null;
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tracing wraps the whole result handling, including the super call.
        ActivityTrace.traceBegin();
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request/result code pair leads to a refresh; any other result is left to
        // the base class.
        if (requestCode == 100 && resultCode == 1000) {
            refresh();
        }
        ActivityTrace.traceEnd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // adViewPager停止自动播放
        if (null != adPager) {
            // Stops carousel paging while the activity is not visible; onResume restarts it.
            adPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adViewPager开始自动播放
        if (null != adPager && null != advertises && advertises.size() > 1) {
            adPager.startAutoScroll();
        }

        // Closes a popup left open when the user navigated away.
        if (btnDropDown != null && btnDropDown.isShown()) {
            btnDropDown.dismissPopup();
            btnDropDown = null;
        }
        // The default true value makes resume a no-op. setRefreshOnResume(false) arms a one-shot
        // refresh.
        if (refreshOnResume) {
            return;
        }
        // 返回该界面时刷新角标和列表
        refreshOnResume = true;
        loadCornerInfo();
        loadData(true);
    }

    /**
     * 处理 Bluehint 信息
     *
     * @param bluehint
     */
    public void handleBluehint(Bluehint bluehint) {
        // A null result changes nothing, so any earlier hint stays as it was.
        if (bluehint == null) {
            return;
        }
        // 无需推荐时隐藏
        if (bluehint.getNeedSmartRecommend() == 0) {
            hideBluehint();
            return;
        }
        // showType 1 shows the hint in the header, 2 shows a banner image, and any other value
        // hides both.
        switch (bluehint.getShowType()) {
            case 1:
                // 在列表头部展示
                if (headerBlock != null) {
                    // headerBlock can be null here because this request is fired in loadHeaderInfo
                    // only after ensureHeaderBlock.
                    headerBlock.setMijiTab(bluehint);
                }
                break;
            case 2:
                // 展示banner
                String img = bluehint.getImgUrl();
                // With an empty image URL nothing changes, and the banner keeps its previous
                // visibility.
                if (!TextUtils.isEmpty(img)) {
                    ImageLoader5.getInstance().load(img).into(bluehintImage);

                    final String statKey;
                    // Picks the statistics key from the product type. For example, introUrl 2
                    // gives "vouchermanage_List", logged as show_GV now and click_GV on tap. Types
                    // other than 1, 2 and 10 get null and send no events.
                    switch (attributeConfig.introUrl) {
                        case 1:
                            statKey = "grouponmanage_List";
                            break;
                        case 2:
                            statKey = "vouchermanage_List";
                            break;
                        case 10:
                            statKey = "maidanmanage_List";
                            break;
                        default:
                            statKey = null;
                            break;
                    }

                    bluehintImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a key, the tap still opens the jump URL; only the event is
                            // skipped.
                            if (null != statKey)
                                //点击
                                MerchantStatistics.sendEventLog(null, statKey, null, "click_GV", null,
                                        v);
                            // An empty jump URL makes the banner tap do nothing beyond the
                            // optional statistics event.
                            if (!TextUtils.isEmpty(bluehint.getJumpUrl())) {
                                UriRouter.openUriDefault(DealListActivity.this,
                                        Uri.parse(bluehint.getJumpUrl()));
                            }
                        }
                    });
                    bluehintImage.setVisibility(View.VISIBLE);
                    if (null != statKey)
                        //曝光
                        MerchantStatistics.sendEventLog(null, statKey, null, "show_GV", null,
                                bluehintImage);
                }

                break;
            default:
                hideBluehint();
        }
    }

    private void hideBluehint() {
        // bluehintImage comes from initViews, so this assumes the views are already built.
        bluehintImage.setVisibility(View.GONE);
        if (headerBlock != null) {
            headerBlock.hideMijiTab();
        }

    }

    private void loadDeals(boolean showProgress, boolean refresh) {
        if (showProgress) {
            // Only switchTab passes showProgress=true, clearing the list and showing the spinner
            // for a fresh filter.
            resetList(true);
            progressBar.setVisibility(View.VISIBLE);
        }

        if (refresh) {
            resetList(false);
        }
        // Marked false before the request is built, so the flag covers the whole round trip.
        loadComplete = false;

        // A LinkedHashMap keeps the query parameters in insertion order. Example: with 20 rows
        // loaded on the ONLINE tab, the request asks for offset 20, limit 10, filter
        // ONLINE.value() and this activity's product type.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("offset", String.valueOf(listCount));
        params.put("limit", String.valueOf(10));
        params.put("filter", filter.value());
        params.put("productType", String.valueOf(attributeConfig.introUrl));

        MerchantRequest<List<FoodDealDetail>> request = new MerchantRequest<>(DealListActivity.this);
        request.setCall(ProjectManageApiProvider.getService().getDealDetail(params))
                .setSuccessListener(new SuccessCallback<List<FoodDealDetail>>() {
                    @Override
                    public void onSuccess(@NonNull List<FoodDealDetail> result) {
                        loadComplete = true;
                        progressBar.setVisibility(View.GONE);
                        onDataLoaded(result);
                    }
                })
                .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onError(Throwable e) {
                        loadComplete = true;
                        progressBar.setVisibility(View.GONE);
                        // Network or parse errors show the generic data-error text.
                        showLoadError(getString(R.string.deal_biz_data_error));
                    }

                    @Override
                    public void onFail(@Nullable ApiResponse.Error result) {
                        loadComplete = true;
                        progressBar.setVisibility(View.GONE);
                        // A server failure shows its own message, falling back to the generic text
                        // when no error body came back.
                        showLoadError(result == null
                                ? getString(R.string.deal_biz_data_error) : result.getMessage());
                    }
                }).execute();
    }

    /**
     * 读取是否需要提交保证金接口
     */
    private void loadHeaderInfo() {
        // 读取是否需要提交保证金信息
        MerchantRequest<NeedPromise> promiseRequest = new MerchantRequest<>(this);
        // If the promise check sends a master account to the promise page, handlePromise returns
        // without switching tab; otherwise the list load is triggered from here.
        promiseRequest.setCall(ProjectManageApiProvider.getService().needPromise())
                .setSuccessListener(new SuccessCallback<NeedPromise>() {
                    @Override
                    public void onSuccess(@NonNull NeedPromise result) {
                        handlePromise(result);
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // 获取完毕后切换 Tab，显示对应内容
                        switchTab(null);
                    }
                }).execute();

        // The remaining requests are fired at once and do not wait for the promise result or for
        // each other.
        loadAdvertise();

        // 读取待确认数量角标
        loadCornerInfo();

        // 智能弹层
        MerchantRequest<SmartDialogInfo> smartDialogInfoRequest = new MerchantRequest<>(this);
        // The smart dialog is requested per product type.
        smartDialogInfoRequest.setCall(ProjectManageApiProvider.getService().getSmartDialogInfo(attributeConfig.introUrl)).setSuccessListener(new SuccessCallback<SmartDialogInfo>() {
            @Override
            public void onSuccess(@NonNull SmartDialogInfo result) {
                showSmartDialog(result);
            }
        }).execute();

        // 加载 Bluehint 信息
        MerchantRequest<Bluehint> request = new MerchantRequest<>(this);
        // The result goes to handleBluehint, which may place a tab in headerBlock or show the
        // banner image.
        request.setCall(ProjectManageApiProvider.getService().getBluehint(attributeConfig.introUrl))
                .setSuccessListener(new SuccessCallback<Bluehint>() {
                    @Override
                    public void onSuccess(@NonNull Bluehint result) {
                        handleBluehint(result);
                    }
                })
                .execute();
    }

    /**
     * 展示智能弹层
     */
    private void showSmartDialog(final SmartDialogInfo smartDialogInfo){
        // The overlay is shown only when hasDialog passes UiUtils.isStatusOne and a jump URL
        // exists; otherwise nothing is added.
        if(smartDialogInfo==null || !UiUtils.isStatusOne(smartDialogInfo.getHasDialog()) ||
           TextUtils.isEmpty(smartDialogInfo.getJumpUrl())) return;

        // The overlay is added to the window content root at full size, so it covers the whole
        // screen.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final ViewGroup dialogView = (ViewGroup) LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.deal_projectmanager_guide), null);
        rootView.addView(dialogView, layoutParams);

        ImageView guideImageView = (ImageView) dialogView.findViewById(R.id.image_guide);
        // A plain background colour is shown until the guide image loads.
        ImageLoader5.getInstance().load(smartDialogInfo.getPhotoUrl()).loading(R.color.smartdialog_bg_default).into(guideImageView);

        guideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image hides the overlay and follows the jump URL. The overlay is
                // hidden, not removed, so it stays in the view tree.
                dialogView.setVisibility(View.GONE);
                UriRouter.openUriString(DealListActivity.this, smartDialogInfo.getJumpUrl());
            }
        });
        //防穿透
        dialogView.setClickable(true);
        // Tapping anywhere outside the image only hides the overlay.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.setVisibility(View.GONE);
            }
        });
        dialogView.setVisibility(View.VISIBLE);
    }

    private void handlePromise(NeedPromise promise) {
        // The token and master flag default to empty and false when the user service or its info
        // bundle is missing, so such accounts never reach the promise page.
        UserAccount accountService = AppEnvironment.getUserService();
        String token = "";
        boolean isMaster = false;
        if (accountService != null) {
            Bundle accounts = accountService.getUserInfo();
            if (accounts != null) {
                token = accounts.getString("token", "");
                isMaster = accounts.getBoolean("isMaster");
            }
        }

        if (isMaster) {
            // Only a master account whose promise is needed and not yet given is redirected. The
            // page is opened through a login URL built from the token.
            if (promise != null && !promise.isPromised() && promise.isNeedPromise()) {
                Uri promiseUri = Uri.parse(UiUtils.buildLoginUrl(token, "mtpmc", getString(R.string.deal_biz_promise_url)));
                UriRouter.openUriWithBundle(DealListActivity.this, promiseUri, null);
                return;
            }
        }

        // All other cases go straight to loading the list for the current filter.
        switchTab(null);
    }

    /**
     * 校验是否为新合作商户
     */
    private void loadCheckPartnerInfo() {
        // The spinner covers the partner check; handleCheckResult and showCheckError both hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        MerchantRequest<CheckPartnerInfo> checkRequest = new MerchantRequest<>(DealListActivity.this);
        checkRequest.setCall(ProjectManageApiProvider.getService().getNewCheck(attributeConfig.introUrl))
                .setSuccessListener(new SuccessCallback<CheckPartnerInfo>() {
                    @Override
                    public void onSuccess(@NonNull CheckPartnerInfo result) {
                        handleCheckResult(result);
                    }
                })
                .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onError(Throwable e) {
                        // An exception carries no server message, so null selects the generic
                        // error text.
                        showCheckError(null);
                    }
                    @Override
                    public void onFail(@Nullable ApiResponse.Error result) {
                        showCheckError(result);
                    }
                }).execute();
    }

    /**
     * 处理当前状态
     *
     * @param checkResult 校验结果
     */
    private void handleCheckResult(CheckPartnerInfo checkResult) {
        progressBar.setVisibility(View.GONE);
        // isNewPartner is judged by UiUtils.isStatusOne. A new partner is shown the introduction
        // instead of the list.
        if (UiUtils.isStatusOne(checkResult.getIsNewPartner())) {
            // A copy is used, so this activity's attributeConfig keeps its own description,
            // background and button text.
            AttributeConfig config = attributeConfig.copy();
            config.descriptionRes = DealTypeResources.getDescriptionRes(attributeConfig.introUrl);
            config.flagH = DealTypeResources.getBackgroundRes(attributeConfig.introUrl);
            config.flagF = R.string.deal_projectmanager_bottom_btn;
            startActivity(ProjectIntroduceActivity.createIntent(DealListActivity.this, config));
            // Finishing removes this list from the back stack, so going back from the introduction
            // does not return here.
            finish();
        } else {
            // Order matters: both tab blocks must exist before loadHeaderInfo, because its
            // corner-count and switchTab paths write to both.
            ensureHeaderBlock();
            initFloatingTabBlock();
            loadHeaderInfo();
            bottomButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示加载接口的错误异常
     *
     * @param result 展示内容
     */
    private void showCheckError(ApiResponse.Error result) {
        // Used for both error callbacks of the partner check; a null error gives the generic
        // message.
        progressBar.setVisibility(View.GONE);
        showLoadError(result == null
                ? getString(R.string.deal_biz_data_error) : result.getMessage());
    }

    /**
     * 获取广告
     */
    private void loadAdvertise() {
        // An ad closed by the user stays hidden for the rest of that day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The stored date is compared with today's date in the same format and locale that the
        // close button writes.
        if (today.equals(SharedPrefsProvider.getDefaultPrefs().getString("disable_deal_ad_date", ""))) {
            return;
        }
        MerchantRequest<List<Advertise>> request = new MerchantRequest<>(DealListActivity.this);
        request.setCall(ProjectManageApiProvider.getService().getAdvertiseInfo())
                .setSuccessListener(new SuccessCallback<List<Advertise>>() {
                    @Override
                    public void onSuccess(@NonNull List<Advertise> result) {
                        // Stored before the empty check, so onResume sees an empty list and does
                        // not restart scrolling.
                        advertises = result;
                        if (ListUtils.isEmpty(result)) {
                            // adView may still be null here when no advert was shown before.
                            removeHeader(adView);
                            return;
                        }

                        // 广告关闭按钮
                        adView = getLayoutInflater().inflate(com.meituan.android.paladin.a.d(R.layout.deal_ads_layout), null);
                        View adCloseView = adView.findViewById(R.id.cancle_dispaly_ad);
                        adCloseView.setVisibility(View.VISIBLE);
                        adCloseView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeHeader(adView);
                                // Writes today's date in the same yyyy-MM-dd, Locale.US form that
                                // the check above reads, so adverts stay off for the rest of the
                                // day.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                String dateStr = df.format(new Date());
                                SharedPrefsProvider.getDefaultPrefs().edit()
                                        .putString("disable_deal_ad_date", dateStr).apply();

                                MerchantStatistics.sendEventLog("deal_ad_close", "deal_ad_close", null,
                                        "deal_ad_close", null, v);
                            }
                        });

                        adPager = (AutoScrollViewPager) adView.findViewById(R.id.ads_vp);
                        ImageView[] dots;
                        LinearLayout vGroup = (LinearLayout) adView.findViewById(R.id.dots_container);

                        AdvertiseAdapter adapter = new AdvertiseAdapter(advertises, DealListActivity.this);

                        // Dots and looping are set up only for two or more adverts. Example: three
                        // adverts give three 25×25 dots with 5 px padding, the first orange and
                        // the rest white.
                        if (advertises.size() > 1) {
                            dots = new ImageView[advertises.size()];
                            for (int i = 0; i < advertises.size(); i++) {
                                ImageView iv = new ImageView(DealListActivity.this);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(25, 25);
                                iv.setLayoutParams(params);
                                iv.setPadding(5, 5, 5, 5);
                                dots[i] = iv;
                                if (i == 0) {
                                    dots[i].setImageResource(com.meituan.android.paladin.a.d(R.drawable.pager_dot_orange));
                                } else {
                                    dots[i].setImageResource(com.meituan.android.paladin.a.d(R.drawable.pager_dot_white));
                                }
                                // 添加到布局里面显示
                                vGroup.addView(dots[i]);
                            }
                            // 圆点指示器
                            adPager.startAutoScroll();
                            // PageDotsListener receives the dot array to follow page changes.
                            adPager.addOnPageChangeListener(new PageDotsListener(dots));
                            adapter.setLoop(true);
                        } else {
                            // A single advert gets no dots and no looping.
                            adapter.setLoop(false);
                        }

                        adPager.setAdapter(adapter);
                        // 3s滑动一次
                        adPager.setInterval(3000);

                        // The advert view is then inserted as a list header.
                        toggleHeader(adView, true);
                        MerchantStatistics.sendEventLog("deal_ad_show", "deal_ad_show", null,
                                "deal_ad_show", null, adView);
                    }
                })
        .setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                removeHeader(adView);
            }
        }).execute();
    }

    private void ensureHeaderBlock() {
        // Returns early on repeat calls, so reloadData can run the partner check again without
        // adding a second header.
        if (null != headerBlock) return;
        headerBlock = new DealHeaderBlock(this);
        toggleHeader(headerBlock, false);
        headerBlock.bindConfig(true, this, this.attributeConfig);
        // The header's own tab row is kept so that corner counts and tab switches can reach it
        // together with the floating copy.
        headerTabBlock = (DealTabBlock) headerBlock.findViewById(R.id.select_tab);
    }

    private void initFloatingTabBlock() {
        // Built once; later reloads reuse the same floating bar and scroll listener.
        if (floatingTabBlock != null) return;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
        floatingTabBlock = new DealTabBlock(this);
        // Pinned to the top of the list container above the rows, and hidden until the list
        // scrolls.
        listContentView.addView(floatingTabBlock, layoutParams);
        floatingTabBlock.setVisibility(View.GONE);

        // The scroll listener reports when the header tabs leave the screen. It is given the value
        // from ScreenUtils.getViewHeight for this bar.
        scrollListener.setVisibilityListener(new ScrollVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisibility) {
                shouldScrollTop = isVisibility;
                if (isVisibility) {
                    floatingTabBlock.setVisibility(View.VISIBLE);
                } else {
                    floatingTabBlock.setVisibility(View.GONE);
                }
            }
        },ScreenUtils.getViewHeight(floatingTabBlock));
    }

    /**
     * 展示角标的样式
     */
    private void loadCornerInfo() {
        MerchantRequest<CornerInfo> request = new MerchantRequest<>(this);
        request.setCall(createCornerInfoCall())
                .setSuccessListener(new SuccessCallback<CornerInfo>() {
                    @Override
                    public void onSuccess(@NonNull CornerInfo result) {
                        // A negative count leaves both badges unchanged.
                        if (result.getWaitConfirm() < 0) {
                            return;
                        }
                        String cornerStr = null;
                        // 0 clears the badge, 1 to 99 show the number and more than 99 show the
                        // capped text. For example, 150 displays deal_corner_99_plus.
                        if (result.getWaitConfirm() == 0) {
                            cornerStr = null;
                        } else if (result.getWaitConfirm() > 99) {
                            cornerStr = getString(R.string.deal_corner_99_plus);
                        } else {
                            cornerStr = String.valueOf(result.getWaitConfirm());
                        }
                        // Both tab blocks get the same text so the header and the floating bar
                        // match.
                        headerTabBlock.setCornerInfo(cornerStr);
                        floatingTabBlock.setCornerInfo(cornerStr);
                    }
                })
                .setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                headerTabBlock.setCornerInfo(null);
                floatingTabBlock.setCornerInfo(null);
            }
        }).execute();
    }

    /**
     * A null view reloads the current filter. A tab view carries its filter code in its tag.
     */
    public void switchTab(View view) {
        if (null != view) {
            Filter filter = Filter.valueOfCode((String) view.getTag());
            // Tapping the tab already selected does nothing, so no reload happens.
            if (filter == this.filter) {
                return;
            }
            this.filter = filter;
        }

        // Both tab blocks are switched so the header and the floating bar always show the same
        // selection.
        headerTabBlock.switchTab(getApplicationContext(), filter,
                getPackageName());
        floatingTabBlock.switchTab(getApplicationContext(), filter,
                getPackageName());

        // The list is cleared and reloaded from offset 0 with the spinner.
        loadDeals(true, false);
        if (shouldScrollTop) {
            scrollToPosition(0);
        }
    }

    @Override
    public void onItemClick(View itemView, FoodDealDetail item) {
        // Items of type 10 ignore taps entirely, with no detail page and no statistics event.
        if (item.getDealType() == 10) {
            return;
        }
        if (!item.isCanShowDetail()) {
            // Items that cannot show details get an explanatory dialog instead of navigation.
            DealOperations.postMessageDialog(this, getString(R.string.deal_check_fail), getString(R.string.deal_check_fail_hint));
        } else {
            if (item.getDealType()!=10) {
                Bundle bundle = new Bundle();
                // The dianping URL is passed only when the item allows redirecting; otherwise an
                // empty string is put in the bundle.
                String dianpingUrl = item.isCanRedirect() ? item.getDianpingUrl() : "";
                bundle.putString("dianping_deal_url", dianpingUrl);
                bundle.putString("title", getString(R.string.deal_biz_more_viewdeals_detail));
                bundle.putString("url", Uri.parse("https://www.shop.example/deal/" + item.getStringDealId() + ".html").toString());
                // The web page is opened through a VIEW intent on the in-app webview URI, with the
                // page URL and title in the extras.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtras(bundle);
                intent.setData(Uri.parse("merchant://merchant.example/webview"));
                startActivity(intent);
            }
        }

        // Logged for every tap that got this far, including the dialog case.
        MerchantStatistics.sendEventLog("project_details", "project_details", null,
                "project_details", null, itemView);
    }

    /**
     * 撤销下架申请接口
     *
     * @param item
     */
    public void cancelOffline(final FoodDealDetail item) {
        // The deal and product ids and the deal type identify the item to restore.
        MerchantRequest<String> request = new MerchantRequest<String>();
        request.setCall(ProjectManageApiProvider.getService().postCancelOffline(
                item.getStringDealId(),
                item.getStringProductId(),
                item.getDealType()
        )).setSuccessListener(new SuccessCallback<String>() {
            @Override
            public void onSuccess(@NonNull String result) {
                ToastUtils.show(DealListActivity.this, R.string.deal_apply_offline_offline_cancel_success);
                // Success refreshes from the top so the item shows its new state.
                refresh();
            }
        }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                ToastUtils.show(DealListActivity.this, R.string.deal_apply_offline_submit_failed);
            }
        }).execute();
    }

    /**
     * 重新上架接口
     *
     * @param item
     */
    public void resell(final FoodDealDetail item) {
        // Same request shape as cancelOffline, using the re-sell endpoint.
        MerchantRequest<String> request = new MerchantRequest<String>();
        request.setCall(ProjectManageApiProvider.getService().postReSell(
                item.getStringDealId(),
                item.getStringProductId(),
                item.getDealType()
        )).setSuccessListener(new SuccessCallback<String>() {
            @Override
            public void onSuccess(@NonNull String result) {
                ToastUtils.show(DealListActivity.this, R.string.deal_apply_offline_resell_success);
                // Success refreshes from the top to show the item back on sale.
                refresh();
            }
        }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                ToastUtils.show(DealListActivity.this, R.string.deal_apply_offline_submit_failed);
            }
        }).execute();
    }


    /**
     * Passing false makes the next onResume reload the corner count and the first page once.
     */
    public void setRefreshOnResume(boolean refreshOnResume) {
        this.refreshOnResume = refreshOnResume;
    }

    private void initFilterFromUri() {
        // A URI whose path lacks "/projectmanager" finishes the activity and leaves the filter at
        // ALL.
        if (!getUri().getPath().contains("/projectmanager")) {
            finish();
            return;
        }

        int navIndex = 0;
        String tab = getUri().getQueryParameter("tab");
        // Only a single digit from 0 to 3 is accepted. For example, "2" gives ONLINE, while "5" or
        // "12" keep index 0 and so ALL.
        if (tab != null && tab.matches("[0-3]")) {
            navIndex = Integer.parseInt(tab);
        }

        String filterName = Filter.ALL.name();
        switch (navIndex) {
            case 0:
                filterName = Filter.ALL.name();
                break;
            case 1:
                filterName = Filter.TBD.name();
                break;
            case 2:
                filterName = Filter.ONLINE.name();
                break;
            case 3:
                filterName = Filter.OFFLINE.name();
                break;
        }
        // The enum is looked up again by name, so the field ends up as one of the four constants.
        filter = Filter.valueOf(filterName);
    }

    public void refresh() {
        // Scrolls to the top before reloading, so the refreshed first page is in view.
        scrollToPosition(0);
        loadData(true);
    }

    public void scrollToPosition(int position) {
        // recyclerView comes from the base class and may be null before its views exist; the call
        // is skipped then.
        if (null != recyclerView) {
            recyclerView.scrollToPosition(position);
        }
    }
}
