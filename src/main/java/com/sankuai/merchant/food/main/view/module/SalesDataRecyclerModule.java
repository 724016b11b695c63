/*
 * Shows a three-column grid of sales figures that reloads itself on a repeating timer while the
 * page is active. Each reload goes through the same loader callbacks, and handleResult fills the
 * grid or, if nothing has loaded yet, fills it with placeholders. A RefreshTask fires on a
 * background Timer thread and posts setupLoading to the main thread. On the first timer run the
 * loading indicator is shown; later runs reload without it. onModuleShow cancels the timer,
 * reloads, and reschedules the timer after a successful load; onPause only cancels the timer.
 */
package com.sankuai.merchant.food.main.view.module;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.main.model.SalesData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.food.network.loader.homemodule.SalesDataLoader;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.ui.decoration.DividerItemDecoration;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SalesDataRecyclerModule extends BaseRecyclerModule<SalesData> {

    /**
     * Created lazily by startTimer; initViews cancels it and sets it back to null, so the next
     * startTimer makes a fresh one.
     */
    private Timer refreshTimer;

    // 刷新间隔
    private long refreshIntervalMs = 10 * 60 * 1000;

    // 是否加载过数据
    private boolean dataLoaded;

    /**
     * Held with the timer so initViews can cancel both; it holds the module only weakly.
     */
    private RefreshTask refreshTask;

    /**
     * False when the load was started without a background refresh, in which case
     * switchLoading(true) was called; handleResult reads it to decide whether to hide the
     * indicator again.
     */
    private volatile boolean loadingEnabled;

    /**
     * True for loads started by the timer; it stops handleResult from scheduling a second timer on
     * top of the one already running.
     */
    private volatile boolean timerPaused;

    /**
     * False until the first timer run finishes, so only that first run passes false as the first
     * argument to setupLoading.
     */
    private boolean refreshed = false;

    public SalesDataRecyclerModule(Context context) {
        super(context);
        // The zero delay makes the first timer run, and so the first load, happen at once.
        setHeader(true, null, null);
        // 开启定时刷新
        startTimer(0);
    }

    @Override
    protected void initLoader(ModuleManager moduleHandler) {
        moduleHandler.register("module_sales_data", this);
    }

    private LoaderManager.LoaderCallbacks<ApiResponse<List<SalesData>>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<SalesData>>>() {

        @Override
        public Loader<ApiResponse<List<SalesData>>> onCreateLoader(
                int i, Bundle bundle) {
            return new SalesDataLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<SalesData>>> loader,
                                   ApiResponse<List<SalesData>> response) {
            handleResult(loader, response);
        }

        public void handleResult(Loader<ApiResponse<List<SalesData>>> loader,
                                 ApiResponse<List<SalesData>> response) {
            if (getContext() instanceof FragmentActivity) {
                ((FragmentActivity) getContext()).getSupportLoaderManager()
                        .destroyLoader((hashCode()));
            }

            // Loads started with enabled false have the indicator showing, so it is hidden here;
            // so is an indicator that is still running from another path.
            if (!loadingEnabled || isLoading()) {
                switchLoading(false);
            }

            // On success, the result replaces the list; with timerPaused false, the next refresh
            // is set for 600000 ms, which is 10 minutes.
            if (response.isSuccess()) {
                List<SalesData> list = response.getData();
                setupRecyclerList(list);
                dataLoaded = true;
                if (!timerPaused) {
                    startTimer(refreshIntervalMs);
                }
            } else if (!dataLoaded) {
                List<SalesData> list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    SalesData data = new SalesData();
                    data.setNumber("--");
                    data.setName("--");
                    data.setError(true);
                    list.add(data);
                }
                setupRecyclerList(list);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<SalesData>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * The order matters: the flags are written first so handleResult can read them. A manual
     * reload (timerPaused false) cancels any running timer before loading, so handleResult starts
     * exactly one fresh timer.
     */
    private void setupLoading(boolean enabled, boolean timerPaused) {
        loadingEnabled = enabled;
        this.timerPaused = timerPaused;
        if (!enabled) {
            switchLoading(true);
        }
        if (!timerPaused) {
            initViews();
        }
        initLoader(loaderCallbacks);
    }


    @Override
    protected ItemAdapter<SalesData> getAdapter() {
        return new ItemAdapter<SalesData>(R.layout.food_home_module_sales_data_item, null) {
            @Override
            protected void bindItem(ListItemHolder itemHolder, SalesData item, int position) {
                itemHolder.getView(R.id.tv_sales_name).setVisibility(View.VISIBLE);
                itemHolder.setText(R.id.tv_sales_name, item.getName());
                TextView number = (TextView) itemHolder.getView(R.id.tv_num);
                // Formatting with %s shows a null number as the text "null" rather than failing.
                number.setText(String.format("%s", item.getNumber()));
                int defaultColor = getResources().getColor(R.color.home_sales_data_bg);
                try {
                    // An empty color keeps the resource default; a string Color.parseColor cannot
                    // read throws IllegalArgumentException, which is swallowed so the default is
                    // still used.
                    if (!TextUtils.isEmpty(item.getColor())) {
                        defaultColor = Color.parseColor(item.getColor());
                    }
                } catch (IllegalArgumentException ignored) {

                }
                number.setTextColor(defaultColor);
            }
        };
    }

    private void startTimer(long delayMs) {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new RefreshTask(this);
        }
        if (refreshTimer != null) {
            // The delay sets the first run only; later runs come every refreshIntervalMs.
            refreshTimer.schedule(refreshTask, delayMs, refreshIntervalMs);
        }
    }

    private void initViews() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @Override
    public void onModuleShow() {
        setupLoading(true, false);
    }

    /**
     * dataLoaded is reset so that a failure after the page returns shows the error cells again.
     */
    @Override
    public void onPause() {
        initViews();
        dataLoaded = false;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onItemClick(View view, SalesData data) {
        if (data == null || getContext() == null) {
            return;
        }
        // Error cells trigger a reload with the indicator shown and the timer reset; real cells
        // record the tap, using the item name as id, before opening the link.
        if (data.isError()) {
            setupLoading(false, false);
        } else if(!TextUtils.isEmpty(data.getRedirectUrl())) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("id", data.getName());
            AnalyticsTracker2.track(null, "hometab", null, "clickdata", extras);
            IntentRouter.open(getContext(), Uri.parse(data.getRedirectUrl()));
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(getContext());
    }

    private static class RefreshTask extends TimerTask {
        private WeakReference<SalesDataRecyclerModule> moduleRef;

        public RefreshTask(SalesDataRecyclerModule module) {
            moduleRef = new WeakReference<>(module);
        }

        /**
         * This runs on the Timer thread, so the UI work is posted to the main looper. If the
         * module has been garbage collected, the task cancels itself so it stops firing.
         */
        @Override
        public void run() {
            final SalesDataRecyclerModule module = moduleRef.get();
            if (module != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        module.setupLoading(module.refreshed,true);
                        module.refreshed = true;
                    }
                });
            } else {
                cancel();
            }
        }
    }
}
