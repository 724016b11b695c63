/*
 * Mirrors a State onto a view's enabled flag: both callbacks enable the view only when the state
 * passed is State.ENABLED and disable it otherwise.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.epassport.base.staterx.State;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewEnabledBinder implements StateListener2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6906130028295546693L);
    }

    /**
     * Set once by the constructor; stays null if that constructor is taken over by PatchProxy.
     */
    public View view;

    public ViewEnabledBinder(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8035214)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8035214);
        } else {
            this.view = view;
        }
    }

    @Override
    public void onStateEntered(State state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 10636422)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 10636422);
        } else {
            view.setEnabled(state == State.ENABLED);
        }
    }

    @Override
    public void onStateExited(State state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 7382002)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 7382002);
        } else {
            // Exiting ENABLED enables the view just as entering it does, so the final flag depends
            // on which callback runs last.
            view.setEnabled(state == State.ENABLED);
        }
    }

}
