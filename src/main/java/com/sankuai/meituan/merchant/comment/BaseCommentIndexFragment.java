/*
 * Base list fragment for the comment index: a header with three score summaries, high/low rating
 * bars, a dropdown and a tag cloud, plus a banner that announces new comments. onCreateView
 * inflates the list layout, builds the header, reads the isMultiple and comment_count arguments,
 * and shows or hides the banner. onViewCreated measures the header once layout is done. Subclasses
 * pass an MTCommentOverview to bindOverview or bindPoiOverview to fill the summaries and animate
 * the bars, and they implement reloadComments, which a banner tap triggers. dpMode, set through
 * showLoading, picks the rating labels and which analytics event a dropdown click logs.
 */
package com.sankuai.meituan.merchant.comment;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.merchant.MerchantApplication;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.model.comment.MTCommentOverview;
import com.sankuai.meituan.merchant.model.comment.MTCommentOverview.FeedbackNum;
import com.sankuai.meituan.merchant.mylib.CommentTextGroup;
import com.sankuai.meituan.merchant.mylib.MTCloudTagView;
import com.sankuai.meituan.merchant.mylib.MTDropdownView;
import com.sankuai.meituan.merchant.recyclerview.BaseListFragment;
import com.sankuai.meituan.merchant.recyclerview.EmptyLayout;

import java.text.MessageFormat;

import unnamed.DisplayUtils;
import unnamed.NumberUtils;
import unnamed.ViewUtils;

public abstract class BaseCommentIndexFragment<T> extends BaseListFragment<T> {

    protected View headerView;
    protected MTCloudTagView tagCloudView;
    protected CommentTextGroup leftGroup, middleGroup, rightGroup;
    protected View highLevelView, lowLevelView;
    protected TextView highLevelName, lowLevelName, highLevelNum, lowLevelNum;
    protected ProgressBar highProgress, lowProgress;
    /**
     * Read from the isMultiple argument; this class only stores it for subclasses.
     */
    protected boolean multipleMode;
    public boolean reloadPending;
    /**
     * Set only through showLoading. When true, the rating rows are relabeled as good and
     * medium/poor reviews, and dropdown clicks log the DP analytics event.
     */
    protected boolean dpMode;
    public MTDropdownView dropDown;
    public int selectedTab;
    @InjectView(R.id.new_comment_tv)
    TextView mNewCommentTv;
    @InjectView(R.id.new_comment_view)
    RelativeLayout mNewCommentView;
    View topView;
    /**
     * topHeight is the height of the top section plus 17dp, and headerHeight is the full header
     * height. Both stay 0 until the post in onViewCreated runs, so an early dropdown click or
     * empty state uses 0.
     */
    int topHeight;
    int headerHeight;
    /**
     * Comes from the comment_count argument and is zeroed when the banner is tapped.
     */
    private int newCommentCount;

    public boolean getDpMode() {
        return dpMode;
    }

    public void showLoading(boolean dpMode) {
        this.dpMode = dpMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. initHeader creates dropDown and topView, readArguments attaches a
        // listener to dropDown and reads newCommentCount, and setupViews uses that count.
        // Reordering them would leave null views or a stale count.
        View v = createView(inflater, container, R.layout.comment_index_base);

        initHeader();
        readArguments();
        setupViews();
        return v;
    }

    protected void setupViews() {
        if (newCommentCount > 0) {
            mNewCommentView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in both the message and the highlighted token: 5 shows 5,
            // and 150 shows 99+. The same token is passed to ViewUtils.highlight with the orange
            // color.
            mNewCommentTv.setText(ViewUtils.highlight(MessageFormat.format("您有{0}条新评价", newCommentCount > 99 ? "99+" : newCommentCount)
                    , newCommentCount > 99 ? "99+" : newCommentCount, R.color.text_orange));
        } else {
            mNewCommentView.setVisibility(View.GONE);
        }
    }

