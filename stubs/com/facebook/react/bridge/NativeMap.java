/*
 * Stand-in for React Native's NativeMap (react-native 0.63.3), the base of the maps that cross the JS bridge. The
 * served class keeps its entries in the bridge's native library (reactnativejni), which no JVM host loads and which
 * is not rebuilt here; this one keeps them in Java, so that pages and modules can build the maps they hand to a
 * (here absent) JavaScript engine.
 */
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;

public abstract class NativeMap {

    final HashMap<String, Object> mLocalMap = new HashMap<>();

    /**
     * The map as JSON, as the native map writes itself.
     */
    @Override
    public String toString() {
        return new JSONObject(((ReadableMap) this).toHashMap()).toString();
    }
}
