/*
 * Extends the two-level picker with a header container in the drop-down that is emptied and hidden
 * each time the popup is hidden. getDropDownLayout swaps in a layout that holds the container. The
 * constructor looks the container up in contentView only if the content is already inflated at
 * that point; otherwise headerContainer stays null and clearHeader does nothing.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 二级下拉栏，带有 header 容器
 */
public class TwoLevelHeaderDropDown extends TwoLevelDropDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only from contentView in the constructor. Nothing in this class sets it later.
     */
    public LinearLayout headerContainer;

    static {
        Paladin.c(133878513857089516L);
    }

    public TwoLevelHeaderDropDown(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1388501)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1388501);
        }
    }

    public TwoLevelHeaderDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 16226877)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 16226877);
        }
    }

    public TwoLevelHeaderDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 2688102)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 2688102);
            return;
        }
        // contentView is assigned in getDropDownContent. If that has not run by this point, the
        // header lookup is skipped.
        if (contentView != null) {
            headerContainer = (LinearLayout) contentView.findViewById(R.id.two_level_header_container);
        }
    }

    @Override
    public void hidePopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4941494)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4941494);
            return;
        }
        // The base hide runs first and the header is cleared afterwards, so any views added to the
        // header are dropped each time the popup is hidden.
        super.hidePopup();
        clearHeader();
    }

    public void clearHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3444786)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3444786);
            return;
        }
        if (headerContainer == null) {
            return;
        }
        if (headerContainer.getChildCount() > 0) {
            headerContainer.removeAllViews();
        }
        // Set to GONE even when it had no children, so the empty container takes no space.
        headerContainer.setVisibility(GONE);
    }

    @Override
    public int getDropDownLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12100627)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12100627);
        }
        // This layout must keep first_level, second_level and two_level_header_container, which
        // the parent class and the constructor look up by id.
        return Paladin.d(R.layout.homepage_twolevel_header_dropdown_layout);
    }
}
