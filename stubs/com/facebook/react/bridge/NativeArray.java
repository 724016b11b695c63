/*
 * Stand-in for React Native's NativeArray (react-native 0.63.3), the base of the arrays that cross the JS bridge.
 * The served class keeps its items in the bridge's native library (reactnativejni), which no JVM host loads and which
 * is not rebuilt here; this one keeps them in Java.
 */
package com.facebook.react.bridge;

import org.json.JSONArray;

import java.util.ArrayList;

public abstract class NativeArray implements NativeArrayInterface {

    final ArrayList<Object> mLocalArray = new ArrayList<>();

    /**
     * The array as JSON, as the native array writes itself.
     */
    @Override
    public String toString() {
        return new JSONArray(((ReadableArray) this).toArrayList()).toString();
    }
}
