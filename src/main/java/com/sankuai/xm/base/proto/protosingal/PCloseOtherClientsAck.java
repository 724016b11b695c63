/*
 * Carries the result of a close-other-clients request: a map from device-type byte to a short
 * result code. marshall tags the packet with URI 196717, one above the request's 196716, pushes
 * the map and lets the base class finish the bytes. unmarshall pops the map back. There is no
 * setter, so res is filled only by unmarshall. ResDef lists the result codes that callers compare
 * map values against.
 */
package com.sankuai.xm.base.proto.protosingal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.Map;

public class PCloseOtherClientsAck extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * <deviceType, PCloseOtherClientsAck.ResDef.RES_code>
     */
    private Map<Byte, Short> res;

    /**
     * 构造函数
     */
    public PCloseOtherClientsAck() {
    }

    /**
     * 打包
     */
    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab7de6cba645a509948c84b9cf4f3c8e", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab7de6cba645a509948c84b9cf4f3c8e");
        }
        setUri(196717);
        pushMap(res);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "f8102e817ea270865bb3e8342955c76f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "f8102e817ea270865bb3e8342955c76f");
            return;
        }
        super.unmarshall(body);
        // The two zero arguments are typed byte and short, which match the key and value types of
        // res.
        res = popMap((byte) 0, (short) 0);
    }

    /**
     * 获取 [<b>各设备的关闭结果</b>]
     *
     * @return res
     */
    public Map<Byte, Short> getRes() {
        // Returns null if no body has been unmarshalled yet, so callers should check before
        // iterating.
        return res;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12978a406c4c3d7b9890fb3003d68fb4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12978a406c4c3d7b9890fb3003d68fb4");
        }
        StringBuilder sb = new StringBuilder("PDisconnect=").append('{');
        // The null check prevents a NullPointerException on a packet that was never filled; in
        // that case the output is just the label and empty braces.
        if (res != null) {
            sb.append("res = ").append(res.toString());
        }
        return sb.append('}').toString();
    }

    public static class ResDef {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 执行成功
         */
        public static final short RES_SUCCESS = 0;
        /**
         * 已经下线
         */
        public static final short RES_OFFLINE = 1;
        /**
         * 服务器内部错误
         */
        public static final short RES_SERVER_ERROR = 2;
    }

}
