/*
 * Shows feedback statistics for one store from a FeedbackManageInfo.Single: an overall score,
 * per-category scores in a list, the total count, the latest review, evaluation and keyword
 * labels, and a ranked list of top deals. newInstance hands the data in through setData, and
 * onSaveInstanceState stores it under "data", so onCreateView can restore it after recreation
 * before anything is bound. onCreateView inflates through createView, then fills the views in
 * bindData, sets up the notice bar and top deal rows, and adds extra click listeners; all of these
 * steps read the @InjectView fields, so those fields must be set before bindData runs. Taps on the
 * latest review, the label area and each deal row reuse the same navigation methods as the
 * buttons.
 */
package com.sankuai.meituan.merchant.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseFragment2;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.meituan.merchant.mylib.AutoLineAdjustViewGroup;
import com.sankuai.meituan.merchant.mylib.MTFeedbackScoreView;
import com.sankuai.meituan.merchant.mylib.NoticeBar;
import com.sankuai.meituan.merchant.mylib.ColorState;
import com.sankuai.meituan.merchant.mylib.ProgressCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ScoreFormatter;

/**
 * 单店评价统计
 */
public class FeedbackSingleFragment extends BaseFragment2 {

    /**
     * Set in onAttach and read only when the notice bar is built, so setupNoticeBar must run after
     * attach.
     */
    private Context context;
    NoticeBar noticeBar;

    /**
     * Indexed by growth level from 0 to 6 through getLevelIcon, which clamps levels outside that
     * range to the first or last icon.
     */
    private static final int[] levelIcons = { R.drawable.feedback_ic_user_lv0,
            R.drawable.feedback_ic_user_lv1, R.drawable.feedback_ic_user_lv2,
            R.drawable.feedback_ic_user_lv3, R.drawable.feedback_ic_user_lv4,
            R.drawable.feedback_ic_user_lv5, R.drawable.feedback_ic_user_lv6 };
    @InjectView(R.id.ll_feedback_single)
    LinearLayout mLayoutRoot;
    @InjectView(R.id.scoreview)
    MTFeedbackScoreView scoreView;
    @InjectView(R.id.items)
    ListView scoreItems;
    @InjectView(R.id.allfeedbackNum)
    TextView totalNum;
    @InjectView(R.id.lastfeedback_score)
    TextView lastFeedbackScore;
    @InjectView(R.id.lastfeedback_username)
    TextView lastFeedbackUsername;
    @InjectView(R.id.userlevel)
    ImageView userLevel;
    @InjectView(R.id.lastfeedback_time)
    TextView feedbackTime;
    @InjectView(R.id.lastfeedback_content)
    TextView lastFeedbackContent;
    @InjectView(R.id.topdeals)
    LinearLayout topdeals;
    @InjectView(R.id.lastfeedback)
    RelativeLayout lastFeedback;
    @InjectView(R.id.evaluation)
    AutoLineAdjustViewGroup evaluationLables;
    @InjectView(R.id.labels)
    AutoLineAdjustViewGroup mLabels;

    /**
     * One shared listener instance, given both to EvaluationBinder and to every keyword label
     * button; each label button carries its Label as the view tag.
     */
    private SingleFragmentListener listener = new SingleFragmentListener(this);

    /**
     * Must be non-null by onCreateView, because bindData and addTopDeals dereference it and its
     * nested lists without checks.
     */
    private FeedbackManageInfo.Single data;

