/*
 * Prepares a FragmentActivity for behavior tracking. hookActivity marks the tracker's start and
 * hands the activity to ActivityTracker. It then passes the fragments the support fragment manager
 * lists, each fragment whose view is created later, the content root and the window to the view
 * and window cleaners. hookFragment clears a fragment's view and, for dialog fragments, the
 * dialog's window. release undoes only the ActivityTracker side. Each method except
 * onFragmentViewCreated first offers its call to PatchProxy and returns early when PatchProxy
 * dispatches it.
 */
package com.meituan.android.yoda.model.behavior;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.android.yoda.model.behavior.tool.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.BehaviorTracker2;
import unnamed.UiUtils3;
import unnamed.ViewCleaner;
import unnamed.WindowCleaner;

public class BehaviorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3169171859588221141L);
    }
    public static void hookActivity(FragmentActivity activity) {
        if(PatchProxy.isSupport(new Object[]{activity},null,changeQuickRedirect,16746207)){
            PatchProxy.accessDispatch(new Object[]{activity},null,changeQuickRedirect,16746207);
            return;
        }
        // A destroyed activity gets no tracker start, no watcher and no fragment callbacks.
        if(UiUtils3.isActivityDestroyed(activity))
            return;
        BehaviorTracker2.getInstance().markStart();
        ActivityTracker.startWatching(activity);
        try{
            activity.getSupportFragmentManager().d();
        }catch(Exception ignored) {
            // failures here do not stop the hooking
        }

        // The list may be null, and then only fragments reported later through the callbacks below
        // are hooked.
        List<Fragment> list =  activity.getSupportFragmentManager().i();
        if(list!=null){
            for(Fragment fragment : list){
                hookFragment(fragment);
            }
        }
        // Hook fragments whose views are created later, including nested ones
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks( new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                BehaviorHelper.onFragmentViewCreated(f);
            }
        }, true);
        // The content root and the window are cleared as well, not only the fragment views.
        hookView(activity.findViewById(android.R.id.content));
        WindowCleaner.clear(activity.getWindow());
    }

    private static void hookFragment(Fragment f) {
        if(PatchProxy.isSupport(new Object[]{f},null,changeQuickRedirect,14354037)){
            PatchProxy.accessDispatch(new Object[]{f},null,changeQuickRedirect,14354037);
            return;
        }
        // A null fragment is skipped. getView may return null for a fragment without a view, and
        // that value is passed to ViewCleaner unchanged. A dialog fragment whose dialog is null
        // gets only its view cleared.
        if (f != null) {
            ViewCleaner.clear(f.getView());
            if(f instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) f).getDialog();
                if (dialog != null) {
                    WindowCleaner.clear(dialog.getWindow());
                }
            }
        }
    }

    /**
     * Called by the lifecycle callback registered in hookActivity. It has no PatchProxy check of
     * its own and relies on the one in hookFragment.
     */
    public static void onFragmentViewCreated(Fragment f) {
        hookFragment(f);
    }

    public static void hookView(View view) {
        if(PatchProxy.isSupport(new Object[]{view},null,changeQuickRedirect,14164165)){
            PatchProxy.accessDispatch(new Object[]{view},null,changeQuickRedirect,14164165);
            return;
        }
        ViewCleaner.clear(view);
    }

    public static void release(FragmentActivity activity){
        if(PatchProxy.isSupport(new Object[]{activity},null,changeQuickRedirect,6697962)){
            PatchProxy.accessDispatch(new Object[]{activity},null,changeQuickRedirect,6697962);
            return;
        }
        // Only the watcher is stopped. The fragment lifecycle callbacks and ActivityTracker's
        // static fields stay set, and ActivityTracker.reset is what clears them.
        ActivityTracker.stopWatching(activity);
    }
}
