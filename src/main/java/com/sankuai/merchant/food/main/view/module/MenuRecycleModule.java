/*
 * Shows a four-column grid of dynamic menu entries with no header. Construction hides the header,
 * switches to the loading child and starts a MenuLoader. handleMenuResult switches back and fills
 * the grid with the response, or with eight placeholder entries flagged as errors. Tapping a
 * placeholder restarts the load. Tapping a real entry logs the click and opens a URI with the
 * entry's title, keyword and combo flag in a Bundle; combo entries go to a fixed switch URI
 * instead of their own redirect URL.
 */
package com.sankuai.merchant.food.main.view.module;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.home.model.MenuData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.food.network.loader.homemodule.MenuLoader;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.ui.decoration.ItemDividerDecoration;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态菜单
 */
public class MenuRecycleModule extends BaseRecyclerModule<MenuData> {

    /**
     * Its hash code is the loader id used both to start the loader and in handleMenuResult.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<List<MenuData>>> menuLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<MenuData>>>() {

        @Override
        public Loader<ApiResponse<List<MenuData>>> onCreateLoader(int i, Bundle bundle) {
            return new MenuLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<MenuData>>> loader, ApiResponse<List<MenuData>> response) {
            handleMenuResult(loader, response);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<MenuData>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * The header is hidden before the first load starts, and it stays hidden because nothing here
     * shows it again.
     */
    public MenuRecycleModule(Context context) {
        super(context);
        setHeader(true, null, null);
        initViews();
    }

    @Override
    protected void registerModule(ModuleManager manager) {
        manager.register("module_dynamic_menu", this);
    }

    /**
     * Also called from onItemClick to retry, which moves the switcher forward and starts the
     * loader again.
     */
    private void initViews() {
        switchLoading(true);
        initLoader(menuLoaderCallbacks);
    }

    /**
     * The switcher goes back before the list is filled. A successful response with null or empty
     * data leaves the current grid unchanged.
     */
    public void handleMenuResult(Loader<ApiResponse<List<MenuData>>> loader, ApiResponse<List<MenuData>> response) {
        if (getContext() instanceof FragmentActivity) {
            LoaderManager loaderManager = ((FragmentActivity) getContext()).getSupportLoaderManager();
            loaderManager.a(menuLoaderCallbacks.hashCode());
        }
        switchLoading(false);
        if (response.isSuccess()) {
            setupRecyclerList(response.getData());
        } else {
            List<MenuData> menuData = new ArrayList<>();
            // Eight placeholders fill two full rows of the four-column grid.
            for (int i = 0;i < 8;i++) {
                MenuData menuItem = new MenuData();
                menuItem.setError(true);
                menuData.add(menuItem);
            }
            setupRecyclerList(menuData);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Four spans with vertical scrolling; each item takes one span.
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected ItemAdapter<MenuData> getAdapter() {
        return new ItemAdapter<MenuData>(ResIds.LayoutRes.food_home_module_menu_data_item, null) {
            @Override
            protected void bindItem(ListItemHolder holder, MenuData menuData, int position) {
                holder.setText(ResIds.IdRes.menu_title, menuData.getName());
                ImageView statusImageView = (ImageView) holder.getView(ResIds.IdRes.menu_status);
                // The "mdeals" keyword shows the deal badge and takes priority over the new flag,
                // which shows the recommend badge. With neither, the badge is hidden. A null
                // keyword never counts as a deal.
                boolean isDeal = false;
                if (menuData.getKeyword() != null) {
                    isDeal = menuData.getKeyword().equals("mdeals");
                }
                boolean isNew = menuData.getIsNew();
                if (isDeal || isNew) {
                    statusImageView.setImageResource(isDeal ? ResIds.ImageRes.ic_guide_deal_entry : ResIds.ImageRes.ic_recommend);
                    statusImageView.setVisibility(VISIBLE);
                } else {
                    statusImageView.setVisibility(GONE);
                }
                // Runs after the badge logic, so placeholder entries always end up with the round
                // error icon, no badge and the title "--".
                if (menuData.isError()) {
                    holder.setImageResource(ResIds.IdRes.menu_icon, ResIds.ImageRes.home_error_round);
                    holder.getView(ResIds.IdRes.menu_status).setVisibility(GONE);
                    holder.setText(ResIds.IdRes.menu_title, "--");
                } else {
                    holder.setImageUrl(ResIds.IdRes.menu_icon, menuData.getIconUrl());
                }
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Replaces the base divider with ItemDividerDecoration for the grid layout.
        return new ItemDividerDecoration(getContext());
    }

    @Override
    public void onItemClick(View view, MenuData data) {
        if (getContext() == null || data == null) return;

        if (data.isError()) {
            initViews();
        } else if (!TextUtils.isEmpty(data.getRedirectUrl())) {
            // The entry's name is logged under the "id" key.
            Map<String, Object> action2Detail = new HashMap<>();
            action2Detail.put("id", data.getName());
            AnalyticsTracker2.track(null, "hometab", null, "clickMenu", action2Detail);
            Bundle bundle = new Bundle();
            bundle.putString("title", data.getName());
            bundle.putString("keyword", data.getKeyword());
            bundle.putBoolean("iscombo", data.getIsCombo());
            // When getIsCombo is true, the fixed switch URI is opened instead of the entry's
            // redirect URL. The redirect URL must still be non-empty to reach this branch.
            if(data.getIsCombo()){
                IntentRouter.open(getContext(), Uri.parse("merchant://portal.example/switch"), bundle);
            }else{
                IntentRouter.open(getContext(), Uri.parse(data.getRedirectUrl()), bundle);
            }

        }
    }

    @Override
    public void onModuleHide() {
    }
}
