/*
 * Positions one of two arrow images in a popup menu layout by giving it a left margin derived from
 * a touch point, and stores a listener for pull-down dismissal.
 */
package com.meituan.android.common.ui.commonmenu.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.common.ui.R;
import com.meituan.android.common.ui.commonmenu.listener.PullDownDismissListener;

public class MtPopupMenuView extends LinearLayout {

    private Context context;
    private ImageView firstArrow;
    private ImageView secondArrow;

    private PullDownDismissListener dismissListener;

    protected MtPopupMenuView() {
        super(null);
    }

    /**
     * Only the arrow selected by arrowOnFirst gets new layout params; the other arrow keeps
     * whatever layout it had before.
     */
    public void setArrowLocation(int touchedX, int arrowWidth, boolean arrowOnFirst) {
        // For example, touchedX 300, arrowWidth 20 and a 16 px dimension give a margin of 264;
        // nothing clamps the result, so small touch positions give a negative margin.
        int arrowLeftMargin = touchedX - arrowWidth - context.getResources().getDimensionPixelOffset(
                R.dimen.commonui_popup_menu_view_arrow_width);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(arrowLeftMargin, 0, 0, 0);
        if (arrowOnFirst) {
            firstArrow.setLayoutParams(layoutParams);
        } else {
            secondArrow.setLayoutParams(layoutParams);
        }
    }

    public void setPullDownDismissListener(PullDownDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
