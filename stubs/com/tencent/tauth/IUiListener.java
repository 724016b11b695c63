// Stand-in for the QQ Connect SDK's (com.tencent.tauth) result listener; that SDK is not served
// by Maven Central or Google's Maven. No QQ client is here, so no listener is ever called.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
