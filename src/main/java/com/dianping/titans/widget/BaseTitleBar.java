package com.dianping.titans.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dianping.titans.ui.ITitleBar;

import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served);
 * same role as the Titans stand-in com.sankuai.titans.base.titlebar.BaseTitleBar, in the KNB
 * package. The container's title bar: two buttons at the left (LL, LR), two at the right (RL, RR),
 * the title content (createTitleContentView) in the middle and a thin page-load progress bar
 * (mPb) at the bottom. Subclasses give their own title content and button colours.
 */
public class BaseTitleBar extends FrameLayout implements ITitleBar {

    /** The view in the title's place. */
    public interface ITitleContent {
        void setTitleText(String text);

        String getTitleText();

        /** Width the content wants, so the buttons around it can be laid out. */
        int getCalculatedWidth();

        /** Extra title options from the page (colours, sizes, sub-title...). */
        void setTitleContentParams(JSONObject params);
    }

    /** Hears title-bar events (e.g. a tap on the title) meant for the page. */
    public interface OnTitleBarEventListener {
        void onEvent(JSONObject event);
    }

    public TitleButton mButtonLL;
    public TitleButton mButtonLR;
    public TitleButton mButtonRL;
    public TitleButton mButtonRR;
    public ProgressBar mPb;
    public ITitleContent mTitleContent;
    public OnTitleBarEventListener onTitleBarEventListener;
    public LinearLayout mLeftLayout;
    public LinearLayout mRightLayout;

    public BaseTitleBar(Context context) {
        super(context);
        init(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int height = (int) (46 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mButtonLL = newButton(context);
        mButtonLR = newButton(context);
        mLeftLayout.addView(mButtonLL);
        mLeftLayout.addView(mButtonLR);
        addView(mLeftLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mButtonRL = newButton(context);
        mButtonRR = newButton(context);
        mRightLayout.addView(mButtonRL);
        mRightLayout.addView(mButtonRR);
        addView(mRightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        mTitleContent = createTitleContentView();
        if (mTitleContent instanceof View) {
            addView((View) mTitleContent, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        mPb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mPb.setMax(100);
        mPb.setVisibility(GONE);
        addView(mPb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (2 * context.getResources().getDisplayMetrics().density), Gravity.BOTTOM));
    }

    private static TitleButton newButton(Context context) {
        TitleButton button = new TitleButton(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(GONE);
        return button;
    }

    /** The title content; by default a one-line centred text. */
    public ITitleContent createTitleContentView() {
        return new SimpleTitleText(getContext());
    }

    public void setOnTitleBarEventListener(OnTitleBarEventListener listener) {
        this.onTitleBarEventListener = listener;
    }

    @Override
    public void setWebTitle(String title) {
        if (mTitleContent != null) {
            mTitleContent.setTitleText(title);
        }
    }

    public String getWebTitle() {
        return mTitleContent == null ? null : mTitleContent.getTitleText();
    }

    public void setTitleContentParams(JSONObject params) {
        if (mTitleContent != null) {
            mTitleContent.setTitleContentParams(params);
        }
    }

    /** Page-load progress 0..100; the bar hides at 100. */
    public void setProgress(int progress) {
        if (mPb == null) {
            return;
        }
        mPb.setProgress(progress);
        mPb.setVisibility(progress >= 100 ? GONE : VISIBLE);
    }

    public void showProgressBar(boolean show) {
        if (mPb != null) {
            mPb.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void showTitleBar(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setHeight(int height) {
        if (height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
        setMinimumHeight(height);
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** Acts as if the user tapped the left-most (back) button. */
    public boolean performLLClick() {
        return mButtonLL != null && mButtonLL.getVisibility() == VISIBLE && mButtonLL.performClick();
    }

    public void setLLButton(String title, int iconResId, boolean isVisible, View.OnClickListener clickListener) {
        setButton(mButtonLL, title, iconResId, isVisible, clickListener);
    }

    public void setLRButton(String title, int iconResId, boolean isVisible, View.OnClickListener clickListener) {
        setButton(mButtonLR, title, iconResId, isVisible, clickListener);
    }

    public void setRLButton(String title, int iconResId, boolean isVisible, View.OnClickListener clickListener) {
        setButton(mButtonRL, title, iconResId, isVisible, clickListener);
    }

    public void setRRButton(String title, int iconResId, boolean isVisible, View.OnClickListener clickListener) {
        setButton(mButtonRR, title, iconResId, isVisible, clickListener);
    }

    public void setLLButton(String title, String option, boolean isVisible, View.OnClickListener clickListener) {
        setButton(mButtonLL, title, iconFor(option), isVisible, clickListener);
    }

    public void setLRButton(String title, String option, boolean isVisible, View.OnClickListener clickListener) {
        setButton(mButtonLR, title, iconFor(option), isVisible, clickListener);
    }

    public void setRLButton(String title, String option, boolean isVisible, View.OnClickListener clickListener) {
        setButton(mButtonRL, title, iconFor(option), isVisible, clickListener);
    }

    @Override
    public void setRRButton(String title, String option, boolean isVisible, View.OnClickListener clickListener) {
        setButton(mButtonRR, title, iconFor(option), isVisible, clickListener);
    }

    /** A drawable of this app named option, or 0 (a URL icon isn't loaded by this stand-in). */
    private int iconFor(String option) {
        if (TextUtils.isEmpty(option)) {
            return 0;
        }
        return getContext().getResources().getIdentifier(option, "drawable", getContext().getPackageName());
    }

    private void setButton(TitleButton button, String title, int iconResId, boolean isVisible, View.OnClickListener clickListener) {
        if (button != null) {
            button.setFallbackUi(title, iconResId, clickListener, isVisible);
        }
    }

    /** A title-bar button: text, or an icon when there is no text. */
    public static class TitleButton extends TextView {
        public TitleButton(Context context) {
            super(context);
        }

        /**
         * Shows title (or the icon iconResId when title is empty; 0 or -1 = no icon). The button
         * is shown when isVisible is set or when it has something to show; else it is hidden.
         */
        public void setFallbackUi(String title, int iconResId, View.OnClickListener clickListener, boolean isVisible) {
            boolean hasText = !TextUtils.isEmpty(title);
            boolean hasIcon = !hasText && iconResId > 0;
            setText(hasText ? title : "");
            setCompoundDrawablesWithIntrinsicBounds(hasIcon ? iconResId : 0, 0, 0, 0);
            setOnClickListener(clickListener);
            setVisibility(isVisible || hasText || hasIcon ? VISIBLE : GONE);
        }

        /** Enables or disables taps (a disabled button is dimmed). */
        public void setEnable(boolean enable) {
            setEnabled(enable);
            setAlpha(enable ? 1f : 0.4f);
        }
    }

    /** The default title content: one line of centred text. */
    public static class SimpleTitleText extends TextView implements ITitleContent {
        public SimpleTitleText(Context context) {
            super(context);
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.END);
            setGravity(Gravity.CENTER);
            setTextSize(17);
        }

        @Override
        public void setTitleText(String text) {
            setText(text);
        }

        @Override
        public String getTitleText() {
            return getText() == null ? null : getText().toString();
        }

        @Override
        public int getCalculatedWidth() {
            return (int) getPaint().measureText(getTitleText() == null ? "" : getTitleText());
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
        }
    }
}
