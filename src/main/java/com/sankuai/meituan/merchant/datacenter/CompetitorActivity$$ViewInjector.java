/*
 * Copies the activity's layout views into its fields and clears them again. inject looks each view
 * up by resource id through the ButterKnife Finder and casts it to the field's declared type.
 * reset sets the same thirteen fields back to null, so the activity can use them only between the
 * two calls.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class CompetitorActivity$$ViewInjector<T extends CompetitorActivity> implements Injector<T>
{
    /**
     * Every lookup is required: when an id is absent, findRequiredView reports an error naming the
     * quoted field, and the fields after it stay unbound.
     */
    @Override
    public void inject(Finder finder, T target, Object source)
    {
        target.mPoi = finder.castView((View) finder.findRequiredView(source, R.id.poi, "field 'mPoi'"), R.id.poi, "field 'mPoi'");
        target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mLoad = finder.castView((View) finder.findRequiredView(source, R.id.load, "field 'mLoad'"), R.id.load, "field 'mLoad'");
        // Fields declared as plain View need no castView, so the found view is assigned directly.
        target.mLayoutContent = (View) finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
        target.category = finder.castView((View) finder.findRequiredView(source, R.id.category, "field 'category'"), R.id.category, "field 'category'");
        target.categoryCon = (View) finder.findRequiredView(source, R.id.category_con, "field 'categoryCon'");
        target.district = finder.castView((View) finder.findRequiredView(source, R.id.district, "field 'district'"), R.id.district, "field 'district'");
        target.districtCon = (View) finder.findRequiredView(source, R.id.district_con, "field 'districtCon'");
        target.tabSellNum = finder.castView((View) finder.findRequiredView(source, R.id.tab_sell_num, "field 'tabSellNum'"), R.id.tab_sell_num, "field 'tabSellNum'");
        target.tabPv = finder.castView((View) finder.findRequiredView(source, R.id.tab_pv, "field 'tabPv'"), R.id.tab_pv, "field 'tabPv'");
        target.tabComment = finder.castView((View) finder.findRequiredView(source, R.id.tab_comment, "field 'tabComment'"), R.id.tab_comment, "field 'tabComment'");
        target.tabOperate = finder.castView((View) finder.findRequiredView(source, R.id.tab_operate, "field 'tabOperate'"), R.id.tab_operate, "field 'tabOperate'");
        target.tabGuide = finder.castView((View) finder.findRequiredView(source, R.id.tab_guide, "field 'tabGuide'"), R.id.tab_guide, "field 'tabGuide'");
    }

    /**
     * After this every bound field is null, so code that touches them must run between inject and
     * reset.
     */
    @Override
    public void reset(T target)
    {
        target.mPoi = null;
        target.mList = null;
        target.mLoad = null;
        target.mLayoutContent = null;
        target.category = null;
        target.categoryCon = null;
        target.district = null;
        target.districtCon = null;
        target.tabSellNum = null;
        target.tabPv = null;
        target.tabComment = null;
        target.tabOperate = null;
        target.tabGuide = null;
    }
}
