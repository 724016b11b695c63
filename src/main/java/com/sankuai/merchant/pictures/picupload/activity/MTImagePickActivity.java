package com.sankuai.merchant.pictures.picupload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.picupload.loader.HotfixCursorLoader;
import com.sankuai.merchant.pictures.picupload.util.ImageType;
import com.sankuai.merchant.pictures.picupload.util.ImageTypeMatcher;
import com.sankuai.merchant.pictures.picupload.view.ImageGridItem;
import com.sankuai.merchant.pictures.picupload.view.MTAlbumSelectFragment;
import com.sankuai.merchant.platform.base.newapi.permisson.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as the loader callback for the image query, the click listener for the preview and complete
 * buttons, and the listener for album picks and missing permissions reported by the album
 * fragment.
 */
public class MTImagePickActivity extends MTImagePickBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, MTAlbumSelectFragment.OnAlbumSelectedListener, MTAlbumSelectFragment.OnNoPermissionListener {
    /**
     * Passed to every PatchProxy check in this class; the anonymous classes and the adapter each
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the CAMERA permission, both when the camera cell asks and when the retry
     * dialog asks again; onRequestPermissionsResult acts only on this code.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 111;
    private ImageView backButton;
    private TextView chooseNumberText;
    private ImageGridAdapter mAdapter;
    /**
     * Album filter read by onCreateLoader; it applies only when the id is non-empty and not "-1"
     * and mCurAlbumName is also non-empty, so "-1" queries every album.
     */
    public String mCurAlbumId;
    public String mCurAlbumName;
    private View mBottomOperationBar;
    private TextView mBtnComplete;
    private TextView mBtnPreview;
    private ViewGroup mContainer;
    private GridView mImageGridView;
    private LinearLayout mProgressContainer;
    private TextView mRightBtn;
    /**
     * Set to true by the constructor on the normal path; it has no reader in this file.
     */
    protected boolean needPermissionCheckInPickView;

