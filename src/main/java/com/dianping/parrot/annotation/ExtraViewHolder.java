package com.dianping.parrot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a chat view holder of a plug-in message type. linkName names the type (SEND_/RECEIVE_ +
 * upper-case linkName in MessageTypeGenerate), viewType is the message type sent to the server.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ExtraViewHolder {
    String linkName();

    String viewType() default "";

    String sendLayoutIdToString() default "R.layout.item_send_common_message";

    String receiveLayoutIdToString() default "R.layout.item_receive_common_message";
}
