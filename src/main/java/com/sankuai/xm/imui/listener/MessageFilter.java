/*
 * Listens for received message batches and keeps the stored at-me records in step with them. For
 * each non-null message, atMessageFilter records an AtMeInfo through GroupController when the
 * message carries a nonzero at-me type, and those messages are grouped by channel.
 * cancelMessageFilter then removes stored records by message uuid for messages of type -100 or
 * EventMessage instances. After the whole batch, notifyAtMeListeners sends each channel group to
 * GroupController.
 */
package com.sankuai.xm.imui.listener;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;
import com.sankuai.xm.imui.controller.group.GroupController;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFilter implements IMClient.ReceiveMessageListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceived(List<IMMessage> list, boolean z) {
        Object[] objArr = {list, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f2c3b76bd39ec82b2feeed79a5f3a6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f2c3b76bd39ec82b2feeed79a5f3a6c");
        } else if (!CollectionUtils.isEmpty(list)) {
            // Holds only the messages that atMessageFilter recorded, keyed by channel; an empty
            // map means notifyAtMeListeners sends nothing.
            Map<Short, List<IMMessage>> map = new HashMap<>();
            for (IMMessage iMMessage : list) {
                if (iMMessage != null) {
                    if (atMessageFilter(iMMessage)) {
                        List<IMMessage> list2 = map.get(Short.valueOf(iMMessage.getChannel()));
                        if (list2 == null) {
                            list2 = new ArrayList<>();
                            map.put(Short.valueOf(iMMessage.getChannel()), list2);
                        }
                        list2.add(iMMessage);
                    }
                    // Runs after atMessageFilter for the same message, so a message that meets
                    // both tests is first inserted and then deleted by uuid.
                    cancelMessageFilter(iMMessage);
                }
            }
            notifyAtMeListeners(map);
        }
    }

    private boolean atMessageFilter(IMMessage iMMessage) {
        Object[] objArr = {iMMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77459bfc39ee77805ebe922aef7f1bee", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77459bfc39ee77805ebe922aef7f1bee")).booleanValue();
        }
        // Masking with ~0 keeps every bit, so atMeType is the getAtMeType value unchanged; a value
        // of 0 means no record is made and false is returned.
        int atMeType = IMKitMessageUtils.getAtMeType(iMMessage) & ~0;
        if (atMeType == 0) {
            return false;
        }
        AtMeInfo atMeInfo = new AtMeInfo();
        // The chat id is stored as the group id, and the getSts value becomes the record's
        // timestamp.
        atMeInfo.setGid(iMMessage.getChatId());
        atMeInfo.setMsgId(iMMessage.getMsgId());
        atMeInfo.setFromUid(iMMessage.getFromUid());
        atMeInfo.setFromName(iMMessage.getFromName());
        atMeInfo.setType(atMeType);
        atMeInfo.setTimeStamp(iMMessage.getSts());
        atMeInfo.setUuid(iMMessage.getMsgUuid());
        GroupController.getInstance().insertAtMeInfo(atMeInfo);
        return true;
    }

    private void notifyAtMeListeners(Map<Short, List<IMMessage>> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d58f08935800ce5532f3069e2533fca7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d58f08935800ce5532f3069e2533fca7");
        } else if (map != null && map.size() > 0) {
            for (Map.Entry<Short, List<IMMessage>> entry : map.entrySet()) {
                short shortValue = entry.getKey().shortValue();
                GroupController.getInstance().notifyReceiveAtMeMsg(shortValue, entry.getValue());
                // Each channel group is also sent to channel -1 unless it is channel -1 itself, so
                // -1 gets one call per group: with groups 3:[a,b] and -1:[c], channel 3 gets [a,b]
                // and channel -1 gets [a,b] and [c], in HashMap order.
                if (shortValue != -1) {
                    GroupController.getInstance().notifyReceiveAtMeMsg((short) -1, entry.getValue());
                }
            }
        }
    }

    private void cancelMessageFilter(IMMessage iMMessage) {
        Object[] objArr = {iMMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "32c2782c869a5c234d857b8038a379c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "32c2782c869a5c234d857b8038a379c5");
        } else if (iMMessage != null && !TextUtils.isEmpty(iMMessage.getMsgUuid())) {
            if (iMMessage.getMsgType() == -100 || (iMMessage instanceof EventMessage)) {
                GroupController.getInstance().deleteAtMeInfo(iMMessage.getMsgUuid());
            }
        }
    }
}
