/*
 * Shows up to four picture thumbnails in a horizontal scrolling row and reports taps on them. The
 * view builds its adapter and layout once, at construction; setData passes a list to
 * PictureAdapter, which copies it into its own items list and rebinds every row, while setCallback
 * stores the listener on both the view and the adapter. Each bound row gets an ItemClickListener
 * that reads the adapter's current callback and items only when tapped. PictureViewHolder loads
 * the image and shows a marker for video items. Most methods first offer the call to PatchProxy
 * and skip their own body when a patch takes it.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.home.model.PictureItem;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomePictureView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null only if a patch took the three-argument constructor, which skips initView; setCallback
     * and setData check for that case.
     */
    public PictureAdapter adapter;
    /**
     * Kept here and also pushed into the adapter, which is the copy read when a picture is tapped.
     */
    public PictureClickListener callback;

    static {
        PaladinResolver.register("099a5eb9e85da2c7d0e71e6db77e6236");
    }

    public interface PictureClickListener {
        void onItemClick(View view, List<PictureItem> list, int i);
    }

    public HomePictureView(Context context) {
        // Passes no attributes so that all setup happens once, in the three-argument constructor.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = HomePictureView.changeQuickRedirect;
        // Nothing follows this check, so unlike the three-argument constructor no return is needed
        // after dispatch.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1cdbf49d2e0f19b52baf1383b7fe762c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1cdbf49d2e0f19b52baf1383b7fe762c");
        }
    }

    public HomePictureView(Context context, @Nullable AttributeSet attributeSet) {
        // Uses default style 0; the constructor called here runs initView.
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = HomePictureView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7187f034fa6699418b366c1914030721", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7187f034fa6699418b366c1914030721");
        }
    }

    public HomePictureView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = HomePictureView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be7558bdc2a6f68718be4e7c85a39bee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be7558bdc2a6f68718be4e7c85a39bee");
            return;
        }
        // Runs only after the RecyclerView superclass is built and only when no patch took the
        // call.
        initView(context);
    }

    private void initView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = HomePictureView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "95f0e4abe2418124e7cfb976a6b31a84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "95f0e4abe2418124e7cfb976a6b31a84");
            return;
        }
        this.adapter = new PictureAdapter();
        // Orientation 0 is horizontal and false means not reversed, so items run left to right in
        // one row.
        setLayoutManager(new LinearLayoutManager(context, 0, false));
        // The same horizontal orientation makes the divider appear as a gap between neighbouring
        // pictures.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 0);
        divider.setDrawable(getResources().getDrawable(PaladinResolver.resolve(R.drawable.home_comment_pic_divider)));
        addItemDecoration(divider);
        // The adapter is attached last, after the layout manager and divider are in place.
        setAdapter(this.adapter);
    }

    public void setCallback(PictureClickListener pictureClickListener) {
        Object[] objArr = {pictureClickListener};
        ChangeQuickRedirect changeQuickRedirect = HomePictureView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9aba0ce88c53ad1f527b825e3de77d0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9aba0ce88c53ad1f527b825e3de77d0f");
            return;
        }
        this.callback = pictureClickListener;
        // A callback set before or after setData works either way, because the listener reads it
        // from the adapter at click time.
        PictureAdapter pictureAdapter = this.adapter;
        if (pictureAdapter != null) {
            pictureAdapter.setCallback(this.callback);
        }
    }

    public void setData(List<PictureItem> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = HomePictureView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a7021e6b7324e6d30aed9476c09e32b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a7021e6b7324e6d30aed9476c09e32b");
            return;
        }
        // An empty or null list removes the row from layout rather
        // than leaving blank space.
        if (CollectionUtils2.isEmpty(list)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        // The list goes to the adapter even when the row has just been hidden.
        PictureAdapter pictureAdapter = this.adapter;
        if (pictureAdapter != null) {
            pictureAdapter.setItems(list);
        }
    }

    public static class PictureAdapter extends RecyclerView.Adapter<PictureViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read at click time, not at bind time, so a new callback applies without rebinding the
         * rows.
         */
        public PictureClickListener callback;
        /**
         * Holds the full list passed to setItems, including entries past the fourth, and is the
         * list handed to the callback.
         */
        public List<PictureItem> items;

        private PictureAdapter() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = PictureAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8b33cb21c8e0f2dfd0c54ea6dc356f4a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b33cb21c8e0f2dfd0c54ea6dc356f4a");
                return;
            }
            // Starts empty rather than null, so getItemCount returns 0 before any data arrives.
            this.items = new ArrayList();
        }

        public void setCallback(PictureClickListener pictureClickListener) {
            this.callback = pictureClickListener;
        }

        public PictureViewHolder createPictureViewHolder(ViewGroup viewGroup, int i) {
            Object[] objArr = {viewGroup, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect = PictureAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "702ad995887ee2289078b2cc0379fe43", 4611686018427387904L)) {
                return (PictureViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "702ad995887ee2289078b2cc0379fe43");
            }
            // The view type is ignored; every row uses the same picture layout.
            return new PictureViewHolder(viewGroup);
        }

        // Reports the click to the click aspect, then hands the item at the bound position to the callback.
        static class ItemClickListener implements View.OnClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Built once during class initialisation and reused for every click join point.
             */
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            private final PictureAdapter adapter;
            /**
             * Fixed when the row is bound; because setItems rebinds every row, each listener gets
             * a new position after new data.
             */
            private final int position;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("HomePictureView.java", ItemClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.view.HomePictureView$PictureAdapter$1", "android.view.View", "v", "", "void"), 114);
            }

            ItemClickListener(PictureAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                try {
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect = ItemClickListener.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b1b17eb5de6c24a12529f6e5dbb3162", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b1b17eb5de6c24a12529f6e5dbb3162");
                        return;
                    }
                    // The click is reported to ClickAspect before the callback runs, so it is
                    // recorded even when no callback is set.
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                    ClickAspect.getInstance().onClick(joinPoint, view);
                    if (adapter.callback != null) {
                        // Receives the whole items list plus the tapped index, so index 2 means
                        // items.get(2) in that list.
                        adapter.callback.onItemClick(view, adapter.items, position);
                    }
                } catch (Throwable throwable) {
                    // Rethrows any failure unchanged, including checked exceptions, without
                    // wrapping it.
                    throw rethrow(throwable);
                }
            }

            /**
             * The cast to T is unchecked and erased, so the original Throwable is thrown as it is
             * and the return type only satisfies the throw at the call site.
             */
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        @Override
        public void onBindViewHolder(PictureViewHolder pictureViewHolder, int i) {
            // Delegates so the binding logic sits in a method with its own patch check.
            bindPictureViewHolder(pictureViewHolder, i);
        }

        @Override
        public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createPictureViewHolder(viewGroup, i);
        }

        /**
         * Only positions below getItemCount are bound, so items.get(i) stays in range even when
         * the list is longer than four.
         */
        public void bindPictureViewHolder(PictureViewHolder pictureViewHolder, final int i) {
            Object[] objArr = {pictureViewHolder, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect = PictureAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a73822ca033d2e49d39a70f3a332585a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a73822ca033d2e49d39a70f3a332585a");
                return;
            }
            pictureViewHolder.bind(this.items.get(i));
            // A new listener is set on every bind, which replaces the one left from the row's
            // earlier use.
            pictureViewHolder.itemView.setOnClickListener(new ItemClickListener(this, i));
        }

        /**
         * Example: with 6 items this returns 4, so positions 0 to 3 are bound and items 4 and 5
         * are never shown, although the callback still receives them in the list.
         */
        @Override
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = PictureAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1d03b950848b20ee091eadd4436302a", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1d03b950848b20ee091eadd4436302a")).intValue();
            }
            // At most four pictures are shown.
            return Math.min(this.items.size(), 4);
        }

        public void setItems(List<PictureItem> list) {
            Object[] objArr = {list};
            ChangeQuickRedirect changeQuickRedirect = PictureAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "86d8112c00a774f7f135a6932c1bf346", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "86d8112c00a774f7f135a6932c1bf346");
            } else if (CollectionUtils2.isEmpty(list)) {
            } else {
                // Copies into the adapter's own list, so later changes to the caller's list do not
                // affect the rows.
                this.items.clear();
                this.items.addAll(list);
                // Rebinds every visible row, which also refreshes each row's stored click
                // position.
                notifyDataSetChanged();
            }
        }
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView pictureView;
        public ImageView videoTag;

        public PictureViewHolder(ViewGroup viewGroup) {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself,
            // while the parent still supplies the layout params.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(PaladinResolver.resolve(R.layout.home_comment_view_pictures), viewGroup, false));
            Object[] objArr = {viewGroup};
            ChangeQuickRedirect changeQuickRedirect = PictureViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f36b67b4fbe40237104f27f4aff50577", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f36b67b4fbe40237104f27f4aff50577");
                return;
            }
            // The picture and its video marker are looked up once here and reused each time the
            // holder is rebound.
            this.pictureView = (ImageView) this.itemView.findViewById(R.id.view_grid_picture);
            this.videoTag = (ImageView) this.itemView.findViewById(R.id.video_tag);
        }

        public void bind(PictureItem pictureItem) {
            Object[] objArr = {pictureItem};
            ChangeQuickRedirect changeQuickRedirect = PictureViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97e6f64ac92ca200d1238ab60b7ae68c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97e6f64ac92ca200d1238ab60b7ae68c");
                return;
            }
            // The same colour is shown while the image loads and when loading fails, and the image
            // is cropped to fill the view.
            ImageLoader2.getInstance().load(pictureItem.getUrl()).scaleType(ImageView.ScaleType.CENTER_CROP).placeholder(R.color.color_F0F0F0).error(R.color.color_F0F0F0).into(this.pictureView);
            // Both branches are needed because holders are reused: a row that last showed a video
            // would otherwise keep its marker for a still picture.
            if (pictureItem.isVideo()) {
                this.videoTag.setVisibility(View.VISIBLE);
            } else {
                this.videoTag.setVisibility(View.GONE);
            }
        }
    }
}
