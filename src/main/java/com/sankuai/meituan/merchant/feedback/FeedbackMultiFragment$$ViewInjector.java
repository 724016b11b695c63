/*
 * Binds the fragment's layout to its fields and click handlers for FeedbackMultiFragment. inject
 * looks up each view by id in the source, casts it to the field's declared type and stores it on
 * the target. It then attaches debounced click listeners that call three navigation methods on the
 * target. reset nulls the stored view fields so the fragment no longer holds them once its view is
 * gone. inject must run before any code that reads these fields, and reset only after the views
 * are no longer in use.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;

/**
 * The type bound ties this injector to FeedbackMultiFragment, so it can write the fragment's
 * package-private fields and call its package-private methods directly.
 */
public class FeedbackMultiFragment$$ViewInjector<T extends com.sankuai.meituan.merchant.feedback.FeedbackMultiFragment> implements ButterKnife.Injector<T> {
  /**
   * Views are looked up in source through finder, so the same code serves whatever root finder
   * knows how to search. The quoted descriptions only name the field or method in the error raised
   * when an id is missing.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so every field assigned below is non-null
    // after inject returns.
    view = finder.findRequiredView(source, R.id.ll_feedback_multi, "field 'mLayoutRoot'");
    // castView converts the found View to the type of mLayoutRoot, a LinearLayout, and reports the
    // id and field if the types do not match.
    target.mLayoutRoot = finder.castView(view, R.id.ll_feedback_multi, "field 'mLayoutRoot'");
    view = finder.findRequiredView(source, R.id.onlinepoinum, "field 'onlinePOINUm'");
    target.onlinePOINUm = finder.castView(view, R.id.onlinepoinum, "field 'onlinePOINUm'");
    view = finder.findRequiredView(source, R.id.onlinedealnum, "field 'onlineDealNum'");
    target.onlineDealNum = finder.castView(view, R.id.onlinedealnum, "field 'onlineDealNum'");
    view = finder.findRequiredView(source, R.id.allimage, "field 'imageAll'");
    target.imageAll = finder.castView(view, R.id.allimage, "field 'imageAll'");
    view = finder.findRequiredView(source, R.id.goodimage, "field 'imagegood'");
    target.imagegood = finder.castView(view, R.id.goodimage, "field 'imagegood'");
    view = finder.findRequiredView(source, R.id.badimage, "field 'imageBad'");
    target.imageBad = finder.castView(view, R.id.badimage, "field 'imageBad'");
    view = finder.findRequiredView(source, R.id.totalnum, "field 'tvTotalFeedbackNumUp'");
    target.tvTotalFeedbackNumUp = finder.castView(view, R.id.totalnum, "field 'tvTotalFeedbackNumUp'");
    view = finder.findRequiredView(source, R.id.goodnum, "field 'tvGoodFeedbackNum'");
    target.tvGoodFeedbackNum = finder.castView(view, R.id.goodnum, "field 'tvGoodFeedbackNum'");
    view = finder.findRequiredView(source, R.id.badnum, "field 'tvBadFeedbackNum'");
    target.tvBadFeedbackNum = finder.castView(view, R.id.badnum, "field 'tvBadFeedbackNum'");
    view = finder.findRequiredView(source, R.id.allfeedbackNum, "field 'tvTotalFeedbackNum'");
    target.tvTotalFeedbackNum = finder.castView(view, R.id.allfeedbackNum, "field 'tvTotalFeedbackNum'");
    view = finder.findRequiredView(source, R.id.lastfeedback_score, "field 'lastScore'");
    target.lastScore = finder.castView(view, R.id.lastfeedback_score, "field 'lastScore'");
    view = finder.findRequiredView(source, R.id.lastfeedback_username, "field 'userName'");
    target.userName = finder.castView(view, R.id.lastfeedback_username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userlevel, "field 'userLevel'");
    target.userLevel = finder.castView(view, R.id.userlevel, "field 'userLevel'");
    view = finder.findRequiredView(source, R.id.lastfeedback_time, "field 'lastFeedbackTime'");
    target.lastFeedbackTime = finder.castView(view, R.id.lastfeedback_time, "field 'lastFeedbackTime'");
    view = finder.findRequiredView(source, R.id.lastfeedback_content, "field 'lastFeedbackContent'");
    target.lastFeedbackContent = finder.castView(view, R.id.lastfeedback_content, "field 'lastFeedbackContent'");
    view = finder.findRequiredView(source, R.id.poifeedbackranklist, "field 'poiRankList'");
    target.poiRankList = finder.castView(view, R.id.poifeedbackranklist, "field 'poiRankList'");
    view = finder.findRequiredView(source, R.id.dealfeedbacklist, "field 'dealRankList'");
    target.dealRankList = finder.castView(view, R.id.dealfeedbacklist, "field 'dealRankList'");
    view = finder.findRequiredView(source, R.id.lastfeedback, "field 'lastFeedback'");
    // lastFeedback is declared as a plain View, so no cast is needed and the found view is stored
    // as is.
    target.lastFeedback = view;
    view = finder.findRequiredView(source, R.id.labels, "field 'labels'");
    target.labels = finder.castView(view, R.id.labels, "field 'labels'");
    // This view gets only a click listener and no field; the target keeps no reference to it.
    view = finder.findRequiredView(source, R.id.customerfeedback, "method 'gotoCustomerFeedbackMulti'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. A double tap
    // therefore starts the feedback screen once instead of twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.gotoCustomerFeedbackMulti();
        }
      });
    // These two listeners work the same way as the one above: a tap on the view calls the target's
    // deal-rank method, and the next one its store-rank method.
    view = finder.findRequiredView(source, R.id.gotoDealRank, "method 'gotoDealRank'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.gotoDealRank();
        }
      });
    view = finder.findRequiredView(source, R.id.gotoPoiRank, "method 'gotoPoiRank'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.gotoPoiRank();
        }
      });
  }

  /**
   * Only the fields set in inject are cleared. The click listeners stay on their views, which are
   * dropped along with the view hierarchy.
   */
  @Override public void reset(T target) {
    target.mLayoutRoot = null;
    target.onlinePOINUm = null;
    target.onlineDealNum = null;
    target.imageAll = null;
    target.imagegood = null;
    target.imageBad = null;
    target.tvTotalFeedbackNumUp = null;
    target.tvGoodFeedbackNum = null;
    target.tvBadFeedbackNum = null;
    target.tvTotalFeedbackNum = null;
    target.lastScore = null;
    target.userName = null;
    target.userLevel = null;
    target.lastFeedbackTime = null;
    target.lastFeedbackContent = null;
    target.poiRankList = null;
    target.dealRankList = null;
    target.lastFeedback = null;
    target.labels = null;
  }
}
