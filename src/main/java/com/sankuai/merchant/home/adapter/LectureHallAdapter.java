package com.sankuai.merchant.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.home.model.HomeCardModel;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lecture hall card's lessons: the first two side by side ({@link #TYPE_HALF}), the rest a row
 * each ({@link #TYPE_FULL}). A tap opens the lesson.
 */
public class LectureHallAdapter extends RecyclerView.Adapter<LectureHallAdapter.LessonHolder> {
    public static final int TYPE_FULL = 1001;
    public static final int TYPE_HALF = 1002;
    private static final int HALF_COUNT = 2;

    private final Context context;
    private final List<HomeCardModel.CardContent> data = new ArrayList<>();

    public LectureHallAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<HomeCardModel.CardContent> contents) {
        if (contents != null) {
            data.addAll(contents);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < HALF_COUNT ? TYPE_HALF : TYPE_FULL;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public LessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(viewType == TYPE_HALF ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = DensityUtils.dp2px(context, 6.0F);
        item.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        int size = DensityUtils.dp2px(context, viewType == TYPE_HALF ? 72.0F : 48.0F);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new LinearLayout.LayoutParams(viewType == TYPE_HALF ? ViewGroup.LayoutParams.MATCH_PARENT : size, size));
        TextView text = new TextView(context);
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setPadding(pad, pad, pad, 0);
        item.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LessonHolder(item, image, text);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonHolder holder, int position) {
        final HomeCardModel.CardContent content = data.get(position);
        holder.text.setText(TextUtils.isEmpty(content.getTextTitle()) ? content.getText() : content.getTextTitle());
        if (TextUtils.isEmpty(content.getImage())) {
            holder.image.setImageDrawable(null);
        } else {
            ImageLoader2.getInstance().load(content.getImage()).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(content.getUrl())) {
                IntentLauncher.open(context, Uri.parse(content.getUrl()));
            }
        });
    }

    static class LessonHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        LessonHolder(LinearLayout itemView, ImageView image, TextView text) {
            super(itemView);
            this.image = image;
            this.text = text;
        }
    }
}
