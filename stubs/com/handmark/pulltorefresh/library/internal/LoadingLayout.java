// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh), which
// is not served: the plain header a widget gets when it names no other, a spinner and a label.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A spinner beside a label that reads "pull", "release" or "refreshing" as the state changes. */
public class LoadingLayout extends LoadingView {
    private final ProgressBar mProgress;
    private final TextView mText;
    private String mPullLabel;
    private String mReleaseLabel;
    private String mRefreshingLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        boolean up = mode == PullToRefreshBase.Mode.PULL_UP_TO_REFRESH;
        mPullLabel = up ? "上拉加载更多" : "下拉刷新";
        mReleaseLabel = up ? "松开加载更多" : "松开刷新";
        mRefreshingLabel = "正在加载…";
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mText = new TextView(context);
        mText.setPadding(pad, 0, 0, 0);
        row.addView(mProgress);
        row.addView(mText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    @Override
    public void onPullY(float scale) {
    }

    @Override
    public void pullToRefresh() {
        mText.setText(mPullLabel);
    }

    @Override
    public void releaseToRefresh() {
        mText.setText(mReleaseLabel);
    }

    @Override
    public void refreshing() {
        mText.setText(mRefreshingLabel);
        mProgress.setVisibility(VISIBLE);
    }

    @Override
    public void reset() {
        mText.setText(mPullLabel);
        mProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void setPullLabel(String pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    @Override
    public void setHeaderTextVisibility(int visibility) {
        mText.setVisibility(visibility);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mProgress.setIndeterminateDrawable(drawable);
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        mProgress.setVisibility(visibility);
    }
}
