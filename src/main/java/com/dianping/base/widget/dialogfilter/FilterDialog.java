package com.dianping.base.widget.dialogfilter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A drop-down filter: a dialog that opens under an anchor view, across the screen's width, with its
 * filter view on top and a dimmed area below it; a touch on the dimmed area closes it.
 */
public class FilterDialog extends Dialog {

    /** Told when the filter view picks an item. */
    public interface OnFilterListener {
        void onFilter(FilterDialog dialog, Object item);
    }

    public OnFilterListener listener;

    private final Activity activity;
    private final FrameLayout filterViewParent;

    public FilterDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x80000000);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeDialog();
                }
                return true;
            }
        });
        filterViewParent = new FrameLayout(activity);
        filterViewParent.setClickable(true);
        root.addView(filterViewParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
    }

    /** The view the filter view is put in; a layout parent for inflating it. */
    public ViewGroup getFilterViewParent() {
        return filterViewParent;
    }

    /** Puts view in place of the filter view shown. */
    public void setFilterView(View view) {
        filterViewParent.removeAllViews();
        if (view != null) {
            filterViewParent.addView(view);
        }
    }

    /** Opens the filter right under anchor (at the top of the window when anchor is null). */
    public void show(View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int top = 0;
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                top = location[1] + anchor.getHeight() - frame.top;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.x = 0;
            params.y = Math.max(top, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0f;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        show();
    }

    /** Closes the filter. */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
