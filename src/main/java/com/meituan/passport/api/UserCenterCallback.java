/*
 * Implementers react to logout through this single callback method.
 */
package com.meituan.passport.api;

public interface UserCenterCallback {

    void logout();

}
