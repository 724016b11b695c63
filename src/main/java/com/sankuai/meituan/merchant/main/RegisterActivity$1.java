/*
 * Lets the Enter key submit registration: the Enter key-down calls register and consumes the
 * event, and every other key event is passed on unhandled.
 */
package com.sankuai.meituan.merchant.main;

import android.view.KeyEvent;
import android.view.View;

class RegisterActivity$1 implements View.OnKeyListener {
	RegisterActivity$1(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.activity.register(v);
			return true;
		}
		return false;
	}

	final RegisterActivity activity;
}
