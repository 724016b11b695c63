/*
 * Carries a contact card (user id, name, account, type and subtype) as a packet under the
 * customer-service vcard URI. marshall and unmarshall write and read the fields in one shared
 * order.
 */
package com.sankuai.xm.proto.kefu;

import com.sankuai.xm.protobase.ProtoPacket;

public class PKFVCardInfo extends ProtoPacket {
    public long uid;//个人uid
    public String name;//名片名称
    public String account;//名片账号
    public short type;//名片类型
    public short subtype;//名片子类型

    @Override
    public byte[] marshall() {
        // The URI must be set before super.marshall() builds the bytes. The push order below is
        // the wire layout that unmarshall reads back, so a field added or moved here must be moved
        // the same way there.
        setUri(ProtoKfIds.URI_KF_VCARD_INFO);
        pushInt64(uid);
        pushString16(name);
        pushString16(account);
        pushShort(type);
        pushShort(subtype);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        uid = popInt64();
        name = popString16();
        account = popString16();
        type = popShort();
        subtype = popShort();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PKFVCardInfo{");
        sb.append("uid=").append(uid);
        sb.append(", name='").append(name).append('\'');
        sb.append(", account='").append(account).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", subtype='").append(subtype).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
