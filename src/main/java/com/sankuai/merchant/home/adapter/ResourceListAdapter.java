package com.sankuai.merchant.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sankuai.merchant.home.model.HomeModuleIndex;
import com.sankuai.merchant.home.modulemgr.BzModuleFactory;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;

/**
 * The resource tab's list: one row a module, in the order the module config gives. Each row's
 * view is the module of the index's type (made by {@link BzModuleFactory}); binding a row places
 * the module and has it load its data.
 */
public class ResourceListAdapter extends BaseRecyclerAdapter<HomeModuleIndex> {

    /** A module's first load. */
    private static final int STATE_INIT = 0;

    @Override
    public int getDataViewType(int dataPosition) {
        HomeModuleIndex index = getItem(dataPosition);
        return index == null ? 0 : index.getTypeId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        NewBaseModuleView module = BzModuleFactory.create(viewType, parent.getContext());
        return module.getViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, HomeModuleIndex item, int position) {
        if (holder.itemView instanceof NewBaseModuleView) {
            NewBaseModuleView module = (NewBaseModuleView) holder.itemView;
            module.setCurrentPosition(item);
            module.loadData(STATE_INIT);
        }
    }
}
