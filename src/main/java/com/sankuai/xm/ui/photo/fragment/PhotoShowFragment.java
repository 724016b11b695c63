package com.sankuai.xm.ui.photo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imageloader.RequestBuilder;
import com.sankuai.xm.ui.photo.bean.PhotoInfo;

import java.io.File;

/**
 * One page of the large image pager: the image message handed in under "photo", shown whole on
 * black. The local file is shown when it is there, else the original, normal or thumbnail
 * picture from the server, the first that the message has; a gif plays.
 */
public class PhotoShowFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        return imageView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoInfo photo = getArguments() != null ? (PhotoInfo) getArguments().getParcelable("photo") : null;
        String source = photo != null ? sourceOf(photo) : null;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        RequestBuilder request = ImageLoader.load(source);
        if ("gif".equalsIgnoreCase(photo.getType())) {
            request.asGif().autoPlay(true).into(view);
        } else {
            request.into(view);
        }
    }

    private static String sourceOf(PhotoInfo photo) {
        if (!TextUtils.isEmpty(photo.getPath()) && new File(photo.getPath()).exists()) {
            return photo.getPath();
        }
        if (!TextUtils.isEmpty(photo.getOriginUrl())) {
            return photo.getOriginUrl();
        }
        if (!TextUtils.isEmpty(photo.getNormalUrl())) {
            return photo.getNormalUrl();
        }
        return photo.getThumbnailUrl();
    }
}
