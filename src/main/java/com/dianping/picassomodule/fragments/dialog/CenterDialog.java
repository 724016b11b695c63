/*
 * Centred dialog variant: it sets its own background layout, leaves the window size untouched, and
 * adds the container at its wrapped size in the centre of the root view. It also serves as the
 * DialogEventListener, finishing the activity on an outside touch when that option is on and
 * choosing the exit transition from animDirection. Every hook runs from the base constructor,
 * before this class's constructor body; the class has no instance fields of its own, so nothing is
 * left uninitialized at that point.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CenterDialog extends BaseDialog2 implements DialogEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dianping.picassomodule.fragments.dialog.DialogEventListener
    public void applyExitAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41a7a750c1b1a9acf42a3b18ec5d5ae4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41a7a750c1b1a9acf42a3b18ec5d5ae4");
            return;
        }
        // An enter animation of 0 means none for the incoming activity. The exit resource depends
        // on animDirection, which is 0 unless the anim_direction extra was set.
        this.activity.overridePendingTransition(0, DialogAnimations.getExitAnimation(this.animDirection));
    }

    /**
     * Left empty, so the window is not resized to the screen as in the base class.
     */
    @Override // com.dianping.picassomodule.fragments.dialog.BaseDialog2
    public void applyWindowSize(Activity activity) {
    }

    static {
        Paladin.record("7dec3212e30f89c7de90f445e616a4ae");
    }

    public CenterDialog(@NonNull FragmentActivity fragmentActivity, @NonNull DialogFragmentFactory dialogFragmentFactory) {
        // By the time the redirect check below runs, the base constructor has already done all the
        // setup.
        super(fragmentActivity, dialogFragmentFactory);
        Object[] objArr = {fragmentActivity, dialogFragmentFactory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "577a7532a815c70f7e9cc56934c2c88f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "577a7532a815c70f7e9cc56934c2c88f");
        }
    }

    @Override // com.dianping.picassomodule.fragments.dialog.BaseDialog2
    public void setupContent(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "36d3fe032b3a32608786476b5566a9c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "36d3fe032b3a32608786476b5566a9c5");
        } else {
            // The layout must contain R.id.root_view so the base constructor can add the container
            // to it.
            fragmentActivity.setContentView(Paladin.trace(R.layout.pm_dialog_activity_center_bg));
        }
    }

    @Override // com.dianping.picassomodule.fragments.dialog.BaseDialog2
    public void addDialogView(ViewGroup viewGroup, View view, Intent intent, Rect rect) {
        Object[] objArr = {viewGroup, view, intent, rect};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b7ce2f99bc02303afb2b4a14d56f9672", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b7ce2f99bc02303afb2b4a14d56f9672");
            return;
        }
        // Gravity.CENTER centers the container both
        // horizontally and vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        viewGroup.addView(view, layoutParams);
    }

    @Override // com.dianping.picassomodule.fragments.dialog.BaseDialog2
    public View createDialogView(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1bdfd2c4447732a889b671445765e5cd", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1bdfd2c4447732a889b671445765e5cd");
        }
        // The -1 is forwarded as the layout's second constructor argument in every branch of
        // createContainer.
        return createContainer(intent, -1);
    }

    @Override // com.dianping.picassomodule.fragments.dialog.DialogEventListener
    public void onOutsideTouch(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ff82cfe9cb6176fa7bedf7d1b18c995a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ff82cfe9cb6176fa7bedf7d1b18c995a");
        } else if (isTouchOutside(motionEvent)) {
            this.activity.finish();
        }
    }
}
