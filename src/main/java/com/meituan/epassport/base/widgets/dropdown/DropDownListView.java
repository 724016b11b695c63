/*
 * ListView that caps its measured height at 60% of the screen height, so a long list stays within
 * that limit inside the popup. EPassportDropDown finds it by id in the popup layout and installs
 * an adapter on it. The constructors only chain to ListView, and onMeasure replaces the incoming
 * height constraint before delegating to ListView.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 下拉列表
 */
public class DropDownListView extends ListView {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("04964b8d1b2c96d7ffa2bd56d84e6466");
    }

    public DropDownListView(Context context) {
        super(context);
        // When PatchProxy reports support for a call, accessDispatch handles it and the rest of
        // the body is skipped. The same guard opens each constructor and onMeasure here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f0b08d3e85b69c421800db5991c765d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f0b08d3e85b69c421800db5991c765d1");
            return;
        }
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "059eb9efde72624a777105066c8fba09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "059eb9efde72624a777105066c8fba09");
            return;
        }
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "60bd14bd21ecadc96890fa8af4d667f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "60bd14bd21ecadc96890fa8af4d667f3");
            return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2e84ebb5b9fa691a88584f7f7283703d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2e84ebb5b9fa691a88584f7f7283703d");
            return;
        }
        // 设置下拉列表项最多占屏幕高度的60%
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getContext().getResources().
                getDisplayMetrics().heightPixels * 0.6), MeasureSpec.AT_MOST);
        // The incoming height spec is discarded entirely. With AT_MOST on a 2000 px tall screen,
        // the ceiling is 1200 px: a list needing 300 px measures at 300, and one needing 3000
        // measures at 1200. Whatever height limit the parent passed is ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
