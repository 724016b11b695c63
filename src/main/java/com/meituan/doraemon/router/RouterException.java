/*
 * Unchecked exception that the router's build methods throw when given an empty path or URI.
 */
package com.meituan.doraemon.router;

import com.meituan.robust.ChangeQuickRedirect;

public class RouterException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterException(String detailMessage) {
        super(detailMessage);
    }
}
