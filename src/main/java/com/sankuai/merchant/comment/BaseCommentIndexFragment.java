/*
 * Base screen for a comment list with a summary header above it. onCreateView reads the store id,
 * the multi-store flag and the new-comment count from the fragment arguments, then builds the
 * new-comment tip, the header and the dropdown. Once the view is laid out, onViewCreated measures
 * the header, and the dropdown click handler scrolls the list by that measurement. The bind
 * methods fill the three summary columns and animate the high/low score bars. A reply returned
 * from another screen is merged into the matching list row, and onDestroy reports list statistics
 * for the two concrete subclasses.
 */
package com.sankuai.merchant.comment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.comment.data.BaseFeedback;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.data.MTCommentOverview;
import com.sankuai.merchant.comment.dianping.DPCommentIndexFragment;
import com.sankuai.merchant.comment.meituan.MTCommentIndexFragment;
import com.sankuai.merchant.comment.view.CommentLoadingDialog;
import com.sankuai.merchant.comment.view.MTCloudTagView;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.coremodule.ui.widget.MTDropdownView;
import com.sankuai.merchant.coremodule.ui.widget.ListDividerDecoration;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Generic over the list item type T. It registers itself as the click listener of the new-comment
 * tip, so subclasses only have to implement onNewCommentClicked.
 */
public abstract class BaseCommentIndexFragment<T> extends BaseListFragment<T> implements View.OnClickListener {
    /**
     * Both static accessors return the same recyclerView field. The dropdown handler uses this one
     * to read the first child and getRecyclerViewForScroll to scroll.
     */
    public static RecyclerView getRecyclerView(BaseCommentIndexFragment fragment) {
        return fragment.recyclerView;
    }

    public static RecyclerView getRecyclerViewForScroll(BaseCommentIndexFragment fragment) {
        return fragment.recyclerView;
    }

    //标记当前是点评还是美团
    protected boolean dpMode;

    /**
     * Chooses the analytics event sent from the dropdown click and, in bindFeedbackBars, swaps the
     * bar labels for the dp wording.
     */
    public boolean isDpMode() {
        return dpMode;
    }

    public void setDpMode(boolean dpMode) {
        this.dpMode = dpMode;
    }

    //标记是否处于多店模式
    protected boolean multiple;

    /**
     * Read from the "intent_poi_id" argument in onCreateView. It is null when that key is absent.
     */
    protected String poiId;

    protected boolean checked;

    /**
     * Created lazily in onCreateView, so a view recreated on the same instance reuses the dialog.
     * It is released in onDestroy.
     */
    protected CommentLoadingDialog loadingDialog;
    //新评价状态
    private int newCommentCount;

    /**
     * Starts hidden or shown from the "comment_count" argument. Clicking it sets the count to 0
     * and hides it.
     */
    private RelativeLayout newCommentLayout;

    private TextView newCommentText;

    //ui
    public int headerOffset;  //recycleview顶部leading

    /**
     * Measured header height, used by showEmptyView to size the no-data footer. It stays 0 until
     * the runnable posted in onViewCreated has run.
     */
    public int headerHeight;


    /**
     * Inflated in initHeaderViews with no parent, so it is not attached to the list here.
     */
    protected View headerView;

    public View headerTopView;

    protected ViewGroup leftSummaryLayout;

    protected ViewGroup middleSummaryLayout;

    protected ViewGroup rightSummaryLayout;

    protected TextView leftTitleView;

    protected TextView leftNumView;

    protected TextView leftUnitView;

    protected TextView middleTitleView;

    protected TextView middleNumView;

    protected TextView middleUnitView;

    protected TextView rightTitleView;

    protected TextView rightNumView;

    protected TextView rightUnitView;
    //正负比例

    protected View levelHighView;

    protected View levelLowView;

    protected TextView highLevelNameView;

    protected TextView lowLevelNameView;

    protected TextView highLevelNumView;

    protected TextView lowLevelNumView;

    //进度条

    protected ProgressBar highProgressBar;

    protected ProgressBar lowProgressBar;

    protected MTCloudTagView tagCloudView;

