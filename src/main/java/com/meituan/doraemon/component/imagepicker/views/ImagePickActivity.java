/*
 * Lets the user pick photos from the device's external image store, up to a count limit, in a grid
 * whose first cell opens the camera. After the storage permission is granted, a CursorLoader
 * queries MediaStore, filtered to the album chosen in BizAlbumSelectFragment if there is one, and
 * ImageGridAdapter binds each row to an ImageGridItem. Each item's checkbox edits the shared
 * mResultImages list through selectImage, and the preview screen and photo capture can replace
 * that list. refreshView then rebinds the grid and the buttons to match. The complete button
 * passes the list through an ImageTaskWithRx1 filter, and the emitted SelectImageResult becomes
 * the activity result before finish.
 */
package com.meituan.doraemon.component.imagepicker.views;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.doraemon.R;
import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.config.ThemeConfig;
import com.meituan.doraemon.component.imagepicker.environment.ImagePickerEnvironment;
import com.meituan.doraemon.component.imagepicker.impls.ImageTaskFactory;
import com.meituan.doraemon.component.imagepicker.impls.rx1.ImageTaskWithRx1;
import com.meituan.doraemon.component.imagepicker.model.ImageItem;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;
import com.meituan.doraemon.component.imagepicker.utils.BitmapUtil;
import com.meituan.doraemon.component.imagepicker.utils.CollectionUtils;
import com.meituan.doraemon.component.imagepicker.widgets.BizAlbumSelectFragment;
import com.meituan.doraemon.component.imagepicker.widgets.ImageGridItem;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import rx.Subscriber;

/**
 * Acts as its own loader callback, click listener for the bottom buttons, and listener for the
 * album fragment's bucket-selected and no-permission events.
 */
public class ImagePickActivity extends PermissionCheckActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, BizAlbumSelectFragment.OnImageBucketSelectedListener, BizAlbumSelectFragment.OnNoPermissionListener {

    /**
     * Log tag passed to MCLog when the result filter fails and to Log when photo capture fails.
     */
    private String TAG = "ImagePickActivity";
    public static final int CALLBACK_RESULT_FROM_PICK_IMAGE_REQUEST_CODE = 1;
    /**
     * Intent extra key under which setResult stores the filtered SelectImageResult in the
     * RESULT_OK intent.
     */
    public static final String CALLBACK_RESULT_FROM_PICK_IMAGE_KEY = "callbackResultFromPickImageKey";
    /**
     * Key of the ImageParams parcelable that initTask reads from the launching intent; those
     * params set the selection limit and configure both image tasks.
     */
    public static final String TO_PICK_IMAGE_KEY = "toPickImageKey";
    public static ChangeQuickRedirect changeQuickRedirect;

    private GridView mImageGridView;
    private ImageGridAdapter mAdapter;
    private View mBottomOperationBar;
    private ViewGroup mContainer;
    private LinearLayout mProgressContainer;
    /**
     * Defaults to 9 and is overwritten by the launch params' max count. selectImage checks against
     * it before adding, takePhoto before opening the camera, and the preview screen receives it.
     */
    protected int mSelectLimitCount = 9;
    private AlertDialog mLimitTipsDialog;
    /**
     * Selected image URIs in the order they were picked. selectImage edits this list in place,
     * while the preview result replaces it and the photo result rebuilds it. bindView checks
     * membership in it to draw each cell's checked state.
     */
    protected ArrayList<Uri> mResultImages = new ArrayList<>();
    /**
     * Both stay null until an album is chosen. onCreateLoader filters by bucket only when both are
     * non-empty; otherwise the query covers every album.
     */
    private String mCurAlbumId, mCurAlbumName;
    private TextView mBtnPreview, mBtnComplete;
    private Button mRightBtn;
    private ThemeConfig mThemeConfig;
    private ImageParams mSelectImageParams;
    private ImageTaskWithRx1<List<ImageItem>, SelectImageResult> mSelectImageTask;
    private ImageTaskFactory mImageTaskFactory;
    /**
     * Static, so it is computed on the first launch in the process and reused by later instances.
     * It is 1.5 times the screen height, for example 1920 px gives 2880 px.
     */
    private static int mImgLimitSize = 0;
    private String mTaskTag;

