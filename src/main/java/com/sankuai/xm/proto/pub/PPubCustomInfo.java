package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a pub-channel custom template message.
 * marshall and unmarshall keep the same field order.
 */
public class PPubCustomInfo extends ProtoPacket {
    public String templateName;
    public String contentTitle;
    public String content;
    public String linkName;
    public String link;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_CUSTOM_INFO);
        pushString16(templateName);
        pushString16(contentTitle);
        pushString16(content);
        pushString16(linkName);
        pushString16(link);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.templateName = popString16();
        this.contentTitle = popString16();
        this.content = popString16();
        this.linkName = popString16();
        this.link = popString16();
    }
}
