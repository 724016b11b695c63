/*
 * Shows a merchant's feedback analysis for one poiId: a health overview, score rows, reply rate
 * and reply speed against comparison values, and up to four recent bad-feedback rows.
 * onViewCreated reads poiId and title from the arguments set by newInstance, then starts
 * loaderCallbacks, which shows the loading state and fetches a FeedbackAnalyse through
 * FeedbackAnalyseLoader. On success renderAnalyse hands the result to one render method per
 * section, each filling injected views and wiring its button to openCommentList. A failed load
 * shows the error state of loadView, whose reload callback starts the loader again.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseFragment;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnReloadListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.FeedbackAnalyseLoader;
import unnamed.FormatUtils;

public class MTCommentAnalysisFragment extends BaseFragment implements OnReloadListener {

    @InjectView(R.id.load)
    LoadView loadView;
    @InjectView(R.id.content)
    View content;

    @InjectView(R.id.score_view)
    LinearLayout mScoreView;

    @InjectView(R.id.score_btn)
    View scoreBtn;

    @InjectView(R.id.anaysis_overview)
    ImageView analysis_overview;

    @InjectView(R.id.analyse_description)
    TextView analyseDescription;

    @InjectView(R.id.my_reply_rate)
    TextView myReplyRate;
    @InjectView(R.id.reply_rate)
    TextView replyRate;
    @InjectView(R.id.reply_rate_btn)
    View replyRateBtn;
    @InjectView(R.id.my_reply_speed)
    TextView myReplySpeed;
    @InjectView(R.id.reply_speed)
    TextView replySpeed;
    @InjectView(R.id.reply_speed_btn)
    View replySpeedBtn;
    @InjectView(R.id.new_badfeedback_con)
    LinearLayout newBadFeedbackCon;
    @InjectView(R.id.view_badfeedback_btn)
    View viewDetailBtn;
    /**
     * Page title read from the arguments and passed on to the comment list.
     */
    private String title;
    /**
     * Kept as a string and parsed to an int only when a comment list is opened; empty or missing
     * ids are replaced by "0" in initArguments.
     */
    String poiId;

    /**
     * Values go into the arguments Bundle rather than fields so they come back when the system
     * recreates the fragment; initArguments reads the same two keys.
     */
    public static MTCommentAnalysisFragment newInstance(String poiId, String title) {
        MTCommentAnalysisFragment f = new MTCommentAnalysisFragment();
        Bundle args = new Bundle();
        args.putString("poiId", poiId);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.comment_mt_analysis);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before startLoader: onCreateLoader reads poiId, and the reload listener has to
        // be on loadView before an error can be shown.
        initArguments();
        startLoader(loaderCallbacks);
    }

    private void initArguments() {
        Bundle args = getArguments();
        title = args.getString("title");
        poiId = args.getString("poiId");
        // TextUtils.isEmpty covers both null and "", so poiId is never empty after this and
        // Integer.valueOf in openCommentList never sees an empty string.
        if (TextUtils.isEmpty(poiId)) {
            poiId = "0";
        }
        loadView.setOnReloadListener(this);
    }

    /**
     * The text list, reply rate and reply speed must be non-null, since the render calls
     * dereference them; only the bad-feedback list is null-checked downstream.
     */
    private void renderAnalyse(FeedbackAnalyse analyse) {
        // 整体概况
        renderOverview(analyse.getLowNum(), analyse.getNewBadFeedbacks());
        // 评分
        renderScores(analyse.getScore(), analyse.getText());
        // 回复率
        renderReplyRate(analyse.getReplyRate());
        // 回复时间
        renderReplySpeed(analyse.getReplySpeed());
        // 最近差评
        renderBadFeedbacks(analyse.getNewBadFeedbacks());
    }

    private void renderOverview(int lowNum, List<FeedbackAnalyse.NewBadFeedback> newBadFeedbacks) {
        // Three levels: bad when lowNum is 2 or more or any recent bad feedback exists, normal
        // when lowNum is 1 with no bad feedback, good otherwise. For example lowNum=1 with an
        // empty list gives normal, while lowNum=0 with one bad feedback still gives bad.
        if (lowNum >= 2 || (newBadFeedbacks != null && !newBadFeedbacks.isEmpty())) {
            analysis_overview.setBackgroundResource(R.mipmap.feedback_health_bad);
            String des = getString(R.string.feedback_health_bad_des, lowNum);
            highlightDescription(des);
        } else if (lowNum >0) {
            analysis_overview.setBackgroundResource(R.mipmap.feedback_health_normal);
            String des = getString(R.string.feedback_health_normal_des, lowNum);
            highlightDescription(des);
        } else {
            analysis_overview.setBackgroundResource(R.mipmap.feedback_health_good);
            String des = getString(R.string.feedback_health_good_des);
            analyseDescription.setText(des);
        }
    }

    /**
     * Styles the characters between the first "有" and the first "项". For a text containing "有2项",
     * start lands just past "有" and end on "项", so only "2" is enlarged 1.4 times and turned
     * orange.
     */
    private void highlightDescription(String des) {
        int start = des.indexOf("有") + 1;
        int end = des.indexOf("项");
        SpannableString span = new SpannableString(des);
        span.setSpan(new RelativeSizeSpan(1.4f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        analyseDescription.setText(span);
    }

    private void renderScores(FeedbackAnalyse.Score score, List<String> texts) {
        // A fragment detached from its activity has no context to inflate rows with, so nothing is
        // drawn.
        if (getActivity() == null) {
            return;
        }
        // Clearing first keeps a reload from stacking a second set of rows under the first.
        mScoreView.removeAllViews();
        // The row count follows the label list, not the score object: label i pairs with the i-th
        // score field, index 0 being the average and 1 to 4 the subscores, and only these five
        // indices add a row.
        int size = texts.size();
        for (int i = 0; i < size; ++i) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate
                    (R.layout.feedback_analyse_score_item, null);
            switch (i) {
                case 0:
                    bindAvgScore(view, score.getAvgScore(), texts.get(0));
                    mScoreView.addView(view);
                    break;
                case 1:
                    bindSubscore1(view, score.getSubscore1(), texts.get(1));
                    mScoreView.addView(view);
                    break;
                case 2:
                    bindSubscore2(view, score.getSubscore2(), texts.get(2));
                    mScoreView.addView(view);
                    break;
                case 3:
                    bindSubscore3(view, score.getSubscore3(), texts.get(3));
                    mScoreView.addView(view);
                    break;
                case 4:
                    bindSubscore4(view, score.getSubscore4(), texts.get(4));
                    mScoreView.addView(view);
                    break;

            }
        }
        scoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track(Analytics.FEEDBACKS_ANALYSE_SCORE);
                openCommentList(false);
            }
        });
    }

    private void bindAvgScore(RelativeLayout layout, FeedbackAnalyse.Score.AvgScore scoreAvg, String tag) {
        // A missing score leaves the inflated row with its layout defaults; renderScores still
        // adds it.
        if (scoreAvg != null) {
            fillScoreItem(layout, tag, FormatUtils.formatScore(scoreAvg.getValue()), scoreAvg.getType(),
                    FormatUtils.formatNumber(scoreAvg.getAbs()));
        }
    }

    private void bindSubscore1(RelativeLayout layout, FeedbackAnalyse.Score.Subscore1 scoreSub, String tag) {
        if (scoreSub != null) {
            fillScoreItem(layout, tag, FormatUtils.formatScore(scoreSub.getValue()), scoreSub.getType(),
                    FormatUtils.formatNumber(scoreSub.getAbs()));
        }
    }

    private void bindSubscore2(RelativeLayout layout, FeedbackAnalyse.Score.Subscore2 scoreSub, String tag) {
        if (scoreSub != null) {
            fillScoreItem(layout, tag, FormatUtils.formatScore(scoreSub.getValue()), scoreSub.getType(),
                    FormatUtils.formatNumber(scoreSub.getAbs()));
        }
    }

    private void bindSubscore3(RelativeLayout layout, FeedbackAnalyse.Score.Subscore3 scoreSub, String tag) {
        if (scoreSub != null) {
            fillScoreItem(layout, tag, FormatUtils.formatScore(scoreSub.getValue()), scoreSub.getType(),
                    FormatUtils.formatNumber(scoreSub.getAbs()));
        }
    }

    private void bindSubscore4(RelativeLayout layout, FeedbackAnalyse.Score.Subscore4 scoreSub, String tag) {
        if (scoreSub != null) {
            fillScoreItem(layout, tag, FormatUtils.formatScore(scoreSub.getValue()), scoreSub.getType(),
                    FormatUtils.formatNumber(scoreSub.getAbs()));
        }
    }

    /**
     * Fills one score row: label, formatted value, a comparison text and icon chosen by type, and
     * the absolute difference as a percentage.
     */
    private void fillScoreItem(View view, String tag, String value, int type, String compareValue) {
        TextView scoreTag = (TextView) view.findViewById(R.id.score_tag);
        TextView scoreValue = (TextView) view.findViewById(R.id.score_value);
        TextView compareTag = (TextView) view.findViewById(R.id.score_compare_tag);
        TextView compareCount = (TextView) view.findViewById(R.id.score_compare_value);
        ImageView compareImage = (ImageView) view.findViewById(R.id.score_compare_icon);
        scoreTag.setText(tag);
        scoreValue.setText(value);
        // 去掉负号，并用空格补齐到三位
        String absStr = compareValue.replace("-", "");
        if (TextUtils.isEmpty(absStr)) {
            absStr = "  0";
        } else {
            if (absStr.length() == 1) {
                absStr = "  " + absStr;
            } else if (absStr.length() == 2) {
                absStr = " " + absStr;
            }
        }
        compareCount.setText(String.format("%s%%", absStr));
        if (type == 0) {    //平
            compareTag.setText("平");
            compareImage.setImageResource(R.mipmap.feedback_compare_equals);
        } else if (type == 1) {    //低
            compareTag.setText("低");
            compareImage.setImageResource(R.mipmap.feedback_compare_low);
        } else {
            compareTag.setText("高");
            compareImage.setImageResource(R.mipmap.feedback_compare_high);

            scoreTag.setTextColor(getResources().getColor(R.color.text_orange));
            scoreValue.setTextColor(getResources().getColor(R.color.text_orange));
            compareTag.setTextColor(getResources().getColor(R.color.text_orange));
            compareCount.setTextColor(getResources().getColor(R.color.text_orange));
        }
    }

    /**
     * The reply rate and reply speed buttons pass true; the score and recent-bad-feedback buttons
     * pass false. isBadType maps to 1 or 0 for the launch call.
     */
    private void openCommentList(boolean isBadType) {     //是否显示差评
        MTCommentListActivity.launch(getActivity(), 2,
                Integer.valueOf(poiId), title, (isBadType ? 1 : 0));

    }

    private void renderReplyRate(FeedbackAnalyse.ReplyRate replyRate) {

        myReplyRate.setText(String.format("%s%%", FormatUtils.formatNumber(replyRate.getPoiValue())));
        this.replyRate.setText(String.format("%s%%", FormatUtils.formatNumber(replyRate.getCateValue())));
        replyRateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track(Analytics.FEEDBACKS_ANALYSE_BADRATE);
                openCommentList(true);
            }
        });
    }

    private void renderReplySpeed(FeedbackAnalyse.ReplySpeed replySpeed) {
        // The int cast drops any fraction, so a value of 3.9 would show as 3.
        myReplySpeed.setText(String.valueOf((int) replySpeed.getPoiValue()));
        this.replySpeed.setText(String.valueOf((int) replySpeed.getCateValue()));
        replySpeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track(Analytics.FEEDBACKS_ANALYSE_BADSPEED);
                openCommentList(true);
            }
        });
    }

    private void renderBadFeedbacks(List<FeedbackAnalyse.NewBadFeedback> newBadFeedbacks) {
        // Null or empty hides the whole section and skips binding the detail button.
        if (newBadFeedbacks == null || newBadFeedbacks.size() < 1) {
            newBadFeedbackCon.setVisibility(View.GONE);
            return;
        }

        int count = newBadFeedbacks.size();
        if (count > 4) {
            count = 4;
        }
        for (int i = 0; i < count; ++i) {

            FeedbackAnalyse.NewBadFeedback bean = newBadFeedbacks.get(i);
            // Only the first four entries are shown, in child indices 3 to 6 of the container; the
            // first three children are never touched here.
            View view = newBadFeedbackCon.getChildAt(i + 3);
            view.setVisibility(View.VISIBLE);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView number = (TextView) view.findViewById(R.id.number);
            title.setText(bean.getDealtitle());
            number.setText(bean.getBadNum());
            int leftIcon = 0;
            if (bean.getType() == 1) {
                leftIcon = R.mipmap.ic_dealtype_group;
            } else if (bean.getType() == 2) {
                leftIcon = R.mipmap.ic_dealtype_coupon;
            }
            // Type 1 and 2 pick an icon; any other type gets no drawable, which also clears an
            // icon left from an earlier bind.
            Drawable leftDrawable = leftIcon != 0 ? getResources().getDrawable(leftIcon) : null;

            if (leftDrawable != null) {
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            }
            // The drawable goes in the third, right-hand slot, so the icon appears after the title
            // text.
            title.setCompoundDrawables(null, null, leftDrawable, null);
        }
        // Rows left over from a longer earlier load are hidden.
        for (int i = count; i < 4; ++i) {
            newBadFeedbackCon.getChildAt(i + 3).setVisibility(View.GONE);
        }

        viewDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track(Analytics.FEEDBACKS_ANALYSE_NEWBAD);
                openCommentList(false);
            }
        });
    }

    LoaderManager.LoaderCallbacks<ApiResponse<FeedbackAnalyse>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<FeedbackAnalyse>>() {

        @Override
        public Loader<ApiResponse<FeedbackAnalyse>> onCreateLoader(int id, Bundle args) {
            // Showing the loading state here means every fresh loader, including one started from
            // reload, hides content until a result arrives.
            loadView.showLoading(content);
            return new FeedbackAnalyseLoader(getActivity(), poiId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<FeedbackAnalyse>> loader, ApiResponse<FeedbackAnalyse>
                data) {
            // The loader under the hashCode() id is dropped as soon as a result arrives, so the
            // next start has to go through onCreateLoader again and fetch anew.
            getLoaderManager().destroyLoader(hashCode());

            // A success that arrives after the fragment has left its activity is treated as an
            // error rather than rendered.
            if (data.isSuccess() && getActivity() != null) {
                loadView.showContent(content);
                renderAnalyse(data.getData());
            } else {
                loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<FeedbackAnalyse>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    public void reload() {
        startLoader(loaderCallbacks);
    }
}
