/*
 * Binds each view field of a BusinessGuideActivity to the view with the matching id under a source
 * object, and clears those fields again. inject looks up fifteen views through the Finder's
 * required lookup and narrows the ones whose field type is more specific than View. reset nulls
 * the same fields so the activity keeps no view references afterwards. The quoted field
 * description passed with each lookup identifies the field when a required view is absent or has
 * the wrong type.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MarkTextView;

public class BusinessGuideActivity$$ViewInjector<T extends BusinessGuideActivity> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // castView checks the found view against the field's declared type before the cast. Fields
        // typed as plain View, such as mLayoutContent, skip it because no narrowing is needed.
        target.category = (CategoryDropdown) finder.castView(finder.findRequiredView(source, R.id.category, "field 'category'"), R.id.category, "field 'category'");
        target.mLayoutContent = (View) finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
        target.tabs = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabHot = (TextView) finder.castView(finder.findRequiredView(source, R.id.tab_hot, "field 'tabHot'"), R.id.tab_hot, "field 'tabHot'");
        target.tabPreHot = (TextView) finder.castView(finder.findRequiredView(source, R.id.tab_pre_hot, "field 'tabPreHot'"), R.id.tab_pre_hot, "field 'tabPreHot'");
        target.tabOperate = (MarkTextView) finder.castView(finder.findRequiredView(source, R.id.tab_operate, "field 'tabOperate'"), R.id.tab_operate, "field 'tabOperate'");
        target.tabPoi = (MarkTextView) finder.castView(finder.findRequiredView(source, R.id.tab_poi, "field 'tabPoi'"), R.id.tab_poi, "field 'tabPoi'");
        target.hotPage = (View) finder.findRequiredView(source, R.id.hot_page, "field 'hotPage'");
        target.preHotPage = (View) finder.findRequiredView(source, R.id.pre_hot_page, "field 'preHotPage'");
        target.preHotContent = (View) finder.findRequiredView(source, R.id.pre_hot_content, "field 'preHotContent'");
        target.preHotCon = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.pre_hot_con, "field 'preHotCon'"), R.id.pre_hot_con, "field 'preHotCon'");
        target.preHotSuggest = (TextView) finder.castView(finder.findRequiredView(source, R.id.pre_hot_suggest, "field 'preHotSuggest'"), R.id.pre_hot_suggest, "field 'preHotSuggest'");
        target.hotList = (ListView) finder.castView(finder.findRequiredView(source, R.id.hot_list, "field 'hotList'"), R.id.hot_list, "field 'hotList'");
        target.riseList = (ListView) finder.castView(finder.findRequiredView(source, R.id.rise_list, "field 'riseList'"), R.id.rise_list, "field 'riseList'");
        target.mLoad = (LoadView) finder.castView(finder.findRequiredView(source, R.id.load, "field 'mLoad'"), R.id.load, "field 'mLoad'");
    }

    /**
     * Must list the same fields as inject. A field left out here keeps its view reference after
     * reset.
     */
    @Override
    public void reset(T target) {
        target.category = null;
        target.mLayoutContent = null;
        target.tabs = null;
        target.tabHot = null;
        target.tabPreHot = null;
        target.tabOperate = null;
        target.tabPoi = null;
        target.hotPage = null;
        target.preHotPage = null;
        target.preHotContent = null;
        target.preHotCon = null;
        target.preHotSuggest = null;
        target.hotList = null;
        target.riseList = null;
        target.mLoad = null;
    }
}
