/*
 * Mutable value object for one public-account message: numeric ids and status codes default to
 * zero, string fields default to empty, and the body, which may be of any type, starts as null.
 */
package com.sankuai.xm.pub;

public class PubMessage {
    public long pubUid = 0;
    public long peerUid = 0;
    public long sender = 0;
    public long stamp = 0;
    public long msgId = 0;
    public int category = 0;
    public int type = 0;
    public int msgStatus = 0;
    public int fileStatus = 0;
    public String msgUuid = "";
    public String fromNick = "";
    public String extension = "";

    public Object body = null;

    /**
     * Sets only the type, so every other field keeps its default and the caller must fill in the
     * ids, sender and body.
     */
    public static PubMessage createIMMessage(int type) {
        PubMessage message = new PubMessage();
        message.type = type;
        return message;
    }

    @Override
    public String toString() {
        // The body is appended through its own toString, so a null body prints as null.
        return "PubMessage{" +
                "pubUid=" + pubUid +
                ", peerUid=" + peerUid +
                ", sender=" + sender +
                ", stamp=" + stamp +
                ", msgId=" + msgId +
                ", category=" + category +
                ", type=" + type +
                ", msgStatus=" + msgStatus +
                ", fileStatus=" + fileStatus +
                ", msgUuid='" + msgUuid + '\'' +
                ", fromNick='" + fromNick + '\'' +
                ", extension='" + extension + '\'' +
                ", body=" + body +
                '}';
    }
}
