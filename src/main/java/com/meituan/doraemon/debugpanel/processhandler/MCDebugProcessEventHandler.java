/*
 * Answers debug-panel IPC requests by action name: one looks up MiniAppEntryGrayHornV2's config
 * for an id taken from the request, one sets the Horn debug flag through MCDebugTools, and one
 * reports MCEnviroment's Horn debug flag; replies carry code 0 and a Bundle under fixed keys.
 */
package com.meituan.doraemon.debugpanel.processhandler;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.debugpanel.MCDebugTools;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MiniAppEntryGrayHornV2;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;
import com.sankuai.meituan.multiprocess.ipc.Processor;

import unnamed.IRemoteCallback;

public class MCDebugProcessEventHandler implements Processor {
    @Override
    public IPCResult process(IPCBaseService.Request2 request, IRemoteCallback callback) {
        // A null request, and any action matching none of the branches, gets a null result instead
        // of an IPCResult.
        if (request == null) {
            return null;
        }
        MCLog.i(request.toString());
        // With null params this branch adds nothing and falls through to the final null return.
        if (TextUtils.equals(request.getAction(), "app:process_debug_get_grayinfo") && request.getMsg() != null) {
            Bundle data = request.getMsg().params;
            if (data != null) {
                String string = data.getString("PROCESS_DEBUG_GET_GRAY_MINIID_VALUE");
                IPCResult result = new IPCResult();
                Bundle bundle = new Bundle();
                // If the id key is missing, getString yields null and that null is passed to
                // getHornConfig.
                String hornConfig = MiniAppEntryGrayHornV2.getInstance().getHornConfig(string);
                bundle.putString("PROCESS_DEBUG_GET_GRAYINFO_VALUE", hornConfig);
                result.setCode(0);
                result.setExtras(bundle);
                return result;
            }
        } else if (TextUtils.equals(request.getAction(), "app:process_debug_enable_gray") && request.getMsg() != null) {
            Bundle data = request.getMsg().params;
            if (data != null) {
                // getBoolean defaults to false, so a request without the key turns Horn debug off;
                // this action always returns null, with no success code.
                MCDebugTools.setHornDebug(data.getBoolean("PROCESS_DEBUG_ENABLE_GRAY_SETTING_VALUE"));
            }
        } else if (TextUtils.equals(request.getAction(), "app:process_debug_get_gray")) {
            // This action reads no params, so it does not check request.getMsg().
            IPCResult result = new IPCResult();
            Bundle bundle = new Bundle();
            bundle.putBoolean("PROCESS_DEBUG_GET_GRAY_SETTING_VALUE", MCEnviroment.getHornDebug());
            result.setCode(0);
            result.setExtras(bundle);
            return result;
        }
        return null;
    }
}
