/*
 * Shows the local photos whose Uris arrive in the launching intent as a three-column grid, and
 * lets the user submit the finished ones to an official album identified by a POI id and an album
 * id. onCreate reads the extras and shows an error view if either id is missing. Otherwise it
 * wires the views, wraps each Uri in a PhotoData and hands that list to PhotoAdapter. Whenever the
 * adapter reports a change, updateSubmitButtonStateByList rebuilds the uploadable list and the
 * preview list and enables or disables the upload button. Uploading turns the uploadable photos
 * into a Gson JSON string and posts it; on success the activity finishes with RESULT_OK. Cancel
 * and back both ask for confirmation before leaving.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.adapter.PhotoAdapter;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.PhotoData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UploadPhotoParameters;
import com.sankuai.merchant.business.merchantvip.photomanagement.view.CautionInfoBar;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.PictureData;
import com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewActivity;
import unnamed.GridSpacingItemDecoration2;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OfficialAlbumUploadActivity extends BaseActivity {
    /**
     * Checked by every PatchProxy.isSupport call in this class's own methods; each anonymous
     * listener below declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_POI_ID = "poi_id";
    private static final String KEY_ALBUM_ID = "album_id";
    /**
     * Holds an ArrayList<Uri>, written with putParcelableArrayListExtra in buildIntent and read
     * back the same way in onCreate.
     */
    public static final String KEY_SELECTED_URIS = "selected_uris";
    /**
     * buildIntent joins this path with the scheme and authority to form the intent's data Uri.
     */
    private static final String PATH = "/merchantvip/photomanagement/official_album_upload";

    private LoadView mOfficialAlbumLoadView;
    private RecyclerView mOfficialAlbumPhotoRecyclerView;
    private CautionInfoBar mOfficialAlbumSubtitle;
    private Button mCancel;
    private Button mUpload;


    /**
     * Null when the intent carried no list; buildPhotoDataList returns early in that case, leaving
     * the grid empty.
     */
    private List<Uri> mSelectedPhotoUris;
    /**
     * Holds one entry per selected Uri, valid or not, in the order the Uris arrived; it is created
     * in the constructor, so it is not null once construction completes normally.
     */
    private List<PhotoData> mPhotoDataList;
    /**
     * NOTE: 保存有内容的有效图片列表
     */
    private List<PhotoData> mAvailablePhotoDataList;
    /**
     * NOTE: 保存完整图片列表，用于预览
     */
    private ArrayList<PictureData> mAvailablePreviewPhotoList;

    /**
     * Set to -1 when the extra is absent; onCreate treats -1 in either id as fatal for the screen.
     */
    private int mPoiId;
    private int mAlbumId;
    /**
     * Created in initRecyclerView, so it stays null on the error path of onCreate.
     */
    private PhotoAdapter mPhotoAdapter;
    private static final int DEFAULT_SPAN_COUNT = 3;

    /**
     * When PatchProxy reports a redirect, the call is dispatched instead and the two lists are not
     * created here.
     */
    public OfficialAlbumUploadActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7866b9a10f508561ad1ead9e323be13", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7866b9a10f508561ad1ead9e323be13", new Class[0], Void.TYPE);
        } else {
            mPhotoDataList = new ArrayList<>();
            mAvailablePhotoDataList = new ArrayList<>();
        }
    }

    /**
     * Builds an implicit ACTION_VIEW intent, so the system resolves the target through intent
     * filters on the data Uri rather than by class name. A null list is stored as is and leads to
     * an empty grid with a disabled upload button.
     */
    public static Intent buildIntent(int poiId, int albumId, ArrayList<Uri> list) {
        if (PatchProxy.isSupport(new Object[]{poiId, albumId, list}, null, changeQuickRedirect, true, "18c9a15c97ce348c1ad7cfcf1b2c785b", 4611686018427387904L, new Class[]{int.class, int.class, ArrayList.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{poiId, albumId, list}, null, changeQuickRedirect, true, "18c9a15c97ce348c1ad7cfcf1b2c785b", new Class[]{int.class, int.class, ArrayList.class}, Intent.class);
        }
        // Scheme, authority and PATH together form the Uri that must match this screen's intent
        // filter.
        Uri uri = new Uri.Builder().scheme("merchant").authority("e.merchant.example")
                .path(PATH).build();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.putParcelableArrayListExtra(KEY_SELECTED_URIS, list);
        intent.putExtra(KEY_POI_ID, poiId);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f27b77e8005f6eb8bb874cd540bc0c97", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f27b77e8005f6eb8bb874cd540bc0c97", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_album_upload);
        // May be null; buildPhotoDataList guards against that before iterating.
        mSelectedPhotoUris = getIntent().getParcelableArrayListExtra(KEY_SELECTED_URIS);
        mPoiId = getIntent().getIntExtra(KEY_POI_ID, -1);
        mAlbumId = getIntent().getIntExtra(KEY_ALBUM_ID, -1);
        // Either id missing stops setup here, so no listeners are attached and mUpload, the
        // recycler view and the adapter stay null; only the error state of the load view is shown.
        if (mAlbumId == -1 || mPoiId == -1) {
            // initView() has not run on this path, so the load view must be looked up here
            mOfficialAlbumLoadView = (LoadView) findViewById(R.id.official_album_upload_load);
            mOfficialAlbumLoadView.showError();
            return;
        }
        // initView must run first because initRecyclerView uses the recycler view field it
        // assigns.
        initView();
        // Filling the list before the adapter is created means the grid starts with every selected
        // photo without any notify call.
        buildPhotoDataList();
        initRecyclerView();
    }

    private void buildPhotoDataList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15250f06452ec80d419f9704bfc223cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15250f06452ec80d419f9704bfc223cd", new Class[0], Void.TYPE);
            return;
        }
        // A null or empty selection adds nothing, so the grid starts empty.
        if (CollectionUtils2.isEmpty(mSelectedPhotoUris)) {
            return;
        }
        // Each PhotoData starts with only its local Uri; updateSubmitButtonStateByList counts it
        // as uploadable only once it also has an image URL and a name.
        for (Uri uri : mSelectedPhotoUris) {
            PhotoData photoData = new PhotoData();
            photoData.setLocalUri(uri);
            mPhotoDataList.add(photoData);
        }
    }

    /**
     * Replaces the default back behaviour with the quit confirmation, so leaving always goes
     * through the dialog.
     */
    @Override
    public void back(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "36e78e8bc515965307f55f95fed15576", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "36e78e8bc515965307f55f95fed15576", new Class[]{View.class}, Void.TYPE);
        } else {
            pressCancelButton(view);
        }
    }

    /**
     * The dialog is not cancelable, so it can only be closed with one of its two buttons. The view
     * is captured so the positive button can forward it to the base class.
     */
    private void pressCancelButton(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "df4301874a15e7aa50e6a1383a94d8df", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "df4301874a15e7aa50e6a1383a94d8df", new Class[]{View.class}, Void.TYPE);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setMessage(getString(com.sankuai.merchant.R.string.photomanagement_upload_quit_confirm));
        builder.setCancelable3(false);
        builder.setPositiveButton(getString(com.dianping.horai.R.string.biz_dialog_positive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "3a02e5e2de3985f1a852547863ba7f0a", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "3a02e5e2de3985f1a852547863ba7f0a", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                dialog.dismiss();
                // Calls the base class's back directly; calling this class's back would route
                // through pressCancelButton again and reopen the dialog instead of leaving.
                OfficialAlbumUploadActivity.super.back(view);
            }
        });
        builder.setNegativeButton(getString(com.dianping.horai.R.string.biz_dialog_negative), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "eb23e9a3f226c614be1e6f9caed190fc", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "eb23e9a3f226c614be1e6f9caed190fc", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else {
                    // Only closes the dialog; the user stays on the screen with the grid
                    // unchanged.
                    dialog.dismiss();
                }
            }
        });
        builder.show2();
    }

    /**
     * Looks up every view used later and attaches the click and close listeners. It must run
     * before initRecyclerView and before any adapter callback, since those read the fields
     * assigned here.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1601fe0549152e96c36f9324c3d4ffb5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1601fe0549152e96c36f9324c3d4ffb5", new Class[0], Void.TYPE);
            return;
        }
        this.mOfficialAlbumLoadView = (LoadView) findViewById(R.id.official_album_upload_load);
        this.mOfficialAlbumPhotoRecyclerView = (RecyclerView) findViewById(R.id.official_album_picture_list);
        this.mOfficialAlbumSubtitle = (CautionInfoBar) findViewById(R.id.official_album_upload_tips);
        this.mOfficialAlbumSubtitle.setOnCloseListener(new CautionInfoBar.OnCloseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClose() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1db0c88d0be8e4052c63b7a641a1eca0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1db0c88d0be8e4052c63b7a641a1eca0", new Class[0], Void.TYPE);
                } else {
                    // The closed tip bar also gives up its layout space.
                    OfficialAlbumUploadActivity.this.mOfficialAlbumSubtitle.setVisibility(View.GONE);
                }
            }
        });
        // The cancel button shares the confirmation flow with the back action.
        this.mCancel = (Button) findViewById(R.id.official_photo_upload_cancel_button);
        this.mCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e48d4fbb342db8e1dc20864144a9883e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e48d4fbb342db8e1dc20864144a9883e", new Class[]{View.class}, Void.TYPE);
                } else {
                    OfficialAlbumUploadActivity.this.pressCancelButton(v);
                }
            }
        });
        this.mUpload = (Button) findViewById(R.id.official_photo_upload_sure_button);
        // Starts disabled; only updateSubmitButtonStateByList can enable it, once at least one
        // photo has both an image URL and a name.
        this.mUpload.setEnabled(false);
        this.mUpload.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "487c12dabdb97f597bdc311aec65c400", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "487c12dabdb97f597bdc311aec65c400", new Class[]{View.class}, Void.TYPE);
                } else {
                    OfficialAlbumUploadActivity.this.onUploadClick();
                }
            }
        });
    }

    /**
     * Decides whether to upload right away or to warn first. validSize is the number of uploadable
     * photos and invalidSize is the size of the whole list; a finishing activity ignores the
     * click.
     */
    private void onUploadClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9781708a87dc3cfa50d27ca5515181fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9781708a87dc3cfa50d27ca5515181fc", new Class[0], Void.TYPE);
        } else if (isFinishing()) {
        } else {
            int validSize = mAvailablePhotoDataList.size();
            int invalidSize = mPhotoDataList.size();
            // Nothing to send, or no photos at all, so the click does nothing without any message.
            if (validSize == 0 || invalidSize == 0) {
                return;
            }
            // Example: five photos with three uploadable gives a warning formatted with 2.
            // Continue-edit just closes the dialog, while confirm uploads only the three.
            if (validSize < invalidSize) {
                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
                // The remaining count is formatted into the resource string; Locale.CHINA fixes
                // the formatting locale rather than following the device.
                builder.setMessage(String.format(Locale.CHINA, getString(com.sankuai.merchant.R.string.photomanagement_upload_remain_tips), Integer.valueOf(invalidSize - validSize)));
                builder.setCancelable3(false);
                builder.setNegativeButton(getString(com.sankuai.merchant.R.string.photomanagement_continue_edit), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "60bf8f1c759511936ed0e1c9fef75019", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "60bf8f1c759511936ed0e1c9fef75019", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                builder.setPositiveButton(getString(com.sankuai.merchant.R.string.photomanagement_confirm_upload), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "cc58d8466a68adbc70cde0937d279d0a", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "cc58d8466a68adbc70cde0937d279d0a", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        dialog.dismiss();
                        OfficialAlbumUploadActivity.this.uploadAvailablePicture();
                    }
                });
                builder.show2();
                return;
            }
            // Every photo is uploadable, so the upload starts with no dialog.
            uploadAvailablePicture();
        }
    }

    /**
     * Sends the uploadable photos to the server and ends the screen on success. The progress
     * dialog is shown before the request and hidden in both callbacks, so it never stays up after
     * a reply.
     */
    private void uploadAvailablePicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78f689440da9ecee46298e60f074d954", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78f689440da9ecee46298e60f074d954", new Class[0], Void.TYPE);
        } else if (isFinishing()) {
        } else {
            showProgressDialog(getString(com.sankuai.merchant.R.string.photomanagement_uploading));
            // Built from mAvailablePhotoDataList as it stands at this moment, so changes made
            // while the request is in flight are not included.
            String json = generateAvailablePictureString();
            // The request carries the POI id, the album id and the JSON string; the reply body is
            // ignored on success.
            new ApiRequest.Builder<>(this).setCall(MainApi.getService().saveOfficialAlbumPictureAfterUpload(this.mPoiId, this.mAlbumId, json)).setSuccessCallback(new ApiRequest.SuccessCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getSuccessData(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ab1dc1331930581c66fae703a3ccf407", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ab1dc1331930581c66fae703a3ccf407", new Class[]{Object.class}, Void.TYPE);
                        return;
                    }
                    OfficialAlbumUploadActivity.this.hideProgressDialog();
                    // The value -1 equals Activity.RESULT_OK, telling the caller the album was
                    // saved.
                    OfficialAlbumUploadActivity.this.setResult(-1);
                    OfficialAlbumUploadActivity.this.finish();
                }
            }).setErrorCallback(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "e47efeefdeb77f96a34201476495a9e3", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "e47efeefdeb77f96a34201476495a9e3", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    OfficialAlbumUploadActivity.this.hideProgressDialog();
                    // The activity stays open with its list intact, so the user can press upload
                    // again.
                    ToastUtils2.showToast(OfficialAlbumUploadActivity.this, OfficialAlbumUploadActivity.this.getString(com.sankuai.merchant.R.string.photomanagement_upload_failed));
                }
            }).start();
        }
    }

    /**
     * Serializes each uploadable photo's name and image URL, as title and URL, into a Gson JSON
     * array in list order. An empty or null list yields an empty JSON array rather than null.
     */
    private String generateAvailablePictureString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a245cb33e166670e44072bea97b2a93", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a245cb33e166670e44072bea97b2a93", new Class[0], String.class);
        }
        List<UploadPhotoParameters> parameters = new ArrayList<>();
        if (!CollectionUtils2.isEmpty(mAvailablePhotoDataList)) {
            for (PhotoData data : mAvailablePhotoDataList) {
                UploadPhotoParameters parameter = new UploadPhotoParameters();
                parameter.setPicTitle(data.getImageName());
                parameter.setPicUrl(data.getImageUrl());
                parameters.add(parameter);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(parameters);
    }

    /**
     * Recomputes both derived lists from scratch on each adapter change instead of editing them.
     * It is synchronized on the activity instance, so two calls cannot interleave their rebuilds.
     */
    private synchronized void updateSubmitButtonStateByList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "506f150c8d8d1b2125ef157aba923620", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "506f150c8d8d1b2125ef157aba923620", new Class[0], Void.TYPE);
        } else if (CollectionUtils2.isEmpty(this.mPhotoDataList)) {
            this.mUpload.setEnabled(false);
            this.mAvailablePhotoDataList = new ArrayList<>();
            this.mAvailablePreviewPhotoList = new ArrayList<>();
        } else {
            List<PhotoData> validList = new ArrayList<>();
            // Sized for the worst case in which every photo is previewable.
            this.mAvailablePreviewPhotoList = new ArrayList<>(this.mPhotoDataList.size());
            for (PhotoData photoData : this.mPhotoDataList) {
                // A photo is previewable if it is non-null and has a local Uri and a non-empty
                // image URL. It is uploadable only if it also has a non-empty name. Example: A
                // with URL and name, B with URL only, C with no URL gives preview [A, B],
                // uploadable [A] and an enabled button.
                if (photoData != null && photoData.getLocalUri() != null && !TextUtils.isEmpty(photoData.getImageUrl())) {
                    if (!TextUtils.isEmpty(photoData.getImageName())) {
                        validList.add(photoData);
                    }
                    PictureData data = new PictureData();
                    // A missing name becomes an empty title, so the preview never receives null.
                    data.setPicTitle(TextUtils.isEmpty(photoData.getImageName()) ? "" : photoData.getImageName());
                    data.setPicUrl(photoData.getImageUrl());
                    this.mAvailablePreviewPhotoList.add(data);
                }
            }
            // The button state and the field are updated together from the same freshly built
            // list.
            this.mUpload.setEnabled(validList.size() > 0);
            this.mAvailablePhotoDataList = validList;
        }
    }

    /**
     * Sets up a three-column grid with spacing of the dp_15 dimension in pixels, then attaches the
     * adapter. Listeners are registered before setAdapter, so the first binding already has them.
     */
    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "898afa03595ec6e3bc0b9347aff9e318", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "898afa03595ec6e3bc0b9347aff9e318", new Class[0], Void.TYPE);
            return;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // getDimensionPixelSize converts the dimension into whole pixels for the current screen
        // density.
        int offset = getResources().getDimensionPixelSize(com.dianping.horai.R.dimen.dp_15);
        GridSpacingItemDecoration2 itemDecoration = new GridSpacingItemDecoration2(3, offset, true);
        this.mOfficialAlbumPhotoRecyclerView.setLayoutManager(gridLayoutManager);
        this.mOfficialAlbumPhotoRecyclerView.addItemDecoration(itemDecoration);
        this.mPhotoAdapter = new PhotoAdapter(this.mPhotoDataList, this);
        this.mPhotoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPhotoClick(String url) {
                // Defaults to 0, so an empty URL or a URL with no match opens the preview at its
                // first picture.
                int selectedPosition = 0;
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "09cdf4e290833ac1fb0a1ef9c094be3e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    // Does nothing until at least one photo has an image URL, because the preview
                    // list stays null or empty until then.
                    PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "09cdf4e290833ac1fb0a1ef9c094be3e", new Class[]{String.class}, Void.TYPE);
                } else if (CollectionUtils2.isEmpty(OfficialAlbumUploadActivity.this.mAvailablePreviewPhotoList)) {
                } else {
                    int size = OfficialAlbumUploadActivity.this.mAvailablePreviewPhotoList.size();
                    // Searches the preview list, not the grid, so the index skips photos without a
                    // URL. Example: grid [C without URL, A, B] gives preview [A, B], and tapping B
                    // opens position 1. With duplicate URLs, the first match wins.
                    for (int i = 0; i < size; i++) {
                        PictureData data = (PictureData) OfficialAlbumUploadActivity.this.mAvailablePreviewPhotoList.get(i);
                        if (!TextUtils.isEmpty(url) && url.equals(data.getPicUrl())) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    Intent intent = NetImagePreviewActivity.buildIntent(OfficialAlbumUploadActivity.this.mAvailablePreviewPhotoList, selectedPosition);
                    // NetImagePreviewActivity.buildIntent can return null, and starting a null
                    // intent is avoided.
                    if (intent != null) {
                        OfficialAlbumUploadActivity.this.startActivity(intent);
                    }
                }
            }
        });
        this.mPhotoAdapter.setOnPhotoChangeListener(new PhotoAdapter.OnPhotoChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPhotoChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f2098478d3ccb27621ac6227fe97335", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f2098478d3ccb27621ac6227fe97335", new Class[0], Void.TYPE);
                } else {
                    // Any change in the adapter recomputes the derived lists and the upload button
                    // state.
                    OfficialAlbumUploadActivity.this.updateSubmitButtonStateByList();
                }
            }
        });
        this.mOfficialAlbumPhotoRecyclerView.setAdapter(this.mPhotoAdapter);
    }
}
