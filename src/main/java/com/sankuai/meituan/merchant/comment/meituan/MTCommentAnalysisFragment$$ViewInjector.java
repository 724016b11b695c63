/*
 * Binds each view field of MTCommentAnalysisFragment to its layout view by id through Butter
 * Knife, and clears those fields again. inject looks up every id with findRequiredView, so a
 * layout missing any of them fails at bind time with the quoted field name in the message. reset
 * sets the same fields back to null so the fragment stops holding the old view tree.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class MTCommentAnalysisFragment$$ViewInjector<T extends com.sankuai.meituan.merchant.comment
        .meituan.MTCommentAnalysisFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.load, "field 'loadView'");
        // Fields typed as a View subclass go through castView, which checks the type and reports
        // the field name on a mismatch; fields declared as plain View, such as content and the
        // buttons, take the found view as is.
        target.loadView = finder.castView(view, R.id.load, "field 'loadView'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = view;
        view = finder.findRequiredView(source, R.id.score_view, "field 'mScoreView'");
        target.mScoreView = finder.castView(view, R.id.score_view, "field 'mScoreView'");
        view = finder.findRequiredView(source, R.id.score_btn, "field 'scoreBtn'");
        target.scoreBtn = view;
        view = finder.findRequiredView(source, R.id.anaysis_overview, "field 'analysis_overview'");
        target.analysis_overview = finder.castView(view, R.id.anaysis_overview, "field 'analysis_overview'");
        view = finder.findRequiredView(source, R.id.analyse_description, "field 'analyseDescription'");
        target.analyseDescription = finder.castView(view, R.id.analyse_description, "field 'analyseDescription'");
        view = finder.findRequiredView(source, R.id.my_reply_rate, "field 'myReplyRate'");
        target.myReplyRate = finder.castView(view, R.id.my_reply_rate, "field 'myReplyRate'");
        view = finder.findRequiredView(source, R.id.reply_rate, "field 'replyRate'");
        target.replyRate = finder.castView(view, R.id.reply_rate, "field 'replyRate'");
        view = finder.findRequiredView(source, R.id.reply_rate_btn, "field 'replyRateBtn'");
        target.replyRateBtn = view;
        view = finder.findRequiredView(source, R.id.my_reply_speed, "field 'myReplySpeed'");
        target.myReplySpeed = finder.castView(view, R.id.my_reply_speed, "field 'myReplySpeed'");
        view = finder.findRequiredView(source, R.id.reply_speed, "field 'replySpeed'");
        target.replySpeed = finder.castView(view, R.id.reply_speed, "field 'replySpeed'");
        view = finder.findRequiredView(source, R.id.reply_speed_btn, "field 'replySpeedBtn'");
        target.replySpeedBtn = view;
        view = finder.findRequiredView(source, R.id.new_badfeedback_con, "field 'newBadFeedbackCon'");
        target.newBadFeedbackCon = finder.castView(view, R.id.new_badfeedback_con, "field 'newBadFeedbackCon'");
        view = finder.findRequiredView(source, R.id.view_badfeedback_btn, "field 'viewDetailBtn'");
        target.viewDetailBtn = view;
    }

    @Override
    public void reset(T target) {
        target.loadView = null;
        target.content = null;
        target.mScoreView = null;
        target.scoreBtn = null;
        target.analysis_overview = null;
        target.analyseDescription = null;
        target.myReplyRate = null;
        target.replyRate = null;
        target.replyRateBtn = null;
        target.myReplySpeed = null;
        target.replySpeed = null;
        target.replySpeedBtn = null;
        target.newBadFeedbackCon = null;
        target.viewDetailBtn = null;
    }
}
