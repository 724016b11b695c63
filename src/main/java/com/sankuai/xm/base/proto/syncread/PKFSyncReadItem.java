/*
 * Holds one read-sync record (a chat id, an sts value, a peer user id, a peer app id and a
 * channel) and turns it into bytes and back through the ProtoPacket push and pop helpers. marshall
 * pushes the five fields in a fixed wire order, which is not the declaration order, and then calls
 * the inherited marshall. unmarshall passes the bytes to the inherited unmarshall first and then
 * pops the fields in that same order. The setters for chatId, peerUid and sts, along with
 * marshall, unmarshall and toString, first ask PatchProxy for a redirect; when one exists they
 * forward the call and skip their own body.
 */
package com.sankuai.xm.base.proto.syncread;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PKFSyncReadItem extends ProtoPacket {

    /**
     * Static redirect handle passed to every PatchProxy check in this class; no code in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long chatId;
    private long sts;
    private long peerUid;
    private short peerAppId;
    private short channel;

    static {
        b.a("7d55924d673718348e5b06f040be7bf4");
    }

    public long getChatId() {
        return chatId;
    }

    /**
     * When PatchProxy.isSupport reports a redirect, accessDispatch receives the boxed argument and
     * the field is not written here; otherwise the value is stored directly.
     */
    public void setChatId(long chatId) {
        if (PatchProxy.isSupport(new Object[]{new Long(chatId)},this,changeQuickRedirect,false,
                "bfe2e70ecf37462f4257ab0c64ec14da",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(chatId)},this,changeQuickRedirect,false,
                    "bfe2e70ecf37462f4257ab0c64ec14da");
        }else{
            this.chatId = chatId;
        }
    }

    public long getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(peerUid)},this,changeQuickRedirect,false,
                "a211b21e3115006e992432054a5ba661",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(peerUid)},this,changeQuickRedirect,false,
                    "a211b21e3115006e992432054a5ba661");
        }else{
            this.peerUid = peerUid;
        }
    }

    public long getSts() {
        return sts;
    }

    /**
     * The argument named lastMsgSts is stored in sts, which marshall writes fourth and unmarshall
     * reads fourth.
     */
    public void setSts(long lastMsgSts) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastMsgSts)},this,changeQuickRedirect,false,
                "5a1e1316e0501ce404eca112ae53a30d",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(lastMsgSts)},this,changeQuickRedirect,false,
                    "5a1e1316e0501ce404eca112ae53a30d");
        }else{
            this.sts = lastMsgSts;
        }
    }

    public short getPeerAppId() {
        return peerAppId;
    }

    /**
     * Assigns without a PatchProxy check, as does setChannel, so no redirect can intercept either
     * setter.
     */
    public void setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,
                "295823816c75cb29c4de3429f4e371db",4611686018427387904L)){
            return (byte[])PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,
                    "295823816c75cb29c4de3429f4e371db");
        }else{
            this.pushInt64(this.chatId);
            this.pushInt64(this.peerUid);
            this.pushShort(this.peerAppId);
            this.pushInt64(this.sts);
            this.pushShort(this.channel);
            // The inherited marshall runs only after all five pushes, so it sees the complete
            // body.
            return super.marshall();
        }
    }

    @Override
    public void unmarshall(byte[] in) {
        if (PatchProxy.isSupport(new Object[]{in},this,changeQuickRedirect,false,
                "e6d23ab8192e11a79a4c6ef2b00ad774",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{in},this,changeQuickRedirect,false,
                    "e6d23ab8192e11a79a4c6ef2b00ad774");
        }else{
            // The input reaches the inherited unmarshall before any pop, and the pops then follow
            // the push order; swapping peerAppId and sts on one side alone would read a short
            // where a long was written and misplace every later field.
            super.unmarshall(in);
            this.chatId = this.popInt64();
            this.peerUid = this.popInt64();
            this.peerAppId = this.popShort();
            this.sts = this.popInt64();
            this.channel = this.popShort();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,
                "8978c7792aa1a53ddcdb6718c3310203",4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,
                    "8978c7792aa1a53ddcdb6718c3310203");
        }else{
            // Fields print in declaration order, with sts second, which differs from the wire
            // order used by marshall.
            return "PKFSyncReadItem{" +
                    "chatId=" + chatId +
                    ", sts=" + sts +
                    ", peerUid=" + peerUid +
                    ", peerAppId=" + peerAppId +
                    ", channel=" + channel +
                    '}';
        }
    }
}
