/*
 * Shows a merchant marketing card that fetches membership-style info for a store and renders one
 * of two layouts: a guide layout when the feature is not opened and a list layout when it is.
 * refresh stores the store id and requests data, and bindInfo keeps the result in vipInfo and
 * picks a layout. The layout choice goes through a state number kept by AlbumNavigator, where 1
 * means guide views are inflated and 2 means list views are, so switching layouts removes the old
 * views first. Clicks route through jump, which may show a dialog instead of opening a URL, and
 * clicks and exposure report analytics events tagged with poiId.
 */
package com.sankuai.merchant.home.marketing.poi.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.marketing.poi.api.PoiApi;
import com.sankuai.merchant.home.marketing.poi.model.MerchantVipInfoModel;
import com.sankuai.merchant.home.marketing.poi.util.AlbumNavigator;
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.divider.RecyclerDividerBuilder;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.BackgroundBuilder;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * 开通前后展示不同布局的模块
 */
public class PoiWPBModule extends FrameLayout implements AlbumModuleCallback, PoiMarketingHelper.ExposureListener, ItemClickListener {
    /**
     * Shared by both layouts; each inflate method reassigns it from the tv_wpb_title view of the
     * layout just added.
     */
    private TextView titleView;

    //未开通
    private MTBadgeView badgeView;
    private TextView subtitleView;
    private ImageView guidePicView;
    private TextView guideButton;

    //开通后
    private RecyclerView contentList;
    private TextView moreTextView;
    private ImageView moreIconView;

    /**
     * Last model passed to bindInfo; click handlers and onExposure read it when they fire, not
     * when they were attached.
     */
    private MerchantVipInfoModel vipInfo;

    private int poiId;

    /**
     * Adapter item clicks arrive here; the cast assumes every item is a MerchantVipListItem, so
     * any other type throws ClassCastException.
     */
    @Override
    public void onItemClick(View v, Object item) {
        onVipItemClick(v, (MerchantVipInfoModel.MerchantVipListItem) item);
    }


    public PoiWPBModule(@NonNull Context context) {
        this(context, null);
    }

