/*
 * Shows a full-screen, swipeable preview of images and lets the user tick each one into the
 * picker's shared selection, then hands that selection back to the caller. Once storage permission
 * is granted, it either shows the current selection directly or runs a MediaStore query for one
 * bucket (or for every image) that leaves out the ignored image types, and it turns the rows into
 * file URIs. showImages gives that list to a pager adapter that decodes each page when it is
 * needed. It then keeps the check box, the counter and the send label in step with the current
 * page. The suppressCheckChange flag brackets check box changes made from code in onPageSelected
 * and onCheckedChanged, so those changes don't alter the selection, and leaving by the back
 * button, the send button or system back returns the selection as RESULT_OK.
 */
package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.pictures.view.HackyViewPager;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.picupload.util.ImageType;
import com.sankuai.merchant.platform.fast.media.pictures.view.ScaleFadePageTransformer;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.ImageFileUtils;
import unnamed.ImageLoader5;
import unnamed.ImageUtils2;
import unnamed.ListUtils3;
import unnamed.UriCursorLoader;

/**
 * The selection (resultUris), the choose options (chooseParam) and the permission check come from
 * the base activity. This class keeps only the list being previewed and the state of the current
 * page.
 */
public class MTImagePreviewActivity extends MTImagePickBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, LoaderManager.LoaderCallbacks<Cursor>,
        ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    static {
        com.meituan.android.paladin.a.c(4035853239526028039L);
    }

    public View titleBar;
    public View bottomBar;

    public ImageView backButton;
    public TextView countText;
    public Button sendButton;
    public CompoundButton selectCheckBox;
    public HackyViewPager viewPager;

    // Set while the check box is changed from code, so onCheckedChanged ignores it
    public boolean suppressCheckChange;

    /**
     * Index into imageUris of the page on screen. It is saved across recreation and also used as
     * the starting page when the pager is first filled.
     */
    public int currentPosition;
    /**
     * Together with bucketName, this decides the source. When either is empty in select mode, the
     * current selection is previewed; otherwise the MediaStore is queried.
     */
    public String bucketId;
    public String bucketName;
    /**
     * It stays false only when neither saved state nor intent extras exist, because the Bundle
     * read in onCreate defaults it to true.
     */
    public boolean selectMode;
    /**
     * Copy of the list last given to showImages, or null until a non-empty list arrives.
     */
    public ArrayList<Uri> imageUris;

    /**
     * If the redirect claims this call, PatchProxy runs instead and the default field values below
     * are skipped. Every method here opens with the same guard.
     */
    public MTImagePreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4861058)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4861058);
            return;
        }
        currentPosition = 0;
        selectMode = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10032419)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10032419);
            return;
        }
        super.onCreate(savedInstanceState);
        // A fresh start reads its arguments from the intent extras, which use the same keys as
        // onSaveInstanceState. After recreation, the saved Bundle is used instead. Example: extras
        // with no "select_mode" give selectMode true.
        if (savedInstanceState == null && getIntent() != null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            bucketId = savedInstanceState.getString("bucket_id");
            bucketName = savedInstanceState.getString("bucket_name");
            currentPosition = savedInstanceState.getInt("pos", 0);
            selectMode = savedInstanceState.getBoolean("select_mode", true);
        }
        setContentView(com.meituan.android.paladin.a.d(R.layout.pictures_biz_image_preview_fragment));

        backButton = (ImageView) findViewById(R.id.preview_back);
        countText = (TextView) findViewById(R.id.preview_count);
        selectCheckBox = (CompoundButton) findViewById(R.id.preview_select);
        sendButton = (Button) findViewById(R.id.preview_send_btn);
        viewPager = (HackyViewPager) findViewById(R.id.preview_pager);

        titleBar = findViewById(R.id.preview_title);
        bottomBar = findViewById(R.id.preview_bottom_container);

        // Nothing is loaded until this callback runs, so the pager stays empty while the
        // permission is pending. A denial closes the screen.
        checkPermission(getString(R.string.pictures_upload_needperssion_dialog_title),
                new MTPermissionCheckActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Only select mode with a missing bucket id or name skips the query. A
                        // missing bucket outside select mode still starts the loader, which then
                        // has no bucket filter.
                        if (TextUtils.isEmpty(bucketId)
                                || TextUtils.isEmpty(bucketName)) {
                            if (selectMode) {
                                showImages(resultUris);
                                return;
                            }
                        }
                        getSupportLoaderManager().initLoader(0, null, MTImagePreviewActivity.this);
                    }

                    @Override
                    public void onDenied() {
                        finish();
                    }
                }, STORAGE_PERMISSIONS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 16002099)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 16002099);
            return;
        }
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads, or the position and source are lost on
        // recreation.
        outState.putString("bucket_id", bucketId);
        outState.putString("bucket_name", bucketName);
        outState.putInt("pos", currentPosition);
        outState.putBoolean("select_mode", selectMode);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(id), args}, this, changeQuickRedirect, 12232104)) {
            return (Loader<Cursor>) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(id), args}, this, changeQuickRedirect, 12232104);
        }
        String[] projection = new String[]{
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

        // This keeps only rows whose file path contains a dot, which is why the path must hold an
        // extension.
        String selection = MediaStore.Images.Media.DATA + " like '%.%' ";
        ArrayList<String> selectionValues = new ArrayList<>();
        // A bucket id of "-1" adds no bucket filter, so every image matching the rest of the
        // selection is loaded. The bucket clause is put in front so its "?" binds to the first
        // selection value.
        if (!TextUtils.isEmpty(bucketId) && !"-1".equals(bucketId)
                && !TextUtils.isEmpty(bucketName)) {
            selection = MediaStore.Images.Media.BUCKET_ID + "=? AND " + selection;
            selectionValues.add(bucketId);
        }

        // Each ignored extension that maps to a MIME type adds one "!=?" clause and one argument,
        // in the same order. Example: bucket "42" and ignore list ["gif"] give the arguments
        // ["42", "image/gif"]. Extensions with no known MIME type add nothing.
        ArrayList<String> blockImageTypeList = chooseParam.getIgnoreImageTypes();
        if (!ListUtils3.isEmpty(blockImageTypeList)) {
            for (String blockImageType : blockImageTypeList) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(blockImageType);
                if (!TextUtils.isEmpty(mimeType)) {
                    selection += " AND " + MediaStore.Images.Media.MIME_TYPE + "!=? ";
                    selectionValues.add(mimeType);
                }
            }
        }

        // It is left null rather than empty when no placeholder was added.
        String[] selectionArgs = null;
        if (!ListUtils3.isEmpty(selectionValues)) {
            selectionArgs = selectionValues.toArray(new String[selectionValues.size()]);
        }

        // Rows are ordered newest first, and rows added at the same time are ordered by higher _ID
        // first.
        return new UriCursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{loader, cursor}, this, changeQuickRedirect, 6348935)) {
            PatchProxy.accessDispatch(new Object[]{loader, cursor}, this, changeQuickRedirect, 6348935);
            return;
        }
        // A null cursor leaves the pager exactly as it was.
        if (cursor == null) {
            return;
        }
        ArrayList<Uri> outUris = new ArrayList<>(cursor.getCount());

        // This rewinds before reading, because a delivered cursor may already have been moved.
        // Without it, moveToNext could skip rows or return none.
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()) {
            outUris.add(Uri.fromFile(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)))));
        }

        showImages(outUris);
    }


    /**
     * There is nothing to release, because onLoadFinished copies the paths into a new list and
     * keeps no reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void showImages(ArrayList<Uri> uris) {
        if (PatchProxy.isSupport(new Object[]{uris}, this, changeQuickRedirect, 14095081)) {
            PatchProxy.accessDispatch(new Object[]{uris}, this, changeQuickRedirect, 14095081);
            return;
        }
        // An empty or null list returns before any listener or adapter is set, so the pager,
        // counter and buttons stay unwired.
        if (ListUtils3.isEmpty(uris)) {
            return;
        }
        imageUris = new ArrayList<>(uris);
        updateSendButton();

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Keeps two pages on each side of the current one, so up to five decoded PhotoViews can
        // exist at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new ScaleFadePageTransformer(0.8f));

        // A new adapter is created on each call and holds the list passed to it then.
        viewPager.setAdapter(new ImagePagerAdapter(imageUris));

        // The jump is made without animation. The check box and counter for this start page are
        // set by hand below.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.setOnPageChangeListener(this);
        try {
            // The index is range-checked because a saved position can exceed a list that has since
            // become shorter.
            if (currentPosition < imageUris.size()) {
                Uri uri = imageUris.get(currentPosition);
                if (uri != null) {
                    // Only file: URIs convert here. A URI that can't be parsed leaves the check
                    // box as it was.
                    File imageFile = new File(new URI(uri.toString()));
                    if (imageFile.exists()) {
                        selectCheckBox.setEnabled(true);
                        selectCheckBox.setChecked(resultUris.contains(imageUris.get(currentPosition)));
                    } else {
                        // An image whose file no longer exists is shown unchecked and can't be
                        // ticked.
                        selectCheckBox.setChecked(false);
                        selectCheckBox.setEnabled(false);
                    }
                }
            }
        } catch (URISyntaxException e) {
        }

        // This listener is attached only after the initial check state has been set above.
        selectCheckBox.setOnCheckedChangeListener(this);

        // Shows a one-based position. Example: currentPosition 2 with 10 pages gives "3/10".
        countText.setText(String.format(Locale.getDefault(), "%d/%d",
                currentPosition + 1, viewPager.getAdapter().getCount()));
    }

    /**
     * Only RESULT_OK attaches the selection, under the "results" extra. Any other code returns no
     * data.
     */
    public void finishWithResult(int resultCode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resultCode)}, this, changeQuickRedirect, 15336670)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resultCode)}, this, changeQuickRedirect, 15336670);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("results", resultUris);
            setResult(resultCode, intent);
        } else {
            setResult(resultCode);
        }
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 12250983)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 12250983);
            return;
        }
        // The page index is stored first so that a later onCheckedChanged acts on this page's URI.
        currentPosition = i;
        // This brackets the setChecked calls below so that syncing the box to the new page does
        // not add or remove the image from the selection.
        suppressCheckChange = true;
        try {
            if (viewPager.getAdapter() != null) {
                // getUriAt returns null past the end of the list, in which case the check box
                // keeps its previous state.
                Uri uri = ((ImagePagerAdapter) viewPager.getAdapter()).getUriAt(i);
                if (uri != null) {
                    File imageFile = new File(new URI(uri.toString()));
                    if (imageFile.exists()) {
                        selectCheckBox.setEnabled(true);
                        selectCheckBox.setChecked(resultUris.contains(uri));
                    } else {
                        selectCheckBox.setChecked(false);
                        selectCheckBox.setEnabled(false);
                    }
                }
            }
        } catch (URISyntaxException e) {
        }

        suppressCheckChange = false;
        countText.setText(String.format(Locale.getDefault(), "%d/%d",
                i + 1, viewPager.getAdapter().getCount()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 4101240)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 4101240);
            return;
        }
        switch (view.getId()) {
            // Back and send both finish with RESULT_OK, so leaving by the back arrow still returns
            // the current selection.
            case R.id.preview_back:
            case R.id.preview_send_btn:
                finishWithResult(Activity.RESULT_OK);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12387532)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12387532);
            return;
        }
        // This ignores changes made from code while the flag is raised. The reverts below raise it
        // too, so they don't call back in.
        if (suppressCheckChange) {
            return;
        }

        if (buttonView.getId() == R.id.preview_select) {
            Uri uri = ((ImagePagerAdapter) viewPager.getAdapter()).getUriAt(currentPosition);

            // An image whose type is on the ignore list can never be selected. If it was being
            // checked, the box is silently reset to unchecked, a dialog names the type, and the
            // method returns before updateSelection, so the selection is unchanged.
            ArrayList<String> blockImageTypeList = chooseParam.getIgnoreImageTypes();
            if (!ListUtils3.isEmpty(blockImageTypeList)) {
                for (String blockImageType : blockImageTypeList) {
                    ImageType imageType = ImageType.getImageTypeByName(blockImageType);
                    if (imageType != null && uri != null && ImageFileUtils.isImageOfType(uri, imageType)) {
                        if (isChecked) {
                            suppressCheckChange = true;
                            selectCheckBox.setChecked(false);
                            suppressCheckChange = false;
                        }
                        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.pictures_filter_image_type, blockImageType));
                        builder.setPositiveButton(R.string.pictures_confirm_text, null);
                        builder.showWithTransition(false);
                        return;
                    }
                }
            }

            // When the base class refuses the change, the box is put back to its previous state.
            // The label is still refreshed afterwards.
            if (!updateSelection(uri, isChecked)) {
                suppressCheckChange = true;
                selectCheckBox.setChecked(!isChecked);
                suppressCheckChange = false;
            }
            updateSendButton();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7622917)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7622917);
            return;
        }
        // Ends with RESULT_OK, so system back also returns the selection.
        finishWithResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    private void updateSendButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12290529)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12290529);
            return;
        }
        // An empty selection shows the plain label. Example: three selected images show "(3)"
        // before the label.
        if (resultUris.size() == 0) {
            sendButton.setText(R.string.pictures_button_complete);
        } else {
            sendButton.setText(String.format(Locale.getDefault(), "(%d)%s",
                    resultUris.size(), getString(R.string.pictures_button_complete)));
        }
    }


    @Override
    public void onPhotoTap(View v, float x, float y) {
        if (PatchProxy.isSupport(new Object[]{v, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, 4343776)) {
            PatchProxy.accessDispatch(new Object[]{v, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, 4343776);
            return;
        }
        // Both bars toggle together, keyed on the title bar alone, so a tap either hides both or
        // shows both.
        if (titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the list passed at construction and builds each page when the pager asks for it. The
     * view itself serves as the page key.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImagePagerAdapter(ArrayList<Uri> list) {
            if (PatchProxy.isSupport(new Object[]{MTImagePreviewActivity.this, list}, this, changeQuickRedirect, 647454)) {
                PatchProxy.accessDispatch(new Object[]{MTImagePreviewActivity.this, list}, this, changeQuickRedirect, 647454);
                return;
            }
            this.uris = list;
        }

        public ArrayList<Uri> uris;

        /**
         * Returns null, without throwing, when the list is null or the position is at or past its
         * end.
         */
        public Uri getUriAt(int position) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 14014436)) {
                return (Uri) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 14014436);
            }
            if (uris != null && uris.size() > position) {
                return uris.get(position);
            }
            return null;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, 6634183)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, 6634183);
            }
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(MTImagePreviewActivity.this);
            if (uris.get(position) != null) {
                // The bitmap is decoded directly. When the returned scale ratio exceeds 3, the
                // zoom limits are raised to fit it. Example: a ratio of 6 gives a max scale of 6
                // and a mid scale of 3. Otherwise PhotoView's defaults are kept.
                Bitmap bitmap = ImageUtils2.decodeBitmapAdaptive(container.getContext(), uris.get(position));
                float ratio = ImageUtils2.calculateScaleRatio(container, bitmap);
                if (ratio > 3.0f) {
                    photoView.setMaxScale(ratio);
                    photoView.setMidScale(ratio / 2);
                }
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                } else {
                    // If direct decoding returns null, the image loader fills the view
                    // asynchronously and shows the placeholder until then.
                    ImageLoader5.getInstance().load(uris.get(position).toString()).loading(R.mipmap.biz_album_pic_place_holder).into(photoView);
                }
            } else {
                // A null entry shows only the placeholder.
                photoView.setImageResource(R.mipmap.biz_album_pic_place_holder);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, 545315)) {
                PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, 545315);
                return;
            }
            // Removes the same view that instantiateItem returned as the key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2087430)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2087430)).intValue();
            }
            return uris != null ? uris.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (PatchProxy.isSupport(new Object[]{view, object}, this, changeQuickRedirect, 6165084)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, object}, this, changeQuickRedirect, 6165084)).booleanValue();
            }
            // This identity check works because instantiateItem returns the PhotoView itself as
            // the page key.
            return view == object;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
