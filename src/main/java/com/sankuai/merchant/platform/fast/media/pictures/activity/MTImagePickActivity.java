/*
 * Shows the device's images from MediaStore in a grid, optionally with a camera cell first, and
 * lets the user pick one or several, sending each pick to clipping, preview, the camera or
 * straight to handleSelection. onCreate reads the launch extras and either forwards to the
 * take-photo page at once or builds the grid and asks for storage access. Once access is granted,
 * loadImages starts loader 0, onCreateLoader builds the query, and onLoadFinished creates or swaps
 * the PickAdapter. The album fragment toggled by the title button reports a bucket back through
 * onBucketSelected, which restarts the loader with a bucket filter. resultUris holds the current
 * selection, which bindView, updateConfirmButton and the activity results read and replace, and
 * showTakePhoto shifts every grid position by one.
 */
package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.media.pictures.view.ImageGridItem;
import com.sankuai.merchant.platform.fast.media.pictures.view.MTAlbumSelectFragment;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.picupload.util.ImageType;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityTrace;
import unnamed.AppContextHolder8;
import unnamed.ImageFileUtils;
import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.PermissionCallback3;
import unnamed.PermissionHelper2;
import unnamed.ToastUtils8;
import unnamed.UriCursorLoader;

public class MTImagePickActivity extends MTImagePickBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, MTAlbumSelectFragment.BucketSelectListener, MTAlbumSelectFragment.PermissionListener, View.OnClickListener {
    /**
     * Static patch hook checked at the top of each method: when PatchProxy.isSupport accepts it,
     * the call goes to accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView backButton;
    public GridView gridView;
    public TextView allPicButton;
    public TextView completeButton;
    public PickAdapter adapter;
    /**
     * Set together with bucketName in onBucketSelected; onCreateLoader filters by bucket only when
     * the id is non-empty, is not "-1" and the name is non-empty.
     */
    public String bucketId;
    public String bucketName;
    public ViewGroup mainContainer;
    public LinearLayout progressContainer;
    /**
     * Shown by showEmptyView when storage access is denied and hidden by loadImages; while it is
     * visible, clicks on the title button are ignored.
     */
    public ViewGroup noGalleryPermissionLayout;
    public boolean allowPreview;
    /**
     * Read from the launch intent and forwarded unchanged to the take-photo screens.
     */
    public boolean showAuxiliaryLine;
    /**
     * Attached as the "channel" attribute to every click and page-view event; stays "common"
     * unless chooseParam carries other params with a channel.
     */
    public String channel;
    /**
     * When true the adapter adds a camera cell at grid position 0, so image rows sit one position
     * later in the grid than in the cursor.
     */
    public boolean showTakePhoto;
    /**
     * Passed to every privacy-guard check; onCreate replaces it with the "sceneToken" extra, which
     * getStringExtra returns as null when absent.
     */
    public String sceneToken;
    /**
     * Chooses the permission path: true uses the privacy guard with "Camera" and "Storage" names,
     * false uses Android runtime permissions.
     */
    public boolean fromBridge;

    static {
        Paladin.register(-8097431976356706783L);
    }

