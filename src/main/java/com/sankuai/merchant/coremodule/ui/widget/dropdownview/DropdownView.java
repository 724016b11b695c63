/*
 * A TextView that serves as the anchor of a dropdown menu and hands all menu work to a
 * DropdownPresenter. Every constructor path ends in the three-argument constructor, which creates
 * the presenter from the view's context. show, setData, setTabVisible, setSelect and setCallback
 * then pass their arguments straight to that presenter, and show passes this view itself. Each
 * method first asks PatchProxy.isSupport whether changeQuickRedirect supplies a replacement; if
 * so, PatchProxy.accessDispatch runs that instead of the method's own body.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 下拉菜单
 */
public class DropdownView extends TextView {

    /**
     * Static, so the redirect handle consulted by every PatchProxy check here applies to all
     * instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until initPresenter runs during construction; show and every setter dereference it. It
     * is public, so callers can also reach the presenter directly.
     */
    public DropdownPresenter controller;

    public DropdownView(Context context) {
        // Chains through the two-argument constructor to the three-argument one, so the presenter
        // already exists by the time the check below runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b11c6bd5a98b382bd65a16d9656b1d4a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b11c6bd5a98b382bd65a16d9656b1d4a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DropdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42aa4f5f798ad0ccc5e18645817c9dbb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42aa4f5f798ad0ccc5e18645817c9dbb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * The only constructor that calls initPresenter, and it does so only when no redirect takes
     * the call.
     */
    public DropdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "50b6dd1b8d9c16a1f27a45d0207138b5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "50b6dd1b8d9c16a1f27a45d0207138b5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initPresenter();
        }
    }

    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfcc8a44f32b963063787fc84160f592", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfcc8a44f32b963063787fc84160f592", new Class[0], Void.TYPE);
            return;
        }
        // Each view gets its own presenter, built from this view's context; only the constructor
        // calls this.
        controller = new DropdownPresenter(this.getContext());
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1c710e44f239247844fe017ee1c4bb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1c710e44f239247844fe017ee1c4bb8", new Class[0], Void.TYPE);
            return;
        }
        // Hands this view to the presenter along with the show request.
        controller.show(this);
    }

    public void setData(List<? extends DropdownItem> data){
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "7d61e56941848e2acd192d7b4354beff", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "7d61e56941848e2acd192d7b4354beff", new Class[]{List.class}, Void.TYPE);
        } else {
            // The wildcard lets a list of any DropdownItem subtype through; the same list
            // reference is handed on.
            controller.setData(data);
        }
    }

    public void setTabVisible(boolean visible) {
        // The boolean is boxed as a Byte of 1 or 0 for the redirect check, while the declared
        // parameter class stays boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3ad9f51ec5ee202635660107bcfd7c5e", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3ad9f51ec5ee202635660107bcfd7c5e", new Class[]{boolean.class}, Void.TYPE);
        } else {
            controller.setTabVisible(visible);
        }
    }

    public void setSelect(DropdownSelection selection) {
        if (PatchProxy.isSupport(new Object[]{selection}, this, changeQuickRedirect, false, "4d75e70296e2c8845b8b8655b289f334", 4611686018427387904L, new Class[]{DropdownSelection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selection}, this, changeQuickRedirect, false, "4d75e70296e2c8845b8b8655b289f334", new Class[]{DropdownSelection.class}, Void.TYPE);
        } else {
            controller.setSelect(selection);
        }
    }

    public void setCallback(DropdownCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "7733d5b2696c3eaee981e69973c55642", 4611686018427387904L, new Class[]{DropdownCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "7733d5b2696c3eaee981e69973c55642", new Class[]{DropdownCallback.class}, Void.TYPE);
        } else {
            controller.setCallback(callback);
        }
    }

}