    /**
     * Guards alignLevelLabels so the margin offsets are added only once per instance; a second run
     * would add the difference again on top of the first.
     */
    boolean marginsAligned = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the reads until the header has been laid out, so getMeasuredHeight
        // reflects real sizes.
        topView.post(new Runnable() {
            @Override
            public void run() {
                topHeight = topView.getMeasuredHeight() + DisplayUtils.dpToPx(MerchantApplication.getInstance(), 17f);
                headerHeight = headerView.getMeasuredHeight();
            }
        });
    }

    protected abstract void reloadComments();

    private void readArguments() {
        multipleMode = getArguments().getBoolean("isMultiple", false);
        newCommentCount = getArguments().getInt("comment_count", 0);

        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the list by the first visible child's top plus topHeight. For example, a
                // first child at top -120 with topHeight 500 scrolls 380 pixels. When the list has
                // no children, nothing scrolls and no event is logged.
                View top = mRecyclerView.getChildAt(0);
                if (top != null) {
                    int scroll = top.getTop() + topHeight;
                    mRecyclerView.scrollBy(0, scroll);
                    if (getDpMode()) {
                        Analytics.track(Analytics.FEEDBACKS_DP_CHOICE);
                    } else {
                        Analytics.track(Analytics.FEEDBACKS_MT_CHOICE);
                    }
                }
            }
        });
    }

    private void initHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_index_header, null);
        topView = headerView.findViewById(R.id.ll_comment_top);
        leftGroup = (CommentTextGroup) headerView.findViewById(R.id.group_left);
        middleGroup = (CommentTextGroup) headerView.findViewById(R.id.group_middle);
        rightGroup = (CommentTextGroup) headerView.findViewById(R.id.group_right);
        highLevelView = headerView.findViewById(R.id.level_high);
        lowLevelView = headerView.findViewById(R.id.level_low);
        dropDown = (MTDropdownView) headerView.findViewById(R.id.drop_down_select);
        tagCloudView = (MTCloudTagView) headerView.findViewById(R.id.tag_cloud_view);

        highLevelName = ButterKnife.findById(highLevelView, R.id.tv_level_name);
        highLevelName.setText("高分");
        lowLevelName = ButterKnife.findById(lowLevelView, R.id.tv_level_name);
        lowLevelName.setText("低分");

        highLevelNum = ButterKnife.findById(highLevelView, R.id.tv_level_num);
        lowLevelNum = ButterKnife.findById(lowLevelView, R.id.tv_level_num);
        highProgress = ButterKnife.findById(highLevelView, R.id.score_progressbar);
        lowProgress = ButterKnife.findById(lowLevelView, R.id.score_progressbar);

    }

    private void updateFeedbackProgress(FeedbackNum feedbackNum) {
        if (feedbackNum != null) {
            // Both bars use the total feedback count as their max, so each bar shows its share of
            // all feedback: with 100 in total, 80 good and 20 bad fill 80% and 20%.
            highProgress.setMax(feedbackNum.getFeedbackNum());
            lowProgress.setMax(feedbackNum.getFeedbackNum());

            // Only DP mode relabels the rows; otherwise the names set in initHeader stay.
            if (getDpMode()) {
                highLevelName.setText("好评");
                lowLevelName.setText("中差评");
            }

            highLevelNum.setText(String.format("%s 条", feedbackNum.getGoodNum()));
            lowLevelNum.setText(String.format("%s 条", feedbackNum.getBadNum()));
            //解决高评数字小于低评数字，左侧标签不对齐
            alignLevelLabels();
            // On API 11 and later, both bars animate together over 1500 ms from
            // ViewUtils.dip2px(0) up to their counts. Older versions set the final progress at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ValueAnimator anim = ValueAnimator.ofInt(ViewUtils.dip2px(0), feedbackNum.getGoodNum());
                anim.setDuration(1500);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        highProgress.setProgress(value);
                    }
                });
                ValueAnimator anim2 = ValueAnimator.ofInt(ViewUtils.dip2px(0), feedbackNum.getBadNum());
                anim2.setDuration(1500);
                anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        lowProgress.setProgress(value);
                    }
                });
                anim.start();
                anim2.start();
            } else {
                highProgress.setProgress(feedbackNum.getGoodNum());
                lowProgress.setProgress(feedbackNum.getBadNum());
            }
        }
    }

    protected void bindOverview(MTCommentOverview overview) {
        leftGroup.setTitle(getString(R.string.comment_total_score));
        // The score is shown as its plain string form, not passed through NumberUtils.formatCount
        // like the two counts are.
        leftGroup.setNum(overview.getScore() + "");
        leftGroup.setUnit("分");
        FeedbackNum feedbackNum = overview.getFeedbackNum();
        // A missing FeedbackNum shows a total of 0 here, and updateFeedbackProgress then leaves
        // the bars and level texts untouched.
        int feedback = (feedbackNum == null ? 0 : feedbackNum
                .getFeedbackNum());
        middleGroup.setTitle(getString(R.string.comment_total_num));
        middleGroup.setNum(NumberUtils.formatCount(feedback));
        // The unit switches to the ten-thousands form only above 10000, so exactly 10000 still
        // uses the plain unit.
        middleGroup.setUnit(feedback > 10000 ? "万条" : "条");

        int dealNum = overview.getOnlineDealNum();
        rightGroup.setTitle(getString(R.string.comment_online_deal));
        rightGroup.setNum(NumberUtils.formatCount(dealNum));
        rightGroup.setUnit(dealNum > 10000 ? "万个" : "个");
        // setCompoundDrawables draws with whatever bounds the drawables already have, so each one
        // is given its minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.comment_deal_filter_icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        Drawable down = getResources().getDrawable(R.drawable.dropdown_arrow_down);
        if (down != null) {
            down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        }
        dropDown.setCompoundDrawables(drawable, null, down, null);
        updateFeedbackProgress(overview.getFeedbackNum());
    }

    protected void bindPoiOverview(MTCommentOverview overview) {
        // Works like bindOverview, except the left group shows the online poi count instead of the
        // score and the dropdown uses the poi filter icon.
        int poiNum = overview.getPoiNum();
        leftGroup.setTitle(getString(R.string.comment_online_poi));
        leftGroup.setNum(NumberUtils.formatCount(poiNum));
        leftGroup.setUnit(poiNum > 10000 ? "万家" : "家");

        FeedbackNum feedbackNum = overview.getFeedbackNum();
        int feedback = (feedbackNum == null ? 0 : feedbackNum
                .getFeedbackNum());
        middleGroup.setTitle(getString(R.string.comment_total_num));
        middleGroup.setNum(NumberUtils.formatCount(feedback));
        middleGroup.setUnit(feedback > 10000 ? "万条" : "条");

        int dealNum = overview.getOnlineDealNum();
        rightGroup.setTitle(getString(R.string.comment_online_deal));
        rightGroup.setNum(NumberUtils.formatCount(dealNum));
        rightGroup.setUnit(dealNum > 10000 ? "万个" : "个");
        Drawable drawable = getResources().getDrawable(R.mipmap.comment_poi_filter_icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        Drawable down = getResources().getDrawable(R.drawable.dropdown_arrow_down);
        if (down != null) {
            down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        }
        dropDown.setCompoundDrawables(drawable, null, down, null);
        updateFeedbackProgress(overview.getFeedbackNum());
    }

    private void alignLevelLabels() {
        if (!marginsAligned) {
            // Posted to the bar so the label and count widths are read after layout, since
            // getWidth is 0 before a view is laid out.
            highProgress.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams params_high =
                            (ViewGroup.MarginLayoutParams) highProgress.getLayoutParams();
                    ViewGroup.MarginLayoutParams params_low =
                            (ViewGroup.MarginLayoutParams) lowProgress.getLayoutParams();
                    //注意只支持LTR的情况
                    int highWidth = highLevelName.getWidth(), lowWidth = lowLevelName.getWidth();
                    // The bar beside the narrower name gets the width difference added to its left
                    // margin, so both bars start in one column. Example: names 60px and 90px give
                    // +30px.
                    if (highWidth < lowWidth) {
                        params_high.leftMargin += lowWidth - highWidth;
                    } else {
                        params_low.leftMargin += highWidth - lowWidth;
                    }
                    // The bar beside the narrower count text has its right margin changed by the
                    // width difference, so both bars end in one column.
                    int highNumWidth = highLevelNum.getWidth(), numHighWidth = lowLevelNum.getWidth();
                    // Example: count widths of 50 (high) and 40 (low) give low.rightMargin -= 40 -
                    // 50, which is +10. In the other branch the high bar's right margin grows by
                    // the difference, and equal widths change nothing.
                    if (highNumWidth > numHighWidth) {
                        params_low.rightMargin -= numHighWidth - highNumWidth;
                    } else {
                        params_high.rightMargin -= highNumWidth - numHighWidth;
                    }
                    // The changed params are set back on the bars so they lay out again with the
                    // new margins.
                    highProgress.setLayoutParams(params_high);
                    lowProgress.setLayoutParams(params_low);
                    marginsAligned = true;
                }
            });
        }
    }

    @Override
    protected void showEmptyState(EmptyLayout emptyLayout) {
        // Returns early when detached, because the inflater and screen metrics below need the
        // Activity.
        if (getActivity() == null) {
            return;
        }
        adapter.clear();
        adapter.setNotifyOnChange(false);
        emptyLayout.hide();
        View nodata = LayoutInflater.from(getActivity()).inflate(R.layout.comment_index_nodata, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // The space left below the header, used for the no-data view. If headerHeight is still 0,
        // the view is sized as if there were no header. A result of 0 or less keeps MATCH_PARENT.
        int height = DisplayUtils.getScreenHeight(getActivity())
                - headerHeight - DisplayUtils.getStatusBarHeight(getActivity()) - DisplayUtils.getTitleBarHeight(getActivity());
        if (height > 0) {
            params.height = height;
        }
        nodata.setLayoutParams(params);
        addFooterView(nodata);
        adapter.setNotifyOnChange(true);
    }

    @Override
    protected boolean isAdapterListenerEnabled() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result resets itemCount to 0 and calls reload(); any other result leaves
            // the list as it is.
            itemCount = 0;
            reload();
        }
    }

    @OnClick(R.id.new_comment_view)
    public void newComment() {
        // Clearing the count before hiding the banner means any later setupViews call keeps the
        // banner hidden.
        newCommentCount = 0;
        mNewCommentView.setVisibility(View.GONE);
        reloadComments();
    }
}
