/*
 * Binds the tv_empty view to the activity's mEmptyTv field; findRequiredView fails when the layout
 * lacks that view, and reset clears the field again.
 */
package com.sankuai.meituan.merchant.verify;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class VerifyHistoryActivity$$ViewInjector<T extends VerifyHistoryActivity>
		implements
		ButterKnife.Injector<T> {
	@Override
	public void inject(
			ButterKnife.Finder finder,
			T target,
			Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_empty,
				"field 'mEmptyTv'");
		target.mEmptyTv = finder.castView(view, R.id.tv_empty,
				"field 'mEmptyTv'");
	}

	@Override
	public void reset(
			T target) {
		target.mEmptyTv = null;
	}
}
