/*
 * Dialog fragment base whose window animation, position, size and gravity come from its arguments,
 * and which reports its closing to a listener found when it attaches. onAttach picks the listener,
 * onCreate reads the popup argument, and onCreateDialog shapes the window through
 * configureDialogWindow. onViewCreated may add side padding. dismissSelf closes the fragment
 * whether it is shown as a dialog or embedded as a plain fragment, and the close is reported on
 * either path.
 */
package com.sankuai.merchant.pictures.picupload.view;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class BaseDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read from the popup argument; when non-empty, dismissSelf also pops the back stack on the
     * embedded path.
     */
    protected String popup;
    private DialogCloseListener listener;

    /**
     * Implemented by whichever host should hear that the fragment closed; onAttach finds it.
     */
    public interface DialogCloseListener {
        void onClosed();
    }

    public BaseDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7ab1c4cd4b84b463a7192d8943edf3df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7ab1c4cd4b84b463a7192d8943edf3df", new Class[0], Void.TYPE);
        }
    }

    /**
     * The parent fragment is checked first, then the target fragment, then the activity, and the
     * first match wins. If none implements the interface, the field keeps its earlier value, which
     * is null on a fresh instance.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "bf56aa8fba25c965fb0e8377ce5e151c", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "bf56aa8fba25c965fb0e8377ce5e151c", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        if (getParentFragment() instanceof DialogCloseListener) {
            this.listener = (DialogCloseListener) getParentFragment();
        } else if (getTargetFragment() instanceof DialogCloseListener) {
            this.listener = (DialogCloseListener) getTargetFragment();
        } else if (activity instanceof DialogCloseListener) {
            this.listener = (DialogCloseListener) activity;
        }
    }

    /**
     * Runs when the dialog is dismissed, so on the dialog path this is where the host hears of the
     * close.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, patchRedirect, false, "b9206aade12fccc08b34337166536183", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, patchRedirect, false, "b9206aade12fccc08b34337166536183", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        super.onDismiss(dialogInterface);
        if (this.listener != null) {
            this.listener.onClosed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "ddf4c31c114f29af19fafef637a92ae9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "ddf4c31c114f29af19fafef637a92ae9", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.popup = getArguments().getString("popup");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "5ef47a7d2ed32590d94c3e138f5da194", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "5ef47a7d2ed32590d94c3e138f5da194", new Class[]{Bundle.class}, Dialog.class);
        }
        // The base dialog is styled before it is returned; both the back key and a touch outside
        // cancel it.
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        configureDialogWindow(onCreateDialog);
        onCreateDialog.setCancelable(true);
        onCreateDialog.setCanceledOnTouchOutside(true);
        return onCreateDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "3ac91ca0198a60965c7edff71d6c161d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "3ac91ca0198a60965c7edff71d6c161d", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Padding applies only when the fragment is shown as a dialog and a subclass opts in. At
        // density 2.0 the 8 dp become 16 px on the left and right, with top and bottom set to 0.
        if (getShowsDialog() && shouldAddPadding()) {
            int i = (int) (8.0f * getResources().getDisplayMetrics().density);
            view.setPadding(i, 0, i, 0);
        }
    }

    /**
     * Subclasses override this to return true when the dialog content needs side padding.
     */
    public boolean shouldAddPadding() {
        return false;
    }

    /**
     * Does nothing when the fragment has no fragment manager.
     */
    public void dismissSelf() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c93eae1713251c244b3a01b8e00571c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c93eae1713251c244b3a01b8e00571c0", new Class[0], Void.TYPE);
        } else if (getFragmentManager() != null) {
            // Without a dialog onDismiss never fires, so the listener is told here. With a dialog,
            // dismissing it reaches onDismiss, which tells the listener instead.
            if (this.listener != null && getDialog() == null) {
                this.listener.onClosed();
            }
            if (getDialog() != null) {
                dismissAllowingStateLoss();
            } else {
                // When popup is non-empty, the top back-stack entry is popped as well as the
                // fragment being removed.
                if (!TextUtils.isEmpty(this.popup)) {
                    getFragmentManager().popBackStack();
                }
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                // Closing an embedded child also closes a parent of this same type, which repeats
                // these steps one level up.
                if (getParentFragment() instanceof BaseDialogFragment) {
                    ((BaseDialogFragment) getParentFragment()).dismissSelf();
                }
            }
        }
    }

    /**
     * Reads the optional arguments animation, x, y, width, height and gravity, and falls back to
     * defaults for absent keys. An activity must be attached, because the default height uses its
     * window size.
     */
    public void configureDialogWindow(Dialog dialog) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "991cd335d5898010f5a2e2adfac31cb6", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "991cd335d5898010f5a2e2adfac31cb6", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        Window window = dialog.getWindow();
        // The animation argument is used as a style resource if present; otherwise the
        // push-from-top style is used.
        window.setWindowAnimations(getArguments() != null && getArguments().containsKey("animation") ? getArguments().getInt("animation") : R.style.review_push_top);
        // The transparent background leaves only the content visible, and the dimming behind it
        // comes from the flag below.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Bundle.getInt returns 0 for a missing key, so x and y default to 0 even when arguments
        // exist.
        attributes.x = getArguments() == null ? 0 : getArguments().getInt("x");
        attributes.y = getArguments() == null ? i : getArguments().getInt("y");
        // Decor view height in pixels; it is 0 if that view has not been laid out yet.
        int height = getActivity().getWindow().getDecorView().getHeight();
        attributes.width = (getArguments() == null || !getArguments().containsKey("width")) ? ViewGroup.LayoutParams.MATCH_PARENT : getArguments().getInt("width");
        // The default height is the smaller of the space below y and 60% of the decor height. With
        // a height of 2000 and y of 300 that is min(1700, 1200) = 1200.
        attributes.height = (getArguments() == null || !getArguments().containsKey("height")) ? Math.min(height - attributes.y, (int) (height * 0.6d)) : getArguments().getInt("height");
        attributes.gravity = (getArguments() == null || !getArguments().containsKey("gravity")) ? 8388659 : getArguments().getInt("gravity");
        // The dimAmount set below only takes effect with this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        attributes.dimAmount = 0.6f;
        window.setAttributes(attributes);
    }
}