    protected int pageCount;

    protected MTDropdownView dropDownView;

    //进度条边距是否已调整
    public boolean layoutAdjusted = false;

    /**
     * listRank and totalCount are sent as-is in the onDestroy analytics event. Nothing in this
     * class changes them from 0.
     */
    protected int listRank = 0;

    protected int totalCount = 0;

    public BaseCommentIndexFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails with a NullPointerException if the fragment was created without arguments. Later
        // steps also read getArguments().
        View contentView = createView(inflater, container, R.layout.comment_index_base);
        poiId = getArguments().getString("intent_poi_id");
        if (loadingDialog == null) {
            loadingDialog = new CommentLoadingDialog(getActivity());
        }
        initNewCommentView(contentView);
        // Must run before initDropDown, which sets a listener on the dropDownView found here.
        // initDropDown in turn must run before refreshNewCommentTip, because it loads
        // newCommentCount from the arguments.
        initHeaderViews();
        initDropDown();
        refreshNewCommentTip();
        return contentView;
    }

    /**
     * Releases the loading dialog, then logs a view event carrying total_count and list_rank. Only
     * MTCommentIndexFragment and DPCommentIndexFragment send the event; any other subclass sends
     * none.
     */
    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.release();
        }

        HashMap<String, Object> val = new HashMap<>();
        val.put("total_count", totalCount);

        HashMap<String, Object> lab = new HashMap<>();
        lab.put("list_rank", listRank);
        if (this instanceof MTCommentIndexFragment) {
            AnalyticsTracker.trackEvent(null, "mt_feedback_list", val, "view", lab, null);
        } else if (this instanceof DPCommentIndexFragment) {
            AnalyticsTracker.trackEvent(null, "dp_feedback_list", val, "view", lab, null);
        }

        super.onDestroy();
    }


    private void initNewCommentView(View rootView) {
        newCommentLayout = (RelativeLayout) rootView.findViewById(R.id.new_comment_view);
        newCommentText = (TextView) rootView.findViewById(R.id.new_comment_tv);
        newCommentLayout.setOnClickListener(this);
    }

    //显示新评价提示
    public void refreshNewCommentTip() {
        if (newCommentCount > 0) {
            newCommentLayout.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text. With 150 new comments the tip shows "99+",
            // and with 5 it shows 5. The same value is passed to ActivityStateHelper.highlight
            // along with the orange color resource.
            String countStr = MessageFormat.format("您有{0}条新评价", newCommentCount > 99 ? "99+" : newCommentCount);
            CharSequence charSequence = ActivityStateHelper.highlight(countStr, newCommentCount > 99 ? "99+" : newCommentCount, R.color.biz_text_orange);
            newCommentText.setText(charSequence);
        } else {
            newCommentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the reads until after layout, when the measured heights are non-zero. The
        // offset adds 17dp in pixels to the top section's height: with a 200 px top section at
        // density 2, it is 200 + 34 = 234.
        headerTopView.post(new Runnable() {
            @Override
            public void run() {
                headerOffset = headerTopView.getMeasuredHeight() + DisplayUtils.dipToPixels(AppEnvironment.getContext(), 17.0F);
                headerHeight = headerView.getMeasuredHeight();
            }
        });
    }

    private void initDropDown() {
        // Both values come from the arguments at view creation, so a later change to the arguments
        // has no effect until the view is rebuilt.
        multiple = getArguments().getBoolean("isMultiple", false);
        newCommentCount = getArguments().getInt("comment_count", 0);
        dropDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击dropdown标题
                View topView = getRecyclerView(BaseCommentIndexFragment.this).getChildAt(0);
                // With no children there is nothing to measure, so the click neither scrolls nor
                // sends analytics.
                if (topView != null) {
                    int dropDownOffset = headerOffset;
                    // The child's top is zero or negative once the list has scrolled. With top -50
                    // and headerOffset 234, the list scrolls 184 px further. Until onViewCreated's
                    // runnable has run, headerOffset is 0 and only the child's top counts.
                    int finalOffset = topView.getTop() + dropDownOffset;
                    getRecyclerViewForScroll(BaseCommentIndexFragment.this).scrollBy(0, finalOffset);
                    //埋点
                    if (isDpMode()) {
                        AnalyticsTracker.trackEvent("feedbacks_DP_choice", "feedbacks_DP_choice", null, "feedbacks_DP_choice", null, v);
                    } else {
                        AnalyticsTracker.trackEvent("feedbacks_MT_choice", "feedbacks_MT_choice", null, "feedbacks_MT_choice", null, v);
                    }

                }
            }
        });
    }

    private void initHeaderViews() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_index_header, null);
        headerTopView = headerView.findViewById(R.id.ll_comment_top);
        // The three summary layouts reuse the ids tv_title, tv_num and tv_unit, so each lookup is
        // scoped to its own layout to get distinct views.
        leftSummaryLayout = headerView.findViewById(R.id.summary_info_left);
        leftTitleView = leftSummaryLayout.findViewById(R.id.tv_title);
        leftNumView = leftSummaryLayout.findViewById(R.id.tv_num);
        leftUnitView = leftSummaryLayout.findViewById(R.id.tv_unit);
        middleSummaryLayout = headerView.findViewById(R.id.summary_info_middle);
        middleTitleView = middleSummaryLayout.findViewById(R.id.tv_title);
        middleNumView = middleSummaryLayout.findViewById(R.id.tv_num);
        middleUnitView = middleSummaryLayout.findViewById(R.id.tv_unit);
        rightSummaryLayout = headerView.findViewById(R.id.summary_info_right);
        rightTitleView = rightSummaryLayout.findViewById(R.id.tv_title);
        rightNumView = rightSummaryLayout.findViewById(R.id.tv_num);
        rightUnitView = rightSummaryLayout.findViewById(R.id.tv_unit);

        levelHighView = headerView.findViewById(R.id.level_high);
        levelLowView = headerView.findViewById(R.id.level_low);
        dropDownView = (MTDropdownView) headerView.findViewById(R.id.drop_down_select);
        tagCloudView = (MTCloudTagView) headerView.findViewById(R.id.tag_cloud_view);

        highLevelNameView = levelHighView.findViewById(R.id.tv_level_name);
        // Default labels for the two bars. bindFeedbackBars replaces them in dp mode.
        highLevelNameView.setText("高分");
        lowLevelNameView = levelLowView.findViewById(R.id.tv_level_name);
        lowLevelNameView.setText("低分");
        highLevelNumView = levelHighView.findViewById(R.id.tv_level_num);
        lowLevelNumView = levelLowView.findViewById(R.id.tv_level_num);

        highProgressBar = levelHighView.findViewById(R.id.score_progressbar);
        lowProgressBar = levelLowView.findViewById(R.id.score_progressbar);
    }

    /**
     * A null ratio leaves the bars, labels and margins as they were.
     */
    private void bindFeedbackBars(MTCommentOverview.FeedbackNum feedbackRatio) {
        if (feedbackRatio == null) {
            return;
        }
        // Both bars share the total feedback count as their maximum, so each shows its share of
        // the whole. With a total of 200 and 150 good ratings, the high bar fills to three
        // quarters.
        highProgressBar.setMax(feedbackRatio.getFeedbackNum());
        lowProgressBar.setMax(feedbackRatio.getFeedbackNum());
        if (isDpMode()) {
            //点评评分规则
            highLevelNameView.setText("好评");
            lowLevelNameView.setText("中差评");
        }
        highLevelNumView.setText(String.format("%s 条",
                feedbackRatio.getGoodNum()));
        lowLevelNumView.setText(String.format("%s 条",
                feedbackRatio.getBadNum()));
        // Must run after the count texts are set, because the posted margin adjustment reads the
        // label widths.
        adjustBarMargins();

        // The two animators run at the same time for 1500 ms. Each moves one bar from
        // ColorParser.toInt(0.0F) to its count.
        ValueAnimator animator1 = ValueAnimator.ofInt(ColorParser.toInt(0.0F), feedbackRatio.getGoodNum());
        animator1.setDuration(1500);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                highProgressBar.setProgress(value);
            }
        });

        ValueAnimator animator2 = ValueAnimator.ofInt(ColorParser.toInt(0.0F), feedbackRatio.getBadNum());
        animator2.setDuration(1500);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                lowProgressBar.setProgress(value);
            }
        });
        animator1.start();
        animator2.start();
    }

    /**
     * Fills the left column with the score, the middle with the total feedback count and the right
     * with the online deal count. The middle uses 0 when the overview has no FeedbackNum.
     */
    public void bindOverview(MTCommentOverview overview) {
        //总体概览
        leftTitleView.setText(getString(R.string.comment_total_score));
        leftNumView.setText(overview.getScore() + "");
        leftUnitView.setText("分");
        MTCommentOverview.FeedbackNum cnt = overview.getFeedbackNum();
        int totalCount = cnt == null ? 0 : cnt.getFeedbackNum();
        middleTitleView.setText(getString(R.string.comment_total_num));
        middleNumView.setText(DecimalFormatUtil.formatCount(totalCount));
        // The unit changes only above 10000, so exactly 10000 keeps the plain unit.
        middleUnitView.setText(totalCount > 10000 ? "万条" : "条");
        int onlineDeal = overview.getOnlineDealNum();
        rightTitleView.setText(getString(R.string.comment_online_deal));
        rightNumView.setText(DecimalFormatUtil.formatCount(onlineDeal));
        rightUnitView.setText(onlineDeal > 10000 ? "万个" : "个");
        // setCompoundDrawables draws each drawable within its own bounds, so the bounds are set to
        // its minimum size first. A null drawable simply leaves that side empty.
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.biz_ic_deal_selected);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        }
        Drawable rightDrawable = getResources().getDrawable(R.drawable.comment_dropdown_arrow_down);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        dropDownView.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        bindFeedbackBars(overview.getFeedbackNum());
    }

    /**
     * Same as bindOverview, except the left column shows the store count with its own unit and the
     * dropdown shows the store icon instead of the deal icon.
     */
    public void bindPoiOverview(MTCommentOverview overview) {
        int poiCount = overview.getPoiNum();
        leftTitleView.setText(getString(R.string.comment_online_poi));
        leftNumView.setText(DecimalFormatUtil.formatCount(poiCount));
        leftUnitView.setText(poiCount > 10000 ? "万家" : "家");
        MTCommentOverview.FeedbackNum cnt = overview.getFeedbackNum();
        int totalCount = cnt == null ? 0 : cnt.getFeedbackNum();
        middleTitleView.setText(getString(R.string.comment_total_num));
        middleNumView.setText(DecimalFormatUtil.formatCount(totalCount));
        middleUnitView.setText(totalCount > 10000 ? "万条" : "条");
        int onlineDeal = overview.getOnlineDealNum();
        rightTitleView.setText(getString(R.string.comment_online_deal));
        rightNumView.setText(DecimalFormatUtil.formatCount(onlineDeal));
        rightUnitView.setText(onlineDeal > 10000 ? "万个" : "个");
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.biz_ic_poi_selected);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        }
        Drawable rightDrawable = getResources().getDrawable(R.drawable.comment_dropdown_arrow_down);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        dropDownView.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        bindFeedbackBars(overview.getFeedbackNum());
    }

    private void adjustBarMargins() {
        // Only the first call posts the adjustment. The flag is set before posting, so a
        // second bind before that runnable runs does not post it again.
        if (!layoutAdjusted) {
            layoutAdjusted = true;
            // Posting waits for layout so that getWidth on the labels returns real widths.
            highProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams highLp = (ViewGroup.MarginLayoutParams) highProgressBar.getLayoutParams();
                    ViewGroup.MarginLayoutParams lowLp = (ViewGroup.MarginLayoutParams) lowProgressBar.getLayoutParams();
                    int highLevelNameWidth = highLevelNameView.getWidth(), lowLevelNameWidth = lowLevelNameView.getWidth();
                    // The bar after the shorter name label gets extra left margin equal to the
                    // width gap, so both bars start at the same x. Example: names 60 and 90 wide
                    // add 30 to the high bar.
                    if (highLevelNameWidth < lowLevelNameWidth) {
                        int delta = lowLevelNameWidth - highLevelNameWidth;
                        highLp.leftMargin += delta;
                    } else {
                        int delta = highLevelNameWidth - lowLevelNameWidth;
                        lowLp.leftMargin += delta;
                    }
                    // The right margin grows on the bar beside the narrower count label. With
                    // counts 50 and 30 wide, delta is -20 and the low bar's right margin increases
                    // by 20, so both bars end at the same x.
                    int highLevelCountWidth = highLevelNumView.getWidth(), lowLevelCountWidth = lowLevelNumView.getWidth();
                    if (highLevelCountWidth > lowLevelCountWidth) {
                        int delta = lowLevelCountWidth - highLevelCountWidth;
                        lowLp.rightMargin -= delta;
                    } else {
                        int delta = highLevelCountWidth - lowLevelCountWidth;
                        highLp.rightMargin -= delta;
                    }
                    highProgressBar.setLayoutParams(highLp);
                    lowProgressBar.setLayoutParams(lowLp);
                    layoutAdjusted = true;
                }
            });
        }
    }

    /**
     * Returns early when the fragment is detached. Otherwise it clears the rows and hides the
     * empty layout, then shows a no-data footer.
     */
    @Override
    public void showEmptyView(EmptyLayout emptyLayout) {
        if (getActivity() == null) {
            return;
        }
        //加载空列表
        mAdapter.clearData();
        // The footer is turned off before it is replaced and back on only after the new one is
        // added.
        mAdapter.setShowFooter(false);
        emptyLayout.hide();
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_index_nodata, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //显示在屏幕中央
        int height = DisplayUtils.getScreenHeight(getActivity()) - headerHeight - DisplayUtils.getStatusBarHeight(getActivity()) - DisplayUtils.getActionBarHeight(getActivity());
        if (height > 0) {
            lp.height = height;
        }
        noDataView.setLayoutParams(lp);
        addFooter(noDataView);
        mAdapter.setShowFooter(true);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Builds the list divider from the dp_3 dimension and the color_F7F7F7 color.
        return new ListDividerDecoration(getContext(), 1, (int) getResources().getDimension(R.dimen.dp_3),
                getResources().getColor(R.color.color_F7F7F7));
    }

    @Override
    public boolean itemClickable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1 with RESULT_OK (-1) and an intent that carries data.
        if (1 == requestCode && -1 == resultCode && data != null) {
            FullyFeedback reply = data.getParcelableExtra("reply_comment");
            if (mAdapter != null && reply != null) {
                // Every row is cast to BaseFeedback, so the adapter must hold only BaseFeedback
                // items. The loop stops at the first row whose feedback id matches the reply.
                if (!CollectionUtils2.isEmpty(mAdapter.getData())) {
                    for (Object item : mAdapter.getData()) {
                        BaseFeedback feedback = (BaseFeedback) item;
                        if (feedback.getFeedbackId() == reply.getFeedbackId()) {
                            // MT rows take the reply itself, and DP rows take the reply count and
                            // records. A match of any other type is left unchanged.
                            if (item instanceof MTComment.Feedback) {
                                ((MTComment.Feedback) item).setReply(reply.getReply());
                            } else if (item instanceof DPComment.Feedback) {
                                ((DPComment.Feedback) item).setReplyCount(reply.getReplyCount());
                                ((DPComment.Feedback) item).setReplyRecords(reply.getReplyRecords());
                            }
                            break;
                        }
                    }
                    // Refreshes the whole list even when no row matched.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.new_comment_view) {
            // Setting the count to zero keeps later refreshNewCommentTip calls from showing the
            // tip again.
            newCommentCount = 0;
            newCommentLayout.setVisibility(View.GONE);
            onNewCommentClicked(v);
        }
    }

    /**
     * Called after the tip is hidden and the count is cleared, with the clicked tip view as the
     * argument.
     */
    public abstract void onNewCommentClicked(View v);
}
