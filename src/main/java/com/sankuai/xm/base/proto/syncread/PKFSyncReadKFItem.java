/*
 * Carries the same record as PKFSyncReadItem in a second class: chat id, sts, peer user id, peer
 * app id and channel. marshall turns it into bytes and unmarshall reads it back, using the same
 * push and pop sequence as that class. marshall pushes all five fields and then defers to the
 * inherited marshall, while unmarshall feeds the bytes to the inherited unmarshall before popping.
 * marshall, unmarshall, toString and the setters for chatId, peerUid and sts check PatchProxy
 * first and forward the call when a redirect exists.
 */
package com.sankuai.xm.base.proto.syncread;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PKFSyncReadKFItem extends ProtoPacket {
    /**
     * Static redirect handle shared by every PatchProxy check below; no code in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long chatId;
    private long sts;
    private long peerUid;
    private short peerAppId;
    private short channel;

    static {
        b.a("01c3eaae6fb4636a3025fe511ad0d958");
    }

    /**
     * When a redirect exists, the dispatched byte array is returned and none of the pushes run.
     */
    public byte[] marshall() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,
                "296c14fe6b823d4ace47b1f3ba16a51e",4611686018427387904L)){
            return (byte[])PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,
                    "296c14fe6b823d4ace47b1f3ba16a51e");
        }else{
            // The push order chatId, peerUid, peerAppId, sts, channel must stay identical to the
            // pop order in unmarshall; changing one side alone would misplace every field after
            // the change.
            this.pushInt64(this.chatId);
            this.pushInt64(this.peerUid);
            this.pushShort(this.peerAppId);
            this.pushInt64(this.sts);
            this.pushShort(this.channel);
            // Called last, so the inherited marshall runs after the full body has been pushed.
            return super.marshall();
        }
    }

    public void unmarshall(byte[] in) {
        if(PatchProxy.isSupport(new Object[]{in},this,changeQuickRedirect,false,
                "fa2299754b551cd200c9150321946a32",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{in},this,changeQuickRedirect,false,
                    "fa2299754b551cd200c9150321946a32");
        }else {
            // The raw bytes go to the inherited unmarshall before any pop, so the five pops read
            // this input in push order.
            super.unmarshall(in);
            this.chatId = this.popInt64();
            this.peerUid = this.popInt64();
            this.peerAppId = this.popShort();
            this.sts = this.popInt64();
            this.channel = this.popShort();
        }
    }

    public String toString() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,
                "ae163c35d7e62bd17d69bc9d6d049e6a",4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,
                    "ae163c35d7e62bd17d69bc9d6d049e6a");
        }else{
            return "PKFSyncReadItem{chatId=" + this.chatId + ", sts=" + this.sts + ", peerUid=" + this.peerUid + ", peerAppId=" + this.peerAppId + ", channel=" + this.channel + '}';
        }
    }

    public long getChatId() {
        return this.chatId;
    }

    /**
     * With no redirect the value is stored directly; with one, accessDispatch gets the boxed long
     * and this object's field is not written here.
     */
    public void setChatId(long chatId) {
        if (PatchProxy.isSupport(new Object[]{new Long(chatId)},this,changeQuickRedirect,false,
                "5e0c8c7a4fe98341c1ee0f900d8452b5",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(chatId)},this,changeQuickRedirect,false,
                    "5e0c8c7a4fe98341c1ee0f900d8452b5");
        }else{
            this.chatId = chatId;
        }
    }

    public long getPeerUid() {
        return this.peerUid;
    }

    public void setPeerUid(long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(peerUid)},this,changeQuickRedirect,false,
                "7273d2fb49c5a87c414f79f1fd5411b5",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(peerUid)},this,changeQuickRedirect,false,
                    "7273d2fb49c5a87c414f79f1fd5411b5");
        }else{
            this.peerUid = peerUid;
        }
    }

    public long getSts() {
        return this.sts;
    }

    /**
     * Parameter lastMsgSts is stored in sts, the fourth field on the wire.
     */
    public void setSts(long lastMsgSts) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastMsgSts)},this,changeQuickRedirect,false,
                "1c082b81e4fc7f498924744a6460263e",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(lastMsgSts)},this,changeQuickRedirect,false,
                    "1c082b81e4fc7f498924744a6460263e");
        }else{
            this.sts = lastMsgSts;
        }
    }

    public short getPeerAppId() {
        return this.peerAppId;
    }

    /**
     * Assigned with no PatchProxy check, as is setChannel below.
     */
    public void setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
    }

    public short getChannel() {
        return this.channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }
}
