/*
 * Shows a feedback analysis screen with a health summary, score rows, reply rate and reply speed
 * comparisons, and up to four new bad feedbacks. onCreate reads the multi-POI flag and POI id from
 * the intent, shows the loading state and starts a loader through loaderCallbacks. When loading
 * ends, handleLoadResult picks the error, empty or content state. On content, showAnalyse hands
 * each part of the FeedbackAnalyse to one bind method per section. Several sections attach click
 * listeners that log an analytics event and call openFeedbackList, which picks the single- or
 * multi-POI list activity from multiPoi.
 */
package com.sankuai.meituan.merchant.feedback;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.NewBadFeedback;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.ReplyRate;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.ReplySpeed;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.Score;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.Score.AvgScore;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.Score.Subscore1;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.Score.Subscore2;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.Score.Subscore3;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse.Score.Subscore4;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.FeedbackAnalyseLoader;
import unnamed.StringUtils;

public class FeedbackAnalyseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults are false and 0 when the intent carries no such extras. onCreateLoader
        // reads poiId, so it has to be set before startLoader runs.
        multiPoi = getIntent().getBooleanExtra("isMultiPOI", false);
        poiId = getIntent().getIntExtra("poiid", 0);
        // loadView and content are injected fields that belong to this layout, so the layout is
        // set before showLoading uses them.
        setContentView(R.layout.feedback_analyse);
        loadView.showLoading(content);
        startLoader(loaderCallbacks);
    }

    private void showAnalyse(FeedbackAnalyse analyse) {
        // updateHealthOverview and bindNewBadFeedbacks get the same list. Each one treats a null
        // list as empty.
        updateHealthOverview(analyse.getLowNum(), analyse.getNewBadFeedbacks());
        bindScores(analyse.getScore(), analyse.getText());
        bindReplyRate(analyse.getReplyRate());
        bindReplySpeed(analyse.getReplySpeed());
        bindNewBadFeedbacks(analyse.getNewBadFeedbacks());
    }

    private void updateHealthOverview(int lowScoreNums, List<NewBadFeedback> newBadFeedbacks) {
        // flag is true only with fewer than two low scores and no new bad feedbacks. Traced:
        // lowNum 3 with an empty list gives bad, lowNum 0 with one new bad feedback also gives
        // bad, lowNum 1 with none gives normal, and lowNum 0 with none gives good.
        boolean flag = (lowScoreNums < 2 && (newBadFeedbacks == null || newBadFeedbacks.isEmpty()));
        if (!flag) {
            anaysis_overview.setBackgroundResource(R.drawable.feedback_health_bad);
            showHighlightedDescription(getString(R.string.feedback_health_bad_des, new Object[]{
                Integer.valueOf(lowScoreNums)
            }));
        } else
        if (lowScoreNums > 0) {
            // This branch runs only when lowScoreNums is below 2 and above 0, which means exactly
            // 1.
            anaysis_overview.setBackgroundResource(R.drawable.feedback_health_normal);
            showHighlightedDescription(getString(R.string.feedback_health_normal_des, new Object[]{
                Integer.valueOf(lowScoreNums)
            }));
        } else {
            // The good state sets plain text with no highlight, because its string takes no count
            // argument.
            anaysis_overview.setBackgroundResource(R.drawable.feedback_health_good);
            String des = getString(R.string.feedback_health_good_des);
            analyseDescription.setText(des);
        }
    }

    private void showHighlightedDescription(String description) {
        // The highlight starts just after the first occurrence of the first marker character and
        // ends at the first occurrence of the second. That span covers the count formatted between
        // them, so both description strings must contain the markers in that order. Example:
        // markers at indexes 3 and 6 give the span [4, 6).
        int highLightnumStart = description.indexOf("\u6709") + 1;
        int highLightnumEnd = description.indexOf("\u9879");
        SpannableString spanStr = new SpannableString(description);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The factor 1.4f draws the count at 140
        // percent of the surrounding text size.
        spanStr.setSpan(new RelativeSizeSpan(1.4f), highLightnumStart, highLightnumEnd, 33);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), highLightnumStart, highLightnumEnd, 33);
        analyseDescription.setText(spanStr);
    }

    private void bindScores(Score score, List<String> texts) {
        // Removes rows from any earlier bind, so a repeat call does not stack duplicate rows.
        mScoreView.removeAllViews();
        int i = 0;
        // The row count follows the label list, not the score object. Index 0 is the average and
        // indexes 1 to 4 are the sub-scores. A label past index 4 inflates a row that is never
        // added.
        for (int size = texts.size(); i < size; i++) {
            // Each row is inflated fresh. That is why fillScoreItem can turn only the high case
            // orange without resetting colours in the other cases.
            RelativeLayout scoreItemView = (RelativeLayout) getLayoutInflater().inflate(R.layout.feedback_analyse_score_item, null);
            switch(i){
            case 0:
            	// If the matching score part is null, the bind method writes nothing, but the row
            	// is still added with the layout's default text.
            	bindAvgScore(scoreItemView, score.getAvgScore(), texts.get(0));
            	mScoreView.addView(scoreItemView);
            	break;
            case 1:
            	bindSubscore1(scoreItemView, score.getSubscore1(), texts.get(1));
            	mScoreView.addView(scoreItemView);
            	break;
            case 2:
            	bindSubscore2(scoreItemView, score.getSubscore2(), texts.get(2));
            	mScoreView.addView(scoreItemView);
            	break;
            case 3:
            	bindSubscore3(scoreItemView, score.getSubscore3(), texts.get(3));
            	mScoreView.addView(scoreItemView);
            	break;
            case 4:
            	bindSubscore4(scoreItemView, score.getSubscore4(), texts.get(4));
            	mScoreView.addView(scoreItemView);
            	break;
                default:break;
           }
        }
        // Opens the feedback list unfiltered (openBadList false).
        scoreBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsEvent.logEvent(AnalyticsEvent.FEEDBACKS_ANALYSE_SCORE);
                openFeedbackList(false);
            }
        });
    }
    /**
     * All five bind methods fill a row the same way. The value goes through formatScore, the
     * comparison through formatPercent, and the type code is passed unchanged.
     */
    private void bindAvgScore(RelativeLayout scoreItemView,  AvgScore avgScore,String text){
    	if(avgScore!=null){
    		fillScoreItem(scoreItemView,text,StringUtils.formatScore(avgScore.getValue()),avgScore.getType(),StringUtils.formatPercent(avgScore.getAbs()));
    	}
    }
    private void bindSubscore1(RelativeLayout scoreItemView,  Subscore1 avgScore,String text){
    	if(avgScore!=null){
    		fillScoreItem(scoreItemView,text,StringUtils.formatScore(avgScore.getValue()),avgScore.getType(),StringUtils.formatPercent(avgScore.getAbs()));
    	}
    }
    private void bindSubscore2(RelativeLayout scoreItemView,  Subscore2 avgScore,String text){
    	if(avgScore!=null){
    		fillScoreItem(scoreItemView,text,StringUtils.formatScore(avgScore.getValue()),avgScore.getType(),StringUtils.formatPercent(avgScore.getAbs()));
    	}
    }
    private void bindSubscore3(RelativeLayout scoreItemView,  Subscore3 avgScore,String text){
    	if(avgScore!=null){
    		fillScoreItem(scoreItemView,text,StringUtils.formatScore(avgScore.getValue()),avgScore.getType(),StringUtils.formatPercent(avgScore.getAbs()));
    	}
    }
    private void bindSubscore4(RelativeLayout scoreItemView,  Subscore4 avgScore,String text){
    	if(avgScore!=null){
    		fillScoreItem(scoreItemView,text,StringUtils.formatScore(avgScore.getValue()),avgScore.getType(),StringUtils.formatPercent(avgScore.getAbs()));
    	}
    }

    private void fillScoreItem(View scoreItemView, String tag, String score, int compareType, String compareValue) {
        TextView tv_tag = (TextView) scoreItemView.findViewById(R.id.score_tag);
        TextView tv_score = (TextView) scoreItemView.findViewById(R.id.score_value);
        TextView tv_compare_tag = (TextView) scoreItemView.findViewById(R.id.score_compare_tag);
        TextView tv_compare_value = (TextView) scoreItemView.findViewById(R.id.score_compare_value);
        ImageView iv_compare_icon = (ImageView) scoreItemView.findViewById(R.id.score_compare_icon);
        tv_tag.setText(tag);
        tv_score.setText(score);
        // Strips minus signs, because the tag and icon show the direction. The value is then
        // left-padded to three characters: empty becomes "  0", "5" becomes "  5", "12" becomes "
        // 12", and longer values stay unchanged.
        String tempString = compareValue.replace("-", "");
        if (TextUtils.isEmpty(tempString)) {
            tempString = "  0";
        } else if (tempString.length() == 1) {
            tempString = "  " + tempString;
        } else if (tempString.length() == 2) {
            tempString = " " + tempString;
        }
        // %% produces a literal percent sign, so "5" ends up as "  5%".
        tv_compare_value.setText(String.format("%s%%", new Object[]{
            tempString
        }));
        // Type 0 shows the equals icon and type 1 the low icon. Any other value, not only 2, goes
        // to the high branch, which also turns all four texts orange.
        if (compareType == 0) {
            tv_compare_tag.setText("平");
            iv_compare_icon.setImageResource(R.drawable.feedback_compare_equals);
        } else if (compareType == 1) {
            tv_compare_tag.setText("低");
            iv_compare_icon.setImageResource(R.drawable.feedback_compare_low);
        } else {
            tv_compare_tag.setText("高");
            iv_compare_icon.setImageResource(R.drawable.feedback_compare_high);
            tv_tag.setTextColor(getResources().getColor(R.color.text_orange));
            tv_score.setTextColor(getResources().getColor(R.color.text_orange));
            tv_compare_tag.setTextColor(getResources().getColor(R.color.text_orange));
            tv_compare_value.setTextColor(getResources().getColor(R.color.text_orange));
        }
    }

    /**
     * The rate and speed buttons pass true, which adds labelname "bad" to the intent. The score
     * and new-bad-feedback buttons pass false and open the list unfiltered.
     */
    private void openFeedbackList(boolean openBadList) {
        Intent intent = new Intent();
        if (multiPoi) {
            intent.setClass(this, com.sankuai.meituan.merchant.feedback.CustomerFeedbackMultiActivity.class);
        } else {
            intent.setClass(this, com.sankuai.meituan.merchant.feedback.CustomerFeedbackSingleActivity.class);
        }
        if (openBadList) {
            intent.putExtra("labelname", "bad");
        }
        startActivity(intent);
    }

    private void bindReplyRate(ReplyRate replyRate) {
        // Both values go through formatPercent and then get a "%" appended. The first view shows
        // the POI value and the second the cate value.
        myReplyRate.setText((new StringBuilder()).append(StringUtils.formatPercent(replyRate.getPoiValue())).append("%").toString());
        this.replyRate.setText((new StringBuilder()).append(StringUtils.formatPercent(replyRate.getCateValue())).append("%").toString());
        replyRateBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsEvent.logEvent(AnalyticsEvent.FEEDBACKS_ANALYSE_BADRATE);
                openFeedbackList(true);
            }
        });
    }

    private void bindReplySpeed(ReplySpeed replySpeed) {
        // The int cast drops any fractional part, so both speeds show as whole numbers.
        myReplySpeed.setText(String.valueOf((int)replySpeed.getPoiValue()));
        this.replySpeed.setText(String.valueOf((int)replySpeed.getCateValue()));
        replySpeedBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsEvent.logEvent(AnalyticsEvent.FEEDBACKS_ANALYSE_BADSPEED);
                openFeedbackList(true);
            }
        });
    }

    private void bindNewBadFeedbacks(List<NewBadFeedback> newBadFeedbacks) {
        // Hides the whole section when there are no new bad feedbacks.
        if (newBadFeedbacks == null || newBadFeedbacks.size() < 1) {
            newBadFeedbackCon.setVisibility(View.GONE);
            return;
        }
        int i = 0;
        int size = newBadFeedbacks.size();
        // Only the first four entries are shown; the rest of the list is ignored.
        if (size > 4) {
        	size = 4;
        }
        for (; i < size; i++) {
            NewBadFeedback badFeedback = newBadFeedbacks.get(i);
            // Slots start at child index 3, so the container's first three children are other
            // views. The container needs at least size + 3 children for every slot to exist.
            View con = newBadFeedbackCon.getChildAt(i + 3);
            // Only the slots that get data are made visible. The others keep
            // the visibility they already had.
            con.setVisibility(View.VISIBLE);
            TextView tv_title = (TextView) con.findViewById(R.id.title);
            TextView tv_num = (TextView) con.findViewById(R.id.number);
            tv_title.setText(badFeedback.getDealtitle());
            tv_num.setText(badFeedback.getBadNum());
            // Type 1 maps to the group icon and type 2 to the coupon icon. Any other type leaves
            // iconResId at 0, so no icon is set.
            int iconResId = 0;
            if (badFeedback.getType() == 1) {
                iconResId = R.drawable.ic_dealtype_group;
            } else if (badFeedback.getType() == 2) {
                iconResId = R.drawable.ic_dealtype_coupon;
            }
            Drawable drawable = null;
            if (iconResId != 0) {
                drawable = getResources().getDrawable(iconResId);
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // bounds are set here from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            // A null drawable clears any right-hand icon left on this slot by an earlier bind.
            tv_title.setCompoundDrawables(null, null, drawable, null);
        }

        // Opens the feedback list unfiltered, the same as the score button.
        viewDetailBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsEvent.logEvent(AnalyticsEvent.FEEDBACKS_ANALYSE_NEWBAD);
                openFeedbackList(false);
            }
        });
    }

    /**
     * Comes from the isMultiPOI extra and decides which list activity openFeedbackList starts.
     */
    private boolean multiPoi;
    /**
     * Passed to FeedbackAnalyseLoader. It is 0 when the intent has no poiid extra.
     */
    int poiId;
    @InjectView(R.id.load)
    LoadView loadView;
    @InjectView(R.id.content)
    View content;
    @InjectView(R.id.score_view)
    LinearLayout mScoreView;
    @InjectView(R.id.anaysis_overview)
    ImageView anaysis_overview;
    @InjectView(R.id.analyse_description)
    TextView analyseDescription;
    @InjectView(R.id.my_reply_rate)
    TextView myReplyRate;
    @InjectView(R.id.reply_rate)
    TextView replyRate;
    @InjectView(R.id.my_reply_speed)
    TextView myReplySpeed;
    @InjectView(R.id.reply_speed)
    TextView replySpeed;
    @InjectView(R.id.score_btn)
    View scoreBtn;
    @InjectView(R.id.reply_speed_btn)
    View replySpeedBtn;
    @InjectView(R.id.reply_rate_btn)
    View replyRateBtn;
    @InjectView(R.id.new_badfeedback_con)
    LinearLayout newBadFeedbackCon;
    @InjectView(R.id.view_badfeedback_btn)
    View viewDetailBtn;

    LoaderManager.LoaderCallbacks<ApiResponse<FeedbackAnalyse>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<FeedbackAnalyse>>(){
        @Override
		public void onLoadFinished(
				Loader<ApiResponse<FeedbackAnalyse>> loader,
				ApiResponse<FeedbackAnalyse> data) {
			handleLoadResult(loader, data);
		}

		@Override
		public Loader<ApiResponse<FeedbackAnalyse>> onCreateLoader(
				int id, Bundle args) {
			// Builds the loader from the current poiId, which onCreate has already read from the
			// intent.
			return new FeedbackAnalyseLoader(instance, poiId);
		}

		public void handleLoadResult(Loader<ApiResponse<FeedbackAnalyse>> loader, ApiResponse<FeedbackAnalyse> result) {
			// Inside this anonymous class, hashCode() is the callbacks object's own hash. The
			// loader kept under that id is destroyed before the result is used.
			getSupportLoaderManager().destroyLoader(hashCode());
			// There are three outcomes. A failed response shows the error view, and a successful
			// one with null data shows the empty view. Only non-null data switches to content and
			// binds every section.
			if (!result.isSuccess()) {
				if (loadView != null) {
					loadView.showError();
				}
			} else {
				FeedbackAnalyse data = result.getData();
				if (data == null) {
					if (loadView != null) {
						loadView.showEmpty();
					}
				} else {
					loadView.showContent(content);
					showAnalyse(data);
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<ApiResponse<FeedbackAnalyse>> loader) {
			// Reset only stops the loader and leaves the views as they are.
			loader.stopLoading();
		}
	};
}
