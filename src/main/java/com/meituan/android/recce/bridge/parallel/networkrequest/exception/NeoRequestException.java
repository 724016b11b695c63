/*
 * Runtime exception for a failed request whose message is JSON holding the code, message and
 * response text.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.exception;

import com.google.gson.JsonObject;

public class NeoRequestException extends RuntimeException {
  public JsonObject messages;

  public NeoRequestException(int code, String msg, String response) {
    super(msg);
    messages = new JsonObject();
    messages.addProperty("code", code);
    messages.addProperty("msg", msg);
    messages.addProperty("response", response);
  }

  @Override
  public String getMessage() {
    return messages.toString();
  }
}
