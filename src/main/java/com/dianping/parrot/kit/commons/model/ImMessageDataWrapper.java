package com.dianping.parrot.kit.commons.model;

import android.text.TextUtils;

import com.dianping.models.ImMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * A received message queued for MessageDispatcher, with whether it is new or replaces a message
 * already shown (REFRESH).
 */
public class ImMessageDataWrapper {

    public enum Type {
        NEW,
        REFRESH
    }

    public Type type;
    public ImMessageData messageData;

    public ImMessageDataWrapper(Type type, ImMessageData messageData) {
        this.type = type;
        this.messageData = messageData;
    }

    public static List<ImMessageDataWrapper> toImMessageDataWrapperList(ImMessageData[] list, Type type) {
        List<ImMessageDataWrapper> wrappers = new ArrayList<>();
        if (list != null) {
            for (ImMessageData data : list) {
                wrappers.add(new ImMessageDataWrapper(type, data));
            }
        }
        return wrappers;
    }

    /**
     * The ids of the messages the user sent (messageStatus other than 1), comma separated; "" when
     * there are none.
     */
    public static String getImMessageDataListsId(ImMessageData[] list) {
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (ImMessageData data : list) {
                if (data != null && data.messageStatus != 1 && !TextUtils.isEmpty(data.messageIdStr)) {
                    ids.add(data.messageIdStr);
                }
            }
        }
        return TextUtils.join(",", ids);
    }
}
