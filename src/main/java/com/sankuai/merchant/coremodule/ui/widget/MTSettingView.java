/*
 * Builds a settings row from layout attributes: a title, an optional description and icon, header
 * and footer dividers, a "more" view, an optional toggle, and a bubble view driven by setMark.
 * Click handlers named in the layout are public methods on the view's Context class. They are
 * resolved by reflection on the first click and cached per listener. onInterceptTouchEvent turns
 * each touch release outside the visible toggle into a row click. Taps on the toggle go to its own
 * handler and to any OnCheckedChangeListener set through setOnToggleClick.
 */
package com.sankuai.merchant.coremodule.ui.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

import java.lang.reflect.Method;

public class MTSettingView extends FrameLayout {

    private TextView titleView;
    private TextView descView;
    private ImageView bubbleView;
    /**
     * Also returned by getToggleButton; it is visible only when the isToggle attribute is true.
     */
    public ToggleButton toggleButton;
    /**
     * Last value passed to setMark, starting false. Because setMark compares against it, a first
     * setMark(false) leaves the bubble as the layout declares it.
     */
    private boolean mark;

    /**
     * Patch hook consulted by the PatchProxy guards of this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    public MTSettingView(Context context) {
        // Delegates to the three-argument constructor first, so the row is fully built before this
        // constructor's own PatchProxy check runs, and that check has no body left to skip.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "8abd8ecf4bcc0b3f10fe698f8310449e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "8abd8ecf4bcc0b3f10fe698f8310449e", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MTSettingView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so only the given attributes and the theme style the row.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "c7273408943f39f5fb6648369510b4c6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "c7273408943f39f5fb6648369510b4c6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MTSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If a patch covers this constructor, the patch runs instead and nothing is inflated,
        // leaving every child field null.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "724bb8c5ff585123011e3807396acb29", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "724bb8c5ff585123011e3807396acb29", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Attribute defaults: header divider hidden, footer divider shown, "more" view shown,
        // toggle hidden. Missing text and name attributes come back null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTSettingView);
        boolean showHeaderDivider = ta.getBoolean(R.styleable.MTSettingView_showHeaderDivider, false);
        boolean showFooterDivider = ta.getBoolean(R.styleable.MTSettingView_showFooterDivider, true);
        String title = ta.getString(R.styleable.MTSettingView_text);
        String desc = ta.getString(R.styleable.MTSettingView_desc);
        boolean showMore = ta.getBoolean(R.styleable.MTSettingView_showMore, true);
        boolean isToggle = ta.getBoolean(R.styleable.MTSettingView_isToggle, false);
        final String onClickName = ta.getString(R.styleable.MTSettingView_onClick);
        final String onToggleClickName = ta.getString(R.styleable.MTSettingView_onToggleClick);
        Drawable iconDrawable = ta.getDrawable(R.styleable.MTSettingView_svIcon);
        // Recycled before inflation, once every value has been copied into locals.
        ta.recycle();
        // attachToRoot is true, so the returned view is this row itself and the children are found
        // through it.
        View view = LayoutInflater.from(context).inflate(R.layout.biz_mt_setting_view, this, true);
        View headerDivider = view.findViewById(R.id.dividerHeader);
        View footerDivider = view.findViewById(R.id.dividerFooter);
        titleView = (TextView) view.findViewById(R.id.title);
        descView = (TextView) view.findViewById(R.id.desc);
        bubbleView = (ImageView) view.findViewById(R.id.bubble);
        View more = view.findViewById(R.id.more);
        toggleButton = (ToggleButton) view.findViewById(R.id.toggle);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        headerDivider.setVisibility(showHeaderDivider ? View.VISIBLE : View.GONE);
        footerDivider.setVisibility(showFooterDivider ? View.VISIBLE : View.GONE);
        // An empty or missing title leaves whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        } else {
            icon.setVisibility(GONE);
        }
        // Visibility is changed only when a description is present; otherwise the layout's own
        // visibility for it stays.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        }
        more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        toggleButton.setVisibility(isToggle ? View.VISIBLE : View.GONE);
        // Click handlers are methods of the hosting context, looked up by the name given in the layout
        if (onClickName != null) {
            // Registered on the row itself, so it fires from ordinary clicks and also from the
            // performClick in onInterceptTouchEvent.
            setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;
                private Method method;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "38774427c4269e83bc8a1da78da0f159", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "38774427c4269e83bc8a1da78da0f159", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The lookup runs on the first click and its result is cached in this
                    // listener. getMethod finds only public methods of the Context's runtime class
                    // or its superclasses that take a single View. The Context must therefore be
                    // the object that declares the handler, not a wrapper around it.
                    if (method == null) {
                        try {
                            Class<?> clazz = getContext().getClass();
                            method = clazz.getMethod(onClickName, View.class);
                        } catch (Exception e) {
                            Log.e("MeituanMerchant", "click handler lookup failed: " + onClickName, e);
                        }
                    }

                    Log.d("MeituanMerchant", method + " s");

                    try {
                        // The handler receives this row. If the lookup failed, method is still
                        // null, the call throws inside this try and is logged, and the next click
                        // retries the lookup.
                        method.invoke(getContext(), MTSettingView.this);
                    } catch (Exception e) {
                        Log.e("MeituanMerchant", "click handler invocation failed: " + onClickName, e);
                    }
                }
            });
        }
        if (onToggleClickName != null) {
            // Set on the toggle itself, apart from any OnCheckedChangeListener given through
            // setOnToggleClick; when both are set, a tap reaches both.
            toggleButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;
                private Method method;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "897124026a07c555c0e782fb2ee3778b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "897124026a07c555c0e782fb2ee3778b", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (method == null) {
                        try {
                            Class<?> clazz = getContext().getClass();
                            // The handler must take (View, boolean); it is looked up and cached
                            // the same way as the row handler.
                            method = clazz.getMethod(onToggleClickName, View.class, boolean.class);
                        } catch (Exception e) {
                            Log.e("MeituanMerchant", "toggle click handler lookup failed: " + onToggleClickName, e);
                        }
                    }
                    try {
                        // The handler receives the toggle and the negation of isChecked() as read
                        // inside this click listener. A failed lookup or invocation is caught and
                        // logged, as for the row click.
                        method.invoke(getContext(), toggleButton, !toggleButton.isChecked());
                    } catch (Exception e) {
                        Log.e("MeituanMerchant", "toggle click handler invocation failed: " + onToggleClickName, e);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, "342517a0763d308792c83c6d00ba5ed3", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, "342517a0763d308792c83c6d00ba5ed3", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Every ACTION_UP passing through the row, including one that lands on a child other than
        // the visible toggle, fires the row's click. The event is not intercepted, so the child
        // still receives it.
        if (ev.getAction() == MotionEvent.ACTION_UP && !isOnToggle(ev)) {
            performClick();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns false when the toggle is absent, not VISIBLE, or wholly clipped, since
     * getGlobalVisibleRect then returns false. Otherwise the raw event coordinates, truncated to
     * int, are tested against the toggle's visible rect. With a rect of (900,300)-(1000,360), a
     * release at (950.7, 320.2) tests (950, 320), which is inside, so no row click fires.
     */
    private boolean isOnToggle(MotionEvent event) {
        Rect rect = new Rect();
        return toggleButton != null && toggleButton.getVisibility() == VISIBLE
                && toggleButton.getGlobalVisibleRect(rect)
                && rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Unlike the constructor, this shows the description even for null or empty text.
     */
    public void setDesc(String desc) {
        if (PatchProxy.isSupport(new Object[]{desc}, this, quickRedirect, false, "af33721e5fb578bc6bd0dfa78de162f1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{desc}, this, quickRedirect, false, "af33721e5fb578bc6bd0dfa78de162f1", new Class[]{String.class}, Void.TYPE);
            return;
        }
        descView.setText(desc);
        descView.setVisibility(VISIBLE);
    }

    /**
     * color is a color resource id, resolved through getResources().getColor, not an ARGB value. 0
     * names no resource and leaves the current color.
     */
    public void setDescTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, quickRedirect, false, "7e766feb599315e36249ae7e55ba04fb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, quickRedirect, false, "7e766feb599315e36249ae7e55ba04fb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (color == 0 || getResources() == null) {
        } else {
            descView.setTextColor(getResources().getColor(color));
        }
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, "d7900d6379bc398da1620b96a203dc7e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, "d7900d6379bc398da1620b96a203dc7e", new Class[]{String.class}, Void.TYPE);
        } else {
            titleView.setText(text);
        }
    }

