/*
 * Runs file picking for a web page. startFileChooser (a Uri array callback) or
 * startLegacyFileChooser (a single Uri callback) stores the page's callback, and the inner
 * IntentBuilder wraps a content intent in a system chooser that also offers camera, gallery, video
 * and audio capture. The activity starts that chooser with request code 3 and must pass its result
 * to onActivityResult, which gives the picked Uri, or the camera file Uri when no data Uri came
 * back, to the pending callback and then clears it. Most methods first ask PatchProxy.isSupport
 * and, when it is true, return what PatchProxy.accessDispatch gives instead of running their own
 * body.
 */
package com.sankuai.merchant.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.dianping.util.PermissionChecker2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.MCWebInjector;
import com.sankuai.meituan.merchant.R;
import com.meituan.android.paladin.Paladin;

import java.io.File;

import unnamed.PermissionUtils6;

public class FileChooser {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pending callback from startLegacyFileChooser. onActivityResult serves it only when the array
     * callback is not used, and sets it to null after one delivery.
     */
    protected ValueCallback<Uri> fileCallback;
    public MCWebInjector injector;
    public IntentBuilder intentBuilder;
    /**
     * Pending callback from startFileChooser. On Lollipop and later it takes priority over
     * fileCallback in onActivityResult, and it is set to null after each result so that one result
     * is never delivered twice.
     */
    protected ValueCallback<Uri[]> fileCallbackArray;
    /**
     * Kept so that the permission callback, which may run much later, can still build the content
     * intent from the page's params.
     */
    protected WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * Replaced every time a chooser intent is built. The camera saves its photo here, so a
     * successful result with no data intent or no data Uri is read as this file.
     */
    public Uri cameraImageUri;
    /**
     * Set by the constructor. The start methods fill it from their argument only while it is still
     * null, so an activity given to the constructor is never replaced.
     */
    private Activity activity;

    static {
        Paladin.record("1bf6e307314e4192417007099d1a5536");
    }

    /**
     * Static accessor that lets the anonymous permission callback and IntentBuilder reach the
     * private activity.
     */
    public static Activity getActivity(FileChooser fileChooser) {
        return fileChooser.activity;
    }

