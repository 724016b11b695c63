/*
 * Base screen for a comment list configured by intent extras. onCreate reads intent_type, sets the
 * comment_list layout, and then calls initFromIntent. That method maps the id extra to a poi or
 * deal id, sets the title icon, may add a tag-cloud header whose height is measured after layout,
 * turns status into filterType, and calls the abstract setupViews so subclasses can finish.
 * showEmptyState replaces an empty result with a no-data footer sized to the remaining screen
 * space, and hasFooter drops the footer for intent type 3.
 */
package com.sankuai.meituan.merchant.comment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.MTCloudTagView;
import com.sankuai.meituan.merchant.recyclerview.BaseListActivity;
import com.sankuai.meituan.merchant.recyclerview.EmptyLayout;

import unnamed.DisplayUtils;

public abstract class BaseCommentListActivity<T> extends BaseListActivity<T> {

    /**
     * At most one of these is non-zero after initFromIntent: type 1 fills dealId, types 0, 2 and 3
     * fill poiId, and any other type leaves both at 0.
     */
    protected long poiId, dealId;
    protected String pageTitle;
    protected MTCloudTagView tagCloudView;
    View headerView;
    /**
     * Stays 0 until the posted measurement runs, and always stays 0 for types without a header,
     * such as 3.
     */
    int headerHeight;
    public int intentType;
    @InjectView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @InjectView(R.id.title)
    TextView mTitle;
    public int filterType;
    protected int status = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because initFromIntent and hasFooter branch on intentType.
        // initFromIntent runs after setContentView because it writes to the title views and
        // mSwipeRefreshLayout.
        readIntentType();
        setContentView(R.layout.comment_list);
        initFromIntent();
    }

    private void readIntentType() {
        intentType =
                getIntent().getExtras().getInt("intent_type", 0);
    }

    private void initFromIntent() {
        Bundle extras = getIntent().getExtras();
        long id = extras.getLong("id", 0L);
        String title = extras.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "评价列表";
        }
        status =
                extras.getInt("status", 0);
        switch (intentType) {
            case 0:
                poiId = id;
                dealId = 0;
                setTitleIcon(R.mipmap.ic_poi_normal);
                initHeader();
                break;
            case 1:
                poiId = 0;
                dealId = id;
                setTitleIcon(R.mipmap.ic_deal_normal);
                initHeader();
                break;
            case 2:
                poiId = id;
                dealId = 0;
                setTitleIcon(R.mipmap.ic_poi_normal);
                initHeader();
                break;
            // Type 3 shows a fixed title-bar text, adds no header and disables pull-to-refresh;
            // hasFooter also returns false for it.
            case 3:
                poiId = id;
                dealId = 0;
                setTitleIcon(R.mipmap.ic_poi_normal);
                mTitleBarTitle.setText("新评价");
                mSwipeRefreshLayout.setEnabled(false);
                break;
            // Unknown types get no header and no title icon, so tagCloudView and headerView stay
            // null.
            default:
                poiId = dealId = 0;
                break;
        }
        // Statuses 0 to 3 pass through unchanged as filterType; any other value, such as 7, falls
        // back to 0.
        switch (status) {
            case 0:
                filterType = 0;
                break;
            case 1:
                filterType = 1;
                break;
            case 2:
                filterType = 2;
                break;
            case 3:
                filterType = 3;
                break;
            default:
                filterType = 0;
                break;
        }
        mTitle.setText(title);
        pageTitle = null;
        setupViews();
    }

    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.comment_list_header, null);
        tagCloudView = (MTCloudTagView) headerView.findViewById(R.id.tag_cloud_view);
        addHeaderView(headerView);
        // Posting defers the read until the header has been laid out, so its measured height is
        // real.
        tagCloudView.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerView.getMeasuredHeight();
            }
        });
    }

    /**
     * 设置标题左侧图标
     */
    private void setTitleIcon(int res) {
        Drawable drawable = getResources().getDrawable(res);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTitle.setCompoundDrawables(drawable, null, null, null);
        }
    }

    protected abstract void setupViews();

    /**
     * 当数据为空时显示空布局
     */
    @Override
    protected void showEmptyState(EmptyLayout emptyLayout) {
        adapter.clear();
        // Change notifications are turned off while the no-data footer is attached and turned back
        // on afterwards.
        adapter.setNotifyOnChange(false);
        emptyLayout.hide();
        View nodata = LayoutInflater.from(instance)
                .inflate(R.layout.comment_index_nodata, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, a 1920 screen minus a 400 header, a 60 status bar and a 150 title bar gives
        // 1310. A result of 0 or less keeps MATCH_PARENT.
        int height = DisplayUtils.getScreenHeight(instance)
                - headerHeight - DisplayUtils.getStatusBarHeight(instance) - DisplayUtils.getTitleBarHeight(instance);
        if (height > 0) {
            params.height = height;
        }
        nodata.setLayoutParams(params);
        addFooterView(nodata);
        adapter.setNotifyOnChange(true);
    }

    @Override
    protected boolean hasFooter() {
        // Only intent type 3 has no footer; every other type, including unknown ones, keeps it.
        switch (intentType) {
            case 3:
                return false;
            default:
                return true;
        }
    }
}
