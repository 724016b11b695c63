/*
 * Collects device and merchant state into one JSON object for the page: bluetooth status, network
 * type, media volume, notification and setting flags, the POI id and the push token. The
 * sceneToken captured at construction is passed to Privacy.createBluetoothAdapter and to
 * NetworkUtils, so both reads run under the same scene. Any exception while gathering or putting
 * values makes exec send the error message "wrong app info" instead of a partial object; on
 * success the whole object goes to jsCallback. convertNetworkType maps the integer network types
 * from NetworkUtils to the strings the page sees.
 */
package com.sankuai.merchant.h5.jshandler;

import android.bluetooth.BluetoothDevice;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.merchant.protocol.setting.IMerchantSettingService;

import java.util.Set;

import org.json.JSONObject;

import unnamed.ServiceLocator2;
import unnamed.NotificationHelper;
import unnamed.PoiUriHelper;

public class FetchAppInfoJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String sceneToken;

    static {
        Paladin.record(-2241794892071276567L);
    }

    public FetchAppInfoJsHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FetchAppInfoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10303973)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10303973);
            return;
        }
        this.sceneToken = getSceneToken();
    }

    @Override
    public void exec() {
        String str;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FetchAppInfoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5989936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5989936);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            String str2 = "close";
            MtBluetoothAdapter createBluetoothAdapter = Privacy.createBluetoothAdapter(this.sceneToken);
            // Bluetooth reads "close" when the adapter is missing or off, "open" when it is on
            // with no bonded devices, and "connected" when at least one device is bonded, whether
            // or not that device is connected right now.
            if (createBluetoothAdapter != null && createBluetoothAdapter.isEnabled()) {
                Set<BluetoothDevice> bondedDevices = createBluetoothAdapter.getBondedDevices();
                str2 = bondedDevices == null || bondedDevices.size() <= 0 ? "open" : "connected";
            }
            String convertNetworkType = convertNetworkType(NetworkUtils.getNetworkType(this.sceneToken, this.mJsHost.getContext()));
            // Stream 3 is AudioManager.STREAM_MUSIC, so mediaVolume is the current music volume
            // index, not a percentage.
            int streamVolume = ((AudioManager) this.mJsHost.getContext().getSystemService("audio")).getStreamVolume(3);
            boolean notificationEnabled = NotificationHelper.from(this.mJsHost.getContext()).areNotificationsEnabled();
            boolean isKpStatusEnabled = PoiUriHelper.isKpStatusEnabled();
            IMerchantSettingService settingService = ServiceLocator2.getSettingService();
            // With no setting service, disturb falls back to true, matching the default passed to
            // getBoolean.
            boolean k = settingService != null ? settingService.getBoolean("merchant_no_disturb", true) : true;
            // Read from the default shared preferences of the KNB runtime context rather than the
            // host context; false when the key was never written.
            boolean z = PreferenceManager.getDefaultSharedPreferences(KNBRuntime.getRuntime().getContext()).getBoolean("use_soft_decode", false);
            jSONObject.put("bluetooth", str2);
            jSONObject.put("network", convertNetworkType);
            jSONObject.put("mediaVolume", streamVolume);
            // Always false in this reply.
            jSONObject.put("oneKeyMute", false);
            jSONObject.put("notificationEnable", notificationEnabled);
            jSONObject.put("kpMode", isKpStatusEnabled);
            jSONObject.put("disturb", k);
            jSONObject.put("softCodeEnable", z);
            // The same value is written under both poiId and poiIdStr.
            jSONObject.put("poiId", PoiUriHelper.getPoiId());
            jSONObject.put("poiIdStr", PoiUriHelper.getPoiId());
            jSONObject.put("pushToken", AppShellGlobal.getPushToken());
            // An empty str marks success; only the catch sets a message, and the check below picks
            // the callback from that.
            str = "";
        } catch (Exception e) {
            str = "wrong app info";
        }
        if (TextUtils.isEmpty(str)) {
            jsCallback(jSONObject);
        } else {
            jsCallbackErrorMsg(str);
        }
    }

    /**
     * Example: 0 gives "wifi", 4 gives "4g", 5 gives "5g", -2 gives "unknown", and any other
     * value, such as -1 or 6, gives "disconnect".
     */
    public static String convertNetworkType(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = FetchAppInfoJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15961845)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15961845);
        } else if (i != -2) {
            if (i == 0) {
                return "wifi";
            }
            if (i == 1) {
                return "wap";
            }
            if (i == 2) {
                return "2g";
            }
            if (i == 3) {
                return "3g";
            }
            if (i == 4) {
                return "4g";
            }

            return i != 5 ? "disconnect" : "5g";
        } else {
            return "unknown";
        }
    }
}
