package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * Stands in place of a screen's content while it loads: a spinner while loading, a message when
 * there is nothing to show, and a message that reloads on tap after an error or failure. The
 * content views passed to each call (or set once with setLoadingViews) are hidden while this view
 * shows and shown again with showContent.
 */
public class LoadView extends FrameLayout {

    private ProgressBar mProgress;
    private TextView mMessage;
    private CharSequence mNoneText;
    private CharSequence mFailText;
    private ReloadListener mReloadListener;
    private View[] mLoadingViews = new View[0];

    public LoadView(Context context) {
        super(context);
        init(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mNoneText = context.getString(R.string.biz_empty_view_no_data);
        mFailText = context.getString(R.string.basic_base_loading_error_view);
        mMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMessage.isClickable() && mReloadListener != null) {
                    mReloadListener.reload();
                }
            }
        });
    }

    /**
     * The content views that calls without views of their own hide and show.
     */
    public void setLoadingViews(View... views) {
        mLoadingViews = views != null ? views : new View[0];
    }

    public void setOnReloadListener(ReloadListener listener) {
        mReloadListener = listener;
    }

    public void setNoneText(CharSequence text) {
        mNoneText = text;
    }

    public void setNoneText(@StringRes int resId) {
        setNoneText(getContext().getString(resId));
    }

    public void setFailText(CharSequence text) {
        mFailText = text;
    }

    public void setFailText(@StringRes int resId) {
        setFailText(getContext().getString(resId));
    }

    public void showLoading(View... views) {
        setContentVisible(views, false);
        mProgress.setVisibility(VISIBLE);
        mMessage.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showContent(View... views) {
        setVisibility(GONE);
        setContentVisible(views, true);
    }

    public void hideLoading(View... views) {
        showContent(views);
    }

    public void showEmpty(View... views) {
        showMessage(views, mNoneText, false);
    }

    public void showNone(View... views) {
        showMessage(views, mNoneText, false);
    }

    public void showError(View... views) {
        showMessage(views, getContext().getString(R.string.basic_base_loading_error_view), true);
    }

    public void showFail(View... views) {
        showMessage(views, mFailText, true);
    }

    private void showMessage(View[] views, CharSequence text, boolean reloadable) {
        setContentVisible(views, false);
        mProgress.setVisibility(GONE);
        mMessage.setText(text);
        mMessage.setClickable(reloadable);
        mMessage.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    private void setContentVisible(View[] views, boolean visible) {
        View[] targets = views != null && views.length > 0 ? views : mLoadingViews;
        for (View view : targets) {
            if (view != null) {
                view.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }
}
