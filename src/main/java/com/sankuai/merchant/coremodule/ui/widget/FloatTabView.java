/*
 * Builds a horizontal strip of text tabs from XML attributes and reports which tab the user taps.
 * Each constructor sets defaults and passes its attribute set to applyAttributes. That method
 * reads the space-separated name list and the tab count, inflates one TextView per tab, tags each
 * with its position and makes this view its click listener. onClick keeps selectedTab in step with
 * the tapped tag, moves the selected state to that tab alone and notifies the listener if one is
 * set. With no attributes, or a count of zero or less, no tabs are built and the strip is hidden.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.List;

public class FloatTabView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private List<String> tabNames;
    private int tabCount;
    /**
     * 1-based position of the last tapped tab; 0 means none has been tapped yet, so the first tap
     * on any tab always counts as a change.
     */
    private int selectedTab;
    /**
     * Read from ftDefaultSelectedNum; it is 1 when that attribute is absent.
     */
    private int defaultSelectedNum;

    /**
     * Optional; onClick checks it for null before calling it.
     */
    private OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(View tab, int tabIndex);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public FloatTabView(Context context) {
        super(context);
        // When PatchProxy reports a replacement for this constructor, accessDispatch runs that
        // replacement and the defaults below are not set.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6166b67714309e01e9686f1ca93812ac", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6166b67714309e01e9686f1ca93812ac", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Defaults are set before applyAttributes, which overwrites them with values from XML.
            this.tabCount = 0;
            this.selectedTab = 0;
            this.defaultSelectedNum = 1;
            // A strip built in code has no attributes, so applyAttributes only hides it.
            applyAttributes(null);
        }
    }

    public FloatTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "61335dfc0a78298b0a183721c3d76d95", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "61335dfc0a78298b0a183721c3d76d95", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.tabCount = 0;
            this.selectedTab = 0;
            this.defaultSelectedNum = 1;
            applyAttributes(attributeSet);
        }
    }

    public FloatTabView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "f04d6262e58bf128aff5928a5884cfaf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "f04d6262e58bf128aff5928a5884cfaf", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.tabCount = 0;
            this.selectedTab = 0;
            this.defaultSelectedNum = 1;
            applyAttributes(attributeSet);
        }
    }

    private void applyAttributes(AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{attributeSet}, this, patchRedirect, false, "fed847e7cbe5a26e57f56d9b2bfd3f1d", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attributeSet}, this, patchRedirect, false, "fed847e7cbe5a26e57f56d9b2bfd3f1d", new Class[]{AttributeSet.class}, Void.TYPE);
        } else if (attributeSet == null) {
            // The empty strip takes no space.
            setVisibility(View.GONE);
        } else {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.FloatTabView);
            // Names are split on single spaces, so "Day Week Month" gives three names, and tab i
            // takes name i.
            this.tabNames = CollectionUtils2.asList(obtainStyledAttributes.getString(R.styleable.FloatTabView_ftNameList).split(" "));
            this.defaultSelectedNum = obtainStyledAttributes.getInt(R.styleable.FloatTabView_ftDefaultSelectedNum, 1);
            // ftCount, not the number of names, decides how many tabs are built: with names "A B
            // C" and a count of 2, only A and B appear.
            this.tabCount = obtainStyledAttributes.getInt(R.styleable.FloatTabView_ftCount, 0);
            // All values are already held in fields, so the TypedArray can be recycled before the
            // tabs are built.
            obtainStyledAttributes.recycle();
            if (this.tabCount <= 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < this.tabCount; i++) {
                // Inflated without attaching so that addView appends it last, which keeps the tabs
                // in name order.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.float_tab_text_view, this, false);
                // tabs are tagged with their 1-based position
                textView.setTag(Integer.valueOf(i + 1));
                textView.setText(this.tabNames.get(i));
                textView.setOnClickListener(this);
                addView(textView);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "a0c0efda8f2871a20d908c7cf9758a19", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // Tapping the tab that is already selected does nothing and sends no callback.
            if (this.selectedTab != ((Integer) view.getTag()).intValue()) {
                this.selectedTab = ((Integer) view.getTag()).intValue();
                // Every child is cleared first, so exactly one tab ends up selected.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
                view.setSelected(true);
                if (this.listener != null) {
                    // The index passed is the 1-based tag: tapping the second of three tabs gives
                    // tabIndex 2.
                    this.listener.onTabSelected(view, this.selectedTab);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "a0c0efda8f2871a20d908c7cf9758a19", new Class[]{View.class}, Void.TYPE);
        }
    }
}
