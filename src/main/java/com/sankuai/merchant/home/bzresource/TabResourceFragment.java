/*
 * Shows the resource tab as a list of module views built from the server's module configuration
 * and bound through ResourceListAdapter inside a NestedScrollView. Module data is requested when
 * the list loads and whenever the tab becomes visible. It is also requested when MainActivity
 * returns to the foreground and the stored request time is more than ten minutes old. Banner
 * auto-scrolling follows visibility: onResume and showing the tab start it, while onStop and
 * hiding stop it, each by walking the bound view holders. Scrolling asks each bound
 * NewBaseModuleView to recheck its visibility, and onDestroyView releases those views before the
 * base class tears the view down.
 */
package com.sankuai.merchant.home.bzresource;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.SwitchMonitor;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.adapter.ResourceListAdapter;
import com.sankuai.merchant.home.api.HomeApiClient;
import com.sankuai.merchant.home.bzresource.modules.BzBannerModule;
import com.sankuai.merchant.home.message.RecyclerFragment;
import com.sankuai.merchant.home.model.HomeModuleIndex;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * Registers itself in onViewCreated as the scroll listener of its own NestedScrollView.
 */
public class TabResourceFragment extends RecyclerFragment implements NestedScrollView.OnScrollChangeListener {
    private static final int HOME_BELONG_RESOURCE = 2;
    /**
     * Read in refreshHomepageForTenMinutes. A missing entry reads as -1, which blocks the refresh.
     */
    private static final String KEY_CONFIG_REQUEST_TIME = "config_request_time";
    private static final int TEN_MINUTES_IN_MILLISECONDS = 600000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set each time the tab is shown, either in onResume while not hidden or in
     * onHiddenChanged(false). onHiddenChanged(true) subtracts it to get the time on screen in
     * milliseconds.
     */
    private long mPageShowTime;
    /**
     * Activity-private preferences obtained in onViewCreated. refreshHomepageForTenMinutes reads
     * them, so it depends on onViewCreated having run first.
     */
    private SharedPreferences preferences;
    /**
     * Created and registered with EnvironmentManager in onViewCreated; its foreground callback
     * starts the ten-minute refresh check.
     */
    private SwitchMonitor mSwitchMonitor = null;

    /**
     * Left empty, so list item clicks have no action at fragment level.
     */
    @Override
    public void onItemClick(View view, Object obj) {
    }

    static {
        com.meituan.android.paladin.b.a("61fd2956773f0cd8e8babc6e9ec9b908");
    }