    /**
     * The single permission checked in onCreate before any MediaStore query runs.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports support for this method, the call is handed to accessDispatch
        // and the body below is skipped. The same guard opens every method in this file and works
        // the same way, returning the dispatched value where the method has one.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "23dc4dd8d1fc92c7c2f605ed76f74c7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "23dc4dd8d1fc92c7c2f605ed76f74c7f");
            return;
        }
        super.onCreate(savedInstanceState);

        // Must run before initView, because initView looks up views from this layout.
        initContentView(R.layout.mc_nativephoto_image_pick_main, true);

        // Installs a fresh environment on the ImagePickerImpl singleton. The next line reads the
        // theme from that singleton, so this call has to come first.
        initDefaultImagePickParams();
        mThemeConfig = ImagePickerImpl.getInstance().getImagePickerEnvironment().getThemeConfig();
        // Runs before initView only to read the launch params; initView and the toolbar depend on
        // mThemeConfig set on the line above.
        initTask();
        initView();

        // The empty view is inflated only on a fresh start, not when the activity is recreated
        // from saved state.
        if (null == savedInstanceState) {
            mImageGridView.setEmptyView(getLayoutInflater().inflate(R.layout.mc_nativephoto_image_pick_empty, mContainer, false));
        }
        // At this point mResultImages is empty, so both buttons start disabled and in the disabled
        // text colour.
        refreshPreviewButton();
        refreshCompleteButton();
        // The grid is filled only once READ_EXTERNAL_STORAGE is granted; a denial closes the
        // picker.
        checkBasePermission(
                getString(R.string.np_pic_upload_needperssion_dialog_title),
                new PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionGranted() {
                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "474d5fbf41252514ae6c63b062c3e4f8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "474d5fbf41252514ae6c63b062c3e4f8");
                            return;
                        }
                        // Loader id 0 is the same id that onItemSelected and
                        // refreshAlbumForAndroidQ restart later, so all three calls share one
                        // query.
                        getSupportLoaderManager().initLoader(0, null, ImagePickActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f22e5481bcfc3e8b2b03847c5142c62b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f22e5481bcfc3e8b2b03847c5142c62b");
                            return;
                        }
                        finish();
                    }
                },
                STORAGE_PERMISSIONS);
    }


    /**
     * 初始化默认的SDK图片配置
     */
    private void initDefaultImagePickParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0218dba2e73020628b252f4bcbd9721f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0218dba2e73020628b252f4bcbd9721f");
            return;
        }
        // Computed only while the static value is still 0, which makes the screen-based size a
        // one-time calculation per process.
        if (mImgLimitSize == 0) {
            mImgLimitSize = (int) (1.5 * BitmapUtil.getScreenHeight(this));
        }
        // These defaults (quality 90, maximum edge mImgLimitSize, at most 9 images) go into the
        // environment only. The ImageParams read from the intent in initTask are a separate object
        // used for the actual tasks.
        ImageParams imageParams = new ImageParams();
        imageParams.setCompression(90);
        imageParams.setMaxWidth(mImgLimitSize);
        imageParams.setMaxHeight(mImgLimitSize);
        imageParams.setMaxNum(9);
        ImagePickerEnvironment environmentInfo = new ImagePickerEnvironment(ImagePickActivity.this, imageParams);
        ImagePickerImpl.getInstance().setImagePickerEnvironment(environmentInfo);
    }

    @SuppressWarnings("unchecked")
    private void initTask() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "08ba020d8aa075e6060781fdab1da626", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "08ba020d8aa075e6060781fdab1da626");
            return;
        }
        if (getIntent() == null) {
            finish();
        }
        mImageTaskFactory = new ImageTaskFactory(102);
        mSelectImageParams = getIntent().getParcelableExtra(TO_PICK_IMAGE_KEY);
        // A random UUID with its dashes removed, 32 hex characters. It tags the select task here,
        // and takePhoto adds "_takePhoto" to it to build its own task id.
        mTaskTag = UUID.randomUUID().toString().replace("-", "");
        // Without launch params, the limit stays at 9 and mSelectImageTask stays null, so
        // setResult does nothing when the complete button is pressed.
        if (mSelectImageParams != null) {
            mSelectLimitCount = mSelectImageParams.getMaxNum();
            mSelectImageTask = (ImageTaskWithRx1) mImageTaskFactory
                    .getImageImpl(1, mTaskTag, mSelectImageParams);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b089f15abe8525392bfcfaa3b4a5a0c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b089f15abe8525392bfcfaa3b4a5a0c9");
            return;
        }
        // Inflated without a parent because setToolbarView attaches it to the toolbar afterwards.
        View customView = LayoutInflater.from(this).inflate(R.layout.mc_nativephoto_pick_toolbar, null);
        ImageView back = (ImageView) customView.findViewById(R.id.np_back);
        TextView title = (TextView) customView.findViewById(R.id.np_title);
        back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy
                        .isSupport(new Object[]{v}, this, changeQuickRedirect, false, "800252f8290fc5a842108367412634f7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                            "800252f8290fc5a842108367412634f7");
                    return;
                }
                onBackPressed();
            }
        });
        mRightBtn = (Button) customView.findViewById(R.id.all_pic_btn);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy
                        .isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cd3004ffd8ed3ee0eea74c5a482abb65", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                            "cd3004ffd8ed3ee0eea74c5a482abb65");
                    return;
                }
                // The right-hand toolbar button toggles the album list. It removes the fragment if
                // one is in the album container, or else adds a new one for the current album id.
                // Using commitAllowingStateLoss keeps a tap that arrives after state is saved from
                // throwing.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.album);
                if (fragment instanceof BizAlbumSelectFragment) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.album, BizAlbumSelectFragment.newInstance(mCurAlbumId)).commitAllowingStateLoss();
                }
            }
        });
        // Icon and colours all come from the ThemeConfig that the environment supplies, so they
        // have to be applied after mThemeConfig is set in onCreate.
        back.setImageResource(mThemeConfig.getBackIcon());
        title.setTextColor(ContextCompat.getColor(this, mThemeConfig.getToolbarTxtColor()));
        mRightBtn.setTextColor(ContextCompat.getColor(this, mThemeConfig.getToolbarTxtColor()));
        customView.setBackgroundColor(ContextCompat.getColor(this, mThemeConfig.getToolBarBackgroundColor()));
        setToolbarView(customView);
        setToolbarBackgroundNew(R.color.image_toolbar_background);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9c819398a1edc72b32b8c62cdc09f53f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9c819398a1edc72b32b8c62cdc09f53f");
            return;
        }
        initToolbar();
        mImageGridView = (GridView) findViewById(R.id.gridview);
        mContainer = (ViewGroup) findViewById(R.id.pick_main_container);
        mBottomOperationBar = findViewById(R.id.photo_bottom_bar);
        mBtnPreview = (TextView) findViewById(R.id.btn_preview);
        mBtnComplete = (TextView) findViewById(R.id.btn_complete);
        mProgressContainer = (LinearLayout) findViewById(R.id.progress_container);

        mBtnPreview.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);

        // The bottom bar takes the theme colour as a background resource, not as a colour int.
        mBottomOperationBar.setBackgroundResource(mThemeConfig.getThemeColor());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{id, args}, this, changeQuickRedirect, false, "040ffcafa632466fa9b155b278a6527a", 4611686018427387904L)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{id, args}, this, changeQuickRedirect, false, "040ffcafa632466fa9b155b278a6527a");
        }

        // Only the row id and the file path are fetched; bindView reads exactly these two columns.
        String[] IMAGE_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Leaves out GIFs and keeps rows whose DATA value compares, as a string, greater than
        // "/0".
        String condition = MediaStore.MediaColumns.MIME_TYPE + " <> 'image/gif'  AND " + MediaStore.MediaColumns.DATA + ">'/" +
                "0'";
        String[] selectionArgs = null;
        // When an album is chosen, its bucket id is added as a bound parameter in front of the
        // base condition.
        if (!TextUtils.isEmpty(mCurAlbumId) && !TextUtils.isEmpty(mCurAlbumName)) {
            condition = MediaStore.Images.Media.BUCKET_ID + "=? AND " +
                    condition;
            selectionArgs = new String[]{mCurAlbumId};
        }
        // Most recently modified first; ties are broken by date added and then by row id, both
        // descending.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC, " + MediaStore.Images.Media.DATE_ADDED + " " +
                "DESC, " + MediaStore.Images.Media._ID + " DESC";
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, condition, selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "1d186f4a227b867961a27f54407c68ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false,
                    "1d186f4a227b867961a27f54407c68ca");
            return;
        }
        // The first result creates the adapter and attaches it to the grid. Later results, after a
        // restart, swap the cursor into the same adapter. The progress view is hidden in both
        // cases.
        if (mAdapter == null) {
            mAdapter = new ImageGridAdapter(this, data);
            mImageGridView.setAdapter(mAdapter);
        } else {
            mAdapter.swapCursor(data);
        }
        mProgressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "185cf486ba5b54e9d75704614c5b720b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "185cf486ba5b54e9d75704614c5b720b");
            return;
        }
        // On reset the adapter drops its cursor so no cell reads a cursor the loader is about to
        // close. The adapter can still be null if the loader resets before the first result
        // arrives.
        if (mAdapter != null) {
            mAdapter.swapCursor(null);
        }
        mProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Shows one extra leading cell for the camera. Grid position 0 is the camera, and position p
     * shows cursor row p - 1.
     */
    public class ImageGridAdapter extends CursorAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageGridAdapter(Context context, Cursor c) {
            // The third argument disables automatic requery; fresh data arrives only through the
            // loader and swapCursor.
            super(context, c, false);
            if (PatchProxy.isSupport(new Object[]{ImagePickActivity.this, context, c}, this, changeQuickRedirect, false, "9dbbc608968708092902ff612455f44e",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{ImagePickActivity.this, context, c}, this, changeQuickRedirect, false,
                        "9dbbc608968708092902ff612455f44e");
                return;
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ed45b90b3d15f326b7677e3359354dc3", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                        "ed45b90b3d15f326b7677e3359354dc3");
            }
            // For example, 20 images in the cursor give 21 grid cells. With no cursor,
            // super.getCount returns 0 and only the camera cell is shown.
            return super.getCount() + 1;     // add camera
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false,
                    "0dd50c9a99216a1b1104cd5341e3c443", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect,
                        false, "0dd50c9a99216a1b1104cd5341e3c443");
            }
            // Maps grid position to cursor row, for example position 5 reads row 4. A failed move
            // means the cursor no longer matches the count, so the method throws instead of
            // binding stale data.
            if (position > 0) {
                if (!mCursor.moveToPosition(position - 1)) {
                    throw new IllegalStateException("couldn't move cursor to position " + position);
                }
                View v;
                if (convertView == null) {
                    v = newView(mContext, mCursor, parent);
                } else {
                    v = convertView;
                }
                bindView(v, mContext, mCursor);
                return v;
            } else {
                View v;
                if (convertView == null) {
                    // newView here does not read the cursor, so passing mCursor at any position is
                    // harmless. Binding with a null cursor is what marks this cell as the camera
                    // cell.
                    v = newView(mContext, mCursor, parent);
                } else {
                    v = convertView;
                }
                bindView(v, mContext, null);
                return v;
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{context, cursor, parent}, this, changeQuickRedirect, false, "24343bc954e3e6a421db32ec6325c25a", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{context, cursor, parent}, this, changeQuickRedirect, false, "24343bc954e3e6a421db32ec6325c25a");
            }
            // The grid item listener captures this view so onSelect can undo a rejected toggle on
            // the same item.
            ImageGridItem view = new ImageGridItem(context);
            view.setListener(new ImageGridItem.OnGridClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v, int position, long id, Uri data) {
                    if (PatchProxy
                            .isSupport(new Object[]{v, new Integer(position), new Long(id), data}, this, changeQuickRedirect, false,
                                    "03f32e7351e6821e5ccc0799a1c42458", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v, new Integer(position), new Long(id), data}, this, changeQuickRedirect,
                                false, "03f32e7351e6821e5ccc0799a1c42458");
                        return;
                    }
                    // The position here is the one bindView passed to setData: 0 for the camera
                    // cell, or cursor row + 1 for an image. Subtracting 1 gives the preview the
                    // row index.
                    if (position > 0) {
                        startPreviewActivity(position - 1);
                    } else {
                        takePhoto();
                    }
                }

                @Override
                public void onSelect(final CompoundButton v, int position, long id, Uri data, boolean isChecked) {
                    if (PatchProxy.isSupport(new Object[]{v, new Integer(position), new Long(id), data, new Byte(isChecked ? (byte) 1 :
                                    (byte) 0)}, this, changeQuickRedirect, false, "87de7389386332679992c2cb8c0874a6",
                            4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v, new Integer(position), new Long(id), data, new Byte(isChecked ? (byte)
                                        1 : (byte) 0)}, this, changeQuickRedirect, false,
                                "87de7389386332679992c2cb8c0874a6");
                        return;
                    }
                    // When selectImage refuses, for example because the limit is reached, the
                    // checkbox is set back. The prevent flag is switched on around setChecked so
                    // reverting does not fire onSelect again.
                    if (!selectImage(data, isChecked)) {
                        view.setPreventSelectListener(true);
                        v.setChecked(!isChecked);
                        view.setPreventSelectListener(false);
                    }
                    // Both buttons are refreshed after every toggle, including a reverted one, so
                    // their enabled state always matches the list size.
                    refreshPreviewButton();
                    refreshCompleteButton();
                }
            });
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (PatchProxy.isSupport(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, "9bebefeaf65fa2089ebb0d6f7d9ec025", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, "9bebefeaf65fa2089ebb0d6f7d9ec025");
                return;
            }
            // A null cursor means the camera cell, so it gets position 0, id 0, no URI and no
            // check.
            if (cursor != null) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                File file = new File(data);
                // A row whose file is missing on disk keeps its grid position but gets id 0 and a
                // null URI, so it shows as an unselected empty entry.
                if (file.exists()) {
                    // The checked state depends on Uri equality with the entries in mResultImages,
                    // so the file URI built here must match how URIs are stored by selection,
                    // preview and capture.
                    Uri uri = Uri.fromFile(file);
                    ((ImageGridItem) view).setData(cursor.getPosition() + 1, id, uri, mResultImages.contains(uri));
                } else {
                    ((ImageGridItem) view).setData(cursor.getPosition() + 1, 0, null, false);
                }
            } else {
                ((ImageGridItem) view).setData(0, 0, null, false);
            }
        }
    }

    /**
     * The label counts the selection, for example 3 selected gives "(3) " followed by the complete
     * string. With nothing selected, only a leading space comes before the text.
     */
    private void refreshCompleteButton() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0607ec26791a0ae7e304feffb4c2b05d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0607ec26791a0ae7e304feffb4c2b05d");
            return;
        }
        String sizeText = CollectionUtils.isEmpty(mResultImages) ? "" : "(" + mResultImages.size() + ")";
        mBtnComplete.setText(String.format(Locale.getDefault(), "%s %s",
                sizeText, getString(R.string.np_image_complete)));
        // Enabled only when at least one image is selected; the text colour follows the same test.
        mBtnComplete.setEnabled(!BitmapUtil.isEmpty(mResultImages));
        mBtnComplete.setTextColor(ContextCompat.getColor(this, (BitmapUtil.isEmpty(
                mResultImages) ? mThemeConfig.getTextDisableColor() :
                mThemeConfig.getTextColor())));
    }

    private void refreshPreviewButton() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "839a208cca21d4f337ceda4625ee1a11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "839a208cca21d4f337ceda4625ee1a11");
            return;
        }
        // Preview has the same enabled rule and colours as the complete button, but its label
        // never changes.
        mBtnPreview.setEnabled(!BitmapUtil.isEmpty(
                mResultImages));
        mBtnPreview.setTextColor(ContextCompat.getColor(this, (BitmapUtil.isEmpty(
                mResultImages) ? mThemeConfig.getTextDisableColor() :
                mThemeConfig.getTextColor())));
    }

    @Override
    public void onItemSelected(String bucketId, String bucketName) {
        if (PatchProxy
                .isSupport(new Object[]{bucketId, bucketName}, this, changeQuickRedirect, false, "53455e6bfafaad3e1ea0c39ddd5a08a8",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bucketId, bucketName}, this, changeQuickRedirect, false,
                    "53455e6bfafaad3e1ea0c39ddd5a08a8");
            return;
        }
        // Both the id and the name are stored because onCreateLoader filters only when both are
        // non-empty. Restarting loader 0 reruns the query with the new bucket filter.
        mCurAlbumId = bucketId;
        mCurAlbumName = bucketName;
        mRightBtn.setText(bucketName);
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onNoPermission() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "83388850233bc24c828eaedf14984027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "83388850233bc24c828eaedf14984027");
            return;
        }
        // When the album list reports it has no permission, it is removed if it is showing; the
        // grid itself stays as it is.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.album);
        if (fragment instanceof BizAlbumSelectFragment) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fb24f55fb7184cafb3d2a29e42f08390", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fb24f55fb7184cafb3d2a29e42f08390");
            return;
        }
        // Preview from the bottom bar always starts at index 0.
        if (v.getId() == R.id.btn_preview) {
            startPreviewActivity(0);
        } else if (v.getId() == R.id.btn_complete) {
            setResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy
                .isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "ac54eb106bc6e4d8791cb11daa1c710f",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                    "ac54eb106bc6e4d8791cb11daa1c710f");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001, the preview screen, with RESULT_OK and an intent is handled. Its
        // "results" list replaces the whole selection, and refreshView then redraws the check
        // marks and buttons.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                mResultImages = data.getParcelableArrayListExtra("results");
                refreshView();
            }
        }
    }

    private void refreshView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2857b8ea38b80499d2309ee8ef227ba4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2857b8ea38b80499d2309ee8ef227ba4");
            return;
        }
        // Invalidating, not just notifying a change, makes every visible cell rebind, so check
        // states read the replaced list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetInvalidated();
        }
        refreshCompleteButton();
        refreshPreviewButton();
    }

    /**
     * Returns false only when an unselected image is checked while the list is already at the
     * limit. For example, with a limit of 9 and 9 selected, checking a tenth shows the tips and
     * leaves the list unchanged. Unchecking a selected image removes it, and the other cases
     * return true with no change.
     */
    public boolean selectImage(Uri uri, boolean isChecked) {
        if (PatchProxy
                .isSupport(new Object[]{uri, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                        "99e2dcb4e5556d3677d45d21a50b58f0", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uri, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99e2dcb4e5556d3677d45d21a50b58f0");
        }
        // indexOf uses Uri equality, so the same image is never added twice.
        int index = mResultImages.indexOf(uri);
        if (index >= 0) {
            if (!isChecked) {
                mResultImages.remove(index);
            }
        } else {
            if (isChecked) {
                if (mResultImages.size() >= mSelectLimitCount) {
                    showLimitTips();
                    return false;
                } else {
                    mResultImages.add(uri);
                }
            }
        }
        return true;
    }

    private void setResult() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "55878ec5387ea2575138a27714b7a1b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "55878ec5387ea2575138a27714b7a1b0");
            return;
        }
        // Without launch params there is no task, and pressing complete does nothing.
        if (mSelectImageTask != null) {
            SelectImageResult result = new SelectImageResult();
            // An empty selection cancels the task but still subscribes below with an empty result,
            // so the activity ends through the same completion path.
            if (CollectionUtils.isEmpty(mResultImages)) {
                mSelectImageTask.cancel();
            } else {
                result.addItems(mResultImages);
                result.setParams(mSelectImageParams);
            }
            // The progress view stays visible until onCompleted or onError hides it on the UI
            // thread.
            mProgressContainer.setVisibility(View.VISIBLE);
            mSelectImageTask.executeFilter(result).subscribe(new Subscriber<SelectImageResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public SelectImageResult mResult;
                // Starts true and is cleared only by a non-null onNext. A stream that completes
                // without emitting, or emits only null, therefore ends as RESULT_CANCELED.
                public boolean isCancel = true;

                @Override
                public void onCompleted() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "59e0167c7c33c26047b6cb58c692680d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "59e0167c7c33c26047b6cb58c692680d");
                        return;
                    }
                    // The subscriber's callbacks are not guaranteed to run on the main thread, so
                    // view changes and finish are posted to it.
                    runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy
                                    .isSupport(new Object[]{}, this, changeQuickRedirect, false, "513644538e69d0e69ba491e72455bdd2",
                                            4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                                        "513644538e69d0e69ba491e72455bdd2");
                                return;
                            }
                            mProgressContainer.setVisibility(View.GONE);
                            // Both branches finish the activity. Only a non-null emitted result is
                            // returned with RESULT_OK under CALLBACK_RESULT_FROM_PICK_IMAGE_KEY.
                            if (isCancel) {
                                setResult(RESULT_CANCELED, new Intent());
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra(CALLBACK_RESULT_FROM_PICK_IMAGE_KEY, mResult);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onError(final Throwable e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "8f8dfebb9ea3a377b0e892e64435cc95",
                            4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false,
                                "8f8dfebb9ea3a377b0e892e64435cc95");
                        return;
                    }
                    // The error is logged, and the caller just sees a cancelled result with an
                    // empty intent.
                    MCLog.codeLog(TAG, e);
                    runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy
                                    .isSupport(new Object[]{}, this, changeQuickRedirect, false, "3179fb86fb5fccd67cf51fa2f98013a2",
                                            4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                                        "3179fb86fb5fccd67cf51fa2f98013a2");
                                return;
                            }
                            mProgressContainer.setVisibility(View.GONE);
                            setResult(RESULT_CANCELED, new Intent());
                            finish();
                        }
                    });
                }

                @Override
                public void onNext(SelectImageResult selectImageResult) {
                    if (selectImageResult != null) {
                        mResult = selectImageResult;
                        isCancel = false;
                    }
                }
            });
        }
    }

    private void startPreviewActivity(int pos) {
        if (PatchProxy.isSupport(new Object[]{pos}, this, changeQuickRedirect, false, "6f97e0a0d0fcf9ab698393ded61b0052", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pos}, this, changeQuickRedirect, false, "6f97e0a0d0fcf9ab698393ded61b0052");
            return;
        }
        // Sends the current selection, the limit, the album and the start index. The extra keys,
        // including "lmits", are strings the preview screen reads, so they must stay exactly as
        // written.
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("select_mode", true);
        intent.putExtra("selected", mResultImages);
        intent.putExtra("lmits", mSelectLimitCount);
        intent.putExtra("bucket_id", mCurAlbumId);
        intent.putExtra("bucket_name", mCurAlbumName);
        intent.putExtra("pos", pos);
        // Request code 1001 is the one onActivityResult checks before replacing the selection.
        startActivityForResult(intent, 1001);
    }

    public void takePhoto() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5fc4136486a0e7cc40d47dd504cfd0f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5fc4136486a0e7cc40d47dd504cfd0f4");
            return;
        }
        // Stops the camera when the selection count equals the limit, for example 9 of 9, because
        // a new photo would go over it.
        if (mSelectLimitCount == mResultImages.size()) {
            showLimitTips();
            return;
        }
        // Deriving the id from mTaskTag ties the capture task to this picker instance; the next
        // lines look the task up under the same id.
        String taskId = mTaskTag + "_takePhoto";
        // takePhoto is given the current selection and the launch params, and the task it
        // registers is then fetched by id. If no task is found, the method returns without doing
        // anything.
        ImagePickerImpl.getInstance().getImagePickerWithRxJava1().takePhoto(this, taskId, mResultImages, mSelectImageParams);
        ImageTaskWithRx1 task = (ImageTaskWithRx1) ImagePickerImpl.getInstance().getImageTask(taskId);
        if (task == null) {
            return;
        }
        task.execute(this).subscribe(new Subscriber<SelectImageResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public SelectImageResult mResult;
            public boolean isCancel = true;

            @Override
            public void onCompleted() {
                if (PatchProxy
                        .isSupport(new Object[]{}, this, changeQuickRedirect, false, "80f8f914c0192240c867ed343e2dd224", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "80f8f914c0192240c867ed343e2dd224");
                    return;
                }
                // Completion without a non-null result, for example when capture is abandoned,
                // leaves the selection and grid as they are.
                if (isCancel) {
                    return;
                }
                // A non-empty result replaces the whole selection with the URIs of its items. An
                // empty list keeps the old selection but still refreshes the view and album.
                if (mResult != null && !CollectionUtils.isEmpty(mResult.getSelectImageList())) {
                    mResultImages.clear();
                    for (ImageItem item : mResult.getSelectImageList()) {
                        mResultImages.add(item.getUri());
                    }
                }
                refreshView();
                // Runs after refreshView so the grid first shows the new selection, then requeries
                // to include the new photo.
                refreshAlbumForAndroidQ();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy
                        .isSupport(new Object[]{e}, this, changeQuickRedirect, false, "ab7bfcb48311938fac49ba6d875b59e0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "ab7bfcb48311938fac49ba6d875b59e0");
                    return;
                }
                // Capture errors are only logged; the selection and the screen are left unchanged.
                Log.i(TAG, "takePhoto().onError", e);
            }

            @Override
            public void onNext(SelectImageResult imageResult) {
                if (imageResult != null) {
                    mResult = imageResult;
                    isCancel = false;
                }
            }
        });
    }

    private void showLimitTips() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e5e3eb481802141eb2030f9b8df32fd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e5e3eb481802141eb2030f9b8df32fd1");
            return;
        }
        // The dialog is built once and then reused. Its message includes mSelectLimitCount as it
        // was at that moment.
        if (mLimitTipsDialog == null) {
            mLimitTipsDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.np_review_image_take_photo_toast, mSelectLimitCount + ""))
                    .setPositiveButton(R.string.np_review_image_pick_count_prompt_ok, null)
                    .create();
        }
        mLimitTipsDialog.show();
    }

    private void refreshAlbumForAndroidQ() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5064fa43632be7a350c5465a11200f38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5064fa43632be7a350c5465a11200f38");
            return;
        }
        // The loader is restarted only on Android Q and later; on older versions this method does
        // nothing after a capture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getSupportLoaderManager().restartLoader(0, null, this);
        }
    }
}
