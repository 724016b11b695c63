/*
 * A click listener that passes a click on to onSingleClick only when more than 1000 ms have passed
 * since the last click it let through.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SingleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so the first click always passes because wall-clock time is far above 1000.
     */
    public long lastClickTime = 0;

    public abstract void onSingleClick(View view);

    public SingleClickListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13160037)) {
            PatchProxy.accessDispatch(args, this, redirect, 13160037);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14390126)) {
            PatchProxy.accessDispatch(args, this, redirect, 14390126);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a click accepted at 5000 means one at 5800 is dropped (800 is not over 1000)
        // and one at 6001 passes. Dropped clicks do not move lastClickTime, and a gap of exactly
        // 1000 is dropped.
        if (currentTimeMillis - this.lastClickTime > 1000) {
            this.lastClickTime = currentTimeMillis;
            onSingleClick(view);
        }
    }
}
