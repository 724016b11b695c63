/*
 * Home-screen card that loads promotion-center data and fills in a title, a description, the first
 * activity tile and a recommendation notice. onShow and onRefresh both call loadData, which stores
 * the current user id and sends the request. A successful result goes to bindData, and a failure
 * goes to onLoadError, which hides the card. bindData reports success and an exposure event, then
 * shows or hides each section depending on which fields are present. It also sets click listeners
 * that launch the matching jump URL and log a click carrying the stored userId.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.mss.utils.CollectionUtils;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.PromoteCenterModel;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.home.util.ModuleStats;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoteCenterModule extends NewBaseModuleView {

    private TextView titleView;
    private TextView infoView;
    private TextView goMoreView;
    private ConstraintLayout toolContainer;
    private TextView toolTitleView;
    private ImageView toolIconView;
    private TextView toolValueView;
    private TextView toolDescribeView;
    private ConstraintLayout noticeContainer;
    private TextView noticeContentView;
    private MerchantButton goSetButton;

    /**
     * Set at the start of every loadData, before the request is sent, so the exposure and click
     * events that follow report the user who was current when the data was loaded.
     */
    private String userId;

    public PromoteCenterModule(@NonNull Context context) {
        this(context, null);
    }

    public PromoteCenterModule(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children directly to the module,
        // which lets bindViews find them on this view.
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_module_promote_center, this);
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        infoView = findViewById(R.id.tv_info);
        toolTitleView = findViewById(R.id.tv_tool_title);
        toolIconView = findViewById(R.id.iv_tool_icon);
        toolDescribeView = findViewById(R.id.tv_tool_describe);
        noticeContentView = findViewById(R.id.tv_notification_content);
        goSetButton = findViewById(R.id.tv_go_set);
        goMoreView = findViewById(R.id.tv_go_more);
        toolValueView = findViewById(R.id.tv_tool_value);
        toolContainer = findViewById(R.id.home_promote_tool_container);
        noticeContainer = findViewById(R.id.home_promote_notice_container);
    }

    @Override
    public void onShow(int position) {
        loadData();
    }

    private void loadData() {
        // Each call sends a new request, so showing and then refreshing can bind twice; whichever
        // response arrives last decides what the views display.
        userId = HomeUtils.getUserId();
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(getContext())
                .withRequest(HomeApi.getInstance().getPromoteCenterData())
                .onSuccess((SuccessListener<PromoteCenterModel>) result -> PromoteCenterModule.this.bindData(result)))
                .onError((RequestCompleteListener) () -> PromoteCenterModule.this.onLoadError()))
                .execute();
    }

    private void bindData(PromoteCenterModel result) {
        // A null body is handled like a network error: the card is hidden and a failure is
        // reported instead of a success.
        if (result == null) {
            onLoadError();
            return;
        }
        // 埋点
        ModuleStats.getInstance().reportSuccess(90013);
        trackEvent(true, "");

        showModule();
        titleView.setText(result.getTitle());
        setFakeBoldText(titleView);

        infoView.setText(result.getDesc());
        // When the top-level URL exists, both the more link and a tap anywhere on the card open
        // it.
        if (!TextUtils.isEmpty(result.getJumpUrl())) {
            goMoreView.setOnClickListener(v -> PromoteCenterModule.this.openMoreJump(result, v));
            setOnClickListener(v -> PromoteCenterModule.this.openJump(result, v));
        } else {
            goMoreView.setOnClickListener(null);
        }

        List<PromoteCenterModel.THomePageActivity> activityList = result.getActivityList();
        // Only the first activity is displayed. A null first entry hides the tile even if later
        // entries are not null.
        if (CollectionUtils.isEmpty(activityList) || activityList.get(0) == null) {
            // 数据为空隐藏布局
            toolContainer.setVisibility(View.GONE);
        } else {
            // 展示
            toolContainer.setVisibility(View.VISIBLE);
            PromoteCenterModel.THomePageActivity thomePageActivity =
                    activityList.get(0);
            toolTitleView.setText(thomePageActivity.getTitle());
            setFakeBoldText(toolTitleView);
            if (!TextUtils.isEmpty(thomePageActivity.getTag())) {
                toolIconView.setVisibility(View.VISIBLE);
                // The tag value is loaded as an image URL into the icon. The icon is hidden when
                // the tag is empty, so no blank space is left for it.
                ImageLoader2.getInstance().load(thomePageActivity.getTag()).into(toolIconView);
            } else {
                toolIconView.setVisibility(View.GONE);
            }

            // Only the first name/value pair is used: its key becomes the description and its
            // value the highlighted figure.
            if (!CollectionUtils.isEmpty(thomePageActivity.getData())
                    && thomePageActivity.getData().get(0) != null) {
                PromoteCenterModel.THomePageActivity.TNameValue dataBean =
                        thomePageActivity.getData().get(0);
                toolDescribeView.setText(dataBean.getKey());
                toolValueView.setText(dataBean.getValue());
            }

            Typeface typeface = HomeUtils
                    .getTypeface(getContext());
            // The custom typeface is applied only when HomeUtils returns one; otherwise the
            // layout's default font stays.
            if (typeface != null) {
                toolValueView.setTypeface(typeface);
            }

            // The listener is cleared when there is no URL, so a later bind does not keep a
            // handler from an earlier result.
            if (!TextUtils.isEmpty(thomePageActivity.getJumpUrl())) {
                toolContainer.setOnClickListener(v -> PromoteCenterModule.this.openActivityJump(thomePageActivity, v));
            } else {
                toolContainer.setOnClickListener(null);
            }
        }


        PromoteCenterModel.TRecommend recommend = result.getRecommend();
        if (recommend != null) {
            noticeContainer.setVisibility(View.VISIBLE);
            trackEvent(true, "");

            if (!TextUtils.isEmpty(recommend.getBtnName())) {
                goSetButton.setVisibility(View.VISIBLE);
                goSetButton.setText(recommend.getBtnName());
                goSetButton.getPaint().setFakeBoldText(true);
            } else {
                // INVISIBLE rather than GONE keeps the button's space reserved when there is no
                // label.
                goSetButton.setVisibility(View.INVISIBLE);
            }

            noticeContentView.setText(recommend.getContent());

            // If the button label is present but the URL is empty, the button stays visible but
            // does nothing when tapped.
            if(!TextUtils.isEmpty(recommend.getJumpUrl())){
                goSetButton.setOnClickListener(v -> PromoteCenterModule.this.openRecommendJump(recommend, v));
            }else{
                goSetButton.setOnClickListener(null);
            }
        } else {
            noticeContainer.setVisibility(View.GONE);
        }

        // Reached only on the success path, after every section has been shown or hidden.
        onDataBound();
    }

    /**
     * Behaves the same as openJump: it launches the top-level URL, then logs a click.
     */
    private void openMoreJump(PromoteCenterModel result, View v) {
        IntentLauncher.launch(getContext(),
                Uri.parse(result.getJumpUrl()));
        trackEvent(false, "");
    }

    private void openJump(PromoteCenterModel result, View v) {
        IntentLauncher.launch(getContext(),
                Uri.parse(result.getJumpUrl()));
        trackEvent(false, "");
    }

    private void openActivityJump(PromoteCenterModel.THomePageActivity thomePageActivity, View v) {
        IntentLauncher.launch(getContext(),
                Uri.parse(thomePageActivity.getJumpUrl()));
        trackEvent(false, "");
    }

    private void openRecommendJump(PromoteCenterModel.TRecommend recommend, View v) {
        IntentLauncher.launch(getContext(),
                Uri.parse(recommend.getJumpUrl()));
        trackEvent(false, "");
    }

    /**
     * Used both for request errors and for a null body, so the card is hidden either way and the
     * failure is counted.
     */
    private void onLoadError() {
        hideModule();
        ModuleStats.getInstance().reportFailure(90013);
    }

    private void setFakeBoldText(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onRefresh(int type) {
        loadData();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void onRelease() {

    }

    /**
     * 上报曝光或点击埋点
     */
    private void trackEvent(boolean isView, String view) {
        // The only parameter is userId, which is null if no load has run yet. isView decides
        // whether the event goes to trackView or trackClick, and every caller passes an empty
        // string for view.
        Map<String, Object> params = new HashMap();
        params.put("userId", userId);
        if (isView) {
            AnalyticsTracker.trackView(view, params, "");
        } else {
            AnalyticsTracker.trackClick(view, params, "");
        }
    }
}
