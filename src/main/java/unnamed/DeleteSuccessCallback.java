/*
 * Applies a confirmed delete: it shows a toast, dismisses the progress dialog, drops the picture
 * from the adapter's list, redraws every row and tells the deleted-listener.
 */
package unnamed;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;

import com.sankuai.meituan.merchant.R;

class DeleteSuccessCallback implements SuccessCallback2<String> {
	DeleteClickListener listener;
	ProgressDialog dialog;

	@Override
	public void onSuccess(@NonNull String data) {
		// Nothing happens if the activity is null or finishing, and in that case the list also
		// keeps the picture.
		if (listener.activity != null && !listener.activity.isFinishing()) {
			ToastUtils.showText(listener.activity, listener.activity.getString(R.string.dishmanagement_delete_success_tips));
			dialog.dismiss();

			listener.adapter.pictures.remove(listener.picture);
			listener.adapter.notifyDataSetChanged();
			if (null != listener.adapter.deleteListener) {
				listener.adapter.deleteListener.onPictureDeleted(listener.picture);
			}
		}
	}

	DeleteSuccessCallback(DeleteClickListener listener, ProgressDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
}
