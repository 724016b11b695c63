/*
 * Binds the twelve view fields of a FeedbackPoiRankAdapter.ViewHolder to views found by id in the
 * source view, and clears them again. inject looks each id up as a required view through the
 * ButterKnife finder, passing a description that names the field for the error raised when it is
 * absent. It casts the typed fields to their declared widget types, such as TextView and
 * RatingBar. reset nulls every field so the holder no longer points at the row's views.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class FeedbackPoiRankAdapter$ViewHolder$$ViewInjector<T extends FeedbackPoiRankAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.rank = finder.castView((View) finder.findRequiredView(source, R.id.rank, "field 'rank'"), R.id.rank, "field 'rank'");
    target.poiName = finder.castView((View) finder.findRequiredView(source, R.id.poi_name, "field 'poiName'"), R.id.poi_name, "field 'poiName'");
    target.labelFeedbacktype = finder.castView((View) finder.findRequiredView(source, R.id.label_feedbacktype, "field 'labelFeedbacktype'"), R.id.label_feedbacktype, "field 'labelFeedbacktype'");
    target.labelScore = finder.castView((View) finder.findRequiredView(source, R.id.label_score, "field 'labelScore'"), R.id.label_score, "field 'labelScore'");
    target.ratingBar = finder.castView((View) finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar, "field 'ratingBar'");
    target.fbCount = finder.castView((View) finder.findRequiredView(source, R.id.feedbackcount, "field 'fbCount'"), R.id.feedbackcount, "field 'fbCount'");
    target.catrgoryScore = finder.castView((View) finder.findRequiredView(source, R.id.category_score, "field 'catrgoryScore'"), R.id.category_score, "field 'catrgoryScore'");
    // poiMe, divider, analyse, details and topDivider are plain View fields, so they are assigned
    // without castView; the adapter only toggles their visibility or sets click listeners on them.
    target.poiMe = (View) finder.findRequiredView(source, R.id.poi, "field 'poiMe'");
    target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.analyse = (View) finder.findRequiredView(source, R.id.feedback_analyse, "field 'analyse'");
    target.details = (View) finder.findRequiredView(source, R.id.merchant_details, "field 'details'");
    target.topDivider = (View) finder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
  }

  /**
   * Nulls all twelve fields assigned by inject.
   */
  @Override public void reset(T target) {
    target.rank = null;
    target.poiName = null;
    target.labelFeedbacktype = null;
    target.labelScore = null;
    target.ratingBar = null;
    target.fbCount = null;
    target.catrgoryScore = null;
    target.poiMe = null;
    target.divider = null;
    target.analyse = null;
    target.details = null;
    target.topDivider = null;
  }
}
