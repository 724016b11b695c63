package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;

/**
 * Where the IM message switches live: the "ptim_data_" storage, with one key per switch and
 * account (push and voice reminders, their server-side configs, and the main and old-style
 * switches), so that each signed-in account keeps its own.
 */
public class SwitchStorage {

    private static final String STORAGE_NAME = "ptim_data_";

    private static volatile CIPStorageCenter storage;

    public static CIPStorageCenter getStorage() {
        if (storage == null) {
            synchronized (SwitchStorage.class) {
                if (storage == null) {
                    storage = CIPStorageCenter.instance(AppContextHolder.getAppContext(), STORAGE_NAME);
                }
            }
        }
        return storage;
    }

    /** The signed-in merchant account's shop account id; "" when none is signed in. */
    public static String getAccountKey() {
        MerchantAccount account = MerchantAccount.instance;
        if (account == null) {
            return "";
        }
        int id = account.getShopAccountId();
        return id <= 0 ? "" : String.valueOf(id);
    }

    /** The suffix that makes a key the current account's. */
    public static String getUserKey() {
        return "_" + getAccountKey();
    }

    public static String getPushSwitchKey() {
        return "im_push_switch" + getUserKey();
    }

    public static String getVoiceSwitchKey() {
        return "im_voice_switch" + getUserKey();
    }

    public static String getPushConfigKey() {
        return "im_push_config" + getUserKey();
    }

    public static String getVoiceConfigKey() {
        return "im_voice_config" + getUserKey();
    }

    public static String getMainPushSwitchKey() {
        return "im_main_push_switch" + getUserKey();
    }

    public static String getMainVoiceSwitchKey() {
        return "im_main_voice_switch" + getUserKey();
    }

    public static String getOldPushSwitchKey() {
        return "im_old_push_switch" + getUserKey();
    }

    public static String getOldVoiceSwitchKey() {
        return "im_old_voice_switch" + getUserKey();
    }
}
