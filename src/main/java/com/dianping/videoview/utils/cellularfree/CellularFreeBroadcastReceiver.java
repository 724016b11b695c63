/*
 * Handles a broadcast whose "data" extra is a JSON string and records a SIM identifier in the
 * store when SimNumberHelper.isCUCard accepts it. This requires READ_PHONE_STATE to be granted and
 * API level 22 or higher. A non-empty "phone" field selects the identifier through
 * getIMSIForPhone. Without a phone, the default data SIM is read, but only while WifiStatusMonitor
 * reports a mobile connection. Malformed JSON is printed and ignored, leaving the store unchanged.
 */
package com.dianping.videoview.utils.cellularfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.videoview.utils.WifiStatusMonitor;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionHelper5;

public class CellularFreeBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checked through its first entry before any SIM identifier is read.
     */
    public static final String[] PERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};
    public ICellularFreeStore store;

    static {
        a.c(-6375797589552988916L);
    }

    public CellularFreeBroadcastReceiver(ICellularFreeStore store) {
        if (PatchProxy.isSupport(new Object[]{store}, this, changeQuickRedirect, 15612939)) {
            PatchProxy.accessDispatch(new Object[]{store}, this, changeQuickRedirect, 15612939);
            return;
        }
        this.store = store;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 7172621)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 7172621);
            return;
        }
        try {
            JSONObject data = new JSONObject(intent.getStringExtra("data"));
            // optString yields an empty string when "phone" is absent, so TextUtils.isEmpty routes
            // such broadcasts to the default data SIM branch.
            final String mobile = data.optString("phone");
            if (PermissionHelper5.hasPermission(context, PERMISSION[0])) {
                String simId;
                // Both branches require LOLLIPOP_MR1, so on lower API levels nothing is stored.
                if (!TextUtils.isEmpty(mobile) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    simId = SimNumberHelper.getIMSIForPhone(context, mobile);
                    if (SimNumberHelper.isCUCard(simId)) {
                        // Only accepted identifiers are written, always with true, so this
                        // receiver never records a false entry.
                        store.putImsi(simId, true);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && WifiStatusMonitor.getInstance().getCurrentNetType() == WifiStatusMonitor.NET_TYPE.MOBILE) {
                    simId = SimNumberHelper.getDefaultDataIMSI(context);
                    if (SimNumberHelper.isCUCard(simId)) {
                        store.putImsi(simId, true);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
