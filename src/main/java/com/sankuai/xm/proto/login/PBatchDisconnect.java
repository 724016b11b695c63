/*
 * Builds and parses a packet that disconnects a set of users at once, under the batch-disconnect
 * URI. It carries the users, a short reason and a text extension. Callers fill the fields through
 * setters before marshall, which writes them in the order users, reason, extension. unmarshall
 * lets the base class consume its part and then reads the fields back in that same order.
 */
package com.sankuai.xm.proto.login;

import com.sankuai.xm.proto.transport.TripletUid;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Set;

public class PBatchDisconnect extends ProtoPacket {

    /**
     * 用户列表
     */
    private Set<TripletUid> users;
    /**
     * 断开原因
     */
    private short reason;
    /**
     * 断开时的额外信息
     */
    private String extension;

    public PBatchDisconnect() {
    }

    public Set<TripletUid> getUsers() {
        return users;
    }

    public void setUsers(Set<TripletUid> users) {
        this.users = users;
    }

    public short getReason() {
        return reason;
    }

    public void setReason(short reason) {
        this.reason = reason;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public byte[] marshall() {
        setUri(LoginUris.URI_LOGIN_PBATCH_DISCONNECT);
        pushSet32(users);
        pushShort(reason);
        pushString16(extension);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        // popSet32 receives a new TripletUid instance, and the set it returns replaces users.
        users = popSet32(new TripletUid());
        reason = popShort();
        extension = popString16();
    }

    @Override
    public String toString() {
        // Prints only extension and reason; the user set is left out.
        final StringBuilder sb = new StringBuilder("PBatchDisconnect={");
        sb.append("extension=").append(extension);
        sb.append("reason=").append(reason);
        sb.append('}');
        return sb.toString();
    }

}
