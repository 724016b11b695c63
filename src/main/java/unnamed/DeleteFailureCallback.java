/*
 * Handles the delete request's loading-listener callback by dismissing the progress dialog and
 * showing the delete-failed toast.
 */
package unnamed;

import android.app.ProgressDialog;

import com.sankuai.meituan.merchant.R;

class DeleteFailureCallback implements CompletionListener {
	DeleteClickListener listener;
	ProgressDialog dialog;

	@Override
	public void onComplete() {
		// Skipped when the activity is null or finishing, so neither the dialog nor the toast
		// touches a window that is going away.
		if (listener.activity != null && !listener.activity.isFinishing()) {
			dialog.dismiss();
			ToastUtils.showText(listener.activity, listener.context.getString(R.string.photomanagement_delete_failed));
		}
	}

	DeleteFailureCallback(DeleteClickListener listener, ProgressDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
}
