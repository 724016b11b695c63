/*
 * Shows the device's image albums as a list in a dialog fragment and reports which one the user
 * taps. Once the activity is created and storage read permission is granted, a loader queries the
 * media store for one row per album. onLoadFinished binds the resulting cursor to an
 * ImageBucketAdapter, which fills a Holder for each row; without permission, the
 * OnNoPermissionListener is told instead. Listeners are found in onAttach, and tapping a row
 * passes that row's bucket id and name to the selection listener before removeSelf runs. Most
 * methods first offer the call to PatchProxy and return at once if it takes it.
 */
package com.meituan.doraemon.component.imagepicker.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.doraemon.R;
import com.sankuai.merchant.platform.fast.media.pictures.view.BaseDialogFragment;
import com.meituan.doraemon.api.component.imagepicker.impls.ImageLoader;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;

import java.io.File;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the loader callback for the single album query and as the item-click listener of its own
 * list.
 */
public class BizAlbumSelectFragment extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    /**
     * Argument key for the preselected bucket id; each row's bucket id is compared with it to show
     * the selected mark.
     */
    public static final String ARG_CURRENT_BUCKET = "current_bucket";
    private static final String TAG = "BizAlbumSelectFragment";

    /**
     * Loader id of the album query; onLoaderReset treats any other id as a key into loadingTask.
     */
    private static final int QUERY_IMAGE_BUCKET_LIST = -1;

    // Join point handed to the click-tracking aspect when an item is clicked
    private static final JoinPoint.StaticPart ITEM_CLICK_JOIN_POINT;

    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView mList;
    /**
     * Bucket id whose row shows the selected mark; stays null when no arguments were given.
     */
    private String currentSelectedBucket;
    /**
     * Keyed by loader id; onLoaderReset drops the entry for any loader other than the album query.
     */
    private SparseArray<Holder> loadingTask;
    private OnImageBucketSelectedListener selectedListener;
    private OnNoPermissionListener permissionListener;

    static {
        // Built once per class so each onItemClick can pass the same static join-point data to
        // ClickAspect.
        Factory factory = new Factory("BizAlbumSelectFragment.java", BizAlbumSelectFragment.class);
        ITEM_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.meituan.doraemon.component.imagepicker.widgets.BizAlbumSelectFragment",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 191);
    }

    /**
     * A null or empty id sets no arguments at all, so currentSelectedBucket stays null and no row
     * gets the selected mark.
     */
    public static BizAlbumSelectFragment newInstance(String currentSelected) {
        if (PatchProxy.isSupport(new Object[]{currentSelected}, null, changeQuickRedirect, true, "58cc128de66963f3e65444b4a17dd5da", 4611686018427387904L)) {
            return (BizAlbumSelectFragment) PatchProxy.accessDispatch(new Object[]{currentSelected}, null, changeQuickRedirect, true, "58cc128de66963f3e65444b4a17dd5da");
        }
        BizAlbumSelectFragment fragment = new BizAlbumSelectFragment();
        if (!TextUtils.isEmpty(currentSelected)) {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CURRENT_BUCKET, currentSelected);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public BizAlbumSelectFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d488ce52f1c467eb4a5c2700ecc3e71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d488ce52f1c467eb4a5c2700ecc3e71");
            return;
        }
        // loadingTask is created only when the redirect does not take the constructor call.
        this.loadingTask = new SparseArray<>();
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "7ddb63dbdb7556bdac19938131fbbb92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "7ddb63dbdb7556bdac19938131fbbb92");
            return;
        }
        super.onAttach(activity);
        // Each listener is resolved in the same order: parent fragment, then target fragment, then
        // the activity; the first match wins, and if none match the field stays null and that
        // callback is skipped.
        if (getParentFragment() instanceof OnImageBucketSelectedListener) {
            selectedListener = (OnImageBucketSelectedListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnImageBucketSelectedListener) {
            selectedListener = (OnImageBucketSelectedListener) getTargetFragment();
        } else if (activity instanceof OnImageBucketSelectedListener) {
            selectedListener = (OnImageBucketSelectedListener) activity;
        }

        if (getParentFragment() instanceof OnNoPermissionListener) {
            permissionListener = (OnNoPermissionListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnNoPermissionListener) {
            permissionListener = (OnNoPermissionListener) getTargetFragment();
        } else if (activity instanceof OnNoPermissionListener) {
            permissionListener = (OnNoPermissionListener) activity;
        }

        // Arguments are read here, before any row is bound, so bindView can already compare
        // against the preselected bucket.
        if (getArguments() != null) {
            currentSelectedBucket = getArguments().getString(ARG_CURRENT_BUCKET);
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd585e3a57bc754993960c8c46e90d4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd585e3a57bc754993960c8c46e90d4c");
            return;
        }
        super.onDetach();
        // After detach, a tap on a row no longer reports a selection, though removeSelf still
        // runs.
        selectedListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a718fdc1c5a057bff936de4227a311a4", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a718fdc1c5a057bff936de4227a311a4");
        }
        // Inflated without a parent, so the root's layout params come only from the code;
        // onViewCreated sets the list's size explicitly.
        return inflater.inflate(R.layout.mc_nativephoto_image_album_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3538a80e7651ad5c30a4e9091aac7fa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3538a80e7651ad5c30a4e9091aac7fa5");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Without permission, the loader is never started, so the list keeps no adapter and shows
        // nothing.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (permissionListener != null) {
                permissionListener.onNoPermission();
            }
            return;
        }
        // initLoader reuses an existing loader with this id and redelivers its last cursor instead
        // of querying again.
        getLoaderManager().initLoader(QUERY_IMAGE_BUCKET_LIST, null, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8568a29b984b7bc1d706281f526a19e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8568a29b984b7bc1d706281f526a19e9");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mList = view.findViewById(R.id.filter_list);
        mList.setOnItemClickListener(this);
        mList.setSmoothScrollbarEnabled(true);
        // Sets the list to 60% of the screen height, for example 1920 px gives (int)(1920 * 0.6) =
        // 1152 px; a non-positive height falls back to WRAP_CONTENT.
        mList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (getResources().getDisplayMetrics().heightPixels > 0
                        ? (int) (getResources().getDisplayMetrics().heightPixels * 0.6)
                        : LinearLayout.LayoutParams.WRAP_CONTENT)));

        // Tapping the block_filter view closes the fragment without reporting any selection.
        view.findViewById(R.id.block_filter).setOnClickListener(new View.OnClickListener() {
            // Join point handed to the click-tracking aspect when this listener fires
            private final JoinPoint.StaticPart clickJoinPoint = makeClickJoinPoint();

            private JoinPoint.StaticPart makeClickJoinPoint() {
                Factory factory = new Factory("BizAlbumSelectFragment.java", getClass());
                return factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick",
                                "com.meituan.doraemon.component.imagepicker.widgets.BizAlbumSelectFragment$1",
                                "android.view.View", "v", "", "void"), 121);
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "39030b55361d327ec46d9f92167ec9f9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "39030b55361d327ec46d9f92167ec9f9");
                    return;
                }
                // The click is handed to ClickAspect before removeSelf runs.
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
                ClickAspect.aspectOf().onViewClick(point, v);
                removeSelf();
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{id, args}, this, changeQuickRedirect, false, "6f0465315390d1de0b000ac90c2060a1", 4611686018427387904L)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{id, args}, this, changeQuickRedirect, false, "6f0465315390d1de0b000ac90c2060a1");
        }
        if (id == QUERY_IMAGE_BUCKET_LIST) {
            // The distinct=true query parameter is added to the media store URI for this query.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
            // The projection adds a COUNT of each bucket's images, aliased as _count, which
            // bindView reads as the album size.
            String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, " COUNT(" + MediaStore.Images.ImageColumns.BUCKET_ID + ") AS _count"};
            // The provider's query builder wraps the selection in parentheses, so the extra
            // closing and opening parentheses here turn the clause into WHERE (DATA > '/0' AND
            // MIME_TYPE <> 'image/gif') GROUP BY bucket_id HAVING (_count > 0), giving one row per
            // album with GIFs left out.
            String selection = MediaStore.Images.ImageColumns.DATA + " >'/0'  AND "
                    + MediaStore.Images.ImageColumns.MIME_TYPE + " <> 'image/gif'"
                    + " ) GROUP BY bucket_id HAVING (_count > 0 ";
            // No sort order is given, so rows come back in whatever order the provider returns
            // them.
            return new CursorLoader(getActivity(), uri, projection, selection, null, null);
        }
        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "290903c73a6b903f2871ad94dd243a96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "290903c73a6b903f2871ad94dd243a96");
            return;
        }
        // A null cursor leaves the list as it was.
        if (loader == null || data == null) {
            return;
        }
        if (loader.getId() == QUERY_IMAGE_BUCKET_LIST) {
            try {
                // The first result creates the adapter; later results swap in the new cursor, and
                // the loader keeps the job of closing the old one.
                if (getListAdapter() == null) {
                    ImageBucketAdapter adapter = new ImageBucketAdapter(getActivity(), data);
                    mList.setAdapter(adapter);
                } else {
                    ((ImageBucketAdapter) getListAdapter()).swapCursor(data);
                }
            } catch (Exception e) {
                // A failure is only logged, and the list keeps its previous contents.
                MCLog.codeLog(TAG, e);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "bba43348655ceeb5f149d942b0f2245e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "bba43348655ceeb5f149d942b0f2245e");
            return;
        }
        int id = loader.getId();
        if (id == QUERY_IMAGE_BUCKET_LIST) {
            // On reset, the adapter lets go of the cursor the loader is about to close; if no
            // result ever arrived, there is no adapter to clear.
            if (getListAdapter() != null) {
                ((CursorAdapter) getListAdapter()).swapCursor(null);
            }
        } else {
            loadingTask.remove(id);
        }
    }

    public ListAdapter getListAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "721f734091e1bc26b8d9763282dd61d6", 4611686018427387904L)) {
            return (ListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "721f734091e1bc26b8d9763282dd61d6");
        }
        // Returns whatever adapter is on the list, which is null until the first load result
        // arrives.
        return mList.getAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "b4fa43539b95f504cf008bfc321157af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "b4fa43539b95f504cf008bfc321157af");
            return;
        }
        JoinPoint point = Factory.makeJP(ITEM_CLICK_JOIN_POINT, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        // The aspect sees every tap, even when no selection listener is attached.
        ClickAspect.aspectOf().onItemClick(point, parent, view, position, id);
        if (selectedListener != null) {
            // The Holder comes from the tag set in newView; its id and name were filled in by the
            // latest bindView for this row.
            Holder holder = (Holder) view.getTag();
            selectedListener.onItemSelected(holder.id, holder.name.getText().toString());
        }
        removeSelf();
    }

    /**
     * Per-row view cache; id holds the bucket id of the row it was last bound to.
     */
    private static final class Holder {
        public String id;
        public TextView name;
        public ImageView cover;
        public TextView count;
    }

    /**
     * Turns each grouped album row of the cursor into a list item showing the cover, name, count
     * and selected mark.
     */
    private class ImageBucketAdapter extends CursorAdapter {
        public ImageBucketAdapter(Context context, Cursor c) {
            // autoRequery is false because new data arrives as fresh cursors from the loader via
            // swapCursor.
            super(context, c, false);
            if (PatchProxy.isSupport(new Object[]{BizAlbumSelectFragment.this, context, c}, this, changeQuickRedirect, false, "7b2b9be53299c46c968e46e9f147e958", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BizAlbumSelectFragment.this, context, c}, this, changeQuickRedirect, false, "7b2b9be53299c46c968e46e9f147e958");
                return;
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{context, cursor, parent}, this, changeQuickRedirect, false, "2e83eaf5a3d3727a3401cff88c20b8e7", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{context, cursor, parent}, this, changeQuickRedirect, false, "2e83eaf5a3d3727a3401cff88c20b8e7");
            }
            View view = LayoutInflater.from(context).inflate(R.layout.mc_nativephoto_listitem_image_album, null);
            Holder holder = new Holder();
            holder.cover = view.findViewById(R.id.bucket_cover);
            holder.name = view.findViewById(R.id.bucket_name);
            holder.count = view.findViewById(R.id.image_count);
            // The tag is what bindView and onItemClick read to reach the row's views and bucket
            // id.
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (PatchProxy.isSupport(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, "4fc9fecedef5fa44f6e0427b88f66f7a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, "4fc9fecedef5fa44f6e0427b88f66f7a");
                return;
            }
            try {
                Holder holder = (Holder) view.getTag();
                // Column indexes are looked up on every bind; a missing column makes getString
                // fail, and the catch below logs it.
                holder.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                holder.name.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));

                String imageDataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                // The cover is the file at the DATA path the grouped query returned for this
                // bucket, shown as a file URI with a placeholder until it loads.
                ImageLoader.with(getActivity(), holder.cover).load(Uri.fromFile(new File(imageDataPath)).toString(),
                        R.drawable.mc_nativephoto_album_pic_place_holder);

                String imageCount = cursor.getString(cursor.getColumnIndex("_count"));
                // Formats the image count in brackets, for example a _count of 12 shows as "(12)".
                holder.count.setText(String.format(Locale.getDefault(), "(%s)", imageCount));

                // Only the row whose bucket id equals currentSelectedBucket shows the selected
                // mark; all other rows hide it with GONE.
                view.findViewById(R.id.image_selected).setVisibility(holder.id.equals(currentSelectedBucket) ? View.VISIBLE : View.GONE);
            } catch (Throwable e) {
                // Any error while binding is logged, and the row keeps whatever it showed before.
                MCLog.codeLog(TAG, e);
            }
        }
    }

    /**
     * Receives the tapped album's bucket id and display name.
     */
    public interface OnImageBucketSelectedListener {
        void onItemSelected(String selectedBucket, String selectedBucketName);
    }

    /**
     * Called when storage read permission is missing at onActivityCreated, in place of loading.
     */
    public interface OnNoPermissionListener {
        void onNoPermission();
    }
}
