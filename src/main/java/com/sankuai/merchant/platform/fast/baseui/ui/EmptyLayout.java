/*
 * Inflates a placeholder panel with an image, a progress bar, a title, a content line, a minor
 * button and a major button. It switches that panel between loading, error, empty, no-auth and
 * hidden looks. setShowType is the central step: each case sets emptyState and then shows, hides
 * or fills the child views through the chainable setters, and the showType XML attribute feeds it
 * once during construction. The setVisibility override records SHOW_TYPE_OCCUPY whenever the panel
 * goes GONE. setShowing and refresh go straight to the superclass, so emptyState survives a hide
 * and refresh can apply it again. Each method that has a PatchProxy check lets PatchProxy take the
 * call, and skips its own body, when isSupport answers true.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 错误布局，网络错误、数据加载为空时显示
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int SHOW_TYPE_HIDE = 0;  //隐藏

    public static final int SHOW_TYPE_ERROR = 1;    //网络连接错误

    public static final int SHOW_TYPE_LOADING = 2;   //正在加载中...

    public static final int SHOW_TYPE_EMPTY = 3;   //没有数据

    /**
     * Also the value emptyState takes on every setVisibility(GONE), so after SHOW_TYPE_HIDE or
     * hide() getEmptyState returns 4, not 0.
     */
    public static final int SHOW_TYPE_OCCUPY = 4;  //不占用控件实际大小

    /**
     * Shows the no-data text with the title hidden and a visible, clickable reload minor button.
     */
    public static final int SHOW_TYPE_NO_AUTH = 5;

    public static final int SHOW_TYPE_EMPTY_RESPONSE_ERROR = 7;    //服务器返回数据错误

    /**
     * Shared by every PatchProxy check below; each method passes its own fixed id together with
     * its arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called from onClick only when majorClickable is true; while null, clicks on the major button
     * do nothing.
     */
    public View.OnClickListener majorClickListener;

    /**
     * Target of all the reload aliases further down; onClick calls it only while minorClickable is
     * true.
     */
    public View.OnClickListener minorClickListener;
    public TextView titleView;
    public TextView contentView;
    public TextView minorButton;
    public TextView majorButton;

    public ProgressBar progressBar;
    public ImageView errorImage;
    /**
     * Both flags are set true in the two-argument constructor before initView runs; only
     * minorClickable has a setter in this class.
     */
    public boolean minorClickable;
    public boolean majorClickable;
    /**
     * Last state applied by setShowType, overwritten with SHOW_TYPE_OCCUPY whenever
     * setVisibility(GONE) runs. It starts at 0, but initView's setShowType call replaces it: with
     * no showType attribute, the value becomes 4.
     */
    public int emptyState;
    /**
     * Independent of emptyState: only setShowing changes it and only refresh reads it; hide() and
     * setShowType leave it alone.
     */
    private boolean showing = true;

    static {
        a.c(6315663337842742654L);
    }

    public EmptyLayout(Context context) {
        // Delegates with null attrs, so initView has already run, with the showType falling back
        // to 0 (hidden), before the patch check below.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1873804)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1873804);
        }
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch takes this constructor, the flags and initView are skipped and every view
        // field stays null; the null checks in the setters cover that case.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11445822)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11445822);
            return;
        }
        minorClickable = true;
        majorClickable = true;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        Object[] objArr = {attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3658014)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3658014);
            return;
        }
        // Inflates into this layout itself as an attached root, so the returned view is this panel
        // and the lookups below search its new children.
        View view = View.inflate(getContext(), a.d(R.layout.biz_new_empty_layout), this);
        errorImage = (ImageView) view.findViewById(R.id.img_error_layout);
        setBackgroundColor(Color.WHITE);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        titleView = (TextView) view.findViewById(R.id.tv_error_layout_title);
        contentView = (TextView) view.findViewById(R.id.tv_error_layout_content);
        minorButton = (TextView) view.findViewById(R.id.tv_minor_btn);
        majorButton = (TextView) view.findViewById(R.id.tv_major_btn);
        // This class is the only click listener on both buttons; replacing a button's listener
        // directly would bypass the stored listeners and the clickable flags.
        majorButton.setOnClickListener(this);
        minorButton.setOnClickListener(this);
        // Reads the single showType attribute; with no attrs or no value, the default 0 means
        // SHOW_TYPE_HIDE, so the panel starts GONE.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.showType});
        int showType = a.getInteger(0, 0);
        a.recycle();
        setShowType(showType);
    }

    public EmptyLayout setContentText(@StringRes int textResId) {
        Object[] objArr = {Integer.valueOf(textResId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 96766)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 96766);
        }
        // Setting text also forces the content visible, undoing an earlier
        // setContentVisible(false) or the loading state.
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(textResId);
        }
        return this;
    }

    public EmptyLayout setContentVisible(boolean visible) {
        Object[] objArr = {new Byte(visible ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7129832)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7129832);
        }
        if (contentView != null) {
            this.contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public EmptyLayout setContentText(String contentText) {
        Object[] objArr = {contentText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16741935)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16741935);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        }
        return this;
    }

    /** The message under the picture: the content text. */
    public EmptyLayout setMessage(String message) {
        return setContentText(message);
    }

    public EmptyLayout setContentMaxLines(int maxLines) {
        Object[] objArr = {Integer.valueOf(maxLines)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12449462)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12449462);
        }
        // Non-positive counts are ignored, so 0 or -1 leaves the previous limit in place;
        // setShowType never resets it.
        if (contentView != null && maxLines > 0) {
            contentView.setMaxLines(maxLines);
        }
        return this;
    }

    public EmptyLayout setImageRes(@DrawableRes int defaultPageInfoImageRes) {
        Object[] objArr = {Integer.valueOf(defaultPageInfoImageRes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15643225)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15643225);
        }
        // A custom image persists: setShowType only toggles the image's visibility and never
        // changes the picture.
        if (errorImage != null) {
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setImageResource(defaultPageInfoImageRes);
        }
        return this;
    }

    public EmptyLayout setImageVisible(boolean visible) {
        Object[] objArr = {new Byte(visible ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8856183)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8856183);
        }
        if (errorImage != null) {
            errorImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public EmptyLayout setMajorButtonVisible(boolean visible) {
        Object[] objArr = {new Byte(visible ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14207544)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14207544);
        }
        if (majorButton != null) {
            majorButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public EmptyLayout setMinorButtonText(@StringRes int textResId) {
        Object[] objArr = {Integer.valueOf(textResId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15207744)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15207744);
        }
        if (minorButton != null) {
            // Giving text makes the minor button visible; the error case in setShowType relies on
            // this to show the reload button.
            minorButton.setVisibility(View.VISIBLE);
            minorButton.setText(textResId);
        }
        return this;
    }

    public EmptyLayout setMinorButtonText(String buttonTitle) {
        Object[] objArr = {buttonTitle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7606738)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7606738);
        }
        if (minorButton != null) {
            minorButton.setVisibility(View.VISIBLE);
            minorButton.setText(buttonTitle);
        }
        return this;
    }

    public EmptyLayout setMinorButtonVisible(boolean visible) {
        Object[] objArr = {new Byte(visible ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11195731)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11195731);
        }
        if (minorButton != null) {
            minorButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6370525)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6370525);
            return;
        }
        // The two checks are independent: a click passes through only when the view is that
        // button, its flag is true and a listener is set.
        if (view == majorButton && majorClickable && majorClickListener != null) {
            majorClickListener.onClick(view);
        }
        if (view == minorButton && minorClickable && minorClickListener != null) {
            minorClickListener.onClick(view);
        }
    }

    public EmptyLayout setProgressVisible(boolean visible) {
        Object[] objArr = {new Byte(visible ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13619253)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13619253);
        }
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public EmptyLayout setTitleText(@StringRes int titleStringId) {
        Object[] objArr = {Integer.valueOf(titleStringId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11272388)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11272388);
        }
        if (titleView != null) {
            titleView.setText(titleStringId);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public EmptyLayout setTitleText(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9977448)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9977448);
        }
        // Shows the title even if an empty or no-auth state hid it earlier.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    public EmptyLayout setTitleVisible(boolean visible) {
        Object[] objArr = {new Byte(visible ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7233447)) {
            return (EmptyLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7233447);
        }
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public void setShowType(int emptyType) {
        Object[] objArr = {Integer.valueOf(emptyType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11600806)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11600806);
            return;
        }
        // Made visible first so every case starts shown; the two hide cases then set it GONE,
        // which also stores SHOW_TYPE_OCCUPY in emptyState. Values with no case, such as 6, stop
        // here: the panel is visible and emptyState and the children stay as they were.
        setVisibility(View.VISIBLE);
        switch (emptyType) {
            // No emptyState assignment is needed here because the setVisibility override writes 4.
            case SHOW_TYPE_HIDE:
                setVisibility(View.GONE);
                break;
            case SHOW_TYPE_ERROR:
                emptyState = SHOW_TYPE_ERROR;
                setTitleText(R.string.merchant_empty_network_error_title);
                setContentText(R.string.merchant_empty_network_error_content);
                setProgressVisible(false);
                setImageVisible(true);
                // The text setter also makes the minor button visible, so no separate
                // setMinorButtonVisible call is needed.
                setMinorButtonText(R.string.merchant_empty_reload);
                setMinorClickable(true);
                setMajorButtonVisible(false);
                break;
            case SHOW_TYPE_EMPTY_RESPONSE_ERROR:
                emptyState = SHOW_TYPE_EMPTY_RESPONSE_ERROR;
                setImageVisible(true);
                setProgressVisible(false);
                setTitleText(R.string.merchant_empty_response_error_title);
                setContentText(R.string.merchant_empty_response_error_content);
                // Only made visible: the button keeps whatever text it last had, such as the
                // reload label from an earlier error state.
                setMinorButtonVisible(true);
                setMinorClickable(true);
                setMajorButtonVisible(false);
                break;
            case SHOW_TYPE_LOADING:
                emptyState = SHOW_TYPE_LOADING;
                setProgressVisible(true);
                setImageVisible(false);
                setTitleText(R.string.merchant_empty_loading);
                // Loading shows only the spinner and title; later states bring the content back
                // through setContentText.
                setContentVisible(false);
                setMinorButtonVisible(false);
                setMajorButtonVisible(false);
                break;
            case SHOW_TYPE_EMPTY:
                emptyState = SHOW_TYPE_EMPTY;
                setProgressVisible(false);
                setImageVisible(true);
                // The title comes back in the next state that calls setTitleText.
                setTitleVisible(false);
                setContentText(R.string.biz_empty_view_no_data);
                setMinorButtonVisible(false);
                setMajorButtonVisible(false);
                break;
            case SHOW_TYPE_NO_AUTH:
                emptyState = SHOW_TYPE_NO_AUTH;
                setProgressVisible(false);
                setImageVisible(true);
                setTitleVisible(false);
                setContentText(R.string.biz_empty_view_no_data);
                setMinorButtonVisible(true);
                setMinorButtonText(R.string.merchant_empty_reload);
                setMinorClickable(true);
                setMajorButtonVisible(false);
                break;
            case SHOW_TYPE_OCCUPY:
                // Like SHOW_TYPE_HIDE, this leaves emptyState at 4.
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        Object[] objArr = {Integer.valueOf(visibility)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9910702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9910702);
            return;
        }
        // Catches every GONE request, including those from setShowType, hide() and outside
        // callers; setShowing and refresh call super directly to keep emptyState.
        if (visibility == View.GONE) {
            emptyState = SHOW_TYPE_OCCUPY;
        }
        super.setVisibility(visibility);
    }

    public void hide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2286608)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2286608);
            return;
        }
        // Does not clear showing, so a later refresh calls setShowType(4), which shows the panel
        // and then hides it again.
        setVisibility(View.GONE);
    }

    public int getEmptyState() {
        return emptyState;
    }

    public EmptyLayout setMajorClickListener(View.OnClickListener listener) {
        majorClickListener = listener;
        return this;
    }

    public EmptyLayout setMinorClickable(boolean enable) {
        minorClickable = enable;
        return this;
    }

    public EmptyLayout setMinorClickListener(View.OnClickListener listener) {
        minorClickListener = listener;
        return this;
    }

    /** The reload button's click listener: the minor button's. */
    public EmptyLayout setOnRetryClickListener(View.OnClickListener listener) {
        return setMinorClickListener(listener);
    }

    /**
     * Same minor-button listener as the other reload aliases, so whichever of them is called last
     * wins.
     */
    public EmptyLayout setOnReloadClickListener(View.OnClickListener listener) {
        return setMinorClickListener(listener);
    }

    /** The reload button's click listener, under the short name the comment footers call. */
    public EmptyLayout a(View.OnClickListener listener) {
        return setMinorClickListener(listener);
    }

    public EmptyLayout setRetryListener(View.OnClickListener listener) {
        return setMinorClickListener(listener);
    }

    /** Shows the given error text in the content line. */
    public EmptyLayout setErrorMessage(String message) {
        return setContentText(message);
    }

    /**
     * Same as setContentText(String), so it also makes the content visible.
     */
    public EmptyLayout showMessage(String message) {
        return setContentText(message);
    }

    /** Shows the layout in its current state, or hides it; {@link #refresh} applies it again. */
    public EmptyLayout setShowing(boolean showing) {
        this.showing = showing;
        // Goes to super so emptyState is not rewritten to SHOW_TYPE_OCCUPY. For example,
        // setShowing(false) in the error state keeps emptyState 1, and setShowing(true) shows the
        // children exactly as they were left.
        super.setVisibility(showing ? View.VISIBLE : View.GONE);
        return this;
    }

    public EmptyLayout setTitle(String title) {
        // Routes to setTitleText, so it also makes the title visible.
        return setTitleText(title);
    }

    public EmptyLayout setSubtitle(String subtitle) {
        // Subtitle and content are the same view; both aliases write the content line.
        return setContentText(subtitle);
    }

    public EmptyLayout setContent(String content) {
        return setContentText(content);
    }

    public EmptyLayout setMinorText(String buttonText) {
        return setMinorButtonText(buttonText);
    }

    /** Applies the shown state again: the last show type while showing, else hidden. */
    public void refresh() {
        if (showing) {
            // Re-runs the whole case: state 1 resets any custom title or content text to the
            // default error strings, and state 4 makes the panel visible and then GONE again.
            setShowType(emptyState);
        } else {
            // The super call keeps emptyState unchanged for the next refresh.
            super.setVisibility(View.GONE);
        }
    }
}
