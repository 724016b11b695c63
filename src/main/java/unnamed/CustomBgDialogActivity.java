/*
 * Hosts a dialog-style screen inside a FragmentActivity. setupActivity installs the
 * custom-background layout, createContentView builds the container capped at maxHeight and raised
 * to minHeight, and addContainerView places it according to a Rect. A touch outside finishes the
 * activity, and onFinish plays the exit animation for animDirection. Each overridden method first
 * offers the call to Robust's PatchProxy and skips its own body when a patch takes it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CustomBgDialogActivity extends DialogHostBase implements DelegateCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(5413755313539243626L);
    }

    /**
     * A negative top or bottom in rect means that edge is not given: both negative centres the
     * container, both given lets animDirection pick the edge, and only one given pins the
     * container to that edge; the sides then become parent padding.
     */
    @Override
    public void addContainerView(ViewGroup parent, View containerView, Intent intent, Rect rect) {
        Object[] objArr = {parent, containerView, intent, rect};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 890566)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 890566);
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: rect (0, -1, 0, 120) has a negative top and a bottom of 120, so it takes the
        // final branch and gets Gravity.BOTTOM, then padding (0, 0, 0, 120) lifts the container
        // 120 px above the parent's bottom.
        if (rect.bottom < 0 && rect.top < 0) {
            lp.gravity = Gravity.CENTER;
        } else if (rect.bottom >= 0 && rect.top >= 0) {
            // Only directions 0 (bottom) and 1 (top) are mapped; any other value leaves the
            // gravity as the LayoutParams default.
            switch (animDirection) {
                case 0:
                    lp.gravity = Gravity.BOTTOM;
                    break;
                case 1:
                    lp.gravity = Gravity.TOP;
                    break;
            }
        } else {
            if (rect.top < 0) {
                lp.gravity = Gravity.BOTTOM;
            } else {
                lp.gravity = Gravity.TOP;
            }
        }

        parent.addView(containerView, lp);

        // Negative sides are clamped to 0, so they only steer the gravity above and never become
        // negative padding.
        int paddingLeft = rect.left > 0 ? rect.left : 0;
        int paddingTop = rect.top > 0 ? rect.top : 0;
        int paddingRight = rect.right > 0 ? rect.right : 0;
        int paddingBottom = rect.bottom > 0 ? rect.bottom : 0;
        parent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public View createContentView(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8951381)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8951381);
        }
        // minHeight is applied after the container is built, so it holds even when the content is
        // shorter; the maxHeight cap is left to createContainerView.
        View v = createContainerView(intent, maxHeight);
        v.setMinimumHeight(minHeight);
        return v;
    }

    @Override
    public void onTouchEvent(MotionEvent e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15471399)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15471399);
            return;
        }
        // isTouchOutside comes from the base class; finishing the host activity is what dismisses
        // the dialog.
        if (isTouchOutside(e)) {
            activity.finish();
        }
    }

    public CustomBgDialogActivity(@NonNull FragmentActivity activity, @NonNull ActivityConfig config) {
        // Java requires the super call first, so the base setup runs even when a patch handles the
        // rest.
        super(activity, config);
        Object[] objArr = {activity, config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12585173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12585173);
        }
    }

    @Override
    public void onFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16073748)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16073748);
        } else {
            // An enter animation of 0 leaves the screen underneath unanimated; the exit animation
            // follows animDirection, the same value that chose the gravity.
            activity.overridePendingTransition(0, com.dianping.picassomodule.fragments.dialog.DialogAnimations.getExitAnimation(animDirection));
        }
    }

    @Override
    public void setupActivity(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14226821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14226821);
        } else {
            // The layout id passes through paladin's d before setContentView.
            activity.setContentView(com.meituan.android.paladin.a.d(R.layout.pm_dialog_activity_custom_bg));
        }
    }
}
