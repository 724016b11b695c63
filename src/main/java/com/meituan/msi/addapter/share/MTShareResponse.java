package com.meituan.msi.addapter.share;

import com.sankuai.android.share.bean.ShareExtData;

/** What a share answers the page: the channel shared to, the share SDK's data and a generated password. */
public class MTShareResponse {
    /** The channel index (see ShareResultHelper.toShareChannelIndex), -1 when unknown. */
    public int shareTo;
    public ShareExtData sdkData;
    public String password;
}
