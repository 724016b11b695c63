package com.meituan.android.mrn.event;

import com.meituan.android.mrn.utils.event.EventEmitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 以 React 根视图 (容器) 为范围的事件派发
 */
public class RNEventEmitter extends EventEmitter {

    public static final RNEventEmitter INSTANCE = new RNEventEmitter();

    public static String buildEventGroupLimitedToContainer(int rootTag, String eventGroup) {
        return eventGroup + "@root:" + rootTag;
    }

    @Override
    protected Collection<String> getLimitedGroups(String eventGroup, Object eventObject) {
        List<String> groups = new ArrayList<>();
        if (eventObject instanceof RNEventObject && ((RNEventObject) eventObject).getRootTag() >= 0) {
            groups.add(buildEventGroupLimitedToContainer(((RNEventObject) eventObject).getRootTag(), eventGroup));
        }
        return groups;
    }
}
