package com.meituan.msi.addapter.share;

import com.sankuai.android.share.bean.ShareExtData;

/**
 * What the share panel tells the page as an MTShare.onShareEvent broadcast: the event, the channel
 * index (see ShareResultHelper.toShareChannelIndex; -1 when no channel is chosen) and the share
 * SDK's data.
 */
public class MtShareEventData {
    public String event;
    public int shareTo;
    public ShareExtData sdkData;

    public MtShareEventData(String event, int shareTo, ShareExtData sdkData) {
        this.event = event;
        this.shareTo = shareTo;
        this.sdkData = sdkData;
    }
}
