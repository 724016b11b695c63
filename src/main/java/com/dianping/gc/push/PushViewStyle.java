package com.dianping.gc.push;

/**
 * The kinds of in-app push banner: IM messages, message-center notices, and all others.
 */
public enum PushViewStyle {
    COMMON,
    IM,
    MESSAGE_CENTER
}
