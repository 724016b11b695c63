/*
 * Decodes an addition message whose layout matches the group form minus the discarded int64. The
 * receiver ids come straight after additionData as an int64 array, followed by receiverAppId and
 * the shared trailing fields.
 */
package com.sankuai.xm.base.proto.addition;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PPubAdditionMsg extends PAdditionMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-2260556297957039895L);
    }

    /**
     * 解包协议包
     *
     * @param data 协议数据包
     */
    @Override
    public void unmarshall(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = PPubAdditionMsg.changeQuickRedirect;
        // A patched version of this method, when present, runs instead and nothing below is read.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1619801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1619801);
            return;
        }
        super.unmarshall(data);

        msgUuid = popString16();
        fromUid = popInt64();
        deviceType = popByte();
        mDeviceId = popString16();
        msgId = popInt64();
        channel = popShort();
        additionData = popString16();
        // Unlike the group decoder, no value is skipped before the array; skipping one here would
        // shift sts, seqId and allowAddition.
        receivers = popInt64Array();
        receiverAppId = popShort();

        sts = popInt64();
        seqId = popInt();

        allowAddition = popBool();
    }
}
