/*
 * A gallery grid of external-storage images from MediaStore, newest first, whose first cell opens
 * the take-photo screen. The grid can be filtered to one bucket picked in an album fragment. Once
 * storage permission is granted, loader 0 runs a MediaCursorLoader and its cursor is fed into
 * PickAdapter. Tapping an image does one of three things: it starts the clip screen (request
 * 1000), returns that single image at once, or opens the preview (request 1001). Checkbox changes
 * go through the base toggleSelection, which edits the shared resultUris list. The complete button
 * returns that list, and results coming back from the preview replace it.
 */
package com.sankuai.merchant.platform.base.component.picupload.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.picupload.loader.MediaCursorLoader;
import com.sankuai.merchant.platform.base.component.picupload.view.ImageGridItem;
import com.sankuai.merchant.platform.base.component.picupload.view.ImagePickFragment;
import com.sankuai.merchant.platform.base.component.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MTImagePickActivity extends MTImagePickBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ImagePickFragment.SelectionListener, ImagePickFragment.AlbumListener {
    private GridView gridView;
    private ViewGroup pickContainer;
    private View bottomBar;
    private TextView previewButton;
    private TextView completeButton;
    private LinearLayout progressContainer;
    private PickAdapter adapter;
    /**
     * bucketId and bucketName are set together by onBucketSelected. The loader filters by bucket
     * only when both are non-empty; otherwise it shows all images.
     */
    private String bucketId;
    private String bucketName;
    private Button allPicButton;
    protected boolean pickEnabled = true;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        showCursor(loader, cursor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_image_pick_main);
        findViews();

        // The empty view is attached only on a fresh create, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            View emptyView = getLayoutInflater().inflate(R.layout.biz_image_pick_empty, pickContainer, false);
            gridView.setEmptyView(emptyView);
        }
        // The base onCreate has already filled resultUris, so the buttons show the pre-selected
        // count before any rows load.
        updatePreviewButton();
        updateCompleteButton();

        String needPersssionMsg = getString(R.string.biz_pic_upload_needperssion_dialog_title);
        // The loader starts only after permission is granted. Denial finishes the activity without
        // setting a result.
        checkPermissionsThen(needPersssionMsg, new PermissionCallback() {
            @Override
            public void onGranted() {
                getSupportLoaderManager().initLoader(0, null, MTImagePickActivity.this);
            }

            @Override
            public void onDenied() {
                finish();
            }
        }, permissions);
    }

    private void findViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        pickContainer = (ViewGroup) findViewById(R.id.pick_main_container);
        bottomBar = findViewById(R.id.photo_bottom_bar);
        // In single choice a tap returns the image at once, so the bottom bar with preview and
        // complete is hidden.
        bottomBar.setVisibility(singleChoice ? View.GONE : View.VISIBLE);
        previewButton = (TextView) findViewById(R.id.btn_preview);
        completeButton = (TextView) findViewById(R.id.btn_complete);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        allPicButton = (Button) findViewById(R.id.all_pic_btn);
        allPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the R.id.album container already holds an ImagePickFragment, a transaction is
                // run on that fragment. Otherwise a new ImagePickFragment for the current bucketId
                // is passed with R.id.album to a new transaction.
                Fragment albumFragment = getSupportFragmentManager().a(R.id.album);
                if (albumFragment instanceof ImagePickFragment) {
                    getSupportFragmentManager().a().a(albumFragment).b();
                } else {
                    getSupportFragmentManager().a().a(R.id.album, ImagePickFragment.newInstance(bucketId)).b();
                }
            }
        });
        previewButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA
        };

        // Keeps only rows whose file path contains a dot.
        String selection = "_data like '%.%' ";
        String[] selectionArgs = null;
        // For example, bucket "123" named "Camera" gives the selection "bucket_id=? AND _data like
        // '%.%' " with the argument "123".
        if(!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName)) {
            selection = MediaStore.Images.Media.BUCKET_ID +"=? AND " + selection;
            selectionArgs = new String[]{bucketId};
        }

        // Newest images come first, and _ID breaks ties between images added at the same time.
        return new MediaCursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
    }

    public void showCursor(Loader<Cursor> loader, Cursor cursor) {
        // The first cursor creates the adapter; each later cursor, such as one after a bucket
        // change, is passed to adapter.b.
        if (adapter == null) {
            adapter = new PickAdapter(this, cursor);
            gridView.setAdapter(adapter);
        } else {
            adapter.b(cursor);
        }
        // The progress indicator is hidden as soon as any cursor arrives, even an empty one.
        progressContainer.setVisibility(View.GONE);
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            adapter.b(null);
        }
        progressContainer.setVisibility(View.GONE);
    }

    private void updateCompleteButton() {
        // With two results the text is "(2) " followed by the complete label; with none it starts
        // with a single space from the format.
        String count = CollectionUtils.isEmpty(resultUris) ? "" : ("(" + resultUris.size() + ")");
        completeButton.setText(String.format(Locale.getDefault(), "%s %s", count, getString(R.string.biz_image_complete)));
        // Both buttons are disabled and grey while nothing is selected, so returnResult is never
        // reached with an empty list from here.
        completeButton.setEnabled(!CollectionUtils.isEmpty(resultUris));
        completeButton.setTextColor(!CollectionUtils.isEmpty(resultUris) ? getResources().getColor(R.color.biz_green) : getResources().getColor(R.color.biz_black3));
    }

    private void updatePreviewButton() {
        previewButton.setEnabled(!CollectionUtils.isEmpty(resultUris));
        previewButton.setTextColor(!CollectionUtils.isEmpty(resultUris) ? getResources().getColor(R.color.biz_green) : getResources().getColor(R.color.biz_black3));
    }


    @Override
    public void onBucketSelected(String bucketId, String bucketName) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        allPicButton.setText(bucketName);
        // Restarting loader 0 makes onCreateLoader run again with the new bucket fields.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onAlbumClosed() {
        Fragment albumFragment = getSupportFragmentManager().a(R.id.album);
        if (albumFragment instanceof ImagePickFragment) {
            getSupportFragmentManager().a().a(albumFragment).b();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_preview) {
            // Select mode sends only the selection and the limit, with no bucket or position, so
            // the preview works from the selected images.
            openPreview(0, true);
        } else if (v.getId() == R.id.btn_complete) {
            returnResult(resultUris);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview's "results" list replaces the working selection. The grid is then redrawn to
        // show the new check states.
        if(resultCode == RESULT_OK && requestCode == 1001) {
            // refresh uri
            if(data != null) {
                resultUris = data.getParcelableArrayListExtra("results");
                refreshAfterSelection();
            }
        }

        // A clip result is wrapped as a one-item list and returned right away, which also finishes
        // this activity.
        if(requestCode == 1000 && resultCode == 2000) {
            if(data == null) {
                return;
            }

            Uri clipUri = data.getParcelableExtra("clip_result_uri");
            if(clipUri != null) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(clipUri);
                returnResult(uris);
            }
        }
    }

    private void refreshAfterSelection() {
        if (adapter != null) {
            // Invalidating makes every visible cell rebind, so check marks follow the new
            // resultUris.
            adapter.notifyDataSetInvalidated();
        }
        updateCompleteButton();
        updatePreviewButton();
    }

    private void openPreview(int position, boolean selectMode) {
        Intent previewIntent = new Intent(this, MTImagePreviewActivity.class);
        previewIntent.putExtra("select_mode", selectMode);
        previewIntent.putExtra("selected", resultUris);
        previewIntent.putExtra("lmits", maxCount);
        // In browse mode the preview gets the same bucket filter and the cursor row, so it can
        // open at the image that was tapped.
        if (!selectMode) {
            previewIntent.putExtra("bucket_id", bucketId);
            previewIntent.putExtra("bucket_name", bucketName);
            previewIntent.putExtra("pos", position);
        }
        startActivityForResult(previewIntent, 1001);
    }

    /**
     * Builds the launch intent; "selected" and "results" seed the lists that the base onCreate
     * reads back.
     */
    public static Intent createIntent(Context context, String commonId, int maxCount, String completeText, ArrayList<Uri> selectedUris, ArrayList<Uri> results) {
        Intent intent = new Intent(context, MTImagePickActivity.class);
        intent.putExtra("lmits", maxCount);
        intent.putExtra("completion_text", completeText);
        intent.putExtra("selected", selectedUris);
        intent.putExtra("results", results);
        intent.putExtra("common_extra_id", commonId);
        return intent;
    }

    /**
     * Grid position p > 0 shows cursor row p - 1, and position 0 is the take-photo cell.
     */
    public class PickAdapter extends CursorAdapter {

        public PickAdapter(Context context, Cursor c) {
            super(context, c, false);
        }


        // position 0 is the take-photo cell
        @Override
        public int getCount() {
            // For example, 10 images give 11 cells.
            return super.getCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position > 0) {
                // mCursor is the cursor held by CursorAdapter.
                final Cursor cursor = mCursor;
                // For example, grid position 3 reads cursor row 2. If the move fails, the cursor
                // and the count disagree.
                if (cursor.moveToPosition(position - 1)) {
                    if (convertView == null) {
                        convertView = this.newView(mContext, cursor, parent);
                    }
                    bindView(convertView, mContext, cursor);
                } else {
                    throw new IllegalStateException("couldn't move cursor to position " + position);
                }
            } else {
                if (convertView == null) {
                    // The take-photo cell uses the same ImageGridItem type and is bound with a
                    // null cursor.
                    convertView = newView(mContext, mCursor, parent);
                }
                bindView(convertView, mContext, null);
            }
            return convertView;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final ImageGridItem newView = new ImageGridItem(context, singleChoice);
            newView.setListener(new ImageGridItem.OnItemActionListener() {
                @Override
                public void onItemClick(View view, int position, long imgId, Uri uri) {
                    // position is the value bindView passed to setData (cursor row + 1), so 0
                    // means the take-photo cell.
                    if (position > 0) {
                        if(needClip) {
                            // Clipping takes priority over both single-choice return and preview.
                            startClip(uri, false);
                        } else {
                            if(singleChoice) {
                                ArrayList<Uri> uris = new ArrayList<>();
                                uris.add(uri);
                                returnResult(uris);
                            } else {
                                openPreview(position - 1, false);
                            }
                        }
                    } else {
                        // FLAG_ACTIVITY_FORWARD_RESULT passes the take-photo screen's result to
                        // whoever started this picker, which is why this activity can finish right
                        // away.
                        Intent intent = MTTakePhotoActivity.buildTakePhotoIntent(maxCount, completionText, selectedUris, resultUris);
                        intent.putExtra("common_extra_id", extraId);
                        intent.putExtra("from_pick", true);
                        intent.putExtra("photo_params", photoParams);
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        MTImagePickActivity.this.finish();
                    }
                }

                @Override
                public void onItemCheckedChange(CompoundButton buttonView, int position, long imgId, Uri uri, boolean isChecked) {
                    // toggleSelection returns false when the limit is reached. The checkbox is
                    // then set back, between calls to setPreventSelectListener(true) and
                    // setPreventSelectListener(false).
                    if (!toggleSelection(uri, isChecked)) {
                        // set back
                        newView.setPreventSelectListener(true);
                        buttonView.setChecked(!isChecked);
                        newView.setPreventSelectListener(false);
                    }
                    updatePreviewButton();
                    updateCompleteButton();
                }
            });
            return newView;
        }


        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (cursor != null) {
                long imgId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // A row whose file no longer exists is bound with id 0, a null Uri, and unchecked.
                File file = new File(data);
                // check file exist
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    ((ImageGridItem) view).setData(cursor.getPosition() + 1, imgId, uri, resultUris.contains(uri));
                } else {
                    ((ImageGridItem) view).setData(cursor.getPosition() + 1, 0, null, false);
                }
            } else {
                ((ImageGridItem) view).setData(0, 0, null, false);
            }

        }
    }

    /**
     * The clip screen's answer comes back in onActivityResult under request code 1000.
     */
    protected void startClip(Uri uri, boolean clipSource) {
        Intent intent = new Intent(this, MTClipImageActivity.class);
        intent.putExtra("image_src_uri", uri);
        intent.putExtra("clip_source", clipSource);
        intent.putExtra("photo_params", photoParams);
        startActivityForResult(intent, 1000);
    }
}
