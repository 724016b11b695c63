/*
 * Decodes a one-to-one addition message by reading fields from the packet in a fixed order after
 * the parent's part. Receivers arrive as a map whose keys are the receiver ids, and its values are
 * dropped. receiverAppId is never read here, so it keeps its default.
 */
package com.sankuai.xm.base.proto.addition;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Package some information of im addition message
 */

public class PIMAdditionMsg extends PAdditionMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-1629612851332826970L);
    }

    /**
     * Decode protocol data packets
     *
     * @param data 协议数据包
     */
    @Override
    public void unmarshall(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = PIMAdditionMsg.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patched code runs instead and no
        // field is read here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12589368)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12589368);
            return;
        }
        // The parent must consume its part first, because every pop below continues where the
        // previous one stopped; moving any line shifts all later fields.
        super.unmarshall(data);

        msgUuid = popString16();
        fromUid = popInt64();
        deviceType = popByte();
        mDeviceId = popString16();
        msgId = popInt64();
        channel = popShort();
        additionData = popString16();
        Map<Long, Object> map = popMap(0L, (short) 0);
        // On a null map, receivers is left as it was (null for a new message). With keys 5 and 9
        // it becomes a two-element array in the map's key iteration order.
        if (map != null) {
            receivers = new long[map.size()];
            int index = 0;
            for (Long item : map.keySet()) {
                receivers[index++] = item;
            }
        }

        sts = popInt64();
        seqId = popInt();

        allowAddition = popBool();
    }
}
