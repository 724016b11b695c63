/*
 * A dialog whose window spans the width of the visible display frame and sits at the bottom of the
 * screen. show first resizes and moves the window through adjustToBottom, then shows it only when
 * the context is an Activity that is not finishing. Both show and dismiss catch exceptions from
 * the base Dialog and report them under the "dialog" tag instead of letting them propagate. Each
 * method first asks PatchProxy whether a patch handles the call and, if one does, dispatches to it
 * and skips its own body.
 */
package unnamed;

import unnamed.ErrorReporter;

import unnamed.ErrorInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 底部对齐的对话框
 **/
public class BottomDialog extends Dialog {
    /**
     * Patch hook read by every method below before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2971574316264522106L);
    }

    /* 上下文 */
    public Context context;

    public BottomDialog(Context context) {
        // The theme is fixed; if a patch takes over the constructor, context is never stored,
        // stays null, and isActivityAlive then returns false.
        super(context, R.style.MSIBackgroundSelectedDialog);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12147158)) {
            PatchProxy.accessDispatch(args, this, redirect, 12147158);
            return;
        }
        this.context = context;
    }

    /**
     * 设置弹出层宽度并且底部对齐
     */
    private void adjustToBottom() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1935112)) {
            PatchProxy.accessDispatch(args, this, redirect, 1935112);
            return;
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            ViewGroup windowDecor = (ViewGroup) getWindow().getDecorView();
            Rect visibleRect = new Rect();
            windowDecor.getWindowVisibleDisplayFrame(visibleRect);
            // Width is the horizontal span of the visible frame, e.g. left 0 and right 1080 gives
            // 1080 px; height is left as the layout params had it.
            lp.width = visibleRect.right - visibleRect.left;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    public boolean isActivityAlive() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16047045)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 16047045);
        }
        // A non-Activity context, such as an application context, yields false, so show does
        // nothing for it.
        return context != null && context instanceof Activity && !((Activity) context).isFinishing();
    }

    @Override
    public void dismiss() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5042493)) {
            PatchProxy.accessDispatch(args, this, redirect, 5042493);
            return;
        }
        // Failures are printed and reported, not rethrown, so a failed dismiss does not reach the
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(ErrorInfo.of("dialog", e));
        }
    }

    @Override
    public void show() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 836959)) {
            PatchProxy.accessDispatch(args, this, redirect, 836959);
            return;
        }
        // The layout is adjusted even when the activity check below then skips showing.
        adjustToBottom();
        try {
            if (isActivityAlive()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(ErrorInfo.of("dialog", e));
        }
    }
}
