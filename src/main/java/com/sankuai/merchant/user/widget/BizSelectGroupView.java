/*
 * Keeps at most one BizSelectView child checked, tracking the selection itself in checkedId (-1
 * means none) and notifying through its own listener field instead of RadioGroup's. A listener
 * passed to setOnHierarchyChangeListener is wrapped in a HierarchyDelegate, which gives each
 * direct BizSelectView child an id and attaches the shared CheckedWidgetListener. When a child
 * reports a change, that listener unchecks the previous child under the suppressCallbacks flag and
 * then records the new id, and check does the same from code. setCheckedId is the one place that
 * updates checkedId and notifies the listener, and it does so only when the id really changes.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizSelectGroupView extends RadioGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id of the selected child, or -1 when none is selected. The constructor sets it to -1 because
     * the field would otherwise default to 0.
     */
    public int checkedId;
    /**
     * A single shared instance, attached to direct BizSelectView children as they are added and
     * detached when they are removed.
     */
    public BizSelectView.OnCheckedChangeWidgetListener widgetListener;
    /**
     * Kept here rather than in RadioGroup, so RadioGroup's own notification never reaches it. Only
     * setCheckedId calls it.
     */
    public OnCheckedChangeListener checkedChangeListener;
    /**
     * True while the group itself unchecks the previous child, so that child's resulting callback
     * is ignored instead of being taken as a new selection.
     */
    public boolean suppressCallbacks;

    /**
     * Wraps the caller's hierarchy listener so the group's child wiring runs first and the caller
     * still sees each add and remove.
     */
    private class HierarchyDelegate implements ViewGroup.OnHierarchyChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ViewGroup.OnHierarchyChangeListener delegate;

        public HierarchyDelegate(ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
            Object[] objArr = {BizSelectGroupView.this, onHierarchyChangeListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4386913)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4386913);
                return;
            }
            this.delegate = onHierarchyChangeListener;
        }

        @Override // android.view.ViewGroup.OnHierarchyChangeListener
        public void onChildViewAdded(View view, View view2) {
            Object[] objArr = {view, view2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5722752)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5722752);
                return;
            }
            // Only direct children are wired. Views added deeper in the tree, or views of other
            // types, are just forwarded.
            if (view == BizSelectGroupView.this && (view2 instanceof BizSelectView)) {
                // A child without an id (-1) gets a generated one, because the selection is stored
                // and looked up by id.
                if (view2.getId() == -1) {
                    view2.setId(View.generateViewId());
                }
                ((BizSelectView) view2).setOnCheckedChangeWidgetListener(BizSelectGroupView.widgetListenerOf(BizSelectGroupView.this));
            }
            if (this.delegate != null) {
                this.delegate.onChildViewAdded(view, view2);
            }
        }

        @Override // android.view.ViewGroup.OnHierarchyChangeListener
        public void onChildViewRemoved(View view, View view2) {
            Object[] objArr = {view, view2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8399451)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8399451);
                return;
            }
            // Detaching the listener stops a removed child from changing the group's selection.
            if (view == BizSelectGroupView.this && (view2 instanceof BizSelectView)) {
                ((BizSelectView) view2).setOnCheckedChangeWidgetListener(null);
            }
            if (this.delegate != null) {
                this.delegate.onChildViewRemoved(view, view2);
            }
        }
    }

    private class CheckedWidgetListener implements BizSelectView.OnCheckedChangeWidgetListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CheckedWidgetListener() {
            Object[] objArr = {BizSelectGroupView.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6114433)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6114433);
            }
        }

        @Override // com.sankuai.merchant.user.widget.BizSelectView.OnCheckedChangeWidgetListener
        public void onCheckedChanged(BizSelectView bizSelectView, boolean z) {
            Object[] objArr = {bizSelectView, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7816919)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7816919);
                return;
            }
            // The flag is raised while the group unchecks the previous child, so this returns for
            // the callback that the unchecking causes.
            if (BizSelectGroupView.isSuppressingCallbacks(BizSelectGroupView.this)) {
                return;
            }
            int id = bizSelectView.getId();
            // A change on the already-selected child, including that child being unchecked, leaves
            // the selection as it is.
            if (id == BizSelectGroupView.checkedIdOf(BizSelectGroupView.this)) {
                return;
            }
            // Example: A is selected and B gets checked. The flag is raised, A is unchecked and
            // its callback returns at the flag check, the flag is lowered, and setCheckedId(B)
            // stores B and notifies once.
            BizSelectGroupView.setSuppressingCallbacks(BizSelectGroupView.this, true);
            if (BizSelectGroupView.checkedIdOf(BizSelectGroupView.this) != -1) {
                BizSelectGroupView.setChildCheckedOf(BizSelectGroupView.this, BizSelectGroupView.checkedIdOf(BizSelectGroupView.this), false);
            }
            BizSelectGroupView.setSuppressingCallbacks(BizSelectGroupView.this, false);
            BizSelectGroupView.setCheckedIdOf(BizSelectGroupView.this, id);
        }
    }

    static {
        Paladin.c(1456242608677334394L);
    }

    public BizSelectGroupView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10227571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10227571);
        }
    }

    public BizSelectGroupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3876677)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3876677);
            return;
        }
        this.checkedId = -1;
        this.suppressCallbacks = false;
        initChildListeners();
    }

    /**
     * widgetListener must exist before the delegate is installed, because the delegate reads it
     * whenever a child is added. Passing null installs a delegate that only does the wiring.
     */
    private void initChildListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7975092)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7975092);
            return;
        }
        this.widgetListener = new CheckedWidgetListener();
        setOnHierarchyChangeListener(null);
    }

    /**
     * findViewById searches this view and all its descendants. An id that matches nothing, or
     * matches a view of another type, is ignored.
     */
    private void setChildChecked(int i, boolean z) {
        Object[] objArr = {Integer.valueOf(i), Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4330983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4330983);
            return;
        }
        View findViewById = findViewById(i);
        if (findViewById != null && (findViewById instanceof BizSelectView)) {
            ((BizSelectView) findViewById).setChecked(z);
        }
    }

    /**
     * Stores the id and notifies only when it differs from the current one, so repeating the same
     * id produces no second notification.
     */
    private void setCheckedId(@IdRes int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6836875)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6836875);
        } else if (i != this.checkedId) {
            this.checkedId = i;
            if (this.checkedChangeListener != null) {
                this.checkedChangeListener.onCheckedChanged(this, i);
            }
        }
    }

    public int getCheckedId() {
        return this.checkedId;
    }

    /**
     * -1 always passes the guard, but when nothing is selected, setCheckedId then sees no change
     * and notifies nothing.
     */
    @Override // android.widget.RadioGroup
    public void check(@IdRes int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14444829)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14444829);
        } else if (i == -1 || i != this.checkedId) {
            // Example: A is selected and check(B) runs. Unchecking A may reach A's widget
            // listener, which returns because A is still checkedId. Checking B may reach B's
            // listener, which can record B itself, and the final setCheckedId(B) then finds no
            // change, so the listener hears about B only once.
            if (this.checkedId != -1) {
                setChildChecked(this.checkedId, false);
            }
            if (i != -1) {
                setChildChecked(i, true);
            }
            setCheckedId(i);
        }
    }

    @Override // android.widget.RadioGroup
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    /**
     * Wraps even a null listener, so the child wiring stays in place whatever the caller passes.
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
        Object[] objArr = {onHierarchyChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8907400)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8907400);
        } else {
            super.setOnHierarchyChangeListener(new HierarchyDelegate(onHierarchyChangeListener));
        }
    }

    /**
     * Static accessors that let the inner listener classes read and change the group's state.
     */
    public static boolean isSuppressingCallbacks(BizSelectGroupView bizSelectGroupView) {
        return bizSelectGroupView.suppressCallbacks;
    }

    /**
     * Returns the value it stored, which the callers here ignore.
     */
    public static boolean setSuppressingCallbacks(BizSelectGroupView bizSelectGroupView, boolean z) {
        bizSelectGroupView.suppressCallbacks = z;
        return z;
    }

    public static int checkedIdOf(BizSelectGroupView bizSelectGroupView) {
        return bizSelectGroupView.checkedId;
    }

    public static void setChildCheckedOf(BizSelectGroupView bizSelectGroupView, int i, boolean z) {
        bizSelectGroupView.setChildChecked(i, z);
    }

    public static void setCheckedIdOf(BizSelectGroupView bizSelectGroupView, int i) {
        bizSelectGroupView.setCheckedId(i);
    }

    public static BizSelectView.OnCheckedChangeWidgetListener widgetListenerOf(BizSelectGroupView bizSelectGroupView) {
        return bizSelectGroupView.widgetListener;
    }
}
