/*
 * Turns the dialog into a borderless, full-screen, transparent window and lets subclasses toggle
 * the inherited loadingProvider. onActivityCreated requests the no-title feature before the
 * superclass call and applies the remaining window attributes after it. onStop keeps a dialog that
 * is still showing visible.
 */
package com.meituan.epassport.libcore.modules.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDialogFragment<U> extends BaseDialogFragment {

    /**
     * Empty callback type that shares the fragment's type parameter; subclasses reach it through
     * the protected dialogListener field.
     */
    public interface DialogListener<U> {
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinResolver.register("ff26b591c365a209fcba3f7cf4211d7b");
    }
    protected DialogListener<U> dialogListener;

    public void setDialogListener(DialogListener<U> dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When PatchProxy reports an installed patch for this method, the patched body runs and
        // the code below is skipped; the other guarded methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9e7267d585988aebe8b1421719869360", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9e7267d585988aebe8b1421719869360");
            return;
        }
        // Window features must be requested before content is added, and the superclass call is
        // where the dialog's content view is set, so this step must come first or requestFeature
        // would throw.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        if(getDialog() != null && getDialog().getWindow() != null) {
            // Removes the default dialog background, so only the fragment's own view is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            getDialog().getWindow()
                .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard
            // opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        }
    }



    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48d9a87a67726dd1eb84ac7d90c30340", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48d9a87a67726dd1eb84ac7d90c30340");
            return;
        }
        // Does nothing when no provider is set; hideLoading follows the same rule with false.
        if (loadingProvider != null) {
            loadingProvider.setLoading(true);
        }
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "801ed386b5fc366aa889ee8a9701070b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "801ed386b5fc366aa889ee8a9701070b");
            return;
        }
        if (loadingProvider != null) {
            loadingProvider.setLoading(false);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b0d30e80069be6f5eaca6d7fc6a312f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b0d30e80069be6f5eaca6d7fc6a312f");
            return;
        }
        super.onStop();
        try {
            // 对话框仍在显示时，保证其视图可见
            if(getDialog() != null && getDialog().isShowing()){
                // Any exception thrown while reaching the decor view is caught and ignored, so
                // onStop still completes.
                getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

}
