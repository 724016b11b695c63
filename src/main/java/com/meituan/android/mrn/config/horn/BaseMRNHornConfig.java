/*
 * Keeps one config object of type T, parsed from JSON, for a single key. The constructor seeds it
 * from the string stored locally under that key, then registers with Horn so later pushes arrive
 * in onChanged. A successful, non-empty push is parsed and written back to the same local store,
 * so the next construction starts from it. getData returns whatever was last parsed, or null if
 * nothing has parsed yet.
 */
package com.meituan.android.mrn.config.horn;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.HornCacheManager;

public abstract class BaseMRNHornConfig<T> implements HornCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mHornKey;
    public Class<T> mClazz;
    public T mHornConfigData;

    public BaseMRNHornConfig(@NonNull String hornKey, @NonNull Class<T> clazz) {

        if (PatchProxy.isSupport(new Object[]{hornKey, clazz}, this, changeQuickRedirect, 866334)) {
            PatchProxy.accessDispatch(new Object[]{hornKey, clazz}, this, changeQuickRedirect, 866334);
        } else {
            this.mHornKey = hornKey;
            this.mClazz = clazz;
            HornCacheManager.getInstance().markUsedFromCip(MRNCIPStorageCenter.getMRNCIPStorageCenter(AppContextGetter.getContext()), mHornKey);
            parseHornConfigData(MRNCIPStorageCenter.getString(AppContextGetter.getContext(), hornKey, ""));
            // Registering only after mHornKey and mClazz are assigned means onChanged, which needs
            // both, never runs against unset fields.
            Horn.register(hornKey, this);
        }
    }

    private void parseHornConfigData(String hornValue) {
        if (PatchProxy.isSupport(new Object[]{hornValue}, this, changeQuickRedirect, 13982698)) {
            PatchProxy.accessDispatch(new Object[]{hornValue}, this, changeQuickRedirect, 13982698);
        } else {
            FLog.i("[BaseMRNHornConfig@parseHornConfigData]", " result: " + hornValue);
            // Null or empty input keeps the previous object rather than clearing it, so with
            // nothing stored getData stays null.
            if (TextUtils.isEmpty(hornValue)) {
                return;
            }
            //入参hornValue为null时，fromJson返回为null
            try {
                // Malformed JSON is caught below and also leaves the earlier object in place.
                mHornConfigData = new Gson().fromJson(hornValue, mClazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onChanged(boolean success, String content) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), content}, this, changeQuickRedirect, 9919126)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), content}, this, changeQuickRedirect, 9919126);
        } else {
            // A failed or empty push changes nothing; on success the content is stored even if
            // parsing threw.
            if (success && !TextUtils.isEmpty(content)) {
                parseHornConfigData(content);
                HornCacheManager.getInstance().getCipStorageCenter(AppContextGetter.getContext(), "mrn_default", 2, mHornKey);
                MRNCIPStorageCenter.setString(AppContextGetter.getContext(), mHornKey, content);
            }
        }

    }

    public T getData() {
        return mHornConfigData;
    }

}
