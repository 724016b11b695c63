/*
 * Builds one tab by inflating a layout that holds a name label, an indicator view and a point
 * view, and gives a setter for each. Every constructor chains into the three-argument one, which
 * inflates the layout and caches the three child views unless a redirect applies. setName,
 * setSelected and setPointVisible use those cached views, so they depend on that step having run.
 * Every method first asks PatchProxy whether a redirect applies; if one does, it passes its
 * arguments to accessDispatch and returns without running its own body.
 */
package com.meituan.android.uitool.biz.mock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Tab item with a name, a selection indicator and a point marker.
 */
public class TabItemView extends FrameLayout {
    /**
     * Shared by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView nameView;
    private View indicatorView;
    private View pointView;

    static {
        com.meituan.android.paladin.b.a("fc36298514ece09c23e96f84bd05a255");
    }

    public TabItemView(Context context) {
        // Delegates through the two-argument constructor to the three-argument one, so by the time
        // the check below runs, the child views have already been inflated.
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = TabItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3dfcf8de81945af84fbffc4c30b34a56",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3dfcf8de81945af84fbffc4c30b34a56");
            return;
        }
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        // Passing 0 as defStyleAttr means no default style attribute is applied.
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = TabItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e2ae63a0cc27be6405bf298a5cd6d706",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e2ae63a0cc27be6405bf298a5cd6d706");
            return;
        }
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = TabItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "80700cf3f626030e4b6eb2b2db5c1c3b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "80700cf3f626030e4b6eb2b2db5c1c3b");
            return;
        }

        // Runs only when no redirect applies; the setters below dereference the fields assigned
        // there.
        initViews();
    }

    private void initViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TabItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6e2c87779d0c68463e3586259b4ffd22",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6e2c87779d0c68463e3586259b4ffd22");
            return;
        }
        // Inflates the layout with this view as its root, so the children attach directly under
        // this FrameLayout. The ids name, indicator and point must exist in that layout for the
        // lookups below to find the views.
        inflate(getContext(), com.meituan.android.paladin.b.a(R.layout.pxe_mock_tab_item_view), this);
        nameView = (TextView) findViewById(R.id.name);
        indicatorView = findViewById(R.id.indicator);
        pointView = findViewById(R.id.point);
    }

    public void setName(String name) {
        Object[] args = {name};
        ChangeQuickRedirect redirect = TabItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ccaebc00332b1303357de2d38cd2aa93",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ccaebc00332b1303357de2d38cd2aa93");
            return;
        }
        nameView.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        // The boolean travels as a Byte, 1 for true and 0 for false, so it fits the Object[]
        // argument array.
        Object[] args = {new Byte(selected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = TabItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1f00038cceb45f8284a59bc57ee9931f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1f00038cceb45f8284a59bc57ee9931f");
            return;
        }
        // Selection shows in two ways at once: a bold label and a visible indicator. Deselecting
        // restores the normal weight and removes the indicator from layout with GONE.
        if (selected) {
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            indicatorView.setVisibility(View.GONE);
        }
    }

    public void setPointVisible(boolean visible) {
        Object[] args = {new Byte(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = TabItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "14b9c932f27ab33c4f91f5f6680ecf74",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "14b9c932f27ab33c4f91f5f6680ecf74");
            return;
        }
        // INVISIBLE rather than GONE keeps the point's space in the layout while it is hidden,
        // unlike the indicator in setSelected.
        pointView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
