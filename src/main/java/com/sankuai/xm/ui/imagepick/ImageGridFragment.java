/*
 * Shows the device's images from the media store in a four-column grid, either for one album
 * bucket or for all buckets, and lets the user check up to `limit` of them before handing the
 * chosen Uris back to ImagePickActivity. onCreate settles the bucket from the arguments or the
 * saved state, onActivityCreated starts the loader, and onCreateLoader builds the query.
 * onLoadFinished keeps the rows whose files exist and passes them to ImageGridAdapter. The adapter
 * builds ImageGridItem cells with this fragment as their listener. onSelect keeps selectUris and
 * the send button in step, and onClick on the send button packs selectUris into an Intent for
 * finishPick.
 */
package com.sankuai.xm.ui.imagepick;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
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
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own loader callback, click listener for the send and original-image buttons, and
 * grid-cell listener, so the loader, the buttons and every cell feed the same selectUris and
 * totalImageItems fields.
 */
public class ImageGridFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, ImageGridItem.OnGridClickListener {
    /**
     * Read by each PatchProxy.isSupport guard below; when a guard returns true, the call goes
     * through PatchProxy.accessDispatch instead of the method body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // loader标识
    private static final int QUERY_IMAGE_LIST = -2;
    private static final int REQUEST_CODE_EDIT_IMAGE = 0;
    private static final int REQUEST_CODE_VIEW_IMAGE = 2;

    private static final int PICK_IMAGE_LIMIT = 1;
    private String bucketId;// 相册id
    private String bucketName;// 相册名称
    private LoaderManager loaderManager;
    // 相册 Grid 控件
    private GridView imageGridView;
    // 发送图片按钮
    private Button imagePick;
    // 原图按钮
    private CheckBox originImage;
    // 选择图片数量
    private TextView selectedNum;
    /**
     * Maximum number of checked images, 1 unless setLimit is called; onSelect compares the
     * selection size against it.
     */
    private int limit = 1;
    /**
     * Side length in pixels of each thumbnail, set in onViewCreated as (screenWidth - 5 *
     * dividerWidth) / 4, i.e. four cells and five dividers per row; e.g. 1080 px wide with 4 px
     * dividers gives (1080 - 20) / 4 = 265. getView applies it to each cell's image.
     */
    private int mItemSize;
    /**
     * Uris the user has checked, in the order they were checked; the adapter reads it to restore
     * checkbox state, and onClick sends it with its first entry as the Intent data.
     */
    private ArrayList<Uri> selectUris = new ArrayList<Uri>();
    private ImageGridAdapter adapter;
    /**
     * Result of the latest load; it is cleared and refilled on each onLoadFinished and copied into
     * the adapter, so the adapter never holds this list itself.
     */
    private ArrayList<ImageInfo> totalImageItems = new ArrayList<>();

    /**
     * Row kept per image: the media-store _ID and a file Uri built from the DATA path.
     */
    class ImageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long imageId;
        public Uri imageUri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the guard dispatches, the body is skipped entirely, including super.onCreate.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8c76ce9bfa6cf1b51e67d985e6a5d98c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8c76ce9bfa6cf1b51e67d985e6a5d98c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // do/while(false) lets each case leave early with break. With neither arguments nor a saved
        // bucket, the bucket fields stay null, and the loader later queries all images.
        do {
            // All-images mode: no arguments and no saved bucket id. The loader manager is still
            // fetched, so a loader runs without a bucket filter.
            if (getArguments() == null && (savedInstanceState == null || savedInstanceState.getString("bucketId") == null)) {
                loaderManager = getLoaderManager();
                break;
            }

            // A saved state takes precedence over the arguments, so after recreation the bucket
            // comes from onSaveInstanceState even when arguments also exist.
            if (savedInstanceState == null) {
                bucketId = getArguments().getString("bucketId");
                bucketName = getArguments().getString("bucketName");
            } else {
                bucketId = savedInstanceState.getString("bucketId");
                bucketName = savedInstanceState.getString("bucketName");
            }

            // Both the id and the name are needed; if either is empty the pick is cancelled and
            // loaderManager stays null, which stops onActivityCreated from starting a loader.
            if (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) {
                ((ImagePickActivity) getActivity()).cancelPick();
                break;
            }

            loaderManager = getLoaderManager();
        } while (false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "f1c086e3367d0d99182189571e883de7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "f1c086e3367d0d99182189571e883de7", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.chat_fragment_image_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c9c611bad619f45f8cbcbeabbc005cba", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c9c611bad619f45f8cbcbeabbc005cba", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        imageGridView = (GridView) view.findViewById(R.id.grid_view);
        imagePick = (Button) view.findViewById(R.id.pick);
        originImage = (CheckBox) view.findViewById(R.id.radio_btn_origin_image);
        selectedNum = (TextView) view.findViewById(R.id.selected_num);
        // A null bucketName means all-images mode, so the title falls back to the recent-images
        // string.
        if (bucketName != null) {
            getActivity().setTitle(bucketName);
        } else {
            getActivity().setTitle(R.string.pick_image_recent_images);
        }
        ((ImagePickActivity) getActivity()).showBackButton(true);
        // Shows the progress container until onLoadFinished or onLoaderReset calls
        // setContentShown(true).
        setContentShown(false);
        setEmptyText(R.string.image_not_found);
        imagePick.setOnClickListener(this);
        originImage.setOnClickListener(this);

        // 屏幕宽度
        int screenWidth = UiUtils.getScreenWidth(getContext());
        // 分隔条宽度
        int dividerWidth = getResources().getDimensionPixelOffset(R.dimen.xm_sdk_image_grid_divider_width);
        // 缩略图宽高
        mItemSize = (screenWidth - 5 * dividerWidth) / 4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "34ce7ea7a3491e69576f053c1b20fe98", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "34ce7ea7a3491e69576f053c1b20fe98", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Null here only when onCreate cancelled the pick for a missing bucket id or name.
        if (loaderManager != null) {
            loaderManager.initLoader(QUERY_IMAGE_LIST, null, this);
        }
    }

