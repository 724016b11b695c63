/*
 * Stand-in for the Honor push SDK's service check (the phone maker's push service, not served):
 * no Honor push service is on this device, so the check never answers SUCCESS.
 */
package unnamed;

import android.content.Context;

import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class PushServiceChecker {

    /** The status code of the Honor push service on this device. */
    public static int checkStatus(Context context) {
        return HonorPushErrorEnum.ERROR_UNKNOWN.statusCode;
    }
}
