/*
 * Holds shared state for a beginner guide screen as a ViewModel: a Uri and an Integer index, each
 * in a MutableLiveData created once in the constructor. setUri writes through the LiveData, so
 * observers of getUriLiveData are notified, while getUri reads the current value directly.
 */
package com.sankuai.merchant.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.net.Uri;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BeginnerGuiderViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MutableLiveData<Uri> uriLiveData;
    public MutableLiveData<Integer> index;

    static {
        a.c(-4982501501343960414L);
    }

    public BeginnerGuiderViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15746013)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15746013);
            return;
        }
        this.uriLiveData = new MutableLiveData<>();
        this.index = new MutableLiveData<>();
    }

    public Uri getUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16616179)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16616179);
        }
        // Returns null until setUri has been called.
        return this.uriLiveData.getValue();
    }

    public MutableLiveData<Uri> getUriLiveData() {
        return this.uriLiveData;
    }

    public MutableLiveData<Integer> getIndex() {
        return this.index;
    }

    public void setUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 10465931)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 10465931);
            return;
        }
        // LiveData.setValue must be called on the main thread, so setUri is main-thread only and
        // observers run synchronously from this call.
        this.uriLiveData.setValue(uri);
    }
}
