/*
 * Draws each Rank row of the POI ranking: position number, POI name, the selected category's score
 * as stars and text, feedback count, and a line of the other categories' scores. Clicks on a row
 * open an analysis or a detail screen. The activity calls setCategory before adding rows. category
 * must be set before any row with scores is drawn, because both score helpers call equals on it.
 * setMultiPoi decides which detail activity opens, and it is passed on to the analysis screen.
 */
package com.sankuai.meituan.merchant.feedback;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.FeedbackPoiRank;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class FeedbackPoiRankAdapter extends BaseListAdapter<FeedbackPoiRank.Rank> {

  private String category;
  boolean multiPoi;

  public FeedbackPoiRankAdapter(Activity activity) {
    super(activity, R.layout.feedback_poi_item, new ArrayList<FeedbackPoiRank.Rank>());
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setMultiPoi(boolean multiPoi) {
    this.multiPoi = multiPoi;
  }

  @Override
  public View getView(int position, View convertView, final ViewGroup parent) {
    ViewHolder holder;
    // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row reads it
    // back.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.feedback_poi_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final FeedbackPoiRank.Rank item = getItem(position);

    holder.rank.setText(item.getRank() + ".");
    // The first three list positions are orange; this uses the position, not the rank the item
    // reports.
    if (position <= 2) {
      holder.rank.setTextColor(context.getResources().getColor(R.color.text_orange));
    } else {
      holder.rank.setTextColor(context.getResources().getColor(R.color.text_primary));
    }
    holder.poiName.setText(item.getPoiName());

    holder.labelFeedbacktype.setText(category);
    float score = getCategoryScore(item.getScores());
    holder.ratingBar.setRating(score);
    holder.labelScore.setText(StringUtils.formatScore(score));
    holder.fbCount.setText(String.valueOf(item.getFeedbackNum()));
    holder.catrgoryScore.setText(buildScoreSummary(item.getScores()));

    holder.poiMe.setVisibility(View.GONE);
    // The first row hides its top divider; the last row keeps its bottom divider's space but hides
    // it.
    holder.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

    // Listeners are set again on every bind so a recycled row acts on its current item.
    holder.analyse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AnalyticsEvent.logEvent(AnalyticsEvent.FEEDBACKS_ANALYSE);
        Intent intent = new Intent(context, FeedbackAnalyseActivity.class);
        intent.putExtra("isMultiPOI", multiPoi);
        intent.putExtra("poiid", item.getPoiid());
        context.startActivity(intent);
      }
    });

    holder.details.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openPoiDetail(item.getPoiid());
      }
    });

    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openPoiDetail(item.getPoiid());
      }
    });

    return convertView;
  }

  /**
   * Sends the POI id to the multi-POI or single-POI feedback screen, as chosen by multiPoi.
   */
  private void openPoiDetail(int poiId) {
    Intent intent = new Intent();
    intent.putExtra("poiid", poiId);
    if (multiPoi) {
      intent.setClass(context, CustomerFeedbackMultiActivity.class);
    } else {
      intent.setClass(context, CustomerFeedbackSingleActivity.class);
    }
    context.startActivity(intent);
  }

  /**
   * Returns the score of the first entry whose name equals category, or 0 when the list is null,
   * empty or has no match; for example [taste 4.5, service 4.0] with category service gives 4.0.
   */
  private float getCategoryScore(List<FeedbackPoiRank.Score> scores) {
    if (scores == null || scores.size() < 1) {
      return 0;
    }
    FeedbackPoiRank.Score score;
    for (int i = 0; i < scores.size(); i++) {
      score = scores.get(i);
      if (category.equals(score.getName())) {
        return (float) score.getScore();
      }
    }
    return 0;
  }

  // Looks at the first four scores and lists those other than the selected category.
  private CharSequence buildScoreSummary(List<FeedbackPoiRank.Score> scores) {
    CharSequence summary = "";
    if (scores != null && scores.size() >= 1) {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      FeedbackPoiRank.Score score;
      int count = 0;
      // count advances even for a skipped entry. With five scores whose second is the category,
      // entries one, three and four are listed, each as name, formatted score and four spaces.
      // Null or empty scores give an empty string.
      for (int i = 0; count < 4 && i < scores.size(); count++) {
        score = scores.get(i);
        i++;
        if (category.equals(score.getName())) {
          continue;
        }
        builder.append(score.getName()).append(StringUtils.formatScore(score.getScore())).append("    ");
      }
      summary = builder;
    }
    return summary;
  }

  /**
   * Holds one row's views, filled by ButterKnife from the row view.
   */
  static class ViewHolder {
    @InjectView(R.id.rank)
    TextView rank;
    @InjectView(R.id.poi_name)
    TextView poiName;
    @InjectView(R.id.label_feedbacktype)
    TextView labelFeedbacktype;
    @InjectView(R.id.label_score)
    TextView labelScore;
    @InjectView(R.id.rating_bar)
    RatingBar ratingBar;
    @InjectView(R.id.feedbackcount)
    TextView fbCount;
    @InjectView(R.id.category_score)
    TextView catrgoryScore;

    @InjectView(R.id.poi)
    View poiMe;
    @InjectView(R.id.divider)
    View divider;
    @InjectView(R.id.feedback_analyse)
    View analyse;
    @InjectView(R.id.merchant_details)
    View details;
    @InjectView(R.id.top_divider)
    View topDivider;

    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

}
