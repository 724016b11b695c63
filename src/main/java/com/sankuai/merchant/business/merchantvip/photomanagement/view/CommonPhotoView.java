/*
 * Displays one photo in the photo-management screen and drives it through a small state machine.
 * setPhotoData picks LOADED for a remote URL or START for a local Uri; attaching the view turns
 * START into an upload through loadLocalUri; uploadPicture's callbacks then move the view to
 * LOADED or UPLOADFAILED. setState is the one place that redraws the picture and toggles the
 * overlay blocks for each state, and the retry texts and the image-load callback all feed back
 * into it. The attachedToWindow flag, set and cleared by the attach and detach hooks, gates each
 * upload step, including a background compression task that holds the view only weakly.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.photomanagement.PhotoManagementApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.PhotoData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PictureUploadResponse;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.pictures.picupload.util.PictureUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.e;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 用来在图片管理界面中显示图片的组件<br/>
 * 状态： <ul><li>START：初始状态。有本地文件时显示本地文件<li>LOCAL：加载本地图片<li>UPLOADING：图片上传中<li>LOADED： 显示远程数据, 可进行编辑<li>LOADFAILED：显示远程数据失败</ul>
 * <p/>
 * 使用注意：
 * 1. 使用前请先设置PhotoData
 */
public class CommonPhotoView extends FrameLayout {
    /**
     * Patch hook: each method below first asks PatchProxy whether a patch is registered for it
     * and, if so, returns the dispatched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current state. Only the constructor and setState write it; the click listeners and
     * onAttachedToWindow read it to decide whether to react.
     */
    PhotoState photoState;
    /**
     * Shared model for the view. The upload path writes the chosen local Uri and the returned
     * remote URL back into this object, so the caller that passed it in sees those changes.
     */
    PhotoData photoData;
    OnEditClickListener editClickListener;
    OnPictureClickListener pictureClickListener;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. loadLocalUri, uploadPicture and
     * both CompressImageTask steps do nothing while it is false.
     */
    boolean attachedToWindow;
    private ImageView pictureView;
    private LinearLayout loadSuccessBlock, loadFailedBlock, uploadFailedBlock, uploadBlock; // 图片展示-成功
    private TextView nameText, editText, uploadText, loadFailedText, uploadFailedText;
    private ProgressBar loadingProgress;
    private OnPictureLoadedListener pictureLoadedListener;

