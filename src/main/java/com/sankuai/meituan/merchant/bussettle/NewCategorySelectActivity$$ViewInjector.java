/*
 * ButterKnife injector for NewCategorySelectActivity. inject looks up the content group, the load
 * view and the three category lists by id in the source, requires each one, and casts it to the
 * field's type. reset sets the same five fields back to null.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LoadView;

public class NewCategorySelectActivity$$ViewInjector<T extends NewCategorySelectActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with a message naming the field if the id is absent. castView
        // reports the field when the view has the wrong type.
        target.mContent = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'mContent'"), R.id.layout_content, "field 'mContent'");
        target.mLoadView = (LoadView) finder.castView((View) finder.findRequiredView(source, R.id.load, "field 'mLoadView'"), R.id.load, "field 'mLoadView'");
        target.mListFirst = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_first, "field 'mListFirst'"), R.id.list_first, "field 'mListFirst'");
        target.mListSecond = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_second, "field 'mListSecond'"), R.id.list_second, "field 'mListSecond'");
        target.mListThird = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_third, "field 'mListThird'"), R.id.list_third, "field 'mListThird'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields means the target stops holding references to the views that were
        // bound.
        target.mContent = null;
        target.mLoadView = null;
        target.mListFirst = null;
        target.mListSecond = null;
        target.mListThird = null;
    }
}
