/*
 * Runs the delete request behind the confirmation dialog's positive button. A click shows a
 * blocking progress dialog, then sends the picture id with the adapter's poi id (as a string) and
 * album id. The success and loading listeners both get this object and that dialog, read its
 * fields, and each one dismisses the dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

class DeleteClickListener implements DialogInterface.OnClickListener {
	Context context;
	FragmentActivity activity;
	PictureData picture;
	OfficialPictureAdapter adapter;

	DeleteClickListener(OfficialPictureAdapter adapter, Context context, FragmentActivity activity, PictureData picture) {
		this.adapter = adapter;
		this.context = context;
		this.activity = activity;
		this.picture = picture;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Built through the adapter's static helper, so back press cannot cancel it and it shows
		// an indeterminate spinner while the request runs.
		final ProgressDialog deleteDialog = OfficialPictureAdapter.createProgressDialogFor(adapter, context.getString(R.string.photomanagement_deleting), activity);
		deleteDialog.show();
		new MerchantRequest<String>(activity)
				.setCall(MerchantVipApiProvider.getService().deleteOfficialAlbumPicture(String.valueOf(OfficialPictureAdapter.getPoiId(adapter)), picture.getPicId(), OfficialPictureAdapter.getAlbumId(adapter)))
				.setSuccessListener(new DeleteSuccessCallback(this, deleteDialog))
				.setLoadingListener(new DeleteFailureCallback(this, deleteDialog))
				.execute();
	}
}
