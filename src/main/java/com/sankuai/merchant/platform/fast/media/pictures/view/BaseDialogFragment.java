/*
 * Base DialogFragment that can show either as a dialog or as an embedded fragment, configured
 * through arguments for animation, size, gravity, x/y offset and a popup name. onAttach picks one
 * dismiss listener, and both onDismiss and removeSelf report to it. onCreateDialog styles the
 * window through windowDeploy and makes the dialog cancelable. Subclasses opt into side padding by
 * overriding showWithPadding.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Argument keys; onCreate and windowDeploy look up "popup", "height" and "gravity" by literal
     * strings equal to these constants, so renaming a constant alone does not change the keys that
     * are read.
     */
    public static final String ARG_ANIMATION = "animation";
    public static final String ARG_GRAVITY = "gravity";
    public static final String ARG_HEIGHT = "height";
    public static final String ARG_TAG_POPUP = "popup";
    public static final String ARG_WIDTH = "width";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttach and left null when no candidate implements OnDismissListener, in which case
     * dismissals notify no one.
     */
    private OnDismissListener dialogDismissListener;
    /**
     * Read from the "popup" argument; when non-empty, removeSelf also pops the fragment manager's
     * back stack.
     */
    protected String popupName;

    public interface OnDismissListener {
        void onDialogDismissed();
    }

    static {
        PaladinLoader.register("1553c205e34e7fe15ab10a688543d21d");
    }

    @Override
    public void onAttach(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "47e8c7c42e134e9e17ec65ed017adcd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "47e8c7c42e134e9e17ec65ed017adcd7");
            return;
        }
        super.onAttach(activity);
        // Only the first match is kept: the parent fragment wins over the target fragment, which
        // wins over the activity.
        if (getParentFragment() instanceof OnDismissListener) {
            this.dialogDismissListener = (OnDismissListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnDismissListener) {
            this.dialogDismissListener = (OnDismissListener) getTargetFragment();
        } else if (activity instanceof OnDismissListener) {
            this.dialogDismissListener = (OnDismissListener) activity;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "90d8085288e1571ecac6b829bc2dad36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "90d8085288e1571ecac6b829bc2dad36");
            return;
        }
        super.onDismiss(dialogInterface);
        if (this.dialogDismissListener != null) {
            this.dialogDismissListener.onDialogDismissed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e8f8b168120841ac9256c0cfa2d4b324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e8f8b168120841ac9256c0cfa2d4b324");
            return;
        }
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Stays null without arguments, and getString also gives null when the key is absent.
            this.popupName = getArguments().getString("popup");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad1429d5c4f9e110145421adca2dbb67", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad1429d5c4f9e110145421adca2dbb67");
        }
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        windowDeploy(onCreateDialog);
        // A back press or a touch outside the window cancels the dialog, which ends in onDismiss
        // and so reaches the listener.
        onCreateDialog.setCancelable(true);
        onCreateDialog.setCanceledOnTouchOutside(true);
        return onCreateDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37da30895306376ece9b25174309fef4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37da30895306376ece9b25174309fef4");
            return;
        }
        super.onViewCreated(view, bundle);
        // Applies only when shown as a dialog and a subclass returns true; 8 dp scaled by density,
        // so at density 2.0 each side gets 16 px, with no top or bottom padding.
        if (getShowsDialog() && showWithPadding()) {
            int i = (int) (getResources().getDisplayMetrics().density * 8.0f);
            view.setPadding(i, 0, i, 0);
        }
    }

    /**
     * Hook for subclasses; the default false leaves the content view unpadded.
     */
    public boolean showWithPadding() {
        return false;
    }

    /**
     * Notifies the listener first, then removes this fragment. It does nothing without a fragment
     * manager. Shown as a dialog, it dismisses and stops there, and onDismiss notifies the
     * listener. Otherwise it removes itself
     * through a transaction and repeats on a BaseDialogFragment parent, so nested ones go away
     * together.
     */
    public void removeSelf() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c832fc19a8122f6585a3b6f38f1a5a4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c832fc19a8122f6585a3b6f38f1a5a4a");
        } else if (getFragmentManager() == null) {
        } else {
            if (this.dialogDismissListener != null && getDialog() == null) {
                this.dialogDismissListener.onDialogDismissed();
            }
            if (getDialog() != null) {
                dismissAllowingStateLoss();
                return;
            }
            // With a non-empty popup name the top back-stack entry is popped before the explicit
            // remove; without one only the remove runs.
            if (!TextUtils.isEmpty(this.popupName)) {
                getFragmentManager().popBackStack();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The climb continues while parents are BaseDialogFragment, and a parent shown as a
            // dialog ends it by dismissing.
            if (getParentFragment() instanceof BaseDialogFragment) {
                ((BaseDialogFragment) getParentFragment()).removeSelf();
            }
        }
    }

    /**
     * Argument values win where present, otherwise defaults apply; it calls getActivity() and
     * getResources(), so the fragment must already be attached.
     */
    public void windowDeploy(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e1a4d19e6223ae2d7bca8e3ba3033ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e1a4d19e6223ae2d7bca8e3ba3033ab");
            return;
        }
        Window window = dialog.getWindow();
        // Falls back to the review_push_top style when no animation argument is given.
        window.setWindowAnimations((getArguments() != null && getArguments().containsKey(ARG_ANIMATION)) ? getArguments().getInt(ARG_ANIMATION) : R.style.review_push_top);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Offsets are 0 both without arguments and when the "x" or "y" key is absent, since
        // Bundle.getInt returns 0 for a missing key.
        attributes.x = getArguments() == null ? 0 : getArguments().getInt("x");
        attributes.y = getArguments() == null ? 0 : getArguments().getInt("y");
        // Example of the default height below: with decor height 2000 and y 300 it is min(1700,
        // 1200) = 1200; with y 1000 it is min(1000, 1200) = 1000.
        int height = getActivity().getWindow().getDecorView().getHeight();
        // Fills the parent's width unless a "width" argument gives an explicit value.
        attributes.width = (getArguments() == null || !getArguments().containsKey(ARG_WIDTH)) ? ViewGroup.LayoutParams.MATCH_PARENT : getArguments().getInt(ARG_WIDTH);
        // Without an explicit height, take at most 60% of the screen below the offset
        attributes.height = (getArguments() == null || !getArguments().containsKey("height")) ? Math.min(height - attributes.y, (int) (height * 0.6d)) : getArguments().getInt("height");
        // A fixed default applies unless a "gravity" argument overrides it; the x and y above are
        // offsets the window manager applies relative to this gravity.
        attributes.gravity = (getArguments() == null || !getArguments().containsKey("gravity")) ? 8388659 : getArguments().getInt("gravity");
        // Dims the content behind the window, with dimAmount 0.6 on the scale from 0 (no dimming)
        // to 1 (fully dark).
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        attributes.dimAmount = 0.6f;
        window.setAttributes(attributes);
    }
}
