/*
 * Shows one row of short text tags. setTags stores a list and makes the view visible or gone. It
 * then rebuilds the children: one TextView per tag, inflated from tagResId and cut to tagMaxLength
 * characters, plus a trailing "..." view when needNail is set. onLayout replaces LinearLayout's
 * own placement. It puts the children left to right with horizontalMargin between them, centres
 * them vertically, and leaves out any child that would not fit. The other setters only store
 * values.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.ListUtils3;

public class MessageTagView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> tags;
    /**
     * A layout resource whose root must be a TextView, because refreshTags casts each inflated
     * view. Set it before setTags, since setTags inflates it at once.
     */
    public int tagResId;
    public int tagMaxLength;
    public int horizontalMargin;
    public LayoutInflater inflater;
    public boolean needNail;

    public MessageTagView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10262020)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10262020);
        }
    }

    private void refreshTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7453729)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7453729);
            return;
        }
        if (ListUtils3.isEmpty(tags)) {
            return;
        }

        // Removing every child, including an earlier nail, means each call rebuilds the row from
        // scratch.
        removeAllViews();

        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            TextView tagView = (TextView) inflater.inflate(tagResId, this, false);
            // Plain LayoutParams drop any margins from the tag layout, so
            // spacing comes only from horizontalMargin.
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagView.setText(ellipsize(tag, tagMaxLength));
            addView(tagView);
        }

        // The nail is added last, so onLayout places it after the tags only if room remains.
        if (needNail) {
            TextView textView = new TextView(getContext());
            textView.setText("...");
            addView(textView);
        }
    }

    private String ellipsize(String str, int maxLength) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(maxLength)}, this, changeQuickRedirect, 2457576)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, new Integer(maxLength)}, this, changeQuickRedirect, 2457576);
        }
        // Example: "ABCDEFG" with maxLength 4 becomes "ABCD...". Strings of four characters or
        // fewer, and null, come back unchanged.
        String res = str;
        if (str != null && str.length() > maxLength) {
            res = str.substring(0, maxLength).concat("...");
        }
        return res;
    }

    /**
     * Read only in onLayout, so a change appears at the next layout pass; nothing here requests
     * one.
     */
    public void setHorizontalMargin(int margin) {
        this.horizontalMargin = margin;
    }


    public void setTagResId(int tagResId) {
        this.tagResId = tagResId;
    }

    static {
        a.c(3306901486766775453L);
    }

    public MessageTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 455900)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 455900);
        }
    }

    public MessageTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 14568765)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 14568765);
            return;
        }
        // Defaults: tags are cut after four characters and no nail is added. The shorter
        // constructors chain into this one, so every instance gets these values.
        tagMaxLength = 4;
        needNail = false;
        inflater = LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
    }

    public void setTags(List<String> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, 7004943)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, 7004943);
            return;
        }
        // An empty list only hides the view. A later non-empty list makes it visible again.
        if (!ListUtils3.isEmpty(tags)) {
            setVisibility(VISIBLE);
            this.tags = tags;
            refreshTags();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, 14246804)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, 14246804);
            return;
        }
        // Example with no padding, a width of 300, horizontalMargin 10 and children 120, 120 and
        // 20 wide: they go at x 0, 130 and 260, since 120, 250 and 280 are each below 300. A child
        // that does not fit is skipped without advancing currentX, so a later, narrower child can
        // still be placed.
        int currentX = getPaddingLeft();
        // Measured in the view's own coordinates: its width minus the right padding. The check
        // below is strict, so a child ending exactly at this edge is left out.
        final int limitWidth = r - l - getPaddingRight();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        int verticalCenterAnchor = (top + bottom) / 2;
        // lay out children in one row, centred vertically; children that would pass the right edge are skipped
        for (int i = 0; i < getChildCount(); i++) {
            final View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            int childTop = verticalCenterAnchor - childHeight / 2;
            int childBottom = verticalCenterAnchor + childHeight / 2;
            if (childView.getVisibility() != GONE && currentX + childWidth < limitWidth) {
                childView.layout(currentX, childTop, currentX + childWidth, childBottom);
                currentX += childWidth + horizontalMargin;
            }
        }
    }

    /**
     * Read only when refreshTags rebuilds the row.
     */
    public void setNeedNail(boolean flag) {
        this.needNail = flag;
    }

    /**
     * Read only when refreshTags rebuilds the row, so existing tags keep their old length until
     * the next setTags.
     */
    public void setTagMaxLength(int tagMaxLength) {
        this.tagMaxLength = tagMaxLength;
    }
}
