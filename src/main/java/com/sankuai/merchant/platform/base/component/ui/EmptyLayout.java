/*
 * Shows a full-area state panel for a screen: loading, network error, response error or no data,
 * each with an image, title, content text and up to two buttons. initAttributes inflates the child
 * views, wires both buttons to this class's onClick and applies the XML showType through
 * setShowType. setShowType records the chosen state in emptyState and drives the chainable setters
 * that show, hide or fill each child. The overridden setVisibility also writes emptyState, so
 * hiding the panel by any route marks it as state 4. Button taps reach the stored listeners only
 * while their enabled flags are true.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.content.Context;
import android.content.res.TypedArray;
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

/**
 * Implements View.OnClickListener so both buttons share one handler, which tells them apart by
 * reference.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so one redirect serves every instance; every PatchProxy.isSupport check in this
     * class is given this field.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Public, so callers can change the image directly without going through setImageBackground or
     * setImageVisible.
     */
    public ImageView errorImage;
    /**
     * Holds 1, 2, 3, 5 or 7 as set by setShowType, or 4 once the panel is hidden; it stays 0 only
     * if no show type has been applied yet.
     */
    private int emptyState;

    private ProgressBar progressBar;
    private TextView titleView;
    private TextView contentView;
    private TextView minorButton;
    private TextView majorButton;

    /**
     * Neither listener is called unless the tapped button's enabled flag is also true.
     */
    private OnClickListener majorClickListener;
    private OnClickListener minorClickListener;
    /**
     * These flags only gate dispatch in onClick; the buttons still look and react as tappable when
     * a flag is false.
     */
    private boolean minorButtonEnabled;
    private boolean majorButtonEnabled;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // accessDispatch and the body below is skipped; every method with this check follows the
        // same pattern.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "0529505d25ee00398c4a0367c07d416f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "0529505d25ee00398c4a0367c07d416f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Java boolean fields start false, so without these two lines onClick would drop every
        // button tap.
        minorButtonEnabled = true;
        majorButtonEnabled = true;
        initAttributes(attrs);
    }

    public EmptyLayout(Context context) {
        // With null attrs the styled attribute lookup falls back to showType 0, so a panel built
        // in code starts hidden with emptyState 4. The patch check here runs only after the
        // delegated constructor has finished its work.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "557dc9dd32fbce233b632a509e35305a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "557dc9dd32fbce233b632a509e35305a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, patchRedirect, false, "5d54b003cfd4331f59df7997a6af4e48", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, patchRedirect, false, "5d54b003cfd4331f59df7997a6af4e48", new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        // Inflating with this as the root attaches the layout's children to this panel and returns
        // the panel itself, so the lookups below search its own subtree.
        View view = View.inflate(getContext(), R.layout.biz_new_empty_layout, this);
        errorImage = (ImageView) view.findViewById(R.id.img_error_layout);
        // An opaque white background keeps whatever lies behind the panel from showing through.
        setBackgroundColor(Color.WHITE);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        titleView = (TextView) view.findViewById(R.id.tv_error_layout_title);
        contentView = (TextView) view.findViewById(R.id.tv_error_layout_content);
        minorButton = (TextView) view.findViewById(R.id.tv_minor_btn);
        majorButton = (TextView) view.findViewById(R.id.tv_major_btn);

        // Both buttons route to onClick, which checks the enabled flags and listeners at tap time.
        majorButton.setOnClickListener(this);
        minorButton.setOnClickListener(this);

        // The typed array is recycled before setShowType runs; a missing showType attribute yields
        // 0, which hides the panel.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyLayout);
        int showType = typedArray.getInteger(R.styleable.EmptyLayout_showType, 0);
        typedArray.recycle();

        setShowType(showType);
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef2e6ec4c7ea56b05d24e740208c5b31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef2e6ec4c7ea56b05d24e740208c5b31", new Class[0], Void.TYPE);
            return;
        }
        // Goes through the overridden setVisibility, so emptyState becomes 4.
        setVisibility(GONE);
    }

    /**
     * Returns the last recorded state; for example, after setShowType(2) followed by hide() it
     * returns 4, not 2.
     */
    public int getEmptyState() {
        return emptyState;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "5122b2c5fece28fc0fce72e95ed41c97", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "5122b2c5fece28fc0fce72e95ed41c97", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A tap on the major button with majorButtonEnabled false, or with no listener stored, is
        // dropped without any callback.
        if (v == majorButton && majorButtonEnabled && majorClickListener != null) {
            majorClickListener.onClick(v);
        }

        if (v == minorButton && minorButtonEnabled && minorClickListener != null) {
            minorClickListener.onClick(v);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "e0091e6260a14b77562c5eac14395f0a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "e0091e6260a14b77562c5eac14395f0a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only GONE changes the state: INVISIBLE leaves it as it was, and showing the panel again
        // does not restore the earlier value, so it stays 4 until setShowType picks a type that
        // sets one.
        if (visibility == GONE) {
            // hidden state
            emptyState = 4;
        }
        super.setVisibility(visibility);
    }

    /**
     * Sets the image as the view background rather than its source and also makes the image
     * visible. Like every setter here, it does nothing when the view was never looked up because
     * initAttributes was redirected.
     */
    public EmptyLayout setImageBackground(int bgResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bgResId)}, this, patchRedirect, false, "7e8108b9cf65cfb27c9734067ce66686", 4611686018427387904L, new Class[]{Integer.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(bgResId)}, this, patchRedirect, false, "7e8108b9cf65cfb27c9734067ce66686", new Class[]{Integer.TYPE}, EmptyLayout.class);
        }
        if (errorImage != null) {
            errorImage.setVisibility(VISIBLE);
            errorImage.setBackgroundResource(bgResId);
        }
        return this;
    }

    /**
     * Only toggles visibility; the current background resource is kept for the next time the image
     * is shown.
     */
    public EmptyLayout setImageVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "079e331c3733c2654be425afba4ce789", 4611686018427387904L, new Class[]{Boolean.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "079e331c3733c2654be425afba4ce789", new Class[]{Boolean.TYPE}, EmptyLayout.class);
        }
        if (errorImage != null) {
            errorImage.setVisibility(isVisible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Setting text also makes the title visible, so callers that hid it with
     * setTitleVisible(false) get it back.
     */
    public EmptyLayout setTitle(String titleStr) {
        if (PatchProxy.isSupport(new Object[]{titleStr}, this, patchRedirect, false, "d5c4a0c90ebdc80d786bbdd10123e43c", 4611686018427387904L, new Class[]{String.class}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{titleStr}, this, patchRedirect, false, "d5c4a0c90ebdc80d786bbdd10123e43c", new Class[]{String.class}, EmptyLayout.class);
        }
        if (titleView != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(titleStr);
        }
        return this;
    }

    /**
     * Same effect as the String overload, but the text comes from a string resource id.
     */
    public EmptyLayout setTitle(int titleRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(titleRes)}, this, patchRedirect, false, "49e19a0f0eddb8e36169db797d53fb41", 4611686018427387904L, new Class[]{Integer.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(titleRes)}, this, patchRedirect, false, "49e19a0f0eddb8e36169db797d53fb41", new Class[]{Integer.TYPE}, EmptyLayout.class);
        }
        if (titleView != null) {
            titleView.setText(titleRes);
            titleView.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Hiding keeps the current text, so setTitleVisible(true) shows the same title again.
     */
    public EmptyLayout setTitleVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "384077ac2d0f056cae8edd099810f9d4", 4611686018427387904L, new Class[]{Boolean.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "384077ac2d0f056cae8edd099810f9d4", new Class[]{Boolean.TYPE}, EmptyLayout.class);
        }
        if (titleView != null) {
            titleView.setVisibility(isVisible ? VISIBLE : GONE);
        }
        return this;

    }

    /**
     * Like setTitle, this forces the content view visible before setting its text.
     */
    public EmptyLayout setContent(String contentStr) {
        if (PatchProxy.isSupport(new Object[]{contentStr}, this, patchRedirect, false, "5b9b164f5a73b104b74931c216b28f5f", 4611686018427387904L, new Class[]{String.class}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{contentStr}, this, patchRedirect, false, "5b9b164f5a73b104b74931c216b28f5f", new Class[]{String.class}, EmptyLayout.class);
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(contentStr);
        }
        return this;
    }

    /**
     * Resource-id form of setContent, with the same forced visibility.
     */
    public EmptyLayout setContent(int contentRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(contentRes)}, this, patchRedirect, false, "81c37264292a235bd5f6cebc840446e7", 4611686018427387904L, new Class[]{Integer.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(contentRes)}, this, patchRedirect, false, "81c37264292a235bd5f6cebc840446e7", new Class[]{Integer.TYPE}, EmptyLayout.class);
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(contentRes);
        }
        return this;
    }

    /**
     * Counts of zero or below are ignored, so setContentMaxLines(0) leaves the previous limit in
     * place.
     */
    public EmptyLayout setContentMaxLines(int lines) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lines)}, this, patchRedirect, false, "efc5c313de00464d4cc8438d8add2774", 4611686018427387904L, new Class[]{Integer.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(lines)}, this, patchRedirect, false, "efc5c313de00464d4cc8438d8add2774", new Class[]{Integer.TYPE}, EmptyLayout.class);
        }
        if (contentView != null && lines > 0) {
            contentView.setMaxLines(lines);
        }
        return this;
    }

    /**
     * Hiding keeps the current content text for a later show.
     */
    public EmptyLayout setContentVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6d34ef9b29df120febfbe519b55235e0", 4611686018427387904L, new Class[]{Boolean.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6d34ef9b29df120febfbe519b55235e0", new Class[]{Boolean.TYPE}, EmptyLayout.class);
        }
        if (contentView != null) {
            contentView.setVisibility(isVisible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Giving the minor button text also makes it visible, so a separate
     * setMinorButtonVisible(true) call is not needed.
     */
    public EmptyLayout setMinorButtonText(String minorButtonText) {
        if (PatchProxy.isSupport(new Object[]{minorButtonText}, this, patchRedirect, false, "d4d6843325aef4e1bfaacfa9d852b3d7", 4611686018427387904L, new Class[]{String.class}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{minorButtonText}, this, patchRedirect, false, "d4d6843325aef4e1bfaacfa9d852b3d7", new Class[]{String.class}, EmptyLayout.class);
        }
        if (minorButton != null) {
            minorButton.setVisibility(VISIBLE);
            minorButton.setText(minorButtonText);
        }
        return this;
    }

    /**
     * Resource-id form of setMinorButtonText, with the same forced visibility.
     */
    public EmptyLayout setMinorButtonText(int minorButtonTextRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(minorButtonTextRes)}, this, patchRedirect, false, "59f2dc43d02b0045d3f4babd4f2d2d9e", 4611686018427387904L, new Class[]{Integer.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Integer(minorButtonTextRes)}, this, patchRedirect, false, "59f2dc43d02b0045d3f4babd4f2d2d9e", new Class[]{Integer.TYPE}, EmptyLayout.class);
        }
        if (minorButton != null) {
            minorButton.setVisibility(VISIBLE);
            minorButton.setText(minorButtonTextRes);
        }
        return this;
    }

    /**
     * Visibility only; the stored listener and the enabled flag are unchanged.
     */
    public EmptyLayout setMinorButtonVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6127ccfbc82dc93f8ae6a184c4e2b021", 4611686018427387904L, new Class[]{Boolean.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6127ccfbc82dc93f8ae6a184c4e2b021", new Class[]{Boolean.TYPE}, EmptyLayout.class);
        }
        if (minorButton != null) {
            minorButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Taps on the layout itself reach the listener, with this layout as the view, except while it
     * shows loading (show type 2).
     */
    public void setOnLayoutClickListener(final OnClickListener listener) {
        // A null listener clears the panel's click handler. Otherwise the wrapper reads emptyState
        // at tap time, so a tap is dropped only while the state is 2 at that moment.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyState != 2) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Only stores the listener; onClick reads it when the minor button is tapped.
     */
    public EmptyLayout setMinorClickListener(OnClickListener minorClickListener) {
        this.minorClickListener = minorClickListener;
        return this;
    }

    /**
     * Only stores the flag; it does not call setEnabled on the button view.
     */
    public EmptyLayout setMinorButtonEnabled(boolean enable) {
        minorButtonEnabled = enable;
        return this;
    }

    /**
     * setShowType hides this button in every branch that fills the panel.
     */
    public EmptyLayout setMajorButtonVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9e57115aba3a80678e5e64a83bab03f8", 4611686018427387904L, new Class[]{Boolean.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9e57115aba3a80678e5e64a83bab03f8", new Class[]{Boolean.TYPE}, EmptyLayout.class);
        }
        if (majorButton != null) {
            majorButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Visibility only; the loading branch of setShowType turns it on and every other filling
     * branch turns it off.
     */
    public EmptyLayout setProgressVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "7f3d13be95bd480872fb762444ed9678", 4611686018427387904L, new Class[]{Boolean.TYPE}, EmptyLayout.class)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "7f3d13be95bd480872fb762444ed9678", new Class[]{Boolean.TYPE}, EmptyLayout.class);
        }
        if (progressBar != null) {
            progressBar.setVisibility(isVisible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Applies a preset: 0 or 4 hide the panel, while 1, 2, 3, 5 and 7 fill it and record that
     * number in emptyState. Other values only make the panel visible.
     */
    public void setShowType(int showType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(showType)}, this, patchRedirect, false, "c6588ced6c777aab9daef56aa7c6fe3c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(showType)}, this, patchRedirect, false, "c6588ced6c777aab9daef56aa7c6fe3c", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Showing first means every branch starts from a visible panel; for an unknown type such
        // as 6, this is the only effect, so the previous content and emptyState remain.
        setVisibility(VISIBLE);
        switch (showType) {
            // Hiding through the overridden setVisibility leaves emptyState at 4, just as case 4
            // does.
            case 0: // gone
                setVisibility(GONE);
                break;
            case 1: // network error
                emptyState = 1;
                // The minor button is shown by setMinorButtonText below, not by an explicit
                // visibility call.
                setTitle(R.string.merchant_empty_network_error_title);
                setContent(R.string.merchant_empty_network_error_content);
                setImageBackground(R.mipmap.merchant_bg_empty_view_network_error);
                setProgressVisible(false);
                setMinorButtonText(R.string.merchant_empty_reload);
                setMinorButtonEnabled(true);
                setMajorButtonVisible(false);
                break;
            case 2: // loading
                // The image, content and both buttons are hidden, and while the state is 2 the
                // wrapper built in setOnLayoutClickListener ignores taps on the panel.
                emptyState = 2;
                setProgressVisible(true);
                setImageVisible(false);
                setTitle(R.string.merchant_empty_loading);
                setContentVisible(false);
                setMinorButtonVisible(false);
                setMajorButtonVisible(false);
                break;
            case 3: // no data
                // The title is hidden and only the content text explains the state; both buttons
                // are hidden.
                emptyState = 3;
                setImageBackground(R.mipmap.merchant_bg_empty_view_no_data_negative);
                setProgressVisible(false);
                setTitleVisible(false);
                setContent(R.string.biz_empty_view_no_data);
                setMinorButtonVisible(false);
                setMajorButtonVisible(false);
                break;
            case 5: // no data, with reload button
                // Same as type 3, except that the minor button is shown with the reload text and
                // re-enabled.
                emptyState = 5;
                setImageBackground(R.mipmap.merchant_bg_empty_view_no_data_negative);
                setProgressVisible(false);
                setTitleVisible(false);
                setContent(R.string.biz_empty_view_no_data);
                setMinorButtonVisible(true);
                setMinorButtonText(R.string.merchant_empty_reload);
                setMinorButtonEnabled(true);
                setMajorButtonVisible(false);
                break;
            case 4: // hidden
                setVisibility(GONE);
                break;
            case 7: // response error
                // The minor button is shown and enabled without setting its text here, so it shows
                // whatever text it last had.
                emptyState = 7;
                setImageBackground(R.mipmap.merchant_bg_empty_view_response_error);
                setProgressVisible(false);
                setTitle(R.string.merchant_empty_response_error_title);
                setContent(R.string.merchant_empty_response_error_content);
                setMinorButtonVisible(true);
                setMinorButtonEnabled(true);
                setMajorButtonVisible(false);
                break;
            // Unknown types fall through with only the visibility change made above.
            default:
                break;
        }
    }
}
