/*
 * Shows the service mall block: a header plus a two-column grid of service entries loaded once at
 * construction. handleResult hides the loading indicator and then shows either the loaded items or
 * four placeholders. The header and each item open their own redirect links. Tapping a placeholder
 * runs the same load again.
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

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.main.model.ServiceData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.home.loader.ServiceDataLoader;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.ui.decoration.DividerItemDecoration;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页-服务商城
 */
public class ServiceMarketModule extends BaseRecyclerModule<ServiceData.Items>
        implements View.OnClickListener {

    /**
     * Set only by a successful load; until then the header tap does nothing.
     */
    private ServiceData serviceData;

    public ServiceMarketModule(Context context) {
        super(context);
        initViews();
    }

    @Override
    protected void initLoader(ModuleManager moduleManager) {
        moduleManager.register("module_service_mall", this);
    }

    /**
     * Shows the indicator and starts the load; used both by the constructor and as the retry path
     * for placeholder taps.
     */
    private void initViews() {
        switchLoading(true);
        initLoader(loaderCallbacks);
    }


    private LoaderManager.LoaderCallbacks<ApiResponse<ServiceData>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<ServiceData>>() {


        @Override
        public void onLoadFinished(Loader<ApiResponse<ServiceData>> loader,
                                   ApiResponse<ServiceData> response) {
            handleResult(loader, response);
        }

        @Override
        public Loader<ApiResponse<ServiceData>> onCreateLoader(
                int i, Bundle bundle) {
            return new ServiceDataLoader(getContext());
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<ServiceData>> loader) {
            loader.stopLoading();
        }

        public void handleResult(Loader<ApiResponse<ServiceData>> loader,
                                 ApiResponse<ServiceData> response) {
            if (getContext() instanceof FragmentActivity) {
                ((FragmentActivity) getContext()).getSupportLoaderManager()
                        .destroyLoader((hashCode()));
            }
            // The indicator is always hidden here, because initViews always shows it before
            // loading.
            switchLoading(false);
            // A success with a null item list counts as a failure. Only a real success makes the
            // header clickable, by passing this module as its listener.
            if (response.isSuccess() && response.getData().getItems() != null) {
                serviceData = response.getData();
                setHeader(false, response.getData().getName(), ServiceMarketModule.this);
                setupRecyclerList(response.getData().getItems());
            } else {
                // The fallback header uses a fixed title and no listener. The four placeholders
                // fill two rows of the two-column grid.
                setHeader(false, "服务商城", null);
                List<ServiceData.Items> items = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    ServiceData.Items tmp = new ServiceData.Items();
                    tmp.setTitle("--");
                    tmp.setDescription("--");
                    tmp.setError(true);
                    items.add(tmp);
                }
                setupRecyclerList(items);
            }
        }
    };

    @Override
    public void onPause() {

    }

    @Override
    protected ItemAdapter<ServiceData.Items> getAdapter() {
        return new ItemAdapter<ServiceData.Items>(R.layout.food_home_module_service_data_item, null) {

            @Override
            protected void bindItem(ListItemHolder itemHolder, ServiceData.Items item, int position) {
                itemHolder.setText(R.id.service_title, item.getTitle());
                itemHolder.setText(R.id.service_description, item.getDescription());
                // Placeholders use a local error drawable instead of a remote icon; both are sized
                // to 24dp converted to pixels.
                if (item.isError()) {
                    itemHolder.setImage(R.id.service_icon, R.drawable.home_error_round,
                            DisplayUtils.dp2px(getContext(), 24.0F));
                } else {
                    itemHolder.setImage(R.id.service_icon, item.getIconUrl(),
                            DisplayUtils.dp2px(getContext(), 24.0F));
                }
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onItemClick(View view, ServiceData.Items item) {
        if (getContext() == null || item == null) {
            return;
        }
        if (item.isError()) {
            initViews();
        } else if (!TextUtils.isEmpty(item.getRedirectUrl())) {
            IntentRouter.open(getContext(), Uri.parse(item.getRedirectUrl()));
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(getContext());
    }

    /**
     * Records the tap, then opens the mall link only if it is non-empty; the record is made even
     * when there is no link.
     */
    @Override
    public void onClick(View v) {//头部服务超市入口
        if (serviceData != null && getContext() != null) {
            AnalyticsTracker2.track((String) null, "hometab", (Map<String, Object>) null, "clicksmentry",
                    (Map<String, Object>) null);

            String redirectUrl = serviceData.getRedirectUrl();
            if (!TextUtils.isEmpty(redirectUrl)) {
                IntentRouter.open(getContext(), Uri.parse(redirectUrl));
            }
        }
    }
}
