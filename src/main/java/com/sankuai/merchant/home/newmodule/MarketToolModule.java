/*
 * Shows a home-screen marketing tool card for the saved poi and the tool type given to the
 * constructor. The constructor inflates and styles the card, sizes the banner, starts it hidden
 * and registers for visibility changes. Both onDataChanged and onRetry call loadData, which
 * requests the model with a MerchantRequest. A success goes through bindModel to renderModel; an
 * error or failure goes through hideIfNoData to hideIfNotShown. The hasShownContent flag keeps a
 * failed reload from hiding a card that already shows data, and marketModel feeds the view
 * analytics in onVisibilityChanged.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.MarketToolModel;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.HashMap;

/**
 * @description:营销工具
 */
public class MarketToolModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {

    /**
     * Each method of this class checks PatchProxy.isSupport against this field first; when it
     * reports support, accessDispatch handles the call and the method returns without running its
     * own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private TextView titleView;
    private TextView contentView;
    private TextView endTimeView;
    private TextView jumpView;
    private ImageView bannerView;
    /**
     * Set once in initView and sent with the poi id on every getMarcketTool request.
     */
    private int toolType;
    /**
     * Computed once in initView and applied to the banner's layout params on each render; e.g. a
     * 1080 px screen where dp2px gives 90 for 30 dp yields (1080 - 90) * 0.3 = 297 px after the
     * int cast.
     */
    private int bannerHeight;

    /**
     * Last model rendered while visible, null until then; it is not cleared when a later render
     * hides the card, so onVisibilityChanged keeps using it.
     */
    private MarketToolModel marketModel;

    /**
     * Once true, hideIfNotShown does nothing, so a failed refresh leaves previously shown content
     * in place.
     */
    private boolean hasShownContent = false;

    @Override
    public void onRelease() {

    }