    /**
     * Sets defaults only; onCreate later overwrites showTakePhoto, sceneToken and fromBridge from
     * the intent.
     */
    public MTImagePickActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14253917)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14253917);
            return;
        }
        this.allowPreview = true;
        this.channel = "common";
        this.showTakePhoto = true;
        this.sceneToken = "";
        this.fromBridge = false;
    }

    /**
     * Binds MediaStore rows holding _id and _data to ImageGridItem views, and when showTakePhoto
     * is set adds a virtual camera cell that has no cursor row.
     */
    public class PickAdapter extends CursorAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PickAdapter(Context context, Cursor cursor) {
            // The false argument turns off auto-requery; fresh data arrives only through
            // swapCursor in onLoadFinished.
            super(context, cursor, false);
            Object[] objArr = {MTImagePickActivity.this, context, cursor};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14484338)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14484338);
            }
        }

        /**
         * Takes a cursor position, with the camera offset already removed by onItemClicked. The
         * checks run in a fixed order: clipping wins over single mode, and single mode wins over
         * preview, so a clip-enabled single picker always opens the clip screen.
         */
        private void onItemPicked(int i, Uri uri) {
            Object[] objArr = {new Integer(i), uri};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13061794)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13061794);
                return;
            }
            if (MTImagePickActivity.this.chooseParam.isNeedClip()) {
                MTImagePickActivity.this.startClipActivity(uri, false);
            } else if (MTImagePickActivity.this.chooseParam.isSingle()) {
                // In single mode a tap selects immediately, unless the file matches any ignored
                // type; in that case the filter dialog is shown and nothing is selected.
                ArrayList<String> ignoreImageTypes = MTImagePickActivity.this.chooseParam.getIgnoreImageTypes();
                if (!ListUtils3.isEmpty(ignoreImageTypes)) {
                    for (String type : ignoreImageTypes) {
                        ImageType imageTypeByName = ImageType.getImageTypeByName(type);
                        if (imageTypeByName != null && uri != null && ImageFileUtils.isImageOfType(uri, imageTypeByName)) {
                            MTImagePickActivity.this.showFilterDialog(type);
                            return;
                        }
                    }
                }
                // Wraps the one Uri in a list because handleSelection takes a list, as it does for
                // the multi-select confirm button.
                ArrayList<Uri> arrayList = new ArrayList<>();
                arrayList.add(uri);
                MTImagePickActivity.this.handleSelection(arrayList);
            } else {
                // In multi-select mode tapping the image opens the preview at cursor index i,
                // while the check box goes through onCheckChanged instead.
                MTImagePickActivity.this.startPreviewActivity(i, false);
            }
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Object[] objArr = {view, context, cursor};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9218670)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9218670);
                return;
            }
            // A null cursor marks the camera cell, since getView passes null only for position 0
            // when showTakePhoto is set.
            if (cursor != null) {
                long j2 = cursor.getLong(cursor.getColumnIndex("_id"));
                String string = cursor.getString(cursor.getColumnIndex("_data"));
                File file = new File(string);
                // The position handed to setData is the grid position: cursor position plus one
                // when the camera cell exists. For example, cursor row 2 becomes item 3, and
                // onItemClicked subtracts one to get back to row 2.
                if (file.exists()) {
                    Uri fromFile = Uri.fromFile(file);
                    if (!MTImagePickActivity.this.showTakePhoto) {
                        ((ImageGridItem) view).setData(cursor.getPosition(), j2, fromFile, MTImagePickActivity.this.resultUris.contains(fromFile), MTImagePickActivity.this.showTakePhoto);
                        return;
                    }
                    ((ImageGridItem) view).setData(cursor.getPosition() + 1, j2, fromFile, MTImagePickActivity.this.resultUris.contains(fromFile), true);
                    return;
                } else if (!MTImagePickActivity.this.showTakePhoto) {
                    ((ImageGridItem) view).setData(cursor.getPosition(), 0L, null, false, MTImagePickActivity.this.showTakePhoto);
                    return;
                } else {
                    ((ImageGridItem) view).setData(cursor.getPosition() + 1, 0L, null, false, true);
                    return;
                }
            }
            ((ImageGridItem) view).setData(0, 0L, null, false, MTImagePickActivity.this.showTakePhoto);
        }

        @Override
        public int getCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Adds one for the camera cell, so 10 image rows give 11 grid items when showTakePhoto
            // is set, or 10 otherwise.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9069489) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9069489)).intValue() : !MTImagePickActivity.this.showTakePhoto ? super.getCount() : super.getCount() + 1;
        }

        // When taking photos is offered, position 0 is the camera cell and images start at 1.
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Object[] objArr = {new Integer(i), view, viewGroup};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7339928)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7339928);
            } else if (!MTImagePickActivity.this.showTakePhoto) {
                // Without the camera cell, grid and cursor positions match; a failed move throws,
                // as the default CursorAdapter getView does.
                if (this.mCursor.moveToPosition(i)) {
                    if (view == null) {
                        view = newView(this.mContext, this.mCursor, viewGroup);
                    }
                    bindView(view, this.mContext, this.mCursor);
                    return view;
                }
                throw new IllegalStateException("couldn't move cursor to position " + i);
            } else if (i > 0) {
                // Grid position i maps to cursor row i - 1, so grid 1 shows the newest image in
                // row 0.
                if (this.mCursor.moveToPosition(i - 1)) {
                    if (view == null) {
                        view = newView(this.mContext, this.mCursor, viewGroup);
                    }
                    bindView(view, this.mContext, this.mCursor);
                    return view;
                }
                throw new IllegalStateException("couldn't move cursor to position " + i);
            } else {
                // newView still receives the live cursor, but binding with null makes bindView
                // draw the camera cell.
                if (view == null) {
                    view = newView(this.mContext, this.mCursor, viewGroup);
                }
                bindView(view, this.mContext, null);
                return view;
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            Object[] objArr = {context, cursor, viewGroup};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14081158)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14081158);
            }
            // Each item is built for single or multi mode from chooseParam, and the listener below
            // captures this item so it can revert its own check box.
            final ImageGridItem imageGridItem = new ImageGridItem(context, MTImagePickActivity.this.chooseParam.isSingle());
            imageGridItem.setListener(new ImageGridItem.OnItemActionListener() {
                @Override
                public void onCheckChanged(ImageView imageView, int i, long j, Uri uri, boolean z) {
                    ArrayList<String> ignoreImageTypes = MTImagePickActivity.this.chooseParam.getIgnoreImageTypes();
                    if (!ListUtils3.isEmpty(ignoreImageTypes)) {
                        for (String type : ignoreImageTypes) {
                            ImageType imageTypeByName = ImageType.getImageTypeByName(type);
                            if (!(imageTypeByName == null || uri == null || !ImageFileUtils.isImageOfType(uri, imageTypeByName))) {
                                if (z) {
                                    imageView.setSelected(false);
                                    imageView.setImageResource(R.mipmap.pictures_grid_unchoosed);
                                }
                                MTImagePickActivity.this.showFilterDialog(type);
                                return;
                            }
                        }
                    }
                    // A false return from updateSelection means the change was refused, so the box
                    // is forced back to its previous state; the revert runs between
                    // setPreventSelectListener(true) and setPreventSelectListener(false), and
                    // those calls must stay paired.
                    if (!MTImagePickActivity.this.updateSelection(uri, z)) {
                        imageGridItem.setPreventSelectListener(true);
                        imageView.setSelected(!z);
                        if (z) {
                            imageView.setImageResource(R.mipmap.pictures_grid_unchoosed);
                        } else {
                            imageView.setImageResource(R.mipmap.pictures_grid_choosed);
                        }
                        imageGridItem.setPreventSelectListener(false);
                    }
                    // The counter is refreshed after every toggle, including refused ones, and a
                    // click event is logged only for ticks.
                    MTImagePickActivity.this.updateConfirmButton();
                    if (z) {
                        MTImagePickActivity.this.trackClick("b_jkytrmll", imageView);
                    }
                }

                @Override
                public void onItemClicked(View view, int i, long j, Uri uri) {
                    // i is the grid position given to setData; with the camera cell present,
                    // position 0 starts the camera permission flow and any other position loses
                    // the one-cell offset.
                    if (!MTImagePickActivity.this.showTakePhoto) {
                        PickAdapter.this.onItemPicked(i, uri);
                    } else if (i > 0) {
                        PickAdapter.this.onItemPicked(i - 1, uri);
                    } else {
                        MTImagePickActivity.this.requestCameraPermission();
                        MTImagePickActivity.this.trackClick("b_of6zbleu", view);
                    }
                }
            });
            return imageGridItem;
        }
    }

    /**
     * Opens this app's details page in system settings; the resolveActivity check makes the call
     * do nothing on devices without that screen, instead of throwing ActivityNotFoundException.
     */
    private void openAppSettings() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9029638)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9029638);
            return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Hands the current selected and result lists to the take-photo screen and marks the launch as
     * coming from the picker; the photos come back in onActivityResult under request code 1004.
     */
    private void openCamera() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10649220)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10649220);
            return;
        }
        Intent buildTakePhotoIntent = MTTakePhotoActivity.buildTakePhotoIntent(this.selectedUris, this.resultUris);
        buildTakePhotoIntent.putExtra("from_pick", true);
        // The raw paramJson string is preferred over the parsed chooseParam when it exists;
        // startClipActivity follows the same rule.
        if (this.paramJson != null) {
            buildTakePhotoIntent.putExtra("photo_params", this.paramJson);
        } else {
            buildTakePhotoIntent.putExtra("photo_params", this.chooseParam);
        }
        buildTakePhotoIntent.putExtra("show_auxiliary_line", this.showAuxiliaryLine);
        startActivityForResult(buildTakePhotoIntent, 1004);
    }

    /**
     * On the bridge path a missing guard only shows a toast. Otherwise an async check runs, a
     * positive result code opens the camera, and anything else triggers one explicit request that
     * opens the camera only if it returns a positive code. The runtime path opens the camera
     * directly or requests CAMERA with code 111, which onRequestPermissionsResult handles.
     */
    private void requestCameraPermission() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2056721)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2056721);
        } else if (this.fromBridge) {
            final IPermissionGuard createPermissionGuard = Privacy.createPermissionGuard();
            if (createPermissionGuard == null) {
                ToastUtils8.show(this, "权限检查失败，请重试！");
                return;
            }
            createPermissionGuard.checkPermissionAsync(this, "Camera", this.sceneToken, new PermissionCallback3() {
                @Override
                public void onResult(String str, int i) {
                    if (i > 0) {
                        MTImagePickActivity.this.openCamera();
                        return;
                    }
                    IPermissionGuard iPermissionGuard = createPermissionGuard;
                    MTImagePickActivity mTImagePickActivity = MTImagePickActivity.this;
                    iPermissionGuard.requestPermission(mTImagePickActivity, "Camera", mTImagePickActivity.sceneToken, new PermissionCallback3() {
                        @Override
                        public void onResult(String str, int i) {
                            if (i > 0) {
                                MTImagePickActivity.this.openCamera();
                            }
                        }
                    });
                }
            });
        } else if (PermissionHelper2.hasPermissions(this, new String[]{"android.permission.CAMERA"})) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 111);
        }
    }

    /**
     * Logs a click event under one fixed page id, with the current channel as the only attribute.
     */
    private void trackClick(String str, View view) {
        Object[] objArr = {str, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10797846)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10797846);
            return;
        }
        ArrayMap<String, Object> aVar = new ArrayMap<>();
        aVar.put("channel", this.channel);
        MerchantStatistics.writeClick("merchant", this, str, aVar, "c_7rz9g2wa", view);
    }

    /**
     * Logs one page view for each onCreate that takes the gallery path; the forward-to-camera path
     * logs none.
     */
    private void trackPageView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14229972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14229972);
            return;
        }
        ArrayMap<String, Object> aVar = new ArrayMap<>();
        aVar.put("channel", this.channel);
        MerchantStatistics.writeView("merchant", this, "b_dg8njvm9", aVar, "c_7rz9g2wa", null);
    }

    /**
     * Has to run after setContentView, because updateConfirmButton, showEmptyView and
     * onLoadFinished dereference these fields. The four listeners registered here are all
     * dispatched by onClick.
     */
    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5292413)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5292413);
            return;
        }
        this.backButton = (ImageView) findViewById(R.id.pictures_back_button);
        this.gridView = (GridView) findViewById(R.id.gridview);
        this.mainContainer = (ViewGroup) findViewById(R.id.pick_main_container);
        this.completeButton = (TextView) findViewById(R.id.btn_complete);
        this.progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        this.allPicButton = (TextView) findViewById(R.id.all_pic_btn);
        this.allPicButton.setOnClickListener(this);
        this.completeButton.setOnClickListener(this);
        this.noGalleryPermissionLayout = (ViewGroup) findViewById(R.id.no_gallery_permission_layout);
        ((ViewGroup) findViewById(R.id.no_gallery_permission_camera)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_open_gallery_permission)).setOnClickListener(this);
    }

    /**
     * Rebinding makes the grid re-read resultUris for its check marks. The adapter is still null
     * until the first load finishes, but the counter is updated either way.
     */
    private void refreshAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16458852)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16458852);
            return;
        }
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        updateConfirmButton();
    }

    /**
     * Replaces the loading spinner with the no-permission layout, whose camera and settings
     * buttons still work.
     */
    private void showEmptyView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7926883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7926883);
            return;
        }
        this.progressContainer.setVisibility(View.GONE);
        this.noGalleryPermissionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * initLoader reuses loader 0 if it already exists, for example after recreation, and delivers
     * its last cursor instead of querying again; bucket changes use restartLoader instead.
     */
    private void loadImages() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4604403)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4604403);
            return;
        }
        this.noGalleryPermissionLayout.setVisibility(View.GONE);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onBucketSelected(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2848445)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2848445);
            return;
        }
        this.bucketId = str;
        this.bucketName = str2;
        this.allPicButton.setText(str2);
        this.allPicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.platform_arrow_down_gray, 0);
        this.backButton.setVisibility(View.VISIBLE);
        this.completeButton.setVisibility(View.VISIBLE);
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onPermissionDenied() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6557411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6557411);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.album);
        if (fragment instanceof MTAlbumSelectFragment) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Object[] objArr = {loader, cursor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10841873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10841873);
            return;
        }
        CursorAdapter cursorAdapterBase = this.adapter;
        if (cursorAdapterBase == null) {
            this.adapter = new PickAdapter(this, cursor);
            this.gridView.setAdapter(this.adapter);
        } else {
            cursorAdapterBase.swapCursor(cursor);
        }
        this.progressContainer.setVisibility(View.GONE);
    }

    /**
     * Single mode hides the button. Multi mode shows the count in full-width brackets, so 3 picks
     * give the continue label followed by "（3）", and 0 picks show the bare label in grey. The last
     * line disables the button whenever nothing is picked, in either mode.
     */
    public void updateConfirmButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13401607)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13401607);
            return;
        }
        int size = this.resultUris.size();
        if (this.chooseParam.isSingle()) {
            this.completeButton.setVisibility(View.GONE);
        } else {
            this.completeButton.setVisibility(View.VISIBLE);
            if (size == 0) {
                this.completeButton.setText(getString(R.string.pictures_image_continue));
                this.completeButton.setEnabled(false);
                this.completeButton.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            } else {
                this.completeButton.setText(getString(R.string.pictures_image_continue) + "（" + size + "）");
                this.completeButton.setEnabled(true);
                this.completeButton.setTextColor(getResources().getColor(R.color.color_FE8C00));
            }
        }
        this.completeButton.setEnabled(size != 0);
    }

    /**
     * The message is formatted with the ignored type name; the positive button has no listener, so
     * it only dismisses the dialog.
     */
    public void showFilterDialog(String type) {
        Object[] objArr = {type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13973562)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13973562);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.pictures_filter_image_type, type));
        builder.setPositiveButton(R.string.pictures_confirm_text, null);
        builder.showWithTransition(false);
    }

    /**
     * z is forwarded as "clip_source". The clip screen answers request code 1000 with result code
     * 2000, which onActivityResult checks separately from RESULT_OK.
     */
    public void startClipActivity(Uri uri, boolean z) {
        Object[] objArr = {uri, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6356420)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6356420);
            return;
        }
        Intent intent = new Intent(this, MTClipImageActivity.class);
        intent.putExtra("image_src_uri", uri);
        intent.putExtra("clip_source", z);
        if (this.paramJson != null) {
            intent.putExtra("photo_params", this.paramJson);
        } else {
            intent.putExtra("photo_params", this.chooseParam);
        }
        startActivityForResult(intent, 1000);
    }

    /**
     * With z false the preview gets the bucket and start position, so it can page through the same
     * images from index i; with z true it gets only the selected list. The preview's selection
     * comes back under request code 1001.
     */
    public void startPreviewActivity(int i, boolean z) {
        Object[] objArr = {new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10657002)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10657002);
            return;
        }
        Intent intent = new Intent(this, MTImagePreviewActivity.class);
        intent.putExtra("select_mode", z);
        intent.putExtra("selected", this.resultUris);
        intent.putExtra("photo_params", this.chooseParam);
        if (!z) {
            intent.putExtra("bucket_id", this.bucketId);
            intent.putExtra("bucket_name", this.bucketName);
            intent.putExtra("pos", i);
        }
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        ActivityTrace.begin();
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13678648)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13678648);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(i, i2, intent);
        if (i2 == Activity.RESULT_OK) {
            // The preview's "results" list replaces the whole selection, then the check marks and
            // counter are redrawn to match.
            if (i == 1001 && intent != null) {
                this.resultUris = intent.getParcelableArrayListExtra("results");
                refreshAdapter();
            }
            // Request code 1003 returns a list under "clip_result_uri", which is passed on to this
            // activity's caller under "result_photos_uri_list".
            if (i == 1003) {
                Intent intent2 = new Intent();
                if (intent != null) {
                    intent2.putParcelableArrayListExtra("result_photos_uri_list", intent.getParcelableArrayListExtra("clip_result_uri"));
                }
                setResult(Activity.RESULT_OK, intent2);
                finish();
            }
            // The camera's photos are passed on as this activity's result; "mrnImagePath" is
            // copied only when paramJson is non-empty. RESULT_OK is still set when no data came
            // back, in which case the result carries no extras.
            if (i == 1004) {
                Intent intent3 = new Intent();
                if (intent != null) {
                    intent3.putParcelableArrayListExtra("result_photos_uri_list", intent.getParcelableArrayListExtra("result_photos_uri_list"));
                    if (!TextUtils.isEmpty(this.paramJson)) {
                        intent3.putExtra("mrnImagePath", intent.getStringExtra("mrnImagePath"));
                    }
                }
                setResult(Activity.RESULT_OK, intent3);
                finish();
            }
        }
        // A clip result with code 2000 carries a single Uri, which goes to handleSelection as a
        // one-item list.
        if (i == 1000 && i2 == 2000 && intent != null) {
            Uri uri = (Uri) intent.getParcelableExtra("clip_result_uri");
            if (uri != null) {
                ArrayList<Uri> arrayList = new ArrayList<>();
                arrayList.add(uri);
                handleSelection(arrayList);
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14623419)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14623419);
        } else if (view.getId() == R.id.btn_complete) {
            handleSelection(this.resultUris);
            trackClick("b_c9ehae84", view);
        } else if (view.getId() == R.id.all_pic_btn) {
            if (this.noGalleryPermissionLayout.getVisibility() != View.VISIBLE) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.album);
                if (fragment instanceof MTAlbumSelectFragment) {
                    this.allPicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.platform_arrow_down_gray, 0);
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    this.backButton.setVisibility(View.VISIBLE);
                    this.completeButton.setVisibility(View.VISIBLE);
                    return;
                }
                this.allPicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.platform_arrow_up_gray, 0);
                this.backButton.setVisibility(View.GONE);
                this.completeButton.setVisibility(View.GONE);
                // The fragment is opened at the current bucket so it can show which album is
                // active.
                getSupportFragmentManager().beginTransaction().add(R.id.album, MTAlbumSelectFragment.newInstance(this.bucketId)).commitAllowingStateLoss();
            }
        } else if (view.getId() == R.id.no_gallery_permission_camera) {
            requestCameraPermission();
        } else if (view.getId() == R.id.tv_open_gallery_permission) {
            openAppSettings();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9192678)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9192678);
            return;
        }
        super.onCreate(bundle);
        Intent intent = getIntent();
        this.showAuxiliaryLine = intent.getBooleanExtra("show_auxiliary_line", false);
        this.showTakePhoto = intent.getBooleanExtra("show_take_photo", true);
        this.sceneToken = intent.getStringExtra("sceneToken");
        this.fromBridge = intent.getBooleanExtra("fromBridge", false);
        Uri data = intent.getData();
        if (data == null || !Boolean.parseBoolean(data.getQueryParameter("useCamera"))) {
            PictureChooseParam pictureChooseParam = this.chooseParam;
            // chooseParam is read only after super.onCreate and may be null here, so the channel
            // lookup checks it first.
            if (!(pictureChooseParam == null || pictureChooseParam.getOtherParams() == null)) {
                this.channel = this.chooseParam.getOtherParams().getChannel();
            }
            trackPageView();
            setContentView(Paladin.resolve(R.layout.pictures_biz_image_pick_main));
            initView();
            // The empty view is attached only on a fresh start and not when the activity is
            // recreated from saved state.
            if (bundle == null) {
                this.gridView.setEmptyView(getLayoutInflater().inflate(Paladin.resolve(R.layout.pictures_image_pick_empty), this.mainContainer, false));
            }
            updateConfirmButton();
            // Storage access decides the layout: granted loads images, denied shows the
            // no-permission layout. If the guard cannot be created, only a toast is shown and the
            // spinner stays.
            if (this.fromBridge) {
                IPermissionGuard createPermissionGuard = Privacy.createPermissionGuard();
                if (createPermissionGuard != null) {
                    createPermissionGuard.requestPermission(this, "Storage", this.sceneToken, new PermissionCallback3() {
                        @Override
                        public void onResult(String str, int i) {
                            if (i > 0) {
                                MTImagePickActivity.this.loadImages();
                            } else {
                                MTImagePickActivity.this.showEmptyView();
                            }
                        }
                    });
                    return;
                } else {
                    ToastUtils8.show((Context) this, "权限检查失败，请重试！");
                    return;
                }
            } else {
                checkPermissions("", new MTPermissionCheckActivity.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        MTImagePickActivity.this.showEmptyView();
                    }

                    @Override
                    public void onGranted() {
                        MTImagePickActivity.this.loadImages();
                    }
                }, STORAGE_PERMISSIONS);
                return;
            }
        } else {
            // Forwards to the take-photo deep link with FLAG_ACTIVITY_FORWARD_RESULT, so its
            // result goes straight to this activity's caller; the package is pinned to this app
            // when the app context is available, and this activity then finishes.
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("merchant://e.meituan.com/takePhoto"));
            intent2.putExtra("photo_params", this.chooseParam);
            intent2.putExtra("show_auxiliary_line", this.showAuxiliaryLine);
            intent2.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            Context appContext = AppContextHolder8.appContext;
            if (appContext != null) {
                intent2.setPackage(appContext.getPackageName());
            }
            startActivity(intent2);
            finish();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Object[] objArr = {new Integer(i), bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 100473)) {
            return (Loader) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 100473);
        }
        String[] strArr = {"_id", "_data"};
        ArrayList arrayList = new ArrayList();
        String str = "_data like '%.%' ";
        if (!TextUtils.isEmpty(this.bucketId) && !"-1".equals(this.bucketId) && !TextUtils.isEmpty(this.bucketName)) {
            str = "bucket_id=? AND " + "_data like '%.%' ";
            // The bucket argument is added first so that it lines up with the first "?" in the
            // selection.
            arrayList.add(this.bucketId);
        }
        ArrayList<String> ignoreImageTypes = this.chooseParam.getIgnoreImageTypes();
        if (!ListUtils3.isEmpty(ignoreImageTypes)) {
            for (String type : ignoreImageTypes) {
                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
                if (!TextUtils.isEmpty(mimeTypeFromExtension)) {
                    str = str + " AND mime_type!=? ";
                    arrayList.add(mimeTypeFromExtension);
                }
            }
        }
        // Selection arguments are null when no placeholder was added.
        String[] strArr2 = !ListUtils3.isEmpty(arrayList) ? (String[]) arrayList.toArray(new String[arrayList.size()]) : null;
        return new UriCursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, str, strArr2, "date_added DESC, _id DESC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Object[] objArr = {loader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10283124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10283124);
            return;
        }
        CursorAdapter cursorAdapterBase = this.adapter;
        if (cursorAdapterBase != null) {
            cursorAdapterBase.swapCursor(null);
        }
        this.progressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        Object[] objArr = {new Integer(i), strArr, iArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9269607)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9269607);
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i != 111) {
            return;
        }
        if (PermissionHelper2.hasPermissions(this, new String[]{"android.permission.CAMERA"})) {
            openCamera();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
            builder.setTitle(R.string.merchant_permission_request_title);
            builder.setMessage(R.string.merchant_permission_request_camera);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.merchant_permission_settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    MTImagePickActivity.this.openAppSettings();
                }
            });
            builder.setNegativeButton(R.string.merchant_permission_cancel, null);
            builder.showWithTransition(false);
        } else {
            MTAlertDialog.Builder builder2 = new MTAlertDialog.Builder(this);
            builder2.setTitle(R.string.merchant_permission_request_title);
            builder2.setMessage(R.string.merchant_permission_request_camera);
            builder2.setCancelable(false);
            builder2.setPositiveButton(R.string.merchant_permission_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(MTImagePickActivity.this, new String[]{"android.permission.CAMERA"}, 111);
                }
            });
            builder2.setNegativeButton(R.string.merchant_permission_cancel, null);
            builder2.showWithTransition(false);
        }
    }
}
