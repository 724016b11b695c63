/*
 * A white view for non-content states that holds a loading spinner, an error or empty-data image,
 * a title, a message and two text buttons. Callers either set it up piece by piece through
 * chainable setters, each of which changes one child's content or visibility, or call setShowType
 * with a status code, which records emptyState and applies a preset through those same setters.
 * emptyState keeps the last code shown and becomes 4 whenever the view is made GONE, whether
 * through hide or setVisibility. Button clicks pass through onClick, which forwards them to the
 * stored listener only while that button's enabled flag is on.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class NewEmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Passed with a per-method id to each PatchProxy guard below; the guards use it to decide
     * whether the call is dispatched elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleText;
    private TextView contentText;
    private TextView minorButton;
    private TextView majorButton;
    /**
     * Public, unlike the other child views, so outside code can reach the image directly; the
     * setters still null-check it.
     */
    public ImageView imgError;
    private ProgressBar progressBar;
    private OnClickListener majorClickListener;
    private OnClickListener minorClickListener;
    /**
     * Last status code: 1 network error, 2 loading, 3 no data, 7 response error, and 4 after the
     * view was set GONE; it stays 0 until one of these happens.
     */
    private int emptyState;

    /**
     * Both constructors call init, so a view built from code and one built from XML both get their
     * children inflated and wired.
     */
    public NewEmptyLayout(Context context) {
        super(context);
        init();
    }

    public NewEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This guard shape opens most methods here: on dispatch the local body is skipped, and
        // chainable setters return the dispatched result instead of this.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2392, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2392, new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as the parent attaches the layout's views as children of this
        // LinearLayout, so the lookups below search inside it.
        View rootView = View.inflate(getContext(), R.layout.biz_new_empty_layout, this);
        imgError = (ImageView) rootView.findViewById(R.id.img_error_layout);
        setBackgroundColor(Color.WHITE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        titleText = (TextView) rootView.findViewById(R.id.tv_error_layout_title);
        contentText = (TextView) rootView.findViewById(R.id.tv_error_layout_content);
        minorButton = (TextView) rootView.findViewById(R.id.tv_minor_btn);
        majorButton = (TextView) rootView.findViewById(R.id.tv_major_btn);
        // Both buttons report to this view's onClick rather than straight to caller listeners, so
        // the enabled flags can gate clicks and listeners can be swapped at any time.
        majorButton.setOnClickListener(this);
        minorButton.setOnClickListener(this);
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2393, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2393, new Class[0], Void.TYPE);
        } else {
            // Goes through the overridden setVisibility, so hiding also sets emptyState to 4.
            setVisibility(GONE);
        }
    }

    public int getEmptyState() {
        // Returns 0 until a recognized setShowType code or a GONE visibility has set it.
        return emptyState;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2394, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2394, new Class[]{View.class}, Void.TYPE);
        } else {
            // The two buttons are told apart by identity; a click is forwarded only when the
            // matching flag is true and a listener is set, and is otherwise dropped silently.
            if (v == majorButton && majorClickEnabled && majorClickListener != null) {
                majorClickListener.onClick(v);
            }
            if (v == minorButton && minorClickEnabled && minorClickListener != null) {
                minorClickListener.onClick(v);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2395, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2395, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only GONE changes emptyState; VISIBLE and INVISIBLE keep the previous code, which is why
        // setShowType can call this before recording its own code.
        if (visibility == GONE) {
            // hidden state
            emptyState = 4;
        }
        super.setVisibility(visibility);
    }

    public NewEmptyLayout setErrorImageRes(int imageRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(imageRes)}, this, changeQuickRedirect, false, 2396, new Class[]{Integer.TYPE}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(imageRes)}, this, changeQuickRedirect, false, 2396,
                    new Class[]{Integer.TYPE}, NewEmptyLayout.class);
        }
        // Guards against a child that init did not find; the setter then changes nothing but still
        // returns this so chains continue.
        if (imgError != null) {
            imgError.setVisibility(VISIBLE);
            // Sets the drawable as the background, not the image source; showing the view here
            // means presets need not call showErrorImage(true).
            imgError.setBackgroundResource(imageRes);
        }
        return this;
    }

    public NewEmptyLayout showErrorImage(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2397,
                new Class[]{Boolean.TYPE}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 2397, new Class[]{Boolean.TYPE}, NewEmptyLayout.class);
        }
        if (imgError != null) {
            imgError.setVisibility(show ? VISIBLE : GONE);
        }
        return this;
    }

    public NewEmptyLayout setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 2400, new Class[]{String.class}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 2400,
                    new Class[]{String.class}, NewEmptyLayout.class);
        }
        if (titleText != null) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        }
        return this;
    }

    public NewEmptyLayout setTitleRes(int titleRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(titleRes)}, this, changeQuickRedirect, false, 2401, new Class[]{Integer.TYPE},
                NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(titleRes)}, this, changeQuickRedirect, false, 2401,
                    new Class[]{Integer.TYPE}, NewEmptyLayout.class);
        }
        if (titleText != null) {
            titleText.setText(titleRes);
            titleText.setVisibility(VISIBLE);
        }
        return this;
    }

    public NewEmptyLayout showTitle(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2402,
                new Class[]{Boolean.TYPE}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 2402, new Class[]{Boolean.TYPE}, NewEmptyLayout.class);
        }
        if (titleText != null) {
            titleText.setVisibility(show ? VISIBLE : GONE);
        }
        return this;
    }

    public NewEmptyLayout setContent(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 2403, new Class[]{String.class}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, 2403,
                    new Class[]{String.class}, NewEmptyLayout.class);
        }
        if (contentText != null) {
            contentText.setVisibility(VISIBLE);
            contentText.setText(content);
        }
        return this;
    }

    public NewEmptyLayout setContentRes(int contentRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(contentRes)}, this, changeQuickRedirect, false, 2404, new Class[]{Integer.TYPE},
                NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(contentRes)}, this, changeQuickRedirect, false, 2404,
                    new Class[]{Integer.TYPE}, NewEmptyLayout.class);
        }
        if (contentText != null) {
            contentText.setVisibility(VISIBLE);
            contentText.setText(contentRes);
        }
        return this;
    }

    public NewEmptyLayout setContentMaxLines(int maxLines) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLines)}, this, changeQuickRedirect, false, 2405, new Class[]{Integer.TYPE},
                NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(maxLines)}, this, changeQuickRedirect, false, 2405,
                    new Class[]{Integer.TYPE}, NewEmptyLayout.class);
        }
        // A value of zero or less is ignored and the previous line limit stays, so
        // setContentMaxLines(0) changes nothing.
        if (contentText != null && maxLines > 0) {
            contentText.setMaxLines(maxLines);
        }
        return this;
    }

    public NewEmptyLayout showContent(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2406,
                new Class[]{Boolean.TYPE}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 2406, new Class[]{Boolean.TYPE}, NewEmptyLayout.class);
        }
        if (contentText != null) {
            contentText.setVisibility(show ? VISIBLE : GONE);
        }
        return this;
    }

    public NewEmptyLayout setMinorButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 2407, new Class[]{String.class},
                NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 2407,
                    new Class[]{String.class}, NewEmptyLayout.class);
        }
        if (minorButton != null) {
            // Setting the text also shows the button, so no separate showMinorButton(true) is
            // needed.
            minorButton.setVisibility(VISIBLE);
            minorButton.setText(text);
        }
        return this;
    }

    public NewEmptyLayout setMinorButtonTextRes(int textRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textRes)}, this, changeQuickRedirect, false, 2408, new Class[]{Integer.TYPE},
                NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(textRes)}, this, changeQuickRedirect, false, 2408,
                    new Class[]{Integer.TYPE}, NewEmptyLayout.class);
        }
        if (minorButton != null) {
            minorButton.setVisibility(VISIBLE);
            minorButton.setText(textRes);
        }
        return this;
    }

    public NewEmptyLayout showMinorButton(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2409,
                new Class[]{Boolean.TYPE}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 2409, new Class[]{Boolean.TYPE}, NewEmptyLayout.class);
        }
        if (minorButton != null) {
            minorButton.setVisibility(show ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Both start true, so a listener fires as soon as it is set; the flags only gate forwarding in
     * onClick and do not change how the buttons look.
     */
    private boolean minorClickEnabled = true;
    private boolean majorClickEnabled = true;

    public NewEmptyLayout setMinorClickListener(OnClickListener listener) {
        minorClickListener = listener;
        return this;
    }

    /**
     * Turning this off keeps the listener stored, so turning it back on restores forwarding
     * without setting the listener again.
     */
    public NewEmptyLayout setMinorClickEnabled(boolean enabled) {
        minorClickEnabled = enabled;
        return this;
    }

    public NewEmptyLayout setMajorClickListener(OnClickListener listener) {
        // Passing null clears the listener, and clicks on the major button then do nothing.
        majorClickListener = listener;
        return this;
    }

    public NewEmptyLayout showMajorButton(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2412,
                new Class[]{Boolean.TYPE}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 2412, new Class[]{Boolean.TYPE}, NewEmptyLayout.class);
        }
        if (majorButton != null) {
            majorButton.setVisibility(show ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Toggles only the spinner; callers pair it with the other show calls, as the loading preset
     * does.
     */
    public NewEmptyLayout showProgress(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2413,
                new Class[]{Boolean.TYPE}, NewEmptyLayout.class)) {
            return (NewEmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 2413, new Class[]{Boolean.TYPE}, NewEmptyLayout.class);
        }
        if (progressBar != null) {
            progressBar.setVisibility(show ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Makes the view visible and then applies a preset for codes 1, 2, 3 and 7; any other code
     * leaves the view visible with its children and emptyState unchanged.
     */
    public void setShowType(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 2414, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 2414, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Showing first undoes an earlier hide; it does not touch emptyState, so the code set in
        // the case below stands.
        setVisibility(VISIBLE);
        switch (status) {
            case 1:
                // network error
                emptyState = 1;
                // Title, content, image and minor button become visible through their own setters,
                // so this preset also works right after loading hid them; the minor button gets
                // the reload label, its forwarding is switched back on in case it was off, and the
                // major button is hidden.
                setTitleRes(R.string.merchant_empty_network_error_title).setContentRes(R.string.merchant_empty_network_error_content)
                        .setErrorImageRes(R.mipmap.merchant_bg_empty_view_network_error).showProgress(false).setMinorButtonTextRes(
                        R.string.merchant_empty_reload).setMinorClickEnabled(true).showMajorButton(false);
                break;
            case 7:
                // response error
                emptyState = 7;
                // Unlike the network preset, this does not set the minor button's text, so
                // showMinorButton(true) shows it with whatever label it last had.
                setErrorImageRes(R.mipmap.merchant_bg_empty_view_response_error).showProgress(false).setTitleRes(
                        R.string.merchant_empty_response_error_title).setContentRes(R.string.merchant_empty_response_error_content)
                        .showMinorButton(true).setMinorClickEnabled(true).showMajorButton(false);
                break;
            case 3:
                // no data
                emptyState = 3;
                // Trace after loading (2): setErrorImageRes shows the image that loading hid, the
                // spinner goes away, the title hides, setContentRes shows the content again, and
                // both buttons hide.
                setErrorImageRes(R.mipmap.merchant_bg_empty_view_no_data_negative).showProgress(false).showTitle(false).setContentRes(
                        R.string.biz_empty_view_no_data).showMinorButton(false).showMajorButton(false);
                break;
            case 2:
                // loading
                emptyState = 2;
                // Hides the image and content but sets the loading string as the title, so the
                // spinner shows with that text; a later error preset brings the image and content
                // back through its setters.
                showProgress(true).showErrorImage(false).setTitleRes(R.string.merchant_empty_loading).showContent(false).showMinorButton(
                        false).showMajorButton(false);
                break;
            default:
                break;
        }
    }
}
