/*
 * Fragment for a color-measuring screen that inflates a layout and points its PxeTakeColorView at
 * the current activity's window decor view. It also fills a bottom info board with a label and
 * that activity's class name. newInstance returns a plain instance with no arguments. onCreateView
 * builds the view and then calls initBottom on the inflated root.
 */
package com.meituan.android.uitool.biz.color;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.plugin.PxeBoardTextView;
import com.meituan.android.uitool.plugin.PxeTakeColorView;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PxeColorFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is loaded.
        PaladinResolver.register("1ddbc10884a2c3ae549e1691f9777129");
    }

    /**
     * No arguments bundle is set, so the fragment carries no state of its own to restore.
     */
    public static PxeColorFragment newInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PxeColorFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "424be79b6c34d47038cee5d667bada73",
                4611686018427387904L)) {
            return (PxeColorFragment) PatchProxy.accessDispatch(args, null, redirect, true,
                    "424be79b6c34d47038cee5d667bada73");
        }
        return new PxeColorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = PxeColorFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7627d923707b4bb2e911630c0fa20596",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false,
                    "7627d923707b4bb2e911630c0fa20596");
        }
        // The layout id goes through PaladinResolver.resolve before inflation; attachToRoot is
        // false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(PaladinResolver.resolve(R.layout.pxe_color_layout), container, false);
        PxeTakeColorView posImageView = (PxeTakeColorView) view.findViewById(R.id.pxe_color_view);
        Activity activity = ActivityUtils2.getCurrentActivity();
        // With no current activity, or one that ActivityUtils2 reports invalid, setTargetView is
        // never called and the color view has no target.
        if (activity != null && !ActivityUtils2.isActivityInvalid(activity)) {
            posImageView.setTargetView(activity.getWindow().getDecorView());
        }
        // initBottom looks up the current activity again rather than receiving it, so the two
        // checks read the current activity separately.
        initBottom(view);
        return view;
    }

    private void initBottom(View rootView) {
        Object[] args = {rootView};
        ChangeQuickRedirect redirect = PxeColorFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "680ba3732fab72e6153fa7ab7c28ae1f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "680ba3732fab72e6153fa7ab7c28ae1f");
            return;
        }
        // Empty by default, so the board shows no text when there is no valid activity.
        String viewInfo = "";
        Activity activity = ActivityUtils2.getCurrentActivity();
        if (activity != null && !ActivityUtils2.isActivityInvalid(activity)) {
            // Example: for an activity class com.example.MainActivity the board reads 四角颜色测量器 /
            // com.example.MainActivity.
            viewInfo = new StringBuilder().append("四角颜色测量器").append(" / ").append(activity.getClass().getName()).toString();
        }
        PxeBoardTextView infoBoard = (PxeBoardTextView) rootView.findViewById(R.id.pxe_view_info);
        // The cast assumes the view with this id is a PxeBoardTextView; any other type throws
        // ClassCastException.
        infoBoard.setText(viewInfo);
    }
}
