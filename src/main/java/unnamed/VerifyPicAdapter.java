/*
 * Shows a list of images from URL strings: each row is inflated from a layout and its picture is
 * loaded by ImageLoader5. Each holder makes the picture and its mask a square one third of the
 * screen width, after taking off a margin. It reads the screen width from the activity, which the
 * adapter holds only through a WeakReference.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.mainphoto.widget.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class VerifyPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> imageUrls;

    public WeakReference<Activity> activityRef;

    static {
        com.meituan.android.paladin.a.c(-8901558058696898416L);
    }

    public VerifyPicAdapter(Activity activity,List<String> imageUrls) {
        Object[] args = {activity, imageUrls};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1491892)) {
            PatchProxy.accessDispatch(args, this, redirect, 1491892);
            return;
        }
        // The URL list is kept by reference, so changes to it need a notify call on the adapter
        // before they show.
        this.imageUrls = imageUrls;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] args = {parent, new Integer(viewType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8161289)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(args, this, redirect, 8161289);
        }
        // With a null parent, the layout_ attributes on the layout's root are not applied here.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(com.meituan.android.paladin.a.d(R.layout.item_official_verify_pic), null);
        VerifyPicViewHolder mHoler = new VerifyPicViewHolder(v);
        return mHoler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object[] args = {holder, new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 269054)) {
            PatchProxy.accessDispatch(args, this, redirect, 269054);
            return;
        }
        // The cast holds because onCreateViewHolder creates only VerifyPicViewHolder; get throws
        // if the position is outside the list.
        String imgUrl = imageUrls.get(position);
        ImageLoader5.getInstance().load(imgUrl).into(((VerifyPicViewHolder) holder).imageView);

    }

    @Override
    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16567412)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 16567412);
        }
        // Zero rows are reported whenever ListUtils3 judges the list empty, so no bind happens for
        // it.
        if (!ListUtils3.isEmpty(imageUrls)) {
            return imageUrls.size();
        }
        return 0;
    }

    /**
     * An inner class rather than a static one, so each holder can read the adapter's activityRef
     * when it is built.
     */
    private class VerifyPicViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RoundImageView imageView;
        public VerifyPicViewHolder(View itemView) {
            super(itemView);
            Object[] args = {VerifyPicAdapter.this, itemView};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3520578)) {
                PatchProxy.accessDispatch(args, this, redirect, 3520578);
                return;
            }
            imageView = (RoundImageView) itemView.findViewById(R.id.iv_upload_verify_pic);
            View mask = itemView.findViewById(R.id.mask);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // get returns null once the activity has been collected. Resizing happens only for a
            // positive width; otherwise the sizes from the layout stay.
            int screenWidth = ScreenUtils12.getScreenWidth(activityRef.get());
            if (screenWidth > 0) {
                // three pictures per row, 60dp taken by margins
                int actualWidth = screenWidth - ScreenUtils12.dpToPx(imageView.getContext(), 60f);
                // Integer division truncates. On a 1080-pixel screen where 60dp comes to 180
                // pixels, (1080 - 180) / 3 gives 300, so picture and mask are 300 by 300.
                actualWidth = actualWidth/3;
                params.width = actualWidth;
                params.height = actualWidth;
                imageView.setLayoutParams(params);
                // The mask gets the same params object as the picture, so the two share one size,
                // and a later change to one also changes the other.
                mask.setLayoutParams(params);
            }
        }
    }
}
