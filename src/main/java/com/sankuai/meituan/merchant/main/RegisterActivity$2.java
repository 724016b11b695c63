/*
 * Runs the registration request through a support LoaderManager. When the loader is created, a
 * progress dialog appears, the register button is disabled, and a RegisterApi loader is built from
 * the activity's loginName, password, mobile and captchaCode fields, so these must be set before
 * the loader starts. When the result arrives, the loader is destroyed, the dialog is hidden and
 * the button is re-enabled. A success with a payload saves the account and opens
 * SettleStatusActivity; otherwise any error message is shown as a toast.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.bussettle.SettleStatusActivity;
import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.Register;
import com.sankuai.meituan.merchant.mylib.MTToast;

import unnamed.RegisterApi;

class RegisterActivity$2 implements LoaderManager.LoaderCallbacks<JSONResult<Register>> {
	RegisterActivity$2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<JSONResult<Register>> onCreateLoader(int arg0, Bundle arg1) {
		this.activity.showProgressDialog("正在提交请求...");
		// Disabled so a second tap cannot start another request while this one runs;
		// onRegisterResult re-enables it whatever the outcome.
		this.activity.mRegisterBtn.setEnabled(false);
		return new RegisterApi(this.activity.instance).register(this.activity.loginName, this.activity.password, this.activity.mobile, this.activity.captchaCode);
	}

	public void onRegisterResult(Loader<JSONResult<Register>> arg0, JSONResult<Register> result) {

		// The loader is destroyed under the hash code of registerLoaderCallbacks, so a later start
		// under that id does not reuse this loader and its delivered result.
		this.activity.getSupportLoaderManager().destroyLoader(this.activity.registerLoaderCallbacks.hashCode());

		this.activity.hideProgressDialog();

		this.activity.mRegisterBtn.setEnabled(true);

		if (result.isSuccess() && result.getObject() != null) {
			Register register = result.getObject();
			AccountManager account = new AccountManager(register.getBizacctid(), register.getBizlogintoken(), register.getLogin(), false, "", "");

			AccountManager.saveAccount(this.activity.instance, account);

			Intent intent = new Intent(this.activity.instance, SettleStatusActivity.class);
			// FLAG_ACTIVITY_CLEAR_TASK exists only from Honeycomb on, so older devices get
			// FLAG_ACTIVITY_NEW_TASK alone and the existing task is not cleared.
			intent.setFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("from_register", true);
			this.activity.startNewActivity(intent, true);
			EventTracker.track(EventTracker.REGISTER_COMPLETE);
			this.activity.mLogin.hideKeyboard();
		} else if (!TextUtils.isEmpty(result.getErrorMsg())) {
			MTToast.makeFail(this.activity.instance, result.getErrorMsg()).show();
		}

	}

	@Override
	public void onLoadFinished(Loader<JSONResult<Register>> loader, JSONResult<Register> result) {
		onRegisterResult(loader, result);
	}

	@Override
	public void onLoaderReset(Loader<JSONResult<Register>> loader) {
		loader.stopLoading();
	}

	final RegisterActivity activity;
}
