/*
 * Turns the system screen-on, screen-off and user-present broadcasts into calls on the
 * ScreenStateListener held by a ScreenStateMonitor. ScreenStateReceiver reads that listener
 * through getListener on each broadcast and drops the broadcast when none is set. Screen-on and
 * user-present go through only while KeyguardUtil reports that input is not restricted by the
 * keyguard. Every method and the static initializer first offer the call to the PatchProxy hook.
 */
package com.meituan.android.mtplayer.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenStateMonitor {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set only in the static block's unpatched branch; when a patch takes over that block, TAG
     * stays null.
     */
    private static String TAG;

    private ScreenStateListener mScreenStateListener;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e8c08c0c26bb7fbd91629131f287b411", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "e8c08c0c26bb7fbd91629131f287b411", new Class[0], Void.TYPE);
        } else {
            TAG = ScreenStateMonitor.class
                    .getSimpleName();
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public static class KeyguardUtil {
        public static ChangeQuickRedirect quickRedirect;

        public KeyguardUtil() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "597781c8e836f47554c3d21b8b7f338d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "597781c8e836f47554c3d21b8b7f338d", new Class[0], Void.TYPE);
            }
        }

        public static boolean isKeyguardLocked(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "d9d5211929c356638697b80c3187bf07", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "d9d5211929c356638697b80c3187bf07", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
            }
            KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // True while the keyguard restricts input, for example when the screen is on at the
            // lock screen.
            return manager.inKeyguardRestrictedInputMode();
        }
    }

    private static class ScreenStateReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * The listener is read from this monitor on every broadcast, so a listener change applies
         * from the next event.
         */
        public ScreenStateMonitor monitor;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, "32634ac21a06ecafdedb4fd2a4fbf9d5", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, quickRedirect, false, "32634ac21a06ecafdedb4fd2a4fbf9d5", new Class[]{Context.class, Intent.class}, Void.TYPE);
                // Returning here stops the built-in handling from also running after a patched
                // body.
                return;
            }
            if (ScreenStateMonitor.getListener(monitor) == null) {
                return;
            }
            // A screen-on broadcast while locked matches no branch and is dropped; the
            // user-present broadcast after unlocking then gives onUserPresent.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && !KeyguardUtil.isKeyguardLocked(context)) {
                ScreenStateMonitor.getListener(monitor).onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                ScreenStateMonitor.getListener(monitor).onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && !KeyguardUtil.isKeyguardLocked(context)) {
                ScreenStateMonitor.getListener(monitor).onUserPresent();
            }
        }

    }


    /**
     * Returns the monitor's current listener, which may be null.
     */
    public static ScreenStateListener getListener(ScreenStateMonitor monitor) {
        return monitor.mScreenStateListener;
    }
}
