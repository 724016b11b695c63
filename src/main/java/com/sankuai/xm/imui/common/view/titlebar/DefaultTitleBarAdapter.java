package com.sankuai.xm.imui.common.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.theme.Theme;

/**
 * The IM UI's standard title bar: on the left a back image (or a back text), the title in the
 * middle, and on the right a text button and two image buttons, each hidden until shown.
 * Everything may be set before createView; the view then starts with it, and later changes show
 * at once.
 */
public class DefaultTitleBarAdapter implements TitleBarAdapter {
    private static final int HEIGHT_DP = 48;

    private Activity mActivity;
    private RelativeLayout mRoot;
    private ImageView mBackImage;
    private TextView mBackText;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mRightImage;
    private ImageView mRightImage2;

    private CharSequence mTitleText;
    private int mTitleRes;
    private int mBackImageRes = R.drawable.xmui_ic_titlebar_back;
    private int mBackgroundRes;
    private boolean mTextBack;
    private boolean mImageBackHidden;
    private View.OnClickListener mOnBackListener;
    private View.OnClickListener mOnLeftTextListener;
    private CharSequence mRightTextValue;
    private int mRightTextRes;
    private boolean mRightTextShown;
    private boolean mRightTextEnabled = true;
    private View.OnClickListener mRightTextListener;
    private int mRightImageRes;
    private boolean mRightImageShown;
    private View.OnClickListener mRightImageListener;
    private int mRightImage2Res;
    private boolean mRightImage2Shown;
    private View.OnClickListener mRightImage2Listener;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        mRoot = new RelativeLayout(context);
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, HEIGHT_DP)));

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRoot.addView(left, leftParams);
        mBackImage = new ImageView(context);
        mBackImage.setPadding(dp(context, 12), 0, dp(context, 12), 0);
        left.addView(mBackImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBackText = newText(context, 16);
        mBackText.setText("返回");
        mBackText.setPadding(dp(context, 12), 0, dp(context, 12), 0);
        left.addView(mBackText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRoot.addView(right, rightParams);
        mRightImage2 = new ImageView(context);
        mRightImage2.setPadding(dp(context, 8), 0, dp(context, 8), 0);
        right.addView(mRightImage2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRightImage = new ImageView(context);
        mRightImage.setPadding(dp(context, 8), 0, dp(context, 12), 0);
        right.addView(mRightImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRightText = newText(context, 16);
        mRightText.setPadding(dp(context, 8), 0, dp(context, 12), 0);
        right.addView(mRightText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitle = newText(context, 18);
        mTitle.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRoot.addView(mTitle, titleParams);

        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackListener != null) {
                    mOnBackListener.onClick(v);
                } else if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        };
        mBackImage.setOnClickListener(back);
        mBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftTextListener != null) {
                    mOnLeftTextListener.onClick(v);
                } else {
                    back.onClick(v);
                }
            }
        });
        if (container != null) {
            container.addView(mRoot);
        }
        refresh();
        return mRoot;
    }

    private static TextView newText(Context context, int sp) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(Color.BLACK);
        return text;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the state set so far on the view, once it exists. */
    private void refresh() {
        if (mRoot == null) {
            return;
        }
        if (mBackgroundRes != 0) {
            mRoot.setBackgroundResource(mBackgroundRes);
        }
        if (mTitleText != null) {
            mTitle.setText(mTitleText);
        } else if (mTitleRes != 0) {
            mTitle.setText(mTitleRes);
        }
        mBackImage.setImageResource(mBackImageRes);
        mBackImage.setVisibility(mTextBack || mImageBackHidden ? View.GONE : View.VISIBLE);
        mBackText.setVisibility(mTextBack ? View.VISIBLE : View.GONE);
        if (mRightTextValue != null) {
            mRightText.setText(mRightTextValue);
        } else if (mRightTextRes != 0) {
            mRightText.setText(mRightTextRes);
        }
        mRightText.setEnabled(mRightTextEnabled);
        mRightText.setOnClickListener(mRightTextListener);
        mRightText.setVisibility(mRightTextShown ? View.VISIBLE : View.GONE);
        if (mRightImageRes != 0) {
            mRightImage.setImageResource(mRightImageRes);
        }
        mRightImage.setOnClickListener(mRightImageListener);
        mRightImage.setVisibility(mRightImageShown ? View.VISIBLE : View.GONE);
        if (mRightImage2Res != 0) {
            mRightImage2.setImageResource(mRightImage2Res);
        }
        mRightImage2.setOnClickListener(mRightImage2Listener);
        mRightImage2.setVisibility(mRightImage2Shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (theme == null || mRoot == null) {
            return;
        }
        if (theme.getTitleBarBackgroundResource() != null) {
            mRoot.setBackgroundResource(theme.getTitleBarBackgroundResource());
        } else if (theme.getTitleBarBackgroundColor() != null) {
            mRoot.setBackgroundColor(theme.getTitleBarBackgroundColor());
        }
        if (theme.getTitleBarTextColor() != null) {
            int color = theme.getTitleBarTextColor();
            mTitle.setTextColor(color);
            mBackText.setTextColor(color);
            mRightText.setTextColor(color);
        }
        if (theme.getTitleBarLeftTextSize() != null) {
            mBackText.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.getTitleBarLeftTextSize());
        }
        if (theme.getTitleBarMiddleTextSize() != null) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.getTitleBarMiddleTextSize());
        }
        if (theme.getTitleBarRightTextSize() != null) {
            mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.getTitleBarRightTextSize());
        }
        if (theme.mTitleBarLeftBackImageResource != null) {
            setBackImage(theme.mTitleBarLeftBackImageResource);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleText = title;
        refresh();
    }

    @Override
    public void setTitle(int titleRes) {
        mTitleText = null;
        mTitleRes = titleRes;
        refresh();
    }

    @Override
    public void setOnBackListener(View.OnClickListener listener) {
        mOnBackListener = listener;
    }

    public void setBackImage(int resId) {
        mBackImageRes = resId;
        refresh();
    }

    public void setBackgroundResource(int resId) {
        mBackgroundRes = resId;
        refresh();
    }

    /** Shows the back text ("返回") in place of the back image. */
    public void showTextBack() {
        mTextBack = true;
        refresh();
    }

    public void setOnLeftTextListener(View.OnClickListener listener) {
        mOnLeftTextListener = listener;
    }

    public void showImageBack() {
        mTextBack = false;
        mImageBackHidden = false;
        refresh();
    }

    public void hideImageBack() {
        mImageBackHidden = true;
        refresh();
    }

    public void setRightTextButtonText(int resId) {
        mRightTextValue = null;
        mRightTextRes = resId;
        refresh();
    }

    public void setRightTextButtonText(CharSequence text) {
        mRightTextValue = text;
        refresh();
    }

    public void setRightTextButtonListener(View.OnClickListener listener) {
        mRightTextListener = listener;
        refresh();
    }

    public void setRightTextButtonEnable(boolean enable) {
        mRightTextEnabled = enable;
        refresh();
    }

    public void showRightTextButton() {
        mRightTextShown = true;
        refresh();
    }

    /** The right text button; null before createView. */
    public TextView getRightTextButton() {
        return mRightText;
    }

    public void setRightImageButtonResource(int resId) {
        mRightImageRes = resId;
        refresh();
    }

    public void setRightImageButtonListener(View.OnClickListener listener) {
        mRightImageListener = listener;
        refresh();
    }

    public void showRightImageButton() {
        mRightImageShown = true;
        refresh();
    }

    public void setRightImageButton2Resource(int resId) {
        mRightImage2Res = resId;
        refresh();
    }

    public void setRightImageButton2Listener(View.OnClickListener listener) {
        mRightImage2Listener = listener;
        refresh();
    }

    public void showRightImageButton2() {
        mRightImage2Shown = true;
        refresh();
    }
}
