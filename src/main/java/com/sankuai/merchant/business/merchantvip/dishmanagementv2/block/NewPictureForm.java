/*
 * Implements a form row that lets the user pick a dish picture, uploads it and shows where that
 * picture stands. XML attributes set the label, hint, required mark, colours and bottom line while
 * the view is built. A pick flows from handleSelectedUri through a size check and, for large
 * files, background compression in ImageCompressTask, then into uploadPicture and its ApiRequest
 * callbacks; every step renders a DishImageData through setImageData. Two fields hold shared
 * state: imageData is what is on screen, and dishPicture is the DishPicture last taken from
 * setDishPicture or an upload response, which validate and getDishPicture check. attachedToWindow,
 * kept by the attach and detach callbacks, gates picking, uploading and the compression result;
 * most methods first ask PatchProxy.isSupport about quickRedirect and, when it says yes, run
 * PatchProxy.accessDispatch instead of their own body.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishImageData;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishPicture;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.pictures.picupload.util.ImageTypeMatcher;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 图片添加选择view
 */

public class NewPictureForm extends FrameLayout {
    /**
     * Shared by every instance. The PatchProxy guards in this class pass it along and consult it
     * to decide whether a method's body is replaced.
     */
    public static ChangeQuickRedirect quickRedirect;

    private TextView labelView;

    private TextView requiredView;

    private TextView descView;

    private TextView statusView;

    private View bodyView;

    private View layoutView;

    private View bottomLine;

    /**
     * Set only from XML. It shows the required mark and decides whether a failed checkValid paints
     * the label in errorColor.
     */
    private boolean required;

    private int errorColor;

    private int normalColor;

    private ImageView pictureView;

    private String label;

    private boolean bottomLineVisible;

    private String desc;

    /**
     * Public so ImageCompressTask can read it. It is true between onAttachedToWindow and
     * onDetachedFromWindow, and picks, uploads and compression results that arrive while it is
     * false are dropped or shown as failed.
     */
    public boolean attachedToWindow;

    private PictureClickListener pictureClickListener;

    /**
     * Set by setDishPicture only when the picture has a URL, and by a successful upload callback
     * whenever the response is non-null. Neither path clears it.
     */
    private DishPicture dishPicture;

    /**
     * The state currently rendered. The click listener reads it to ignore taps while an upload is
     * running, and uploadPicture copies its local URI.
     */
    private DishImageData imageData;


    /**
     * Returns the same result as getDishPicture. That means it runs checkValid, which can change
     * the status text and label colour before it returns null for an incomplete picture.
     */
    public Object getValue(){
        return getDishPicture();
    }

