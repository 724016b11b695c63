/*
 * Offers one method, getMerchantInfo, which asks the APIEnviroment singleton for merchant info
 * through an asynchronous callback and turns the answer into an argument map. A null info fails
 * with code 3500. Otherwise the map holds poiId, name and an expandProperties map parsed from the
 * info's expand JSON string. Failures from the source reach the caller with their own code and
 * message.
 */
package com.meituan.doraemon.api.modules;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.api.merchant.MCMerchantInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class MCMerchantModule extends MCBaseModule {
  public static final String MODULE_NAME = "MCMerchantModule";

  public MCMerchantModule(MCContext mcContext) {
    super(mcContext);
  }


  @Override
  public void invoke(String methodName, IModuleMethodArgumentMap arguments, IModuleResultCallback callback) {
    // An unknown method name gets a not-exist error and is code-logged with its name.
    switch (methodName) {
      case "getMerchantInfo":
        getMerchantInfo(callback);
        break;
      default:
        ErrorCodeMsg.notExistFunctionCallBack(methodName, callback);
        MCLog.codeLog(getModuleName(), "MethodKey:" + methodName);
        break;
    }
  }

  @Override
  @NonNull
  public String getModuleName() {
    return MODULE_NAME;
  }

  /**
   * Takes no arguments, so the argument map from invoke is not read.
   */
  private void getMerchantInfo(IModuleResultCallback callback) {
    getMerchantInfoInternal(callback);
  }

  /**
   * 从sdk获取商家信息
   *
   * @param callback
   */
  private void getMerchantInfoInternal(final IModuleResultCallback callback) {
    APIEnviroment.getInstance().getMerchantInfo(new IGetMerchantInfoCallback() {
      @Override
      public void onSuccess(MCMerchantInfo mcMerchantInfo) {
        // A successful lookup that yields no info object is still treated as failure, with code
        // 3500 and its message.
        if (mcMerchantInfo == null) {
          callback.fail(3500, ErrorCodeMsg.getMsg(3500));
        } else {
          IModuleMethodArgumentMap data = getModuleArgumentFactory().createMethodArgumentMapInstance();
          data.putString("poiId", mcMerchantInfo.getPoiId());
          data.putString("name", mcMerchantInfo.getMerchantName());
          IModuleMethodArgumentMap expandMerchantInfoData = getModuleArgumentFactory().createMethodArgumentMapInstance();
          // expandProperties is always put: it stays empty when the expand string is empty or is
          // not valid JSON, since the JSONException is swallowed, e.g. "{\"city\":\"x\"}" gives
          // {city: x}.
          if (!TextUtils.isEmpty(mcMerchantInfo.getExpandJSONStr())) {
            try {
              expandMerchantInfoData.append(new JSONObject(mcMerchantInfo.getExpandJSONStr()));
            } catch (JSONException e) {

            }
          }
          data.putMap("expandProperties", expandMerchantInfoData);
          callback.success(data);
        }
      }

      @Override
      public void onFail(int errorCode, String errorMsg) {
        // The source's error code and message go to the callback unchanged.
        callback.fail(errorCode, errorMsg);
      }
    });
  }
}
