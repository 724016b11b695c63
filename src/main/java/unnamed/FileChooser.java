/*
 * Connects a WebView's file-upload requests to system pickers and returns the picked content to
 * the page. onShowFileChooser stores the multi-URI callback and the WebView's params, asks for
 * storage and camera permissions, and then starts a chooser built by IntentFactory with request
 * code 3. openFileChooser stores the single-URI callback and starts a chooser straight away.
 * onActivityResult handles request code 3: it passes the result to whichever callback is pending
 * and then clears that callback. The camera option writes to cameraImageUri, which
 * onActivityResult returns when the result intent carries no data.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.MCWebInjector;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class FileChooser {
    /**
     * Every method here first calls PatchProxy.isSupport with this field; when that returns true,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null after construction; onShowFileChooser and openFileChooser then fill it from
     * their activity argument.
     */
    public Activity activity;
    /**
     * Written by createCameraIntent before the chooser opens, then read in onActivityResult as the
     * result when the returned intent has no data, as happens when the camera app saves to this
     * URI.
     */
    public Uri cameraImageUri;
    public MCWebInjector injector;
    public IntentFactory intentFactory;
    public WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * Pending callback from onShowFileChooser; set back to null once it has been answered, so it
     * is never called a second time.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Pending callback from openFileChooser; used only when no array callback is pending, and
     * cleared once it has been answered.
     */
    public ValueCallback<Uri> uploadCallback;

    /**
     * An inner class, so it can read the outer activity for the chooser title and write the outer
     * cameraImageUri when it builds the camera option.
     */
    class IntentFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        public IntentFactory() {
            Object[] objArr = {FileChooser.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8091638)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8091638);
            }
        }

        private Intent createGalleryIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3371591)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3371591);
            }
            // Picks from the images in external storage.
            Intent intent = new Intent("android.intent.action.PICK", null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            return intent;
        }

        private Intent createChooserIntent(Intent... intentArr) {
            Object[] objArr = {intentArr};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10413747)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10413747);
            }
            Intent intent = new Intent("android.intent.action.CHOOSER");
            // The intents in INITIAL_INTENTS appear as extra options next to the main target,
            // which createIntent sets later under EXTRA_INTENT.
            intent.putExtra("android.intent.extra.INITIAL_INTENTS", intentArr);
            // Reads the title through the outer activity, so the activity must be set before any
            // chooser is built.
            intent.putExtra("android.intent.extra.TITLE", FileChooser.getActivity(FileChooser.this).getString(R.string.file_chooser));
            return intent;
        }

        private Intent createCameraIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 164007)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 164007);
            }
            // Without an activity no gallery entry is inserted, and cameraImageUri keeps its
            // earlier value.
            if (FileChooser.getActivity(FileChooser.this) != null) {
                FileChooser fileChooser = FileChooser.this;
                fileChooser.cameraImageUri = BitmapUtils6.insertImageToGallery(FileChooser.getActivity(fileChooser));
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra makes the camera write the full image to this URI rather than
            // return it in the result intent.
            intent.putExtra("output", FileChooser.this.cameraImageUri);
            return intent;
        }

        private Intent createVideoIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1588019)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1588019);
            }
            return new Intent("android.media.action.VIDEO_CAPTURE");
        }

        private Intent createAudioIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8142379)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8142379);
            }
            return new Intent("android.provider.MediaStore.RECORD_SOUND");
        }

        public Intent createIntent(Intent intent, String str) {
            Object[] objArr = {intent, str};
            Intent intent2;
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13986242)) {
                intent2 = (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13986242);
            } else {
                if (intent == null) {
                    intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    if (TextUtils.isEmpty(str)) {
                        intent.setType("*/*");
                    } else {
                        intent.setType(str);
                    }
                }
                String type = intent.getType();
                if (TextUtils.isEmpty(type) || !type.contains("video")) {
                    // createCameraIntent runs each time this full chooser is built, so a gallery
                    // entry is inserted even when the user later picks a different option.
                    intent2 = createChooserIntent(createCameraIntent(), createGalleryIntent(), createVideoIntent(), createAudioIntent());
                } else {
                    intent2 = createChooserIntent(createVideoIntent());
                }
                // The base intent becomes the chooser's main target, listed with the extra
                // options.
                intent2.putExtra("android.intent.extra.INTENT", intent);
            }
            return intent2;
        }
    }

    static {
        com.meituan.android.paladin.a.c(6523151861964608676L);
    }

    public FileChooser(Activity activity, MCWebInjector mCWebInjector) {
        Object[] objArr = {activity, mCWebInjector};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4179619)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4179619);
            return;
        }
        this.injector = null;
        this.intentFactory = new IntentFactory();
        this.activity = activity;
        this.injector = mCWebInjector;
    }

    /**
     * Only requestCode 3 is handled. resultCode -1 is Activity.RESULT_OK; any other code answers
     * null, which tells the WebView the upload was cancelled. The array callback is served first
     * and the method returns, so the single-URI callback is served only when no array callback is
     * pending.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 525288)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 525288);
        } else if (i == 3) {
            ValueCallback<Uri[]> valueCallback = this.uploadCallbackArray;
            if (valueCallback != null) {
                if (i2 != -1) {
                    valueCallback.onReceiveValue(null);
                } else if (intent == null || intent.getData() == null) {
                    // No data in the result is taken as a camera capture, so the page gets the URI
                    // the camera was told to write to.
                    valueCallback.onReceiveValue(new Uri[]{this.cameraImageUri});
                } else {
                    // parseResult reads the picked URIs out of the result intent.
                    valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(i2, intent));
                }
                this.uploadCallbackArray = null;
                return;
            }
            ValueCallback<Uri> valueCallback2 = this.uploadCallback;
            if (valueCallback2 != null) {
                if (i2 != -1) {
                    valueCallback2.onReceiveValue(null);
                } else {
                    // Same fallback as the array path: the returned data if present, otherwise
                    // cameraImageUri.
                    valueCallback2.onReceiveValue(intent == null || intent.getData() == null ? this.cameraImageUri : intent.getData());
                }
                this.uploadCallback = null;
            }
        }
    }

    /**
     * Returning true tells the WebView that this class handles the request, so the stored callback
     * must later be answered, either by onActivityResult or by the permission-denied branch below.
     * The callback and params are stored before the permission request because its result arrives
     * later, in a separate callback.
     */
    public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams2, Activity activity2) {
        Object[] objArr = {valueCallback, fileChooserParams2, activity2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10740886)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10740886)).booleanValue();
        }
        if (this.activity == null) {
            this.activity = activity2;
        }
        this.uploadCallbackArray = valueCallback;
        this.fileChooserParams = fileChooserParams2;
        List<String> arrayList = new ArrayList<>();
        arrayList.add("Storage");
        arrayList.add("Camera");
        TitansPermissionUtil.requestPermissions(this.activity, arrayList, "pt-ff6806d93a784560", new IRequestPermissionCallback() {

            @Override // com.sankuai.titans.result.IRequestPermissionCallback
            public void onResult(boolean z, int i) {
                // Once permission is granted, the chooser is built on the WebView's own intent
                // from the params, so the empty type string passed here is not used.
                if (z) {
                    FileChooser.getActivity(FileChooser.this).startActivityForResult(FileChooser.this.intentFactory.createIntent(FileChooser.this.fileChooserParams.createIntent(), ""), 3);
                    return;
                }
                // When permission is denied, answering null ends the WebView's pending request.
                // The field is cleared even if the callback throws.
                try {
                    FileChooser.this.uploadCallbackArray.onReceiveValue(null);
                    FileChooser.this.uploadCallbackArray = null;
                } catch (Throwable th) {
                    FileChooser.this.uploadCallbackArray = null;
                }
            }
        });
        return true;
    }

    /**
     * Unlike onShowFileChooser, this asks for no permissions and builds its own GET_CONTENT intent
     * from the accept type in str.
     */
    public boolean openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2, Activity activity2) {
        Object[] objArr = {valueCallback, str, str2, activity2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14769086)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14769086)).booleanValue();
        }
        if (this.activity == null) {
            this.activity = activity2;
        }
        this.uploadCallback = valueCallback;
        this.activity.startActivityForResult(this.intentFactory.createIntent(null, str), 3);
        return true;
    }

    /**
     * Passes the page URL on to the injector, when one was supplied at construction.
     */
    public void onPageStart(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12854945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12854945);
            return;
        }
        MCWebInjector mCWebInjector = this.injector;
        if (mCWebInjector != null) {
            mCWebInjector.injectOnPageStart(str);
        }
    }

    /**
     * Static accessor that IntentFactory and the permission callback use to read the outer
     * activity.
     */
    public static Activity getActivity(FileChooser fileChooser) {
        return fileChooser.activity;
    }
}
