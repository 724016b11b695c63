package com.orhanobut.logger;

import android.util.Log;

/**
 * Passes each call straight to android.util.Log. The letters map to levels: a debug, b error, c
 * warn, d info, e verbose.
 */
class a implements c {

  @Override
  public void a(String tag, String message) {
    Log.d(tag, message);
  }

  @Override
  public void b(String tag, String message) {
    Log.e(tag, message);
  }

  @Override
  public void c(String tag, String message) {
    Log.w(tag, message);
  }

  @Override
  public void d(String tag, String message) {
    Log.i(tag, message);
  }

  @Override
  public void e(String tag, String message) {
    Log.v(tag, message);
  }

  @Override
  public void f(String tag, String message) {
    // Log.wtf may end the process, depending on system settings.
    Log.wtf(tag, message);
  }
}
