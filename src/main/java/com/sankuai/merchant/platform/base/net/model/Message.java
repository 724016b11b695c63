package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * One message of a message list, as the older platform's list names it: the app's message
 * ({@link com.sankuai.merchant.home.message.data.Message}: id, title, summary, time, banner and
 * where a tap goes).
 */
@NoProGuard
public class Message extends com.sankuai.merchant.home.message.data.Message {
}
