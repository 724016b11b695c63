/*
 * Holds a single public MessageCardItem msg, kept intact by @Keep.
 */
package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MessageHomeCardInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MessageCardItem msg;
}
