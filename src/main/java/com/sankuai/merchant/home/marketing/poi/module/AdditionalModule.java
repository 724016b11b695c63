/*
 * Shows a vertical list of extra entry cards for a store; the list is loaded per store and stays
 * hidden until data arrives. refresh stores the poiId, stops exposure tracking on the current
 * cards, and then requests getAdditionalModule through MerchantRequest. On success, bindModel
 * makes the list visible and replaces the adapter's items, and the complete callback sets the list
 * to GONE. Each bound card registers with PoiMarketingHelper for exposure tracking. A tap either
 * shows the response-level dialog or opens the card's URL, and then logs a click with the same
 * poiId and card id.
 */
package com.sankuai.merchant.home.marketing.poi.module;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.marketing.poi.api.PoiApi;
import com.sankuai.merchant.home.marketing.poi.model.AdditionalModuleModel;
import com.sankuai.merchant.home.marketing.poi.util.AlbumNavigator;
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.BackgroundBuilder;
import com.sankuai.merchant.platform.utils.DensityUtils2;

import java.util.HashMap;

public class AdditionalModule extends RecyclerView implements AlbumModuleCallback, ItemClickListener {
    /**
     * Set at the start of refresh and read by both exposure tracking and click tracking, so events
     * carry the store id of the latest request.
     */
    private int poiId;
    private BaseListAdapter<AdditionalModuleModel.Modules> adapter;
    /**
     * The last successful response. It is assigned in bindModel before any items exist, so
     * onModuleClick can read it without a null check.
     */
    private AdditionalModuleModel model;

    public AdditionalModule(Context context) {
        this(context, null);
    }

    public AdditionalModule(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the list is configured the same way whether it is built
     * from code or from XML.
     */
    public AdditionalModule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes null as the initial data, so items come only from bindModel.
        adapter = new BaseListAdapter<AdditionalModuleModel.Modules>(R.layout.home_marketing_poi_additional_item, null) {
            @Override
            public void bindItem(com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder holder,
                                 final AdditionalModuleModel.Modules modules, int position) {
                super.bindItem(holder, modules, position);
                // Rebuilds the white rounded background and its 10dp shadow on every bind, because
                // recycled item views are reused across rows.
                new BackgroundBuilder(holder.itemView)
                        .backgroundColor(ContextCompat.getColor(AdditionalModule.this.getContext(), R.color.color_FFFFFF))
                        .cornerRadius(DensityUtils2.dp2px(AdditionalModule.this.getContext(), 10.0F))
                        .shadowColor(ContextCompat.getColor(AdditionalModule.this.getContext(), R.color.color_1A000000))
                        .shadowRadius(DensityUtils2.dp2px(AdditionalModule.this.getContext(), 10.0F))
                        .apply();


                holder.setText(R.id.tv_additional_text, modules.getTitle());
                MTBadgeView badge = (MTBadgeView) holder.getView(R.id.tv_item_tip);
                // TextUtils.isEmpty treats null and "" alike, so a missing tip hides the badge;
                // otherwise, the badge is shown with 12sp text and a radius of 5.
                if (TextUtils.isEmpty(modules.getTip())) {
                    badge.setVisibility(GONE);
                } else {
                    badge.setVisibility(VISIBLE);
                    badge.badgeColor(ContextCompat.getColor(AdditionalModule.this.getContext(), R.color.color_FF6633))
                            .textSize(AdditionalModule.this.getContext().getResources().getDimensionPixelSize(R.dimen.sp_12))
                            .radius(5.0F)
                            .text(modules.getTip());
                }
                // Registers the card with the helper on every bind. The listener captures this
                // row's modules object and tracks only when hasFocus is true.
                PoiMarketingHelper.getInstance().addExposureView(holder.itemView, new PoiMarketingHelper.ExposureListener() {
                    @Override
                    public void onExposure(View view, boolean hasFocus) {
                        if (hasFocus) {
                            // Click events in onModuleClick use the same parameter shape: the base
                            // parameters built from poiId, plus type set to the card id.
                            HashMap<String, Object> map = PoiMarketingHelper.buildTrackParams(poiId);
                            map.put("type", modules.getId());
                            AnalyticsTracker.trackView("merchant", AdditionalModule.this.getContext(), "b_q0hd3wa1", map,
                                    "c_5krh98i7", view);
                        }
                    }
                });
            }
        };
        // Adds space only above the first card, as a top offset of 10dp converted to pixels; every
        // other card gets no extra offset from this decoration.
        addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int padding = DensityUtils2.dp2px(getContext(), 10.0F);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = padding;
                }
            }
        });
        // Turns off the list's own nested scrolling so that an enclosing scroll container moves
        // the page.
        setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        setAdapter(adapter);
        // The list stays hidden until bindModel receives data.
        setVisibility(GONE);
    }

    @Override
    public void onItemClick(View view, Object item) {
        // The cast holds because the adapter only ever contains Modules items.
        onModuleClick(view, (AdditionalModuleModel.Modules) item);
    }

    @Override
    public void refresh(final int poiId, final String poiName) {
        this.poiId = poiId;
        // Unregisters exposure on the currently bound cards before the new data arrives, so old
        // rows stop reporting under the previous store.
        releaseChildViews();
        new MerchantRequest<>(getContext())
                .request(PoiApi.getService().getAdditionalModule(poiId))
                .success(new SuccessListener<AdditionalModuleModel>() {
                    @Override
                    public void onSuccess(@NonNull AdditionalModuleModel model) {
                        bindModel(model);
                    }
                })
                .complete(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        // Runs when the request finishes and sets the list to GONE; only bindModel
                        // sets it to VISIBLE.
                        setVisibility(GONE);
                    }
                })
                .start();
    }

    // 取消已有条目的曝光监听
    private void releaseChildViews() {
        // Walks the indices from 0 up to the child count and looks up the holder at each adapter
        // position; a position with no attached holder returns null and is skipped.
        for (int i = 0; i < getChildCount(); i++) {
            RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView != null) {
                PoiMarketingHelper.getInstance().removeExposureView(holder.itemView);
            }
        }
    }

    private void bindModel(AdditionalModuleModel model) {
        // The model is stored before the adapter is filled, so every click sees the response that
        // its card came from.
        setVisibility(VISIBLE);
        this.model = model;
        // Calling clear and then addAll replaces the previous items instead of appending to them.
        this.adapter.clear();
        this.adapter.addAll(model.getModules());
    }

    public void onModuleClick(View view, AdditionalModuleModel.Modules modules) {
        // A response-level dialog, when flagged and present, takes priority over every card's URL;
        // a true flag with a null dialog falls back to opening the URL.
        if (model.isHasDialog() && model.getDialog() != null) {
            AlbumNavigator.showDialog(getContext(), model.getDialog());
        } else {
            AlbumNavigator.openUrl(getContext(), modules.getUrl());
        }
        // The click is tracked whichever branch ran.
        HashMap<String, Object> map = PoiMarketingHelper.buildTrackParams(poiId);
        map.put("type", modules.getId());
        AnalyticsTracker.trackClick("merchant", getContext(), "b_prz6hr7x", map, "c_5krh98i7", view);
    }

    public String getName() {
        return "additional";
    }

    /**
     * Static accessors that expose poiId and bindModel from outside an instance.
     */
    public static int getPoiId(AdditionalModule obj) {
        return obj.poiId;
    }

    public static void applyModel(AdditionalModule obj, AdditionalModuleModel model) {
        obj.bindModel(model);
    }
}
