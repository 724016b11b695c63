/*
 * Two-level drop-down that uses a layout with an extra header container above its lists. Callers
 * add header rows with addHeaderView; every hide() removes them all and hides the container again,
 * so headers must be added again before each opening.
 */
package com.sankuai.merchant.food.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sankuai.merchant.food.ResIds.DimenRes;
import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;

public class TwoLevelHeaderDropDown extends TwoLevelDropDown {
    private LinearLayout headerContainer;

    public TwoLevelHeaderDropDown(Context context) {
        this(context, null);
    }

    public TwoLevelHeaderDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLevelHeaderDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // contentView is non-null here only if the content was inflated while the super
        // constructor ran; otherwise headerContainer stays null and the header methods do nothing.
        if (contentView != null) {
            headerContainer = (LinearLayout) contentView.findViewById(IdRes.two_level_header_container);
        }
    }

    @Override
    protected int getDropDownLayout() {
        return LayoutRes.homepage_twolevel_header_dropdown_layout;
    }

    @Override
    public void hide() {
        super.hide();
        removeHeaderView();
    }

    public void addHeaderView(View view) {
        if (headerContainer != null) {
            if (view != null) {
                // Each header fills the width and gets the height of the dimension resource dp_44;
                // repeated calls stack headers in the container.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(DimenRes.dp_44));
                headerContainer.addView(view, params);
            }
            // The container is made visible even when the view is null.
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void removeHeaderView() {
        if (headerContainer != null) {
            if (headerContainer.getChildCount() > 0) {
                headerContainer.removeAllViews();
            }
            headerContainer.setVisibility(View.GONE);
        }
    }

}
