/*
 * ResultCallback signals completion, either plainly or with an integer state.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

public interface PluginCallbacks {
    interface ResultCallback {
        void onDone();

        void onDoneWithCode(int state);
    }
}
