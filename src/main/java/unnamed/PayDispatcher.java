package unnamed;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Where pay results arrive: the WeChat pay callback (WXPayEntryActivity) and the pay launchers hand
 * their outcome here. It keeps the last result of each pay type, as the channel reported it.
 */
public final class PayDispatcher {

    private static final String TAG = "PayDispatcher";
    private static final PayDispatcher INSTANCE = new PayDispatcher();

    private final java.util.Map<String, Integer> lastStatus = new java.util.HashMap<>();

    private PayDispatcher() {
    }

    public static PayDispatcher getInstance() {
        return INSTANCE;
    }

    /** Records the outcome (status) of a payment of the given type, with what the channel sent. */
    public synchronized void dispatch(String payType, int status, Object data) {
        lastStatus.put(payType, status);
        Log.i(TAG, "pay result " + payType + ": " + status + (data == null ? "" : " " + data));
    }

    /** The answer of WeChat pay, recorded with its errCode as the status (WeChat's 0 is paid). */
    public void dispatchResp(BaseResp resp) {
        if (resp == null) {
            return;
        }
        dispatch("wxpay", resp.errCode, resp.errStr);
    }
}
