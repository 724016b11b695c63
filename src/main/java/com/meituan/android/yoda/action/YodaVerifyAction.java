package com.meituan.android.yoda.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.IYodaVerifyListener;
import com.meituan.android.yoda.config.verify.BusinessVerifyTimeoutHandler;
import com.meituan.android.yoda.interfaces.YodaResultHandler;

/**
 * 验证的执行环节
 */
public interface YodaVerifyAction {

    /**
     * The verification type this action performs. startVerify gets a ticket before verifying and
     * takes a timeout handler; startVerifyWithParam skips the ticket step by using the given
     * verifyToken and takes no timeout handler.
     */
    int getVerifyType();

    /**
     * 开始验证（获取验证ticket+验证）
     *
     * @param verifyType     验证类型
     * @param requestCode    业务方请求码
     * @param listener       请求端的结果回调
     * @param resultListener 验证端的结果回调
     */
    void startVerify(int verifyType, String requestCode, FragmentActivity activity, int useWebView, IYodaVerifyListener listener, YodaResultHandler<Integer> resultListener, BusinessVerifyTimeoutHandler timeoutHandler);

    /**
     * 开始验证（不需要获取验证ticket+验证）
     *
     * @param verifyType     验证类型
     * @param requestCode    业务方请求码
     * @param verifyToken    验证token
     * @param listener       请求端的结果回调
     * @param resultListener 验证端的结果回调
     */
    void startVerifyWithParam(int verifyType, String requestCode, String verifyToken, FragmentActivity activity, int useWebView, IYodaVerifyListener listener, YodaResultHandler<Integer> resultListener);
}
