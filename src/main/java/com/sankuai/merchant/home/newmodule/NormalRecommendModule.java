/*
 * Home-screen module that fetches a recommendation card and shows the first entry's title, text
 * and image. It starts hidden and becomes visible only when a response with content arrives.
 * onPreload and onRefresh both call loadCardData, whose success callback passes the response to
 * renderCard and whose completion callback calls onLoadFinished. renderCard stores the model in
 * cardModel, which visibleChange and onClick later read to send exposure and click analytics and
 * to open the entry's URL. Most methods first ask PatchProxy whether a replacement is registered
 * and, if so, dispatch to it instead of running their own body.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.HomeCardModel;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalRecommendModule extends NewBaseModuleView implements View.OnClickListener, NewBaseModuleView.OnViewVisibleChangeListener {

    /**
     * Static hook shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleText;
    private TextView contentText;
    private ImageView iconImage;
    /**
     * Holds the last response that had at least one content entry and stays null until renderCard
     * gets one; visibleChange and onClick do nothing while it is null.
     */
    private HomeCardModel cardModel;
    private ConstraintLayout mainLayout;

    public NormalRecommendModule(@NonNull Context context) {
        // Delegates to the two-argument constructor, so initView has normally run already before
        // the check below decides whether a replacement is also dispatched.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd77d45402e23946304609810d958fe6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd77d45402e23946304609810d958fe6");
        }
    }

    public NormalRecommendModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0072be12ab2f2ad62fbca7328483342b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0072be12ab2f2ad62fbca7328483342b");
        } else {
            // The views are bound only when no replacement handles this constructor.
            initView();
        }
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "649301d2542f58c7777a6bed614c2c43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "649301d2542f58c7777a6bed614c2c43");
            return;
        }
        // Starts hidden so an empty or failed load shows nothing; renderCard makes it visible only
        // once content exists.
        setVisibility(View.GONE);
        // With attachToRoot true the layout is added to this view and the returned view is this
        // module itself, so the click listener set below covers the whole module.
        View view = LayoutInflater.from(getContext()).inflate(PaladinResolver.a(R.layout.home_module_normal_recommend), this, true);
        titleText = view.findViewById(R.id.tv_normal_recommend_title);
        contentText = view.findViewById(R.id.tv_normal_recommend_content);
        iconImage = view.findViewById(R.id.iv_normal_recommend_icon);
        mainLayout = view.findViewById(R.id.main);
        // Applies the module's shared styling; renderCard applies it again after making the module
        // visible.
        updateModuleStyle();
        mainLayout = view.findViewById(R.id.main);
        // Registers the module as its own visibility listener so visibleChange receives exposure
        // changes.
        setOnViewVisibleChangeListener(this, this);
        view.setOnClickListener(this);
    }

    @Override
    public void onPreload(int modulePosition) {
        Object[] objArr = {Integer.valueOf(modulePosition)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e2720684c1f5a9fe638d966d157b4b18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e2720684c1f5a9fe638d966d157b4b18");
        } else {
            // Preloading and refreshing share the same fetch, so either one replaces the shown
            // card with the latest response.
            loadCardData();
        }
    }

    @Override
    public void onRelease() {
    }

    private void loadCardData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5904f0a6a3092bc02795d22e0ace38c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5904f0a6a3092bc02795d22e0ace38c9");
            return;
        }

        MerchantRequest<HomeCardModel> request = new MerchantRequest<>(this);
        // The 17 passed here is the same value onClick later hands to onCardClicked.
        request.setCall(HomeApi.getInstance().getCardData(HomeUtils.getCardParam(), 17))
                .setSuccessListener(new SuccessListener<HomeCardModel>() {
                    @Override
                    public void onSuccess(@NonNull HomeCardModel response) {
                        renderCard(response);
                    }

                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        // Ends the load through onLoadFinished; renderCard also calls it itself
                        // when the response has no content.
                        onLoadFinished();
                    }
                }).start();
    }

    /**
     * 展示卡片数据
     */
    private void renderCard(HomeCardModel cardModel) {
        Object[] objArr = {cardModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea69ad641dd8277192d7e60867b3a72f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea69ad641dd8277192d7e60867b3a72f");
            return;
        }

        List<HomeCardModel.CardContent> contentList = cardModel.getContent();
        // An empty content list ends the load without touching cardModel or visibility, so a card
        // already on screen stays shown.
        if (CollectionUtils2.isEmpty(contentList)) {
            onLoadFinished();
            return;
        }

        // Stored only after the emptiness check, so the model had at least one entry when it was
        // kept.
        this.cardModel = cardModel;
        setVisibility(View.VISIBLE);
        updateModuleStyle();
        // Only the first entry is displayed; any further entries are ignored.
        HomeCardModel.CardContent content = contentList.get(0);
        // A null or empty title becomes "" so the view is cleared rather than keeping an older
        // title; the body text below is handled the same way.
        String title = TextUtils.isEmpty(content.getTextTitle()) ? "" : content.getTextTitle();
        titleText.setText(title);
        String msg = TextUtils.isEmpty(content.getText()) ? "" : content.getText();
        contentText.setText(msg);
        String rat = content.getRat();
        // 默认图片宽高比
        if (TextUtils.isEmpty(rat)) {
            // Width:height ratio used when the entry supplies none.
            rat = "325:120";
        }
        // Cloning the current constraints and applying them back changes only the icon's aspect
        // ratio and keeps the layout's other constraints.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainLayout);
        constraintSet.setDimensionRatio(R.id.iv_normal_recommend_icon, rat);
        constraintSet.applyTo(mainLayout);
        if (!TextUtils.isEmpty(rat)) {
            // The image loads at the screen width, with its height taken from the ratio parts.
            // A ratio without exactly one colon still sets the view's
            // aspect but skips loading the image.
            String[] allString = rat.split(":");
            if (allString != null && allString.length == 2) {
                // With the default "325:120" on a 1080-pixel-wide screen, the requested height is
                // round(1080 × 120 / 325) = round(398.77) = 399 pixels.
                float ratioWidth = Float.parseFloat(allString[0]);
                float ratioHeight = Float.parseFloat(allString[1]);
                int loadWidth = getResources().getDisplayMetrics().widthPixels;
                // Loads with 1dp corner radius, showing one drawable while loading and another on
                // failure.
                ImageLoader2.getInstance().load(content.getImage())
                        .radius(DensityUtils.dp2px(getContext(), 1.0f))
                        .placeholder(PaladinResolver.a(R.drawable.home_big_picture_default_bg))
                        .resize(loadWidth, Math.round(loadWidth * ratioHeight / ratioWidth))
                        .error(PaladinResolver.a(R.drawable.home_picture_default_bg))
                        .into(iconImage);
            }
        }
        // Reached whether or not an image request was made, and does not wait for the image to
        // finish loading.
        onDataLoaded();
    }

    @Override
    public void onRefresh(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b6cd8d40775ff90912aaeca8b25deb8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b6cd8d40775ff90912aaeca8b25deb8d");
        } else {
            loadCardData();
        }
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b7db17dcd15a26d9a698c8152237657", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8b7db17dcd15a26d9a698c8152237657");
        }
        // The module itself serves as the item view of the holder.
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void visibleChange(View vis, boolean isVisibleToUser) {
        Object[] objArr = {vis, new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f0ac57314156deacbeb367a2631a3e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f0ac57314156deacbeb367a2631a3e8");
            return;
        }

        // Only the change to visible is reported; becoming hidden sends nothing.
        if (isVisibleToUser) {
            Map<String, Object> values = new HashMap<>();
            // Before any successful render there is nothing to describe, so the exposure event is
            // skipped entirely.
            if (cardModel == null) {
                return;
            }
            List<HomeCardModel.CardContent> contentList = cardModel.getContent();
            if (!CollectionUtils2.isEmpty(contentList)) {
                HomeCardModel.CardContent content = contentList.get(0);
                String pageName = TextUtils.isEmpty(content.getTextTitle()) ? "" : content.getTextTitle();
                values.put("name", pageName);
                values.put("id", content.getResourceId());
            }
            // If the content list is empty the event is still sent, just without name or id.
            AnalyticsTracker.trackView("merchant", this, "b_eoyn267c", values, "c_776m8z0f", vis);
        }
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc646744990bb58b0a1a5f14d562303b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc646744990bb58b0a1a5f14d562303b");
            return;
        }
        // Clicks before data arrives do nothing, not even analytics.
        if (cardModel == null) {
            return;
        }

        Map<String, Object> values = new HashMap<>();
        List<HomeCardModel.CardContent> contentList = cardModel.getContent();
        if (CollectionUtils2.isEmpty(contentList)) {
            return;
        }
        HomeCardModel.CardContent content = contentList.get(0);
        if (content==null){
            return;
        }
        String pageName = TextUtils.isEmpty(content.getTextTitle()) ? "" : content.getTextTitle();
        values.put("name", pageName);
        values.put("id", content.getResourceId());
        // The click is tracked before navigation, so it is counted even when the entry has no URL
        // or the URL cannot be opened.
        AnalyticsTracker.trackClick("merchant", this, "b_93luu9y2", values, "c_776m8z0f", v);
        if (!TextUtils.isEmpty(content.getUrl())) {
            // onCardClicked fires only when IntentLauncher.open returns true.
            if (IntentLauncher.open(getContext(), Uri.parse(content.getUrl()))) {
                onCardClicked(17);
            }
        }
    }
}
