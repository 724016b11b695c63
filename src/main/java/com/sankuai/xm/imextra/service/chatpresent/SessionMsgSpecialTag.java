package com.sankuai.xm.imextra.service.chatpresent;

/**
 * A special tag (an @-mention, an urgent notice...) that a message puts on its session until it
 * expires: the session it is on (chat), the tag, the message that set it, where the tag came from
 * (source, 0 the message itself), the channel, the server stamp of the message (sts) and the time
 * the tag expires (tts).
 *
 * @param <T> how the session is named
 */
public class SessionMsgSpecialTag<T> {

    private T chat;
    private String tag;
    private String msgUuid;
    private int source;
    private short channel;
    private long sts;
    private long tts;

    public T getChat() {
        return chat;
    }

    public void setChat(T chat) {
        this.chat = chat;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public long getSts() {
        return sts;
    }

    public void setSts(long sts) {
        this.sts = sts;
    }

    public long getTts() {
        return tts;
    }

    public void setTts(long tts) {
        this.tts = tts;
    }
}
