/*
 * Shows a titled single-image upload slot for a store's head picture and sends the chosen picture
 * to the server. Each constructor creates a DEFAULT upload status and empty picture data, then
 * inflates the layout and wires a PicUploader whose choose, replace and clear hooks all open the
 * image picker through the host activity. When the uploader delivers a URL, it is saved in picData
 * and posted with poiId to the head-picture endpoint. On success the returned picture goes into
 * the status, which is marked SUCCESS; on error a fresh FAIL status and empty picture data replace
 * the old ones. Either outcome hands the status back to the uploader so the view redraws, and most
 * methods first ask PatchProxy whether a replacement should run instead of their own body.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.block;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.StartActivityAspect;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.business.merchantvip.photomanagement.PhotoManagerMainActivity;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UploadPicData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UploadPicture;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiCallBuilder;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.pictures.picupload.upload.PicUploader;
import com.sankuai.merchant.pictures.picupload.upload.UploadStateView;
import com.sankuai.merchant.pictures.picupload.upload.data.UploadStatus;
import com.sankuai.merchant.pictures.picupload.upload.listener.ChooseListener;
import com.sankuai.merchant.pictures.picupload.upload.listener.ClearListener;
import com.sankuai.merchant.pictures.picupload.upload.listener.ReplaceListener;
import com.sankuai.merchant.pictures.picupload.upload.state.UploadState;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PoiHeadPicFreeBlock extends LinearLayout {
    /**
     * Consulted by every guarded method below; when PatchProxy.isSupport reports a match, the call
     * goes to accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Describes the startActivityForResult call site in launchPicker; filled once by
     * initJoinPoints during class setup and handed to the aspect after the picker starts.
     */
    private static JoinPoint.StaticPart startActivityJoinPoint = null;
    private View rootView;
    private TextView titleView;
    private UploadStateView uploadView;
    private PicUploader<UploadPicData> uploader;

    /**
     * Set only through setImageFile and read only by getpostLocalPicCall.
     */
    private MultipartBody.Part imageFile;
    /**
     * Store id sent with the head-picture request; stays 0 unless setPoiId is called before an
     * upload finishes.
     */
    private int poiId;

    /**
     * Carries the URL delivered by the uploader. On failure it is replaced by a new empty
     * instance, so a reference taken earlier will not see later changes.
     */
    public UploadPicData picData;

    static {
        // The join point must exist before launchPicker runs, so it is built while the class loads
        // unless a patch takes over.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "fd70d9146e1d86f7dae07b801679ed73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "fd70d9146e1d86f7dae07b801679ed73", new Class[0], Void.TYPE);
        } else {
            initJoinPoints();
        }
    }

    private static void initJoinPoints() {
        // The factory records this class as the source of every join point it makes.
        Factory factory = new Factory("PoiHeadPicFreeBlock.java", PoiHeadPicFreeBlock.class);
        startActivityJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivityForResult", "com.sankuai.merchant.business.merchantvip.photomanagement.PhotoManagerMainActivity", "android.content.Intent:int", "intent:requestCode", "", "void"), 110);
    }

    /**
     * Status and picData are created before initViews so the callbacks it wires always find them
     * non-null.
     */
    public PoiHeadPicFreeBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "9a141b36c0d6b8a03bc06b7d1027bded", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "9a141b36c0d6b8a03bc06b7d1027bded", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.uploadStatus = new UploadStatus(UploadState.DEFAULT);
            this.picData = new UploadPicData();
            initViews();
        }
    }

    /**
     * Opens the image picker for a result with request code 100, excluding gif images. It does
     * nothing when the context is not a PhotoManagerMainActivity, and the result is delivered to
     * that activity rather than to this view.
     */
    public void launchPicker() {
        try {
            if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cf4bc32c9e7d5b5ba56f9a39c43f2af3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                if (getContext() instanceof PhotoManagerMainActivity) {
                    PhotoManagerMainActivity activity = (PhotoManagerMainActivity) getContext();
                    PictureChooseParam config = new PictureChooseParam();
                    config.getIgnoreImageTypes().add("gif");
                    Intent intent = MTImagePickBaseActivity.createImagePickIntent(config);
                    // Woven call-site advice: runs after the outermost startActivityForResult call
                    try {
                        // Incrementing before the call and decrementing in finally keeps the
                        // counter balanced even if startActivityForResult throws.
                        StartActivityAspect.cflowCounter.inc();
                        try {
                            activity.startActivityForResult(intent, 100);
                        } finally {
                            StartActivityAspect.cflowCounter.dec();
                        }
                    } finally {
                        if (!StartActivityAspect.cflowCounter.isValid()) {
                            // The join point records this view as the source, the activity as the
                            // target and the intent plus the boxed request code 100 as arguments.
                            StartActivityAspect.aspectOf().afterStartActivity(Factory.makeJP(startActivityJoinPoint, this, activity, intent, Conversions.intObject(100)));
                        }
                    }
                }
                // Reached whether or not the picker was launched, so accessDispatch below runs
                // only when a patch is supported.
                return;
            }
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cf4bc32c9e7d5b5ba56f9a39c43f2af3", new Class[0], Void.TYPE);
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw only satisfies the compiler; a checked
            // exception leaves launchPicker as itself, not wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the title and the uploader once per instance; the uploader's callbacks tie picker
     * launches and server uploads back into this block.
     */
    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72fb341ad4d5ef8ceed4a8b0af5f9338", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Passing this as the parent attaches the layout to the block and returns the block
            // itself, so rootView refers to this view.
            this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.photomanage_free_headpic_block_layout, this);
            if (this.rootView != null) {
                this.titleView = (TextView) this.rootView.findViewById(R.id.headpic_free_title);
                this.uploadView = (UploadStateView) this.rootView.findViewById(R.id.upload_image_view);
                this.titleView.setText(getContext().getString(com.sankuai.merchant.R.string.photomanagement_poi_headpic_title));
                // The context is cast to FragmentActivity without a check, so the block must live
                // in one. The uploader takes one picture at a time, draws into uploadView and uses
                // the dp_105 dimension for both width and height.
                this.uploader = new PicUploader((FragmentActivity) getContext()).setSingleChoice(true).setView(this.uploadView).setSize(getResources().getDimensionPixelSize(com.sankuai.merchant.R.dimen.dp_105), getResources().getDimensionPixelSize(com.sankuai.merchant.R.dimen.dp_105)).setUrlCallback(new PicUploader.UploadCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onUploaded(String url) {
                        if (!PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "1d68ee2490e87542d09df7fe2cd6dc9f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            // The URL is stored before uploadHeadPic because that method reads it
                            // from picData when building the request.
                            PoiHeadPicFreeBlock.this.picData.setUrl(url);
                            PoiHeadPicFreeBlock.this.uploadHeadPic();
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "1d68ee2490e87542d09df7fe2cd6dc9f", new Class[]{String.class}, Void.TYPE);
                    }
                }).setChooseListener(new ChooseListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onChoose() {
                        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69b1ba0b805edf560764ac3dc9aee7fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            // Choosing, replacing and clearing all lead to the same picker launch
                            // rather than acting on the current picture.
                            PoiHeadPicFreeBlock.this.launchPicker();
                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69b1ba0b805edf560764ac3dc9aee7fb", new Class[0], Void.TYPE);
                        }
                    }
                }).setReplaceListener(new ReplaceListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onReplace() {
                        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ada08481a592224faaf29f17129efdd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PoiHeadPicFreeBlock.this.launchPicker();
                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ada08481a592224faaf29f17129efdd6", new Class[0], Void.TYPE);
                        }
                    }
                }).setClearListener(new ClearListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClear() {
                        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e6158145be3bff3502773890efe3c3a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PoiHeadPicFreeBlock.this.launchPicker();
                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e6158145be3bff3502773890efe3c3a7", new Class[0], Void.TYPE);
                        }
                    }
                }).build();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72fb341ad4d5ef8ceed4a8b0af5f9338", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores the part as given, with no check; only getpostLocalPicCall reads it later.
     */
    public void setImageFile(MultipartBody.Part imagePath) {
        this.imageFile = imagePath;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    /**
     * Builds but does not send a call posting imageFile as a local picture; whatever imageFile
     * holds at the moment of the call is used.
     */
    private Call<ApiResponse<UploadPicData>> getpostLocalPicCall() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8c1bcc978a38da53c9015d7dab2dab51", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8c1bcc978a38da53c9015d7dab2dab51", new Class[0], Call.class);
        }
        return MerchantApiProvider.getApiService().postLocalPic(this.imageFile);
    }

    /**
     * Shared with the uploader through updateStatus: it starts DEFAULT in each constructor, is
     * changed in place on success and replaced on failure.
     */
    private UploadStatus uploadStatus;

    /**
     * Runs from the error callback of uploadHeadPic; when uploadStatus is null nothing changes,
     * neither picData nor the view.
     */
    private void markUploadFailed() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dd267cf269e50e8f89740582414feb62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (this.uploadStatus != null) {
                this.uploadStatus = new UploadStatus(UploadState.FAIL);
                // Resetting picData drops the URL that failed, so a later attempt needs a new URL
                // from the uploader.
                this.picData = new UploadPicData();
                this.uploader.updateStatus(this.uploadStatus);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dd267cf269e50e8f89740582414feb62", new Class[0], Void.TYPE);
        }
    }

    /**
     * Posts the current poiId and picData URL to the head-picture endpoint. It does nothing when
     * the context is not a FragmentActivity, and results arrive through the two callbacks below.
     */
    public void uploadHeadPic() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e3ed217b7657e3427a60b3034a09430c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (getContext() instanceof FragmentActivity) {
                new ApiCallBuilder.Builder<UploadPicture>((FragmentActivity) getContext()).setCall(MerchantApiProvider.getApiService().postHeadPic(this.poiId, this.picData.getUrl())).setSuccessCallback(new ApiCallBuilder.SuccessCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void getSuccessData(Object response) {
                        if (!PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "3b6fbb800d369accdd3754a845c7bd20", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            // The builder passes the response as Object, so it is cast to
                            // UploadPicture before being applied.
                            PoiHeadPicFreeBlock.this.applyUploadResult((UploadPicture) response);
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "3b6fbb800d369accdd3754a845c7bd20", new Class[]{Object.class}, Void.TYPE);
                    }
                }).setErrorCallback(new ApiCallBuilder.ErrorCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        if (!PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "9a0872d8ba4b844f354a3da03f51a3e2", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PoiHeadPicFreeBlock.this.markUploadFailed();
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "9a0872d8ba4b844f354a3da03f51a3e2", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    }
                }).setRetryable(false).execute();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e3ed217b7657e3427a60b3034a09430c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Changes the existing status object rather than replacing it; a null response or missing
     * status leaves the view unchanged. Example: after an error uploadStatus is a new FAIL object,
     * and a later success sets that same object to SUCCESS with the returned picture before
     * handing it to the uploader.
     */
    private void applyUploadResult(UploadPicture response) {
        if (!PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "b55f05a93163a4e6ebaabe5e116c9ae7", 4611686018427387904L, new Class[]{UploadPicture.class}, Void.TYPE)) {
            if (response != null && this.uploadStatus != null) {
                this.uploadStatus.setPicture(response);
                this.uploadStatus.setState(UploadState.SUCCESS);
                this.uploader.updateStatus(this.uploadStatus);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "b55f05a93163a4e6ebaabe5e116c9ae7", new Class[]{UploadPicture.class}, Void.TYPE);
        }
    }

    /**
     * Used when the block is inflated from XML; the setup is the same as in the single-argument
     * constructor.
     */
    public PoiHeadPicFreeBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "4c000a33a595ccdf4a0a5e8be58554b7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "4c000a33a595ccdf4a0a5e8be58554b7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.uploadStatus = new UploadStatus(UploadState.DEFAULT);
            this.picData = new UploadPicData();
            initViews();
        }
    }

    /**
     * Same setup again, with a default style attribute; defStyle is boxed so it can go into the
     * patch lookup arguments.
     */
    public PoiHeadPicFreeBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "712ef1e044a6e6e49d6e411ccc04b739", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "712ef1e044a6e6e49d6e411ccc04b739", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.uploadStatus = new UploadStatus(UploadState.DEFAULT);
            this.picData = new UploadPicData();
            initViews();
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates; the RuntimeException return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
