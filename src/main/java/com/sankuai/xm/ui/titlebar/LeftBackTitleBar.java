package com.sankuai.xm.ui.titlebar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.xm.ui.R;

/**
 * Title bar of the IM screens: a back button (with an optional count beside it, such as unread
 * messages), a centred title and a right-hand button. An activity calls onRreActivityLayout
 * before setContentView and onPostActivityLayout after it; the bar then stands above the
 * activity's own content. Back finishes the activity unless another listener is set.
 */
public abstract class LeftBackTitleBar {

    protected final Activity mActivity;
    protected View mBarView;
    protected View mBackView;
    protected TextView mCountView;
    protected TextView mTitleView;
    protected View.OnClickListener mRightClickListener;
    private CharSequence mPendingTitle;
    private View.OnClickListener mBackClickListener;
    private boolean mRightEnabled = true;

    protected LeftBackTitleBar(Activity activity) {
        mActivity = activity;
    }

    /** Before setContentView: the window's own title gives way to this bar. */
    public void onRreActivityLayout() {
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** After setContentView: puts the bar above the activity's content. */
    public void onPostActivityLayout() {
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        View page = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        LinearLayout column = new LinearLayout(mActivity);
        column.setOrientation(LinearLayout.VERTICAL);
        mBarView = LayoutInflater.from(mActivity).inflate(R.layout.xm_ui_left_back_title_bar, column, false);
        column.addView(mBarView);
        if (page != null) {
            content.removeView(page);
            column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        content.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mBackView = mBarView.findViewById(R.id.xm_title_back);
        mCountView = (TextView) mBarView.findViewById(R.id.xm_title_count);
        mTitleView = (TextView) mBarView.findViewById(R.id.xm_title_text);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackClickListener != null) {
                    mBackClickListener.onClick(v);
                    return;
                }
                mActivity.finish();
            }
        });
        if (mPendingTitle != null) {
            mTitleView.setText(mPendingTitle);
        }
        View right = getRightView();
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightClickListener != null) {
                    mRightClickListener.onClick(v);
                }
            }
        });
        right.setEnabled(mRightEnabled);
        onBarCreated();
    }

    /** The right-hand button of this kind of bar (inside mBarView). */
    protected abstract View getRightView();

    /** Applies what was set on the bar before it was laid out. */
    protected abstract void onBarCreated();

    public void setTitle(CharSequence title) {
        mPendingTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTitle(int titleRes) {
        setTitle(mActivity.getString(titleRes));
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackClickListener = listener;
        if (mBackView != null) {
            mBackView.setOnClickListener(listener);
        }
    }

    public void hideBackButton() {
        if (mBackView != null) {
            mBackView.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows or hides the whole bar. */
    public void setTilteBarShowing(boolean showing) {
        if (mBarView != null) {
            mBarView.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public void setCountText(String count) {
        if (mCountView != null) {
            mCountView.setText(count);
        }
    }

    public void showCountText() {
        if (mCountView != null) {
            mCountView.setVisibility(View.VISIBLE);
        }
    }

    public void hideCountText() {
        if (mCountView != null) {
            mCountView.setVisibility(View.GONE);
        }
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightClickListener = listener;
    }

    /** A disabled right button shows greyed and ignores taps. */
    public void setRightEnabled(boolean enabled) {
        mRightEnabled = enabled;
        if (mBarView != null) {
            getRightView().setEnabled(enabled);
        }
    }
}
