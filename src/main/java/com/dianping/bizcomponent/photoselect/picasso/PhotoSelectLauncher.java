/*
 * Opens the photo picker by firing a view intent for the configured URL, limited to this app's
 * package, with the UI options attached. The result callback cannot travel in the intent, so it is
 * kept in a process-wide map under a string key that goes into the intent instead. The picker side
 * passes that key to takeListener to get the callback back.
 */
package com.dianping.bizcomponent.photoselect.picasso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.bizcomponent.photoselect.PhotoSelectConfig;
import com.dianping.bizcomponent.photoselect.bean.UIOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PhotoSelectLauncher {

    private Map<String, PhotoSelectCallback> listeners;

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, so the single launcher is built lazily on the
         * first getInstance call.
         */
        private static final PhotoSelectLauncher instance = new PhotoSelectLauncher();

        public static PhotoSelectLauncher getInstance() {
            return instance;
        }
    }

    private PhotoSelectLauncher() {
        listeners = new ConcurrentHashMap<>();
    }

    public static PhotoSelectLauncher getInstance() {
        return InstanceHolder.getInstance();
    }

    public void launch(Context context, UIOptions options, @NonNull PhotoSelectCallback listener) {
        String url = PhotoSelectConfig.getInstance().getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        intent.putExtra("options", options);
        // 保存callback
        String listenerKey = String.valueOf(listener.hashCode());
        listeners.put(listenerKey, listener);
        intent.putExtra("select_photo_listener", listenerKey);
        context.startActivity(intent);
    }

    @Nullable
    public PhotoSelectCallback takeListener(@NonNull String key) {
        // Removing after the get hands each callback out once; a second call with the same key
        // returns null.
        if (listeners.containsKey(key)) {
            PhotoSelectCallback listener = listeners.get(key);
            listeners.remove(key);
            return listener;
        }
        return null;
    }
}
