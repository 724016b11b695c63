/*
 * Builds a row of selectable text tabs from XML attributes: a space-separated name list, a tab
 * count and a 1-based default tab number. Each tab stores its 1-based position as its tag. Clicks
 * compare that tag with selectedIndex and notify the listener only when the selection changes.
 * Registering a listener marks the default tab and reports it at once, so this call also sets the
 * starting selection.
 */
package com.sankuai.merchant.food.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.util.ListUtil;

import java.util.List;

public class FloatTabView extends LinearLayout implements View.OnClickListener {
    public interface OnTabSelectedListener {
        void onTabSelected(View view, int selectedIndex);
    }

    private OnTabSelectedListener listener;
    private int count = 0;
    private int selectedIndex = 0;
    /**
     * 1-based tab number that is matched against the tags; the default of 1 means the first tab.
     */
    private int defaultSelectedNum = 1;
    private List<String> nameList;

    public FloatTabView(Context context) {
        super(context);
        initAttributes(null);
    }

    public FloatTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public FloatTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Created from code without attributes, the view hides itself and gets no tabs.
        if (attrs == null) {
            setVisibility(GONE);
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResIds.StyleableRes.FloatTabView);
        // Names are split on single spaces, so "Day Week Month" gives three names; names cannot
        // contain spaces.
        nameList = ListUtil.asList(a.getString(ResIds.StyleableRes.FloatTabView_ftNameList).split(" "));
        defaultSelectedNum = a.getInt(ResIds.StyleableRes.FloatTabView_ftDefaultSelectedNum, 1);
        count = a.getInt(ResIds.StyleableRes.FloatTabView_ftCount, 0);
        a.recycle();
        // A count of 0 or less hides the view, and the loop below then adds nothing.
        if (count <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // The count, not the list size, decides how many tabs are made, so the name list needs at
        // least count entries.
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.float_tab_text_view, this, false);
            // The tag is i + 1, so with a count of 3 the tabs carry the tags 1, 2 and 3.
            textView.setTag(i + 1);
            textView.setText(nameList.get(i));
            textView.setOnClickListener(this);
            addView(textView);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing. selectedIndex starts at 0, which
        // no tag matches, so the first click always counts.
        if (selectedIndex != (int) v.getTag()) {
            selectedIndex = (int) v.getTag();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            v.setSelected(true);
            if (listener != null) {
                listener.onTabSelected(v, selectedIndex);
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // Every child is reset, and only the one whose tag equals defaultSelectedNum is selected.
        // If none matches, defaultSelectedView stays null and is passed to the listener as null.
        View defaultSelectedView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((int)child.getTag() == defaultSelectedNum) {
                child.setSelected(true);
                defaultSelectedView = child;
            } else {
                child.setSelected(false);
            }
        }
        this.listener = listener;
        // Passing null only updates the selected state of the tabs; selectedIndex and any earlier
        // listener callback are left alone.
        if (this.listener != null) {
            selectedIndex = defaultSelectedNum;
            this.listener.onTabSelected(defaultSelectedView, selectedIndex);
        }
    }
}
