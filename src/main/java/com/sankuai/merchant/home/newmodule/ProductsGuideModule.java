/*
 * Shows a home-page card holding a horizontally swiped list of product guides, and sends view and
 * click analytics for the cards. The constructor builds the list, the snapping helper, the adapter
 * and the card styling, and keeps the module hidden. loadPage or loadProducts then requests the
 * product list, and showProducts either fills the adapter and reveals the module or hides it.
 * trackExposure reads the snapped page and the ItemTag that ProductViewHolder.bind stores on each
 * item view, and sends the view event. It runs on page changes and whenever the module becomes
 * visible.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.home.DiagnoseHost;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.ProductsGuideModel;
import com.sankuai.merchant.home.model.ProductsGuideModel.ProductDetail;
import com.sankuai.merchant.home.util.ConnectionChecker;
import com.sankuai.merchant.home.util.DrawableItemDecoration;
import com.sankuai.merchant.home.util.PagerSnapHelper;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.baseui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;
import com.sankuai.merchant.platform.utils.CollectionUtils;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页产品引导列表
 */
public class ProductsGuideModule extends NewBaseModuleView implements DiagnoseHost.DiagnoseHostListener, NewBaseModuleView.ModuleCallback {

    public ProductsGuideModule(@NonNull Context context) {
        this(context, null);
    }

    public ProductsGuideModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public ProductsGuideModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hidden from the start so that an empty card never shows; only showProducts reveals it,
        // and only when the response has products.
        hideModuleView();
        LayoutInflater.from(context).inflate(R.layout.home_module_products_guide, this, true);
        contentList = findViewById(R.id.rv_content);
        titleView = findViewById(R.id.tv_title);

