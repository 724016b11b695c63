/*
 * Shows a card of commodity entries in a three-column grid under a custom header, loaded from the
 * home API when the base module reports an item count. The constructor installs the header from
 * its own layout, and hasNormalHeader reports false. onItemCountChanged runs the base handling,
 * then requests the menu; the success handler stores it in commodMenu, attaches the module and
 * fills the grid, or hides the module on null or empty content, and the completion handler calls
 * loadIfNeeded. An item decoration spaces the three columns, each cell shows title, struck-through
 * original price, discount price and icon, clicks open the jump URL and report an event, and
 * onVisible reports one exposure per stored entry. Most methods first let PatchProxy dispatch the
 * call through the static changeQuickRedirect hook and skip their own body when it does.
 */
package com.sankuai.merchant.home.bzresource.modules;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.bzresource.data.CommodMenuData;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.HashMap;

public class BzCommodModule extends BaseResourceListModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last response with a non-empty content list; null until such a response arrives, and read by
     * onVisible.
     */
    private CommodMenuData commodMenu;
    static {
        b.a("ea71f9ecebf4ef1b265343446509f1aa");
    }
    public BzCommodModule(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy takes the call, setupHeader2 is skipped, so the custom header is
        // installed only on the normal path.
        if (PatchProxy.isSupport(args, this, redirect, false, "1e9a40d3e8eb5f470026aff9e5eec7b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1e9a40d3e8eb5f470026aff9e5eec7b6");
        } else {
            setupHeader2();
        }
    }

    private void setupHeader2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c465d0efff2a501742921b8c4a01dae2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c465d0efff2a501742921b8c4a01dae2");
            return;
        }
        // The header comes from the bz_resource_commodtitle layout; the success handler sets no
        // title, subtitle or more button from the response.
        setUpNewHeader(b.a(R.layout.bz_resource_commodtitle));
    }

    @Override
    public void onItemClick(View view, Object item) {
        // Unchecked cast: the adapter from getAdapter binds CommodMenuContentData items, so any
        // other item type throws ClassCastException here.
        onCommodItemClick(view, (CommodMenuData.CommodMenuContentData) item);
    }

    public void onCommodItemClick(View view, CommodMenuData.CommodMenuContentData commodMenuContentData) {
        Object[] args = {view, commodMenuContentData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8bb1cbc71e2580d1ee867e2972f17604", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8bb1cbc71e2580d1ee867e2972f17604");
            return;
        }
        // An entry without a jumpUrl is ignored completely, with no navigation and no click event;
        // the reported map carries only the name key, with no id.
        if (TextUtils.isEmpty(commodMenuContentData.jumpUrl)) {
            return;
        }
        com.sankuai.merchant.platform.base.intent.IntentLauncher.open(getContext(), Uri.parse(commodMenuContentData.jumpUrl));
        HashMap hashMap = new HashMap();
        hashMap.put("name", commodMenuContentData.titleText);
        reportEventWithView("b_knh67mzy", hashMap, view);
    }

    @Override
    public void onMoreClick() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a616e4cc0fecff43f3eb26252fd8d313", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a616e4cc0fecff43f3eb26252fd8d313");
        } else {
            // Only delegates to the base class; this module opens no URL of its own for the more
            // click.
            super.onMoreClick();
        }
    }

    @Override
    public void onItemCountChanged(int i) {
        Object[] args = {Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "37063b58114cc7173f32b35df311b9a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "37063b58114cc7173f32b35df311b9a6");
            return;
        }
        // The base handling runs before the menu request is sent.
        super.onItemCountChanged(i);
        // The count i goes straight into HomeApi.getCommodMenus; start() sends the request and the
        // listeners run when it returns.
        new MerchantRequest<CommodMenuData>(getContext()).setRequest(com.sankuai.merchant.home.api.HomeApi.getInstance().getCommodMenus(i)).setSuccessListener(new SuccessListener<CommodMenuData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull CommodMenuData result) {
                handleCommodData(result);
            }

            public void handleCommodData(@NonNull CommodMenuData commodMenuData) {
                Object[] args = {commodMenuData};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "7a986e21536db80c5a0aabe173559a8e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "7a986e21536db80c5a0aabe173559a8e");
                    return;
                }
                // A null result or a null or empty content list hides the module, and commodMenu
                // keeps its earlier value.
                if (commodMenuData != null && !com.sankuai.merchant.platform.utils.CollectionUtils2.isEmpty(commodMenuData.content)) {
                    BzCommodModule.this.commodMenu = commodMenuData;
                    BzCommodModule.this.onAttached();
                    // Stored first, then only the grid is filled from commodMenu.content; no
                    // header text is set from the response.
                    BzCommodModule.this.setupRecyclerList(BzCommodModule.this.commodMenu.content);
                    return;
                }
                BzCommodModule.this.hideModule();
            }
        }).setCompleteListener(new com.sankuai.merchant.platform.net.listener.CompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "35c6f7fbc6a26f68c9f36ba1ee6e4d35", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "35c6f7fbc6a26f68c9f36ba1ee6e4d35");
                } else {
                    // Runs once the request completes, whether the success handler filled the grid
                    // or hid the module.
                    BzCommodModule.this.loadIfNeeded();
                }
            }
        }).start();
    }

    @Override
    public boolean isCardStyle() {
        return true;
    }

    @Override
    public boolean hasNormalHeader() {
        // Reports false, matching the custom header installed in the constructor.
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Adds horizontal spacing per grid column; no vertical offsets are set.
        return PatchProxy.isSupport(args, this, redirect, false, "87d7bf983a9276986faea00e9e11ea7c", 4611686018427387904L) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(args, this, redirect, false, "87d7bf983a9276986faea00e9e11ea7c") : new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                Object[] args = {rect, view, recyclerView, state};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "e82ccfdcef7f5682880539dd48feeafa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "e82ccfdcef7f5682880539dd48feeafa");
                    return;
                }
                super.getItemOffsets(rect, view, recyclerView, state);
                // spacing depends on the column in the three-column grid
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view) % 3;
                // With spacing s, column 0 gets right 2s, column 1 gets s on each side and column
                // 2 gets left 2s, so every cell loses 2s of width and all columns stay equally
                // wide; both inner gaps are 3s, 30px if s is 10px, and the outer edges get no
                // offset.
                int spacing = DensityUtils.dp2px(BzCommodModule.this.getContext(), 5.0f);
                if (childAdapterPosition == 0) {
                    rect.right = spacing * 2;
                } else if (childAdapterPosition != 1) {
                    if (childAdapterPosition != 2) {
                        return;
                    }
                    rect.left = spacing * 2;
                } else {
                    rect.left = spacing;
                    rect.right = spacing;
                }
            }
        };
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "eb78bd7f4b7df7d2feb2b0c2f87d5334", 4611686018427387904L) ? (ModuleViewHolder) PatchProxy.accessDispatch(args, this, redirect, false, "eb78bd7f4b7df7d2feb2b0c2f87d5334") : new ModuleViewHolder<>(this);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Span count 3 must match the % 3 in the item decoration; changing one without the other
        // misplaces the spacing.
        return PatchProxy.isSupport(args, this, redirect, false, "265b8bd7dc9d91e25b16307ba1c9df91", 4611686018427387904L) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(args, this, redirect, false, "265b8bd7dc9d91e25b16307ba1c9df91") : new GridLayoutManager(getContext(), 3);
    }

    @Override
    public BaseRecyclerAdapter<CommodMenuData.CommodMenuContentData> getAdapter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b2f4e70cc6472b656ac2355d6084a0ab", 4611686018427387904L)) {
            return (BaseRecyclerAdapter) PatchProxy.accessDispatch(args, this, redirect, false, "b2f4e70cc6472b656ac2355d6084a0ab");
        }
        // Cells are inflated from the commodmenu item layout; the adapter is created with a null
        // data argument.
        return new BaseRecyclerAdapter<CommodMenuData.CommodMenuContentData>(b.a(R.layout.biz_resource_commodmenu_item), null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindItem(ViewHolder viewHolder, CommodMenuData.CommodMenuContentData commodMenuContentData, int i) {
                Object[] args = {viewHolder, commodMenuContentData, Integer.valueOf(i)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "b60707d457914e8073db052027ca5915", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "b60707d457914e8073db052027ca5915");
                    return;
                }
                super.bindItem(viewHolder, commodMenuContentData, i);
                viewHolder.setText(R.id.content, commodMenuContentData.titleText);
                // The old price view is kept in a local variable so its paint flags can be changed
                // after the text is set.
                TextView textView = (TextView) viewHolder.getView(R.id.old_price);
                textView.setText(commodMenuContentData.price);
                viewHolder.setText(R.id.discount_price, commodMenuContentData.discountPrice);
                // Flags 17 are Paint.STRIKE_THRU_TEXT_FLAG (16) plus Paint.ANTI_ALIAS_FLAG (1), so
                // the original price is drawn struck through; setFlags replaces all earlier paint
                // flags with these two.
                textView.getPaint().setFlags(17);
                // The icon is loaded resized to 200 by 200 with the shared placeholder drawable
                // and a corner radius of 8.
                ImageLoader2.getInstance().load(commodMenuContentData.iconUrl).placeholder(b.a(R.drawable.home_resource_item_bg_holder)).resize(200, 200).cornerRadius(8).into((ImageView) viewHolder.getView(R.id.icon));
            }
        };
    }

    @Override
    public void onVisible() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "90aff98391bc43e6a7146d7e3bea8d4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "90aff98391bc43e6a7146d7e3bea8d4a");
            return;
        }
        super.onVisible();
        // Sends one exposure event per stored entry, in list order; with six entries
        // reportCommodExposure runs six times.
        for (CommodMenuData.CommodMenuContentData commodMenuContentData : this.commodMenu.content) {
            reportCommodExposure(commodMenuContentData);
        }
    }

    public void reportCommodExposure(CommodMenuData.CommodMenuContentData commodMenuContentData) {
        Object[] args = {commodMenuContentData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "23dca9046a903feec5629e8a5ad760a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "23dca9046a903feec5629e8a5ad760a9");
            return;
        }
        HashMap hashMap = new HashMap();
        // Only name, taken from titleText, is sent; unlike the catering exposure, no id key is
        // included.
        hashMap.put("name", commodMenuContentData.titleText);
        reportEvent("b_6p2itlkc", hashMap);
    }

    /**
     * Empty override: page selection needs no handling in this module.
     */
    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void clearItems() {
    }
}
