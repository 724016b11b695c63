/*
 * Binds each view field of FeedbackAnalyseActivity to the view with its layout id, and clears
 * those fields again. ButterKnife calls inject with a Finder and a source object to search. It
 * calls reset to set the same fourteen fields back to null.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LoadView;

/**
 * Generic over T, so one injector serves FeedbackAnalyseActivity and any subclass. The fields it
 * writes have no access modifier on the activity, so this class must stay in the same package.
 */
public class FeedbackAnalyseActivity$$ViewInjector<T extends FeedbackAnalyseActivity>
    implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, T feedbackanalyseactivity, Object obj)
    {
        // findRequiredView throws when the id is not found in the source, and the quoted
        // description names the field in the message. castView then checks that the view is a
        // LoadView and reports the same description if it is not.
        feedbackanalyseactivity.loadView = (LoadView)finder.castView((View)finder.findRequiredView(obj, R.id.load, "field 'loadView'"), R.id.load, "field 'loadView'");
        // Fields typed as plain View skip castView, because no narrower type has to be checked.
        feedbackanalyseactivity.content = (View)finder.findRequiredView(obj, R.id.content, "field 'content'");
        feedbackanalyseactivity.mScoreView = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.score_view, "field 'mScoreView'"), R.id.score_view, "field 'mScoreView'");
        feedbackanalyseactivity.scoreBtn = (View)finder.findRequiredView(obj, R.id.score_btn, "field 'scoreBtn'");
        feedbackanalyseactivity.anaysis_overview = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.anaysis_overview, "field 'anaysis_overview'"), R.id.anaysis_overview, "field 'anaysis_overview'");
        feedbackanalyseactivity.analyseDescription = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.analyse_description, "field 'analyseDescription'"), R.id.analyse_description, "field 'analyseDescription'");
        feedbackanalyseactivity.myReplyRate = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.my_reply_rate, "field 'myReplyRate'"), R.id.my_reply_rate, "field 'myReplyRate'");
        feedbackanalyseactivity.replyRate = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.reply_rate, "field 'replyRate'"), R.id.reply_rate, "field 'replyRate'");
        feedbackanalyseactivity.replyRateBtn = (View)finder.findRequiredView(obj, R.id.reply_rate_btn, "field 'replyRateBtn'");
        feedbackanalyseactivity.myReplySpeed = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.my_reply_speed, "field 'myReplySpeed'"), R.id.my_reply_speed, "field 'myReplySpeed'");
        feedbackanalyseactivity.replySpeed = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.reply_speed, "field 'replySpeed'"), R.id.reply_speed, "field 'replySpeed'");
        feedbackanalyseactivity.replySpeedBtn = (View)finder.findRequiredView(obj, R.id.reply_speed_btn, "field 'replySpeedBtn'");
        feedbackanalyseactivity.newBadFeedbackCon = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.new_badfeedback_con, "field 'newBadFeedbackCon'"), R.id.new_badfeedback_con, "field 'newBadFeedbackCon'");
        // The field name and the id differ here (viewDetailBtn against view_badfeedback_btn), so
        // trace this binding by id.
        feedbackanalyseactivity.viewDetailBtn = (View)finder.findRequiredView(obj, R.id.view_badfeedback_btn, "field 'viewDetailBtn'");
    }

    @Override
    public void reset(T feedbackanalyseactivity)
    {
        // Every field set in inject is cleared here, so the activity stops holding these views. A
        // field added to inject must also be added here.
        feedbackanalyseactivity.loadView = null;
        feedbackanalyseactivity.content = null;
        feedbackanalyseactivity.mScoreView = null;
        feedbackanalyseactivity.scoreBtn = null;
        feedbackanalyseactivity.anaysis_overview = null;
        feedbackanalyseactivity.analyseDescription = null;
        feedbackanalyseactivity.myReplyRate = null;
        feedbackanalyseactivity.replyRate = null;
        feedbackanalyseactivity.replyRateBtn = null;
        feedbackanalyseactivity.myReplySpeed = null;
        feedbackanalyseactivity.replySpeed = null;
        feedbackanalyseactivity.replySpeedBtn = null;
        feedbackanalyseactivity.newBadFeedbackCon = null;
        feedbackanalyseactivity.viewDetailBtn = null;
    }
}