    /**
     * Loader开始load数据前的Callback
     *
     * @param id   Loader Id
     * @param args 参数
     * @return Loader
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{id, args}, this, changeQuickRedirect, false, "f43907dbc32e703355078891a864bf9f", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{id, args}, this, changeQuickRedirect, false, "f43907dbc32e703355078891a864bf9f", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        }
        Loader loader = null;
        // Only the QUERY_IMAGE_LIST id is handled; any other id returns a null loader.
        if (id == QUERY_IMAGE_LIST) {
            String[] columns = new String[]{
                    Media._ID, // 图片id
                    Media.DATA, // 图片所在文件绝对路径
            };
            // Bucket mode: rows are filtered to the one bucket id and to DATA values that compare
            // greater than the string '/0'; ordering by _ID descending lists the highest ids
            // first.
            if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName)) {
                loader = new HotfixCursorLoader(getActivity(), // 执行查询的Activity
                        Media.EXTERNAL_CONTENT_URI, // 要查询的数据源
                        columns, // 要查询的列
                        Media.BUCKET_ID + "=?" + " AND " + Media.DATA + ">'/0'", // 查询的条件
                        new String[]{bucketId}, // 查询的条件的参数
                        Media._ID + " DESC"); // 排序方式
            } else {
                // All-images mode queries every external image with no filter; onLoadFinished
                // trims the result.
                loader = new HotfixCursorLoader(getActivity(), // 执行查询的Activity
                        Media.EXTERNAL_CONTENT_URI, // 要查询的数据源
                        columns, // 要查询的列
                        null, // 查询的条件
                        null, // 查询的条件的参数
                        Media._ID + " DESC"); // 排序方式
            }
        }
        return loader;
    }

    /**
     * Loader加载完成后的Callback
     * 其中，选择全部图片时最多取最新的31张图片，选择文件夹时取该文件夹中全部图片
     *
     * @param loader Loader
     * @param data   数据
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "f556320caf5ec476ca31849ddd82be9a", 4611686018427387904L, new Class[]{Loader.class, Cursor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "f556320caf5ec476ca31849ddd82be9a", new Class[]{Loader.class, Cursor.class}, Void.TYPE);
            return;
        }
        int id = loader.getId();
        if (id == QUERY_IMAGE_LIST) {
            // Cleared before reading, so a reload replaces the previous results instead of
            // appending to them.
            totalImageItems.clear();
            if (data != null) {
                // A null cursor skips the loop and leaves an empty list, which the adapter still
                // receives.
                while (data.moveToNext()) {
                    long imageId = data.getLong(data.getColumnIndex(Media._ID));
                    String filePath = data.getString(data.getColumnIndex(Media.DATA));
                    // Rows without a path are skipped, and so are rows whose file no longer exists
                    // (checked below), so the grid can hold fewer items than the cursor has rows.
                    if (filePath == null) {
                        continue;
                    }
                    File imageFile = new File(filePath);

                    if (imageFile.exists()) {
                        Uri imageUri = Uri.fromFile(imageFile);
                        ImageInfo ii = new ImageInfo();
                        ii.imageId = imageId;
                        ii.imageUri = imageUri;
                        totalImageItems.add(ii);

                        // 选择全部图片时超过30张即停止读取
                        if (!(TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) || totalImageItems.size() <= 30) {
                            // Bucket mode always continues; in all-images mode the loop continues
                            // while the list holds 30 or fewer, so it stops right after adding the
                            // 31st existing image.
                            continue;
                        }
                        break;
                    }
                }
            }

            // The adapter is created on the first load only; later loads (e.g. after the media
            // store changes) reuse it through setData, which also calls notifyDataSetChanged.
            if (adapter == null) {
                adapter = new ImageGridAdapter(getActivity(), totalImageItems);
                imageGridView.setAdapter(adapter);
            } else {
                adapter.setData(totalImageItems);
            }
        }
        // Runs whatever the loader id, hiding the progress container.
        setContentShown(true);
    }

    /**
     * Loader结束后的Callback
     *
     * @param loader Loader
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "56fb1c028471e4c8c423830b0a0d5833", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "56fb1c028471e4c8c423830b0a0d5833", new Class[]{Loader.class}, Void.TYPE);
            return;
        }
        // Clears the adapter's copy so the grid no longer shows rows from a cursor that is being
        // released.
        if (adapter != null) {
            adapter.setData(null);
        }
        setContentShown(true);
    }

    /**
     * 点击响应
     *
     * @param view 被点击的View
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c067365817b2a8f20cc69d121c485be6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c067365817b2a8f20cc69d121c485be6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        final int id = view.getId();
        // Only the send button is handled here; clicks on the original-image checkbox fall through
        // and its state is read when sending.
        if (id == R.id.pick) {
            Intent intent = new Intent();
            // Uses the first selected Uri as the Intent data, so this needs at least one
            // selection; onSelect disables the button whenever the selection becomes empty.
            intent.setDataAndType(selectUris.get(0), "image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectUris);
            // Passes the original-image checkbox state along with EXTRA_STREAM so the receiver
            // knows whether to send full-size files.
            intent.putExtra("isOriginImage", originImage.isChecked());
            ((ImagePickActivity) getActivity()).finishPick(intent);
        }
    }

    @Override
    public void onClick(View view, int position, long id, Uri fileUri) {
        if (PatchProxy.isSupport(new Object[]{view, position, id, fileUri}, this, changeQuickRedirect, false, "fc2ee6c4e82feb9a2f5bfa43dc8c62de", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Long.TYPE, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, position, id, fileUri}, this, changeQuickRedirect, false, "fc2ee6c4e82feb9a2f5bfa43dc8c62de", new Class[]{View.class, Integer.TYPE, Long.TYPE, Uri.class}, Void.TYPE);
        }
    }

    @Override
    public void onSelect(CompoundButton buttonView, int position, long id, Uri fileUri, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{buttonView, position, id, fileUri, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4f52d731e4ce63bf7e502539791c3aa1", 4611686018427387904L, new Class[]{CompoundButton.class, Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Integer(position), new Long(id), fileUri, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4f52d731e4ce63bf7e502539791c3aa1", new Class[]{CompoundButton.class, Integer.TYPE, Long.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Adds or removes fileUri only when that changes the list, so repeated callbacks with the
        // same state do not create duplicates.
        if (selectUris.contains(fileUri)) {
            if (!selected) {
                selectUris.remove(fileUri);
            }
        } else {
            if (selected) {
                selectUris.add(fileUri);
            }
        }

        // The count is taken after the add or remove, so it includes the image just checked.
        int selectCount = selectUris.size();
        // Nothing selected: the button shows the plain pick text and is disabled.
        if (selectCount == 0) {
            imagePick.setText(R.string.image_pick);
            imagePick.setEnabled(false);
        } else if (selectCount > limit) {

            // Over the limit, e.g. limit 1 and a second image checked gives 2 > 1: a dialog shows
            // the limit, the cell's checkbox is unchecked, and the new Uri is removed, so the
            // count returns to the limit and the button keeps its previous text.
            new AlertDialog.Builder(buttonView.getContext())
                    .setMessage(getString(R.string.image_pick_count_prompt_start) + limit + getString(R.string.image_pick_count_prompt_end))
                    .setPositiveButton(R.string.image_pick_count_prompt_ok, null)
                    .show();
            // Unchecks the cell that was just checked so it matches selectUris after the removal
            // below.
            buttonView.setChecked(false);
            selectUris.remove(fileUri);
        } else {
            imagePick.setEnabled(true);
            imagePick.setText(String.format(getResources().getString(R.string.xm_sdk_image_send_num), selectCount));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "45c74afbc2f572d01af60656e474609b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "45c74afbc2f572d01af60656e474609b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Read back in onCreate on recreation; in all-images mode both are null, which keeps that
        // mode.
        outState.putString("bucketId", bucketId);
        outState.putString("bucketName", bucketName);
    }

    @SuppressLint("ResourceType")
    public void setEmptyText(int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "4d6497c696729784b65bcf6cab423e85", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, false, "4d6497c696729784b65bcf6cab423e85", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Uses the grid's empty view when the layout sets one; it must be a TextView or the cast
        // fails.
        TextView textView = (TextView) imageGridView.getEmptyView();
        // With no empty view, a new small-text TextView is created and the text is set on it.
        if (textView == null) {
            textView = new TextView(getActivity());
            textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        }
        textView.setText(resId);
    }


    public void setContentShown(boolean shown) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da49995dbc1e43e6c14fcf20e0ea24a9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da49995dbc1e43e6c14fcf20e0ea24a9", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // getView() is null before onCreateView and after the view is destroyed; the null check
        // avoids a crash when a load finishes outside that window.
        View rootView = getView();
        if (rootView != null) {
            // Shown hides the progress container; not shown makes it visible.
            rootView.findViewById(R.id.progressContainer).setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Inner class, so it reads the fragment's bucketId, bucketName, mItemSize and selectUris, and
     * uses the fragment itself as the listener for every cell.
     */
    private class ImageGridAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Own copy of the rows; the constructor and setData copy into it instead of keeping the
         * caller's list, so later changes to totalImageItems don't reach the grid until setData is
         * called.
         */
        private List<ImageInfo> data = new ArrayList<ImageInfo>();
        private Context context;

