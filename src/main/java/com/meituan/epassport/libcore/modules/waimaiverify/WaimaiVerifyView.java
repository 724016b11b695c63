/*
 * Loading view with the same callbacks as VoiceView. It gets a SendSmsResult when the SMS is sent,
 * a User when verification succeeds, and a Throwable when either step fails.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.libcore.ui.LoadingView;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

public interface WaimaiVerifyView extends LoadingView {

    void onSmsSent(SendSmsResult sendSmsResult);

    void onUserVerified(User user);

    void onVerifyFailed(Throwable throwable);

    void onSmsFailed(Throwable throwable);
}
