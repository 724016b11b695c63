/*
 * Base for comment list screens built on BaseListActivity. On create it reads intent_type, then
 * uses the extras to decide whether the list belongs to a store (poiId) or a deal (dealId). It
 * also picks the title icon and text, maps the status extra to filterStatus, adds a tag-cloud
 * header for types 0 to 2, and calls the subclass's loadData. The empty view is sized to the
 * screen height left after the header, navigation bar and status bar. When a reply screen returns
 * with request code 1 and RESULT_OK, the matching feedback item in the adapter is updated in
 * place. A button opens AppealHistoryActivity.
 */
package com.sankuai.merchant.food.comment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.comment.data.BaseFeedback;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.widget.MTCloudTagView;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;

import java.util.Map;

/**
 * 基本评价列表功能
 */
public abstract class BaseCommentListActivity<T> extends BaseListActivity<T>{

    TextView titleBarTitle;
    TextView titleView;
    protected MTCloudTagView tagCloudView;
    private View headerView;
    private TextView appealListButton;

    /**
     * Read before initFromIntent because its switch depends on it; a missing extra gives 0.
     */
    protected int intentType;
    protected long poiId;
    protected long dealId;
    protected String titleText;
    protected int rawStatus = 0;
    /**
     * Holds a value from 0 to 3 once initFromIntent has run, ready for the subclass's loadData.
     */
    protected int filterStatus;

