/*
 * Handles Enter key-down on the password field. While captchaRequired is set, it moves focus and
 * the keyboard to the captcha field and consumes the key; otherwise it calls login and lets the
 * key through.
 */
package com.sankuai.meituan.merchant.main;

import android.view.KeyEvent;
import android.view.View;

import unnamed.UiUtil;

class LoginActivity$2 implements View.OnKeyListener {
  final LoginActivity activity;

  LoginActivity$2(LoginActivity activity) {
    this.activity = activity;
  }

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (activity.captchaRequired)

			{
				activity.mEditTextCaptcha.requestFocus();
				UiUtil.showKeyboard(activity.mEditTextCaptcha);
				return true;
			}

			activity.login(view);
		}
		return false;
	}
}
