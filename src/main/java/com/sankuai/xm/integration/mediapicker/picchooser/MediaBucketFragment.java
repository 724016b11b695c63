/*
 * Lists the picker's media buckets as rows and sends a tapped row to the matching screen of the
 * host MediaPickActivity. On creation it reads the host's MediaFilter, builds a MediaCursorLoader
 * with it, and registers itself as the loader's listener. Loaded buckets arrive in
 * onBucketLoadFinish and replace the adapter's list. Each row's Holder, stored as the view tag,
 * carries the bucket id and type that onListItemClick reads back to choose between the video,
 * image and all-media screens. The host activity must be a MediaPickActivity, since it is cast
 * without a check.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.integration.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaBucketFragment extends ListFragment   implements MediaCursorLoader.BucketMediaLoaderListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per fragment instance and kept across later onActivityCreated calls.
     */
    private ImageBucketAdapter adapter;
    private MediaFilter mediaFilter;
    private MediaCursorLoader mediaCursorLoader;
    /**
     * Host activity, cast once in onActivityCreated; this field and the two above stay null until
     * that method runs.
     */
    private MediaPickActivity mActivity;

    static {
        b.a("88a1dc5314047db4213f2158d40b7e78");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = MediaBucketFragment.changeQuickRedirect;
        // When PatchProxy supports this method, accessDispatch handles the call and the lifecycle
        // body below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "d5f8026f68fc59aabf9e160673de3bbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d5f8026f68fc59aabf9e160673de3bbd");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The filter must be read before the loader is built, because both the title and the
        // loader's query depend on it.
        mActivity = (MediaPickActivity) getActivity();
        mediaFilter = mActivity.getMediaFilter();
        mActivity.setTitle(mediaFilter.getTitleByMimetype());
        mediaCursorLoader = new MediaCursorLoader(getContext(), getLoaderManager(), mediaFilter);
        mediaCursorLoader.setBucketMediaLoaderListener(this);
        // onBucketLoadFinish writes to adapter without a null check, so the adapter has to be set
        // before any result is delivered.
        mediaCursorLoader.initALLBucketMediaLoader();
        // The guard keeps the existing adapter and its current rows if this method runs again.
        if (adapter == null) {
            adapter = new ImageBucketAdapter(getActivity());
            setListAdapter(adapter);
        }
        ((MediaPickActivity) getActivity()).showBackButton(false);
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MediaBucketFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a3a93c46e828583130af8ac5a0903b03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a3a93c46e828583130af8ac5a0903b03");
            return;
        }
        // Adds nothing beyond the PatchProxy check; the framework's onStart still runs.
        super.onStart();
    }

    @Override public void onListItemClick(ListView l, View v, int position, long id) {
        Object[] args = {l, v, new Integer(position), new Long(id)};
        ChangeQuickRedirect redirect = MediaBucketFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f52a469414f8bc3829b5326d2eaf691e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f52a469414f8bc3829b5326d2eaf691e");
            return;
        }
        // The tag is the Holder set in getView, so id and type reflect the bucket last bound to
        // this row; a type outside the three branches matches none of them and the tap does
        // nothing.
        Holder holder = (Holder) v.getTag();
        // bucket type: 1 video, 0 image, 2 all
        if (holder.type == 1) {
            Bundle arg = new Bundle();
            // The video screen receives only a fixed title and no bucket id.
            arg.putString("bucketName",getResources().getString(R.string.xm_sdk_media_title_all_video));
            ((MediaPickActivity) getActivity()).openVideoBucket(arg);
        } else if (holder.type == 0) {
            Bundle arg = new Bundle();
            // Image buckets pass their id so the next screen can target that bucket; the name is
            // read back from the row's TextView.
            arg.putString("bucketId", holder.id);
            arg.putString("bucketName", holder.name.getText().toString());
            ((MediaPickActivity) getActivity()).openImageBucket(arg);
        }else if (holder.type == 2){
            Bundle arg = new Bundle();
            // The all-media entry takes its title from the filter, so it reads as all media or as
            // images depending on filterMimeType.
            arg.putString("bucketName",mediaFilter.getTitleByMimetype());
            ((MediaPickActivity) getActivity()).openFirstBucket(arg);
        }
    }


    /**
     * View holder cached in each row's tag so child views are looked up only once; getView
     * refreshes id and type on every bind.
     */
    public static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id;// bucket id
        public TextView name;// bucket name
        public View cover;// bucket cover image
        public TextView count;// number of items in the bucket
        public int type; // bucket type all /image/video
    }

    @Override
    public void onBucketLoadFinish(List<BucketMediaItem> data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = MediaBucketFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "65c7f7e0c4dbaa0203ef1b32932abde9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "65c7f7e0c4dbaa0203ef1b32932abde9");
            return;
        }
        // Replaces the whole list; a null list leaves the adapter empty.
        adapter.setData(data);
    }

    /**
     * Keeps its own ArrayList, so later changes to a list passed to setData do not reach the rows.
     */
    public class ImageBucketAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<BucketMediaItem> data;

        private ImageBucketAdapter(Context context) {
            Object[] args = {MediaBucketFragment.this, context};
            ChangeQuickRedirect redirect = ImageBucketAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "77f01f604cc5e7143164d155cf1c25f8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "77f01f604cc5e7143164d155cf1c25f8");
                return;
            }
            // Starts empty, so getCount returns 0 before the first load.
            data = new ArrayList<BucketMediaItem>();
            this.context = context;
        }
        public void setData(List<BucketMediaItem> data) {
            Object[] args = {data};
            ChangeQuickRedirect redirect = ImageBucketAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "6a2b7509dc445c1a90a18feb2ec86468", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "6a2b7509dc445c1a90a18feb2ec86468");
                return;
            }
            // Clears and then copies: a null argument empties the list instead of failing, and
            // notifyDataSetChanged makes the ListView rebind its rows.
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            super.notifyDataSetChanged();
        }

        @Override public int getCount() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = ImageBucketAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "fc0c14baf6dcd0eca87deba817d56cfe", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "fc0c14baf6dcd0eca87deba817d56cfe");
            }
            return data.size();
        }

        @Override public Object getItem(int position) {
            Object[] args = {new Integer(position)};
            ChangeQuickRedirect redirect = ImageBucketAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "ae7ac6b4d4f415e6ab52ad82029e64ab", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(args, this, redirect, false, "ae7ac6b4d4f415e6ab52ad82029e64ab");
            }
            return data.get(position);
        }

        @Override public long getItemId(int position) {
            // The position doubles as the id; onListItemClick relies on the row's Holder instead
            // of this value.
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            Object[] args = {new Integer(position), convertView, parent};
            ChangeQuickRedirect redirect = ImageBucketAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "e7637e7c15f15f58976ee59cd69e0cd1", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(args, this, redirect, false, "e7637e7c15f15f58976ee59cd69e0cd1");
            }
            Holder holder = null;
            // Recycled rows reuse the Holder stored in their tag; only new rows inflate the layout
            // and look up the child views.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(b.a(R.layout.xm_sdk_chooser_imagebucket_listitem), null);
                holder = new Holder();
                holder.cover = convertView.findViewById(R.id.bucket_cover);
                holder.name = (TextView) convertView.findViewById(R.id.bucket_name);
                holder.count = (TextView) convertView.findViewById(R.id.image_count);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            BucketMediaItem imageBucket = data.get(position);
            holder.id = imageBucket.bucketId;
            holder.name.setText(imageBucket.bucketName);
            // Shows the count in brackets; for example, a count of 12 becomes "(12)".
            holder.count.setText("(" + imageBucket.count + ")");
            // Stored for onListItemClick, which picks the target screen from it.
            holder.type=imageBucket.mediaType;
            // Loads the bucket's sample media into the cover view, using the same default drawable
            // as the placeholder and on error.
            ImageLoader.load(imageBucket.mediaUri)
                    .scale(1)
                    .errorId(b.a(R.drawable.xm_sdk_img_default))
                    .placeHolderId(b.a(R.drawable.xm_sdk_img_default))
                    .into(holder.cover);
            return convertView;
        }
    }

}
