/*
 * Callback for a choice being made or cancelled, each passed a tip string.
 */
package com.meituan.ssologin.callback;

public interface AuthCallback
{
    void onSelect(String tip);

    void onCancel(String tip);
}
