/*
 * A RelativeLayout container for skeleton blocks that fills its parent once built and, on API
 * levels 21 and 22 only, marks itself as a transition group, so activity transitions move it as
 * one unit rather than moving its children separately.
 */
package com.sankuai.ehcore.skeleton.vg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description :
 *  排版中的 transitiongroup对象
 *
 */
@SuppressLint("ViewConstructor")
public class SKTBlockVG extends RelativeLayout {
    static {
        com.meituan.android.paladin.b.a("");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressWarnings("WeakerAccess")
    public SKTBlockVG(@NonNull Context context) {
        super(context);
        // When a patch is set in changeQuickRedirect, the whole body goes to it and initLayout is
        // not run here; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
            return;
        }
        initLayout();
    }

    @SuppressWarnings("WeakerAccess")
    public void initLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        // Together the two checks cover exactly API 21 and 22; every other level keeps the default
        // transition-group behaviour.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            setTransitionGroup(true);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            setTransitionGroup(true);
        }
        // The view sets its own MATCH_PARENT params, and a parent that adds it with other params
        // replaces these.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
