/*
 * Forwards every NationLoginPresenter call to a delegate chosen once in the constructor. If
 * ThirdPartyManagerHolder reports it is initialized, the delegate is a presenter that its manager
 * creates for the given listener; otherwise it is NoOpDelegate, which ignores calls and returns a
 * null ticket. The choice is not revisited, so an object built before initialization keeps the
 * no-op even after the holder is initialized. Each method asks PatchProxy first and forwards only
 * when no replacement is registered.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelegatingLocator implements NationLoginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor and never replaced afterwards.
     */
    public NationLoginPresenter delegate;

    public DelegatingLocator(LoginResultListener listener) {
        Object[] modeltypes = {listener};
        ChangeQuickRedirect changeQuickRedirect = DelegatingLocator.changeQuickRedirect;
        if (PatchProxy.isSupport(modeltypes, this, changeQuickRedirect, 3908052)) {
            PatchProxy.accessDispatch(modeltypes, this, changeQuickRedirect, 3908052);
        } else if (ThirdPartyManagerHolder.isInitialized()) {
            // Each DelegatingLocator asks the manager for its own presenter, bound to the listener
            // passed in.
            delegate = ThirdPartyManagerHolder.getThirdPartyManager().createPresenter(listener);
        } else {
            delegate = new NoOpDelegate();
        }
    }

    @Override
    public void onHiddenChanged(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3732126)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3732126);
        } else {
            delegate.onHiddenChanged(enabled);
        }
    }

    @Override
    public void requestYodaAuthorize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8520855)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8520855);
        } else {
            delegate.requestYodaAuthorize();
        }
    }

    @Override
    public void nationLogin(String first, String second, String third) {
        if (PatchProxy.isSupport(new Object[]{first, second, third}, this, changeQuickRedirect, 13175918)) {
            PatchProxy.accessDispatch(new Object[]{first, second, third}, this, changeQuickRedirect, 13175918);
        } else {
            delegate.nationLogin(first, second, third);
        }
    }

    @Override
    public String getTicket() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12103121)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12103121);
        }
        // With the no-op delegate this is null, so callers must handle a missing ticket.
        return delegate.getTicket();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2503377)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2503377);
        } else {
            delegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2503911)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2503911);
        } else {
            delegate.onDestroy();
        }
    }

    static {
        com.meituan.android.paladin.a.c(657752770638691811L);
    }

    /**
     * Fallback when no third-party manager exists: it keeps the forwarding methods free of null
     * checks by accepting every call and doing nothing.
     */
    private static class NoOpDelegate implements NationLoginPresenter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NoOpDelegate() {
        }

        @Override
        public void onHiddenChanged(boolean enabled) {
        }

        @Override
        public void requestYodaAuthorize() {
        }

        @Override
        public void nationLogin(String first, String second, String third) {
        }

        @Override
        public String getTicket() {
            return null;
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
