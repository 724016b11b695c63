/*
 * Hosts a dialog-style activity whose content is centred on screen and which closes when the user
 * touches outside it. setupActivity sets a background layout, createContentView has the base class
 * build a container, addContainerView attaches the content at its wrapped size with centre
 * gravity, onTouchEvent finishes the activity on an outside touch, and onFinish applies an exit
 * animation chosen from animDirection. All methods except setupWindowLayout first ask PatchProxy
 * whether a redirect exists; if it does, the call is dispatched there and the method's own body is
 * skipped.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CenterDialogDelegate extends DialogHostBase implements DelegateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6666235271365186199L);
    }

    @Override
    public void setupActivity(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 11621817)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 11621817);
            return;
        }
        activity.setContentView(com.meituan.android.paladin.a.d(R.layout.pm_dialog_activity_center_bg));
    }

    public CenterDialogDelegate(@NonNull FragmentActivity activity, @NonNull ActivityConfig config) {
        super(activity, config);
        // super runs before the PatchProxy check, so base-class setup happens even when the
        // constructor call is dispatched.
        if (PatchProxy.isSupport(new Object[]{activity, config}, this, changeQuickRedirect, 2746032)) {
            PatchProxy.accessDispatch(new Object[]{activity, config}, this, changeQuickRedirect, 2746032);
            return;
        }
    }

    @Override
    public View createContentView(Intent parm) {
        if (PatchProxy.isSupport(new Object[]{parm}, this, changeQuickRedirect, 9595299)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parm}, this, changeQuickRedirect, 9595299);
        }
        // MATCH_PARENT goes to the base container builder, but the content is later attached in
        // addContainerView with WRAP_CONTENT params, so that method decides the on-screen size.
        return createContainerView(parm, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addContainerView(ViewGroup parentView, View contentView, Intent parm, Rect contentRect) {
        if (PatchProxy.isSupport(new Object[]{parentView, contentView, parm, contentRect}, this, changeQuickRedirect, 5039461)) {
            PatchProxy.accessDispatch(new Object[]{parentView, contentView, parm, contentRect}, this, changeQuickRedirect, 5039461);
            return;
        }
        //强制居中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gravity is honoured only when parentView is a FrameLayout that reads
        // FrameLayout.LayoutParams. WRAP_CONTENT keeps the content from stretching over the whole
        // parent, which leaves a surrounding area for outside touches.
        params.gravity = Gravity.CENTER;
        parentView.addView(contentView, params);
    }

    //点击周围关闭
    @Override
    public void onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 8679224)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 8679224);
            return;
        }
        // Any event that the base-class isTouchOutside check accepts finishes the host activity.
        if (isTouchOutside(event)) {
            activity.finish();
        }
    }

    /**
     * Intentionally empty, so no window layout changes happen here, and unlike the other methods
     * there is no PatchProxy check.
     */
    @Override
    public void setupWindowLayout(Activity activity) {

    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11898268)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11898268);
            return;
        }
        // An enter animation of 0 means none is used. The exit animation resource comes from
        // DialogAnimations for the animDirection held by the base class.
        activity.overridePendingTransition(0, com.dianping.picassomodule.fragments.dialog.DialogAnimations.getExitAnimation(animDirection));
    }
}
