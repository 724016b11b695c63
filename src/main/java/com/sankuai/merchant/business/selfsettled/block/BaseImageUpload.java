/*
 * Implements one image-upload slot as a LinearLayout. Every constructor inflates a fixed layout,
 * binds its image, progress and text views, and sends taps on either image to an optional
 * AddListener. Upload state lives in two fields that setImageData and setData keep in step:
 * imageData, which holds the state, code, local Uri and rotation, and uploadImageData, which holds
 * the server-side image. updateView draws the uploading, succeeded or failed state from them and
 * sets valid. showChooser runs the call that the subclass builds in createUploadCall through
 * ApiRequest with a loading indicator, then routes the result to onUploaded or to onUploadFailed.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.selfsettled.data.SettleImageData;
import com.sankuai.merchant.business.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.business.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.squareup.picasso.Picasso;

public abstract class BaseImageUpload<T> extends LinearLayout {
    /**
     * Starts true. updateView sets it to true on SUCCEED and to false on FAILED, and UPLOAING and
     * PENNDING leave it unchanged.
     */
    protected boolean valid = true;

    /**
     * Initial state with code 0 and PENNDING. updateView has no branch for PENNDING, so a new slot
     * keeps its inflated look.
     */
    protected SettleImageData imageData = new SettleImageData(0,
            SettleImageData.State.PENNDING);
    protected ImageView infoImage;
    protected ImageView photoImage;
    protected TextView uploadText;

    /**
     * Returned by getUploadImage; nothing in this class assigns it, so it stays null unless a
     * subclass sets it.
     */
    protected T uploadImage;
    private View layoutView;
    /**
     * Server-side image currently held by the slot. It is cleared whenever a FAILED state is
     * applied, so getUploadImageData then returns null.
     */
    protected SettleUploadImageData uploadImageData;
    private ProgressBar loadingBar;
    protected AddListener addListener;
    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseImageUpload(Context context) {
        super(context);
        // Each constructor runs the same setup, so the views exist whichever constructor the
        // layout system uses.
        initView();
    }

    public BaseImageUpload(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseImageUpload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18528)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18528);
        } else {
            layoutView = LayoutInflater.from(this.getContext()).inflate(
                    R.layout.selfsettle_image_upload_layout, this);

            if (layoutView != null) {
                infoImage = (ImageView) layoutView
                        .findViewById(R.id.settle_info_image);
                photoImage = (ImageView) layoutView
                        .findViewById(R.id.settle_image_photo);
                loadingBar = (ProgressBar) layoutView
                        .findViewById(R.id.settle_image_load);
                // Because inflate with a non-null root attaches to and returns that root,
                // layoutView is this view, so looking the text up on this finds the same view.
                uploadText = (TextView) findViewById(R.id.settle_image_upload_text);
                // The listeners are bound only after the views are found; the guard above skips
                // both steps if inflation returned null.
                bindClickListeners();
            }
        }
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    private void bindClickListeners() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18529)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18529);
        } else {
            photoImage.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18490)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18490);
                    } else if (addListener != null) {
                        // Both the add icon and the displayed image call onAdd, so tapping an
                        // uploaded image also asks for a new one. With no listener set, a tap does
                        // nothing.
                        addListener.onAdd();
                    }
                }
            });
            infoImage.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18496)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18496);
                    } else if (addListener != null) {
                        addListener.onAdd();
                    }
                }
            });
        }
    }

    public void setData(SettleUploadImageData uploadImageData, SettleImageData imageData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uploadImageData, imageData}, this, changeQuickRedirect, false, 18530)) {
            PatchProxy.accessDispatchVoid(new Object[]{uploadImageData, imageData}, this, changeQuickRedirect, false, 18530);
        } else {
            this.uploadImageData = uploadImageData;
            this.imageData = imageData;
            // When only server data is given, a SUCCEED state is built from it, using its hashCode
            // as the code, its url as the Uri and a rotation of 0. updateView then loads that Uri
            // as a local file Uri.
            if (uploadImageData != null && imageData == null) {
                this.imageData = new SettleImageData(uploadImageData.hashCode(), Uri.parse(uploadImageData.getUrl()),
                        SettleImageData.State.SUCCEED, 0);
            }
            updateView();
        }
    }

    private void updateView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18531)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18531);
        } else if (imageData != null) {
            // The three state checks are independent ifs. Only one matches for a given state, and
            // PENNDING matches none, so it leaves the views untouched.
            if (imageData.getmCurrentState().equals(SettleImageData.State.UPLOAING)) {
                loadingBar.setVisibility(View.VISIBLE);
                photoImage.setVisibility(View.GONE);
                uploadText.setVisibility(View.GONE);
            }

            if (imageData.getmCurrentState().equals(SettleImageData.State.SUCCEED)) {
                // A local Uri is preferred and rotated by the stored degrees, so a value of 90
                // turns the picture a quarter turn. Without a local Uri, the url from
                // getmPic().getImage() is loaded.
                if (imageData.getmLocalFileUri() != null) {
                    Picasso.with(getContext()).load(imageData.getmLocalFileUri())
                            .rotate((float) imageData.getmRotedDegree()).a().f()
                            .into(infoImage);
                } else {
                    Picasso.with(getContext())
                            .load(imageData.getmPic().getImage().getUrl()).a().f()
                            .into(infoImage);
                }
                uploadText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                photoImage.setVisibility(View.GONE);
                valid = true;
            }

            if (imageData.getmCurrentState().equals(SettleImageData.State.FAILED)) {
                loadingBar.setVisibility(View.GONE);
                photoImage.setVisibility(View.VISIBLE);
                uploadText.setVisibility(View.VISIBLE);
                // Failure clears the displayed picture and drops uploadImageData, returning the
                // slot to its add prompt.
                infoImage.setImageDrawable(null);
                uploadImageData = null;
                valid = false;
            }
        }
    }

    public T getUploadImage() {
        return uploadImage;
    }
    public SettleUploadImageData getUploadImageData() {
        return uploadImageData;
    }
    protected void setImageData(SettleImageData imageData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{imageData}, this, changeQuickRedirect, false, 18532)) {
            PatchProxy.accessDispatchVoid(new Object[]{imageData}, this, changeQuickRedirect, false, 18532);
        } else {
            // For SUCCEED, the server image is taken from the pic before setData runs. Because
            // imageData is non-null, setData keeps it as passed and does not rebuild it.
            if (imageData.getmCurrentState().equals(SettleImageData.State.SUCCEED)) {
                this.uploadImageData = imageData.getmPic().getImage();
                this.imageData = imageData;
                setData(uploadImageData, this.imageData);
            }
            // Uploading or pending states keep the current uploadImageData, so an earlier
            // successful image is still reported while a new one is in flight.
            if (imageData.getmCurrentState().equals(SettleImageData.State.UPLOAING) ||
                    imageData.getmCurrentState().equals(SettleImageData.State.PENNDING)) {
                this.imageData = imageData;
                setData(uploadImageData, this.imageData);
            }
            if (imageData.getmCurrentState().equals(SettleImageData.State.FAILED)) {
                // Failure replaces the state with a new one whose code is 0, so the caller's
                // request code is lost. A later findImageData with that code returns null unless
                // the code was 0.
                this.imageData = new SettleImageData(0, SettleImageData.State.FAILED);
                this.uploadImageData = null;
                setData(uploadImageData, this.imageData);
            }
        }
    }



    protected SettleImageData findImageData(int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, 18533)) {
            return (SettleImageData) PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, 18533);
        }
        // Matches only the single current state. For example, requestCode 5 returns imageData when
        // its code is 5 and null for any other code.
        if (imageData != null && requestCode == imageData.getmCode())
            return imageData;
        else
            return null;
    }

    public void showChooser() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18534)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18534);
        } else {
            // Casts the context to FragmentActivity, so the view must live in one or this throws
            // ClassCastException. The loading indicator stays up while the call from
            // createUploadCall runs.
            new ApiRequest.RequestBuilder((FragmentActivity) this.getContext())
                    .call(this.createUploadCall()).onSuccess(response -> handleUploadSuccess(response))
                    .onError(error -> handleUploadError(error)).setShowLoading(true).execute();
        }
    }

    private void handleUploadSuccess(Object response) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 18536)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 18536);
        } else {
            // Casts the response to SettleUploadImage, so a subclass whose call yields a different
            // type fails here with ClassCastException.
            this.onUploaded((SettleUploadImage) response);
        }
    }

    private void handleUploadError(ApiResponse.Error error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18535)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 18535);
        } else {
            // The error details are not passed on; subclasses learn only that the upload failed.
            this.onUploadFailed();
        }
    }

    /**
     * Builds a fresh upload call each time showChooser runs; its type T is the upload response
     * type.
     */
    protected abstract Call<ApiResponse<T>> createUploadCall();

    protected abstract void onUploadFailed();

    /**
     * Receives the cast upload response; subclasses normally turn it into a SUCCEED state through
     * setImageData.
     */
    protected abstract void onUploaded(SettleUploadImage response);
    /**
     * Implemented by the hosting screen to start picking an image when either image view is
     * tapped.
     */
    public interface AddListener {
        public void onAdd();
    }
}
