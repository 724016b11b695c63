/*
 * Handles the reply to a push token request: on success it stores the token and passes the
 * PushTokenResult to the inherited resultDispatcher, otherwise it dispatches an ApiException.
 */
package unnamed;

import android.content.Context;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.entity.PushTokenResult;
import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class HonorPushTokenCallback extends PushApiCall<PushTokenResult> {

    public HonorPushTokenCallback(String api, IMessageEntity messageEntity) {
        super(api, messageEntity);
    }

    @Override
    public void onComplete(ApiException apiException, Object data) {
        if (apiException == null) {
            // A missing exception is treated as an unknown error, not as success.
            apiException = HonorPushErrorEnum.ERROR_UNKNOWN.toApiException();
        }
        if (apiException.getErrorCode() == HonorPushErrorEnum.SUCCESS.getErrorCode()) {
            if (data instanceof PushTokenResult) {
                PushTokenResult result = (PushTokenResult) data;
                String token = result.getPushToken();
                try {
                    Context context = HonorPushManager.INSTANCE.getContext();
                    // Storage errors are swallowed so the caller still receives the token.
                    TokenStore.INSTANCE.saveToken(context, token);
                } catch (Exception e) {
                }
                resultDispatcher.dispatchSuccess(result);
                return;
            } else {
                // A success code without a PushTokenResult payload is reported as an internal
                // error.
                apiException = HonorPushErrorEnum.ERROR_INTERNAL_ERROR.toApiException();
            }
        }
        apiException.getErrorCode();
        resultDispatcher.dispatchFailure(apiException);
    }
}
