/*
 * Sends a bitmap for recognition while a loading dialog covers the activity, then reports the
 * recognized key list or an empty failure to the caller. setActivity is meant to run first: it
 * stores the activity the dialog needs, applies the photo config cached by Horn, and subscribes to
 * later pushes of the same key, so recognize uses whatever config is current when it is called.
 * Showing and dismissing the dialog both do nothing without a live activity, and only one dialog
 * reference is held at a time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogFactory;
import com.sankuai.merchant.voucher.data.PhotoConfigData;

import java.util.List;

public class VoucherImageRecognizer {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.mark(8341365323289207655L);
    }
    /**
     * Null until a config is parsed, and null again when the parsed text is null or empty;
     * recognize passes it to the upload as it is.
     */
    public PhotoConfigData photoConfig;
    /**
     * Holds only the latest dialog; showLoadingDialog dismisses any earlier one before replacing
     * it.
     */
    public BaseDialog loadingDialog;
    public FragmentActivity activity;

    private void registerHornCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VoucherImageRecognizer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12943788)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12943788);
            return;
        }
        // Horn config key
        final String HORN_VOUCHER_IMAGE_RECOGNITION_CONFIG = "kdb_verify_orders_optimize";

        // Applying the cached value at once means a config is present before any push arrives;
        // malformed cached text throws out of setActivity, unlike pushed text, whose errors are
        // swallowed.
        parseConfig(Horn.accessCache(HORN_VOUCHER_IMAGE_RECOGNITION_CONFIG));
        Horn.register(HORN_VOUCHER_IMAGE_RECOGNITION_CONFIG, new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                try {
                    // Only a successful, non-empty push replaces the config; failed or empty ones
                    // keep the current one.
                    if (b && !TextUtils.isEmpty(s)) {
                        updateConfig(VoucherImageRecognizer.this, s);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
    public void setActivity(FragmentActivity fragmentActivity){
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = VoucherImageRecognizer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 829705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 829705);
            return;
        }
        // Without this activity both dialog methods do nothing, though recognize still uploads.
        this.activity = fragmentActivity;

        registerHornCallback();
    }

    public void dismissLoadingDialog(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VoucherImageRecognizer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16511754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16511754);
            return;
        }
        // With no activity or a finishing one, the dialog reference is kept rather than cleared.
        if(activity == null || activity.isFinishing()) return;
        if(loadingDialog != null){
            // Allowing state loss lets the dismissal go through even after the activity has saved
            // its instance state.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }


    /**
     * Runs recognition on the image; on failure the callback gets empty strings.
     */
    public void recognize(Bitmap bitmap, final BundleListCallback callback) {
        Object[] objArr = {bitmap,callback};
        ChangeQuickRedirect changeQuickRedirect = VoucherImageRecognizer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16591130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16591130);
            return;
        }
        // A null bitmap fails at once with empty strings and shows no dialog; a null callback
        // turns the call into a no-op, since no result could be delivered.
        if(bitmap == null){
            if(callback != null){
                callback.onFailure("","");
            }
            return;
        }
        if(callback == null){
            return;
        }
        // Shown before the upload and dismissed on each outcome: success, reported failure, or an
        // exception thrown while starting the upload.
        showLoadingDialog();
        try{
            ImageRecognitionHelper.uploadBitmapForRecognition(bitmap, photoConfig, new BundleListCallback() {
                @Override
                public void onFailure(String stage, String desc) {
                    dismissLoadingDialog();
                    // The caller sees only empty strings; the stage and reason go to the log
                    // instead.
                    callback.onFailure("", "");
                    ShieldLogger.instance.logWarn("ImageAIRecognizerDelegate", "\u5931\u8d25\u73af\u8282\uff1a" + stage + " \u5931\u8d25\u539f\u56e0\uff1a" + desc);
                }

                @Override
                public void onSuccess(List<String> keyList) {
                    dismissLoadingDialog();
                    callback.onSuccess(keyList);
                }
            });
        }catch (Exception e){
            // An exception thrown while starting the upload is handled like a reported failure,
            // with the dialog closed and empty strings passed on.
            dismissLoadingDialog();
            callback.onFailure("","");
        }
    }

    public void showLoadingDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VoucherImageRecognizer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 936151)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 936151);
            return;
        }
        FragmentActivity activity = this.activity;
        if (activity == null || this.activity.isFinishing()) {
            return;
        }
        // Clears any dialog still held so that two never stack.
        dismissLoadingDialog();
        loadingDialog = LoadingDialogFactory.createLoadingDialog(
                activity,
                activity.getString(R.string.voucher_result_dialog_recognizing),
                false);


    }

    /**
     * Applies a config pushed through Horn.
     */
    public static void updateConfig(VoucherImageRecognizer voucherImageRecognizer, String s) {
        // Gives the anonymous Horn callback a static route to the instance's private parser.
        voucherImageRecognizer.parseConfig(s);
    }

    private void parseConfig(String s){
        Object[] objArr = {s};
        ChangeQuickRedirect changeQuickRedirect = VoucherImageRecognizer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14271732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14271732);
            return;
        }
        Gson gson = new Gson();
        // Null or empty text gives a null config; malformed JSON throws from Gson and leaves the
        // previous config in place.
        photoConfig = gson.fromJson(s, PhotoConfigData.class);
    }
    public PhotoConfigData getPhotoConfig(){
        return photoConfig;
    }
}
