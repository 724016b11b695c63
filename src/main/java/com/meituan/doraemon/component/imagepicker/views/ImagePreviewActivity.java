/*
 * Shows images full screen in a swipeable pager and lets the user tick them into a selection that
 * is capped at a limit. Inputs are read first from intent extras, then from an ImageTask looked up
 * by tag, then from saved state, and each source overrides the one before it. Once storage
 * permission is granted, the activity either queries MediaStore for gallery images or previews the
 * passed list, and both paths end in showPreview. Page changes, checkbox toggles and selectImage
 * keep mPosition, mResultImages and the checkbox in step. On leaving, the selection goes to the
 * task or back as an activity result.
 */
package com.meituan.doraemon.component.imagepicker.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.doraemon.R;
import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.config.ThemeConfig;
import com.meituan.doraemon.api.component.imagepicker.impls.ImageLoader;
import com.meituan.doraemon.component.imagepicker.interfaces.ImageTask;
import com.meituan.doraemon.component.imagepicker.model.PreviewImage;
import com.meituan.doraemon.component.imagepicker.utils.BitmapUtil;
import com.meituan.doraemon.component.imagepicker.utils.CollectionUtils;
import com.meituan.doraemon.component.imagepicker.widgets.HackyViewPager;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as its own loader callback, page listener, click listener, checkbox listener and photo-tap
 * listener, so all UI events come back to this one instance and its shared fields.
 */
