/*
 * A form view that shows one dish picture with a label, an optional hint, a required marker and a
 * status line, and uploads an image the user has picked. The host either calls setDishPicture with
 * an existing picture or passes a picked Uri to onImageUriChosen, which checks the image, shows it
 * as uploading, compresses files over 10 MB on a background task and then calls uploadPicture. The
 * upload callbacks render each result through setImageData, which is the single place where the
 * preview and the status line are drawn. dishPicture holds the server result that getValue and
 * isValid read, while imageData holds the state last drawn, and its UPLOADING state blocks clicks.
 * The attached flag is set by the window attach callbacks and gates picking, uploading and the
 * result of the compression task.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishImageData;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicture;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.io.File;
import java.lang.ref.WeakReference;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.util.DishImageUploader;
import unnamed.RequestBodyFactory;
import unnamed.ImageFileUtils;
import unnamed.ImageLoader5;
import unnamed.ToastUtils;
import unnamed.ErrorCallback3;
import unnamed.SuccessCallback2;

/**
 * 图片选择表单
 * <p>包括：标签、描述、图片三部分
 */
public class NewPictureForm extends FrameLayout {
    public TextView labelView;
    public TextView requiredView;
    public TextView descView;
    public TextView statusView;
    public View contentLayout;
    public View bodyView;
    public View bottomLine;
    public ImageView pictureView;

    /**
     * Label text color used in the normal state; the default comes from a color resource unless
     * the newPictureFormNormalColor attribute sets it.
     */
    @ColorInt
    public int normalColor;
    @ColorInt
    public int illegalColor;

    public String label;
    public boolean required;

    public String hint;
    public boolean showBottomLine;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; async work checks it before
     * it touches the views.
     */
    public boolean attached;

    public PictureClickListener pictureClickListener;

    /**
     * Server-side picture that getValue and isValid check; it is replaced by setDishPicture and by
     * a successful upload.
     */
    public DishPicture dishPicture;
    /**
     * State last passed to setImageData; uploadPicture reads its local Uri so the preview survives
     * the next state change.
     */
    public DishImageData imageData;

    /**
     * Implemented by the host to open an image picker; its result is expected back through
     * onImageUriChosen.
     */
    public interface PictureClickListener {
        void onPictureClick();
    }

    public NewPictureForm(Context context) {
        this(context, null, 0);
    }

    public NewPictureForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, and a label attribute is required, so creating the view
     * with only a Context throws outside edit mode.
     */
    public NewPictureForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor nothing is inflated and every view field stays null.
        if (isInEditMode()) {
            return;
        }

