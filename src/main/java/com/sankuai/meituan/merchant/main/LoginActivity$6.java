/*
 * Positive-button handler of the call dialog. It starts an ACTION_CALL intent for the help_mobile
 * number and logs the analytics event. If starting the call throws, it shows the more_dial_fail
 * error toast instead.
 */
package com.sankuai.meituan.merchant.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.mylib.MTToast;

class LoginActivity$6 implements DialogInterface.OnClickListener {
  final LoginActivity activity;

  LoginActivity$6(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + activity.getString(R.string.help_mobile)));
      activity.instance.startActivity(intent);
      // Logged only after startActivity has returned without throwing.
      AnalyticsEvent.logEvent(AnalyticsEvent.LOGIN_CONTACT400);
      return;
    }
    catch (Exception e)
    {
      MTToast.makeErrorText(activity.instance, activity.instance.getString(R.string.more_dial_fail)).show();
    }
  }
}
