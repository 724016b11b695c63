/*
 * Shows a list of comment pictures in a RecyclerView, one ImageView per item, and reports taps to
 * an optional listener. The constructor stores the context and the list. onCreateViewHolder
 * inflates each row, and ImageViewHolder finds its ImageView. onBindViewHolder resets the view,
 * picks a URL and passes it to loadImage, which shrinks the URL with UrlUtils.withSmallSize and
 * loads it through ImageLoader2. The list is kept by reference, so counting and binding read
 * whatever it holds at the moment they are called.
 */
package com.sankuai.merchant.comment.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.data.CommentPictures;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.utils.UrlUtils;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null before the RecyclerView asks for the item count, since getItemCount calls
     * size() on it directly.
     */
    private List<CommentPictures> pictures;
    private Context context;
    /**
     * Read when a tap happens, not when a row is bound, so a listener set after binding still gets
     * clicks from rows already on screen; while null, taps do nothing.
     */
    public OnPictureClickListener listener;

    static {
        com.meituan.android.paladin.b.a("898a49cdde4e8a42042d05fc511ced27");
    }

    public ImageAdapter(Context context, List<CommentPictures> pictures) {
        super();
        // When PatchProxy.isSupport returns true, the call goes to accessDispatch and the fields
        // below stay unset; the same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{context, pictures}, this, changeQuickRedirect, false, "cb1786f0afea8284e88a1701bb696050", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, pictures}, this, changeQuickRedirect, false, "cb1786f0afea8284e88a1701bb696050");
            return;
        }
        this.context = context;
        this.pictures = pictures;
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "aa3f20af5c85f762c7b006ee61d72d48", 4611686018427387904L)) {
            return (ImageViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "aa3f20af5c85f762c7b006ee61d72d48");
        }
        // With a null parent, the layout's root layout_ attributes get no parent LayoutParams, so
        // the LayoutManager supplies default ones.
        View root = LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.comment_image_item), null);
        return new ImageViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "56badf1d66f85cf5c4aa2f0a59581833", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "56badf1d66f85cf5c4aa2f0a59581833");
            return;
        }
        final CommentPictures picture = pictures.get(position);
        // Reset first because holders are recycled; without it, a row for a null or URL-less
        // picture would keep the previous picture's image and click handler.
        holder.imageView.setImageResource(R.mipmap.comment_default_small_bg);
        holder.imageView.setOnClickListener(null);
        // A null picture, or one with an empty url, returns before any loading or click listener
        // is set, leaving the holder with the default image and no click listener.
        if (picture == null) {
            return;
        }
        if (TextUtils.isEmpty(picture.getUrl())) {
            return;
        }
        // The thumb URL wins when present. For example, a non-empty url with an empty thumbUrl
        // loads url. The thumb is only used when url is also non-empty, because of the check
        // above.
        if (!TextUtils.isEmpty(picture.getThumbUrl())) {
            loadImage(picture.getThumbUrl(), holder);

        } else {
            loadImage(picture.getUrl(), holder);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "42328c10c471999fc38a88882d55810e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "42328c10c471999fc38a88882d55810e");
                    return;
                }
                if (listener != null) {
                    // This is whatever the ImageView shows at tap time, which can still be the
                    // placeholder or error image if loading is unfinished or has failed.
                    Drawable drawable = holder.imageView.getDrawable();
                    listener.onPictureClick(picture, drawable);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d380a7ec26876516415425eaf54ff1b", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d380a7ec26876516415425eaf54ff1b");
        }
        return pictures.size();
    }

    private void loadImage(String url, ImageViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{url, holder}, this, changeQuickRedirect, false, "9a9274922a079615aae0f65d9753913d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, holder}, this, changeQuickRedirect, false, "9a9274922a079615aae0f65d9753913d");
            return;
        }
        // Placeholder and error both use the default image set in onBindViewHolder, so a failed
        // load looks the same as an empty slot.
        url = UrlUtils.withSmallSize(url);
        ImageLoader2.getInstance().load2(url)
                .placeholderRes(R.mipmap.comment_default_small_bg)
                .errorRes(R.mipmap.comment_default_small_bg)
                .into(holder.imageView);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The cast expects the inflated layout to hold an ImageView with id show_image_item;
            // this single reference is reused for every later bind.
            imageView = (ImageView) itemView.findViewById(R.id.show_image_item);
        }
    }

    /**
     * Receives the bound picture object and the drawable shown when it was tapped.
     */
    public interface OnPictureClickListener {
        void onPictureClick(CommentPictures comment, Drawable drawable);
    }
}
