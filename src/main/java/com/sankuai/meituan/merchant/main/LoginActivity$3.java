package com.sankuai.meituan.merchant.main;

import android.view.KeyEvent;
import android.view.View;

class LoginActivity$3 implements View.OnKeyListener {
  final LoginActivity activity;

  LoginActivity$3(LoginActivity activity) {
    this.activity = activity;
  }

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Submits on Enter key down but never consumes the event, so default handling
		// still runs.
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.login(view);
		}
		return false;
	}
}