    /**
     * Delegates to the three-argument constructor, so init has already run when the PatchProxy
     * check below is reached. That check has nothing left to skip.
     */
    public NewPictureForm(Context context) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "caf98618b1f60ba7db185745052fca7c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "caf98618b1f60ba7db185745052fca7c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NewPictureForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "ab98918e659501b4b775a0e66fa3c391", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "ab98918e659501b4b775a0e66fa3c391", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * The only constructor that calls init. The other two reach init by chaining into this one.
     */
    public NewPictureForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "c3fe9060b4aee5c3ca4d82bfb83ec55b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "c3fe9060b4aee5c3ca4d82bfb83ec55b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        init(context, attrs, defStyleAttr);
    }

    /**
     * Reads the styled attributes, inflates the layout into this view, and applies label, hint,
     * required mark and bottom line. The views it looks up are the ones every later method
     * touches.
     */
    @SuppressWarnings("ResourceType")
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "3fce979e183b5ef19d89b03da087beff", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "3fce979e183b5ef19d89b03da087beff", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // In the layout editor nothing is inflated and every view field stays null. The form is
        // then only an empty frame.
        if (isInEditMode()) {
            return;
        }
        // The TypedArray is recycled in the finally block even if a read throws. If the XML leaves
        // them out, required defaults to false and the bottom line to visible.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NewPictureForm, defStyleAttr, 0);
        try {
            errorColor = a.getColor(2, context.getResources().getColor(R.color.dishmanagement_normal_text_error_color));
            normalColor = a.getColor(4, context.getResources().getColor(R.color.dishmanagement_normal_text_normal_color));
            label = a.getString(3);
            desc = a.getString(0);
            required = a.getBoolean(5, false);
            bottomLineVisible = a.getBoolean(6, true);
        } finally {
            a.recycle();
        }
        // A missing or empty label throws while the view is being built. Every use of this view in
        // XML must therefore set one.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException(context.getString(com.sankuai.merchant.R.string.dishmanagement_label_not_empty_tips));
        }
        //初始化view
        LayoutInflater.from(context).inflate(R.layout.picture_chooser_form_view, this, true);
        // These lookups need the inflate call above, which attaches the layout to this view.
        // Without it every field would be null.
        labelView = (TextView) findViewById(R.id.picture_chooser_form_label);
        requiredView = (TextView) findViewById(R.id.picture_chooser_form_required);
        descView = (TextView) findViewById(R.id.picture_chooser_form_desc);
        statusView = (TextView) findViewById(R.id.picture_chooser_form_status);
        layoutView = findViewById(R.id.picture_chooser_form_layout);
        bodyView = findViewById(R.id.picture_body);
        pictureView = (ImageView) findViewById(R.id.picture_chooser_form_picture);
        bottomLine = findViewById(R.id.picture_chooser_form_bottom_line);
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : GONE);
        labelView.setText(label);
        if (!TextUtils.isEmpty(desc)) {
            descView.setHint(desc);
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
     * Marks the view attached and installs one shared listener on both the picture and the body
     * area. Tapping either one reaches the same PictureClickListener.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "517ef348219c45a847e4abf395e78e03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "517ef348219c45a847e4abf395e78e03", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        attachedToWindow = true;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "fd52b9aab53f8f015e884574add896a9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "fd52b9aab53f8f015e884574add896a9", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // While an upload is running the tap is swallowed. A second pick therefore cannot
                // start until the current one has succeeded or failed.
                if(imageData != null && imageData.getImageState() == DishImageData.ImageState.UPLOADING){
                    return;
                }
                if (pictureClickListener != null) {
                    pictureClickListener.onPictureClick();
                }
            }
        };
        // Null checks cover the edit-mode case, where init returned before any view was found.
        if(pictureView!= null){
            pictureView.setOnClickListener(onClickListener);
        }
        if(bodyView != null){
            bodyView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Clears the flag and both click listeners before calling super. A detached form then no
     * longer calls back into its listener, and late upload or compression results see
     * attachedToWindow false.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1f474203d1973b36933583b8787285bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1f474203d1973b36933583b8787285bd", new Class[0], Void.TYPE);
            return;
        }
        attachedToWindow = false;
        if(pictureView!= null){
            pictureView.setOnClickListener(null);
        }
        if(bodyView != null){
            bodyView.setOnClickListener(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only resets the label colour set by a failed checkValid. The status text is left as it is.
     */
    public void setNomalState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3902059c05f2405e88b2a9ed33c8c560", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3902059c05f2405e88b2a9ed33c8c560", new Class[0], Void.TYPE);
            return;
        }
        labelView.setTextColor(normalColor);
    }

    /**
     * Shows an existing picture as an already-uploaded SUCCESS state, carrying its status string
     * and reject reason. A null picture, or one with neither URL, only hides the picture area.
     */
    public void setDishPicture(DishPicture dishPicture){
        if (PatchProxy.isSupport(new Object[]{dishPicture}, this, quickRedirect, false, "d4ffdcad0cf9a8c0f47a73bcdde71b57", 4611686018427387904L, new Class[]{DishPicture.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishPicture}, this, quickRedirect, false, "d4ffdcad0cf9a8c0f47a73bcdde71b57", new Class[]{DishPicture.class}, Void.TYPE);
            return;
        }
        if(dishPicture == null){
            layoutView.setVisibility(GONE);
        }else if(TextUtils.isEmpty(dishPicture.getImgUrl())
                && TextUtils.isEmpty(dishPicture.getThumbUrl())){
            layoutView.setVisibility(GONE);
        }else{
            // Stored before rendering so that validate and getDishPicture accept this picture even
            // though no upload happened.
            this.dishPicture = dishPicture;
            DishImageData imageData = new DishImageData();
            imageData.setImageState(DishImageData.ImageState.SUCCESS);
            imageData.setImageUrl(dishPicture.getImgUrl());
            imageData.setThumbImageUrl(dishPicture.getThumbUrl());
            imageData.setPicStatus(dishPicture.getStatusString());
            imageData.setImageTips(dishPicture.getRejectReason());
            setImageData(imageData);
        }
    }

    /**
     * Renders one DishImageData. It shows or hides the picture area, fills the status line from
     * picStatus and then lets the state-specific branch below set the image and, in most states,
     * the status text again. A null state hides the area without replacing the stored imageData.
     */
    public void setImageData(final DishImageData imageData){
        if (PatchProxy.isSupport(new Object[]{imageData}, this, quickRedirect, false, "ea14d3f418b3200518a93ac131832b62", 4611686018427387904L, new Class[]{DishImageData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageData}, this, quickRedirect, false, "ea14d3f418b3200518a93ac131832b62", new Class[]{DishImageData.class}, Void.TYPE);
            return;
        }
        if(imageData == null){
            layoutView.setVisibility(GONE);
            return;
        }
        DishImageData.ImageState imageState = imageData.getImageState();
        if(imageState == null){
            layoutView.setVisibility(GONE);
            return;
        }
        // Only data with a state is stored, so the click guard always sees a state that was
        // actually shown.
        layoutView.setVisibility(VISIBLE);
        this.imageData = imageData;
        statusView.setOnClickListener(null);
        // The text set here is only the first pass. LOADURI and UPLOADING replace it with fixed
        // text, and FAILED replaces it with imageTips or hides the line.
        if(TextUtils.isEmpty(imageData.getPicStatus())){
            statusView.setVisibility(GONE);
        }else{
            statusView.setText(imageData.getPicStatus());
            statusView.setVisibility(VISIBLE);
            // Only for the status text "审核未通过" (review not passed) does tapping the status show
            // the reject reason as a toast. An empty reason does nothing. The listener is cleared
            // when later states are shown.
            if("审核未通过".equals(imageData.getPicStatus())){
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "31d2f96605ca4b55162bafae758fe024", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "31d2f96605ca4b55162bafae758fe024", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        if (!TextUtils.isEmpty(imageData.getImageTips())) {
                            ToastUtils2.a(getActivity(), imageData.getImageTips());
                        }
                    }
                });
            }
        }
        // No branch handles any other state, which leaves the image and the status text from the
        // code above.
        switch (imageState){
            // Shows the local picture with the fixed status "preparing to upload". UPLOADING below
            // does the same with "uploading…".
            case LOADURI:
                pictureView.setImageURI(imageData.getLocalUri());
                statusView.setText("准备上传中");
                statusView.setVisibility(VISIBLE);
                break;
            case UPLOADING:
                pictureView.setImageURI(imageData.getLocalUri());
                statusView.setText("上传中……");
                statusView.setVisibility(VISIBLE);
                break;
            // Hands ImageLoader3 the first non-empty of the thumbnail URL and the full URL,
            // together with the home_error_rectangle mipmap and pictureView. When both are empty,
            // only the mipmap is handed on.
            case SUCCESS:
                if(!TextUtils.isEmpty(imageData.getThumbImageUrl())){
                    ImageLoader3.a().a(imageData.getThumbImageUrl())
                            .a(com.dianping.horai.R.mipmap.home_error_rectangle)
                            .a(pictureView);
                }else if(!TextUtils.isEmpty(imageData.getImageUrl())){
                    ImageLoader3.a().a(imageData.getImageUrl())
                            .a(com.dianping.horai.R.mipmap.home_error_rectangle)
                            .a(pictureView);
                }else{
                    ImageLoader3.a().a(Integer.valueOf(com.dianping.horai.R.mipmap.home_error_rectangle))
                            .a(pictureView);
                }
                // Re-applies picStatus after the image load. An empty value hides the line, so a
                // plain SUCCESS with no status shows nothing under the picture.
                String picStatus = imageData.getPicStatus();
                if (TextUtils.isEmpty(picStatus)) {
                    statusView.setVisibility(GONE);
                } else {
                    statusView.setVisibility(VISIBLE);
                    statusView.setText(picStatus);
                }
                break;
            // Keeps showing the local picture if one was carried over, and uses imageTips, the
            // failure message, as the status text instead of picStatus.
            case FAILED:
                pictureView.setImageURI(imageData.getLocalUri());
                String imageTips = imageData.getImageTips();
                if (TextUtils.isEmpty(imageTips)) {
                    statusView.setVisibility(GONE);
                } else {
                    statusView.setVisibility(VISIBLE);
                    statusView.setText(imageTips);
                }
                break;
        }

    }

    /**
     * Callers use this to check the form before submitting. It has the same side effects on the
     * status line and label as checkValid.
     */
    public boolean validate() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4b3733d7f4bedab0bee28020e7241285", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4b3733d7f4bedab0bee28020e7241285", new Class[0], Boolean.TYPE)).booleanValue() : checkValid();
    }

    /**
     * Valid means a DishPicture is stored and its image URL is non-empty; a missing thumbnail does
     * not matter. On failure it shows the not-ready text, and the label turns red only when the
     * field is required.
     */
    private boolean checkValid(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8a2702d3875a65a0c733e31a49299568", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8a2702d3875a65a0c733e31a49299568", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean result =  dishPicture!= null && !TextUtils.isEmpty(dishPicture.getImgUrl());
        if(!result){
            statusView.setText(com.sankuai.merchant.R.string.dishmanagement_upload_not_ready);
            statusView.setVisibility(VISIBLE);
            if(required){
                labelView.setTextColor(errorColor);
            }
        }else{
            statusView.setVisibility(GONE);
        }
        return result;
    }

    /**
     * Returns the stored picture only if checkValid passes, and null otherwise. Each call
     * refreshes the status line and label colour as a side effect.
     */
    public DishPicture getDishPicture() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8cb696d965b3b337915fd404dfdeb51f", 4611686018427387904L, new Class[0], DishPicture.class) ? (DishPicture) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8cb696d965b3b337915fd404dfdeb51f", new Class[0], DishPicture.class) : checkValid() ? dishPicture : null;
    }

    /**
     * Holds one listener, and a new call replaces the old one. With none set, taps do nothing.
     */
    public void setOnPictureClickListener(PictureClickListener listener) {
        this.pictureClickListener = listener;
    }

    /**
     * Takes the URI chosen by the user. It checks the URI and the decoded size, shows the upload
     * state, and then uploads the file directly or after background compression. Calls made while
     * the view is detached are ignored without any feedback.
     */
    public void handleSelectedUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, quickRedirect, false, "ddb58afcadf49371745641e06b84516a", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, quickRedirect, false, "ddb58afcadf49371745641e06b84516a", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        if (!attachedToWindow) {
            return;
        }
        DishImageData imageData = new DishImageData();
        // A null URI only passes a message to ToastUtils2.a. The DishImageData made above is
        // dropped and the current display stays as it is.
        if (uri == null) {
            ToastUtils2.a(getActivity(), "所选图片为空");
            return;
        }
        String path = ImageTypeMatcher.a(getContext(), uri);
        // A pick must decode to at least 500 px wide and 300 px high. Only the bounds are read. A
        // file that cannot be decoded reports 0×0 and is rejected here with the size toast; an
        // empty path is shown as a failure below.
        if (!TextUtils.isEmpty(path) && !isSizeValid(path, 500, 300)) {
            ToastUtils2.a(getActivity(), "图片宽高不小于500*300px，大小不超过10M");
            return;
        }

        // When no file path can be resolved, the pick is shown as a failure with the save-failed
        // text. No request is sent.
        if (TextUtils.isEmpty(path)) {
            imageData.setImageUrl(null);
            imageData.setImageState(DishImageData.ImageState.FAILED);
            imageData.setImageTips(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed));
            imageData.setPicStatus("");
            setImageData(imageData);
        } else {
            // The UPLOADING state is shown at once, so the click guard blocks new picks even while
            // compression is still running.
            imageData.setLocalUri(uri);
            imageData.setImageUrl(null);
            imageData.setImageState(DishImageData.ImageState.UPLOADING);
            imageData.setImageTips(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_uploading));
            imageData.setPicStatus("");
            setImageData(imageData);
            File imgFile = new File(path);
            // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. A 12 MB file goes through
            // ImageCompressTask, while a 3 MB file, or one whose length reads as 0, is uploaded
            // straight away.
            if (imgFile.length() > 10 * 1024 * 1024) {
                new ImageCompressTask(this).execute(path);
            } else {
                uploadPicture(path);
            }
        }
    }

    /**
     * Reads only the image header, with no pixel data loaded, and compares it with the minimums.
     * With 500 × 300, an 800 × 400 image passes, and a 480 × 640 image fails because 480 is less
     * than 500.
     */
    private boolean isSizeValid(String pathName, int min_width, int min_height) {
        if (PatchProxy.isSupport(new Object[]{pathName, new Integer(min_width), new Integer(min_height)}, this, quickRedirect, false, "fceb7dd0cefd4c8a947790f832aea957", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pathName, new Integer(min_width), new Integer(min_height)}, this, quickRedirect, false, "fceb7dd0cefd4c8a947790f832aea957", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        return options.outHeight >= min_height && options.outWidth >= min_width;
    }


    /**
     * Uploads the file at path and renders each outcome. An empty path is shown as a failure at
     * once; otherwise the UPLOADING state is shown and the callbacks turn it into SUCCESS or
     * FAILED. It returns silently when the view is detached or has no running FragmentActivity.
     */
    public void uploadPicture(final String path ) {
        if (PatchProxy.isSupport(new Object[]{path}, this, quickRedirect, false, "5ffedcf1d0ac26fb91d74cc26a012268", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, quickRedirect, false, "5ffedcf1d0ac26fb91d74cc26a012268", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The request builder needs the activity. This also keeps callbacks from starting when the
        // screen is closing or was never found through the context chain.
        if (!attachedToWindow || getActivity() == null || getActivity().isFinishing()){
            return;
        }
        // A fresh object is used, but the local URI is copied. Failure states can then keep
        // showing the picked image, which setImageData loads from getLocalUri.
        final DishImageData imageData = new DishImageData();
        if (this.imageData != null) {
            imageData.setLocalUri(this.imageData.getLocalUri());
        }
        if (TextUtils.isEmpty(path)) {
            imageData.setImageUrl(null);
            imageData.setImageState(DishImageData.ImageState.FAILED);
            imageData.setImageTips(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed));
            imageData.setPicStatus("");
            setImageData(imageData);
        } else {
            imageData.setImageState(DishImageData.ImageState.UPLOADING);
            setImageData(imageData);
            new ApiRequest.Builder<DishPicture>(getActivity())
                    .a(com.sankuai.merchant.business.merchantvip.dishmanagementv2.util.a.a(path))
                    .a(new ApiRequest.SuccessCallback<DishPicture>() {
                        @Override
                        public void getSuccessData(DishPicture dishPicture) {
                            if (PatchProxy.isSupport(new Object[]{dishPicture}, this, quickRedirect, false, "761624d360262918a748b267d406feb0", 4611686018427387904L, new Class[]{DishPicture.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dishPicture}, this, quickRedirect, false, "761624d360262918a748b267d406feb0", new Class[]{DishPicture.class}, Void.TYPE);
                                return;
                            }
                            // The response is stored before the URL check, so a reply with only an
                            // image URL still passes checkValid even though it is shown as failed
                            // below.
                            if(dishPicture != null){
                                NewPictureForm.this.dishPicture = dishPicture;
                            }
                            // Success needs both a thumbnail and a full URL. Without the
                            // thumbnail, the SUCCESS branch of setImageData would fall back to the
                            // full image.
                            if(dishPicture == null || TextUtils.isEmpty(dishPicture.getThumbUrl())
                                    || TextUtils.isEmpty(dishPicture.getImgUrl())){
                                imageData.setImageUrl(null);
                                imageData.setImageState(DishImageData.ImageState.FAILED);
                                imageData.setImageTips(getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed));
                                imageData.setPicStatus("");
                                setImageData(imageData);
                            }else{
                                // picStatus is set to the check-status string. After a successful
                                // upload the status line therefore shows that text rather than
                                // hiding.
                                imageData.setImageUrl(dishPicture.getImgUrl());
                                imageData.setThumbImageUrl(dishPicture.getThumbUrl());
                                imageData.setImageState(DishImageData.ImageState.SUCCESS);
                                imageData.setPicStatus(getContext().getString(R.string.dishmanagement_check_status));
                                setImageData(imageData);
                            }
                        }
                    }).a(new ApiRequest.ErrorCallback() {
                @Override
                public void getErrorData(ApiResponse.Error result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "03faff9ee38c9de2452a803630b8b9ff", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "03faff9ee38c9de2452a803630b8b9ff", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    // Uses the server's error message when there is one, for example a non-empty
                    // result.getMessage(). A null result or an empty message falls back to the
                    // save-failed string.
                    String defaultTips = getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed);
                    String tips = (result == null || TextUtils.isEmpty(result.getMessage()))? defaultTips:result.getMessage();
                    imageData.setImageUrl(null);
                    imageData.setImageTips(tips);
                    imageData.setImageState(DishImageData.ImageState.FAILED);
                    imageData.setPicStatus("");
                    setImageData(imageData);
                }
            }).a();
        }
    }

    /**
     * Called from the shared tap handler on the picture or body area, but only when no upload is
     * running and the view is attached.
     */
    public interface PictureClickListener {
        void onPictureClick();
    }

    /**
     * Finds the hosting FragmentActivity by unwrapping ContextWrapper layers. It returns null when
     * the chain reaches a context that is not a wrapper before any FragmentActivity; for example,
     * a plain Activity unwraps to its base context and yields null.
     */
    private FragmentActivity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "06c72c9f3e6c52b453f2fa5cb4dcb286", 4611686018427387904L, new Class[0], FragmentActivity.class)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "06c72c9f3e6c52b453f2fa5cb4dcb286", new Class[0], FragmentActivity.class);
        }
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Compresses a large pick off the main thread and then hands the resulting path to
     * uploadPicture. Being static, with only a weak reference to the form, it keeps no hold on the
     * form while the work runs.
     */
    private static class ImageCompressTask extends AsyncTask<String,Void,String>{
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<NewPictureForm> formRef;

        public ImageCompressTask(NewPictureForm form){
            if (PatchProxy.isSupport(new Object[]{form}, this, quickRedirect, false, "d3b09075afe4b74b291a9dc7ee9baace", 4611686018427387904L, new Class[]{NewPictureForm.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{form}, this, quickRedirect, false, "d3b09075afe4b74b291a9dc7ee9baace", new Class[]{NewPictureForm.class}, Void.TYPE);
            } else {
                formRef = new WeakReference<NewPictureForm>(form);
            }
        }

        /**
         * Runs on the background thread, so compress and its ImageTypeMatcher call stay off the UI
         * thread.
         */
        @Override
        public String doInBackground(String... params) {
            return compress(params);
        }

        /**
         * Runs on the main thread, which is needed because onCompressed updates views and starts
         * the request.
         */
        @Override
        public void onPostExecute(String s) {
            onCompressed(s);
        }

        /**
         * Returns "" without doing any work when the form is gone or detached. Otherwise it
         * returns the path produced by ImageTypeMatcher.a from the original path in params[0].
         */
        public String compress(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, "66043967fe54f04dd9be91dc180852fa", 4611686018427387904L, new Class[]{String[].class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, "66043967fe54f04dd9be91dc180852fa", new Class[]{String[].class}, String.class);
            }
            NewPictureForm form = formRef.get();
            if (form == null || !form.attachedToWindow){
                return "";
            }
            return ImageTypeMatcher.a(params[0], 9);
        }

        /**
         * Routes the background result back to the form on the main thread.
         */
        public void onCompressed(String path){
            if (PatchProxy.isSupport(new Object[]{path}, this, quickRedirect, false, "815d32aa3174d3d8a4c4ad0c03da8f8e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{path}, this, quickRedirect, false, "815d32aa3174d3d8a4c4ad0c03da8f8e", new Class[]{String.class}, Void.TYPE);
                return;
            }
            NewPictureForm form = formRef.get();
            // A detached form ends here without an upload and is shown as failed. An empty path
            // is passed on and shown as a failure.
            if (form == null) {
                return;
            }
            if (!form.attachedToWindow){
                DishImageData imageData = new DishImageData();
                imageData.setImageUrl(null);
                imageData.setImageState(DishImageData.ImageState.FAILED);
                imageData.setImageTips(form.getContext().getString(com.sankuai.merchant.R.string.dishmanagement_picture_save_failed));
                imageData.setPicStatus("");
                form.setImageData(imageData);
                return;
            }
            // uploadPicture checks the attach state and the activity again and turns an empty path
            // into the save-failed display. That covers both a failed compression and the ""
            // returned by compress.
            form.uploadPicture(path);
        }
    }

}
