/*
 * Shows a home-page card with a title, image, text and button, hidden until data arrives. A
 * visibility change or a reload request fetches the card through MerchantRequest. A successful
 * response is stored in cardModel and bound to the views, while a failure or an empty content list
 * hides the module with a zero bottom margin. Only the first content entry is shown. Exposure
 * tracking and clicks both read the stored cardModel, and clicks on the image or button log an
 * event and open that entry's URL or the button's URL.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.HomeCardModel;
import com.sankuai.merchant.home.util.ConnectionChecker;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.ErrorCallback;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;
import com.sankuai.merchant.platform.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself both as the click listener for the image and button and as the ModuleCallback
 * that receives visibility and reload events.
 */
public class HeavyRecommendModule extends NewBaseModuleView implements View.OnClickListener,
        NewBaseModuleView.ModuleCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private ImageView iconView;
    private TextView contentView;
    private TextView experienceView;
    /**
     * Last response passed to bindCardModel, stored before any check, so it can hold a model whose
     * content is empty; null until the first successful response.
     */
    private HomeCardModel cardModel;

    public HeavyRecommendModule(@NonNull Context context) {
        // Delegates to the two-argument constructor, so initView has already run before the patch
        // check below.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9651a926d67676f4ad4eda44e6c3930a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9651a926d67676f4ad4eda44e6c3930a");
            return;
        }
    }

    public HeavyRecommendModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // If a patch redirect is registered for this method, accessDispatch runs in place of the
        // body and the method returns early; the same guard heads every method here.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7c98b82c214c984c826c8f02582970e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7c98b82c214c984c826c8f02582970e3");
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99b2a81bacd227614b2fb736e458e79b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99b2a81bacd227614b2fb736e458e79b");
            return;
        }
        // Starts hidden so nothing shows until bindCardModel finds usable content.
        setVisibility(GONE);
        // With attachToRoot true, inflate returns this module itself, so view below is the root
        // the layout was added to, and CardStyler styles the whole module.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_module_heavy_recommend, this, true);
        titleView = view.findViewById(R.id.tv_heavy_recommend_title);
        iconView = view.findViewById(R.id.iv_heavy_recommend_icon);
        contentView = view.findViewById(R.id.tv_heavy_recommend_content);
        experienceView = view.findViewById(R.id.tv_heavy_recommend_experience);

        // Passing this as both arguments routes visibility changes to onVisibleChanged and reload
        // requests to onReloadRequested.
        setOnViewVisibleChangeListener(this, this);
        experienceView.setOnClickListener(this);
        iconView.setOnClickListener(this);

        updateModuleStyle();

        new CardStyler(view)
                .backgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .cornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .shadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .shadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .apply();
    }

    @Override
    public void onVisibleChanged(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, "d6dea950cd6f1ec0388ed5ab065b5102", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, "d6dea950cd6f1ec0388ed5ab065b5102");
            return;
        }
        // The percent value is not consulted; every call reaches loadData and issues a new
        // request.
        loadData();
    }

    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73343853d4d4fc24c42620b2487a32a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73343853d4d4fc24c42620b2487a32a9");
            return;
        }
        // Requests card data with the value 16, the same value onClick passes to onModuleClick.
        new MerchantRequest<HomeCardModel>(this)
                .request(HomeApi.getService().getCardData(ConnectionChecker.getRequestParam(), 16))
                .success(new SuccessListener<HomeCardModel>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull HomeCardModel model) {
                        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "bfa2cdcce571d136705f737fdbd81299", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "bfa2cdcce571d136705f737fdbd81299");
                            return;
                        }
                        bindCardModel(model);
                    }
                })
                .error(new ErrorCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54671863379c2092abe331f9911980a8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54671863379c2092abe331f9911980a8");
                            return;
                        }
                        // On failure the module is hidden and its bottom margin reset to dp_0,
                        // matching the empty-content path in bindCardModel.
                        hideModule();
                        setModuleBottomMargin(R.dimen.dp_0);
                    }
                })
                .start();
    }

    /**
     * 绑定数据
     */
    private void bindCardModel(HomeCardModel model) {

        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "558b063d08250cf5c55fa6e2f09959c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "558b063d08250cf5c55fa6e2f09959c5");
            return;
        }
        // Stored before the checks below, so trackExposure and onClick still see this model even
        // when the module ends up hidden.
        this.cardModel = model;

        List<HomeCardModel.CardContent> content = cardModel.getContent();
        if (CollectionUtils.isEmpty(content)) {
            hideModule();
            setModuleBottomMargin(R.dimen.dp_0);
            return;
        }
        // Only the first entry is displayed; for a list of three entries, entries two and three
        // are ignored.
        HomeCardModel.CardContent cardContent = content.get(0);
        if (null == cardContent) {
            hideModule();
            setModuleBottomMargin(R.dimen.dp_0);
            return;
        }
        // From here on the module is shown and uses R.dimen.dp_minus_10 as its bottom margin
        // instead of dp_0.
        setVisibility(VISIBLE);
        updateModuleStyle();
        setModuleBottomMargin(R.dimen.dp_minus_10);
        // 主标题
        String title = TextUtils.isEmpty(cardModel.getTitle()) ? "" : cardModel.getTitle();
        titleView.setText(title);
        // 主图
        ImageLoader2.getInstance().load(cardContent.getImage()).placeholder(R.drawable.home_big_picture_default_bg).error(R.drawable.home_big_picture_default_bg).radius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4)).into(iconView);
        // 内容
        String text = TextUtils.isEmpty(cardContent.getText()) ? "" : cardContent.getText();
        contentView.setText(text);
        // 按钮
        HomeCardModel.ButtonModel buttonModel = cardContent.getButtonModel();
        // Falls back to empty text when the entry has no button model or its value is empty, so
        // the button label never receives null.
        String experience = (buttonModel == null || TextUtils.isEmpty(buttonModel.getValue())) ? "" : buttonModel.getValue();
        experienceView.setText(experience);

        // Called only after every view has been filled.
        onDataBound();
    }

    @Override
    public void onReloadRequested(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, "ec6cc321961de901ae815bbfaedaee27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, "ec6cc321961de901ae815bbfaedaee27");
            return;
        }
        // A reload follows the same path as a visibility change and replaces cardModel once the
        // new response arrives.
        loadData();
    }

    @Override
    public void onNoData() {
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2f1b000655a1d1b5571ba6b121b5693", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2f1b000655a1d1b5571ba6b121b5693");
        }
        // Each call wraps this module in a new holder.
        return new ModuleViewHolder<HeavyRecommendModule>(this);
    }

    /**
     * 统计代码
     */
    @Override
    public void trackExposure(View view, boolean isActive) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1f20be360df49a9d191c444ae6821165", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1f20be360df49a9d191c444ae6821165");
            return;
        }
        // Inactive exposures are ignored, as is any exposure that arrives before a model has been
        // bound.
        if (isActive) {
            if (cardModel == null) {
                return;
            }
            Map<String, Object> valLab = new HashMap<>();
            List<HomeCardModel.CardContent> content = cardModel.getContent();
            // If content is empty or its first entry is null, the exposure is still sent with an
            // empty valLab map.
            if (!CollectionUtils.isEmpty(content)) {
                HomeCardModel.CardContent cardContent = content.get(0);
                if (null != cardContent) {
                    String text = TextUtils.isEmpty(cardContent.getText()) ? "" : cardContent.getText();
                    valLab.put("name", text);
                    valLab.put("id", cardContent.getResourceId());
                }
            }
            Analytics.trackView("merchant", this, "b_wtiebvhl", valLab, "c_776m8z0f" ,view);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6d7767208c35f6ddba9fd66c446dd94a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6d7767208c35f6ddba9fd66c446dd94a");
            return;
        }
        // Clicks that arrive before any model is bound are dropped without tracking.
        if (cardModel == null) {
            return;
        }
        Map<String, Object> valLab = new HashMap<>();
        String picUrl = null;
        String buttonUrl = null;
        List<HomeCardModel.CardContent> content = cardModel.getContent();
        if (!CollectionUtils.isEmpty(content)) {
            HomeCardModel.CardContent cardContent = content.get(0);
            if (null != cardContent) {
                String text = TextUtils.isEmpty(cardContent.getText()) ? "" : cardContent.getText();
                valLab.put("name", text);
                valLab.put("id", cardContent.getResourceId());
                picUrl = cardContent.getUrl();
                HomeCardModel.ButtonModel buttonModel = cardContent.getButtonModel();
                buttonUrl = buttonModel != null ? buttonModel.getUrl() : null;
            }
        }

        // The click is logged before navigation, whichever view was clicked and even when its URL
        // turns out to be empty.
        Analytics.trackClick("merchant", this, "b_ldwiyekw", valLab, "c_776m8z0f", v);

        // Image clicks open the entry's own URL and button clicks open the button model's URL.
        // onModuleClick runs only when IntentHelper.startActivity returns true, so an empty URL or
        // a failed launch reports nothing.
        if (v.getId() == R.id.iv_heavy_recommend_icon) {
            if (!TextUtils.isEmpty(picUrl)) {
                if (IntentHelper.startActivity(getContext(), Uri.parse(picUrl))) {
                    onModuleClick(16);
                }
            }
        } else if (v.getId() == R.id.tv_heavy_recommend_experience) {
            if (!TextUtils.isEmpty(buttonUrl)) {
                if (IntentHelper.startActivity(getContext(), Uri.parse(buttonUrl))) {
                    onModuleClick(16);
                }
            }
        }
    }
}
