/*
 * Hosts UserTakeNumFragment full-screen in landscape with the action bar hidden, and forwards the
 * back button and the delete key to that fragment while it is attached. The fragment is found by
 * its class-name tag before a new one is made, so a recreated activity reuses the restored
 * instance.
 */
package com.dianping.horai.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dianping.horai.common.R;
import com.dianping.horai.fragment.UserTakeNumFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserTakeNumActivity extends BaseHoraiActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the hosted fragment; onBackPressed and onKeyDown read it to decide whether to
     * delegate.
     */
    private Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "32f0d3459cf71df6e44aa1fe7a242409", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "32f0d3459cf71df6e44aa1fe7a242409");
            return;
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_take_num);
        hideActionBar();
        // The fragment is looked up by tag so that, after recreation, the restored one is reused
        // and a second copy is not added on top.
        fragment = getSupportFragmentManager().findFragmentByTag(UserTakeNumFragment.class.getName());

        if(fragment == null){
            fragment = new UserTakeNumFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, fragment,UserTakeNumFragment.class.getName());
            // Commits even if the activity state is already saved, instead of throwing; the added
            // fragment may then be missing from a later restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37a28828b8e46a590d7465190e02f9d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37a28828b8e46a590d7465190e02f9d6");
            return;
        }
        // While the fragment is attached, back is handled only by onBackClick; the default back
        // behaviour runs only when it is not added.
        if(fragment!=null && fragment.isAdded() && fragment instanceof UserTakeNumFragment) {
            ((UserTakeNumFragment)fragment).onBackClick();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "83b86c71941c3c1b031f83894d489ef8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "83b86c71941c3c1b031f83894d489ef8");
        }
        // Only KEYCODE_DEL is forwarded, and the fragment's boolean is returned as whether the key
        // was consumed; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && fragment!=null && fragment.isAdded() && fragment instanceof UserTakeNumFragment) {
            return ((UserTakeNumFragment) fragment).handleKeyEvent(keyCode,event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String pageName() {
        return "take_num_activity";
    }
}
