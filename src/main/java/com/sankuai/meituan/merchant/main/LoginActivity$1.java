package com.sankuai.meituan.merchant.main;

import android.view.KeyEvent;
import android.view.View;

import unnamed.UiUtil;

class LoginActivity$1 implements View.OnKeyListener {
  final LoginActivity activity;

  LoginActivity$1(LoginActivity activity) {
    this.activity = activity;
  }

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Enter on key down moves focus to the password field and consumes the event.
		// Every other key passes through.
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.mEditTextPassword.requestFocus();
			UiUtil.showKeyboard(activity.mEditTextPassword);
			return true;
		}
		return false;
	}
}
