package com.meituan.msi.api.authorize;

import com.meituan.msi.bean.AuthorizeCallback;

public interface AuthorizeChecker {
    /**
     * Receives the callback as well as returning a boolean result.
     */
    boolean check(AuthorizeParam authorizeParam, AuthorizeCallback authorizeCallback);
}
