/*
 * Binds one ranking row's views to a ViewHolder's fields. inject finds each of the ten views by id
 * within source, which is the row view passed to ButterKnife.inject in the ViewHolder constructor.
 * It casts each view to the field's declared type where needed and assigns it to the holder. reset
 * sets all ten fields back to null. The adapter reads these fields on every getView call, so each
 * id must exist in the row layout.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class FeedbackDealRankAdapter$ViewHolder$$ViewInjector<T extends com.sankuai.meituan.merchant.feedback.FeedbackDealRankAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the row layout lacks that
        // id.
        View view;
        view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
        target.rank = finder.castView(view, R.id.rank, "field 'rank'");
        view = finder.findRequiredView(source, R.id.poi_name, "field 'poiName'");
        target.poiName = finder.castView(view, R.id.poi_name, "field 'poiName'");
        view = finder.findRequiredView(source, R.id.label_feedbacktype, "field 'labelFeedbacktype'");
        target.labelFeedbacktype = finder.castView(view, R.id.label_feedbacktype, "field 'labelFeedbacktype'");
        view = finder.findRequiredView(source, R.id.label_score, "field 'labelScore'");
        target.labelScore = finder.castView(view, R.id.label_score, "field 'labelScore'");
        view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.feedbackcount, "field 'fbCount'");
        target.fbCount = finder.castView(view, R.id.feedbackcount, "field 'fbCount'");
        view = finder.findRequiredView(source, R.id.category_score, "field 'catrgoryScore'");
        target.catrgoryScore = finder.castView(view, R.id.category_score, "field 'catrgoryScore'");
        view = finder.findRequiredView(source, R.id.poi, "field 'poiMe'");
        // poiMe and divider are stored uncast because both fields are plain View.
        target.poiMe = view;
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
        view = finder.findRequiredView(source, R.id.check, "field 'check'");
        target.check = finder.castView(view, R.id.check, "field 'check'");
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields that inject filled.
        target.rank = null;
        target.poiName = null;
        target.labelFeedbacktype = null;
        target.labelScore = null;
        target.ratingBar = null;
        target.fbCount = null;
        target.catrgoryScore = null;
        target.poiMe = null;
        target.divider = null;
        target.check = null;
    }
}
