/*
 * Carries a video binding result: the new video id and commonResp.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

/**
 * Stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
public class BindVideoResponse {

    /**
     * 绑定成功后返回的视频id
     */
    public int id;

    public CommonResp commonResp;

}