    public MTImagePickActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e17f8be21d3a696640a38f2777bb0ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e17f8be21d3a696640a38f2777bb0ff", new Class[0], Void.TYPE);
        } else {
            this.needPermissionCheckInPickView = true;
        }
    }

    /**
     * Runs super.onCreate before anything else, then either forwards to the camera page or, on the
     * normal path, inflates the layout, binds views, sets button states from the current selection
     * and only after that asks for storage permissions. The loader therefore starts only after a
     * grant, and a denial closes the picker.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "a9b0428491ef5a180ceacc61c05d7295", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "a9b0428491ef5a180ceacc61c05d7295", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        // A true useCamera query parameter skips the grid entirely. FLAG_ACTIVITY_FORWARD_RESULT
        // hands this activity's caller to the camera page, so the photo result reaches
        // the original requester after this activity finishes. This runs before setContentView, so
        // no layout is inflated on this path.
        if (data != null && Boolean.parseBoolean(data.getQueryParameter("useCamera"))) {
            // The camera page gets the same photo_params, so its limits match what this picker
            // would have applied.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("merchant://app.example/takePhoto"));
            intent.putExtra("photo_params", super.mPhotoHandleParams);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
            return;
        }
        // setContentView must precede initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.pictures_biz_image_pick_main);
        initView();
        // The empty view is attached only on a fresh start, when there is no saved state.
        if (bundle == null) {
            this.mImageGridView.setEmptyView(getLayoutInflater().inflate(R.layout.pictures_image_pick_empty, this.mContainer, false));
        }
        // Both buttons are set before any image loads, so a selection already held in
        // mResultImages shows its count and enabled buttons at once.
        refreshPreviewButton();
        refreshCompleteButton();
        // The callback decides the screen's fate: onGranted starts the image query, onDenied
        // closes the activity, so no query runs without STORAGE_PERMISSIONS.
        checkBasePermission(getString(R.string.pictures_upload_needperssion_dialog_title), new MTPermissionCheckActivity.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGranted() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "446e5be272ddc237bca157f0c3f08dc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "446e5be272ddc237bca157f0c3f08dc3", new Class[0], Void.TYPE);
                } else {
                    // initLoader with id 0 reuses a running loader of that id, so a grant
                    // delivered twice does not start a second query; onCreateLoader runs only when
                    // none exists yet.
                    MTImagePickActivity.this.getSupportLoaderManager().initLoader(0, null, MTImagePickActivity.this);
                }
            }

            @Override
            public void onDenied() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ec0ce22f32cbb516a8948a0a19640ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ec0ce22f32cbb516a8948a0a19640ae", new Class[0], Void.TYPE);
                } else {
                    // Without storage access the grid cannot be filled, so the picker closes
                    // instead of staying empty.
                    MTImagePickActivity.this.finish();
                }
            }
        }, STORAGE_PERMISSIONS);
    }

    /**
     * Binds the views from the inflated layout and wires the album toggle and the two bottom
     * buttons; it relies on setContentView having run.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a57a152d48e7a6bf3bee678825eda884", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a57a152d48e7a6bf3bee678825eda884", new Class[0], Void.TYPE);
            return;
        }
        this.backButton = (ImageView) findViewById(R.id.pictures_back_button);
        this.mImageGridView = (GridView) findViewById(R.id.gridview);
        this.mContainer = (ViewGroup) findViewById(R.id.pick_main_container);
        this.mBottomOperationBar = findViewById(R.id.photo_bottom_bar);
        // Single-pick mode has no preview or complete bar, because a tap returns the image
        // directly.
        this.mBottomOperationBar.setVisibility(this.mPhotoHandleParams.isSingle() ? View.GONE : View.VISIBLE);
        this.mBtnPreview = (TextView) findViewById(R.id.btn_preview);
        this.mBtnComplete = (TextView) findViewById(R.id.btn_complete);
        this.chooseNumberText = (TextView) findViewById(R.id.pictures_choose_number_text);
        this.mProgressContainer = (LinearLayout) findViewById(R.id.progress_container);
        // The album button doubles as the title: onItemSelected writes the chosen album name into
        // it.
        this.mRightBtn = (TextView) findViewById(R.id.all_pic_btn);
        // Toggles the album selection panel
        this.mRightBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "39d25c91a9c430a34ac33e84c3f23995", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "39d25c91a9c430a34ac33e84c3f23995", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The album panel's presence in the R.id.album container is the toggle state; no
                // separate flag is kept.
                Fragment findFragmentById = MTImagePickActivity.this.getSupportFragmentManager().findFragmentById(R.id.album);
                if (findFragmentById instanceof MTAlbumSelectFragment) {
                    MTImagePickActivity.this.mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.platform_arrow_down_gray, 0);
                    // Closing the panel restores the down arrow and the back button;
                    // commitAllowingStateLoss lets the transaction commit even after the state has
                    // been saved.
                    MTImagePickActivity.this.getSupportFragmentManager().beginTransaction().remove(findFragmentById).commitAllowingStateLoss();
                    MTImagePickActivity.this.backButton.setVisibility(View.VISIBLE);
                    return;
                }
                MTImagePickActivity.this.mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.platform_arrow_up_gray, 0);
                MTImagePickActivity.this.backButton.setVisibility(View.GONE);
                // A new fragment is built on each open, seeded with mCurAlbumId so the current
                // album can be shown.
                MTImagePickActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.album, MTAlbumSelectFragment.newInstance(MTImagePickActivity.this.mCurAlbumId)).commitAllowingStateLoss();
            }
        });
        this.mBtnPreview.setOnClickListener(this);
        this.mBtnComplete.setOnClickListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), bundle}, this, changeQuickRedirect, false, "7f8e3d10a44210c08a915777de0868cd", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), bundle}, this, changeQuickRedirect, false, "7f8e3d10a44210c08a915777de0868cd", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        }
        // Only the row id and file path are fetched; bindView reads these two columns by name.
        String[] projection = {"_id", "_data"};
        // The like clause keeps only paths that contain a dot.
        String selection = "_data like '%.%' ";
        ArrayList selectionArgs = new ArrayList();
        // Example: id "42" and name "Camera" give "bucket_id=? AND _data like '%.%' " with args
        // ["42"]; id "-1" or an empty name leaves the unfiltered selection and no args.
        if (!TextUtils.isEmpty(this.mCurAlbumId) && !"-1".equals(this.mCurAlbumId) && !TextUtils.isEmpty(this.mCurAlbumName)) {
            selection = "bucket_id=? AND _data like '%.%' ";
            selectionArgs.add(this.mCurAlbumId);
        }
        // Exclude the mime types of the ignored image extensions
        ArrayList<String> ignoreImageTypes = this.mPhotoHandleParams.getIgnoreImageTypes();
        // Each ignored extension with a known mime type adds one "mime_type!=?" clause and one
        // arg, in the same order, so placeholders and args stay aligned.
        if (!CollectionUtils2.isEmpty(ignoreImageTypes)) {
            String filteredSelection = selection;
            for (String extension : ignoreImageTypes) {
                // Example: "gif" maps to "image/gif", so with album "42" the args become ["42",
                // "image/gif"]; an extension with no mapping adds nothing and is not filtered
                // here.
                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (!TextUtils.isEmpty(mimeTypeFromExtension)) {
                    filteredSelection = filteredSelection + " AND mime_type!=? ";
                    selectionArgs.add(mimeTypeFromExtension);
                }
            }
            selection = filteredSelection;
        }
        // With no args the selection carries no placeholders and null is passed; rows come newest
        // first, with _id descending breaking ties on equal dates.
        return new HotfixCursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, !CollectionUtils2.isEmpty(selectionArgs) ? (String[]) selectionArgs.toArray(new String[selectionArgs.size()]) : null, "date_added DESC, _id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{loader, cursor}, this, changeQuickRedirect, false, "5daf2f89327864c43a5b2cac28a823da", 4611686018427387904L, new Class[]{Loader.class, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, cursor}, this, changeQuickRedirect, false, "5daf2f89327864c43a5b2cac28a823da", new Class[]{Loader.class, Cursor.class}, Void.TYPE);
            return;
        }
        // The first cursor creates the adapter and attaches it to the grid; later cursors, for
        // example after an album change, are swapped into the same adapter so the grid keeps its
        // adapter.
        if (this.mAdapter == null) {
            this.mAdapter = new ImageGridAdapter(this, cursor);
            this.mImageGridView.setAdapter(this.mAdapter);
        } else {
            this.mAdapter.swapCursor(cursor);
        }
        // The progress view is hidden once a cursor arrives, even an empty one, leaving the empty
        // view to show.
        this.mProgressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "fd35b463f42dc2c5a08847084e8bea33", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "fd35b463f42dc2c5a08847084e8bea33", new Class[]{Loader.class}, Void.TYPE);
            return;
        }
        // Swapping in null drops the adapter's reference to the loader's cursor before that cursor
        // goes away; the adapter may still be null if no load ever finished.
        if (this.mAdapter != null) {
            this.mAdapter.swapCursor(null);
        }
        this.mProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the selected count in the badge and enables the complete button only when something is
     * selected, e.g. three images give the badge "3" and a green, enabled button; an empty
     * selection hides the badge and greys the button.
     */
    public void refreshCompleteButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0edbaa56b78f32f7307bb7ec0010f53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0edbaa56b78f32f7307bb7ec0010f53", new Class[0], Void.TYPE);
            return;
        }
        if (CollectionUtils2.isEmpty(this.mResultImages)) {
            this.chooseNumberText.setVisibility(View.GONE);
        } else {
            this.chooseNumberText.setVisibility(View.VISIBLE);
            this.chooseNumberText.setText(String.valueOf(this.mResultImages.size()));
        }
        this.mBtnComplete.setText(getString(R.string.pictures_image_complete));
        this.mBtnComplete.setEnabled(!CollectionUtils2.isEmpty(this.mResultImages));
        this.mBtnComplete.setTextColor(!CollectionUtils2.isEmpty(this.mResultImages) ? getResources().getColor(R.color.biz_green) : getResources().getColor(R.color.biz_black3));
    }

    /**
     * Enables and colours the preview button by the same rule as the complete button: green and
     * enabled only when mResultImages is not empty.
     */
    public void refreshPreviewButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6eb11bcf76ed5131e392dc60069d8027", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6eb11bcf76ed5131e392dc60069d8027", new Class[0], Void.TYPE);
            return;
        }
        this.mBtnPreview.setEnabled(CollectionUtils2.isEmpty(this.mResultImages) ? false : true);
        this.mBtnPreview.setTextColor(!CollectionUtils2.isEmpty(this.mResultImages) ? getResources().getColor(R.color.biz_green) : getResources().getColor(R.color.biz_black3));
    }

    @Override
    public void onItemSelected(String albumId, String albumName) {
        if (PatchProxy.isSupport(new Object[]{albumId, albumName}, this, changeQuickRedirect, false, "56ceb9d355e130fc08576341dd37fd18", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{albumId, albumName}, this, changeQuickRedirect, false, "56ceb9d355e130fc08576341dd37fd18", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The new album is stored before the restart, because onCreateLoader reads these two
        // fields to build the filter.
        this.mCurAlbumId = albumId;
        this.mCurAlbumName = albumName;
        this.mRightBtn.setText(albumName);
        this.mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pictures_ic_arrow_down_white, 0);
        this.backButton.setVisibility(View.VISIBLE);
        // restartLoader drops the current query and runs onCreateLoader again, so the grid refills
        // with the chosen album.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onNoPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c322ae4d3672c39e4498c80a3880e0bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c322ae4d3672c39e4498c80a3880e0bd", new Class[0], Void.TYPE);
            return;
        }
        // Removes the album panel if it is showing; nothing else on the screen is changed here.
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.album);
        if (findFragmentById instanceof MTAlbumSelectFragment) {
            getSupportFragmentManager().beginTransaction().remove(findFragmentById).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "147e3a9dbfba89aee61074e5dab21d50", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "147e3a9dbfba89aee61074e5dab21d50", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.btn_preview) {
            // Select mode opens the preview on the current selection rather than on the album,
            // starting at index 0.
            startPreviewActivity(0, true);
        } else if (view.getId() == R.id.btn_complete) {
            handleCallback(this.mResultImages);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "2953d310662474d99e70bc5300b2452f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "2953d310662474d99e70bc5300b2452f", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // super.onActivityResult runs first so the base class sees every result before this method
        // checks its own codes.
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 is the preview request. On RESULT_OK, its "results" list replaces the whole
        // selection, because the preview may both add and remove picks.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && intent != null) {
            this.mResultImages = intent.getParcelableArrayListExtra("results");
            // refreshView makes every cell rebind against the new list and updates both buttons.
            refreshView();
        }
        // Result code 2000 from request 1000 is the crop result; a missing intent or missing
        // clip_result_uri is ignored.
        if (requestCode == 1000 && resultCode == 2000) {
            if (intent != null) {
                Uri uri = (Uri) intent.getParcelableExtra("clip_result_uri");
                if (uri != null) {
                    ArrayList<Uri> clipResults = new ArrayList<>();
                    clipResults.add(uri);
                    // The single cropped uri is wrapped in a one-element list so it leaves through
                    // the same handleCallback as multi-selection.
                    handleCallback(clipResults);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Redraws after mResultImages has been replaced; it touches the adapter only if a cursor has
     * already created it.
     */
    private void refreshView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6bf08ac7919bc01511b52b4c31a28a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6bf08ac7919bc01511b52b4c31a28a0", new Class[0], Void.TYPE);
            return;
        }
        if (this.mAdapter != null) {
            // notifyDataSetInvalidated makes the grid rebuild its cells, so bindView re-reads
            // mResultImages.contains for each image and the check marks match the new list.
            this.mAdapter.notifyDataSetInvalidated();
        }
        refreshCompleteButton();
        refreshPreviewButton();
    }

    /**
     * Three outcomes for the camera request: granted opens the camera page; denied with no
     * rationale shows a dialog leading to app settings; denied with a rationale shows a dialog
     * that asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "0f8918675fee5b26dfc85ba3ef3f36d2", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "0f8918675fee5b26dfc85ba3ef3f36d2", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // super runs first so the base class's own permission requests still get their answers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_PERMISSION_CAMERA_CODE is used both by the camera cell and by the retry
        // dialog below.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // The permission is checked again here rather than read from grantResults.
            if (PermissionHelper.hasPermissions(this, new String[]{"android.permission.CAMERA"})) {
                // Granting leads to the camera page, which also closes this picker.
                gotoTakePhotoPage();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                // Permission permanently denied: point the user to the app settings
                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
                // Both dialogs use the same title and message; only the positive button and its
                // action differ.
                builder.setTitle(R.string.merchant_permission_request_title);
                builder.setMessage(R.string.merchant_permission_request_camera);
                // Not cancelable, so the user must press one of the two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.merchant_permission_settings, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "fde72c39625a735e0ad95483090e1149", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "fde72c39625a735e0ad95483090e1149", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // Opens this app's details page in system settings, where the permission
                        // can be changed by hand.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The package scheme with this app's package name selects which app's
                        // details page opens.
                        intent.setData(Uri.fromParts("package", MTImagePickActivity.this.getPackageName(), null));
                        // resolveActivity guards against devices with no such settings screen,
                        // where startActivity would throw ActivityNotFoundException.
                        if (intent.resolveActivity(MTImagePickActivity.this.getPackageManager()) != null) {
                            MTImagePickActivity.this.startActivity(intent);
                        }
                    }
                });
                // The cancel button has no listener.
                builder.setNegativeButton(R.string.merchant_permission_cancel, null);
                // Passes false to showWithBackStack.
                builder.showWithBackStack(false);
            } else {
                // Rationale case: the system still allows another prompt, so this dialog offers to
                // ask again instead of sending the user to settings.
                MTAlertDialog.Builder builder2 = new MTAlertDialog.Builder(this);
                builder2.setTitle(R.string.merchant_permission_request_title);
                builder2.setMessage(R.string.merchant_permission_request_camera);
                builder2.setCancelable(false);
                // The positive button here asks the system again instead of opening settings.
                builder2.setPositiveButton(R.string.merchant_permission_open, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "2c71ba385857fb678f44bb098b4a6f22", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "2c71ba385857fb678f44bb098b4a6f22", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            // Re-requesting with REQUEST_PERMISSION_CAMERA_CODE routes the answer back into
                            // this method, so the user may go round the dialog again.
                            ActivityCompat.requestPermissions(MTImagePickActivity.this, new String[]{"android.permission.CAMERA"}, REQUEST_PERMISSION_CAMERA_CODE);
                        }
                    }
                });
                builder2.setNegativeButton(R.string.merchant_permission_cancel, null);
                builder2.showWithBackStack(false);
            }
        }
    }

    /**
     * Hands the initial and current selections plus photo_params to the camera page with from_pick
     * set, forwards the result to this activity's caller and finishes, so the picker does not
     * remain underneath the camera page.
     */
    private void gotoTakePhotoPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c299a7a47c7f09caff6ab379b63730c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c299a7a47c7f09caff6ab379b63730c7", new Class[0], Void.TYPE);
            return;
        }
        // Both selection lists travel to the camera page.
        Intent takePhotoActivity = MTTakePhotoActivity.getTakePhotoActivity(this.mInitialSelectedImages, this.mResultImages);
        takePhotoActivity.putExtra("from_pick", true);
        takePhotoActivity.putExtra("photo_params", super.mPhotoHandleParams);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's caller on, so the camera page's
        // result reaches the caller after this activity finishes.
        takePhotoActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(takePhotoActivity);
        finish();
    }

    /**
     * Cursor adapter over the MediaStore rows that inserts a camera cell at position 0; each cell
     * is an ImageGridItem built in newView and filled in bindView.
     */
    public class ImageGridAdapter extends CursorAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageGridAdapter(Context context, Cursor cursor) {
            // Passing false for autoRequery leaves refreshing to the loader rather than to the
            // adapter.
            super(context, cursor, false);
            if (PatchProxy.isSupport(new Object[]{MTImagePickActivity.this, context, cursor}, this, changeQuickRedirect, false, "d6ffff3a8d35e9936e20c259c7dd3800", 4611686018427387904L, new Class[]{MTImagePickActivity.class, Context.class, Cursor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTImagePickActivity.this, context, cursor}, this, changeQuickRedirect, false, "d6ffff3a8d35e9936e20c259c7dd3800", new Class[]{MTImagePickActivity.class, Context.class, Cursor.class}, Void.TYPE);
            }
        }

        // The first cell is the camera entry, so there is one item more than rows
        @Override
        public int getCount() {
            // Example: a cursor with 10 rows gives 11 cells, and an empty cursor still gives 1, so
            // the camera cell always shows.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "508fd6a06a24ba67e855007ed5c3b325", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "508fd6a06a24ba67e855007ed5c3b325", new Class[0], Integer.TYPE)).intValue() : super.getCount() + 1;
        }

        /**
         * Replaces CursorAdapter's own getView to apply the one-cell shift: grid position p reads
         * cursor row p-1, so position 5 binds row 4, while position 0 binds with a null cursor.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, "be1f129cf72ae636b79be850c06820df", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, "be1f129cf72ae636b79be850c06820df", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // Position 0 never moves the cursor, so the camera cell works even when the cursor has
            // no rows.
            if (position > 0) {
                // A row that cannot be reached means the count and the cursor disagree, which
                // throws instead of showing stale data.
                if (!this.mCursor.moveToPosition(position - 1)) {
                    throw new IllegalStateException("couldn't move cursor to position " + position);
                }
                // Recycled views are reused across the camera cell and image cells, since every
                // cell is an ImageGridItem and bindView resets its data each time.
                if (view == null) {
                    view = newView(this.mContext, this.mCursor, viewGroup);
                }
                // bindView reads the row the cursor was just moved to.
                bindView(view, this.mContext, this.mCursor);
            } else {
                // newView does not use the cursor it is given, so the camera cell can be created
                // even when mCursor has no rows.
                if (view == null) {
                    view = newView(this.mContext, this.mCursor, viewGroup);
                }
                // A null cursor tells bindView to fill the camera cell.
                bindView(view, this.mContext, null);
            }
            return view;
        }

        /**
         * Builds one ImageGridItem in single or multi mode and attaches the listener that handles
         * checking and tapping for whichever position the item is bound to later.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{context, cursor, viewGroup}, this, changeQuickRedirect, false, "cbcde91793b55859c861796fdbc2b9b6", 4611686018427387904L, new Class[]{Context.class, Cursor.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{context, cursor, viewGroup}, this, changeQuickRedirect, false, "cbcde91793b55859c861796fdbc2b9b6", new Class[]{Context.class, Cursor.class, ViewGroup.class}, View.class);
            }
            // MTImagePickActivity.super reaches the inherited mPhotoHandleParams of the outer
            // activity from inside the inner class.
            ImageGridItem imageGridItem = new ImageGridItem(context, MTImagePickActivity.super.mPhotoHandleParams.isSingle());
            imageGridItem.setListener(new ImageGridItem.ItemListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Handles a check toggle: an image matching an ignored type is unchecked and
                // explained in a dialog and never reaches selectImage; otherwise selectImage
                // decides, and a refusal flips the box back.
                @Override
                public void onItemChecked(CompoundButton compoundButton, int position, long id, Uri uri, boolean isChecked) {
                    if (PatchProxy.isSupport(new Object[]{compoundButton, new Integer(position), new Long(id), uri, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "874bf4180b9c660e07201631edc65ef3", 4611686018427387904L, new Class[]{CompoundButton.class, Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{compoundButton, new Integer(position), new Long(id), uri, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "874bf4180b9c660e07201631edc65ef3", new Class[]{CompoundButton.class, Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    // This check runs on the uri through ImageTypeMatcher, in addition to the
                    // mime-type filter already applied in the query.
                    ArrayList<String> ignoreImageTypes = MTImagePickActivity.this.mPhotoHandleParams.getIgnoreImageTypes();
                    // With no ignored types the loop is skipped and every toggle goes to
                    // selectImage.
                    if (!CollectionUtils2.isEmpty(ignoreImageTypes)) {
                        Iterator<String> it = ignoreImageTypes.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            String next = it.next();
                            ImageType imageTypeByName = ImageType.getImageTypeByName(next);
                            // Names for which ImageType finds no match, and null uris, are
                            // skipped; the first matching type ends the handler.
                            if (imageTypeByName != null && uri != null && ImageTypeMatcher.matches(uri, imageTypeByName)) {
                                // Only a new check is reverted, because unchecking an ignored
                                // image leaves nothing to undo.
                                if (isChecked) {
                                    // The prevent flag is raised around setChecked so the revert
                                    // does not call onItemChecked again.
                                    imageGridItem.setPreventSelectListener(true);
                                    compoundButton.setChecked(false);
                                    imageGridItem.setPreventSelectListener(false);
                                }
                                // The dialog names the matching type from the ignore list.
                                MTImagePickActivity.this.showImageTypeDialog(next);
                                return;
                            }
                        }
                    }
                    // Selection refused: revert the check state without notifying the listener
                    if (!MTImagePickActivity.this.selectImage(uri, isChecked)) {
                        // Example: if checking is refused, isChecked true makes the box go back to
                        // false; a refused uncheck goes back to true.
                        imageGridItem.setPreventSelectListener(true);
                        compoundButton.setChecked(isChecked ? false : true);
                        imageGridItem.setPreventSelectListener(false);
                    }
                    // Both buttons are refreshed even after a revert, so they always match
                    // mResultImages.
                    MTImagePickActivity.this.refreshPreviewButton();
                    MTImagePickActivity.this.refreshCompleteButton();
                }

                // Handles a tap. Order matters: the camera cell first, then crop mode, then single
                // mode, then preview; only the first matching branch runs.
                @Override
                public void onItemClick(View view, int position, long id, Uri uri) {
                    if (PatchProxy.isSupport(new Object[]{view, new Integer(position), new Long(id), uri}, this, changeQuickRedirect, false, "d17d33e2f1274f91b65b33c50d06cdaa", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Long.TYPE, Uri.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, new Integer(position), new Long(id), uri}, this, changeQuickRedirect, false, "d17d33e2f1274f91b65b33c50d06cdaa", new Class[]{View.class, Integer.TYPE, Long.TYPE, Uri.class}, Void.TYPE);
                        return;
                    }
                    // Position 0 is the camera cell; with no camera permission the request answer
                    // comes back through onRequestPermissionsResult.
                    if (position <= 0) {
                        if (PermissionHelper.hasPermissions(MTImagePickActivity.this, new String[]{"android.permission.CAMERA"})) {
                            MTImagePickActivity.this.gotoTakePhotoPage();
                            return;
                        } else {
                            ActivityCompat.requestPermissions(MTImagePickActivity.this, new String[]{"android.permission.CAMERA"}, REQUEST_PERMISSION_CAMERA_CODE);
                            return;
                        }
                    }
                    // In crop mode a tap opens the crop screen for that image; the result comes
                    // back as request 1000.
                    if (MTImagePickActivity.super.mPhotoHandleParams.isNeedClip()) {
                        MTImagePickActivity.this.startCropActivity(uri, false);
                        return;
                    }
                    // A single-pick tap never passes through onItemChecked, so the ignored-type
                    // check is repeated here before the image is returned.
                    if (MTImagePickActivity.super.mPhotoHandleParams.isSingle()) {
                        ArrayList<String> ignoreImageTypes = MTImagePickActivity.super.mPhotoHandleParams.getIgnoreImageTypes();
                        if (!CollectionUtils2.isEmpty(ignoreImageTypes)) {
                            for (String typeName : ignoreImageTypes) {
                                ImageType imageTypeByName = ImageType.getImageTypeByName(typeName);
                                if (imageTypeByName != null && uri != null && ImageTypeMatcher.matches(uri, imageTypeByName)) {
                                    MTImagePickActivity.this.showImageTypeDialog(typeName);
                                    return;
                                }
                            }
                        }
                        // The tapped image alone becomes the result, without using mResultImages.
                        ArrayList<Uri> singleResult = new ArrayList<>();
                        singleResult.add(uri);
                        MTImagePickActivity.this.handleCallback(singleResult);
                        return;
                    }
                    // position-1 turns the grid position into the cursor row for the preview, e.g.
                    // grid position 3 opens row 2 of the current album.
                    MTImagePickActivity.this.startPreviewActivity(position - 1, false);
                }
            });
            return imageGridItem;
        }

        /**
         * Fills a cell from the current cursor row: a null cursor gives the camera cell (position
         * 0, no uri); a row whose file is gone keeps its position but has no uri and stays
         * unchecked; otherwise the file uri and its checked state are set.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (PatchProxy.isSupport(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, "4589af3e1fdcfba70d572f91832c9652", 4611686018427387904L, new Class[]{View.class, Context.class, Cursor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, "4589af3e1fdcfba70d572f91832c9652", new Class[]{View.class, Context.class, Cursor.class}, Void.TYPE);
                return;
            }
            if (cursor != null) {
                // Reads the two projected columns by name, matching the projection built in
                // onCreateLoader.
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                File file = new File(cursor.getString(cursor.getColumnIndex("_data")));
                // The file is checked on disk, so rows whose files were deleted do not carry a
                // uri.
                if (file.exists()) {
                    // The checked state comes from mResultImages.contains on this file uri, so a
                    // cell counts as selected only if an equal file uri is in the list; the
                    // position is the cursor row plus one, the same grid position getView used.
                    Uri fromFile = Uri.fromFile(file);
                    ((ImageGridItem) view).setData(cursor.getPosition() + 1, id, fromFile, MTImagePickActivity.this.mResultImages.contains(fromFile));
                    return;
                }
                ((ImageGridItem) view).setData(cursor.getPosition() + 1, 0L, null, false);
                return;
            }
            ((ImageGridItem) view).setData(0, 0L, null, false);
        }
    }

    /**
     * Shows a message built from pictures_filter_image_type with the ignored type name filled in,
     * and a single confirm button.
     */
    public void showImageTypeDialog(String imageType) {
        if (PatchProxy.isSupport(new Object[]{imageType}, this, changeQuickRedirect, false, "db7d2190dedbc44926a86ac4c31c246f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageType}, this, changeQuickRedirect, false, "db7d2190dedbc44926a86ac4c31c246f", new Class[]{String.class}, Void.TYPE);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.pictures_filter_image_type, new Object[]{imageType}));
        builder.setPositiveButton(R.string.pictures_confirm_text, null);
        builder.showWithBackStack(false);
    }

    /**
     * Opens the preview with the current selection and photo_params; in select mode only the
     * selection is sent, otherwise the album id, name and start index are sent too, and request
     * code 1001 is what onActivityResult uses to replace the selection.
     */
    public void startPreviewActivity(int position, boolean selectMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Byte(selectMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ba9537e74a6dc5bb5fed24a79f684b2", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Byte(selectMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ba9537e74a6dc5bb5fed24a79f684b2", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, (Class<?>) MTImagePreviewActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("selected", this.mResultImages);
        intent.putExtra("photo_params", super.mPhotoHandleParams);
        // Only album browsing needs the bucket and the start index; select mode starts from the
        // selection list.
        if (!selectMode) {
            intent.putExtra("bucket_id", this.mCurAlbumId);
            intent.putExtra("bucket_name", this.mCurAlbumName);
            intent.putExtra("pos", position);
        }
        startActivityForResult(intent, 1001);
    }

    /**
     * Opens the crop screen for one image with photo_params and the clip_source flag; request 1000
     * links it to the crop branch of onActivityResult, which returns the clipped uri through
     * handleCallback.
     */
    public void startCropActivity(Uri uri, boolean clipSource) {
        if (PatchProxy.isSupport(new Object[]{uri, new Byte(clipSource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6a4e3d3e275b668279e40d05d4cd0217", 4611686018427387904L, new Class[]{Uri.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, new Byte(clipSource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6a4e3d3e275b668279e40d05d4cd0217", new Class[]{Uri.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, (Class<?>) MTClipImageActivity.class);
        intent.putExtra("image_src_uri", uri);
        intent.putExtra("clip_source", clipSource);
        intent.putExtra("photo_params", super.mPhotoHandleParams);
        startActivityForResult(intent, 1000);
    }
}
