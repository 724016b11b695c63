/*
 * Runs the screen where a merchant uploads place photos. It preloads any earlier uploads passed in
 * the launching intent, uploads each photo picked on the returning result, and hands the final
 * list back as this activity's result. Picked URIs are turned into compressed multipart parts in
 * uploadImageFile. Each part is uploaded by its own loader, driven by an ImageCallback instance.
 * That callback first adds a placeholder entry in the uploading state, then marks it succeeded or
 * failed. Both back paths call backIntent before finishing, so the caller always receives the
 * block's current image list.
 */
package com.sankuai.merchant.selfsettled;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.pictures.picupload.util.PicUploadUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.selfsettled.block.ImageListUploadBlock;
import com.sankuai.merchant.selfsettled.block.SettlePostImageLoader;
import com.sankuai.merchant.selfsettled.data.ImageDataList;
import com.sankuai.merchant.selfsettled.data.SettleImageData;
import com.sankuai.merchant.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.selfsettled.view.ImageTipsView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 场所照片上传页面
 */

public class PlaceImageUploadActivity extends BaseActivity {
    /**
     * Every method below first checks this redirect through PatchProxy; when a replacement is
     * reported, the call is dispatched to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageListUploadBlock mImageUploadBlock; //图片上传和展示
    private ImageTipsView mImageTips;    //图片示例
    private TextView mTitle;
    private CustomServiceView mServiceView;//客服

    /**
     * Holds per-upload display entries; onCreateLoader appends one entry for each started upload,
     * and initBaseView hands this list to the upload block.
     */
    private List<SettleImageData> mImageDataList;
    /**
     * Starts empty, is replaced by the intent's list when that list is non-empty, and is replaced
     * again by the block's list in backIntent.
     */
    private List<SettleUploadImageData> mUploadImageList;

