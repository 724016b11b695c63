/*
 * Feeds a RecyclerView a list of frame thumbnails with a blank spacer item at each end. Each
 * spacer is half the display width wide. Adapter positions are one ahead of the frames list:
 * position 0 and the last position are spacers, and position p shows frames.get(p - 1). Each
 * thumbnail keeps the layout's height and takes the width that preserves the bitmap's aspect
 * ratio.
 */
package com.meituan.poi.video.page.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.poi.video.viewmodel.FrameViewModel;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class FrameThumbnailAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<FrameViewModel> frames = new ArrayList<>();
    /**
     * Half the display width in pixels, measured once in the constructor; for example, a
     * 1080-pixel-wide display gives 540.
     */
    public int emptyWidth = 0;

    public FrameThumbnailAdapter(Context context) {
        setContext(context);
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        emptyWidth = size.x / 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a frame and type 0 is a spacer. With one frame the count is 3, so positions 0
        // and 2 are spacers and position 1 is the frame; with no frames, both positions are
        // spacers.
        if (position != 0 && position != getItemCount() - 1)
            return 1;
        else
            return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FrameViewHolder(LayoutInflater.from(context).inflate(R.layout.view_frame_image, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FrameViewHolder) {
            // Subtracting one skips the leading spacer.
            FrameViewModel frame = frames.get(position - 1);
            Bitmap bitmap = frame.getBitmap();
            ImageView imageView = ((FrameViewHolder) holder).imageView;
            if (imageView != null && bitmap != null) {
                frame.loadInto(imageView);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The layout height stays fixed and the width scales to match; for example, a
                // 100-pixel height and a 200x400 bitmap give a factor of 0.25 and a width of 50.
                float factor = (float) layoutParams.height / (float) bitmap.getHeight();
                layoutParams.width = Math.round(bitmap.getWidth() * factor);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
            }
        } else if (holder instanceof EmptyViewHolder) {
            // Set width for empty view
            ((EmptyViewHolder) holder).applyWidth(emptyWidth);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one spacer before the frames and one after.
        return frames.size() + 2;
    }

    public int getEmptyWidth() {
        return emptyWidth;
    }

    /**
     * Keeps at most one frame, which lands at adapter position 1, between the two spacers.
     */
    public void setFrame(FrameViewModel frame) {
        this.frames.clear();
        if (frame == null) {
            return;
        }
        frames.add(frame);
        notifyItemInserted(1);
    }

    public void setContext(Context context) {
        if (context != null) {
            // Holds the application context rather than the caller's context, so the adapter keeps
            // no reference to an Activity.
            this.context = context.getApplicationContext();
        }
    }

    private static class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.frame_imageview);
        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View emptyView;
        public boolean widthApplied = false;

        public EmptyViewHolder(View view) {
            super(view);
            emptyView = view;
        }

        public void applyWidth(int width) {
            // The flag means the width is set only once per holder; a recycled spacer would get
            // the same emptyWidth again anyway.
            if (widthApplied) return;
            widthApplied = true;
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            if (params != null) {
                params.width = width;
                emptyView.setLayoutParams(params);
            }
        }
    }
}
