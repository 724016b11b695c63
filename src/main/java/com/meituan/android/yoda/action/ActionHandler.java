package com.meituan.android.yoda.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.interfaces.VerifyListener;
import com.meituan.android.yoda.interfaces.ResultCallback;

public interface ActionHandler {
    /**
     * 启动action
     *
     * @param type            业务类型
     * @param action          要启动的action
     * @param host            需要启动action的activity
     * @param requestCode     请求码
     * @param listener        内部处理事件的回调
     * @param onResultBGT      用户获取action成功或者错误之后的回调
     */
    void startAction(int type, String action, FragmentActivity host, int requestCode,
                     VerifyListener listener, ResultCallback<Integer> onResultBGT);
    /**
     * 启动action
     *
     * @param type            业务类型
     * @param action          要启动的action
     * @param extra           额外的参数
     * @param host            需要启动action的activity
     * @param requestCode     请求码
     * @param listener        内部处理事件的回调
     * @param onResultBGT     用户获取action成功或者错误之后的回调
     */
    void startActionWithExtra(int type, String action, String extra, FragmentActivity host, int requestCode,
                              VerifyListener listener, ResultCallback<Integer> onResultBGT);
}
