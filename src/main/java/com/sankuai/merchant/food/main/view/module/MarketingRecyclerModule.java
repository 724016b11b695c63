/*
 * Shows a vertical list of marketing articles under a clickable header. Construction runs the base
 * setup, hides the wide divider, switches to the loading child and starts a MarketingLoader.
 * handleMarketingResult switches back and fills the list with the response items, or with three
 * "--" placeholder articles flagged as errors. Tapping a placeholder restarts the load. Tapping a
 * real article logs its position and opens its redirect URL, and tapping the header opens the
 * module's own URL. The last successful response is kept in marketing and used by both click
 * paths.
 */
package com.sankuai.merchant.food.main.view.module;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.main.model.MarketingModule;
import com.sankuai.merchant.food.main.model.MarketingModule.Article;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.food.network.loader.homemodule.MarketingLoader;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketingRecyclerModule extends BaseRecyclerModule<Article> implements View.OnClickListener {

    /**
     * Null until a load succeeds. onClick and article-position tracking do nothing while it is
     * null.
     */
    private MarketingModule marketing;

    /**
     * Its hash code is the loader id used both to start the loader and in handleMarketingResult.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<MarketingModule>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<MarketingModule>>() {

        @Override
        public Loader<ApiResponse<MarketingModule>> onCreateLoader(int i, Bundle bundle) {
            return new MarketingLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<MarketingModule>> loader, ApiResponse<MarketingModule> response) {
            handleMarketingResult(loader, response);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<MarketingModule>> loader) {
            loader.stopLoading();
        }
    };


    /**
     * On success the response name becomes the header title and this module becomes the header
     * click listener. If the items are null or empty, the previous list stays on screen. On
     * failure the header gets a fixed title and a null listener, which leaves a listener set by an
     * earlier success in place.
     */
    public void handleMarketingResult(Loader<ApiResponse<MarketingModule>> loader, final ApiResponse<MarketingModule> response) {
        if (getContext() instanceof FragmentActivity) {
            LoaderManager loaderManager = ((FragmentActivity) getContext()).getSupportLoaderManager();
            loaderManager.a(loaderCallbacks.hashCode());
        }
        switchLoading(false);
        if (response.isSuccess()) {
            MarketingModule data = response.getData();
            marketing = data;
            setHeader(false, data.getName(), this);
            setupRecyclerList(data.getItems());
        } else {
            setHeader(false, "营销大学", null);
            List<Article> errorList = new ArrayList<>();
            // Three placeholder rows; bindItem shows them with the error image and "--" counts,
            // and tapping one retries.
            for (int i = 0;i < 3;i++) {
                Article errorItem = new Article();
                errorItem.setTitle("--");
                errorItem.setDescription("--");
                errorItem.setError(true);
                errorList.add(errorItem);
            }
            setupRecyclerList(errorList);
        }
    }

    /**
     * Registration has already happened inside the super constructor. Here the wide divider is
     * hidden and the first load starts.
     */
    public MarketingRecyclerModule(Context context) {
        super(context);
        hideWideDriver();
        initViews();
    }

    @Override
    protected void registerModule(ModuleManager manager) {
        manager.register("module_marketing_university", this);
    }

    /**
     * onItemClick also calls this to retry after a failure, so each retry moves the switcher
     * forward again and starts the loader again.
     */
    private void initViews() {
        switchLoading(true);
        initLoader(loaderCallbacks);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected ItemAdapter<Article> getAdapter() {
        return new ItemAdapter<Article>(ResIds.LayoutRes.food_home_module_marketing_item, null) {
            @Override
            protected void bindItem(ListItemHolder holder, Article article, int position) {
                holder.setText(ResIds.IdRes.tv_title, article.getTitle());
                holder.setText(ResIds.IdRes.tv_description, article.getDescription());
                // The counts are turned into text by concatenation. Placeholder rows overwrite
                // them with "--" in the error branch below.
                holder.setText(ResIds.IdRes.tv_like, article.getFavorCount() + "");
                holder.setText(ResIds.IdRes.tv_comment, article.getCommentCount() + "");
                if(!article.isError()) {
                    // Loads the icon from its URL, with home_error_rectangle as the fallback
                    // image.
                    holder.setImageUrl(ResIds.IdRes.iv_markerting, article.getIconUrl(), ResIds.ImageRes.home_error_rectangle);
                } else {
                    holder.setImageResource(ResIds.IdRes.iv_markerting, ResIds.ImageRes.home_error_rectangle);
                    holder.setText(ResIds.IdRes.tv_like, "--");
                    holder.setText(ResIds.IdRes.tv_comment, "--");
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, Article data) {
        if (getContext() == null || data == null) return;
        if (data.isError()) {
            initViews();
        } else if (!TextUtils.isEmpty(data.getRedirectUrl())) {
            if(marketing != null && !ListUtil.isEmpty(marketing.getItems())){
                // indexOf compares with equals. The event name uses the one-based position, so the
                // article at index 1 logs "clickmtentryart2", and an article not in the list gives
                // index -1 and the suffix 0.
                int postion = marketing.getItems().indexOf(data);
                Map<String, Object> action2Options = new HashMap<String, Object>();
                action2Options.put("title", data.getTitle());
                AnalyticsTracker2.track(null, "hometab", action2Options, "clickmtentryart" + (postion+1), null);
            }
            IntentRouter.open(getContext(), Uri.parse(data.getRedirectUrl()));
        }
    }

    @Override
    public void onClick(View view) {
        // Does nothing before a successful load, because the header URL comes from marketing.
        if (marketing == null || getContext() == null) return;
        // track click
        AnalyticsTracker2.track(null, "hometab", null, "clicksmentry", null);
        String url = marketing.getRedirectUrl();
        if(!TextUtils.isEmpty(url)) {
            IntentRouter.open(getContext(), Uri.parse(url));
        }
    }

    @Override
    public void onModuleHide() {
    }
}
