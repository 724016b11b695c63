/*
 * Holds the int URIs of the chat-room packets; PCRSendRoomMsgRes and PCRTextInfo pass the literal
 * values of URI_CR_SEND_MSG_RES and URI_CR_MSG_TEXT to setUri, so changing a constant here does
 * not change them.
 */
package com.sankuai.xm.proto.chatroom;

public class ProtoCRIds {
    public static final int URI_CR_SEND_MSG = 27525121;
    public static final int URI_CR_SEND_MSG_RES = 27525122;
    public static final int URI_CR_MSG_TEXT = 27525130;
    public static final int URI_CR_MSG_FACE = 27525131;

    public static final int URI_CR_NOTICE = 27525220;
    public static final int URI_CR_MSG_CUSTOM = 27525170;
    public static final int URI_CR_MSG_LIKE = 27525132;
}
