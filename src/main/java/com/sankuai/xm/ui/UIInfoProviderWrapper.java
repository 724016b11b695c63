/*
 * Adapts an IMKit.UIInfoProvider to the InfoProvider interface, splitting each InfoQueryParams
 * into id and type for the provider. With no provider, each method reports failure as null or
 * false. Otherwise the async queries wrap the callback in VCardController.VCardCallbackWrapper and
 * return true, which means only that the query was handed off.
 */
package com.sankuai.xm.ui;

import com.meituan.android.paladin.a;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.vcard.InfoProvider;
import com.sankuai.xm.im.vcard.InfoQueryParams;
import com.sankuai.xm.im.vcard.VCardController;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

public class UIInfoProviderWrapper implements InfoProvider {
    static {
        a.c(-7782469740184810252L);
    }
    public IMKit.UIInfoProvider mProvider;

    public UIInfoProviderWrapper(IMKit.UIInfoProvider provider) {
        mProvider = provider;
    }

    @Override
    public VCardInfo getInfo(InfoQueryParams params) {
        if (mProvider == null) {
            return null;
        }

        return mProvider.getUserInfo(params.getId(), params.getType());
    }

    @Override
    public boolean queryInfo(InfoQueryParams params, Callback<VCardInfo> callback) {
        if (mProvider == null) {
            return false;
        }
        // The result reaches the caller's callback through the wrapper, not through the return
        // value.
        mProvider.queryUserInfo(params.getId(), params.getType(), new VCardController.VCardCallbackWrapper<VCardInfo>(callback));
        return true;
    }

    @Override
    public boolean queryInfoByMessage(IMMessage imMessage, Callback<VCardInfo> callback) {
        if (mProvider == null) {
            return false;
        }
        mProvider.queryUserInfoByMessage(imMessage, new VCardController.VCardCallbackWrapper<VCardInfo>(callback));
        return true;
    }
}
