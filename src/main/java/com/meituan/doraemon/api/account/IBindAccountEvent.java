/*
 * Accepts an IAccountEvent to bind, so it can receive account events.
 */
package com.meituan.doraemon.api.account;

public interface IBindAccountEvent {
    void bindAccountEvent(IAccountEvent accountEvent);
}
