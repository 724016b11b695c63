package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

/**
 * A message category as the v6 message list gives it: the same fields as {@link MessageCategory}.
 */
@Keep
public class MessageCategoryV6 extends MessageCategory {
}