    /**
     * Set after layout from the header's measured height; stays 0 for type 3, where no header is
     * added.
     */
    private int headerHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFromIntent uses titleView and, for type 3, titleBarTitle and filterButton, so those
        // views must be bound by the time it runs.
        readIntentType();
        setContentView(ResIds.LayoutRes.comment_list);
        initFromIntent();
    }

    @Override
    protected void initViews(){
        super.initViews();

        titleBarTitle = (TextView) findViewById(ResIds.IdRes.title_bar_title);
        titleView = (TextView) findViewById(ResIds.IdRes.title);
        appealListButton = (TextView)findViewById(ResIds.IdRes.appeal_list_btn);
        appealListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before AppealHistoryActivity is opened.
                AnalyticsTracker2.trackEvent((String) null,
                        "poi_feedback_list", (Map) null, "click_complaint_list_button", (Map) null);
                Intent intent = new Intent(getBaseContext(),AppealHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    public void hideAppealButton(int source) {
        appealListButton.setVisibility(View.GONE);
    }


    private void readIntentType() {
        intentType = getIntent().getExtras().getInt("intent_type", 0);
    }

    /**
     * 从intent中获取值，注意区分团购评价和其他评价
     */
    private void initFromIntent() {
        Bundle bundle = getIntent().getExtras();
        long id = bundle.getLong("id", 0L);
        String title = bundle.getString("title");
        if (TextUtils.isEmpty(title))
            title = "评价列表";
        rawStatus = bundle.getInt("status", 0);
        // For example, intent_type 1 with id 42 gives poiId 0 and dealId 42, the deal icon and a
        // header. Type 3 keeps the store id, sets the bar title to "新评价", disables filtering and
        // adds no header. Any unlisted type clears both ids.
        switch (intentType) {
            case 0:
                poiId = id;
                dealId = 0L;
                setTitleIcon(ResIds.DrawableRes.biz_ic_poi_normal);
                addHeader();
                break;
            case 1:
                // 团购评价列表
                poiId = 0L;
                dealId = id;
                setTitleIcon(ResIds.DrawableRes.biz_ic_deal_normal);
                addHeader();
                break;
            case 2:
                poiId = id;
                dealId = 0L;
                setTitleIcon(ResIds.DrawableRes.biz_ic_poi_normal);
                addHeader();
                break;
            case 3:
                poiId = id;
                dealId = 0L;
                setTitleIcon(ResIds.DrawableRes.biz_ic_poi_normal);
                titleBarTitle.setText("新评价");
                filterButton.setEnabled(false);
                break;
            default:
                poiId = 0L;
                dealId = 0L;
                break;
        }

        // Status values 0 to 3 pass through unchanged; any other value, for example 7, falls back
        // to 0.
        switch (rawStatus) {
            case 0:
                filterStatus = 0;
                break;
            case 1:
                filterStatus = 1;
                break;
            case 2:
                filterStatus = 2;
                break;
            case 3:
                filterStatus = 3;
                break;
            default:
                filterStatus = 0;
                break;
        }
        titleView.setText(title);
        titleText = null;
        // The ids, filter and title are all set before the subclass's loadData reads them.
        loadData();
    }


    private void addHeader() {
        headerView = LayoutInflater.from(this).inflate(ResIds.LayoutRes.comment_list_header, null);
        tagCloudView = ((MTCloudTagView) headerView.findViewById(ResIds.IdRes.tag_cloud_view));
        addHeaderView(headerView);

        // post defers the read until after the next layout pass, when getMeasuredHeight returns a
        // real value instead of 0.
        tagCloudView.post(new Runnable() {

            @Override
            public void run() {
                headerHeight = headerView.getMeasuredHeight();
            }
        });
    }


    private void setTitleIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    protected abstract void loadData();

    @Override
    protected void showNoData(EmptyLayout emptyLayout) {
        // Clears old rows and pauses load-more while the empty view is swapped in; load-more is
        // turned back on at the end.
        adapter.clear();
        adapter.setLoadMoreEnabled(false);
        emptyLayout.clearState();
        View view = LayoutInflater.from(instance).inflate(ResIds.LayoutRes.comment_index_nodata, null);

        ViewGroup.LayoutParams mLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, a 1920-pixel screen with a 400 header, a 96 navigation bar and a 72 status
        // bar gives 1352.
        int height = DisplayUtils.getScreenHeight(instance) - headerHeight// header height
                - DisplayUtils.getNavigationBarHeight(instance)// navigation bar height
                - DisplayUtils.getStatusBarHeight(instance);// status bar height.

        // If the result is 0 or less, the view keeps MATCH_PARENT instead of a fixed height.
        if (height > 0) {
            mLp.height = height;
        }

        view.setLayoutParams(mLp);


        setEmptyView(view);

        adapter.setLoadMoreEnabled(true);
    }

    @Override
    protected boolean shouldShowHeader() {
        // Type 3, the new-comment list, is the one type with no header.
        switch (intentType){
            case 3:
                return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; other results and request codes are ignored.
        if (1 == requestCode && -1 == resultCode) {

            if(data == null) return;
            FullyFeedback feedback = (FullyFeedback)data.getSerializableExtra("reply_comment");
            if (adapter == null || feedback == null) return;

            if(ListUtil.isEmpty(adapter.getData())) return;

            // Items are cast to BaseFeedback and matched by feedback id; the first match is
            // updated and the loop stops.
            for (T t : adapter.getData()) {
                if (((BaseFeedback)t).getFeedbackId() == feedback.getFeedbackId()) {

                    // An MTComment item gets the reply text as both its reply and its comment. A
                    // DPComment item changes only when the reply is non-empty, and is then flagged
                    // as having a business reply.
                    if (t instanceof MTComment.Feedback) {
                        //回复评论
                        ((MTComment.Feedback)t).setReply(feedback.getReply());
                        ((MTComment.Feedback)t).setComment(feedback.getReply());
                    } else if (t instanceof DPComment.Feedback) {
                        //回复评论
                        if (!TextUtils.isEmpty(feedback.getReply())){
                            ((DPComment.Feedback)t).setComment(feedback.getReply());
                            ((DPComment.Feedback)t).setHasBizReply(true);
                        }
                    }
                    break;
                }
            }
            // The list is redrawn even when no item matched.
            adapter.notifyDataSetChanged();

        }
    }

}
