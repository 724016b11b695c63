package com.sankuai.titans.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a media picker or player for a page. An app may register its own (IMediaWidgetHandler);
 * otherwise the system's are used: the document picker for "album" (several items when maxCount
 * is above 1), the camera for a camera-only request. The picked uris come back under
 * SELECTED_PHOTOS: to the builder's finishCallback when it has one, and always to the activity's
 * onActivityResult under the builder's request code, which onActivityResult here reads.
 */
public class MediaWidget {

    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private static final String FRAGMENT_TAG = "titans_media_widget_picker";
    private static volatile MediaWidget sInstance;
    private static volatile File sCaptureFile;
    private static volatile int sCaptureRequest;

    private volatile IMediaWidgetHandler handler;

    public static MediaWidget getInstance() {
        if (sInstance == null) {
            synchronized (MediaWidget.class) {
                if (sInstance == null) {
                    sInstance = new MediaWidget();
                }
            }
        }
        return sInstance;
    }

    /** null unregisters. */
    public void registerHandler(IMediaWidgetHandler handler) {
        this.handler = handler;
    }

    public void openMediaPicker(Activity activity, PickerBuilder builder) {
        if (activity == null || builder == null) {
            return;
        }
        IMediaWidgetHandler h = handler;
        if (h != null && h.isWidgetEnabled("MediaPicker")) {
            h.openMediaPicker(activity, builder);
            return;
        }
        Intent intent = pickerIntent(builder);
        File captureFile = intent.hasExtra(MediaStore.EXTRA_OUTPUT) ? builder.resultFile() : null;
        IMediaWidgetCallback callback = builder.finishCallback();
        if (callback == null) {
            sCaptureFile = captureFile;
            sCaptureRequest = builder.requestCode();
            activity.startActivityForResult(intent, builder.requestCode());
            return;
        }
        PickerFragment fragment = new PickerFragment();
        fragment.intent = intent;
        fragment.requestCode = builder.requestCode();
        fragment.callback = callback;
        fragment.resultFile = captureFile;
        fragment.type = "video".equals(builder.mediaType()) ? TYPE_VIDEO : TYPE_IMAGE;
        fragment.setRetainInstance(true);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Shows the assets with the system viewer, starting at the first asset index. */
    public void openMediaPlayer(Activity activity, PlayerBuilder builder) {
        if (activity == null || builder == null) {
            return;
        }
        IMediaWidgetHandler h = handler;
        if (h != null && h.isWidgetEnabled("MediaPlayer")) {
            h.openMediaPlayer(activity, builder);
            return;
        }
        ArrayList<String> assets = builder.assets();
        if (assets.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(builder.firstAssetIndex(), assets.size() - 1));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(assets.get(index)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException ignored) {
            // No viewer installed.
        }
    }

    /** A new empty jpeg file for a camera shot, or null when none can be made. */
    public File createImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                return null;
            }
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * The picker's answer as a Bundle holding SELECTED_PHOTOS (the picked uris); null when
     * cancelled or when there is nothing.
     */
    public static Bundle onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String token) {
        File capture = requestCode == sCaptureRequest ? sCaptureFile : null;
        if (resultCode != Activity.RESULT_OK || (data == null && capture == null)) {
            return null;
        }
        ArrayList<String> list = selected(data);
        if (list.isEmpty() && capture != null) {
            list.add(Uri.fromFile(capture).toString());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SELECTED_PHOTOS, list);
        return bundle;
    }

    static ArrayList<String> selected(Intent data) {
        ArrayList<String> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        List<String> given = data.getStringArrayListExtra(SELECTED_PHOTOS);
        if (given != null) {
            list.addAll(given);
            return list;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    list.add(uri.toString());
                }
            }
        }
        if (list.isEmpty() && data.getData() != null) {
            list.add(data.getData().toString());
        }
        return list;
    }

    private static Intent pickerIntent(PickerBuilder builder) {
        boolean video = "video".equals(builder.mediaType());
        List<String> sources = builder.sources();
        if (sources.size() == 1 && "camera".equals(sources.get(0))) {
            Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            File file = builder.resultFile();
            if (file != null) {
                capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            return capture;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(video ? "video/*" : "image/*");
        if (builder.maxCount() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /** Starts the picker for a request with a callback, and hands the answer to that callback. */
    public static class PickerFragment extends Fragment {
        Intent intent;
        int requestCode;
        IMediaWidgetCallback callback;
        File resultFile;
        int type;
        private boolean started;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Re-created after the process died: the callback is gone.
                remove();
                return;
            }
            if (!started) {
                started = true;
                try {
                    startActivityForResult(intent, requestCode);
                } catch (RuntimeException e) {
                    deliver(new ArrayList<String>());
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != this.requestCode) {
                return;
            }
            ArrayList<String> list = resultCode == Activity.RESULT_OK ? selected(data) : new ArrayList<String>();
            if (resultCode == Activity.RESULT_OK && list.isEmpty() && resultFile != null) {
                list.add(Uri.fromFile(resultFile).toString());
            }
            deliver(list);
        }

        private void deliver(ArrayList<String> selected) {
            IMediaWidgetCallback cb = callback;
            callback = null;
            remove();
            if (cb != null) {
                cb.onResult(selected, type);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
