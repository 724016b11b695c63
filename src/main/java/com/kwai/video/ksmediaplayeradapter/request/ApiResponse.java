/*
 * Holds one decoded API reply, with a request id, an error code and message, and a data string.
 * parse reads a JSON object whose top-level ResponseData fills the data and whose nested
 * ResponseMeta object, when present, fills the other three fields. isDataOnly then tells a plain
 * data reply from an error reply.
 */
package com.kwai.video.ksmediaplayeradapter.request;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResponse {
  public String requestId;
  public String errorCode;
  public String errorMessage;
  public String responseData;

  public String getResponseData() {
    return responseData;
  }

  /**
   * True only when no error code is set and data is present; a null errorCode, left when
   * ResponseMeta is missing, counts as no error.
   */
  public boolean isDataOnly() {
    return TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(responseData);
  }

  /**
   * Leaves this instance untouched and returns a new one; missing keys become empty strings
   * through the optString defaults.
   */
  public ApiResponse parse(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      ApiResponse response = new ApiResponse();
      JSONObject responseMeta = jsonObject.optJSONObject("ResponseMeta");
      response.responseData = jsonObject.optString("ResponseData", "");
      if (responseMeta != null) {
        response.requestId = responseMeta.optString("RequestId", "");
        response.errorCode = responseMeta.optString("ErrorCode", "");
        response.errorMessage = responseMeta.optString("ErrorMessage", "");
      }
      return response;
    } catch (Throwable e) {
      // Malformed or null JSON yields null rather than an object, so callers must null-check.
      return null;
    }
  }
}
