package com.meituan.epassport.core.error;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.epassport.network.errorhanding.ServerException;

import rx.functions.Func2;

/**
 * The Yoda risk verification a login or SMS request can be answered with: the server's error
 * carries a verify type and a request code; the user passes the Yoda check for that request code,
 * and the request goes again with the request and response codes.
 */
public final class YodaVerifier {

    private YodaVerifier() {
    }

    /**
     * A result that needs Yoda when the error names both a verify type and a request code.
     */
    public static YodaChallenge.YodaChallengeResult parse(ServerException e) {
        if (e == null || TextUtils.isEmpty(e.getVerifyType()) || TextUtils.isEmpty(e.getRequestCode())) {
            return new YodaChallenge.YodaChallengeResult(null);
        }
        return new YodaChallenge.YodaChallengeResult(new YodaChallenge(e.getRequestCode()));
    }

    /**
     * Starts the Yoda check of the challenge; a passed check calls the challenge's callback with
     * the request and response codes. A cancelled or failed check ends there.
     */
    public static void show(FragmentActivity activity, final YodaChallenge challenge) {
        if (activity == null || challenge == null) {
            return;
        }
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                if (challenge.callback != null) {
                    challenge.callback.call(requestCode, responseCode);
                }
            }

            @Override
            public void onCancel(String requestCode) {
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
            }
        }).startConfirm(challenge.requestCode);
    }

    public static class YodaChallenge {

        private final String requestCode;
        private Func2<String, String, Void> callback;

        YodaChallenge(String requestCode) {
            this.requestCode = requestCode;
        }

        public String getRequestCode() {
            return requestCode;
        }

        public static class YodaChallengeResult {

            private final YodaChallenge challenge;

            YodaChallengeResult(YodaChallenge challenge) {
                this.challenge = challenge;
            }

            public boolean isYoda() {
                return challenge != null;
            }

            /**
             * What runs with the request and response codes once the check is passed.
             */
            public void setCallback(Func2<String, String, Void> callback) {
                if (challenge != null) {
                    challenge.callback = callback;
                }
            }

            public YodaChallenge getMessage() {
                return challenge;
            }
        }
    }
}
