/*
 * Turns host lifecycle callbacks into events sent through KnbBridgeHelper, pairing a "disappear"
 * event on hide with an "appear" event on reload. Three atomic flags carry state between
 * callbacks: disappearSent lets only one disappear out until onReload clears it, fromBackground
 * remembers whether a hide happened with the app in the background so the next appear can say so,
 * and intentReceived, set by onNewIntent, makes onDestroy send a disappear. Every method first
 * lets PatchProxy run a registered replacement and skips its own body when one exists.
 */
package unnamed;

import android.content.Intent;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.lifecycle.AppearEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class KnbLifecycleModule extends KnbConfigHolder implements LifecycleModule {
    static {
        com.meituan.android.paladin.a.c(6168774496280758301L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays true from the first disappear sent until onReload resets it, blocking any further
     * disappear in between.
     */
    public AtomicBoolean disappearSent;
    /**
     * Written only by a hide-triggered disappear, then read and cleared by onReload.
     */
    public AtomicBoolean fromBackground;
    public AtomicBoolean intentReceived;

    public KnbLifecycleModule(BridgeContext knbHost) {
        super(knbHost, "KnbLifecycleModule");
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10306244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10306244);
            return;
        }
        this.intentReceived = new AtomicBoolean(false);
        this.disappearSent = new AtomicBoolean(false);
        this.fromBackground = new AtomicBoolean(false);
    }

    /**
     * With z true the app's background state is checked, logged and stored in fromBackground; with
     * z false the event goes out with a null payload and fromBackground is left as it was.
     */
    private void sendDisappear(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14895483)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14895483);
            return;
        }
        // compareAndSet flips false to true in one atomic step, so of repeated or concurrent calls
        // only the first dispatches.
        if (this.disappearSent.compareAndSet(false, true)) {
            AppearEvent appearEvent = null;
            if (z) {
                boolean isInBackground = AppUtils4.isInBackground(this.host.getContext());
                KnbLog.h(this.host, "knb_lifecycle", "KnbLifecycleModule", "onStop isBackground: " + isInBackground);
                // A hide while still in the foreground leaves appearEvent null, so the front end
                // gets a disappear without the background marker.
                if (isInBackground) {
                    appearEvent = new AppearEvent(true);
                }
                this.fromBackground.set(isInBackground);
            }
            KnbBridgeHelper.dispatchEventToFE(this.host, "disappear", appearEvent);
        }
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9705709)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9705709);
            return;
        }
        super.onStart();
        KnbBridgeHelper.dispatchEvent(this.host, "background");
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7134284)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7134284);
            return;
        }
        super.onResume();
        KnbBridgeHelper.dispatchEvent(this.host, "foreground");
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15751578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15751578);
            return;
        }
        super.onDestroy();
        // Clearing the flag in the same step makes each received intent trigger at most one
        // disappear attempt. If a hide already sent one, sendDisappear does nothing.
        if (this.intentReceived.compareAndSet(true, false)) {
            sendDisappear(false);
        }
    }

    @Override
    public void onReload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3853696)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3853696);
            return;
        }
        super.onReload();
        // Re-arms sendDisappear so the next hide or destroy can send again.
        this.disappearSent.set(false);
        AppearEvent appearEvent = null;
        // Consumes the marker, so only the first appear after a background hide carries
        // AppearEvent(true) and later reloads send null.
        if (this.fromBackground.compareAndSet(true, false)) {
            KnbLog.h(this.host, "knb_lifecycle", "KnbLifecycleModule", "onResume isFromBackground: true");
            appearEvent = new AppearEvent(true);
        }
        KnbBridgeHelper.dispatchEventToFE(this.host, "appear", appearEvent);
    }

    @Override
    public void onHide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5630203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5630203);
        } else {
            super.onHide();
            // Passing true makes sendDisappear check whether the app went to the background.
            sendDisappear(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4779230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4779230);
        } else {
            // Only records the intent; onDestroy acts on it.
            this.intentReceived.set(true);
        }
    }
}
