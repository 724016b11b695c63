/*
 * Builds one settings row from XML attributes: a title, an optional icon, a description, a badge,
 * a red-dot mark, trailing "more" text with an arrow, an optional ToggleButton and header and
 * footer dividers. The three-argument constructor reads the attributes, inflates the row layout
 * into this FrameLayout and keeps each child view in a public field that the setters later change.
 * Clicks on the row and on the toggle can be routed by reflection to public methods of the hosting
 * Context, named by the onClick and onToggleClick attributes. onInterceptTouchEvent and isOnToggle
 * turn a release anywhere except on the visible toggle into a click on the whole row.
 */
package com.sankuai.merchant.platform.fast.widget;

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

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

public class MTSettingView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;

    public ToggleButton toggleButton;
    public ImageView bubbleView;
    public View headerDivider;
    public View footerDivider;
    /**
     * Last value passed to setMark. It starts false, and setMark uses it to skip calls that would
     * not change anything.
     */
    public boolean mark;

    public MTBadgeView bubbleTextView;
    public TextView descView;
    public TextView moreView;
    /**
     * Arrow taken from the arrowSrc attribute, or null. setMoreText reuses it and falls back to
     * the default gray arrow only when it is null.
     */
    public Drawable arrowDrawable;

    static {
        a.c(-7856282198208220997L);
    }

    /**
     * Chains to the two-argument constructor, so all view setup has already happened in the
     * three-argument constructor before the patch check here runs.
     */
    public MTSettingView(Context context){
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10834730)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10834730);
            return;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When a patch handles this call, its boolean result is returned and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 208703)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 208703);
        }
        // Any ACTION_UP reaching this container, except one over the visible toggle, clicks the
        // whole row, including one that ends a drag. The super result (FrameLayout does not
        // intercept) is still returned, so children get the event as well.
        if(event.getAction()==MotionEvent.ACTION_UP && !isOnToggle(event)){
            performClick();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Returns true only when the toggle exists, is VISIBLE, has some visible area
     * (getGlobalVisibleRect returns false otherwise) and the touch's raw coordinates fall inside
     * that rectangle. A GONE toggle therefore never blocks the row click.
     */
    private boolean isOnToggle(MotionEvent event) {
        Rect rect = new Rect();
        return toggleButton != null && toggleButton.getVisibility() == VISIBLE
                && toggleButton.getGlobalVisibleRect(rect)
                && rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Passes 0 as defStyleAttr, so no default style attribute is looked up.
     */
    public MTSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 9981685)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 9981685);
            return;
        }
    }


    public MTSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 6252099)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 6252099);
            return;
        }
        // Each index passed to the getters below is a position in this array, not an attribute id:
        // 0 arrowSrc, 1 bubbleText, 2 desc, 3 isToggle, 4 moreText, 5 onClick, 6 onToggleClick, 7
        // showFooterDivider, 8 showHeaderDivider, 9 showMore, 10 svIcon, 11 text. Adding or
        // reordering an entry means shifting every matching index.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.arrowSrc,
                        R.attr.bubbleText,
                        R.attr.desc,
                        R.attr.isToggle,
                        R.attr.moreText,
                        R.attr.onClick,
                        R.attr.onToggleClick,
                        R.attr.showFooterDivider,
                        R.attr.showHeaderDivider,
                        R.attr.showMore,
                        R.attr.svIcon,
                        R.attr.text});

        // Defaults when an attribute is absent: the header divider is hidden, the footer divider
        // is shown, the more text is shown and the toggle is hidden.
        boolean showHeaderDivider = typedArray.getBoolean(8, false);
        boolean showFooterDivider = typedArray.getBoolean(7, true);
        String text = typedArray.getString(11);
        String desc = typedArray.getString(2);
        boolean showMore = typedArray.getBoolean(9, true);
        boolean isToggle = typedArray.getBoolean(3, false);
        final String onClick = typedArray.getString(5);
        final String onToggleClick = typedArray.getString(6);
        Drawable icon = typedArray.getDrawable(10);
        String bubbleText = typedArray.getString(1);
        arrowDrawable = typedArray.getDrawable(0);
        String moreText = typedArray.getString(4);
        // All values are read before recycle, because the TypedArray must not be used afterwards.
        typedArray.recycle();

        // Inflating with this as root and attachToRoot set to true adds the layout's views as
        // children of this FrameLayout. The returned view is this container, so the findViewById
        // calls search the inflated children.
        View view = LayoutInflater.from(context).inflate(a.d(R.layout.biz_mt_setting_view), this, true);
        headerDivider = view.findViewById(R.id.dividerHeader);
        footerDivider = view.findViewById(R.id.dividerFooter);

        titleView = (TextView) view.findViewById(R.id.title);
        descView = (TextView) view.findViewById(R.id.desc);
        bubbleView = (ImageView) view.findViewById(R.id.bubble);
        bubbleTextView = (MTBadgeView) view.findViewById(R.id.bubble_text);
        moreView = (TextView) view.findViewById(R.id.more);
        toggleButton = (ToggleButton) view.findViewById(R.id.toggle);

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);

        // moreText is applied even when it is empty; only a missing attribute keeps the layout's
        // own text.
        if (moreText != null) {
            moreView.setText(moreText);
        }
        if (arrowDrawable != null) {
            // Intrinsic bounds are used, as in setMoreText.
            moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        }

        headerDivider.setVisibility(showHeaderDivider ? VISIBLE : GONE);
        footerDivider.setVisibility(showFooterDivider ? VISIBLE : GONE);
        // An empty or missing title keeps the layout's text, unlike setText, which applies any
        // value.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }

        // Without an svIcon, the icon view is removed from layout (GONE) rather than left blank.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(GONE);
        }

        // The description is made VISIBLE only when it is non-empty; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        }


        // Goes through the public setter, so an empty or missing bubbleText hides the badge.
        setBubbleText(bubbleText);

        moreView.setVisibility(showMore ? VISIBLE : GONE);
        toggleButton.setVisibility(isToggle ? VISIBLE : GONE);

        // Row click by reflection: on the first click, the public method named by onClick that
        // takes one View is looked up on the Context's class and cached in method. Every click
        // then invokes it with this row as the argument. Lookup and invocation exceptions are
        // caught and not reported.
        if (onClick != null) {
            setOnClickListener(new OnClickListener() {
                private Method method;

                @Override
                public void onClick(View v) {
                    if (method == null) {
                        try {
                            method = getContext().getClass().getMethod(onClick, View.class);
                        } catch (Exception e) {
                        }
                    }
                    new StringBuilder().append(method).append(" s");
                    try {
                        method.invoke(getContext(), MTSettingView.this);
                    } catch (Exception e) {
                    }
                }
            });
        }

        // Toggle click by reflection, looked up like the row click but with (View, boolean)
        // parameters and with errors logged. CompoundButton flips its checked state before calling
        // click listeners, so !isChecked() here is the state before this click: tapping an
        // unchecked toggle passes false.
        if (onToggleClick != null) {
            toggleButton.setOnClickListener(new OnClickListener() {
                private Method method;

                @Override
                public void onClick(View v) {
                    if (method == null) {
                        try {
                            method = getContext().getClass().getMethod(onToggleClick, View.class, boolean.class);
                        } catch (Exception e) {
                            Log.e("MeituanMerchant", e.getMessage(), e);
                        }
                    }
                    try {
                        method.invoke(getContext(), toggleButton, !toggleButton.isChecked());
                    } catch (Exception e) {
                        Log.e("MeituanMerchant", e.getMessage(), e);
                    }

                }
            });
        }


    }

    public boolean isChecked() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4046754)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4046754);
        }
        return toggleButton.isChecked();
    }

    public ToggleButton getToggleButton() {
        return toggleButton;
    }

    /**
     * setChecked fires any listener set through setOnToggleClick when the state changes, but not
     * the onToggleClick handler, which runs only on clicks.
     */
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{checked}, this, changeQuickRedirect, 7612119)) {
            PatchProxy.accessDispatch(new Object[]{checked}, this, changeQuickRedirect, 7612119);
            return;
        }
        toggleButton.setChecked(checked);
    }

    /**
     * Replaces the toggle's checked-change listener. This is separate from the click listener
     * installed for onToggleClick, so both can be active at once.
     */
    public void setOnToggleClick(CompoundButton.OnCheckedChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 7184960)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 7184960);
            return;
        }
        toggleButton.setOnCheckedChangeListener(listener);
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 3904545)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 3904545);
            return;
        }
        titleView.setText(text);
    }

    /**
     * Shows the description even for null or empty text, unlike the constructor, which reveals it
     * only for non-empty text.
     */
    public void setDesc(String desc) {
        if (PatchProxy.isSupport(new Object[]{desc}, this, changeQuickRedirect, 8390263)) {
            PatchProxy.accessDispatch(new Object[]{desc}, this, changeQuickRedirect, 8390263);
            return;
        }
        descView.setText(desc);
        descView.setVisibility(VISIBLE);
    }

    /**
     * color is a color resource id resolved through getColor, not an ARGB value. A value of 0
     * leaves the current color unchanged.
     */
    public void setDescTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 5873064)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 5873064);
            return;
        }
        if (color != 0 && getResources() != null) {
            descView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Null or empty text hides the badge (GONE); any other text is set and the badge is shown, so
     * "3" shows a badge reading 3.
     */
    public void setBubbleText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 7844039)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 7844039);
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            bubbleTextView.setBadgeText(text);
            bubbleTextView.setVisibility(VISIBLE);
        } else {
            bubbleTextView.setVisibility(GONE);
        }
    }

    /**
     * Changes only visibility; the checked state and listeners stay. A GONE toggle no longer
     * blocks row clicks in isOnToggle.
     */
    public void setToggle(boolean isToggle) {
        if (PatchProxy.isSupport(new Object[]{isToggle}, this, changeQuickRedirect, 12279927)) {
            PatchProxy.accessDispatch(new Object[]{isToggle}, this, changeQuickRedirect, 12279927);
            return;
        }
        toggleButton.setVisibility(isToggle ? VISIBLE : GONE);
    }

    /**
     * @param location TOP、BOTTOM、ALL、NONE
     */
    public void setDividerStyle(@DividerStyle String location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, 11660536)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, 11660536);
            return;
        }
        // Only exact upper-case values count, and calling equals on the literal accepts null.
        // "TOP" shows only the header, "BOTTOM" only the footer, "ALL" both, and "NONE", null or
        // any other string hides both.
        boolean isTopDividerEnable = "TOP".equals(location) || "ALL".equals(location);
        boolean isBottomDividerEnable = "BOTTOM".equals(location)|| "ALL".equals(location);
        headerDivider.setVisibility(isTopDividerEnable?VISIBLE:GONE);
        footerDivider.setVisibility(isBottomDividerEnable?VISIBLE:GONE);
    }

    public void setMark(boolean mark) {
        if (PatchProxy.isSupport(new Object[]{mark}, this, changeQuickRedirect, 7872610)) {
            PatchProxy.accessDispatch(new Object[]{mark}, this, changeQuickRedirect, 7872610);
            return;
        }
        // Because mark starts false, a first call with false changes nothing, and bubbleView keeps
        // its layout visibility until true is passed.
        if(this.mark!=mark) {
            this.mark = mark;
            bubbleView.setVisibility(mark?VISIBLE:GONE);
            invalidate();
        }
    }

    /**
     * Sets the text and the trailing arrow but never moreView's own visibility, so the text stays
     * hidden if showMore was false in XML. Here showMore controls only the arrow.
     */
    public void setMoreText(String text, boolean showMore) {
        if (PatchProxy.isSupport(new Object[]{text, showMore}, this, changeQuickRedirect, 13806061)) {
            PatchProxy.accessDispatch(new Object[]{text, showMore}, this, changeQuickRedirect, 13806061);
            return;
        }
        moreView.setText(text);
        if (showMore) {
            if (arrowDrawable != null) {
                moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
            } else {
                moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_arrow_gray), null);
            }

        } else {
            // Clears all compound drawables; a later call with showMore set to true is needed to
            // bring the arrow back.
            moreView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Source-only marker for setDividerStyle's string argument; it declares no values and adds no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DividerStyle {
    }
}
