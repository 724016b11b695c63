package com.sankuai.merchant.pictures.picupload.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sankuai.merchant.R;
import com.sankuai.merchant.pictures.imageloader.PictureLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of shots under the camera: one square thumbnail per picture with a delete button.
 * The delete button carries the picture's Uri as its tag and reports taps to the listener.
 */
public class PhotoThumbAdapter {
    private final Context context;
    private final List<Uri> images;
    private final View.OnClickListener listener;
    private final int size;
    private final int maxNum;

    public PhotoThumbAdapter(Context context, List<Uri> images, View.OnClickListener listener, int size, int maxNum) {
        this.context = context;
        this.images = images == null ? new ArrayList<Uri>() : images;
        this.listener = listener;
        this.size = size;
        this.maxNum = maxNum;
    }

    /** The pictures shown: those taken, at most maxNum. */
    public int getCount() {
        return maxNum > 0 ? Math.min(images.size(), maxNum) : images.size();
    }

    public Uri getItem(int position) {
        return images.get(position);
    }

    public View getItemView(int position) {
        Uri uri = images.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.pictures_thumb_item, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 8;
        view.setLayoutParams(params);
        ImageView image = (ImageView) view.findViewById(R.id.thumb_image);
        PictureLoader.with(context, image).loadImage(uri, R.drawable.biz_album_pic_place_holder, size, size);
        View delete = view.findViewById(R.id.btn_delete);
        delete.setTag(uri);
        delete.setOnClickListener(listener);
        return view;
    }
}
