/*
 * Tracks when the home-page guide may appear. show() records the event both in the plain shown
 * flag and in shownLiveData, which getGuideReady hands to observers. paramsLiveData and
 * visibleLiveData are only created here and are public, so their values come from whoever holds
 * them; isGuideShown reads visibleLiveData.
 */
package com.sankuai.merchant.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class HomeGuiderViewModel extends ViewModel {
    /**
     * Patch redirect: when PatchProxy.isSupport reports a patch for a method's id, that method's
     * call is dispatched to it and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean shown;
    public MutableLiveData<Map<String, Object>> paramsLiveData;
    public MutableLiveData<Boolean> shownLiveData;
    public MutableLiveData<Boolean> visibleLiveData;

    static {
        a.c(-4637250831439141435L);
    }

    public HomeGuiderViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9673211)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9673211);
            return;
        }
        this.paramsLiveData = new MutableLiveData<>();
        this.shownLiveData = new MutableLiveData<>();
        this.visibleLiveData = new MutableLiveData<>();
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1903348)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1903348);
            return;
        }
        // The field and the LiveData are both set here, so they stay in step; the field lets
        // callers check without observing, and setValue requires the main thread.
        this.shown = true;
        this.shownLiveData.setValue(true);
    }

    /** Turns true when the guide may show (after the page that precedes it returns). */
    public MutableLiveData<Boolean> getGuideReady() {
        return this.shownLiveData;
    }

    /** Whether the menu guide has been put on screen (visibleLiveData, set by the guide). */
    public boolean isGuideShown() {
        // Boolean.TRUE.equals turns a never-set value (null) into false instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(this.visibleLiveData.getValue());
    }
}
