/*
 * Decodes a group addition message. It starts with the same leading fields as the one-to-one form,
 * then reads and discards an int64, then reads the receiver id array and receiverAppId, and ends
 * with the same trailing fields.
 */
package com.sankuai.xm.base.proto.addition;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 包装群组消息中addition信息
 */

public class PIMGroupAdditionMsg extends PAdditionMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-6127436621802687741L);
    }

    /**
     * 解包协议包
     *
     * @param data 协议数据包
     */
    @Override
    public void unmarshall(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = PIMGroupAdditionMsg.changeQuickRedirect;
        // A patched version of this method, when present, runs instead and skips every read below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15096313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15096313);
            return;
        }
        // The parent's part must be consumed first; each pop continues from the previous one.
        super.unmarshall(data);

        msgUuid = popString16();
        fromUid = popInt64();
        deviceType = popByte();
        mDeviceId = popString16();
        msgId = popInt64();
        channel = popShort();
        additionData = popString16();
        // 跳过未使用的字段
        popInt64();
        // Reading this without first popping the int64 above would take that value's bytes as the
        // start of the array and misalign every later field.
        receivers = popInt64Array();
        receiverAppId = popShort();

        sts = popInt64();
        seqId = popInt();

        allowAddition = popBool();
    }
}
