/*
 * Requests a captcha for the activity's mobile field through a support LoaderManager. Creating the
 * loader shows a progress dialog and builds a CaptchaApi request. The finished result hides the
 * dialog, destroys the loader registered under the hash code of captchaLoaderCallbacks, and
 * reports the outcome as a toast.
 */
package com.sankuai.meituan.merchant.main;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.sankuai.merchant.user.data.Captcha;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.mylib.MTToast;

import unnamed.CaptchaApi;

class RegisterActivity$3 implements LoaderManager.LoaderCallbacks<JSONResult<Captcha>> {
	RegisterActivity$3(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<JSONResult<Captcha>> onCreateLoader(int arg0, Bundle arg1) {
		this.activity.showProgressDialog("正在获取验证码...");
		return new CaptchaApi(this.activity.instance).requestCaptcha(this.activity.mobile);
	}

	public void onCaptchaResult(Loader<JSONResult<Captcha>> loader, JSONResult<Captcha> result) {

		this.activity.hideProgressDialog();

		this.activity.getSupportLoaderManager().destroyLoader(this.activity.captchaLoaderCallbacks.hashCode());

		// Success needs both the flag and a non-null payload; a failure shows its message as a
		// long toast, and a failure with an empty message shows nothing.
		if (result.isSuccess() && result.getObject() != null) {
			MTToast.makeLoading(this.activity, "发送成功").show();
		} else if (!TextUtils.isEmpty(result.getErrorMsg())) {
			Toast.makeText(this.activity.instance, result.getErrorMsg(), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onLoadFinished(Loader<JSONResult<Captcha>> loader, JSONResult<Captcha> result) {
		onCaptchaResult(loader, result);
	}

	@Override
	public void onLoaderReset(Loader<JSONResult<Captcha>> loader) {
		loader.stopLoading();
	}

	final RegisterActivity activity;
}
