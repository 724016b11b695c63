package com.meituan.android.paybase.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.ImageLoadCallback;

/**
 * The payment pages' image loader, on Picasso: load a URL or path, optionally resize it, then
 * show it in a view or hand the bitmap to a callback.
 */
public class PayImageLoader {
    private final Context context;

    public PayImageLoader(Context context) {
        this.context = context;
    }

    public Request load(String path) {
        return new Request(Picasso.with(context).load(path));
    }

    public static final class Request {
        private final com.squareup.picasso.i request;
        private static final Set<Target> PENDING_TARGETS = Collections.synchronizedSet(new HashSet<Target>());
        private Target target;

        Request(com.squareup.picasso.i request) {
            this.request = request;
        }

        public Request resize(int width, int height) {
            request.resize(width, height);
            return this;
        }

        public Request centerInside() {
            request.centerInside();
            return this;
        }

        public void into(ImageView imageView) {
            request.into(imageView);
        }

        /** Hands the loaded bitmap to the callback, or tells it the load failed. */
        public void intoTarget(final ImageLoadCallback callback) {
            // Held in a static set until a callback fires, since the loader keeps only a weak reference.
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    PENDING_TARGETS.remove(this);
                    callback.onBitmapLoaded(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    PENDING_TARGETS.remove(this);
                    callback.onLoadFailed();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            PENDING_TARGETS.add(target);
            request.into(target);
        }
    }
}
