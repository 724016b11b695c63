/*
 * Sends a picture rename when the rename dialog is confirmed. It shows a blocking progress dialog,
 * reads the edited text once, and posts it with the adapter's poi id as a string, the album id and
 * the picture id. The success and loading listeners share this object's fields and that dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

class RenameClickListener implements DialogInterface.OnClickListener {
	FragmentActivity activity;
	EditText editText;
	PictureData picture;
	int position;
	OfficialPictureAdapter adapter;


	RenameClickListener(OfficialPictureAdapter adapter, FragmentActivity activity, EditText editText, PictureData picture, int position) {
		this.adapter = adapter;
		this.activity = activity;
		this.editText = editText;
		this.picture = picture;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProgressDialog saveDialog = OfficialPictureAdapter.createProgressDialogFor(adapter, adapter.context.getString(R.string.photomanagement_saving), activity);
		saveDialog.show();
		// Read before the request, so the success callback stores exactly the title that was sent
		// even if the field changes later.
		final String title = editText.getText().toString();
		new MerchantRequest<String>(activity).setCall(MerchantVipApiProvider.getService()
				.saveOfficialAlbumPicture(String.valueOf(OfficialPictureAdapter.getPoiId(adapter)), OfficialPictureAdapter.getAlbumId(adapter), picture.getPicId(), title))
				.setSuccessListener(new RenameSuccessCallback(this, saveDialog, title)).setLoadingListener(new RenameFailureCallback(this, saveDialog)).execute();
	}
}
