/*
 * Mock-specific 98xx error codes with message texts, plus helpers that fail an
 * IModuleResultCallback and echo the failure to MockLog. A static block fills a SparseArray from
 * code to message at class load, and getMsg returns an empty string for unknown codes.
 * errorCallBack uses that lookup to choose between this table and the general ErrorCodeMsg
 * handling. The params and context helpers always delegate to ErrorCodeMsg and then log its
 * message.
 */
package com.meituan.doraemon.debugpanel.mock.module;

import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MockErrorDefine {

    //Mock能力未打开
    public static final int MOCK_ERROR_CODE_MOCK_DISABLE = 9800;
    //保持失败
    public static final int MOCK_ERROR_CODE_SAVE_ENV_FAIL = 9810;
    //修改失败
    public static final int MOCK_ERROR_CODE_MODIFY_ENV_FAIL = 9811;
    //恢复失败
    public static final int MOCK_ERROR_CODE_RESTORE_ENV_FAIL = 9812;
    //添加拦截器失败
    public static final int MOCK_ERROR_CODE_ADD_NETWORK_INTERCEPTOR_FAIL = 9821;
    //移除拦截失败
    public static final int MOCK_ERROR_CODE_REMOVE_NETWORK_INTERCEPTOR_FAIL = 9822;
    //获取网络拦截失败
    public static final int MOCK_ERROR_CODE_GET_NETWORK_INTERCEPTOR_FAIL = 9820;
    //关闭页面失败
    public static final int MOCK_ERROR_CODE_CLOSE_PAGE_FAIL = 9860;
    //权限Mock失败
    public static final int MOCK_ERROR_CODE_PERMISSION_FAIL = 9870;
    //Mock拒绝授权
    public static final int MOCK_ERROR_CODE_MOCK_REJECT_PERMISSION_FAIL = 9871;
    //获取屏幕截图失败
    public final static int MOCK_ERROR_CODE_CAPTURE_SCREEN_FAIL = 9830;
    //获取自动锁屏失败
    public final static int MOCK_ERROR_CODE_GET_AUTO_LOCK_FAIL = 9831;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled only by the static block below through put; a repeated code would overwrite the
     * earlier message.
     */
    public static final SparseArray<String> codeMsgMap = new SparseArray<>();

    static {
        // Static initializers run in source order, so this block sees the map already created; the
        // block at the end of the class runs last.
        put(MOCK_ERROR_CODE_MOCK_DISABLE, "Mock能力未打开");
        put(MOCK_ERROR_CODE_SAVE_ENV_FAIL, "保持失败");
        put(MOCK_ERROR_CODE_MODIFY_ENV_FAIL, "修改失败");
        put(MOCK_ERROR_CODE_RESTORE_ENV_FAIL, "恢复失败");
        put(MOCK_ERROR_CODE_ADD_NETWORK_INTERCEPTOR_FAIL, "添加拦截器失败");
        put(MOCK_ERROR_CODE_REMOVE_NETWORK_INTERCEPTOR_FAIL, "移除拦截器失败");
        put(MOCK_ERROR_CODE_GET_NETWORK_INTERCEPTOR_FAIL, "获取网络拦截信息失败");
        put(MOCK_ERROR_CODE_CLOSE_PAGE_FAIL, "关闭页面失败");
        put(MOCK_ERROR_CODE_PERMISSION_FAIL, "权限Mock失败");
        put(MOCK_ERROR_CODE_MOCK_REJECT_PERMISSION_FAIL, "Mock拒绝授权");
        put(MOCK_ERROR_CODE_CAPTURE_SCREEN_FAIL, "获取屏幕截图失败");
        put(MOCK_ERROR_CODE_GET_AUTO_LOCK_FAIL, "获取自动锁屏失败失败");
    }

    private static void put(int code, String msg) {
        if (PatchProxy.isSupport(new Object[]{code, msg}, null, changeQuickRedirect, 1309586)) {
            PatchProxy.accessDispatch(new Object[]{code, msg}, null, changeQuickRedirect, 1309586);
            return;
        }
        codeMsgMap.put(code, msg);
    }

    public static String getMsg(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{errorCode}, null, changeQuickRedirect, 2485151)) {
            return (String) PatchProxy.accessDispatch(new Object[]{errorCode}, null, changeQuickRedirect, 2485151);
        }
        // The default covers misses. For example, getMsg(9811) yields the modify-failure text,
        // while getMsg(3100) yields "" because 3100 is not in this table.
        return codeMsgMap.get(errorCode, "");
    }

    public static void errorCallBack(int errorCode, IModuleResultCallback callBack) {
        if (PatchProxy.isSupport(new Object[]{errorCode, callBack}, null, changeQuickRedirect, 648835)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, callBack}, null, changeQuickRedirect, 648835);
            return;
        }
        String errorMsg = MockErrorDefine.getMsg(errorCode);
        // An empty message means the code is not a mock code, so ErrorCodeMsg handles it and
        // nothing is written to MockLog here. For example, 9800 takes the else branch, calls
        // fail(9800, its text) and logs "9800: " followed by the text.
        if (TextUtils.isEmpty(errorMsg)) {
            ErrorCodeMsg.errorCallBack(errorCode, callBack);
        } else {
            callBack.fail(errorCode, errorMsg);
            MockLog.e(errorCode + ": " + errorMsg);
        }
    }

    public static void paramsErrorCallBack(IModuleResultCallback callBack) {
        if (PatchProxy.isSupport(new Object[]{callBack}, null, changeQuickRedirect, 2490763)) {
            PatchProxy.accessDispatch(new Object[]{callBack}, null, changeQuickRedirect, 2490763);
            return;
        }
        ErrorCodeMsg.paramsErrorCallBack(callBack);
        // The message for 3100 comes from ErrorCodeMsg, since that code is not in this class's
        // table.
        MockLog.e(ErrorCodeMsg.getMsg(3100));
    }


    public static void contextErrorCallBack(IModuleResultCallback callBack) {
        if (PatchProxy.isSupport(new Object[]{callBack}, null, changeQuickRedirect, 9810200)) {
            PatchProxy.accessDispatch(new Object[]{callBack}, null, changeQuickRedirect, 9810200);
            return;
        }
        ErrorCodeMsg.contextErrorCallBack(callBack);
        // Same pattern as above, with the text for 3200 read from ErrorCodeMsg.
        MockLog.e(ErrorCodeMsg.getMsg(3200));
    }

    static {
        b.a(-171188953164305779L);
    }
}