    /**
     * updateType is ignored; every update triggers a full reload.
     */
    @Override
    public void onDataChanged(int updateType) {
        if (PatchProxy.isSupport(new Object[]{updateType}, this, quickRedirect, false, "8b22f25de9417c8faf024cadceb3dbf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{updateType}, this, quickRedirect, false, "8b22f25de9417c8faf024cadceb3dbf2");
            return;
        }
        loadData();
    }

    /**
     * errorType is ignored; a retry is the same reload as a data change.
     */
    @Override
    public void onRetry(int errorType) {
        if (PatchProxy.isSupport(new Object[]{errorType}, this, quickRedirect, false, "c1a484e168df32319404a4649b5495a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorType}, this, quickRedirect, false, "c1a484e168df32319404a4649b5495a5");
            return;
        }
        loadData();
    }

    /**
     * Each call wraps this same view in a new holder.
     */
    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "24c9b18fee0bc0e745161ad0ef471232", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "24c9b18fee0bc0e745161ad0ef471232");
        }
        return new ModuleViewHolder<>(this);
    }

    /**
     * super(context) must run before the patch check, so the base view exists even when the call
     * is dispatched.
     */
    public MarketToolModule(@NonNull Context context, int type) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context,type}, this, quickRedirect, false, "ff97e9f3b05b840e534cb78db709d4ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context,type}, this, quickRedirect, false, "ff97e9f3b05b840e534cb78db709d4ab");
            return;
        }
        hasShownContent = false;
        initView(context,type);
    }

    private void initView(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context,type}, this, quickRedirect, false, "e8dd6e564fdb315f0199959492d19de1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context,type}, this, quickRedirect, false, "e8dd6e564fdb315f0199959492d19de1");
            return;
        }
        toolType = type;
        // The card stays GONE until renderModel receives a visible model and sets VISIBLE at its
        // end.
        setVisibility(GONE);
        // Inflating with this as the parent attaches the layout's children to this module, so the
        // lookups below search the inflated card.
        View root = LayoutInflater.from(context).inflate(R.layout.home_card_market_module, this);
        titleView = (TextView) root.findViewById(R.id.market_title);
        contentView = (TextView) root.findViewById(R.id.market_content);
        endTimeView = (TextView) root.findViewById(R.id.market_end_time);
        jumpView = (TextView) root.findViewById(R.id.market_jump);
        bannerView = (ImageView) root.findViewById(R.id.market_banner);

        new CardStyler(this).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white)).
                setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).
                setShadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000)).
                setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).
                apply();

        // banner height is 30% of the screen width minus the card's horizontal margins
        bannerHeight = (int) ((DensityUtils.getScreenWidth(getActivty()) - DensityUtils.dp2px(getContext(), 30)) * 0.3);

        // Registers this module as the callback for its own visibility, which is how
        // onVisibilityChanged below receives changes.
        setOnViewVisibleChangeListener(this, this);
    }

    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bf0f45a7f9a5cf671840e0f9cc00e768", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bf0f45a7f9a5cf671840e0f9cc00e768");
            return;
        }
        // Without a saved poi no request is sent, and the card hides only if it has never shown
        // content.
        if (PoiStorage.getInstance().getSavedPoi() == null) {
            hideIfNotShown();
            return;
        }
        int poiId = PoiStorage.getInstance().getSavedPoi().getPoiId();
        // The listeners cannot see the private renderModel and hideIfNotShown directly, so they
        // reach them through the static bindModel and hideIfNoData helpers using the outer
        // instance.
        new MerchantRequest<>(getActivty()).setCall(HomeApi.getInstance().getMarcketTool(poiId,toolType)).setSuccessListener(new SuccessListener<MarketToolModel>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSuccess(@NonNull MarketToolModel model) {
                handleModel(model);
            }

            public void handleModel(@NonNull MarketToolModel model) {
                if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, "b87301ac317d37687773113192bad6c0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, "b87301ac317d37687773113192bad6c0");
                    return;
                }
                // Only path from a successful response to rendering.
                bindModel(MarketToolModule.this,model);
            }
        }).setErrorListener(new ErrorListener<ApiResponse.Error>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onError(@Nullable ApiResponse.Error ex) {

                if (PatchProxy.isSupport(new Object[]{ex}, this, quickRedirect, false, "d451a7c76179cf44522e3767043bfbd4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{ex}, this, quickRedirect, false, "d451a7c76179cf44522e3767043bfbd4");
                    return;
                }
                // Errors and failures share one outcome: hide only if nothing was shown before.
                hideIfNoData(MarketToolModule.this);
            }

            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "2d8e7eb8775f81bba266084a5ac6fc38", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "2d8e7eb8775f81bba266084a5ac6fc38");
                    return;
                }
                hideIfNoData(MarketToolModule.this);

            }
        }).submit();
    }

    /**
     * Static relay so the anonymous error listener can reach the private hideIfNotShown.
     */
    public static void hideIfNoData(MarketToolModule moduleView) {
        moduleView.hideIfNotShown();
    }

    /**
     * Static relay so the anonymous success listener can reach the private renderModel.
     */
    public static void bindModel(MarketToolModule moduleView,MarketToolModel model) {
        moduleView.renderModel(model);
    }

    private void renderModel(MarketToolModel model) {
        if(PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, "4742ad9e3781bea50063ea956998db81", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, "4742ad9e3781bea50063ea956998db81");
        return;
        }
        // A null model is handled like a failed load rather than like an invisible one.
        if (model == null) {
            hideIfNotShown();
            return;
        }
        // A model marked invisible hides the card unconditionally, even if hasShownContent is
        // already true, and leaves that flag unchanged.
        if (model.isVisible()) {
            showModule();
            // A shown card gets a bottom margin of minus 10 dp and a hidden one 0 dp, set together
            // with showModule or hideModule in each branch.
            setModuleBottomMargin(R.dimen.dp_minus_10);
            marketModel = model;
            titleView.setText(model.getTitle());
            String content = model.getDetailText();
            if (!TextUtils.isEmpty(content)) {
                String highlight = model.getHighlightDetailText();
                // Only the first occurrence is coloured, since indexOf is used; e.g. content "Only
                // 3 days left" with highlight "3 days" gives index 5 and colours characters 5 to
                // 11.
                if (!TextUtils.isEmpty(highlight) && content.contains(highlight)) {
                    int index = content.indexOf(highlight);
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F65B33)), index, index + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentView.setText(spannableString);
                } else {
                    contentView.setText(content);
                }
                contentView.setVisibility(VISIBLE);
            } else {
                // Empty detail text removes the content line rather than showing a blank one.
                contentView.setVisibility(GONE);
            }

            String url = model.getDetailPicUrl();
            // No picture URL hides the banner; otherwise its height is fixed to bannerHeight
            // before loading, with a placeholder and 5 dp rounded corners.
            if (TextUtils.isEmpty(url)) {
                bannerView.setVisibility(GONE);
            } else {
                bannerView.setVisibility(VISIBLE);
                ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
                lp.height = bannerHeight;
                bannerView.setLayoutParams(lp);
                ImageLoader2.getInstance().load(model.getDetailPicUrl()).placeholder(R.drawable.home_market_banner_bg).
                        roundCorner(DensityUtils.dp2px(getContext(), 5)).into(bannerView);
            }

            // Style 1 gives orange text with a 16 dp icon left of the tip and 4 dp padding; style
            // 2 gives orange text without an icon; any other value gives grey text without an
            // icon.
            if (model.getTipStyle() == 1) {
                endTimeView.setTextColor(getResources().getColor(R.color.color_F65B33));
                Drawable dra = getResources().getDrawable(R.mipmap.home_market_tool_error);
                // setCompoundDrawables uses the drawable's own bounds, so without setBounds the
                // icon would have no size.
                dra.setBounds(0, 0, DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16));
                endTimeView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 4));
                endTimeView.setCompoundDrawables(dra, null, null, null);
            } else if (model.getTipStyle() == 2) {
                endTimeView.setTextColor(getResources().getColor(R.color.color_F65B33));
                // The icon is cleared explicitly because the same view is re-rendered on every
                // reload and may still hold it from a style 1 render.
                endTimeView.setCompoundDrawables( null,null, null, null);
            } else {
                endTimeView.setTextColor(getResources().getColor(R.color.color_555666));
                endTimeView.setCompoundDrawables( null,null, null, null);
            }

            endTimeView.setText(model.getTip());
            jumpView.setText(model.getBtnName());
            // Each render replaces the listener, so a click always uses the model of the latest
            // visible render.
            jumpView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "952692a66ede7668e5089773f4cda1f2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "952692a66ede7668e5089773f4cda1f2");
                        return;
                    }
                    // With an empty jump URL a click does nothing, not even logging.
                    if (!TextUtils.isEmpty(model.getJumpUrl())) {
                        IntentHelper.startActivity(getContext(), Uri.parse(model.getJumpUrl()));
                        // The click is logged only when both bizType and type are non-zero;
                        // bizType goes under "type" and type under "state".
                        if(model.getBizType()!=0&&model.getType()!=0){
                            HashMap<String,Object> map = new HashMap<>();
                            map.put("type", model.getBizType());
                            map.put("state", model.getType());
                            Analytics.logClick("merchant", getContext(), "b_merchant_wtggflem_mc", map,"c_776m8z0f", v);
                        }
                    }
                }
            });
            // Set before making the card visible; from here on failed reloads keep this content.
            hasShownContent = true;
            setVisibility(VISIBLE);
        } else {
            hideModule();
            setModuleBottomMargin(R.dimen.dp_0);
        }
    }

    /**
     * Used for the no-poi, null-model, error and failure cases; it never hides a card that has
     * already shown content.
     */
    private void hideIfNotShown() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "45612fd36053dac46968fde49a9373ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "45612fd36053dac46968fde49a9373ba");
            return;
        }
        if (!hasShownContent) {
            hideModule();
            setModuleBottomMargin(R.dimen.dp_0);
        }
    }

    @Override
    public void onVisibilityChanged(View parent, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{parent, new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "b204edd09a7f3805f186a3b09b8354b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "b204edd09a7f3805f186a3b09b8354b3");
            return;
        }
        // A view event is logged on every change to visible once a model has been rendered, under
        // the same non-zero bizType and type rule as the click.
        if(visible&&marketModel!=null) {
            if (marketModel.getBizType() != 0 && marketModel.getType() != 0) {
                HashMap<String,Object> map = new HashMap<>();
                map.put("type", marketModel.getBizType());
                map.put("state", marketModel.getType());
                Analytics.logView("merchant", getContext(), "b_merchant_wtggflem_mv", map,"c_776m8z0f", parent);
            }
        }
    }
}
