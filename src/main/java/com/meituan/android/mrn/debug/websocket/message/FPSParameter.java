/*
 * Samples UI and JS frame rates with a React Native frame callback that starts in the constructor.
 * Each getValue returns the rates as "ui,js" and resets the counters. stop detaches the callback.
 */
package com.meituan.android.mrn.debug.websocket.message;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.debug.FpsDebugFrameCallback;
import com.meituan.android.paladin.b;

public class FPSParameter implements BasicParameter {
  static {
    b.a(-5905736387176729744L);
  }

  public FpsDebugFrameCallback fpsDebugFrameCallback;

  public FPSParameter(ReactContext reactContext) {
    fpsDebugFrameCallback = new FpsDebugFrameCallback(reactContext);
    fpsDebugFrameCallback.start();
  }

  @Override
  public String getValue() {
    if (fpsDebugFrameCallback == null) {
      return "";
    }
    // Caps each rate at 60 and truncates it, so 61.3 becomes 60 and 58.9 becomes 58.
    double fpsValue = fpsDebugFrameCallback.getFPS() <= 60 ? fpsDebugFrameCallback.getFPS() : 60;
    double JsFpsValue = fpsDebugFrameCallback.getJSFPS() <= 60 ? fpsDebugFrameCallback.getJSFPS() : 60;
    // Resetting after the read makes the next value cover only the time since this call.
    fpsDebugFrameCallback.reset();
    return (int) fpsValue + "," + (int) JsFpsValue;
  }

  public void stop() {
    if (null != fpsDebugFrameCallback) {
      fpsDebugFrameCallback.stop();
    }
  }
}
