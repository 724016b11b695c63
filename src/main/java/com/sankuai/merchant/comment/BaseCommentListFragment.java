/*
 * Base fragment for a merchant review list whose header shows a score summary, a new-review card,
 * a store dropdown, a business-type dropdown, a platform tab and a tag cloud. onCreateView calls
 * init, which binds the views, wires the listeners and builds the header as a detached view;
 * onViewCreated then adds that header to the list adapter. Subclasses push server data in through
 * the update methods. User choices are written into shared fields (isMT, mPoiId, mBizId,
 * mSelectedBizType, mCurrentTag, tabName) before one of the three abstract hooks is called, so a
 * subclass can reload from those fields. The business dropdown only opens after
 * updateBusinessFilter has filled mBizTypeList.
 */
package com.sankuai.merchant.comment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.model.BizTypeModel;
import com.sankuai.merchant.comment.model.CommentFilterModel;
import com.sankuai.merchant.comment.model.CommentSummaryModel;
import com.sankuai.merchant.comment.model.CommentTagModel;
import com.sankuai.merchant.comment.model.NewCommentSummaryModel;
import com.sankuai.merchant.comment.util.CommentPoiUtils;
import com.sankuai.merchant.comment.view.CommentTabWidget;
import com.sankuai.merchant.comment.view.MTCloudTagView;
import com.sankuai.merchant.enviroment.router.ActionRequest;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseListFragment;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.widget.dropdown.DropDownItemClickListener;
import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.fast.widget.newdropdown.DropDownPopup;
import com.sankuai.merchant.platform.fast.widget.newdropdown.DropDownSelectListener;
import com.sankuai.common.utils.CollectionUtils2;
import unnamed.ToastUtils3;
import com.sankuai.merchant.platform.utils.LayoutStyler;
import com.sankuai.merchant.platform.utils.ColorTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价列表Fragment
 */
