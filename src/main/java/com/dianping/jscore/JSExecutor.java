package com.dianping.jscore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the JavaScript engine (the host that runs prefetch scripts). It keeps the
 * globals that callers inject, but runs no script: every script evaluates to undefined, which
 * callers already treat as "no value" (the "pn_undefined" marker).
 */
public class JSExecutor {

    /** What {@link #execJS} gives for a script whose value is undefined. */
    public static final String UNDEFINED = "pn_undefined";

    private final Map<String, Value> mGlobals = new HashMap<>();
    private boolean mDestroyed;

    protected JSExecutor() {
    }

    public static JSExecutor create() {
        return new JSExecutor();
    }

    /** Sets the global {@code name} for later scripts; a null value removes it. */
    public synchronized void injectGlobalJSObject(String name, Value value) {
        if (mDestroyed || name == null) {
            return;
        }
        if (value == null || value.isNull()) {
            mGlobals.remove(name);
        } else {
            mGlobals.put(name, value);
        }
    }

    /** The globals injected so far. */
    public synchronized Map<String, Value> getGlobals() {
        return Collections.unmodifiableMap(new HashMap<>(mGlobals));
    }

    /** Evaluates {@code script}; the stand-in runs nothing and gives undefined (a null Value). */
    public Value executeJS(String script, String sourceName) {
        checkAlive();
        return new Value();
    }

    /** Evaluates {@code script} and gives its value as text; undefined as {@link #UNDEFINED}. */
    public String execJS(String script, String sourceName) {
        Value value = executeJS(script, sourceName);
        return value == null || value.isNull() ? UNDEFINED : value.string();
    }

    public synchronized void destroy() {
        mDestroyed = true;
        mGlobals.clear();
    }

    private synchronized void checkAlive() {
        if (mDestroyed) {
            throw new IllegalStateException("JSExecutor destroyed");
        }
    }
}
