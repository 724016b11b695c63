/*
 * Provides the shared screen logic for a comment list: it inflates the page, builds a summary
 * header that becomes the list adapter's header, and wires a store dropdown, a business-type
 * dropdown and a tag cloud as filters. Loaded models come in through bindFilter, bindSummary,
 * bindCommentCount and bindTags. User choices flow back as new values of poiId, bizId or
 * selectedTag, followed by a call to onFilterChanged or onTagSelected, which subclasses implement
 * to reload. isMeituan must be set before onCreateView, because it fixes the analytics source
 * label and picks which counts and strings are shown. Most methods first offer the call to
 * PatchProxy and skip their own body when it is redirected.
 */
package com.sankuai.merchant.comment.anewcomment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.anewcomment.model.CommentFilterModel;
import com.sankuai.merchant.comment.anewcomment.model.CommentSummaryModel;
import com.sankuai.merchant.comment.anewcomment.model.CommentTagModel;
import com.sankuai.merchant.comment.anewcomment.model.NewCommentSummaryModel;
import com.sankuai.merchant.comment.view.MTCloudTagView;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.utils.ColorTextUtils;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemClickListener;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.OneLevelDropDown;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * poiId, bizId and selectedTag hold the current filter state; each is updated before
 * onFilterChanged or onTagSelected runs, so subclasses read the new value when reloading.
 */