public abstract class BaseCommentListFragment extends BaseListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;



    /**
     * Line limits for the tag cloud, applied in updateCommentTag: 2 lines when isMT is true,
     * otherwise 3.
     */
    private static final int TAGS_MT_MAX_LINES = 2;
    private static final int TAGS_DP_MAX_LINES = 3;

    /**
     * Header card announcing new reviews; updateNewCommentSummary shows it only when the active
     * platform's new-review count is above zero.
     */
    public ConstraintLayout newCommentCard;
    public TextView newCommentMag;

    public TextView commentDropdownBusinessType;
    public TextView commentTvCommentSummaryTitle;
    public TextView commentAnalysis;
    public ConstraintLayout mHeaderContentLayout;
    public TextView commentScore;
    public TextView totalTitle;
    public TextView totalNum;
    public ImageView totalIcon;
    public TextView goodNum;
    public TextView goodPercent;
    public ProgressBar goodProgress;
    public TextView badNum;
    public TextView badPercent;
    public ProgressBar badProgress;
    public TextView replyInfo;
    public TextView appealHistory;

    public MTCloudTagView commentViewTag;
    /**
     * Currently selected tag. It is set on click and re-resolved against each fresh tag list in
     * getTagSelectIndex, so the selection survives reloads.
     */
    public CommentTagModel mCurrentTag;

    /**
     * Header inflated in init without a parent; it stays detached until onViewCreated adds it to
     * the adapter, so every header field below scrolls with the list.
     */
    public View commentHeader;

    /**
     * Jump URL of the latest summary, assigned in updateCommentSummary.
     */
    public String analysisUrl;

    public CommentTabWidget commentWidgetTab;
    /**
     * True when tab position 1 is active, false for position 0. It drives header labels, the score
     * format, the tag line limit, the new-review counts, the deep-link source parameter and the
     * "laiyuan" analytics value.
     */
    public boolean isMT;

    public List<CommentFilterModel.CityPoiListEntity> poiList;

    public TwoLevelDropDown commentDropdownPoi;
    public EmptyLayout commentNoScoreEmpty; // 空评价
    public EmptyLayout commentEmptyLayoutAll; // 全部无评价数据

    public View mRootView;


    /**
     * Selected store id as a string. updatePoiFilter prefers it over ColorUtils.getPoiId(), so a
     * user's choice survives a filter reload.
     */
    public String mPoiId;
    /**
     * Selected business id; 0 means none yet, in which case updateBusinessFilter falls back to the
     * first business type.
     */
    public long mBizId;
    public String mPoiName;
    /**
     * Name of the most recently clicked tag, written before onTagSelect runs.
     */
    public String tabName;

    /**
     * The business type that showBusinessTypeDropDown marks as preselected; it is matched with
     * equals against mBizTypeList.
     */
    public BizTypeModel.BizType mSelectedBizType;
    public List<BizTypeModel.BizType> mBizTypeList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =
            createView(inflater, container, b.a(R.layout.comment_fragment_list_v2));
        // Kept so checkScrollList can measure the space below the business dropdown against the
        // fragment's root.
        mRootView = view;
        // Must run here, before onViewCreated, because it creates commentHeader, which
        // onViewCreated adds to the adapter.
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commentHeader is non-null here because init ran during onCreateView, which precedes this
        // callback.
        mAdapter.addHeader(commentHeader);
        recyclerView.setFocusableInTouchMode(false);
    }

    /**
     * Binds the views, builds and styles the header, and installs every listener. It assigns all
     * the view fields the update methods use, so none of those methods may run before it.
     */
    public void init(View view) {
        commentDropdownPoi = view.findViewById(R.id.comment_dropdown_poi);
        commentWidgetTab = view.findViewById(R.id.comment_widget_tab);
        // Enlarges the tappable region to the left and right of the store label without changing
        // its layout.
        ColorTextUtils.expandTouchArea(commentDropdownPoi, 60, 0, 60, 0);
        commentDropdownPoi.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping while already selected only clears the selected state; otherwise the
                // list opens and a view event is logged with the current platform as source.
                if (commentDropdownPoi.isSelected()) {
                    commentDropdownPoi.setSelected(false);
                } else {
                    commentDropdownPoi.showDropDown();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("laiyuan", isMT ? "平台A" : "平台B");
                    AnalyticsTracker.trackView("merchant", this, "b_m1nmlgbp", map, "c_te6bbqrj", view);
                }
            }
        });

        commentDropdownPoi.setOnItemClickListener(new DropDownItemClickListener() {
            @Override
            public void OnItemClick(Object object) {
                // The listener hands back an untyped Object; here it is a single store entry from
                // the list given to setData.
                CommentFilterModel.CityPoiListEntity.PoiListEntity item = (CommentFilterModel.CityPoiListEntity.PoiListEntity) object;
                mPoiName = item.getPoiName();
                commentDropdownPoi.setText(mPoiName);
                mPoiId = item.getPoiId();
                // An empty id falls back to 0. For example, "12345" is broadcast as poiId=12345 in
                // the bundle extras, and an empty string is broadcast as poiId=0.
                int poiId = 0;
                if (!TextUtils.isEmpty(mPoiId)) {
                    poiId = Integer.parseInt(mPoiId);
                }
                ActionRequest event = new ActionRequest();
                Bundle poiIdBundle = new Bundle();
                poiIdBundle.putInt("poiId", poiId);
                event.extras = poiIdBundle;
                // Announces the store change to other screens through the router before this
                // fragment reloads via its own hook.
                Router.postAction("action_store_operation_poi_change", event);

                // mPoiId and the label are already updated, so the subclass reload sees the new
                // store.
                onDropDownViewSelect();
                HashMap<String, Object> map = new HashMap<>();
                map.put("laiyuan", isMT ? "平台A" : "平台B");
                AnalyticsTracker.trackClick("merchant", this, "b_0ka8x22m", map, "c_te6bbqrj", null);
            }

        });

        commentWidgetTab.setPlatformTabListener(new CommentTabWidget.PlatformTabListener() {
            @Override
            public void onTabSelected(int position) {
                // Position 0 selects platform B and position 1 selects platform A. Any other
                // position leaves isMT unchanged but still calls the hook.
                switch (position) {
                    case 0:
                        isMT = false;
                        break;
                    case 1:
                        isMT = true;
                        break;
                }
                onWidgetTabSelect();
            }

            @Override
            public void onTabClicked() {

            }
        });

        // Gives the dropdown an empty list until updatePoiFilter supplies real data.
        commentDropdownPoi.setData(new ArrayList<CommentFilterModel.CityPoiListEntity>());

        commentEmptyLayoutAll = view.findViewById(R.id.comment_empty_layout_all);
        commentNoScoreEmpty = view.findViewById(R.id.comment_no_score_layout);


        // Passing a null parent means the view is not attached here; the adapter attaches it
        // later.
        commentHeader =
            View.inflate(getContext(), b.a(R.layout.comment_viewholder_evaluate), null);

        newCommentCard = commentHeader.findViewById(R.id.comment_tip_container);
        newCommentMag = commentHeader.findViewById(R.id.new_comment_message);

        commentDropdownBusinessType = commentHeader.findViewById(R.id.comment_dropdown_business_type);
        commentTvCommentSummaryTitle = commentHeader.findViewById(R.id.comment_tv_comment_summary_title);
        commentAnalysis = commentHeader.findViewById(R.id.comment_analysis_btn);
        mHeaderContentLayout = commentHeader.findViewById(R.id.comment_header_content_layout);
        commentScore = commentHeader.findViewById(R.id.comment_score);
        totalTitle = commentHeader.findViewById(R.id.comment_total_title);
        totalNum = commentHeader.findViewById(R.id.comment_total_num);
        totalIcon = commentHeader.findViewById(R.id.comment_help_icon);
        goodNum = commentHeader.findViewById(R.id.comment_good_num);
        goodPercent = commentHeader.findViewById(R.id.comment_good_percent);
        goodProgress = commentHeader.findViewById(R.id.comment_good_progress);
        badNum = commentHeader.findViewById(R.id.comment_bad_num);
        badPercent = commentHeader.findViewById(R.id.comment_bad_percent);
        badProgress = commentHeader.findViewById(R.id.comment_bad_progress);
        replyInfo = commentHeader.findViewById(R.id.comment_reply_info);
        appealHistory = commentHeader.findViewById(R.id.comment_appeal_history);
        commentViewTag = commentHeader.findViewById(R.id.comment_view_tag);
        commentViewTag.setDumpClick(false);

        // Widens the business-type label's touch target horizontally; the help icon below gets
        // padding on all four sides.
        ColorTextUtils.expandTouchArea(commentDropdownBusinessType, 60, 0, 60, 0);
        ColorTextUtils.expandTouchArea(totalIcon, 60, 60, 60, 60);

        LayoutStyler styler = new LayoutStyler(mHeaderContentLayout);
        // Styles the header card with a white background, a shadow tint, and corner and shadow
        // radii from the 10dp dimension; the shadow-side mask is passed as given.
        styler.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF)).setShadowColor(getResources().getColor(R.color.color_1A000000)).setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_10)).setShadowRadius(getResources().getDimensionPixelOffset(R.dimen.dp_10)).setShadowSide(0x1111).apply();

        // Same toggle pattern as the store dropdown. The selected state is kept in sync by the
        // popup's onOpened and onClosed callbacks.
        commentDropdownBusinessType.setOnClickListener(v -> {
            if (commentDropdownBusinessType.isSelected()) {
                commentDropdownBusinessType.setSelected(false);
            } else {
                showBusinessTypeDropDown();
                HashMap<String, Object> map = new HashMap<>();
                map.put("laiyuan", isMT ? "平台A" : "平台B");
                AnalyticsTracker.trackView("merchant", this, "b_jaseaxjg", map, "c_te6bbqrj", v);
            }
        });

        appealHistory.setOnClickListener(this::jumpToMyAppeal);
    }

    /**
     * Opens a single-column, single-choice popup of business types below the label. It returns at
     * once when no types are loaded. The popup may be delayed so the list can scroll first and
     * make room.
     */
    private void showBusinessTypeDropDown() {
        if (CollectionUtils2.isEmpty(mBizTypeList)) {
            return;
        }
        // 以当前选中的业务类型作为下拉框的默认选中项
        int selectedIndex = 0;
        for (int i = 0; i < mBizTypeList.size(); i++) {
            BizTypeModel.BizType data = mBizTypeList.get(i);
            if (data == null || !data.equals(mSelectedBizType)) {
                continue;
            }
            selectedIndex = i;
            break;
        }
        // When checkScrollList has started a smooth scroll, the popup waits 200 ms so it is
        // anchored where the label ends up rather than where it was.
        long delay = checkScrollList() ? 200L : 0L;
        // Effectively final copy, required for use inside the anonymous Runnable.
        int finalSelectedIndex = selectedIndex;
        commentDropdownBusinessType.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The popup dismisses itself on selection, and its open and close callbacks drive
                // the label's selected state, which the click listener reads to decide between
                // closing and opening.
                new DropDownPopup.Builder<BizTypeModel.BizType>()
                        .setMultiLevel(false)
                        .setMultiSelect(false)
                        .setData(mBizTypeList)
                        .setColumnCount(1)
                        .setShowDivider(true)
                        .setDismissOnSelect(true)
                        .setWidthRatio(1f).setSelectedPositions(new int[]{finalSelectedIndex}).setOnSelectListener(new DropDownSelectListener() {
                            @Override
                            public void onSelected(int[] selectedIndex) {
                                // With single selection the array holds one index. The chosen type
                                // becomes the preselected one for next time, and mBizId is updated
                                // before the hook runs.
                                BizTypeModel.BizType data = mBizTypeList.get(selectedIndex[0]);
                                mSelectedBizType = data;
                                commentDropdownBusinessType.setText(data.getBizTitle());
                                mBizId = data.getBizId();
                                onDropDownViewSelect();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("laiyuan", isMT ? "平台A" : "平台B");
                                AnalyticsTracker.trackClick("merchant", BaseCommentListFragment.this, "b_0j761e28", map, "c_te6bbqrj", null);
                            }

                            @Override
                            public void onOpened() {
                                commentDropdownBusinessType.setSelected(true);
                            }

                            @Override
                            public void onClosed() {
                                commentDropdownBusinessType.setSelected(false);
                            }
                        })
                        .build(getContext())
                        .show(commentDropdownBusinessType);
            }
        }, delay);
    }

    /**
     * Returns true and starts a scroll when the popup would not fit below the label. The free
     * space is the distance from the label's bottom to the root's bottom in screen coordinates.
     * The needed height is 20dp of padding plus 50dp per type; for example, 4 types need 220dp. If
     * only 150dp is free, the list scrolls by 300dp minus 150dp, which is 150dp.
     */
    private boolean checkScrollList() {
        int[] anchorViewArea = new int[2];
        int[] rootArea = new int[2];
        commentDropdownBusinessType.getLocationOnScreen(anchorViewArea);
        mRootView.getLocationOnScreen(rootArea);
        int bottomHeight = rootArea[1] + mRootView.getHeight() - (anchorViewArea[1] + commentDropdownBusinessType.getHeight());

        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        int itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);

        int recyclerHeight = padding + itemHeight * mBizTypeList.size();
        int minHeight = getResources().getDimensionPixelOffset(R.dimen.dp_300);
        if (recyclerHeight > bottomHeight) {
            recyclerView.smoothScrollBy(0, minHeight - bottomHeight);
            return true;
        }
        return false;
    }


    /**
     * Sets the tag line limit for the platform, works out which tag to highlight (updating
     * mCurrentTag as a side effect), then hands the list to the view with a click handler.
     */
    public void updateCommentTag(List<CommentTagModel> tags) {
        if (isMT) {
            commentViewTag.setMaxLines(TAGS_MT_MAX_LINES);
        } else {
            commentViewTag.setMaxLines(TAGS_DP_MAX_LINES);
        }
        int selectIndex = getTagSelectIndex(tags);
        commentViewTag.setSelectPosition(selectIndex);
        commentViewTag.setTags(tags, new MTCloudTagView.OnTagClickListener() {
                @Override
                public boolean onTagClick(int position, String tabName, View view) {
                    // The position indexes the same list passed to this call. The handler shows a
                    // toast with position and name, records the tag and name, and then calls
                    // onTagSelect.
                    mCurrentTag = tags.get(position);
                    ToastUtils3.show("点击tag" + position + "---" + tabName);
                    BaseCommentListFragment.this.tabName = tabName;
                    onTagSelect();

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("laiyuan", isMT ? "平台A" : "平台B");
                    map.put("biaoqian", tabName);
                    AnalyticsTracker.trackClick("merchant", BaseCommentListFragment.this, "b_57d8k9p3", map, "c_te6bbqrj", view);
                    return true;
                }
            }
        );
    }


    /**
     * 获取选中的 Item 索引
     */
    public int getTagSelectIndex(List<CommentTagModel> tags) {
        if (CollectionUtils2.isEmpty(tags)) {
            return 0;
        }
        int selectIndex = -1;
        if (mCurrentTag != null) {
            if (!TextUtils.isEmpty(mCurrentTag.getTag())) {
                for (int i = 0; i < tags.size(); i++) {
                    CommentTagModel tag = tags.get(i);
                    if (mCurrentTag.getTag().equalsIgnoreCase(tag.getTag())) {
                        selectIndex = i;
                        // Rebinds to the fresh model so later reads see current counts; with
                        // duplicate names the last match wins.
                        mCurrentTag = tag;
                    }
                }
            }
        }

        int replyIndex = -1, allIndex = -1;
        CommentTagModel replyModel = null, allModel = null;
        if (selectIndex == -1) {
            for (int i = 0; i < tags.size(); i++) {
                CommentTagModel tag = tags.get(i);
                if ("未回复".equalsIgnoreCase(tag.getTag())) {
                    replyIndex = i;
                    replyModel = tag;
                }
                if ("全部".equalsIgnoreCase(tag.getTag())) {
                    allIndex = i;
                    allModel = tag;
                }
            }
            if (replyModel != null && replyModel.getCount() > 0) {
                //默认 未回复
                mCurrentTag = replyModel;
                selectIndex = replyIndex;
            } else if (allModel != null) {
                //默认 全部
                mCurrentTag = allModel;
                selectIndex = allIndex;
            } else {
                selectIndex = 0;
                mCurrentTag = tags.get(0);
            }
        }
        return selectIndex;
    }


    /**
     * Fills the header from a summary and does nothing on null. With no reviews and a near-zero
     * score, it shows the empty-state layout and returns before touching the header fields, which
     * keep their previous values.
     */
    public void updateCommentSummary(CommentSummaryModel summaryModel) {
        if (summaryModel == null) {
            return;
        }
        //评论列表头部信息
        //若没有评论，显示暂无评价，不显示头
        if (summaryModel.getTotalCount() == 0 && summaryModel.getPoiScore() < 0.05) {
            commentNoScoreEmpty.setShowType(3);
            commentNoScoreEmpty.setShowing(true);
            commentNoScoreEmpty.setTitle("暂无评价，请持续关注");
            commentNoScoreEmpty.setSubtitle("评价越多，门店越容易被顾客看到");

            HashMap<String, Object> map = new HashMap<>();
            map.put("laiyuan", isMT ? "平台A" : "平台B");
            AnalyticsTracker.trackView("merchant", this, "b_lna2wec4", map, "c_te6bbqrj", commentNoScoreEmpty);
            return;
        } else {
            commentNoScoreEmpty.setShowing(false);
            commentNoScoreEmpty.refresh();
            AnalyticsTracker.trackView("merchant", this, "b_jnznaebg", null, "c_te6bbqrj", mHeaderContentLayout);
        }

        if (summaryModel.isRedPointShow()) {
            commentAnalysis.setText("查看评价分析（有更新）");
        } else {
            commentAnalysis.setText("查看评价分析");
        }
        // Demo data disables the analysis entry.
        if (summaryModel.isForDemo()) {
            commentAnalysis.setClickable(false);
        } else {
            commentAnalysis.setClickable(true);
        }

        if (isMT) {
            totalTitle.setText("总评价数 ");
            commentTvCommentSummaryTitle.setText("平台A评分");
        } else {
            totalTitle.setText("精选评价数 ");
            commentTvCommentSummaryTitle.setText("平台B评分");
        }
        analysisUrl = summaryModel.getJumpUrl();
        // One decimal for platform A and two for platform B; for example, 4.567 shows as "4.6" or
        // "4.57".
        String scorePattern = isMT ? "%.1f" : "%.2f";
        commentScore.setText(String.format(scorePattern, summaryModel.getPoiScore()));
        // The total shown is the radix count, which is also the denominator for the percentages
        // below, not getTotalCount.
        totalNum.setText(String.valueOf(summaryModel.getRadixCount()));
        if (summaryModel.getInterpretation() != null && summaryModel.getInterpretation().isDisplay()) {
            totalIcon.setVisibility(View.VISIBLE);
            // The listener captures this summary, and each update installs a fresh one, so the
            // dialog always shows the latest interpretation text.
            totalIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.trackClick("merchant", this, "b_5qjfe29i", null, "c_te6bbqrj", totalIcon);
                    //解释对话框
                    new BaseDialog.Builder<>()
                        .setMessage(summaryModel.getInterpretation().getContent())
                        .setMessageGravity(3)
                        .addButton("我知道了", 1, null)
                        .setCancelable(false)
                        .build().show(getContext());
                    AnalyticsTracker.trackView("merchant", this, "b_vtb9wjss", null, "c_te6bbqrj", null);
                }
            });
        } else {
            totalIcon.setVisibility(View.GONE);
        }


        goodNum.setText(String.valueOf(summaryModel.getGoodCount()));

        badNum.setText(String.valueOf(summaryModel.getBadCount()));

        // Integer division truncates, and the bad share is taken as 100 minus the good share so
        // the pair always sums to 100. For example, 7 good out of a radix of 9 gives 77% and 23%.
        // A zero radix takes the else branch and avoids division by zero.
        if (summaryModel.getRadixCount() > 0) {
            int goodPercentInt = summaryModel.getGoodCount() * 100 / summaryModel.getRadixCount();
            int badPercentInt = 100 - goodPercentInt;
            goodProgress.setSecondaryProgress(goodPercentInt);
            badProgress.setSecondaryProgress(badPercentInt);
            goodPercent.setText(String.valueOf(goodPercentInt) + "%");
            badPercent.setText(String.valueOf(badPercentInt) + "%");
        } else {
            goodProgress.setSecondaryProgress(0);
            badProgress.setSecondaryProgress(0);
            goodPercent.setText("0%");
            badPercent.setText("0%");
        }
        replyInfo.setText(summaryModel.getReplayRateInfo());
    }

    /**
     * Updates the tab dots and the new-review card. A null model only hides the card. The right
     * dot follows platform A's count and the left dot follows platform B's, matching tab positions
     * 1 and 0.
     */
    public void updateNewCommentSummary(NewCommentSummaryModel newCommentSummaryModel) {
        if (newCommentSummaryModel == null) {
            newCommentCard.setVisibility(View.GONE);
            return;
        }
        // Shared by both branches below; only the branch that logs a view fills it.
        HashMap<String, Object> map = new HashMap<>();
        if (newCommentSummaryModel.getMtCount() > 0) {
            commentWidgetTab.setRightDotState(true);
        } else {
            commentWidgetTab.setRightDotState(false);
        }
        if (newCommentSummaryModel.getDpCount() > 0) {
            commentWidgetTab.setLeftDotState(true);
        } else {
            commentWidgetTab.setLeftDotState(false);
        }
        // The message and the card's visibility use only the active platform's counts, so
        // switching tabs needs another call to refresh them.
        if (isMT) {
            newCommentMag.setText(String.format("新增 %d 条评价，来自 %d 家门店", newCommentSummaryModel.getMtCount(), newCommentSummaryModel.getMtPoiCount()));
            if (newCommentSummaryModel.getMtCount() > 0) {
                newCommentCard.setVisibility(View.VISIBLE);
                map.put("laiyuan", "平台A");
                AnalyticsTracker.trackView("merchant", this, "b_07sac69r", map, "c_te6bbqrj", newCommentCard);
            } else {
                newCommentCard.setVisibility(View.GONE);
            }
        } else {
            newCommentMag.setText(String.format("新增 %d 条评价，来自 %d 家门店", newCommentSummaryModel.getDpCount(), newCommentSummaryModel.getDpPoiCount()));
            if (newCommentSummaryModel.getDpCount() > 0) {
                newCommentCard.setVisibility(View.VISIBLE);
                map.put("laiyuan", "平台B");
                AnalyticsTracker.trackView("merchant", this, "b_07sac69r", map, "c_te6bbqrj", newCommentCard);
            } else {
                newCommentCard.setVisibility(View.GONE);
            }
        }

        // Reinstalled on every call. isMT is read at click time, so the source parameter is "0"
        // for platform A and "1" otherwise, according to the tab active when tapped.
        newCommentCard.setOnClickListener(view -> {
            Uri uri = Uri.parse("merchant://host.example/appeal/newFeedbackList")
                .buildUpon().appendQueryParameter("isNewFeedbackPage", "true")
                .appendQueryParameter("source", isMT ? "0" : "1")
                .build();
            IntentLauncher.start(getActivity(), uri);
            HashMap<String, Object> tempMap = new HashMap<>();
            tempMap.put("laiyuan", isMT ? "平台A" : "平台B");
            AnalyticsTracker.trackClick("merchant", BaseCommentListFragment.this, "b_7p2mk5v0", tempMap, "c_te6bbqrj", view);
        });
    }

    /**
     * Configures the store dropdown from the filter data. With exactly one store, it fixes the
     * label, removes the arrow, disables clicks and records that store's id without setting
     * dropdown data. Otherwise it picks the current store and preselects it by city name and id.
     */
    public void updatePoiFilter(CommentFilterModel commentFilterModel) {
        poiList = commentFilterModel.getCityPoiList();
        if (CommentPoiUtils.countPois(poiList) == 1) {
            CommentFilterModel.CityPoiListEntity.PoiListEntity poiItem = poiList.get(0).getChildList().get(0);
            commentDropdownPoi.setText(poiItem.getPoiName());
            commentDropdownPoi.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            commentDropdownPoi.setClickable(false);
            mPoiId = poiItem.getPoiId();
        } else {
            // getResources needs the fragment attached to an activity, so the arrow is only set
            // when attached; clickability is set either way.
            if (getActivity() != null && isAdded()) {
                commentDropdownPoi.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(b.a(R.drawable.platform_fast_dropdown_arrow)), null);
            }
            commentDropdownPoi.setClickable(true);
            HashMap<String, Object> map = new HashMap<>();
            map.put("laiyuan", isMT ? "平台A" : "平台B");
            AnalyticsTracker.trackView("merchant", this, "b_wclucolw", map, "c_te6bbqrj", commentDropdownPoi);
            List<String> tags = new ArrayList<String>();
            // The previous selection wins; the id from ColorUtils is used only before any store
            // has been chosen.
            String poiId = TextUtils.isEmpty(mPoiId) ? ColorUtils.getPoiId() : mPoiId;
            //根据 poi id 取值
            HashMap<String, String> poiMap = CommentPoiUtils.findPoiInfoById(poiList, poiId);
            String cityName;
            String poiName;
            if (poiMap != null) {
                cityName = poiMap.get("cityName");
                poiName = poiMap.get("poiName");
            } else {
                //默认第一个
                CommentFilterModel.CityPoiListEntity firstCityPoiItem = poiList.get(0);
                CommentFilterModel.CityPoiListEntity.PoiListEntity firstPoiItem = firstCityPoiItem.getPoiList().get(0);
                poiId = firstPoiItem.getPoiId();
                cityName = firstCityPoiItem.getCityName();
                poiName = firstPoiItem.getPoiName();
            }
            tags.add(cityName);
            // The dropdown receives the city name followed by the store id to preselect the
            // matching entry.
            tags.add(poiId);
            commentDropdownPoi.setContentToTagList(tags);
            commentDropdownPoi.setText(poiName);
            mPoiId = poiId;
            commentDropdownPoi.setData(poiList);
        }
    }

    /**
     * Configures the business-type filter. A null model is ignored. The demo flag is applied to
     * the appeal-history link before the empty-list check, so it takes effect even when no types
     * arrive.
     */
    public void updateBusinessFilter(BizTypeModel bizTypeModel) {
        if (bizTypeModel == null) {
            return;
        }
        if (bizTypeModel.isForDemo()) {
            appealHistory.setClickable(false);
        } else {
            appealHistory.setClickable(true);
        }
        if (CollectionUtils2.isEmpty(bizTypeModel.getBizTypes())) {
            return;
        }
        List<Integer> selectedIds = new ArrayList<Integer>();
        BizTypeModel.BizType business = bizTypeModel.getBizTypes().get(0);
        // Keeps the previous choice if it is still offered, otherwise the first type. For example,
        // with mBizId 5 and types [3, 5], 5 is kept; with types [3, 7], 3 is chosen and mBizId
        // becomes 3.
        if (mBizId != 0) {
            for (BizTypeModel.BizType item : bizTypeModel.getBizTypes()) {
                if (mBizId == item.getBizId()) {
                    business = item;
                    break;
                }
            }
        }
        mSelectedBizType = business;
        mBizId = mSelectedBizType.getBizId();
        selectedIds.add(business.getBizId());
        commentDropdownBusinessType.setText(business.getBizTitle());

        mBizTypeList = bizTypeModel.getBizTypes();
        // A single type cannot be changed, so the label loses its arrow and stops responding to
        // taps.
        if (bizTypeModel.getBizTypes().size() == 1) {
            commentDropdownBusinessType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            commentDropdownBusinessType.setClickable(false);
        } else {
            if (getActivity() != null && isAdded()) {
                commentDropdownBusinessType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(b.a(R.drawable.platform_fast_dropdown_arrow)), null);
            }
            commentDropdownBusinessType.setClickable(true);
        }
    }

    /**
     * Returns false so the base list is told not to add item dividers.
     */
    @Override
    public boolean hasItemDivider() {
        return false;
    }

    /**
     * Opens the appeal-history deep link and logs the click.
     */
    private void jumpToMyAppeal(View view) {
        IntentLauncher.start(getContext(), Uri.parse("merchant://host.example/appeal/history"));
        AnalyticsTracker.trackClick("merchant", this, "b_udd8ylri", null, "c_te6bbqrj", view);
    }

    /**
     * Called after a platform tab is chosen, once isMT has been updated (or left unchanged for an
     * unknown position).
     */
    public abstract void onWidgetTabSelect();

    /**
     * Called after the store or the business type changes, once mPoiId or mBizId has been updated.
     */
    public abstract void onDropDownViewSelect();

    /**
     * Called after a tag click, once mCurrentTag and tabName have been set.
     */
    public abstract void onTagSelect();
}
