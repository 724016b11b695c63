/*
 * Works as a touch shield: its own children never see touches, and every event is instead handed
 * to the loading view that LoadingUtils finds for ActivityUtils2.getCurrentActivity(), if there is
 * one. Because it always reports events as handled, views behind it in the same parent do not
 * receive them either.
 */
package com.meituan.android.uitool.biz.mark;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.LoadingUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PxeMarkFunView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("d077bc1ea6b1ee69fd27a0cc93f5d790");
    }

    public PxeMarkFunView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a3169786421495ffcc84209f267895f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a3169786421495ffcc84209f267895f2");
            return;
        }
    }

    public PxeMarkFunView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8504cb36e3fb5a8fe982a5428559a9c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8504cb36e3fb5a8fe982a5428559a9c0");
            return;
        }
    }

    // Forwards every touch to the view found for the current activity and always consumes it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "016a4dd1dfc7e12caabaaa5ab7c74232", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "016a4dd1dfc7e12caabaaa5ab7c74232");
        }
        // Looked up on every event, so it follows the current activity; when none is found the
        // event is dropped but still consumed.
        View loadingView = LoadingUtils.getLoadingView(ActivityUtils2.getCurrentActivity());

        if (loadingView != null) {
            loadingView.dispatchTouchEvent(ev);
        }
        // Returns true without calling super, so FrameLayout's normal dispatch to children never
        // runs and the parent treats the whole gesture as handled.
        return true;
    }
}