    /**
     * The data goes on the instance itself, and the arguments bundle stays empty, so after
     * recreation the data comes back only from the saved instance state.
     */
    public static FeedbackSingleFragment newInstance(FeedbackManageInfo.Single data) {
        FeedbackSingleFragment f = new FeedbackSingleFragment();
        f.setData(data);
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView; FeedbackManageInfo.Single has to be
        // Serializable for this call to compile.
        outState.putSerializable("data", data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved bundle takes priority and replaces whatever setData supplied earlier.
        if (null != savedInstanceState) {
            data = (FeedbackManageInfo.Single) savedInstanceState.getSerializable("data");
        }

        View root = createView(inflater, container, R.layout.feedbackmanage_single);
        bindData(inflater, root);
        setupNoticeBar();
        // container is used only for layout params; the rows are attached to topdeals, not to
        // container.
        addTopDeals(inflater, container);
        bindClickListeners();
        return root;
    }

    @OnClick(R.id.btn_analyze)
    public void gotoAnalyze(View view) {
        EventTracker.track(EventTracker.FEEDBACKS_ANALYSE);
        Intent intent = new Intent(getActivity(), FeedbackAnalyseActivity.class);
        intent.putExtra("isMultiPOI", false);
        // The activity starts only when the store id is non-empty; otherwise the click only
        // records the tracking event. Integer.valueOf throws if the id is not numeric.
        if (!ScoreFormatter.isEmpty(AppUtils.getPoiId())) {
            intent.putExtra("poiid", Integer.valueOf(AppUtils.getPoiId()));
            startActivity(intent);
        }
    }

    /**
     * The review, label and deal-row taps call this with a null view, which is fine because the
     * view is never read.
     */
    @OnClick(R.id.customerfeedback)
    public void gotoCustomerFeedback(View view) {
        Intent intent = new Intent(getActivity(), CustomerFeedbackSingleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.gotoDealRank)
    public void gotoDealRank(View view) {
        // Unlike gotoAnalyze, no store id extra is added, and the activity always starts.
        EventTracker.track(EventTracker.FEEDBACKS_RANK_DEAL);
        Intent intent = new Intent(getActivity(), FeedbackDealRankActivity.class);
        intent.putExtra("isMultiPOI", false);
        startActivity(intent);
    }

    public void setData(FeedbackManageInfo.Single data) {
        this.data = data;
    }

    private void bindClickListeners() {
        // The whole-area listeners run after bindData. A tap on a label button reaches that
        // button's own listener, while a tap on empty space in mLabels opens customer feedback.
        lastFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCustomerFeedback(null);
            }
        });
        mLabels.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCustomerFeedback(null);
            }
        });
    }

    private void bindData(LayoutInflater inflater, View root) {
        // A copy, so removing the overall entry leaves the list held by data unchanged.
        List<FeedbackManageInfo.SingleScore> scores = new ArrayList<FeedbackManageInfo.SingleScore>(data.getScores());
        // If no entry has the overall name, avgScore stays 0 and the score view shows 0.
        double avgScore = 0;
        // the overall score is shown separately in the score view
        for (int i = 0; i < scores.size(); i++) {
            if ("总评".equals(scores.get(i).getName())) {
                avgScore = scores.get(i).getScore();
                scores.remove(i);
            }
        }
        scoreView.setScore((float) avgScore, "总评分");
        FeedbackScoreAdapter scoreAdapter = new FeedbackScoreAdapter(getActivity(), scores);
        scoreItems.setAdapter(scoreAdapter);
        // The text in totalNum's layout serves as the format pattern, so it must contain a
        // specifier that matches the count's type.
        totalNum.setText(String.format(totalNum.getText().toString(), data
                .getFeedbackNums().getFeedbackNum()));
        EvaluationBinder.bind(getActivity(), evaluationLables, data, listener);
        // avgScore is reused here and now holds the latest review's score rather than the overall
        // one.
        avgScore = data.getLastFeedback().getAvgScore();
        lastFeedbackScore.setText(AppUtils.buildSizedText(ScoreFormatter.formatNumber(avgScore), 14, "分", 10));
        lastFeedbackUsername.setText(data.getLastFeedback().getUsername());
        // Scores from 0 to 3 inclusive get the gray background: 3.0 turns gray, while 3.5 or a
        // negative score keeps the layout's default.
        if (0 <= avgScore && 3 >= avgScore) {
            lastFeedbackScore.setBackgroundResource(R.mipmap.bg_customer_avgscore_gray);
        }
        userLevel.setImageDrawable(getResources().getDrawable(
                getLevelIcon(data.getLastFeedback().getGrowthLevel())));
        feedbackTime.setText(data.getLastFeedback().getFeedbackTime());
        lastFeedbackContent.setText(data.getLastFeedback().getFeedback());
        List<FeedbackManageInfo.Label> labels = data.getLabels();
        // Each label becomes a button showing its text and count, so a label "A" with 12 reviews
        // reads "A 12". Its Label is stored as the tag for the shared listener.
        for (int i = 0; i < labels.size(); i++) {
            FeedbackManageInfo.Label label = labels.get(i);
            Button labelView = null;
            // Color 1 selects an orange label; any other color a gray one.
            if (label.getColor() == 1) {
                labelView = AutoLineAdjustViewGroup.inflateOrangeLabel(getActivity(),
                        getActivity().getLayoutInflater());
            } else {
                labelView = AutoLineAdjustViewGroup.inflateGrayLabel(getActivity(),
                        getActivity().getLayoutInflater());
            }
            labelView.setText(label.getLabel() + " " + label.getFeedbackNum());
            labelView.setTag(label);
            labelView.setOnClickListener(listener);
            mLabels.addView(labelView);
        }

    }

    private void setupNoticeBar() {
        // The bar is not part of the layout. It is inserted at the top of mLayoutRoot only when
        // the callback reports type 1000.
        noticeBar = new NoticeBar(context, ColorState.GREEN);
        noticeBar.setup("3", FeedbackSingleFragment.class, new ProgressCallback() {
            @Override
            public void onProgress(int type) {
                if (type == 1000) {
                    mLayoutRoot.addView(noticeBar, 0);
                }
            }

            @Override
            public void onStart() {
                // Detaching on start lets a later 1000 add the bar again, since addView rejects a
                // view that already has a parent.
                mLayoutRoot.removeView(noticeBar);
            }
        });
    }

    private void addTopDeals(LayoutInflater inflater, ViewGroup container) {
        // Rows are numbered from 1. With three deals the ranks read "1.", "2." and "3.", and only
        // the third row hides its divider.
        for (int i = 0; i < data.getTopDealFeedbacks().size(); i++) {
            FeedbackManageInfo.DealFeedback deal = data.getTopDealFeedbacks().get(i);
            View view = inflater.inflate(R.layout.feedback_deal_rank_row, container, false);
            DealRankHolder holder = new DealRankHolder();
            holder.rank = (TextView) view.findViewById(R.id.rank);
            holder.dealName = (TextView) view.findViewById(R.id.dealname);
            holder.dealType = (ImageView) view.findViewById(R.id.dealtype);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
            holder.avgScore = (TextView) view.findViewById(R.id.avgscore);
            holder.feedbackNum = (TextView) view.findViewById(R.id.dealfeedbacknum);
            holder.rank.setText((i + 1) + ".");
            // The title line is the price with a ¥ prefix, a space, then the deal title.
            holder.dealName.setText("¥" + ScoreFormatter.formatNumber(deal.getPrice()) + " " + deal.getDealtitle());
            // Type 2 gets the coupon icon; every other type keeps the icon from the row layout.
            if (2 == deal.getType()) {
                holder.dealType.setBackgroundResource(R.drawable.ic_dealtype_coupon);
            }
            holder.ratingBar.setRating((float) deal.getAvgScore());
            holder.avgScore.setText(ScoreFormatter.formatNumber(deal.getAvgScore()));
            holder.feedbackNum.setText(String.valueOf(deal.getFeedbackNum()));

            if (i == data.getTopDealFeedbacks().size() - 1) {
                view.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoDealRank(null);
                }
            });
            // Inserting at index i keeps the rows in list order and ahead of any children that
            // topdeals already had in the layout.
            topdeals.addView(view, i);
        }
    }

    /**
     * Clamps the level to the array bounds: 9 gives the level-6 icon, -1 gives the level-0 icon,
     * and 4 gives the level-4 icon.
     */
    private int getLevelIcon(int level) {
        if (level > 6) {
            return levelIcons[6];
        } else if (level < 0) {
            return levelIcons[0];
        } else {
            return levelIcons[level];
        }
    }

}
