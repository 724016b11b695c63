/*
 * Attaches an IAccountEvent listener that receives login-state changes.
 */
package com.meituan.doraemon.account;

/**
 * 绑定登录态事件
 */
public interface IBindAccountEvent {
    void bindAccountEvent(IAccountEvent event);
}
