/*
 * Binds the fragment's annotated view fields and click handlers to views found in a layout source,
 * and clears those fields again. inject looks up each id through the Finder and casts the result
 * to the field's declared type. findRequiredView throws if a view is missing, and the message
 * names the quoted field or method. After the fields are set, it attaches three debouncing
 * listeners that route clicks on the analyze button, the customer feedback entry and the deal rank
 * entry to the fragment's matching methods. reset nulls the same thirteen view fields.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.AutoLineAdjustViewGroup;
import com.sankuai.meituan.merchant.mylib.MTFeedbackScoreView;

/**
 * Generic over T so one injector also serves subclasses of the fragment; it writes the fragment's
 * package-private fields directly, which only works from this package.
 */
public class FeedbackSingleFragment$$ViewInjector<T extends FeedbackSingleFragment> implements Injector<T> {

    @Override
    public void inject(Finder finder, T target, Object source) {
        // Every binding passes the id and description twice: findRequiredView uses them in its
        // error for a missing view, and castView uses them when the view is not of the field's
        // type.
        target.mLayoutRoot = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_feedback_single, "field \'mLayoutRoot\'"), R.id.ll_feedback_single, "field \'mLayoutRoot\'");
        target.scoreView = (MTFeedbackScoreView)finder.castView((View)finder.findRequiredView(source, R.id.scoreview, "field \'scoreView\'"), R.id.scoreview, "field \'scoreView\'");
        target.scoreItems = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.items, "field \'scoreItems\'"), R.id.items, "field \'scoreItems\'");
        target.totalNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.allfeedbackNum, "field \'totalNum\'"), R.id.allfeedbackNum, "field \'totalNum\'");
        target.lastFeedbackScore = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.lastfeedback_score, "field \'lastFeedbackScore\'"), R.id.lastfeedback_score, "field \'lastFeedbackScore\'");
        target.lastFeedbackUsername = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.lastfeedback_username, "field \'lastFeedbackUsername\'"), R.id.lastfeedback_username, "field \'lastFeedbackUsername\'");
        target.userLevel = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.userlevel, "field \'userLevel\'"), R.id.userlevel, "field \'userLevel\'");
        target.feedbackTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.lastfeedback_time, "field \'feedbackTime\'"), R.id.lastfeedback_time, "field \'feedbackTime\'");
        target.lastFeedbackContent = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.lastfeedback_content, "field \'lastFeedbackContent\'"), R.id.lastfeedback_content, "field \'lastFeedbackContent\'");
        target.topdeals = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.topdeals, "field \'topdeals\'"), R.id.topdeals, "field \'topdeals\'");
        target.lastFeedback = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.lastfeedback, "field \'lastFeedback\'"), R.id.lastfeedback, "field \'lastFeedback\'");
        // The evaluation and labels containers share the AutoLineAdjustViewGroup type, so swapping
        // their ids in the layout would still cast without error.
        target.evaluationLables = (AutoLineAdjustViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.evaluation, "field \'evaluationLables\'"), R.id.evaluation, "field \'evaluationLables\'");
        target.mLabels = (AutoLineAdjustViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.labels, "field \'mLabels\'"), R.id.labels, "field \'mLabels\'");
        ((View)finder.findRequiredView(source, R.id.btn_analyze, "method \'gotoAnalyze\'")).setOnClickListener(new FeedbackSingleFragment$$ViewInjector$1(this, target));
        ((View)finder.findRequiredView(source, R.id.customerfeedback, "method \'gotoCustomerFeedback\'")).setOnClickListener(new FeedbackSingleFragment$$ViewInjector$2(this, target));
        ((View)finder.findRequiredView(source, R.id.gotoDealRank, "method \'gotoDealRank\'")).setOnClickListener(new FeedbackSingleFragment$$ViewInjector$3(this, target));
    }

    @Override
    public void reset(T target) {
        // Only the view fields are cleared; the click listeners set in inject stay on their views
        // and keep their reference to the target.
        target.mLayoutRoot = null;
        target.scoreView = null;
        target.scoreItems = null;
        target.totalNum = null;
        target.lastFeedbackScore = null;
        target.lastFeedbackUsername = null;
        target.userLevel = null;
        target.feedbackTime = null;
        target.lastFeedbackContent = null;
        target.topdeals = null;
        target.lastFeedback = null;
        target.evaluationLables = null;
        target.mLabels = null;
    }
}