        // Each index passed to the getters below is a position in this array: 0 hint, 2 illegal
        // color, 3 label, 4 normal color, 5 required, 6 bottom line. Index 1 is never read.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.hint,
                        R.attr.newPictureFormErrorTip,
                        R.attr.newPictureFormIllegalColor,
                        R.attr.newPictureFormLabel,
                        R.attr.newPictureFormNormalColor,
                        R.attr.newPictureFormRequired,
                        R.attr.newPictureFormShowBottomLine,
                }, defStyleAttr, 0);

        try {
            // The resource colors are used when the attributes are absent.
            illegalColor = ta.getColor(2, context.getResources().getColor(R.color.dishmanagement_normal_text_error_color));
            normalColor = ta.getColor(4, context.getResources().getColor(R.color.dishmanagement_normal_text_normal_color));
            label = ta.getString(3);
            hint = ta.getString(0);
            required = ta.getBoolean(5, false);
            showBottomLine = ta.getBoolean(6, true);
        } finally {
            // recycle sits in finally so the TypedArray is returned to its pool even if reading a
            // value throws.
            ta.recycle();
        }

        // This runs after the TypedArray is recycled, so an XML usage without the label attribute
        // fails at inflation time.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException(context.getString(R.string.dishmanagement_label_not_empty_tips));
        }

        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.picture_chooser_form_view), this, true);

        labelView = (TextView) findViewById(R.id.picture_chooser_form_label);
        requiredView = (TextView) findViewById(R.id.picture_chooser_form_required);
        descView = (TextView) findViewById(R.id.picture_chooser_form_desc);
        statusView = (TextView) findViewById(R.id.picture_chooser_form_status);
        contentLayout = findViewById(R.id.picture_chooser_form_layout);
        bodyView = findViewById(R.id.picture_body);
        pictureView = (ImageView) findViewById(R.id.picture_chooser_form_picture);
        bottomLine = findViewById(R.id.picture_chooser_form_bottom_line);

        // The bottom line shows by default, because showBottomLine defaults to true.
        bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        labelView.setText(label);
        if (!TextUtils.isEmpty(hint)) {
            descView.setHint(hint);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }

        if (required) {
            requiredView.setVisibility(VISIBLE);
        } else {
            requiredView.setVisibility(GONE);
        }
    }

    /**
     * Both getValue and getPictureValue run validatePicture, so calling either also updates the
     * status line and may recolor the label.
     */
    public DishPicture getValue() {
        return getPictureValue();
    }

    /** The picture set on the form, checked or not; null when none is set. */
    public DishPicture getPicture() {
        return this.dishPicture;
    }

    /**
     * Returns null unless a picture with a non-empty image URL is set, so a thumbnail alone does
     * not count as a value.
     */
    public DishPicture getPictureValue() {
        return this.validatePicture() ? this.dishPicture : null;
    }

    /**
     * 是否有效
     */
    public boolean isValid() {
        return this.validatePicture();
    }

    /**
     * 验证图片
     */
    private boolean validatePicture() {
        // A picture set by setDishPicture with only a thumbnail URL fails this check.
        boolean pass = this.dishPicture != null && !TextUtils.isEmpty(this.dishPicture.getImgUrl());
        if (!pass) {
            statusView.setText(R.string.dishmanagement_upload_not_ready);
            statusView.setVisibility(VISIBLE);
            // A passing check hides the status line but does not restore the label color;
            // setNomalState does that.
            if (required) labelView.setTextColor(illegalColor);
        } else {
            statusView.setVisibility(GONE);
        }
        return pass;
    }

    /**
     * 验证图片最小尺寸
     */
    private boolean isImageSizeValid(String filePath, int minWidth, int minHeight) {
        // inJustDecodeBounds reads only the image header into outWidth and outHeight, so no pixel
        // memory is allocated.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        // Both dimensions must meet the minimum. For example, 600x280 against 500x300 fails
        // because 280 < 300. An undecodable file leaves negative bounds and also fails.
        return !(options.outHeight < minHeight || options.outWidth < minWidth);
    }

    /**
     * Undoes the illegal label color that a failed required validation applied.
     */
    public void setNomalState() {
        labelView.setTextColor(normalColor);
    }

    public void setOnPictureClickListener(PictureClickListener listener) {
        this.pictureClickListener = listener;
    }


    /**
     * 设置菜品图片
     */
    public void setDishPicture(DishPicture dishPicture) {
        // On these early returns the previous dishPicture is kept, so getPicture still returns it
        // while the content is hidden.
        if (dishPicture == null) {
            contentLayout.setVisibility(GONE);
            return;
        }

        // The picture is accepted if either URL is present. setImageData then prefers the
        // thumbnail and falls back to the full image.
        if (TextUtils.isEmpty(dishPicture.getImgUrl()) && TextUtils.isEmpty(dishPicture.getThumbUrl())) {
            contentLayout.setVisibility(GONE);
            return;
        }

        this.dishPicture = dishPicture;

        // An already stored picture is drawn as SUCCESS, carrying its review status and reject
        // reason as the status text and tips.
        DishImageData data = new DishImageData();
        data.setImageState(DishImageData.ImageState.SUCCESS);
        data.setImageUrl(dishPicture.getImgUrl());
        data.setThumbImageUrl(dishPicture.getThumbUrl());
        data.setPicStatus(dishPicture.getStatusString());
        data.setImageTips(dishPicture.getRejectReason());

        setImageData(data);
    }

    /**
     * 设置图片状态
     */
    public void setImageData(final DishImageData dishImageData) {
        // A null argument or a null state hides the content and leaves imageData unchanged.
        if (dishImageData == null) {
            contentLayout.setVisibility(GONE);
            return;
        }

        final DishImageData data = dishImageData;
        DishImageData.ImageState state = dishImageData.getImageState();
        if (state == null) {
            contentLayout.setVisibility(GONE);
            return;
        }

        contentLayout.setVisibility(VISIBLE);
        this.imageData = data;

        // The click listener is cleared first so a tip from an earlier rejected state cannot
        // outlive a state change.
        statusView.setOnClickListener(null);
        if (TextUtils.isEmpty(data.getPicStatus())) {
            statusView.setVisibility(GONE);
        } else {
            statusView.setText(data.getPicStatus());
            statusView.setVisibility(VISIBLE);
            // Only this exact status literal makes the status line tappable, and the tap shows the
            // stored imageTips as a toast.
            if ("审核未通过".equals(data.getPicStatus())) {
                statusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(dishImageData.getImageTips()))
                            ToastUtils.show(getActivity(), dishImageData.getImageTips());
                    }
                });
            }
        }

        // The switch can override the status set above. For example, FAILED with an empty
        // picStatus and tips "X" first hides the line, then shows "X".
        switch (state) {
            // Both in-progress states show the local preview and always show fixed status text,
            // whatever picStatus holds.
            case LOADURI:
                pictureView.setImageURI(dishImageData.getLocalUri());
                statusView.setText("准备上传中");
                statusView.setVisibility(VISIBLE);
                break;
            case UPLOADING:
                pictureView.setImageURI(dishImageData.getLocalUri());
                statusView.setText("上传中……");
                statusView.setVisibility(VISIBLE);
                break;
            // A remote image is loaded from the thumbnail, then from the full URL, and otherwise
            // the error placeholder is shown.
            case SUCCESS:
                if (!TextUtils.isEmpty(dishImageData.getThumbImageUrl())) {
                    //加载缩略图
                    ImageLoader5.getInstance().load(dishImageData.getThumbImageUrl()).error(R.mipmap.home_error_rectangle).into(pictureView);
                } else if (!TextUtils.isEmpty(dishImageData.getImageUrl())) {
                    //无缩略图加载原图
                    ImageLoader5.getInstance().load(dishImageData.getImageUrl()).error(R.mipmap.home_error_rectangle).into(pictureView);
                } else {
                    //无图片地址时显示占位图
                    ImageLoader5.getInstance().load(R.mipmap.home_error_rectangle).into(pictureView);
                }

                String tips = dishImageData.getPicStatus();
                if (TextUtils.isEmpty(tips)) {
                    statusView.setVisibility(GONE);
                } else {
                    statusView.setVisibility(VISIBLE);
                    statusView.setText(tips);
                }
                break;
            // Failures show the imageTips text instead of picStatus, over the local preview if a
            // Uri was kept.
            case FAILED:
                pictureView.setImageURI(dishImageData.getLocalUri());
                String error = dishImageData.getImageTips();
                if (TextUtils.isEmpty(error)) {
                    statusView.setVisibility(GONE);
                } else {
                    statusView.setVisibility(VISIBLE);
                    statusView.setText(error);
                }
                break;
        }
    }

    /**
     * 处理所选图片
     */
    public void onImageUriChosen(Uri uri) {
        // Picks that arrive after detachment are ignored silently, before the null-Uri toast can
        // show.
        if (!attached) return;
        DishImageData data = new DishImageData();

        // A null Uri produces only a toast and leaves the current picture and state as they are.
        if (uri == null) {
            ToastUtils.show(getActivity(), "所选图片为空");
            return;
        }

        String filePath = ImageFileUtils.getRealPath(getContext(), uri);

        // The size check runs only when a real path was resolved. An empty path skips it and is
        // shown as a failure just below.
        if (!TextUtils.isEmpty(filePath) && !isImageSizeValid(filePath, 500, 300)) {
            ToastUtils.show(getActivity(), "图片宽高不小于500*300px，大小不超过10M");
            return;
        }

        // A Uri that cannot be resolved to a file is shown as a failed save without any upload.
        if (TextUtils.isEmpty(filePath)) {
            data.setImageUrl(null);
            data.setImageState(DishImageData.ImageState.FAILED);
            data.setImageTips(getContext().getString(R.string.dishmanagement_picture_save_failed));
            data.setPicStatus("");
            setImageData(data);
            return;
        }
        // Drawing UPLOADING here stores imageData with the local Uri, and uploadPicture copies
        // that Uri into each later state.
        data.setLocalUri(uri);
        data.setImageUrl(null);
        data.setImageState(DishImageData.ImageState.UPLOADING);

        data.setImageTips(getContext().getString(R.string.dishmanagement_uploading));
        data.setPicStatus("");

        setImageData(data);

        // 超过10M先压缩再上传
        File file = new File(filePath);
        // 10 * 1024 * 1024 is 10,485,760 bytes. A 12 MB file (12,582,912 bytes) goes through
        // ImageCompressTask, while smaller files upload directly.
        long size = file.length();
        if (size > 10 * 1024 * 1024) {
            new ImageCompressTask(this).execute(filePath);
        } else {
            uploadPicture(filePath);
        }
    }

    /**
     * 上传图片
     */
    public void uploadPicture(String filePath) {
        // The call is skipped when the view is detached or no live FragmentActivity can be found,
        // leaving the last drawn state in place.
        if (!attached) return;
        if (getActivity() == null || getActivity().isFinishing()) return;
        final DishImageData data = new DishImageData();
        // Only the local Uri is carried over, so the preview stays visible during the upload and
        // after a failure.
        if (imageData != null) {
            data.setLocalUri(imageData.getLocalUri());
        }

        if (TextUtils.isEmpty(filePath)) {
            data.setImageUrl(null);
            data.setImageState(DishImageData.ImageState.FAILED);
            data.setImageTips(getContext().getString(R.string.dishmanagement_picture_save_failed));
            data.setPicStatus("");
            setImageData(data);
            return;
        }
        // Each callback below mutates this same data object and redraws it.
        data.setImageState(DishImageData.ImageState.UPLOADING);
        setImageData(data);

        // The request is bound to the activity found by getActivity, and the three callbacks end
        // in SUCCESS or FAILED.
        new MerchantRequest<DishPicture>(getActivity())
                .call(DishImageUploader.uploadDishPicture(filePath))
                .onSuccess(new SuccessCallback2<DishPicture>() {
                    @Override
                    public void onSuccess(@NonNull DishPicture dishPicture) {
                        // dishPicture is stored before the URL check, so a response with an image
                        // URL but no thumbnail still passes validatePicture even though it is
                        // drawn as failed.
                        NewPictureForm.this.dishPicture = dishPicture;
                        if (TextUtils.isEmpty(dishPicture.getThumbUrl()) || TextUtils.isEmpty(dishPicture.getImgUrl())) {
                            data.setImageUrl(null);
                            data.setImageState(DishImageData.ImageState.FAILED);
                            data.setImageTips(getContext().getString(R.string.dishmanagement_picture_save_failed));
                            data.setPicStatus("");
                            setImageData(data);
                            return;
                        }
                        data.setImageUrl(dishPicture.getImgUrl());
                        data.setThumbImageUrl(dishPicture.getThumbUrl());
                        data.setImageState(DishImageData.ImageState.SUCCESS);
                        data.setPicStatus(getContext().getString(R.string.dishmanagement_check_status));
                        setImageData(data);
                    }
                })
                .onError(new ErrorCallback3<ApiResponse.Error>() {

                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        String defaultError = getContext().getString(R.string.dishmanagement_picture_save_failed);

                        // The server message is shown when it is non-empty, and otherwise the
                        // generic save-failed text.
                        String tips = error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : defaultError;
                        data.setImageUrl(null);
                        data.setImageTips(tips);
                        data.setImageState(DishImageData.ImageState.FAILED);
                        data.setPicStatus("");
                        setImageData(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String defaultError = getContext().getString(R.string.dishmanagement_picture_save_failed);

                        data.setImageUrl(null);
                        data.setImageTips(defaultError);
                        data.setImageState(DishImageData.ImageState.FAILED);
                        data.setPicStatus("");
                        setImageData(data);
                    }
                })
                .execute();
    }

    /**
     * The class is static and keeps only a WeakReference, so a running compression does not keep a
     * removed form alive.
     */
    private static class ImageCompressTask extends AsyncTask<String, Void, String> {

        public WeakReference<NewPictureForm> formRef;

        public ImageCompressTask(NewPictureForm form) {
            formRef = new WeakReference<>(form);
        }

        @Override
        public String doInBackground(String... params) {
            NewPictureForm form = formRef.get();
            // Compression is skipped when the form is gone or detached.
            if (form != null && form.attached) {
                return ImageFileUtils.convertImageWithLimit(params[0], 9);
            }
            // An empty result from a detached form is dropped by onPostExecute.
            return "";
        }

        @Override
        public void onPostExecute(String filePath) {
            NewPictureForm form = formRef.get();
            // The form is checked again because it may have been detached or collected while
            // compression ran. An empty path is passed on and shown as a failure.
            if (form != null && form.attached) {
                form.uploadPicture(filePath);
            } else if (form != null) {
                DishImageData data = new DishImageData();
                data.setImageUrl(null);
                data.setImageState(DishImageData.ImageState.FAILED);
                data.setImageTips(form.getContext().getString(R.string.dishmanagement_picture_save_failed));
                data.setPicStatus("");
                form.setImageData(data);
            }
        }
    }

    /**
     * Click listeners are installed on attach and removed on detach, matching the attached flag.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while an upload is in progress, so a new pick cannot replace
                // the image mid-upload.
                if (imageData != null && imageData.getImageState() == DishImageData.ImageState.UPLOADING) {
                    return;
                }
                if (pictureClickListener != null) {
                    pictureClickListener.onPictureClick();
                }
            }
        };

        if (pictureView != null) {
            pictureView.setOnClickListener(listener);
        }
        if (bodyView != null) {
            bodyView.setOnClickListener(listener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The flag is cleared before the superclass call, so pending callbacks see the view as
        // detached.
        attached = false;
        if (pictureView != null) {
            pictureView.setOnClickListener(null);
        }
        if (bodyView != null) {
            bodyView.setOnClickListener(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Walks the ContextWrapper chain, because the view's context may wrap the activity. Returns
     * null when no FragmentActivity is found.
     */
    private FragmentActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }
}
