/*
 * Shows a horizontal row of tab views in which exactly one child at a time is marked selected.
 * Tabs come in through addTab (a styled TextView or any view) or addTabUnClick, and every child is
 * wired to this class as its click listener during layout. onClick is the single selection path,
 * used by user taps, by setCurrentTab and by the automatic selection of the first addTab. It flips
 * each child's selected state, tells the listener the new and previous index, and then records the
 * new index in lastIndex. On each draw the children's backgrounds are chosen by their position in
 * the row.
 */
package com.dianping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.utils.DimensionUtils;
import com.dianping.utils.DPLog;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ThreeCustomTitleTab extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setOnTabChangeListener is called; onClick checks for null, so with no
     * listener the selection still changes and nothing is notified.
     */
    private OnTabClickListener onTabClickListener;
    /**
     * Pixel values computed once in the constructor (10dp horizontal, 6dp vertical) and used as
     * the padding of every generated TextView.
     */
    private int largePadding;
    private int smallPadding;
    /**
     * Index of the tab selected by the previous onClick, handed to the listener as the "last"
     * index and then overwritten with the new one.
     */
    private int lastIndex;

    static {
        b.a("dcd832023b0c1b1e744288a113d1ac12");
    }

    /**
     * Receives the layout, the clicked view, that view's child index (-1 if it is not a child of
     * this layout) and the index selected before it.
     */
    public interface OnTabClickListener {
        void onTabClick(ThreeCustomTitleTab tabLayout, View view, int currentIndex, int lastIndex);
    }

    public ThreeCustomTitleTab(Context context) {
        // Delegates to the two-argument constructor, so orientation, paddings and the -1 start
        // index are all set there before this body runs.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a188ab7d004105bd8d3a3ea5a909434c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a188ab7d004105bd8d3a3ea5a909434c");
        }
    }

    public ThreeCustomTitleTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2911d97ea7c5d6ddfa096c8c2f0e5f1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2911d97ea7c5d6ddfa096c8c2f0e5f1c");
            return;
        }
        // Starting at -1 means the first onTabClick reports that no tab was selected before.
        this.lastIndex = -1;
        setOrientation(HORIZONTAL);
        this.largePadding = DimensionUtils.dp2px(getContext(), 10f);
        this.smallPadding = DimensionUtils.dp2px(getContext(), 6f);
    }

    public void setOnTabChangeListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Builds a styled TextView whose tag lets the caller tell tabs apart. It goes through
     * addTab(View), so if it is the first child it is selected at once.
     */
    public ThreeCustomTitleTab addTab(String text, Object tag) {
        Object[] objArr = {text, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a84f49380fa88a3c11793a92b1f01baa", 4611686018427387904L)) {
            return (ThreeCustomTitleTab) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a84f49380fa88a3c11793a92b1f01baa");
        }
        TextView textView = new TextView(getContext());
        textView.setTag(tag);
        textView.setText(text);
        textView.setTextColor(getResources().getColorStateList(R.color.ds_custom_title_tab_color));
        textView.setPadding(this.largePadding, this.smallPadding, this.largePadding, this.smallPadding);
        textView.setTextAppearance(getContext(), 16842817);
        // Placed after setTextAppearance, so the 14sp size replaces whatever size that appearance
        // sets.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setSingleLine(true);
        // Single line with an end ellipsis keeps a long label to one row instead of letting it
        // wrap and grow the tab's height.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addTab(textView);
        return this;
    }

    /**
     * Uses the same styling as addTab(String, Object) but calls addView directly, so the tab is
     * never auto-selected, even as the first child. It still becomes clickable at the next
     * onLayout.
     */
    public ThreeCustomTitleTab addTabUnClick(String text, Object tag) {
        Object[] objArr = {text, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ed4f4eaed5fa4763635e4249f1384e4f", 4611686018427387904L)) {
            return (ThreeCustomTitleTab) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ed4f4eaed5fa4763635e4249f1384e4f");
        }
        TextView textView = new TextView(getContext());
        textView.setTag(tag);
        textView.setText(text);
        textView.setTextColor(getResources().getColorStateList(R.color.ds_custom_title_tab_color));
        textView.setPadding(this.largePadding, this.smallPadding, this.largePadding, this.smallPadding);
        textView.setTextAppearance(getContext(), 16842817);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
        return this;
    }

    /**
     * Accepts any view and returns this for chaining, for example tab.addTab("A", a).addTab("B",
     * b).
     */
    public ThreeCustomTitleTab addTab(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59646bac37c4eac77242fe46629f6803", 4611686018427387904L)) {
            return (ThreeCustomTitleTab) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59646bac37c4eac77242fe46629f6803");
        }
        addView(view);
        // The first tab added becomes the selected one
        if (getChildCount() == 1) {
            // Goes through onClick, so a listener set before the first addTab hears currentIndex 0
            // with lastIndex -1.
            onClick(view);
        }
        return this;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce91c56906aeec79f700608c36e2eaa8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce91c56906aeec79f700608c36e2eaa8");
            return;
        }
        // Backgrounds are picked by position after the children are drawn: three tabs get left,
        // middle, right, two get left, right, and a single tab gets only the left one. Because
        // this runs on every draw, adding a tab reshapes the ends on the next draw.
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        int i = 0;
        while (i < childCount) {
            if (i == 0) {
                getChildAt(i).setBackgroundResource(b.a(R.drawable.ds_custom_title_tab_left));
            } else if (i == childCount - 1) {
                getChildAt(i).setBackgroundResource(b.a(R.drawable.ds_custom_title_tab_right));
            } else {
                getChildAt(i).setBackgroundResource(b.a(R.drawable.ds_custom_title_tab_middle));
            }
            i++;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] objArr = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ed7abfca71c5b4fc8b2427d3f3767c20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ed7abfca71c5b4fc8b2427d3f3767c20");
            return;
        }
        // The click listener is attached here rather than when a tab is added, so a child becomes
        // clickable only after a layout pass. This covers children from addTabUnClick or a plain
        // addView too. Later passes just reassign the same listener.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dfc15553efa90c5c79985926981b03ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dfc15553efa90c5c79985926981b03ba");
            return;
        }
        // Stays -1 when the view is not a child; in that case every child ends up deselected.
        int index = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (view == childAt) {
                index = i;
            }
            // Exactly the matching child is selected, which drives the selected state of the tab
            // color list.
            childAt.setSelected(view == childAt);
        }
        if (this.onTabClickListener != null) {
            // Runs before lastIndex is updated, so both indices are visible. Tapping the already
            // selected tab reports the same value twice, for example (1, 1).
            this.onTabClickListener.onTabClick(this, view, index, this.lastIndex);
        }
        this.lastIndex = index;
    }

    /**
     * Selects a tab from code through the same onClick path, so the listener fires as it would for
     * a tap. An index out of range, such as 3 with three tabs, only logs an error and leaves the
     * selection as it was.
     */
    public void setCurrentTab(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d55da2c732d1b00d4f1629117e50622e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d55da2c732d1b00d4f1629117e50622e");
        } else if (index >= 0 && index < getChildCount()) {
            onClick(getChildAt(index));
        } else {
            DPLog.logError("tab index out of bounds");
        }
    }
}
