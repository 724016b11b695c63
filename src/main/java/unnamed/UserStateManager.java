package unnamed;

import com.sankuai.merchant.enviroment.MerchantEnv;

/**
 * The signed-in user's device state as the app keeps it; for now the push token the user's
 * messages are sent to, kept by {@link MerchantEnv} (in memory and in the preferences).
 */
public class UserStateManager {

    private static final UserStateManager INSTANCE = new UserStateManager();

    public static UserStateManager getInstance() {
        return INSTANCE;
    }

    /** Keeps a new push token; an empty one leaves the kept token as it is. */
    public void updatePushToken(String token) {
        MerchantEnv.setPushToken(token);
    }

    public String getPushToken() {
        return MerchantEnv.getPushToken();
    }
}
