/*
 * Provides a base for full-screen, frameless dialog fragments that also serve as request callbacks
 * and views. onCreate applies the frameless style with the theme's dialog style, and
 * onActivityCreated removes the title and stretches the window around the superclass call. The
 * loading methods switch loadingProvider on and off. Subclasses report a U value through
 * dialogListener, which onDestroy clears. Each overridden method first asks PatchProxy about
 * changeQuickRedirect; when it dispatches, the method's own body is skipped.
 */
package com.meituan.epassport.core.basis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.epassport.base.BaseDialogFragment;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * T is the type shared with RequestCallback and BasisView; U is the type passed to
 * DialogListener.onChanged.
 */
public abstract class SimpleDialogFragment<T, U> extends BaseDialogFragment implements RequestCallback<T>, BasisView<T> {
    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null: it starts unset and onDestroy clears it, so callers of onChanged need a null
     * check.
     */
    protected DialogListener<U> dialogListener;

    public void setDialogListener(DialogListener<U> dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void addControllerView(View controllerContentView) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If PatchProxy takes the call, the dispatched handler replaces this method and nothing
        // below runs; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2d158f156e67bdac01bb7c200e70ea52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2d158f156e67bdac01bb7c200e70ea52");
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate and not
        // later in the lifecycle.
        setStyle(BaseDialogFragment.STYLE_NO_FRAME, ThemeConfig.getDialogStyle());
    }

    @Override
    public void onViewCreated(View controllerContentView, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{controllerContentView, savedInstanceState}, this, changeQuickRedirect, false, "f7b701b670cad445e8ae66f53fdffb87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{controllerContentView, savedInstanceState}, this, changeQuickRedirect, false, "f7b701b670cad445e8ae66f53fdffb87");
            return;
        }
        super.onViewCreated(controllerContentView, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5ad2a8db0d3b4ff8c33b28e604bfb1e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5ad2a8db0d3b4ff8c33b28e604bfb1e8");
            return;
        }
        // requestFeature must come before the dialog gets its content view, and the superclass
        // onActivityCreated attaches that view, so this step precedes the super call.
        if ((getDialog() != null) && (getDialog().getWindow() != null)) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        // Layout and soft-input mode are set after super, once the window has its content;
        // ADJUST_NOTHING keeps the keyboard from resizing or panning the full-screen layout.
        if ((getDialog() != null) && (getDialog().getWindow() != null)) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb7490a1fd2a3d008b3aa68be766493d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb7490a1fd2a3d008b3aa68be766493d");
            return;
        }
        // dismissLoading below clears the same provider.
        loadingProvider.setLoading(true);
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30d69152a10cd11b9a6b531d3a3cd606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30d69152a10cd11b9a6b531d3a3cd606");
            return;
        }
        loadingProvider.setLoading(false);
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a7375fc7af4331bd8884d2629a4c520", 4611686018427387904L)) {
            return (FragmentManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a7375fc7af4331bd8884d2629a4c520");
        }
        // Fragments added by this view go into the dialog's child manager rather than the
        // activity's.
        return getChildFragmentManager();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7a15bacddf12330d794809a078e8768", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7a15bacddf12330d794809a078e8768");
            return;
        }
        super.onStop();
        // After stopping, a dialog that is still showing has its decor view forced visible; any
        // exception here, such as a missing window, is swallowed.
        try {
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcd55f0052c64f936e09f5cfdd5df21f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcd55f0052c64f936e09f5cfdd5df21f");
            return;
        }
        super.onDestroy();
        // Dropping the listener releases the reference to it, so onChanged can no longer be
        // reached through this fragment.
        dialogListener = null;
    }

    public interface DialogListener<T> {
        void onChanged(T t);
    }
}
