/*
 * Shows one required picture field of a dish form and moves it through picking, optional
 * compression, upload and result. setImageUri turns a chosen Uri into a DishImageData in the
 * UPLOADING state. It then either uploads the file directly or runs CompressTask first when the
 * file exceeds UPLOAD_MAX_SIZE, and both paths end in uploadImage, whose network callbacks build
 * the SUCCESS or FAILED state. Each state change goes through setImageData, which stores the data
 * and sets the picture, tip, spinner, icon and status views to match. The attached flag, set and
 * cleared by the window callbacks, gates starting and finishing uploads, while validate and
 * getValueText read the stored image URL.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagement.ImageUploadApi;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishImageData;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.ImageUploadResponse;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.FileUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * A FrameLayout that inflates its own child views from a layout; the label attribute is mandatory.
 */
public class NormalPictureForm extends FrameLayout {

    /**
     * Every PatchProxy.isSupport check in this class passes this field; when the check reports
     * support, PatchProxy.accessDispatch handles the call and the method body after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 超过该大小（字节）的图片先压缩再上传
     */
    static final long UPLOAD_MAX_SIZE = 10485760L;

    /**
     * 代表验证没通过的颜色
     */
    private int errorColor;

    /**
     * 代表验证通过的颜色
     */
    private int normalColor;

    /**
     * 图片字段名
     */
    private String label;

    /**
     * 图片下方的说明文字
     */
    private String describeText;

    /**
     * 图片字段验证错误的提示
     */
    private String hint;

    /**
     * 是否展示底部边框
     */
    private boolean showBottomBorder;

    /**
     * 是否已附加到窗口
     */
    boolean attached;

    /**
     * Shows the local image while loading, uploading or failed, and the remote picture on success;
     * clicks on it reach the listener only while the form is attached.
     */
    private ImageView pictureView;

    /**
     * Made visible only by the SUCCESS and FAILED states in setImageData.
     */
    private ImageView iconView;

    /**
     * 字段名控件
     */
    private TextView labelView;

    /**
     * 字段错误提示
     */
    private TextView errorTipsView;

    /**
     * 底部说明文字
     */
    private TextView describeView;

    /**
     * 图片状态
     */
    private TextView statusView;

    /**
     * 上传中的加载进度
     */
    private ProgressBar loadingView;

    /**
     * 底部边框
     */
    private View bottomBorder;

    /**
     * 图片数据
     */
    DishImageData imageData;

    /**
     * 图片点击事件监听
     */
    OnPictureClickListener listener;

    /**
     * Chains down to the three-argument constructor, so init runs here too and its label check
     * applies.
     */
    public NormalPictureForm(Context context) {
        this(context, null);
    }