        /**
         * A null list leaves the adapter empty.
         */
        public ImageGridAdapter(Context context, List<ImageInfo> data) {
            if (PatchProxy.isSupport(new Object[]{ImageGridFragment.this, context, data}, this, changeQuickRedirect, false, "0103ed7c8961f5ac6ca10c4d308eae35", 4611686018427387904L, new Class[]{ImageGridFragment.class, Context.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ImageGridFragment.this, context, data}, this, changeQuickRedirect, false, "0103ed7c8961f5ac6ca10c4d308eae35", new Class[]{ImageGridFragment.class, Context.class, List.class}, Void.TYPE);
                return;
            }

            this.context = context;
            this.data.clear();
            if (data != null) {
                this.data.clear();
                this.data.addAll(data);
            }
        }

        /**
         * Replaces the contents and redraws; null clears the grid, which onLoaderReset relies on.
         */
        public void setData(List<ImageInfo> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "1b763dcbca609a0229b34a19ee1c1b62", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "1b763dcbca609a0229b34a19ee1c1b62", new Class[]{List.class}, Void.TYPE);
                return;
            }
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dc4f4f635025a247b56b9c9693817f1", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dc4f4f635025a247b56b9c9693817f1", new Class[0], Integer.TYPE);
            }
            // In all-images mode the count is capped at 30, so with the 31 rows onLoadFinished can
            // keep, the grid shows the first 30 (highest _ID); bucket mode shows every row.
            if (data.size() > 30 && (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName))) {
                return 30;
            }
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "fd63bcafb4139fad4a1b89f90c2aa0fc", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "fd63bcafb4139fad4a1b89f90c2aa0fc", new Class[]{Integer.TYPE}, Object.class);
            }
            return data.get(position);
        }

        /**
         * Uses the position as the id, not the image's media-store _ID.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "b18d4f347dca540d377464bf01742ab3", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "b18d4f347dca540d377464bf01742ab3", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }

            ImageGridItem item;
            // New cells get the fragment as listener once; recycled cells already have it, so it
            // isn't set again.
            if (convertView == null) {
                item = new ImageGridItem(context);
                item.setListener(ImageGridFragment.this);
            } else {
                item = (ImageGridItem) convertView;
            }

            // Sizes the image view to mItemSize by changing its existing layout params in place;
            // if it has none, the size is left as inflated.
            ViewGroup.LayoutParams layoutParams = item.findViewById(R.id.image).getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = mItemSize;
                layoutParams.height = mItemSize;
            }
            // Position comes from the grid and stays below getCount, which never exceeds
            // data.size(), so these get calls stay in range.
            long id = data.get(position).imageId;
            Uri uri = data.get(position).imageUri;
            // The checked flag comes from selectUris, so a recycled cell shows the right checkbox
            // state for its new image.
            item.setData(position, id, uri, selectUris.contains(uri));
            return item;
        }
    }

    /**
     * Sets the maximum selection that onSelect enforces; it is checked only when a cell is
     * selected, so changing it does not trim the current selection.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
