/*
 * Shows a swipeable, zoomable full-screen preview of images and lets the user tick images into or
 * out of the inherited mResultImages list, which is returned to the caller. onCreate reads bucket,
 * page and mode from saved state or intent extras. Once storage permission is granted, it either
 * queries MediaStore through a cursor loader or previews mResultImages directly. Both paths end in
 * showPreview, which builds the ImagePreviewAdapter pager and wires the listeners. Page changes
 * and the select toggle keep mPosition, the checkbox and the counter in step, with
 * mPreventCheckChangeListener muting the checkbox callback during programmatic updates.
 */
package com.sankuai.merchant.pictures.picupload.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CameraHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.imageloader.PictureLoader;
import com.sankuai.merchant.pictures.picupload.loader.HotfixCursorLoader;
import com.sankuai.merchant.pictures.picupload.util.ImageType;
import com.sankuai.merchant.pictures.picupload.util.ImageTypeMatcher;
import com.sankuai.merchant.pictures.picupload.view.CardTransformer;
import com.sankuai.merchant.platform.fast.media.pictures.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览页面
 */
public class MTImagePreviewActivity extends com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    /**
     * Checked by every PatchProxy.isSupport call in this class; when support is reported, the
     * method body is skipped and the call goes to PatchProxy.accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False from the constructor, but true when a bundle is present without the key; while false,
     * onGranted always loads from MediaStore even without a bucket.
     */
    public boolean mSelectMode;
    //预览图片的列表
    private ArrayList<Uri> mShowingImages;
    //当前预览图片的所在页面的坐标
    private int mPosition;
    //视图页面
    private HackyViewPager mViewPager;
    //返回按钮
    private ImageView mBtnBack;
    //当前预览图片的选中状态
    private CompoundButton mBtnSelect;
    //发送按钮
    private Button mBtnSend;
    /**
     * Shows the one-based page number and total, such as "3/12".
     */
    private TextView mTvCount;
    /**
     * The title and bottom bars are hidden and shown together by onPhotoTap.
     */
    private View mTitleBlock;
    private View mBottomBlock;
    //代码同步选中状态时，屏蔽选中状态变化的回调
    private boolean mPreventCheckChangeListener;
    //传入的图片文件夹id
    public String mBucketId;
    //传入的图片文件夹名称
    public String mBucketName;

    /**
     * Sets the defaults used when no bundle is available: first page, select mode off.
     */
    public MTImagePreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dc7c981c9904fc46bdf84d24279d2b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dc7c981c9904fc46bdf84d24279d2b4", new Class[0], Void.TYPE);
            return ;
        }
        this.mPosition = 0;
        this.mSelectMode = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8bd6f328566cf51156273394fa0b22be", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8bd6f328566cf51156273394fa0b22be", new Class[]{Bundle.class}, Void.TYPE);
            return ;
        }
        super.onCreate(savedInstanceState);
        // A fresh start has no saved state, so the intent extras are read with the same keys
        // instead; after recreation the saved bundle wins, which keeps the page the user had
        // reached.
        if (savedInstanceState == null && getIntent() != null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            this.mBucketId = savedInstanceState.getString("bucket_id");
            this.mBucketName = savedInstanceState.getString("bucket_name");
            this.mPosition = savedInstanceState.getInt("pos", 0);
            // select_mode defaults to true here, unlike the constructor's false.
            this.mSelectMode = savedInstanceState.getBoolean("select_mode", true);
        }
        setContentView(R.layout.pictures_biz_image_preview_fragment);
        this.mBtnBack = (ImageView) findViewById(R.id.preview_back);
        this.mTvCount = (TextView) findViewById(R.id.preview_count);
        this.mBtnSelect = (CompoundButton) findViewById(R.id.preview_select);
        this.mBtnSend = (Button) findViewById(R.id.preview_send_btn);
        this.mViewPager = (HackyViewPager) findViewById(R.id.preview_pager);
        this.mTitleBlock = findViewById(R.id.preview_title);
        this.mBottomBlock = findViewById(R.id.preview_bottom_container);
        // The views are looked up first because the grant path reaches showPreview, which uses
        // them. Storage permission is needed before MediaStore rows or local files are read, and
        // denial closes the screen.
        checkBasePermission(getString(R.string.pictures_upload_needperssion_dialog_title), new MTPermissionCheckActivity.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.pictures.picupload.activity.MTPermissionCheckActivity.PermissionCallback
            public void onGranted() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d942fedbc1bec06c997b6a53aa0e9a32", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d942fedbc1bec06c997b6a53aa0e9a32", new Class[0], Void.TYPE);
                } else if (!TextUtils.isEmpty(MTImagePreviewActivity.this.mBucketId) && !TextUtils.isEmpty(MTImagePreviewActivity.this.mBucketName) || !MTImagePreviewActivity.this.mSelectMode) {
                    MTImagePreviewActivity.this.getSupportLoaderManager().initLoader(0, null, MTImagePreviewActivity.this);
                } else {
                    MTImagePreviewActivity.this.showPreview(MTImagePreviewActivity.this.mResultImages);
                }
            }

            @Override // com.sankuai.merchant.pictures.picupload.activity.MTPermissionCheckActivity.PermissionCallback
            public void onDenied() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82693fa7be361918ea1a9e86badb5f2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82693fa7be361918ea1a9e86badb5f2a", new Class[0], Void.TYPE);
                } else {
                    MTImagePreviewActivity.this.finish();
                }
            }
        }, STORAGE_PERMISSIONS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same four keys onCreate reads, so a recreated activity returns to the same
        // bucket, page and mode.
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "37974f4c1d429946eb2171ed99aca3c7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "37974f4c1d429946eb2171ed99aca3c7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putString("bucket_id", this.mBucketId);
        outState.putString("bucket_name", this.mBucketName);
        outState.putInt("pos", this.mPosition);
        outState.putBoolean("select_mode", this.mSelectMode);
    }

    @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "6a8ea0410b0e0ea9ca263c8509e16459", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "6a8ea0410b0e0ea9ca263c8509e16459", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        }
        // Only the row id and file path are read; the path later becomes a file Uri in
        // onLoadFinished.
        String[] projection = {BaseColumns._ID, MediaStore.Images.Media.DATA};
        // Keeps only rows whose path contains a dot.
        String selection = "_data like '%.%' ";
        ArrayList<String> selectionArgs = new ArrayList<>();
        // A bucket filter is added only for a non-empty id other than "-1" that also has a name;
        // otherwise images from every bucket are queried.
        if (!TextUtils.isEmpty(this.mBucketId) && !"-1".equals(this.mBucketId) && !TextUtils.isEmpty(this.mBucketName)) {
            selection = "bucket_id=? AND " + selection;
            selectionArgs.add(this.mBucketId);
        }
        // Each ignored extension is mapped to its MIME type and excluded. For an ignore list of
        // just "gif", MimeTypeMap gives "image/gif", so the selection gains " AND mime_type!=? "
        // and that value is appended to the args after any bucket id. Extensions with no known
        // MIME type add nothing.
        ArrayList<String> ignoreTypes = this.mPhotoHandleParams.getIgnoreImageTypes();
        if (!CollectionUtils2.isEmpty(ignoreTypes)) {
            Iterator<String> it = ignoreTypes.iterator();
            while (it.hasNext()) {
                String type = it.next();
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
                if (!TextUtils.isEmpty(mimeType)) {
                    selection = selection + " AND mime_type!=? ";
                    selectionArgs.add(mimeType);
                }
            }
        }
        // The args are passed as null when empty. Rows come newest first by date_added, with ties
        // broken by higher _id first.
        return new HotfixCursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, !CollectionUtils2.isEmpty(selectionArgs) ? selectionArgs.toArray(new String[selectionArgs.size()]) : null, "date_added DESC, _id DESC");
    }

    @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{loader, cursor}, this, changeQuickRedirect, false, "1eeb1d09732174833f41b39619471135", 4611686018427387904L, new Class[]{Loader.class, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, cursor}, this, changeQuickRedirect, false, "1eeb1d09732174833f41b39619471135", new Class[]{Loader.class, Cursor.class}, Void.TYPE);
            return ;
        }
        // Rewinds to before the first row so the loop visits every row. Only paths that still
        // exist on disk are kept, as file Uris in query order.
        ArrayList<Uri> images = new ArrayList<>(cursor.getCount());
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File file = new File(path);
            if (file.exists()) {
                images.add(Uri.fromFile(file));
            }
        }
        showPreview(images);
    }

    @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void setupSendButtonText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58c4cda5882b05dcc8816c8ec2de79df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58c4cda5882b05dcc8816c8ec2de79df", new Class[0], Void.TYPE);
        } else if (this.mResultImages.size() == 0) {
            this.mBtnSend.setText(R.string.pictures_button_complete);
        } else {
            this.mBtnSend.setText(String.format(Locale.getDefault(), "(%d)%s", Integer.valueOf(this.mResultImages.size()), getString(R.string.pictures_button_complete)));
        }
    }

    public void showPreview(ArrayList<Uri> images) {
        if (PatchProxy.isSupport(new Object[]{images}, this, changeQuickRedirect, false, "9c9c5ba844f9852abf945e94e268f3d3", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{images}, this, changeQuickRedirect, false, "9c9c5ba844f9852abf945e94e268f3d3", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // A null or empty list returns here, leaving the pager and listeners untouched; otherwise
        // the list is copied into mShowingImages and the pager moves to mPosition without
        // animation.
        if (CollectionUtils2.isEmpty(images)) {
            return;
        }
        this.mShowingImages = new ArrayList<>(images);
        setupSendButtonText();
        this.mBtnBack.setOnClickListener(this);
        this.mBtnSend.setOnClickListener(this);
        // Keeps two pages on each side of the current one alive.
        this.mViewPager.setOffscreenPageLimit(2);
        this.mViewPager.setPageTransformer(true, new CardTransformer(0.8f));
        // A new adapter is created on each call and holds the list passed to it then.
        this.mViewPager.setAdapter(new ImagePreviewAdapter(this.mShowingImages));
        this.mViewPager.setCurrentItem(this.mPosition, false);
        this.mViewPager.setOnPageChangeListener(this);
        // The checkbox shows whether the current image is already in mResultImages. Its listener
        // is attached only afterwards, so this first setChecked does not trigger a selection.
        if (this.mPosition < images.size()) {
            this.mBtnSelect.setChecked(this.mResultImages.contains(this.mShowingImages.get(this.mPosition)));
        }
        this.mBtnSelect.setOnCheckedChangeListener(this);
        this.mTvCount.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(this.mPosition + 1), Integer.valueOf(this.mViewPager.getAdapter().getCount())));
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6807e06969b19268142e7859258d404b", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6807e06969b19268142e7859258d404b", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Ignores calls made while the code itself is updating the checkbox, and events from any
        // other button.
        if (this.mPreventCheckChangeListener || buttonView.getId() != R.id.preview_select) {
            return;
        }
        // Works on the image at mPosition, which onPageSelected keeps current; getUri returns null
        // past the end of the list.
        Uri uri = ((ImagePreviewAdapter) this.mViewPager.getAdapter()).getUri(this.mPosition);
        ArrayList<String> ignoreImageTypes = this.mPhotoHandleParams.getIgnoreImageTypes();
        // An image whose type is on the ignore list can never be selected. A tick is silently
        // undone, a dialog naming the type is shown, and selectImage is not called.
        if (!CollectionUtils2.isEmpty(ignoreImageTypes)) {
            Iterator<String> it = ignoreImageTypes.iterator();
            while (it.hasNext()) {
                String imageType = it.next();
                ImageType type = ImageType.getImageTypeByName(imageType);
                if (type != null && uri != null && ImageTypeMatcher.matches(uri, type)) {
                    if (isChecked) {
                        this.mPreventCheckChangeListener = true;
                        this.mBtnSelect.setChecked(false);
                        this.mPreventCheckChangeListener = false;
                    }
                    MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.pictures_filter_image_type, new Object[]{imageType}));
                    builder.setPositiveButton(R.string.pictures_confirm_text, null);
                    builder.showWithBackStack(false);
                    return;
                }
            }
        }
        // selectImage decides whether the change is taken. If it is refused, the checkbox is
        // flipped back with the listener muted, so the refusal is not fed back in as a new change.
        boolean accept = selectImage(uri, isChecked);
        if (!accept) {
            this.mPreventCheckChangeListener = true;
            this.mBtnSelect.setChecked(!isChecked);
            this.mPreventCheckChangeListener = false;
        }
        // Runs after either outcome so the count matches mResultImages.
        setupSendButtonText();
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0f67880f644eec43565a1cd5aa3cd0d1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0f67880f644eec43565a1cd5aa3cd0d1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // mPosition is updated first because onCheckedChanged reads it. The checkbox is then set
        // from mResultImages with the listener muted, so paging never adds or removes a selection.
        // For position 0 of 12 the counter reads "1/12".
        this.mPosition = position;
        this.mPreventCheckChangeListener = true;
        Uri uri = ((ImagePreviewAdapter) this.mViewPager.getAdapter()).getUri(position);
        this.mBtnSelect.setChecked(this.mResultImages.contains(uri));
        this.mPreventCheckChangeListener = false;
        this.mTvCount.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(this.mPosition + 1), Integer.valueOf(this.mViewPager.getAdapter().getCount())));
    }

    @Override // uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener
    public void onPhotoTap(View view, float x, float y) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, "94e946f4379b1b52d459b4b34dab81e3", 4611686018427387904L, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, "94e946f4379b1b52d459b4b34dab81e3", new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
        } else if (this.mTitleBlock.getVisibility() != View.VISIBLE) {
            this.mTitleBlock.setVisibility(View.VISIBLE);
            this.mBottomBlock.setVisibility(View.VISIBLE);
        } else {
            this.mTitleBlock.setVisibility(View.GONE);
            this.mBottomBlock.setVisibility(View.GONE);
        }
    }

    @Override // uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener
    public void onOutsidePhotoTap() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cf1232008931bb83e7b0644e4c7c3de6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cf1232008931bb83e7b0644e4c7c3de6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Back and send both finish with result code -1, which is Activity.RESULT_OK, so the
        // current selection is returned either way.
        int id = v.getId();
        if (id == R.id.preview_back) {
            finishWithResult(-1);
        } else if (id == R.id.preview_send_btn) {
            finishWithResult(-1);
        }
    }

    public void finishWithResult(int resultCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, "a88f222dada52cd34f11ac62a6dc4e82", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, "a88f222dada52cd34f11ac62a6dc4e82", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only RESULT_OK attaches mResultImages under "results"; any other code is set alone
        // before finishing.
        if (resultCode == -1) {
            Intent data = new Intent();
            data.putExtra("results", this.mResultImages);
            setResult(resultCode, data);
        } else {
            setResult(resultCode);
        }
        finish();
    }

    /**
     * Pages over the Uri list given at construction, with one PhotoView per page, created when the
     * pager asks for it and removed when the pager drops the page.
     */
    private class ImagePreviewAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<Uri> images;

        @Override // android.support.v4.view.PagerAdapter
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Returns the view itself as the page key, which matches the identity check in
            // isViewFromObject.
            return createPhotoView(viewGroup, i);
        }

        public ImagePreviewAdapter(ArrayList<Uri> images) {
            if (PatchProxy.isSupport(new Object[]{MTImagePreviewActivity.this, images}, this, changeQuickRedirect, false, "ca24cd4a2e8fb4b3bc694094fe0ab27e", 4611686018427387904L, new Class[]{MTImagePreviewActivity.class, ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTImagePreviewActivity.this, images}, this, changeQuickRedirect, false, "ca24cd4a2e8fb4b3bc694094fe0ab27e", new Class[]{MTImagePreviewActivity.class, ArrayList.class}, Void.TYPE);
            } else {
                this.images = images;
            }
        }

        public View createPhotoView(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "0808c9651c808ea06cd6f240cb946711", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "0808c9651c808ea06cd6f240cb946711", new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            }
            PhotoView photoView = new PhotoView(container.getContext());
            // Tapping a photo reaches onPhotoTap on the activity.
            photoView.setOnPhotoTapListener(MTImagePreviewActivity.this);
            // The image is decoded up front. The zoom ceiling is raised only when calculateScale
            // returns more than 3, and the middle zoom step is set to half of it, so 6 gives max 6
            // and mid 3. Otherwise PhotoView keeps its own scales.
            Bitmap bitmap = CameraHelper.decodeBitmap(container.getContext(), this.images.get(position));
            float maxScale = CameraHelper.calculateScale(container, bitmap);
            if (maxScale > 3.0f) {
                photoView.setMaxScale(maxScale);
                photoView.setMidScale(maxScale / 2.0f);
            }
            // If decoding yields no bitmap, PictureLoader loads the Uri string with a placeholder
            // instead.
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            } else {
                PictureLoader.with(container.getContext().getApplicationContext(), photoView).load(this.images.get(position).toString(), R.mipmap.biz_album_pic_place_holder);
            }
            // A width and height of -1 mean MATCH_PARENT, so the photo fills the page; the view is
            // added to the container before it is returned, as the pager expects.
            container.addView(photoView, -1, -1);
            return photoView;
        }

        @Override // android.support.v4.view.PagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "4fda5bb0c5f152d51387a3a54ed2fc1d", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "4fda5bb0c5f152d51387a3a54ed2fc1d", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                // Removes the view that instantiateItem returned, which is the object passed back
                // here.
                container.removeView((View) object);
            }
        }

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fa789ebd0647f5e2627bfb6bbea3a94", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fa789ebd0647f5e2627bfb6bbea3a94", new Class[0], Integer.TYPE)).intValue();
            }
            // A null list counts as zero pages.
            if (this.images != null) {
                return this.images.size();
            }
            return 0;
        }

        public Uri getUri(int position) {
            // Returns null for a null list or for a position at or past the end.
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "cc80ca9907c3d0b33e24a2f5df6be715", 4611686018427387904L, new Class[]{Integer.TYPE}, Uri.class) ? (Uri) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "cc80ca9907c3d0b33e24a2f5df6be715", new Class[]{Integer.TYPE}, Uri.class) : (this.images == null || this.images.size() <= position) ? null : this.images.get(position);
        }
    }
}
