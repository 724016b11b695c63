/*
 * Loader callbacks for the captcha image. Creating the loader clears the captcha input and returns
 * a CaptchaBitmapLoader. A successful result shows the bitmap in mCaptcha, and any other result
 * shows a short failure toast.
 */
package com.sankuai.meituan.merchant.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.CaptchaBitmapLoader;

class LoginActivity$4 implements LoaderManager.LoaderCallbacks<ApiResponse<Bitmap>> {
  final LoginActivity activity;

  LoginActivity$4(LoginActivity activity) {
    this.activity = activity;
  }

	@Override
	public void onLoadFinished(
			Loader<ApiResponse<Bitmap>> loader, ApiResponse<Bitmap> response) {
		if (response.isSuccess()) {
			activity.mCaptcha.setImageBitmap(response
					.getData());
			return;
		}
		MTToast.makeText(activity.instance, "获取失败").show();
	}

	@Override
	public Loader<ApiResponse<Bitmap>> onCreateLoader(int id, Bundle args) {
		// Clearing the field here keeps an answer typed for the previous image from being sent
		// along with the new one.
		activity.mEditTextCaptcha.setText("");
		return new CaptchaBitmapLoader(activity.instance);
	}

	@Override
	public void onLoaderReset(Loader<ApiResponse<Bitmap>> loader) {
		loader.stopLoading();
	}
}
