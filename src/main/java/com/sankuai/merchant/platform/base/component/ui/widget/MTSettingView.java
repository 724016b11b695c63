/*
 * Builds a settings row from XML attributes: a title, an optional description and icon, a "more"
 * indicator, an optional toggle, header and footer dividers, and a mark bubble. The constructor
 * reads the styled attributes, inflates the row layout into this view, and sets each part's
 * visibility from them. The onClick and onToggleClick attributes name methods that are looked up
 * by reflection on the hosting context at first click and cached inside each listener.
 * onInterceptTouchEvent turns touch releases outside the visible toggle into row clicks. After
 * construction, callers update text, description, checked state and mark through the setters.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sankuai.merchant.platform.R;

import java.lang.reflect.Method;

public class MTSettingView extends FrameLayout {

    private TextView titleView;
    private TextView descView;
    private ImageView bubbleView;
    private ToggleButton toggleButton;

    public MTSettingView(Context context) {
        this(context, null);
    }

    public MTSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When attrs is null (built from code), every read below falls back to its default: header
        // divider hidden, footer divider shown, "more" shown, toggle hidden, no click methods.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTSettingView);
        boolean showHeaderDivider = ta.getBoolean(R.styleable.MTSettingView_showHeaderDivider, false);
        boolean showFooterDivider = ta.getBoolean(R.styleable.MTSettingView_showFooterDivider, true);

        String titleText = ta.getString(R.styleable.MTSettingView_text);
        String descText = ta.getString(R.styleable.MTSettingView_desc);
        boolean showMore = ta.getBoolean(R.styleable.MTSettingView_showMore, true);
        boolean isToggle = ta.getBoolean(R.styleable.MTSettingView_isToggle, false);
        final String onClickMethod = ta.getString(R.styleable.MTSettingView_onClick);
        final String onToggleClick = ta.getString(R.styleable.MTSettingView_onToggleClick);
        Drawable drawable = ta.getDrawable(R.styleable.MTSettingView_svIcon);
        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // afterwards.
        ta.recycle();
        // attachToRoot is true, so the returned root is this view and the lookups below search the
        // inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.biz_mt_setting_view, this, true);
        View headerDivider = root.findViewById(R.id.dividerHeader);
        View footerDivider = root.findViewById(R.id.dividerFooter);
        titleView = (TextView) root.findViewById(R.id.title);
        descView = (TextView) root.findViewById(R.id.desc);
        bubbleView = (ImageView) root.findViewById(R.id.bubble);
        View more = root.findViewById(R.id.more);
        toggleButton = (ToggleButton) root.findViewById(R.id.toggle);

        ImageView iconView = (ImageView) root.findViewById(R.id.icon);
        headerDivider.setVisibility(showHeaderDivider ? VISIBLE : GONE);
        footerDivider.setVisibility(showFooterDivider ? VISIBLE : GONE);
        // A missing or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            iconView.setVisibility(GONE);
        }
        // The description is made visible only when text is given; otherwise its layout visibility
        // stands.
        if (!TextUtils.isEmpty(descText)) {
            descView.setText(descText);
            descView.setVisibility(VISIBLE);
        }
        more.setVisibility(showMore ? VISIBLE : GONE);
        toggleButton.setVisibility(isToggle ? VISIBLE : GONE);
        if (onClickMethod != null) {
            // Calls the method named by the onClick attribute on the hosting context via reflection
            setOnClickListener(new OnClickListener() {
                // Cached per listener, so the reflective lookup runs on the first click only and
                // later clicks reuse it.
                private Method method;

                @Override
                public void onClick(View v) {
                    if (method == null) {
                        try {
                            // getMethod finds public methods only, inherited ones included, taking
                            // exactly one View; e.g. onClick="onAboutClick" needs a public
                            // onAboutClick(View) on the context's class.
                            method = getContext().getClass().getMethod(onClickMethod, View.class);
                        } catch (Exception e) {
                            Log.e("MeituanMerchant", e.getMessage(), e);
                        }
                    }
                    Log.d("MeituanMerchant", method + " s");
                    try {
                        // The receiver is the context itself, so the named method must belong to
                        // the context's class.
                        method.invoke(getContext(), MTSettingView.this);
                    } catch (Exception e) {
                        Log.e("MeituanMerchant", e.getMessage(), e);
                    }
                }
            });
        }
        if (onToggleClick != null) {
            toggleButton.setOnClickListener(new OnClickListener() {
                private Method method;

                @Override
                public void onClick(View v) {
                    if (method == null) {
                        try {
                            // The named method must be public and take (View, boolean), in that
                            // order.
                            method = getContext().getClass().getMethod(onToggleClick, View.class, boolean.class);
                        } catch (Exception e) {
                            Log.e("MeituanMerchant", e.getMessage(), e);
                        }
                    }
                    try {
                        // CompoundButton toggles its state before its click listener runs, so the
                        // negated isChecked() passed here is the state the toggle had before this
                        // click.
                        method.invoke(getContext(), toggleButton, !toggleButton.isChecked());
                    } catch (Exception e) {
                        Log.e("MeituanMerchant", e.getMessage(), e);
                    }
                }
            });
        }
    }

    /**
     * Every ACTION_UP seen here fires this row's click, including releases that land on child
     * views other than the visible toggle. Returning super's result keeps normal dispatch to
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Releases on the visible toggle are left to the toggle's own listener, so one tap does
        // not fire both handlers.
        if (ev.getAction() == MotionEvent.ACTION_UP && !isOnToggle(ev)) {
            performClick();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Hit-tests the release point against the toggle's visible rectangle; false when the toggle is
     * missing, not VISIBLE, or has no visible area (getGlobalVisibleRect returns false).
     */
    private boolean isOnToggle(MotionEvent event) {
        Rect rect = new Rect();
        return toggleButton != null && toggleButton.getVisibility() == VISIBLE
                && toggleButton.getGlobalVisibleRect(rect)
                && rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Unlike the constructor, this shows the description even for a null or empty string.
     */
    public void setDesc(String desc) {
        descView.setText(desc);
        descView.setVisibility(View.VISIBLE);
    }

    /**
     * colorID is a colour resource id, not a colour value; 0 is taken as "none" and ignored.
     */
    public void setDescTextColor(int colorID) {
        if (colorID != 0 && getResources() != null) {
            descView.setTextColor(getResources().getColor(colorID));
        }
    }

    public void setText(String title) {
        titleView.setText(title);
    }

    public void setChecked(boolean checked) {
        toggleButton.setChecked(checked);
    }

    public boolean isChecked() {
        return toggleButton.isChecked();
    }

    /**
     * Registers a checked-change listener, which fires on every change of checked state, including
     * those made through setChecked; it is separate from the reflective onToggleClick click
     * handler.
     */
    public void setOnToggleClick(CompoundButton.OnCheckedChangeListener listener) {
        toggleButton.setOnCheckedChangeListener(listener);
    }

    /**
     * Starts false, so the bubble's initial visibility comes from the layout.
     */
    private boolean marked;

    /**
     * Visibility is touched only when the value changes, so a first setMark(false) leaves the
     * layout's bubble visibility as it is.
     */
    public void setMark(boolean marked) {
        if (this.marked != marked) {
            this.marked = marked;
            bubbleView.setVisibility(marked ? VISIBLE : GONE);
            invalidate();
        }
    }

    /**
     * Gives callers direct access to the toggle for anything the setters do not cover.
     */
    public ToggleButton getToggleButton() {
        return toggleButton;
    }
}
