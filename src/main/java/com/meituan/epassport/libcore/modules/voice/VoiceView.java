/*
 * Loading view that reports a sent SMS as SendSmsResult and a verified User. Sending and verifying
 * each have their own failure callback with a Throwable.
 */
package com.meituan.epassport.libcore.modules.voice;

import com.meituan.epassport.libcore.ui.LoadingView;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

public interface VoiceView extends LoadingView {

    void onSmsSent(SendSmsResult sendSmsResult);

    void onUserVerified(User user);

    void onVerifyFailed(Throwable throwable);

    void onSmsFailed(Throwable throwable);
}
