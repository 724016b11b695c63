/*
 * Binds the five views that CategorySelectActivity marks with @InjectView to their layout IDs, and
 * releases them again. inject looks each ID up through ButterKnife's Finder as a required view and
 * casts it to the field's type, so a missing or wrongly typed view fails while binding rather than
 * at first use. reset nulls the same five fields so the activity no longer holds view references
 * after unbinding.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LoadView;

public class CategorySelectActivity$$ViewInjector<T extends CategorySelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    /** View CategorySelectActivity.mContent */
    target.mContent = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'mContent'"), R.id.layout_content, "field 'mContent'");
    /** View CategorySelectActivity.mLoad */
    target.mLoad = (LoadView) finder.castView((View) finder.findRequiredView(source, R.id.load, "field 'mLoad'"), R.id.load, "field 'mLoad'");
    /** View CategorySelectActivity.mListFirst */
    target.mListFirst = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_first, "field 'mListFirst'"), R.id.list_first, "field 'mListFirst'");
    /** View CategorySelectActivity.mListSecond */
    target.mListSecond = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_second, "field 'mListSecond'"), R.id.list_second, "field 'mListSecond'");
    /** View CategorySelectActivity.mListThird */
    target.mListThird = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_third, "field 'mListThird'"), R.id.list_third, "field 'mListThird'");
  }

  /**
   * Must null exactly the fields inject sets; a field added to inject but not here would keep its
   * view alive.
   */
  @Override public void reset(T target) {
    target.mContent = null;
    target.mLoad = null;
    target.mListFirst = null;
    target.mListSecond = null;
    target.mListThird = null;
  }
}
