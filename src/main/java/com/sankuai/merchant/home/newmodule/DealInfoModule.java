/*
 * Shows one deal summary on the home screen, fetched from the network and bound into an inflated
 * layout. reload and onRefresh both call loadDealInfo. Its request passes a result to bindDealInfo
 * and sends errors to showEmptyState; bindDealInfo also sends a null result there. bindDealInfo
 * fills the views, shows or hides the item, operate and extra sections depending on which fields
 * are non-empty, and sets click listeners that capture that model. The handlers open a URL only
 * when it is non-empty. The view fields are assigned once in initView, which the constructor
 * calls, so every later method relies on it having run.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.DealInfoModel;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.home.util.ModuleStats;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class DealInfoModule extends NewBaseModuleView {

    private ImageView dealImage;
    private TextView titleView;
    private TextView nameView;
    private TextView timeView;
    private TextView newPriceView;
    private TextView originPriceView;
    private TextView lastPvLabelView;
    private TextView lastPvValueView;
    private TextView lastSaleLabelView;
    private TextView lastSaleValueView;
    private View operateView;
    private TextView tipsView;
    private TextView operateButtonView;
    private TextView extraInfoView;
    private TextView viewAllButton;
    private Group itemGroup;
    private Group extraGroup;
    private Group placeholderGroup;
    private View extraView;

    public DealInfoModule(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onRelease() {

    }

    /**
     * reload and onRefresh ignore their int argument and start a fresh request each time.
     */
    @Override
    public void reload(int i) {
        loadDealInfo();
    }

    @Override
    public void onRefresh(int i) {
        loadDealInfo();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout and returns this view itself, so the
        // lookups below search this module's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.home_deailinfo_module, this);

        titleView = view.findViewById(R.id.home_deal_tv_title);
        viewAllButton = view.findViewById(R.id.home_deal_tv_all);
        itemGroup = view.findViewById(R.id.home_deal_group_item);
        dealImage = view.findViewById(R.id.home_deal_img);
        nameView = view.findViewById(R.id.home_deal_tv_name);
        timeView = view.findViewById(R.id.home_deal_tv_time);
        newPriceView = view.findViewById(R.id.home_deal_tv_price_new);
        originPriceView = view.findViewById(R.id.home_deal_tv_price_origin);
        lastPvLabelView = view.findViewById(R.id.home_deal_tv_last_pv);
        lastPvValueView = view.findViewById(R.id.home_deal_tv_last_pv_val);
        lastSaleLabelView = view.findViewById(R.id.home_deal_tv_last_sale);
        lastSaleValueView = view.findViewById(R.id.home_deal_tv_last_sale_val);
        operateView = view.findViewById(R.id.home_deal_operate);
        tipsView = view.findViewById(R.id.home_deal_tips);
        operateButtonView = view.findViewById(R.id.home_deal_tv_operate);
        placeholderGroup = view.findViewById(R.id.home_deal_group_placeholder);

        extraInfoView = view.findViewById(R.id.home_deal_extra_info);
        extraGroup = view.findViewById(R.id.home_deal_group_extra);
        extraView = view.findViewById(R.id.home_deal_extra);
    }

    private void loadDealInfo() {
        // The id is read again on every call, so each reload or refresh requests whatever id
        // getCurrentId returns at that moment.
        new MerchantRequest<DealInfoModel>(getActivity())
                .request(HomeApi.getInstance().getDealInfo(ColorUtils.getCurrentId()))
                .onSuccess((this::bindDealInfo))
                .onError((() -> showEmptyState()))
                .start();
    }

    /**
     * Reached only from the success callback; a null body is handled the same way as a request
     * error.
     */
    private void bindDealInfo(DealInfoModel model) {
        if (model == null) {
            showEmptyState();
            return;
        }
        ModuleStats.getInstance().reportSuccess(90012);
        AnalyticsTracker.trackView("", "");
        showModule();
        onLoadSuccess();
        // Listeners are replaced on every bind, so clicks always act on the most recently bound
        // model.
        setOnClickListener((v) -> onDealClick(model, v));
        viewAllButton.setOnClickListener((v) -> onViewAllClick(model, v));
        Typeface typeface = HomeUtils.getNumberTypeface(getContext());

        // The placeholder is hidden as soon as real data is bound.
        placeholderGroup.setVisibility(View.GONE);

        // 设置标题
        titleView.setText(model.name);

        // Both the image URL and the title are required. For example, a non-empty title with an
        // empty image URL still hides the whole item group and skips the image, price, stats and
        // operate bindings below.
        if (TextUtils.isEmpty(model.dealImgUrl) || TextUtils.isEmpty(model.title)) {
            itemGroup.setVisibility(View.GONE);
        } else {
            itemGroup.setVisibility(View.VISIBLE);
            // 设置图片
            ImageLoader2.getInstance().load(model.dealImgUrl)
                    .roundCorner(DensityUtils.dp2px(getContext(), 2.0F))
                    .placeholder(R.drawable.home_big_picture_default_bg)
                    .error(R.drawable.home_big_picture_default_bg).into(dealImage);
            // 设置名称
            nameView.setText(model.title);
            // Setting fake bold on the paint is repeated on each bind, which does no harm because
            // it only sets the same flag again.
            nameView.getPaint().setFakeBoldText(true);
            // 设置日期
            timeView.setText(model.timeContent);
            // 现价
            newPriceView.setText(model.price);
            // The number typeface is applied to each numeric field: prices, view count, order
            // count and the extra info.
            newPriceView.setTypeface(typeface);
            // 原价
            originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceView.setText(model.originPrice);
            originPriceView.setTypeface(typeface);
            // 半年浏览量标识
            lastPvLabelView.setText(model.lasthalfYearPvContent);
            // 半年浏览量
            lastPvValueView.setText(model.lasthalfYearPv);
            lastPvValueView.setTypeface(typeface);
            // 半年购买
            lastSaleLabelView.setText(model.lasthalfYearOrderCntContent);
            // 半年购买
            lastSaleValueView.setText(model.lasthalfYearOrderCnt);
            lastSaleValueView.setTypeface(typeface);

            // The operate row needs both tips and button text. When it is hidden, its listener is
            // also cleared, so a row shown by an earlier bind keeps no stale model.
            if (TextUtils.isEmpty(model.operateTips) || TextUtils.isEmpty(model.operateButton)) {
                operateView.setOnClickListener(null);
                operateView.setVisibility(View.GONE);
            } else {
                // resultMap nests params under a single key. The same map object is captured by
                // the click listener, so the view event here and the later click event report
                // identical data.
                Map resultMap = new HashMap<>();
                Map params = new HashMap<>();
                params.put("", model.operateButton);
                resultMap.put("", params);
                AnalyticsTracker.trackView("", resultMap, "");
                operateView.setVisibility(View.VISIBLE);
                tipsView.setText(model.operateTips);
                operateButtonView.setText(model.operateButton);
                operateView.setOnClickListener((v) -> onOperateClick(model, resultMap, v));
            }
        }

        // The extra row does not depend on the item group: it is shown whenever upGradeContent is
        // non-empty, even if the item group is hidden.
        if (TextUtils.isEmpty(model.upGradeContent)) {
            extraGroup.setVisibility(View.GONE);
        } else {
            AnalyticsTracker.trackView("", "");
            extraGroup.setVisibility(View.VISIBLE);
            extraInfoView.setText(model.upGradeContent);
            extraInfoView.setTypeface(typeface);
            extraView.setOnClickListener((v) -> onExtraClick(model, v));
        }
    }

    /**
     * Click on the whole module: opens indexUrl when present, and logs the click even when no URL
     * was opened.
     */
    private void onDealClick(DealInfoModel model, View view) {
        if (!TextUtils.isEmpty(model.indexUrl)) {
            IntentLauncher.launch(getContext(), Uri.parse(model.indexUrl));
        }
        AnalyticsTracker.trackClick("", "");
    }

    /**
     * Opens the same target as the module click but records no click event.
     */
    private void onViewAllClick(DealInfoModel model, View view) {
        if (!TextUtils.isEmpty(model.indexUrl)) {
            IntentLauncher.launch(getContext(), Uri.parse(model.indexUrl));
        }
    }

    /**
     * Logs the click using the resultMap built when the operate row was shown.
     */
    private void onOperateClick(DealInfoModel model, Map resultMap, View view) {
        if (!TextUtils.isEmpty(model.operateJumperUrl)) {
            IntentLauncher.launch(getContext(), Uri.parse(model.operateJumperUrl));
        }
        AnalyticsTracker.trackClick("", resultMap, "");
    }

    /**
     * Unlike the other handlers, this one logs the click before launching.
     */
    private void onExtraClick(DealInfoModel model, View view) {
        AnalyticsTracker.trackClick("", "");
        if (!TextUtils.isEmpty(model.rosUrl)) {
            IntentLauncher.launch(getContext(), Uri.parse(model.rosUrl));
        }
    }

    /**
     * Shared by request errors and null bodies: it notifies the base class, then records a failure
     * under the same id that bindDealInfo uses for success.
     */
    private void showEmptyState() {
        onLoadFailed();
        ModuleStats.getInstance().reportFailure(90012);
    }
}
