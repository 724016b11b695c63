/*
 * Gives subclass screens a shared frame: a title bar, a load view over the content area, and a
 * bottom bar that can hold one view. setContentView ignores its argument as the root, inflates the
 * frame, places the subclass layout inside the content container, then calls findView and, only
 * when the intent has no data URI or IntentLauncher.isSafe rejects it, initBaseView. changeStatus
 * switches the load view between loading, content and failure states.
 */
package com.sankuai.merchant.comment.appeal;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.ResourceResolver;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;

public abstract class FoodBaseUriActivity extends BaseActivity {
    public static final int BOTTPM_BUTTON_GONE = -1;
    /**
     * Content container that holds the subclass layout. It and the other views stay null until
     * setContentView has run.
     */
    protected LinearLayout mContentViewBaseActivity;
    private TextView mTitleBaseActivity;
    private LoadView mLoadView;
    private RelativeLayout mBottomView;

    public static final int PAGE_STATUS_LOADING = 1;
    public static final int PAGE_STATUS_SUCCESS = 2;
    public static final int PAGE_STATUS_FAIL = 3;


    public abstract void initBaseView();

    public abstract void findView();

    public void setTitle(String title) {
        mTitleBaseActivity.setText(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The views are looked up before findView and initBaseView run, so subclasses can call
        // setTitle, changeStatus or addViewToBottom from them.
        super.setContentView(ResourceResolver.resolve(R.layout.comment_base_activity_layout));
        mTitleBaseActivity = (TextView) findViewById(R.id.title);
        mLoadView = (LoadView) findViewById(R.id.content_overview_load);
        mBottomView = (RelativeLayout) findViewById(R.id.bottom_view);
        mContentViewBaseActivity = (LinearLayout) findViewById(R.id.content_view_base_activity);
        // With a layout id of 0 nothing is inflated, and the content container starts out empty.
        if (layoutResID != 0) {
            getLayoutInflater().inflate(layoutResID, mContentViewBaseActivity);
        }
        findView();
        if (!hasSafeUri()) {
            initBaseView();
        }
    }

    public boolean hasSafeUri() {
        // The intent is checked first because getUri reads the intent without a null check.
        return getIntent() != null && getUri() != null && IntentLauncher.isSafe(getUri());
    }

    public Uri getUri() {
        return getIntent().getData();
    }

    public void addViewToBaseContentView(int layoutResID) {
        // The view is inflated without being attached, then added after any existing children, so
        // it takes its layout params from the container.
        View view = getLayoutInflater().inflate(layoutResID, mContentViewBaseActivity, false);
        mContentViewBaseActivity.addView(view);
    }

    public void reload(View view) {
    }

    /**
     * noneText is only used in the failure case. An unknown status leaves the load view as it is.
     */
    public void changeStatus(int status, String noneText) {
        switch (status) {
            case PAGE_STATUS_LOADING:
                mLoadView.showLoading(mContentViewBaseActivity);
                break;
            case PAGE_STATUS_SUCCESS:
                mLoadView.showContent(mContentViewBaseActivity);
                break;
            case PAGE_STATUS_FAIL:
                mLoadView.hide();
                mLoadView.setNoneText(noneText);
                break;
        }
    }

    public View getView() {
        return mContentViewBaseActivity;
    }


    /**
     * 添加view至指定底部
     */
    public View addViewToBottom(@LayoutRes int layoutId) {
        View resource = null;
        // Passing -1 hides the bottom bar and returns null. Any other id replaces what was already
        // in the bar with the new view, shows the bar and returns the new view.
        if (layoutId == BOTTPM_BUTTON_GONE) {
            mBottomView.setVisibility(View.GONE);
        } else {
            resource = getLayoutInflater().inflate(layoutId, mBottomView, false);
            mBottomView.removeAllViews();
            mBottomView.addView(resource);
            mBottomView.setVisibility(View.VISIBLE);
        }

        return resource;
    }
}
