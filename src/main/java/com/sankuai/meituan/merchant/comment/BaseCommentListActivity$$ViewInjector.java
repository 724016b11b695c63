/*
 * Binds the two title TextViews of BaseCommentListActivity after the base list activity's
 * bindings; findRequiredView fails if either id is missing. reset runs the parent reset, then
 * nulls both fields.
 */
package com.sankuai.meituan.merchant.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.recyclerview.BaseListActivity$$ViewInjector;

public class BaseCommentListActivity$$ViewInjector<T extends BaseCommentListActivity>
        extends BaseListActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        target.mTitleBarTitle = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.title_bar_title, "field 'mTitleBarTitle'")
                , R.id.title_bar_title, "field 'mTitleBarTitle'"));
        // BaseCommentListActivity.initFromIntent writes the title text and left icon into mTitle,
        // so this binding must exist before that method runs.
        target.mTitle = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"),
                R.id.title, "field 'mTitle'"));
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mTitleBarTitle = null;
        target.mTitle = null;
    }
}
