package com.sankuai.merchant.platform.fast.baseui.ui;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ImageLoader5;

/**
 * A list row's holder: its views are looked up once by id and kept, and the row's text and
 * pictures are set through it. Pictures load through the app's image loader.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }

    public <V extends View> V findView(int id) {
        return getView(id);
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public ViewHolder setImageResource(int id, @DrawableRes int res) {
        ImageView view = getView(id);
        if (view != null) {
            view.setImageResource(res);
        }
        return this;
    }

    public ViewHolder setImageUrl(int id, String url) {
        return setImageUrl(id, url, 0);
    }

    /** The placeholder shows while loading and when the picture can't be had; 0 for none. */
    public ViewHolder setImageUrl(int id, String url, @DrawableRes int placeholderRes) {
        ImageView view = getView(id);
        if (view == null) {
            return this;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            } else {
                view.setImageDrawable(null);
            }
            return this;
        }
        ImageLoader5 loader = ImageLoader5.getInstance().load(url);
        if (placeholderRes != 0) {
            loader.placeholder(placeholderRes);
            loader.error(placeholderRes);
        }
        loader.into(view);
        return this;
    }

    public ViewHolder loadImage(int id, String url) {
        return setImageUrl(id, url, 0);
    }
}
