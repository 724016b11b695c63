/*
 * Shows images full-screen in a swipeable pager so the user can tick or untick each one and then
 * hand the current selection back to the caller. Saved state or launch extras supply a bucket, a
 * start index and a select-mode flag. After permission is granted, a media-store cursor loader
 * builds the URI list, or the already selected resultUris are paged directly. Both paths end in
 * setupPager, which installs the adapter and listeners. Page changes and checkbox toggles then
 * keep the checkbox, the "n/total" counter and the send button label in step with resultUris.
 */
package com.sankuai.merchant.platform.base.component.picupload.activity;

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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.platform.base.component.imageloader.ImageLoader;
import com.sankuai.merchant.platform.base.component.picupload.loader.MediaCursorLoader;
import com.sankuai.merchant.platform.base.component.picupload.view.HackyViewPager;
import com.sankuai.merchant.platform.base.component.picupload.view.ZoomOutPageTransformer;
import com.sankuai.merchant.platform.base.component.util.BitmapSaver;
import com.sankuai.merchant.platform.base.component.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MTImagePreviewActivity extends MTImagePickBaseActivity implements LoaderManager.LoaderCallbacks, ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    private String bucketId;
    private String bucketName;
    /**
     * Index of the page in view, read from the bundle and updated on each page change, so a
     * recreated activity reopens the same image.
     */
    private int position = 0;
    private ImageView backButton;
    private TextView countView;
    private CompoundButton selectCheckBox;
    private Button sendButton;
    private HackyViewPager pager;
    private View titleView;
    private View bottomContainer;
    /**
     * Defaults to true when the bundle lacks the key. Together with the bucket fields it decides
     * in onGranted whether pages come from the media store or from resultUris.
     */
    private boolean selectMode = false;
    /**
     * Set around setChecked calls made by the code itself, so onCheckedChanged does not treat them
     * as user toggles and call toggleSelection again.
     */
    private boolean ignoreCheckChange;
    /**
     * Copy of the list the pager was built from, so later changes to the source list, such as
     * resultUris while previewing the selection, do not add or remove pages.
     */
    private ArrayList<Uri> imageUris;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over launch extras, so after recreation the page the user had reached
        // replaces the original pos extra.
        Bundle bundle = savedInstanceState;
        if (bundle == null && getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            bucketId = bundle.getString("bucket_id");
            bucketName = bundle.getString("bucket_name");
            position = bundle.getInt("pos", 0);
            selectMode = bundle.getBoolean("select_mode", true);
        }
        setContentView(com.sankuai.merchant.platform.R.layout.biz_image_preview_fragment);
        backButton = (ImageView) findViewById(com.sankuai.merchant.platform.R.id.preview_back);
        countView = (TextView) findViewById(com.sankuai.merchant.platform.R.id.preview_count);
        selectCheckBox = (CompoundButton) findViewById(com.sankuai.merchant.platform.R.id.preview_select);
        sendButton = (Button) findViewById(com.sankuai.merchant.platform.R.id.preview_send_btn);
        pager = (HackyViewPager) findViewById(com.sankuai.merchant.platform.R.id.preview_pager);
        titleView = findViewById(com.sankuai.merchant.platform.R.id.preview_title);
        bottomContainer = findViewById(com.sankuai.merchant.platform.R.id.preview_bottom_container);
        checkPermissionsThen(getString(com.sankuai.merchant.platform.R.string.biz_pic_upload_needperssion_dialog_title), new PermissionCallback() {
            @Override
            public void onGranted() {
                // load from the media store unless the selected images are previewed
                if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName)
                    || !selectMode) {
                    // Id 0 is the only loader here. Its finished callback passes the cursor on to
                    // collectImageUris.
                    getSupportLoaderManager().initLoader(0, null, MTImagePreviewActivity.this);
                } else {
                    setupPager(resultUris);
                }
            }

            @Override
            public void onDenied() {
                finish();
            }
        }, permissions);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones read in onCreate, so restoration goes through the same code as a
        // fresh launch.
        outState.putString("bucket_id", bucketId);
        outState.putString("bucket_name", bucketName);
        outState.putInt("pos", position);
        outState.putBoolean("select_mode", selectMode);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projections = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.DATA
            + ">'/0'";
        String[] selectionArgs = null;
        // Both bucket fields must be non-empty to filter by bucket. Otherwise every image matching
        // the base selection is queried.
        if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName)) {
            // The bucket clause is put in front of the base clause, with its placeholder bound to
            // bucketId.
            selection = MediaStore.Images.Media.BUCKET_ID
                + "=? AND " + selection;
            selectionArgs = new String[]{bucketId};
        }
        // Newest first: by date added descending, then by _ID descending to order images added at
        // the same time.
        return new MediaCursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC, "
            + MediaStore.Images.Media._ID
            + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        collectImageUris(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void collectImageUris(Loader<Cursor> loader, Cursor data) {
        // The cursor count only sizes the list. Rows whose file no longer exists on disk are
        // dropped, so results may be shorter.
        ArrayList<Uri> results = new ArrayList<>(data.getCount());
        // Rewind to before the first row so the loop covers every row wherever the cursor was
        // left.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            File file = new File(data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA)));
            if (file.exists()) {
                results.add(Uri.fromFile(file));
            }
        }
        setupPager(results);
    }

    private void updateSendButton() {
        // With nothing selected the label is the plain text. Otherwise the count is appended, e.g.
        // 3 selected shows the text followed by "(3)".
        if (resultUris.size() == 0) {
            sendButton.setText(com.sankuai.merchant.platform.R.string.biz_review_complete);
            return;
        }
        String complete = String.format(Locale.getDefault(), "%s(%d)", getString(com.sankuai.merchant.platform.R.string.biz_review_complete), resultUris.size());
        sendButton.setText(complete);
    }

    private void setupPager(ArrayList<Uri> results) {
        // A null or empty list leaves the pager, counter and listeners untouched, so no page is
        // shown.
        if (!CollectionUtils.isEmpty(results)) {
            imageUris = new ArrayList<>(results);
            //set listener
            updateSendButton();
            backButton.setOnClickListener(this);
            sendButton.setOnClickListener(this);

            //setup pager
            pager.setOffscreenPageLimit(2);
            pager.setPageTransformer(true, new ZoomOutPageTransformer(0.8f));
            // Only the first call installs an adapter. Later calls keep the existing adapter.
            if (pager.getAdapter() == null) {
                pager.setAdapter(new PreviewPagerAdapter(imageUris));
            }
            // Passing false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(position, false);
            // The listener is attached after setCurrentItem, so the initial jump does not run
            // onPageSelected. The checkbox and counter are set below instead.
            pager.setOnPageChangeListener(this);

            // Guards against a stored position past the end, e.g. pos 5 with only 3 images leaves
            // the checkbox as it was.
            if (position < results.size()) {
                selectCheckBox.setChecked(resultUris.contains(imageUris.get(position)));
            }
            // Attached after the initial setChecked, so restoring the tick state does not count as
            // a user toggle.
            selectCheckBox.setOnCheckedChangeListener(this);
            // The counter is one-based: index 0 of 12 images shows "1/12".
            countView.setText(String.format(Locale.getDefault(), "%d/%d",
                position + 1, pager.getAdapter().getCount()));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoreCheckChange) {
            return;
        }
        if (buttonView.getId() == com.sankuai.merchant.platform.R.id.preview_select) {
            // If toggleSelection returns false, the checkbox is flipped back. ignoreCheckChange
            // stops that revert from re-entering this method.
            if (!toggleSelection(((PreviewPagerAdapter) pager.getAdapter()).getUri(position), isChecked)) {
                ignoreCheckChange = true;
                selectCheckBox.setChecked(!isChecked);
                ignoreCheckChange = false;
            }
            // The label is refreshed in both cases, since resultUris may have changed.
            updateSendButton();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that onCheckedChanged toggles the image now in view and onSaveInstanceState
        // keeps it.
        this.position = position;
        // The checkbox is set to show whether the new page's URI is selected. The flag keeps this
        // from toggling the selection.
        ignoreCheckChange = true;
        selectCheckBox.setChecked(resultUris.contains(((PreviewPagerAdapter) pager.getAdapter()).getUri(position)));
        ignoreCheckChange = false;
        countView.setText(String.format(Locale.getDefault(), "%d/%d",
            position + 1, pager.getAdapter().getCount()));
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A tap on the photo hides or shows the title and bottom bars together, so both are either
        // shown or hidden.
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOutsidePhotoTap() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.sankuai.merchant.platform.R.id.preview_back) {
            finishWithResult(Activity.RESULT_OK);
        } else if (id == com.sankuai.merchant.platform.R.id.preview_send_btn) {
            finishWithResult(Activity.RESULT_OK);
        }
    }

    /**
     * RESULT_OK returns resultUris under the "results" extra. Any other code sets only the result
     * code.
     */
    protected void finishWithResult(int result) {
        if (result == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("results", resultUris);
            setResult(result, intent);
        } else {
            setResult(result);
        }
        finish();
    }

    /**
     * Builds one zoomable PhotoView per URI. With the offscreen limit of 2, the pager keeps up to
     * two pages on each side alive.
     */
    private class PreviewPagerAdapter extends PagerAdapter {
        private final ArrayList<Uri> uris;

        public PreviewPagerAdapter(ArrayList<Uri> uris) {
            super();
            this.uris = uris;
        }

        public View createPage(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(MTImagePreviewActivity.this);
            // Decodes the bitmap directly first. If that yields null, the image loader loads the
            // URI string into the view with a placeholder drawable.
            Bitmap bitmap = BitmapSaver.loadBitmap(container.getContext(), uris.get(position));
            float maxScale = BitmapSaver.computeMaxScale(container, bitmap);
            // The computed max zoom replaces the PhotoView default only when it exceeds 3, and mid
            // zoom is set to half of it, e.g. 8 gives a mid scale of 4.
            if (maxScale > 3.0f) {
                photoView.setMaxScale(maxScale);
                photoView.setMidScale(maxScale / 2);
            }
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            } else {
                ImageLoader.with(container.getContext().getApplicationContext(), photoView).load(uris.get(position).toString(), com.sankuai.merchant.platform.R.drawable.biz_album_pic_place_holder);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            return createPage(container, pos);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself as the key, so it can be removed
            // directly. isViewFromObject relies on the same identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return uris == null ? 0 : uris.size();
        }

        public Uri getUri(int position) {
            return uris == null ? null : uris.get(position);
        }
    }
}