    public PlaceImageUploadActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75c06ecb2182b4932622aa16d290bb77", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75c06ecb2182b4932622aa16d290bb77", new Class[0], Void.TYPE);
            return;
        }
        // Both lists are created here, so initBaseView can pass them to the block without null
        // checks even when the intent carries no images.
        this.mImageDataList = new ArrayList();
        this.mUploadImageList = new ArrayList();
    }

    /**
     * Builds the launch intent; the extra is attached only for a non-null, non-empty list, so for
     * an empty list initBaseView reads null and keeps the empty default.
     */
    public static Intent getIntent(Context context, ImageDataList imageData) {
        if (PatchProxy.isSupport(new Object[]{context, imageData}, null, changeQuickRedirect, true, "6bf28c6f69c9976f8e22536b822bac92", 4611686018427387904L, new Class[]{Context.class, ImageDataList.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, imageData}, null, changeQuickRedirect, true, "6bf28c6f69c9976f8e22536b822bac92", new Class[]{Context.class, ImageDataList.class}, Intent.class);
        }
        Intent intent = new Intent(context, PlaceImageUploadActivity.class);
        if (imageData != null && (!CollectionUtils.isEmpty(imageData.getImageList()))) {
            intent.putExtra("place_image_list", imageData);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ae34df550a9ef1651482de7792ad59ff", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ae34df550a9ef1651482de7792ad59ff", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settle_palce_upload_image_activity);
        initBaseView();
    }

    private void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "677880dfbcc337c9e5d2d7d346607756", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "677880dfbcc337c9e5d2d7d346607756", new Class[0], Void.TYPE);
            return;
        }
        // Reads the same key that getIntent writes; the list from a previous visit, if any,
        // becomes the block's starting content.
        ImageDataList imgList = getIntent().getParcelableExtra("place_image_list");
        if (imgList != null && (!CollectionUtils.isEmpty(imgList.getImageList()))) {
            this.mUploadImageList = imgList.getImageList();
        }
        this.mServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        this.mServiceView.setServiceUrl("https://support.example/csCenter/index/shop-app/enter");
        this.mTitle = (TextView) findViewById(R.id.place_activity_title);
        this.mImageUploadBlock = (ImageListUploadBlock) findViewById(R.id.place_list_upload_block);
        this.mImageTips = (ImageTipsView) findViewById(R.id.place_image_tips_view);
        this.mImageTips.setExampleImageSize(-2, getResources().getDimensionPixelOffset(R.dimen.dp_144));
        this.mTitle.setText("场所证明");
        // The block receives this activity's own two list instances, which are built before this
        // point and filled by later uploads.
        this.mImageUploadBlock.initImages(this.mUploadImageList, this.mImageDataList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "925e8958b0cd1db2ebe2dd88abc7a0ff", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "925e8958b0cd1db2ebe2dd88abc7a0ff", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result is Activity.RESULT_OK (-1) and the request code is 1; any
        // other request or a cancelled pick is ignored.
        if (resultCode == -1 && requestCode == 1) {
            ArrayList<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
            // An empty pick starts no uploads.
            if (!uriList.isEmpty()) {
                uploadImageFile(uriList);
            }
        }
    }

    /**
     * Handles each URI on its own and silently drops null URIs, paths that cannot be resolved and
     * images whose compression returns an empty path. For example, with three URIs where one is
     * null and one resolves to an empty path, only the third gets an ImageCallback, so exactly one
     * loader starts.
     */
    private void uploadImageFile(List<Uri> uriList) {
        if (PatchProxy.isSupport(new Object[]{uriList}, this, changeQuickRedirect, false, "50cb5236c21d8df4318029191bd94a9f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uriList}, this, changeQuickRedirect, false, "50cb5236c21d8df4318029191bd94a9f", new Class[]{List.class}, Void.TYPE);
            return;
        }
        for (Uri uri : uriList) {
            if (uri != null) {
                String path = PicUploadUtils.getPathFromUri(this, uri);
                if (!TextUtils.isEmpty(path)) {
                    String imagePath = PicUploadUtils.compressImage(path, 5);
                    if (!TextUtils.isEmpty(imagePath)) {
                        // Sends the compressed file as form field "file", using the compressed
                        // path as the part's file name.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", imagePath, RequestBodyBuilder.build(new File(imagePath), "multipart/form-data"));
                        startLoader(new ImageCallback(part, uri));
                    }
                }
            }
        }
    }

    @Override
    public void back(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2870ec31dacdf4702872112459d5298c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2870ec31dacdf4702872112459d5298c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The result is set before super.back runs, so the caller gets the list even though this
        // screen is closing.
        backIntent();
        super.back(v);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40344e6a6da6357e523572015001d53f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40344e6a6da6357e523572015001d53f", new Class[0], Void.TYPE);
            return;
        }
        // Same order as back: the result is set first, then the default back handling runs.
        backIntent();
        super.onBackPressed();
    }

    /**
     * Copies the block's current images, including any set during this visit, into a new
     * ImageDataList and sets it as an OK result. It is written under "place_image_data", which is
     * a different key from the "place_image_list" key read on entry.
     */
    private void backIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c53e49b3a3493c27ffa5f7fa17a6d30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c53e49b3a3493c27ffa5f7fa17a6d30", new Class[0], Void.TYPE);
            return;
        }
        Intent mIntent = new Intent();
        this.mUploadImageList = this.mImageUploadBlock.getImageList();
        ImageDataList mImageData = new ImageDataList();
        mImageData.setImageList(this.mUploadImageList);
        mIntent.putExtra("place_image_data", mImageData);
        setResult(-1, mIntent);
    }

    /**
     * One instance per uploaded image. Its hashCode is the single identity shared by the
     * placeholder entry created in onCreateLoader, the lookup in handleUploadResponse and the
     * loader id passed to destroyLoader.
     */
    private class ImageCallback implements LoaderManager.LoaderCallbacks<ApiResponse<SettleUploadImage>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept for onCreateLoader, which builds the upload loader from this part.
         */
        public MultipartBody.Part part;
        /**
         * Used as the placeholder's image source, so the picked photo can be shown while it
         * uploads.
         */
        public Uri uri;

        public ImageCallback(MultipartBody.Part part, Uri uri) {
            if (PatchProxy.isSupport(new Object[]{PlaceImageUploadActivity.this, part, uri}, this, changeQuickRedirect, false, "495e0e0a9059d11d71a6edf414e51fc4", 4611686018427387904L, new Class[]{PlaceImageUploadActivity.class, MultipartBody.Part.class, Uri.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PlaceImageUploadActivity.this, part, uri}, this, changeQuickRedirect, false, "495e0e0a9059d11d71a6edf414e51fc4", new Class[]{PlaceImageUploadActivity.class, MultipartBody.Part.class, Uri.class}, Void.TYPE);
                return;
            }
            this.part = part;
            this.uri = uri;
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<SettleUploadImage>> loader, ApiResponse<SettleUploadImage> apiResponse) {
            // Delegates every finished load to handleUploadResponse.
            handleUploadResponse(loader, apiResponse);
        }

        @Override
        public Loader<ApiResponse<SettleUploadImage>> onCreateLoader(int id, Bundle args) {
            if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "7572ce396dfa4cfd8828ac18d38a7d7c", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "7572ce396dfa4cfd8828ac18d38a7d7c", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
            }
            // The placeholder is created and shown before the network request starts. It is keyed
            // by this callback's hashCode, with the last argument 0, so the response handler can
            // find the same entry again.
            SettleImageData imageData = new SettleImageData(hashCode(), this.uri, SettleImageData.State.UPLOAING, 0);
            PlaceImageUploadActivity.this.mImageDataList.add(imageData);
            PlaceImageUploadActivity.this.mImageUploadBlock.updateImage(imageData);
            // The loader receives the multipart part and the fixed argument 19.
            return new SettlePostImageLoader(PlaceImageUploadActivity.this.instance, 19, this.part);
        }

        /**
         * Counts an upload as successful only when the response reports success and carries
         * non-null data; every other response marks the entry FAILED. When findImageById returns
         * null, the UI is not updated. The loader is still destroyed.
         */
        public void handleUploadResponse(Loader<ApiResponse<SettleUploadImage>> loader, ApiResponse<SettleUploadImage> data) {
            if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "ed627000104dc2d6e5e5246add48b70e", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "ed627000104dc2d6e5e5246add48b70e", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            // The lookup uses the same hashCode id that onCreateLoader gave the placeholder.
            SettleImageData imageData = PlaceImageUploadActivity.this.mImageUploadBlock.findImageById(hashCode());
            if (data.isSuccess() && data.getData() != null) {
                SettleUploadImage settleUploadImage = data.getData();
                if (imageData != null) {
                    // Stores the server's upload result on the entry, so it is part of the list
                    // that backIntent returns.
                    imageData.setmPic(settleUploadImage);
                    imageData.setmCurrentState(SettleImageData.State.SUCCEED);
                    PlaceImageUploadActivity.this.mImageUploadBlock.updateImage(imageData);
                }
            } else if (imageData != null) {
                imageData.setmCurrentState(SettleImageData.State.FAILED);
                PlaceImageUploadActivity.this.mImageUploadBlock.updateImage(imageData);
            }
            // Reached on both success and failure; it tears down the loader registered under this
            // callback's id once its result has been handled.
            PlaceImageUploadActivity.this.getSupportLoaderManager().destroyLoader(hashCode());
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SettleUploadImage>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "4d2154f7b3b7f611b44768f9fc3863ab", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "4d2154f7b3b7f611b44768f9fc3863ab", new Class[]{Loader.class}, Void.TYPE);
            } else {
                // When the loader manager resets this loader, any load still in progress is
                // stopped.
                loader.stopLoading();
            }
        }
    }
}
