/*
 * Base screen for choosing one dish from a scrolling list, with exit and save controls and a
 * closing animation. onCreate sets the layout, then initViews wires the exit and save clicks, the
 * title from getPageTitle, and a RecyclerView backed by the lazily built adapter, then calls the
 * subclass's initData. The adapter is created once, with the subclass's getLayoutId value, and
 * marks the default dish as selected. That dish is read from the "intent_key_default_dish" extra
 * and cached. updateDishList adds further dishes to that same adapter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;

import java.util.List;

import unnamed.DishSelectAdapter;

public abstract class BaseDishSelectActivty extends BaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerView recyclerView;
    public DishSelectAdapter adapter;
    public DishList.DishInfo defaultDish;

    private void initViews() {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped; every method here starts with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12943506)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12943506);
            return;
        }
        findViewById(R.id.iv_dish_exit).setOnClickListener(this);
        findViewById(R.id.tv_dish_save).setOnClickListener(this);

        final TextView titleView = findViewById(R.id.tv_dish_title);
        titleView.setText(getPageTitle());

        recyclerView = findViewById(R.id.rv_dish_list);
        // RecyclerView shows no rows without a LayoutManager, so this must be set for the list to
        // appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This is where the adapter field is first filled, so updateDishList called before
        // initViews finds it null and drops the data.
        recyclerView.setAdapter(getAdapter());
    }

    public abstract CharSequence getPageTitle();

    public abstract void save();

    public DishSelectAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6549395)) {
            return (DishSelectAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6549395);
        }

        // Built only once; the selected dish is applied at creation only, so later changes to
        // defaultDish do not reach the adapter.
        if (adapter == null) {
            adapter = new DishSelectAdapter(this, getLayoutId());
            adapter.setSelectedDish(getDefaultDish());
        }
        return adapter;
    }

    public abstract void initData();

    public DishList.DishInfo getDefaultDish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4761327)) {
            return (DishList.DishInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4761327);
        }

        // If the extra is absent the field stays null, the intent is read again on every call, and
        // null is what the adapter receives as the selection.
        if (defaultDish == null) {
            defaultDish = getIntent().getParcelableExtra("intent_key_default_dish");
        }
        return defaultDish;
    }

    public void updateDishList(List<DishList.DishInfo> dishList) {
        if (PatchProxy.isSupport(new Object[]{dishList}, this, changeQuickRedirect, 5584656)) {
            PatchProxy.accessDispatch(new Object[]{dishList}, this, changeQuickRedirect, 5584656);
            return;
        }

        // Without the adapter the list is ignored; after adding items the whole list is redrawn,
        // since no item range is reported.
        if (adapter != null) {
            adapter.appendItems(dishList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14709917)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14709917);
            return;
        }
        super.finish();
        // Called after super.finish so that these animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.biz_hold, R.anim.dish_from_normal_to_bottom);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5546151)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5546151);
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_dish_exit) {
            finish();
        } else if (id == R.id.tv_dish_save) {
            save();
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11702368)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11702368);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null, and initViews must run before initData so the adapter exists when data arrives.
        setContentView(com.meituan.android.paladin.a.d(R.layout.dish_select_dish_activity));
        initViews();
        initData();
    }

}
