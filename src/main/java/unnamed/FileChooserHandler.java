/*
 * Serves a WebView's file-input requests by launching a system chooser and handing the picked
 * result back through the WebView's callback. onFileChooser (single Uri callback) starts the
 * chooser at once, while onShowFileChooser (Uri array callback) first requests storage and camera
 * permissions and starts it only when they are granted, answering null otherwise. Both start the
 * chooser with request code 3, and onActivityResult must receive that code to deliver the result
 * and release the pending callback. The inner factory builds the chooser intent, and its camera
 * intent refreshes captureUri as a side effect, which onActivityResult later falls back to.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.listener.AbsOnWebChromeClientListener;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class FileChooserHandler extends AbsOnWebChromeClientListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FileChooserIntentFactory intentFactory;
    public Activity activity;
    /**
     * Kept so the permission callback, which runs after onShowFileChooser has returned, can build
     * the page's own intent from it.
     */
    public WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * Set by onFileChooser and answered and cleared by onActivityResult.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Set by onShowFileChooser and cleared either by onActivityResult or when permissions are
     * refused.
     */
    public ValueCallback<Uri[]> fileCallbackArray;
    /**
     * Replaced each time captureIntent runs. An OK result that comes back with no data intent or no
     * data Uri is treated as a camera shot written to this Uri.
     */
    public Uri captureUri;

    static {
        com.meituan.android.paladin.a.c(-626798927397562293L);
    }

    /**
     * If PatchProxy dispatches the call, the method returns before intentFactory and activity are
     * assigned.
     */
    public FileChooserHandler(Activity activity2) {
        Object[] objArr = {activity2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) this, changeQuickRedirect2, 6364930)) {
            PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect2, 6364930);
            return;
        }
        this.intentFactory = new FileChooserIntentFactory();
        this.activity = activity2;
    }

    /**
     * Only request code 3 is handled, and result code -1 is Activity.RESULT_OK. For example, an OK
     * result with a null intent sends {captureUri} to the array callback, while a cancelled result
     * (0) sends null.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) this, changeQuickRedirect2, 7725771)) {
            PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect2, 7725771);
        } else if (i == 3) {
            if (this.fileCallbackArray != null) {
                if (i2 != -1) {
                    this.fileCallbackArray.onReceiveValue(null);
                } else if (intent == null || intent.getData() == null) {
                    this.fileCallbackArray.onReceiveValue(new Uri[]{this.captureUri});
                } else {
                    // parseResult builds the Uri array from the returned intent.
                    this.fileCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(i2, intent));
                }
                // Clearing the field makes sure the page is answered once per request, and a later
                // code 3 result goes to fileCallback, if one is pending, or nowhere.
                this.fileCallbackArray = null;
            } else if (this.fileCallback != null) {
                if (i2 != -1) {
                    this.fileCallback.onReceiveValue(null);
                } else {
                    // Same rule as the array path: without a data intent or data Uri the capture Uri
                    // stands in for the picked file.
                    this.fileCallback.onReceiveValue(intent == null || intent.getData() == null ? this.captureUri : intent.getData());
                }
                this.fileCallback = null;
            }
        }
    }

    /**
     * Single Uri path with no permission request; str becomes the GET_CONTENT type and returns
     * true once the chooser has been started.
     */
    @Override
    public boolean onFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        Object[] objArr = {valueCallback, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) this, changeQuickRedirect2, 5009391)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect2, 5009391)).booleanValue();
        }
        this.fileCallback = valueCallback;
        this.activity.startActivityForResult(this.intentFactory.createIntent(null, str), 3);
        return true;
    }

    /**
     * Stores the callback and params, then returns true right away; the chooser is started later
     * from the permission callback.
     */
    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams2) {
        Object[] objArr = {valueCallback, fileChooserParams2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) this, changeQuickRedirect2, 452500)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect2, 452500)).booleanValue();
        }
        this.fileCallbackArray = valueCallback;
        this.fileChooserParams = fileChooserParams2;
        List<String> arrayList = new ArrayList<>();
        arrayList.add("Storage");
        arrayList.add("Camera");
        TitansPermissionUtil.requestPermissions(this.activity, arrayList, "PRIVACY_TOKEN_PLACEHOLDER", new IRequestPermissionCallback() {
            @Override
            public void onResult(boolean z, int i) {
                // A non-null intent is passed, so createIntent keeps the params' intent and reads
                // its type, and the empty string is never used as a type.
                if (z) {
                    FileChooserHandler.this.activity.startActivityForResult(FileChooserHandler.this.intentFactory.createIntent(FileChooserHandler.this.fileChooserParams.createIntent(), ""), 3);
                    return;
                }
                // Refusal answers null so the page's input is released, and the field is reset
                // even if onReceiveValue throws.
                try {
                    FileChooserHandler.this.fileCallbackArray.onReceiveValue(null);
                    FileChooserHandler.this.fileCallbackArray = null;
                } catch (Throwable e) {
                    FileChooserHandler.this.fileCallbackArray = null;
                }
            }
        });
        return true;
    }

    /**
     * Builds the chooser intents offered to the page's file input.
     */
    class FileChooserIntentFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Replaces captureUri with a new gallery Uri from BitmapUtils6 when an activity is set;
         * with no activity the earlier captureUri, possibly null, is put into the "output" extra,
         * where the camera writes the shot.
         */
        private Intent captureIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8576204)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8576204);
            }
            if (FileChooserHandler.getActivity(FileChooserHandler.this) != null) {
                FileChooserHandler.this.captureUri = BitmapUtils6.insertImageToGallery(FileChooserHandler.getActivity(FileChooserHandler.this));
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", FileChooserHandler.this.captureUri);
            return intent;
        }

        /**
         * The given intents become extra entries of the chooser, titled from
         * R.string.file_chooser; the main target is added afterwards by createIntent.
         */
        private Intent createChooser(Intent... intentArr) {
            Object[] objArr = {intentArr};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1919261)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1919261);
            }
            Intent intent = new Intent("android.intent.action.CHOOSER");
            intent.putExtra("android.intent.extra.INITIAL_INTENTS", intentArr);
            intent.putExtra("android.intent.extra.TITLE", FileChooserHandler.getActivity(FileChooserHandler.this).getString(R.string.file_chooser));
            return intent;
        }

        private Intent pickImageIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3358)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3358);
            }
            Intent intent = new Intent("android.intent.action.PICK", null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            return intent;
        }

        private Intent videoIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12179570)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12179570);
            }
            return new Intent("android.media.action.VIDEO_CAPTURE");
        }

        public Intent createIntent(Intent intent, String str) {
            Object[] objArr = {intent, str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14864900)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14864900);
            }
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
            Intent chooser;
            // Video inputs only offer the video recorder; everything else gets the full set.
            if (!TextUtils.isEmpty(type) && type.contains("video")) {
                chooser = createChooser(videoIntent());
            } else {
                chooser = createChooser(captureIntent(), pickImageIntent(), videoIntent(), recordSoundIntent());
            }
            // EXTRA_INTENT is the chooser's primary target, so the GET_CONTENT or params intent is
            // the main option.
            chooser.putExtra("android.intent.extra.INTENT", intent);
            return chooser;
        }

        public FileChooserIntentFactory() {
            Object[] objArr = {FileChooserHandler.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16128711)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16128711);
            }
        }

        private Intent recordSoundIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2860092)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2860092);
            }
            return new Intent("android.provider.MediaStore.RECORD_SOUND");
        }
    }

    /**
     * Static accessor through which the inner factory reads the outer activity.
     */
    public static Activity getActivity(FileChooserHandler handler) {
        return handler.activity;
    }
}
