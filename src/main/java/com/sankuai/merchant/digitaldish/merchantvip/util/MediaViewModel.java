/*
 * Holds a media string and a loading flag as LiveData for observers, and creates both in the
 * constructor.
 */
package com.sankuai.merchant.digitaldish.merchantvip.util;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.Paladin;

public class MediaViewModel extends ViewModel {

    static {
        Paladin.c(-770566507773009666L);
    }

    public MediaViewModel() {
        mediaLiveData = new MutableLiveData<>();
        loadingLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<String> mediaLiveData;

    public MutableLiveData<Boolean> loadingLiveData;

    public MutableLiveData<String> getMediaLiveData() {
        return mediaLiveData;
    }

    /**
     * postValue hands the value to the main thread, so callers may use any thread.
     */
    public void postMedia(String media) {
        mediaLiveData.postValue(media);
    }
}
