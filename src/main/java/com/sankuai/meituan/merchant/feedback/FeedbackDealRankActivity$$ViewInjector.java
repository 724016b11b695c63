/*
 * Binds the ranking screen's views to the activity's fields. inject finds each view by id in
 * source, casts it to the field's type where needed, and stores it on the target. reset clears
 * those same fields again. The activity's onCreate relies on inject having run, because initViews
 * uses these fields straight away.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class FeedbackDealRankActivity$$ViewInjector<T extends com.sankuai.meituan.merchant.feedback.FeedbackDealRankActivity>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView call fails with the quoted field description if the layout lacks
        // that id, so every one of these seven views must exist in the layout.
        View view;
        view = finder.findRequiredView(source, R.id.feedback_deal_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.feedback_deal_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.layout_tab, "field 'mLayoutTab'");
        target.mLayoutTab = finder.castView(view, R.id.layout_tab, "field 'mLayoutTab'");
        view = finder.findRequiredView(source, R.id.layout_wrapper, "field 'mLayoutWrapper'");
        // No cast is needed here or for mDivider1, since both fields are declared as plain View.
        target.mLayoutWrapper = view;
        view = finder.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
        target.mDivider1 = view;
        view = finder.findRequiredView(source, R.id.layout_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.layout_content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
        target.mLoad = finder.castView(view, R.id.load, "field 'mLoad'");
    }

    @Override
    public void reset(T target) {
        // Drops every reference that inject set, in the same seven fields.
        target.mTitle = null;
        target.mLayoutTab = null;
        target.mLayoutWrapper = null;
        target.mDivider1 = null;
        target.mContent = null;
        target.mListView = null;
        target.mLoad = null;
    }
}
