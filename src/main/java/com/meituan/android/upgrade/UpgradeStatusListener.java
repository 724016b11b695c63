/*
 * Lets an upgrade flow report its state through onStatusChanged, which receives an UpgradeStatus
 * pairing an int code with a message, and through onReset. The STATE_ values run 1 to 3, but the
 * constructor does not check that code is one of them.
 */
package com.meituan.android.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface UpgradeStatusListener {

    void onStatusChanged(UpgradeStatus status);

    void onReset();

    class UpgradeStatus {
        public static int STATE_IDLE = 1;

        public static int STATE_RUNNING = 2;

        public static int STATE_DONE = 3;

        public static ChangeQuickRedirect changeQuickRedirect;

        public int code;

        public String message;

        public UpgradeStatus(int code, String message) {
            Object[] args = {Integer.valueOf(code), message};
            ChangeQuickRedirect redirect = UpgradeStatus.changeQuickRedirect;
            // Robust hotfix hook: a loaded patch takes over the constructor body
            if (PatchProxy.isSupport(args, this, redirect, 4415206)) {
                PatchProxy.accessDispatch(args, this, redirect, 4415206);
                // Returning here leaves code at 0, which matches no STATE_ value, and message
                // null, unless the patch assigns them.
                return;
            }
            this.code = code;
            this.message = message;
        }
    }
}
