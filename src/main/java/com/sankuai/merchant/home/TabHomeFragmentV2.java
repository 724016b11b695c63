package com.sankuai.merchant.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.api.HomeApiClient;
import com.sankuai.merchant.home.message.RecyclerFragment;
import com.sankuai.merchant.home.model.HomeModuleIndex;
import com.sankuai.merchant.home.modulemgr.ModuleFactory;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.List;

/**
 * The native home tab, shown when the home container is downgraded (see TabFragmentFactory): the
 * shop's home modules, in the order the module config gives, one row a module. A pull reloads the
 * config; modules hear when they scroll into view and are released with the page.
 */
public class TabHomeFragmentV2 extends RecyclerFragment<HomeModuleIndex> {
    /** The module config's page: 1 the home tab (2 is the resource tab). */
    private static final int HOME_BELONG_HOME = 1;
    /** A module's first load. */
    private static final int STATE_INIT = 0;

    public static TabHomeFragmentV2 newInstance() {
        TabHomeFragmentV2 fragment = new TabHomeFragmentV2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_tab_main_v2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                forEachModule(true);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    if (child instanceof NewBaseModuleView) {
                        ((NewBaseModuleView) child).onScrollStateChanged(newState);
                    }
                }
            }
        });
        requestData(true);
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public BaseRecyclerAdapter<HomeModuleIndex> generateAdapter() {
        return new BaseRecyclerAdapter<HomeModuleIndex>() {
            @Override
            public int getDataViewType(int dataPosition) {
                HomeModuleIndex index = getItem(dataPosition);
                return index == null ? 0 : index.getTypeId();
            }

            @Override
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return ModuleFactory.create(viewType, parent.getContext()).getViewHolder();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, HomeModuleIndex item, int position) {
                if (holder.itemView instanceof NewBaseModuleView) {
                    NewBaseModuleView module = (NewBaseModuleView) holder.itemView;
                    module.setCurrentPosition(item);
                    module.loadData(STATE_INIT);
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, HomeModuleIndex item) {
    }

    @Override
    public void loadListData() {
        new MerchantRequest<List<HomeModuleIndex>>(this)
                .setCall(HomeApiClient.getApi().getModuleConfig(HomeUtils.getModuleConfigKey(), HOME_BELONG_HOME, 0))
                .setSuccessListener(new SuccessListener<List<HomeModuleIndex>>() {
                    @Override
                    public void onSuccess(@NonNull List<HomeModuleIndex> modules) {
                        showContentView();
                        isRefesh = true;
                        setupRecyclerList(modules);
                    }
                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        setSwipeRefreshLoadedState();
                        if (CollectionUtils2.isEmpty(mAdapter.getData())) {
                            showErrorView();
                        }
                    }
                })
                .start();
    }

    @Override
    public void onDestroyView() {
        forEachModule(false);
        super.onDestroyView();
    }

    /** Each module on a row: re-checks what of it is on screen, or releases it. */
    private void forEachModule(boolean checkVisible) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof NewBaseModuleView) {
                if (checkVisible) {
                    ((NewBaseModuleView) child).checkVisible();
                } else {
                    ((NewBaseModuleView) child).release();
                }
            }
        }
    }
}
