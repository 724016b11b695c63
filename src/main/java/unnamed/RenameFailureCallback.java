/*
 * On the rename request's loading-listener callback, dismisses the progress dialog and shows a
 * save-failed toast through the adapter's context.
 */
package unnamed;

import android.app.ProgressDialog;

import com.sankuai.meituan.merchant.R;

class RenameFailureCallback implements CompletionListener {
	RenameClickListener listener;
	ProgressDialog dialog;

	@Override
	public void onComplete() {
		dialog.dismiss();
		ToastUtils.showToastRes(listener.adapter.context, R.string.photomanagement_save_failed);
	}

	RenameFailureCallback(RenameClickListener listener, ProgressDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
}
