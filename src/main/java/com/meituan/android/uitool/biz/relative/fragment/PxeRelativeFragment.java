/*
 * Builds the relative-position screen. onCreateView inflates the layout, gives the function view a
 * RelativeBehavior backed by a RelativePainter, and then fills the bottom info board with the name
 * of the activity on top. The behavior and the hint both find their views by ID in the root just
 * inflated, so initBottom must run after inflation. Each method first checks PatchProxy and
 * returns the dispatched result when a redirect applies.
 */
package com.meituan.android.uitool.biz.relative.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.uitool.biz.relative.behavior.RelativeBehavior;
import com.meituan.android.uitool.biz.relative.painter.RelativePainter;
import com.meituan.android.uitool.plugin.PxeBoardTextView;
import com.meituan.android.uitool.plugin.PxeFunctionView;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PxeRelativeFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("8b6f1291c674e7cffe1c5b91cc1a6232");
    }

    /**
     * Takes no arguments, so the fragment carries no bundle; its content comes only from the
     * layout and from whichever activity is on top when the view is created.
     */
    public static PxeRelativeFragment newInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "2e2c506a8c6b64c8c79ca136c4cee3d9", 4611686018427387904L)) {
            return (PxeRelativeFragment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "2e2c506a8c6b64c8c79ca136c4cee3d9");
        }
        return new PxeRelativeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b9472cd68e08a7c897812ed6e54be289", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b9472cd68e08a7c897812ed6e54be289");
        }
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.pxe_relative_layout),container,false);
        RelativeBehavior _relativeBehavior = new RelativeBehavior(new RelativePainter(getContext()));
        ((PxeFunctionView)view.findViewById(R.id.function_view)).setBehavior(_relativeBehavior);
        initBottom(view);
        return view;
    }

    private void initBottom(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "f09c18d3e26e66e5250513f510b003c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "f09c18d3e26e66e5250513f510b003c3");
            return;
        }
        // Stays empty, leaving the board blank, when no top activity is found or when that
        // activity is on the ignore list.
        String hintInfo = "";

        Activity activity = ActivityUtils2.getTopActivity();
        if (activity != null && !ActivityUtils2.isIgnoredActivity(activity)) {
            // For a top activity of class com.example.app.MainActivity, the text is the fixed
            // label, then " / ", then "com.example.app.MainActivity".
            hintInfo = "相对位置" + " / " + activity.getClass().getName();
        }
        PxeBoardTextView _info = rootView.findViewById(R.id.pxe_view_info);
        _info.setText(hintInfo);
    }
}