    public CommonPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // START is set before inflating, so the first attach starts the local upload unless
        // setPhotoData has already moved the state elsewhere.
        photoState = PhotoState.START;
        initView(context);
    }

    public CommonPhotoView(Context context) {
        this(context, null, 0);
    }

    public CommonPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 18715, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 18715, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // In a layout-editor preview nothing is inflated and no listeners are bound, so every
        // child view field stays null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.photomanagement_picture_view, this, true);
        pictureView = (ImageView) findViewById(R.id.picture_view);
        loadSuccessBlock = (LinearLayout) findViewById(R.id.picture_load_success);
        uploadBlock = (LinearLayout) findViewById(R.id.picture_upload_block);
        loadFailedBlock = (LinearLayout) findViewById(R.id.picture_load_failed_block);
        uploadFailedBlock = (LinearLayout) findViewById(R.id.picture_upload_failed_block);
        nameText = (TextView) findViewById(R.id.picture_name);
        editText = (TextView) findViewById(R.id.picture_edit);
        uploadText = (TextView) findViewById(R.id.picture_upload_text);
        loadFailedText = (TextView) findViewById(R.id.picture_load_failed_text);
        uploadFailedText = (TextView) findViewById(R.id.picture_upload_failed_text);
        loadingProgress = (ProgressBar) findViewById(R.id.picture_loading);
        // Bound only after every child has been looked up, because the listeners are attached to
        // these text views.
        bindClickListeners();
    }

    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18716, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18716, new Class[0], Void.TYPE);
            return;
        }
        // Tapping the upload prompt restarts the local upload from the Uri already stored in
        // photoData. With no stored Uri the tap does nothing.
        uploadText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18733, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 18733, new Class[]{View.class}, Void.TYPE);
                } else if (photoData != null && photoData.getLocalUri() != null) {
                    loadLocalUri(photoData.getLocalUri());
                }
            }
        });
        // Retry after a failed upload: loadLocalUri runs the whole path again, including path
        // resolution, the size check and compression.
        uploadFailedText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18732, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 18732, new Class[]{View.class}, Void.TYPE);
                } else if (photoData != null && photoData.getLocalUri() != null) {
                    loadLocalUri(photoData.getLocalUri());
                }
            }
        });
        // After a remote load failure, re-applying LOADED starts the remote image request again.
        // If that fails too, callback b() returns the view to LOADFAILED.
        loadFailedText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18737, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 18737, new Class[]{View.class}, Void.TYPE);
                } else {
                    setState(PhotoState.LOADED);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18717, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Set before the START check below, because loadLocalUri ignores calls while the flag is
        // false.
        attachedToWindow = true;
        if (pictureView != null) {
            // This listener checks the state itself, so taps are ignored until LOADED. setState
            // replaces it on entering LOADED and clears it in LOCAL and UPLOADING.
            pictureView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18736, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 18736, new Class[]{View.class}, Void.TYPE);
                    } else if (photoState == PhotoState.LOADED && pictureClickListener != null) {
                        pictureClickListener.onPictureClick(photoData.getImageUrl());
                    }
                }
            });
        }
        // The first attach in START begins uploading the local Uri, so photoData must already be
        // set here, or this line dereferences null. Reattaching in LOADED or any other state does
        // not upload again.
        if (photoState == PhotoState.START) {
            loadLocalUri(photoData.getLocalUri());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18718, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18718, new Class[0], Void.TYPE);
            return;
        }
        // Clearing the flag makes later loadLocalUri and uploadPicture calls, and any pending
        // CompressImageTask result, do nothing for this view.
        attachedToWindow = false;
        if (pictureView != null) {
            pictureView.setOnClickListener(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Records the state and then redraws for it: each case picks the image source and decides
     * which blocks and the progress bar are visible. Cases that need the local Uri change only
     * photoState when it is null, and LOADED and LOADFAILED likewise change only photoState when
     * photoData is null.
     */
    public void setState(PhotoState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 18719, new Class[]{PhotoState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 18719, new Class[]{PhotoState.class}, Void.TYPE);
            return;
        }
        photoState = state;
        switch (state) {
            // START shows the local picture with every overlay hidden and waits for attach to
            // begin the upload.
            case START:
                if (photoData != null && photoData.getLocalUri() != null) {
                    Picasso.a(getContext()).a(photoData.getLocalUri()).a().e().a(pictureView);
                    loadSuccessBlock.setVisibility(GONE);
                    uploadFailedBlock.setVisibility(GONE);
                    loadFailedBlock.setVisibility(GONE);
                    uploadBlock.setVisibility(GONE);
                    loadingProgress.setVisibility(GONE);
                }
                break;
            // LOCAL shows the upload prompt and disables picture taps. Inside loadLocalUri it is
            // always replaced in the same call by UPLOADING or UPLOADFAILED.
            case LOCAL:
                if (photoData != null && photoData.getLocalUri() != null) {
                    Picasso.a(getContext()).a(photoData.getLocalUri()).a().e().a(pictureView);
                    loadSuccessBlock.setVisibility(GONE);
                    uploadFailedBlock.setVisibility(GONE);
                    loadFailedBlock.setVisibility(GONE);
                    uploadBlock.setVisibility(VISIBLE);
                    pictureView.setOnClickListener(null);
                    loadingProgress.setVisibility(GONE);
                }
                break;
            // UPLOADING keeps the local picture and shows the success block, with its edit click
            // removed, plus the progress bar. Picture taps are dropped so nothing opens while the
            // upload runs.
            case UPLOADING:
                if (photoData != null && photoData.getLocalUri() != null) {
                    Picasso.a(getContext()).a(photoData.getLocalUri()).a().e().a(pictureView);
                    loadSuccessBlock.setVisibility(VISIBLE);
                    loadSuccessBlock.setOnClickListener(null);
                    uploadFailedBlock.setVisibility(GONE);
                    loadFailedBlock.setVisibility(GONE);
                    pictureView.setOnClickListener(null);
                    uploadBlock.setVisibility(GONE);
                    loadingProgress.setVisibility(VISIBLE);
                }
                break;
            // UPLOADFAILED leaves the picture listener as it was; the retry text in this block
            // reruns loadLocalUri.
            case UPLOADFAILED:
                if (photoData != null && photoData.getLocalUri() != null) {
                    Picasso.a(getContext()).a(photoData.getLocalUri()).a().e().a(pictureView);
                    loadSuccessBlock.setVisibility(GONE);
                    uploadFailedBlock.setVisibility(VISIBLE);
                    loadFailedBlock.setVisibility(GONE);
                    uploadBlock.setVisibility(GONE);
                    loadingProgress.setVisibility(GONE);
                }
                break;
            // LOADFAILED shows a fixed error mipmap instead of the remote URL, together with the
            // load-failed block whose text re-applies LOADED.
            case LOADFAILED:
                if (photoData != null) {
                    Picasso.a(getContext()).a(com.sankuai.merchant.R.mipmap.home_error_rectangle).a(pictureView);
                    loadSuccessBlock.setVisibility(GONE);
                    uploadFailedBlock.setVisibility(GONE);
                    loadFailedBlock.setVisibility(VISIBLE);
                    uploadBlock.setVisibility(GONE);
                    loadingProgress.setVisibility(GONE);
                }
                break;
            // LOADED draws the remote imageUrl. It is reached from setPhotoData with a non-empty
            // URL or after a successful upload stores the response URL. Callback a() does nothing,
            // and b() switches the view to LOADFAILED.
            case LOADED:
                if (photoData != null) {
                    Picasso.a(getContext()).a(photoData.getImageUrl()).a(com.sankuai.merchant.R.mipmap.home_error_rectangle).b(R.mipmap.comment_default_small_bg).a(CommonPhotoView.class).a().e().a(pictureView, new e() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void a() {
                        }

                        @Override
                        public void b() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18735, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18735, new Class[0], Void.TYPE);
                                return;
                            }
                            setState(PhotoState.LOADFAILED);
                        }
                    });
                    // With no image name, the label shows the edit hint in color_F76120; otherwise
                    // it shows the name in color_333333.
                    if (TextUtils.isEmpty(photoData.getImageName())) {
                        nameText.setText(com.sankuai.merchant.R.string.photomanagement_edit_picture_tips);
                        nameText.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.color_F76120));
                    } else {
                        nameText.setText(photoData.getImageName());
                        nameText.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.color_333333));
                    }
                    loadSuccessBlock.setVisibility(VISIBLE);
                    // Only in LOADED does the success block open the editor; UPLOADING clears this
                    // listener again.
                    loadSuccessBlock.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18734, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 18734, new Class[]{View.class}, Void.TYPE);
                            } else if (editClickListener != null) {
                                editClickListener.onEditClick();
                            }
                        }
                    });
                    // Replaces the state-checking listener set in onAttachedToWindow. photoData's
                    // imageUrl is read at tap time, not when the listener is created.
                    pictureView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18743, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 18743, new Class[]{View.class}, Void.TYPE);
                            } else if (pictureClickListener != null) {
                                pictureClickListener.onPictureClick(photoData.getImageUrl());
                            }
                        }
                    });
                    // Notified each time LOADED is applied, right after the image request is
                    // started, regardless of whether a() or b() is called later.
                    if (pictureLoadedListener != null) {
                        pictureLoadedListener.onPictureLoaded();
                    }
                    uploadFailedBlock.setVisibility(GONE);
                    loadFailedBlock.setVisibility(GONE);
                    uploadBlock.setVisibility(GONE);
                    loadingProgress.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * A non-empty imageUrl takes priority over a local Uri. For example, URL "" with a content Uri
     * gives START, while any non-empty URL gives LOADED even if a Uri is also set. A null photo,
     * or one with neither, leaves the state and views as they were.
     */
    public void setPhotoData(PhotoData photo) {
        if (PatchProxy.isSupport(new Object[]{photo}, this, changeQuickRedirect, false, 18720, new Class[]{PhotoData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photo}, this, changeQuickRedirect, false, 18720, new Class[]{PhotoData.class}, Void.TYPE);
            return;
        }
        photoData = photo;
        if (photoData != null) {
            if (!TextUtils.isEmpty(photoData.getImageUrl())) {
                setState(PhotoState.LOADED);
            } else if (photoData.getLocalUri() != null) {
                setState(PhotoState.START);
            }
        }
    }

    /**
     * 判断是否有有效的数据
     */
    private boolean hasValidData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18722, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18722, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both the URL and the name must be non-empty, so an uploaded picture that has not been
        // named yet counts as invalid.
        return photoData != null && !TextUtils.isEmpty(photoData
                .getImageUrl()) && !TextUtils.isEmpty(photoData.getImageName());
    }

    /**
     * 获取图片的地址
     */
    public String getValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18723, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18723, new Class[0], String.class);
        }
        // Returns "" rather than null when the data is not valid, for example when the URL is set
        // but the name is empty.
        return hasValidData() ? photoData.getImageUrl() : "";
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        pictureClickListener = listener;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        editClickListener = listener;
    }

    public void setOnPictureLoadedListener(OnPictureLoadedListener listener) {
        pictureLoadedListener = listener;
    }

    /**
     * Starts the upload path: it stores the Uri, resolves a file path, and then either fails at
     * once or uploads, compressing first when the file is large. The call is ignored while the
     * view is detached or when the Uri is null.
     */
    public void loadLocalUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 18724, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 18724, new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        if (attachedToWindow && uri != null) {
            // Stored before any state change, so the local-picture cases in setState and the retry
            // texts draw and reuse this Uri.
            photoData.setLocalUri(uri);
            setState(PhotoState.LOCAL);
            String picPath = PictureUtil.getPicturePath(getContext(), uri);
            // A Uri that cannot be resolved to a path ends in UPLOADFAILED without sending any
            // request.
            if (TextUtils.isEmpty(picPath)) {
                // 没有 picturePath.
                setState(PhotoState.UPLOADFAILED);
            } else {
                setState(PhotoState.UPLOADING);
                // Files over 10 × 1024 × 1024 = 10,485,760 bytes are compressed off the main
                // thread first; a file of exactly that size is uploaded as it is. A missing file
                // has length 0 and goes straight to uploadPicture.
                if (new File(picPath).length() > (long) 10 * 1024 * 1024) { // 10M
                    new CompressImageTask(this).execute(picPath);
                } else {
                    uploadPicture(picPath);
                }
            }
        }
    }

    /**
     * Package-private so CompressImageTask can call it after compression. It needs the view
     * attached and a live FragmentActivity for the request builder; otherwise it returns with no
     * state change, and when reached from loadLocalUri the view then stays in UPLOADING.
     */
    void uploadPicture(String picPath) {
        if (PatchProxy.isSupport(new Object[]{picPath}, this, changeQuickRedirect, false, 18725, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picPath}, this, changeQuickRedirect, false, 18725, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!attachedToWindow || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Checks for an empty path from any caller before building the request.
        if (TextUtils.isEmpty(picPath)) {
            // 没有 picturePath.
            setState(PhotoState.UPLOADFAILED);
        } else {
            new ApiRequest.Builder<PictureUploadResponse>(getActivity())
                    .request(PhotoManagementApi.uploadPicture(picPath))
                    .success(new ApiRequest.SuccessCallback<PictureUploadResponse>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(PictureUploadResponse response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 18741, new Class[]{PictureUploadResponse.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 18741, new Class[]{PictureUploadResponse.class}, Void.TYPE);
                                return;
                            }
                            // The server's URL becomes the picture's remote address, so LOADED
                            // draws the uploaded image, and getValue can return it once a name is
                            // set.
                            photoData.setImageUrl(response.getUrl());
                            setState(PhotoState.LOADED);
                        }
                    }).error(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18742, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 18742, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // Any request error shows the upload-failed block, whose text retries from
                        // the stored local Uri.
                        setState(PhotoState.UPLOADFAILED);
                    }
                }
            }).start();
        }
    }

    /**
     * Walks the ContextWrapper chain starting from the view's context. Returns null if no
     * FragmentActivity is found before reaching a context that is not a wrapper.
     */
    private FragmentActivity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18726, new Class[0], FragmentActivity.class)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18726, new Class[0], FragmentActivity.class);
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

    public interface OnPictureClickListener {
        void onPictureClick(String imageUrl);
    }

    public interface OnEditClickListener {
        void onEditClick();
    }

    public interface OnPictureLoadedListener {
        void onPictureLoaded();
    }

    public enum PhotoState {
        START, LOCAL, UPLOADING, LOADED, LOADFAILED, UPLOADFAILED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Compresses a large picture on a background thread and then uploads it. The view is held
     * through a WeakReference, so a pending task does not keep a detached view alive.
     */
    private static class CompressImageTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<CommonPhotoView> viewRef;

        public CompressImageTask(CommonPhotoView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Runs off the main thread, with the path passed to execute arriving as params[0].
         */
        @Override
        public Object doInBackground(Object[] params) {
            return compressImage((String) params[0]);
        }

        /**
         * Runs on the main thread, where uploadPicture may change views.
         */
        @Override
        public void onPostExecute(Object result) {
            onCompressed((String) result);
        }

        public String compressImage(String... picturePathes) {
            if (PatchProxy.isSupport(new Object[]{picturePathes}, this, changeQuickRedirect, false, 18744, new Class[]{String[].class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{picturePathes}, this, changeQuickRedirect, false, 18744, new Class[]{String[].class}, String.class);
            }
            CommonPhotoView view = viewRef.get();
            // Skips compression when the view has been collected or detached, returning "", which
            // onCompressed ignores.
            if (view == null || !view.attachedToWindow) {
                return "";
            }
            return PictureUtil.compressImage(picturePathes[0], 9);
        }

        public void onCompressed(String picturePath) {
            if (PatchProxy.isSupport(new Object[]{picturePath}, this, changeQuickRedirect, false, 18745, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{picturePath}, this, changeQuickRedirect, false, 18745, new Class[]{String.class}, Void.TYPE);
                return;
            }
            CommonPhotoView view = viewRef.get();
            // Rechecks the view, because it may have been detached or collected while compression
            // ran.
            if (view == null || !view.attachedToWindow) {
                return;
            }
            // An empty result uploads nothing and leaves the view's state unchanged.
            if (!TextUtils.isEmpty(picturePath)) {
                view.uploadPicture(picturePath);
            }
        }
    }
}
