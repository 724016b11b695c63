/*
 * Sets up an activity whose screen comes from the pm_dialog_activity_custom_bg layout, while the
 * content view it hands back is an empty FrameLayout. The window layout, finish and touch
 * callbacks do nothing here. Each method with a body checks the Robust PatchProxy first and runs a
 * registered patch in place of that body.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CustomBgDialog extends DialogHostBase implements DelegateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {com.meituan.android.paladin.a.c(-7006761128629371840L);}

    public CustomBgDialog(@NonNull FragmentActivity aty, @NonNull ActivityConfig provider) {
        super(aty, provider);
        Object[] objArr = {aty, provider};
        ChangeQuickRedirect changeQuickRedirect = CustomBgDialog.changeQuickRedirect;
        // No return follows the dispatch, but nothing comes after it, so a patched constructor
        // does only what super and the patch do.
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,3547483)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,3547483);
        }
    }

    @Override
    public View createContentView(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = CustomBgDialog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,7007152)){
            return (View)PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,7007152);
        }
        // The FrameLayout is built on the inherited activity field, not on the parameter of
        // setupActivity.
        return new FrameLayout(activity);
    }

    @Override
    public void setupActivity(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = CustomBgDialog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,13081631)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,13081631);
            return;
        }
        // The parameter activity shadows the inherited field, so the layout is set on whichever
        // activity is passed in; the id goes through com.meituan.android.paladin.a.d before use.
        activity.setContentView(com.meituan.android.paladin.a.d(R.layout.pm_dialog_activity_custom_bg));
    }

    @Override
    public void setupWindowLayout(Activity activity) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTouchEvent(MotionEvent ev) {

    }

}