    /**
     * A change of state reaches any OnCheckedChangeListener set by setOnToggleClick, but not the
     * layout's onToggleClick handler, which only listens for clicks.
     */
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "fd114dca1153560d79f5529cb423fe94", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "fd114dca1153560d79f5529cb423fe94", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            toggleButton.setChecked(checked);
        }
    }

    public boolean isChecked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9660cd74900417da0b11bcb8f80764b9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9660cd74900417da0b11bcb8f80764b9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return toggleButton.isChecked();
    }

    /**
     * Replaces any earlier checked-change listener; null removes it.
     */
    public void setOnToggleClick(CompoundButton.OnCheckedChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "361af6d1028c15d55cde608e188c010b", 4611686018427387904L, new Class[]{CompoundButton.OnCheckedChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "361af6d1028c15d55cde608e188c010b", new Class[]{CompoundButton.OnCheckedChangeListener.class}, Void.TYPE);
        } else {
            toggleButton.setOnCheckedChangeListener(listener);
        }
    }

    public void setMark(boolean mark) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mark ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "c0af78f8a49d78ab2b2efe1d3d095141", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mark ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "c0af78f8a49d78ab2b2efe1d3d095141", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Repeat calls with the current value return before touching the view.
        if (this.mark == mark) {
            return;
        }
        this.mark = mark;
        // Only the bubble view's visibility follows the mark; the row is then invalidated so it
        // redraws.
        bubbleView.setVisibility(mark ? VISIBLE : GONE);
        invalidate();
    }

    /**
     * Same object as the public toggleButton field.
     */
    public ToggleButton getToggleButton() {
        return toggleButton;
    }
}
