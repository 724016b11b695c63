/*
 * Keeps process-wide login objects in static thread-safe holders: a name-keyed map of
 * LoginCallbacks, plus single slots for the shared component, the sign-up hooks, the token
 * validator and the token refresh callback. Getters create a default on first use. They use
 * putIfAbsent or compareAndSet, so callers racing on an empty slot all get back the one instance
 * that was stored. Setters replace a slot outright.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class ComponentRegistry {
    public static ConcurrentHashMap<String, LoginCallbacks> entriesByName = new ConcurrentHashMap<>();
    public static AtomicReference<SharedComponent> sharedComponent = new AtomicReference<>();
    public static AtomicReference<OverridableComponent> overridableComponent = new AtomicReference<>();
    public static AtomicReference<TokenValidator> tokenValidator = new AtomicReference<>();
    public static AtomicReference<TokenRefreshCallback> tokenRefreshCallback = new AtomicReference<>();

    /**
     * The null check avoids building a LoginCallbacks when one exists. putIfAbsent keeps whichever
     * racing entry landed first, and the final get returns that winner rather than this call's own
     * object.
     */
    public static LoginCallbacks getOrCreateEntry(String str) {
        if (entriesByName.get(str) == null) {
            entriesByName.putIfAbsent(str, new LoginCallbacks());
        }
        return entriesByName.get(str);
    }

    /**
     * Overwrites any existing entry, so later getOrCreateEntry calls return this object instead of
     * creating one.
     */
    public static void putEntry(String str, LoginCallbacks loginEntry) {
        entriesByName.put(str, loginEntry);
    }

    public static void removeEntry(String str) {
        entriesByName.remove(str);
    }

    public static SharedComponent getSharedComponent() {
        if (sharedComponent.get() == null) {
            // compareAndSet installs only if the slot is still null. A thread that loses the race
            // discards its new instance and returns the stored one.
            sharedComponent.compareAndSet(null, new SharedComponent());
        }
        return sharedComponent.get();
    }

    /**
     * Passing null empties the slot, so the next getOverridableComponent call installs a fresh
     * default.
     */
    public static void setOverridableComponent(OverridableComponent component) {
        overridableComponent.set(component);
    }


    public static TokenValidator getTokenValidator() {
        if (tokenValidator.get() == null) {
            tokenValidator.compareAndSet(null, new TokenValidator());
        }
        return tokenValidator.get();
    }

    /** The sign-up hooks in force (see getOverridableComponent). */
    public static OverridableComponent getInstance() {
        return getOverridableComponent();
    }

    public static OverridableComponent getOverridableComponent() {
        if (overridableComponent.get() == null) {
            overridableComponent.compareAndSet(null, new OverridableComponent());
        }
        return overridableComponent.get();
    }

    /** Replaces the callback told how token refreshes end; null restores the default. */
    public static void setTokenRefreshCallback(TokenRefreshCallback callback) {
        tokenRefreshCallback.set(callback);
    }

    /**
     * Uses the same lazy compareAndSet pattern as the other getters; this is what makes a null
     * passed to setTokenRefreshCallback fall back to a new default.
     */
    public static TokenRefreshCallback getQxInstance() {
        if (tokenRefreshCallback.get() == null) {
            tokenRefreshCallback.compareAndSet(null, new TokenRefreshCallback());
        }
        return tokenRefreshCallback.get();
    }
}
