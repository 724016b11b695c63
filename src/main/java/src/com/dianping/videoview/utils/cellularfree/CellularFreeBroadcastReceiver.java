/*
 * Handles a broadcast whose "data" extra is a JSON string with an optional phone number. It
 * records in the given ICellularFreeStore, flagged true, the IMSI of a SIM that
 * SimNumberHelper.isCUCard accepts. It acts only when READ_PHONE_STATE is granted and the device
 * runs LOLLIPOP_MR1 (API 22) or later. With a phone number it looks up the matching SIM's IMSI.
 * Without one it uses the default data SIM, but only while WifiStatusMonitor reports a mobile
 * network.
 */
package com.dianping.videoview.utils.cellularfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.util.PermissionChecker2;
import com.dianping.videoview.utils.WifiStatusMonitor;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CellularFreeBroadcastReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d8ebc53f3f35c8ca7f6f58e055d335c6");
    }

    /**
     * This permission is checked in onReceive before any SIM lookup; without it the broadcast is
     * ignored.
     */
    private static final String[] PERMISSION = new String[]{
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * Supplied at construction and only ever written with a true flag for IMSIs that pass
     * isCUCard; nothing here reads it back.
     */
    private ICellularFreeStore store;

    public CellularFreeBroadcastReceiver(ICellularFreeStore store) {
        if (PatchProxy.isSupport(new Object[]{store}, this, changeQuickRedirect, false, "7e17f0d92faa138d902bfb764b3c2d65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{store}, this, changeQuickRedirect, false, "7e17f0d92faa138d902bfb764b3c2d65");
            return;
        }
        this.store = store;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "4ae37be66a63134c279176b54f0209f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "4ae37be66a63134c279176b54f0209f1");
            return;
        }
        String phone = null;
        try {
            // A malformed data string raises JSONException, which is caught below, so nothing is
            // stored.
            JSONObject data = new JSONObject(intent.getStringExtra("data"));
            // An absent phone key makes TextUtils.isEmpty true below, so the default data SIM
            // branch is taken instead.
            phone = data.optString("phone");
            if (PermissionChecker2.hasPermission(context, PERMISSION[0])) {
                final String imsi;
                // The API level check guards both lookups; on devices below LOLLIPOP_MR1 neither
                // branch runs even with the permission granted.
                if (!TextUtils.isEmpty(phone) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    imsi = SimNumberHelper.getIMSIForPhone(context, phone);
                    // IMSIs that fail isCUCard are dropped without any record in the store.
                    if (SimNumberHelper.isCUCard(imsi)) {
                        store.putImsi(imsi, true);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // without a phone number, fall back to the default data SIM while on a mobile network
                    if (WifiStatusMonitor.getInstance().getCurrentNetType() == WifiStatusMonitor.NET_TYPE.MOBILE) {
                        imsi = SimNumberHelper.getDefaultDataIMSI(context);
                        if (SimNumberHelper.isCUCard(imsi)) {
                            store.putImsi(imsi, true);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // Parse failures are only logged; the receiver returns without touching the store.
            e.printStackTrace();
        }

    }

}
