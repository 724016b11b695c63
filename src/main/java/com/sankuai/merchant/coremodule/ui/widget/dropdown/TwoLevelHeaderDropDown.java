/*
 * Extends the two-level drop-down with a header strip. It swaps in a layout that also holds a
 * LinearLayout container, and it empties and hides that container whenever the popup is dismissed.
 * The container is looked up once in the constructor, from the content view inherited from
 * TwoLevelDropDown. hideHeaderContainer does nothing when that lookup found nothing.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class TwoLevelHeaderDropDown extends TwoLevelDropDown {
    /**
     * All PatchProxy checks in this subclass pass this handle rather than the parent's.
     */
    public static ChangeQuickRedirect changeQuickRedirect14;
    /**
     * Null unless contentView already existed when the constructor ran.
     */
    private LinearLayout headerContainer;

    public TwoLevelHeaderDropDown(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect14, false, "305add98414d64d4289cad1086835985", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect14, false, "305add98414d64d4289cad1086835985", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TwoLevelHeaderDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect14, false, "3347f8abc88ac8a7aad772123ac292fa", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect14, false, "3347f8abc88ac8a7aad772123ac292fa", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public TwoLevelHeaderDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect14, false, "62e8a5eaa3f7a25a901c755d5fffe0af", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect14, false, "62e8a5eaa3f7a25a901c755d5fffe0af", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else if (super.contentView != null) {
            headerContainer = (LinearLayout) super.contentView.findViewById(R.id.two_level_header_container);
        }
    }

    @Override
    public int getDropDownLayout() {
        // Because the call is virtual, the inherited getDropDownContent inflates this layout for
        // this class; the layout must still provide first_level and second_level lists as well as
        // two_level_header_container.
        return R.layout.homepage_twolevel_header_dropdown_layout;
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect14, false, "d8f6b86caafee3dbea1531f4e14158f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect14, false, "d8f6b86caafee3dbea1531f4e14158f5", new Class[0], Void.TYPE);
        } else {
            // The base dismissal runs first and the header is cleared afterwards, so the next
            // showing starts without the old header views.
            super.dismissPopup();
            hideHeaderContainer();
        }

    }

    public void hideHeaderContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect14, false, "d4fd1ac612d97a9039219d01d0a7b11f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect14, false, "d4fd1ac612d97a9039219d01d0a7b11f", new Class[0], Void.TYPE);
        } else if (headerContainer != null) {
            // removeAllViews is skipped when there are no children; either way the container is
            // set to GONE so it takes no space in the layout.
            if (headerContainer.getChildCount() > 0) {
                headerContainer.removeAllViews();
            }

            headerContainer.setVisibility(View.GONE);
        }
    }
}
