package com.dianping.titansadapter;

/**
 * The app's side of the web container's bridge calls (sign-in, share, location, upload, ...):
 * the app subclasses it and hands it to the container (KNBWebManager.init).
 */
public abstract class AbstractJSBPerformer {

    /** Whether the app performs the bridge call actionId; by default it performs none. */
    public boolean isPerformerApiSupported(int actionId) {
        return false;
    }
}
