/*
 * Keeps an upload progress value in a ViewModel as observable LiveData, so the value outlives
 * configuration changes and observers are told of each update.
 */
package com.meituan.poi.video.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6939994411643460964L);
    }
    /**
     * Holds no value until one is set or posted, and it is created only when the constructor runs
     * its own body instead of the patch dispatch.
     */
    public MutableLiveData<Integer> progress;

    public UploadViewModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UploadViewModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15476213)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15476213);
            return;
        }
        progress = new MutableLiveData<>();
    }
}