        contentList.setNestedScrollingEnabled(false);
        contentList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        exposureTracker = new PagerSnapHelper();
        // Besides snapping each swipe to one card, the helper reports the current page that
        // trackExposure reads, and it receives this module as its page-change listener.
        exposureTracker.attachToRecyclerView(contentList);
        exposureTracker.setOnPageChangedListener(this);
        DrawableItemDecoration itemDecoration = new DrawableItemDecoration(getContext(), RecyclerView.HORIZONTAL, false);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.home_product_detail_item_decoration_bg);
        // The divider is added only if the drawable resolves, so a missing resource means no
        // spacing between cards rather than a crash.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
            contentList.addItemDecoration(itemDecoration);
        }
        productAdapter = new ItemAdapter<ProductDetail>(0, null) {
            @Override
            public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
                return new ProductViewHolder(parent);
            }

            @Override
            public void onBindItemHolder(RecyclerView.ViewHolder holder, ProductDetail item, int position) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // A single card fills the row. With two or more, each card takes 85% of the list
                // width, leaving space for part of the next card; for example, a 400px list gives
                // 340px cards.
                if (getDataSize() <= 1) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) (contentList.getWidth() * 0.85f);
                }
                holder.itemView.setLayoutParams(layoutParams);
                if (holder instanceof ProductViewHolder) {
                    ((ProductViewHolder) holder).bind(position, item);
                }
                // Called on every bind, every scroll and once after data loads, so visibility is
                // checked again whenever the content or its position may have changed.
                checkViewVisible();
            }

            @Override
            public long getItemId(int position) {
                // Ids are the adapter positions themselves, so an item's id follows its slot and
                // not the product in it.
                return position;
            }
        };
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkViewVisible();
            }
        });
        contentList.setAdapter(productAdapter);
        CardStyler styler = new CardStyler(this);
        styler.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setShadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .apply();
        // Registers this module for visibility changes, which reach onViewVisibilityChanged and
        // trigger an exposure event for the current card.
        setOnViewVisibleChangeListener(this, this);
    }

    @Override
    public void loadPage(int diagnoseDay) {
        loadProducts(diagnoseDay);
    }

    @Override
    public void loadProducts(int diagnoseDay) {
        new MerchantRequest<ProductsGuideModel>()
                .setCall(HomeApi.getInstance().getProductList(ConnectionChecker.getRequestParam()))
                .setSuccessListener(productsGuideModel -> showProducts(productsGuideModel))
                .setErrorListener(() -> hideModule())
                .send();
    }

    private void showProducts(ProductsGuideModel model) {
        // An empty product list is handled like a failure: the view stays hidden and the bottom
        // margin is zero.
        if (CollectionUtils.isEmpty(model.getProducts())) {
            hideModuleView();
            setModuleBottomMargin(R.dimen.dp_0);
        } else {
            titleView.setText(model.getTitle());
            showModuleView();
            // The negative margin is used only while the card is shown; both hide paths set it
            // back to zero.
            setModuleBottomMargin(R.dimen.dp_minus_10);
            // The old data is cleared before adding, so repeated loads replace the list instead of
            // appending to it.
            productAdapter.clearData();
            productAdapter.addData(model.getProducts());
            // Posted so the check runs after the RecyclerView has laid out the new items, not
            // before.
            contentList.post(new Runnable() {
                @Override
                public void run() {
                    checkViewVisible();
                }
            });
        }
    }

    public void hideModule() {
        hideModuleView();
        setModuleBottomMargin(R.dimen.dp_0);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void onViewVisibilityChanged(View view, boolean isVisible) {
        if (isVisible) {
            trackExposure();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void pageChanged(int position) {
        trackExposure();
    }



    private void trackExposure() {
        // Both fields are set in the constructor, so this guard matters only if the method is
        // reached before construction has finished.
        if (exposureTracker == null || contentList == null) {
            return;
        }
        int position = exposureTracker.getCurrentPosition();
        // If the current position has no laid-out holder, for example before the first layout
        // pass, no event is sent.
        RecyclerView.ViewHolder holder = contentList.findViewHolderForLayoutPosition(position);
        if (holder == null || holder.itemView == null) {
            return;
        }
        Object object = holder.itemView.getTag();
        // The tag is set only when bind receives a non-null item, so a holder that was never bound
        // sends nothing.
        if (object instanceof ItemTag) {
            Analytics.trackView("b_merchant_uaui809c_mv", ((ItemTag) object).toMap(), "c_776m8z0f");
        }
    }

    private RecyclerView contentList;
    @SuppressWarnings("unchecked")
    private ItemAdapter<ProductDetail> productAdapter;
    /**
     * The snapping helper is also the source of the current page for exposure events.
     */
    private PagerSnapHelper exposureTracker;
    private TextView titleView;


    private static class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView msgView;
        private TextView locateView;
        private ImageView iconView;
        private LinearLayout tagContainer;
        private MerchantButton jumpButton;

        public ProductViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_products_guide, parent, false));
            titleView = itemView.findViewById(R.id.tv_item_title);
            msgView = itemView.findViewById(R.id.tv_item_msg);
            locateView = itemView.findViewById(R.id.tv_item_locate);
            iconView = itemView.findViewById(R.id.iv_item_icon);
            tagContainer = itemView.findViewById(R.id.ll_item_tag_container);
            jumpButton = itemView.findViewById(R.id.mb_item_jump);
        }

        public void bind(int position, ProductDetail item) {
            // With a null item nothing is rebound, so a recycled holder keeps whatever content and
            // tag it showed before.
            if (item != null) {
                // Stores the name and position that trackExposure later reads back from the view
                // to build the exposure parameters.
                itemView.setTag(new ItemTag(item.getName(), position));
                titleView.setText(item.getName());
                msgView.setText(item.getDesc());
                locateView.setText(item.getPlacement());
                ImageLoader2.getInstance().load(item.getIconUrl()).into(iconView);
                jumpButton.setText(item.getButtonName());
                jumpButton.setOnClickListener(view -> onJumpClick(item, position, view));
                // Recycled holders still hold the previous item's tag views, so these are removed
                // before the new labels are added.
                tagContainer.removeAllViews();
                List<String> labels = item.getLabels();
                if (labels != null && labels.size() > 0) {
                    for (int i = 0; i < labels.size(); i++) {
                        // All of an item's labels get the same colour scheme, chosen by the item's
                        // type.
                        tagContainer.addView(createTagView(labels.get(i), item.getType()));
                    }
                }
                jumpButton.postInvalidate();
            }
        }

        private void onJumpClick(ProductDetail item, int position, View view) {
            Map<String, Object> params = new HashMap<>();
            params.put("name", item.getName());
            // Positions are sent 1-based, so the first card reports 1; ItemTag.toMap uses the same
            // keys and offset, so view and click events match.
            params.put("position", position + 1);
            Analytics.trackClick("b_merchant_uaui809c_mc", params, "c_776m8z0f");
            String url = item.getJumpUrl();
            // The click event is sent even when the URL is empty; only the navigation is skipped.
            if (!TextUtils.isEmpty(url)) {
                IntentHelper.startActivity(itemView.getContext(), Uri.parse(url));
            }
        }
        private View createTagView(String text, int type) {
            TextView tagChild = new TextView(itemView.getContext());
            tagChild.setSingleLine(true);
            tagChild.setEllipsize(TextUtils.TruncateAt.END);
            tagChild.setText(text);
            tagChild.setTextSize(10);
            int leftPadding = DensityUtils.dp2px(itemView.getContext(), 5);
            int topPadding = DensityUtils.dp2px(itemView.getContext(), 2);
            tagChild.setPadding(leftPadding, topPadding, leftPadding, topPadding);
            // Type 2 gives green, 1 gives orange and 0 gives red; any other type sets no colour or
            // background, leaving the TextView's defaults.
            if (type == 2) {
                tagChild.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_06C1AE));
                tagChild.setBackgroundResource(R.drawable.home_product_detail_tag_green);
            } else if (type == 1) {
                tagChild.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_FB7E00));
                tagChild.setBackgroundResource(R.drawable.home_product_detail_tag_orange);
            } else if (type == 0) {
                tagChild.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_FF6633));
                tagChild.setBackgroundResource(R.drawable.home_product_detail_tag_red);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The horizontal padding value is reused as the left margin, so tags are spaced 5dp
            // apart and the first tag is also inset 5dp.
            layoutParams.leftMargin = leftPadding;
            tagChild.setLayoutParams(layoutParams);
            return tagChild;
        }
    }

    /**
     * Snapshot of a bound card's name and adapter position, kept in the item view's tag so the
     * exposure code can rebuild the analytics parameters without the data item.
     */
    private static class ItemTag {
        public String name;
        public int position;

        public ItemTag(String name, int position) {
            this.name = name;
            this.position = position;
        }

        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("position", position + 1);
            return map;
        }
    }
}
