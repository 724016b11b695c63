/*
 * Keeps per-account message reminder switches in shared storage and refreshes them from a remote
 * settings service. fetchVoiceSettings queues an asynchronous request, and its callback hands the
 * result to saveVoiceSettings. That method writes one string per setting under a key prefixed with
 * the current account key. The getters read the same keys back through
 * SwitchStorage.getAccountKey(), giving false or an empty string when no account key is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.ptcommonim.bean.BaseDataEntity;
import com.meituan.android.ptcommonim.bean.IMVoiceSettingInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRemindSettings {

    /**
     * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
     * from making two instances.
     */
    public static VoiceRemindSettings instance;

    public static synchronized VoiceRemindSettings getInstance() {
        if (instance == null) {
            instance = new VoiceRemindSettings();
        }
        return instance;
    }

    /**
     * Each item's type picks the storage key, and its status becomes the stored text: status 1
     * gives "true", and any other status gives "false". Types outside 1–6 and 8 store nothing.
     * Items are applied in list order, so a repeated type keeps the value from its last item.
     */
    private void saveVoiceSettings(IMVoiceSettingInfo result, String jarvisKey) {
        // A null result or null list ends the call before any key is written, so earlier stored
        // values remain.
        if (result == null || result.getMsgRemindConfigRepresentationInfos() == null) return;
        
        List<IMVoiceSettingInfo.MsgRemindConfigRepresentationInfosDTO> settingList = result.getMsgRemindConfigRepresentationInfos();
        
        for (IMVoiceSettingInfo.MsgRemindConfigRepresentationInfosDTO item : settingList) {
            switch (item.getType()) {
                case 1: // 新消息提醒
                    String newMsgValue = (item.getStatus() == 1) ? "true" : "false";
                    StorageUtil.putSharedValue(getContext(), jarvisKey + "KEY_IM_NEW_MSG_REMIND_SWITCH", newMsgValue, 1);
                    new StringBuilder().append("新消息提醒开关状态: ").append(newMsgValue);
                    break;
                case 2: // 首条消息提醒开关
                    String firstMsgValue = (item.getStatus() == 1) ? "true" : "false";
                    StorageUtil.putSharedValue(getContext(), jarvisKey + "KEY_IM_FIRST_MSG_REMIND_SWITCH", firstMsgValue, 1);
                    new StringBuilder().append("首条消息提醒开关状态: ").append(firstMsgValue);
                    break;
                case 3: // 首条消息过1分钟未回复提醒开关
                    String firstMsgOneMinValue = (item.getStatus() == 1) ? "true" : "false";
                    StorageUtil.putSharedValue(getContext(), jarvisKey + "MSG_REMIND_NO_REPLY", firstMsgOneMinValue, 1);
                    new StringBuilder().append("首条消息过1分钟未回复提醒开关状态: ").append(firstMsgOneMinValue);
                    break;
                case 4: // 首条消息过2分钟未回复提醒开关
                    String firstMsgTwoMinValue = (item.getStatus() == 1) ? "true" : "false";
                    StorageUtil.putSharedValue(getContext(), jarvisKey + "MSG_REMIND_NO_REPLY_2_MIN", firstMsgTwoMinValue, 1);
                    new StringBuilder().append("首条消息过2分钟未回复提醒开关状态: ").append(firstMsgTwoMinValue);
                    break;
                case 5: // 首条消息过3分钟未回复提醒开关
                    String firstMsgThreeMinValue = (item.getStatus() == 1) ? "true" : "false";
                    StorageUtil.putSharedValue(getContext(), jarvisKey + "MSG_REMIND_NO_REPLY_3_MIN", firstMsgThreeMinValue, 1);
                    new StringBuilder().append("首条消息过3分钟未回复提醒开关状态: ").append(firstMsgThreeMinValue);
                    break;
                case 6: // 首条消息过5分钟未回复提醒开关
                    String firstMsgFiveMinValue = (item.getStatus() == 1) ? "true" : "false";
                    StorageUtil.putSharedValue(getContext(), jarvisKey + "MSG_REMIND_NO_REPLY_5_MIN", firstMsgFiveMinValue, 1);
                    new StringBuilder().append("首条消息过5分钟未回复提醒开关状态: ").append(firstMsgFiveMinValue);
                    break;
                case 8: // 自定义消息提醒时间
                    // The period is stored only when status is 1 and ext is present. optString
                    // yields an empty string for a missing field. Unparsable ext is swallowed, so
                    // both stored bounds keep their earlier values.
                    if (item.getStatus() == 1 && item.getExt() != null) {
                        try {
                            JSONObject extJson = new JSONObject(item.getExt());
                            String ringBeginTime = extJson.optString("ringBeginTime");
                            String ringEndTime = extJson.optString("ringEndTime");
                            StorageUtil.putSharedValue(getContext(), jarvisKey + "MSG_REMIND_PERIOD_START", ringBeginTime, 1);
                            StorageUtil.putSharedValue(getContext(), jarvisKey + "MSG_REMIND_PERIOD_END", ringEndTime, 1);
                            new StringBuilder().append("自定义消息提醒时间: ").append(ringBeginTime).append(" - ").append(ringEndTime);
                        } catch (JSONException e) {
                            //do nothing
                        }
                    } else {
                        // A disabled item or missing ext clears both bounds to empty strings,
                        // which the period getters then return.
                        StorageUtil.putSharedValue(getContext(), jarvisKey + "MSG_REMIND_PERIOD_START", "", 1);
                        StorageUtil.putSharedValue(getContext(), jarvisKey + "MSG_REMIND_PERIOD_END", "", 1);
                    }
                    break;
                default:
                    new StringBuilder().append("未知的设置类型: ").append(item.getType());
                    break;
            }
        }
    }

    /**
     * Reads the key that type 1 writes; any stored value other than the exact text "true" gives
     * false.
     */
    public boolean isNewMsgRemindEnabled() {
        if (TextUtils.isEmpty(SwitchStorage.getAccountKey())){
            return false;
        }
        return "true".equals(StorageUtil.getSharedValue(getContext(), SwitchStorage.getAccountKey() + "KEY_IM_NEW_MSG_REMIND_SWITCH"));
    }

    /**
     * Reads the key that type 2 writes, under the same "true"-only rule.
     */
    public boolean isFirstMsgRemindEnabled() {
        String jarvisKey = SwitchStorage.getAccountKey();
        if (TextUtils.isEmpty(jarvisKey)){
            return false;
        }
        return "true".equals(StorageUtil.getSharedValue(getContext(), jarvisKey + "KEY_IM_FIRST_MSG_REMIND_SWITCH"));
    }

    /**
     * Returns the start bound saved by type 8 for the current account. It is empty when type 8
     * cleared it or no account key is set.
     */
    public String getPeriodStart() {
        String jarvisKey = SwitchStorage.getAccountKey();
        if (TextUtils.isEmpty(jarvisKey)) {
            return "";
        }
        return StorageUtil.getSharedValue(getContext(), jarvisKey + "MSG_REMIND_PERIOD_START");
    }

    /**
     * Reads the end bound that type 8 writes, under the same rules as getPeriodStart.
     */
    public String getPeriodEnd() {
        String jarvisKey = SwitchStorage.getAccountKey();
        if (TextUtils.isEmpty(jarvisKey)) {
            return "";
        }
        return StorageUtil.getSharedValue(getContext(), jarvisKey + "MSG_REMIND_PERIOD_END");
    }


    /**
     * Queues the request and returns before any settings are stored; the ids are sent as the fixed
     * text "-1".
     */
    public void fetchVoiceSettings() {
        String accStr = AppShellGlobal.s();
        String tknStr = AppShellGlobal.r();

        HashMap<String, Object> params = new HashMap<>();
        
        params.put("wmPoiId", "-1");
        params.put("shopId", "-1");
        params.put("poiId", "-1");
        params.put("chatSceneCode", "811_1091_1094_userMerchantsSingleChat");
        // A null or empty account value is sent as an empty string in both acctId and accountId;
        // the token is treated the same way.
        params.put("acctId", TextUtils.isEmpty(accStr) ? "" : accStr);
        params.put("accountId", TextUtils.isEmpty(accStr) ? "" : accStr);
        params.put("token", TextUtils.isEmpty(tknStr) ? "" : tknStr);
        params.put("clientType", "160005");
        params.put("appId", "8");
        DzAccountService.getApi().getVoiceSettingInfo(params).enqueue(new NetworkCallback4<BaseDataEntity<IMVoiceSettingInfo>>() {
            @Override
            public void onResponse(Call<BaseDataEntity<IMVoiceSettingInfo>> call, Response<BaseDataEntity<IMVoiceSettingInfo>> response) {
                // A missing response, body or data leaves all stored settings untouched.
                if (response == null || response.body() == null || response.body().data == null){
                    return;
                }
                // The account key is read when the response arrives, so settings are saved under
                // whichever account is current at that moment.
                saveVoiceSettings(response.body().data, SwitchStorage.getAccountKey());
            }

            // Failures are ignored, so stored settings stay as last saved.
            @Override
            public void onFailure(Call<BaseDataEntity<IMVoiceSettingInfo>> call, Throwable t) {

            }
        });
    }

    private Context getContext() {
        return null;
    }

}
