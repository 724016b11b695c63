/*
 * Serves as the shared base for image-picking screens. It builds the intent that opens a picker,
 * restores the picking parameters and two Uri lists from saved state or intent extras, tracks
 * which images are selected, and returns the final list to the caller. onCreate must run before
 * selectImage, since selectImage dereferences the lists and params that onCreate guarantees are
 * non-null. The keys selected, results and photo_params tie onSaveInstanceState, onCreate and
 * createImagePickIntent together. Each method first asks PatchProxy whether a redirect is
 * registered for it and, if so, hands the call to PatchProxy.accessDispatch instead of running its
 * own body.
 */
package com.sankuai.merchant.pictures.picupload.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.data.PictureChooseParam;

import java.util.ArrayList;

@TargetApi(16)
public abstract class MTImagePickBaseActivity extends MTPermissionCheckActivity {
    public static final String ALL_PHOTO_ID = "-1";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the read and write external storage permission names for subclasses, set once in the
     * static block.
     */
    protected static final String[] STORAGE_PERMISSIONS;
    /**
     * Images already selected when the screen opened; kept unchanged by selectImage so it can be
     * saved and restored alongside the working list.
     */
    protected ArrayList<Uri> mInitialSelectedImages;
    protected PictureChooseParam mPhotoHandleParams;
    /**
     * Working selection that selectImage edits and that is saved under results.
     */
    protected ArrayList<Uri> mResultImages;

    public MTImagePickBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5323a63bdda5bae6e7113e6ac9d8b68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5323a63bdda5bae6e7113e6ac9d8b68", new Class[0], Void.TYPE);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cecfb1188b90d0be6e56f7f4c1beb042", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cecfb1188b90d0be6e56f7f4c1beb042", new Class[0], Void.TYPE);
            // the patched path leaves the permissions unset
            STORAGE_PERMISSIONS = null;
        } else {
            STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "d8a6251cd416516f9c092705429ba6e5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "d8a6251cd416516f9c092705429ba6e5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Saved state wins over the launching intent's extras, so a recreated screen keeps the
        // user's edits instead of reverting to the initial selection.
        if (bundle == null && getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            this.mInitialSelectedImages = bundle.getParcelableArrayList("selected");
            this.mResultImages = bundle.getParcelableArrayList("results");
            this.mPhotoHandleParams = (PictureChooseParam) bundle.getParcelable("photo_params");
        }
        if (this.mPhotoHandleParams == null) {
            this.mPhotoHandleParams = new PictureChooseParam();
        }
        // The intent's data Uri is applied after the restore, so it is layered onto whatever
        // params were read from the bundle or freshly created.
        Uri data = getIntent().getData();
        if (data != null) {
            this.mPhotoHandleParams.fromUri(data);
        }
        if (this.mInitialSelectedImages == null) {
            this.mInitialSelectedImages = new ArrayList<>(0);
        }
        if (this.mResultImages == null) {
            // A copy is made so later adds and removes leave mInitialSelectedImages untouched;
            // with no initial list, both lists start empty.
            this.mResultImages = new ArrayList<>(this.mInitialSelectedImages);
        }
    }

    public static Intent createImagePickIntent(PictureChooseParam pictureChooseParam) {
        if (PatchProxy.isSupport(new Object[]{pictureChooseParam}, null, changeQuickRedirect, true, "e68a05546782db726e43ae3c96171a5a", 4611686018427387904L, new Class[]{PictureChooseParam.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{pictureChooseParam}, null, changeQuickRedirect, true, "e68a05546782db726e43ae3c96171a5a", new Class[]{PictureChooseParam.class}, Intent.class);
        }
        if (pictureChooseParam == null) {
            pictureChooseParam = new PictureChooseParam();
        }
        // isUseCamera picks the path, sending the intent to the photo-taking or the photo-picking
        // screen; a null param has already fallen back to default settings.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(pictureChooseParam.isUseCamera() ? "merchant://e.meituan.com/takePhoto" : "merchant://e.meituan.com/pickPhoto"));
        intent.setPackage("com.sankuai.meituan.merchant");
        // Stored under photo_params, the same key onCreate reads, so the launched screen restores
        // these settings from its extras.
        intent.putExtra("photo_params", pictureChooseParam);
        intent.putExtra("needResult", true);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e2f854a7ee33b8ff4bc8194c844dd976", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e2f854a7ee33b8ff4bc8194c844dd976", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Keys mirror those read in onCreate, so a recreated activity resumes with the same params
        // and both lists.
        bundle.putParcelable("photo_params", this.mPhotoHandleParams);
        bundle.putParcelableArrayList("selected", this.mInitialSelectedImages);
        bundle.putParcelableArrayList("results", this.mResultImages);
    }

    /**
     * Returns false only when a new image is refused at the limit; removing an image, reselecting
     * one already chosen, or deselecting one not chosen all return true.
     */
    public boolean selectImage(Uri uri, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{uri, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8f4d90a39892c07a6d084b1c065958fa", 4611686018427387904L, new Class[]{Uri.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8f4d90a39892c07a6d084b1c065958fa", new Class[]{Uri.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        int indexOf = this.mResultImages.indexOf(uri);
        int maxNum = this.mPhotoHandleParams.getMaxNum();
        if (indexOf >= 0) {
            if (!selected) {
                this.mResultImages.remove(indexOf);
            }
        } else if (selected) {
            // With maxNum 9 and nine results, a dialog naming 9 is shown and the Uri is not added;
            // when maxNum is 1 this check is skipped and the Uri is appended.
            if (this.mResultImages.size() >= maxNum && maxNum != 1) {
                new MTAlertDialog.Builder(this).setMessage(getString(R.string.pictures_take_photo_toast, new Object[]{Integer.valueOf(maxNum)})).setPositiveButton(R.string.pictures_pick_count_prompt_ok, null).showWithBackStack(false);
                return false;
            }
            this.mResultImages.add(uri);
        }
        return true;
    }

    public void handleCallback(ArrayList<Uri> arrayList) {
        if (PatchProxy.isSupport(new Object[]{arrayList}, this, changeQuickRedirect, false, "8159de9274913c7d2e84b95cf968df83", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arrayList}, this, changeQuickRedirect, false, "8159de9274913c7d2e84b95cf968df83", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("result_photos_uri_list", arrayList);
        // The list reaches the caller under
        // result_photos_uri_list.
        setResult(Activity.RESULT_OK, intent);
        // finish comes after setResult, so the result set just above is the one handed back when
        // the activity closes.
        finish();
    }
}
