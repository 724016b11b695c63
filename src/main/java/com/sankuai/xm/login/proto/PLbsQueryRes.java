/*
 * Decodes a location query response: reads two ints, then a short count and that many PProxyInfo
 * entries, all from one buffer in wire order.
 */
package com.sankuai.xm.login.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.base.proto.PProxyInfo;
import com.sankuai.xm.protobase.ProtoPacket;

public class PLbsQueryRes extends ProtoPacket
{

    public int isp = 0; // 运营商信息
    public int area = 0; // 地区编码

    public PProxyInfo logins[] = null;

    public PLbsQueryRes()
    {
    }

    @Override
    public void unmarshall(byte[] data)
    {
        // A registered patch replaces the whole body, so none of the fields below are read then.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect,
                false, 16977, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this,
                    changeQuickRedirect, false, 16977, new Class[]{byte[].class},
                    void.class);
        } else {
            super.unmarshall(data);

            this.isp = popInt();
            this.area = popInt();

            // A count of zero or less leaves logins null, and a short caps the count at 32767.
            short nCount = popShort();
            if (nCount > 0) {
                logins = new PProxyInfo[nCount];
                int idx = 0;
                for (idx = 0; idx < nCount; ++idx) {
                    logins[idx] = new PProxyInfo();
                    // Entries decode back to back from this packet's own buffer.
                    logins[idx].unmarshall(this.getBuffer());
                }
            }
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