    public NormalPictureForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalPictureForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Reads the styled attributes, inflates the picture block into this view and caches its
     * children; setImageData and hasUploadedImage use these references.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 19330, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 19330, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Edit mode skips attribute reading and inflation, so every child view stays null;
        // onAttachedToWindow checks pictureView for null for this reason.
        if (isInEditMode()) {
            return;
        }
        // The indices 0 to 5 below are positions in R.styleable.NormalPictureForm; a missing
        // attribute falls back to the colour resources, null text or a shown border.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NormalPictureForm, defStyleAttr, 0);
        try {
            errorColor = typedArray.getColor(0, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_error_color));
            normalColor = typedArray.getColor(1, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_normal_color));
            label = typedArray.getString(2);
            describeText = typedArray.getString(3);
            hint = typedArray.getString(4);
            showBottomBorder = typedArray.getBoolean(5, true);
        } finally {
            // recycle sits in finally so the TypedArray is released even if one of the reads
            // throws.
            typedArray.recycle();
        }
        // An empty or missing label rejects the form at construction time with
        // IllegalArgumentException, before any view is inflated.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException(context.getString(com.sankuai.merchant.R.string.dishmanagement_label_not_empty_tips));
        }
        // attachToRoot is true, so the layout's views become children of this form and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.dishmanagement_picture_block, this, true);
        pictureView = (ImageView) findViewById(R.id.picture_view);
        iconView = (ImageView) findViewById(R.id.picture_icon);
        labelView = (TextView) findViewById(R.id.picture_label);
        labelView.setText(label);
        errorTipsView = (TextView) findViewById(R.id.picture_error_tips);
        describeView = (TextView) findViewById(R.id.picture_describe_text);
        describeView.setText(TextUtils.isEmpty(describeText) ? "" : describeText);
        loadingView = (ProgressBar) findViewById(R.id.picture_loading);
        bottomBorder = findViewById(R.id.picture_bottom_border);
        statusView = (TextView) findViewById(R.id.picture_status);
        if (showBottomBorder) {
            bottomBorder.setVisibility(VISIBLE);
        } else {
            bottomBorder.setVisibility(GONE);
        }
        // The spinner starts hidden; only the UPLOADING case in setImageData shows it.
        loadingView.setVisibility(GONE);
    }

    /**
     * attached is set before the click handler is installed, so setImageUri and uploadImage accept
     * work from now on; a new handler is created on each attach and removed on detach.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19331, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19331, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        attached = true;
        if (pictureView != null) {
            pictureView.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19302, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19302, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Clicks during an upload are swallowed, so the listener is not asked for
                    // another picture while the current request is running.
                    if (imageData != null && imageData.getImageState() == DishImageData.ImageState.UPLOADING) {
                        return;
                    }
                    if (listener != null) {
                        listener.onPictureClick();
                    }
                }
            });
        }
    }

    /**
     * Clearing attached makes setImageUri, uploadImage and CompressTask stop without touching the
     * views; dropping the click handler keeps the listener from being reached through a detached
     * view.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19332, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19332, new Class[0], Void.TYPE);
            return;
        }
        attached = false;
        if (pictureView != null) {
            pictureView.setOnClickListener(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置视图数据
     */
    public void setImageData(DishImageData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 19333, new Class[]{DishImageData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 19333, new Class[]{DishImageData.class}, Void.TYPE);
            return;
        }
        // A null data object, or one without a state, is ignored and leaves the previous imageData
        // and views unchanged.
        if (data == null) {
            return;
        }
        DishImageData.ImageState state = data.getImageState();
        if (state == null) {
            return;
        }
        // imageData is replaced only after both checks pass; hasUploadedImage and the click
        // handler read this field.
        imageData = data;
        // The status line appears only when the data carries text; uploadImage sets it to the
        // check-status string on success and clears it on failure.
        if (TextUtils.isEmpty(data.getPicStatus())) {
            statusView.setVisibility(GONE);
        } else {
            statusView.setText(data.getPicStatus());
            statusView.setVisibility(VISIBLE);
        }
        // View rules per state: LOADURI shows the ready tip without spinner or icon, UPLOADING
        // shows the uploading tip and spinner, SUCCESS shows only the icon, and FAILED shows the
        // data's tip and the icon.
        switch (state) {
            case LOADURI:
                pictureView.setImageURI(data.getLocalUri());
                errorTipsView.setText(com.sankuai.merchant.R.string.dishmanagement_upload_ready);
                errorTipsView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                iconView.setVisibility(GONE);
                break;
            case UPLOADING:
                pictureView.setImageURI(data.getLocalUri());
                errorTipsView.setText(com.sankuai.merchant.R.string.dishmanagement_uploading);
                errorTipsView.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                break;
            case SUCCESS:
                // The thumbnail URL is preferred, then the full image URL; when neither is set,
                // the fallback mipmap is loaded into the picture.
                if (!TextUtils.isEmpty(data.getThumbImageUrl())) {
                    Picasso.with(getContext())
                            .load(data.getThumbImageUrl())
                            .a(com.sankuai.merchant.R.mipmap.home_error_rectangle)
                            .a()
                            .e()
                            .into(pictureView);
                } else if (!TextUtils.isEmpty(data.getImageUrl())) {
                    Picasso.with(getContext())
                            .load(data.getImageUrl())
                            .a(com.sankuai.merchant.R.mipmap.home_error_rectangle)
                            .a()
                            .e()
                            .into(pictureView);
                } else {
                    Picasso.with(getContext())
                            .load(com.sankuai.merchant.R.mipmap.home_error_rectangle)
                            .into(pictureView);
                }
                errorTipsView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                break;
            case FAILED:
                pictureView.setImageURI(data.getLocalUri());
                // The failure text comes from the data: the generic save-failed string set by
                // setImageUri or uploadImage, or the server's error message.
                errorTipsView.setText(data.getImageTips());
                errorTipsView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Passes only when an uploaded image URL is stored; as a side effect, the tip view shows the
     * not-ready message or is hidden.
     */
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19334, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19334, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return hasUploadedImage();
    }

    /**
     * 判断是否已上传成功，并据此显示或隐藏提示
     */
    private boolean hasUploadedImage() {
        // Only a non-empty imageUrl counts, not the local Uri; within this class that URL is set
        // only by the upload success callback, while setImageUri and the failure paths set it to
        // null.
        boolean ret;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19335, new Class[0], Boolean.TYPE)) {
            ret = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19335, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            ret = (imageData != null && !TextUtils.isEmpty(imageData.getImageUrl()));
            if (!ret) {
                errorTipsView.setText(com.sankuai.merchant.R.string.dishmanagement_upload_not_ready);
                errorTipsView.setVisibility(VISIBLE);
            } else {
                errorTipsView.setVisibility(GONE);
            }
        }
        return ret;
    }

    /**
     * Returns the uploaded full-size image URL, or an empty string when none is stored; because it
     * goes through hasUploadedImage, reading the value also updates the error tip.
     */
    public String getValueText() {
        String valueText;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19336, new Class[0], String.class)) {
            valueText = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19336, new Class[0], String.class);
        } else {
            valueText = (hasUploadedImage() ? imageData.getImageUrl() : "");
        }
        return valueText;
    }


    /**
     * 设置图片被点击的事件监听
     */
    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    /**
     * getValue and getStringValue both return getValueText, including its effect on the tip view.
     */
    public String getValue() {
        return getValueText();
    }

    public String getStringValue() {
        return getValueText();
    }

    /**
     * 设置 Uri 地址，来显示并上传图片
     */
    public void setImageUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 19337, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 19337, new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // A form that is not attached ignores the Uri completely, so nothing is shown or uploaded.
        if (!attached) {
            return;
        }
        DishImageData data = new DishImageData();
        // A null Uri resets the field to LOADURI with no local image and no URL, so validate fails
        // afterwards.
        if (uri == null) {
            data.setLocalUri(uri);
            data.setImageState(DishImageData.ImageState.LOADURI);
            data.setImageUrl(null);
            setImageData(data);
        } else {
            // A Uri that cannot be resolved to a file path becomes FAILED at once, and no request
            // is sent.
            String path = FileUtils.getPathFromUri(getContext(), uri);
            if (TextUtils.isEmpty(path)) {
                data.setImageUrl(null);
                data.setImageState(DishImageData.ImageState.FAILED);
                data.setImageTips(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed));
                data.setPicStatus("");
                setImageData(data);
            } else {
                // The UPLOADING state is applied before the size check, so the spinner shows
                // during compression as well as during the upload.
                data.setLocalUri(uri);
                data.setImageUrl(null);
                data.setImageState(DishImageData.ImageState.UPLOADING);
                data.setImageTips(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_uploading));
                data.setPicStatus("");
                setImageData(data);
                File file = new File(path);
                // File.length is in bytes and returns 0 for a file that does not exist, so such a
                // path takes the direct upload branch.
                long length = file.length();
                // Files larger than 10,485,760 bytes (10 × 1024 × 1024) are compressed on a
                // background thread first; for example, a 12,000,000-byte file goes to
                // CompressTask, while one of exactly 10,485,760 bytes is uploaded as is.
                if (length > UPLOAD_MAX_SIZE) {
                    CompressTask task = new CompressTask(this);
                    task.execute(path);
                } else {
                    uploadImage(path);
                }
            }
        }
    }

    /**
     * Package-private so CompressTask can call it. It needs the form attached and a
     * FragmentActivity in the context chain that is not finishing; otherwise it returns and leaves
     * the current state as it is.
     */
    void uploadImage(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 19338, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 19338, new Class[]{String.class}, Void.TYPE);
            return;
        }
        boolean validActivity = attached && getActivity() != null && !getActivity().isFinishing();
        if (!validActivity) {
            return;
        }

        // A fresh data object keeps only the current local Uri, so the preview stays on screen;
        // both callbacks below change this same final object and pass it to setImageData.
        final DishImageData data = new DishImageData();
        if (imageData != null) {
            data.setLocalUri(imageData.getLocalUri());
        }
        // An empty path ends in FAILED with the generic save-failed tip, and no request is sent.
        if (TextUtils.isEmpty(path)) {
            data.setImageUrl(null);
            data.setImageState(DishImageData.ImageState.FAILED);
            data.setImageTips(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed));
            data.setPicStatus("");
            setImageData(data);
        } else {
            data.setImageState(DishImageData.ImageState.UPLOADING);
            setImageData(data);
            // The request is built on the host activity, and its result comes back through the
            // success or error listener below.
            new NetRequest.RequestBuilder<ImageUploadResponse>(getActivity())
                    .setRequest(ImageUploadApi.uploadImage(path))
                    .setSuccessListener(new NetRequest.SuccessListener<ImageUploadResponse>() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(ImageUploadResponse response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 19300, new Class[]{ImageUploadResponse.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 19300, new Class[]{ImageUploadResponse.class}, Void.TYPE);
                                return;
                            }
                            // A response counts as a success only when both the thumbnail and the
                            // original URL are present; a partial response is handled like a
                            // failure.
                            if (response == null || TextUtils.isEmpty(response.getThumbnail()) || TextUtils.isEmpty(response.getOrigin())) {
                                data.setImageUrl(null);
                                data.setImageState(DishImageData.ImageState.FAILED);
                                data.setImageTips(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed));
                                data.setPicStatus("");
                                setImageData(data);
                                return;
                            }
                            // The original URL becomes imageUrl, which validate and getValueText
                            // read, and setImageData shows the thumbnail first.
                            data.setImageUrl(response.getOrigin());
                            data.setThumbImageUrl(response.getThumbnail());
                            data.setImageState(DishImageData.ImageState.SUCCESS);
                            data.setPicStatus(getContext().getString(R.string.dishmanagement_check_status));
                            setImageData(data);
                        }
                    })
                    .setErrorListener(new NetRequest.ErrorListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 19301, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 19301, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                                return;
                            }
                            // A non-empty server message replaces the generic save-failed text.
                            String errorMsg = getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed);
                            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                errorMsg = error.getMessage();
                            }
                            data.setImageUrl(null);
                            data.setImageTips(errorMsg);
                            data.setImageState(DishImageData.ImageState.FAILED);
                            data.setPicStatus("");
                            setImageData(data);
                        }
                    }).start();
        }
    }

    /**
     * Unwraps ContextWrapper layers until it finds a FragmentActivity, and returns null once the
     * chain reaches a context that is not a wrapper; a themed wrapper around an activity, for
     * example, reaches the activity after one getBaseContext step.
     */
    private FragmentActivity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19339, new Class[0], FragmentActivity.class)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19339, new Class[0], FragmentActivity.class);
        }
        Context cxt = getContext();
        while (cxt instanceof ContextWrapper) {
            if (cxt instanceof FragmentActivity) {
                return (FragmentActivity) cxt;
            }
            cxt = ((ContextWrapper) cxt).getBaseContext();
        }
        return null;
    }

    /**
     * 图片被点击的事件监听
     */
    public interface OnPictureClickListener {

        /**
         * 图片被点击时触发
         */
        void onPictureClick();
    }

    /**
     * 使用 AsyncTask 压缩图片资源，完毕后调用上传方法
     */
    private static class CompressTask extends AsyncTask<String, Integer, String> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A weak reference, so a pending compression does not keep the form reachable;
         * doInBackground and upload both re-check it before use.
         */
        private WeakReference<NormalPictureForm> formRef;

        public CompressTask(NormalPictureForm form) {
            formRef = new WeakReference<NormalPictureForm>(form);
        }

        @Override
        public String doInBackground(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 19290, new Class[]{String[].class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 19290, new Class[]{String[].class}, String.class);
            }
            NormalPictureForm form = formRef.get();
            if (form != null && form.attached) {
                // Runs off the main thread; the second argument is computed in integer arithmetic:
                // 10485760 / 1000 = 10485, / 1000 = 10, minus 1 = 9.
                return FileUtils.compressImage(params[0], (int) (NormalPictureForm.UPLOAD_MAX_SIZE / 1000 / 1000 - 1));
            }
            // A collected or detached form yields an empty path, which upload either drops or
            // passes on for uploadImage to handle.
            return "";
        }

        @Override
        public void onPostExecute(String newPath) {
            // onPostExecute runs on the main thread, so upload may touch the form's views.
            upload(newPath);
        }

        public void upload(String path) {
            if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 19291, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 19291, new Class[]{String.class}, Void.TYPE);
                return;
            }
            NormalPictureForm form = formRef.get();
            // The form may have been collected or detached during compression; the result is then
            // dropped, and the form keeps whatever state it last had.
            if (form == null || !form.attached) {
                return;
            }
            // An empty path is passed on too, so that uploadImage applies the FAILED state.
            form.uploadImage(path);
        }
    }
}
