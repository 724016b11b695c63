package com.sankuai.android.share.bean;

import android.text.TextUtils;

/**
 * One entry of the Horn list "android_share_custom_control": the bubble text a business (cid),
 * optionally narrowed to one custom config id, shows on one share channel. Read with Gson.
 */
public class PTCustomConfig {
    public String id;
    public String cid;
    public String channel;
    public String bubble;

    /** An entry needs a business and a channel to apply to anything. */
    public boolean isValid() {
        return !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(channel);
    }

    public boolean isBubbleValid() {
        return !TextUtils.isEmpty(bubble);
    }
}
