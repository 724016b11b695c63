/*
 * Turns the WeChat authorization result broadcast into login callbacks and, on success, fetches
 * the OAuth access token. onReceive reads the integer result and the code extras. A zero result
 * with a code starts a network task whose reply is posted to a WXLoginResultHandler, which parses
 * the JSON on the handler's thread and reports the token or an error to the same WXLoginCallback.
 * setReceiver must be called before any broadcast carrying result arrives, since onReceive calls
 * the callback without a null check.
 */
package com.meituan.epassport.libcore.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.epassport.libcore.utils.NetworkTaskRunner;
import com.meituan.epassport.libcore.utils.WXAppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WXLoginReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private WXLoginCallback receiver;

    static {
        com.meituan.android.paladin.b.a("a8816566cae386e5795e11a850d18be9");
    }

    public void setReceiver(WXLoginCallback receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        if (PatchProxy.isSupport(new Object[]{context, data}, this, changeQuickRedirect, false, "708207c753f075e571f9d5e986e9e985", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, data}, this, changeQuickRedirect, false, "708207c753f075e571f9d5e986e9e985");
        } else {
            // Broadcasts without a result extra are ignored, so no callback fires for them.
            if (data.hasExtra("result")) {
                // If result is present but not an int, the -2 default applies and the broadcast
                // ends in onAuthCancel.
                int result = data.getIntExtra("result", -2);
                String code = data.getStringExtra("code");
                if (result == 0) {
                    // A zero result with a null or empty code is still reported as a cancel, never
                    // as a login.
                    if (TextUtils.isEmpty(code)) {
                        receiver.onAuthCancel();
                    } else {
                        receiver.onLoginStart();
                        // The handler uses Handler's no-argument constructor, so it binds to the
                        // looper of the thread running onReceive, which is the main thread by
                        // default, and the parsing and callbacks run there.
                        WXLoginResultHandler handler = new WXLoginResultHandler(receiver);
                        receiver.onRequestSent();
                        // The URL carries the app id, app secret and authorization code as query
                        // values; the trailing 1 is the message code that handleMessage parses as
                        // an access-token reply.
                        NetworkTaskRunner.execute(handler,
                                String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                                        WXAppConfig.getAppId(context.getApplicationContext()), WXAppConfig.getAppSecret(context.getApplicationContext()), code), 1);
                    }
                } else {
                    // Any non-zero result, including the -2 default, counts as a cancel.
                    receiver.onAuthCancel();
                }
            }
        }

    }

    /**
     * Static, so it holds only the callback and not the receiver instance.
     */
    public static class WXLoginResultHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WXLoginCallback listener;

        public WXLoginResultHandler(WXLoginCallback listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "e3e669420bd259d9985ad2dfa48bff86", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "e3e669420bd259d9985ad2dfa48bff86");
            } else {
                this.listener = listener;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "4ad1a31b79102730a4b8bfaba593461f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "4ad1a31b79102730a4b8bfaba593461f");
            } else {
                // Only codes 1 and 4 are handled; any other what value is dropped without a
                // callback.
                switch (msg.what) {
                    case 1:
                        Bundle bundle = msg.getData();

                        if (TextUtils.isEmpty(bundle.getString("result"))) {
                            listener.onTokenError("result is null");
                        } else {
                            WXAccessToken token = null;
                            // A JsonSyntaxException is swallowed, so malformed JSON falls through
                            // to the same "result is null" error as an empty reply.
                            try {
                                token = new Gson().fromJson(bundle.getString("result"), WXAccessToken.class);
                            } catch (JsonSyntaxException e) {
                            }

                            if (token == null) {
                                listener.onTokenError("result is null");
                            } else {
                                // A missing errcode parses as 0, so any well-formed reply without
                                // one reaches onAccessToken.
                                if (token.getErrcode() != 0) {
                                    listener.onTokenError(token.getErrmsg());
                                } else {
                                    listener.onAccessToken(token);
                                }
                            }
                        }
                        break;
                    // Mirrors case 1 for the user-info reply, reporting through onUserInfo and
                    // onUserInfoError instead.
                    case 4:
                        Bundle b = msg.getData();

                        if (TextUtils.isEmpty(b.getString("result"))) {
                            listener.onUserInfoError("result is null");
                        } else {
                            WXUserInfo info = null;
                            try {
                                info = new Gson().fromJson(b.getString("result"), WXUserInfo.class);
                            } catch (JsonSyntaxException e) {
                            }
                            if (info == null) {
                                listener.onUserInfoError("result is null");
                            } else {
                                if (info.getErrcode() != 0) {
                                    listener.onUserInfoError(info.getErrmsg());
                                } else {
                                    listener.onUserInfo(info);
                                }
                            }
                        }
                        break;
                }
            }

        }
    }

}
