/*
 * After a successful rename, dismisses the progress dialog, writes the sent title into the picture
 * object and rebinds only the row at the position captured when the dialog opened.
 */
package unnamed;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;

class RenameSuccessCallback implements SuccessCallback2<String> {
	RenameClickListener listener;
	ProgressDialog dialog;
	String title;

	@Override
	public void onSuccess(@NonNull String data) {
		dialog.dismiss();
		listener.picture.setPicTitle(title);
		listener.adapter.notifyItemChanged(listener.position);
	}

	RenameSuccessCallback(RenameClickListener listener, ProgressDialog dialog, String title) {
		this.listener = listener;
		this.dialog = dialog;
		this.title = title;
	}
}
