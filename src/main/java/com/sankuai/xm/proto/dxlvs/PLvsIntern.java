/*
 * Packs six values into a packet tagged URI_DXLVS_PLVS_INTERN: a count, a 64-bit uid, a device
 * type, a provider number, a client IP as text and a login type. marshall pushes the six values
 * and unmarshall pops them back in the same order after the base parse; toString prints all six.
 * Among the setters, only setUid is guarded by PatchProxy, so a patch can take over uid assignment
 * but not the assignment of any other field.
 */
package com.sankuai.xm.proto.dxlvs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLvsIntern extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前协议计数
     */
    private int count;
    /**
     * 用户UID
     */
    private long uid;
    /**
     * 设备类型
     */
    private short deviceType;
    /**
     * 渠道号
     */
    private int provider;
    /**
     * 客户端 ip
     */
    private String clientIp;
    /**
     * 登录类型
     */
    private short loginType;

    public PLvsIntern() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "441b9f7f2dbb44eb6aa8956366f3f28b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "441b9f7f2dbb44eb6aa8956366f3f28b", new Class[0], void.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // When a patch handles the call, the else branch is skipped and uid keeps its old value
        // unless the patch itself sets it.
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "c312284596afa8d8d8c510d8428de57c", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "c312284596afa8d8d8c510d8428de57c", new Class[]{long.class}, void.class);
        } else {
            this.uid = uid;
        }
    }

    public short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public short getLoginType() {
        return loginType;
    }

    public void setLoginType(short loginType) {
        this.loginType = loginType;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2499ffe1c95455a6faf363b7d35e173", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2499ffe1c95455a6faf363b7d35e173", new Class[0], byte[].class);
        }
        setUri(DxlvsUris.URI_DXLVS_PLVS_INTERN);
        // The layout is int, int64, short, int, string16, short. unmarshall pops the same
        // sequence, so a change to one side alone misreads every field after the point of change.
        pushInt(count);
        // uid needs the 64-bit push because narrowing a long to int drops the high bits; for
        // example, 4294967297 cast to int becomes 1.
        pushInt64(uid);
        pushShort(deviceType);
        pushInt(provider);
        pushString16(clientIp);
        pushShort(loginType);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "b34a8f1990fc398656f63459a6cd8750", 4611686018427387904L, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "b34a8f1990fc398656f63459a6cd8750", new Class[]{byte[].class}, void.class);
        } else {
            // The base parse runs first. If a patch handles the call instead, none of the six
            // fields is read and each keeps its previous value.
            super.unmarshall(data);
            count = popInt();
            uid = popInt64();
            deviceType = popShort();
            provider = popInt();
            clientIp = popString16();
            loginType = popShort();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f94ddb020aca767ea4a5836ba0d4bea", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f94ddb020aca767ea4a5836ba0d4bea", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PLvsIntern={");
        sb.append("count=").append(count);
        sb.append(", uid=").append(uid);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", provider=").append(provider);
        sb.append(", clientIp=").append(clientIp);
        sb.append(", loginType=").append(loginType);
        // This appends the String "}" where the other packets append the char '}', and the printed
        // output is the same.
        sb.append("}");
        return sb.toString();
    }
}
