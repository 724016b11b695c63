/*
 * Base for comment list screens. On creation it reads intent_type and inflates the list layout. It
 * then turns the id, title and status extras into either a POI id or a deal id, a title icon, an
 * optional tag header and a selected status, and hands off to the subclass through
 * buildPageWithType. The new-comment type gets no header, a fixed title bar text, no
 * pull-to-refresh and no load-more. A reply returned with request code 1 is written back into the
 * matching list item.
 */
package com.sankuai.merchant.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.merchant.comment.data.BaseFeedback;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.view.MTCloudTagView;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

/**
 * 评价列表页基类，按intent_type区分门店、团购、评价分析和新评价列表
 */
public abstract class BaseCommentListActivity<T> extends BaseListActivity<T> {
    /**
     * Set before the layout is inflated; it decides the header, the icon, which id field is filled
     * and whether paging is on.
     */
    protected int mIntentType;
    protected int mStatus;

    /**
     * 样式筛选 intent_type字段定义
     */
    public static final int INTENT_TYPE_POI = 0;
    public static final int INTENT_TYPE_DEAL = 1;
    public static final int INTENT_TYPE_ANALYSIS = 2;
    public static final int INTENT_NEW_COMMENT = 3;

    /**
     * 状态筛选 status定义
     */
    public static final int STATUS_ALL = 0;//全部
    public static final int STATUS_BAD = 1;//差评
    public static final int STATUS_UNREAD = 2;//未读
    public static final int STATUS_UN_REPLY = 3;//待回复

    /**
     * Mirrors mStatus for values 0 to 3; any other status falls back to STATUS_ALL.
     */
    protected int mSelectPosition;
    protected MTCloudTagView mCloudTagView;
    protected String mLabel; //标签筛选参数

