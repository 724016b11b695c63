/*
 * Binds ranking rows to recycled list views. Each row is filled from a Rank with its rank number,
 * deal title, the score whose name matches the current feedback type (shown as stars and as text),
 * the feedback count, and a line listing the other scores. The activity sets feedbackType and
 * multiPoi; feedbackType must be set before rows are drawn, because both score helpers call equals
 * on it. Tapping a row opens one of two customer-feedback activities for that deal, chosen by
 * multiPoi.
 */
package com.sankuai.meituan.merchant.feedback;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.FeedbackDealRank;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class FeedbackDealRankAdapter extends BaseListAdapter<FeedbackDealRank.Rank>{
    /**
     * Name of the selected tab; a score with this name becomes the row's main score.
     */
    private String feedbackType;
    boolean multiPoi;

    public FeedbackDealRankAdapter(Activity context){
        super(context, R.layout.feedback_deal_item, new ArrayList<FeedbackDealRank.Rank>());
    }

    public void setFeedbackType(String feedbackType){
        this.feedbackType = feedbackType;
    }

    public void setMultiPoi(boolean isMultipoi){
        this.multiPoi = isMultipoi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        final FeedbackDealRank.Rank item;
        ViewHolder holder;

        // A new row view gets a ViewHolder stored in its tag, and a recycled row reuses that
        // holder, so the id lookups happen once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feedback_deal_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        item = getItem(position);
        holder.rank.setText(item.getRank() +".");
        // Positions 0 to 2, the first three rows, show their rank in orange; all other rows use
        // the primary text color.
        if(position<=2)
            holder.rank.setTextColor(context.getResources().getColor(R.color.text_orange));
        else
            holder.rank.setTextColor(context.getResources().getColor(R.color.text_primary));
        holder.poiName.setText(item.getDealtitle());
        holder.labelFeedbacktype.setText(feedbackType);
        float score = getMainScore(item.getScores());
        holder.ratingBar.setRating(score);
        holder.labelScore.setText(StringUtils.formatScore(score));
        holder.fbCount.setText(String.valueOf(item.getFeedbackNum()));
        holder.catrgoryScore.setText(buildScoreSummary(item.getScores()));

        holder.poiMe.setVisibility(View.GONE);
        // Every row except the last shows its bottom divider. Because a recycled view may come
        // from any position, the divider visibility is set on every call.
        holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on each bind, replacing the one from the view's previous position,
        // so a tap always uses this row's item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("dealid", item.getDealid());
                if(multiPoi)
                    intent.setClass(context, CustomerFeedbackMultiActivity.class);
                else
                    intent.setClass(context, CustomerFeedbackSingleActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Returns 0 when the list is null or empty, or when no score's name equals feedbackType;
     * otherwise it returns the first matching score as a float.
     */
    private float getMainScore(List<FeedbackDealRank.Score> scores){
        if(scores==null||scores.size()<1)
            return 0;
        for(int i=0;i<scores.size();i++){
            FeedbackDealRank.Score score = scores.get(i);
            if(feedbackType.equals(score.getName())){
                return (float) score.getScore();
            }
        }
        return 0;
    }

    /**
     * Looks only at the first four scores and skips the one named feedbackType. Each remaining
     * score adds its name, its formatted score and four spaces. For example, four scores where the
     * second matches give three entries, and a fifth score is never shown.
     */
    private CharSequence buildScoreSummary(List<FeedbackDealRank.Score> scores){
        String str = "";
        if(scores==null||scores.size()<1)
            return str;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for(int i=0;i<4&&i<scores.size();i++){
            FeedbackDealRank.Score item = scores.get(i);
            if(!feedbackType.equals(item.getName())){
                ssb.append(item.getName());
                ssb.append(StringUtils.formatScore(item.getScore()));
                ssb.append("    ");
            }
        }
        return ssb;
    }

    /**
     * Holds one row's views, filled by ButterKnife.inject in the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.rank) TextView rank;
        @InjectView(R.id.poi_name) TextView poiName;
        @InjectView(R.id.label_feedbacktype) TextView labelFeedbacktype;
        @InjectView(R.id.label_score) TextView labelScore;
        @InjectView(R.id.rating_bar) RatingBar ratingBar;
        @InjectView(R.id.feedbackcount) TextView fbCount;
        @InjectView(R.id.category_score) TextView catrgoryScore;
        @InjectView(R.id.poi) View poiMe;
        @InjectView(R.id.divider) View divider;
        @InjectView(R.id.check) ImageView check;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
