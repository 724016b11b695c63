/*
 * Base screen for picking items from a tree of selectable nodes, with the title and data loading
 * left to subclasses. onCreate inflates the shared layout, wires the views and a customer-service
 * entry, and lets the subclass set the title. It then shows the loading state and calls loadData.
 * Subclasses report results through bindItems or showEmptyState, and can supply selection
 * callbacks by overriding the two getters, which return null by default.
 */
package com.sankuai.merchant.selfsettled;

import android.os.Bundle;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.FoodSelectBlock;
import com.sankuai.merchant.platform.fast.widget.LoadView;

import java.util.List;

import unnamed.ListUtils3;

public abstract class FoodSelectActivity extends BaseActivity {

    public LoadView loadView;
    public TextView titleView;
    public FoodSelectBlock selectBlock;
    public CustomServiceView customServiceView;

    /**
     * Read only once, in initViews, so an override returning a different callback later does not
     * reach the select block.
     */
    public FoodSelectBlock.SelectCallback getSelectCallback() {
        return null;
    }

    public FoodSelectBlock.AllSelectCallback getAllSelectCallback() {
        return null;
    }

    public abstract void bindTitle(TextView titleView);

    public abstract void loadData();

    private void initViews() {
        loadView = findViewById(R.id.load);
        titleView = findViewById(R.id.title);
        selectBlock = findViewById(R.id.select_block);

        customServiceView = findViewById(R.id.custom_service);
        customServiceView.setServiceUrl("daodianShop_zhinengfuwu_some_mtshopapp", true, 9);
        customServiceView.setCustomBackgroundResource(R.mipmap.platform_icon_custom_service);

        selectBlock.setSelectCallback(getSelectCallback());
        selectBlock.setAllSelectCallback(getAllSelectCallback());

        // The loading state is shown before loadData, so a retry looks the same as the first load
        // in onCreate.
        loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void reload() {
                loadView.showLoading(selectBlock);
                loadData();
            }
        });
    }

    public <T extends FoodSelectBlock.TreeNode> void bindItems(List<T> data) {
        // An empty list shows the empty state and leaves the block's earlier data as it was.
        if (ListUtils3.isEmpty(data)) {
            loadView.showEmpty();
            return;
        }

        loadView.showContent(selectBlock);
        selectBlock.setSelectData(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.meituan.android.paladin.a.d(R.layout.selfsettle_select_activity));
        initViews();
        // Must come after initViews, because titleView is only looked up there.
        bindTitle(titleView);

        loadView.showLoading(selectBlock);
        loadData();
    }

    public void showEmptyState() {
        loadView.showEmpty();
    }
}
