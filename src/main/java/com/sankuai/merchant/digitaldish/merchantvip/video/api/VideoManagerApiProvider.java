/*
 * Builds one VideoManagerApiService through RetrofitManager2 against its release base URL when the
 * class loads, then returns that same instance to every caller.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.api;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public class VideoManagerApiProvider {
    private static final VideoManagerApiService apiService;

    static {
        PaladinLoader.record("c109e6acc093d560c5a88c82e6d6b75d");
        // Runs once in the static initializer, so an exception here becomes a class initialization
        // error on first use of the class.
        apiService = RetrofitManager2.getInstance().create(VideoManagerApiService.class, VideoManagerApiService.MEISHI_RELEASE_URL);
    }

    public static VideoManagerApiService getApiService() {
        return apiService;
    }
}
