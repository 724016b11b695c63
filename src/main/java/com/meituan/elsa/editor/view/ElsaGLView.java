/*
 * An EffectGLView that swallows all touch input and replaces surface teardown with a local log
 * line. As a result, the parent's own surfaceDestroyed handling does not run when the surface goes
 * away.
 */
package com.meituan.elsa.editor.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ElsaRemoteLog;

public class ElsaGLView extends EffectGLView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4638768874350252999L);
    }

    /**
     * Takes the parent class's simple name, so log lines are tagged "EffectGLView" rather than
     * "ElsaGLView".
     */
    public static final String logTag = EffectGLView.class.getSimpleName();
    public ElsaGLView(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = ElsaGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14755795)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14755795);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so none reach the parent's handling or the views beneath.
        return true;
    }

    /**
     * @description 销毁时，调用,不响应父类释放资源操作
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Object[] os = {holder};
        ChangeQuickRedirect changeQuickRedirect = ElsaGLView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4117062)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4117062);
            return;
        }
        // super.surfaceDestroyed is not called here; the only effect of the callback is this local
        // log entry.
        ElsaRemoteLog.logLocal(logTag,"surfaceDestroyed");
    }
}
