/*
 * Shows a two-column grid of marketing content cards on the home page, with a title and an
 * optional "more" button. When the base class reports a new item count, onItemCountChanged
 * requests that many items. A successful response with at least two items is stored in
 * marketingData, fills the header and hands the list to the recycler; any other response hides the
 * module. The stored data is then read by the more-button handler and by onVisible, which reports
 * one exposure per stored item. Clicking a card reports the click and opens the card's redirect
 * URI.
 */
package com.sankuai.merchant.home.bzresource.modules;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.bzresource.data.MarketingV2Data;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ContextUtils;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.HashMap;
import java.util.Iterator;

public class MarketingRecyclerV2Module extends BaseResourceListModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the success callback of onItemCountChanged, and only when the response has
     * at least two items; onMoreClick and onVisible read it.
     */
    private MarketingV2Data marketingData;

    static {
        b.a("4e0971847dc05c23e56becb4a97d2190");
    }

    /**
     * Fills the parent and registers this module as its own visibility listener, which is how
     * onVisible and onInvisible get called.
     */
    public MarketingRecyclerV2Module(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "80a657930466f009e89c1bb11e3657de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "80a657930466f009e89c1bb11e3657de");
            return;
        }
        // Runs only when the PatchProxy check above did not take over the call; every method
        // guarded this way skips its body whenever PatchProxy reports support.
        setFillParent();
        setOnViewVisibleChangeListener(this, this);
    }

    @Override
    public BaseRecyclerAdapter<MarketingV2Data.MarketingV2Content> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9a663f128e37da128602886a2e40ad0", 4611686018427387904L)) {
            return (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9a663f128e37da128602886a2e40ad0");
        }
        // Starts with no data; items arrive later through setupRecyclerList from the request
        // callback.
        return new BaseRecyclerAdapter<MarketingV2Data.MarketingV2Content>(b.a(R.layout.home_module_marketingv2_item), null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBind(ViewHolder viewHolder, MarketingV2Data.MarketingV2Content marketingV2Content, int i) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, marketingV2Content, Integer.valueOf(i)}, this, changeQuickRedirect, false, "90ccc6dc6476363256a751cd81616c9e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, marketingV2Content, Integer.valueOf(i)}, this, changeQuickRedirect, false, "90ccc6dc6476363256a751cd81616c9e");
                    return;
                }
                // Each card shows the title, the page-view count followed by a fixed suffix, and
                // the icon with an 8-pixel rounded corner and a placeholder while it loads.
                viewHolder.setText(R.id.tv_title, marketingV2Content.getTitle());
                viewHolder.setText(R.id.tv_like, marketingV2Content.getPageviewCount() + " 看过");
                ImageLoader2.getInstance().load(marketingV2Content.getIconUrl()).placeholder(b.a(R.drawable.home_resource_item_bg_holder)).roundCorner(8).into((ImageView) viewHolder.getView(R.id.iv_markerting));
            }

            @Override
            public int getDataCount() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b78c351846401556c05fc9cec30847f", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b78c351846401556c05fc9cec30847f")).intValue();
                }
                // Round down to an even count so the two-column grid has no half-filled row
                int count = super.getDataCount();
                // With 5 items, 5 % 2 is 1, so 4 are shown; with 4 items all 4 are shown.
                return count - (count % 2);
            }
        };
    }

    /**
     * Builds a one-entry map with the title under "name" and sends it as an exposure event for a
     * single card.
     */
    private void reportContentExposure(MarketingV2Data.MarketingV2Content marketingV2Content) {
        if (PatchProxy.isSupport(new Object[]{marketingV2Content}, this, changeQuickRedirect, false, "55b46ea68d73c9f1ba3e400914c804f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{marketingV2Content}, this, changeQuickRedirect, false, "55b46ea68d73c9f1ba3e400914c804f9");
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("name", marketingV2Content.getTitle());
        reportEvent("b_x8w14i3v", hashMap);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53f51a53e83eaf723cf5ea93c2dfd902", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53f51a53e83eaf723cf5ea93c2dfd902");
        }
        // The span count of 2 must match the parity test in getDividerItemDecoration and the even
        // rounding in getDataCount.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6307124e0bf7aeddd075615326a6bd45", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6307124e0bf7aeddd075615326a6bd45");
        }
        return new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, RecyclerView recyclerView, @NonNull RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, "15f16c7490ee29e13efdbc6047140fee", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, "15f16c7490ee29e13efdbc6047140fee");
                    return;
                }
                // Each card gets 7.5dp on one side only, so the two columns end up 15dp apart and
                // the outer edges get no extra offset.
                int spacing = DensityUtils.dp2px(MarketingRecyclerV2Module.this.getContext(), 7.5f);
                // Odd adapter positions sit in the right column and get their padding on the left;
                // even positions sit in the left column and get it on the right. Position 3, for
                // example, gives 3 % 2 = 1, so it gets left padding.
                if (recyclerView.getChildAdapterPosition(view) % 2 == 1) {
                    rect.left = spacing;
                } else {
                    rect.right = spacing;
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, Object obj) {
        // The adapter's items are MarketingV2Content, so the cast holds for any click coming from
        // this list.
        handleContentClick(view, (MarketingV2Data.MarketingV2Content) obj);
    }

    public void handleContentClick(View view, MarketingV2Data.MarketingV2Content marketingV2Content) {
        if (PatchProxy.isSupport(new Object[]{view, marketingV2Content}, this, changeQuickRedirect, false, "c97410a3b86abd9d9025120b9c018329", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, marketingV2Content}, this, changeQuickRedirect, false, "c97410a3b86abd9d9025120b9c018329");
            return;
        }
        // Ignores the click when there is no context or content, or when ContextUtils reports the
        // context as finishing.
        if (getContext() == null || marketingV2Content == null || ContextUtils.isFinishing(getContext())) {
            return;
        }
        // Content without a redirect URL does nothing, and no click event is sent for it.
        if (!TextUtils.isEmpty(marketingV2Content.getRedirectUrl())) {
            HashMap hashMap = new HashMap();
            hashMap.put("name", marketingV2Content.getTitle());
            reportEventWithView("b_64vtxidi", hashMap, view);
            // The context is cast to FragmentActivity, so this module must be hosted in one. The
            // result comes back under request code 120.
            IntentLauncher.startForResult((FragmentActivity) getContext(), Uri.parse(marketingV2Content.getRedirectUrl()), 120);
        }
    }

    @Override
    public void onItemCountChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "64e71c9bb5425f608847f55ab9aa6483", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "64e71c9bb5425f608847f55ab9aa6483");
            return;
        }
        // The base class is updated first; the request below then asks for exactly i items.
        super.onItemCountChanged(i);
        // The success handler either binds the data or hides the module, and the complete handler
        // then calls loadIfNeeded.
        new MerchantRequest<MarketingV2Data>(getContext()).request(HomeApi.getInstance().getMarketingDatas(i)).onSuccess(new SuccessListener<MarketingV2Data>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull MarketingV2Data obj) {
                bindData(obj);
            }

            public void bindData(@NonNull MarketingV2Data marketingV2Data) {
                if (PatchProxy.isSupport(new Object[]{marketingV2Data}, this, changeQuickRedirect, false, "ffa37af7afbd9c2b004f8bfd9ddf6417", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{marketingV2Data}, this, changeQuickRedirect, false, "ffa37af7afbd9c2b004f8bfd9ddf6417");
                } else if (marketingV2Data != null && !CollectionUtils.isEmpty(marketingV2Data.getContent()) && marketingV2Data.getContent().size() >= 2) {
                    MarketingRecyclerV2Module.this.marketingData = marketingV2Data;
                    // Stores the data and attaches the module before the title, button and list
                    // are filled, so onMoreClick and onVisible can read the stored data.
                    MarketingRecyclerV2Module.this.onAttached();
                    MarketingRecyclerV2Module.this.titleView.setText(marketingV2Data.getTitle());
                    // The more button is shown only when the response has a button, and its label
                    // comes from the button's value.
                    boolean z = marketingV2Data.getButton() != null;
                    MarketingRecyclerV2Module.this.setMoreVisible(z);
                    if (z) {
                        MarketingRecyclerV2Module.this.moreView.setText(marketingV2Data.getButton().value);
                    }
                    MarketingRecyclerV2Module.this.setupRecyclerList(marketingV2Data.getContent());
                } else {
                    // A null response, an empty list or a single item all hide the whole module.
                    MarketingRecyclerV2Module.this.hideModule();
                }
            }
        }).onComplete(new RequestCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a685244126705b69744887d4e6a4f0b6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a685244126705b69744887d4e6a4f0b6");
                    return;
                }
                // Runs through the complete listener, separately from the success path.
                MarketingRecyclerV2Module.this.loadIfNeeded();
            }
        }).start();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10bdf7aa9caa25a81c83186dfdbb668e", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10bdf7aa9caa25a81c83186dfdbb668e");
        }
        return new MarketingViewHolder(this);
    }

    @Override
    public void onMoreClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6567c8afe60dfecebf892abfe4c6704f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6567c8afe60dfecebf892abfe4c6704f");
            return;
        }
        // Needs stored data that has a button with a non-empty URL; without one the tap is ignored
        // and no event is sent.
        if (this.marketingData == null || this.marketingData.getButton() == null || TextUtils.isEmpty(this.marketingData.getButton().url)) {
            return;
        }
        IntentLauncher.start(getContext(), Uri.parse(this.marketingData.getButton().url));
        // The event is reported after the launch, with no parameters and no view.
        reportEventWithView("b_uyfiz0y3", null, null);
    }

    @Override
    public boolean isCardStyle() {
        return true;
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onPageChanged(int i) {
    }

    @Override
    public void onVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "621504a747f767206822070615da3c37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "621504a747f767206822070615da3c37");
            return;
        }
        // Sends one exposure event for each item in the stored content list, using the title of
        // each item.
        super.onVisible();
        Iterator<MarketingV2Data.MarketingV2Content> it = this.marketingData.getContent().iterator();
        while (it.hasNext()) {
            reportContentExposure(it.next());
        }
    }

    /**
     * Holds its own typed reference to the module next to the one passed to ModuleViewHolder.
     */
    public static class MarketingViewHolder extends ModuleViewHolder<MarketingRecyclerV2Module> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public MarketingRecyclerV2Module module;

        public MarketingViewHolder(MarketingRecyclerV2Module marketingRecyclerV2Module) {
            super(marketingRecyclerV2Module);
            this.module = marketingRecyclerV2Module;
        }
    }
}
