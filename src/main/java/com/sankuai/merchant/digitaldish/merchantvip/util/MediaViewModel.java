package com.sankuai.merchant.digitaldish.merchantvip.util;

import android.arch.lifecycle.f;
import android.arch.lifecycle.j;

import com.meituan.android.paladin.Paladin;

public class MediaViewModel extends j {

    static {
        Paladin.c(-770566507773009666L);
    }

    /**
     * Both holders are created here, so they are non-null from construction on.
     */
    public MediaViewModel() {
        mediaLiveData = new f<>();
        loadingLiveData = new f<>();
    }

    public f<String> mediaLiveData;

    public f<Boolean> loadingLiveData;

    public f<String> getMediaLiveData() {
        return mediaLiveData;
    }

    public void postMedia(String media) {
        mediaLiveData.p(media);
    }
}
