/*
 * Declares the dismissal callback, with a plain form and a form that carries an int request code.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

public interface ContainerCallbacks {
    interface DismissCallback {
        void onDismiss();
        void onDismissWithCode(int requestCode);
    }
}
