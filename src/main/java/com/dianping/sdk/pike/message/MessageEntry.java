package com.dianping.sdk.pike.message;

import android.support.annotation.Keep;

/**
 * One message of a list handed to a {@link MessageListener}.
 */
@Keep
public class MessageEntry extends PikeBaseMessage {
}
