/*
 * Keeps process-wide handler objects, one per AtomicReference, so any component reaches the same
 * instance. Each getter fills an empty slot with a default object through compareAndSet, so
 * concurrent first calls end up sharing whichever instance was stored first. Setters replace the
 * slot, and storing null makes the next getter build a fresh default. The password-change listener
 * is the exception: it has no default and reads as null until set. The handler getters and setters
 * first offer the call to PatchProxy; the account-hook, password-listener and setLoginHandler
 * methods do not.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicReference;

public class SingletonRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(3984936939451030671L);
    }

    /**
     * Every slot starts empty; the references are final, so the holders never change, only what
     * they contain.
     */
    public static final AtomicReference<ActivityHandler> activityHandler = new AtomicReference<>();
    public static final AtomicReference<ActivityErrorHandler> activityErrorHandler = new AtomicReference<>();
    public static final AtomicReference<FragmentErrorHandler> fragmentErrorHandler = new AtomicReference<>();
    public static final AtomicReference<ActivityErrorHandler2> activityErrorHandler2 = new AtomicReference<>();
    public static final AtomicReference<ScopedErrorHandler> scopedErrorHandler = new AtomicReference<>();
    public static final AtomicReference<DefaultErrorHandler> defaultErrorHandler = new AtomicReference<>();
    public static final AtomicReference<GeneralErrorHandler> generalErrorHandler = new AtomicReference<>();
    public static final AtomicReference<AuthErrorHandler> authErrorHandler = new AtomicReference<>();
    public static final AtomicReference<AccountHooks> accountHooks = new AtomicReference<>();

    /** The host's account-management hooks; until it sets its own, hooks that handle nothing. */
    public static AccountHooks getInstance() {
        // If another thread stores an instance between the null check and compareAndSet, the swap
        // fails and this thread's new AccountHooks is discarded, so both threads get the same
        // object from the final get.
        if (accountHooks.get() == null) {
            accountHooks.compareAndSet(null, new AccountHooks());
        }
        return accountHooks.get();
    }

    /** The same hooks, as the modify-name screen asks for them. */
    public static AccountHooks getHandler() {
        return getInstance();
    }

    /** The same hooks, as the modify-account screen asks for them. */
    public static AccountHooks getCallback() {
        return getInstance();
    }

    /** The same hooks, as the e-mail binding screens ask for them. */
    public static AccountHooks getBindEmailHandler() {
        return getInstance();
    }

    /** The same hooks, as the old e-mail verification asks for them. */
    public static AccountHooks getVerifyEmailHandler() {
        return getInstance();
    }

    /** Replaces the hooks; null brings back the defaults. */
    public static void setInstance(AccountHooks hooks) {
        // Setting null does not restore an earlier object: the next getInstance stores a newly
        // built AccountHooks.
        accountHooks.set(hooks);
    }

    /**
     * Unlike the other slots, this one has no lazy default, so getPasswordChangeListener returns
     * null until a listener is set and again after clearPasswordChangeListener.
     */
    public static final AtomicReference<PasswordChangeListener> passwordChangeListener = new AtomicReference<>();

    /** The listener for a reset of a forgotten password, set by the screen showing the account. */
    public static void setPasswordChangeListener(PasswordChangeListener listener) {
        passwordChangeListener.set(listener);
    }

    public static PasswordChangeListener getPasswordChangeListener() {
        // Callers must check for null before using the result.
        return passwordChangeListener.get();
    }

    public static void clearPasswordChangeListener() {
        // Same effect as setPasswordChangeListener(null).
        passwordChangeListener.set(null);
    }

    /** The handler that receives the token of an account added from the account list. */
    public static void setLoginHandler(AuthErrorHandler handler) {
        // Writes the same slot as setAuthErrorHandler but skips the PatchProxy check, so a patch
        // on that setter does not see these calls; null here also makes getAuthErrorHandler build
        // a default.
        authErrorHandler.set(handler);
    }

    public static AuthErrorHandler getAuthErrorHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch, when present, supplies the handler, and the slot is neither read nor filled.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3257237)) {
            return (AuthErrorHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3257237);
        }
        // A lazy default with the same compareAndSet handling as getInstance: the losing thread's
        // instance is dropped and both callers see the stored one.
        if (authErrorHandler.get() == null) {
            authErrorHandler.compareAndSet(null, new AuthErrorHandler());
        }
        return authErrorHandler.get();
    }

    public static GeneralErrorHandler getGeneralErrorHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3750001)) {
            return (GeneralErrorHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3750001);
        }
        // This class has no setter for this slot, so the default stays until code writes the
        // public reference itself.
        if (generalErrorHandler.get() == null) {
            generalErrorHandler.compareAndSet(null, new GeneralErrorHandler());
        }
        return generalErrorHandler.get();
    }

    public static DefaultErrorHandler getDefaultErrorHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5318063)) {
            return (DefaultErrorHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5318063);
        }
        // A null stored through setDefaultErrorHandler is replaced here with a new default on the
        // next call.
        if (defaultErrorHandler.get() == null) {
            defaultErrorHandler.compareAndSet(null, new DefaultErrorHandler());
        }
        return defaultErrorHandler.get();
    }

    public static ActivityHandler getActivityHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2651688)) {
            return (ActivityHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2651688);
        }
        // This class has no setter for this slot either; the first caller's default is kept unless
        // the public field is written.
        if (activityHandler.get() == null) {
            activityHandler.compareAndSet(null, new ActivityHandler());
        }
        return activityHandler.get();
    }

    public static ScopedErrorHandler getScopedErrorHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15009135)) {
            return (ScopedErrorHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15009135);
        }
        // After clearScopedErrorHandler the slot is empty again, so the next call creates a new
        // ScopedErrorHandler rather than returning the cleared one.
        if (scopedErrorHandler.get() == null) {
            scopedErrorHandler.compareAndSet(null, new ScopedErrorHandler());
        }
        return scopedErrorHandler.get();
    }

    public static ActivityErrorHandler getActivityErrorHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12337380)) {
            return (ActivityErrorHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12337380);
        }
        // Same lazy pattern, in a slot separate from activityErrorHandler2, which holds a
        // different type.
        if (activityErrorHandler.get() == null) {
            activityErrorHandler.compareAndSet(null, new ActivityErrorHandler());
        }
        return activityErrorHandler.get();
    }

    public static FragmentErrorHandler getFragmentErrorHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2754919)) {
            return (FragmentErrorHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2754919);
        }
        // Fills a slot left null by setFragmentErrorHandler with a new default.
        if (fragmentErrorHandler.get() == null) {
            fragmentErrorHandler.compareAndSet(null, new FragmentErrorHandler());
        }
        return fragmentErrorHandler.get();
    }

    public static ActivityErrorHandler2 getActivityErrorHandler2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11650890)) {
            return (ActivityErrorHandler2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11650890);
        }
        // Created only on first request; nothing else in this class writes this slot.
        if (activityErrorHandler2.get() == null) {
            activityErrorHandler2.compareAndSet(null, new ActivityErrorHandler2());
        }
        return activityErrorHandler2.get();
    }

    public static void setAuthErrorHandler(AuthErrorHandler value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch takes the call, the slot is left unchanged.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11230454)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11230454);
        } else {
            // Null is accepted; it empties the slot, so getAuthErrorHandler builds a default
            // later.
            authErrorHandler.set(value);
        }
    }

    public static void setDefaultErrorHandler(DefaultErrorHandler value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8733278)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8733278);
        } else {
            // Callers that already fetched the previous handler keep their own reference; only
            // later getter calls see the new one.
            defaultErrorHandler.set(value);
        }
    }

    public static void setScopedErrorHandler(ScopedErrorHandler value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9343753)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9343753);
        } else {
            // Replaces any handler, including a default the getter built earlier.
            scopedErrorHandler.set(value);
        }
    }

    public static void setFragmentErrorHandler(FragmentErrorHandler value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 543713)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 543713);
        } else {
            // Last writer wins: there is no compareAndSet here, so concurrent setters leave
            // whichever value was stored last.
            fragmentErrorHandler.set(value);
        }
    }

    public static void clearScopedErrorHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4608066)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4608066);
        } else {
            // Empties the slot outright; the next getScopedErrorHandler call creates a new default
            // instead of returning null.
            scopedErrorHandler.set(null);
        }
    }
}
