/*
 * A list page that loads no data: requestData and refreshList are empty, so it shows
 * mNewEmptyLayout with a fixed two-line tip. Its main work is page analytics under page id
 * c_uhihy9y0. A page view is logged and mPageShowTime is stamped whenever the page becomes
 * visible, either by resuming while not hidden or by being unhidden. A page-disappear event
 * carrying the elapsed milliseconds is logged when the page stops while visible or is hidden.
 * mPageShowTime is the state shared by each show and hide pair.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import unnamed.DishListAdapter;
import unnamed.HeaderFooterAdapter;
import unnamed.MerchantStatistics;

public class ChainDishFragment extends BaseDishManageV2Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2765214331026661752L);
    }

    /**
     * Start of the current visible period in epoch milliseconds, set on resume or unhide and read
     * on stop or hide.
     */
    public long mPageShowTime;

    /**
     * Puts the id and name under the base class keys so that handleArgument picks them up when the
     * view is created.
     */
    public static ChainDishFragment newInstance(long poiId, String poiName) {
        if (PatchProxy.isSupport(new Object[] {new Long(poiId), poiName}, null, changeQuickRedirect, 15974977)) {
                    return (ChainDishFragment) PatchProxy.accessDispatch(new Object[] {new Long(poiId), poiName}, null, changeQuickRedirect, 15974977);
                }

        Bundle args = new Bundle();
        args.putLong(KEY_POI_ID, poiId);
        args.putString(KEY_POI_NAME, poiName);
        ChainDishFragment fragment = new ChainDishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Being empty, this also makes the base class retry click do nothing on this page.
     */
    @Override
    public void refreshList(long poiId, String poiName) {
        // 连锁 不需要
    }

    /**
     * Empty, so the base onViewCreated request loads nothing and no list is ever filled.
     */
    @Override
    public void requestData(boolean isFirstLoad) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[] {new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16708320)) {
                    PatchProxy.accessDispatch(new Object[] {new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16708320);
                    return;
                }

        super.onHiddenChanged(hidden);
        // Becoming visible starts a new timing period and logs a page view.
        if (!hidden) {
            mPageShowTime = System.currentTimeMillis();
            MerchantStatistics.writePageView("merchant",
                    ChainDishFragment.this,
                    "c_uhihy9y0",
                    null);
        } else {
            // Shown at 1,000 ms and hidden at 4,500 ms gives a duration of 3500.
            long duration = System.currentTimeMillis() - mPageShowTime;
            HashMap<String, Object> val = new HashMap<>();
            val.put("duration", duration);
            MerchantStatistics.writePageDisappear("merchant",
                    ChainDishFragment.this,
                    "c_uhihy9y0",
                    val);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 582308)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 582308);
                    return;
                }

        // A hidden fragment is not counted on resume; it starts timing later, from
        // onHiddenChanged(false).
        if (!isHidden()) {
            mPageShowTime = System.currentTimeMillis();
            MerchantStatistics.writePageView("merchant",
                    ChainDishFragment.this,
                    "c_uhihy9y0",
                    null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12385940)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12385940);
                    return;
                }

        // Pairs with onResume: only a visible page reports its duration, so a hidden page does not
        // log a second disappear event.
        if (!isHidden()) {
            long duration = System.currentTimeMillis() - mPageShowTime;
            HashMap<String, Object> val = new HashMap<>();
            val.put("duration", duration);
            MerchantStatistics.writePageDisappear("merchant",
                    ChainDishFragment.this,
                    "c_uhihy9y0",
                    val);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] {view, savedInstanceState}, this, changeQuickRedirect, 12324936)) {
                    PatchProxy.accessDispatch(new Object[] {view, savedInstanceState}, this, changeQuickRedirect, 12324936);
                    return;
                }

        super.onViewCreated(view, savedInstanceState);
        // Records an exposure of the root view for element b_8foaw8vz on page c_uhihy9y0.
        MerchantStatistics.writeView("merchant",
                ChainDishFragment.this,
                "b_8foaw8vz",
                null,
                "c_uhihy9y0",
                view);

        // Runs after super.onViewCreated, which calls handleProgress(true) when an id is set and
        // so applies show type 2; setting 3 here replaces it with the tip layout.
        mNewEmptyLayout.setShowType(3);
        mNewEmptyLayout.setContentMaxLines(2);
        mNewEmptyLayout.setContentText(R.string.dishmanagement_chain_default_tips);
    }

    @Override
    public HeaderFooterAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8142854)) {
                    return (HeaderFooterAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8142854);
                }
        // Each call builds a new DishListAdapter bound to the current context.
        return new DishListAdapter(getContext());
    }
}
