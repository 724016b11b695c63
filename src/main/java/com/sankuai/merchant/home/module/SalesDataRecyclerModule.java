/*
 * Shows sales figures as a three-column grid of tiles and keeps them current on a ten-minute
 * timer. A java.util.Timer runs RefreshTask off the main thread; the task posts to the main looper
 * and calls setRefreshFlags, which starts a loader. The loader callbacks bind the result through
 * setupRecyclerList and may schedule the next timer. The constructor's scheduleRefresh(0) makes
 * the first load happen at once, with the loading view shown, while later timer-driven loads pass
 * cacheMode true. A failed load before any success shows three error placeholder tiles, and
 * tapping one cancels the timer and reloads.
 */
package com.sankuai.merchant.home.module;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.widget.ListDividerDecoration;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.loader.SaleDataLoader;
import com.sankuai.merchant.home.model.SalesData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SalesDataRecyclerModule extends BaseRecyclerModule<SalesData> {
    public static ChangeQuickRedirect patchRedirect3;
    /**
     * True when the current load came from an already-initialized timer run; it suppresses the
     * loading view at start and decides, with shouldRefresh, whether handleLoadResult hides it.
     */
    volatile boolean cacheMode;
    /**
     * True while the timer that triggered the load is still live; handleLoadResult then skips
     * scheduleRefresh, because java.util.Timer rejects scheduling a TimerTask that is already
     * scheduled.
     */
    volatile boolean timerDisabled;
    /**
     * Milliseconds: 600000 ms is 10 minutes. This is both the period of the repeating task and the
     * delay before the next run after a load that rebuilds the timer.
     */
    long refreshInterval = 600000;
    /**
     * Stays false until the first RefreshTask run has posted its load, so only that first timer
     * load shows the loading view.
     */
    boolean initialized = false;
    /**
     * Timer and task are created together in scheduleRefresh and dropped together in cancelTimers;
     * a cancelled Timer or TimerTask cannot be scheduled again, which is why both references are
     * nulled there.
     */
    private Timer timer;
    private RefreshTask refreshTask;
    /**
     * Set after the first successful load and cleared by reset; while false, a failed load
     * replaces the list with placeholder tiles.
     */
    boolean dataLoaded;

    @Override
    public void onItemClick(View view, SalesData item) {
        handleItemClick(view, item);
    }


    /**
     * addBottomContainer comes from the base class; scheduleRefresh(0) then queues the first
     * RefreshTask to run at once on the timer thread.
     */
    public SalesDataRecyclerModule(Context context) {
        super(context);
        addBottomContainer();
        scheduleRefresh(0);
    }

    @Override
    protected void onModuleConfigReady(ModuleManager moduleManager) {
        // When a patch redirect is installed and PatchProxy reports support for this method, the
        // call is dispatched there and the body is skipped; most methods in this file start with
        // this guard.
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[]{moduleManager}, this, patchRedirect3, false, 12905)) {
            PatchProxy.accessDispatchVoid(new Object[]{moduleManager}, this, patchRedirect3, false, 12905);
        } else {
            // Registers this module with the manager under the key module_sales_data.
            moduleManager.registerModule("module_sales_data", this);
        }
    }

    /**
     * The second flag is stored in timerDisabled. false cancels the running timer now and lets the
     * finished load start a new one. true keeps the current timer and stops the load from
     * scheduling again.
     */
    public void setRefreshFlags(boolean cache, boolean timer) {
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[]{new Boolean(cache), new Boolean(timer)}, this, patchRedirect3, false, 12906)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(cache), new Boolean(timer)}, this, patchRedirect3, false, 12906);
            return;
        }
        cacheMode = cache;
        timerDisabled = timer;
        // Example: the first timer run calls setRefreshFlags(false, true), so the loading view
        // appears; later runs pass true and the tiles refresh without it.
        if (!cache) {
            showLoading(true);
        }
        // In this file only the error-tile tap passes false; cancelling first lets
        // handleLoadResult build a fresh Timer and task, so the ten-minute cycle restarts from the
        // end of that reload.
        if (!timer) {
            cancelTimers();
        }
        // The load is asynchronous; its outcome arrives in loaderCallbacks.handleLoadResult.
        startLoader(loaderCallbacks);
    }

    @Override
    protected RecyclerAdapter<SalesData> getAdapter() {
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 12907)) {
            return (RecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 12907);
        } else {
            // Each tile shows the item's name and number; the number goes through String.format
            // with %s, so a null number renders as the text null.
            return new RecyclerAdapter<SalesData>(R.layout.home_module_sales_data_item, null) {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                protected void bindItem(ViewHolder viewHolder, SalesData item, int position) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{viewHolder, item, new Integer(position)}, this, patchRedirect, false, 12859)) {
                        PatchProxy.accessDispatchVoid(new Object[]{viewHolder, item, new Integer(position)}, this, patchRedirect, false, 12859);
                        return;
                    }
                    viewHolder.getView(R.id.tv_sales_name).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_sales_name, item.getName());

                    TextView numText = (TextView) viewHolder.getView(R.id.tv_num);
                    numText.setText(String.format("%s", item.getNumber()));

                    //number color
                    int color = getResources().getColor(R.color.home_sales_data_bg);
                    // The color defaults to the home_sales_data_bg resource; a non-empty string
                    // such as #FF8800 replaces it, and a string Color.parseColor rejects throws
                    // IllegalArgumentException, which is swallowed so the default stays.
                    try {
                        if (!TextUtils.isEmpty(item.getColor())) {
                            color = Color.parseColor(item.getColor());
                        }
                    } catch (IllegalArgumentException ignored) {
                    }
                    numText.setTextColor(color);
                }
            };
        }

    }

    /**
     * Runs the shared task after delay ms and then every refreshInterval ms. Because the existing
     * timer and task are reused, cancelTimers must run before a second call while the task is
     * scheduled, since Timer throws IllegalStateException when the same TimerTask is scheduled
     * twice.
     */
    public void scheduleRefresh(long delay) {
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[]{new Long(delay)}, this, patchRedirect3, false, 12908)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(delay)}, this, patchRedirect3, false, 12908);
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new RefreshTask(this);
        }
        if (timer != null) {
            timer.schedule(refreshTask, delay, refreshInterval);
        }
    }

    /**
     * Stops the timer thread and the task and drops both references, so the next scheduleRefresh
     * builds new ones.
     */
    private void cancelTimers() {
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 12909)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect3, false, 12909);
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @Override
    public void reset() {
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 12911)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect3, false, 12911);
            return;
        }
        cancelTimers();
        dataLoaded = false;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 12912)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 12912);
        } else {
            // Three equal columns laid out top to bottom.
            return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        }
    }

    public void handleItemClick(View view, SalesData item) {
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[]{view, item}, this, patchRedirect3, false, 12913)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, item}, this, patchRedirect3, false, 12913);
            return;
        }
        // A tap on a null item, or with no context, does nothing.
        if (item == null || getContext() == null) {
            return;
        }
        // Placeholder tiles built after a failed load carry the error flag; tapping one shows the
        // loading view, cancels the timer and reloads.
        if (item.isError()) {
            setRefreshFlags(false, false);
        } else if (!TextUtils.isEmpty(item.getRedirectUrl())) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", item.getName());
            AnalyticsTracker.logEvent(null, "hometab", null, "clickdata", params);

            IntentHelper.openUri(getContext(), Uri.parse(item.getRedirectUrl()));
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (patchRedirect3 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 12914)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 12914);
        } else {
            return new ListDividerDecoration(getContext(), LinearLayout.VERTICAL, 0, getResources().getColor(R.color.white));
        }
    }

    /**
     * Timer callback that turns each tick into a load on the main thread.
     */
    private static class RefreshTask extends TimerTask {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Held weakly so the timer thread does not keep a discarded module alive.
         */
        private WeakReference<SalesDataRecyclerModule> moduleRef;

        public RefreshTask(SalesDataRecyclerModule module) {
            moduleRef = new WeakReference<>(module);
        }

        @Override
        public void run() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12925)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12925);
                return;
            }
            // Runs on the Timer's own thread, so the load is posted to the main looper, where
            // setRefreshFlags can update the loading view and start the loader.
            final SalesDataRecyclerModule module = moduleRef.get();
            if (module != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12885)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12885);
                            return;
                        }
                        // initialized is read before it is set, so the first tick passes cacheMode
                        // false and shows loading, and every later tick passes true. The timer
                        // flag is true because this load came from the live timer, which keeps
                        // running.
                        module.setRefreshFlags(module.initialized, true);
                        module.initialized = true;
                    }
                });
            } else {
                // Once the module has been collected, the task cancels itself so the timer stops
                // firing it.
                cancel();
            }
        }
    }

    /**
     * Loader callbacks shared by every load; onCreateLoader supplies a SaleDataLoader for the
     * module's context.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<SalesData>>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<SalesData>>>() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Loader<ApiResponse<List<SalesData>>> onCreateLoader(int id, Bundle args) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, 12870)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, 12870);
            } else {
                return new SaleDataLoader(getContext());
            }
        }

        @Override
        public void onLoadFinished(Loader loader, ApiResponse data) {
            handleLoadResult(loader, (ApiResponse<List<SalesData>>) data);
        }

        public void handleLoadResult(Loader<ApiResponse<List<SalesData>>> loader, ApiResponse<List<SalesData>> data) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, patchRedirect, false, 12871)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, patchRedirect, false, 12871);
                return;
            }
            // Destroys the loader registered under loaderCallbacks.hashCode(), so a later load
            // with that id goes through onCreateLoader again instead of returning this finished
            // result. A context that is not a FragmentActivity skips this.
            if (getContext() instanceof FragmentActivity) {
                LoaderManager loaderManager = ((FragmentActivity) getContext()).getSupportLoaderManager();
                loaderManager.destroyLoader(loaderCallbacks.hashCode());
            }
            // The loading view is hidden when this load showed it (cacheMode false) or when
            // shouldRefresh reports true.
            if (!cacheMode || shouldRefresh()) {
                showLoading(false);
            }
            // Success binds the returned list and records that data has been shown.
            if (data.isSuccess()) {
                List<SalesData> results = data.getData();
                setupRecyclerList(results);

                dataLoaded = true;
                // Example: after setRefreshFlags(false, false) the timer is gone, so this
                // schedules a fresh one whose first tick comes 600000 ms from now; after a
                // timer-driven load the running timer simply continues.
                if (!timerDisabled) {
                    scheduleRefresh(refreshInterval);
                }
            } else {
                // Before any success, a failure replaces the list with three tiles reading -- and
                // marked as errors; once data has been shown, a failure leaves the old tiles in
                // place.
                if (!dataLoaded) {
                    List<SalesData> items = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        SalesData item = new SalesData();
                        item.setNumber("--");
                        item.setName("--");
                        item.setError(true);
                        items.add(item);
                    }
                    setupRecyclerList(items);
                }
                if (!timerDisabled) {
                    scheduleRefresh(refreshInterval);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, 12872)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, patchRedirect, false, 12872);
            } else {
                // On reset the loader is told to stop loading.
                loader.stopLoading();
            }
        }
    };
}