    public FileChooser(Activity activity, MCWebInjector injector) {
        Object[] objArr = {activity, injector};
        ChangeQuickRedirect changeQuickRedirect = FileChooser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c4235219161cfae8fbe5f142334ebf0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c4235219161cfae8fbe5f142334ebf0d");
            return;
        }
        this.injector = null;
        // IntentBuilder is an inner class, so it reads activity and writes cameraImageUri on this
        // same instance.
        this.intentBuilder = new IntentBuilder();
        this.activity = activity;
        this.injector = injector;
    }

    /**
     * Returns true unless the call is dispatched. The files reach the page later through
     * filePathCallback, either from onActivityResult or as null when permissions are refused.
     */
    public boolean startFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams, Activity activity) {
        Object[] objArr = {filePathCallback, fileChooserParams, activity};
        ChangeQuickRedirect changeQuickRedirect = FileChooser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b1761145ca3f3d3b1292873595edf9fa", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b1761145ca3f3d3b1292873595edf9fa");
        } else {
            if (this.activity == null) {
                this.activity = activity;
            }

            this.fileCallbackArray = filePathCallback;
            this.fileChooserParams = fileChooserParams;
            // Without camera and storage permissions, the chooser starts only from the permission
            // callback. That is why the callback and params are stored before this check.
            if (!PermissionUtils6.hasCameraAndStoragePermissions(this.activity)) {
                PermissionUtils6.requestStorageAndCameraPermissions(this.activity, new PermissionChecker2.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
                        Object[] objArr = {requestCode, permissions, grantResults};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, redirect, false, "4dfa52bfae5a4bd3cccc2cb7284e8c61", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, redirect, false, "4dfa52bfae5a4bd3cccc2cb7284e8c61");
                        } else if (grantResults[0] == 0 && grantResults[1] == 0 && grantResults[2] == 0) {
                            // The params always give a non-null content intent here, so the empty
                            // accept string is not used by createIntent.
                            FileChooser.getActivity(FileChooser.this).startActivityForResult(FileChooser.this.intentBuilder.createIntent(FileChooser.this.fileChooserParams.createIntent(), ""), 3);
                        } else {
                            try {
                                // A null value tells the web view that no file was chosen. The
                                // callback is cleared even if this call throws, so a stale
                                // callback is never reused.
                                FileChooser.this.fileCallbackArray.onReceiveValue(null);
                                FileChooser.this.fileCallbackArray = null;
                            } catch (Throwable e) {
                                FileChooser.this.fileCallbackArray = null;
                            }

                        }
                    }
                });
            } else {
                this.activity.startActivityForResult(this.intentBuilder.createIntent(this.fileChooserParams.createIntent(), ""), 3);
            }

            return true;
        }
    }

    /**
     * Asks for no permissions. Passing a null content intent makes createIntent build a
     * GET_CONTENT intent typed by acceptType, and the chooser is launched with the same request
     * code 3 that onActivityResult checks.
     */
    public boolean startLegacyFileChooser(ValueCallback<Uri> ValueCallbackFile, String acceptType, String capture, Activity activity) {
        Object[] objArr = {ValueCallbackFile, acceptType, capture, activity};
        ChangeQuickRedirect changeQuickRedirect = FileChooser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0980c8f30c113018e8db76f96d74457e", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0980c8f30c113018e8db76f96d74457e");
        } else {
            if (this.activity == null) {
                this.activity = activity;
            }

            this.fileCallback = ValueCallbackFile;
            this.activity.startActivityForResult(this.intentBuilder.createIntent((Intent)null, acceptType), 3);
            return true;
        }
    }

    /**
     * Ignores every request code other than 3. A resultCode of -1 is Activity.RESULT_OK, and any
     * other code delivers null. A successful result with no data intent, or no data Uri, is read
     * as a camera capture, so cameraImageUri, set when the chooser was built, is delivered
     * instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {requestCode, resultCode, data};
        ChangeQuickRedirect changeQuickRedirect = FileChooser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "273c6c7303bb14502f3f844c2801167f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "273c6c7303bb14502f3f844c2801167f");
        } else {
            if (requestCode == 3) {
                // The array callback is served only on Lollipop and later. Otherwise, or when that
                // callback is null, the legacy single-Uri callback is tried.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.fileCallbackArray != null) {
                    if (resultCode != -1) {
                        this.fileCallbackArray.onReceiveValue(null);
                    } else if (data == null || data.getData() == null) {
                        this.fileCallbackArray.onReceiveValue(new Uri[]{this.cameraImageUri});
                    } else {
                        // parseResult reads the chosen Uri list from the returned intent.
                        this.fileCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    }

                    this.fileCallbackArray = null;
                } else if (this.fileCallback != null) {
                    if (resultCode != -1) {
                        this.fileCallback.onReceiveValue(null);
                    } else {
                        // Same fallback as the array branch: with no data Uri, the camera target
                        // Uri is handed over.
                        this.fileCallback.onReceiveValue(data == null || data.getData() == null ? this.cameraImageUri : data.getData());
                    }

                    this.fileCallback = null;
                }
            }

        }
    }

    /**
     * Does nothing when no injector was given.
     */
    public void onPageStart(String pageUrl) {
        Object[] objArr = {pageUrl};
        ChangeQuickRedirect changeQuickRedirect = FileChooser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "73a129c5376712d1b78788e5909ad507", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "73a129c5376712d1b78788e5909ad507");
        } else {
            if (this.injector != null) {
                this.injector.injectOnPageStart(pageUrl);
            }

        }
    }

    /**
     * Builds the chooser that both start methods launch. It reads the outer activity for the
     * chooser title and records the camera target in the outer cameraImageUri.
     */
    public class IntentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public IntentBuilder() {
            Object[] objArr = {FileChooser.this};
            ChangeQuickRedirect changeQuickRedirect = IntentBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "575272ec12a3a3822c25849bd5104594", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "575272ec12a3a3822c25849bd5104594");
            }

        }

        public Intent createIntent(Intent contentIntent, String accept) {
            Object[] objArr = {contentIntent, accept};
            ChangeQuickRedirect changeQuickRedirect = IntentBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "47de1b4238782b9092b7d90892e9489c", 4611686018427387904L)) {
                return (Intent)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "47de1b4238782b9092b7d90892e9489c");
            } else {
                Intent intent = contentIntent;
                if (contentIntent == null) {
                    intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    if (TextUtils.isEmpty(accept)) {
                        intent.setType("*/*");
                    } else {
                        intent.setType(accept);
                    }
                }

                // The argument order fixes the order of the initial intents. createCameraIntent
                // runs on every call, so each chooser gets a new camera target and overwrites the
                // previous cameraImageUri.
                Intent chooserIntent = this.createChooserIntent(this.createCameraIntent(), this.createGalleryIntent(), this.createVideoIntent(), this.createAudioIntent());
                chooserIntent.putExtra("android.intent.extra.INTENT", intent);
                return chooserIntent;
            }
        }

        /**
         * The title comes from a string resource of the outer activity, so that activity must be
         * non-null by the time a chooser is built.
         */
        private Intent createChooserIntent(Intent... extras) {
            Object[] objArr = {extras};
            ChangeQuickRedirect changeQuickRedirect = IntentBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7eb0b31737d49edfe05600b2e0f82bc9", 4611686018427387904L)) {
                return (Intent)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7eb0b31737d49edfe05600b2e0f82bc9");
            } else {
                Intent intent = new Intent("android.intent.action.CHOOSER");
                intent.putExtra("android.intent.extra.INITIAL_INTENTS", extras);
                intent.putExtra("android.intent.extra.TITLE", FileChooser.getActivity(FileChooser.this).getString(R.string.image_chooser));
                return intent;
            }
        }

        /**
         * Makes sure a Pictures directory exists under external storage and names the target there
         * IMG_<current millis>.jpg; for example, a clock reading of 12345 gives IMG_12345.jpg. The
         * file Uri is stored in cameraImageUri and passed as the output extra, so the camera
         * writes its photo to that file.
         */
        private Intent createCameraIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = IntentBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f2f8c75d8cf0e2f1daf2b7b5e8fb2ef", 4611686018427387904L)) {
                return (Intent)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f2f8c75d8cf0e2f1daf2b7b5e8fb2ef");
            } else {
                File externalDataDir = Environment.getExternalStorageDirectory();
                if (externalDataDir != null) {
                    File cameraDataDir = new File(externalDataDir, "Pictures");
                    if (!cameraDataDir.exists()) {
                        cameraDataDir.mkdirs();
                    }
                }

                File cameraFile = new File(externalDataDir + File.separator + "Pictures" + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                FileChooser.this.cameraImageUri = Uri.fromFile(cameraFile);
                intent.putExtra("output", FileChooser.this.cameraImageUri);
                return intent;
            }
        }

        /**
         * A plain video capture intent with no output target, so its result must carry its own
         * data Uri.
         */
        private Intent createVideoIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = IntentBuilder.changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8d2f71abbe3328a09514424809506b05", 4611686018427387904L) ? (Intent)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8d2f71abbe3328a09514424809506b05") : new Intent("android.media.action.VIDEO_CAPTURE");
        }

        /**
         * An audio recording intent by action string, with no output target.
         */
        private Intent createAudioIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = IntentBuilder.changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aefb0e861f587fe8d2c525b24d33e1c8", 4611686018427387904L) ? (Intent)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aefb0e861f587fe8d2c525b24d33e1c8") : new Intent("android.provider.MediaStore.RECORD_SOUND");
        }

        private Intent createGalleryIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = IntentBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4101aa19518d83967273ed253fa123e7", 4611686018427387904L)) {
                return (Intent)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4101aa19518d83967273ed253fa123e7");
            } else {
                Intent intent = new Intent("android.intent.action.PICK", (Uri)null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                return intent;
            }
        }
    }
}
