/*
 * Binds CompareActivity's title, list, load view, two tab buttons, tab row and two dividers from
 * the given source, and reset clears them all. findRequiredView fails when a view id is absent,
 * and castView checks each view against its field type. Both tab buttons send their clicks to
 * target.switchTab with the clicked view, which lets one method tell the tabs apart.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;

public class CompareActivity$$ViewInjector<T extends CompareActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = (PullAndLoadListView) finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
        target.mLoad = (LoadView) finder.castView(view, R.id.load, "field 'mLoad'");
        // The description names both the field and the method, so a missing view is reported
        // against both uses.
        view = finder.findRequiredView(source, R.id.tab_consumes, "field 'mTabConsumes' and method 'switchTab'");
        target.mTabConsumes = (TextView) finder.castView(view, R.id.tab_consumes, "field 'mTabConsumes'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run again, so
        // a quick double tap starts one tab switch.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.switchTab(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.tab_sales, "field 'mTabSales' and method 'switchTab'");
        target.mTabSales = (TextView) finder.castView(view, R.id.tab_sales, "field 'mTabSales'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.switchTab(view);
                    }
                });
        // The tab row and dividers are kept as plain Views, so no cast is needed.
        view = finder.findRequiredView(source, R.id.layout_tab, "field 'mTab'");
        target.mTab = view;
        view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mDivider = view;
        view = finder.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
        target.mDivider1 = view;
    }

    @Override
    public void reset(T target) {
        // Every bound field is nulled so the target no longer holds those views.
        target.mTitle = null;
        target.mList = null;
        target.mLoad = null;
        target.mTabConsumes = null;
        target.mTabSales = null;
        target.mTab = null;
        target.mDivider = null;
        target.mDivider1 = null;
    }
}
