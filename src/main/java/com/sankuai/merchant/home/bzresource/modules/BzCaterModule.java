/*
 * Shows a card of catering entries as a vertical list, loaded from the home API when the base
 * module reports an item count. onItemCountChanged starts the request; its success handler stores
 * the response in caterMenu, attaches the module and fills the title, subtitle, optional more
 * button and list, or hides the module when the content list is null or empty, and the completion
 * handler then calls loadIfNeeded. Item clicks open the entry's jump URL and report a click event,
 * the more click opens the button URL from the stored caterMenu, and onVisible reports one
 * exposure event per stored entry, so both read the state the success handler wrote. Most methods
 * first ask PatchProxy.isSupport whether the static changeQuickRedirect hook takes the call and,
 * if it does, dispatch through accessDispatch and skip their own body.
 */
package com.sankuai.merchant.home.bzresource.modules;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.bzresource.data.CaterMenuData;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;

public class BzCaterModule extends BaseResourceListModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last response whose content list was non-empty; it stays null until such a response arrives
     * and is read later by onMoreClick and onVisible.
     */
    private CaterMenuData caterMenu;
    static {
        b.a("5790b176e88c467010ae1c5c8c3737b9");
    }
    public BzCaterModule(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy accepts the call, accessDispatch handles it and the constructor returns;
        // super(context) has already run on both paths.
        if (PatchProxy.isSupport(args, this, redirect, false, "ec7418f10830f6bc6b7687e6a1951baf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ec7418f10830f6bc6b7687e6a1951baf");
            return;
        }
    }
    @Override
    public void onItemClick(View view, Object item) {
        // Unchecked cast: the adapter from getAdapter binds CaterContentData items, so a click
        // carrying any other type throws ClassCastException here.
        onCaterItemClick(view, (CaterMenuData.CaterContentData) item);
    }

    public void onCaterItemClick(View view, CaterMenuData.CaterContentData caterContentData) {
        Object[] args = {view, caterContentData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d1fd56b3fced21973f759103965634a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d1fd56b3fced21973f759103965634a2");
            return;
        }
        // A null or empty jumpUrl skips only the navigation; the click event below is still
        // reported with the entry's title and resourceId.
        if (!TextUtils.isEmpty(caterContentData.jumpUrl)) {
            com.sankuai.merchant.platform.base.intent.IntentLauncher.open(getContext(), Uri.parse(caterContentData.jumpUrl));
        }
        HashMap hashMap = new HashMap();
        hashMap.put("name", caterContentData.titleText);
        hashMap.put("id", caterContentData.resourceId);
        reportEventWithView("b_w0ootkxu", hashMap, view);
    }

    /**
     * Loads the catering entries for count i, which goes straight into HomeApi.getCaterDatas;
     * unlike BzCommodModule, this override does not call super.onItemCountChanged first.
     */
    @Override
    public void onItemCountChanged(int i) {
        Object[] args = {Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "979d54d191e3aac97a0ec809de456f02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "979d54d191e3aac97a0ec809de456f02");
        } else {
            // The chain is built and then sent by start(); the success listener fills or hides the
            // card, and the complete listener calls loadIfNeeded once the request has completed.
            new MerchantRequest<CaterMenuData>(getContext()).setRequest(com.sankuai.merchant.home.api.HomeApi.getInstance().getCaterDatas(i)).setSuccessListener(new SuccessListener<CaterMenuData>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull CaterMenuData result) {
                    handleCaterData(result);
                }

                public void handleCaterData(@NonNull CaterMenuData caterMenuData) {
                    Object[] args = {caterMenuData};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "cfdd2391af001c9d4a5d941f76c89b22", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "cfdd2391af001c9d4a5d941f76c89b22");
                        return;
                    }
                    // A null result or a null or empty content list hides the whole module instead
                    // of showing an empty card, and caterMenu then keeps whatever value it had
                    // before.
                    if (caterMenuData != null && !com.sankuai.merchant.platform.utils.CollectionUtils2.isEmpty(caterMenuData.content)) {
                        // Stored before the views are filled, so onMoreClick and onVisible later
                        // read the same data that the list shows.
                        BzCaterModule.this.caterMenu = caterMenuData;
                        BzCaterModule.this.onAttached();
                        BzCaterModule.this.titleView.setText(caterMenuData.title);
                        // The more button is shown only when the response carries a button object;
                        // its label comes from button.value, while its target URL is read later in
                        // onMoreClick.
                        boolean hasButton = caterMenuData.button != null;
                        BzCaterModule.this.setMoreVisible(hasButton);
                        if (hasButton) {
                            BzCaterModule.this.moreView.setText(caterMenuData.button.value);
                        }
                        BzCaterModule.this.setSubttile(caterMenuData.subTitle);
                        BzCaterModule.this.setupRecyclerList(caterMenuData.content);
                        return;
                    }
                    BzCaterModule.this.hideModule();
                }
            }).setCompleteListener(new com.sankuai.merchant.platform.net.listener.CompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "2a8f9e6cbb144e55f9654e7b4cc74e74", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "2a8f9e6cbb144e55f9654e7b4cc74e74");
                    } else {
                        // Runs once the request completes, whether the success handler showed the
                        // card or hid the module.
                        BzCaterModule.this.loadIfNeeded();
                    }
                }
            }).start();
        }
    }

    @Override
    public boolean isCardStyle() {
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "b43aaf540df85c9f654c513a3e1862b6", 4611686018427387904L) ? (ModuleViewHolder) PatchProxy.accessDispatch(args, this, redirect, false, "b43aaf540df85c9f654c513a3e1862b6") : new ModuleViewHolder<>(this);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // LinearLayoutManager defaults to vertical orientation, giving one entry per row.
        return PatchProxy.isSupport(args, this, redirect, false, "63d0b8aef87cffe81a759182cedc3fdd", 4611686018427387904L) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(args, this, redirect, false, "63d0b8aef87cffe81a759182cedc3fdd") : new LinearLayoutManager(getContext());
    }

    @Override
    public BaseRecyclerAdapter<CaterMenuData.CaterContentData> getAdapter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f75e3b7012dc58a672a051c335425a7e", 4611686018427387904L)) {
            return (BaseRecyclerAdapter) PatchProxy.accessDispatch(args, this, redirect, false, "f75e3b7012dc58a672a051c335425a7e");
        }
        // Rows are inflated from the catermenu item layout; the adapter is created with a null
        // data argument.
        return new BaseRecyclerAdapter<CaterMenuData.CaterContentData>(b.a(R.layout.home_resource_catermenu_item), null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindItem(ViewHolder viewHolder, CaterMenuData.CaterContentData caterContentData, int i) {
                Object[] args = {viewHolder, caterContentData, Integer.valueOf(i)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "b76b5f0fdd39fb652beef0378e6303b8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "b76b5f0fdd39fb652beef0378e6303b8");
                    return;
                }
                // super.bindItem runs first, then the title, time text and icon of the row are
                // filled from the entry.
                super.bindItem(viewHolder, caterContentData, i);
                viewHolder.setText(R.id.content, caterContentData.titleText);
                viewHolder.setText(R.id.time_txt, caterContentData.time);
                ImageView imageView = (ImageView) viewHolder.getView(R.id.icon);
                // The icon loads through ImageLoader2 with the shared placeholder drawable and a
                // corner radius of 8.
                ImageLoader2.getInstance().load(caterContentData.iconUrl).placeholder(b.a(R.drawable.home_resource_item_bg_holder)).cornerRadius(8).into(imageView);
            }
        };
    }

    @Override
    public void onMoreClick() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e12f0c71aad2ef3ccf9c22304574ec21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e12f0c71aad2ef3ccf9c22304574ec21");
            return;
        }
        super.onMoreClick();
        // Each check guards one case: caterMenu is null until a non-empty response arrives, button
        // is optional in the response, and an empty url gives no target; in any of these cases
        // only super.onMoreClick runs and no event is reported.
        if (this.caterMenu != null && this.caterMenu.button != null && !TextUtils.isEmpty(this.caterMenu.button.url)) {
            com.sankuai.merchant.platform.base.intent.IntentLauncher.open(getContext(), Uri.parse(this.caterMenu.button.url));
            reportEventWithView("b_hsow7qi5", null, this.moreView);
        }
    }

    @Override
    public void onVisible() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "16d85d4de514dc3f679c63c0bc533c77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "16d85d4de514dc3f679c63c0bc533c77");
            return;
        }
        super.onVisible();
        // Sends one exposure event per stored entry, in list order; with three entries
        // reportCaterExposure runs three times.
        for (CaterMenuData.CaterContentData caterContentData : this.caterMenu.content) {
            reportCaterExposure(caterContentData);
        }
    }

    /**
     * Exposure event with the same name and id keys as the click event in onCaterItemClick, but
     * sent through reportEvent without a view.
     */
    public void reportCaterExposure(CaterMenuData.CaterContentData caterContentData) {
        Object[] args = {caterContentData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "09b4a847c6e77079aadbcb5dc31af1c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "09b4a847c6e77079aadbcb5dc31af1c0");
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("name", caterContentData.titleText);
        hashMap.put("id", caterContentData.resourceId);
        reportEvent("b_ai2qrn6f", hashMap);
    }

    /**
     * Empty override: page selection needs no handling in this module.
     */
    @Override
    public void onPageSelected(int i) {
    }

    /**
     * Empty override: clearing items takes no action here.
     */
    @Override
    public void clearItems() {
    }
}
