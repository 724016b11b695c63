/*
 * Builds a horizontal row of text tabs from XML attributes: a count, a space-separated list of
 * labels and a default selected number. Each tab is tagged with its 1-based position. Clicking a
 * tab clears the selection on every child, selects that tab, stores its tag in selectedTag and
 * reports the tag to the listener. Created without attributes, or with a count of zero or less,
 * the view hides itself.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.ListUtils3;

public class FloatTabView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8524867886132971769L);
    }

    /**
     * position is the 1-based tag of the tab, not its child index.
     */
    public interface OnTabSelectListener {
        public void onTabSelected(View tabView, int position);
    }
    public List<String> tabNames;
    public int tabCount;
    /**
     * 0 means no tab has been clicked yet; tags start at 1, so the first click on any tab is
     * handled.
     */
    public int selectedTag;
    public int defaultSelectedNum;

    /**
     * Public and set directly; it may be null, in which case clicks only change the selection.
     */
    public OnTabSelectListener listener;

    /**
     * A view built from code has no attributes, so loadAttributes hides it and adds no tabs.
     */
    public FloatTabView(Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,3630708)){
            PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,3630708);
            return;
        }
        tabCount = 0;
        selectedTag = 0;
        defaultSelectedNum = 1;
        loadAttributes(null);
    }

    public FloatTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(PatchProxy.isSupport(new Object[]{context,attrs},this,changeQuickRedirect,16265656)){
            PatchProxy.accessDispatch(new Object[]{context,attrs},this,changeQuickRedirect,16265656);
            return;
        }
        tabCount = 0;
        selectedTag = 0;
        defaultSelectedNum = 1;
        loadAttributes(attrs);
    }

    public FloatTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(PatchProxy.isSupport(new Object[]{context,attrs,new Integer(defStyleAttr)},this,changeQuickRedirect,10568297)){
            PatchProxy.accessDispatch(new Object[]{context,attrs,new Integer(defStyleAttr)},this,changeQuickRedirect,10568297);
            return;
        }
        tabCount = 0;
        selectedTag = 0;
        defaultSelectedNum = 1;
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs){
        if(PatchProxy.isSupport(new Object[]{attrs},this,changeQuickRedirect,6334204)){
            PatchProxy.accessDispatch(new Object[]{attrs},this,changeQuickRedirect,6334204);
            return;
        }
        if(null == attrs){
            setVisibility(GONE);
            return;
        }
        // The indices passed to getInt and getString refer to this array: 0 is the count, 1 is the
        // default number, 2 is the name list.
        final TypedArray types = getContext().obtainStyledAttributes(attrs, new int[]{
                R.attr.ftCount, R.attr.ftDefaultSelectedNum,R.attr.ftNameList
        });
        // Labels are split on single spaces, e.g. "New Hot All" gives three names.
        tabNames = ListUtils3.asList(types.getString(2).split(" "));

        defaultSelectedNum = types.getInt(1, 1);
        tabCount = types.getInt(0, 0);
        types.recycle();
        // A count of zero or less hides the row; the loop below then adds nothing.
        if(tabCount <= 0){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // One tab is added per count, so the name list needs at least ftCount entries.
        for(int i = 0;i < tabCount;i++){
            // Inflated with attachToRoot false and then added, so the LinearLayout supplies the
            // layout params.
            TextView child = (TextView) LayoutInflater.from(getContext()).inflate(a.d(R.layout.float_tab_text_view),this,false);
            // Tags are 1-based: three tabs get 1, 2 and 3.
            child.setTag(i+1);
            child.setText(tabNames.get(i));
            child.setOnClickListener(this);
            addView(child);
        }
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,8048301)){
            PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,8048301);
            return;
        }
        // A click on the tab that is already selected returns early and does not notify the
        // listener again.
        if(selectedTag == (int)v.getTag()){
            return;
        }
        selectedTag = (int)v.getTag();
        // All children are cleared first, so exactly the clicked tab is left selected.
        for(int i = 0;i < getChildCount();i++){
            View child = getChildAt(i);
            child.setSelected(false);
        }
        v.setSelected(true);
        if(null != listener){
            listener.onTabSelected(v,selectedTag);
        }
    }
}