    /**
     * Attaches an empty arguments Bundle, so getArguments on the new fragment returns a Bundle
     * instead of null.
     */
    public static TabResourceFragment newInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a9c099e71a47a1f7984fee8b66e0bd32", 4611686018427387904L)) {
            return (TabResourceFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a9c099e71a47a1f7984fee8b66e0bd32");
        }
        TabResourceFragment messageFragment = new TabResourceFragment();
        messageFragment.setArguments(new Bundle());
        return messageFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "45d63e9f04ee9c2c88f43ab4da790f75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "45d63e9f04ee9c2c88f43ab4da790f75");
            return;
        }
        // super runs first so that the base fragment's view setup comes before the uses of
        // recyclerView and findViewById below.
        super.onViewCreated(view, savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE. getActivity is expected to be non-null here because the
        // view is being created.
        this.preferences = getActivity().getPreferences(0);
        this.mSwitchMonitor = new SwitchMonitor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackground(Activity activity) {
            }

            @Override
            public void onForeground(Activity activity) {
                Object[] objArr2 = {activity};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "13ccafe0376868c3861f4a5b9bfee313", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "13ccafe0376868c3861f4a5b9bfee313");
                    return;
                }
                // Only MainActivity coming to the foreground triggers the check; other activities
                // are ignored.
                if (activity instanceof MainActivity) {
                    TabResourceFragment.this.refreshHomepageForTenMinutes();
                }
            }
        };
        EnvironmentManager.addSwitchMonitor(this.mSwitchMonitor);
        // Nested scrolling is turned off on the list, so the outer NestedScrollView does the
        // scrolling and reports it to onScrollChange.
        this.recyclerView.setNestedScrollingEnabled(false);
        ((NestedScrollView) findViewById(R.id.scrollView)).setOnScrollChangeListener(this);
        setSwipeRefreshLoadingState();
    }

    @Override
    public void initView() {
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cddb50e5be3ea85795a0d59b7e4d54ec", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cddb50e5be3ea85795a0d59b7e4d54ec")).intValue();
        }
        return com.meituan.android.paladin.b.a(R.layout.home_resourse_tab_main);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] objArr = {Byte.valueOf(hidden ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "829e742d5c8e4d4e221a72c4385c0f5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "829e742d5c8e4d4e221a72c4385c0f5c");
            return;
        }
        super.onHiddenChanged(hidden);
        // Banner auto-scroll follows visibility: hiding the tab stops it and showing the tab
        // starts it.
        toggleBanner(!hidden);
        if (!hidden) {
            // Showing the tab reloads the modules, restarts the on-screen timer and logs a page
            // view with resource set to 0.
            requestHomeModule();
            this.mPageShowTime = System.currentTimeMillis();
            HashMap hashMap = new HashMap();
            hashMap.put("resource", 0);
            AnalyticsTracker.trackPageView("merchant", this, "c_yrv7lwic", hashMap);
            return;
        }
        // Example: shown at 1,000 and hidden at 6,500 gives 5,500 ms on screen.
        long duration = System.currentTimeMillis() - this.mPageShowTime;
        HashMap hashMap2 = new HashMap();
        hashMap2.put("duration", Long.valueOf(duration));
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Object[] objArr = {v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d484707a9b0c203d1175582b7172078b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d484707a9b0c203d1175582b7172078b");
        } else {
            // Every scroll step makes detectModuleVisible recheck each bound module.
            detectModuleVisible();
        }
    }

    private void toggleBanner(boolean enableAutoPlay) {
        Object[] objArr = {new Byte(enableAutoPlay ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a1ff6b08598d97843d934b427f7bcfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a1ff6b08598d97843d934b427f7bcfd");
            return;
        }
        // findViewHolderForAdapterPosition returns null for positions with no bound holder, so
        // only banners that currently have a view are toggled.
        BaseRecyclerAdapter baseRecyclerAdapter = this.mAdapter;
        // With no adapter yet there are no modules, so there is nothing to toggle.
        if (baseRecyclerAdapter != null) {
            int dataCount = baseRecyclerAdapter.getItemCount();
            for (int i = 0; i < dataCount; i++) {
                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null && (holder.itemView instanceof BzBannerModule)) {
                    BzBannerModule moduleView = (BzBannerModule) holder.itemView;
                    moduleView.refreshAutoScrolling(enableAutoPlay);
                }
            }
        }
    }

    private void detectModuleVisible() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "be23854c6ba895fcd31b152546a16f84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "be23854c6ba895fcd31b152546a16f84");
            return;
        }
        BaseRecyclerAdapter baseRecyclerAdapter = this.mAdapter;
        if (baseRecyclerAdapter != null) {
            int dataCount = baseRecyclerAdapter.getItemCount();
            for (int i = 0; i < dataCount; i++) {
                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(i);
                // Only NewBaseModuleView items take part in the visibility check; other item views
                // are skipped.
                if (holder != null && (holder.itemView instanceof NewBaseModuleView)) {
                    ((NewBaseModuleView) holder.itemView).checkVisible();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cfa430bd17070d219a77728c954a8020", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cfa430bd17070d219a77728c954a8020");
            return;
        }
        // Reads mAdapter with no null check, so the adapter must exist by the time the view is
        // destroyed. Each bound NewBaseModuleView is released.
        int dataCount = this.mAdapter.getItemCount();
        for (int i = 0; i < dataCount; i++) {
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null && (holder.itemView instanceof NewBaseModuleView)) {
                ((NewBaseModuleView) holder.itemView).release();
            }
        }
        // super runs last, so the holders can still be found while the loop above releases them.
        super.onDestroyView();
    }

    @Override
    public boolean enableLoadMore() {
        // No paging: the whole module list arrives in one response.
        return false;
    }

    @Override
    public void loadListData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4db6a3def89f6ab29e12ec5bd40a1c62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4db6a3def89f6ab29e12ec5bd40a1c62");
        } else {
            requestHomeModule();
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Null means no divider decoration between modules.
        return null;
    }

    @Override
    public BaseRecyclerAdapter generateAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f71031489b5e08d1fda0e74637a5b8e", 4611686018427387904L) ? (BaseRecyclerAdapter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f71031489b5e08d1fda0e74637a5b8e") : new ResourceListAdapter();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3794438576616b165d7c5c3c59e5b86c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3794438576616b165d7c5c3c59e5b86c");
            return;
        }
        requestData(true);
        // Resuming while visible counts as a page show: the timer is reset, a page view is logged
        // and banners start scrolling.
        if (!isHidden()) {
            this.mPageShowTime = System.currentTimeMillis();
            HashMap hashMap = new HashMap();
            hashMap.put("resource", 0);
            AnalyticsTracker.trackPageView("merchant", this, "c_yrv7lwic", hashMap);
            toggleBanner(true);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e99037004f6a411fe6e75db85eab2359", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e99037004f6a411fe6e75db85eab2359");
            return;
        }
        // Banners stop scrolling once the fragment is no longer visible.
        super.onStop();
        toggleBanner(false);
    }

    /**
     * Requests the module configuration with the key from HomeUtils and the arguments 2 and 0, and
     * binds the request to this fragment. On success the content view is shown and the list is
     * rebuilt from the returned modules. On completion the error view appears only if the adapter
     * still holds no data.
     */
    private void requestHomeModule() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0fc3febc0253504079e2d7d75ca037b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0fc3febc0253504079e2d7d75ca037b5");
        } else {
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest(this).setCall(HomeApiClient.getApi().getModuleConfig(HomeUtils.getModuleConfigKey(), 2, 0)).setSuccessListener(new SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull Object obj) {
                    // Unchecked cast of the raw response to the module index list that
                    // onModulesLoaded expects.
                    onModulesLoaded((List) obj);
                }

                public void onModulesLoaded(@NonNull List<HomeModuleIndex> list) {
                    Object[] objArr2 = {list};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "5e4c5a43be5e374cebaf733326d0f4d4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "5e4c5a43be5e374cebaf733326d0f4d4");
                        return;
                    }
                    // The content view is shown first, then isRefesh is set to true, and only then
                    // is setupRecyclerList given the new modules.
                    TabResourceFragment.this.showContentView();
                    TabResourceFragment.this.isRefesh = true;
                    TabResourceFragment.this.setupRecyclerList(list);
                }
            })).setCompleteListener(new RequestCompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // If the adapter's data is still empty when the request completes, the error view
                // is shown; a list that already has data is left on screen.
                @Override
                public void onComplete() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "d7adb52a6cdda2191bb1c63c528b9de9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "d7adb52a6cdda2191bb1c63c528b9de9");
                    } else if (CollectionUtils2.isEmpty(TabResourceFragment.this.mAdapter.getData())) {
                        TabResourceFragment.this.showErrorView();
                    }
                }
            })).start();
        }
    }

    private void refreshHomepageForTenMinutes() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1891620645842b5002600caf3e563984", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1891620645842b5002600caf3e563984");
            return;
        }
        // Skips the check when the fragment is not attached, since getActivity is used below.
        if (!isAdded()) {
            return;
        }
        // -1 marks that no request time has been stored.
        long storedTimeRequest = this.preferences.getLong("config_request_time", -1L);
        long now = com.meituan.android.time.c.a();
        long betweenTime = now - storedTimeRequest;
        // Example: stored 1,000,000 and now 1,700,000 gives 700,000 ms, which is above 600,000
        // (ten minutes), so modules are requested again. A gap of 500,000, a missing entry or a
        // finishing activity does nothing.
        if (storedTimeRequest != -1 && betweenTime > 600000 && !getActivity().isFinishing()) {
            requestHomeModule();
        }
    }
}
