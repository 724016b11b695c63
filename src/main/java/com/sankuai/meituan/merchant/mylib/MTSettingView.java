/*
 * Builds a settings row by inflating a layout of dividers, an icon, a title, a description, a mark
 * bubble, a more indicator and a toggle, then showing or hiding each part from XML attributes. Two
 * attributes name methods on the hosting context. Clicks on the row or on the toggle look those
 * methods up by reflection on first use, cache them, and invoke them. onInterceptTouchEvent turns
 * a finger lift anywhere outside the visible toggle into a row click. The setters update the text,
 * colors, toggle state and mark.
 */
package com.sankuai.meituan.merchant.mylib;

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

import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Method;

/**
 * Setting Item with switch button.
 * <p/>
 * Supported features:
 * <p/>
 * 1. Setting title and description
 * 2. Toggle or More value
 * 3. Mark bubble
 * 4. Icon and dividers
 * 5. Specify the click action by method name on the context
 */
public class MTSettingView extends FrameLayout {

    ToggleButton toggleButton;

    private ImageView markView;

    private TextView titleView;

    private TextView descView;

    /**
     * Tracks the bubble's shown state so setMark changes visibility only on a real change.
     */
    private boolean marked = false;

    /**
     * This constructor inflates the layout with default attribute values.
     */
    public MTSettingView(Context context) {
        this(context, null);
    }

    public MTSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MTSettingView);
        // Attribute indices: 0 click action, 1 header divider (default hidden), 2 footer divider
        // (default shown), 3 more (default shown), 4 description, 5 toggle (default hidden), 6
        // toggle action, 7 icon, 8 title.
        boolean dividerHeaderVisible = a.getBoolean(1, false);
        boolean dividerFooterVisible = a.getBoolean(2, true);
        String titleValue = a.getString(8);
        String descValue = a.getString(4);
        boolean moreVisible = a.getBoolean(3, true);
        boolean toggleVisible = a.getBoolean(5, false);
        final String clickAction = a.getString(0);
        final String toggleClickAction = a
                .getString(6);
        Drawable icon = a.getDrawable(7);
        a.recycle();

        View rootView = LayoutInflater.from(context).inflate(R.layout.mt_setting_view, this, true);
        View dividerHeader = rootView.findViewById(R.id.dividerHeader);
        View dividerFooter = rootView.findViewById(R.id.dividerFooter);
        titleView = (TextView) rootView.findViewById(R.id.title);
        descView = (TextView) rootView.findViewById(R.id.desc);
        markView = (ImageView) rootView.findViewById(R.id.bubble);
        View moreView = rootView.findViewById(R.id.more);
        toggleButton = (ToggleButton) rootView.findViewById(R.id.toggle);
        ImageView iconView = (ImageView) rootView.findViewById(R.id.icon);

        dividerHeader.setVisibility(dividerHeaderVisible ? VISIBLE : GONE);
        dividerFooter.setVisibility(dividerFooterVisible ? VISIBLE : GONE);

        // An empty or absent title keeps the layout's own text.
        if (!TextUtils.isEmpty(titleValue)) {
            titleView.setText(titleValue);
        }

        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(GONE);
        }

        // The description is revealed only when one is given; otherwise the layout's own
        // visibility stays.
        if (!TextUtils.isEmpty(descValue)) {
            descView.setText(descValue);
            descView.setVisibility(VISIBLE);
        }

        moreView.setVisibility(moreVisible ? VISIBLE : GONE);
        toggleButton.setVisibility(toggleVisible ? VISIBLE : GONE);

        if (clickAction != null) {
            setOnClickListener(new OnClickListener() {
                private Method handler;

                @Override
                public void onClick(View v) {
                    // Looked up once per listener. A failed lookup leaves handler null, so the
                    // lookup is retried on the next click.
                    if (handler == null) {
                        try {
                            // getMethod finds only public methods, inherited ones included, on the
                            // context's runtime class, with exactly one View parameter.
                            handler = getContext().getClass().getMethod(clickAction, View.class);
                        } catch (Exception e) {
                            Log.e("MeituanMerchant", e.getMessage(), e);
                        }
                    }
                    Log.d("MeituanMerchant", handler + " s");
                    try {
                        // Passes the row itself. Any exception from the call, including one thrown
                        // inside the handler, is logged rather than rethrown.
                        handler.invoke(getContext(), MTSettingView.this);
                    } catch (Exception e) {
                        Log.e("MeituanMerchant", e.getMessage(), e);
                    }
                }
            });
        }

        if (toggleClickAction != null) {
            // The toggle action is looked up by name with a View and a boolean parameter. Every
            // lookup or invocation failure is logged.
            toggleButton.setOnClickListener(new OnClickListener() {
                private Method handler;

                @Override
                public void onClick(View v) {
                    if (handler == null) {
                        try {
                            handler = getContext().getClass().getMethod(toggleClickAction,
                                    View.class, boolean.class);
                        } catch (Exception e) {
                            Log.e("MeituanMerchant", e.getMessage(), e);
                        }
                    }
                    try {
                        // Passes the toggle rather than the row, together with the negation of its
                        // checked state at the moment of the click.
                        handler.invoke(getContext(), MTSettingView.this.toggleButton,
                                !MTSettingView.this.toggleButton.isChecked());
                    } catch (Exception e) {
                        Log.e("MeituanMerchant", e.getMessage(), e);
                    }
                }
            });
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 触发点击事件
        if (event.getAction() == MotionEvent.ACTION_UP && !isOnToggle(event)) {
            // An ACTION_UP anywhere over the children but the visible toggle also fires this
            // view's click. The event is not intercepted, so the child still handles it too.
            performClick();
        }
        return super.onInterceptTouchEvent(event);
    }

    private boolean isOnToggle(MotionEvent event) {
        // Compares the raw pointer position with the toggle's visible rectangle. A hidden toggle,
        // or one with no visible area, counts as not hit.
        Rect rect = new Rect();
        return toggleButton != null && toggleButton.getVisibility() == VISIBLE
                && toggleButton.getGlobalVisibleRect(rect)
                && rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public void setDesc(String text) {
        descView.setText(text);
        // Also reveals the description view, even for empty text.
        descView.setVisibility(VISIBLE);
    }

    public void setDescTextColor(int color) {
        // Takes a color resource id, not a color value; 0 is ignored.
        if (color != 0)
            descView.setTextColor(getContext().getResources().getColor(color));
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setChecked(boolean checked) {
        toggleButton.setChecked(checked);
    }

    public boolean isChecked() {
        return toggleButton.isChecked();
    }

    public void setOnToggleClick(CompoundButton.OnCheckedChangeListener listener) {
        // A checked-change listener, separate from the reflective toggle click handler; both can
        // be set together.
        toggleButton.setOnCheckedChangeListener(listener);
    }

    public void setMark(boolean marked) {
        // Skips the visibility change and redraw when the state is unchanged.
        if (this.marked != marked) {
            this.marked = marked;
            markView.setVisibility(marked ? VISIBLE : GONE);
            invalidate();
        }
    }
}
