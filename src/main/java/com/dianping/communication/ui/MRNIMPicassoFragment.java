/*
 * IMPicassoFragment variant that reads its Picasso JSON from the single "intentData" argument and
 * keeps the parent's script loading.
 */
package com.dianping.communication.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class MRNIMPicassoFragment extends IMPicassoFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6659375628835367904L);
    }

    @Override
    public JSONObject getIntentData() {

        ChangeQuickRedirect changeQuickRedirect = MRNIMPicassoFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12833700)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12833700);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            String extra = arguments.getString("intentData");
            try {
                // A missing, empty or unparsable intentData all yield an empty JSON object rather
                // than null.
                if (!TextUtils.isEmpty(extra)) {
                    return new JSONObject(extra);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