    public PoiWPBModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here, so setup runs once per instance whichever constructor is used.
     */
    public PoiWPBModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        setup();
    }

    /**
     * The card starts hidden and only becomes visible once bindInfo receives a model; exposure
     * tracking is registered with this view as both the watched view and the listener.
     */
    private void setup() {
        setVisibility(GONE);
        PoiMarketingHelper.getInstance().registerExposure(this, this);

        new BackgroundBuilder(this).backgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .cornerRadius(DensityUtils2.dp2px(getContext(), 10.0F))
                .shadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .shadowRadius(DensityUtils2.dp2px(getContext(), 10.0F))
                .apply();
    }

    /**
     * The id is stored before the request so later analytics events carry it; a successful
     * response goes to bindInfo, and the completion listener calls hide.
     */
    @Override
    public void refresh(int poiId, String source) {
        this.poiId = poiId;
        new MerchantRequest<>(getContext())
                .request(PoiApi.getService().getWpbInfo(poiId))
                .success(new SuccessListener<MerchantVipInfoModel>() {
                    @Override
                    public void onSuccess(@NonNull MerchantVipInfoModel data) {
                        handleModel(data);
                    }

                    public void handleModel(@NonNull MerchantVipInfoModel model) {
                        bindInfo(model);
                    }
                })
                .complete(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        hide();
                    }
                })
                .execute();
    }

    /**
     * Visibility is set before the branch, so a model with isShowModule false is briefly made
     * visible and then hidden again.
     */
    private void bindInfo(@NonNull MerchantVipInfoModel vipInfo) {
        this.vipInfo = vipInfo;
        setVisibility(VISIBLE);
        if (vipInfo.isShowModule()) {
            if (vipInfo.isOpenStatus()) {
                showOpenState();
            } else {
                showClosedState();
            }
        } else {
            hide();
        }
    }


    /**
     * The cases fall through on purpose. From state 1 (guide shown) it removes the guide views,
     * inflates the list layout and renders; from 0 it inflates and renders; from 2 it only
     * re-renders. Any other state hides the card.
     */
    private void showOpenState() {
        switch (AlbumNavigator.getLayoutState(this)) {
            case 1:
                removeAllViews();
            case 0:
                inflateOpenLayout();
            case 2:
                renderOpenContent();
                break;
            default:
                hide();
                break;
        }
    }

    /**
     * Needs inflateOpenLayout to have run on this instance, since it writes to titleView,
     * moreTextView, moreIconView and contentList.
     */
    private void renderOpenContent() {
        titleView.setText(vipInfo.getTitle());

        //更多功能入口
        final MerchantVipInfoModel.MoreFeature moreFeature = vipInfo.getMoreFeature();
        // Without a more-feature entry, both the text and its icon are hidden so no dangling arrow
        // shows.
        if (moreFeature == null) {
            moreIconView.setVisibility(GONE);
            moreTextView.setVisibility(GONE);
        } else {
            moreIconView.setVisibility(VISIBLE);
            moreTextView.setVisibility(VISIBLE);
            moreTextView.setText(moreFeature.getText());
            // moreFeature is captured at render time, but jump still checks the dialog flag on the
            // current vipInfo.
            moreTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(moreFeature.getJumpUrl());
                    HashMap<String, Object> event = PoiMarketingHelper.createEventParams(getPoiId(PoiWPBModule.this));
                    // type 1 marks a click on the more entry; the whole-card click below sends
                    // type 0 with the same event id.
                    event.put("type", 1);
                    AnalyticsTracker.trackClick("merchant", getContext(), "b_yizm5slr", event, "c_5krh98i7", v);
                }
            });
        }

        //整个module点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(getVipInfo(PoiWPBModule.this).getJumpUrl());
                HashMap<String, Object> event = PoiMarketingHelper.createEventParams(getPoiId(PoiWPBModule.this));
                event.put("type", 0);
                AnalyticsTracker.trackClick("merchant", getContext(), "b_yizm5slr", event, "c_5krh98i7", v);
            }
        });

        // 已经开通业务
        if (!CollectionUtils2.isEmpty(vipInfo.getList())) {
            BaseListAdapter<MerchantVipInfoModel.MerchantVipListItem> adapter = new BaseListAdapter<MerchantVipInfoModel.MerchantVipListItem>(R.layout.home_marketing_poi_vip_content_item, vipInfo.getList()) {
                @Override
                public void bindView(ViewHolder holder, MerchantVipInfoModel.MerchantVipListItem data, int position) {
                    super.bindView(holder, data, position);
                    ImageView iVIcon = (ImageView) holder.getView(R.id.iv_vip_icon);
                    ImageLoader2.getInstance().load(data.getIcon()).into(iVIcon);
                    holder.setText(R.id.tv_vip_title, data.getTitle());
                    holder.setText(R.id.tv_vip_text, data.getText());

                    // Only the first tag is shown, and only when it is non-empty; for example tags
                    // ["new", "hot"] show "new", while [""] hides the tag view.
                    List<String> tags = data.getTags();
                    TextView tvTag = (TextView) holder.getView(R.id.tv_vip_tag);
                    if (!CollectionUtils2.isEmpty(tags) && !TextUtils.isEmpty(tags.get(0))) {
                        tvTag.setVisibility(VISIBLE);
                        tvTag.setText(tags.get(0));
                    } else {
                        tvTag.setVisibility(GONE);
                    }
                }
            };
            // Routes row clicks to onItemClick, which forwards to onVipItemClick.
            adapter.setOnItemClickListener((ItemClickListener) this);
            contentList.setAdapter(adapter);
        }
    }


    private void inflateOpenLayout() {
        // Inflates into this view with attach set to true, so findViewById below searches the
        // newly added children.
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_wpb_content, this, true);
        titleView = (TextView) findViewById(R.id.tv_wpb_title);
        contentList = (RecyclerView) findViewById(R.id.rv_wpb_content_list);
        moreTextView = (TextView) findViewById(R.id.tv_wpb_more_text);
        moreIconView = (ImageView) findViewById(R.id.tv_wpb_more_icon);
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off for the list.
        contentList.setNestedScrollingEnabled(false);
        contentList.addItemDecoration(new RecyclerDividerBuilder(getContext())
                .setColor(getResources().getColor(com.sankuai.merchant.R.color.color_E5E5E5))
                .defaultStyle()
                .build());
        // Records that the list layout is now present, so the next showOpenState only re-renders.
        AlbumNavigator.setLayoutState(this, 2);
    }

    /**
     * Mirror of showOpenState with the fall-through reversed: from 2 it removes the list views,
     * from 0 it inflates the guide layout, and from 1 it only re-renders.
     */
    private void showClosedState() {
        switch (AlbumNavigator.getLayoutState(this)) {
            case 2:
                removeAllViews();
            case 0:
                inflateGuideLayout();
            case 1:
                renderGuideContent();
                break;
            default:
                hide();
                break;
        }
    }

    private void renderGuideContent() {
        // 渲染title内容
        titleView.setText(vipInfo.getTitle());

        //渲染副标题
        subtitleView.setText(vipInfo.getText());

        //渲染tag
        if (TextUtils.isEmpty(vipInfo.getTag())) {
            // With no tag text the badge is hidden; otherwise it is styled and given the tag text
            // on each render.
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            badgeView.badgeColor(ContextCompat.getColor(getContext(), R.color.color_FF6633))
                    .textSizePx(getContext().getResources().getDimensionPixelSize(R.dimen.sp_12))
                    .cornerRadius(5.0F)
                    .badgeText(vipInfo.getTag());
        }

        //渲染图
        ImageLoader2.getInstance().load(vipInfo.getGuidePic())
                .placeholder(R.drawable.home_marketing_poi_default_bg)
                .scaleType(2).into(guidePicView);

        //渲染button
        guideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(getVipInfo(PoiWPBModule.this).getJumpUrl());
                AnalyticsTracker.trackClick("merchant", getContext(), "b_qz2t1jm9", PoiMarketingHelper.createEventParams(getPoiId(PoiWPBModule.this)), "c_5krh98i7", v);
            }
        });

        //整个导流模块
        setOnClickListener(null);
    }

    private void inflateGuideLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_wpb_guide, this, true);
        titleView = (TextView) findViewById(R.id.tv_wpb_title);
        badgeView = (MTBadgeView) findViewById(R.id.bv_wpb_status);
        subtitleView = (TextView) findViewById(R.id.tv_wpb_subtitle);
        guidePicView = (ImageView) findViewById(R.id.iv_wpb_guide_pic);
        guideButton = (TextView) findViewById(R.id.tv_wpb_guide_btn);
        // Marks the guide layout as present so later closed-state renders skip inflation.
        AlbumNavigator.setLayoutState(this, 1);
    }

    private void hide() {
        setVisibility(GONE);
    }


    /**
     * A configured dialog takes precedence: when isHasDialog is true and a dialog exists, the url
     * argument is ignored. Requires vipInfo to be bound.
     */
    private void jump(String url) {
        if (vipInfo.isHasDialog() && vipInfo.getDialog() != null) {
            AlbumNavigator.showDialog(getContext(), vipInfo.getDialog());
        } else {
            AlbumNavigator.openUrl(getContext(), url);
        }

    }

    /**
     * Uses the row's own jump URL, subject to the same dialog check, and adds the row title to the
     * click event.
     */
    public void onVipItemClick(View v, MerchantVipInfoModel.MerchantVipListItem item) {
        jump(item.getJumpUrl());
        HashMap<String, Object> event = PoiMarketingHelper.createEventParams(poiId);
        event.put("title", item.getTitle());
        AnalyticsTracker.trackClick("merchant", getContext(), "b_a2xv3q6l", event, "c_5krh98i7", v);
    }


    @Override
    public void onExposure(View view, boolean exposed) {
        // Only the change to exposed is reported; vipInfo must already be bound, and type is 1 for
        // opened and 0 for not opened.
        if (exposed) {
            HashMap<String, Object> event = PoiMarketingHelper.createEventParams(poiId);
            event.put("type", vipInfo.isOpenStatus() ? 1 : 0);
            AnalyticsTracker.trackView("merchant", getContext(), "b_4duziw4d", event, "c_5krh98i7", this);
        }
    }

    public String getName() {
        return "wpb";
    }

    /**
     * Static helpers that take the instance explicitly and forward to its private members or
     * fields.
     */
    public static void hideModule(PoiWPBModule that) {
        that.hide();
    }

    public static void bindVipInfo(PoiWPBModule that, MerchantVipInfoModel vipInfoModel) {
        that.bindInfo(vipInfoModel);
    }

    public static void jumpToUrl(PoiWPBModule that, String url) {
        that.jump(url);
    }

    public static int getPoiId(PoiWPBModule that) {
        return that.poiId;
    }

    public static MerchantVipInfoModel getVipInfo(PoiWPBModule that) {
        return that.vipInfo;
    }
}
