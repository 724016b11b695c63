/*
 * Adds a back-arrow icon to a constraint-layout title bar, sized 24dp square and pinned 10dp from
 * the parent's top-left corner. Each constructor creates the icon and then calls init, which sets
 * the image and adds it as the left view. Callers attach behaviour through setLeftOnClickListener,
 * which targets that stored left view.
 */
package com.meituan.epassport.widgets.v2;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;

public class EPassportTitleBar extends ConstraintLayout {
    static {
        b.a("0a855a72bbdccc5bfecf84367cb00e2c");
    }

    private View leftView;
    public ImageView backIcon;

    public EPassportTitleBar(Context context) {
        super(context);
        // The icon must exist before init() runs, because initBackButton uses it straight away;
        // swapping these two lines would throw a NullPointerException.
        backIcon = new ImageView(getContext());
        init();
    }

    public EPassportTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backIcon = new ImageView(getContext());
        init();
    }

    public EPassportTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backIcon = new ImageView(getContext());
        init();
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        // addLeftView assigns leftView during construction, so the listener ends up on the back
        // icon.
        if (leftView != null) {
            leftView.setOnClickListener(listener);
        }
    }


    private void init() {
        initBackButton();
    }

    private void initBackButton() {
        backIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backIcon.setImageResource(R.mipmap.epassport_toolbar_back);
        addLeftView(backIcon);
    }

    private void addLeftView(View view) {
        leftView = view;
        LayoutParams layoutParams = null;
        // Only an ImageView gets layout params; for any other view layoutParams stays null, and
        // the check below skips adding it.
        if (view instanceof ImageView) {
            layoutParams = new Constraints.LayoutParams(dpToPx(24), dpToPx(24));
            // anchor to the parent's top-left corner
            layoutParams.topToTop = Constraints.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            layoutParams.startToStart = Constraints.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = dpToPx(10);
            layoutParams.topMargin = dpToPx(10);
        }
        if (view != null && layoutParams != null) {
            addView(view, layoutParams);
        }
    }

    private int dpToPx(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10dp gives
        // 27.5 + 0.5 = 28 px, and 24dp gives 66.5, which truncates to 66 px.
        return (int) (dp * scale + 0.5f);
    }
}