public class ImagePreviewActivity extends PermissionCheckActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    /**
     * Every method below starts with a PatchProxy.isSupport check against this field, and when
     * that check reports true the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to checkBasePermission in onCreate, so reading external storage is the only
     * permission asked for.
     */
    public String[] STORAGE_PERMISSIONS;

    /**
     * Non-empty only when the caller passed a "TAG" extra, and initTask then uses it to look up
     * the ImageTask.
     */
    private String mTaskTag;
    /**
     * Together with mBucketName, this narrows the MediaStore query to a single bucket; the filter
     * is applied only when both are non-empty.
     */
    private String mBucketId;
    private String mBucketName;

    /**
     * 当前显示图片的位置
     */
    private int mPosition;

    private HackyViewPager mViewPager;
    private View mTitleBlock;
    private View mBottomBlock;
    private TextView mTvCount;
    private ImageView mBtnBack;
    private CompoundButton mBtnSelect;
    private Button mBtnSend;
    /**
     * Copy of the list being paged; showPreview replaces it on each call.
     */
    private ArrayList<Uri> mShowingImages;

    /**
     * 当前预览是否可以选择
     */
    private boolean mSelectMode;
    /**
     * Set around programmatic setChecked calls so that onCheckedChanged returns early and does not
     * treat them as user toggles.
     */
    private boolean mPreventCheckChangeListener;
    /**
     * Upper bound on mResultImages size enforced by selectImage; it defaults to 9, from the
     * constructor and from the "lmits" extra.
     */
    protected int mSelectLimits;
    /**
     * Current selection in the order the images were ticked; it is never null after onCreate and
     * is what gets returned on finish.
     */
    protected List<Uri> mResultImages;
    /**
     * Non-null only in task mode, where back cancels the task and send hands the selection to it
     * instead of calling setResult.
     */
    private ImageTask<PreviewImage, List<Uri>> mImageTask;
    /**
     * Bit flags, with bits 2 and 4 tested; a value of 0 or bit 4 makes onPermissionGranted load
     * from MediaStore, and either bit turns select mode on in initTask.
     */
    private int mEvent;
    /**
     * Can be null, and initTheme then leaves the layout's own styling in place.
     */
    private ThemeConfig mThemeConfig;

    public ImagePreviewActivity() {
        // When the patch check reports true, the field defaults below are not assigned here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4a4350faf09257a719010fb2da52e29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4a4350faf09257a719010fb2da52e29");
            return;
        }
        STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        mPosition = 0;
        mSelectMode = false;
        mSelectLimits = 9;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "574f831bbd22c88e611f131c20a55380", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "574f831bbd22c88e611f131c20a55380");
            return;
        }
        super.onCreate(savedInstanceState);
        // initData has to run before initTask so that a task's source overrides the intent extras,
        // and both run before the saved-state block so that a recreated activity keeps the user's
        // position and selection.
        initData();
        initTask();
        if (savedInstanceState != null) {
            mBucketId = savedInstanceState.getString("bucket_id", mBucketId);
            mBucketName = savedInstanceState.getString("bucket_name", mBucketName);
            mPosition = savedInstanceState.getInt("pos", mPosition);
            mSelectMode = savedInstanceState.getBoolean("select_mode", mSelectMode);
            // A saved selection replaces the one from the intent or task; a missing key leaves
            // that value alone.
            ArrayList<Uri> savedSelected = savedInstanceState.getParcelableArrayList("selected");
            if (savedSelected != null) {
                mResultImages = savedSelected;
            }
        }
        // Neither the intent extra nor the task is guaranteed to supply a list, so an empty list
        // is put in place here so that later size, contains and add calls have a list to work on.
        if (mResultImages == null) {
            mResultImages = new ArrayList<>();
        }

        initContentView(R.layout.mc_nativephoto_image_preview_fragment, false);

        mThemeConfig = ImagePickerImpl.getInstance().getImagePickerEnvironment().getThemeConfig();
        mBtnBack = (ImageView) findViewById(R.id.preview_back);
        mTvCount = (TextView) findViewById(R.id.preview_count);
        mBtnSelect = (CompoundButton) findViewById(R.id.preview_select);
        mBtnSend = (Button) findViewById(R.id.preview_send_btn);
        // 待显示照片列表
        mViewPager = (HackyViewPager) findViewById(R.id.preview_pager);
        // 标题栏
        mTitleBlock = findViewById(R.id.preview_title);
        // 底部栏
        mBottomBlock = findViewById(R.id.preview_bottom_container);

        // The select checkbox and the bottom bar are shown only in select mode; onPhotoTap applies
        // the same rule when it shows the bars again.
        mBtnSelect.setVisibility(mSelectMode ? View.VISIBLE : View.GONE);
        mBottomBlock.setVisibility(mSelectMode ? View.VISIBLE : View.GONE);

        // Must come after the findViewById calls, because initTheme writes to those views.
        initTheme();
        // The pager stays empty until the permission result arrives; a denial closes the activity.
        checkBasePermission(getString(R.string.np_pic_upload_needperssion_dialog_title), new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67aee9c7bd315562d32cf6c98825626c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67aee9c7bd315562d32cf6c98825626c");
                    return;
                }
                // Event 0 or bit 4 set, for example event 4 or 6, shows the gallery through the
                // cursor loader; any other value, such as 2, previews mResultImages and closes the
                // screen if that list is empty.
                if (mEvent == 0 || (mEvent & 4) > 0) {
                    getSupportLoaderManager().initLoader(0, null, ImagePreviewActivity.this);
                } else {
                    if (CollectionUtils.isEmpty(mResultImages)) {
                        finish();
                    } else {
                        showPreview(mResultImages);
                    }
                }
            }

            @Override
            public void onPermissionDenied() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8313ee2eec957671dd930ce98896ba49", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8313ee2eec957671dd930ce98896ba49");
                    return;
                }
                finish();
            }
        }, STORAGE_PERMISSIONS);
    }

    private void initTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc84835981286c13cf6cd69cdc2dec42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc84835981286c13cf6cd69cdc2dec42");
            return;
        }
        // With no config, or the default one, nothing is restyled.
        if (mThemeConfig == null || mThemeConfig.isDefault()) {
            return;
        }
        mTitleBlock.setBackgroundResource(mThemeConfig.getToolBarBackgroundColor());
        mBottomBlock.setBackgroundResource(mThemeConfig.getToolBarBackgroundColor());
        mBtnSend.setBackgroundResource(mThemeConfig.getThemeColor());
        mBtnSend.setTextColor(ContextCompat.getColor(this, mThemeConfig.getTextColor()));
        mBtnSelect.setButtonDrawable(mThemeConfig.getSelectIcon());
        mBtnBack.setImageResource(mThemeConfig.getBackIcon());
        mTvCount.setTextColor(ContextCompat.getColor(this, mThemeConfig.getToolbarTxtColor()));
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e20865d6240c757237d030e11183452", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e20865d6240c757237d030e11183452");
            return;
        }
        // An absent intent leaves the constructor defaults of position 0, select mode off and a
        // limit of 9.
        Intent intent = getIntent();
        if (intent != null) {
            mTaskTag = getIntent().getStringExtra("TAG");
            mBucketId = intent.getStringExtra("bucket_id");
            mBucketName = intent.getStringExtra("bucket_name");
            mPosition = intent.getIntExtra("pos", 0);
            // Defaults to true here, unlike the constructor default of false.
            mSelectMode = intent.getBooleanExtra("select_mode", true);
            mSelectLimits = intent.getIntExtra("lmits", 9);
            // May be null; onCreate replaces null with an empty list.
            mResultImages = intent.getParcelableArrayListExtra("selected");
            mEvent = intent.getIntExtra("event", 0);
        }
    }
    private void initTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89e0e974159bff6571f739b83988e13f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89e0e974159bff6571f739b83988e13f");
            return;
        }
        // A tag that finds no registered task closes the activity at once, and onCreate still
        // continues with the rest of its setup.
        if (!TextUtils.isEmpty(mTaskTag)) {
            mImageTask = ImagePickerImpl.getInstance().getImageTask(mTaskTag);
            if (mImageTask == null) {
                finish();
                return;
            }
            // The task's index, event and preview list override what initData read from the
            // intent.
            PreviewImage source = mImageTask.getSource();
            mEvent = source.getEvent();
            mPosition = source.getIndex();
            mResultImages = source.getPreviewSource();
            // For example, event 4 gives select mode on and the gallery loader, event 2 gives
            // select mode on with only the passed list, and event 1 gives a read-only preview of
            // the passed list.
            mSelectMode = (mEvent & 2) > 0 || (mEvent & 4) > 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "62b9e70b9ec6d8e1798bddaf4666ebda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "62b9e70b9ec6d8e1798bddaf4666ebda");
            return;
        }
        // Bucket, position, select mode and the selection are saved under the same keys as the
        // intent extras, and onCreate reads them back over the intent and task values.
        super.onSaveInstanceState(outState);
        outState.putString("bucket_id", mBucketId);
        outState.putString("bucket_name", mBucketName);
        outState.putInt("pos", mPosition);
        outState.putBoolean("select_mode", mSelectMode);
        if (mResultImages != null) {
            outState.putParcelableArrayList("selected", new ArrayList<>(mResultImages));
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "e800192a940d74bc433b4560446ff027", 4611686018427387904L)) {
            return (Loader<Cursor>) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "e800192a940d74bc433b4560446ff027");
        }
        // Only the row id and file path are read, and onLoadFinished uses only the path column.
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
        String selection = "mime_type <> 'image/gif'  AND _data>'/0'";
        String[] selectionArgs = null;
        // Both bucket id and bucket name must be present; otherwise the query covers every image,
        // with only the GIF and path filters.
        if (!TextUtils.isEmpty(mBucketId) && !TextUtils.isEmpty(mBucketName)) {
            selection = MediaStore.Images.ImageColumns.BUCKET_ID + "=? AND " + "mime_type <> 'image/gif'  AND _data>'/0'";
            selectionArgs = new String[]{mBucketId};
        }
        // Newest first by modification date, with ties broken by date added and then by descending
        // id, so the order is stable between loads.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC, " + MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> objectLoader, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{objectLoader, cursor}, this, changeQuickRedirect, false, "5b28a7682aa9124f484ee781f3b81fce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{objectLoader, cursor}, this, changeQuickRedirect, false, "5b28a7682aa9124f484ee781f3b81fce");
            return;
        }
        // Rows whose file no longer exists on disk are skipped, so the pager can hold fewer items
        // than the cursor count, and mPosition indexes this filtered list.
        ArrayList<Uri> data = new ArrayList<>(cursor.getCount());
        // Rewinds before the loop, because a delivered cursor may already have been moved.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
            if (!f.exists()) {
                continue;
            }
            data.add(Uri.fromFile(f));
        }
        showPreview(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void setupSendButtonText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e9683f2204d2fcd5915a2140743c98e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e9683f2204d2fcd5915a2140743c98e");
            return;
        }
        // The count suffix is left off only when nothing is selected and selection is off; for
        // example, three selected images give the label followed by "(3)".
        if (mResultImages.size() == 0 && !mSelectMode) {
            mBtnSend.setText(R.string.np_review_complete);
        } else {
            mBtnSend.setText(String.format(Locale.getDefault(), "%s(%d)", getString(R.string.np_review_complete), mResultImages.size()));
        }
    }

    private void showPreview(List<Uri> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4c3c7581042abb406401b4d3a7fe7c1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4c3c7581042abb406401b4d3a7fe7c1b");
            return;
        }
        // An empty or null list returns without wiring listeners or the adapter, so the screen
        // stays blank.
        if (BitmapUtil.isEmpty(data)) {
            return;
        }
        mShowingImages = new ArrayList<>(data);

        setupSendButtonText();
        mBtnBack.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);

        // Keeps two pages alive on each side of the current one, so up to five PhotoViews with
        // decoded bitmaps can be held at once.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter is created only once, and later calls reuse the existing one.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new ImagePreviewAdapter(mShowingImages));
        }
        // Jumps to the start page without animation; false keeps the pager from scrolling through
        // the pages in between.
        mViewPager.setCurrentItem(mPosition, false);
        mViewPager.setOnPageChangeListener(this);
        // The checkbox state is set before its listener is attached two lines below, so this
        // initial setChecked does not reach selectImage.
        if (mPosition < data.size()) {
            mBtnSelect.setChecked(mResultImages.contains(mShowingImages.get(mPosition)));
        }
        mBtnSelect.setOnCheckedChangeListener(this);

        // Shows a 1-based page over the total; position 0 in a list of 12 reads "1/12".
        mTvCount.setText(String.format(Locale.getDefault(), "%d/%d", mPosition + 1, mViewPager.getAdapter().getCount()));
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "71e54d30197cc4c33e3ffae9332eb541", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "71e54d30197cc4c33e3ffae9332eb541");
            return;
        }
        // 防止 setChecked 逻辑产生和这里产生的逻辑调用死循环。
        boolean selected = false;
        // Programmatic changes from onPageSelected and from the revert below are ignored here.
        if (mPreventCheckChangeListener) {
            return;
        }
        // When selectImage refuses, for example because the limit is already reached, the checkbox
        // is flipped back with the guard set, so the UI and mResultImages stay equal.
        if (buttonView.getId() == R.id.preview_select) {
            selected = selectImage(((ImagePreviewAdapter) mViewPager.getAdapter()).getUri(mPosition), isChecked);
            if (!selected) {
                mPreventCheckChangeListener = true;
                mBtnSelect.setChecked(!isChecked);
                mPreventCheckChangeListener = false;
            }
            setupSendButtonText();
        }
    }

    public boolean selectImage(Uri uri, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{uri, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "335825a20a727984eaccbf360b431873", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uri, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "335825a20a727984eaccbf360b431873");
        }
        // Uses Uri equality to find the image, so a uri that is already selected is never added a
        // second time.
        int index = mResultImages.indexOf(uri);
        if (index >= 0) {
            // Unchecking an image that is not selected, or checking one that already is, changes
            // nothing and returns true.
            if (!isChecked) {
                mResultImages.remove(index);
            }
        } else if (isChecked) {
            // With a limit of 9 and 9 already selected, checking a tenth shows the limit dialog
            // and returns false, which makes onCheckedChanged revert the checkbox.
            if (mResultImages.size() >= mSelectLimits) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.np_review_image_take_photo_toast, "" + mSelectLimits))
                        .setPositiveButton(R.string.np_review_image_pick_count_prompt_ok, null)
                        .show();
                return false;
            }
            mResultImages.add(uri);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "f0fa7577636645ccd8e84c115e449c61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "f0fa7577636645ccd8e84c115e449c61");
            return;
        }
        // The page index is stored so that later checkbox toggles act on the image now on screen.
        mPosition = position;
        // The guard makes the checkbox follow the new page's selection state without selecting or
        // unselecting anything.
        mPreventCheckChangeListener = true;
        mBtnSelect.setChecked(mResultImages.contains(((ImagePreviewAdapter) mViewPager.getAdapter()).getUri(position)));
        mPreventCheckChangeListener = false;
        mTvCount.setText(String.format(Locale.getDefault(), "%d/%d", mPosition + 1, mViewPager.getAdapter().getCount()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPhotoTap(View v, float x, float y) {
        if (PatchProxy.isSupport(new Object[]{v, new Float(x), new Float(y)}, this, changeQuickRedirect, false, "1021e92569eade237734fea213612421", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Float(x), new Float(y)}, this, changeQuickRedirect, false, "1021e92569eade237734fea213612421");
            return;
        }
        // Tapping the photo toggles the toolbars; the bottom bar comes back only in select mode.
        if (mTitleBlock.getVisibility() == View.VISIBLE) {
            mTitleBlock.setVisibility(View.GONE);
            mBottomBlock.setVisibility(View.GONE);
        } else {
            mTitleBlock.setVisibility(View.VISIBLE);
            mBottomBlock.setVisibility(View.VISIBLE);
            mBottomBlock.setVisibility(mSelectMode ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onOutsidePhotoTap() {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e957a7e10eb4340106bd918412b22cdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e957a7e10eb4340106bd918412b22cdf");
            return;
        }
        int id = v.getId();
        // In task mode, back cancels the task and send hands it the current selection; neither
        // path calls setResult.
        if (mImageTask != null) {
            if (id == R.id.preview_back) {
                mImageTask.cancel();
                finish();
            } else if (id == R.id.preview_send_btn) {
                // 任务模式，立即返回用户所选图片地址。
                mImageTask.setResult(mResultImages);
                finish();
            }
        } else if (id == R.id.preview_back || id == R.id.preview_send_btn) {
            finishWithResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c12cd0488dcd3fd405a7b55d513d6296", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c12cd0488dcd3fd405a7b55d513d6296");
            return;
        }
        // Matches onClick, so the system back key behaves like the on-screen back button.
        if (mImageTask != null) {
            mImageTask.cancel();
            finish();
        } else {
            finishWithResult(Activity.RESULT_OK);
        }
    }

    public void finishWithResult(int result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, "7cf2f14e82b795fe14c71680bb8da93a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, "7cf2f14e82b795fe14c71680bb8da93a");
            return;
        }
        // Any code other than RESULT_OK finishes with no data; RESULT_OK puts a copy of the
        // selection under "results".
        if (result == Activity.RESULT_OK) {
            Intent data = new Intent();
            data.putExtra("results", new ArrayList<>(mResultImages));
            setResult(result, data);
        } else {
            setResult(result);
        }
        finish();
    }

    /**
     * Builds one PhotoView per page from the list it was given, and keeps no views beyond the ones
     * attached to the container.
     */
    private class ImagePreviewAdapter extends PagerAdapter {

        private static final String TAG = "ImagePreviewAdapter";
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<Uri> data;

        public ImagePreviewAdapter(ArrayList<Uri> list) {
            if (PatchProxy.isSupport(new Object[]{ImagePreviewActivity.this, list}, this, changeQuickRedirect, false, "6ba46276ad92556fac1cf7e35bf360b4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{ImagePreviewActivity.this, list}, this, changeQuickRedirect, false, "6ba46276ad92556fac1cf7e35bf360b4");
                return;
            }
            data = list;
        }

        @Override
        public View instantiateItem(ViewGroup container, int pos) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(pos)}, this, changeQuickRedirect, false, "10bb797ab9bf940f152908b88050867b", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(pos)}, this, changeQuickRedirect, false, "10bb797ab9bf940f152908b88050867b");
            }
            // Each page registers the activity as its tap listener, which is how onPhotoTap
            // toggles the toolbars.
            final PhotoView view = new PhotoView(container.getContext());
            view.setOnPhotoTapListener(ImagePreviewActivity.this);
            try {
                // The bitmap is decoded synchronously on the UI thread each time a page is
                // instantiated.
                final Bitmap bitmap = BitmapUtil.getHugeImage(container.getContext(), data.get(pos));
                if (bitmap != null) {
                    float scale = BitmapUtil.getScale(container, bitmap);
                    // Only a scale above 3 raises the zoom range; for example, 8 gives a maximum
                    // of 8 and a middle of 4, and otherwise PhotoView keeps its own defaults.
                    if (scale > 3.0F) {
                        view.setMaxScale(scale);
                        view.setMidScale(scale / 2.0F);
                    }
                    view.setImageBitmap(bitmap);
                } else {
                    // When no bitmap comes back, ImageLoader loads the uri string into the view,
                    // with the album placeholder drawable passed along with it.
                    ImageLoader.with(container.getContext().getApplicationContext(), view)
                            .load(data.get(pos).toString(),
                                    R.drawable.mc_nativephoto_album_pic_place_holder);
                }
            } catch (Exception e) {
                MCLog.codeLog(ImagePreviewAdapter.TAG, e);
                view.setImageResource(R.drawable.mc_nativephoto_album_pic_place_holder);
            }

            // The view must be added to the container here, because destroyItem removes exactly
            // this view and isViewFromObject compares the two by identity.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object obj) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(pos), obj}, this, changeQuickRedirect, false, "6ae74fda89005f1e52ee851bddf9625e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(pos), obj}, this, changeQuickRedirect, false, "6ae74fda89005f1e52ee851bddf9625e");
                return;
            }
            container.removeView((View) obj);
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c574f0a625ff3429e33244cae100274b", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c574f0a625ff3429e33244cae100274b");
            }
            // A null list counts as zero pages.
            return data != null ? data.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        public Uri getUri(int pos) {
            if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "91cacee037cd36820dc1b8934ddc857d", 4611686018427387904L)) {
                return (Uri) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "91cacee037cd36820dc1b8934ddc857d");
            }
            // Returns null only when the list is null; an index out of range throws from List.get.
            return data == null ? null : data.get(pos);
        }
    }
}
