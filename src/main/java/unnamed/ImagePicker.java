package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system gallery to pick pictures; the result comes back to the activity's
 * onActivityResult under requestCode. More than one picture may be picked when maxCount is above 1.
 */
public class ImagePicker {

    public static void pickImages(Activity activity, int requestCode, int maxCount, String privacyToken) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
