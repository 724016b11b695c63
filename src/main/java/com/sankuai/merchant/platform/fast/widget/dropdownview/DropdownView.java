/*
 * A TextView that fronts a CascadingDropdownPopup. Construction always ends in the three-argument
 * constructor, which creates the popup from the view's context. After that, each public method
 * forwards one call to that popup. Callers hand it items, a preselection, a listener and a
 * tab-visibility flag, then call attach to show the popup against this view. Every method first
 * asks PatchProxy whether a patch is registered for it. If so, the patch runs through
 * accessDispatch and, where a return follows, the normal body is skipped.
 */
package com.sankuai.merchant.platform.fast.widget.dropdownview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.CascadingDropdownPopup;

import unnamed.DropdownSelection;
import unnamed.SelectionListener;

public class DropdownView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2600120463971862912L);
    }

    /**
     * Created once per view by initPresenter. Every setter and attach dereferences it, so they
     * rely on the three-argument constructor having run its normal body.
     */
    public CascadingDropdownPopup presenter;

    public DropdownView(Context context) {
        // Delegation runs the whole two- and three-argument chain, popup creation included, before
        // the patch check below. That check has no return, so a dispatched patch runs in addition
        // to that work rather than instead of it.
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9936767)) {
            PatchProxy.accessDispatch(args, this, redirect, 9936767);
        }
    }

    public DropdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16575852)) {
            PatchProxy.accessDispatch(args, this, redirect, 16575852);
        }
    }

    public DropdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        // Unlike the other two constructors, a patch here returns before initPresenter, so the
        // popup exists afterwards only if the patch creates it.
        if (PatchProxy.isSupport(args, this, redirect, 7876316)) {
            PatchProxy.accessDispatch(args, this, redirect, 7876316);
            return;
        }
        initPresenter();
    }

    private void initPresenter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6795359)) {
            PatchProxy.accessDispatch(args, this, redirect, 6795359);
            return;
        }
        presenter = new CascadingDropdownPopup(getContext());
    }

    public void attach(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3940307)) {
            PatchProxy.accessDispatch(args, this, redirect, 3940307);
            return;
        }
        // The popup receives this view as its show target. Data, selection and listener calls made
        // earlier all went to this same presenter instance.
        presenter.show(this);
    }

    public void setCallback(SelectionListener callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16435982)) {
            PatchProxy.accessDispatch(args, this, redirect, 16435982);
            return;
        }
        // The listener is handed to the popup as its dismiss listener; it is not attached to this
        // TextView.
        presenter.setDismissListener(callback);
    }

    public void setData(List<? extends DropdownItem> dataList) {
        Object[] args = {dataList};
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9805326)) {
            PatchProxy.accessDispatch(args, this, redirect, 9805326);
            return;
        }
        presenter.setDataList(dataList);
    }

    public void setSelect(DropdownSelection selected) {
        Object[] args = {selected};
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1865805)) {
            PatchProxy.accessDispatch(args, this, redirect, 1865805);
            return;
        }
        presenter.setSelectedTags(selected);
    }

    public void setTabVisible(boolean tabVisible){
        // The boolean is boxed as a Byte of 1 or 0 to fit the patch argument array.
        Object[] args = {new Byte(tabVisible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = DropdownView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5296114)) {
            PatchProxy.accessDispatch(args, this, redirect, 5296114);
            return;
        }
        presenter.setTabsVisible(tabVisible);
    }

}
