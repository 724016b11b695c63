/*
 * Inserts configured link parameters into a prefetch request's param object. When there is no
 * bundle, the hook config and app key are read from param's extra info. When there is a bundle,
 * they come from the bundle's metadata JSON and the bundle name. The method does nothing when the
 * manager is disabled or param is null. Any exception, including malformed metadata, is logged
 * rather than thrown.
 */
package com.dianping.ELinkToLog.InsertParams;

import android.text.TextUtils;

import com.dianping.ELinkToLog.ELinkToLogManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.prefetch.elink.IELink;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.ELinkReporter;
import unnamed.ConfigPayload;
import unnamed.MRNInfoUtil2;
import unnamed.ElinkCommonParams;
import unnamed.ElinkLog;

public class MRNPrefetcInsert  implements IELink {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5214497507548010379L);
    }

    @Override
    public void insertELinkParam(JSONObject param, MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{param,bundle}, this, changeQuickRedirect, 13191870)) {
            PatchProxy.accessDispatch(new Object[]{param,bundle}, this, changeQuickRedirect, 13191870);
            return;
        }
        try {
            if (!ELinkToLogManager.getInstance().isEnabled() || param == null)
                return;

            // Without a bundle, a missing extra-info object or a missing elinkHookParams ends the
            // call. The whole extra-info object is also passed into the payload.
            if (bundle == null) {
                JSONObject extraInfo = param.optJSONObject(ELinkReporter.EXTRA_INFO_KEY);
                JSONObject elinkHookParams = extraInfo != null ? extraInfo.optJSONObject("elinkHookParams") : null;
                if (elinkHookParams == null)
                    return;

                ElinkCommonParams.getInstance().insertByConfig(param, null,
                        new ConfigPayload(elinkHookParams, extraInfo.optString("appKey"), null, extraInfo));
            } else {
                // Empty or null metadata ends the call before any JSON parsing.
                String metaStr = MRNInfoUtil2.readMeta(bundle);
                if (TextUtils.isEmpty(metaStr))
                    return;

                // Malformed metadata makes this constructor throw JSONException, which the catch
                // below logs.
                JSONObject extraInfo = new JSONObject(metaStr);
                // Unlike the no-bundle branch, a missing elinkHookParams is passed on as null
                // instead of ending the call.
                JSONObject elinkHookParams = extraInfo.optJSONObject("elinkHookParams");
                ElinkCommonParams.getInstance().insertByConfig(param, null,
                        new ConfigPayload(elinkHookParams, bundle.name, null, null));
            }

        } catch (Exception e) {
            ElinkLog.logThrowable(e);
        }
    }
}
