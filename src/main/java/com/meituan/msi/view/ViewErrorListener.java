/*
 * Reports the end of a view operation: an error message with exception, or completion.
 */
package com.meituan.msi.view;

public interface ViewErrorListener {
    void onError(String errMsg, Exception e);

    void onComplete();
}
