/*
 * ButterKnife binder that looks up the required empty_layout view in the source, casts it to the
 * field's type and stores it in the fragment's mEmptyLayout; reset sets that field back to null.
 */
package com.sankuai.meituan.merchant.comment.dianping;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class DPCommentAnalysisFragment$$ViewInjector<T extends DPCommentAnalysisFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mEmptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'"), R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  public void reset(T target) {
    target.mEmptyLayout = null;
  }
}