    public TextView mTitle;
    public TextView mTitleBarTitle;
    private TextView mAppealListBtn;
    public View mHeaderView;
    /**
     * Stays 0 until the posted measurement in initHeader runs, and is never set for the
     * new-comment or unknown types.
     */
    public int mHeaderHeight;
    /**
     * Only one of mPoiId and mDealId takes the id extra, depending on the type; unknown types
     * leave both 0.
     */
    protected long mPoiId;
    protected long mDealId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout because handleIntent and enableLoadMore branch on it.
        getIntentType();
        setContentView(R.layout.comment_list);
        // Runs after setContentView since it writes to the title views and the refresh layout.
        handleIntent();

    }

    @Override
    public void findView() {
        super.findView();
        mTitleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle = (TextView) findViewById(R.id.title);
        mAppealListBtn = (TextView) findViewById(R.id.appeal_list_btn);
        mAppealListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click before opening the appeal history screen.
                AnalyticsTracker.logEvent(null, "poi_feedback_list", null, "click_complaint_list_button", null, v);
                Intent intent = new Intent(getBaseContext(), AppealHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    public void setListBtnVisible(int visibility) {
        // 参数未使用，始终隐藏申诉列表入口
        mAppealListBtn.setVisibility(View.GONE);
    }

    private void getIntentType() {
        mIntentType = getIntent().getExtras().getInt("intent_type", INTENT_TYPE_POI);
    }

    /**
     * 根据intent传入的id/title/status初始化页面类型、选中状态和标题
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        // The same id goes to mPoiId for the POI, analysis and new-comment types, and to mDealId
        // for the deal type.
        long id = bundle.getLong("id");
        String title = bundle.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "评价列表";
        }
        mStatus = bundle.getInt("status", STATUS_ALL);
        switch (mIntentType) {
            case INTENT_TYPE_POI:
                mPoiId = id;
                mDealId = 0;
                initTitleDrawable(R.mipmap.biz_ic_poi_normal);
                initHeader();
                break;
            case INTENT_TYPE_DEAL:
                mPoiId = 0;
                mDealId = id;
                initTitleDrawable(R.mipmap.biz_ic_deal_normal);
                initHeader();
                break;
            case INTENT_TYPE_ANALYSIS:
                mPoiId = id;
                mDealId = 0;
                initTitleDrawable(R.mipmap.biz_ic_poi_normal);
                initHeader();
                break;
            // No tag header here, and pull-to-refresh is turned off to match enableLoadMore
            // returning false.
            case INTENT_NEW_COMMENT:
                mPoiId = id;
                mDealId = 0;
                initTitleDrawable(R.mipmap.biz_ic_poi_normal);
                mTitleBarTitle.setText("新评价");
                swipeRefreshLayout.setEnabled(false);
                break;
            default:
                mPoiId = 0;
                mDealId = 0;
                break;
        }
        // For example, status 5 is not a known filter and selects STATUS_ALL.
        switch (mStatus) {
            case STATUS_ALL:
            default:
                mSelectPosition = STATUS_ALL;
                break;
            case STATUS_BAD:
                mSelectPosition = STATUS_BAD;
                break;
            case STATUS_UNREAD:
                mSelectPosition = STATUS_UNREAD;
                break;
            case STATUS_UN_REPLY:
                mSelectPosition = STATUS_UN_REPLY;
                break;
        }
        mTitle.setText(title);
        // The label filter is cleared so the subclass starts unfiltered; buildPageWithType comes
        // last because it relies on the ids, status and selection set above.
        mLabel = null;
        buildPageWithType();
    }

    /**
     * 初始化头部标签区域，并在布局完成后记录头部高度
     */
    private void initHeader() {
        // Inflated without a parent, so the root's layout attributes from the XML are not applied.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.comment_list_header, null);
        mCloudTagView = (MTCloudTagView) mHeaderView.findViewById(R.id.tag_cloud_view);
        addHeader(mHeaderView);
        // Posting defers the read until after layout, when the header has a measured height;
        // reading it directly here would give 0.
        mCloudTagView.post(new Runnable() {
            @Override
            public void run() {
                mHeaderHeight = mHeaderView.getMeasuredHeight();
            }
        });
    }

    private void initTitleDrawable(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used; it appears left of the title.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTitle.setCompoundDrawables(drawable, null, null, null);
        }
    }


    @Override
    public void showEmptyView(EmptyLayout mErrorLayout) {
        //无数据，直接显示空面板,
        mAdapter.clearData();
        // Footers stay off while the old data is cleared and the filler is added, then are enabled
        // again so the filler is shown.
        mAdapter.setFooterEnabled(false);
        mErrorLayout.hide();
        View emptyFootView = LayoutInflater.from(instance).inflate(R.layout.comment_index_nodata, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height left under the header, for example 1920 - 400 - 60 - 144 = 1316 px; with an
        // unmeasured header the whole screen minus the bars is used, and a non-positive result
        // keeps MATCH_PARENT.
        int ph = DisplayUtils.getScreenHeight(instance) - mHeaderHeight - DisplayUtils.getStatusBarHeight(instance) - DisplayUtils.getActionBarHeight(instance);
        if (ph > 0) {
            layoutParams.height = ph;
        }
        emptyFootView.setLayoutParams(layoutParams);
        addFooter(emptyFootView);
        mAdapter.setFooterEnabled(true);
    }

    @Override
    public boolean enableLoadMore() {
        // Only the new-comment type disables paging; unknown types still allow it.
        switch (mIntentType) {
            case BaseCommentListActivity.INTENT_TYPE_POI:
            case BaseCommentListActivity.INTENT_TYPE_DEAL:
            case BaseCommentListActivity.INTENT_TYPE_ANALYSIS:
                return true;
            case BaseCommentListActivity.INTENT_NEW_COMMENT:
                return false;
            default:
                return true;
        }
    }

    public abstract void buildPageWithType();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs request code 1, RESULT_OK and non-null data; the updated feedback comes in the
        // reply_comment extra.
        if (1 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            FullyFeedback feedback = data.getParcelableExtra("reply_comment");
            if (mAdapter == null || feedback == null || CollectionUtils2.isEmpty(mAdapter.getData())) {
                return;
            }
            for (T item : mAdapter.getData()) {
                // Every item is cast to BaseFeedback, so list items must be feedback objects; only
                // the first matching id is updated before the break.
                if (((BaseFeedback) item).getFeedbackId() != feedback.getFeedbackId()) {
                    continue;
                }
                // For this type the reply text replaces both the reply and the comment, even when
                // it is empty.
                if (item instanceof MTComment.Feedback) {
                    ((MTComment.Feedback) item).setReply(feedback.getReply());
                    ((MTComment.Feedback) item).setComment(feedback.getReply());
                } else if (item instanceof DPComment.Feedback) {
                    // Here an empty reply changes nothing; otherwise the comment text is replaced
                    // and hasBizReply is set to true.
                    if (!TextUtils.isEmpty(feedback.getReply())) {
                        ((DPComment.Feedback) item).setComment(feedback.getReply());
                        ((DPComment.Feedback) item).setHasBizReply(true);
                    }
                }
                break;
            }
            // Refreshes the list even when no item matched.
            mAdapter.notifyDataSetChanged();
        }
    }

}