public abstract class BaseCommentListFragment extends BaseListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chooses between the two comment sources: it selects the total-score string, which counts and
     * tab tip bindCommentCount uses, and the analytics "laiyuan" label.
     */
    public boolean isMeituan;
    /**
     * Current business-type filter, reset to the first biz type on every bindFilter call and
     * changed by dropdown picks.
     */
    public long bizId;
    /**
     * Current tag filter; getSelectedTagPosition matches it against each new tag list and swaps in
     * the list's own entry.
     */
    public CommentTagModel selectedTag;
    /**
     * Current store id; when empty, bindFilter falls back to ColorParser.getCurrentPoiId().
     */
    public String poiId;
    /**
     * Only written when a store is picked from the dropdown; bindFilter sets the dropdown text but
     * leaves this field alone.
     */
    public String poiName;
    public View headerView;
    public TextView summaryTitleText;
    public TextView jumpAnalysisText;
    public TextView tipCountText;
    public TextView tipPoiCountText;
    public LinearLayout headerTitleLayout;
    public ViewGroup headerContentLayout;
    public TextView score7DayText;
    public TextView scoreIncreaseText;
    public TextView badAndGoodCountText;
    public TextView replyRateText;
    public TextView totalScoreText;
    public MTCloudTagView tagView;
    public RelativeLayout tipContainer;
    public TwoLevelDropDown poiDropDown;
    public FrameLayout poiDropdownContainer;
    public OneLevelDropDown businessTypeDropDown;
    public FrameLayout businessTypeContainer;
    /**
     * Page-wide layout from comment_empty_layout_all; because it shares the inherited field's name
     * it hides it, which is why onViewCreated reads super.emptyLayout.
     */
    public EmptyLayout emptyLayout;
    /**
     * The list's own status view (BaseListFragment's empty layout, hidden here by emptyLayout,
     * which is the page-wide one): loading, error and no-right states of the comment list.
     */
    public EmptyLayout statusLayout;
    /**
     * City-grouped store list from the last bindFilter call, also handed to the store dropdown as
     * its data.
     */
    public List<CommentFilterModel.CityPoiListEntity> cityPoiList;
    public LinearLayout dropdownContainer;
    /**
     * Base analytics params holding only the source label; code that needs extra keys copies it or
     * builds a new map, so this one keeps that single entry.
     */
    public HashMap<String, Object> analyticsParams;

    public BaseCommentListFragment() {
        // When PatchProxy.isSupport reports a redirect for this call, accessDispatch runs instead
        // of the body; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c940a64f0a660edbc9a2ef717fc815bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c940a64f0a660edbc9a2ef717fc815bb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1d82d4e84f77ed1c56e0e38138520cf6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1d82d4e84f77ed1c56e0e38138520cf6", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = createView(inflater, container, R.layout.comment_fragment_comment_list);
        // The label is taken from isMeituan at this moment, so a later change to isMeituan does
        // not update it.
        analyticsParams = new HashMap<>();
        analyticsParams.put("laiyuan", isMeituan ? "美团" : "点评");
        // Must run here because onViewCreated adds headerView, which initViews creates.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a003624d36501cdb561c3a6a8c4b21c7", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a003624d36501cdb561c3a6a8c4b21c7", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // The base setup runs first; mAdapter and recyclerView are inherited fields used right
        // after.
        super.onViewCreated(view, savedInstanceState);
        // headerView was built by initViews during onCreateView, which the framework runs before
        // onViewCreated.
        mAdapter.addHeaderView(headerView);
        statusLayout = super.emptyLayout;
        recyclerView.setFocusableInTouchMode(false);
    }

    @Override
    public boolean hasItemDivider() {
        return false;
    }

    /**
     * Finds the page's views and dropdowns in view, and inflates the summary header on its own
     * with a null parent so it can be attached later as an adapter header.
     */
    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "62c87777d18fa0b1c49e54d85fa4dcb6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "62c87777d18fa0b1c49e54d85fa4dcb6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        tipContainer = view.findViewById(R.id.comment_rl_comment_tip_container);
        tipCountText = view.findViewById(R.id.comment_tv_comment_tip_count);
        tipPoiCountText = view.findViewById(R.id.comment_tv_comment_tip_poi_count);
        dropdownContainer = view.findViewById(R.id.comment_ll_dropdown_container);
        poiDropdownContainer = view.findViewById(R.id.comment_dropdown_poi_container);
        poiDropDown = view.findViewById(R.id.comment_dropdown_poi);
        businessTypeContainer = view.findViewById(R.id.comment_dropdown_business_type_container);
        businessTypeDropDown = view.findViewById(R.id.comment_dropdown_business_type);
        // Widens both dropdowns' touch areas by 60 dp left and right, none above or below.
        ColorTextUtils.expandTouchArea(poiDropDown, 60.0F, 0.0F, 60.0F, 0.0F);
        ColorTextUtils.expandTouchArea(businessTypeDropDown, 60.0F, 0.0F, 60.0F, 0.0F);
        poiDropDown.setOnTextClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4ff3848cb49856507525ef58f835d9f1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4ff3848cb49856507525ef58f835d9f1", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A tap on a dropdown that is already selected only clears its selected state;
                // only the opening tap shows the popup and logs a view event.
                if (poiDropDown.isSelected()) {
                    poiDropDown.setSelected(false);
                } else {
                    //弹出筛选
                    poiDropDown.showPopup();
                    AnalyticsTracker.trackView("merchant", BaseCommentListFragment.this, "b_m1nmlgbp",
                            analyticsParams, "c_te6bbqrj", view);
                }
            }
        });
        businessTypeDropDown.setOnTextClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ac9be92544329c697badf8a107d9136e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ac9be92544329c697badf8a107d9136e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Same toggle as the store dropdown: a second tap deselects, and the first tap
                // opens the popup and logs.
                if (businessTypeDropDown.isSelected()) {
                    businessTypeDropDown.setSelected(false);
                } else {
                    // 弹出筛选
                    businessTypeDropDown.showPopup();
                    AnalyticsTracker.trackView("merchant", BaseCommentListFragment.this, "b_jaseaxjg",
                            analyticsParams, "c_te6bbqrj", view);
                }
            }
        });
        // The dropdown delivers the picked entry as Object; it is cast to the store entry type, so
        // the dropdown's data must be store entries.
        poiDropDown.setOnItemClickListener(new DropDownItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemSelected(Object object) {
                selectPoi((CommentFilterModel.CityPoiListEntity.PoiListEntity) object);
            }

            // Both fields are set before onFilterChanged, so the subclass reloads with the new
            // store; poiName doubles as the dropdown's text.
            public void selectPoi(CommentFilterModel.CityPoiListEntity.PoiListEntity poiEntity) {
                if (PatchProxy.isSupport(new Object[]{poiEntity}, this, changeQuickRedirect, false, "505ccb08006556fc95f0e13c00554b3f", 4611686018427387904L, new Class[]{CommentFilterModel.CityPoiListEntity.PoiListEntity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiEntity}, this, changeQuickRedirect, false, "505ccb08006556fc95f0e13c00554b3f", new Class[]{CommentFilterModel.CityPoiListEntity.PoiListEntity.class}, Void.TYPE);
                    return;
                }
                poiName = poiEntity.getPoiName();
                poiDropDown.setText(poiName);
                poiId = poiEntity.getPoiId();
                onFilterChanged();
                AnalyticsTracker.trackClick("merchant", BaseCommentListFragment.this, "b_0ka8x22m",
                        analyticsParams, "c_te6bbqrj", null);
            }
        });
        businessTypeDropDown.setOnItemClickListener(new DropDownItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemSelected(Object object) {
                selectBizType((CommentFilterModel.BizTypesEntity) object);
            }

            // bizId is written before onFilterChanged for the same reason; only the title is shown
            // in the dropdown.
            public void selectBizType(CommentFilterModel.BizTypesEntity typesEntity) {
                if (PatchProxy.isSupport(new Object[]{typesEntity}, this, changeQuickRedirect, false, "5123384781585a597c43b64f2bec1c22", 4611686018427387904L, new Class[]{CommentFilterModel.BizTypesEntity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{typesEntity}, this, changeQuickRedirect, false, "5123384781585a597c43b64f2bec1c22", new Class[]{CommentFilterModel.BizTypesEntity.class}, Void.TYPE);
                    return;
                }
                businessTypeDropDown.setText(typesEntity.getBizTitle());
                bizId = typesEntity.getBizId();
                onFilterChanged();
                AnalyticsTracker.trackClick("merchant", BaseCommentListFragment.this, "b_0j761e28",
                        analyticsParams, "c_te6bbqrj", null);
            }
        });
        // Empty lists clear both dropdowns until bindFilter supplies real data.
        poiDropDown.setData(new ArrayList<CommentFilterModel.CityPoiListEntity>());
        businessTypeDropDown.setData(new ArrayList<CommentFilterModel.BizTypesEntity>());//置空
        emptyLayout = view.findViewById(R.id.comment_empty_layout_all);
        // The header lives outside the fragment layout and reaches the screen only through
        // mAdapter.addHeaderView in onViewCreated.
        headerView = View.inflate(getContext(), R.layout.comment_viewholder_evaluate, null);
        summaryTitleText = headerView.findViewById(R.id.comment_tv_comment_summary_title);
        jumpAnalysisText = headerView.findViewById(R.id.comment_tv_jump_comment_analysis);
        headerTitleLayout = headerView.findViewById(R.id.comment_header_title_layout);
        headerContentLayout = headerView.findViewById(R.id.comment_header_content_layout);
        score7DayText = headerView.findViewById(R.id.comment_tv_7day_score);
        scoreIncreaseText = headerView.findViewById(R.id.comment_tv_score_increase);
        badAndGoodCountText = headerView.findViewById(R.id.comment_tv_bad_and_good_count);
        replyRateText = headerView.findViewById(R.id.comment_tv_reply_rate);
        totalScoreText = headerView.findViewById(R.id.comment_tv_total_score);
        tagView = headerView.findViewById(R.id.comment_view_tag);
        // Limits the tag cloud to two lines of tags.
        tagView.setMaxLines(2);
        tagView.setDumpClick(false);
    }

    /**
     * Marks the resolved tag as selected and installs a tap listener bound to this exact tagModels
     * list, so positions from taps index into it.
     */
    public void bindTags(final List<CommentTagModel> tagModels) {
        if (PatchProxy.isSupport(new Object[]{tagModels}, this, changeQuickRedirect, false, "a3f4fcc9d56f8d40fa33fad8e3a75761", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tagModels}, this, changeQuickRedirect, false, "a3f4fcc9d56f8d40fa33fad8e3a75761", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Resolving the position also updates selectedTag, so the field and the highlighted tag
        // agree before any tap.
        int position = getSelectedTagPosition(tagModels);
        tagView.setSelectPosition(position);
        tagView.setOnTagSelectListener(tagModels, new MTCloudTagView.OnTagSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTagSelect(int position, String content, View tagView) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position), content, tagView}, this, changeQuickRedirect, false, "3d721a332e69075aa6e345155da896f8", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position), content, tagView}, this, changeQuickRedirect, false, "3d721a332e69075aa6e345155da896f8", new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)).booleanValue();
                }

                // selectedTag is set before onTagSelected so the subclass reloads with the tapped
                // tag.
                selectedTag = tagModels.get(position);
                LogUtils.d("点击tag" + position + "---" + content);
                onTagSelected();

                // A copy, so the "biaoqian" key never lands in the shared analyticsParams used by
                // other events.
                HashMap<String, Object> analyParams = new HashMap<>(analyticsParams);
                analyParams.put("biaoqian", content);
                AnalyticsTracker.trackClick("merchant", BaseCommentListFragment.this, "b_57d8k9p3",
                        analyParams, "c_te6bbqrj", tagView);

                return true;
            }
        });
    }

    /**
     * Returns the index to highlight and updates selectedTag to match. Example with selectedTag
     * null and list [全部 (count 10), 未回复 (count 3)]: 未回复 has count 3 > 0, so index 1 is returned;
     * with count 0 it falls to 全部 and returns 0.
     */
    public int getSelectedTagPosition(List<CommentTagModel> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "6fec4d10717d9849d136b40d57c26696", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "6fec4d10717d9849d136b40d57c26696", new Class[]{List.class}, Integer.TYPE)).intValue();
        }
        // An empty or null list returns 0 and leaves selectedTag untouched.
        if (CollectionUtils2.isEmpty(list)) {
            return 0;
        }

        int position = -1;
        // A kept tag with a non-empty name is looked up by name, ignoring case, and replaced by
        // the new list's entry so later reads see the new data.
        if (selectedTag != null && !TextUtils.isEmpty(selectedTag.getTag())) {
            // 已有选中的标签时，按名称查找
            for (int i = 0; i < list.size(); i++) {
                CommentTagModel commentTagModel = list.get(i);
                if (selectedTag.getTag().equalsIgnoreCase(commentTagModel.getTag())) {
                    position = i;
                    selectedTag = commentTagModel;
                    // If no entry matches, the loop ends and -1 is returned with selectedTag still
                    // the old object.
                    return position;
                }
            }
        } else {
            CommentTagModel commentTagModel = null;
            CommentTagModel tempTagModel = null;
            int tempIdx = 0;
            int allIdx = -1;

            // 先去找 未回复和全部
            for (int i = 0; i < list.size(); i++) {
                CommentTagModel commentModel = list.get(i);
                if ("未回复".equalsIgnoreCase(commentModel.getTag())) {  // 未回复
                    tempTagModel = commentModel;
                    tempIdx = i;
                }
                if ("全部".equalsIgnoreCase(commentModel.getTag())) {  // 全部
                    commentTagModel = commentModel;
                    allIdx = i;
                }
            }

            // 未回复 is chosen only when it has at least one comment; otherwise 全部 is chosen.
            if (tempTagModel != null && tempTagModel.getCount() > 0) {
                // 未回复个数
                selectedTag = tempTagModel;
                position = tempIdx;
            } else if (commentTagModel != null) {
                // 全部
                selectedTag = commentTagModel;
                position = allIdx;
            } else {
                // 取第一个
                selectedTag = list.get(0);
                return 0;
            }
        }

        return position;
    }


    /**
     * Fills the header's score, score-change, bad/good count and reply-rate texts from the 7-day
     * summary.
     */
    public void bindSummary(CommentSummaryModel summaryModel) {
        if (PatchProxy.isSupport(new Object[]{summaryModel}, this, changeQuickRedirect, false, "09e13a539c0171bab30086625c11413b", 4611686018427387904L, new Class[]{CommentSummaryModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{summaryModel}, this, changeQuickRedirect, false, "09e13a539c0171bab30086625c11413b", new Class[]{CommentSummaryModel.class}, Void.TYPE);
            return;
        }
        // Without a 7-day summary nothing is touched, so the header keeps whatever it showed
        // before.
        if (summaryModel == null || summaryModel.getSummaryIn7Days() == null) {
            return;
        }
        CommentSummaryModel.SummaryIn7DaysEntity summaryIn7DaysEntity = summaryModel.getSummaryIn7Days();
        // The total-score format string depends on isMeituan; both take the store score as their
        // only argument.
        totalScoreText.setText(String.format(isMeituan ? getString(R.string.comment_mt_total_score) : getString(R.string.comment_dp_total_score), summaryModel.getPoiScore()));
        // The score is rounded to one decimal before formatting, e.g. 4.56 becomes "4.6".
        score7DayText.setText(DecimalFormatUtils.formatOneDecimal(String.format("%.1f", summaryIn7DaysEntity.getScore())));
        float increment = summaryIn7DaysEntity.getScoreIncrease();
        Spanned span;
        // Changes within ±0.05 count as no change. Example: 0.12 uses the up string with 0.12,
        // -0.2 uses the down string with 0.2 via Math.abs, and -0.03 uses the zero string.
        if (increment > 0.05) {
            span = Html.fromHtml(String.format(getString(R.string.comment_tv_7day_score_up), increment));
        } else if (increment < -0.05) {
            span = Html.fromHtml(String.format(getString(R.string.comment_tv_7day_score_down), Math.abs(increment)));
        } else {
            span = Html.fromHtml(getString(R.string.comment_tv_7day_score_zero));
        }
        scoreIncreaseText.setText(span);
        badAndGoodCountText.setText(Html.fromHtml(String.format(getString(R.string.comment_feedback_count), summaryIn7DaysEntity.getBadCount(), summaryIn7DaysEntity.getGoodCount())));
        // The reply rate is a ratio scaled to a percentage, e.g. 0.85 is passed to the format
        // string as 85.0.
        SpannableStringBuilder replyRateString = new SpannableStringBuilder(Html.fromHtml(String.format(getString(R.string.comment_7day_reply_rate), summaryIn7DaysEntity.getReplyRate() * 100.0F)));
        // A low reply rate appends the marker " 低" in the resource color after the rate.
        if (summaryModel.getSummaryIn7Days().isLowReplyRate()) {
            replyRateString.append(SpanUtils.createColoredSpan(" 低", ContextCompat.getColor(getContext(), R.color.color_F76120)));
        }
        replyRateText.setText(replyRateString);
    }

    /**
     * Shows or hides the new-comment tip for the current source and pushes that source's count to
     * the host activity's tab.
     */
    public void bindCommentCount(NewCommentSummaryModel newCommentSummaryModel) {
        if (PatchProxy.isSupport(new Object[]{newCommentSummaryModel}, this, changeQuickRedirect, false, "86f0a9d1297fdefa95cc95e62365acfe", 4611686018427387904L, new Class[]{NewCommentSummaryModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newCommentSummaryModel}, this, changeQuickRedirect, false, "86f0a9d1297fdefa95cc95e62365acfe", new Class[]{NewCommentSummaryModel.class}, Void.TYPE);
            return;
        }
        // A null model hides the tip and leaves the tab tip and click handler as they were.
        if (newCommentSummaryModel == null) {
            tipContainer.setVisibility(View.GONE);
            return;
        } else {
            tipContainer.setVisibility(View.VISIBLE);
        }

        final HashMap<String, Object> analyticsParams = new HashMap<String, Object>();
        // Texts, tab tips and the click handler are only set up when hosted by
        // CommentListActivity; in any other host the tip stays visible with whatever text it had.
        if (getActivity() instanceof CommentListActivity) {
            if (isMeituan) {
                // 美团
                tipCountText.setText(String.format("新增 %d条 美团评价", newCommentSummaryModel.getMtCount()));
                // The store-count note is shown only when the new comments come from at least one
                // store.
                if (newCommentSummaryModel.getMtPoiCount() > 0) {
                    tipPoiCountText.setVisibility(View.VISIBLE);
                    tipPoiCountText.setText(String.format("（来自于%d家门店）", newCommentSummaryModel.getMtPoiCount()));
                } else {
                    tipPoiCountText.setVisibility(View.GONE);
                }
                ((CommentListActivity) getActivity()).setLeftTabTip(newCommentSummaryModel.getMtCount());
                // The tip is shown only when there is at least one new comment, overriding the
                // VISIBLE set above; the view event is logged only in that case.
                if (newCommentSummaryModel.getMtCount() > 0) {
                    tipContainer.setVisibility(View.VISIBLE);
                    analyticsParams.put("laiyuan", "美团");
                    AnalyticsTracker.trackView("merchant", BaseCommentListFragment.this, "b_07sac69r",
                            analyticsParams, "c_te6bbqrj", tipContainer);
                } else {
                    tipContainer.setVisibility(View.GONE);
                }
            } else {
                // 点评
                tipCountText.setText(String.format("新增 %d条 点评评价", newCommentSummaryModel.getDpCount()));
                if (newCommentSummaryModel.getDpPoiCount() > 0) {
                    tipPoiCountText.setVisibility(View.VISIBLE);
                    tipPoiCountText.setText(String.format("（来自于%d家门店）", newCommentSummaryModel.getDpPoiCount()));
                } else {
                    tipPoiCountText.setVisibility(View.GONE);
                }
                ((CommentListActivity) getActivity()).setRightTabTip(newCommentSummaryModel.getDpCount());
                if (newCommentSummaryModel.getDpCount() > 0) {
                    tipContainer.setVisibility(View.VISIBLE);
                    analyticsParams.put("laiyuan", "点评");
                    AnalyticsTracker.trackView("merchant", BaseCommentListFragment.this, "b_07sac69r",
                            analyticsParams, "c_te6bbqrj", tipContainer);
                } else {
                    tipContainer.setVisibility(View.GONE);
                }
            }

            // Set on every call, replacing the previous listener, so it always uses the current
            // isMeituan.
            tipContainer.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "236fd2bf80184d3cd9d56d7410da1f97", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "236fd2bf80184d3cd9d56d7410da1f97", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Opens CommentNewListActivity for the same source this fragment shows.
                    startActivity(CommentNewListActivity.createIntent(getContext(), isMeituan));

                    final HashMap<String, Object> analyticsParams = new HashMap<String, Object>();
                    analyticsParams.put("laiyuan", isMeituan ? "美团" : "点评");
                    AnalyticsTracker.trackClick("merchant", BaseCommentListFragment.this, "b_7p2mk5v0",
                            analyticsParams, "c_te6bbqrj", v);
                }
            });
        }
    }

    /**
     * Called after the store or business type changes; poiId and bizId already hold the new
     * values.
     */
    public abstract void onFilterChanged();

    /**
     * Called after a tag tap; selectedTag already holds the tapped tag.
     */
    public abstract void onTagSelected();

    /**
     * Sets up both dropdowns from the filter model: it picks the current store and business type,
     * shows their names, marks them as selected in the dropdowns and then gives the dropdowns
     * their full data.
     */
    public void bindFilter(CommentFilterModel filterModel) {
        if (PatchProxy.isSupport(new Object[]{filterModel}, this, changeQuickRedirect, false, "391b32fd1c347ba1a4bca70d3c1a3000", 4611686018427387904L, new Class[]{CommentFilterModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filterModel}, this, changeQuickRedirect, false, "391b32fd1c347ba1a4bca70d3c1a3000", new Class[]{CommentFilterModel.class}, Void.TYPE);
            return;
        }
        cityPoiList = filterModel.getCityPoiList();
        // The dropdown row is hidden when the stores across all cities number one or fewer; two
        // cities with one store each give 2, so it is shown.
        int totalPoiCount = SpanUtils.getCityPoiCount(cityPoiList);
        //只有1家门店时，则隐藏下拉框UI
        if (totalPoiCount <= 1) {
            dropdownContainer.setVisibility(View.GONE);
        } else {
            dropdownContainer.setVisibility(View.VISIBLE);
            HashMap<String, Object> analyParams = new HashMap<>();
            analyParams.put("laiyuan", isMeituan ? "美团" : "点评");
            AnalyticsTracker.trackView("merchant", BaseCommentListFragment.this, "b_wclucolw",
                    analyParams, "c_te6bbqrj", dropdownContainer);
        }
        String mPoiId;
        // A store already chosen is kept; otherwise the current store from ColorParser is tried.
        if (TextUtils.isEmpty(poiId)) {
            mPoiId = ColorParser.getCurrentPoiId();
        } else {
            mPoiId = poiId;
        }
        String currentCity;
        String currentPoi;
        HashMap<String, String> findCityPoi = SpanUtils.findCityPoiMap(cityPoiList, mPoiId);

        // If the wanted store is in the list, its city and name come from the lookup map's
        // "cityName" and "poiName" keys.
        if (findCityPoi != null) {
            currentCity = findCityPoi.get("cityName");
            currentPoi = findCityPoi.get("poiName");
        } else {
            //第一个
            CommentFilterModel.CityPoiListEntity cityPoiListEntity = cityPoiList.get(0);
            CommentFilterModel.CityPoiListEntity.PoiListEntity poiListEntity = cityPoiListEntity.getPoiList().get(0);
            mPoiId = poiListEntity.getPoiId();
            currentCity = cityPoiListEntity.getCityName();
            currentPoi = poiListEntity.getPoiName();
        }

        // The two-level dropdown is given [city name, store id] as the path of its selected entry.
        List<Object> listPoi = new ArrayList<Object>();
        listPoi.add(currentCity);
        listPoi.add(mPoiId);
        poiDropDown.setContentToTagList(listPoi);
        poiDropDown.setText(currentPoi);
        // Written back so later calls and onFilterChanged use the store actually shown.
        poiId = mPoiId;
        //默认选中第一个
        CommentFilterModel.BizTypesEntity bizTypesEntity = filterModel.getBizTypes().get(0);
        List<Object> listBiz = new ArrayList<>();
        listBiz.add(Integer.valueOf(bizTypesEntity.getBizId()));
        businessTypeDropDown.setContentToTagList(listBiz);
        businessTypeDropDown.setText(bizTypesEntity.getBizTitle());
        bizId = bizTypesEntity.getBizId();
        // Full data is set after the selection tags and texts.
        poiDropDown.setData(cityPoiList);
        businessTypeDropDown.setData(filterModel.getBizTypes());
    }
}
