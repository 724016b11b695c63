package com.sankuai.meituan.video.persona.network;

import com.sankuai.meituan.retrofit2.Callback2;

/**
 * Entry of the persona config fetch.
 */
public class a {

    public static void a(VideoPersonaConfigFetchRequestBean request, Callback2<VideoPersonaResponseBean> callback) {
        VideoPersonaService.fetchConfig(request, callback);
    }
}
