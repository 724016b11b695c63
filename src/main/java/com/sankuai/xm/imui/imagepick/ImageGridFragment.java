/*
 * Shows a grid of device images read from MediaStore, either the newest images overall (recent
 * mode, no bucket) or every image of one bucket, lets the user check images up to a limit, and
 * hands the chosen file Uris back to ImagePickActivity. onCreate picks the mode and gets a
 * LoaderManager, onActivityCreated starts the query, onCreateLoader builds it, and onLoadFinished
 * keeps only rows whose file exists and feeds them to the inner adapter. Each grid cell reports
 * check changes to onSelect, which keeps selectUris and the pick button in step. The adapter reads
 * selectUris to draw check marks, and onClick packs the same list into the result Intent. bucketId
 * and bucketName survive recreation through onSaveInstanceState.
 */
package com.sankuai.xm.imui.imagepick;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseFragment;
import com.sankuai.xm.imui.common.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the loader callback for the image query, as the click listener for the pick button and
 * the original-image box, and as the listener for every grid cell the adapter creates.
 */
public class ImageGridFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
        ImageGridItem.OnGridClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default copied into limit by the constructor, so unless setLimit is called only one image
     * can be selected.
     */
    private static final int PICK_IMAGE_LIMIT = 1;//最多可以选择几张图片
    /**
     * Upper bound on selectUris.size() enforced in onSelect; a check that would exceed it is
     * rolled back with a dialog.
     */
    private int limit;

    /**
     * Created on the first onLoadFinished; later loads reuse it through setData.
     */
    private ImageGridAdapter adapter;
    /**
     * Bucket mode needs both values non-empty; if either is null or empty, the query, the 30-item
     * cap and the title all fall back to recent mode.
     */
    private String bucketId, bucketName;
    private GridView imageGridView;
    private Button imagePick;
    private TextView selectedNum;
    private CheckBox originImage;//原图

    /**
     * Kept in the order the user checked images; the first entry becomes the data Uri of the
     * result Intent.
     */
    private ArrayList<Uri> selectUris;

    /**
     * Edge length in pixels of each cell, computed in onViewCreated and applied to every cell in
     * the adapter's getView.
     */
    private int mItemSize;

    /**
     * Loader id matched in onCreateLoader and onLoadFinished; any other id gets no loader and no
     * list rebuild.
     */
    private final static int QUERY_IMAGE_LIST = -0x02;
    private LoaderManager loaderManager;
    private static final int REQUEST_CODE_EDIT_IMAGE = 0x00;
    private static final int REQUEST_CODE_VIEW_IMAGE = 0x02;

    /**
     * Pairs the MediaStore row id with a file Uri built from the row's path; the Uri is also the
     * key used in selectUris.
     */
    class ImageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long imageId;
        public Uri imageUri;
    }

    //用来展示的图片
    private ArrayList<ImageInfo> totalImageItems;

    /**
     * Creates both lists up front so onSelect, getView and onLoadFinished never see null
     * collections.
     */
    public ImageGridFragment() {
        // When PatchProxy reports support for this call, the dispatched code runs and the body
        // below is skipped; every method here starts with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "501d4bfb0581c960679e7d7fb15bb166", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "501d4bfb0581c960679e7d7fb15bb166", new Class[0], void.class);
            return;
        }
        limit = PICK_IMAGE_LIMIT;
        selectUris = new ArrayList<>();
        totalImageItems = new ArrayList<>();
    }

    /**
     * When a Bundle was saved, it takes precedence over the fragment arguments as the source of
     * the bucket.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d9f74a4ac4ae6049cca4a39afc300194", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d9f74a4ac4ae6049cca4a39afc300194", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);

        // With no arguments and no saved bucket, this is recent-images mode: bucketId and
        // bucketName stay null, and the loader builds the unfiltered query.
        if (getArguments() == null && (savedInstanceState == null || savedInstanceState.getString("bucketId") == null)) {//用户首次进入时触发
            loaderManager = getLoaderManager();
            return;
        }

        if (savedInstanceState == null) {
            bucketId = getArguments().getString("bucketId");
            bucketName = getArguments().getString("bucketName");
        } else {
            bucketId = savedInstanceState.getString("bucketId");
            bucketName = savedInstanceState.getString("bucketName");
        }

        // A half-filled bucket cancels the pick and leaves loaderManager null, so
        // onActivityCreated starts no query.
        if (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) {
            ((ImagePickActivity) getActivity()).cancelPick();
        } else {
            loaderManager = getLoaderManager();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain grid_view, pick, radio_btn_origin_image, selected_num
        // and progressContainer, because later code looks them all up by id.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "24dfcf459727a3038c8db0d9e143bdcd", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "24dfcf459727a3038c8db0d9e143bdcd", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.xm_sdk_image_picker_grid_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "18e1838d2cd144398bff5a37ef614400", 4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "18e1838d2cd144398bff5a37ef614400", new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        imageGridView = view.findViewById(R.id.grid_view);
        imagePick = view.findViewById(R.id.pick);
        originImage = view.findViewById(R.id.radio_btn_origin_image);
        selectedNum = view.findViewById(R.id.selected_num);

        // A null bucketName means recent mode, so the fixed recent-images title is used.
        if (bucketName != null) {
            getActivity().setTitle(bucketName);
        } else {
            getActivity().setTitle(R.string.xm_sdk_image_pick_recent_images);
        }

        ((ImagePickActivity) getActivity()).showBackButton(true);

        // Shows the progress container until onLoadFinished or onLoaderReset hides it again.
        setContentShown(false);

        // Text goes on whatever empty view the grid already has.
        setEmptyText(R.string.xm_sdk_image_not_found);
        imagePick.setOnClickListener(this);
        originImage.setOnClickListener(this);

        // Four columns with five dividers (both edges and three gaps): with a 1080 px screen and 4
        // px dividers, (1080 - 20) / 4 = 265 px; integer division drops any remainder.
        mItemSize = (UiUtils.getScreenWidth(getContext())
                        - getResources().getDimensionPixelOffset(R.dimen.xm_sdk_image_grid_divider_width) * 5)
                / 4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d6dbfe3c0814de24fc1fc0b0c9d104ee", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d6dbfe3c0814de24fc1fc0b0c9d104ee", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Null only when onCreate cancelled the pick. initLoader reuses an existing loader with
        // the same id, so recreation does not start a second query.
        if (loaderManager != null) {
            loaderManager.initLoader(QUERY_IMAGE_LIST, null, this);
        }
        initTheme();
    }

    /**
     * Asks only for the row id and the file path, which are all onLoadFinished reads.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "b35c4174278b520d7210b80bacf600f2", 4611686018427387904L, new Class[]{int.class, Bundle.class}, Loader.class)) {
            return (Loader<Cursor>) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "b35c4174278b520d7210b80bacf600f2", new Class[]{int.class, Bundle.class}, Loader.class);
        }
        if (id == QUERY_IMAGE_LIST) {

            String projection[] = {
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA
            };
            Loader<Cursor> cursorLoader;
            // Recent mode: no selection at all, rows ordered by _ID descending; the 30-row limit
            // is applied later, not in the query.
            if (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) {
                cursorLoader = new HotfixCursorLoader(getActivity(), // context
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // uri
                        projection, // projection
                        null, // selection
                        null,//selection args
                        MediaStore.Images.ImageColumns._ID + " DESC"); // sort order
            } else {
                // Bucket mode: filters on BUCKET_ID and also keeps only rows whose _data sorts
                // after the string '/0' in a plain string comparison.
                cursorLoader = new HotfixCursorLoader(getActivity(), // context
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // uri
                        projection, // projection
                        MediaStore.Images.ImageColumns.BUCKET_ID + "= ? AND _data>'/0'", // selection
                        new String[]{bucketId},//selection args
                        MediaStore.Images.ImageColumns._ID + " DESC");
            }

            return cursorLoader;
        }
        // Unknown ids get no loader.
        return null;
    }

    /**
     * Rebuilds the whole list from the cursor, skipping rows with no path or whose file is missing
     * on disk, so cells only point at real files.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "efbdbabfd0b374a8b105aafe711e2951", 4611686018427387904L, new Class[]{Loader.class, Cursor.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "efbdbabfd0b374a8b105aafe711e2951", new Class[]{Loader.class, Cursor.class}, void.class);
            return;
        }
        if (loader.getId() == QUERY_IMAGE_LIST) {
            // Clearing first makes a reload replace the list instead of appending to it.
            totalImageItems.clear();
            if (data != null) {
                while (data.moveToNext()) {

                    // Column indexes are looked up again for every row; both columns come from the
                    // projection in onCreateLoader.
                    long id = data.getLong(data.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    String path = data.getString(data.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    if (path == null) {
                        continue;
                    }

                    File file = new File(path);
                    if (!file.exists()) {//文件不存在则不显示
                        continue;
                    }
                    // The Uri uses the file scheme, not a MediaStore content Uri, and that is what
                    // the result Intent carries.
                    Uri file_uri = Uri.fromFile(file);
                    ImageInfo info = new ImageInfo();
                    info.imageId = id;
                    info.imageUri = file_uri;
                    totalImageItems.add(info);

                    // Bucket mode keeps every row; only recent mode reaches the size check below.
                    if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName)) {
                        continue;
                    }
                    // The check runs after the add, so recent mode stores 31 items before
                    // breaking, and getCount then shows 30.
                    if (totalImageItems.size() > 30) {
                        break;
                    }
                }
            }

            // The adapter copies the list, so later changes to totalImageItems reach the grid only
            // through setData.
            if (adapter == null) {
                adapter = new ImageGridAdapter(getActivity(), totalImageItems);
                imageGridView.setAdapter(adapter);
            } else {
                adapter.setData(totalImageItems);
            }

        }
        // Runs for every loader id, so the progress view hides even when no list was built.
        setContentShown(true);
    }

    /**
     * Empties the grid when the loader is reset and hides the progress view.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "49c5e1970adf0a5243394aa2a9314634", 4611686018427387904L, new Class[]{Loader.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "49c5e1970adf0a5243394aa2a9314634", new Class[]{Loader.class}, void.class);
            return;
        }
        if (adapter != null) {
            adapter.setData(null);
        }
        setContentShown(true);
    }

    /**
     * Only the pick button acts here; clicks on the original-image box do nothing, and its checked
     * state is read only when picking.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "967c473a52fbb7857f69b6b9b8b5cb7c", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "967c473a52fbb7857f69b6b9b8b5cb7c", new Class[]{View.class}, void.class);
            return;
        }
        if (view.getId() == R.id.pick) {
            Intent resultIntent = new Intent();
            // get(0) needs at least one selection; onSelect disables the pick button whenever the
            // list becomes empty.
            resultIntent.setDataAndType(selectUris.get(0), "image/*");
            // The full selection list goes in EXTRA_STREAM, and the original-image choice goes in
            // as a boolean extra.
            resultIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectUris);
            resultIntent.putExtra("isOriginImage", originImage.isChecked());

            ((ImagePickActivity) getActivity()).finishPick(resultIntent);
        }
    }

    /**
     * Results are ignored for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Saves the bucket so onCreate restores the same mode; in recent mode both values are null, so
     * the restore goes back through the recent-mode path.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "19fb2794aa4586298d681ca2d916f2a7", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "19fb2794aa4586298d681ca2d916f2a7", new Class[]{Bundle.class}, void.class);
            return;
        }

        outState.putString("bucketId", bucketId);
        outState.putString("bucketName", bucketName);

    }

    /**
     * The new TextView made when the grid has no empty view gets its text and style but is never
     * attached to any view.
     */
    @SuppressLint("ResourceType")
    public void setEmptyText(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "87fdf29c51a5f61332fae8d8587e0e15", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "87fdf29c51a5f61332fae8d8587e0e15", new Class[]{int.class}, void.class);
            return;
        }
        TextView tv = (TextView) imageGridView.getEmptyView();
        if (tv == null) {
            tv = new TextView(getActivity());
            tv.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        }
        tv.setText(resId);
    }


    /**
     * Does nothing when the fragment has no view; otherwise true hides progressContainer and false
     * shows it.
     */
    public void setContentShown(boolean shown) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "891562ef695d126b6c6dbbd1f933eb44", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "891562ef695d126b6c6dbbd1f933eb44", new Class[]{boolean.class}, void.class);
            return;
        }
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progressContainer).setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Holds its own copy of the image list, separate from totalImageItems.
     */
    private class ImageGridAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<ImageInfo> data;

        /**
         * Copies the given list; a null list leaves the adapter empty.
         */
        public ImageGridAdapter(Context context, List<ImageInfo> data) {
            if (PatchProxy.isSupport(new Object[]{ImageGridFragment.this, context, data}, this, changeQuickRedirect, false, "c981a85d657e1e0ca0dde47e661ee662", 4611686018427387904L, new Class[]{ImageGridFragment.class, Context.class, List.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{ImageGridFragment.this, context, data}, this, changeQuickRedirect, false, "c981a85d657e1e0ca0dde47e661ee662", new Class[]{ImageGridFragment.class, Context.class, List.class}, void.class);
                return;
            }
            this.data = new ArrayList<>();
            this.context = context;
            this.data.clear();
            if (data != null) {
                this.data.clear();
                this.data.addAll(data);
            }
        }

        /**
         * Replaces the contents and redraws the grid; null empties it, as onLoaderReset relies on.
         */
        public void setData(List<ImageInfo> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "60b9a905b18fad1bbfac280ee73a5df0", 4611686018427387904L, new Class[]{List.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "60b9a905b18fad1bbfac280ee73a5df0", new Class[]{List.class}, void.class);
                return;
            }
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * In recent mode, 31 stored items give a count of 30; bucket mode returns the full size.
         */
        @Override
        public int getCount() {
            //如果时展示最近图片则最多显示30张
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b40e9d0a01b2a3bbcf87f9a253ad966", 4611686018427387904L, new Class[0], int.class) ? (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b40e9d0a01b2a3bbcf87f9a253ad966", new Class[0], int.class) : data.size() > 30 && (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) ? 30 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b31b2214717da919f4043aa45e738ab5", 4611686018427387904L, new Class[]{int.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b31b2214717da919f4043aa45e738ab5", new Class[]{int.class}, Object.class) : data.get(position);
        }

        /**
         * Returns the position, not the MediaStore id; the real id reaches each cell through
         * ImageGridItem.setData.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled cells, so the listener is set only when a cell is first created, while
         * the size and checked state are set again on every call.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, "2765afe21bc8e6587c2f69a6dd6a3385", 4611686018427387904L, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, "2765afe21bc8e6587c2f69a6dd6a3385", new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            }
            if (view == null) {
                view = new ImageGridItem(context);
                ((ImageGridItem) view).setListener(ImageGridFragment.this);
            }
            {
                // The cell must contain a view with id image; the size is written onto its
                // existing layout params, and nothing is changed when it has none.
                ViewGroup.LayoutParams lp = view.findViewById(R.id.image).getLayoutParams();
                if (lp != null) {
                    lp.width = mItemSize;
                    lp.height = mItemSize;
                }
            }

            long imageId = data.get(position).imageId;
            Uri imageUri = data.get(position).imageUri;
            // The checked state comes from selectUris, not from the recycled view, so a reused
            // cell cannot show an old check; Uri equality compares the string form.
            boolean isChecked = selectUris.contains(imageUri);

            ((ImageGridItem) view).setData(position, imageId, imageUri, isChecked);
            return view;
        }
    }

    /**
     * Taps on a cell have no effect here beyond the patch check.
     */
    @Override
    public void onClick(View view, int position, long id, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), new Long(id), uri}, this, changeQuickRedirect, false, "a563853e8b3b5411c27d3a4590b15371", 4611686018427387904L, new Class[]{View.class, int.class, long.class, Uri.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), new Long(id), uri}, this, changeQuickRedirect, false, "a563853e8b3b5411c27d3a4590b15371", new Class[]{View.class, int.class, long.class, Uri.class}, void.class);
        }
    }

    /**
     * Syncs selectUris with the checkbox without duplicates, then updates the pick button. With
     * limit 1, checking A gives size 1 and enables the button; checking B gives size 2, so a
     * dialog shows, B's box is unchecked and B is removed.
     */
    @Override
    public void onSelect(CompoundButton buttonView, int position, long id, Uri uri, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Integer(position), new Long(id), uri, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "349b70fa0d8341ed0f89c3d78e0bcf8a", 4611686018427387904L, new Class[]{CompoundButton.class, int.class, long.class, Uri.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Integer(position), new Long(id), uri, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "349b70fa0d8341ed0f89c3d78e0bcf8a", new Class[]{CompoundButton.class, int.class, long.class, Uri.class, boolean.class}, void.class);
            return;
        }
        // The contains check on both branches stops a repeated callback from adding or removing
        // the same Uri twice.
        if (selectUris.contains(uri)) {
            if (!isChecked) {//取消选中并且已经包含在选中中
                selectUris.remove(uri);
            }
        } else {
            if (isChecked) {//选中并且未包含在选中中
                selectUris.add(uri);
            }
        }
        final int size = selectUris.size();
        // Zero selections restores the plain label and disables the button, which onClick's get(0)
        // depends on.
        if (size == 0) {
            imagePick.setText(R.string.xm_sdk_image_pick);
            imagePick.setEnabled(false);
        } else if (size > limit) {
            new AlertDialog.Builder(buttonView.getContext())
                    .setMessage(getString(R.string.xm_sdk_image_pick_count_prompt_start) + limit + getString(R.string.xm_sdk_image_pick_count_prompt_end))
                    .setPositiveButton(R.string.xm_sdk_image_pick_count_prompt_ok, null)
                    .show();
            buttonView.setChecked(false);
            selectUris.remove(uri);
        } else {
            imagePick.setEnabled(true);
            // The label is formatted from a string resource with the current selection count.
            imagePick.setText(String.format(getResources().getString(R.string.xm_sdk_image_send_num), size));
        }
    }

    /**
     * Only later selections are checked against the new limit; any already selected stay.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
