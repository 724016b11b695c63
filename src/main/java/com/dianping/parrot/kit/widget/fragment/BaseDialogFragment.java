/*
 * An abstract base for dialogs anchored to the bottom of the screen, where each subclass supplies
 * the view through createLayout and the window height through getLayoutHeight. onStart makes the
 * window full width and transparent with that height, then tells the activity through
 * IExtensionDialogFragment that a panel of that height opened. onDismiss reports the close to the
 * activity with getLayoutHeight before calling super. getLayoutHeight is called afresh at each of
 * these points, so subclasses should return a steady value if the open and close reports are to
 * match. Every method is routed through PatchProxy when it reports support.
 */
package com.dianping.parrot.kit.widget.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public abstract class BaseDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置布局高度
     *
     * @return attrs height
     */
    public abstract int getLayoutHeight();

    /**
     * 创建一个全新的布局
     *
     * @return view
     */
    public abstract View createLayout(LayoutInflater inflater, @Nullable ViewGroup container);

    /////////////////////////////////////////////////////////////
    /////////////////        LifeCycle        ///////////////
    /////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12692245)) {
            super.onCreate(savedInstanceState);
            // No frame, themed with bell_camera_jump; subclasses inherit this unless they override
            // onCreate.
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bell_camera_jump);
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12692245);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10352706)) {
            // Delegates the whole view to the subclass; savedInstanceState is not passed on.
            return createLayout(inflater, container);
        } else {
            return (android.view.View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10352706);
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9284227)) {
            super.onStart();
            Window window = getDialog().getWindow();
            // Tapping outside cancels the dialog, which leads to onDismiss and the close report.
            getDialog().setCanceledOnTouchOutside(true);
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The subclass value is used directly as the window height, so it must be pixels
                // or a WindowManager.LayoutParams size constant.
                params.height = getLayoutHeight();
                window.setAttributes(params);

                // An activity that does not implement the interface simply gets no report; the
                // instanceof check already rejects null.
                if (getActivity() != null && getActivity() instanceof IExtensionDialogFragment) {
                    ((IExtensionDialogFragment) getActivity()).extensionDialogFragmentOpen(getLayoutHeight());
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9284227);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 2969531)) {
            // The close report goes out before super.onDismiss tears the dialog down.
            if (getActivity() != null && getActivity() instanceof IExtensionDialogFragment) {
                ((IExtensionDialogFragment) getActivity()).extensionDialogFragmentClose(getLayoutHeight());
            }

            super.onDismiss(dialog);
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 2969531);
        }
    }

    /**
     * 拓展 DialogFragment
     * <p>
     * Activity 收到 Fragment dismiss的回调
     */
    public interface IExtensionDialogFragment {
        /**
         * Both callbacks receive the same value that is given to the window height.
         */
        void extensionDialogFragmentOpen(int height);

        void extensionDialogFragmentClose(int height);
    }

}
